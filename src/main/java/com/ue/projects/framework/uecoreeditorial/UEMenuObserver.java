package com.ue.projects.framework.uecoreeditorial;

/**
 * A screen that wants to know when the side menu opens and closes.
 */
public interface UEMenuObserver {

    void onMenuOpened();

    void onMenuClosed();

    /**
     * Should match the last of onMenuOpened and onMenuClosed the observer received.
     */
    boolean isMenuOpened();
}
