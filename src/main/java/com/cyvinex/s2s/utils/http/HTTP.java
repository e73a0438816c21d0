package com.cyvinex.s2s.utils.http;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.util.Log;

import androidx.core.util.Supplier;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class handles HTTP requests and caching for web resources.
 */
public class HTTP {
    // supplier for unit testing purpose
    static Supplier<Date> dateProvider = Date::new;

    private HTTP() {
    }

    /**
     * This method handles GET requests, optionally using a cache, and processes the response into an object.
     *
     * @param url The URL to send the GET request to.
     * @param useCache Indicates whether caching should be used for this request.
     * @return The response from the GET request.
     * @throws IOException If an I/O error occurs during the request.
     */
    public static Response get(URL url, boolean useCache) throws IOException {
        // The connection is wrapped for Firebase performance monitoring before it is cast.
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        String xLocationFromResponseHeaders;

        if (useCache) {
            connection.setUseCaches(true);
            connection.setDefaultUseCaches(true);
        } else {
            String NO_CACHE_HEADER = "Cache-Control";
            String NO_CACHE_VALUE = "no-cache, no-store";
            connection.setRequestProperty(NO_CACHE_HEADER, NO_CACHE_VALUE);
            connection.setUseCaches(false);
            connection.setDefaultUseCaches(false);
        }

        try {
            connection.setRequestMethod("GET");
            connection.setDoInput(true);

            String xLocationField = "x-location";
            // Reading a header sends the request, so all request settings must be made before this
            // line.
            xLocationFromResponseHeaders = connection.getHeaderField(xLocationField);

            Response response = new Response();
            response.serverTime = getResponseCalendar(connection);
            response.xLocation = xLocationFromResponseHeaders;
            // only a 200 response carries a body; 204 responses and responses from the local host are accepted without one
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                response.body = getResponseAsString(connection);
            } else if (!(connection.getURL().toString().contains("localhost.measurement.example")) && connection.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT) {
                throw new IOException("Response code " + connection.getResponseCode() + " is not 200");
            }

            return response;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * This method reads the response from a given HTTPURLConnection and returns it as a string.
     *
     * @param connection The HTTPURLConnection to read from.
     * @return The response as a string.
     * @throws IOException If an I/O error occurs while reading the response.
     */
    private static String getResponseAsString(HttpURLConnection connection) throws IOException {
        StringBuilder response = new StringBuilder();

        try (BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            // readLine drops line breaks, so a multi-line body comes back joined into one line.
            for (String responseLine = br.readLine(); responseLine != null; responseLine = br.readLine()) {
                response.append(responseLine);
            }
        }

        return response.toString();
    }

    /**
     * This method gets the response date from an HTTPURLConnection and returns it as a Calendar object in the GMT timezone.
     *
     * @param connection The HTTPURLConnection to get the response date from.
     * @return The response date as a Calendar object in the GMT timezone.
     */
    private static Calendar getResponseCalendar(HttpURLConnection connection) {
        // get the current server time
        String date = connection.getHeaderField("Date");
        // Parses the RFC 1123 form of the Date header, for example "Tue, 15 Nov 1994 08:12:31
        // GMT". Locale.US keeps the day and month names English whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE',' dd MMM yyyy HH':'mm':'ss Z", Locale.US);

        // ... and create a calendar instance set to the server time
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);

        try {
            calendar.setTime(sdf.parse(date));
        } catch (ParseException | NullPointerException e) {
            // if the header field is null (and thus throws exception) or the date cannot be parsed, use the device's time instead
            calendar.setTime(dateProvider.get());
        }

        return calendar;
    }

    /**
     * This method installs the HTTP response cache for the app and logs the success or failure of the installation.
     *
     * @param ctx The application context.
     */
    public static void installCache(Context ctx) {
        try {
            // Installs a 10 MiB cache (10 * 1024 * 1024 bytes) under the app cache directory. The
            // cache is only used by GET requests made with useCache set.
            HttpResponseCache.install(new File(ctx.getCacheDir(), "s2s-http"), 10 * 1024 * 1024);
            Log.i("Cache", "HTTP response cache installed!");
        } catch (IOException e) {
            Log.i("Cache", "HTTP response cache installation failed:" + e);
        }
    }

    public static void post(URL url, String body) throws IOException {
        sendPost(url, body, "application/x-www-form-urlencoded");
    }

    public static void postJSON(URL url, String body) throws IOException {
        // The content type carries "utf-8", matching the UTF-8 writer in sendPost.
        sendPost(url, body, "application/json; utf-8");
    }

    /**
     * This method sends a POST request to a given URL with a specified body and content type.
     * Any response code other than 204 is treated as an error.
     *
     * @param url The URL to send the POST request to.
     * @param body The body of the POST request.
     * @param contentType The content type of the POST request.
     * @throws IOException If an I/O error occurs during the request.
     */
    private static void sendPost(URL url, String body, String contentType) throws IOException {
        HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try {
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", contentType);
            con.setDoOutput(true);
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"))) {
                bw.write(body);
            }
            // Only 204 counts as success. Even a 200 throws, which makes ExpBackoffTransmitter
            // retry the request.
            if (con.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT) {
                throw new IOException("Response code " + con.getResponseCode() + " is not 204");
            }
        } finally {
            con.disconnect();
        }
    }
}
