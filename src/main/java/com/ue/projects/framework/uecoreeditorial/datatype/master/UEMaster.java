/*
 * Keeps one process-wide UEMaster holding the edition, domain replacements and config from a
 * remote master feed, and stores each of them in SharedPreferences so they can be restored after a
 * failed request or a restart. init downloads the feed and parses it for the app version code. It
 * then stores the replacements and config, picks the edition for the country, saves logo URLs,
 * starts the blog download and reports the outcome. getMaster rebuilds any null field from the
 * "MasterPrefs" file, while logos and blog JSON go to a separate "MASTER_PREF" file. The static
 * feature checks read edition or config flags only once isInitialized accepts the edition.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.parser.UEMasterParser;
import com.ue.projects.framework.uecoreeditorial.utils.EnlacesURL;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods read and write the fields of ourInstance directly, so every caller of the static
 * API shares this one state.
 */
public class UEMaster {
    public static boolean LOG_ENABLED = false;

    public static final String DAILYMOTION = "dailymotion";
    public static final String OOYALA = "ooyala";

    /**
     * Holds the serialized edition, replacement list and config under the three tags below. Logo
     * URLs and blog JSON go to the "MASTER_PREF" file instead.
     */
    private static final String PREFS_TAG = "MasterPrefs";
    private static final String EDITION_TAG = "EDITION_TAG";
    private static final String DOMAIN_REPLACEMENTS_TAG = "DOMAIN_REPLACEMENTS";
    private static final String CONFIG_TAG = "CONFIG_TAG";

    /**
     * Prefixes that get the current edition's country code appended, so each edition keeps its own
     * logo entries; for country "es" the light-logo key is "URL_LOGO_MASTER_es".
     */
    private static final String URL_LOGO_MASTER = "URL_LOGO_MASTER_";
    private static final String URL_LOGO_DARK_MASTER = "URL_LOGO_DARK_MASTER_";
    private static final String BASE64_LOGO_MASTER = "BASE64_LOGO_MASTER_";

    private static final UEMaster ourInstance = new UEMaster();

    private Edition mEdition;

    /**
     * Maps every replaced domain to its replacement. The universal map holds only the entries
     * flagged universal, and only that map is used by fixURLWithReplacementDomains.
     */
    private Map<String, String> mReplacementDomains;
    private Map<String, String> mUniversalReplacementDomains;

    private UEConfig mConfig;

    private UEVideosInteractor mUeVideosInteractor;
    /**
     * Blogs keyed by id; stays null until getBlogs finds stored JSON or loadBlogs downloads it.
     */
    private static Map<String, BlogItem> mBlogs;

    /**
     * Whenever an edition is set or an interactor is attached, the edition is passed to
     * initKalturaUrls.
     */
    public interface UEVideosInteractor {
        void openExternalVideo(String code, String imagenURL);

        String generateImagenLandscapeURLKaltura(Context context, String identificador, String version);

        String generateImagenLandscapeURLKaltura(Context context, String versionImage);

        String generateImagenURLPXKaltura(String identificador, int width, int height, String version);

        void initKalturaUrls(Edition mEdition);
    }

    /**
     * For each init call, exactly one of these two methods is invoked, unless an exception is
     * thrown first.
     */
    public interface MasterInterface {
        void onMasterInitialized();

        void onMasterError(String errorConn);
    }

    /**
     * The order inside onSuccess matters. Config is stored before loadBlogs reads "blogs_url" from
     * it, and the edition must be non-null before saveUrlLogo builds its country-based key.
     */
    public static void init(final Context context, final String url, final int versionCode, final String country, final MasterInterface masterInterface) {
        UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, new ConnectionsInterface() {
            @Override
            public void onSuccess(String dataString) {
                VersionEdition versionEdition = UEMasterParser.getMasterFromData(dataString, versionCode);
                //Cargamos datos y rellenamos el master
                if (versionEdition != null) {
                    // When the feed has no replacement list, the replacements already held or
                    // stored are kept as they are.
                    if (versionEdition.getReplacementList() != null)
                        setReplacementDomains(context, versionEdition.getReplacementList());

                    // A feed without config likewise leaves the previous config in place.
                    if(versionEdition.getUeConfig() != null) {
                        setConfig(context, versionEdition.getUeConfig());
                    }

                    setEditionByVersionCode(context, versionEdition, country);

                    // setEditionByVersionCode clears mEdition only when editions were found. On a
                    // re-init that finds no editions, this still holds the edition from earlier or
                    // from preferences, and the error branch is not taken.
                    final Edition master = ourInstance.mEdition;
                    if (master == null) {
                        masterInterface.onMasterError("Error en el formato del JSON");
                        return;
                    } else {
                        // The null callback means nobody is told whether the blog download worked;
                        // init does not wait for it.
                        loadBlogs(context, null);
                        saveUrlLogo(context, master.getLogo());
                        saveUrlLogoDark(context, master.getLogoDark());

                        EnlacesURL.init(context);
                    }

                    // A chosen edition with an empty menu URL still had its logos saved, but it is
                    // reported as an error here and videos are not initialized.
                    if (isInitialized()) {
                        initVideos();
                        masterInterface.onMasterInitialized();
                    } else {
                        masterInterface.onMasterError("Can't init master something was wrong");
                    }
                } else {
                    masterInterface.onMasterError("Version edition is null");
                }
            }

            @Override
            public void onError(String errorConn) {
                //Cargamos datos ya guardados en sharedPreference
                if(UEMaster.getMaster(context).mEdition != null) {
                    EnlacesURL.init(context);

                    masterInterface.onMasterInitialized();
                }else{
                    masterInterface.onMasterError(errorConn);
                }
            }
        });
    }

    private static void initVideos() {
        if (ourInstance.mUeVideosInteractor != null) {
            ourInstance.mUeVideosInteractor.initKalturaUrls(ourInstance.mEdition);
        }
    }

    /**
     * Works in either order: if the master is already initialized the edition is pushed now,
     * otherwise init or getMaster pushes it later.
     */
    public static void setVideosInteractor(UEVideosInteractor mUEVideosInteractor) {
        ourInstance.mUeVideosInteractor = mUEVideosInteractor;
        if (isInitialized()) {
            ourInstance.mUeVideosInteractor.initKalturaUrls(ourInstance.getEdition());
        }
    }

    /**
     * Each of the three fields is loaded only while it is null, so values set by init are never
     * overwritten. A stored empty replacement list maps to null, so that load is repeated on every
     * call.
     */
    public static UEMaster getMaster(Context context) throws MasterException {
        if (ourInstance.mReplacementDomains == null) {
            //Carga replacements de sharedPreference
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, 0);
            String load_master = sharedPreferences.getString(DOMAIN_REPLACEMENTS_TAG, "");
            if (TextUtils.isEmpty(load_master)) {
                Log.d("Master", "Master may not have initialized");
            }
            Type typeReplacements = new TypeToken<List<DomainReplacement>>() {
            }.getType();
            // One stored list feeds both maps, so the universal map is always a subset of the full
            // one.
            List<DomainReplacement> replacements = gson.fromJson(load_master, typeReplacements);
            ourInstance.mReplacementDomains = getReplacementsAsMap(replacements);
            ourInstance.mUniversalReplacementDomains = getUniversalReplacementsAsMap(replacements);
        }

        if (ourInstance.mEdition == null) {
            //Carga edition de sharedPreference
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, 0);
            String load_master = sharedPreferences.getString(EDITION_TAG, "");
            if (TextUtils.isEmpty(load_master)) {
                Log.d("Master", "Master may not have initialized");
            }
            Type typeMaster = new TypeToken<Edition>() {
            }.getType();
            // Gson returns null for an empty string, so mEdition stays null and the next getMaster
            // call tries again.
            ourInstance.mEdition = gson.fromJson(load_master, typeMaster);
            // This runs even when nothing was stored, so the interactor may receive a null
            // edition.
            if (ourInstance.mUeVideosInteractor != null) {
                ourInstance.mUeVideosInteractor.initKalturaUrls(ourInstance.mEdition);
            }
        }

        if (ourInstance.mConfig == null) {
            Gson gson = new Gson();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_TAG, 0);
            String load_config = sharedPreferences.getString(CONFIG_TAG, "");
            if (TextUtils.isEmpty(load_config)) {
                Log.d("Master", "Master may not have initialized");
            }

            Type typeConfig = new TypeToken<UEConfig>() {
            }.getType();
            ourInstance.mConfig = gson.fromJson(load_config, typeConfig);
        }

        return ourInstance;
    }

    /**
     * The country match ignores case and the first matching edition wins; with no match the first
     * edition is used. For example, editions [es, us] with "US" give us, and with "fr" give es.
     */
    private static void setEditionByVersionCode(Context context, VersionEdition versionEdition, String country) {
        if (versionEdition != null && versionEdition.getEditions() != null && !versionEdition.getEditions().isEmpty())
            ourInstance.mEdition = null;
        for (int i = 0; versionEdition != null && versionEdition.getEditions() != null && i < versionEdition.getEditions().size(); i++) {
            Edition edition = versionEdition.getEditions().get(i);
            if (edition.getCountryCode().equalsIgnoreCase(country)) {
                ourInstance.mEdition = versionEdition.getEditions().get(i);
                break;
            }
        }

        //Si no lo ha encontrado cogemos por defecto el primero
        if ((versionEdition != null && versionEdition.getEditions() != null && !versionEdition.getEditions().isEmpty()) && ourInstance.mEdition == null) {
            ourInstance.mEdition = versionEdition.getEditions().get(0);
        }

        // The chosen edition is persisted so that a later failed init can fall back to it.
        if (ourInstance.mEdition != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<Edition>() {
            }.getType();
            String json = gson.toJson(ourInstance.mEdition, type);
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_TAG, 0).edit();
            editor.putString(EDITION_TAG, json);
            editor.apply();
        } else {
            // Reached only when the feed listed no editions and none was held. getMaster then
            // re-reads EDITION_TAG from preferences.
            getMaster(context);
        }
    }

    /**
     * An edition without a menu URL counts as uninitialized, even though it is stored and
     * getEdition returns it.
     */
    public static boolean isInitialized() {
        return ourInstance.mEdition != null && !TextUtils.isEmpty(ourInstance.mEdition.getUrlMenu());
    }

    public static UEVideosInteractor getUeVideosInteractor() {
        return ourInstance.mUeVideosInteractor;
    }

    public Edition getEdition() {
        return ourInstance.mEdition;
    }

    public Map<String, String> getReplacementDomains() {
        return ourInstance.mReplacementDomains;
    }

    public Map<String, String> getUniversalReplacementDomains() {
        return ourInstance.mUniversalReplacementDomains;
    }

    public UEConfig getmConfig() {
        return mConfig;
    }

    /**
     * These key builders dereference mEdition, so callers must ensure an edition is set first.
     */
    private static String getLogoSPKey() {
        return URL_LOGO_MASTER + ourInstance.mEdition.getCountryCode();
    }

    private static String getLogoSPKeyDark() {
        return URL_LOGO_DARK_MASTER + ourInstance.mEdition.getCountryCode();
    }

    private static String getLogo64SPKey() {
        return BASE64_LOGO_MASTER + ourInstance.mEdition.getCountryCode();
    }

    /**
     * Returns null rather than an empty map for a null or empty list. With duplicate domains, the
     * later entry overwrites the earlier one.
     */
    private static Map<String, String> getReplacementsAsMap(List<DomainReplacement> replacements) {
        if (replacements == null || replacements.isEmpty())
            return null;

        Map<String, String> replacementsMap = new HashMap<>();

        for (DomainReplacement replacement : replacements) {
            replacementsMap.put(replacement.getDomain(), replacement.getReplacement());
        }
        return replacementsMap;
    }

    /**
     * Unlike getReplacementsAsMap, this returns an empty map, not null, when the list has entries
     * but none are universal.
     */
    private static Map<String, String> getUniversalReplacementsAsMap(List<DomainReplacement> replacements) {
        if (replacements == null || replacements.isEmpty())
            return null;

        Map<String, String> replacementsMap = new HashMap<>();

        for (DomainReplacement replacement : replacements) {
            if (replacement.isUniversal())
                replacementsMap.put(replacement.getDomain(), replacement.getReplacement());
        }
        return replacementsMap;
    }

    /**
     * The whole list is persisted, universal flags included, so getMaster can rebuild both maps
     * from it.
     */
    private static void setReplacementDomains(Context context, List<DomainReplacement> replacements) {
        ourInstance.mReplacementDomains = getReplacementsAsMap(replacements);
        Gson gson = new Gson();

        Type type = new TypeToken<List<DomainReplacement>>() {
        }.getType();
        String json = gson.toJson(replacements, type);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_TAG, 0).edit();
        editor.putString(DOMAIN_REPLACEMENTS_TAG, json);
        editor.apply();

        ourInstance.mUniversalReplacementDomains = getUniversalReplacementsAsMap(replacements);
    }

    /**
     * The object is kept by reference and serialized only at this point; changes made to it later
     * are not written back.
     */
    private static void setConfig(Context context, UEConfig config) {
        ourInstance.mConfig = config;

        Gson gson = new Gson();

        Type type = new TypeToken<UEConfig>() {
        }.getType();
        String json = gson.toJson(config, type);
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_TAG, 0).edit();
        editor.putString(CONFIG_TAG, json);
        editor.apply();
    }

    /**
     * Uses the dark-logo key when the dark theme is active. Returns null when no edition is set or
     * nothing was saved under that key, and any exception is printed and also yields null.
     */
    public static String getLogoUrl(Context context) {
        if (ourInstance.mEdition == null) return null;
        String svgUrl = null;
        try {
            svgUrl = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE).getString(Utils.isDarkTheme(context) ? getLogoSPKeyDark() : getLogoSPKey(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return svgUrl;
    }

    /**
     * Linear search for the first carousel entry whose block equals the argument. Any exception
     * while reading the list, including one from a null list, is printed and the method returns
     * null.
     */
    public static UEBlockExtraInfo getUEBlock(String block) {
        if (!(ourInstance.mEdition == null || block == null)) {
            try {
                List<UEBlockExtraInfo> ueBlockExtraInfoList = ourInstance.mEdition.getTypesCarousel();
                if (!ueBlockExtraInfoList.isEmpty()) {
                    for (UEBlockExtraInfo itemBlock : ueBlockExtraInfoList) {
                        if (TextUtils.equals(block, itemBlock.getBlock())) {
                            return itemBlock;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getLogoName() {
        if (ourInstance.mEdition == null) return null;
        String logoName = null;
        try {
            String logo = ourInstance.mEdition.getLogo();
            logoName = !logo.startsWith("http://") && !logo.startsWith("https://") ? logo : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logoName;
    }

    public String getConfigExtraParam(String tag) {
        return getConfigExtraParam(tag, null);
    }

    /**
     * containsKey is checked rather than the value, so a key present with a null value returns
     * null instead of def.
     */
    public String getConfigExtraParam(String tag, String def) {
        if (mConfig != null && mConfig.getExtra() != null && mConfig.getExtra().containsKey(tag)) {
            return mConfig.getExtra().get(tag);
        }

        return def;
    }

    /**
     * Written to "MASTER_PREF" under the country-specific key that getLogoUrl reads back.
     */
    private static void saveUrlLogo(Context context, String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE).edit();
        editor.putString(getLogoSPKey(), url);
        editor.apply();
    }

    private static void saveUrlLogoDark(Context context, String url) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE).edit();
        editor.putString(getLogoSPKeyDark(), url);
        editor.apply();
    }

    /**
     * Used for the raw blog JSON, stored under "blogs_data".
     */
    private static void saveJsonInfo(Context context, String key, String data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE).edit();
        editor.putString(key, data);
        editor.apply();
    }

    private static void removeJsonInfo(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    private static String getJsonInfo(Context context, String key) {
        return context.getSharedPreferences("MASTER_PREF", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setLogEnabled(boolean enabled) {
        LOG_ENABLED = enabled;
    }

    public static String fixURLWithReplacementDomains(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        String modifiedUrl = url;
        if (ourInstance.mUniversalReplacementDomains != null && !ourInstance.mUniversalReplacementDomains.isEmpty()) {
            for (String key : ourInstance.mUniversalReplacementDomains.keySet()) {
                String value = ourInstance.mUniversalReplacementDomains.get(key);
                if (value != null && key != null) {
                    modifiedUrl = modifiedUrl.replace(key, value);
                }

                //Si ya se ha cambiado el subdominio por uno de los recogidos para reemplazar, no hay que reemplazarlo más
                if (!TextUtils.equals(modifiedUrl, url)) {
                    break;
                }
            }
        }
        return modifiedUrl;
    }

    /**
     * The isInitialized guard ensures getMaster returns an instance whose edition is non-null
     * before the flag is read.
     */
    public static boolean isUseAtomos(Context context) {
        boolean useAtomos = false;
        if (context != null && isInitialized()) {
            useAtomos = getMaster(context).getEdition().isUseAtomos();
        }
        return useAtomos;
    }

    public static boolean isUseAtomosAds(Context context) {
        boolean useAtomosAds = false;
        if (context != null && isInitialized()) {
            useAtomosAds = getMaster(context).getEdition().isUseAtomosAds();
        }
        return useAtomosAds;
    }

    public static boolean isUseDirectosHibridos(Context context) {
        boolean useDirectosHibridos = false;
        if (context != null && isInitialized()) {
            useDirectosHibridos = getMaster(context).getEdition().isUseDirectosHibridos();
        }
        return useDirectosHibridos;
    }

    public UESurvey getSurveyFromSection(Context context, String screenName) {
        if (context != null && isInitialized() && mConfig != null && mConfig.getUeSurveyUserZoom() != null) {
            return mConfig.getUeSurveyUserZoom().getUESurvey(context, screenName);
        }
        return null;
    }

    public static boolean isSignwallEnabled(Context context) {
        boolean isSignwallEnabled = false;
        if (context != null && isInitialized()) {
            isSignwallEnabled = getMaster(context).getEdition().isActiveSignwall();
        }
        return isSignwallEnabled;
    }

    /**
     * True only when the config exists, has analytics config and its send-compass flag is set.
     */
    public static boolean isCompassEnabled(Context context) {
        boolean enabledCompass = false;
        if (context != null && isInitialized()) {
            UEConfig ueConfig = getMaster(context).getmConfig();
            if (ueConfig != null) {
                UEAnaliticaConfig ueAnaliticaConfig = ueConfig.getAnaliticaConfig();
                if (ueAnaliticaConfig != null && ueAnaliticaConfig.getSendCompass()) {
                    enabledCompass = true;
                }
            }
        }
        return enabledCompass;
    }

    public static boolean isTaboolaFeedEnabled(Context context) {
        boolean enableTaboolaFeed = false;
        if (context != null && isInitialized()) {
            UEConfig ueConfig = getMaster(context).getmConfig();
            if (ueConfig != null) {
                UETaboolaConfig ueTaboolaConfig = ueConfig.getTaboolaConfig();
                // The feed counts as enabled only when the item count is present and above zero
                // and the active flag is set.
                if (ueTaboolaConfig != null && ueTaboolaConfig.getNumItemsNativeFeed() != null && ueTaboolaConfig.getNumItemsNativeFeed() > 0 && ueTaboolaConfig.getFeedActive()) {
                    enableTaboolaFeed = true;
                }
            }
        }
        return enableTaboolaFeed;
    }

    /**
     * The change is made to the in-memory config only and is not persisted. A later init or
     * preference reload replaces it.
     */
    public static boolean setTaboolaFeedEnabled(Context context, boolean enableTaboolaFeed) {
        if (context != null && isInitialized()) {
            UEConfig ueConfig = getMaster(context).getmConfig();
            if (ueConfig != null) {
                UETaboolaConfig ueTaboolaConfig = ueConfig.getTaboolaConfig();
                if (ueTaboolaConfig != null) {
                    ueTaboolaConfig.setFeedActive(enableTaboolaFeed);
                    // A missing or zero count becomes 30, so enabling the feed is enough to make
                    // isTaboolaFeedEnabled return true.
                    if (ueTaboolaConfig.getNumItemsNativeFeed() == null || ueTaboolaConfig.getNumItemsNativeFeed() == 0) {
                        ueTaboolaConfig.setNumItemsNativeFeed(30);
                    }
                }

            }
        }
        return false;
    }

    public static boolean isReloadHuecosEnabled(Context context) {
        return isConfigEnabled(context, "reload_ad_when_visibility_changes");
    }

    /**
     * Only the exact, case-sensitive string "true" counts, so "TRUE" or "1" give false. Unlike the
     * other checks this does not require isInitialized, and getMaster may load the edition from
     * preferences.
     */
    public static boolean isConfigEnabled(Context context, String key) {
        if (context != null && getMaster(context).mEdition != null && getMaster(context).mEdition.getConfiguration() != null && getMaster(context).mEdition.getConfiguration().containsKey(key)) {
            return TextUtils.equals(getMaster(context).mEdition.getConfiguration().get(key), "true");
        }

        return false;
    }

    /**
     * Extends RuntimeException, so callers are not forced to catch it.
     */
    public static class MasterException extends RuntimeException {
        public MasterException(String string) {
            super(string);
        }

        public MasterException() {
        }

        public MasterException(Throwable throwable) {
            super(throwable);
        }

        public MasterException(String string, Throwable throwable) {
            super(string, throwable);
        }
    }

    /**
     * Parses the stored JSON at most once; after that, even an empty map is returned as is.
     * Returns null when nothing has been stored.
     */
    public static Map<String, BlogItem> getBlogs(Context context) {
        if (mBlogs == null) {
            String jsonBlogs = getJsonInfo(context, "blogs_data");
            if (!TextUtils.isEmpty(jsonBlogs))
                parseBlogs(jsonBlogs);
        }

        return mBlogs;
    }

    /**
     * Makes no request when the config has no "blogs_url" entry, and the callback is then never
     * called. On success the raw JSON is saved before parsing so getBlogs can restore it later.
     */
    public static void loadBlogs(final Context context, final ConnectionsInterface connectionsInterface) {
        String blogsUrl = ourInstance.getConfigExtraParam("blogs_url");

        if (blogsUrl != null) {
            UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(blogsUrl, true, new ConnectionsInterface() {
                @Override
                public void onSuccess(String dataString) {
                    // With a null context nothing is saved or parsed, and the caller's callback is
                    // not notified either.
                    if (context == null) {
                        return;
                    }
                    saveJsonInfo(context, "blogs_data", dataString);
                    parseBlogs(dataString);

                    if (connectionsInterface != null) {
                        connectionsInterface.onSuccess(dataString);
                    }
                }

                @Override
                public void onError(String errorConn) {
                    if (connectionsInterface != null) {
                        connectionsInterface.onError(errorConn);
                    }
                }
            });
        }
    }

    /**
     * mBlogs is replaced with a new map before parsing. A JSONException midway leaves only the
     * blogs added before it, and a response without a "blogs" array leaves the map empty.
     */
    private static void parseBlogs(String json) {
        try {
            mBlogs = new HashMap<>();
            JSONArray jArray = new JSONObject(json).optJSONArray("blogs");
            if (jArray != null) {
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonBlog = jArray.getJSONObject(i);

                    if (jsonBlog != null) {
                        // optString returns "" for a missing field, so blogs without an id all
                        // share the key "" and the last one wins.
                        String id = jsonBlog.optString("id");
                        String imagen = jsonBlog.optString("imagen");
                        String nombre = jsonBlog.optString("nombre");
                        String autor = jsonBlog.optString("autor");
                        String tema = jsonBlog.optString("tema");
                        String blogUrl = jsonBlog.optString("url");
                        String descripcion = jsonBlog.optString("descripcion");
                        String rss = jsonBlog.optString("rss");
                        boolean enModulo = jsonBlog.optBoolean("en_modulo_portadilla", false);

                        BlogItem blog = new BlogItem(id, nombre, autor, tema, blogUrl, imagen, descripcion, rss, enModulo);

                        mBlogs.put(id, blog);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
