/*
 * Holds one ad slot in two forms: a template parsed from one slot of the ads structure's JSON, and
 * per-page copies built from a template with the page's ad unit segment and content url. Templates
 * have no ad unit id and no params Bundle, so on a template getAdUnitId and getParams return null
 * and addParams throws. Copies share the template's size, Amazon size and param arrays, but each
 * copy gets its own Bundle, so targeting put on one copy reaches neither the template nor the
 * other copies.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import android.os.Bundle;

import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.AdSize;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One ad slot of a model in the ads structure: its type ("tipo": banner, roba, native,
 * interstitial, ...), its row in the list ("position"; -1 for a slot the page places itself), its
 * sizes and targeting. The ad unit id is the page's ad unit ("segment") followed by the slot's
 * suffix.
 */
public class UEAdItem {

    private String id;
    private int position;
    private int fixedPosition;
    private String adUnitSegment;
    private String adUnitSufix;
    private String adUnitId;
    private String adUnitFacebookId;
    private String urlAds;
    private String contentUrl;
    private AdSize[] sizes;
    private DTBAdSize[] amazonSizes;
    private DTBAdSize[] amazonInterstitialSizes;
    private UEAdParam[] ueAdParams;
    private Bundle params;
    private boolean preload;
    private boolean refresh;
    private boolean fluid;
    private boolean dinamic;
    private boolean hideLabel;
    private int delay;
    private int frequency;

    public UEAdItem(JSONObject json) {
        // optString gives an empty string when "tipo" is missing, so the type is never null.
        id = json.optString("tipo");
        // A missing position reads as -1, which marks a slot the page places itself instead of a
        // list row.
        position = json.optInt("position", -1);
        fixedPosition = json.optInt("fixed_position", -1);
        adUnitSufix = json.optString("sufijo");
        adUnitFacebookId = json.optString("facebook_id");
        urlAds = json.optString("url_destino");
        preload = json.optBoolean("preload", false);
        refresh = json.optBoolean("refresh", false);
        fluid = json.optBoolean("fluid", false);
        dinamic = json.optBoolean("dinamic", false);
        hideLabel = json.optBoolean("hide_label", false);
        delay = json.optInt("delay", 0);
        frequency = json.optInt("frecuencia", 0);

        JSONArray sizesJSON = json.optJSONArray("sizes");
        // Without a "sizes" array the result is an empty array, never null.
        sizes = new AdSize[sizesJSON != null ? sizesJSON.length() : 0];
        for (int i = 0; i < sizes.length; i++) {
            // "300x250" -> width 300, height 250
            String[] size = sizesJSON.optString(i).split("x");
            // Each entry must have integers on both sides of an x; an entry without an x throws
            // ArrayIndexOutOfBoundsException and a non-number throws NumberFormatException, and
            // either one leaves the constructor.
            sizes[i] = new AdSize(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
        }
        amazonSizes = parseAmazonSizes(json.optJSONArray("amazon_sizes"));
        amazonInterstitialSizes = parseAmazonSizes(json.optJSONArray("amazon_interstitial_sizes"));

        JSONObject paramsJSON = json.optJSONObject("params");
        JSONArray names = paramsJSON != null ? paramsJSON.names() : null;
        // Each key of "params" becomes one UEAdParam whose value is read as a string; without a
        // "params" object the array is empty.
        ueAdParams = new UEAdParam[names != null ? names.length() : 0];
        for (int i = 0; i < ueAdParams.length; i++) {
            String key = names.optString(i);
            ueAdParams[i] = new UEAdParam(key, paramsJSON.optString(key));
        }
    }

    /**
     * A copy of the slot for one page: its ad unit and the url of the content shown with it.
     */
    public UEAdItem(UEAdItem item, String adUnitSegment, String contentUrl) {
        id = item.id;
        position = item.position;
        fixedPosition = item.fixedPosition;
        adUnitSufix = item.adUnitSufix;
        adUnitFacebookId = item.adUnitFacebookId;
        urlAds = item.urlAds;
        sizes = item.sizes;
        amazonSizes = item.amazonSizes;
        amazonInterstitialSizes = item.amazonInterstitialSizes;
        ueAdParams = item.ueAdParams;
        preload = item.preload;
        refresh = item.refresh;
        fluid = item.fluid;
        dinamic = item.dinamic;
        hideLabel = item.hideLabel;
        delay = item.delay;
        frequency = item.frequency;
        this.adUnitSegment = adUnitSegment;
        // Plain concatenation: segment "/1/home" and suffix "_roba" give "/1/home_roba", and a
        // null segment gives the text "null" followed by the suffix.
        this.adUnitId = adUnitSegment + adUnitSufix;
        this.contentUrl = contentUrl;
        // A fresh Bundle is filled from the shared params array, and a later put with the same key
        // replaces the value.
        params = new Bundle();
        for (UEAdParam param : ueAdParams) {
            params.putString(param.getKey(), param.getValue());
        }
    }

    private static DTBAdSize[] parseAmazonSizes(JSONArray sizesJSON) {
        // Each entry needs width, height and slot_uuid, and a missing number reads as 0; an entry
        // that is not an object makes optJSONObject return null, so the next line throws
        // NullPointerException.
        DTBAdSize[] amazon = new DTBAdSize[sizesJSON != null ? sizesJSON.length() : 0];
        for (int i = 0; i < amazon.length; i++) {
            JSONObject size = sizesJSON.optJSONObject(i);
            amazon[i] = new DTBAdSize(size.optInt("width"), size.optInt("height"), size.optString("slot_uuid"));
        }
        return amazon;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getFixedPosition() {
        return fixedPosition;
    }

    public String getAdUnitSegment() {
        return adUnitSegment;
    }

    public String getAdUnitSufix() {
        return adUnitSufix;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitFacebookId() {
        return adUnitFacebookId;
    }

    public String getUrlAds() {
        return urlAds;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public AdSize[] getSizes() {
        return sizes;
    }

    public DTBAdSize[] getAmazonSizes() {
        return amazonSizes;
    }

    public DTBAdSize[] getAmazonInterstitialSizes() {
        return amazonInterstitialSizes;
    }

    public UEAdParam[] getUEAdParams() {
        return ueAdParams;
    }

    public Bundle getParams() {
        return params;
    }

    public void addParams(Bundle extraParams) {
        // Keys in extraParams replace those already set on this copy.
        params.putAll(extraParams);
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isFluid() {
        return fluid;
    }

    public boolean isDinamic() {
        return dinamic;
    }

    public boolean isHideLabel() {
        return hideLabel;
    }

    /**
     * Seconds to wait before a full screen slot is requested.
     */
    public int getDelay() {
        return delay;
    }

    /**
     * Minutes that must pass before a full screen slot is shown again on the same page; 0 for no
     * limit.
     */
    public int getFrequency() {
        return frequency;
    }

    public boolean isTypeMelsadex() {
        // Matches on the end of the type, so any type ending in that word counts.
        return id != null && id.endsWith("melsadex");
    }
}
