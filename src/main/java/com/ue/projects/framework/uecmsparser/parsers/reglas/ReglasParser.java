/*
 * Parses a JSON rules document into lookup maps. parseReglas maps each tag to its list of Regla
 * objects. parseReglasAtomos maps each type name to its "others" strings, and parseReglasAtomosAdv
 * maps each type name to its "adv" flag. parseReglas also replaces the shared static
 * validacionesHtml list whenever the document has a non-empty "validaciones_html" array. Each
 * method returns an empty map for null or empty input. On a JSONException, each method prints the
 * stack trace and returns whatever it had added before the failure.
 */
package com.ue.projects.framework.uecmsparser.parsers.reglas;

import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.Regla;
import com.ue.projects.framework.uecmsparser.datatypes.ValidacionHtml;
import com.ue.projects.framework.uecmsparser.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReglasParser {
    /**
     * Shared mutable state, written only by parseReglas. It keeps its previous value, or null,
     * when a document has no non-empty "validaciones_html" array.
     */
    public static List<ValidacionHtml> validacionesHtml;

    public static HashMap<String, List<Regla>> parseReglas(String reglasJsonString) {
        if (TextUtils.isEmpty(reglasJsonString)) {
            return new HashMap<>();
        }

        HashMap<String, List<Regla>> hashMap = new HashMap<>();
        try {
            JSONObject reglas = new JSONObject(reglasJsonString);
            JSONArray jsonValidacionesHtml = reglas.optJSONArray("validaciones_html");
            // An absent or empty array leaves the list from an earlier call in place instead of
            // clearing it.
            if (jsonValidacionesHtml != null && jsonValidacionesHtml.length() > 0) {
                // The field is assigned before the loop, so if an entry fails to parse, the partly
                // filled list stays visible.
                validacionesHtml = new ArrayList<>();
                for (int k = 0; k < jsonValidacionesHtml.length(); ++k) {
                    // A non-object entry throws a JSONException here, which aborts the whole
                    // parse, including the tags.
                    JSONObject jsonValidacionHtml = jsonValidacionesHtml.getJSONObject(k);
                    // Missing "tag" or "replacement" keys become empty strings through optString.
                    ValidacionHtml validacionHtml = new ValidacionHtml(jsonValidacionHtml.optString("tag"), jsonValidacionHtml.optString("replacement"));
                    validacionesHtml.add(validacionHtml);
                }
            }
            JSONArray tags = reglas.optJSONArray("tags");
            // Without a "tags" array the result is an empty map, even if validacionesHtml was just
            // updated above.
            if (tags == null) return new HashMap<>();
            for (int i = 0; i < tags.length(); ++i) {
                JSONObject jsonObject = tags.getJSONObject(i);
                // Utils.optString turns a missing or JSON-null "tag" into "", so such entries are
                // stored under the empty key.
                String tag = (jsonObject != null) ? Utils.optString(jsonObject, "tag") : "";
                if(jsonObject != null) {
                    // getJSONArray throws when "reglas" is missing or not an array; the exception
                    // ends the loop, and tags already put are still returned.
                    JSONArray jsonReglas = jsonObject.getJSONArray("reglas");
                    List<Regla> list = new ArrayList<>();
                    for (int k = 0; k < jsonReglas.length(); ++k) {
                        JSONObject jsonRegla = jsonReglas.getJSONObject(k);
                        if (jsonRegla != null) {
                            Regla regla = new Regla();
                            // Each field defaults to "" when absent, so a Regla never gets a
                            // missing value from here.
                            regla.setRegla(jsonRegla.optString("regla", ""));
                            regla.setProducto(jsonRegla.optString("producto", ""));
                            regla.setType(jsonRegla.optString("tipo", ""));
                            list.add(regla);
                        }
                    }
                    // Duplicate tag names overwrite, so the last entry for a tag wins.
                    hashMap.put(tag, list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Example: {"types":[{"name":"a","others":["x",""]},{"name":"b"}]} gives {a=[x]}; empty
     * strings are dropped, and "b" is left out because it has no "others" array.
     */
    public static Map<String, List<String>> parseReglasAtomos(String reglasJsonString) {
        if (TextUtils.isEmpty(reglasJsonString)) {
            return new HashMap<>();
        }

        Map<String, List<String>> reglas = new HashMap<>();
        try {
            JSONObject json = new JSONObject(reglasJsonString);
            JSONArray types = json.optJSONArray("types");
            if (types == null) return null;
            for (int i = 0; i < types.length(); ++i) {
                // optJSONObject returns null for non-object entries, so they are skipped rather
                // than aborting the loop.
                JSONObject type = types.optJSONObject(i);
                if (type != null) {
                    String name = Utils.optString(type, "name");
                    JSONArray others = type.optJSONArray("others");
                    if (others != null) {
                        List<String> othersList = new ArrayList<>();
                        for (int k = 0; k < others.length(); ++k) {
                            String other = others.optString(k);
                            if (!TextUtils.isEmpty(other)) {
                                othersList.add(other);
                            }
                        }
                        // A repeated name replaces the earlier list.
                        reglas.put(name, othersList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reglas;
    }

    /**
     * The flag defaults to true when "adv" is absent or cannot be read as a boolean. For example,
     * {"name":"a"} gives a=true, and {"name":"b","adv":false} gives b=false. Repeated names keep
     * the last value.
     */
    public static Map<String, Boolean> parseReglasAtomosAdv(String reglasJsonString) {
        if (TextUtils.isEmpty(reglasJsonString)) {
            return new HashMap<>();
        }

        Map<String, Boolean> reglas = new HashMap<>();
        try {
            JSONObject json = new JSONObject(reglasJsonString);
            JSONArray types = json.optJSONArray("types");
            if (types == null) return new HashMap<>();
            for (int i = 0; i < types.length(); ++i) {
                JSONObject type = types.optJSONObject(i);
                if (type != null) {
                    String name = Utils.optString(type, "name");
                    boolean adv = type.optBoolean("adv", true);
                    reglas.put(name, adv);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return reglas;
    }
}
