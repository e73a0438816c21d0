/*
 * Keeps one shared object that tracks a user's registration session in the private
 * SharedPreferences file "UERegistroPreferences" and sends requests to the portal's registration
 * backend. The host app injects static callbacks (connection, data, image loading, subscriptions,
 * status and events) through setters. Each network method builds a URL from UtilUERegistro plus a
 * string resource and hands it to the injected ConnectionDataInterface, with a response listener
 * that writes results back into preferences and notifies the caller. The token stored under
 * "pref_registro_token" gates the logged-in checks, the nil read and the key-created flag, and
 * logoutUsuario removes it and signs out of Google and Microsoft. setConnectionDataInterface must
 * run before any request method, and setCodPortal must run before the subscription requests,
 * because they use these values without checking them.
 */
package com.ue.projects.framework.ueregistro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosSuscripcionesObtener;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionDataInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ImageLoaderInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.SubscriptionInterface;
import com.ue.projects.framework.ueregistro.listener.MicrosoftCreateClientInterface;
import com.ue.projects.framework.ueregistro.listener.OnChangeRegistroStatus;
import com.ue.projects.framework.ueregistro.listener.OnImageLoaded;
import com.ue.projects.framework.ueregistro.listener.OnLogoutInterface;
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener;
import com.ue.projects.framework.ueregistro.listener.RegistroDataInterface;
import com.ue.projects.framework.ueregistro.listener.UESimpleDataInterface;
import com.ue.projects.framework.ueregistro.model.PreferenciaComercial;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.model.UESuscripcion;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers go through getInstance because the constructor is private; the listeners are static
 * fields, so they are shared no matter which reference set them.
 */
public class UERegistroManager {

    private static final String TAG = "UERegistroManager";
    /**
     * The same separator joins subscription pids when they are saved and splits them again in
     * getSuscriptionPids, so a pid that itself contains a comma comes back as two entries.
     */
    public static final String DELIMITER_JOIN = ",";
    private static UERegistroManager INSTANCE;

    /**
     * These static callbacks stay null until their setters run; some methods check them for null,
     * while the request methods and onActivityResult call them directly.
     */
    private static OnChangeRegistroStatus onChangeRegistroStatus;
    private static RegistroDataInterface registroDataListener;
    private static ConnectionDataInterface connectionDataInterface;
    private static ImageLoaderInterface imageLoaderInterface;
    private static OnRegistroEventListener registroEventInterface;
    private static SubscriptionInterface subscriptionInterface;
    /**
     * Several request methods overwrite codPortal before they build a URL. codCSP is changed only
     * by refreshLogin, and only when a non-null code is passed.
     */
    private String codPortal, codCSP;
    private boolean showGeneroFecha;
    /**
     * Setting the commercial preferences also rebuilds preferenciasPublicidadUsuario from their
     * codes.
     */
    private ArrayList<PreferenciaComercial> preferenciasComercialesRegistro;
    private ArrayList<String> idsSubscripcionesConsetlessWeb;
    private ArrayList<String> idsSubscripcionesPremiumWeb;
    /**
     * These codes are sent as comunicacionesComerciales by refreshLogin; they are either derived
     * from preferenciasComercialesRegistro or set directly.
     */
    private ArrayList<String> preferenciasPublicidadUsuario;

    /**
     * Cached result of the pending additional-data check. comprobarDatosAdicionalesPendientes goes
     * to the network only while this is null or empty, and logoutUsuario and
     * cleanStaticAdditionalData reset it.
     */
    private String mAdditionalDataLast;

    private UERegistroManager() {
    }

    /**
     * Creates the single instance lazily on the first call and returns the same one afterwards.
     */
    public static UERegistroManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UERegistroManager();
        }
        return INSTANCE;
    }


    /**
     * Clears the local session and signs out of the social providers. The nil is read before the
     * keys are removed, because getNilLogin returns null once the token is gone. The status
     * listener is told only when a token existed. The "email" key stays, but with "pass" removed,
     * refreshLogin stops early.
     */
    public void logoutUsuario(Context context) {
        // Dropped first so that the next comprobarDatosAdicionalesPendientes call asks the server
        // again for whoever logs in next.
        mAdditionalDataLast = null;
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_token")) {
            String nil = getNilLogin(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("pref_registro_token");
            editor.remove("pref_registro_nil");
            editor.remove("pref_registro_suscr");
            editor.remove("pref_timestamp_register");
            editor.remove("pass");
            editor.apply();
            if (onChangeRegistroStatus != null) {
                onChangeRegistroStatus.onLogoutUsuario("OK", nil);
            }
        }

        // getGoogleSignClient may build a client here if social login is enabled and none exists
        // yet; when social login is disabled and no client was ever built, it returns null and the
        // sign-out is skipped.
        if (getGoogleSignClient(context) != null)
            getGoogleSignClient(context).signOut();
        // Only a client already created by loadMicrosoftSignClient is signed out. Its failures are
        // logged, not rethrown, so the method still returns normally after the local keys are
        // gone.
        if (mMicrosoftSignInClient != null) {
            try {
                mMicrosoftSignInClient.signOut();
            } catch (IllegalStateException | MsalException | InterruptedException e) {
                try {
                    Log.d(TAG, "logoutUsuario: " + e);
                } catch (IllegalStateException ie) {
                    Log.d(TAG, "logoutUsuario: " + ie);
                }
            }
        }
    }


    /**
     * Forces the next comprobarDatosAdicionalesPendientes call to ask the server again instead of
     * returning the cached value.
     */
    public void cleanStaticAdditionalData() {
        mAdditionalDataLast = null;
    }

    public void setImageLoaderInterface(ImageLoaderInterface imageLoaderInterface) {
        UERegistroManager.imageLoaderInterface = imageLoaderInterface;
    }

    public RegistroDataInterface getDataInterface() {
        return registroDataListener;
    }

    public void setDataInterface(RegistroDataInterface registroDataListener) {
        UERegistroManager.registroDataListener = registroDataListener;
    }

    public ConnectionDataInterface getConnectionDataInterface() {
        return connectionDataInterface;
    }

    public void setConnectionDataInterface(ConnectionDataInterface connectionDataInterface) {
        UERegistroManager.connectionDataInterface = connectionDataInterface;
    }

    public SubscriptionInterface getSubscriptionInterface() {
        return subscriptionInterface;
    }

    public void setSubscriptionInterface(SubscriptionInterface subscriptionInterface) {
        UERegistroManager.subscriptionInterface = subscriptionInterface;
    }

    public OnRegistroEventListener getRegistroEventInterface() {
        return registroEventInterface;
    }

    public void setRegistroEventInterface(OnRegistroEventListener registroEventInterface) {
        UERegistroManager.registroEventInterface = registroEventInterface;
    }


    /**
     * Registers the listener and reports the current state at once, so it receives onLoginUsuario
     * or onLogoutUsuario("OK", null) before any real change happens. A null listener fails on this
     * first call.
     */
    public void setOnChangeRegistroStatus(Context context, OnChangeRegistroStatus onChangeRegistroStatus) {
        UERegistroManager.onChangeRegistroStatus = onChangeRegistroStatus;
        if (isUsuarioLogado(context)) {
            UERegistroManager.onChangeRegistroStatus.onLoginUsuario("OK");
        } else {
            UERegistroManager.onChangeRegistroStatus.onLogoutUsuario("OK", null);
        }
    }

    /**
     * Logged in means a non-empty token is stored; a token saved as an empty string counts as
     * logged out.
     */
    public boolean isUsuarioLogado(Context context) {
        return !TextUtils.isEmpty(getTokenLogin(context));
    }

    /**
     * True only when the user is logged in and loadSubscriptions stored an active premium duration
     * under "pref_registro_suscr".
     */
    public boolean isPremiumWeb(Context context) {
        return isUsuarioLogado(context) && !TextUtils.isEmpty(getSuscriptionId(context));
    }

    /**
     * Same rule, applied to the consent-less offer id that loadSubscriptions stores under
     * "pref_registro_suscr_consent".
     */
    public boolean isConsentLessWeb(Context context) {
        return isUsuarioLogado(context) && !TextUtils.isEmpty(getConsentSuscriptionId(context));
    }

    public String getTokenLogin(Context context) {
        String token = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_token")) {
            token = sharedPreferences.getString("pref_registro_token", null);
        }
        return token;
    }

    /**
     * Defaults to true when no token is stored or the flag was never written, so only an explicit
     * false stored alongside a token reports the key as not created.
     */
    public boolean isClaveCreada(Context context) {
        boolean claveCreada = true;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_token")) {
            claveCreada = sharedPreferences.getBoolean("pref_clave_creada", true);
        }
        return claveCreada;
    }

    public String getSuscriptionId(Context context) {
        String idSuscr = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_suscr")) {
            idSuscr = sharedPreferences.getString("pref_registro_suscr", null);
        }
        return idSuscr;
    }

    public String getConsentSuscriptionId(Context context) {
        String idSuscr = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_suscr_consent")) {
            idSuscr = sharedPreferences.getString("pref_registro_suscr_consent", null);
        }
        return idSuscr;
    }

    /**
     * Returns the pids saved by loadSubscriptionsPortales, split on DELIMITER_JOIN; for example
     * "a,b" gives [a, b]. The list comes from Arrays.asList, so it is fixed-size. The result is
     * null when nothing was saved.
     */
    public List<String> getSuscriptionPids(Context context) {
        String ids = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_suscr_pids")) {
            ids = sharedPreferences.getString("pref_registro_suscr_pids", null);
        }
        if (ids != null) {
            String[] items = ids.split(DELIMITER_JOIN).clone();
            return Arrays.asList(items);
        }
        return null;
    }

    public String getSuscriptionMethodPay(Context context) {
        String methodPay = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_suscr_method")) {
            methodPay = sharedPreferences.getString("pref_registro_suscr_method", null);
        }
        return methodPay;
    }

    /**
     * Reads a personal field stored under the given key. It returns "" when the key is absent or
     * no context is given.
     */
    public String getDatoPersonalUsuario(Context context, String clave) {
        String valor = "";
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains(clave)) {
            valor = sharedPreferences.getString(clave, "");
        }
        return valor;
    }

    /**
     * Turns the stored yyyy-MM-dd birth date into whole years by dividing the elapsed days by 365
     * and ignoring leap days; for example, 7305 days gives 7305 / 365 = 20. A parse failure keeps
     * the default "16". With no birth date, the method returns the same empty value read from
     * "fecNacimiento" instead of the default.
     */
    public String getEdadLogin(Context context) {
        String edadUsuario = "16";
        String fhNacimiento = getFhNacimientoLogin(context);
        if (!TextUtils.isEmpty(fhNacimiento)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date = format.parse(fhNacimiento);
                if (date != null) {
                    Calendar currentCal = Calendar.getInstance();
                    long timeUsuario = date.getTime();
                    long currentTime = currentCal.getTimeInMillis();
                    long difference = currentTime - timeUsuario;
                    long days = TimeUnit.MILLISECONDS.toDays(difference);
                    edadUsuario = String.valueOf((int) (days / 365));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            fhNacimiento = getDatoPersonalUsuario(context, "fecNacimiento");
            return fhNacimiento;
        }
        return edadUsuario;
    }

    public String getFhNacimientoLogin(Context context) {
        String fhNacimiento = getDatoPersonalUsuario(context, "fecNacimiento");
        return fhNacimiento;
    }

    public String getSexoLogin(Context context) {
        String sexo = getDatoPersonalUsuario(context, "sexo");
        return sexo;
    }

    /**
     * The nil is returned only while a token exists, so it reads as null as soon as logoutUsuario
     * removes the token.
     */
    public String getNilLogin(Context context) {
        String nil = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_registro_token")) {
            nil = sharedPreferences.getString("pref_registro_nil", null);
        }
        return nil;
    }


    /**
     * Refreshes the stored subscription state when a host activity is created.
     */
    public void onCreate(Activity activity) {
        UERegistroManager instance = UERegistroManager.getInstance();
        if (instance != null) {
            instance.loadSubscriptions(activity);
        }
    }

    /**
     * Handles the result of the registration screen. It acts only on RESULT_OK together with
     * request code 1000, or with any result that carries a "datosAdicionales" extra. Login state
     * is then re-read from preferences and reported to onChangeRegistroStatus, which must already
     * be set.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        boolean hasDatosAdicionales = (data != null && data.getExtras() != null && data.getExtras().containsKey("datosAdicionales")) ? true : false;
        if (Activity.RESULT_OK == resultCode && (1000 == requestCode || hasDatosAdicionales)) {
            if (isUsuarioLogado(activity)) {
                onChangeRegistroStatus.onLoginUsuario("OK");
                // Additional data is still pending, so RegistroActivity is reopened with the same
                // portal, CSP and data extras under request code 1000. Its result comes back
                // through this method again.
                if (hasDatosAdicionales) {

                    Intent intent = new Intent(activity, RegistroActivity.class);
                    intent.putExtra("extra_registro_codigo_portal", data.getExtras().getString("extra_registro_codigo_portal"));
                    intent.putExtra("extra_registro_csp", data.getExtras().getString("extra_registro_csp"));
                    intent.putExtra("datosAdicionales", data.getExtras().getString("datosAdicionales"));
                    activity.startActivityForResult(intent, 1000);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
                } else {
                    // When the result asks for an edition update, the app's launch activity is
                    // started again with FLAG_ACTIVITY_CLEAR_TOP, so activities above it in the
                    // task are closed.
                    if (data != null && data.getBooleanExtra("param_update_edition", false)) {
                        Intent i = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        if (i != null) {
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(i);
                        }
                    }
                }
            } else {
                onChangeRegistroStatus.onLogoutUsuario("OK", null);
            }
        }
    }

    /**
     * Delegates to the host's image loader; without one, the call does nothing and onImageLoaded
     * is never invoked.
     */
    public void loadImage(String url, ImageView imageView, OnImageLoaded onImageLoaded) {
        if (imageLoaderInterface != null) {
            imageLoaderInterface.loadImage(url, imageView, onImageLoaded);
        }
    }

    /**
     * Stores the token that isUsuarioLogado and the request bodies read. apply writes to disk
     * asynchronously, but later reads in this process see the new value at once.
     */
    public void saveToken(Context context, String accessToken) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("pref_registro_token", accessToken);
            editor.apply();
        }
    }

    public ArrayList<PreferenciaComercial> getPreferenciasComercialesRegistro() {
        return preferenciasComercialesRegistro;
    }

    /**
     * Rebuilds the advertising codes from each preference's codigo and replaces any list set
     * earlier; a null argument leaves the old codes in place.
     */
    public void setPreferenciasComercialesRegistro(ArrayList<PreferenciaComercial> preferenciasComercialesRegistro) {
        this.preferenciasComercialesRegistro = preferenciasComercialesRegistro;
        if (this.preferenciasComercialesRegistro != null) {
            preferenciasPublicidadUsuario = new ArrayList<>();
            for (PreferenciaComercial preferenciaComercial : this.preferenciasComercialesRegistro) {
                preferenciasPublicidadUsuario.add(preferenciaComercial.getCodigo());
            }
        }
    }
    /**
     * Never returns null or empty. When no codes exist, a fixed default list of codes is stored in
     * the field and returned, so later getPreferenciasPublicidadUsuario calls see that list too.
     */
    public ArrayList<String> getPreferenciasPublicidadUsuarioNoEmpty() {
        if (this.preferenciasPublicidadUsuario == null || this.preferenciasPublicidadUsuario.isEmpty()){
            String[] preferencias = new String[]{"2", "3", "1", "4", "5", "6", "7", "8", "9", "11"};
            this.preferenciasPublicidadUsuario = new ArrayList<String>(Arrays.asList(preferencias));
        }
        return preferenciasPublicidadUsuario;
    }

    public ArrayList<String> getPreferenciasPublicidadUsuario() {
        return preferenciasPublicidadUsuario;
    }

    public void setPreferenciasPublicidadUsuario(ArrayList<String> preferenciasPublicidadUsuario) {
        this.preferenciasPublicidadUsuario = preferenciasPublicidadUsuario;
    }

    public String getCodPortal() {
        return codPortal;
    }

    public void setCodPortal(String codPortal) {
        this.codPortal = codPortal;
    }

    public void setIdsSubscripcionesPremiumWeb(ArrayList<String> idsSubscripcionesPremiumWeb) {
        this.idsSubscripcionesPremiumWeb = idsSubscripcionesPremiumWeb;
    }

    public ArrayList<String> getIdsSubscripcionesPremiumWeb() {
        return this.idsSubscripcionesPremiumWeb;
    }

    public void setIdsSubscripcionesConsentlessWeb(ArrayList<String> idsSubscripcionesConsetlessWeb) {
        this.idsSubscripcionesConsetlessWeb = idsSubscripcionesConsetlessWeb;
    }

    public ArrayList<String> getIdsSubscripcionesConsentlessWeb() {
        return this.idsSubscripcionesConsetlessWeb;
    }

    public String getCodCSP() {
        return codCSP;
    }

    public void setCodCSP(String codCSP) {
        this.codCSP = codCSP;
    }

    public boolean hasToShowGeneroFecha() {
        return showGeneroFecha;
    }

    public void setShowGeneroFecha(boolean showGeneroFecha) {
        this.showGeneroFecha = showGeneroFecha;
    }

    /**
     * Overload with no result listener; errors and results are then silent.
     */
    public void loadSubscriptions(Context context) {
        loadSubscriptions(context, null);
    }

    /**
     * Fetches subscription data only when a SubscriptionInterface is set and reports subscriptions
     * as enabled. TareaDatosSuscripcionesObtener parses the raw response, and its callback
     * rewrites the premium and consent keys in preferences before forwarding the raw response to
     * the caller.
     */
    public void loadSubscriptions(Context context, ConnectionsResponseStringInterface connectionsResponseListener) {
        if (getSubscriptionInterface() != null && getSubscriptionInterface().isSubscriptionsEnabled()) {
            String url = getSuscripcionesURL(context);
            // No portal domain is configured, so no request is sent and the caller gets an error.
            if (url == null) {
                if (connectionsResponseListener != null) {
                    connectionsResponseListener.onError("URL is null");
                }
                return;
            }
            ConnectionsResponseStringInterface responseListener = new ConnectionsResponseStringInterface() {
                @Override
                public void onSuccess(String response) {
                    TareaDatosSuscripcionesObtener tarea = new TareaDatosSuscripcionesObtener(suscripciones -> {
                        SharedPreferences sharedPreferences = getSharedPreferences(context);
                        if (sharedPreferences != null && suscripciones != null) {
                            String sPid = null;
                            String sDuracion = null;
                            String sIdConsetless = null;
                            // When several active premium entries are present, the last one wins
                            // because each match overwrites the earlier one. A null pay method
                            // becomes "", so a premium entry with a non-null duration is always
                            // stored.
                            for (UESuscripcion suscripcion : suscripciones) {
                                if (suscripcion != null && suscripcion.isActived() && suscripcion.isPremiumOffer()) {
                                    sDuracion = suscripcion.getDuration();
                                    sPid = suscripcion.getMethodPay() != null ? suscripcion.getMethodPay() : "";
                                } else if (suscripcion != null && suscripcion.isActived() && suscripcion.isConsentOffer()) {
                                    sIdConsetless = suscripcion.getOfferId();
                                }
                            }
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Both keys are removed when no active premium entry was found, so
                            // isPremiumWeb becomes false after a subscription lapses.
                            if (sPid != null && sDuracion != null) {
                                editor.putString("pref_registro_suscr", sDuracion);
                                editor.putString("pref_registro_suscr_method", sPid);
                            } else {
                                editor.remove("pref_registro_suscr");
                                editor.remove("pref_registro_suscr_method");
                            }
                            if (sIdConsetless != null) {
                                // Likewise, the consent key is removed when no active consent
                                // offer is present, which makes isConsentLessWeb false.
                                editor.putString("pref_registro_suscr_consent", sIdConsetless);
                            } else {
                                editor.remove("pref_registro_suscr_consent");
                            }
                            editor.apply();

                            // The caller is notified only when both preferences and the parsed
                            // list are non-null.
                            if (connectionsResponseListener != null) {
                                connectionsResponseListener.onSuccess(response);
                            }
                        }
                    });
                    tarea.executeOnExecutor(TareaDatosSuscripcionesObtener.THREAD_POOL_EXECUTOR, response);
                }

                @Override
                public void onError(String error) {
                    if (connectionsResponseListener != null) {
                        connectionsResponseListener.onError(error);
                    }
                }
            };

            // Sends the request with the Cookie header built by getSubscriptionExtraParam.
            getInstance().getConnectionDataInterface().getStringRequest(url, true, getSubscriptionExtraParam(context), responseListener);
        }
    }

    /**
     * Builds the Cookie header. It uses the host's own cookies when they are provided; otherwise
     * it builds a session cookie from the stored token, whose name and domain depend on codPortal.
     * Codes "2" and "4" each pick their own name, and any other code uses REGMUNDO. For example,
     * code "4" with token T gives "expansionID=T; path=/; domain=" followed by that portal's
     * domain.
     */
    private Map<String, String> getSubscriptionExtraParam(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        String cookies = null;
        RegistroDataInterface dataInterface = UERegistroManager.getInstance().getDataInterface();
        if (dataInterface != null) {
            cookies = dataInterface.getCookies();
        }
        if (!TextUtils.isEmpty(cookies)) {
            headers.put("Cookie", cookies);
        } else {
            String cookieName = "REGMUNDO=";
            String cookiePath = "; path=/; domain=.news-portal.example;";
            if (getCodPortal().equals("2")) {
                cookieName = "REGMARCA=";
                cookiePath = "; path=/; domain=.sports-portal.example;";
            } else if (getCodPortal().equals("4")) {
                cookieName = "expansionID=";
                cookiePath = "; path=/; domain=.business-portal.example;";
            }
            headers.put("Cookie", cookieName + UERegistroManager.getInstance().getTokenLogin(context) + cookiePath);
        }
        return headers;
    }

    /**
     * Fetches the user's subscription pids. A non-empty urlSuffix is used as the whole URL. The
     * fallback cookie always uses the REGMUNDO name, whatever codPortal is.
     */
    public void loadSubscriptionsPortales(Context context, String urlSuffix, ConnectionsResponseStringInterface connectionsResponseListener) {
        String url = getSuscripcionPortalesURL(context, urlSuffix);
        if (url == null) {
            if (connectionsResponseListener != null) {
                connectionsResponseListener.onError("URL is null");
            }
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        String cookies = null;
        RegistroDataInterface dataInterface = UERegistroManager.getInstance().getDataInterface();
        if (dataInterface != null) {
            cookies = dataInterface.getCookies();
        }
        if (!TextUtils.isEmpty(cookies)) {
            headers.put("Cookie", cookies);
        } else {
            headers.put("Cookie", "REGMUNDO=" + UERegistroManager.getInstance().getTokenLogin(context) + "; path=/; domain=.news-portal.example;");
        }
        ConnectionsResponseStringInterface responseListener = new ConnectionsResponseStringInterface() {
            @Override
            public void onSuccess(String response) {
                List<String> pids = UtilParser.parseSuscriptionsPids(response);
                SharedPreferences sharedPreferences = getSharedPreferences(context);
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // A non-empty pid list is joined with DELIMITER_JOIN and stored. A null or
                    // empty list clears the key and is reported as an error, and
                    // getSuscriptionPids then returns null.
                    if (pids != null && !pids.isEmpty()) {
                        editor.putString("pref_registro_suscr_pids", TextUtils.join(DELIMITER_JOIN, pids));
                        if (connectionsResponseListener != null) {
                            connectionsResponseListener.onSuccess(response);
                        }
                    } else {
                        editor.remove("pref_registro_suscr_pids");
                        if (connectionsResponseListener != null) {
                            connectionsResponseListener.onError("No subscriptions founded");
                        }
                    }
                    editor.apply();
                }
            }

            @Override
            public void onError(String error) {
                if (connectionsResponseListener != null) {
                    connectionsResponseListener.onError(error);
                }
            }
        };
        UERegistroManager.getInstance().getConnectionDataInterface().getStringRequest(url, true, headers, responseListener);
    }

    /**
     * Returns null when no portal domain is configured; otherwise it returns the domain plus the
     * subscriptions path formatted with codPortal.
     */
    public String getSuscripcionesURL(Context context) {
        if(UtilUERegistro.obtenerDominioPortal() == null){
            return null;
        }
        return UtilUERegistro.obtenerDominioPortal() + context.getString(R.string.url_post_obtener_datos_suscripciones, codPortal);
    }

    /**
     * Precedence: first an explicit urlSuffix, then the configured portal URL plus a portal-less
     * path, and last a complete URL taken from resources.
     */
    public String getSuscripcionPortalesURL(Context context, String urlSuffix) {
        if (!TextUtils.isEmpty(urlSuffix)) {
            return urlSuffix;
        }
        String prefix = UtilUERegistro.obtenerUrlPortal();
        return (prefix == null ? context.getString(R.string.url_get_obtener_suscripciones) : prefix + context.getString(R.string.url_get_obtener_suscripciones_sinportal));
    }

    /**
     * Logs in again with the email and password kept in preferences, without any user input. It
     * stops when either value is missing, which is the case after logoutUsuario removes "pass". On
     * success, the new token replaces the old one and is passed to simpleDataInterface. Request
     * errors are only logged, so the caller gets no callback in that case.
     */
    public void refreshLogin(Context context, String codPortal, String codCsp, UESimpleDataInterface simpleDataInterface) {
        setCodPortal(codPortal);
        if (codCsp != null) {
            setCodCSP(codCsp);
        }
        String email = null;
        String pass = null;
        SharedPreferences sharedPreferences = this.getSharedPreferences(context);
        if (sharedPreferences != null) {
            email = sharedPreferences.getString("email", "");
            pass = sharedPreferences.getString("pass", "");
        }
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pass)) {
            Log.d(TAG, "refreshLogin: not logged -> " + email);
            return;
        }
        JSONObject root = new JSONObject();
        try {
            JSONArray jsonCPols = new JSONArray();
            // The advertising codes go out as the comunicacionesComerciales array; with none set,
            // the array is sent empty.
            ArrayList<String> preferencias = UERegistroManager.getInstance().getPreferenciasPublicidadUsuario();
            if (preferencias != null && !preferencias.isEmpty()) {
                for (String preferencia : preferencias) {
                    jsonCPols.put(preferencia);
                }
            }
            root.put("email", email);
            root.put("pass", pass);
            root.put("portal", codPortal);
            root.put("aceptaUltimoLegal", "off");
            root.put("permanecerConectado", "on");
            root.put("comunicacionesComerciales", jsonCPols);
            if (!TextUtils.isEmpty(codCsp)) {
                // The CSP code is sent as a number, so it must parse as an integer.
                root.put("csp", Integer.parseInt(codCsp));
            }
            root.put("movil", null);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        String url = UtilUERegistro.obtenerDominioPortal() + context.getString(R.string.url_post_login);
        ConnectionsResponseJSONInterface responseListener = new ConnectionsResponseJSONInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                UEResponse response = UtilParser.getUeResponse(json.toString());
                if (response == null)
                    return;

                // Only a response that carries a token counts as a login; setting status ERR
                // changes this local response object only.
                if (response.getToken() != null) {
                    UERegistroManager.getInstance().saveToken(context, response.getToken());
                    String accessToken = response.getToken();
                    Log.v("UERegistro", "Token recibido");
                    simpleDataInterface.onResult(accessToken);
                } else {
                    response.setStatus("ERR");
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                }
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "onError: " + error);
            }
        };

        UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, root, true, responseListener);
    }

    /**
     * Overload without a completion listener.
     */
    public void logout(final Context context, String codPortal) {
        logout(context, codPortal, null);
    }

    /**
     * Asks the server to end the session for the stored token. Local state is cleared through
     * logoutUsuario only when the response carries a token. onLogoutInterface runs after any
     * successful response, whether or not local state was cleared, and never after a request
     * error.
     */
    public void logout(final Context context, String codPortal, final OnLogoutInterface onLogoutInterface) {
        if (context == null)
            return;

        setCodPortal(codPortal);
        String url = UtilUERegistro.obtenerDominioPortal() + context.getString(R.string.url_post_logout);
        JSONObject root = new JSONObject();
        try {
            root.put("token", getTokenLogin(context));
            root.put("portal", codPortal);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ConnectionsResponseJSONInterface responseListener = new ConnectionsResponseJSONInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                UEResponse response = UtilParser.getUeResponse(json.toString());
                if (response != null && response.getToken() != null) {
                    Log.v("UERegistro", "Token recibido");
                    UERegistroManager.getInstance().logoutUsuario(context);
                } else {
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                }
                if (onLogoutInterface != null)
                    onLogoutInterface.onLogout();
            }

            @Override
            public void onError(String error) {
                Log.e("UERegistro", "No se han podido cerrar sesion ...");
            }
        };
        UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, root, true, responseListener);
    }

    /**
     * Sends one field name and value in the p1 array for server-side validation. A response with
     * status "404" and code 192 triggers logout, which clears local state once the server answers
     * with a token.
     */
    public void validarUsuario(final Context context, final String codPortal, String campo, String valor) {
        if (context == null)
            return;

        setCodPortal(codPortal);
        String url = UtilUERegistro.obtenerDominioPortal() + context.getString(R.string.url_validacion_usuario, codPortal);
        JSONObject root = new JSONObject();
        try {
            JSONArray jsonValidacion = new JSONArray();
            JSONObject campoValidacion = new JSONObject();
            campoValidacion.put("valor", valor);
            campoValidacion.put("nombre", campo);
            jsonValidacion.put(campoValidacion);
            root.put("p1", jsonValidacion);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        ConnectionsResponseJSONInterface responseListener = new ConnectionsResponseJSONInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                UEResponse response = UtilParser.getUeResponse(json.toString());
                if (response != null) {
                    if (TextUtils.equals(response.getStatus(), "404") && response.getCodigo() == 192) {
                        logout(context, codPortal);
                    }
                    if (response.getToken() != null) {
                        Log.v("UERegistro", "Validados los datos de usuario correctamente");
                    } else {
                        Log.e("UERegistro", "No se han podido validar los datos del usuario ...");
                    }
                } else {
                    Log.e("UERegistro", "No se han podido validar los datos del usuario ...");
                }
            }

            @Override
            public void onError(String error) {
                Log.e("UERegistro", "No se han podido validar los datos del usuario - error " + error);
            }
        };
        UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, root, true, responseListener);
    }


    /**
     * Stores whether social sign-in may be used. Both getGoogleSignClient and
     * loadMicrosoftSignClient check this flag before they create a client.
     */
    public void setEnableSocialLogin(Context context, boolean googleLogin) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("pref_slogin_enable", googleLogin);
            editor.apply();
        }
    }

    /**
     * Defaults to false when the flag was never set or no context is given.
     */
    public boolean isEnableSocialLogin(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences != null && sharedPreferences.getBoolean("pref_slogin_enable", false);
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context != null ? context.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE) : null;
    }

    /**
     * The Google client is built lazily by getGoogleSignClient and reused afterwards.
     */
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Builds the client once. It always requests the email, and it also requests an ID token when
     * server_client_id has more than one character. Turning social login off later does not
     * discard a client that was already built.
     */
    public GoogleSignInClient getGoogleSignClient(Context context) {
        if (mGoogleSignInClient == null && UERegistroManager.getInstance().isEnableSocialLogin(context)) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail();
            String idToken = context.getString(R.string.server_client_id);
            if (idToken.length() > 1) {
                builder.requestIdToken(idToken);
            }
            mGoogleSignInClient = GoogleSignIn.getClient(context, builder.build());
        }
        return mGoogleSignInClient;
    }

    /**
     * Set by the creation callback in loadMicrosoftSignClient; it stays null until that callback
     * has run.
     */
    ISingleAccountPublicClientApplication mMicrosoftSignInClient;

    /**
     * Uses the bundled single-account configuration and no listener.
     */
    public void loadMicrosoftSignClient(Context context) {
        loadMicrosoftSignClient(context, R.raw.auth_config_single_account, null);
    }

    /**
     * Creates the MSAL single-account client in the background when social login is enabled. The
     * client becomes available only in onCreated, which stores it and notifies the listener. On
     * error, the failure is only logged, the field stays null and the listener is not called.
     */
    public void loadMicrosoftSignClient(Context context, int rawFile, MicrosoftCreateClientInterface listener) {
        if (isEnableSocialLogin(context)) {
            PublicClientApplication.createSingleAccountPublicClientApplication(context, rawFile,
                    new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                        @Override
                        public void onCreated(ISingleAccountPublicClientApplication application) {
                            mMicrosoftSignInClient = application;
                            Log.d("RegistroActivity", "MicrosoftAuth create client successfully");
                            if (listener != null) {
                                listener.onClientCreated(application);
                            }
                        }

                        @Override
                        public void onError(MsalException exception) {
                            Log.d("RegistroActivity", "MicrosoftAuth create client error: " + exception);
                        }
                    });
        }
    }

    /**
     * Starts creation when no client exists. Creation is asynchronous, so this call returns
     * whatever the field holds right now, which is null until onCreated has run.
     */
    public ISingleAccountPublicClientApplication getMicrosoftSignClient(Context context) {
        if (this.mMicrosoftSignInClient == null) {
            loadMicrosoftSignClient(context);
        }
        return this.mMicrosoftSignInClient;
    }

    /**
     * Returns the pending additional-data JSON for the service id reported by the data listener.
     * It does nothing without a listener or a service id. A cached non-empty value is returned at
     * once; otherwise the server is asked and its answer is cached, so a null answer leads to
     * another request next time.
     */
    public void comprobarDatosAdicionalesPendientes(Context context, String codPortal, final UESimpleDataInterface simpleDataInterface) {

        setCodPortal(codPortal);

        if (registroDataListener == null)
            return;

        String idServicioDatosAdicionales = registroDataListener.getIdServiceAditionalData();
        if (TextUtils.isEmpty(idServicioDatosAdicionales))
            return;

        if ((mAdditionalDataLast != null && !TextUtils.isEmpty(mAdditionalDataLast))) {
            simpleDataInterface.onResult(mAdditionalDataLast);
        } else {
            checkDatosAdicionalesPendientes(context, idServicioDatosAdicionales, value -> {
                mAdditionalDataLast = value;
                simpleDataInterface.onResult(value);
            });
        }
    }


    /**
     * Sends a GET for the service's additional data, with the host's cookies when present. When
     * the body holds a "data" object, the callback receives data.datosAdicionales as a string. It
     * receives null when that field is missing, when the body is not valid JSON, or when the
     * request fails.
     */
    private void checkDatosAdicionalesPendientes(Context context,
                                                 String idServicioDatosAdicionales,
                                                 final UESimpleDataInterface simpleDataInterface) {

        String privaCookie = null;
        RegistroDataInterface dataInterface = UERegistroManager.getInstance().getDataInterface();
        if (dataInterface != null) {
            privaCookie = dataInterface.getCookies();
        }

        Map<String, String> headers = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(privaCookie)) {
            headers.put("Cookie", privaCookie);
        }

        String urlDatosAdicionales = UtilUERegistro.obtenerDominioPortal() +
                context.getString(R.string.url_get_datos_adicionales,
                        idServicioDatosAdicionales,
                        UERegistroManager.getInstance().getCodPortal());

        ConnectionsResponseStringInterface responseListener = new ConnectionsResponseStringInterface() {
            @Override
            public void onSuccess(String json) {
                Log.d("RegistroActivity", "onSuccess: " + json);
                JSONObject jsonRoot;
                try {
                    jsonRoot = new JSONObject(json);
                    JSONObject jsonData = jsonRoot.optJSONObject("data");
                    if (jsonData != null) {
                        JSONObject jsonDatosAdicionales = jsonData.optJSONObject("datosAdicionales");
                        if (jsonDatosAdicionales == null || TextUtils.isEmpty(jsonDatosAdicionales.toString())) {
                            simpleDataInterface.onResult(null);
                        } else {
                            simpleDataInterface.onResult(jsonDatosAdicionales.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    simpleDataInterface.onResult(null);
                }
            }

            @Override
            public void onError(String error) {
                Log.d("RegistroActivity", "onError: " + error);
                simpleDataInterface.onResult(null);
            }
        };
        getInstance().getConnectionDataInterface().getStringRequest(urlDatosAdicionales, true, headers, responseListener);
    }

    /**
     * Returns 0 when nothing is stored, which getTimeStampRegister treats as not yet known.
     */
    public Long getTimeStampRegisterLocal(Context context) {
        Long result = 0L;
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null && sharedPreferences.contains("pref_timestamp_register")) {
            result = sharedPreferences.getLong("pref_timestamp_register", 0L);
        }
        return result;
    }

    /**
     * Delivers the registration timestamp from preferences when one is stored, otherwise from the
     * server. A server value under data.datosAdicionales.fecha is stored and returned. On a
     * request error, or on any exception while reading the response, the negated current time is
     * stored and returned instead; for example, a clock reading of 1000 ms gives "-1000". Because
     * that value is non-zero, later calls return it without asking the server again.
     */
    public void getTimeStampRegister(Context context, String servicioAdicionalId, String codPortal, final UESimpleDataInterface simpleDataInterface) {
        // codPortal is assigned directly because the URL below reads it back through getCodPortal.
        this.codPortal = codPortal;
        long timeStampRegister = getTimeStampRegisterLocal(context);

        if (timeStampRegister != 0L) {
            simpleDataInterface.onResult(Long.toString(timeStampRegister));
        } else {
            String url = UtilUERegistro.obtenerDominioPortal() +
                    context.getString(R.string.url_get_timestamp_register_free,
                            servicioAdicionalId,
                            UERegistroManager.getInstance().getCodPortal());

            JSONObject root = new JSONObject();
            try {
                root.put("token", UERegistroManager.getInstance().getTokenLogin(context));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            ConnectionsResponseJSONInterface responseListener = new ConnectionsResponseJSONInterface() {
                @Override
                public void onSuccess(JSONObject json) {
                    final UEResponse uEResponse = UtilParser.getUeResponse(json);
                    try {
                        if (uEResponse.getData().has("datosAdicionales") &&
                                uEResponse.getData().getJSONObject("datosAdicionales").has("fecha")) {
                            long timeStampResponse = uEResponse.getData().getJSONObject("datosAdicionales").getLong("fecha");
                            saveLocalRegisterTimestamp(timeStampResponse, context);
                            simpleDataInterface.onResult(Long.toString(timeStampResponse));
                        }
                    } catch (Exception e) {
                        this.onError("e");
                    }
                }

                @Override
                public void onError(String error) {
                    long timeStampResponse = (new Date().getTime()) * -1;
                    saveLocalRegisterTimestamp(timeStampResponse, context);
                    simpleDataInterface.onResult(Long.toString(timeStampResponse));
                }
            };

            getInstance().getConnectionDataInterface().postJSONRequest(url, root, true, responseListener);
        }
    }

    /**
     * Writes the value that getTimeStampRegisterLocal reads and that logoutUsuario removes.
     */
    private void saveLocalRegisterTimestamp(long timeStampResponse, Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("pref_timestamp_register", timeStampResponse).apply();
        }
    }
}
