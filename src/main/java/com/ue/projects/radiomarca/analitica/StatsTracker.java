/*
 * Builds analytics events from app actions and logs them to Firebase Analytics, mirroring each one
 * as JSON through callToUrlAnalytic, which can show a debug snackbar and POST it to a monitoring
 * URL from the master config. The map-based trackEvent is the central path: it fills defaults,
 * moves user-level keys into user properties and cleans the event name. Consent, login/register
 * and purchase helpers add shared page fields through addCommonParams, and login and register
 * results are handed to Analitica.sendAnalyticAction. Default SharedPreferences carry the login
 * origin and the purchase origin between calls, and each is read and removed by the later tracking
 * call.
 */
package com.ue.projects.radiomarca.analitica;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ue.projects.framework.ueanalitica.firebase.UEFirebaseTracker;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyJSONObjectConnectionListener;
import com.ue.projects.framework.uecoreeditorial.application.UECoreApplication;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.utils.PersistentData;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.purchase.SkuItem;
import com.ue.projects.radiomarca.utils.DidomiUtils;
import com.ue.projects.radiomarca.utils.SnackbarItem;
import com.ue.projects.radiomarca.utils.SnackbarManager;
import com.ue.projects.radiomarca.utils.Utils;

import io.didomi.sdk.Didomi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsTracker {

    /**
     * Event names and labels sent as values; trackConsentEvent picks between the two consent
     * categories, and trackPurchase and trackLoginRegisterSuccess pick or compare the two popup
     * labels, using the register-period check.
     */
    public static final String EVENT_SHOW_CONSENT = "popup_consentimiento";
    public static final String EVENT_SHOW_CONSENT_2 = "popup_consentimiento 2";
    public static final String EVENT_LOGIN_SUCCESS = "login_success";
    public static final String EVENT_REGISTER_SUCCESS = "registro_success";
    public static final String INFO_DETAIL_NEWS = "detalle noticia";
    public static final String MENU = "menu";
    public static final String REGISTRO_CHANNEL = "registro";
    public static final String LOGIN_CHANNEL = "login";
    public static final String VALUE_LOGIN_NOTICE = "inicia sesion_notice";
    public static final String VALUE_LOGIN = "iniciar sesion";
    public static final String VALUE_REGISTER = "registrate";
    public static final String VALUE_POPUP_CONSENT = " pop-up consent";
    public static final String VALUE_POPUP_CONSENT_2 = "pop-up consent 2";
    public static final String VALUE_ACCEPT_AND_CONTINUE = "aceptar y continuar";
    public static final String VALUE_ACCEPT_AND_GO_TO_RMARCA = "acepta y accede a radio marca";
    public static final String VALUE_DECLINE_AND_SUBS = "rechazar y suscribirse";
    /**
     * Default SharedPreferences keys: PREF_LOGIN_ORIGEN is written by savedLoginFrom and consumed
     * by trackLoginRegisterSuccess, and PREF_PURCHASE_FROM is written by trackStartCheckout and
     * consumed by trackPurchase.
     */
    public static final String PREF_LOGIN_ORIGEN = "pref_login_origen";
    public static final String PREF_PURCHASE_FROM = "pref_purchaseFrom";
    /**
     * These, together with NUEVA_DESCARGA, are the three app_store_type values that
     * getAppStoreType can return.
     */
    private static final String ACTUALIZACION = "actualizacion";
    private static final String NORMAL = "normal";
    private static final String OBLIGATORY = "obligatorio";
    private static final String VALUE_NO_POPUP_CONSENT = "no pop-up consent";
    private static final String COMSCORE_CONSENT_0 = "comScoreConsent0";
    private static final String EXCEPTION_ERROR = "exceptionError";
    private static final String FALLA_FICHERO_V_2 = "fallaFicheroV2";
    private static final String EVENT_ACTION_CLICK = "click";
    private static final String EVENT_ACTION_IMPRESSION = "impression";
    private static final String PARAM_EVENT_CATEGORY = "event_category";
    private static final String PARAM_EVENT_ACTION = "event_action";
    private static final String PARAM_EVENT_LABEL = "event_label";
    /**
     * Prefix for be_page_url; addCommonParams appends the origin to it.
     */
    private static final String VALUE_BE_PAGE_URL_BASE = "marca:android:";
    private static final String VALUE_APP_RM = "app-radio-marca";
    private static final String PARAM_BE_PAGE_C_TYPE = "be_page_content_type";
    private static final String PARAM_BE_PAGE_URL = "be_page_url";
    private static final String PARAM_BE_PAGE_KW = "be_page_kw";
    private static final String BE_PAGE_REFERER = "be_page_url_referrer";
    private static final String VALUE_REFERER = "com.radiomarca";
    private static final String VALUE_DENY = "deny";
    private static final String VALUE_ACCEPT = "accept";
    private static final String CONSENT_POLICY = "consent_policy";
    public static final String BE_PAGE_SECTION = "be_page_section";
    public static final String APP_STORE_TYPE = "app_store_type";
    public static final String ORIGEN = "origen";
    public static final String ORIGEN_CONSENTLESS = "consentless";
    private static final String NUEVA_DESCARGA = "nueva_descarga";
    /**
     * Page parameter that decides in trackEvent whether the extra page cleanup runs; a missing
     * entry is treated as "false".
     */
    private static final String BE_CAR_TYPE = "be_car_type";
    private static final String USER_NIL_ID = "user_nil_id";
    private static final String VALUE_GOOGLE_STORE = "Google Store";
    public static final String OZONE_OFFER_NAME = "ozone_offer_name";
    /**
     * PersistentData flag read by getAppStoreType; while it is false on a first install, the app
     * counts as a new download.
     */
    public static final String KEY_ONBOARDING_SHOWN = "nnBoardingShown";

    /**
     * Returns null when the application context is missing or Play services are not available, and
     * each caller then skips its Firebase work. Each successful call also refreshes the
     * user_login_status user property from the stored login id, so the status follows login and
     * logout without a separate tracking call.
     */
    private static FirebaseAnalytics getFirebaseAnalytics() {

        Context context = RadioMarcaApplication.getInstance().getApplicationContext();
        FirebaseAnalytics firebaseAnalytics = null;
        if (context != null && Utils.isGmsAvailable(context)) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        if (firebaseAnalytics != null) {
            String userId = UERegistroManager.getInstance().getNilLogin(context);
            firebaseAnalytics.setUserProperty("user_login_status", !TextUtils.isEmpty(userId) ? "logged" : "not logged");
        }

        return firebaseAnalytics;
    }

    /**
     * Logs the event name unchanged and mirrors it, but only when getFirebaseAnalytics returns an
     * instance; without Play services neither the Firebase call nor the mirror happens.
     */
    public static void trackFirebaseSimpleEvent(String event, Bundle params, Context context) {

        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, params);
            callToUrlAnalytic(event, params, context);
        }
    }

    public static void trackFirebaseComscoreConsent0(Context context) {

        trackFirebaseSimpleEvent(COMSCORE_CONSENT_0, new Bundle(), context);
    }

    /**
     * Puts the value under "type" and sends it through the Firebase-available path with the event
     * name left unchanged.
     */
    public static void trackFabricNoticiasCustomEvent(String param, Context context) {

        Bundle bundle = new Bundle();
        bundle.putString("type", param);
        trackFirebaseSimpleEvent("swipe_noticias", bundle, context);
    }

    public static void trackFabricOpenMenuCustomEvent(String param, Context context) {

        Bundle bundle = new Bundle();
        bundle.putString("type", param);
        trackFirebaseSimpleEvent("mainMenuButton", bundle, context);
    }

    /**
     * The caller's key carries both messages joined by " - ", so key x with messages a and b gives
     * x = "a - b". The event is sent through the no-clean path.
     */
    public static void trackExceptionError(Context context, String key, String msg1, String msg2) {
        Bundle bundle = new Bundle();
        bundle.putString(key, msg1 + " - " + msg2);
        trackFirebaseSimpleEventNoClean(EXCEPTION_ERROR, bundle, context);
    }

    public static void trackFabricFaltaAdUnit(String param, Context context) {

        Bundle bundle = new Bundle();
        bundle.putString("type", param);
        trackFirebaseSimpleEvent("faltaAdUnit", bundle, context);
    }

    /**
     * Sends two events for each error. The code what == 30 switches both event names to their
     * ExoPlayer variants. The second event is keyed by SDK level, so on API 33 its bundle holds
     * API = "API 33" and API33 = the device model.
     */
    public static void trackVideoError(String error, int what, int extra, Context context) {

        String event = "errorVideo";
        String secondEvent = "errorVideoDevice";
        if (what == 30) {
            event = "errorVideoExoPlayer";
            secondEvent = "errorVideoDeviceExoPlayer";
        }

        Bundle bundle = new Bundle();
        bundle.putString("id", error);
        bundle.putString("API", "API " + Build.VERSION.SDK_INT);
        bundle.putString("error", "error (" + what + ", " + extra + ");");
        trackFirebaseSimpleEvent(event, bundle, context);

        // A fresh bundle keeps the id and error fields out of the device event.
        bundle = new Bundle();
        bundle.putString("API", "API " + Build.VERSION.SDK_INT);
        bundle.putString("API" + Build.VERSION.SDK_INT, Build.MODEL);
        trackFirebaseSimpleEvent(secondEvent, bundle, context);

    }

    /**
     * Defaults clean to true, which takes the path that first checks that Firebase is available.
     */
    public static void trackEvent(String event, String key, Object value, Context context) {
        trackEvent(event, key, value, true, context);
    }

    /**
     * Only String, Integer and Boolean values are stored, and a Boolean stays a real boolean. Any
     * other type, or null, sends the event with no parameter. With clean false, the event goes
     * through trackFirebaseSimpleEventNoClean.
     */
    public static void trackEvent(String event, String key, Object value, boolean clean, Context context) {

        Bundle bundle = getDefaultBundle();
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (boolean) value);
        }
        if(clean){
            trackFirebaseSimpleEvent(event, bundle, context);
        }else{
            trackFirebaseSimpleEventNoClean(event, bundle, context);
        }
    }

    /**
     * Unlike trackEvent, a Boolean is written as the string "1" or "0", and a Double is also
     * accepted; any other type leaves the bundle empty.
     */
    public static void trackFabricEvent(Context context, String eventType, String key, Object object) {

        Bundle bundle = new Bundle();
        if (object instanceof String) {
            bundle.putString(key, (String) object);
        } else if (object instanceof Integer) {
            bundle.putInt(key, (int) object);
        } else if (object instanceof Boolean) {
            bundle.putString(key, (boolean) object ? "1" : "0");
        } else if (object instanceof Double) {
            bundle.putDouble(key, (Double) object);
        }

        trackFirebaseSimpleEvent(eventType, bundle, context);
    }

    /**
     * Returns a new empty Bundle on each call, so callers can add to it freely.
     */
    private static Bundle getDefaultBundle() {

        Bundle defaultBundle = new Bundle();

        return defaultBundle;
    }

    /**
     * Sends the map as a page_view event; trackEvent changes the caller's map in place.
     */
    public static void trackEventPage(Map<String, Object> params, Context context){
        trackEvent("page_view", params, context);
    }

    /**
     * Mutates the caller's map: it may add BE_CAR_TYPE, be_page_kw, be_page_content_type and
     * OBLIGATORY, and it removes the user keys. The BE_CAR_TYPE value must be a String because it
     * is cast. Firebase gets the cleaned event name with the page parameters, while the mirror
     * gets a wrapper bundle that holds both parameters and userParams.
     */
    public static void trackEvent(String event, Map<String, Object> params, Context context) {

        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
        if (firebaseAnalytics == null) {
            return;
        }

        // A missing BE_CAR_TYPE defaults to the string "false", which skips the block below.
        if (!params.containsKey(BE_CAR_TYPE)) {
            params.put(BE_CAR_TYPE, "false");
        }

        // Any other value, for example "true", removes refresh, be_navigation_type and
        // client_subscription_package_hit. It also forces be_page_kw to VALUE_APP_RM and copies
        // be_video_category into the content type when that key is present.
        if (!TextUtils.equals((String) params.get(BE_CAR_TYPE), "false")) {
            params.remove("refresh");
            params.remove("be_navigation_type");
            params.remove("client_subscription_package_hit");
            params.put(PARAM_BE_PAGE_KW, VALUE_APP_RM);
            if(params.containsKey("be_video_category")){
                params.put(PARAM_BE_PAGE_C_TYPE, params.get("be_video_category"));
            }
        }

        // User-level keys are sent as user properties instead of event parameters
        Map<String, Object> newParams = new HashMap<>();
        // Each listed key is removed from the event parameters even when its value is not a
        // String. Only String values become user properties and are copied to newParams, and
        // USER_NIL_ID also becomes the Firebase user id.
        String[] keysUser = new String[]{USER_NIL_ID, "udid", "appid", "user_email_sha256", "client_subscription_package"};

        for (String keyUser : keysUser) {
            if (params.containsKey(keyUser)) {
                Object object = params.get(keyUser);
                if(object instanceof String){
                    String value = (String) object;
                    firebaseAnalytics.setUserProperty(keyUser, value);
                    newParams.put(keyUser, value);
                    if (keyUser.equals(USER_NIL_ID)) {
                        firebaseAnalytics.setUserId(value);
                    }
                }
                params.remove(keyUser);
            }
        }

        params.put(OBLIGATORY, false);

        // Here user_login_status reaches only the mirror, through userParams; the Firebase side
        // already got it as a user property in getFirebaseAnalytics.
        String userId = UERegistroManager.getInstance().getNilLogin(context);
        newParams.put("user_login_status", !TextUtils.isEmpty(userId) ? "logged" : "not logged");
        Bundle bundle = getBundle(params);
        Bundle bundleUserParams = getBundle(newParams);

        // Firebase and the mirror both use the cleaned name, so the two event names match.
        firebaseAnalytics.logEvent(cleanTextForAnalytics(event), bundle);

        // This wrapper is built only for the mirror; convertBundleToJson turns it into an object
        // with parameters and userParams members.
        Bundle b = new Bundle();
        b.putBundle("parameters", bundle);
        b.putBundle("userParams", bundleUserParams);

        callToUrlAnalytic(cleanTextForAnalytics(event), b, context);
    }

    /**
     * Copies only String, Integer, Double and Parcelable[] values; entries of any other type,
     * Boolean included, or null are left out. Parcelable[] support lets ITEMS carry item bundles.
     */
    private static Bundle getBundle(Map<String, Object> params) {

        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            Object objectAux = params.get(key);
            if (objectAux instanceof String) {
                bundle.putString(key, (String) objectAux);
            } else if (objectAux instanceof Integer) {
                bundle.putInt(key, (int) objectAux);
            } else if(objectAux instanceof Double){
                bundle.putDouble(key, (Double) objectAux);
            } else if(objectAux instanceof Parcelable[]){
                bundle.putParcelableArray(key, (Parcelable[]) objectAux);
            }
        }
        return bundle;
    }

    /**
     * Runs Utils.cleanText first, then turns each colon, hyphen and space into an underscore and
     * collapses double underscores in a single pass. A cleaned name like "Page-View: Home" becomes
     * "Page_View__Home", then "Page_View_Home", and, since it now has an underscore,
     * "page_view_home". A name with no underscore, such as primeraEjecucion, keeps its case. Three
     * separators in a row, as in "a - b", end as "a__b" because the pass is not repeated.
     */
    private static String cleanTextForAnalytics(String text) {

        String cleanEvent = Utils.cleanText(text, false)
                .replaceAll("[:\\- ]", "_")
                .replaceAll("__", "_");
        if (cleanEvent.contains("_")) {
            cleanEvent = cleanEvent.toLowerCase();
        }

        return cleanEvent;
    }

    /**
     * The JSON is built before the context check. With a context, the event is logged, shown as a
     * snackbar when both DEBUG_MODE_ENABLED and use_analitica_debug are true in the default
     * preferences, and POSTed when the master is initialized with a config and its
     * analytics_monitoring_url extra is not empty. A null context means no mirror at all.
     */
    private static void callToUrlAnalytic(String event, Bundle params, Context context) {

        JSONObject json = convertBundleToJson(params);
        if (context != null) {

            Log.d("StatsTracker", "callToUrlAnalytic: " + event + " json: " + json);

            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("DEBUG_MODE_ENABLED", false)
                    && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("use_analitica_debug", false)){
                SnackbarItem item = new SnackbarItem(event, json.toString());
                SnackbarManager.getInstance().showSnackbar(context, item);
            }

            if (UEMaster.isInitialized() && null != UEMaster.getMaster(context).getmConfig()) {

                String monitoringUrl = UEMaster.getMaster(context).getConfigExtraParam("analytics_monitoring_url");
                if (!TextUtils.isEmpty(monitoringUrl)) {
                    // The event name is appended as a path segment, so a base X produces
                    // X/page_view; both callbacks ignore the result, so a failed request has no
                    // effect here.
                    String url = monitoringUrl + "/" + event;
                    VolleyConnection.Companion.getInstance(context).createPostRequestWithParameters(url, true, json, new VolleyJSONObjectConnectionListener() {

                        @Override
                        public void onError(VolleyError error) {

                            // Do nothing
                        }

                        @Override
                        public void onSuccess(JSONObject response) {

                            // Do nothing
                        }
                    });
                }
            }
        }
    }

    /**
     * Saves purchaseFrom first, so the later trackPurchase can read it even if building the event
     * then throws. VALUE is taken from the item price, and ITEMS holds one bundle built from the
     * same item map. Any exception is printed and swallowed.
     */
    public static void trackStartCheckout(Context context, SkuItem skuItem, String purchaseFrom) {

        try {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if(sharedPreferences != null){
                sharedPreferences.edit().putString(PREF_PURCHASE_FROM, purchaseFrom).apply();
            }

            HashMap<String, Object> skuParams = getPurchaseItem(skuItem);
            Map<String, Object> params = new HashMap<>();
            params.put(FirebaseAnalytics.Param.CURRENCY, skuParams.get(FirebaseAnalytics.Param.CURRENCY));
            params.put(FirebaseAnalytics.Param.VALUE, skuParams.get(FirebaseAnalytics.Param.PRICE));
            params.put(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{getBundle(skuParams)});

            trackEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params, context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item fields use Firebase's standard parameter names, with quantity fixed at 1 and fixed
     * category, brand and variant strings. If cleaning the description throws, the SkuItem's
     * toString is used as the name instead.
     */
    private static HashMap<String, Object> getPurchaseItem(SkuItem skuItem) {

        HashMap<String, Object> itemMap = new HashMap<>();
        itemMap.put(FirebaseAnalytics.Param.ITEM_ID, skuItem.getCode());
        String skuDescription;
        try {
            skuDescription = Utils.cleanText(skuItem.getDescription(), false);
        } catch (Exception e) {
            skuDescription = skuItem.toString();
        }
        itemMap.put(FirebaseAnalytics.Param.ITEM_NAME, skuDescription);
        itemMap.put(FirebaseAnalytics.Param.ITEM_CATEGORY, "premium");
        itemMap.put(FirebaseAnalytics.Param.ITEM_BRAND, "marca");
        itemMap.put(FirebaseAnalytics.Param.ITEM_VARIANT, "google");
        itemMap.put(FirebaseAnalytics.Param.QUANTITY, 1);
        itemMap.put(FirebaseAnalytics.Param.PRICE, skuItem.getPrice());
        itemMap.put(FirebaseAnalytics.Param.VALUE, skuItem.getValue());
        itemMap.put(FirebaseAnalytics.Param.CURRENCY, skuItem.getCurrencyCode());

        return itemMap;
    }

    /**
     * The event is built inside the Didomi onReady callback, so it is sent only once that SDK is
     * ready. The try covers just getting the instance and registering the callback, so exceptions
     * thrown later inside the callback are not caught here. The params start as a copy of the item
     * map, so the top-level item fields sit beside ITEMS.
     */
    public static void trackPurchase(Context context, SkuItem skuItem, String transactionId) {

        try {

            Didomi didomiInstance = Didomi.getInstance();
            didomiInstance.onReady(() -> {
                HashMap<String, Object> skuParams = getPurchaseItem(skuItem);
                Map<String, Object> params = new HashMap<>(skuParams);
                params.put(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
                params.put(FirebaseAnalytics.Param.AFFILIATION, VALUE_GOOGLE_STORE);
                params.put(OZONE_OFFER_NAME, getOzoneOfferValue(skuItem));
                params.put(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{getBundle(skuParams)});
                // Reads and removes the origin saved by trackStartCheckout; when none was saved,
                // it stays empty.
                String purchaseFrom = "";
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                if(sharedPreferences != null){
                    purchaseFrom = sharedPreferences.getString(PREF_PURCHASE_FROM, "");
                    sharedPreferences.edit().remove(PREF_PURCHASE_FROM).apply();
                }
                addCommonParams(context, purchaseFrom, params);
                // The label becomes VALUE_POPUP_CONSENT_2 only when a register timestamp exists
                // and its free period is over. ORIGEN uses this label only when purchaseFrom
                // contains consentless; otherwise, including the empty case, ORIGEN is
                // VALUE_NO_POPUP_CONSENT. CONSENT_POLICY is always deny in this method.
                String valuePopupConsent = VALUE_POPUP_CONSENT;
                long timeRegisterLocal = UERegistroManager.getInstance().getTimeStampRegisterLocal(context);
                if(timeRegisterLocal != 0 && !DidomiUtils.Companion.isInRegisterFreePeriod(context, timeRegisterLocal)){
                    valuePopupConsent = VALUE_POPUP_CONSENT_2;
                }
                params.put(ORIGEN, !purchaseFrom.contains(ORIGEN_CONSENTLESS) ? VALUE_NO_POPUP_CONSENT : valuePopupConsent);
                params.put(CONSENT_POLICY, VALUE_DENY);
                trackEvent(FirebaseAnalytics.Event.PURCHASE, params, context);
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the OZONE_OFFER_NAME text from the lower-cased simple title: commas become dots,
     * ".00" is dropped, and the euro sign, with any spaces before it, becomes "euros". A title of
     * "4,00 €" ends as "4euros. " after the fixed prefix.
     */
    private static String getOzoneOfferValue(SkuItem skuItem) {

        String value = "marca " + skuItem.getSimpleTitle().toLowerCase() + ". ";
        value = value.replaceAll(",", ".").replaceAll("\\.00", "").replaceAll("\\s+€|€", "euros");

        return value;
    }

    /**
     * Stores the origin for the next login or register success event, which reads and then removes
     * it.
     */
    public static void savedLoginFrom(Context context, String origen) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_LOGIN_ORIGEN, origen).apply();
    }

    public static void trackEventLoginSuccess(Context context){
        trackLoginRegisterSuccess(context, EVENT_LOGIN_SUCCESS, LOGIN_CHANNEL, null);
    }

    public static void trackEventRegisterSuccess(Context context, String udid){
        trackLoginRegisterSuccess(context, EVENT_REGISTER_SUCCESS, REGISTRO_CHANNEL, udid);
    }

    /**
     * The common page fields are built from LOGIN_CHANNEL for both events, and trackEventAction
     * then overwrites BE_PAGE_SECTION with the real channel when it has a context. The saved
     * origin is read and removed, so it applies to one event only. CONSENT_POLICY deny is added
     * only when the origin is one of the two popup labels and the user is still inside the
     * register free period.
     */
    private static void trackLoginRegisterSuccess(Context context, String event, String channel, String udid){
        HashMap<String, Object> extraParams = new HashMap<>();
        addCommonParams(context, LOGIN_CHANNEL, extraParams);
        extraParams.put(BE_PAGE_REFERER, VALUE_REFERER);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String origen = sharedPreferences.getString(PREF_LOGIN_ORIGEN, "");
        sharedPreferences.edit().remove(PREF_LOGIN_ORIGEN).apply();
        long timeRegisterLocal = UERegistroManager.getInstance().getTimeStampRegisterLocal(context);
        if((origen.equals(VALUE_POPUP_CONSENT) || origen.equals(VALUE_POPUP_CONSENT_2))
                && timeRegisterLocal != 0 && DidomiUtils.Companion.isInRegisterFreePeriod(context, timeRegisterLocal)){
            extraParams.put(CONSENT_POLICY, VALUE_DENY);
        }
        extraParams.put(OBLIGATORY, false);
        trackEventAction(event, channel, origen, udid, extraParams);
    }

    /**
     * A null map is replaced with a new one. The section, origin and udid are added only when the
     * application context exists, and an empty origin or udid leaves any earlier value in place.
     * The map is then passed to Analitica.sendAnalyticAction with a null third argument.
     */
    public static void trackEventAction(String event, String channel, String origen, String udid, HashMap<String, Object> extraParams) {

        if (extraParams == null) {
            extraParams = new HashMap<>();
        }

        Context context = UECoreApplication.getInstance().getApplicationContext();
        if (context != null) {
            extraParams.put(BE_PAGE_SECTION, channel);
            if (!TextUtils.isEmpty(origen)) {
                extraParams.put(ORIGEN, origen);
            }
            if(!TextUtils.isEmpty(udid)){
                extraParams.put(USER_NIL_ID, udid);
            }
        }

        Analitica.sendAnalyticAction(UECoreApplication.getInstance().getApplicationContext(), event, null, extraParams);
    }

    /**
     * Flattens one level of nesting: a Bundle value becomes a JSON object of its entries, which is
     * how the trackEvent wrapper becomes parameters and userParams. Values inside a nested bundle
     * are put as they are. A value that JSONObject rejects, such as a non-finite double, is
     * skipped while the rest still convert.
     */
    private static JSONObject convertBundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                Object object = bundle.get(key);
                if (object instanceof Bundle) {
                    JSONObject paramJsonObject = new JSONObject();
                    for (String key2 : ((Bundle) object).keySet()) {
                        paramJsonObject.put(key2, ((Bundle) object).get(key2));
                    }
                    jsonObject.put(key, paramJsonObject);
                } else {
                    jsonObject.put(key, bundle.get(key));
                }
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }

    /**
     * Impression event with no extra parameters.
     */
    public static void trackConsentShowEvent(Context context, String origin){
        trackConsentEvent(context, EVENT_ACTION_IMPRESSION, origin, null);
    }

    /**
     * The label is lower-cased and omitted when empty. CONSENT_POLICY accept is set only on
     * accept, so a decline sends no policy.
     */
    public static void trackConsentClickEvent(Context context, String eventLabel, String origin, boolean consentAccept){

        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(eventLabel)) {
            params.put(PARAM_EVENT_LABEL, eventLabel.toLowerCase());
        }
        if(consentAccept){
            params.put(CONSENT_POLICY, VALUE_ACCEPT);
        }
        trackConsentEvent(context, EVENT_ACTION_CLICK, origin, params);
    }

    /**
     * The category is EVENT_SHOW_CONSENT_2 once a register timestamp exists and its free period
     * has ended, and EVENT_SHOW_CONSENT otherwise. The caller's extraParams map is filled in
     * place. Tracker common params go in first, so event_category, event_action and the
     * addCommonParams fields override any matching keys. The category also serves as the event
     * name, and exceptions are printed and swallowed.
     */
    public static void trackConsentEvent(Context context, String eventAction, String origin, Map<String, Object> extraParams){

        try {

            String eventCategory = EVENT_SHOW_CONSENT;
            long registerLocalTimestamp = UERegistroManager.getInstance().getTimeStampRegisterLocal(context);
            if(registerLocalTimestamp != 0 && !DidomiUtils.Companion.isInRegisterFreePeriod(context, registerLocalTimestamp)){
                eventCategory = EVENT_SHOW_CONSENT_2;
            }
            UEFirebaseTracker uefirebaseTracker = UETrackingManager.getInstance().getFirebaseTracker();

            Map<String, Object> params;
            if (extraParams != null){
                params = extraParams;
            } else {
                params = new HashMap<>();
            }
            if (uefirebaseTracker != null) {
                params.putAll(uefirebaseTracker.createCommonTrackParams(Utils.getAppVersionName(context)));
            }
            params.put(PARAM_EVENT_CATEGORY, eventCategory);
            params.put(PARAM_EVENT_ACTION, eventAction);
            addCommonParams(context, origin, params);

            StatsTracker.trackEvent(eventCategory, params, context);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overwrites five page fields from one origin: be_page_url is the URL base plus the origin,
     * and section and content type are the origin itself. A null origin gives a URL ending in the
     * text null, while the other two hold null and are then dropped by getBundle.
     */
    private static void addCommonParams(Context context, String origin, Map<String, Object> params) {

        params.put(PARAM_BE_PAGE_KW, VALUE_APP_RM);
        params.put(APP_STORE_TYPE, getAppStoreType(context));
        params.put(PARAM_BE_PAGE_URL, VALUE_BE_PAGE_URL_BASE + origin);
        params.put(BE_PAGE_SECTION, origin);
        params.put(PARAM_BE_PAGE_C_TYPE, origin);
    }

    /**
     * The cases are checked in order. A first installed version with onboarding not yet shown
     * counts as a new download, then an update reported by the application, and otherwise normal.
     * A first install after onboarding falls through to the update check.
     */
    private static String getAppStoreType(Context context) {

        if (Utils.isFirstVersionInstall(context) && !PersistentData.Companion.getBool(context, KEY_ONBOARDING_SHOWN, false)) {
            return NUEVA_DESCARGA;
        } else if (UECoreApplication.getInstance().isAppJustUpdated()) {
            return ACTUALIZACION;
        } else {
            return NORMAL;
        }
    }

    /**
     * Fetches the Firebase instance directly, so this path runs without the Play services check or
     * the user_login_status refresh of getFirebaseAnalytics, and the mirror runs whenever a
     * context is given.
     */
    public static void trackFirebaseSimpleEventNoClean(String event, Bundle params, Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
        callToUrlAnalytic(event, params, context);
    }

    public static void trackComment(String success, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("noticia", success);
        trackFirebaseSimpleEventNoClean("enviarComentario", bundle, context);
    }

    public static void trackVotacion(String vote, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("voto", vote);
        trackFirebaseSimpleEventNoClean("valorarComentario", bundle, context);
    }

    /**
     * Folds the status into the key: file a.json with status 404 and service s sends the entry
     * "a.json - 404" = s.
     */
    public static void trackFallaFichero(String fichero, String servicio, int servicioStatus, Context context) {
        trackFallaFichero(fichero + " - " + servicioStatus, servicio, context);
    }

    public static void trackFallaFichero(String fichero, String servicio, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(fichero, servicio);
        trackFirebaseSimpleEventNoClean(FALLA_FICHERO_V_2, bundle, context);
    }

    /**
     * The services check runs at call time, but the event is sent 5000 ms later on the calling
     * thread's Looper, so this must be called from a thread that has one. The non-google store
     * value is sent only when HMS is available and GMS is not.
     */
    public static void sendPrimeraEjecucion(Context context){

        boolean huaweiMobileServices = Utils.isHmsAvailable(context) && !Utils.isGmsAvailable(context);

        new Handler().postDelayed(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("app_store", huaweiMobileServices ? "huawei":"google");
            trackEvent("primeraEjecucion", params, context);
        }, 5000);
    }

    /**
     * Returns the same stored login id that decides user_login_status, where an empty id means not
     * logged in.
     */
    public static String getUserId(Context context) {
        return UERegistroManager.getInstance().getNilLogin(context);
    }
}
