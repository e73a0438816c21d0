package com.ue.projects.framework.ueanalitica.manager;

/**
 * Tracker that follows the app lifecycle: resumed and paused with the visible activity.
 */
public interface UELifecycleTracker extends UETracker {

    /**
     * Call when the visible activity resumes.
     */
    void resumeTracker();

    /**
     * Call when it pauses, paired with each resumeTracker.
     */
    void pauseTracker();
}
