/*
 * Parses the ads structure JSON once, in the constructor, into maps that the getters return as the
 * live objects. Changes made through them, such as the container's edits to configuration and ad
 * unit values, therefore show in this structure. Every section is optional, and a missing one
 * leaves its map empty.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ads structure read from its JSON:
 * "config" (key/value settings), "video" (video ads url), "geo" (country -> network ids),
 * "adunits" (page name -> ad unit) and "models" (model name -> list of slots).
 */
public class UEDFPStructure {

    private final Map<String, String> configuration = new HashMap<>();
    private final Map<String, UEAdGeoDFP> geo = new HashMap<>();
    private final Map<String, String> adUnits = new HashMap<>();
    private final Map<String, List<UEAdItem>> models = new HashMap<>();
    private String videoAdsUrl;

    public UEDFPStructure(JSONObject json) {
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values that are not strings are stored as their string form by optString.
                configuration.put(key, config.optString(key));
            }
        }
        // Null rather than an empty string when "video" is missing.
        videoAdsUrl = json.optString("video", null);
        JSONObject geoJSON = json.optJSONObject("geo");
        if (geoJSON != null) {
            for (Iterator<String> keys = geoJSON.keys(); keys.hasNext(); ) {
                String country = keys.next();
                JSONObject entry = geoJSON.optJSONObject(country);
                // Countries whose entry is not an object are skipped.
                if (entry != null) {
                    geo.put(country, new UEAdGeoDFP(entry.optString("original_gam_id"), entry.optString("new_gam_id")));
                }
            }
        }
        JSONObject adUnitsJSON = json.optJSONObject("adunits");
        if (adUnitsJSON != null) {
            for (Iterator<String> keys = adUnitsJSON.keys(); keys.hasNext(); ) {
                String name = keys.next();
                adUnits.put(name, adUnitsJSON.optString(name));
            }
        }
        JSONObject modelsJSON = json.optJSONObject("models");
        if (modelsJSON != null) {
            for (Iterator<String> keys = modelsJSON.keys(); keys.hasNext(); ) {
                String model = keys.next();
                // A model whose value is not an array still gets an entry, with an empty list, so
                // it counts as a valid model but yields no slots.
                JSONArray slots = modelsJSON.optJSONArray(model);
                List<UEAdItem> items = new ArrayList<>();
                for (int i = 0; slots != null && i < slots.length(); i++) {
                    JSONObject slot = slots.optJSONObject(i);
                    // Entries that are not objects are skipped, so a slot's index in the list can
                    // differ from its index in the JSON array.
                    if (slot != null) {
                        items.add(new UEAdItem(slot));
                    }
                }
                models.put(model, items);
            }
        }
    }

    public Map<String, String> getConfiguration() {
        return configuration;
    }

    public Map<String, UEAdGeoDFP> getGeo() {
        return geo;
    }

    public Map<String, String> getAdUnits() {
        return adUnits;
    }

    public Map<String, List<UEAdItem>> getModels() {
        return models;
    }

    public String getVideoAdsUrl() {
        return videoAdsUrl;
    }

    public void setVideoAdsUrl(String videoAdsUrl) {
        this.videoAdsUrl = videoAdsUrl;
    }
}
