/*
 * Keeps cookies from network responses in the app's default SharedPreferences, with one set of
 * keys per cookie name. parseNetworkResponse reads each Set-Cookie header and calls setCookie for
 * cookies whose domain appears in the list saved by setDomainsToSave. setCookie writes the value,
 * domain and expiry keys and rewrites the COOKIES_STORED index string. getCookies later splits
 * that string and reads those keys back to rebuild a map. Callers share one instance from get(),
 * and every write uses apply, so saving to disk happens asynchronously.
 */
package com.ue.projects.framework.ueconnectivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class UECookiesManager {

    /**
     * Created lazily by get() and returned by every later call.
     */
    private static UECookiesManager _INSTANCE;

    /**
     * Constante que contiene el separador ';' para leer todos los cookies del Response de la petición Web.
     */
    private static final String COOKIE_SEPARATOR = ";";

    /**
     * Constante que contiene el caracter usado para leer la key y el valor de las cookies
     */
    private static final String COOKIE_EQUAL_CHAR = "=";

    public static UECookiesManager get() {
        if (_INSTANCE == null) {
            _INSTANCE = new UECookiesManager();
        }
        return _INSTANCE;
    }

    public void parseNetworkResponse(Context context, String urlRequest, NetworkResponse response) {
        String cookiesToSaveDomain = getCookieDomainsToSave(context);
        for (Header header : response.allHeaders) {
            if (header.getName().equals("Set-Cookie")) {
                // Expiry values hold commas but not semicolons, so splitting on ";" keeps each
                // attribute whole.
                String[] cookies = header.getValue().split(COOKIE_SEPARATOR);
                String name = null;
                String value = null;
                String domain = null;
                String expires = null;
                // The first segment is taken as name=value; later segments are checked only for
                // domain and expires, ignoring case, and any other attribute is dropped. For
                // example "sid=42; Domain=a.test; Path=/" gives name sid, value 42, domain a.test.
                for (int i = 0; i < cookies.length; i++) {
                    String cookie = cookies[i].trim();
                    if (!TextUtils.isEmpty(cookie)) {
                        // Splitting on the first "=" only, so a value such as "a=b=c" is stored
                        // as "b=c".
                        String[] cookieValues = cookie.split(COOKIE_EQUAL_CHAR, 2);
                        String cookieType = cookieValues[0];
                        String cookieValue = "";
                        if (cookieValues.length > 1) {
                            cookieValue = cookieValues[1];
                        }
                        if (i == 0) {
                            name = cookieType;
                            value = cookieValue;
                        } else if (cookieType.equalsIgnoreCase("domain")) {
                            domain = cookieValue;
                        } else if (cookieType.equalsIgnoreCase("expires")) {
                            expires = cookieValue;
                        }
                    }
                    // The test runs after every segment. Once a listed domain has been seen, the
                    // cookie is written, and written again for each later segment, so the last
                    // write carries expires wherever it appeared. contains is a substring test on
                    // the saved list: domain a.test matches the list "a.test,b.test". A header
                    // with no domain attribute stores nothing.
                    if(domain!=null && cookiesToSaveDomain.contains(domain) && name!=null && value!=null){
                        setCookie(context, name, value, domain, expires);
                    }
                }
            }
        }
    }

    /**
     * The string is stored exactly as given; parseNetworkResponse only searches it for a cookie's
     * domain.
     */
    public void setDomainsToSave(Context context, String domainsToSave){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("COOKIES_DOMAINS_TO_SAVE", domainsToSave);
        editor.apply();
    }

    /**
     * Returns an empty string when nothing has been saved.
     */
    public String getCookieDomainsToSave(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("COOKIES_DOMAINS_TO_SAVE","");
    }

    /**
     * Serialises the map as name=value; pairs in map iteration order, so {sid=42} becomes
     * "sid=42;". The result replaces the whole COOKIES_STORED string, and null entries are
     * skipped.
     */
    public void setCookies(Context context, Map<String, UECookie> cookiesToStore){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();

        StringBuilder cookiesToStoreBuilder = new StringBuilder();
        Set<String> keysCookie = cookiesToStore.keySet();
        for(String key : keysCookie){
            UECookie uecookie = cookiesToStore.get(key);
            if(uecookie != null){
                cookiesToStoreBuilder.append(key).append(COOKIE_EQUAL_CHAR).append(uecookie.getValue()).append(COOKIE_SEPARATOR);
            }
        }

        editor.putString("COOKIES_STORED", cookiesToStoreBuilder.toString());
        editor.apply();

    }

    public String getStringCookies(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("COOKIES_STORED","");
    }

    /**
     * Only the names in the index string are used. Each entry is cut at its first "=", and the
     * cookie is reloaded from its own keys, so values come from COOKIE_<name> rather than from the
     * index. An empty index gives an empty map.
     */
    public Map<String, UECookie> getCookies(Context context){
        Map<String, UECookie> cookiesStored = new HashMap<>();
        String cookiesString = getStringCookies(context);
        String[] cookieNames = cookiesString.split(COOKIE_SEPARATOR);
        for(String cookieString : cookieNames){
            if(!TextUtils.isEmpty(cookieString)){
                String name = cookieString.split(COOKIE_EQUAL_CHAR)[0];
                UECookie uecookie = getCookie(context, name);
                cookiesStored.put(name, uecookie);
            }
        }
        return cookiesStored;
    }

    /**
     * Reads the current index before writing, then adds or replaces this name in it. setCookies
     * applies the index before this editor applies the per-name keys.
     */
    public void setCookie(Context context, String name, String value, String domain, String expires) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Map<String, UECookie> uecookiesStored = getCookies(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("COOKIE_" + name, value);
        editor.putString("COOKIE_DOMAIN_" + name, domain);
        editor.putString("COOKIE_EXPIRES_" + name, expires);

        uecookiesStored.put(name, new UECookie(name, value, domain, expires));

        setCookies(context, uecookiesStored);

        editor.apply();
    }

    /**
     * Builds a "name=value;" fragment for a request header; a name with no stored value gives
     * "name=;".
     */
    public String getCookieStr(Context context, String name){
        return name + COOKIE_EQUAL_CHAR + getCookieValue(context, name) + COOKIE_SEPARATOR;
    }

    /**
     * Missing keys read as empty strings, so an unknown name still yields a cookie object.
     */
    public UECookie getCookie(Context context, String nameCookie) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String cookieValue = prefs.getString("COOKIE_" + nameCookie, "");
        String cookieDomain = prefs.getString("COOKIE_DOMAIN_" + nameCookie, "");
        String cookieExpires = prefs.getString("COOKIE_EXPIRES_" + nameCookie, "");
        return new UECookie(nameCookie, cookieValue, cookieExpires, cookieDomain);
    }

    /**
     * The expiry is parsed in GMT as a weekday, day, month name, year, time and zone string, with
     * US month and day names. A missing or unparsable value counts as expired; an expiry equal to
     * the current time does not.
     */
    public boolean isCookieExpired(Context context, String name){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String cookieExpires = prefs.getString("COOKIE_EXPIRES_"+name, "");
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        boolean isExpired = true;
        try {
            Date dateExpires = dateFormat.parse(cookieExpires);
            if(dateExpires != null && !dateExpires.before(Calendar.getInstance().getTime())){
                isExpired = false;
            }
        }catch (ParseException e){
            Log.d("UECookiesPersistence", "isCookieExpired: "+e.toString());
        }
        return isExpired;
    }

    public String getCookieValue(Context context, String name){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String cookieValue = prefs.getString("COOKIE_" + name, "");
        return cookieValue;
    }

    public String getCookieDomain(Context context, String name){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String cookieDomain = prefs.getString("COOKIE_DOMAIN_" + name, "");
        return cookieDomain;
    }

    public String getCookieExpires(Context context, String name){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String cookieExpires = prefs.getString("COOKIE_EXPIRES_" + name, "");
        return cookieExpires;
    }

    /**
     * Only stores the flag. In this class it is read only by isEnabledCookiesSaveForStringRequest,
     * which defaults to false.
     */
    public void enableCookiesSaveForStringRequest(Context context, boolean isEnabled){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("COOKIES_TO_SAVE_STRIN_REQ", isEnabled);
        editor.apply();
    }

    public boolean isEnabledCookiesSaveForStringRequest(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("COOKIES_TO_SAVE_STRIN_REQ", false);
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing UECookiesManager; its
     * fields are package-visible.
     */
    public class UECookie {
        String name;
        String value;
        String expires;
        String domain;

        /**
         * Takes expires before domain, which is not the parameter order of setCookie.
         */
        public UECookie(String name, String value, String expires, String domain){
            this.value = value;
            this.name = name;
            this.expires = expires;
            this.domain = domain;
        }

        public String getValue(){
            return value;
        }

        public String getName(){
            return name;
        }

        public String getExpires(){
            return expires;
        }

        public String getDomain(){
            return domain;
        }
    }
}
