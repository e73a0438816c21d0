package com.ue.projects.framework.ueregistro.listener;

import android.app.Activity;

/**
 * Listener con el todos los métodos para los eventos de cada vista.
 * Cada método indicará un evento de la vista.
 */
public interface OnRegistroEventListener {

	// Abrir/Cerrar vistas ////////////////////////////////////////////////////////////////////////
	void onEventLoginOpened();
	/**
	 * Opening events for the login, password and create-account screens.
	 */
	void onEventLoginPasswordOpened();
	void onEventCreateAccountOpened();

	// Cerrar pantallas ///////////////////////////////////////////////////////////////////////////

	void onEvent(String eventName);
	/**
	 * Called after a login succeeds, with the email that was used.
	 */
	void onEventLoged(String email);
	/**
	 * The method names how the account was registered.
	 */
	void onEventRegistered(String email, String method);

	// Eventos botones ////////////////////////////////////////////////////////////////////////////

	void onEventLoginNextClicked();
	/**
	 * One callback per button press, so analytics can tell the buttons apart.
	 */
	void onEventLoginPasswordInitSessionClicked();
	void onEventLoginCreateAccountClicked();
	void onEventCreateAccountClicked();
	void onEventCreateAccountBackToLoginClicked();
	/**
	 * The listener opens the link, which lets the host app choose how links are shown.
	 */
	void openLink(Activity activity, String link);
}
