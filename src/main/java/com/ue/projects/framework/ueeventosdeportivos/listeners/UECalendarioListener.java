/*
 * Callbacks from a calendar strip for day taps, day selections and swipes between periods of
 * dates.
 */
package com.ue.projects.framework.ueeventosdeportivos.listeners;

import java.util.Calendar;

/**
 * Calendario listener
 */
public interface UECalendarioListener {
	public void onCalendarioDateSelected(Calendar calendar);

	public void onCalendarioDateViewClicked(Calendar calendar);

    public void onCalendarioSwipe(Calendar first, Calendar last, boolean swipeForward);
}
