/*
 * Lets a parent supply the pixel width shared out among calendar day views.
 */
package com.ue.projects.framework.ueeventosdeportivos.listeners;

public interface UECalendarioDimensListener {
	public int    getCalendarioWidth();
}
