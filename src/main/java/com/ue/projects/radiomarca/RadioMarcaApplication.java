/*
 * Sets up the radio app process and connects the shared framework libraries to this app's
 * networking, image loading, ads, consent and analytics code. onCreate handles work that does not
 * depend on remote config: fallback local-slot times, a delayed Facebook Audience Network start,
 * the security provider, crash reporting, a private audio folder, and adapters for Android Auto,
 * videos, registration, agenda and DFP ad requests. Once the master config has loaded,
 * initDependsOnMaster runs the config-dependent steps in a fixed order and then calls the
 * superclass. initCore plugs Volley requests, UEImageLoader, ad refresh time, analytics and
 * mobile-service checks into UECoreManager. Didomi consent, read through getAnalyticConsent and
 * isConsent, decides what GfK, the trackers and the ad publisher ID receive.
 */
package com.ue.projects.radiomarca;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;

import com.android.volley.VolleyError;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welredor.android.ads.AdManagerAdRequestUtils;
import com.squareup.picasso.Picasso;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;
import com.ue.projects.framework.dfplibrary.interfaces.UEDFPAdBuilderInterface;
import com.ue.projects.framework.ueanalitica.analitica.UEAnalitica;
import com.ue.projects.framework.ueanalitica.comscore.UEComscoreAccount;
import com.ue.projects.framework.ueanalitica.comscore.UEComscoreTracker;
import com.ue.projects.framework.ueanalitica.firebase.UEFirebaseTracker;
import com.ue.projects.framework.ueanalitica.gfk.UEGfkManager;
import com.ue.projects.framework.ueanalitica.interfaces.UETrackerListener;
import com.ue.projects.framework.ueanalitica.manager.UEActionTracker;
import com.ue.projects.framework.ueanalitica.manager.UEStateTracker;
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;
import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.UECookiesManager;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyJSONObjectConnectionListener;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.application.UECoreApplication;
import com.ue.projects.framework.uecoreeditorial.datatype.master.Edition;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEAnaliticaConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEGfkConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.utils.LanguageHelper;
import com.ue.projects.framework.uecoreeditorial.utils.PersistentData;
import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.listeners.AnalyticsListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.RequestListener;
import com.ue.projects.framework.ueeventosdeportivos.listeners.ResultListener;
import com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.SubscriptionInterface;
import com.ue.projects.framework.ueregistro.listener.OnChangeRegistroStatus;
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener;
import com.ue.projects.framework.ueregistro.listener.RegistroDataInterface;
import com.ue.projects.framework.videos.dailymotion.DailymotionVideoActivity;
import com.ue.projects.framework.videos.dailymotion.components.DailymotionConfiguration;
import com.ue.projects.framework.videos.utils.UtilsKaltura;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.analitica.WelredorTracker;
import com.ue.projects.radiomarca.analitica.RMFirebaseTracker;
import com.ue.projects.radiomarca.analitica.StatsTracker;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils;
import com.ue.projects.radiomarca.common.UEAutoManager;
import com.ue.projects.radiomarca.common.interfaces.UEAutomotiveAnalyticInterface;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.utils.DidomiUtils;
import com.ue.projects.radiomarca.utils.MCResultsManager;
import com.ue.projects.radiomarca.utils.MobileServicesUtils;
import com.ue.projects.radiomarca.utils.UEImageLoader;
import com.ue.projects.radiomarca.utils.Utils;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * This instance is passed to RMFirebaseTracker when trackers are built, and it serves as
 * WorkManager's Configuration.Provider through getWorkManagerConfiguration.
 */
public class RadioMarcaApplication extends UECoreApplication implements UETrackerListener, Configuration.Provider {

    /**
     * Key looked up in the master config's extra map. Its value lists time ranges separated by
     * SPLIT_FRANJA_REG, so "13:00-15:00;19:00-20:00" becomes two entries in frajasEmisorasLocales.
     */
    public static final String FRANJAS_EMISORAS_LOCALES = "franjasEmisorasLocales";
    /**
     * Passed to String.split as a regular expression. ";" has no special regex meaning, so it
     * splits literally.
     */
    public static final String SPLIT_FRANJA_REG = ";";
    /**
     * Parameter key added with the ANDROID_AUTO value to every Android Auto event and page view,
     * so those hits can be told apart from phone usage.
     */
    private static final String BE_CAR_TYPE = "be_car_type";
    private static final String TAG = "Application";
    private static final String ANDROID_AUTO = "Android Auto";
    public static final String WEB_ROOT = "https://www.marca.com/radio";

    /**
     * Name given to getDir for the private downloads directory. DownloadsUtils.folder is set to
     * that directory's path.
     */
    private static final String APP_NAME = "RadioMarca";

    /**
     * Public mutable list shared with other code. onCreate and initFranjasEmisorasLocales each
     * assign a new list rather than clearing this one, so code that kept the old reference keeps
     * the old entries.
     */
    public static List<String> frajasEmisorasLocales;

    @Override
    public void onCreate() {
        // The superclass setup runs before any of the registrations below.
        super.onCreate();
        // Default ranges used until the master config loads. initFranjasEmisorasLocales replaces
        // them and falls back to these same two values when the config gives none.
        frajasEmisorasLocales= new ArrayList<>();
        frajasEmisorasLocales.add("13:00-15:00");
        frajasEmisorasLocales.add("19:00-20:00");
        // Only schedules the Audience Network start; the SDK is not ready when onCreate returns.
        initFacebookAudienceNetwork();
        // Runs synchronously on the main thread. Every exception it can raise is caught inside, so
        // startup continues even when the provider cannot be updated.
        updateAndroidSecurityProvider();
        MobileServicesUtils.Companion.init(this);
        FirebaseCrashlytics.getInstance()
                .setCrashlyticsCollectionEnabled(true);
        // getDir already creates the directory when it is missing, so the mkdirs branch runs only
        // if it still does not exist afterwards.
        File audioFolder = getApplicationContext().getDir(APP_NAME, MODE_PRIVATE);
        if (!audioFolder.exists()) {
            if (audioFolder.mkdirs()) {
                Log.d("R.M Log", "Directorio creado");
            }
        }
        // Static path that the download code reads. It has to be set here, before any download can
        // start.
        DownloadsUtils.folder = audioFolder.toString();
        LanguageHelper.getCountry(getApplicationContext());
        // These registrations need no master data. They only install callbacks into framework
        // singletons, which is why they run in onCreate rather than initDependsOnMaster.
        initAutomotiveImplementation();
        loadVideosImpl();
        initRegisterImpl();
        loadRegisterEventsImpl();
        loadAgendaImpl();
        loadAgendaAnalyticsImpl();
        loadDFPImpl();
        // Applies the stored light or dark theme choice at process start.
        com.ue.projects.radiomarca.utils.Utils.initAppTheme(this);
        MCResultsManager.Companion.getInstance().loadDateNames();
    }

    /**
     * Starts GfK only when each level is present: master loaded, config, analytics config, and a
     * GfK section with activated true. A missing level silently skips measurement. Both the
     * DidomiUtils init callback and Didomi's onReady in initTrackers call this method.
     */
    private void initGfk(){

        if(UEMaster.isInitialized()) {
            UEConfig config = UEMaster.getMaster(getApplicationContext()).getmConfig();

            if (config != null) {
                UEAnaliticaConfig analiticaConfig = config.getAnaliticaConfig();

                if (analiticaConfig != null) {

                    UEGfkConfig gfk = analiticaConfig.getGfk();

                    if (gfk != null && gfk.getActivated()) {


                        // Consent is read when this method runs, so the value depends on Didomi
                        // having loaded the user's choices by then.
                        boolean consent758 = isConsent("758");
                        // The region, media and content IDs come straight from the master's GfK
                        // section, so changing them needs no app update.
                        UEGfkManager.Companion.getInstance().init(getApplicationContext(), "com.telnoto.radiomarca", gfk.getRegionId(), gfk.getMediaId(), gfk.getContentId(), consent758);

                    }
                }
            }
        }
    }

    /**
     * Posts to a Handler on the current thread's looper, which is the main thread when called from
     * onCreate, with a 4000 ms delay. If the SDK is already initialized, nothing is scheduled.
     */
    public void initFacebookAudienceNetwork() {
        if(!AudienceNetworkAds.isInitialized(this)) {
            // Delay the initialization of Audience Network
            new Handler().postDelayed(this::initializeFacebookAudienceNetwork, 4000);
        }
    }

    /**
     * The isInitialized check is repeated because another path may have started the SDK during the
     * delay. The init listener ignores the result, and any exception is only printed.
     */
    private void initializeFacebookAudienceNetwork() {
        try {
            if(!AudienceNetworkAds.isInitialized(this)) {
                AudienceNetworkAds.buildInitSettings(this)
                        .withInitListener(initResult -> {
                        })
                        .initialize();
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the override URL from master_url_debug when DEBUG_MODE_ENABLED is set in the default
     * preferences. Without the flag, or with the flag but no stored override, it returns the fixed
     * production master URL.
     */
    @Override
    public String getUrlMaster() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        if (prefs.getBoolean("DEBUG_MODE_ENABLED", false)) {
            return prefs.getString("master_url_debug", "https://e00-apps-ue.uecdn.es/master/radiomarca-master-android.json");
        }

        return "https://e00-apps-ue.uecdn.es/master/radiomarca-master-android.json";
    }

    /**
     * The whole block is skipped when the master is not initialized, but super.initDependsOnMaster
     * is always called afterwards. The order matters: parser rules and replacement domains are set
     * before trackers start, and Welredor comes last.
     */
    @Override
    public void initDependsOnMaster() {
        if(UEMaster.isInitialized()) {
            setParserRules();
            Connections.setReplacementDomains(UEMaster.getMaster(this).getUniversalReplacementDomains());
            // Builds the trackers and registers Didomi's onReady for GfK. Its own guard keeps
            // repeated calls from adding trackers twice.
            initTrackers();
            CompassTracker.Companion.initialize(this);
            // initGfk is passed as the callback, so GfK can start once the consent SDK setup
            // completes.
            DidomiUtils.Companion.init(this, this::initGfk);
            initFranjasEmisorasLocales();
            // Until Welredor has produced an instance, appManagementBuilder sends ad requests
            // without Welredor targeting.
            initWelredor();
        }
        super.initDependsOnMaster();
    }

    /**
     * Rebuilds the slot list from the master extra map. For "10:00-11:00;;12:00-13:00", split
     * gives three entries including an empty middle one. A key present with a null value leaves
     * the array empty, so the defaults apply.
     */
    private void initFranjasEmisorasLocales(){
        // A fresh list is assigned, replacing the reference set in onCreate.
        frajasEmisorasLocales = new ArrayList<>();
        String[] franjasArray = new String[]{};
        if(UEMaster.isInitialized()) {
            UEConfig config = UEMaster.getMaster(this).getmConfig();
            if (config != null && config.getExtra() != null && config.getExtra().containsKey(FRANJAS_EMISORAS_LOCALES)) {
                String franjas = config.getExtra().get(FRANJAS_EMISORAS_LOCALES);
                if (franjas != null) {
                    franjasArray = franjas.split(SPLIT_FRANJA_REG);
                }
                frajasEmisorasLocales.addAll(Arrays.asList(franjasArray));
            }
        }
        // The defaults apply when the master is not loaded, the key is missing, or the value is
        // null. An extra value of "" splits into one empty entry, so the list is not empty and the
        // defaults are not added.
        if (frajasEmisorasLocales.isEmpty()){
            frajasEmisorasLocales.add("13:00-15:00");
            frajasEmisorasLocales.add("19:00-20:00");
        }

    }

    /**
     * Registers app implementations for the core editorial library: HTTP through Volley, images
     * through UEImageLoader, the ads refresh time, analytics forwarding, and checks for Google or
     * Huawei services.
     */
    @Override
    public void initCore() {
        UECoreManager.Companion.getInstance().addConnectionDataInterface(new ConnectionDataInterface() {
            @Override
            public void getStringRequest(@NonNull String url, boolean useCache, @NonNull ConnectionsInterface connectionsInterface) {
                // Passes the caller's useCache through. A VolleyError with a null message is
                // reported as "error", so the callback never gets a null string.
                VolleyConnection.Companion.getInstance(getApplicationContext()).createGetRequest(url, useCache, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String response) {
                        connectionsInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        connectionsInterface.onError(error.getMessage() == null ? "error" : error.getMessage());
                    }
                });
            }

            @Override
            public void getStringRequestWithHeaders(@NonNull String url, @NonNull Map<String, String> headers, @NonNull ConnectionsInterface connectionsInterface) {
                // Unlike getStringRequest, the two boolean arguments are fixed here no matter who
                // calls. The headers are passed through unchanged.
                VolleyConnection.Companion.getInstance(getApplicationContext()).createGetRequest(url, true, false, headers, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String response) {
                        connectionsInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        connectionsInterface.onError(error.getMessage() == null ? "error" : error.getMessage());
                    }
                });
            }

            @Override
            public void onUrlClicked(View view, String link, Tag tag) {
                // The Tag argument is ignored; only the view and link go to the app's link
                // handling.
                com.ue.projects.radiomarca.utils.Utils.onUrlClicked(view, link);
            }
        });

        // Each overload maps onto the matching UEImageLoader call. The callback versions wrap
        // AsyncLoadInterface in the app's ImageListener, one to one.
        UECoreManager.Companion.getInstance().addImageLoaderInterface(new ImageLoaderInterface() {
            @Override
            public Bitmap getImage(@NonNull String url) throws IOException {
                // Returns the bitmap directly instead of through a callback, and lets IOException
                // reach the caller.
                return UEImageLoader.Companion.getImage(getApplicationContext(), url);
            }

            @Override
            public void loadImage(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView) {
                UEImageLoader.Companion.loadImage(context, url, imageView);
            }

            @Override
            public void loadImage(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView, int placeholderId) {
                UEImageLoader.Companion.loadImage(context, url, imageView, placeholderId);
            }

            @Override
            public void loadImage(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView, @NonNull AsyncLoadInterface asyncLoadInterface) {
                // Bridges between the two listener types, so the library sees onSuccess and
                // onError exactly as UEImageLoader reports them.
                UEImageLoader.Companion.loadImage(context, url, imageView, new com.ue.projects.radiomarca.interfaces.ImageListener() {
                    @Override
                    public void onSuccess() {
                        asyncLoadInterface.onSuccess();
                    }

                    @Override
                    public void onError() {
                        asyncLoadInterface.onError();
                    }
                });
            }

            @Override
            public void loadImage(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView, int placeholderId, @NonNull AsyncLoadInterface asyncLoadInterface) {
                UEImageLoader.Companion.loadImage(context, url, imageView, placeholderId, new com.ue.projects.radiomarca.interfaces.ImageListener() {
                    @Override
                    public void onSuccess() {
                        asyncLoadInterface.onSuccess();
                    }

                    @Override
                    public void onError() {
                        asyncLoadInterface.onError();
                    }
                });
            }

            @Override
            public void loadImage(@NonNull Context context, @Nullable String url, @NonNull ImageView imageView, int placeholderId, int imageErrorId, @NonNull AsyncLoadInterface asyncLoadInterface) {
                UEImageLoader.Companion.loadImage(context, url, imageView, placeholderId, imageErrorId, new com.ue.projects.radiomarca.interfaces.ImageListener() {
                    @Override
                    public void onSuccess() {
                        asyncLoadInterface.onSuccess();
                    }

                    @Override
                    public void onError() {
                        asyncLoadInterface.onError();
                    }
                });
            }
        });

        // The lambda reads AdHelper on every call, so a refresh time that changes later is picked
        // up without registering again.
        UECoreManager.Companion.getInstance().addAdsInterface(() -> AdHelper.getInstance().getAdsRefreshTime());
        UECoreManager.Companion.getInstance().addAnalyticInterface(new UEAnalyticInterface() {
            @Override
            public void trackVideoAction(@NonNull Context context, String id, String categoryVideo, String url, String brightkove_id, String owner, String title, String provider, boolean autoPlay, String user, String video2, String videoProvider, String videoType, String playerName) {
                // equalsIgnoreCase means "Mediapro" and "MEDIAPRO" also switch the player name.
                // Other providers keep the caller's playerName.
                if(provider != null && provider.equalsIgnoreCase("mediapro")){
                    playerName = "Player – Mediapro";
                }

                // The context argument is not used; the application instance is passed instead.
                // The argument order also differs from this method's: categoryVideo comes after a
                // fixed false.
                Analitica.trackVideoAction(RadioMarcaApplication.this, id, url, brightkove_id, owner, title, provider, autoPlay, false, categoryVideo, user, video2, videoProvider, videoType, playerName);
            }


            @Override
            public void trackVideoMeasurement(@NonNull Context context, int eventType, String url, String videoId, String box, Long timer, Long timeSeek, Boolean isPlaying) {
                // Boxed values may be null, so each one gets a default before unboxing: timer and
                // timeSeek become 0, and isPlaying becomes false.
                UETrackingManager.getInstance().trackVideoMeasurement(context, eventType, url, videoId, box, timer == null?0: timer, timeSeek == null?0: timeSeek, isPlaying == null?false: isPlaying);
            }

            @Override
            public void trackGfkImpression(@NonNull String url) {
                UEGfkManager.Companion.getInstance().trackImpression(getApplicationContext(), url);
            }

            @Override
            public void trackEvent(@NonNull String action, Map<String, ?> data) {
                // Copies the wildcard-typed map into the HashMap<String, Object> that
                // sendAnalyticAction takes, so the caller's map is not changed.
                HashMap<String, Object> params = new HashMap<String, Object>(data);
                Analitica.sendAnalyticAction(RadioMarcaApplication.getInstance().getApplicationContext(), action, null, params);
            }

            @Override
            public void trackPageView(String point, @Nullable Map<String, String> data) {
                // A null map stays null instead of becoming an empty map.
                HashMap<String, String> params = data == null ? null : new HashMap<>(data);
                // The point string is turned into analytics tags, and every page view sent this
                // way is labeled "especial".
                UEAnalitica.sendAnalyticPageView(getApplicationContext(), Utils.getAnaliticaTags(point), null, "especial", false, false, null, params);
            }
        });

        UECoreManager.Companion.getInstance().addMobileServiceInterface(new MobileServiceInterface() {
            @Override
            public boolean isGoogleServices() {
                // Checked on every call rather than cached, so the answer follows the device's
                // current services.
                return Utils.isGmsAvailable(RadioMarcaApplication.this);
            }

            @Override
            public boolean isHuaweiServices() {
                return Utils.isHmsAvailable(RadioMarcaApplication.this);
            }
        });
    }

    @Override
    public void initializeTaboola(String publisherName) {
        // The publisher name comes from the caller.
        Taboola.init(new TBLPublisherInfo(publisherName).setApiKey("YOUR_TABOOLA_API_KEY"));
    }

    /**
     * Supplies Kaltura thumbnail URLs and external video playback to UEMaster. Each URL generator
     * returns null for a null or empty video ID instead of calling UtilsKaltura.
     */
    private void loadVideosImpl() {
        UEMaster.setVideosInteractor(new UEMaster.UEVideosInteractor() {
            @Override
            public String generateImagenLandscapeURLKaltura(Context context, String idVideo, @Nullable String url) {
                if(TextUtils.isEmpty(idVideo)){
                    return null;
                }
                return UtilsKaltura.generateImagenLandscapeURLKaltura(context, idVideo, url);
            }

            @Override
            public String generateImagenLandscapeURLKaltura(Context context, String idVideo) {
                if(TextUtils.isEmpty(idVideo)){
                    return null;
                }
                return UtilsKaltura.generateImagenLandscapeURLKaltura(context, idVideo);
            }

            @Override
            public String generateImagenURLPXKaltura(String idVideo, int i, int i1, @Nullable String url) {
                if(TextUtils.isEmpty(idVideo)){
                    return null;
                }
                return UtilsKaltura.generateImagenURLPXKaltura(idVideo, i, i1, url);
            }

            // A null edition leaves the previously set Kaltura publisher URLs in place.
            @Override
            public void initKalturaUrls(Edition edition) {
                if (edition != null) {
                    UtilsKaltura.setUrlPublisher(edition.getUrlPublisher());
                    UtilsKaltura.setUrlPublisherThumbnail(edition.getUrlPublisherThumb());
                    UtilsKaltura.setUrlPublisherThumbnailCache(edition.getUrlPublisherThumbCache());
                }
            }

            @Override
            public void openExternalVideo(@NonNull String videoId, String provider) {
                // Only the dailymotion provider opens a player. Calling equals on the literal also
                // makes a null provider simply do nothing.
                if ("dailymotion".equals(provider)) {
                    DailymotionConfiguration configuration = new DailymotionConfiguration(true);

                    Intent intent = new Intent(RadioMarcaApplication.this, DailymotionVideoActivity.class);

                    intent.putExtra("ID_VIDEO_KEY", videoId);
                    intent.putExtra("CONFIGURATION_KEY", configuration);
                    // The activity is started from the application context, which Android allows
                    // only with FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Adds Welredor targeting and a publisher-provided ID to ad requests built by the DFP
     * library.
     */
    public void loadDFPImpl() {
        UEDFPStructureContainer.getInstance().setAdBuilderInterface(new UEDFPAdBuilderInterface() {
            @Override
            public com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder appManagementInterstitialBuilder(@NonNull com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder builder, boolean debugMode) {
                // The PPID is sent only with consent for that vendor; interstitials never get
                // Welredor targeting.
                if (isConsent("c:unidadedi-43NJRjmQ")) {
                    setPPID(builder);
                }

                return builder;
            }

            @Override
            public com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder appManagementBuilder(@NonNull com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder builder, boolean debugMode) {
                // Welredor targeting is added only after initWelredor has produced an instance;
                // requests built before that go without it.
                if(WelredorTracker.Companion.getInstance().getWelredor() != null) {
                    // The builder is reassigned because addWelredorTargeting returns the builder
                    // the request should continue with.
                    builder = AdManagerAdRequestUtils.addWelredorTargeting(builder, WelredorTracker.Companion.getInstance().getWelredor());
                }

                // The same consent check as for interstitials, so regular and interstitial ads get
                // the publisher ID under the same condition.
                if (isConsent("c:unidadedi-43NJRjmQ")) {
                    setPPID(builder);
                }

                return builder;
            }
        });
    }

    /**
     * The publisher-provided ID is the value of getUniqueUUID, the same value the Firebase tracker
     * reports as its app ID through getAppId.
     */
    private void setPPID(com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder builder){
        String uuid = getUniqueUUID();
        builder.setPublisherProvidedId(uuid);
    }

    /**
     * The standard rules are always requested, and the atomos rules are requested too when the
     * master enables them. The two requests run on their own, so either may finish first.
     */
    private void setParserRules() {
        loadRules(false);
        if (UEMaster.isUseAtomos(this)) {
            loadRules(true);
        }
    }

    /**
     * On success the response goes to setParseJsonRules under the atomos flag. On error nothing is
     * stored here; the failure is only logged.
     */
    private void loadRules(boolean useAtomos) {
        String fileUrl;
        if (useAtomos) {
            fileUrl = "https://e00-apps-ue.uecdn.es/marca/reglas/rules_parser_atomos_android.json";
        } else {
            fileUrl = "https://e00-apps-ue.uecdn.es/radiomarca/reglas/parser_cronicas_android.json";
        }

        VolleyConnection.Companion.getInstance(this).createGetRequest(fileUrl, true, new VolleyConnectionListener() {

            @Override
            public void onSuccess(String response) {
                setParseJsonRules(RadioMarcaApplication.this, response, useAtomos);
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.d("JsonConfigError", "RULES NOT FOUND - " + fileUrl + " error: " + volleyError);
            }
        });
    }

    /**
     * Reads the stored rules JSON from the NoticeRules preferences: key RULES_JSON, or
     * RULES_JSON_ATOMOS when useAtomos is true. It returns "" when nothing is stored and null for
     * a null context.
     */
    public static String getNewsJsonRules(Context context, boolean useAtomos) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("NoticeRules", MODE_PRIVATE);
        String atomos = "";
        if (useAtomos) {
            atomos = "_ATOMOS";
        }
        return preferences.getString("RULES_JSON" + atomos, "");
    }

    /**
     * installIfNeeded can update the security provider through Google Play services. Each failure
     * is caught so onCreate continues.
     */
    private void updateAndroidSecurityProvider() {
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates a non-recoverable error; the ProviderInstaller is not able
            // to install an up-to-date Provider.
            Log.e("SecurityException", "Google Play Services not available.");
        } catch (Exception e) {
            Log.e("SecurityException", e.toString());
        }
    }

    /**
     * The early return also skips the GfK onReady registration and the consent-zero event, so
     * those run only on the call that actually builds trackers.
     */
    private void initTrackers() {
        // Para no duplicar trackers
        if (UETrackingManager.getInstance().getTrackersCount() > 0 || !UEMaster.isInitialized()) return;

        // GfK waits for the consent SDK, so it starts with the consent that Didomi holds.
        Didomi.getInstance().onReady(this::initGfk);

        //Firebase
        RMFirebaseTracker customFirebase = new RMFirebaseTracker(getApplicationContext(), "app-radio-marca", this, new UEFirebaseTracker.UEFirebaseAnalyticInterface() {

            // Changes customParams in place before sending. With be_page_section "futbol" and
            // be_page_subsection1 "liga|equipos", subsection1 becomes "liga", subsection2 becomes
            // "equipos", the hierarchy becomes "app-radio-marca|android|futbol|liga|equipos" and
            // the URL becomes "app-radio-marca:android:futbol:liga:equipos".
            @Override
            public void trackAction(@NonNull Context context, String name, @NonNull HashMap<String, Object> customParams) {
                if (customParams.containsKey("be_page_subsection1")) {

                    String be_page_subsection = (String) customParams.get("be_page_subsection1");
                    if (be_page_subsection != null) {
                        StringBuilder be_page_hierarchy = new StringBuilder("app-radio-marca|android|" + customParams.get("be_page_section"));
                        StringBuilder be_page_url = new StringBuilder("app-radio-marca:android:" + customParams.get("be_page_section"));
                        // The pipe is escaped because split takes a regex, where an unescaped "|"
                        // would match the empty string and split between every character.
                        String[] array_be_page_subsection = be_page_subsection.split("\\|");
                        int i;
                        for (i = 0; i < array_be_page_subsection.length; ++i) {
                            // The first piece overwrites be_page_subsection1 itself. Later pieces
                            // add or overwrite be_page_subsection2, be_page_subsection3, and so
                            // on.
                            customParams.put("be_page_subsection" + (i + 1), array_be_page_subsection[i]);
                            be_page_hierarchy.append("|").append(array_be_page_subsection[i]);
                            be_page_url.append(":").append(array_be_page_subsection[i]);
                        }
                        customParams.put("be_page_hierarchy", be_page_hierarchy.toString());
                        customParams.put("be_page_url", be_page_url.toString());
                    }
                }


                // The rewritten map is what StatsTracker receives, so the derived hierarchy and
                // URL keys go with the event.
                StatsTracker.trackEvent(name, customParams, context);
                Log.d("Analitica_Google", "trackAction: " + name + " data: " + customParams);
            }

            @Override
            public void trackData(@NonNull Context context, String value, @NonNull HashMap<String, Object> customParams) {
                // The value argument is not used; only the custom parameters reach StatsTracker.
                StatsTracker.trackEventPage(customParams, context);
                Log.d("Analitica_Google", "trackData: " + customParams);
            }

            @Override
            public String getAppId() {
                // The same UUID is used as the ad publisher-provided ID in setPPID.
                return getUniqueUUID();
            }

            @Override
            public Map<String, Object> getExtraParams() {
                // No extra parameters are added to Firebase hits.
                return null;
            }

        });

        // The Firebase tracker is always built above but is registered only when sendGoogle is on.
        // Comscore is added first when sendComscore is on. With no config or analytics config,
        // neither tracker is added.
        UEConfig config = UEMaster.getMaster(this).getmConfig();
        if (config != null) {
            UEAnaliticaConfig analiticaConfig = config.getAnaliticaConfig();
            if (analiticaConfig != null) {
                if (analiticaConfig.getSendComscore()) {
                    initComscore();
                }

                if (analiticaConfig.getSendGoogle()) {
                    UETrackingManager.getInstance().addTracker(customFirebase);
                }
            }
        }

        // The tracking manager is started after the trackers are added. It gets the consent
        // strings for vendors "77" and "373" as getAnalyticConsent returns them at this moment.
        UETrackingManager.getInstance().init(getApplicationContext(), getAnalyticConsent("77"), getAnalyticConsent("373"), null);

        // When the stored VendorConsent77 value is "0", StatsTracker sends its consent-zero event
        // once, during the call that builds the trackers.
        if (PersistentData.Companion.getString(this, "VendorConsent77").equals("0")) {
            StatsTracker.trackFirebaseComscoreConsent0(this.getApplicationContext());
        }
    }


    /**
     * Connects Android Auto playback and navigation to the analytics stack. Each hit carries
     * BE_CAR_TYPE set to ANDROID_AUTO.
     */
    private void initAutomotiveImplementation() {
        UEAutoManager.Companion.getInstance().addAnalyticInterface(new UEAutomotiveAnalyticInterface() {
            @Override
            public void trackAudio(String id, String title, String contentType, String url, String section, String subsection, String type) {
                // Site, owner and player names are fixed literals, and ANDROID_AUTO is passed so
                // audio plays from the car are measured apart from the phone.
                UEAnalitica.trackVideoAction(getApplicationContext(), id, title,
                        "marca.com", contentType, null, "radio marca", false, false, "", "", url, section, subsection, "exoplayer", ANDROID_AUTO, type);

                Log.d("UEAnalytics", "trackAudio: " + id + " title: " + title + " contentType: " + contentType + " url: " + url + " section: " + section
                        + " subsection: " + subsection + " " + BE_CAR_TYPE + ": " + ANDROID_AUTO);
            }

            @Override
            public void trackEvent(String eventName, Map<String, String> params) {
                // Starts from an empty map if the Firebase tracker is not registered yet, for
                // example when sendGoogle is off or before the master loads.
                UEStateTracker firebase = UETrackingManager.getInstance().getFirebaseTracker();
                // The fixed "3.1.4" is passed as the version here, while the agenda analytics use
                // getAppVersionName.
                HashMap<String, Object> commonParams = firebase != null ? firebase.createCommonTrackParams("3.1.4") : new HashMap<>();
                if (params != null) {
                    // Caller parameters overwrite common ones with the same key. BE_CAR_TYPE is
                    // put last, so a caller cannot override it.
                    commonParams.putAll(params);
                }
                commonParams.put(BE_CAR_TYPE, ANDROID_AUTO);
                StatsTracker.trackEvent(eventName, commonParams, getApplicationContext());
            }

            @Override
            public void sendAnalyticPageView(String[] pointReferences, String title, Map<String, String> params) {
                // Copies the caller's map, so adding BE_CAR_TYPE never changes it. A null map
                // starts empty.
                HashMap<String, String> commonParams = params != null ? new HashMap<>(params) : new HashMap<>();
                commonParams.put(BE_CAR_TYPE, ANDROID_AUTO);
                UEAnalitica.sendAnalyticPageView(getApplicationContext(), pointReferences, null, null, null, null, title,
                        null, null, null, null, null, null, false, false, null, commonParams);
            }
        });
    }

    /**
     * An UnsatisfiedLinkError means the Comscore native code could not be loaded. The tracker is
     * then left out and the error only logged, while other errors still propagate.
     */
    private void initComscore() {
        try {
            UEComscoreTracker tracker = new UEComscoreTracker(new UEComscoreAccount("RadioMarca"));
            UETrackingManager.getInstance().addTracker(tracker);
        } catch (UnsatisfiedLinkError e) {
            Log.d(TAG, "initComscore: " + e);
        }
    }

    /**
     * Returns "1" only when Didomi is ready and initialized and the vendor is in the enabled
     * consent set. In every other case, including a DidomiNotReadyException or a vendor not
     * listed, the superclass decides.
     */
    @Override
    public String getAnalyticConsent(@NonNull String vendor) {
        if (Didomi.getInstance().isReady() && Didomi.getInstance().isInitialized()) {
            try {
                if (Didomi.getInstance().getUserStatus().getVendors().getConsent().getEnabled().contains(vendor)) {
                    return "1";
                }
            } catch (DidomiNotReadyException e) {
                e.printStackTrace();
            }
        }
        return super.getAnalyticConsent(vendor);
    }

    /**
     * Installs Volley-based HTTP for the registration library. Each adapter passes forceHttp
     * through and reports a null error message as "error".
     */
    private void initRegisterImpl(){
        UERegistroManager.getInstance().setConnectionDataInterface(new com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionDataInterface() {

            @Override
            public void postStringRequest(@NonNull String url, boolean forceHttp, @NonNull ConnectionsResponseStringInterface connectionsInterface) {
                VolleyConnection.Companion.getInstance(getApplicationContext()).createPostRequest(url, forceHttp, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String response) {
                        connectionsInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        connectionsInterface.onError(error.getMessage() == null ? "error" : error.getMessage());
                    }
                });
            }

            @Override
            public void getStringRequest(@NonNull String url, boolean forceHttp, Map<String, String> headers,
                                         @NonNull ConnectionsResponseStringInterface connectionsStringInterface) {
                // The headers and forceHttp are passed through, with a fixed false as the other
                // flag.
                VolleyConnection.Companion.getInstance(getApplicationContext()).createGetRequest(url, forceHttp, false, headers, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String response) {
                        connectionsStringInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        connectionsStringInterface.onError(error.getMessage() == null ? "error" : error.getMessage());
                    }
                });
            }

            @Override
            public void getStringRequest(@NonNull String url, boolean forceHttp, @NonNull ConnectionsResponseStringInterface connectionsInterface) {
                VolleyConnection.Companion.getInstance(getApplicationContext()).createGetRequest(url, forceHttp, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String response) {
                        connectionsInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        connectionsInterface.onError(error.getMessage() == null ? "error" : error.getMessage());
                    }
                });
            }

            @Override
            public void putJSONRequest(@NonNull String url, JSONObject params, boolean forceHttp, @NonNull ConnectionsResponseJSONInterface connectionsInterface) {
                // Sends the JSON body with PUT and returns the response as a JSONObject.
                VolleyConnection.Companion.getInstance(getApplicationContext()).createPutRequest(url, params, forceHttp, new VolleyJSONObjectConnectionListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        connectionsInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        connectionsInterface.onError(error.getMessage() == null ? "error" : error.getMessage());
                    }
                });
            }

            @Override
            public void postJSONRequest(@NonNull String url, JSONObject params, boolean forceHttp, @NonNull ConnectionsResponseJSONInterface connectionsInterface) {
                VolleyConnection.Companion.getInstance(getApplicationContext()).createPostRequestWithParameters(url, forceHttp, params, new VolleyJSONObjectConnectionListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        connectionsInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        connectionsInterface.onError(error.getMessage() == null ? "error" : error.getMessage());
                    }
                });
            }
        });

        // Picasso's error exception is dropped, since the registration callback's onError takes no
        // argument.
        UERegistroManager.getInstance().setImageLoaderInterface((url, imageView, onImageLoaded) -> Picasso.get().load(url).into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                onImageLoaded.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                onImageLoaded.onError();
            }
        }));

        // Subscriptions are reported as enabled, while the cancel and more-info callbacks do
        // nothing.
        UERegistroManager.getInstance().setSubscriptionInterface(new SubscriptionInterface() {
            @Override
            public boolean isSubscriptionsEnabled() {
                return true;
            }

            @Override
            public void onSubscriptionCancel(Context context, String s) {

            }

            @Override
            public void onSubscriptionMoreInfo(Context context) {

            }
        });

        // Login, registration and logout changes are only logged here; no app state is updated.
        UERegistroManager.getInstance().setOnChangeRegistroStatus(this, new OnChangeRegistroStatus() {
            @Override
            public void onLoginUsuario(String userId) {
                Log.d(TAG, "onLoginUsuario: ");
            }

            @Override
            public void onRegistroUsuario(String userId) {
                Log.d(TAG, "onRegistroUsuario: ");
            }

            @Override
            public void onLogoutUsuario(String userName, String userId) {
                Log.d(TAG, "onLogoutUsuario: " + userName + " userId: " + userId);
            }
        });

        UERegistroManager.getInstance().setDataInterface(new RegistroDataInterface() {


            @Override
            public String getCookies() {
                // Gives the registration library the cookies held by UECookiesManager, as one
                // string.
                return UECookiesManager.get().getStringCookies(RadioMarcaApplication.this);
            }

            @Override
            public String getIdServiceAditionalData() {
                // No additional service data is supplied.
                return null;
            }
        });
    }

    /**
     * Maps each registration screen or click to a fixed analytics action name, with section Login
     * or Registro where one applies.
     */
    private void loadRegisterEventsImpl(){
        UERegistroManager.getInstance().setRegistroEventInterface(new OnRegistroEventListener() {

            @Override
            public void onEventLoged(String accion) {
                // A successful login sends both the generic action and a dedicated StatsTracker
                // event.
                trackEventAction("login_success", "Login");
                StatsTracker.trackEventLoginSuccess(RadioMarcaApplication.this.getApplicationContext());
            }

            @Override
            public void onEventRegistered(String accion, String username) {
                trackEventAction("registro_unificado_envio_email", "Registro");
                // The username is passed only to the StatsTracker event, not to the generic
                // action.
                StatsTracker.trackEventRegisterSuccess(RadioMarcaApplication.this.getApplicationContext(), username);
            }

            @Override
            public void onEventLoginOpened() {
                trackEventAction("login_email", "Login");
            }

            @Override
            public void onEventLoginPasswordOpened() {
                trackEventAction("login_contrasena", "Login");
            }

            @Override
            public void onEventCreateAccountOpened() {
                trackEventAction("registro_unificado_datos_contacto", "Registro");
            }

            @Override
            public void onEventLoginNextClicked() {
                trackEventAction("login_click_siguiente", "Login");
            }

            @Override
            public void onEventLoginCreateAccountClicked() {
                trackEventAction("login_clickcrearp1", "Login");
            }

            @Override
            public void onEventLoginPasswordInitSessionClicked() {
                trackEventAction("login_click_iniciar", "Login");
            }

            @Override
            public void onEventCreateAccountBackToLoginClicked() {
                trackEventAction("registro_click_iniciar", "Registro");
            }

            @Override
            public void onEventCreateAccountClicked() {
                trackEventAction("registro_click_crear", "Registro");
            }

            @Override
            public void onEvent(String action) {
                // Actions named by the library itself are sent with no section.
                trackEventAction(action, null);
            }

            @Override
            public void openLink(Activity activity, String link) {
                // Links from the registration screens open in a Chrome Custom Tab for the given
                // activity.
                com.ue.projects.radiomarca.utils.Utils.openOnChromeCustomTab(activity, link);
            }
        });
    }

    /**
     * With a null section the be_page_section key is left out entirely rather than set to null.
     */
    private void trackEventAction(String action, String section) {
        HashMap<String, Object> params = new HashMap<>();
        if (section != null) {
            params.put("be_page_section", section);
        }
        Analitica.sendAnalyticAction(getApplicationContext(), action, null, params);
    }

    @Override
    public String getUserId_2() {
        // The secondary user ID comes from StatsTracker.
        return StatsTracker.getUserId(this);
    }

    @Override
    public String getModeLoaded() {
        // The loaded mode is reported as "oscuro" when the dark theme is active, "claro"
        // otherwise.
        return com.ue.projects.framework.uecoreeditorial.utils.Utils.isDarkTheme(getApplicationContext()) ?  "oscuro" : "claro";
    }

    @Override
    public boolean isPremium() {
        // Every user is treated as non-premium.
        return false;
    }


    /**
     * Connects the sports agenda library to the app's language, image loading, Volley requests and
     * ads refresh time.
     */
    private void loadAgendaImpl(){
        // The language is read on each call, so a change in LanguageHelper is seen without
        // registering again.
        UEDeportivosManager.Companion.getInstance().addConfigInterface(() -> LanguageHelper.getLanguage(this));

        UEDeportivosManager.Companion.getInstance().addConnectionDataInterface(new com.ue.projects.framework.ueeventosdeportivos.listeners.ConnectionDataInterface() {
            @Override
            public void loadImage(String url, @NonNull ImageView img, final ResultListener listener) {
                // TextUtils.isEmpty also covers null, so a missing URL fails at once without
                // starting a load.
                if(TextUtils.isEmpty(url)) {
                    listener.onLoadFinished(img, ResultListener.LoadResult.RESULT_FAIL);
                    return;
                }
                UEImageLoader.Companion.loadImage(RadioMarcaApplication.this, url, img, new com.ue.projects.radiomarca.interfaces.ImageListener() {
                    @Override
                    public void onSuccess() {
                        listener.onLoadFinished(img, ResultListener.LoadResult.RESULT_OK);
                    }

                    @Override
                    public void onError() {
                        listener.onLoadFinished(img, ResultListener.LoadResult.RESULT_FAIL);
                    }
                });
            }

            @Override
            public void getStringRequest(@NonNull String url, boolean forceHttp, @NonNull RequestListener requestListener) {
                VolleyConnection.Companion.getInstance(RadioMarcaApplication.this).createGetRequest(url, forceHttp, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String response) {
                        requestListener.onSuccess(response);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A null error message becomes "unknown" here, not "error" as in the other
                        // adapters. A file failure is reported only when there is an HTTP
                        // response, so timeouts or no connection are not counted.
                        requestListener.onError(error.getMessage() != null ? error.getMessage() : "unknown");
                        if (error.networkResponse != null) {
                            StatsTracker.trackFallaFichero("agenda", url, error.networkResponse.statusCode, getApplicationContext());
                        }
                    }
                });
            }
        });

        // Uses the same refresh time source as the core library.
        UEDeportivosManager.Companion.getInstance().addAdsInterface(() -> AdHelper.getInstance().getAdsRefreshTime());
    }

    /**
     * Sends agenda analytics through the registered Firebase tracker. When none is registered,
     * actions are dropped and the common parameters are empty.
     */
    private void loadAgendaAnalyticsImpl(){
        UEDeportivosManager.Companion.getInstance().addAnalyticsInterface(new AnalyticsListener() {
            @Override
            public void trackAction(Context context, String eventAction, Map<String, Object> data) {
                UEActionTracker trackerFirebase = UETrackingManager.getInstance().getFirebaseTracker();
                if(trackerFirebase != null){
                    // The data is copied into a HashMap, the type the Firebase tracker takes, so
                    // the library's map is left unchanged.
                    trackerFirebase.trackAction(context, eventAction, new HashMap<>(data));
                }
            }

            @Override
            public HashMap<String, Object> createCommonTrackParams(Context context) {
                UEStateTracker firebase = UETrackingManager.getInstance().getFirebaseTracker();
                if(firebase != null){
                    // The real app version name is used here, unlike the fixed version string in
                    // the Android Auto events.
                    return firebase.createCommonTrackParams(com.ue.projects.radiomarca.utils.Utils.getAppVersionName(context));
                }
                return new HashMap<>();
            }

            @Override
            public void trackFabricEvent(String section, String subsection1, String subsection2) {
                // Forwards the section and two subsection levels unchanged to StatsTracker.
                StatsTracker.trackFabricEvent(RadioMarcaApplication.this.getApplicationContext(), section, subsection1, subsection2);
            }
        });
    }

    private void initWelredor() {
        // Creates the Welredor instance that appManagementBuilder reads for ad targeting.
        WelredorTracker.Companion.getInstance().initWelredor(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager logs at INFO level and above; its other settings keep their defaults.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)
                .build();
    }

    @Override
    public void sendFirstExecution() {
        // The first-run event is sent through StatsTracker.
        StatsTracker.sendPrimeraEjecucion(this);
    }
}
