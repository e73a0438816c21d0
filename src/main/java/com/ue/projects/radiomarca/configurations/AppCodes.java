package com.ue.projects.radiomarca.configurations;

/**
 * Códigos empleados en la aplicación.
 *
 */
public final class AppCodes {
	
	//No se puede instaciar
	private AppCodes() { }

	/**
	 * Clave de preferencias para el flag "entendido".
	 */
	public static final String ENTENDIDO_FLAG_KEY = "_entendido_key";
	
	/**
	 * Tipo de competición para el marcador de resultados
	 */
	public static final String TYPE_COMPETITION_LIGA_MARCADOR = "0";
	
	/**
	 * Código Número de tiempos en Futbol
	 */
	public static final int NUM_TIEMPOS_FUTBOL = 2;

	/**
	 * Códigos de estado de un encuentro
	 */
	//Sin comenzar
	public static final String TYPE_ENCUENTRO_SIN_COMENZAR = "0";
	//Primera parte
	public static final String TYPE_ENCUENTRO_PRIMERA_PARTE_FUTBOL = "1";
	//Finalizado
	public static final String TYPE_ENCUENTRO_FINALIZADO = "2";
	//Segunda parte
	public static final String TYPE_ENCUENTRO_SEGUNDA_PARTE_FUTBOL = "4";
	//Suspendido
	public static final String TYPE_ENCUENTRO_SUSPENDIDO_FUTBOL = "5";
	//Aplazado
	public static final String TYPE_ENCUENTRO_APLAZADO_FUTBOL = "5";
	//Primera prórroga
	public static final String TYPE_ENCUENTRO_PRIMERA_PRORROGA_FUTBOL = "6";
	//Segunda prórroga
	public static final String TYPE_ENCUENTRO_SEGUNDA_PRORROGA_FUTBOL = "7";
	//Penaltis
	public static final String TYPE_ENCUENTRO_PENALTIES_FUTBOL = "8";

	//Tipo de competicion de liga
	public static final String TYPE_COMPETITION_LIGA = "00";
	
	//Id de sección de Futbol
	public static final String ID_SECTION_FUTBOL = "futbol";
	
	//Formatos Fechas
	//dd/MM/yyyy HH:mm
	public static final String SOURCE_DATE_FORMAT = "dd/MM/yyyy HH:mm";
	//yyyy-MM-dd'T'HH:mm
	public static final String FORMAT_DATE_yyyy_MM_dd_T_HH_mm = "yyyy-MM-dd'T'HH:mm";
	//HH:mm
	public static final String FORMAT_DATE_HH_mm = "HH:mm";
	//EEEE dd MMMM HH:mm
	public static final String FORMAT_DATE_EEEE_dd_MMMM_HH_mm = "EEEE dd MMMM HH:mm";
	//EEEE dd MMM
	public static final String FORMAT_DATE_EEEE_dd_MMM = "EEEE dd MMM";
	
	//Id de Portal Kaltura 
	public static final String ID_PORTAL_KALTURA_DESARROLLO = "109";
	/**
	 * Both ids may be used by other code to pick the portal, so values are not interchangeable.
	 */
	public static final String ID_PORTAL_KALTURA_EXPANSION = "111";
	public static final String ID_PORTAL_KALTURA_ELMUNDO = "108";
	
	//Jornada actual
	public static final String JORNADA_ACTUAL_ID = "jornada_actual";


	//Caracteres de formato para valores decimales
	public static final String COMMA = ",";
	/**
	 * Decimal separators, used to switch between dot and comma formatting.
	 */
	public static final String DOT = ".";
	/**
	 * Suffix with two zero decimals after a comma.
	 */
	public static final String COMMA_ZERO = ",00";

	//Cadena vacía
	public static final String EMPTY = "";


}
