/*
 * Turns the master configuration JSON text into a VersionEdition holding three things: domain
 * replacement rules, one app-wide UEConfig built from the top-level config object, and the edition
 * list of one selected version. getMasterFromData is the only public entry point. The other
 * methods are private helpers, and most of them read one named section of a JSONObject and return
 * a config object, a default-filled object, or null when the section is absent. Five of those
 * helpers run on the global config and then again on each edition, and a non-null per-edition
 * result replaces the value stored in the shared UEConfig. No state survives between calls,
 * because the class holds only constant key names.
 */
package com.ue.projects.framework.uecoreeditorial.parser;

import android.text.TextUtils;

import com.ue.projects.framework.uecoreeditorial.datatype.master.DomainReplacement;
import com.ue.projects.framework.uecoreeditorial.datatype.master.Edition;
import com.ue.projects.framework.uecoreeditorial.datatype.master.Member;
import com.ue.projects.framework.uecoreeditorial.datatype.master.SpecialOffer;
import com.ue.projects.framework.uecoreeditorial.datatype.master.SubscriptionWeb;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEAnaliticaConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEAutoplayConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEBazarConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEBlockExtraInfo;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UECMPConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEDidomiConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEFacebookConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEGfkConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UELoginConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEOpenApp;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEOpenInWebConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEWelredorConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEPremiumConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UERecommendation;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UERenovateCookies;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UESuccessMessage;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UESurvey;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UESurveyUserZoom;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UETaboolaConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEUsuarioContactoConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEWidgetOptaConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UeDfpTestAB;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UrlRegistro;
import com.ue.projects.framework.uecoreeditorial.datatype.master.VersionEdition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parseo del master de .json a objetos
 */

public class UEMasterParser {
    /**
     * Key names looked up in the master JSON. One key can be read in several sections: ACTIVATE
     * appears in the login, autoplay and DFP test blocks, LOGO in editions and carousel types, and
     * ICON in success messages and special offers.
     */
    public static final String ACTIVATE = "activate";
    private static final String ACTIVATE_SIGNWALL = "activate_signwall_v2";
    private static final String ACTIVE = "active";
    public static final String AFTER_CMP = "after_cmp";
    private static final String ANALITICA = "analitica";
    public static final String API_KEY = "api_key";
    public static final String APP_ID = "app_id";
    public static final String ATENCION_CLIENTE = "atencion_cliente";
    public static final String ATENCION_CLIENTE_CC = "atencion_cliente_cc";
    private static final String AUTOPLAY = "autoplay";
    private static final String BAZAR = "bazar";
    public static final String BEFORE_CMP = "before_cmp";
    private static final String BLOCK = "block";
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_PREMIUM = "channel_premium";
    public static final String CLIENT_TOKEN = "client_token";
    private static final String CMP = "cmp";
    private static final String COD_CSP = "csp";
    private static final String COMMENTS_BASEURL = "comments_base_url";
    private static final String CONFIG = "config";
    private static final String CONFIGURATION = "conf";
    private static final String CONTACTO = "usuario_contacto";
    // Consentless
    public static final String CONTENT_ACCESS = "consentless";
    /**
     * Read as an int inside the mandatory-login block, where it falls back to -1 when login is
     * active but the key is missing.
     */
    public static final String CONTROL = "control";
    private static final String COOKIE_DELAY_REQUEST = "delay_request";
    private static final String COOKIE_TIME_RENOVATE = "time_renovate";
    private static final String COUNTRY_CODE = "country_code";
    private static final String COUNTRY_NAME = "country_name";
    public static final String DELAY_ACTIVATE = "delay_activate";
    public static final String DELAY_UPDATE = "delay_update";
    public static final String DESCRIPTION = "description";
    private static final String DIDOMI = "didomi";
    public static final String DIDOMI_CSP = "didomi_csp";
    public static final String DIDOMI_DAYS_ACCESS_REGISTER = "didomi_days_access_register";
    public static final String DIDOMI_TEXT_ACCEPT = "didomi_accept_button";
    public static final String DIDOMI_TEXT_ACCEPT_SCREEN_BLOCK = "didomi_accept_button_screen_block";
    public static final String DIDOMI_TEXT_ACCEPT_SUBS = "didomi_accept_button_suscriptor";
    public static final String DIDOMI_TEXT_CANCEL = "didomi_cancel_button";
    public static final String DIDOMI_TEXT_CANCEL_SUBS = "didomi_cancel_button_suscriptor";
    public static final String DIDOMI_TEXT_VENDORS = "didomi_text_vendors";
    private static final String DOMAIN = "domain";
    private static final String DOMAIN_REPLACEMENT = "replacements";
    private static final String EDICIONES = "ediciones";
    public static final String EQUIPO_MOVILES = "equipo_moviles";
    private static final String FACEBOOK = "facebook";
    public static final String FAQ_URL = "faq_url";
    public static final String GFK = "gfk";
    public static final String GFK_CONTENT_ID = "contentId";
    /**
     * The GFK switch uses the key "activated", which differs from the "activate" key used by other
     * sections.
     */
    public static final String GFK_ENABLED = "activated";
    public static final String GFK_MEDIA_ID = "mediaId";
    public static final String GFK_REG_ID = "regionId";
    public static final String ICON = "icon";
    public static final String ICON_DARK = "icon_dark";
    private static final String ID_ANALYTIC = "id_analitica";
    public static final String ID_APP = "idApp";
    private static final String ID_IPHONE = "id_phone";
    private static final String ID_NOTIFICATION = "id_notification";
    public static final String ID_PRODUCTO_WEB = "id_producto_web";
    private static final String ID_SITE = "id_site";
    public static final String ID_SWG = "idSwg";
    private static final String ID_TABLET = "id_tablet";
    public static final String ID_WEB = "idWeb";
    private static final String INDEX = "index";
    private static final String IS_CANALES_TV = "isCanalesTV";
    public static final String KEY = "key";
    public static final String LINK = "link";
    private static final String LOGIN_OBLIGATORIO = "login_obligatorio";
    private static final String LOGO = "logo";
    /**
     * Optional key. An edition without it, or with it set to JSON null, reuses LOGO as its dark
     * logo.
     */
    private static final String LOGO_DARK = "logo_dark";
    private static final String MASTER_AUTORES = "master_autores";
    public static final String MEMBERS = "afiliados";
    public static final String MODE = "mode";
    public static final String MODE_SUSCRIPTOR = "mode-suscriptor";
    public static final String NAMESPACE = "namespace";
    public static final String NUMBER_MESSAGES_USER_DEFAULT_HEAVY_USER = "number_messages_user_default_heavy_user";
    public static final String N_ITEMS_NATIVE = "number_of_items_native";
    public static final String N_ITEMS_NATIVE_FEED = "number_of_items_native_feed";
    public static final String OFERTA_ESPECIAL = "oferta_especial";
    private static final String OPEN_IN_WEB = "open_url_in_web";
    private static final String OPEN_IN_WEB_IN = "open_in_app";
    private static final String OPEN_IN_WEB_OUT = "open_out_app";
    private static final String OPEN_MAIN_DETAIL_SRC = "open_principal_detail_src";
    private static final String OPEN_OUT_LINK_WEBVIEW = "open_external_link_inwebview";
    public static final String PAGE_TYPE = "pageType";
    private static final String PARTNER_KEY = "partner_key";
    public static final String PAYWALL = "paywall";
    public static final String PERCENTAGE = "percentage";
    public static final String PERCENTAGE_USER = "percentage_user";
    private static final String WELREDOR = "welredor";
    public static final String PLACEMENT = "placement";
    public static final String PLACEMENT_FEED = "placement_feed";
    public static final String PLACEMENT_SUSCRIPTOR = "placement-suscriptor";
    private static final String PREFIJO_DIRECTOS = "analitica_prefijo_directos";
    private static final String PREFIJO_NOTICIAS = "analitica_prefijo_noticias";
    public static final String PREMIUM = "premium";
    public static final String PRICE = "price";
    public static final String PROJECT_ID = "project_id";
    public static final String PUBLISHER = "publisher";
    public static final String PUBLISHER_EN = "publisher_english";
    public static final String RECOMENDADO = "recomendado";
    private static final String RECOMMENDATIONS = "recommendations";
    private static final String RENOVATE_COOKIES = "renovate_cookies";
    private static final String REPLACEMENT = "replacement";
    public static final String ROBAS_TEST_AB = "robas_test_ab";
    public static final String SEGMENTS_HEAVY_USERS = "segments_heavy_users";
    public static final String SEND_COMPASS = "send_compass";
    /**
     * When present, this key takes precedence over SEND_COMPASS; see getUeAnaliticaConfig.
     */
    public static final String SEND_COMPASS_V2 = "send_compass_2";
    public static final String SEND_COMSCORE = "send_comscore";
    public static final String SEND_GOOGLE = "send_google";
    public static final String SEND_OMNITURE = "send_omniture";
    private static final String SHOW_NAVBAR = "show_navbar";
    private static final String SPONSORED_INDEX = "sponsored_index";
    private static final String SPONSORED_PHONE = "sponsored_phone";
    private static final String SPONSORED_TABLET = "sponsored_tablet";
    public static final String SUBTITLE = "subtitle";
    public static final String SUCCESS_MESSAGE = "success_message";
    private static final String SURVEY_USER_ZOOM = "userzoom_surveys";
    public static final String SUSCRIPCION_WEB = "suscripcion_web";
    private static final String TABOOLA = "taboola";
    public static final String TABOOLA_FEED_ACTIVE = "active_feed";
    public static final String TARGET_TYPE = "targetType";
    public static final String TEXTO = "texto";
    public static final String TEXTO_BUTTON = "texto_button";
    public static final String TEXT_LOGGED = "text_logged";
    public static final String TEXT_NOT_LOGGED = "text_not_logged";
    public static final String TIEMPO_MINIMO_ENTRE_LOGINS = "tiempoMinimoEntreLogins";
    public static final String TIMES = "times";
    public static final String TIME_TOKEN = "time_token";
    public static final String TIME_USER_DEFAULT_HEAVY_USER = "time_user_default_heavy_user";
    public static final String TITLE = "title";
    public static final String TITLE_BUTTON = "title_button";
    public static final String TOKEN_LAMBDA = "token_lambda";
    private static final String TWITTER_USER = "twitter_user";
    private static final String TYPES_CAROUSEL = "carousel_types";
    private static final String UNIVERSAL = "universal";
    public static final String UNIVERSO = "universo";
    public static final String URL = "url";
    private static final String URL_API_DIRECTO_EDITORIAL = "api_directos_url";
    private static final String URL_AUDIO = "url_radiomarca";
    private static final String URL_DFP = "url_dfp";
    public static final String URL_GET_ALL_PIDS = "url_get_all_pidspermutive";
    private static final String URL_MENU = "url_menu";
    private static final String URL_MENU_CONFIG = "url_menu_config";
    private static final String URL_MENU_NAVBAR = "url_navBar";
    private static final String URL_NOTIF_SERVICES = "url_notification_services";
    private static final String URL_PARSER = "url_matching_web_native";
    private static final String URL_PUBLISHER = "url_publisher";
    private static final String URL_PUBLISHER_THUMB = "url_publisher_thumbnail";
    private static final String URL_PUBLISHER_THUMB_CACHE = "url_publisher_thumbnail_cache";
    public static final String URL_REGISTRO = "url_registro";
    private static final String URL_USER_GEO = "url_user_geo";
    private static final String URL_VIDEO_CMS = "url_video_cms";
    public static final String URL_WIDGET_OPTA = "url_widget_opta";
    public static final String USA_TABOOLA = "usa_taboola";
    public static final String USA_WIDGET_OPTA = "usa_widget_opta";
    private static final String USE_ATOMOS = "use_atomos";
    private static final String USE_ATOMOS_ADS = "use_atomos_ads";
    private static final String USE_DIRECTOS_HIBRIDOS = "use_directos_hibridos";
    private static final String VERSIONES = "versiones";
    private static final String VERSION_CODE = "version_code";
    private static final String WIDGET_OPTA = "widget_opta";


    /**
     * Creación de un objeto VersionEdition a partir de la información del Master.json
     */
    public static VersionEdition getMasterFromData(String data, int version) {
        // Returned for every non-empty input, filled only as far as parsing got. A JSONException
        // at any later step is caught below, so callers may receive this object with no editions
        // or no UEConfig set.
        VersionEdition editions = new VersionEdition();

        // TextUtils.isEmpty is true for both null and "". Neither reaches the JSON parser, and the
        // caller gets null rather than an empty VersionEdition.
        if(TextUtils.isEmpty(data)) return null;

        try {
            // Malformed text throws here and jumps straight to the catch, returning an object with
            // nothing set on it.
            JSONObject masterJson = new JSONObject(data);
            // Replacements are optional. When the array is missing the replacement list is never
            // set, while an empty array sets an empty list.
            JSONArray masterReplacements = masterJson.optJSONArray(DOMAIN_REPLACEMENT);

            if(masterReplacements != null){
                List<DomainReplacement> domainReplacements = new ArrayList<>();

                for(int indexDomain = 0; indexDomain < masterReplacements.length(); indexDomain++){
                    JSONObject domainJson = masterReplacements.optJSONObject(indexDomain);
                    // optString gives "" for a missing domain or replacement, and universal
                    // defaults to false.
                    domainReplacements.add(new DomainReplacement(domainJson.optString(DOMAIN),
                            domainJson.optString(REPLACEMENT), domainJson.optBoolean(UNIVERSAL, false)));
                }

                editions.setReplacementList(domainReplacements);
            }

            // Global config block. Without it no UEConfig is built, and the per-edition overrides
            // further down are skipped because they check getUeConfig() for null.
            JSONObject config = masterJson.optJSONObject(CONFIG);

            if(config != null){
                // Every section builder runs before UEConfig exists. getUePremiumConfig is the
                // only one declared to throw: a non-object item in its suscripcion_web array
                // aborts the whole parse, so neither UEConfig nor the editions get set, though
                // replacements already stored remain.
                UETaboolaConfig ueTaboolaConfig = getUeTaboolaConfig(config);
                UECMPConfig uecmpConfig = getCMPConfig(config);
                UEBazarConfig ueBazarConfig = getUeBazarConfig(config);
                UEFacebookConfig ueFacebookConfig= getUeFacebookConfig(config);
                UEWelredorConfig ueWelredorConfig = getUeWelredorConfig(config);
                UEDidomiConfig ueDidomiConfig = getUeDidomiConfig(config);
                UEOpenInWebConfig ueOpenInWebConfig = getUeOpenInWebConfig(config);
                // Taboola, premium, open-in-web, renovate cookies, survey, welredor and didomi may
                // come back null. The remaining builders always return an object, filled with
                // defaults when their section is absent.
                UERenovateCookies ueRenovateCookies = getUeRenovateCookies(config);
                UESurveyUserZoom ueSurveyUserZoom = getUESurveyUserZoom(config);
                // Never null; the list is empty when open_app is missing.
                List<UEOpenApp> openApps = getUeOpenApps(config);
                UEUsuarioContactoConfig ueUsuarioContactoConfig = getUeUsuarioContactoConfig(config);
                UEAnaliticaConfig ueAnaliticaConfig = getUeAnaliticaConfig(config);
                UeDfpTestAB ueDfpTestAB = getUeDfpTestAb(config);
                UEPremiumConfig uePremiumConfig = getUePremiumConfig(config);
                UELoginConfig ueMandatoryLoginConfig = getUeMandatoryLoginConfig(config);
                UEAutoplayConfig ueAutoplayConfig = getUeAutoplayConfig(config);

                // Los valores de config que no son objetos se guardan como map
                Map<String, String> configValues = new HashMap<>();
                // Every key of config is visited, including those the builders above already
                // consumed.
                Iterator<String> keys = config.keys();

                while(keys.hasNext()){
                    String key = keys.next();
                    try {
                        // Used only as a type test, and the result is discarded. Success means the
                        // value is a nested object, and the key is left out of the map.
                        config.getJSONObject(key);
                    } catch (JSONException e) {
                        try {
                            // getString turns non-string values into text, so a number 30 or a
                            // boolean true is stored as "30" or "true". A key for which getString
                            // throws is skipped by the empty catch.
                            String value = config.getString(key);
                            configValues.put(key, value);
                        } catch (JSONException e1) {
                        }
                    }
                }
                // Built once with the global sections. The setters called in the edition loop
                // later change this same instance.
                editions.setUeConfig(new UEConfig(ueTaboolaConfig, uePremiumConfig, ueMandatoryLoginConfig,
                        ueAutoplayConfig, uecmpConfig, ueBazarConfig, ueAnaliticaConfig, ueUsuarioContactoConfig,
                         ueFacebookConfig, ueWelredorConfig, ueDidomiConfig, ueOpenInWebConfig,
                        ueRenovateCookies, ueSurveyUserZoom, openApps, ueDfpTestAB, configValues));
            }

            // getJSONArray throws when versiones is missing or is not an array. Such a master ends
            // in the catch with replacements and UEConfig set but no editions.
            JSONArray versionsJsonArray = masterJson.getJSONArray(VERSIONES);
            // Highest version code accepted so far. Starting at -1 lets code 0 be chosen, and 0 is
            // also what optInt gives for a missing version_code; codes of -1 or lower are never
            // chosen.
            int versionSelected = -1;
            for (int i = 0; i < versionsJsonArray.length(); i++) {
                JSONObject versionJson = versionsJsonArray.optJSONObject(i);
                int versionCode  = versionJson.optInt(VERSION_CODE);
                // A version argument of -1 means no upper limit; otherwise entries newer than the
                // requested version are ignored.
                if(versionCode > version && version != -1){
                    continue;
                }
                // Only an entry higher than every entry accepted before it is parsed. With version
                // 5 and codes 3, 7, 5, 4: 3 is parsed, 7 is over the limit, 5 is parsed, and 4 is
                // lower than 5, so the result holds code 5. With -1 the same list ends at 7. Among
                // equal codes the first one wins.
                if(versionSelected < versionCode){
                    versionSelected = versionCode;

                }else {
                    continue;
                }

                // Each accepted version builds a fresh list that replaces the earlier one. An
                // accepted entry without ediciones therefore leaves an empty list rather than the
                // older editions.
                JSONArray editionsJson = versionJson.optJSONArray(EDICIONES);
                List<Edition> editionList = new ArrayList<>();
                if (editionsJson != null) {
                    for (int j = 0; j < editionsJson.length(); j++) {
                        JSONObject editionJson = editionsJson.optJSONObject(j);
                        // optJSONObject returns null for a non-object item, and such items are
                        // skipped instead of failing the parse.
                        if (editionJson == null) continue;

                        Edition edition = new Edition();

                        // Missing string fields come back from optString as "", never null. These
                        // booleans default to false when absent.
                        edition.setShowNavBar(editionJson.optBoolean(SHOW_NAVBAR, false));
                        edition.setCountryCode(editionJson.optString(COUNTRY_CODE));
                        edition.setCountryName(editionJson.optString(COUNTRY_NAME));

                        // URLs are copied as raw strings, with no validation or trimming.
                        edition.setUrlDfp(editionJson.optString(URL_DFP));
                        edition.setUrlMenu(editionJson.optString(URL_MENU));
                        edition.setUrlMenuConfig(editionJson.optString(URL_MENU_CONFIG));
                        edition.setUrlMenuNavBar(editionJson.optString(URL_MENU_NAVBAR));
                        edition.setUrlAudio(editionJson.optString(URL_AUDIO));
                        edition.setCodCsp(editionJson.optString(COD_CSP));

                        edition.setUrlParser(editionJson.optString(URL_PARSER));
                        edition.setUrlNotifServices(editionJson.optString(URL_NOTIF_SERVICES));
                        edition.setUrlApiDirectoEditorial(editionJson.optString(URL_API_DIRECTO_EDITORIAL));

                        edition.setLogo(editionJson.optString(LOGO));
                        // isNull is true both for a missing key and for an explicit JSON null, and
                        // in either case the light logo is reused. For example, {"logo":"a.png"}
                        // gives the dark logo "a.png".
                        edition.setLogoDark(editionJson.isNull(LOGO_DARK) ? editionJson.optString(LOGO) : editionJson.optString(LOGO_DARK));

                        edition.setIdSite(editionJson.optString(ID_SITE));
                        edition.setIdAnalytic(editionJson.optString(ID_ANALYTIC));

                        edition.setUrlUserGeo(editionJson.optString(URL_USER_GEO));

                        // Url VideoPlayer
                        edition.setUrlVideoCms(editionJson.optString(URL_VIDEO_CMS));

                        // Url Listado Autores
                        edition.setUrlPublisher(editionJson.optString(URL_PUBLISHER));
                        edition.setUrlPublisherThumb(editionJson.optString(URL_PUBLISHER_THUMB));
                        edition.setUrlPublisherThumbCache(editionJson.optString(URL_PUBLISHER_THUMB_CACHE));

                        edition.setIdNotifications(editionJson.optString(ID_NOTIFICATION));

                        edition.setPrefijoNoticias(editionJson.optString(PREFIJO_NOTICIAS));
                        edition.setPrefijoDirectos(editionJson.optString(PREFIJO_DIRECTOS));

                        edition.setCommentsBaseUrl(editionJson.optString(UEMasterParser.COMMENTS_BASEURL, ""));

                        // Feature switches are off unless the edition sets them to true.
                        edition.setUseAtomos(editionJson.optBoolean(UEMasterParser.USE_ATOMOS, false));
                        edition.setUseAtomosAds(editionJson.optBoolean(UEMasterParser.USE_ATOMOS_ADS, false));

                        edition.setUseDirectosHibridos(editionJson.optBoolean(UEMasterParser.USE_DIRECTOS_HIBRIDOS, false));

                        edition.setMasterAutores(editionJson.optString(MASTER_AUTORES));
                        // Note that the master key is activate_signwall_v2, while the setter omits
                        // the suffix.
                        edition.setActiveSignwall(editionJson.optBoolean(ACTIVATE_SIGNWALL, false));
                        edition.setTwitterUser(editionJson.optString(TWITTER_USER));
                        // Definición sección Open In Web
                        UEOpenInWebConfig ueOpenInWebConfigEdition = getUeOpenInWebConfig(editionJson);
                        // When the master has no global config, getUeConfig() is null and this
                        // per-edition section is dropped. The same rule holds for the four
                        // overrides that follow.
                        if (ueOpenInWebConfigEdition != null && editions.getUeConfig() != null) {
                            editions.getUeConfig().setUeOpenInWebConfig(ueOpenInWebConfigEdition);
                        }

                        // Definición sección Renovate cookies
                        UERenovateCookies ueRenovateCookiesEdition = getUeRenovateCookies(editionJson);
                        if (ueRenovateCookiesEdition != null && editions.getUeConfig() != null) {
                            editions.getUeConfig().setUeRenovateCookies(ueRenovateCookiesEdition);
                        }

                        // Definición sección Welredor
                        UEWelredorConfig ueWelredorConfigEdition = getUeWelredorConfig(editionJson);
                        if (ueWelredorConfigEdition != null && editions.getUeConfig() != null) {
                            editions.getUeConfig().setUeWelredorConfig(ueWelredorConfigEdition);
                        }

                        // Definición sección Didomi
                        UEDidomiConfig ueDidomiConfigEdition = getUeDidomiConfig(editionJson);
                        if (ueDidomiConfigEdition != null && editions.getUeConfig() != null) {
                            editions.getUeConfig().setUeDidomiConfig(ueDidomiConfigEdition);
                        }

                        // Definición sección User Zoom
                        UESurveyUserZoom ueSurveyUserZoomEdition = getUESurveyUserZoom(editionJson);
                        if (ueSurveyUserZoomEdition != null && editions.getUeConfig() != null) {
                            editions.getUeConfig().setUeSurveyUserZoom(ueSurveyUserZoomEdition);
                        }
                        // array de tipos de contenido para el carrusel
                        JSONArray typesCarousel = editionJson.optJSONArray(TYPES_CAROUSEL);
                        // Set on the edition only when carousel_types exists; an empty array sets
                        // an empty list.
                        List<UEBlockExtraInfo> uitypesCarousel = new ArrayList<>();
                        if (typesCarousel != null) {
                            for (int k = 0; k < typesCarousel.length(); k++) {
                                JSONObject type = typesCarousel.optJSONObject(k);
                                String block = type.optString(BLOCK);
                                String logo = type.optString(LOGO);
                                // Unlike most flags in this parser, active and isCanalesTV default
                                // to true when absent.
                                boolean isActive = type.optBoolean(ACTIVE, true);
                                boolean isCanalesTV = type.optBoolean(IS_CANALES_TV, true);

                                uitypesCarousel.add(new UEBlockExtraInfo(block, logo, isActive, isCanalesTV));
                            }
                            edition.setTypesCarousel(uitypesCarousel);
                        }

                        //widget_opta
                        JSONObject widgetOptaJson = editionJson.optJSONObject(WIDGET_OPTA);
                        if (widgetOptaJson != null) {
                            UEWidgetOptaConfig uiWidgetOptaConfig = new UEWidgetOptaConfig();
                            // optBoolean without a default gives false when usa_widget_opta is
                            // missing.
                            boolean isUseWidgetOptaByNEdition = widgetOptaJson.optBoolean(USA_WIDGET_OPTA);
                            uiWidgetOptaConfig.setEnabled(isUseWidgetOptaByNEdition);
                            // The URL is read only for enabled widgets, so a disabled config never
                            // gets one set.
                            if(isUseWidgetOptaByNEdition){
                                uiWidgetOptaConfig.setUrl(widgetOptaJson.optString(URL_WIDGET_OPTA));
                            }
                            edition.setWidgetOptaConfig(uiWidgetOptaConfig);
                        }

                        // Free-form per-edition settings. Unlike the global config map, every
                        // value is kept here, nested objects and arrays included, converted to
                        // text by optString.
                        JSONObject configJsonObject = editionJson.optJSONObject(CONFIGURATION);
                        if (configJsonObject != null) {
                            Map<String, String> configurationMapGoal = new HashMap<>();
                            Iterator<String> iterator = configJsonObject.keys();
                            while (iterator.hasNext()) {
                                String keyConfiguration = iterator.next();
                                String value = configJsonObject.optString(keyConfiguration);
                                configurationMapGoal.put(keyConfiguration, value);
                            }
                            edition.setConfiguration(configurationMapGoal);
                        }

                        // Recommendations stay unset when absent. Inside the block, missing
                        // strings become "" and missing indexes become 0.
                        JSONObject recommendationsJson = editionJson.optJSONObject(RECOMMENDATIONS);
                        if (recommendationsJson != null) {
                            UERecommendation uiRecommendation = new UERecommendation();
                            uiRecommendation.setPartnerKey(recommendationsJson.optString(PARTNER_KEY));
                            uiRecommendation.setIdPhone(recommendationsJson.optString(ID_IPHONE));
                            uiRecommendation.setSponsoredPhone(recommendationsJson.optString(SPONSORED_PHONE));
                            uiRecommendation.setIdTablet(recommendationsJson.optString(ID_TABLET));
                            uiRecommendation.setSponsoredTablet(recommendationsJson.optString(SPONSORED_TABLET));
                            uiRecommendation.setIndex(recommendationsJson.optInt(INDEX));
                            uiRecommendation.setSponsoredIndex(recommendationsJson.optInt(SPONSORED_INDEX));
                            edition.setRecommendation(uiRecommendation);
                        }

                        editionList.add(edition);
                    }
                }
                // Runs once per accepted version. Because acceptance needs a strictly higher code,
                // the last call holds the highest accepted version's editions.
                editions.setEditions(editionList);

            }


        } catch (JSONException e) {
            // Only logged; the method goes on to return the partly filled object.
            e.printStackTrace();
        }
        return editions;
    }

    private static UELoginConfig getUeMandatoryLoginConfig(JSONObject config) {
        // Starts from an inactive config built with false and three zeros.
        UELoginConfig ueLoginConfig = new UELoginConfig(false, 0, 0, 0);
        JSONObject ueMandatoryLoginJson = config.optJSONObject(LOGIN_OBLIGATORIO);
        if(ueMandatoryLoginJson != null){
            // Only a login_obligatorio block with activate true changes the defaults. The three
            // numbers then fall back to -1 instead of 0 when missing, while a block with activate
            // false keeps the zeros.
            if(ueMandatoryLoginJson.optBoolean(ACTIVATE, false)){
                ueLoginConfig.setActivateLogin(true);
                ueLoginConfig.setUniverse(ueMandatoryLoginJson.optInt(UNIVERSO, -1));
                ueLoginConfig.setControl(ueMandatoryLoginJson.optInt(CONTROL, -1));
                ueLoginConfig.setMinTime(ueMandatoryLoginJson.optInt(TIEMPO_MINIMO_ENTRE_LOGINS, -1));
            }
        }

        return ueLoginConfig;
    }

    /**
     * Configuración para el AUTOPLAY
     */
    private static UEAutoplayConfig getUeAutoplayConfig(JSONObject config) {
        // Off by default, with a count of 1. The times value is read only when activate is true,
        // and it also defaults to 1.
        UEAutoplayConfig ueAutoplayConfig = new UEAutoplayConfig(false, 1);
        JSONObject autoplayJson = config.optJSONObject(AUTOPLAY);
        if (autoplayJson != null) {
            if (autoplayJson.optBoolean(ACTIVATE, false)) {
                ueAutoplayConfig.setActivate(true);
                ueAutoplayConfig.setTimes(autoplayJson.optInt(TIMES, 1));
            }

        }
        return ueAutoplayConfig;

    }

    /**
     * Función que se encarga de montar el objeto para Premium.
     * Devuelve null si el master no tiene sección premium.
     */
    private static UEPremiumConfig getUePremiumConfig(JSONObject config) throws JSONException {
        // Stays null unless a premium object exists, so UEConfig can hold a null premium config.
        UEPremiumConfig uePremiumConfig = null;

        JSONObject uePremiumConfigJson = config.optJSONObject(PREMIUM);
        if (uePremiumConfigJson != null) {
            JSONArray subscriptionWeb = uePremiumConfigJson.optJSONArray(SUSCRIPCION_WEB);
            // A missing suscripcion_web gives an empty list, not null.
            List<SubscriptionWeb> uiSubscriptionWebs = new ArrayList<>();
            if (subscriptionWeb != null) {
                for (int i = 0; i < subscriptionWeb.length(); i++) {
                    // getJSONObject throws on a non-object item. The exception leaves this method
                    // and ends the whole master parse in getMasterFromData.
                    JSONObject subscriptionWebJson = subscriptionWeb.getJSONObject(i);
                    // Built with empty placeholders first. The setters below fill the display
                    // fields from the same JSON item.
                    SubscriptionWeb subscriptionWebItem = new SubscriptionWeb(subscriptionWebJson.optString(ID_WEB),
                            subscriptionWebJson.optString(ID_PRODUCTO_WEB),
                            subscriptionWebJson.optString(ID_APP),
                            subscriptionWebJson.optString(ID_SWG),
                            "", "",
                            "", "",
                            "", false,
                            false, false,
                            null
                    );
                    subscriptionWebItem.setTitle(subscriptionWebJson.optString(TITLE));
                    subscriptionWebItem.setSubtitle(subscriptionWebJson.optString(SUBTITLE));
                    subscriptionWebItem.setPrice(subscriptionWebJson.optString(PRICE));
                    subscriptionWebItem.setDescription(subscriptionWebJson.optString(DESCRIPTION));
                    subscriptionWebItem.setTitleButton(subscriptionWebJson.optString(TITLE_BUTTON));
                    // These flags read as false when absent.
                    subscriptionWebItem.setRecommended(subscriptionWebJson.optBoolean(RECOMENDADO));
                    subscriptionWebItem.setConsentAccess(subscriptionWebJson.optBoolean(CONTENT_ACCESS));
                    subscriptionWebItem.setPaywall(subscriptionWebJson.optBoolean(PAYWALL));
                    JSONObject successMessageJson = subscriptionWebJson.optJSONObject(SUCCESS_MESSAGE);
                    if (successMessageJson != null) {
                        // Placeholder values are overwritten below; missing texts become "".
                        UESuccessMessage uiSuccessMessage = new UESuccessMessage("", "", "", "");
                        uiSuccessMessage.setIcon(successMessageJson.optString(ICON));
                        // Same dark fallback as the edition logo: a missing or null icon_dark
                        // reuses icon.
                        uiSuccessMessage.setIconDark(successMessageJson.isNull(ICON_DARK) ? successMessageJson.optString(ICON) : successMessageJson.optString(ICON_DARK));
                        uiSuccessMessage.setTextLogged(successMessageJson.optString(TEXT_LOGGED));
                        uiSuccessMessage.setTextNotLogged(successMessageJson.optString(TEXT_NOT_LOGGED));
                        subscriptionWebItem.setSuccessMessage(uiSuccessMessage);
                    }

                    uiSubscriptionWebs.add(subscriptionWebItem);
                }

            }

            // The special offer and the registration URL stay null when their objects are absent,
            // but the subscription list is never null.
            SpecialOffer uiSpecialOffer = null;
            JSONObject specialOfferJson = uePremiumConfigJson.optJSONObject(OFERTA_ESPECIAL);
            if (specialOfferJson != null) {
                uiSpecialOffer = new SpecialOffer(specialOfferJson.optString(TEXTO),
                        specialOfferJson.optString(ICON),
                        specialOfferJson.optString(TEXTO_BUTTON),
                        specialOfferJson.optString(LINK));
            }
            UrlRegistro uiUrlRegistro = null;
            JSONObject urlRegistroJson = uePremiumConfigJson.optJSONObject(URL_REGISTRO);

            if (urlRegistroJson != null) {
                // Gives "" when the key is missing inside an existing url_registro object.
                String getAllPids = urlRegistroJson.optString(URL_GET_ALL_PIDS);
                uiUrlRegistro = new UrlRegistro(getAllPids);
            }

            // Created whenever the premium object exists, even if all three parts are empty or
            // null.
            uePremiumConfig = new UEPremiumConfig(uiSubscriptionWebs, uiSpecialOffer, uiUrlRegistro);

        }
        return uePremiumConfig;
    }

    /**
     * Método para obtener la configuración de Analitica disponible desde Master de configuración.
     * @param config con JsonObject.
     * @return object UEAnaliticaConfig.
     */
    private static UEAnaliticaConfig getUeAnaliticaConfig(JSONObject config) {
        // Always returns an object. Without an analitica block no setter runs, and the fields keep
        // their constructor values.
        UEAnaliticaConfig ueAnaliticaConfig = new UEAnaliticaConfig();
        JSONObject ueAnaliticaJson = config.optJSONObject(ANALITICA);
        if (ueAnaliticaJson != null) {
            ueAnaliticaConfig.setSendComscore(ueAnaliticaJson.optBoolean(SEND_COMSCORE, false));
            ueAnaliticaConfig.setSendGoogle(ueAnaliticaJson.optBoolean(SEND_GOOGLE, false));
            // Omniture is opt-out, so absent means true, while comscore and google are opt-in.
            ueAnaliticaConfig.setSendOmniture(ueAnaliticaJson.optBoolean(SEND_OMNITURE, true));
            // send_compass_2 wins when present, otherwise send_compass, otherwise false. For
            // example, {"send_compass":true} gives true, and adding "send_compass_2":false gives
            // false.
            boolean sendCompass = ueAnaliticaJson.optBoolean(SEND_COMPASS_V2, ueAnaliticaJson.optBoolean(SEND_COMPASS, false));
            ueAnaliticaConfig.setSendCompass(sendCompass);

            JSONObject ueAnaliticaGfkJson = ueAnaliticaJson.optJSONObject(GFK);
            // GFK is set only when its sub-object exists. Within it, the switch defaults to false
            // and the ids default to "".
            if (ueAnaliticaGfkJson != null) {
                ueAnaliticaConfig.setGfk(new UEGfkConfig(
                        ueAnaliticaGfkJson.optBoolean(GFK_ENABLED, false),
                        ueAnaliticaGfkJson.optString(GFK_REG_ID),
                        ueAnaliticaGfkJson.optString(GFK_CONTENT_ID),
                        ueAnaliticaGfkJson.optString(GFK_MEDIA_ID)
                ));
            }
        }

        return ueAnaliticaConfig;
    }

    /**
     * Método para obtener la configuración de DFP TEST AB desde Master de configuración.
     * @param config con JsonObject.
     * @return object UeDfpTestAB.
     */
    private static UeDfpTestAB getUeDfpTestAb(JSONObject config) {
        // Without a robas_test_ab block the constructor values stay. With the block, missing
        // fields become false and 0.
        UeDfpTestAB ueDfpTestAB = new UeDfpTestAB();
        JSONObject ueDfpTestAbJson = config.optJSONObject(ROBAS_TEST_AB);
        if (ueDfpTestAbJson != null) {
            ueDfpTestAB.setActivate(ueDfpTestAbJson.optBoolean(ACTIVATE, false));
            ueDfpTestAB.setPercentage(ueDfpTestAbJson.optInt(PERCENTAGE, 0));
        }

        return ueDfpTestAB;
    }

    private static UEUsuarioContactoConfig getUeUsuarioContactoConfig(JSONObject config) {
        // Starts from built-in contact values. Each address field in the master overrides its
        // default only when present.
        UEUsuarioContactoConfig ueUsuarioContactoConfig = new UEUsuarioContactoConfig(
                "mobile@publisher.example", null, "mobile@publisher.example", null);
        JSONObject ueUsuarioContactoJson = config.optJSONObject(CONTACTO);
        if(ueUsuarioContactoJson != null){
            // The current value serves as the fallback. getNonNullStr turns a null default into
            // "", so optString never receives a null fallback.
            ueUsuarioContactoConfig.setAtencionCliente(
                    ueUsuarioContactoJson.optString(ATENCION_CLIENTE, getNonNullStr(ueUsuarioContactoConfig.getAtencionCliente())));
            ueUsuarioContactoConfig.setAtencionClienteCC(
                    ueUsuarioContactoJson.optString(ATENCION_CLIENTE_CC, getNonNullStr(ueUsuarioContactoConfig.getAtencionClienteCC())));
            ueUsuarioContactoConfig.setEquipoMoviles(
                    ueUsuarioContactoJson.optString(EQUIPO_MOVILES, getNonNullStr(ueUsuarioContactoConfig.getEquipoMoviles())));
            // The FAQ URL has no built-in fallback and becomes "" when missing.
            ueUsuarioContactoConfig.setFaqUrl(ueUsuarioContactoJson.optString(FAQ_URL));
        }

        return ueUsuarioContactoConfig;
    }

    private static List<UEOpenApp> getUeOpenApps(JSONObject config) {
        List<UEOpenApp> openAppList = new ArrayList<>();
        // The keys in this method are inline literals, not class constants.
        JSONArray openAppsJson = config.optJSONArray("open_app");
        if(openAppsJson != null){
            for(int i=0; i<openAppsJson.length(); i++){
                JSONObject openAppJson = openAppsJson.optJSONObject(i);
                String idApp = openAppJson.optString("id_app");
                String urlArticle = openAppJson.optString("ur_article_open_app");
                String urlOpenStore = openAppJson.optString("url_open_store");
                JSONObject paramSendJson = openAppJson.optJSONObject("parameter_send");
                // Entries without a parameter_send object are dropped entirely, even if their URLs
                // are set.
                if(paramSendJson != null){
                    String idPremium = paramSendJson.optString("id_premium");
                    String naveParent = paramSendJson.optString("id_nav_parent");
                    String navChild = paramSendJson.optString("id_nav_child");
                    openAppList.add(new UEOpenApp(idApp, urlArticle, urlOpenStore, idPremium,naveParent,navChild));
                }
            }
        }
        return openAppList;


    }

    /**
     * Keeps the optString fallbacks in getUeUsuarioContactoConfig from being null.
     */
    private static String getNonNullStr(String str) {
        return str == null ? "" : str;
    }

    private static UEOpenInWebConfig getUeOpenInWebConfig(JSONObject config) {
        // Used for both the global config and each edition. It returns null, not an empty config,
        // when open_url_in_web is absent.
        JSONObject openInWebJson = config.optJSONObject(OPEN_IN_WEB);
        // Each of the four lists is null when its array is missing. Consumers must therefore tell
        // a missing list from an empty one.
        return openInWebJson != null ? new UEOpenInWebConfig(getArrayString(openInWebJson.optJSONArray(OPEN_IN_WEB_OUT)),
                getArrayString(openInWebJson.optJSONArray(OPEN_IN_WEB_IN)),
                getArrayString(openInWebJson.optJSONArray(OPEN_OUT_LINK_WEBVIEW)),
                getArrayString(openInWebJson.optJSONArray(OPEN_MAIN_DETAIL_SRC))) : null;
    }

    private static UERenovateCookies getUeRenovateCookies(JSONObject config) {
        // Null when absent, and both numbers default to 0 when the block exists without them. Also
        // applied per edition.
        JSONObject ueRenovateCookiesJson = config.optJSONObject(RENOVATE_COOKIES);
        return ueRenovateCookiesJson != null ? new UERenovateCookies(ueRenovateCookiesJson.optInt(COOKIE_TIME_RENOVATE),
                ueRenovateCookiesJson.optInt(COOKIE_DELAY_REQUEST)) : null;
    }
    private static UESurveyUserZoom getUESurveyUserZoom(JSONObject config) {
        // Null when userzoom_surveys is absent. An empty array gives a holder with no surveys.
        JSONArray ueSurveysJson = config.optJSONArray(SURVEY_USER_ZOOM);
        UESurveyUserZoom ueSurveyUserZoom = null;
        if (ueSurveysJson != null) {
            List<UESurvey> surveys = new ArrayList<>();
            JSONObject ueSurveyJson = null;

            for (int indexSurvey = 0; indexSurvey < ueSurveysJson.length(); indexSurvey++) {
                ueSurveyJson = ueSurveysJson.optJSONObject(indexSurvey);
                String id = ueSurveyJson.optString("id");
                String url = ueSurveyJson.optString("url");

                // A survey without sections gets an empty list. A missing id or url becomes "".
                JSONArray sectionListJson = ueSurveyJson.optJSONArray("sections");
                List<String> sectionsValue = new ArrayList<>();

                if (sectionListJson != null) {
                    for (int indexSections = 0; indexSections < sectionListJson.length(); indexSections++) {
                        // Each section entry is kept as text, and empty entries are not filtered
                        // out here.
                        String sectionValue = sectionListJson.optString(indexSections);
                        sectionsValue.add(sectionValue);
                    }
                }

                UESurvey ueSurvey = new UESurvey(id, sectionsValue, url);
                surveys.add(ueSurvey);
            }
            ueSurveyUserZoom = new UESurveyUserZoom(surveys);
        }
        return ueSurveyUserZoom;

    }

    private static UEDidomiConfig getUeDidomiConfig(JSONObject config) {
        // Null when absent. All texts default to "", and the access-register day count defaults to
        // 0.
        JSONObject ueDidomiConfigJson = config.optJSONObject(DIDOMI);
        return ueDidomiConfigJson != null ?
                new UEDidomiConfig(ueDidomiConfigJson.optString(DIDOMI_TEXT_CANCEL),
                        ueDidomiConfigJson.optString(DIDOMI_TEXT_ACCEPT),
                        ueDidomiConfigJson.optString(DIDOMI_TEXT_ACCEPT_SCREEN_BLOCK),
                        ueDidomiConfigJson.optString(DIDOMI_TEXT_CANCEL_SUBS),
                        ueDidomiConfigJson.optString(DIDOMI_TEXT_ACCEPT_SUBS),
                        ueDidomiConfigJson.optString(DIDOMI_TEXT_VENDORS),
                        ueDidomiConfigJson.optInt(DIDOMI_DAYS_ACCESS_REGISTER, 0),
                        ueDidomiConfigJson.optString(DIDOMI_CSP))
                : null;
    }

    private static UEWelredorConfig getUeWelredorConfig(JSONObject config) {
        // Null when absent. Project id, API key and namespace default to "".
        JSONObject ueWelredorJson = config.optJSONObject(WELREDOR);
        return ueWelredorJson != null ? new UEWelredorConfig(ueWelredorJson.optString(PROJECT_ID),
                ueWelredorJson.optString(API_KEY),
                ueWelredorJson.optString(NAMESPACE)) : null;
    }

    private static UEFacebookConfig getUeFacebookConfig(JSONObject config) {
        // Always non-null; both values stay "" when the facebook block is absent.
        UEFacebookConfig ueFacebookConfig = new UEFacebookConfig("", "");
        JSONObject ueFacebooKJson = config.optJSONObject(FACEBOOK);
        if (ueFacebooKJson != null) {
            ueFacebookConfig.setAppId(ueFacebooKJson.optString(APP_ID));
            ueFacebookConfig.setClientToken(ueFacebooKJson.optString(CLIENT_TOKEN));
        }
        return ueFacebookConfig;
    }

    private static UEBazarConfig getUeBazarConfig(JSONObject config) {
     // Always non-null. Only the URL and, when afiliados is an array, the member list are set.
     UEBazarConfig ueBazarConfig = new UEBazarConfig();
     JSONObject bazarJsonArray = config.optJSONObject(BAZAR);
     if(bazarJsonArray != null){
         ueBazarConfig.setUrl(bazarJsonArray.optString(URL));

         JSONArray uiMembersArray = bazarJsonArray.optJSONArray(MEMBERS);

        if (uiMembersArray != null){
            ArrayList<Member> members = new ArrayList<Member>();

            for (int i = 0; i < uiMembersArray.length(); i++) {

                JSONObject json_data = uiMembersArray.optJSONObject(i);
                // Non-object members are skipped, and each member keeps its name and key as ""
                // when missing.
                if (json_data == null) continue;
                Member uiMember = new Member(json_data.optString("name"),
                        json_data.optString(KEY));
                members.add(uiMember);
            }
            ueBazarConfig.setMembers(members);
        }

     }
     return ueBazarConfig;
    }

    private static UECMPConfig getCMPConfig(JSONObject config) {
        // Always non-null; both values stay "" without a cmp block.
        UECMPConfig ueCMPConfig = new UECMPConfig("", "");
        JSONObject ueCMPJson = config.optJSONObject(CMP);
        if (ueCMPJson != null){
            ueCMPConfig.setBeforeCMP(ueCMPJson.optString(BEFORE_CMP));
            ueCMPConfig.setAfterCMP(ueCMPJson.optString(AFTER_CMP));
        }
        return ueCMPConfig;
    }

    private static UETaboolaConfig getUeTaboolaConfig(JSONObject config){
        // Null when there is no taboola block. A block that is present but disabled yields a
        // config holding only the false flag.
        UETaboolaConfig taboolaConfig = null;
        JSONObject ueTaboolaJson = config.optJSONObject(TABOOLA);
        if (ueTaboolaJson != null) {
            boolean useTaboola = ueTaboolaJson.optBoolean(USA_TABOOLA, false);
            taboolaConfig = new UETaboolaConfig(useTaboola);
            // The remaining fields are read only when Taboola is enabled. Missing strings become
            // "", and the item counts default to 0.
            if (useTaboola) {
                taboolaConfig.setPublisher(ueTaboolaJson.optString(PUBLISHER));
                taboolaConfig.setPublisherEn(ueTaboolaJson.optString(PUBLISHER_EN));
                taboolaConfig.setTargetType(ueTaboolaJson.optString(TARGET_TYPE));
                taboolaConfig.setPageType(ueTaboolaJson.optString(PAGE_TYPE));
                taboolaConfig.setMode(ueTaboolaJson.optString(MODE));
                taboolaConfig.setModeSubs(ueTaboolaJson.optString(MODE_SUSCRIPTOR));
                taboolaConfig.setPlacement(ueTaboolaJson.optString(PLACEMENT));
                taboolaConfig.setPlacementFeed(ueTaboolaJson.optString(PLACEMENT_FEED));
                taboolaConfig.setPlacementSubs(ueTaboolaJson.optString(PLACEMENT_SUSCRIPTOR));
                taboolaConfig.setNumItemsNative(ueTaboolaJson.optInt(N_ITEMS_NATIVE));
                taboolaConfig.setNumItemsNativeFeed(ueTaboolaJson.optInt(N_ITEMS_NATIVE_FEED));
                // The feed flag is opt-in and false when absent.
                taboolaConfig.setFeedActive(ueTaboolaJson.optBoolean(TABOOLA_FEED_ACTIVE, false));
            }
        }
        return taboolaConfig;
    }

    private static List<String> getArrayString(JSONArray jsonArray) {
        // Returns null for a missing array so that callers can tell it apart from an empty one.
        if (jsonArray == null) return null;
        List<String> strings = new ArrayList<>();
        String str;
        for (int j = 0; j < jsonArray.length(); j++) {
            str = jsonArray.optString(j);
            // Empty strings are dropped, so ["a", "", "b"] becomes ["a", "b"].
            if(!TextUtils.isEmpty(str)) {
                strings.add(str);
            }
        }
        // Can be an empty list when the array had only empty strings.
        return strings;
    }

}
