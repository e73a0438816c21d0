package com.ue.projects.radiomarca.configurations;

/**
 * Códigos empleados para helper RateApp
 *
 */
public final class RateAppCodes {

	/**
	 * Clave identificadora CONTADOR_NOTICIAS para el contador en SharedPreferences
	 */
	public static final String CONTADOR_NOTICIAS = "contador_noticias";

    /**
     * Flag para guardar en las preferencias si ya se ha mostrado el dialog de Valoración de la aplicación.
     */
    public static final String VALORAR_APP_KEY = "_valorar_app_key";

}
