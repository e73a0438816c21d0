/*
 * Callbacks for starting Google sign-in from a click and for signing out.
 */
package com.ue.projects.framework.ueregistro.listener;

public interface GoogleSignInInterface {
    void onGoogleSignInClicked();
    void googleSingOut();
}
