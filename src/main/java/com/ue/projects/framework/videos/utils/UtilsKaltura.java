/*
 * Builds Kaltura video and thumbnail URLs by filling format templates held in static fields, which
 * the setters must fill before any generator is called. If a template is null or does not fit its
 * arguments, String.format throws, and the generator catches this and returns an empty string. The
 * dp variants convert sizes to pixels with the display density before formatting. The landscape
 * variants use fixed 600 by 337 dp sizes.
 */
package com.ue.projects.framework.videos.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import java.net.MalformedURLException;
import java.net.URL;

public class UtilsKaltura {

    private static String mCountryCode;
    private static String mUrlPublisher;
    private static String mUrlPublisherThumbnail;
    private static String mUrlPublisherThumbnailCache;
    private static String mUrlVideoCdn;

    private static int DEFAULT_LANDSCAPE_WIDTH = 600;
    private static int DEFAULT_LANDSCAPE_HEIGHT = 337;

    /* GENERATE URL VIDEO METHODS */
    public static String generateVideoURLKaltura(String kalturaId) {
        try {
            // Uses the CDN template, filled with the id and then the country code, only when both
            // are set; otherwise it uses the publisher template, filled with the id alone.
            if (mUrlVideoCdn != null && mCountryCode != null) {
                return String.format(mUrlVideoCdn, kalturaId, mCountryCode);
            } else {
                return String.format(mUrlPublisher, kalturaId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /* GENERATE IMAGE PORTRAIT METHODS */
    public static String generateImagenURLPXKaltura(String kalturaId, int width, int height) {
        try {
            // The template receives the id, width and height in that order, all in pixels.
            return String.format(mUrlPublisherThumbnail, kalturaId, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String generateImagenURLDPKaltura(Context context, String kalturaId, int width, int height) {
        return generateImagenURLPXKaltura(kalturaId, dpToPx(context, width), dpToPx(context, height));
    }

    public static String generateImagenURLDPKaltura(Context context, String kalturaId, int width, int height, String cacheString) {
        return generateImagenURLPXKaltura(kalturaId, dpToPx(context, width), dpToPx(context, height), cacheString);
    }

    /**
     * Same as the three-argument form, but the template takes the cache string as a fourth
     * argument.
     */
    public static String generateImagenURLPXKaltura(String kalturaId, int width, int height, String cacheString) {
        try {
            return String.format(mUrlPublisherThumbnailCache, kalturaId, width, height, cacheString);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The fractional part is truncated; at density 2.625, 600 dp gives 1575 px and 337 dp gives
     * 884.625, which becomes 884 px.
     */
    private static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /* GENERATE IMAGE LANDSCAPE METHODS */
    public static String generateImagenLandscapeURLKaltura(Context context, String kalturaId) {
        return generateImagenURLDPKaltura(context, kalturaId, DEFAULT_LANDSCAPE_WIDTH, DEFAULT_LANDSCAPE_HEIGHT);
    }

    public static String generateImagenLandscapeURLKaltura(Context context, String kalturaId, String cacheString) {
        return generateImagenURLDPKaltura(context, kalturaId, DEFAULT_LANDSCAPE_WIDTH, DEFAULT_LANDSCAPE_HEIGHT, cacheString);
    }

    /* SETTERS METHODS */
    public static void setUrlPublisher(String url){
        mUrlPublisher = url;
    }

    public static void setUrlPublisherThumbnail(String urlThumbnail){
        mUrlPublisherThumbnail = urlThumbnail;
    }

    public static void setUrlPublisherThumbnailCache(String urlThumbnailCache) {
        mUrlPublisherThumbnailCache = urlThumbnailCache;
    }

    public static void setUrlVideoCdn(String url){
        mUrlVideoCdn = url;
    }

    public static void setCountryCode(String count){
        mCountryCode = count;
    }

    /* GENERATE FILE TYPE FOR KALTURA */
    public static boolean hasExtension(String url) {
        boolean extension = false;
        try {
            URL u = new URL(url);
            String ext = MimeTypeMap.getFileExtensionFromUrl(u.getPath());
            extension = ext != null && !ext.isEmpty();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return extension;
    }
}
