/*
 * Downloads a contact JSON document and turns it into a Contacto. getContacto fetches the text,
 * parses it, takes its "contacto" object and reads the to, subject_android and body fields. Any
 * network or read problem, invalid JSON or a missing "contacto" object makes the result null.
 */
package com.ue.projects.radiomarca.parser;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.radiomarca.datatypes.ajustes.Contacto;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactoParser {

    private static final String TAG = "ContactoParser";

    /**
     * Returns the whole response body as a String, or null if opening, connecting or reading
     * fails.
     */
    private static String getJSONFromUrlURLConnection(String urlstr){

        InputStream is = null;
        BufferedReader reader;
        String result = null;
        URL url = null;
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(urlstr);
            // The connection bypasses any proxy and is wrapped by Firebase Performance Monitoring
            // so the request is measured.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection(Proxy.NO_PROXY));
            urlConnection.connect();
            is = new BufferedInputStream(urlConnection.getInputStream());

            try {
                // The body is decoded as ISO-8859-1 and read in 4096-char chunks until read
                // signals end of stream.
                reader = new BufferedReader(new InputStreamReader(is, "ISO8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[1024*4];
                int len;
                while ((len = reader.read(buf)) > 0){
                    sb.append(buf, 0, len);
                }
                is.close();
                reader.close();
                result = sb.toString();
            } catch (Exception e) {
                // read errors leave the result as null
            } finally{
                is.close();
                urlConnection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return result;
    }

    public static Contacto getContacto() {

        String json = getJSONFromUrlURLConnection("https://config.example/contacto/contacto.json");
        Contacto contacto = null;
        if (json != null) {
            JSONObject jsonContacto;
            try {
                jsonContacto = new JSONObject(json);
                // optJSONObject gives null when "contacto" is absent or not an object;
                // parseContacto then returns null.
                jsonContacto = jsonContacto.optJSONObject("contacto");
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                return contacto;
            }
            contacto = parseContacto(jsonContacto);
        }

        return contacto;
    }

    private static Contacto parseContacto(JSONObject jsonContacto){
        if(jsonContacto == null){
            return null;
        }

        // With org.json, optString returns "" for a missing key, so absent fields become empty
        // strings rather than null.
        String to = jsonContacto.optString("to");
        String subject = jsonContacto.optString("subject_android");
        String body = jsonContacto.optString("body");
        return new Contacto(to,subject,body);
    }
}
