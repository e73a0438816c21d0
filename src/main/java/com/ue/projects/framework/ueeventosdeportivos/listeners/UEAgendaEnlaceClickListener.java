/*
 * Callback for a link tap, passing its title, body and date text.
 */
package com.ue.projects.framework.ueeventosdeportivos.listeners;

public interface UEAgendaEnlaceClickListener {

	public void onEnlaceClickListener(String titulo, String body, String fecha);

}
