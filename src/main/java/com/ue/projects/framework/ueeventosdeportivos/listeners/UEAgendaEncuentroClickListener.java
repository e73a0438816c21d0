package com.ue.projects.framework.ueeventosdeportivos.listeners;

/**
 * Receives the clicks on an agenda match: on the match itself, with its names, urls, sport code
 * and id, and on its betting odds, besides the clicks on its links.
 */
public interface UEAgendaEncuentroClickListener extends UEAgendaEnlaceClickListener {

	/**
	 * sportCode is an Integer, so implementations must allow for null.
	 */
	public void onEventClickListener(String eventName, String leagueName, String localName, String visitorName, String url,
									 String urlCronica, String urlPrevia, Integer sportCode, String eventId);

	/**
	 * Odds clicks carry only names and url, with no event id or sport code.
	 */
	public void onCuotaClickListener(String leagueName, String localName, String visitorName, String url);

}
