package com.ue.projects.framework.ueregistro.listener;

/**
 * Interfaz para Sing in en microsoft.
 */
public interface MicrosoftSignInInterface {
    /**
     * Callbacks for the Microsoft sign-in button and for signing out of Microsoft.
     */
    void onMicrosoftSignInClicked();
    void onMicrosoftSingOut();
}
