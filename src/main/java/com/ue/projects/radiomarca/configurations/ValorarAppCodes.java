/*
 * Holds two public string constants and no other members.
 */
package com.ue.projects.radiomarca.configurations;

public final class ValorarAppCodes {
	
	public static final String VALORAR_APP_KEY = "_valorar_app_key";
	public static final String CONTADOR_NOTICIAS = "contador_noticias";
}
