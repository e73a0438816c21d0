/*
 * Gathers the string constants used to route menu entries: keys for the cover menu, the action
 * codes an entry can carry, and ids with display names for fixed main-menu items.
 */
package com.ue.projects.radiomarca.configurations;

public final class MenuConfiguration {

    /**
     * Constantes Menú o Portada
     */
    public static final String MENU_PORTADA = "portada";
    public static final String MENU_TABS_PORTADA = "tabs-portada";

    //Acciones del menú
    public static final String ACTION_ALARMAS = "alarmas";
    public static final String ACTION_BROWSER = "browser";
    public static final String ACTION_CLASIFICACION_FUTBOL = "clasificacionFutbol";
    public static final String ACTION_CONFIGURACION = "configuracion";
    public static final String ACTION_DESCARGAS = "descargas";
    public static final String ACTION_EMBEDDED_WEBVIEW = "embeddedWebview";
    public static final String ACTION_FAVORITOS = "favoritos";
    public static final String ACTION_NAVEGADOR = "navegador";
    public static final String ACTION_NOTICIA = "noticia";
    public static final String ACTION_NOTICIAS = "noticias";
    public static final String ACTION_NOTIFICACIONES = "notificaciones";
    public static final String ACTION_NOT_CLICKABLE = "";
    public static final String ACTION_PARRILLA = "parrilla";
    /**
     * The value here is "inicio", not "portada", so match actions against this constant rather
     * than against MENU_PORTADA.
     */
    public static final String ACTION_PORTADA = "inicio";
    public static final String ACTION_PROGRAMAS = "programas";
    public static final String ACTION_RESULTADOS_FUTBOL = "resultadosFutbol";
    public static final String ACTION_SEPARADOR = "separador";
    public static final String ACTION_SUBMENU = "submenu";
    public static final String ACTION_SUSCRIBETE = "mSuscribete";
    public static final String ACTION_TABS = "tabs";
    /**
     * ACTION_TABS and ACTION_TABS_ANDROID are different values, as are ACTION_NOTICIA and
     * ACTION_NOTICIAS, so a match on one does not cover the other.
     */
    public static final String ACTION_TABS_ANDROID = "tabs_android";
    public static final String ACTION_VALORAR = "valorar";
    public static final String ACTION_WEB = "web";

    public static final String ACTION_APP_LINK = "link_app";
    public static final String ACTION_CONOCE_NUESTRAS_APPS = "conoce-apps";

    //Identificadores y nombres para el menu Principal
    public static final String ID_CONFIGURACION = "configuracion";
    public static final String NAME_CONFIGURACION = "Configuración";
    /**
     * The configuration, favourites and notifications ids share their string with the matching
     * ACTION_ constant, so one value matches both, whereas ID_SUSCRIBETE ("suscribete") differs
     * from ACTION_SUSCRIBETE ("mSuscribete").
     */
    public static final String ID_FAVORITOS = "favoritos";
    public static final String NAME_FAVORITOS = "Favoritos";
    public static final String ID_NOTIFICACIONES = "notificaciones";
    public static final String NAME_NOTIFICACIONES = "Notificaciones";
    public static final String ID_SUSCRIBETE = "suscribete";
    public static final String NAME_SUSCRIBETE = "Suscríbete";

    /**
     * The private constructor keeps the class from being instantiated, so its members are used
     * only as static constants.
     */
    private MenuConfiguration() { }

}
