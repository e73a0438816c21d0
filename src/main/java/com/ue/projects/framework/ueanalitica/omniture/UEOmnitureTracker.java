/*
 * Builds key/value maps of page, user, device and time fields and sends them through the Analytics
 * class as state or action tracks. createCommonTrackParams produces the base map, which
 * createTrackParams, createTrackVideoParams and createTrackSharingParams extend.
 * createTrackParamsWithPayWallAndSignWall runs the full builder and then rewrites its access
 * label. trackData sends a map as a state named by its prop9 value; trackAction and
 * trackVideoAction send it as a named action. The only state kept between calls is a page counter
 * that createTrackParams stores in the default shared preferences; init and the lifecycle methods
 * just forward to Config.
 */
package com.ue.projects.framework.ueanalitica.omniture;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ue.projects.framework.ueanalitica.interfaces.UETrackerListener;
import com.ue.projects.framework.ueanalitica.manager.UEActionTracker;
import com.ue.projects.framework.ueanalitica.manager.UELifecycleTracker;
import com.ue.projects.framework.ueanalitica.manager.UEStateTracker;
import com.ue.projects.framework.ueanalitica.manager.UEVideoTracker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Each track call goes straight to the static Analytics and Config classes, so an instance holds
 * only the app name, the device id and the optional login listener.
 */
public class UEOmnitureTracker implements UEStateTracker, UELifecycleTracker, UEActionTracker, UEVideoTracker {

    // Constants definitions
    protected static final String DEVICE_NAME = "Android";
    /**
     * Two-digit day, month and year separated by slashes; used by getDate.
     */
    protected static final String DATE_FORMAT = "dd/MM/yy";
    /**
     * 24-hour hours and minutes, e.g. 14:05, which getTime writes to prop16 through
     * createCommonTrackParams.
     */
    protected static final String TIME_FORMAT = "HH:mm";
    /**
     * The formatters use this fixed locale instead of the device default, so their output does not
     * change with the device language.
     */
    protected static final Locale SPANISH_LOCALE = new Locale("es", "ES");
    public static final String MULTIMEDIA_TYPE_IMAGEN = "imagenes";
    public static final String MULTIMEDIA_TYPE_VIDEO = "videos";
    /**
     * Evaluates to imagenes|videos, the two type names joined by a pipe.
     */
    public static final String MULTIMEDIA_TYPE_ALL = MULTIMEDIA_TYPE_IMAGEN + "|" + MULTIMEDIA_TYPE_VIDEO;
    public static final String DOMINIO_MARCA = "sportsdaily.example";
    public static final String DOMINIO_ELMUNDO = "dailynews.example";
    public static final String DOMINIO_EXPANSION = "businessnews.example";
    public static final String APP_NAME_MARCA = "app-sportsdaily";
    public static final String APP_NAME_ELMUNDO = "dailynews";
    public static final String APP_NAME_EXPANSION = "businessnews";
    /**
     * Shared-preferences key for the page counter that createTrackParams increments and sends as
     * prop37.
     */
    public static final String ANALITICA_COUNT_VALUE_KEY = "ANALITICA_COUNT_VALUE_KEY";
    /**
     * Shared-preferences key for the epoch milliseconds of the last counter update, which is
     * compared against MAX_TIME_BETWEEN_COUNTS.
     */
    public static final String ANALITICA_COUNT_VALUE_TIMESTAMP_KEY = "ANALITICA_COUNT_VALUE_TIMESTAMP_KEY";
    public static final String SWIPE_TYPE_LEFT = "sw-left";
    public static final String SWIPE_TYPE_RIGHT = "sw-right";
    /**
     * Given in seconds; createTrackParams multiplies it by 1000 to compare with millisecond
     * timestamps, which makes 900000 ms.
     */
    public static final int MAX_TIME_BETWEEN_COUNTS = 900; // 15 min

    // Class fields
    protected String mAppName;
    /**
     * Secure ANDROID_ID read once in the constructor and written as prop60 and evar60 on each map
     * that createCommonTrackParams builds.
     */
    protected String mAndroidId;
    /**
     * Optional source of login and premium state. Each use checks it for null, and when it is null
     * the user counts as not logged and not premium.
     */
    private UETrackerListener mLoginInterface;

    /**
     * The device id is resolved right away through the context's content resolver; the context
     * itself is not kept.
     */
    public UEOmnitureTracker(Context context, String appName, UETrackerListener loginInterface) {
        mAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mAppName = appName;
        mLoginInterface = loginInterface;
    }

    /**
     * Start the Omniture configuration
     */
    @Override
    public void init(Context context, String appToken) {
        // Config gets the application context, which lives as long as the process, rather than the
        // possibly shorter-lived context passed in.
        Config.setContext(context.getApplicationContext());
    }

    /**
     * Notify Omniture to resume the tracking calls
     */
    @Override
    public void resumeTracker() {
        // Lifecycle collection is resumed here and paused in pauseTracker; no other method in this
        // class touches it.
        Config.collectLifecycleData();
    }

    /**
     * Notify Omniture to pause the tracking calls
     */
    @Override
    public void pauseTracker() {
        Config.pauseCollectingLifecycleData();
    }

    /**
     * Send a data object (map) as an Omniture track
     *
     * @param dataContext Application/Activity context
     * @param params      Map with the params to send
     */
    @Override
    public void trackData(Context dataContext, HashMap<String, Object> params) {
        // The page name that createTrackParams built in prop9 becomes the state name, and the
        // whole map goes along as context data. A map without prop9 gives a null state name.
        Analytics.trackState((String) params.get("prop9"), params);
    }

    /**
     * Send an action (map) as an Omniture track
     *
     * @param dataContext Application/Activity context
     * @param actionName  Action name to track
     * @param params      Map with the params to send
     */
    @Override
    public void trackAction(Context dataContext, String actionName, HashMap<String, Object> params) {
        // The action name is passed separately; the map, for example one from
        // createTrackVideoParams, travels as context data.
        Analytics.trackAction(actionName, params);
    }

    /**
     * Create the standard track parameters for Omniture (simple mode)
     *
     * @param dataContext Application/Activity context
     * @param foro        String foro
     * @param hierarchy   String[] hierarchy
     * @param tipoPagina  String tipoPagina
     * @param idNoticia   String idNoticia
     * @param hasMultimedia  boolean
     */
    @Override
    public HashMap<String, Object> createTrackParams(Context dataContext, String foro, String[] hierarchy, String tipoPagina, String idNoticia, boolean hasMultimedia) {
        // Delegates to the full form and passes on only foro, hierarchy, tipoPagina and
        // hasMultimedia. Every other text argument arrives there as null, fails its
        // TextUtils.isEmpty check and leaves its prop absent.
        return createTrackParams(dataContext, foro, hierarchy, null, tipoPagina, null, null, null, null, null, null,
                null, null, null, null, hasMultimedia);
    }

    /**
     * Create the standard track parameters for Omniture (full mode)
     */
    @Override
    public HashMap<String, Object> createTrackParams(Context dataContext, String foro, String[] hierarchy, String tema,
                                                     String tipoPagina, String referencia, String canal, String portaddo, String seccionAdicional,
                                                     String idNoticia, String genero, String rama, String interna, String lenguaje, String tipoContenido,
                                                     boolean hasMultimedia) {

        // Starting from the common map means the app name, time, device, login and id fields are
        // already present before the page fields are added.
        HashMap<String, Object> params = createCommonTrackParams(foro);

        // The default preferences of the given context carry the page counter between calls and
        // across app restarts.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(dataContext);

        // channel
        if (hierarchy != null && hierarchy.length > 0 && !TextUtils.isEmpty(hierarchy[0])) {
            // Hierarchy levels 0 to 5 each fill one lowercased prop and a matching evar, but only
            // when the entry is present and non-empty. For example, ["Futbol", "Liga"] yields
            // channel=futbol, evar1=futbol, prop1=liga and evar2=liga.
            params.put("channel", hierarchy[0].toLowerCase());
            params.put("evar1", params.get("channel"));
        }
        // prop1
        if (hierarchy != null && hierarchy.length > 1 && !TextUtils.isEmpty(hierarchy[1])) {
            params.put("prop1", hierarchy[1].toLowerCase());
            params.put("evar2", params.get("prop1"));
        }
        // prop2
        if (hierarchy != null && hierarchy.length > 2 && !TextUtils.isEmpty(hierarchy[2])) {
            params.put("prop2", hierarchy[2].toLowerCase());
            params.put("evar3", params.get("prop2"));
        }
        // prop3
        if (hierarchy != null && hierarchy.length > 3 && !TextUtils.isEmpty(hierarchy[3])) {
            params.put("prop3", hierarchy[3].toLowerCase());
            params.put("evar4", params.get("prop3"));
        }
        // prop4
        if (hierarchy != null && hierarchy.length > 4 && !TextUtils.isEmpty(hierarchy[4])) {
            params.put("prop4", hierarchy[4].toLowerCase());
            params.put("evar5", params.get("prop4"));
        }
        // prop5
        if (hierarchy != null && hierarchy.length > 5 && !TextUtils.isEmpty(hierarchy[5])) {
            params.put("prop5", hierarchy[5].toLowerCase());
            params.put("evar6", params.get("prop5"));
        }
        // prop6
        if (hierarchy != null && hierarchy.length > 6 && !TextUtils.isEmpty(hierarchy[6])) {
            // Unlike the lower levels, level 6 fills prop6 with no evar copy.
            params.put("prop6", hierarchy[6].toLowerCase());
        }
        // prop10
        if (!TextUtils.isEmpty(tema)) {
            // Free-text fields are copied exactly as given, without lowercasing, and each one is
            // written only when non-empty.
            params.put("prop10", tema);
            params.put("evar10", params.get("prop10"));
        }
        // prop11
        if (!TextUtils.isEmpty(tipoPagina)) {
            params.put("prop11", tipoPagina);
            params.put("evar11", params.get("prop11"));
        }
        // prop29
        if (!TextUtils.isEmpty(referencia)) {
            params.put("prop29", referencia);
            params.put("evar29", params.get("prop29"));
        }
        // prop30
        if (!TextUtils.isEmpty(canal)) {
            params.put("prop30", canal);
            params.put("evar30", params.get("prop30"));
        }
        // prop32
        if (!TextUtils.isEmpty(portaddo)) {
            params.put("prop32", portaddo);
            params.put("evar32", params.get("prop32"));
        }
        // prop33
        if (!TextUtils.isEmpty(seccionAdicional)) {
            params.put("prop33", seccionAdicional);
            params.put("evar33", params.get("prop33"));
        }
        // prop34
        if (!TextUtils.isEmpty(mAppName)) {
            params.put("prop34", mAppName);
            params.put("evar34", params.get("prop34"));
        }
        // prop35
        if (!TextUtils.isEmpty(idNoticia)) {
            params.put("prop35", idNoticia);
            params.put("evar35", params.get("prop35"));
        }
        // prop36
        if (!TextUtils.isEmpty(genero)) {
            params.put("prop36", genero);
            params.put("evar36", params.get("prop36"));
        }

        // Initial access label: pago for a premium user, gratis otherwise.
        // createTrackParamsWithPayWallAndSignWall overwrites it with its own label.
        if (mLoginInterface != null && mLoginInterface.isPremium()) {
            params.put("prop67", "pago");
        } else {
            params.put("prop67", "gratis");
        }

        // contador
        int counter = sharedPreferences.getInt(ANALITICA_COUNT_VALUE_KEY, 1);
        // With no stored timestamp the default is the current time, so the very first call counts
        // as recent and the default counter of 1 becomes 2.
        long timestamp = sharedPreferences.getLong(ANALITICA_COUNT_VALUE_TIMESTAMP_KEY, System.currentTimeMillis());

        // If last time the counter was incremented is more than MAX_TIME_BETWEEN_COUNTS seconds, initialize counter to 1
        long currentTimestamp = System.currentTimeMillis();
        // The gap is checked in milliseconds against 900 s. A stored time 600000 ms old keeps the
        // run going, so 5 becomes 6; one 1000000 ms old resets the counter to 1. The timestamp is
        // rewritten on every call, so the window runs from the previous page view, not the first.
        if ((currentTimestamp - timestamp) > MAX_TIME_BETWEEN_COUNTS * 1000) {
            counter = 1;
        } else {
            counter++;
        }
        params.put("prop37", counter);
        params.put("evar37", params.get("prop37"));

        // Counter and timestamp are saved with two separate asynchronous apply calls, and both run
        // on every call.
        sharedPreferences.edit()
                .putInt(ANALITICA_COUNT_VALUE_KEY, counter)
                .apply();

        sharedPreferences.edit()
                .putLong(ANALITICA_COUNT_VALUE_TIMESTAMP_KEY, currentTimestamp)
                .apply();

        // 55
        if (!TextUtils.isEmpty(rama)) {
            params.put("prop55", rama);
            params.put("evar55", params.get("prop55"));
        }

        // 75
        if (!TextUtils.isEmpty(interna)) {
            params.put("prop75", interna);
            params.put("evar75", params.get("prop75"));
        }

        // prop9
        String prop9 = params.get("prop7") + ":" + params.get("prop31") + ":" + params.get("channel") +
                (params.get("prop1") == null ? "" : ":" + params.get("prop1")) +
                (params.get("prop2") == null ? "" : ":" + params.get("prop2")) +
                (params.get("prop3") == null ? "" : ":" + params.get("prop3")) +
                (params.get("prop4") == null ? "" : ":" + params.get("prop4"));

        // The page name joins prop7, prop31 and channel with colons, then adds prop1 to prop4
        // where they are set, e.g. app:Android:futbol:liga. Only live pages go further and add
        // prop5 and prop6: level 0 must be "directos", all seven levels must be present, level 6
        // must not be retransmision, alineacion or estadisticas, and level 5 must not be cronica.
        if (hierarchy != null && hierarchy.length > 6 && !TextUtils.isEmpty(hierarchy[0]) && !TextUtils.isEmpty(hierarchy[5])
                && !TextUtils.isEmpty(hierarchy[6])
                && hierarchy[0].toLowerCase().equals("directos") && !hierarchy[6].toLowerCase().equalsIgnoreCase("retransmision")
                && !hierarchy[6].toLowerCase().equals("alineacion") && !hierarchy[6].toLowerCase().equals("estadisticas")
                && !hierarchy[5].toLowerCase().equals("cronica")) {
            prop9 = prop9 + (params.get("prop5") == null ? "" : ":" + params.get("prop5")) +
                    (params.get("prop6") == null ? "" : ":" + params.get("prop6"));
        }
        if (!TextUtils.isEmpty(prop9)) {
            // This is the value trackData uses as the state name.
            params.put("prop9", prop9);
            params.put("evar9", params.get("prop9"));
        }

        // hier1
        String hier1 = params.get("prop7") + "|" + params.get("prop31") + "|" + params.get("channel") +
                (hierarchy != null && hierarchy.length > 1 && hierarchy[1] != null ? "|" + params.get("prop1") : "") +
                (hierarchy != null && hierarchy.length > 2 && hierarchy[2] != null ? "|" + params.get("prop2") : "") +
                (hierarchy != null && hierarchy.length > 3 && hierarchy[3] != null ? "|" + params.get("prop3") : "") +
                (hierarchy != null && hierarchy.length > 4 && hierarchy[4] != null ? "|" + params.get("prop4") : "") +
                (hierarchy != null && hierarchy.length > 5 && hierarchy[5] != null ? "|" + params.get("prop5") : "") +
                (hierarchy != null && hierarchy.length > 6 && hierarchy[6] != null ? "|" + params.get("prop6") : "");
        // Joins the same fields with pipes and can run through prop6, e.g.
        // app|Android|futbol|liga. Each level is added when its hierarchy entry is non-null.
        params.put("hier1", hier1);

        return params;
    }

    /**
     * Create the standard track parameters for Omniture (pay wall)
     */
    @Override
    public HashMap<String, Object> createTrackParamsWithPayWallAndSignWall(Context dataContext, String foro, String[] hierarchy, String tema,
                                                                           String tipoPagina, String referencia, String canal, String portaddo,
                                                                           String seccionAdicional, String idNoticia, String genero, String rama,
                                                                           String interna, String lenguaje, String tipoContenido, boolean hasMultimedia,
                                                                           boolean isPayWallEnabled, boolean isPreview, boolean isSignWallEnabled) {

        // Update paywall status for the Omniture track
        HashMap<String, Object> params = createTrackParams(dataContext, foro, hierarchy, tema, tipoPagina, referencia, canal,
                portaddo, seccionAdicional, idNoticia, genero, rama, interna, lenguaje, tipoContenido, hasMultimedia);
        // The full builder runs first, then prop67 is overwritten, with the paywall checked before
        // the signwall and open access last. For a paywall preview, the first two hierarchy levels
        // go lowercased to evar84 and evar85, and tipoPagina goes to evar89.
        if (isPayWallEnabled) {
            if (isPreview) {
                params.put("prop67", "cerrado: preview");
                // Update omniture level
                if (hierarchy != null && hierarchy.length > 0 && hierarchy[0] != null) {
                    params.put("evar84", hierarchy[0].toLowerCase());
                }
                if (hierarchy != null && hierarchy.length > 1 && hierarchy[1] != null) {
                    params.put("evar85", hierarchy[1].toLowerCase());
                }
                // Update omniture evar89
                params.put("evar89", tipoPagina);
            } else {
                params.put("prop67", "cerrado: completo");
            }
        } else if (isSignWallEnabled) {
            // Check if user is logged or premium
            boolean isUserLogged = mLoginInterface != null && !TextUtils.isEmpty(mLoginInterface.getUserId_2());
            boolean isUserPremium = mLoginInterface != null && mLoginInterface.isPremium();
            if (!isUserLogged && !isUserPremium) {
                params.put("prop67", "signwall: preview");
                // Update omniture level
                if (hierarchy != null && hierarchy.length > 0 && hierarchy[0] != null) {
                    params.put("evar81", hierarchy[0].toLowerCase());
                }
                if (hierarchy != null && hierarchy.length > 1 && hierarchy[1] != null) {
                    params.put("evar82", hierarchy[1].toLowerCase());
                }
                // Update omniture evar83
                params.put("evar83", tipoPagina);
            } else {
                params.put("prop67", "signwall: completo");
            }
        } else {
            params.put("prop67", "abierto");
        }
        // evar67 is set only here, so a map from createTrackParams alone carries prop67 without
        // evar67.
        params.put("evar67", params.get("prop67"));
        return params;
    }

    /**
     * Merge 2 maps in 1
     * @param mapBase Base map
     * @param mapToMerge New map (if values are already present in mapBase, are overwritten)
     */
    @Override
    public HashMap<String, String> createAdditionalTrackParams(HashMap<String, String> mapBase, HashMap<String, String> mapToMerge) {
        // Mutates mapBase and returns that same instance; keys in mapToMerge overwrite equal keys,
        // and a null mapToMerge makes putAll throw NullPointerException.
        mapBase.putAll(mapToMerge);
        return mapBase;
    }

    /**
     * Create the standard track parameters for Omniture (simple mode for video)
     */
    public HashMap<String, Object> createTrackVideoParams(String foro, String tipoPagina, String referencia, String canal,
                                                          String apertura, String titulo, boolean hasMultimedia, String idEvento, String numeroVideo,
                                                          String linkRetransmision, String hierarchy0, String hierarchy1, String cierre, String lenguaje) {
        // Video maps start from the common map but get no hierarchy lowercasing and no page
        // counter. A non-empty referencia replaces the prop7 and evar7 that the common map took
        // from the app name.
        HashMap<String, Object> params = createCommonTrackParams(foro);
        // prop11
        if (!TextUtils.isEmpty(tipoPagina)) {
            params.put("prop11", tipoPagina);
            params.put("evar11", tipoPagina);
        }
        // prop7
        if (!TextUtils.isEmpty(referencia)) {
            params.put("prop7", referencia);
            params.put("evar7", referencia);
        }
        // prop22
        if (!TextUtils.isEmpty(canal)) {
            params.put("prop22", canal);
            params.put("evar22", canal);
        }
        // prop29
        if (!TextUtils.isEmpty(apertura)) {
            params.put("prop29", apertura);
            params.put("evar29", apertura);
        }
        // prop24 is always written: an empty or null cierre falls back to android player.
        if (!TextUtils.isEmpty(cierre)) {
            params.put("prop24", cierre);
            params.put("evar24", cierre);
        }else{
            params.put("prop24", "android player");
            params.put("evar24", "android player");
        }
        // prop25
        if (!TextUtils.isEmpty(titulo)) {
            params.put("prop25", titulo);
            params.put("evar25", titulo);
        }
        // prop38
        params.put("prop38", hasMultimedia ? "1" : "0");
        params.put("evar38", hasMultimedia ? "1" : "0");
        // prop10
        if (!TextUtils.isEmpty(idEvento)) {
            params.put("prop10", idEvento);
            params.put("evar10", idEvento);
        }
        // prop40
        if (!TextUtils.isEmpty(numeroVideo)) {
            // prop40 has no evar counterpart.
            params.put("prop40", numeroVideo);
        }

        // prop9
        if (!TextUtils.isEmpty(linkRetransmision)) {
            // In video maps, prop9 (the state name trackData would use) comes straight from
            // linkRetransmision instead of being composed.
            params.put("prop9", linkRetransmision);
            params.put("evar9", linkRetransmision);
        }

        // channel
        if (hierarchy0 != null) {
            // Unlike createTrackParams, channel and prop1 are stored as given, without
            // lowercasing. The check is only for null, so an empty string is still written.
            params.put("channel", hierarchy0);
            params.put("evar1", params.get("channel"));
        }
        // prop1
        if (hierarchy1 != null) {
            params.put("prop1", hierarchy1);
            params.put("evar2", params.get("prop1"));
        }
        return params;
    }

    /**
     * Create the standard track parameters for Omniture (simple mode for sharing number)
     *
     * @param foro      String foro
     * @param evar12 String e.g. twitter
     */
    @Override
    public HashMap<String, Object> createTrackSharingParams(String foro, String evar12) {
        // Adds the sharing network to the common map in evar12, with no prop counterpart.
        HashMap<String, Object> params = createCommonTrackParams(foro);
        params.put("evar12", evar12);
        return params;
    }

    /**
     * Create the common track parameters for Omniture
     *
     * @param foro String foro
     */
    @Override
    public HashMap<String, Object> createCommonTrackParams(String foro) {
        // Each call makes a fresh map and takes a single Calendar snapshot, so prop16, prop17 and
        // prop49 all describe the same instant.
        HashMap<String, Object> params = new HashMap<>();
        // prop7
        if (!TextUtils.isEmpty(mAppName)) {
            params.put("prop7", mAppName);
            params.put("evar7", params.get("prop7"));
        }
        // Generate date/time stamp
        Calendar today = Calendar.getInstance();
        // prop16
        params.put("prop16", getTime(today));
        params.put("evar16", params.get("prop16"));
        // prop17
        params.put("prop17", getDayOfWeek(today));
        params.put("evar17", params.get("prop17"));

        // prop27
        if (!TextUtils.isEmpty(foro)) {
            params.put("prop27", foro);
            params.put("evar27", params.get("prop27"));
        }
        // prop31
        params.put("prop31", DEVICE_NAME);
        params.put("evar31", DEVICE_NAME);

        // prop34
        if (!TextUtils.isEmpty(mAppName)) {
            params.put("prop34", mAppName);
            params.put("evar34", params.get("prop34"));
        }
        // prop42
        String id = Analytics.getTrackingIdentifier();
        if (!TextUtils.isEmpty(id)) {
            // The Analytics tracking identifier is sent only as its MD5 hex digest, and only when
            // the library returns a non-empty one.
            params.put("prop42", md5(id));
            params.put("evar42", params.get("prop42"));
        }

        // A non-empty getUserId_2 marks the user as logged in and sends that id in prop26;
        // otherwise both prop15 and prop26 read Not logged.
        if (mLoginInterface != null && !TextUtils.isEmpty(mLoginInterface.getUserId_2())) {
            params.put("prop15", "Logged");
            // prop26
            params.put("prop26", mLoginInterface.getUserId_2());
        } else {
            params.put("prop15", "Not logged");
            params.put("prop26", "Not logged");
        }
        // prop61
        if (mLoginInterface != null && !TextUtils.isEmpty(mLoginInterface.getModeLoaded())) {
            params.put("prop61", mLoginInterface.getModeLoaded());
        }
        // prop49
        params.put("prop49", getTimeStamp(today));
        // prop59
        params.put("prop59", String.valueOf(android.os.Build.VERSION.SDK_INT));
        params.put("evar59", params.get("prop59"));
        // prop60
        params.put("prop60", mAndroidId);
        params.put("evar60", params.get("prop60"));

        return params;
    }

    // Helper methods definition
    protected String getAppVersion(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing
        }
        // Stays null when the package manager cannot find this package.
        return version;
    }

    protected String getDate(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, SPANISH_LOCALE);
        return sdf.format(cal.getTime());
    }

    /**
     * Time with seconds and milliseconds, e.g. 14:05:09:042, used for prop49.
     */
    protected String getTimeStamp(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS", SPANISH_LOCALE);
        return sdf.format(cal.getTime());
    }

    protected String getDayOfWeek(Calendar cal) {
        String[] daysOfWeek = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the array 0 to 6. The names are English whatever the locale.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return daysOfWeek[dayOfWeek];
    }

    protected String getTime(Calendar cal) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, SPANISH_LOCALE);
        return sdf.format(cal.getTime());
    }

    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The string is encoded with the platform default charset before hashing.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String (two digits per byte)
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // OR-ing 0x100 into the unsigned byte gives three hex digits whose leading 1 is
                // then dropped, which keeps a leading zero. For example, 0x0A becomes 10a and then
                // 0a, so each byte yields exactly two characters.
                hexString.append(Integer.toHexString((aMessageDigest & 0xFF) | 0x100).substring(1, 3));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // When MD5 is unavailable the result is an empty string, which createCommonTrackParams
        // still writes to prop42.
        return "";
    }

    /**
     * Builds a video map with hasMultimedia true and sends it through trackAction. The booleans
     * become the strings true or false, so prop29 and prop24 always hold one of those and the
     * android player default never applies. idNoticia fills prop10, hierarchy1 fills prop1, and no
     * channel or prop9 is set.
     */
    @Override
    public void trackVideoAction(Context context, String actionName, String foro, String hierarchy1,
                                 String tipoPagina, String referencia, String canal, boolean apertura, boolean cierre, String idNoticia, String numeroVideo,
                                 String genero, String lenguaje, String titulo, String tipoContenido, String rama, String interna) {

        String version = getAppVersionName(context);

        // The arguments are passed to createTrackVideoParams in its own parameter order; the
        // apertura and cierre flags are sent as their string values.
        HashMap<String, Object> params = createTrackVideoParams(foro, tipoPagina, referencia,
                canal, String.valueOf(apertura), titulo, true, idNoticia, numeroVideo,
                null, null, hierarchy1, String.valueOf(cierre), lenguaje);
        // And send to track
        trackAction(context, actionName, params);
    }

    /**
     * Returns null for a null context or for any exception from the package lookup, so callers
     * never get an exception from it.
     */
    private static String getAppVersionName(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
