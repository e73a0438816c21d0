package com.ue.projects.framework.uecoreeditorial.parser;

import com.ue.projects.framework.uecoreeditorial.datatype.UEAppItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parser of the "our apps" list: a JSON array of apps with nombre, categoria, precio, descripcion,
 * imagen and url.
 */
public class UEAppsParser {

    /**
     * @return the apps in the order given, or null when the text is not a JSON array
     */
    public static ArrayList<UEAppItem> getNuestrasAppsList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<UEAppItem> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not JSON objects are skipped, not turned into empty items.
                JSONObject app = array.optJSONObject(i);
                if (app != null) {
                    // Missing keys become empty strings through optString, never null.
                    items.add(new UEAppItem(app.optString("nombre"), app.optString("categoria"),
                            app.optString("precio"), app.optString("descripcion"),
                            app.optString("imagen"), app.optString("url")));
                }
            }
            return items;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException.
        return null;
    }
}
