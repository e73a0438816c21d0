/*
 * Keeps one shared ads structure, filled by a download or a JSON string and replaced whole on
 * every successful parse, and answers slot queries against it. Each query passes through getItems,
 * which picks a model's slots of the requested types and returns fresh copies carrying the page ad
 * unit's value as the segment and the content url. Callers then keep either the slots with a list
 * position (list rows) or those without one (taken by order). Before any structure is read, every
 * query returns null, false or an empty result. It also holds the app's request builder hook and
 * records, per section and slot type, when a full screen slot was last shown.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdGeoDFP;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;
import com.ue.projects.framework.dfplibrary.interfaces.UEDFPAdBuilderInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds the ads structure of the app and places its slots: for a page ad unit and a model it gives
 * the slots (as copies carrying the page's ad unit id and content url) and their list positions.
 * Methods without a model use the page name as the model too. It also keeps the app's request
 * builder hook and when each full screen slot was last shown.
 */
public class UEDFPStructureContainer {

    private static final String TAG = "UEDFPStructureContainer";
    /**
     * Name of the preferences file that stores last-show times, keyed by section and slot type.
     */
    private static final String PREFS_LAST_SHOW = "uedfp_last_show_media";
    private static final String TYPE_FOTOGALERIA = "fotogaleria";

    private static UEDFPStructureContainer INSTANCE;

    /**
     * Created lazily on the first call and shared by every caller, including the interstitial
     * fragment that reads the builder hook.
     */
    public static UEDFPStructureContainer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UEDFPStructureContainer();
        }
        return INSTANCE;
    }

    /**
     * Replaced whole by the parse methods, possibly from the download thread; volatile so other
     * threads see the new structure once it is assigned.
     */
    private volatile UEDFPStructure mStructure;
    private UEDFPAdBuilderInterface mAdBuilderInterface;

    private UEDFPStructureContainer() {
    }

    public UEDFPAdBuilderInterface getAdBuilderInterface() {
        return mAdBuilderInterface;
    }

    public void setAdBuilderInterface(UEDFPAdBuilderInterface adBuilderInterface) {
        mAdBuilderInterface = adBuilderInterface;
    }

    // <editor-fold desc="Structure">

    /**
     * Downloads and reads the structure on the calling thread.
     */
    public void createSyncDFPStructure(Context context, String url) {
        // Reads the whole response in 4096-byte chunks and decodes it as UTF-8; any failure is
        // logged and the previous structure stays. It parses without unwrapping an "android" key.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            createDFPAndroidStructureFromJson(context, out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "createSyncDFPStructure: " + e);
        }
    }

    public void createAsyncDFPStructure(final Context context, final String url) {
        // Starts a new thread on each call and gives no callback, so callers learn of the result
        // through isDFPStructureAvailable.
        new Thread(() -> createSyncDFPStructure(context, url)).start();
    }

    /**
     * A structure shared by several platforms keeps the Android one under "android".
     */
    public void createDFPStructureFromJson(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject android = object.optJSONObject("android");
            // Without an "android" object the whole document is taken as the Android structure.
            mStructure = new UEDFPStructure(android != null ? android : object);
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "createDFPStructureFromJson: " + e);
        }
    }

    public void createDFPAndroidStructureFromJson(Context context, String json) {
        try {
            mStructure = new UEDFPStructure(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "createDFPAndroidStructureFromJson: " + e);
        }
    }

    /**
     * Moves the ad units of the structure already read to the network of the country (or, failing
     * that, of the region).
     */
    public void createDFPStructureFromJson(Context context, String geoCountry, String geoRegion) {
        // The country entry wins over the region entry. Each ad unit value has every occurrence of
        // the original network id replaced in place; for example, original "111" and new "222"
        // turn "/111/home" into "/222/home". A structure must already be loaded.
        UEAdGeoDFP geo = getCongifurationDFP(geoCountry);
        if (geo == null) {
            geo = getCongifurationDFP(geoRegion);
        }
        if (geo != null) {
            for (Map.Entry<String, String> adUnit : mStructure.getAdUnits().entrySet()) {
                adUnit.setValue(adUnit.getValue().replace(geo.getOriginalGamId(), geo.getNewGamId()));
            }
        }
    }

    public boolean isDFPStructureAvailable() {
        return mStructure != null;
    }

    public UEDFPStructure getDfpStructure() {
        return mStructure;
    }

    // </editor-fold>

    // <editor-fold desc="Configuration">

    public String getConfigurationValue(String key) {
        return mStructure != null ? mStructure.getConfiguration().get(key) : null;
    }

    public void setConfigurationValue(String key, String value) {
        if (mStructure != null) {
            // The change lives only in memory and is gone once the structure is replaced.
            mStructure.getConfiguration().put(key, value);
        }
    }

    public UEAdGeoDFP getCongifurationDFP(String country) {
        return mStructure != null && country != null ? mStructure.getGeo().get(country) : null;
    }

    public String getVideoAdsUrl() {
        return mStructure != null ? mStructure.getVideoAdsUrl() : null;
    }

    public void setVideoDFP(String videoAdsUrl) {
        if (mStructure != null) {
            mStructure.setVideoAdsUrl(videoAdsUrl);
        }
    }

    public boolean hasToShowAmazonAds() {
        // Only the exact string "true" enables Amazon bids.
        return "true".equals(getConfigurationValue(UEDFPHelper.CONFIG_USE_AMAZON_ADS_KEY));
    }

    // </editor-fold>

    // <editor-fold desc="Ad units and models">

    public String getAdunitValue(String adUnit) {
        return mStructure != null && adUnit != null ? mStructure.getAdUnits().get(adUnit) : null;
    }

    public boolean isAdUnitValid(String adUnit) {
        return getAdunitValue(adUnit) != null;
    }

    public boolean isModelValid(String model) {
        return mStructure != null && model != null && mStructure.getModels().containsKey(model);
    }

    public boolean hasAdUnitModel(String model, String type) {
        // A null ad unit applies only the model and type filter; a null type still becomes a
        // one-element array, which no slot type matches.
        return !getItems(null, model, null, type).isEmpty();
    }

    public UEAdUnit getAdUnit(String adUnit, String model, String type) {
        return isAdUnitValid(adUnit) && isModelValid(model) ? new UEAdUnit(adUnit, getItems(adUnit, model, null, type)) : null;
    }

    public UEAdUnit getAdUnit(String name, String model) {
        // No types are passed, so every slot of the model is included.
        return isAdUnitValid(name) && isModelValid(model) ? new UEAdUnit(name, getItems(name, model, null)) : null;
    }

    // </editor-fold>

    // <editor-fold desc="Slots placed in lists">

    public List<UEAdItem> getUEAdItemsListByModel(String adUnit, String model, String contentUrl, String... types) {
        List<UEAdItem> items = new ArrayList<>();
        for (UEAdItem item : getItems(adUnit, model, contentUrl, types)) {
            // Keeps only list slots, in the order of the model's JSON array.
            if (item.getPosition() >= 0) {
                items.add(item);
            }
        }
        return items;
    }

    public Integer[] getPositionsListByModel(String adUnit, String model, String... types) {
        List<UEAdItem> items = getUEAdItemsListByModel(adUnit, model, null, types);
        // For slots at positions 3, -1 and 8 the result is [3, 8].
        Integer[] positions = new Integer[items.size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = items.get(i).getPosition();
        }
        return positions;
    }

    /**
     * Like getUEAdItemsListByModel, with the country's model when it has one and the country
     * targeting added as the "geo" param.
     */
    public List<UEAdItem> getUEAdItemsListByModelGeoDFP(String adUnit, String model, String contentUrl, String geoAdTargeting, String geoAdModel, String... types) {
        // The country model is used only when it names a loaded model. The "geo" put goes into
        // each copy's own Bundle, so the templates stay unchanged, and it replaces any "geo" param
        // the slot defined.
        List<UEAdItem> items = getUEAdItemsListByModel(adUnit, isModelValid(geoAdModel) ? geoAdModel : model, contentUrl, types);
        if (geoAdTargeting != null && !geoAdTargeting.isEmpty()) {
            for (UEAdItem item : items) {
                item.getParams().putString("geo", geoAdTargeting);
            }
        }
        return items;
    }

    public List<UEAdItem> getUEAdItemsList(String name, String contentUrl, String... types) {
        return getUEAdItemsListByModel(name, name, contentUrl, types);
    }

    public Integer[] getPositionsList(String name, String... types) {
        return getPositionsListByModel(name, name, types);
    }

    public List<UEAdItem> getUEAdItemsListTypeFotogaleria(String name, String contentUrl) {
        return getUEAdItemsList(name, contentUrl, getFotogaleriaTypes(name));
    }

    public Integer[] getPositionsArrayTypeFotogaleria(String name) {
        return getPositionsList(name, getFotogaleriaTypes(name));
    }

    private String[] getFotogaleriaTypes(String model) {
        List<String> types = new ArrayList<>();
        for (UEAdItem item : getItems(null, model, null)) {
            // Any type containing the word counts; with none found, the plain word is used, so the
            // filter is never empty (an empty filter would mean all types).
            if (item.getId().contains(TYPE_FOTOGALERIA)) {
                types.add(item.getId());
            }
        }
        return types.isEmpty() ? new String[]{TYPE_FOTOGALERIA} : types.toArray(new String[0]);
    }

    // </editor-fold>

    // <editor-fold desc="Slots the page places itself (custom position), taken in order">

    public boolean hasCustomPosition(String name, String... types) {
        return hasCustomPositionByModel(name, name, null, types);
    }

    public boolean hasCustomPositionByModel(String adUnit, String model, String contentUrl, String... types) {
        // A custom slot exists when the one at order 0 does.
        return getUEAdItemCustomTypeListByModel(adUnit, model, types, 0) != null;
    }

    public UEAdItem getUEAdItemCustomTypeList(String name, int order) {
        // An empty type array means every type.
        return getUEAdItemCustomTypeListByModel(name, name, new String[0], order);
    }

    public UEAdItem getUEAdItemCustomTypeList(String name, String type, int order) {
        return getUEAdItemCustomTypeListByModel(name, name, type, order);
    }

    public UEAdItem getUEAdItemCustomByModel(String adUnit, String model, int order) {
        return getUEAdItemCustomTypeListByModel(adUnit, model, new String[0], order);
    }

    public UEAdItem getUEAdItemCustomTypeListByModel(String adUnit, String model, String type, int order) {
        return getUEAdItemCustomTypeListByModel(adUnit, model, new String[]{type}, order);
    }

    private UEAdItem getUEAdItemCustomTypeListByModel(String adUnit, String model, String[] types, int order) {
        // Custom slots keep their model order, and order indexes only among them: for slots [list
        // at 2, full screen at -1, footer at -1], order 1 gives the footer. A negative or too
        // large order gives null.
        UEAdUnit unit = isAdUnitValid(adUnit) && isModelValid(model) ? new UEAdUnit(adUnit, getItems(adUnit, model, null, types)) : null;
        UEAdItem[] custom = unit != null ? unit.getCustomItems() : new UEAdItem[0];
        return order >= 0 && order < custom.length ? custom[order] : null;
    }

    // </editor-fold>

    // <editor-fold desc="Full screen frequency">

    /**
     * A full screen slot is shown again on a page once its frequency (minutes) has passed since it
     * was last shown there.
     */
    public boolean hasToShowAds(Context context, String section, UEAdItem item) {
        long lastShow = getLastShowPreferences(context).getLong(getLastShowKey(section, item), 0);
        // A missing key reads as 0 and so shows. A frequency of 0 or less always shows; a
        // frequency of 30 needs 1,800,000 ms since the last show.
        return item.getFrequency() <= 0 || System.currentTimeMillis() - lastShow >= item.getFrequency() * 60000L;
    }

    public void setLastShowMedia(Context context, String section, UEAdItem item) {
        // apply writes asynchronously, while the in-memory preferences change at once.
        getLastShowPreferences(context).edit().putLong(getLastShowKey(section, item), System.currentTimeMillis()).apply();
    }

    public void resetLastShowMedia(Context context, String section, UEAdItem item) {
        getLastShowPreferences(context).edit().remove(getLastShowKey(section, item)).apply();
    }

    private static SharedPreferences getLastShowPreferences(Context context) {
        return context.getSharedPreferences(PREFS_LAST_SHOW, Context.MODE_PRIVATE);
    }

    private static String getLastShowKey(String section, UEAdItem item) {
        // Slots of the same type in one section share a key, and so share one last-show time.
        return section + "_" + item.getId();
    }

    // </editor-fold>

    /**
     * Copies of the model's slots of the given types (all types when none is given), carrying the
     * page ad unit; none when the page ad unit is unknown (a null adUnit only filters the model).
     */
    private List<UEAdItem> getItems(String adUnit, String model, String contentUrl, String... types) {
        // A null model, a model missing from the structure or no structure gives an empty list.
        List<UEAdItem> slots = mStructure != null && model != null ? mStructure.getModels().get(model) : null;
        String segment = getAdunitValue(adUnit);
        // A null ad unit is allowed and leaves the segment null, but a named ad unit absent from
        // the structure returns nothing.
        if (slots == null || (adUnit != null && segment == null)) {
            return Collections.emptyList();
        }
        // A null type array is treated like an empty one and matches all types.
        List<String> typeList = types != null ? Arrays.asList(types) : Collections.emptyList();
        List<UEAdItem> items = new ArrayList<>();
        for (UEAdItem slot : slots) {
            if (typeList.isEmpty() || typeList.contains(slot.getId())) {
                // A new copy on each call, so callers can change its params or ad unit id without
                // touching the template.
                items.add(new UEAdItem(slot, segment, contentUrl));
            }
        }
        return items;
    }
}
