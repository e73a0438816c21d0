/*
 * Talks to a remote push-subscription service over HTTPS with JSON bodies: registering a device
 * token, swapping an old token for a new one, adding or removing a service subscription, and
 * reading back the device's subscribed service ids. Two transports are mixed: register and
 * getSubscriptions go through the shared VolleyConnection with callbacks, while update,
 * addServiceSupcription and isNoticiasSuscriptionAdded block on HttpURLConnection helpers
 * (postJson, getJson), so on Android their callers need a background thread. Request bodies share
 * the app version, app id and OS id fields, and replies are judged by their codigoAccion value.
 * The registration id is kept in a private SharedPreferences file together with the app version
 * current when it was saved.
 */
package com.ue.projects.radiomarca.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyJSONObjectConnectionListener;
import com.ue.projects.radiomarca.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so it is never instantiated; its only
 * persisted state lives in SharedPreferences.
 */
public abstract class PrivateServer {


    /**
     * Receives the result of register: onSuccess only when the server replied with codigoAccion
     * OK.
     */
    public interface PrivateServerCallBack{
        void onSuccess();
        void onError();
    }

    /**
     * Result codes returned by update: 0 for OK and negative values for failures; update also
     * returns -1, which has no constant here, when building or sending the request throws.
     */
    public static final int PRIVATE_SERVER_UPDATE_RESPONSE_OK = 0;
    private static final int PRIVATE_SERVER_UPDATE_RESPONSE_ERROR_UNKNOWN_ERROR = -5;
    private static final int PRIVATE_SERVER_UPDATE_RESPONSE_ERROR_UNKNOWN_VERSION = -4;
    public static final int PRIVATE_SERVER_UPDATE_RESPONSE_ERROR_TOKEN_NOT_FOUND = -3;

    private static final String TAG = "UE";

    /**
     * Keys and file name of the private SharedPreferences holding the saved registration id and
     * the app version it was saved with.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String SHARED_PREFERENCES_FCM_NAME = "radiomarcaPreferencesFCM";

    /**
     * JSON field names used in request bodies and replies; codigoAccion in a reply carries OK or
     * an error code string.
     */
    private static final String NOTIFICATION_VERSION_APP = "idVersionAplicacion";
    private static final String NOTIFICATION_TOKEN = "token";
    private static final String NOTIFICATION_ID_APP = "idAplicacion";
    private static final String NOTIFICATION_ID_OS = "idSistemaOperativo";
    private static final String NOTIFICATION_RESPONSE_CODE = "codigoAccion";
    private static final String NOTIFICATION_RESPONSE_CODE_OK = "OK";
    private static final String NOTIFICATION_RESPONSE_CODE_ERROR = "error";
    private static final String NOTIFICATION_RESPONSE_MSG = "mensaje";
    private static final String NOTIFICATION_RESPONSE_CODE_VERSION_APP_NOT_EXIST = "ERROR_VERSION_APLICACION_INEXISTENTE";
    private static final String NOTIFICATION_RESPONSE_CODE_TOKEN_NOT_EXIST = "ERROR_TOKEN_INEXISTENTE";

    /**
     * Posts the token to registrar_dispositivo asynchronously through Volley; later the callback
     * gets onSuccess only if validateResponse sees codigoAccion OK, and onError for a non-OK body,
     * a network error or an exception while building the body. The OS id is "1" when
     * Utils.isGmsAvailable is true and "4" otherwise.
     */
    public static void register(Context ctx, String token, final PrivateServerCallBack callBack){
        JSONObject body = new JSONObject();
        try {
            body.put(NOTIFICATION_VERSION_APP, String.valueOf(Utils.getAppVersionCode(ctx)));
            body.put(NOTIFICATION_TOKEN, token);
            body.put(NOTIFICATION_ID_APP, "7");
            body.put(NOTIFICATION_ID_OS, Utils.isGmsAvailable(ctx) ? "1" : "4");

            // A null context ends the call here with neither callback invoked.
            if(ctx == null){
                return;
            }

            VolleyConnection.Companion.getInstance(ctx).createPostRequestWithParameters("https://notifications.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/registrar_dispositivo", true, body, new VolleyJSONObjectConnectionListener() {
                @Override
                public void onSuccess(JSONObject response) {
                   if(PrivateServer.validateResponse(response)){
                       callBack.onSuccess();
                   } else {
                       callBack.onError();
                   }
                }

                @Override
                public void onError(VolleyError error) {
                    callBack.onError();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError();
        }

    }

    /**
     * Synchronously posts the old and new tokens to actualizar_token_dispositivo and maps the
     * reply through validateResponseActualizarToken, or returns -1 if anything throws. Unlike
     * register, the version field comes from Utils.getAppVersion.
     */
    public static int update(Context ctx, String fromToken, String toToken){
        String urlString = "https://notifications.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/actualizar_token_dispositivo";
        String postData = null;

        JSONObject json = new JSONObject();
        try {
            json.put(NOTIFICATION_VERSION_APP, String.valueOf(Utils.getAppVersion(ctx)));
            json.put(NOTIFICATION_ID_APP, "7");

            // OS id is "1" if Utils.isGmsAvailable, else "4" if Utils.isHmsAvailable; when both
            // are false the field is left out of the body.
            if(Utils.isGmsAvailable(ctx)){
                json.put(NOTIFICATION_ID_OS, "1");
            } else if(Utils.isHmsAvailable(ctx)){
                json.put(NOTIFICATION_ID_OS, "4");
            }

            json.put("tokenAntiguo", fromToken);
            json.put("tokenNuevo", toToken);
            postData = json.toString();

            String response = postJson(urlString, postData);
            return validateResponseActualizarToken(response);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the id written by setRegistrationId; an empty string when none is stored.
     */
    public static String getRegistrationId(Context ctx){

        final SharedPreferences prefs = getFCMPreferences(ctx);
        String id = prefs.getString(PROPERTY_REG_ID, "");
        if (id.length() == 0) {
            return "";
        }
        return id;
    }

    /**
     * Stores the id with the current Utils.getAppVersion value; apply() updates the in-memory
     * preferences at once, so getRegistrationId sees the new id immediately, while the disk write
     * happens asynchronously.
     */
    public static void setRegistrationId(Context ctx, String id)
    {
        final SharedPreferences prefs = getFCMPreferences(ctx);
        int appVersion = Utils.getAppVersion(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, id);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    public static SharedPreferences getFCMPreferences(Context ctx) {
        return ctx.getSharedPreferences(SHARED_PREFERENCES_FCM_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Toggles service id "73", the same id isNoticiasSuscriptionAdded checks for.
     */
    public static String addNoticiasSuscription(Context ctx, boolean add){
        return addServiceSupcription(ctx, add, "73");
    }

    /**
     * Blocking call that adds (alta_servicio) or removes (baja_servicio) one subscription for the
     * id from FCMServer.getRegistrationId. Returns an empty string when there is no id or
     * codigoAccion is not OK, and the raw reply when it is OK. When the reply is not JSON or
     * anything throws, it returns whatever reply was obtained, which may be null.
     */
    public static String addServiceSupcription(Context ctx, boolean add, String subId){
        String regId = FCMServer.getRegistrationId(ctx);
        if(regId == null || regId.length() == 0)
            return "";

        String response = "";
        try {
            // The version field here is the package versionCode read straight from PackageManager.
            final PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);

            JSONObject json = new JSONObject();
            json.put(NOTIFICATION_VERSION_APP, String.valueOf(info.versionCode));
            json.put(NOTIFICATION_TOKEN, regId);
            json.put(NOTIFICATION_ID_APP, "7");

            if(Utils.isGmsAvailable(ctx)){
                json.put(NOTIFICATION_ID_OS, "1");
            } else if(Utils.isHmsAvailable(ctx)){
                json.put(NOTIFICATION_ID_OS, "4");
            }

            // idsServicios is a JSON array holding only the one requested id.
            JSONArray ids = new JSONArray();
            ids.put(subId);
            json.put("idsServicios", ids);

            if (add) {
                response = postJson("https://notifications.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/alta_servicio", json.toString());
            } else {
                response = postJson("https://notifications.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/baja_servicio", json.toString());
            }

            try {
                JSONObject resJson = new JSONObject(response);
                // getString throws JSONException when codigoAccion is absent, so the catch below
                // returns the raw reply.
                if (resJson.getString("codigoAccion").equals("OK"))
                    return response;
                return "";
            } catch (JSONException e) {
                e.printStackTrace();
                return response;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Blocking check whether "73" is among the device's subscriptions. With no registration id, a
     * failed request or an unparsable body, parseJSONToSubs returns null and contains throws the
     * NullPointerException declared here.
     */
    public static boolean isNoticiasSuscriptionAdded(Context context) throws NullPointerException {
        String url = getUrlSubscriptions(context);
        // The server's list is fetched on the calling thread and then parsed.
        ArrayList<String> subs = parseJSONToSubs(url == null ? null : getJson(url));
        return subs.contains("73");
    }

    /**
     * Reads a GET body as UTF-8 in 4096-char chunks. Any failure, including an HTTP error status
     * that makes getInputStream throw, yields null. The connection is wrapped by
     * FirebasePerfUrlConnection.instrument so Firebase Performance Monitoring can measure it.
     */
    private static String getJson(String urlString) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("GET");
            BufferedReader bf = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[0x1000];
            int len;
            while ((len = bf.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            bf.close();
            conn.disconnect();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asynchronous counterpart of isNoticiasSuscriptionAdded: fetches the list through Volley and
     * passes the parsed ids to the listener. Returns with no listener call when there is no
     * registration id or the context is null. onSubscriptionLoaded can receive null when the body
     * is empty or has no valid idsServicios array.
     */
    public static  void getSubscriptions(Context context, final SubscriptionListener listener){

        String url = getUrlSubscriptions(context);

        if(url == null)
            return;

        if(context == null)
            return;

        VolleyConnection.Companion.getInstance(context).createGetRequest(url, true, new VolleyConnectionListener() {
            @Override
            public void onSuccess(String response) {
                listener.onSubscriptionLoaded(parseJSONToSubs(response));

            }

            @Override
            public void onError(VolleyError error) {
                listener.onSubscriptionError();
            }
        });
    }
    public interface SubscriptionListener {
        void onSubscriptionLoaded(List<String> subs);
        void onSubscriptionError();
    }

    /**
     * Keeps non-empty idsServicios entries as strings. For example, {"idsServicios":[73,"","12"]}
     * gives ["73","12"], because optString turns numbers into text. A null, empty or non-JSON
     * body, or a missing key, returns null rather than an empty list.
     */
    private static ArrayList<String> parseJSONToSubs(String response) {
        JSONArray jsonArray = null;
        if(response == null || response.length() == 0)
            return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The value is re-parsed from its string form, so a value that is not an array also
            // ends in JSONException.
            jsonArray = new JSONArray(jsonObject.get("idsServicios").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        ArrayList<String> subs = new ArrayList<>();

        for(int i = 0; i < jsonArray.length(); i++){
            String s = jsonArray.optString(i);
            if(!TextUtils.isEmpty(s)){
                subs.add(s);
            }
        }
        return subs;
    }

    /**
     * Appends the registration id as the last path segment of the servicios_dispositivo URL.
     * Returns null when the id is null, empty, or fetching it throws.
     */
    private static String getUrlSubscriptions(Context context) {
        String url = "";
        String regId = "";
        try {
            regId = FCMServer.getRegistrationId(context);

            Log.d(TAG, "regId: " + regId);
            if(regId == null || regId.length() == 0) {
                return null;
            } else {
                url = "https://notifications.example/notificaciones_push/ws/api/rest/v1/servicio_suscripcion/servicios_dispositivo/" + regId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * A missing codigoAccion makes getString throw, and that case is treated as false. A non-OK
     * reply only logs mensaje when the body also has an error key.
     */
    private static boolean validateResponse(JSONObject response){
        if(response == null)
            return false;

        boolean validResponse = false;
        try {
            if(response.getString(NOTIFICATION_RESPONSE_CODE).equals(NOTIFICATION_RESPONSE_CODE_OK)){
                validResponse = true;
            } else if (response.has(NOTIFICATION_RESPONSE_CODE_ERROR)){
                Log.e(TAG, "PS_GCM: " + response.optString(NOTIFICATION_RESPONSE_MSG,""));
            }
        } catch (JSONException e) {

        }
        return validResponse;
    }

    /**
     * Maps the update reply to a result code: OK gives 0, ERROR_TOKEN_INEXISTENTE gives -3 and
     * ERROR_VERSION_APLICACION_INEXISTENTE gives -4. A null reply, a body that is not JSON, a
     * missing codigoAccion or any other code gives -5.
     */
    private static int validateResponseActualizarToken(String response){
        if(response == null)
            return PRIVATE_SERVER_UPDATE_RESPONSE_ERROR_UNKNOWN_ERROR;

        try {
            JSONObject jsonObject = new JSONObject(response);
            if(jsonObject.getString(NOTIFICATION_RESPONSE_CODE).equals(NOTIFICATION_RESPONSE_CODE_OK)){
                return PRIVATE_SERVER_UPDATE_RESPONSE_OK;
            } else {
                if (jsonObject.getString(NOTIFICATION_RESPONSE_CODE).equals(NOTIFICATION_RESPONSE_CODE_TOKEN_NOT_EXIST))
                    return PRIVATE_SERVER_UPDATE_RESPONSE_ERROR_TOKEN_NOT_FOUND;
                else if (jsonObject.getString(NOTIFICATION_RESPONSE_CODE).equals(NOTIFICATION_RESPONSE_CODE_VERSION_APP_NOT_EXIST))
                    return PRIVATE_SERVER_UPDATE_RESPONSE_ERROR_UNKNOWN_VERSION;
            }
        } catch (JSONException e) {
        }

        return PRIVATE_SERVER_UPDATE_RESPONSE_ERROR_UNKNOWN_ERROR;
    }

    /**
     * Sends postData as a UTF-8 JSON POST and returns the whole reply body, or null on any
     * exception, including an error status when the input stream is read. getOutputStream already
     * opens the connection, so the later connect() call has no further effect.
     */
    private static String postJson(String urlString, String postData) {
        URL url = null;
        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStreamReader isr = null;
        String response = null;

        try {

            url = new URL(urlString);
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");

            os = conn.getOutputStream();
            os.write(postData.getBytes("UTF-8"));
            os.close();

            conn.connect();
            isr = new InputStreamReader(conn.getInputStream());

            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
            BufferedReader bf = new BufferedReader(new InputStreamReader(bis, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();

            char[] buf = new char[0x1000]; // 4K
            int len;

            // BufferedReader.read into a non-empty array blocks until at least one char arrives
            // and returns -1 only at end of stream, so the loop ends exactly at end of body.
            while (0 < (len = bf.read(buf))) {
                sb.append(buf, 0, len);
            }
            bis.close();
            response = sb.toString();
            conn.disconnect();

            Log.v(TAG, response);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
