/*
 * Turns a JSON array of radio stations into Emisora objects. Each element needs a non-empty nombre
 * and url to be kept; dial is optional. Empty input or malformed JSON gives null instead of a
 * list.
 */
package com.ue.projects.radiomarca.parser;

import android.text.TextUtils;

import com.ue.projects.radiomarca.datatypes.emisoras.Emisora;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmisorasParser {

    /**
     * An empty array yields an empty list, not null; invalid entries are dropped without failing
     * the rest.
     */
    public static ArrayList<Emisora> parseEmisoras(String json){

        if(TextUtils.isEmpty(json)){
            return null;
        }

        ArrayList<Emisora> listEmisoras = new ArrayList<>();

        Emisora emisora;

        try {
            JSONArray jsonArray = new JSONArray(json);
            final int jsonArraySize = jsonArray.length();

            for (int i = 0; i < jsonArraySize; i++) {
                // optJSONObject returns null for elements that are not objects, and those are
                // skipped.
                emisora = parseEmisora(jsonArray.optJSONObject(i));
                if (emisora != null) {
                    listEmisoras.add(emisora);
                }
            }
            return listEmisoras;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Emisora parseEmisora(JSONObject jsonEmisora){

        if(jsonEmisora == null){
            return null;
        }

        String nombre = ParseUtils.optString(jsonEmisora, "nombre");
        String url = ParseUtils.optString(jsonEmisora, "url");
        String dial = ParseUtils.optString(jsonEmisora, "dial");

        Emisora emisora = null;

        // A station without a name or url is dropped; dial is passed through even if empty.
        if(!TextUtils.isEmpty(nombre) && !TextUtils.isEmpty(url)){
            emisora = new Emisora(nombre, url, dial);
        }

        return emisora;
    }
}
