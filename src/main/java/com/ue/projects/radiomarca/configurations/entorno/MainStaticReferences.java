/*
 * Central list of remote endpoints and fixed identifiers, held as public static final strings that
 * the rest of the app reads directly. Each value is a compile-time constant, so Java copies it
 * into every class that references it, and those classes must be recompiled before a change here
 * takes effect. Entries containing a single %s are templates for String.format with one argument.
 * The others are used exactly as written.
 */
package com.ue.projects.radiomarca.configurations.entorno;

public class MainStaticReferences {

    /**
     * JSON configuration and content feeds, each a complete address with no placeholder to fill.
     */
    public static final String URL_CONTACTO = "https://apps-cdn.example/contacto/sportsradio_contacto.json";
    public static final String URL_PARRILLA = "https://apps-cdn.example/sportsradio/parrilla.json";
    public static final String URL_LISTADO_PROGRAMAS = "https://apps-cdn.example/sportsradio/programas.json";
    public static final String URL_EMISORAS = "https://apps-cdn.example/sportsradio/emisoras_android-v2.json";
    public static final String URL_SUSCRIBETE = "https://clk.tradedoubler.com/click?p=271538&a=2407712&g=23239928";
    public static final String URL_SUSCRIBETE_PIXEL_COUNT = "https://impes.tradedoubler.com/imp?type(inv)g(23239928)a(2407712)";
    public static final String URL_EDICIONES = "https://apps-cdn.example/master/sportsradio-master-android.json";
    /**
     * Comment page and comment-count templates. The one %s becomes the value after noticia=, so
     * formatting with "123" ends the URL in noticia=123, after the fixed e=1 parameter.
     */
    public static final String URL_COMENTARIOS = "https://www.sportsdaily.example/movil/comentarios.html?e=1&noticia=%s";
    public static final String URL_COMENTARIOS_BLOG = "https://www.sportsdaily.example/movil/comentarios_blogs.html?e=1&noticia=%s";
    public static final String URL_NUM_COMENTARIOS = "https://www.sportsdaily.example/movil/numero_comentarios.html?e=1&noticia=%s";
    public static final String URL_NUM_COMENTARIOS_BLOGS = "https://www.sportsdaily.example/movil/numero_comentarios_blogs.html?e=1&noticia=%s";
    public static final String URL_TERMINOS = "https://www.sportsdaily.example/corporativo/aviso-legal.html";
    public static final String DIDOMI_URL = "https://apps-cdn.example/business/cmp/didomi_config-android.json";
    public static final String URL_REGLAS_PARSER = "https://apps-cdn.example/sportsradio/reglas/parser_cronicas_android.json";
    public static final String URL_REGLAS_PARSER_ATOMOS = "https://apps-cdn.example/sportsdaily/reglas/rules_parser_atomos_android.json";
    public static final String URL_POLITICA = "https://www.sportsdaily.example/corporativo/proteccion-datos.html";
    /**
     * Template whose %s becomes the file name before the .json suffix; for example, "abc" yields a
     * path ending in programas/abc.json.
     */
    public static final String URL_DETALLE_PROGRAMA = "https://apps-cdn.example/sportsradio/programas/%s.json";

    /**
     * The %s fills the path segment before /full, and the site=2 query value is fixed in the
     * literal.
     */
    public static final String URL_API_DIRECTOS = "https://api.mediagroup.example/sports/v1/events/%s/full?site=2";
    public static final String NOMBRE_JORNADAS_URL = "https://apps-cdn.example/sportsdaily/nombres-jornadas.json";

    public static final String SERVICIO_NOTICIAS = "Noticias Radio Marca";
    /**
     * Name and identifier for the same notification service, both kept as plain strings, so any
     * numeric use needs parsing by the caller.
     */
    public static final String SERVICIO_NOTICIAS_ID = "73";
    public static final String URL_SERVICIOS_NOTIFICACIONES = "http://apps-cdn.example/notificaciones-servicios/7/servicios.json";
    /**
     * Same digit as the path segment in URL_SERVICIOS_NOTIFICACIONES, but the two are separate
     * literals, so editing one does not update the other.
     */
    public static final String APLICATION_ID = "7";
    public static final String OPERATION_SYSTEM_ID = "1";
    public static final String OPERATION_SYSTEM_HUAWEI_ID = "4";

    public static final String STREAMING_RADIO_NACIONAL = "http://video-cdn.example/p/110/sp/11000/playManifest/entryId/0_71mmohqp/format/applehttp/protocol/http/a/a.m3u8";


    /**
     * The two version-control URLs are identical except for the platform path segment.
     */
    public static final String VERSION_CONTROL_URL = "https://apps-cdn.example/control-versiones/android/com.example.sportsradio/version.json";
    public static final String VERSION_CONTROL_HUAWEI_URL = "https://apps-cdn.example/control-versiones/huawei/com.example.sportsradio/version.json";
    public static final String COMENTAR_URL = "https://www.sportsdaily.example/servicios/noticias/comentarios/comunidad/comentar.html";
    public static final String COMENTAR_URL_CAPTCHA = "https://www.sportsdaily.example/servicios/noticias/comentarios/comunidad/captcha.jpg";
    public static final String VALORAR_URL = "https://www.sportsdaily.example/servicios/noticias/comentarios/comunidad/valorar.html";
    /**
     * Listing templates take one value as noticia=%s and fix version=v2. The neighbouring comment,
     * captcha, rating and report URLs have no placeholder.
     */
    public static final String COMENTARIOS_LISTAR = "https://www.sportsdaily.example/servicios/noticias/comentarios/comunidad/listar.html?noticia=%s&version=v2";
    public static final String COMENTARIOS_MEJOR_VALORADOS = "https://www.sportsdaily.example/servicios/noticias/comentarios/comunidad/listarMejorValorados.html?noticia=%s&version=v2";
    public static final String DENUNCIAR_URL = "https://www.sportsdaily.example/servicios/noticias/comentarios/comunidad/denunciar.html";

    /**
     * Five push-subscription endpoints that share one base path and differ only in the final
     * segment, which names the operation.
     */
    public static final String PRIVATE_SERVER_GET_SUBSCRIPTIONS_URL = "http://app.mediagroup.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/servicios_dispositivo";
    public static final String PRIVATE_SERVER_REMOVE_SUBSCRIPTIONS_URL = "http://app.mediagroup.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/baja_servicio";
    public static final String PRIVATE_SERVER_ADD_SUBSCRIPTIONS_URL = "http://app.mediagroup.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/alta_servicio";
    public static final String PRIVATE_SERVER_REGISTRATION_URL = "http://app.mediagroup.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/registrar_dispositivo";
    public static final String PRIVATE_SERVER_UPDATE_URL = "http://app.mediagroup.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/actualizar_token_dispositivo";

}
