package com.ue.projects.framework.ueconnectivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.ueconnectivity.cache.CacheManager;
import com.ue.projects.framework.ueconnectivity.datatype.ConnectionResponse;
import com.ue.projects.framework.ueconnectivity.interfaces.ConnectionResponseListener;
import com.ue.projects.framework.ueconnectivity.interfaces.ConnectionResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP access of the apps with HttpURLConnection: blocking JSON reads that go through the
 * CacheManager, and requests run in the background whose answer comes back on the main thread.
 * Every URL it handles, and every URL VolleyConnection requests, first passes through
 * customizeUrl, which applies the replacement domains given by the master.
 */
public class Connections {

    private static final String TAG = "Connections";
    private static final int TIMEOUT = 15000;

    // Daemon threads, so that pending requests never keep the process alive
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * This is static and shared by all callers, and by VolleyConnection through customizeUrl. Null
     * means no replacement.
     */
    private static Map<String, String> replacementDomains;

    public enum CachePolicy {
        /**
         * The cached copy is sent as If-Modified-Since, and kept when the server answers 304.
         */
        MODIFICATION_TIME_CHECK,
        /**
         * The response is always fetched again and replaces the cached copy.
         */
        FORCE_UPDATE_CACHE
    }

    public static void setReplacementDomains(Map<String, String> domains) {
        replacementDomains = domains;
    }

    public static Map<String, String> getReplacementDomains() {
        return replacementDomains;
    }

    /**
     * Replaces each domain key of the replacement domains found in the url by its value.
     */
    public static String customizeUrl(String url) {
        if (!TextUtils.isEmpty(url) && replacementDomains != null) {
            for (Map.Entry<String, String> entry : replacementDomains.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    url = url.replace(entry.getKey(), entry.getValue());
                }
            }
        }
        return url;
    }

    /**
     * Blocking GET, not for the main thread. When the network fails or answers with an error, the
     * cached copy (if any) is returned; null when there is none.
     *
     * @param encodeUTF8 read the body as UTF-8 whatever charset the server declares (otherwise
     *                   the declared one, UTF-8 by default)
     */
    public static String getJSONFromURLConnection(Context context, String url, CacheManager.CacheType cacheType,
                                                  CachePolicy cachePolicy, boolean encodeUTF8) {
        String finalUrl = customizeUrl(url);
        // The cache file is looked up by the customized URL, not the one given.
        File cacheFile = CacheManager.getCacheFile(context, cacheType, finalUrl);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(finalUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // The file time is sent only when a cached copy exists. Without one, a plain GET is
            // made.
            if (cachePolicy == CachePolicy.MODIFICATION_TIME_CHECK && cacheFile != null && cacheFile.exists()) {
                connection.setIfModifiedSince(cacheFile.lastModified());
            }
            // A network failure throws here and ends in the cached copy below.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String response = readBody(connection, encodeUTF8);
                CacheManager.write(cacheFile, response, connection.getLastModified());
                return response;
            }
            Log.d(TAG, "getJSONFromURLConnection: " + responseCode + " " + finalUrl);
        } catch (IOException e) {
            Log.e(TAG, "getJSONFromURLConnection: " + finalUrl + " " + e);
        } finally {
            if (connection != null) connection.disconnect();
        }
        // 304 Not Modified, or no fresh answer: the cached copy
        return CacheManager.read(cacheFile);
    }

    /**
     * Sends the params (as a form body when isPost, else in the query) with the headers, in the
     * background, and tells the listener the response code and headers.
     */
    public static void getResponseCodeFromUrl(final String url, final boolean isPost, final Map<String, ?> params,
                                              final Map<String, String> headers, final ConnectionResponseListener listener) {
        // params and headers are read later on a pool thread, so callers must not change them
        // after this call.
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            // -1 is kept when no answer arrives, and the listener gets onConnectionError(-1).
            int responseCode = -1;
            ConnectionResponse response = null;
            try {
                connection = openConnection(url, isPost, params, headers);
                responseCode = connection.getResponseCode();
                // Header names in any case, as Android's HttpURLConnection gives them
                Map<String, List<String>> headerFields = new TreeMap<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
                headerFields.putAll(connection.getHeaderFields());
                response = new ConnectionResponse(responseCode, headerFields);
            } catch (IOException e) {
                Log.e(TAG, "getResponseCodeFromUrl: " + url + " " + e);
            } finally {
                if (connection != null) connection.disconnect();
            }
            final int code = responseCode;
            final ConnectionResponse result = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (code >= 200 && code < 300) {
                    listener.onConnectionSuccess(result);
                } else {
                    listener.onConnectionError(code);
                }
            });
        });
    }

    /**
     * Like getResponseCodeFromUrl, but the listener gets the body of the answer.
     */
    public static void getAsyncDataResponse(final String url, final boolean isPost, final Map<String, ?> params,
                                            final Map<String, String> headers, final ConnectionResult listener) {
        EXECUTOR.execute(() -> {
            HttpURLConnection connection = null;
            int responseCode = -1;
            String body = null;
            try {
                connection = openConnection(url, isPost, params, headers);
                responseCode = connection.getResponseCode();
                // The body is read only for 2xx. An empty 2xx body is "", not null, and still
                // counts as success.
                if (responseCode >= 200 && responseCode < 300) {
                    body = readBody(connection, true);
                }
            } catch (IOException e) {
                Log.e(TAG, "getAsyncDataResponse: " + url + " " + e);
                // Reset so a failure while reading after a 2xx code is reported as -1, not as
                // success's code.
                responseCode = -1;
            } finally {
                if (connection != null) connection.disconnect();
            }
            final int code = responseCode;
            final String result = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    listener.onConnectionSuccess(result);
                } else {
                    listener.onConnectionError(code);
                }
            });
        });
    }

    private static HttpURLConnection openConnection(String url, boolean isPost, Map<String, ?> params,
                                                    Map<String, String> headers) throws IOException {
        // For POST the encoded params become the body, and the url keeps its own query.
        String query = encodeParams(params);
        String finalUrl = customizeUrl(url);
        // This adds to an existing query: "x?a=1" plus "b=2" gives "x?a=1&b=2".
        if (!isPost && !query.isEmpty()) {
            finalUrl += (finalUrl.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(finalUrl).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
        }
        if (isPost) {
            // The bytes are built first because setFixedLengthStreamingMode needs the length
            // before getOutputStream. Writing here sends the request before getResponseCode is
            // called. No params gives an empty body.
            byte[] body = query.getBytes(StandardCharsets.UTF_8);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        return connection;
    }

    private static String encodeParams(Map<String, ?> params) throws IOException {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                // Entries with a null key or value are dropped. Other values go through
                // String.valueOf.
                if (param.getKey() == null || param.getValue() == null) continue;
                if (builder.length() > 0) builder.append('&');
                // This is form encoding, so a space becomes "+": {"q": "a b"} gives "q=a+b".
                builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
        }
        return builder.toString();
    }

    private static String readBody(HttpURLConnection connection, boolean encodeUTF8) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        String contentType = connection.getContentType();
        if (!encodeUTF8 && contentType != null && contentType.toLowerCase().contains("charset=")) {
            try {
                // "text/html; charset=ISO-8859-1" gives "ISO-8859-1". Illegal or unsupported names
                // throw subclasses of IllegalArgumentException, and UTF-8 is kept.
                charset = Charset.forName(contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim());
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "readBody: " + e);
            }
        }
        // This is only reached for 2xx answers. The whole body is held in memory.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        }
    }
}
