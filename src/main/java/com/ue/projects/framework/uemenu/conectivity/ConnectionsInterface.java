package com.ue.projects.framework.uemenu.conectivity;

/**
 * Result of a text request made for the menu module: the body on success, a message on error.
 */
public interface ConnectionsInterface {

    /**
     * json is the raw body text; parsing is left to the receiver.
     */
    void onSuccess(String json);

    void onError(String message);
}
