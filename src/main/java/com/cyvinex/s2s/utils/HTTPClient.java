package com.cyvinex.s2s.utils;

import com.cyvinex.s2s.utils.http.HTTP;
import com.cyvinex.s2s.utils.http.Response;

import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Utility class for managing HTTP requests.
 */
public class HTTPClient {
    /**
     * One shared thread sends every request in submission order, so a slow request holds up the
     * rest.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private HTTPClient() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * This method handles HTTP GET requests, allowing for the specification of a retry count and cache usage.
     *
     * @param urlString The URL to perform the HTTP GET request on.
     * @param retry The number of times to attempt the request if it fails.
     * @param useCache Indicates whether caching should be used for this request.
     * @param callback The callback to be invoked upon completion of the request.
     */
    public static void get(String urlString, Integer retry, boolean useCache, IHttpClientFullCallback<Response> callback) {
        try {
            URL url = new URL(urlString);
            executor.execute(() -> {
                try {
                    Response response = HTTP.get(url, useCache);
                    callback.onCompletion(response);
                } catch (Exception e) {
                    Logger.logDException(e);
                    // retry counts total attempts: 3 gives the first try and then up to two more,
                    // each after 20 seconds. A null retry throws on unboxing.
                    if (retry > 1) {
                        // Each retry creates a new Timer with a non-daemon thread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                get(urlString, retry - 1, useCache, callback);
                            }
                        }, 20_000);
                    } else {
                        callback.onCompletion(null);
                    }
                }
            });
        } catch (Exception e) {
            Logger.logDException(e);
            callback.onCompletion(null);
        }
    }

    public static void post(String url, String body, IHttpClientCallback callback) {
        sendPost(url, body, false, callback);
    }

    public static void postJSON(String url, String body, IHttpClientCallback callback) {
        sendPost(url, body, true, callback);
    }

    /**
     * This method performs HTTP POST requests to a specified URL using a URL string and a request body, allowing for
     * different content types via a boolean flag and triggering a callback upon completion.
     *
     * @param urlString The URL to which the POST request is sent.
     * @param body The body of the request, typically containing data to be sent.
     * @param isJson Flag to determine the content type of the request (JSON or other).
     * @param callback The callback to be invoked upon completion of the request.
     */
    public static void sendPost(String urlString, String body, boolean isJson, IHttpClientCallback callback) {
        try {
            URL url = new URL(urlString);
            executor.execute(() -> {
                try {
                    if (isJson) {
                        HTTP.postJSON(url, body);
                    } else {
                        HTTP.post(url, body);
                    }
                    callback.onCompletion(true);
                } catch (Exception e) {
                    Logger.logDException(e);
                    // Any exception, including a non-204 response from HTTP.sendPost, reaches the
                    // callback as false.
                    callback.onCompletion(false);
                }
            });
        } catch (Exception e) {
            Logger.logDException(e);
            callback.onCompletion(false);
        }
    }

    /**
     * Instance wrapper around the static post so it can be replaced, as through
     * ExpBackoffTransmitter.setHttpClient.
     */
    public static class Instantiable {
        public void post(String url, String body, IHttpClientCallback callback) {
            HTTPClient.post(url, body, callback);
        }
    }
}
