/*
 * Downloads a JSON array over HTTP and turns each object in it into a UEAccessRule.
 * getVersionControl fetches the body as a UTF-8 string and hands it to getUEAccessRules, which
 * parses the array and passes each object to parseAccessRule. Network, read and JSON failures end
 * as a null list rather than an exception.
 */
package com.ue.projects.framework.ueversioncontrol.parser;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionControlParser {

  private static final String URL = "http://static.news.example/cronica_bolsa/%4d/%02d/%02d/cronicas.json";

  /**
   * Returns the whole response body, or null if connecting or reading throws. When useProxy is
   * true the connection is opened again with Proxy.NO_PROXY and that second one is used.
   */
  private static String getJSONFromUrlURLConnection(String url, boolean useProxy) {
    try {
      URL uri = new URL(url);
      URLConnection ucon = FirebasePerfUrlConnection.instrument(uri.openConnection());
      if (useProxy) {
        ucon = FirebasePerfUrlConnection.instrument(uri.openConnection(Proxy.NO_PROXY));
      }
      HttpURLConnection urlConnection = (HttpURLConnection) ucon;
      urlConnection.connect();
      InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
      String res = null;
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int len;
        // Reads 4096-char chunks until read returns -1 at end of stream.
        while ((len = reader.read(buffer)) > 0) {
          sb.append(buffer, 0, len);
        }
        res = sb.toString();
      } catch (Exception e) {
        // a failed read yields null
      } finally {
        // Runs whether or not reading succeeded, releasing the stream and connection.
        inputStream.close();
        urlConnection.disconnect();
      }
      return res;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static ArrayList<UEAccessRule> getVersionControl(String modo, boolean proxy) {
    String url = getJSONFromUrlURLConnection(modo, proxy);

    return getUEAccessRules(url);
  }

  /**
   * Null input or non-array text returns null; otherwise a list, possibly empty, skipping elements
   * that are not objects.
   */
  public static ArrayList<UEAccessRule> getUEAccessRules(String json) {
    JSONArray jsonArray;
    if (json == null) {
      return null;
    }
    try {
      jsonArray = new JSONArray(json);
    } catch (JSONException e1) {
      e1.printStackTrace();
      return null;
    }
    ArrayList<UEAccessRule> ueAccessRules = new ArrayList<>();
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject jsonObject = jsonArray.optJSONObject(i);
      if (jsonObject != null) {
        UEAccessRule ueAccessRule = parseAccessRule(jsonObject);
        if (ueAccessRule != null) {
          ueAccessRules.add(ueAccessRule);
        }
      }
    }
    return ueAccessRules;
  }

  /**
   * Missing string keys become empty strings through optString and missing flags default to false.
   * Devices split on '|', so "a|b" gives two entries and an absent key gives one empty entry,
   * which matches only an empty device name.
   */
  private static UEAccessRule parseAccessRule(JSONObject jsonObject) {
    String versionAppNumber = jsonObject.optString("version");
    String versionSONumber = jsonObject.optString("so");
    String devicesString = jsonObject.optString("device");
    String message = jsonObject.optString("mensaje");
    boolean bloqued = jsonObject.optBoolean("bloqueado", false);
    boolean anative = jsonObject.optBoolean("native", false);
    String url = jsonObject.optString("url");
    String textoUrl = jsonObject.optString("texto_url");
    String textBtn = jsonObject.optString("main_button");
    String[] devices = devicesString.split("\\|");
    return new UEAccessRule(versionAppNumber, versionSONumber, devices, message, bloqued, anative, url, textoUrl, textBtn);
  }
}
