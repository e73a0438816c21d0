/*
 * Maps app section paths to ad units in a parsed ad structure, then uses them to fetch inline ad
 * lists, ad positions and interstitials, extending UEDFPHelper through one shared instance. Each
 * lookup turns a prefix and a section such as "futbol/liga" into an ad-unit name. It falls back to
 * the longest valid parent trimmed at an underscore, or to the full name when none is valid, and
 * then delegates to the superclass. An interstitial request must pass a consent check, a
 * recent-use quiet period and a same-unit check before it is shown. checkAdsStructure downloads
 * the structure and caches the raw JSON for reuse, and loadBanner sizes, loads and labels banner
 * views inside lists.
 */
package com.ue.projects.radiomarca.dfp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdSize;
import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdParam;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UETaboolaConfig;
import com.ue.projects.framework.uecoreeditorial.utils.PersistentData;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.parsertasks.ParseDFPTask;
import com.ue.projects.radiomarca.utils.Utils;

import io.didomi.sdk.Didomi;

import java.util.Calendar;
import java.util.List;

public class AdHelper extends UEDFPHelper {

    public static final String TAG = "AdHelper";

    /**
     * Lazily created single instance; static helpers such as findValidAdUnit and checks like
     * reloadAdsWhenVisibilityChanges read configuration and validity through it.
     */
    private static AdHelper INSTANCE = null;
    public static final String DFP_JSON = "DFP_JSON";
    public static final String DEFAULT_URL_R_MARCA = "https://www.marca.com/radio.html";

    public static final String CONFIG_DIAS_SIN_INTERSTITIALS_KEY = "dias_not_show_interstitial";
    public static final String CONFIG_RELOAD_AD_WHEN_VISIBILITY_CHANGES = "reload_ad_when_visibility_changes";
    public static final String CONFIG_VIDEO_KEY = "video_key";

    /**
     * Ad unit of the last interstitial passed to showFullScreenAds; used with getRunnable() to
     * drop repeated requests for the same unit.
     */
    private String lastFullAdSection = null;

    public static AdHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdHelper();
        }

        return INSTANCE;
    }

    /**
     * Same as the prefixed overload with an empty prefix, so the section alone builds the ad-unit
     * name.
     */
    public synchronized void requestFullScreenAds(FragmentActivity activity, String section, String model, String contentUrl, FullscreenAdsListener callback) {
        requestFullScreenAds("", activity, section, model, contentUrl, callback);
    }

    public synchronized void requestFullScreenAds(String prefix, FragmentActivity activity, String section, String model, String contentUrl, FullscreenAdsListener callback) {
        // While the consent notice is on screen, no interstitial is requested; any exception from
        // the consent SDK is only logged and the request continues.
        try {
            if (Didomi.getInstance().isReady() && Didomi.getInstance().isNoticeVisible()) {
                return;
            }
        } catch (Exception e) {
            Log.d(TAG, "requestFullScreenAds: Didomi Exception");
        }
        long lastAppUse = RadioMarcaApplication.getInstance().getFechaPrimeraApertura(activity);

        // Quiet period: with the config value "7" the cutoff is now minus 7 days, and a stored
        // timestamp from 3 days ago falls after the cutoff, so the method returns. A zero or
        // negative timestamp, an empty value or a value with non-digits skips this check.
        if (lastAppUse > 0) {
            String diasNotShow = AdHelper.getInstance().getConfigValue(CONFIG_DIAS_SIN_INTERSTITIALS_KEY);
            if (!TextUtils.isEmpty(diasNotShow) && TextUtils.isDigitsOnly(diasNotShow)) {
                Calendar calendarMinus7Days = Calendar.getInstance();
                calendarMinus7Days.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(diasNotShow));
                if (lastAppUse > calendarMinus7Days.getTimeInMillis()) {
                    return;
                }
            }
        }

        String validAdUnit = getValidAdUnit(prefix, section);

        // validAdUnit is null only for a null section, since getValidAdUnit otherwise falls back
        // to the full name. A request for the unit shown last is dropped while the superclass
        // still holds a runnable; TextUtils.equals also copes with a null last unit.
        if ((TextUtils.equals(lastFullAdSection, validAdUnit) && getRunnable() != null) || validAdUnit == null) {
            return;
        }
        // Pending full-screen ads are cancelled before the new one starts, and the unit is
        // recorded only after the call, so the next request compares against it.
        cancelPendingFullAds();
        this.showFullScreenAds(activity, validAdUnit, model, contentUrl, "interstitial", callback);
        lastFullAdSection = validAdUnit;
    }

    /**
     * Section-only lookups use an empty prefix; null is returned only when section is null.
     */
    @Override
    public List<UEAdItem> getAdsListByModel(String section, String model, String contentUrl) {
        String validAdUnit = getValidAdUnit("", section);
        if (validAdUnit == null) {
            return null;
        } else {
            return super.getAdsListByModel(validAdUnit, model, contentUrl);
        }
    }

    /**
     * Same lookup as getAdsListByModel, with the resulting items passed through
     * Utils.updateDFPGamId for the given context.
     */
    public List<UEAdItem> getAdsListByModelGeoDFP(Context context,String section, String model, String contentUrl) {
        String validAdUnit = getValidAdUnit("", section);
        if (validAdUnit == null) {
            return null;
        } else {
            List<UEAdItem> listAdsModel = super.getAdsListByModel(validAdUnit, model, contentUrl);
            return Utils.updateDFPGamId(context, listAdsModel);
        }
    }

    /**
     * Prefixed variant of getAdsListByModelGeoDFP: prefix "p_" and section "a/b" look up "p_a_b"
     * first, then "p_a", then "p".
     */
    public List<UEAdItem> getAdsListByModelGeoDFPWithPrefix(Context context,String prefix, String section, String model, String contentUrl) {
        String validAdUnit = getValidAdUnit(prefix, section);
        if (validAdUnit == null) {
            return null;
        } else {
            List<UEAdItem> listAdsModel = super.getAdsListByModel(validAdUnit, model, contentUrl);
            return Utils.updateDFPGamId(context, listAdsModel);
        }
    }

    @Override
    public Integer[] getAdsPositionsByModel(String section, String model) {
        String validAdUnit = getValidAdUnit("", section);
        if (validAdUnit == null) {
            return null;
        } else {
            return super.getAdsPositionsByModel(validAdUnit, model);
        }
    }

    public List<UEAdItem> getAdsListByModelWithPrefix(String prefix, String section, String model, String contentUrl) {
        String validAdUnit = getValidAdUnit(prefix, section);
        if (validAdUnit == null) {
            return null;
        } else {
            return super.getAdsListByModel(validAdUnit, model, contentUrl);
        }
    }

    /**
     * Three-argument overload that adds a prefix; it does not override the superclass method.
     */
    public Integer[] getAdsPositionsByModel(String prefix, String section, String model) {
        String validAdUnit = getValidAdUnit(prefix, section);
        if (validAdUnit == null) {
            return null;
        } else {
            return super.getAdsPositionsByModel(validAdUnit, model);
        }
    }

    /**
     * Slashes become underscores and the prefix goes in front: prefix "home_" with section
     * "deportes/futbol" gives "home_deportes_futbol", which findValidAdUnit then trims as needed.
     */
    private static String getValidAdUnit(String prefixAdUnit, final String section) {
        if (section == null) {
            return null;
        }
        String adUnit = prefixAdUnit + section.replace("/", "_");
        String validAdUnit = findValidAdUnit(adUnit);
        // Si no se encuentra ninguna adUnit válida, se devuelve el nombre completo
        return validAdUnit != null ? validAdUnit : adUnit;
    }

    /**
     * Unlike getValidAdUnit, there is no fallback to the full name. The trimmed unit, or null when
     * no level is valid, is passed to the structure container, and its configured value is
     * returned. A null section returns null.
     */
    public static String getValidVideoAdUnit(String prefixAdUnit, final String section) {
        String validAdUnit = null;
        if (section != null) {
            validAdUnit = prefixAdUnit + section.replace("/", "_");
            validAdUnit = findValidAdUnit(validAdUnit);
            return UEDFPStructureContainer.getInstance().getAdunitValue(validAdUnit);
        }
        return validAdUnit;
    }

    private static String findValidAdUnit(String adUnit) {
        // Este método no procede a la eliminación de todas las adUnit's en orden, sino simplemente
        // procede a cortar el nombre de la adunit por el último '_', es decir, si recibe "deportes_futbol_liga"
        //, primero comprobará la validez de "deportes_futbol_liga", si no existe lo intentará con
        // "deportes_futbol" y si éste tampoco existe usará "deportes".
        if (getInstance().isAdUnitValid(adUnit)) {
            return adUnit;
        } else {
            if (adUnit.contains("_")) {

                String adUnitTemp = "";
                // Rebuilds every segment except the last, joined by "_": "a_b_c" splits into three
                // parts and yields "a_b".
                String[] vector = adUnit.split("_");
                for (int i = 0; i < vector.length - 1; i++) {
                    if (adUnitTemp.length() == 0) {
                        adUnitTemp = adUnitTemp.concat(vector[i]);
                    } else {
                        adUnitTemp = adUnitTemp.concat("_" + vector[i]);
                    }
                }
                return findValidAdUnit(adUnitTemp);
            } else {
                // A single remaining segment is returned only if valid; otherwise null reaches
                // getValidAdUnit, which then uses the untrimmed name.
                return null;
            }
        }
    }

    /**
     * section here is the already resolved ad unit. The model must define an ad of the given type,
     * the unit must exist, and hasToShowAds must approve its first item before anything is shown.
     */
    private void showFullScreenAds(FragmentActivity activity, String section,
                                   String model, String contentUrl, String type, FullscreenAdsListener callback) {
        Log.d(TAG, "trying fullScreenAds for section: " + section);
        if (UEDFPStructureContainer.getInstance().hasAdUnitModel(model, type)) {
            UEAdUnit adUnit = UEDFPStructureContainer.getInstance().getAdUnit(section, model, type);
            if (adUnit != null) {
                UEAdItem item = adUnit.getItem(0);
                Log.d(TAG, "checking hasToShowAds for adUnit: " + item.getAdUnitId());
                if (!TextUtils.isEmpty(contentUrl)) {
                    // The content URL is set on the structure's first item before the hasToShowAds
                    // check, so that check sees it; the item actually shown comes from
                    // getCustomByModelInOrder and receives the same URL again.
                    item.setContentUrl(contentUrl);
                }
                if (UEDFPStructureContainer.getInstance().hasToShowAds(activity, section, item)) {
                    Log.d(TAG, "showing fullScreenAds for adUnit: " + item.getAdUnitId());
                    UEAdItem create = getCustomByModelInOrder(section, model, "interstitial", 0);
                    if (!TextUtils.isEmpty(contentUrl)) {
                        create.setContentUrl(contentUrl);
                    }
                    // Hands the item to the superclass overload; only a successful load reaches
                    // the caller's callback, while open, failure and close are just logged.
                    showFullScreenAds(activity, create, section, false, new InterstitialDFPFragment.OnInterstitialDFPFragmentListener() {
                        @Override
                        public boolean isStateSaved() {
                            // Answers from the activity's fragment manager, so the listener
                            // reports whether that activity has already saved its state.
                            return activity.getSupportFragmentManager().isStateSaved();
                        }

                        @Override
                        public void onInterstitialLoaded() {
                            Log.d(TAG, "onInterstitialLoaded");
                            if (callback != null) {
                                callback.onLoaded();
                            }
                        }

                        @Override
                        public void onInterstitialOpened() {
                            Log.d(TAG, "onInterstitialOpened() called");
                        }

                        @Override
                        public void onInterstitialFailedToLoad(int errorCode) {
                            Log.d(TAG, "onInterstitialFailedToLoad: " + errorCode);
                        }

                        @Override
                        public void onInterstitialClosed() {
                            Log.d(TAG, "onInterstitialClosed");
                        }
                    });
                }
            }
        }
    }

    @Override
    public String getConfigValue(String name) {
        // Reads from the shared structure container, so the result reflects the last parsed ad
        // structure.
        return UEDFPStructureContainer.getInstance().getConfigurationValue(name);
    }

    public interface FullscreenAdsListener {
        void onLoaded();
    }

    @Override
    protected int getMelsadexId(String melsadexId) {
        // Integer.parseInt throws NumberFormatException on a non-numeric id; nothing here catches
        // it.
        return Integer.parseInt(melsadexId);
    }

    @Override
    protected String geMelsadexPageSlotUrl() {
        return "www.marca.com/radio.html";
    }

    public static boolean isTaboolaEnable(Context context) {
        // Returns false unless the master is initialized, the context is non-null, and both the
        // config and its Taboola section exist; after that the configured flag decides.
        if (UEMaster.isInitialized() && context != null && UEMaster.getMaster(context).getmConfig() != null) {
            UETaboolaConfig taboolaConfig = UEMaster.getMaster(context).getmConfig().getTaboolaConfig();
            if (taboolaConfig != null) {
                return taboolaConfig.getUsaTaboola();
            }
        }
        return false;
    }

    @Override
    public boolean reloadAdsWhenVisibilityChanges() {
        String visibilityAdsReload = AdHelper.getInstance().getConfigValue(CONFIG_RELOAD_AD_WHEN_VISIBILITY_CHANGES);
        // Only the exact lowercase string "true" enables reloading; a missing value or "TRUE"
        // gives false.
        return TextUtils.equals("true", visibilityAdsReload);
    }

    public static void checkAdsStructure(final Context context) {
        Log.d("LOADING_INIT_CONF", "checkAdsStructure: try to loading ads");

        // Nothing is fetched when a structure is already available or the edition has no ad URL.
        // On success the response is parsed and cached under DFP_JSON; on a network error the copy
        // cached by an earlier success is parsed instead.
        if (isDFPStructureAvailable() || TextUtils.isEmpty(UEMaster.getMaster(context).getEdition().getUrlDfp())) {
            Log.d("LOADING_INIT_CONF", "checkAdsStructure: NOT LOADING ADS");
            return;
        }
        Log.d("LOADING_INIT_CONF", "enter in load ads");
        String dfpUrl = UEMaster.getMaster(context).getEdition().getUrlDfp();
        if (context == null) {
            return;
        }
        VolleyConnection.Companion.getInstance(context).createGetRequest(dfpUrl, true, new VolleyConnectionListener() {

            @Override
            public void onSuccess(String response) {
                Log.d("LOADING_INIT_CONF", "dfp loaded");
                new ParseDFPTask(response, null).execute(context);
                PersistentData.Companion.setString(context, DFP_JSON, response);
            }

            @Override
            public void onError(VolleyError error) {
                Log.d("JsonConfigError", "ERROR LOADING DFP");
                String savedPref = PersistentData.Companion.getString(context, DFP_JSON);
                new ParseDFPTask(savedPref, null).execute(context);
            }
        });
    }

    public void loadBanner(View banner, UEAdItem huecoItem, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, ViewGroup parentView) {
        UEBannerView bannerView = banner.findViewById(R.id.bannerview);
        TextView txtBanner = banner.findViewById(R.id.txtbanner);

        // setMaxSize runs first so the banner reserves its largest declared size before loading.
        // On load, the banner and its label appear and the adapter redraws; on failure both are
        // hidden, and a SectionablePublicidadRecyclerAdapter also hides the slot. Debug info is
        // attached afterwards whatever the outcome.
        setMaxSize(huecoItem, banner);
        AdHelper.getInstance().showAds(bannerView, huecoItem, false, new OnBannerViewListener() {
            @Override
            public void onBannerViewAdLoaded() {
                bannerView.setVisibility(View.VISIBLE);
                if (txtBanner != null) {
                    txtBanner.setVisibility(View.VISIBLE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBannerViewAdFailedToLoad(int errorCode) {
                bannerView.setVisibility(View.GONE);
                if (txtBanner != null) {
                    txtBanner.setVisibility(View.GONE);
                }
                if (adapter instanceof SectionablePublicidadRecyclerAdapter) {
                    ((SectionablePublicidadRecyclerAdapter) adapter).hideHueco(huecoItem, parentView);
                }
            }
        });

        showDebugAdsInfo(banner, huecoItem, txtBanner);
    }

    public void showDebugAdsInfo(View banner, UEAdItem huecoItem, View txtBanner) {
        // Needs both the "DEBUG_MODE_ENABLED" and "use_publi_debug" preferences set to true; a
        // missing banner, context or label view does nothing.
        if (banner == null || banner.getContext() == null || txtBanner == null) {
            return;
        }
        Context ctx = banner.getContext();
        if (PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("DEBUG_MODE_ENABLED", false)
                && PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("use_publi_debug", false)) {
            showDebugAdsInfoContent(ctx, txtBanner, huecoItem);
        }
    }

    public static void showDebugAdsInfoContent(Context ctx, View txtBanner, UEAdItem huecoItem) {
        // txtBanner must be a TextView. It shows the ad-unit id, and a tap copies the full
        // getStringAdItem description to the clipboard and shows a short toast.
        String adUnit = huecoItem.getAdUnitId();
        ((TextView) txtBanner).setText(adUnit);
        final String text = getStringAdItem(huecoItem);
        txtBanner.setOnClickListener(view -> {
            copyText(ctx, text);
            Toast.makeText(ctx, "Texto copiado", Toast.LENGTH_SHORT).show();
        });
    }

    public static String getStringAdItem(UEAdItem item) {
        // One-line dump of the item's fields separated by " | ". Sizes and params go through
        // getAdSizes and getAdParams, so null arrays print as "[]".
        return "adUnitFacebookId:" + item.getAdUnitFacebookId()
                + " | adUnitId: " + item.getAdUnitId()
                + " | adUnitSegment: " + item.getAdUnitSegment()
                + " | adUnitSufix: " + item.getAdUnitSufix()
                + " | contentUrl: " + item.getContentUrl()
                + " | delay: " + item.getDelay()
                + " | fixedPosition: " + item.getFixedPosition()
                + " | tipo: " + item.getId()
                + "  position: " + item.getPosition()
                + " | preload: " + item.isPreload()
                + " | refresh: " + item.isRefresh()
                + " | sizes: " + getAdSizes(item.getSizes())
                + " | params: " + getAdParams(item.getUEAdParams())
                + " | urlAds: " + item.getUrlAds();
    }

    private static String getAdSizes(AdSize[] sizes) {
        // Sizes 300x250 and 320x50 give "[(height:250, width:300),(height:50, width:320)]"; count
        // marks the last entry so no comma follows it.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if (sizes != null) {
            int count = 0;
            for (AdSize size : sizes) {
                builder.append("(height:");
                builder.append(size.getHeight());
                builder.append(", width:");
                builder.append(size.getWidth());
                builder.append(count == sizes.length - 1 ? ")" : "),");
                count++;
            }
        }
        builder.append("]");
        return builder.toString();
    }

    private static String getAdParams(UEAdParam[] params) {
        // Same format as getAdSizes: params k=a and j=b give "[(k:a),(j:b)]".
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if (params != null) {
            int count = 0;
            for (UEAdParam param : params) {
                builder.append("(");
                builder.append(param.getKey());
                builder.append(":");
                builder.append(param.getValue());
                builder.append(count == params.length - 1 ? ")" : "),");
                count++;
            }
        }
        builder.append("]");
        return builder.toString();
    }

    private static void copyText(Context ctx, String text) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is empty; only the text is placed on the clipboard for pasting.
        ClipData clip = ClipData.newPlainText("", text);
        clipboard.setPrimaryClip(clip);
    }

    public void setMaxSize(UEAdItem item, View itemView) {
        if (item == null) {
            return;
        }
        UEBannerView bannerADView = itemView.findViewById(R.id.bannerview);
        if (bannerADView == null || itemView.getContext() == null) {
            return;
        }
        // Applies only to fixed-size items: a dynamic item, forceDinamicAd() returning true, or
        // missing or empty sizes leave the view untouched. Width and height maxima are taken
        // separately, so sizes 300x250 and 320x50 reserve 320x250 dp, converted to pixels.
        if (!item.isDinamic() && !forceDinamicAd() && item.getSizes() != null && item.getSizes().length > 0) {

            int maxWidth = 0;
            int maxHeight = 0;
            for (AdSize size : item.getSizes()) {
                if (size.getWidth() > maxWidth) {
                    maxWidth = size.getWidth();
                }
                if (size.getHeight() > maxHeight) {
                    maxHeight = size.getHeight();
                }
            }
            View titleView = itemView.findViewById(R.id.txtbanner);
            if (titleView != null) {
                // The label follows the item's hideLabel flag only on this fixed-size path.
                titleView.setVisibility(item.isHideLabel() ? View.GONE : View.VISIBLE);
            }
            bannerADView.setMinimumWidth(com.ue.projects.framework.uecoreeditorial.utils.Utils.dpToPx(itemView.getContext(), maxWidth));
            bannerADView.setMinimumHeight(com.ue.projects.framework.uecoreeditorial.utils.Utils.dpToPx(itemView.getContext(), maxHeight));
        }

    }
}
