/*
 * Holds the string and integer constants the registration code shares: portal codes and names,
 * preference and intent-extra keys, numeric reply codes for the auth calls, JSON field names for
 * requests and replies, layout style values, document-type numbers and internal error codes with
 * their messages. The class has only static final fields and no methods, so every value is a
 * compile-time constant copied into the classes that use it, and changing one means recompiling
 * those callers. Several groups reuse the same literal under different names, so two equal
 * constants cannot both be case labels of one switch.
 */
package com.ue.projects.framework.ueregistro.model;

/**
 * Constantes
 */
public class Constants {
	

	public static final String IS_DARK_THEME = "is_dark_theme";
	//NO ME GUSTA. CREO QUE HABRÁ QUE MODIFICARLO PARA QUE SEA DINÁMICO
	public static final String PORTAL_CODIGO_TELVA = "1";
	/**
	 * Portal codes are Strings, so they must be compared with equals(); comparing with == or
	 * against an int such as 2 will not match a code read from an intent extra or from JSON.
	 */
	public static final String PORTAL_CODIGO_MARCA = "2";
	public static final String PORTAL_CODIGO_EXPANSION = "4";
	public static final String PORTAL_CODIGO_ELMUNDO = "8";
	public static final String PORTAL_CODIGO_ORBYT = "11";

	/**
	 * Display names pair with the codes above by their suffix; the Expansión name holds a
	 * non-ASCII character, so any text comparison must match it exactly, accent included.
	 */
	public static final String PORTAL_NOMBRE_TELVA = "Telva";
	public static final String PORTAL_NOMBRE_MARCA = "Marca";
	public static final String PORTAL_NOMBRE_EXPANSION = "Expansión";
	public static final String PORTAL_NOMBRE_ELMUNDO = "El Mundo";
	public static final String PORTAL_NOMBRE_ORBYT = "Orbyt";

    /**
     * PREF_NOMBRE and PREF_REGISTRO_WITH_OFFER hold the same literal, so a store opened under
     * either name is the same store.
     */
    public static final String PREF_NOMBRE = "UERegistroPreferences";
	public static final String PREF_REGISTRO_WITH_OFFER = "UERegistroPreferences";

	/**
	 * Preference keys are plain strings; renaming a value makes data saved under the old key
	 * unreachable, because a lookup by the new key finds nothing.
	 */
	public static final String PREF_REGISTRO_TIMESTAMP = "pref_timestamp_register";
	public static final String PREF_REGISTRO_CLAVE_CREADA = "pref_clave_creada";
	public static final String PREF_REGISTRO_TOKEN = "pref_registro_token";
	/**
	 * Unlike most keys here, these three lack the pref_ prefix; sexo and fecNacimiento are the
	 * same literals as JSON_DATOS_ADICIONALES_PERSONALES_SEXO and
	 * JSON_DATOS_ADICIONALES_PERSONALES_FECHA_NACIMIENTO.
	 */
	public static final String PREF_REGISTRO_HID = "hid";
	public static final String PREF_REGISTRO_SUSCRIPCION = "pref_registro_suscr";
	public static final String PREF_REGISTRO_NIL = "pref_registro_nil";
	public static final String PREF_REGISTRO_SEXO = "sexo";
	public static final String PREF_REGISTRO_FEC_NAC = "fecNacimiento";

	public static final String PREF_SOCIAL_LOGIN_ENABLE = "pref_slogin_enable";
	public static final String PREF_FORCE_TAB_LOGIN = "pref_force_tab_login";

	/**
	 * These keys share the pref_registro_suscr prefix with PREF_REGISTRO_SUSCRIPCION but are
	 * separate strings, so each is its own stored entry.
	 */
	public static final String PREF_REGISTRO_SUSCRIPCION_METHOD = "pref_registro_suscr_method";
	public static final String PREF_REGISTRO_SUSCRIPCION_PIDS = "pref_registro_suscr_pids";
	public static final String PREF_REGISTRO_SUSCRIPCION_CONSENT = "pref_registro_suscr_consent";

	/**
	 * The three SWG keys share a prefix but differ by suffix, so product, order id and title are
	 * stored as separate entries.
	 */
	public static final String PREF_REGISTRO_SWG_PRODUCT_ID = "pref_registro_suscr_SWG_product";
	public static final String PREF_REGISTRO_SWG_PRODUCT_ORDER_ID = "pref_registro_suscr_SWG_order_id";
	public static final String PREF_REGISTRO_SWG_PRODUCT_TITLE = "pref_registro_suscr_SWG_title";


	/**
	 * EXTRA_REGISTRO_CODIGO_PORTAL and EXTRA_COD_PORTAL are different strings, so a value put
	 * under one is not found when reading the other.
	 */
	public static final String EXTRA_REGISTRO_CODIGO_PORTAL = "extra_registro_codigo_portal";
	public static final String EXTRA_REGISTRO_CSP = "extra_registro_csp";
	public static final String EXTRA_SHOW_GENERO_FECHA = "extra_show_genero_fh";

	/**
	 * CSP codes exist here only for Marca, Expansión and El Mundo; Telva and Orbyt have a portal
	 * code but no CSP constant. The CSP values do not follow the portal order: El Mundo is 20008
	 * and Expansión 20009.
	 */
	public static final String PORTAL_CSP_MARCA = "20007";
	public static final String PORTAL_CSP_EXPANSION = "20009";
	public static final String PORTAL_CSP_ELMUNDO = "20008";

	/**
	 * Two distinct extra keys, one for the premium case and one for the consentless case, so each
	 * is read on its own.
	 */
	public static final String EXTRA_PREMIUM_SUSCRIPCION_WEB = "extra_premium_suscripcion_web";
	public static final String EXTRA_CONSENTLESS_SUSCRIPCION_WEB = "extra_consentless_suscripcion_web";

	public static final String EXTRA_COD_PORTAL = "codigo_portal";

    //valores códigos retornados

    //auth/complete
    public final static String LOGIN_SOCIAL_OK = "165";
    /**
     * These social auth/complete codes are Strings, while the login codes below are ints; the same
     * code appears in both forms, for example "17" in LOGIN_SOCIAL_PASS_CONFIRMACION and 17 in
     * LOGIN_ERROR_PASS_CONFIRMACION, so check which type a caller parsed before comparing.
     */
    public final static String REGISTRO_SOCIAL_OK = "170";
    /**
     * "176" has the same digits as REGISTRO_ERROR_PASS_YA_EXISTE and REGISTRO_ERROR_CORREO, which
     * are ints.
     */
    public final static String COMPROBACION_SOCIAL_NO_REGISTRADO = "176";
    public final static String LOGIN_SOCIAL_PASS_CONFIRMACION = "17";

    /**
     * Field names under which a reply carries its code and its message.
     */
    public final static String JSON_CODIGO_RESPUESTA = "codigo";
    public final static String JSON_MENSAJE_RESPUESTA = "mensaje";

    /**
     * Login codes are int compile-time constants, so they can serve as case labels in a switch
     * over a parsed code.
     */
    public static final int LOGIN_ERROR_PASS_CONFIRMACION = 17;
    public static final int LOGIN_ERROR_PASS_DATOS_INCORRECTOS = 20;
    /**
     * Both 19 and 28 are named for new conditions; a check written against only one of them will
     * not match the other.
     */
    public static final int LOGIN_ERROR_PASS_NUEVAS_CONDICIONES = 19;
    public static final int LOGIN_ERROR_PASS_NUEVAS_CONDICIONES_2 = 28;
    public static final int LOGIN_ERROR_NO_EXISTE = 404;
    public static final int LOGIN_ERROR_PERIODO_A = 195;
    public static final int LOGIN_ERROR_NO_PERFIL = 187;
    public static final int LOGIN_ERROR_PERFIL_DESACTIVADO = 228;
    public static final int LOGIN_ERROR_PERIODO_B = 196;

        //auth/registerLogin
    public static final int REGISTRO_ERROR_PASS_NO_CORRECTO = 1;
    /**
     * REGISTRO_ERROR_PASS_YA_EXISTE and REGISTRO_ERROR_CORREO are both 176, and
     * REGISTRO_ERROR_PASS_BAJA and REGISTRO_ERROR_BAJA are both 41; one switch cannot use both
     * names of a pair as case labels, since Java rejects duplicate case values.
     */
    public static final int REGISTRO_ERROR_PASS_YA_EXISTE = 176;
    public static final int REGISTRO_ERROR_PASS_BAJA = 41;
    public static final int REGISTRO_ERROR_CORREO = 176;
    public static final int REGISTRO_ERROR_BAJA = 41;

        //auth/*password*
    public static final int RECUPERAR_PASS_NO_VALIDADO = 1;
    public static final int RECUPERAR_PASS_NO_VALIDOS = 3;
    public static final int RECUPERAR_PASS_CADUCADO = 12;
    /**
     * Both 14 and 37 are named for restablecer; a check against one misses the other.
     */
    public static final int RECUPERAR_PASS_RESTABLECER = 14;
    public static final int RECUPERAR_PASS_RESTABLECER_2 = 37;
    public static final int RECUPERAR_PASS_NO_EXISTE_USUARIO = 134;


    //parámetros de entrada
    public static final String JSON_PORTAL = "portal";
    public static final String JSON_CSP = "csp";
    public static final String JSON_DATOS_USUARIO = "datosUsuario";
    public static final String JSON_EMAIL = "email";
    public static final String JSON_DATOS_REQUERIDOS_INCOMPLETOS = "datosRequeridosIncompletos";
    public static final String JSON_DATOS_REQUERIDOS_CAMPOS_REGISTRO = "camposRegistro";
    public static final String JSON_DATOS_REQUERIDOS_CAMPO_REGISTRO_COD_CAMPO = "codigo";
    public static final String JSON_DATOS_REQUERIDOS_CAMPO_REGISTRO_ETIQUETA = "texto";
    public static final String JSON_DATOS_REQUERIDOS_CAMPO_REGISTRO_OBLIGATORIO = "obligatorio";
    public static final String JSON_DATOS_REQUERIDOS_CAMPO_REGISTRO_COD_TIPO = "tipo";
    public static final String JSON_DATOS_REQUERIDOS_CAMPO_REGISTRO_VALOR = "valor";
    public static final String JSON_DATOS_REQUERIDOS_CAMPO_REGISTRO_ERROR = "error";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIAS = "tipologias";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_CODIGO = "codigo";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_TEXTO= "texto";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_ERROR = "error";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_OBLIGATORIO = "obligatorio";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_ESTILO = "estilo";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_COD_TIPO = "tipo";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_SELECCIONADO = "seleccionado";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_VALORES = "valoresTipologia";
    public static final String JSON_DATOS_REQUERIDOS_TIPOLOGIA_VALOR = "valor";
    /**
     * erroresCamposRegistro is also the value of JSON_DATOS_ADICIONALES_PERSONALES_ERRORES.
     */
    public static final String JSON_DATOS_REQUERIDOS_ERROR_TIPOLOGIAS = "erroresTipologias";
    public static final String JSON_DATOS_REQUERIDOS_ERROR_CAMPOS_REGISTRO = "erroresCamposRegistro";

    //registro
    public static final String JSON_NOMBRE = "nombre";
    /**
     * Registration uses primerApellido and segundoApellido, while the additional-data keys use
     * apellido1 and apellido2; the two sets are different strings and not interchangeable.
     */
    public static final String JSON_APELLIDO1 = "primerApellido";
    public static final String JSON_APELLIDO2 = "segundoApellido";
    public static final String JSON_ACEPTA_COND_LEGALES = "aceptaCondicionesLegales";
    public static final String JSON_ACEPTA_MAYOR_16 = "aceptaEsMayorDeDieciseis";
    public static final String JSON_COMUNICACIONES_COMERCIALES = "comunicacionesComerciales";
    /**
     * Uppercase values unlike the camelCase keys around them; String.equals is case-sensitive, so
     * a lowercase sexo does not match SEXO.
     */
    public static final String CAMPO_REGISTRO_CODIGO_FEC_NAC = "FEC_NACIMIENTO";
    public static final String CAMPO_REGISTRO_CODIGO_SEXO = "SEXO";


    //respuesta
    public static final String JSON_DATOS_USUARIO_CLAVE_CREADA= "claveCreada";
    public static final String JSON_TOKEN = "token";
    public static final String JSON_ACCESS_TOKEN = "accessToken";
    public static final String JSON_JWT = "JWT";
    public static final String JSON_DATOS_USUARIO_CLAVE = "clave";
    public static final String JSON_BASES_LEGALES = "solicitarBasesLegales";
    public static final String JSON_ACTUALIZAR_CONDICIONES_LEGALES = "actualizarCondicionesLegales";
    public static final String JSON_DATOS_USUARIO_RED_SOC = "datosUsuarioRedSocial";
    public static final String JSON_VERIFICADO_RED_SOCIAL = "verificado";
    public static final String JSON_ID_USUARIO_RED_SOCIAL = "idUsuarioRedSocial";
    public static final String JSON_NOMBRE_RED_SOCIAL = "nombreRedSocial";
    public static final String JSON_PROCESO = "proceso";
    public static final String JSON_STATUS = "status";
    public static final String JSON_SUBSCRIPTION_MARCA = "aceptaSuscripcionMasMarca";

    /**
     * Status values are compared as exact Strings; ERR is separate from NOK, so a check for NOK
     * alone does not catch ERR.
     */
    public static final String REGISTRO_RESPUESTA_STATUS_OK = "OK";
    public static final String REGISTRO_RESPUESTA_STATUS_NOK = "NOK";
    public static final String REGISTRO_RESPUESTA_STATUS_ERROR = "ERR";
    public static final String JSON_NIL = "nil";

    //auth/check
    public static final String JSON_DATA = "data";
    /**
     * Data types for auth/check are the Strings "1" to "3", not ints.
     */
    public static final String DATOS_USUARIO_GENERALES = "1";
    public static final String DATOS_USUARIO_PERFIL= "2";
    public static final String DATOS_USUARIO_DIRECCION = "3";

    //auth/complete
    public static final String HTTP_OK = "200";
    /**
     * The tastes list is sent under listadoGustosPreferencias but the reply key is
     * gustosYPreferencias, so reading a reply with the list key finds nothing.
     */
    public static final String JSON_DATOS_ADICIONALES = "datosAdicionales";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES = "datosPersonalesUsuario";
    public static final String JSON_DATOS_ADICIONALES_NEWSLETTERS = "listadoNewsletters";
    public static final String JSON_DATOS_ADICIONALES_GUSTOS_PREFERENCIAS = "listadoGustosPreferencias";
    public static final String JSON_DATOS_ADICIONALES_GUSTOS_PREFERENCIAS_RESPONSE = "gustosYPreferencias";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_ERRORES = "erroresCamposRegistro";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_NOMBRE = "nombre";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_APELLIDO1 = "apellido1";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_APELLIDO2 = "apellido2";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_EMAIL = "email";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_DOCUMENTO = "documento";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_ALIAS = "nick";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_PASS = "pass";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_AVATAR = "urlAvatar";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_SEXO = "sexo";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_TELEFONO = "telefono";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_FECHA_NACIMIENTO = "fecNacimiento";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_DIRECCION = "direccion";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_POBLACION = "poblacion";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_COD_PAIS = "codPais";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_COD_NACIONALIDAD = "codNacionalidad";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_COD_POSTAL = "codPostal";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_TIPO_DOCUMENTO = "tipoDocumento";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_MOVIL = "movil";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_COMPLEMENTO_DIRECCION = "complementoDireccion";
    public static final String JSON_DATOS_ADICIONALES_PERSONALES_PENDIENTE_MODERACION = "pendienteModeracion";

    public static final String JSON_DATOS_ADICIONALES_PEDIR_TELEFONO = "pedirTelefono";
    public static final String JSON_DATOS_ADICIONALES_FECHA = "fecha";

    /**
     * descripcion appears under three names here; all three are the same literal.
     */
    public static final String JSON_DESCRIPCION = "descripcion";
    public static final String JSON_ORIGEN = "origen";
    public static final String JSON_DATOS_PREFERENCIAS_COMERCIALES = "preferenciasComerciales";
    public static final String JSON_DATOS_PREFERENCIAS_COMERCIALES_CODIGO = "codigo";
    public static final String JSON_DATOS_PREFERENCIAS_COMERCIALES_VISIBLE = "visible";
    public static final String JSON_DATOS_PREFERENCIAS_COMERCIALES_DESCRIPCION = "descripcion";
    public static final String JSON_DATOS_PREFERENCIAS_COMERCIALES_SELECCIONADO = "seleccionado";

    public static final String JSON_DATOS_DESCRIPCION = "descripcion";

    /**
     * Style values are the Strings "1" to "3" found under the estilo key; any other value matches
     * none of them.
     */
    public static final String TIPOLOGIA_ESTILO_SELECCION_UNICA = "1";
    public static final String TIPOLOGIA_ESTILO_SELECCION_MULTIPLE = "2";
    public static final String TIPOLOGIA_ESTILO_TEXTO = "3";
    /**
     * An int limit of 60: an email of 60 characters is at the limit, one of 61 is above it.
     */
    public static final int MAX_LONG_EMAIL = 60;



    //hacemos esto para tener los datos de la tipología que ha sido seleccionada por el usuario. Así podremos saber que textos poner en cada caso
    public static final int NIF = 1;
    /**
     * The values skip 3, so they are distinct ints but not consecutive array indexes.
     */
    public static final int NIE = 2;
    public static final int PASSPORT = 4;


	/**
	 * Messages pair by name with the internal codes that follow; both are Strings.
	 */
	public static final String ERROR_INTERNAL_MENSAJE_ERROR_SERVIDOR = "Se ha producido un error de servidor al insertar los datos adicionales" ;
	public static final String ERROR_INTERNAL_MENSAJE_ERROR_SIN_CONECTIVIDAD = "Por favor, conecta tu dispositivo a Internet" ;

	public static final String ERROR_INTERNAL_MENSAJE_FALTAN_PARAMETROS = "Los parámetros para hacer la petición no son los esperados" ;
	/**
	 * Internal codes are the negative Strings "-1", "-2" and "-3"; every server code in this class
	 * is positive, so these never equal one of them.
	 */
	public static final String ERROR_INTERNAL_CODIGO_FALTAN_PARAMETROS = "-1" ;

	public static final String ERROR_INTERNAL_CODIGO_ERROR_SERVIDOR = "-2" ;

	public static final String ERROR_INTERNAL_CODIGO_SIN_CONECTIVIDAD = "-3" ;
	public static final String TAG = "UERegistro";
	/**
	 * Keys for an offer flag and an edition update; they use a param_ prefix unlike the pref_ and
	 * extra_ keys above.
	 */
	public static final String KEY_USER_FROM_OFFER = "param_from_offer";
	public static final String KEY_UPDATE_EDITION = "param_update_edition";

}
