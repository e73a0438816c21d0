/*
 * Builds analytics parameter maps for page views, paywall and signwall pages, sharing and video
 * events, and hands finished maps to the UEFirebaseAnalyticInterface supplied at construction,
 * which does the sending. Every builder starts from createCommonTrackParams, which writes the
 * domain, time, login state, a hashed app id and the device id. Page-specific keys are then
 * layered on top. createTrackParams derives the composite be_page_url and be_page_hierarchy
 * strings from the lowercased section path through protected hooks that subclasses can override.
 * The tracker keeps only the device id, the app name and two collaborator interfaces, all set in
 * the constructor; its lifecycle callbacks do no work.
 */
package com.ue.projects.framework.ueanalitica.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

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
import java.util.Map;

/**
 * Implements four tracker roles in one object, and state, action and video events all end in the
 * same analytic interface. With a null interface every track call does nothing, while the builders
 * still return complete maps.
 */
public class UEFirebaseTracker implements UEStateTracker, UELifecycleTracker, UEActionTracker, UEVideoTracker {

    public static final String APP_NAME_ELMUNDO = "elmundo";
    public static final String APP_NAME_EXPANSION = "expansion";
    public static final String APP_NAME_MARCA = "app-marca";
    public static final String APP_NAME_MARCA_CLARO = "app-marca-claro";

    public static final String APP_NAME_RADIO_MARCA = "app-radio-marca";

    public static final String DOMINIO_ELMUNDO = "daily-paper.example";
    public static final String DOMINIO_EXPANSION = "business-paper.example";
    public static final String DOMINIO_MARCA = "sports-paper.example";

    protected static final String DATE_FORMAT = "dd/MM/yy";
    protected static final String TIME_FORMAT = "HH";
    /**
     * Fixed locale for the SimpleDateFormat patterns below, so the formatted hour and timestamp do
     * not follow the device locale.
     */
    protected static final Locale SPANISH_LOCALE = new Locale("es", "ES");
    /**
     * Source of the user id, premium state and mode. It may be null, in which case every user is
     * reported as not logged and treated as not subscribed.
     */
    private final UETrackerListener mLoginInterface;
    /**
     * Receiver of every tracked event and supplier of the app id and extra params. It may be null,
     * which drops every send.
     */
    private final UEFirebaseAnalyticInterface mFirebaseAnalyticInterface;
    protected static final String DEVICE_NAME = "Android";
    /**
     * Read once in the constructor and written as udid into every parameter map.
     */
    protected String mAndroidId;
    /**
     * Becomes be_page_domain, the first segment of both be_page_url and be_page_hierarchy; when
     * empty, that key is left out of the map.
     */
    protected String mAppName;

    public static final String MULTIMEDIA_TYPE_ALL = "imagenes|videos";
    public static final String MULTIMEDIA_TYPE_IMAGEN = "imagenes";
    public static final String MULTIMEDIA_TYPE_VIDEO = "videos";
    public static final String SWIPE_TYPE_LEFT = "sw-left";
    public static final String SWIPE_TYPE_RIGHT = "sw-right";

    public static final int MAX_TIME_BETWEEN_COUNTS = 60 * 15;//15min
    public static final String ANALITICA_COUNT_VALUE_KEY = "ANALITICA_COUNT_VALUE_KEY";
    public static final String ANALITICA_COUNT_VALUE_TIMESTAMP_KEY = "ANALITICA_COUNT_VALUE_TIMESTAMP_KEY";

    public UEFirebaseTracker(Context context,
                             String appName,
                             UETrackerListener loginInterface,
                             UEFirebaseAnalyticInterface firebaseAnalyticInterface) {
        // Only the content resolver is used here; the context itself is not kept.
        mAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mAppName = appName;
        mLoginInterface = loginInterface;
        mFirebaseAnalyticInterface = firebaseAnalyticInterface;
    }

    @Override
    public void trackData(Context context, HashMap<String, Object> parameters) {
        // be_page_url is the composite key built by createTrackParams, so maps from that method
        // carry their own page name. The value must be a String or absent, since any other type
        // makes the cast throw.
        String pageName = (String) parameters.get("be_page_url");
        if(mFirebaseAnalyticInterface != null) {
            mFirebaseAnalyticInterface.trackData(context, pageName, parameters);
        }
    }

    @Override
    public void trackAction(Context context, String actionName, HashMap<String, Object> parameters) {
        // Parameters pass through unchanged, and the action name is handed over as the event name.
        if(mFirebaseAnalyticInterface != null) {
            this.mFirebaseAnalyticInterface.trackAction(context, actionName, parameters);
        }
    }

    @Override
    public HashMap<String, Object> createTrackParams(Context context,
                                                     String appVersion,
                                                     String [] section,
                                                     String articleTitle,
                                                     String contentId,
                                                     boolean fromBackGround) {

        // Delegates with every optional field null. Only the section levels, title and content
        // type come from the caller, and the navigation type falls back to its default.
        return createTrackParams(context,
                appVersion,
                section,
                null,
                articleTitle,
                null,
                null,
                contentId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                fromBackGround);
    }

    @Override
    public HashMap<String, Object> createTrackParams(Context context,
                                                     String appVersion,
                                                     String [] section,
                                                     String newsID,
                                                     String articleTitle,
                                                     String seoTags,
                                                     String multimedia,
                                                     String contentId,
                                                     String cmsTemplate,
                                                     String navType,
                                                     String scroll,
                                                     String swipe,
                                                     String writingBy,
                                                     String iab_taxonomies,
                                                     String taboola_mode,
                                                     boolean fromBackGround) {

        // Starts from the common keys, so page maps also carry the domain, time, login and device
        // keys.
        HashMap<String, Object> parameters = createCommonTrackParams(appVersion);
        String subsection;
        String section_chain = "";

        // Each of up to seven section levels is stored lowercased under its own key only when that
        // slot exists and is non-empty. An empty section[1] leaves be_page_subsection1 out, while
        // later levels are still stored. Entries beyond index 6 are not read.
        if(section != null && section.length > 0 && !TextUtils.isEmpty(section[0])) {
            section_chain = section[0];
            subsection = section_chain.toLowerCase();
            parameters.put("be_page_section", subsection);
        }


        if(section != null && section.length > 1 && !TextUtils.isEmpty(section[1])) {
            section_chain = section[1];
            subsection = section_chain.toLowerCase();
            parameters.put("be_page_subsection1", subsection);
        }


        if(section != null && section.length > 2 && !TextUtils.isEmpty(section[2])) {
            section_chain = section[2];
            subsection = section_chain.toLowerCase();
            parameters.put("be_page_subsection2", subsection);
        }

        if(section != null && section.length > 3 && !TextUtils.isEmpty(section[3])) {
            section_chain = section[3];
            subsection = section_chain.toLowerCase();
            parameters.put("be_page_subsection3", subsection);
        }

        if(section != null && section.length > 4 && !TextUtils.isEmpty(section[4])) {
            section_chain = section[4];
            subsection = section_chain.toLowerCase();
            parameters.put("be_page_subsection4", subsection);
        }


        if(section != null && section.length > 5 && !TextUtils.isEmpty(section[5])) {
            section_chain = section[5];
            subsection = section_chain.toLowerCase();
            parameters.put("be_page_subsection5", subsection);
        }

        if(section != null && section.length > 6 && !TextUtils.isEmpty(section[6])) {
            section_chain = section[6];
            subsection = section_chain.toLowerCase();
            parameters.put("be_page_subsection6", subsection);
        }

        // The referrer host is only read when the context is an Activity. A non-Activity context,
        // a null referrer or a referrer without an authority leaves be_page_url_referrer unset.
        if (context instanceof Activity) {
            Activity mainActivity = (Activity) context;
            Uri referrer = mainActivity.getReferrer();
            if(referrer != null) {
                String authority = referrer.getAuthority();
                if (!TextUtils.isEmpty(authority)) {
                    parameters.put("be_page_url_referrer", authority);
                }
            }
        }

        if(!TextUtils.isEmpty(newsID)) {
            parameters.put("be_page_newsID", newsID);
        }

        if(!TextUtils.isEmpty(articleTitle)) {
            // Title and SEO tags are capped through limitNumChars with 100, so a 150-character
            // title is stored as its first 99 characters.
            parameters.put("be_page_article_title", limitNumChars(articleTitle, 100));
        }

        if(!TextUtils.isEmpty(seoTags)) {
            parameters.put("be_text_seoTags", limitNumChars(seoTags, 100));
        }

        if(!TextUtils.isEmpty(multimedia)) {
            parameters.put("be_page_multimedia", multimedia);
        }

        if(!TextUtils.isEmpty(contentId)) {
            parameters.put("be_page_content_type", contentId);
        }

        if(!TextUtils.isEmpty(cmsTemplate)) {
            parameters.put("be_page_cms_template", cmsTemplate);
        }

        if(!TextUtils.isEmpty(navType)) {
            parameters.put("be_navigation_type", navType);
        } else {
            parameters.put("be_navigation_type", "origen"); //valor por defecto si no viene valor
        }

        if(!TextUtils.isEmpty(scroll)) {
            parameters.put("be_scroll_type", scroll);
        }

        if(!TextUtils.isEmpty(swipe)) {
            parameters.put("be_source", swipe);
        }

        if(!TextUtils.isEmpty(writingBy)) {
            parameters.put("be_text_journalist", writingBy);
        }
        if(!TextUtils.isEmpty(iab_taxonomies)){
            parameters.put("iab_taxonomies", iab_taxonomies);
        }
        if(!TextUtils.isEmpty(taboola_mode)){
            parameters.put("taboola_mode",taboola_mode);
        }
        // The URL is built from the domain, then "android", then the section with its ":" prefix
        // from the hook, then each stored subsection 1 to 5 joined with ":". Example: app name
        // "app" with section {"Deportes","Futbol"} gives "app:android:deportes:futbol".
        String be_page_url = parameters.get("be_page_domain") + ":";
        be_page_url += getBePageUrlSubdomain() + getBePageUrlSection(parameters.get("be_page_section"));

        // Subsections are appended only when stored, so a skipped level leaves no empty segment
        // between colons.
        if(parameters.get("be_page_subsection1") != null) {
            be_page_url += ":" + getBePageUrlSubsection1((String) parameters.get("be_page_subsection1"));
        }
        if(parameters.get("be_page_subsection2") != null) {
            be_page_url += ":" + getBePageUrlSubsection2((String) parameters.get("be_page_subsection2"));
        }
        if(parameters.get("be_page_subsection3") != null) {
            be_page_url += ":" + getBePageUrlSubsection3((String) parameters.get("be_page_subsection3"));
        }
        if(parameters.get("be_page_subsection4") != null) {
            be_page_url += ":" + getBePageUrlSubsection4((String) parameters.get("be_page_subsection4"));
        }
        if(parameters.get("be_page_subsection5") != null) {
            be_page_url += ":" + getBePageUrlSubsection5((String) parameters.get("be_page_subsection5"));
        }

        // When the first level is "directos" and the sixth and seventh levels are non-empty, the
        // raw subsection5 and subsection6 values are appended after the hooks' output. This is
        // skipped when the seventh level is retransmision, alineacion or estadisticas, or the
        // sixth is cronica. subsection6 reaches the URL only through this branch.
        if(section!= null && section.length > 6 && !TextUtils.isEmpty(section[0]) && !TextUtils.isEmpty(section[5]) && !TextUtils.isEmpty(section[6])
                && section[0].equalsIgnoreCase("directos") && !section[6].equalsIgnoreCase("retransmision")
                && !section[6].equalsIgnoreCase("alineacion") && !section[6].equalsIgnoreCase("estadisticas")
                && !section[5].equalsIgnoreCase("cronica")){
            if(parameters.get("be_page_subsection5") != null) {
                be_page_url += ":" + parameters.get("be_page_subsection5");
            }
            if(parameters.get("be_page_subsection6") != null) {
                be_page_url += ":" + parameters.get("be_page_subsection6");
            }
        }

        if(!TextUtils.isEmpty(be_page_url)){
            parameters.put("be_page_url", be_page_url);
        }

        // The hierarchy mirrors the URL with "|" separators and goes through its own hooks, and it
        // also covers the seventh level. Continuing the example above, it becomes
        // "app|android|deportes|futbol".
        String be_page_hierarchy =  getBePageHierarchyDomain(parameters) + "|";
        be_page_hierarchy += getBePageHierarchySubdomain()
                + getBePageHierarchySection(parameters.get("be_page_section"));
        be_page_hierarchy += (section != null && section.length > 1 && section[1] != null) ? "|" + parameters.get("be_page_subsection1") : "";
        be_page_hierarchy += (section != null && section.length > 2 && section[2] != null) ? "|" + parameters.get("be_page_subsection2") : "";
        be_page_hierarchy += (section != null && section.length > 3 && section[3] != null) ? "|" + parameters.get("be_page_subsection3") : "";
        be_page_hierarchy += (section != null && section.length > 4 && section[4] != null) ? "|" + parameters.get("be_page_subsection4") : "";
        be_page_hierarchy += (section != null && section.length > 5 && section[5] != null) ? "|" + parameters.get("be_page_subsection5") : "";

        be_page_hierarchy += (section != null && section.length > 6 && section[6] != null) ? "|" + parameters.get("be_page_subsection6") : "";
        parameters.put("be_page_hierarchy", be_page_hierarchy);

        return parameters;
    }

    /**
     * Overridable URL piece whose default is the lowercased device name, "android".
     */
    protected String getBePageUrlSubdomain() {
        return DEVICE_NAME.toLowerCase();
    }

    /**
     * Supplies the ":" separator in front of the section as well as the section itself, so an
     * override must keep the separator.
     */
    protected String getBePageUrlSection(Object oSection) {
        return ":" + oSection;
    }

    /**
     * Subsection hooks 1 to 5 return the value unchanged by default. Overriding one changes only
     * that URL segment, not the hierarchy.
     */
    protected String getBePageUrlSubsection1(String subsection) {
        return subsection;
    }
    protected String getBePageUrlSubsection2(String subsection) {
        return subsection;
    }
    protected String getBePageUrlSubsection3(String subsection) {
        return subsection;
    }
    protected String getBePageUrlSubsection4(String subsection) {
        return subsection;
    }
    protected String getBePageUrlSubsection5(String subsection) {
        return subsection;
    }

    /**
     * Hierarchy hooks default to the same domain, "android" and section as the URL. The "|"
     * separator comes from getBePageHierarchySection.
     */
    protected Object getBePageHierarchyDomain(HashMap<String, Object> parameters) {
        return parameters.get("be_page_domain");
    }

    protected String getBePageHierarchySubdomain() {
        return DEVICE_NAME.toLowerCase();
    }

    protected String getBePageHierarchySection(Object oSection) {
        return "|" + oSection;
    }

    /**
     * Builds the full page map, then replaces the default "0" premium and signwall flags with "1"
     * where they apply. The paywall branch takes precedence: when isPayWall is true, isSignWall
     * still sets be_content_signwall to "1", but no signwall detail or conversion keys are
     * written.
     */
    @Override
    public HashMap<String, Object> createTrackParamsWithPayWallAndSignWall(Context context,
                                                                           String appVersion,
                                                                           String [] section,
                                                                           String newsID,
                                                                           String articleTitle,
                                                                           String seoTags,
                                                                           String multimedia,
                                                                           String contentId,
                                                                           String cmsTemplate,
                                                                           String navType,
                                                                           String scroll,
                                                                           String swipe,
                                                                           String writingBy,
                                                                           String iab_taxonomies,
                                                                           String taboola_mode,
                                                                           boolean fromBackGround,
                                                                           boolean isPayWall,
                                                                           boolean isClosed,
                                                                           boolean isSignWall) {

        HashMap<String, Object> parameters = createTrackParams(context,
                appVersion,
                section,
                newsID,
                articleTitle,
                seoTags,
                multimedia,
                contentId,
                cmsTemplate,
                navType,
                scroll,
                swipe,
                writingBy,
                iab_taxonomies,
                taboola_mode,
                fromBackGround);

        parameters.put("be_content_premium", isPayWall ? "1" : "0");
        parameters.put("be_content_signwall", isSignWall ? "1" : "0");

        if(isPayWall) {//es paywall
            // A closed paywall is a preview, so the lowercased first two section levels and the
            // title are recorded as conversion context. articleTitle must be non-null here,
            // because it is lowercased directly.
            if (isClosed) { //es closed por tanto preview
                parameters.put("be_content_premium_detail","cerrado: preview");
                if(section != null && section.length > 0 && section[0] != null) {
                    parameters.put("be_product_section_conversion",section[0].toLowerCase());
                }
                if(section != null && section.length > 1 && section[1] != null) {
                    parameters.put("be_product_subsection_conversion", section[1].toLowerCase());
                }
                parameters.put("be_product_title_conversion", articleTitle.toLowerCase());
            } else {
                parameters.put("be_content_premium_detail","cerrado: completo");
            }
        } else if(isSignWall) {//es signwall

            // Logged in means a non-empty user id, the same test createCommonTrackParams uses for
            // login_status.
            boolean isUserLogged = (mLoginInterface != null
                    && !TextUtils.isEmpty(mLoginInterface.getUserId_2()));

            boolean isSubscribed = mLoginInterface != null && mLoginInterface.isPremium();

            //preview si el usuario no está logado ni suscrito, completo en caso contrario
            if(!isUserLogged && !isSubscribed) {
                // The conversion keys store section levels lowercased, but the title, journalist
                // and news id as given. HashMap accepts nulls, so these three may be stored as
                // null values.
                parameters.put("be_content_signwall_detail","signwall: preview");
                if(section != null && section.length > 0 && section[0] != null) {
                    parameters.put("be_signwal_section_conversion",section[0].toLowerCase());
                }
                if(section != null && section.length > 1 && section[1] != null) {
                    parameters.put("be_signwal_subsection_conversion", section[1].toLowerCase());
                }
                parameters.put("be_signwall_title_conversion", articleTitle);
                parameters.put("be_signwall_journalist_conversion", writingBy);
                parameters.put("be_signwall_newsID_conversion", newsID);
            } else {
                parameters.put("be_content_signwall_detail","signwall: completo");
            }
        } else {
            // Open content sets both detail keys, and the two flags keep their common default of
            // "0".
            parameters.put("be_content_premium_detail","abierto");
            parameters.put("be_content_signwall_detail", "abierto");
        }


        return parameters;
    }

    @Override
    public HashMap<String, String> createAdditionalTrackParams(HashMap<String, String> params,
                                                               HashMap<String, String> extraParams) {

        // Mutates and returns the same params map. On duplicate keys the value from extraParams
        // wins, and a null extraParams makes putAll throw.
        params.putAll(extraParams);
        return params;
    }

    /**
     * The init, pause and resume callbacks do no work for this tracker.
     */
    @Override
    public void init(Context context, String activityName) {

    }


    @Override
    public void pauseTracker() {

    }

    @Override
    public void resumeTracker() {

    }


    @Override
    public HashMap<String, Object> createTrackSharingParams(String appVersion,
                                                            String sharingMedium) {

        // Sharing maps carry only the common keys plus the sharing platform.
        HashMap<String, Object> parameters = createCommonTrackParams(appVersion);
        parameters.put("be_page_shared_content_platform", sharingMedium);

        return parameters;
    }

    @Override
    public HashMap<String, Object> createCommonTrackParams(String appVersion) {

        HashMap<String, Object> parameters = new HashMap<String, Object>();

        if(!TextUtils.isEmpty(mAppName))
            parameters.put("be_page_domain", mAppName);

        // A single Calendar instance feeds all three time keys, so hour, timestamp and weekday
        // describe the same moment.
        addTimeParams(parameters, Calendar.getInstance());
        parameters.put("be_content_premium", "0"); //por defecto vale siempre 0
        parameters.put("be_content_signwall", "0"); //por defecto vale siempre 0

        // The app id is put into the map only as its MD5 hex digest.
        String userAppId = mFirebaseAnalyticInterface != null ? this.mFirebaseAnalyticInterface.getAppId() : null;

        if(!TextUtils.isEmpty(userAppId)) {
            parameters.put("appid", md5(userAppId));
        }

        // Extra params are copied after the defaults and the hashed app id, so they can overwrite
        // those keys. The login and udid keys written below overwrite any extra with the same
        // name.
        Map<String, Object> extraParams = mFirebaseAnalyticInterface != null ? this.mFirebaseAnalyticInterface.getExtraParams() : null;
        if(extraParams != null) {
            for(String key : extraParams.keySet()) {
                parameters.put(key, extraParams.get(key));
            }
        }

        // A non-empty user id marks the user as logged and is sent as user_nil_id; otherwise no
        // user id key is written.
        if(mLoginInterface != null && !TextUtils.isEmpty(mLoginInterface.getUserId_2())) {

            parameters.put("login_status", "logged");
            parameters.put("user_nil_id", mLoginInterface.getUserId_2());
        } else {

            parameters.put("login_status", "not logged");
        }
        // be_amp_type is added only when the listener reports a non-empty mode.
        if(mLoginInterface != null && !TextUtils.isEmpty(mLoginInterface.getModeLoaded())) {

            parameters.put("be_amp_type", mLoginInterface.getModeLoaded());
        }

        parameters.put("udid", mAndroidId);
        return parameters;
    }

    protected void addTimeParams(HashMap<String, Object> parameters, Calendar calendar) {

        parameters.put("hour", getTime(calendar));
        parameters.put("timestamp", getTimeStamp(calendar));
        parameters.put("day_week", getDayOfWeek(calendar));
    }

    /**
     * Gives the time of day with milliseconds and no date. For example, 14:05:09 and 123 ms gives
     * "14:05:09:123".
     */
    protected String getTimeStamp(Calendar calendar) {

        SimpleDateFormat formater = new SimpleDateFormat("HH:mm:ss:SSS", SPANISH_LOCALE);
        return formater.format(calendar.getTime());
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
     * array. Monday, value 2, gives index 1 and "monday".
     */
    protected String getDayOfWeek(Calendar calendar) {

        String[] daysOfWeek = {"sunday", "monday", "tuesday", "wednesday", "thursday","friday", "saturday"};
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return daysOfWeek[day];
    }

    /**
     * Gives a two-digit 24-hour hour, so 9 pm yields "21" and 9 am yields "09".
     */
    protected String getTime(Calendar calendar) {

        SimpleDateFormat formater = new SimpleDateFormat(TIME_FORMAT, SPANISH_LOCALE);
        return formater.format(calendar.getTime());
    }

    /**
     * Builds the video map using the app version read from the package manager, and sends it as an
     * action named by action. Because null goes in for the title, be_text_seoTags is not set on
     * this path.
     */
    @Override
    public void trackVideoAction(Context context,
                                 String action,
                                 String videoArticleTitle,
                                 String videoDuration,
                                 String videoContext,
                                 String videoTitle,
                                 String videoPosition,
                                 boolean full,
                                 boolean autoStart,
                                 String videoId,
                                 String videoSacc,
                                 String sharing,
                                 String videoSection,
                                 String videoType,
                                 String videoDeliveryMedium,
                                 String videoType_2,
                                 String videoSubType_2) {

        // videoTitle is not forwarded
        HashMap<String, Object> parameters = createTrackVideoParams(getAppVersionName(context),
                videoArticleTitle,
                videoDuration,
                videoContext,
                null,
                videoPosition,
                full,
                autoStart,
                videoId,
                videoSacc,
                sharing,
                videoSection,
                videoType,
                videoDeliveryMedium,
                videoType_2,
                videoSubType_2);

        trackAction(context, action, parameters);
    }



    /**
     * Video maps start from the common keys. Most string arguments are stored only when non-empty,
     * but videoSection and videoType are checked only for null, so an empty string is still stored
     * for them. be_video_player and be_media_autoplay are written in every case.
     */
    public HashMap<String, Object> createTrackVideoParams(String appVersion,
                                                          String videoArticleTitle,
                                                          String videoDuration,
                                                          String videoContext,
                                                          String videoTitle,
                                                          String videoPosition,
                                                          boolean full,
                                                          boolean autoStart,
                                                          String videoId,
                                                          String videoSacc,
                                                          String sharing,
                                                          String videoSection,
                                                          String videoType,
                                                          String videoDeliveryMedium,
                                                          String videoType_2,
                                                          String videoSubType_2) {

        HashMap<String, Object> parameters = createCommonTrackParams(appVersion);

        if(!TextUtils.isEmpty(videoArticleTitle))
            parameters.put("be_video_name", videoArticleTitle);

        if(!TextUtils.isEmpty(videoContext))
            parameters.put("be_video_category", videoContext);

        if(!TextUtils.isEmpty(videoTitle))
            parameters.put("be_text_seoTags", videoTitle);

        if(!TextUtils.isEmpty(videoDeliveryMedium)) {
            parameters.put("be_video_player", videoDeliveryMedium);

        } else {
            parameters.put("be_video_player", "android player"); //valor por defecto
        }

        if(!TextUtils.isEmpty(videoType_2))
            parameters.put("be_car_type", videoType_2);

        if(!TextUtils.isEmpty(videoPosition))
            parameters.put("be_video_provider", videoPosition);

        if(!TextUtils.isEmpty(videoSubType_2))
            parameters.put("be_display_percentage", videoSubType_2);

        if(autoStart)
            parameters.put("be_media_autoplay", "con autoplay");
        else
            parameters.put("be_media_autoplay", "sin autoplay");

        if(!TextUtils.isEmpty(videoId))
            parameters.put("be_video_id", videoId);

        if(!TextUtils.isEmpty(videoSacc))
            parameters.put("video_origin", videoSacc);

        // A non-empty sharing value is stored under be_page_url, which trackData would read as the
        // page name if this map were sent that way.
        if(!TextUtils.isEmpty(sharing))
            parameters.put("be_page_url", sharing);

        if(videoSection != null)
            parameters.put("be_page_section", videoSection);

        if(videoType != null)
            parameters.put("be_page_subsection1", videoType);

        return parameters;
    }


    /**
     * Returns null for a null context or for any exception while reading the package info, so the
     * version passed on can be null.
     */
    private static String getAppVersionName(Context context) {
        String appVersionName;

        if (context == null) {
            return null;
        }

        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;

        } catch (Exception e) {

            appVersionName = null;
        }

        return appVersionName;
    }

    /**
     * Hex-encodes the digest at two digits per byte. Masking gives 0 to 255, OR-ing 0x100 forces
     * three hex digits, and substring(1, 3) drops the leading 1, so byte 0x0A yields "0a" and the
     * 16-byte digest becomes 32 characters. Returns an empty string when MD5 is unavailable. s
     * must be non-null, and its bytes use the platform default charset.
     */
    public String md5(String s) {

        try {

            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(Integer.toHexString(0xFF & aMessageDigest | 0x100).substring(1, 3));

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first max - 1 characters of the chain when it is longer than max,
     * otherwise the chain itself
     */
    public static String limitNumChars(String chain, int max) {
        // Both arguments have preconditions: chain must be non-null, and when chain is longer than
        // max, max must be at least 1 so that substring(0, max - 1) gets a non-negative end.
        return chain.length() > max? chain.substring(0, max - 1): chain;
    }

    /**
     * Callback contract for the tracker. It supplies the app id to hash and the extra keys merged
     * into every map, and receives each finished map together with either the page name or the
     * action name.
     */
    public interface UEFirebaseAnalyticInterface {

        String getAppId();
        Map<String, Object> getExtraParams();
        void trackAction(Context context, String pageName, HashMap<String, Object> parameters);
        void trackData(Context context, String pageName, HashMap<String, Object> parameters);
    }
}
