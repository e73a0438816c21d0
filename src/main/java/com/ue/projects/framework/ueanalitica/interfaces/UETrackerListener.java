package com.ue.projects.framework.ueanalitica.interfaces;

/**
 * This interface provide some methods that is called in trackers initializations
 */
public interface UETrackerListener {
    /**
     * This method should return user id
     *
     * @return user id
     */
    String getUserId_2();

    /**
     * This method should return true if user has premium access
     *
     * @return true is user has premium access
     */
    boolean isPremium();

    /**
     * This method should return the loaded mode
     *
     * @return loaded mode
     **/
    String getModeLoaded();
}
