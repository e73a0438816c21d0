package com.ue.projects.framework.ueanalitica.manager;

import android.content.Context;

/**
 * Base of every analytic tracker registered in {@link UETrackingManager}.
 */
public interface UETracker {
    /**
     * Called once from {@link UETrackingManager#init(Context, String, String, String)}
     *
     * @param context application context
     * @param id      tracker id or consent value; empty for trackers that need none
     */
    void init(Context context, String id);
}
