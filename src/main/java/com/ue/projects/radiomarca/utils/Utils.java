/*
 * Static helpers for the app that route URLs to a custom tab, the device browser or the in-app
 * detail screen, recognise and rewrite content URLs, normalise text for analytics and cast tags,
 * and check programme times against the clock. They also store theme and geo-country choices,
 * build dialogs and text badges, and rewrite ad unit ids by country. The default SharedPreferences
 * are shared state: the theme methods write two keys, and the geo methods write and read the
 * cached country and its fetch time. The AdHelper singleton is also shared: updateGeoDFPData swaps
 * its video ad key and video ads URL, and getAdsURL later reads both when launchVideoActivity
 * builds an ad URL. So the country swap only shows up in video ad URLs built after the geo
 * request's callback, or the cached-country path, has run.
 */
package com.ue.projects.radiomarca.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.android.volley.VolleyError;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdGeoDFP;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.ueconnectivity.Connections;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.utils.UEUtils;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventType;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.fragments.TabsFragment;
import com.ue.projects.framework.videos.utils.UtilsKaltura;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.CMSSingleDetailActivity;
import com.ue.projects.radiomarca.activities.VideoActivity;
import com.ue.projects.radiomarca.configurations.Configuration;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.fragments.NoticiaDetailFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * One formatter is shared by getNow and parseDate, so both produce dates on the same reference
     * day and differ only in hour and minute.
     */
    private static SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * Preference keys for the cached country code and the time, in epoch milliseconds, when it was
     * stored. The country is reused until that time plus GEO_DFP_INTERVAL has passed.
     */
    private static String GEO_DFP_COUNTRY = "geo_dfp_country";
    private static String GEO_DFP_LAST_TIME = "geo_dfp_last_time";

    // Una semana en milisegundos
    private static long GEO_DFP_INTERVAL = 7*24*3600*1000L;
    /**
     * Format for the id parameter appended to in-house web URLs: the first %s is the separator
     * ("?" or "&") and the second is the hashed user id, giving for example "&_appid=<32 hex
     * chars>".
     */
    private static final String APP_ID = "%s_appid=%s";
    private static final String PARAM = "?";
    private static final String APPEND = "&";

    /**
     * Preference and intent-extra keys: SYSTEMTHEME holds the chosen theme mode (0 system, 1 dark,
     * 2 light) and ISDARKTHEME holds whether that choice resolved to dark.
     */
    private static final String ISDARKTHEME = "is_dark_theme";
    private static final String SYSTEMTHEME = "system_theme";

    /**
     * getAdsURL puts this prefix in front of a section name that lacks it before looking up the
     * video ad unit.
     */
    private static final String VIDEO_PREFIX = "video_";
    private static final String SPLIT_SEPARATION = ":";

    /**
     * Does nothing when context or video is null. Otherwise it builds the stream URL from the
     * video id and starts VideoActivity with the metadata as extras. The ad URL extra stays null
     * unless the video is flagged for advertising.
     */
    public static void launchVideoActivity(Context context, MultimediaVideo video, String idNoticia, String provider, String title, String categoria, String subseccion, String urlDetalle) {

        if(context != null && video != null){

            String urlAds = null;
            // Advertising is requested only when the flag is TRUE; a null or FALSE flag leaves
            // url_ads null.
            if( video.isPublicidad() == Boolean.TRUE){
                urlAds = getAdsURL(categoria);
            }

            // url del video
            String urlVideo = UtilsKaltura.generateVideoURLKaltura(video.getId());

            // lanzar activity de videos
            Intent videoIntent = new Intent(context, VideoActivity.class);
            // The extra keys are read on the receiving side exactly as written, including
            // arg_categoria carrying the news id and arg_section carrying the category, so
            // renaming any of them breaks VideoActivity.
            videoIntent.putExtra("url_ads", urlAds);
            videoIntent.putExtra("url_video", urlVideo);
            videoIntent.putExtra("arg_title", title);
            videoIntent.putExtra("arg_categoria", idNoticia);
            videoIntent.putExtra("arg_provider", provider);
            videoIntent.putExtra("arg_section", categoria);
            videoIntent.putExtra("arg_subsection", subseccion);
            videoIntent.putExtra("arg_url_detalle", urlDetalle);
            videoIntent.putExtra("arg_id_video", video.getId());
            context.startActivity(videoIntent); // start

        }
    }

    /**
     * Starts from the global video ads URL and, when a section is given and a valid ad unit is
     * found for it, swaps the configured video key substring inside that URL for the section's
     * unit. An empty section or an empty lookup result returns the base URL untouched.
     */
    private static String getAdsURL(String section) {

        String url = AdHelper.getInstance().getVideoAdsUrl();
        if(!TextUtils.isEmpty(section)){

            String prefix = "";
            // For example "futbol" is looked up with prefix "video_", while "video_futbol" is
            // looked up with an empty prefix, so the prefix is never doubled.
            if(!section.startsWith(VIDEO_PREFIX)) {
                prefix = VIDEO_PREFIX;
            }
            String config = AdHelper.getValidVideoAdUnit(prefix, section);
            if(!TextUtils.isEmpty(config)){
                // Relies on the URL still containing the current "video_key" value;
                // updateVideoGeoDFP rewrites both with the same id swap so they stay in step.
                url = url.replace(AdHelper.getInstance().getConfigValue("video_key"), config);
            }
        }
        return url;
    }

    // Método para obtener el tiempo según estado de la deportiva
    public static int getParteFromEstadoEncuentro(String estado, Integer idDeporte, String subseccion){

        // Only football matches are mapped. A football match is a sport id in EventType.FUTBOL, or
        // id -1 with "futbol" in the subsection. State "0" gives 0, "1" gives 1, and "4", "6", "7"
        // or "8" give 2; any other state or sport stays -1. estado must not be null, because
        // switching on a null String throws, and idDeporte must not be null either.
        int parte = -1;

        // partidos de fútbol
        if(EventType.FUTBOL.contains(idDeporte)
                || ( idDeporte.equals(-1) && subseccion.contains("futbol"))){
            switch (estado) {

                case "0": // prev
                    parte = 0;
                    break;
                case "1": // first part
                    parte = 1;
                    break;
                case "4":
                case "6":
                case "7":
                case "8":
                    parte = 2;
                    break;
            } // Futbol - Fin
        }

        return parte;

    }

    // Metodo que obtiene el número de partes o fases que tiene una prueba deportiva
    public static int getNumPartes(String categoria){

        // Only the "resultadosFutbol" category reports two parts; every other value, including
        // null, reports 0.
        int parte = 0;
        if( TextUtils.equals(categoria, "resultadosFutbol")){
            parte = 2;
        }

        return parte;

    }

    /**
     * A "cronica" item is accepted before any other check, so it passes even when it is a
     * redirect, a web item or points elsewhere. Every other item must be neither a redirect nor a
     * web item and must have a link that isUrlFromRadioMarca accepts.
     */
    public static boolean isCMSItemNoticiaSoportada(CMSItem item) {

        // es soportado actualmente
        if( TextUtils.equals(item.getType(), "cronica")){
            return true;
        }

        // No es una noticia
        if( item.isRedireccion() || item.isTipoWeb()){
            return false;
        }
        // no es de marca
        else if( !isUrlFromRadioMarca(item.getLink())){
            return false;
        }
        return true;
    }

    /**
     * Compares the extension of the URL's path, as MimeTypeMap extracts it, with ex by exact,
     * case-sensitive equality. A malformed URL logs the exception and returns false.
     */
    public static boolean isExtension(String url, String ex) {

        boolean ok = false;

        try {
            // Only the path is passed, so a query string such as "?v=2" cannot hide or fake the
            // extension.
            String exet = MimeTypeMap.getFileExtensionFromUrl(new URL(url).getPath());
            if (exet.equals(ex)) ok = true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return ok;

    }

    /**
     * Plain substring test against four hard-coded host fragments; null or empty input returns
     * false and no URL parsing is done.
     */
    public static boolean isCMSItemNoticiaSoportada(String cmsItem) {

        boolean esSoportado = false;
        if(TextUtils.isEmpty(cmsItem)){
            return esSoportado;
        } else if (
                cmsItem.contains("marca.com")
                        || cmsItem.contains("marca.uecdn.es")
                        || cmsItem.contains("api.unidadeditorial.es")
                        || cmsItem.contains("e00-apps-ue.uecdn.es")
                ){
            esSoportado = true;
        }

        return esSoportado;
    }

    /**
     * Substring match against two hard-coded web hosts and the app's own URL scheme, so the
     * fragment may appear anywhere in the string, including the query. Null or empty returns
     * false.
     */
    public static boolean isUrlFromRadioMarca(String url) {

        boolean esSoportado = false;
        if(TextUtils.isEmpty(url)){
            return esSoportado;
        }
        else if (url.contains("www.marca.com")
                || url.contains("marca-app://")
                || url.contains("http://preview-host.example")){
            esSoportado = true;
        }
        return esSoportado;
    }

    /**
     * Matches four hard-coded domains by substring, each with a leading dot so a bare host without
     * a subdomain does not match. A null url throws.
     */
    public static boolean isUrlFromUE(String url){

        return url.contains(".marca.com") ||
                url.contains(".elmundo.es") ||
                url.contains(".expansion.com") ||
                url.contains(".telva.com");
    }

    /**
     * The same test as the CMSItem overload of isCMSItemNoticiaSoportada, minus its early
     * acceptance of "cronica" items.
     */
    public static boolean isSoportado(CMSItem item) {
        return !item.isRedireccion()
                && !item.isTipoWeb()
                && isUrlFromRadioMarca(item.getLink());
    }

    /**
     * Returns the 32-character lowercase hex MD5 of s, encoded with the platform default charset,
     * or "" if hashing fails.
     */
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            // Each byte is masked to 0–255 and OR-ed with 0x100 so it always has three hex digits,
            // and the leading "1" is cut off. For example byte 0x0a gives "10a" and then "0a",
            // keeping the zero a plain toHexString would drop.
            for (byte aMessageDigest : messageDigest)
                hexString.append(Integer.toHexString(0xFF & aMessageDigest | 0x100).substring(1, 3));
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught above.
        return "";
    }

    /**
     * In-house URLs, as judged by isUrlFromUE, first get the hashed user id and the configured
     * extra web parameters appended. The result is then HTML-decoded and opened in a custom tab,
     * with a plain ACTION_VIEW fallback when tabs are unavailable. An empty URL opens nothing.
     */
    public static void openOnChromeCustomTab(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if(isUrlFromUE(url)){
            try {
                // Splitting on "?" only tells whether the URL already has a query, which decides
                // the separator for the appended id.
                String[] urlMarca = url.split("\\?");
                String idUser = RadioMarcaApplication.getInstance().getUniqueUUID();
                String appId = "";
                String params = "";
                if (!TextUtils.isEmpty(Configuration.getInstance().getParametrosUrlWeb()))
                    params = APPEND + Configuration.getInstance().getParametrosUrlWeb();
                if (!TextUtils.isEmpty(idUser)) {
                    String password = urlMarca.length > 1 ? APPEND : PARAM;
                    appId = String.format
                            (APP_ID, password, md5(idUser));
                } else if (!TextUtils.isEmpty(params))
                    params = params.replace(APPEND, PARAM);
                // The id comes first and the configured parameters follow, so the parameters keep
                // their leading "&" only when the id already opened the query.
                url = String.format("%s%s%s", url, appId, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Decodes HTML entities such as "&amp;" in the final URL before it is handed to the tab.
        url = Html.fromHtml(url, Html.FROM_HTML_MODE_LEGACY).toString();

        try {
            // The anonymous fallback is what opens the page when the custom tab cannot be shown:
            // it hands the URI to whatever app handles ACTION_VIEW.
            com.ue.projects.framework.uecoreeditorial.utils.Utils.openOnChromeCustomTab(activity, url, new CustomTabActivityHelper.CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

                @Override
                public String getCustomAction() {
                    // The intent action string of the custom tabs service, passed to the helper
                    // for its custom tab handling.
                    return "android.support.customtabs.action.CustomTabsService";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits the analytics id on "/" into a fixed array of 7 cleaned tags. Tokens past the seventh
     * are dropped, and a shorter id leaves the remaining slots null. For example "Deportes/Fútbol"
     * gives ["deportes","futbol",null,null,null,null,null]. A null id throws.
     */
    public static String[] getAnaliticaTags(String idAnalitica){

        // Callers may index all 7 slots without a length check, but must expect nulls.
        String[] resultado = new String[7];
        String[] tokens = idAnalitica.split("/");

        // String.split drops trailing empty tokens, so "a/b/" yields two tags, not three.
        for(int i = 0; i < tokens.length; i++){
            if( i < 7){
                resultado[i] = Utils.cleanText(tokens[i]);
            }
            else{
                break;
            }
        }
        return resultado;

    }

    /**
     * Returns null rather than an empty array when the item or its analytics id is missing.
     */
    public static String[] getAnaliticaTags(MenuItem menuItem) {

        String [] tags = null;

        if( menuItem != null && !TextUtils.isEmpty(menuItem.getIdAnalitica())){
            tags = getAnaliticaTags(menuItem.getIdAnalitica());
        }

        return tags;

    }

    // Función para limpiar las referencias de categoria para cast
    public static String cleanTags(String input){

        // Turns free text into a lowercase dash-separated slug with comma-separated groups. For
        // example "a - b , c" becomes "a---b-,-c" after spaces become dashes, "a-b-,-c" after the
        // dash runs collapse, and finally "a-b,c". Null or empty input gives "".
        String output = "";

        if(!TextUtils.isEmpty(input)){

            // Eliminar espacios
            output = input.trim();

            // lowerCase
            output = output.toLowerCase();

            // remover acentos
            output = Normalizer.normalize(output, Normalizer.Form.NFD);

            // Eliminar caracteres especiales
            Pattern pattern = Pattern.compile("\\P{ASCII}+");
            // After NFD decomposition an accented letter becomes a base letter plus a combining
            // mark, so removing the non-ASCII marks turns "fútbol" into "futbol" rather than
            // deleting the letter.
            output = pattern.matcher(output).replaceAll("");

            // List de patrones y reemplzos
            List<String> patterns = Arrays.asList("_","[ ]+", "[^a-z0-9-,]+", "[-]+", "[-]$|^[-]", "-,-|-,|,-");
            // Replacements pair by index with the patterns above, and the order matters:
            // underscores and spaces must become dashes before disallowed characters are removed
            // and dash runs collapse, and edge dashes are trimmed before the dash–comma pairs are
            // merged.
            List<String> replacements = Arrays.asList("-", "-", "", "-", "", ",");

            // patron para substituir los separadores de espacios y guión por - e indexar la query
            for( int j = 0; j < patterns.size(); j++ ){
                // replaceAll treats each entry as a regular expression, which is why "[ ]+" and
                // the alternations work.
                output = output.replaceAll(patterns.get(j), replacements.get(j));
            }

        }

        return output;

    }


    /**
     * Prefers the app's external cache when external storage is mounted and the directory exists
     * or can be created, and otherwise falls back to the internal cache. Returns null only if an
     * exception is thrown.
     */
    private static File getCacheFolder(Context context) {
        File cacheDir = null;
        try {
            // Checking the mount state first avoids using an external directory that is
            // unavailable.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                boolean exists = false;
                File externalDir = context.getExternalCacheDir();
                if (externalDir != null) {
                    exists = externalDir.isDirectory();
                    if (!exists) {
                        exists = externalDir.mkdirs();
                    }
                }

                // Re-checks isDirectory because mkdirs may succeed yet leave a path that is not a
                // directory.
                if (exists && externalDir != null && externalDir.isDirectory()) {
                    cacheDir = externalDir;
                } else {
                    cacheDir = context.getCacheDir();
                }
            } else {
                cacheDir = context.getCacheDir();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return cacheDir;
    }

    /**
     * Writes the bitmap into the cache folder as "<uid>.jpg" and returns a file Uri for it. It
     * returns null when there is no cache folder or when writing fails, and an existing file with
     * the same uid is overwritten.
     */
    public static Uri saveImagenToCache(Context context, String uid, Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(context);
        File cache = getCacheFolder(cw);
        File uriFile = null;
        if(cache != null) {
            // The uid alone names the file, so callers that reuse a uid share one cached image.
            uriFile = new File(cache, uid + ".jpg");
        }

        if(uriFile != null) {
            try {
                FileOutputStream fos = new FileOutputStream(uriFile);

                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.close();

            } catch (Exception e) {
                e.printStackTrace();
                uriFile = null;
            }
        }

        // uriFile is reset to null on any write failure, so a half-written file is never returned.
        return uriFile != null ? Uri.fromFile(uriFile) : null;
    }

    // Devuelve cual es el Día de la semana en híbrido en Radiomarca
    public static int getDayOfAWeekInRadioMarca(){

        // Maps the calendar weekday to a Monday-based index: Calendar.MONDAY is 2, so Monday gives
        // 0 and Saturday gives 5, while Sunday, which is 1 in Calendar, is placed last as 6.
        Calendar calendar = Calendar.getInstance(Locale.US);
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        int day = 0;

        // Every DAY_OF_WEEK value has a case, so the initial 0 is only a placeholder.
        switch(today){
            case Calendar.MONDAY:
                day = Calendar.MONDAY - 2;
                break;
            case Calendar.TUESDAY:
                day = Calendar.TUESDAY - 2;
                break;
            case Calendar.WEDNESDAY:
                day = Calendar.WEDNESDAY - 2;
                break;
            case Calendar.THURSDAY:
                day = Calendar.THURSDAY - 2;
                break;
            case Calendar.FRIDAY:
                day = Calendar.FRIDAY - 2;
                break;
            case Calendar.SATURDAY:
                day = Calendar.SATURDAY - 2;
                break;
            case Calendar.SUNDAY:
                day = 6;
                break;
        }

        return day;
    }

    // Devuelve la diferencia de un dia con el desplazamiento de un offset
    public static int getDayOfWeekWithOffsetInRadioMarca(int today, int offset){

        // Wraps a Monday-based day index forward by offset. For example Saturday (5) plus 3 gives
        // 8, and 8 % 7 is 1, Tuesday.
        int week = offset + today;
        int amountDays = 7;
        // Java's % keeps the sign of the dividend, so a negative sum, such as today 0 with offset
        // -1, gives -1 rather than 6.
        int day = week % amountDays;
        return day;

    }

    // Obtener la fecha actual en formato TimerDate
    public static Date getNow(){

        // Keeps only the current hour and minute and runs them through the shared parser, so the
        // result falls on the same reference day as parseDate's results and the two can be
        // compared by time of day alone.
        Calendar calendar = Calendar.getInstance(Locale.US);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Minutes are not zero-padded, giving for example "9:5". The "HH:mm" parser still reads
        // that as 09:05, because numeric fields accept fewer digits when parsing.
        StringBuilder horaIni = new StringBuilder().append(hour).append(":").append(minutes);
        // Depends on parseDate; if parsing failed this would return the epoch date.
        return Utils.parseDate(horaIni.toString());

    }

    /**
     * Parses an "HH:mm" time into a Date on the formatter's reference day, such as "21:30" to
     * 21:30 on that day. Unparseable text yields new Date(0) rather than an exception, so callers
     * cannot tell a failure from midnight epoch.
     */
    public static Date parseDate(String date) {
        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            // Returning a fixed date keeps callers free of checked exceptions.
            return new Date(0);
        }
    }

    /**
     * Para abrir en la web con navegador del dispositivo
     */
    public static boolean openOnWeb(Activity activity, View view, String url) {
        // Any failure path shows the same error toast and returns false; true means a launch was
        // attempted.
        if (activity == null || TextUtils.isEmpty(url)) {
            Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
            return false;
        }

        // The launch animates as a scale-up from the view's bounds, so view must be non-null.
        Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        Intent launch = null;
        PackageManager packageManager = activity.getPackageManager();
        String appPackageName = activity.getPackageName();

        // Verificar si viene el dialogo de Android indicando que se abra en un paquete específico
        ResolveInfo handler = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // A non-null handler that belongs to another app and is not the system chooser means the
        // user already set a default for this URL, so the link is opened directly in that app.
        if (handler != null
                && !TextUtils.equals(handler.activityInfo.packageName, appPackageName)
                && !handler.activityInfo.name.endsWith("ResolverActivity")) {
            // The package's launch intent is only used as a base and is re-targeted to the exact
            // handler activity with the URL. If the package has no launch intent, the link is
            // reported as not openable.
            Intent singleIntent = packageManager.getLaunchIntentForPackage(handler.activityInfo.packageName);
            if (singleIntent != null) {
                ComponentName componentName = new ComponentName(handler.activityInfo.packageName, handler.activityInfo.name);
                singleIntent.setAction(Intent.ACTION_VIEW);
                singleIntent.setData(Uri.parse(url));
                singleIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                singleIntent.setComponent(componentName);
                launch = singleIntent;
            } else {
                Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {

            // With no default handler, every activity that can view the URL except this app is
            // offered in a chooser, so the app never opens the link in itself.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(browserIntent, 0);

            if (activities.isEmpty()) {
                Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
                return false;
            }

            ArrayList<Intent> intentList = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                ResolveInfo resolve = activities.get(i);

                // Ignoramos radio marca porque queremos el select
                if (TextUtils.equals(resolve.activityInfo.packageName, appPackageName)) {
                    // Skipping the app's own package keeps it out of the chooser list; if it was
                    // the only handler, the empty list below ends with the error toast.
                    continue;
                }

                // A package with no launch intent still gets a fresh Intent, so every candidate
                // activity stays in the list.
                Intent singleIntent = packageManager.getLaunchIntentForPackage(resolve.activityInfo.packageName);
                if (singleIntent == null) {
                    singleIntent = new Intent();
                }
                ComponentName componentName = new ComponentName(resolve.activityInfo.packageName, resolve.activityInfo.name);
                singleIntent.setAction(Intent.ACTION_VIEW);
                singleIntent.setData(Uri.parse(url));
                singleIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                singleIntent.setComponent(componentName);
                intentList.add(singleIntent);
            }

            if (intentList.size() == 0) {
                Toast.makeText(activity, R.string.error_open_link, Toast.LENGTH_SHORT).show();
                return false;
            }

            // createChooser needs one target intent; the last candidate serves as that target and
            // the rest travel as EXTRA_INITIAL_INTENTS, so no candidate is shown twice.
            launch = intentList.remove(intentList.size() - 1);
            launch = Intent.createChooser(launch, "Abrir en la web").putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }

        // If the animated start fails, the URL is retried as a plain ACTION_VIEW; a second failure
        // is only logged and the method still returns true.
        try {
            ActivityCompat.startActivity(activity, launch, bundle);
        } catch (Exception e) {
            try {
                e.printStackTrace();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Applies the framework's domain replacements and then turns every ".html" into ".json". A
     * null or empty result is returned as is.
     */
    public static String htmlToJsonNoticia(Context context, String htmlUrlToConvert) {
        String url = UEUtils.Companion.replaceUrlReplacements(context, htmlUrlToConvert);
        return url != null && !TextUtils.isEmpty(url) ? url.replace(".html", ".json") : url;
    }

    /**
     * Same conversion without a context, so no domain replacements are applied.
     */
    public static String htmlToJsonPortadilla(String htmlUrlToConvert) {
        return htmlToJsonPortadilla(null, htmlUrlToConvert);
    }

    public static String htmlToJsonPortadilla(Context context, String htmlUrlToConvert) {
        String url = null;
        if (htmlUrlToConvert.contains(".html") && !TextUtils.isEmpty(htmlUrlToConvert)) {
            url = htmlUrlToConvert;
            String urlWithoutMarcaDomain;
            String baseUrl = htmlUrlToConvert.substring(0, htmlUrlToConvert.indexOf("://") + 3);
            if (!htmlUrlToConvert.endsWith(".json")) {
                urlWithoutMarcaDomain = htmlUrlToConvert.replace(baseUrl, "").replaceFirst("/", "/json/");
                // Everything from the first ".html" on, including any query, is dropped before
                // ".json" is added.
                urlWithoutMarcaDomain = urlWithoutMarcaDomain.substring(0, urlWithoutMarcaDomain.indexOf(".html"));
                url = baseUrl + urlWithoutMarcaDomain + ".json";
            }
            // Domain replacements run last, on the converted URL, and only when a context is
            // given.
            url = context != null ? UEUtils.Companion.replaceUrlReplacements(context, url) : url;
        }
        return url;
    }

    /**
     * Replaces each key of the connection replacement map with its value, one substring replace
     * per entry, in the map's iteration order. Null or empty URLs and an empty map leave the URL
     * unchanged, and entries with a null key or value are skipped.
     */
    public static String getUrlWithReplacements(String url) {
        Map<String, String> replacementDomains = Connections.getReplacementDomains();
        if (!TextUtils.isEmpty(url) && replacementDomains != null && !replacementDomains.isEmpty()) {
            for (String domain : replacementDomains.keySet()) {
                String replacement = replacementDomains.get(domain);
                if (domain != null && replacement != null) {
                    url = url.replace(domain, replacement);
                }
            }
        }
        return url;
    }

    /**
     * Returns the package's versionCode, or -1 when context is null or the lookup fails.
     */
    public static int getAppVersion(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns the versionName, or null when the package cannot be found; context must not be null.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // Indica si la emisión se está emitiendo en este momento
    public static boolean isInEmission(Emision emision) {
        // Both times are "H:mm" strings. Missing times, or times that do not split into exactly
        // two parts, count as not on air. Non-numeric parts make parseInt throw.
        String inicioHora = emision.getInicioHora();
        String finHora = emision.getFinHora();
        boolean enEmision = false;
        if (!TextUtils.isEmpty(inicioHora) && !TextUtils.isEmpty(finHora)) {
            String[] inicio = inicioHora.split(SPLIT_SEPARATION);
            String[] fin = finHora.split(SPLIT_SEPARATION);
            // The start and end calendars start as now, and only their hour and minute are
            // overwritten, so seconds and milliseconds stay those of the moment each was created.
            if (fin.length == 2 && inicio.length == 2) {
                int horaInicio = Integer.parseInt(inicio[0]);
                int horaFin = Integer.parseInt(fin[0]);
                int minutoInicio = Integer.parseInt(inicio[1]);
                int minutoFin = Integer.parseInt(fin[1]);
                Calendar calendarInicio = Calendar.getInstance();
                Calendar calendarFin = Calendar.getInstance();
                Calendar calendarAhora = Calendar.getInstance();
                // La emisión termina al día siguiente
                if (horaFin < horaInicio) {
                    // An end hour before the start hour means the show crosses midnight. For
                    // 23:00–01:00, at 00:30 (30 < 60 minutes) the start is moved to yesterday
                    // 23:00; at 23:30 the end is moved to tomorrow 01:00. Either way now falls in
                    // the window.
                    if (calendarAhora.get(Calendar.HOUR_OF_DAY) * 60 + calendarAhora.get(Calendar.MINUTE) < horaFin * 60 + minutoFin) {
                        calendarInicio.add(Calendar.DAY_OF_MONTH, -1);
                    } else {
                        calendarFin.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                calendarInicio.set(Calendar.HOUR_OF_DAY, horaInicio);
                calendarInicio.set(Calendar.MINUTE, minutoInicio);
                calendarFin.set(Calendar.HOUR_OF_DAY, horaFin);
                calendarFin.set(Calendar.MINUTE, minutoFin);
                // Both ends are exclusive, so the exact start or end moment counts as not on air.
                if (calendarAhora.after(calendarInicio) && calendarAhora.before(calendarFin)) {
                    enEmision = true;
                }
            }
        }
        return enEmision;
    }

    // Devuelve true si la url tiene extensión y no es ninguna de las indicadas
    public static boolean hasExtension(String url, String... extensions) {
        // Returns true only when the URL path has a non-empty extension that is not among the
        // given ones. For example, with ("html","json") a path ending ".mp3" gives true, ".html"
        // gives false and no extension gives false. Extension matching is case-sensitive, and a
        // malformed URL gives false.
        boolean ok = false;
        try {
            String extension = MimeTypeMap.getFileExtensionFromUrl(new URL(url).getPath());
            if (extension != null && !extension.isEmpty()
                    && !Arrays.asList(extensions).contains(extension)) {
                ok = true;
            }
            return ok;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null context counts as unavailable without calling into Play Services.
     */
    public static boolean isGmsAvailable(Context context) {
        // 0 == ConnectionResult.SUCCESS
        return context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    public static boolean isHmsAvailable(Context context) {
        return MobileServicesUtils.Companion.isHmsAvailable(context);
    }

    /**
     * Reports whether the active network exists and is connected; a null context or a missing
     * connectivity service gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = null;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                available = true;
            }
        }
        return available;
    }

    // Evita pulsaciones repetidas deshabilitando la vista durante un instante
    public static void preventMultiClick(View view) {
        // A view that is already non-clickable is left alone, so repeated taps do not queue extra
        // re-enable callbacks.
        if (!view.isClickable()) {
            return;
        }
        view.setClickable(false);
        // Re-enables clicks 600 ms later on the view's own message queue; while disabled, taps on
        // the view are not delivered as clicks.
        view.postDelayed(() -> view.setClickable(true), 600L);
    }

    /**
     * Walks from the fragment itself up through its parent fragments and returns the first that
     * implements the listener, or null at the top. The hosting activity is never checked.
     */
    public static NoticiaDetailFragment.OnNoticiaDetailListener getOnNoticiaDetailListenerFromParents(Fragment fragment) {
        if (fragment != null) {
            if (fragment instanceof NoticiaDetailFragment.OnNoticiaDetailListener) {
                return (NoticiaDetailFragment.OnNoticiaDetailListener) fragment;
            }
            return getOnNoticiaDetailListenerFromParents(fragment.getParentFragment());
        }
        return null;
    }

    /**
     * True when the fragment itself or any ancestor fragment is a TabsFragment; checks the same
     * chain as the method above.
     */
    public static boolean isParentTabsFragment(Fragment fragment) {
        if (fragment != null) {
            if (fragment instanceof TabsFragment) {
                return true;
            }
            return isParentTabsFragment(fragment.getParentFragment());
        }
        return false;
    }

    /**
     * Converts a "yyyy-MM-dd" string to "dd MMMM yyyy" with the month name in the device locale,
     * then removes a leading zero so day 05 shows as 5. Unparseable input is logged and returned
     * unchanged.
     */
    public static String formatDate(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        try {
            Date parsed = inputFormat.parse(date);
            if (parsed != null) {
                date = outputFormat.format(parsed);
            }
            // Only the first character is trimmed, so this removes the day's leading zero and
            // never touches the year.
            if (date.startsWith("0")) {
                date = date.substring(1);
            }
        } catch (ParseException e) {
            Log.d("Utils", "Ha cambiado el formato de la fecha - " + e.toString());
        }
        return date;
    }

    /**
     * Matches section-cover JSON URLs: any http-like scheme, a host containing the brand label
     * from the pattern, then "/json/" and a path ending ".json". find() is used, so the match may
     * sit inside a longer string.
     */
    public static boolean isPortadillaPattern(String url) {
        if (!TextUtils.isEmpty(url)) {
            Pattern portadillaLocationPattern = Pattern.compile("http.?://(.*)marca\\.(.*)/json/(.*)\\.json");
            return portadillaLocationPattern.matcher(url).find();
        }
        return false;
    }

    /**
     * Matches detail JSON URLs on the brand host whose path holds a date folder, four-digit year,
     * month 01–12 and day 01–31, followed by a slug ending in ".json", with an optional query.
     */
    public static boolean isCMSDetailPattern(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Patrón común a las dos siguientes expresiones regulares
            String patternDomainAndDivision = "http.?://(.*)marca\\.(.*)/(.*)";
            // Month and day ranges are enforced by the alternations, but a day of 31 is accepted
            // for every month.
            String patternDateAndDetailId = "/[0-9]{4}/(0[1-9]|1[012])/(0[1-9]|1[0-9]|2[0-9]|3[01])/(.*)\\.json";
            // Optional query carrying utm_medium, utm_campaign, ref and id in that order; the
            // second pattern accepts any query.
            String patternIds = "(\\?utm_medium=(.*)&utm_campaign=(.*)&ref=(.*)&id=(.|)(.*))?";
            String patternParams = "(\\?(.*))?";
            Pattern cmsDetailLocationPatternWithMarcaSportsId = Pattern.compile(patternDomainAndDivision + patternDateAndDetailId + patternIds);
            Pattern cmsDetailLocationPatternWithParam = Pattern.compile(patternDomainAndDivision + patternDateAndDetailId + patternParams);
            return cmsDetailLocationPatternWithMarcaSportsId.matcher(url).find() || cmsDetailLocationPatternWithParam.matcher(url).find();
        }
        return false;
    }

    /**
     * Cleans with trimming and lowercasing on.
     */
    public static String cleanText(String input) {
        return cleanText(input, true);
    }

    /**
     * Strips accents and other non-ASCII characters and tightens " - " to "-". With removeSpace
     * true it also trims and lowercases first, so "  Fútbol - Liga " gives "futbol-liga". With
     * false, case and outer spaces are kept, and null or empty input gives "".
     */
    public static String cleanText(String input, boolean removeSpace) {

        String output = "";

        if(!TextUtils.isEmpty(input)){

            String tmp = removeSpace ? input.trim().toLowerCase() : input;
            output = Normalizer.normalize(tmp, Normalizer.Form.NFD);

            // Eliminar caracteres especiales y reemplazar " - " por "-"
            Pattern pattern = Pattern.compile("\\P{ASCII}+");
            // Only the exact sequence space-dash-space is tightened; a dash with a space on one
            // side only is left.
            output = pattern.matcher(output).replaceAll("").replaceAll(" - ", "-");

        }

        return output;

    }

    public static String replacementUrlComments(String url, String replaceUrl, boolean boldId, String idNoticia) {
        String pattern = "http.?://www\\.marca\\.com/(.*)";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(url);
        if (m.find()) {
            String urlBase;

            // The id is appended outside the format, so replaceUrl must already contain a query
            // for "&id=" to form a valid parameter.
            urlBase = boldId ? String.format(replaceUrl, m.group(1)) + "&id=" + idNoticia : String.format(replaceUrl, m.group(1));

            return urlBase;
        } else {
            return "";
        }

    }

    /**
     * Renders text centred on a square 48 dp bitmap in the given colour and typeface (bold default
     * when null). The text size is scaled by screen density. For example at density 2 the bitmap
     * is 96 px and textSize 14 becomes 28 px.
     */
    private static Drawable getDrawableText(Context context, String text, Typeface typeface, int colorId, int textSize) {
        Resources resources = context.getResources();
        int margin = com.ue.projects.framework.uecoreeditorial.utils.Utils.dpToPx(context, 48);
        // Falls back to 100 px only if the dp conversion yields zero or less, which avoids
        // creating an empty bitmap.
        int size = margin > 0 ? margin : 100; // Valor por defecto

        //create a new image
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        //create a canvas to draw on the new image
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(typeface == null) {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        }
        paint.setTypeface(typeface);

        paint.setColor(ContextCompat.getColor(context, colorId));

        float scale = resources.getDisplayMetrics().density;
        // textSize is in dp-like units; casting to int truncates, so 13 at density 1.5 gives 19
        // px, not 19.5.
        int _textSize = (int) (textSize * scale);

        paint.setTextSize(_textSize);
        Rect textRect = new Rect();
        // The measured bounds drive the centring: with a 96 px square and text 40×20 px, drawText
        // gets x = (96-40)/2 = 28 and a baseline y = (96+20)/2 = 58, using integer division.
        paint.getTextBounds(text, 0, text.length(), textRect);

        //draw the text centered
        canvas.drawText(text,(bitmap.getWidth()- textRect.width())/2,(bitmap.getHeight()+textRect.height())/2, paint);

        return new BitmapDrawable(context.getResources(),bitmap);
    }

    /**
     * Stacks the circle drawable under the text badge, with the circle first and therefore drawn
     * first. Both layers are stretched to the same bounds by LayerDrawable.
     */
    public static Drawable getCircleDrawableWithText(Context context, int circleId, String text, Typeface typeface, int colorId, int textSize) {

        Drawable[] layers = new Drawable[2];
        layers[0] = ContextCompat.getDrawable(context, circleId);
        layers[1] = Utils.getDrawableText(context, text, typeface, colorId, textSize);

        return new LayerDrawable(layers);
    }

    /**
     * Same result as getAppVersion: versionCode, or -1 when context is null or the lookup throws.
     */
    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return -1;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int version = packageInfo.versionCode;
                return version;
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * Returns the target URL of a link that goes through the hard-coded external API host, but
     * only when that target passes isUrlFromRadioMarca. A direct app URL is returned as is, and
     * anything else, including null, gives null.
     */
    public static String getOrganicUrlFromTaboola(String url){
        if (url != null) {
            // Check if is from Taboola
            if (url.contains("api.taboola.com")) {
                // Get URL param from clickUrl
                Map<String, String> clickUrlQueryParams = getQueryMap(url);
                // getQueryMap splits the whole URL on "&", so "url" is found as a key only when it
                // follows an "&".
                if (clickUrlQueryParams.containsKey("url")) {
                    String originalUrl = clickUrlQueryParams.get("url");
                    // Check if original URL is from Radiomarca
                    if (Utils.isUrlFromRadioMarca(originalUrl)) {
                        // Only encoded colons and slashes are decoded by hand; other
                        // percent-escapes in the target stay encoded.
                        originalUrl = originalUrl.replaceAll("%3A", ":");
                        originalUrl = originalUrl.replaceAll("%2F", "/");
                        return originalUrl;
                    }
                }
            } else if (isUrlFromRadioMarca(url)) {
                // Direct URL from Radiomarca
                return url;
            }
        }

        return null;
    }

    /**
     * Splits on "&" and then "=" with no URL-decoding and no special handling of "?", so a full
     * URL's path stays glued to its first key. A parameter with no "=" maps to "", a later
     * duplicate overwrites an earlier one, and for "k=v=w" only "v" is kept.
     */
    public static Map<String, String> getQueryMap(String query) {
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            // The -1 limit keeps trailing empty parts, so "k=" splits to ["k",""] and the value is
            // "".
            String[] pair = param.split("=", -1);
            String name = pair[0];
            String value = pair.length > 1 ? pair[1] : "";
            map.put(name, value);
        }
        return map;
    }

    /**
     * A stored choice of -1 is treated as "follow the system" (0); any other value is re-applied
     * so the night mode and the stored dark flag agree on start.
     */
    public static void initAppTheme(Context context) {
        int systemTheme = com.ue.projects.framework.uecoreeditorial.utils.Utils.getAppTheme(context);
        if(systemTheme == -1) {
            Utils.setAppTheme(context, 0);
        } else {
            Utils.setAppTheme(context, systemTheme);
        }
    }

    /**
     * Saves the chosen theme mode, switches AppCompat's default night mode (1 dark, 2 light,
     * anything else follows the system), and then saves whether that choice ends up dark.
     */
    public static void setAppTheme(Context context, int newTheme) {

        boolean isDark = false;
        // Read before the night mode changes, so the system state, not the app's override, decides
        // the stored flag when following the system.
        boolean isSystemDarkTheme = com.ue.projects.framework.uecoreeditorial.utils.Utils.getSystemIsDarkTheme(context);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        // apply writes asynchronously; readers in the same process still see the new value at once
        // from the in-memory preferences.
        editor.putInt(SYSTEMTHEME, newTheme);
        editor.apply();
        switch (newTheme) {
            case 1:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                isDark = true;
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                isDark = false;
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                isDark = isSystemDarkTheme;
                break;
        }
        SharedPreferences.Editor editor1 = sharedPref.edit();
        editor1.putBoolean(ISDARKTHEME, isDark);
        editor1.apply();
    }

    public static void onUrlClicked(View view, String url) {

        if (com.ue.projects.framework.uecoreeditorial.utils.Utils.checkUrlOpenInWebExternally(view.getContext(), url)) {
            Utils.openOnWeb((Activity) view.getContext(), view, url);
        } else if (com.ue.projects.framework.uecoreeditorial.utils.Utils.checkUrlOpenInWebInternally(view.getContext(), url)) {
            Utils.openOnChromeCustomTab((Activity) view.getContext(), url);
        } else {
            Bundle bundle = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
            if (Utils.isUrlFromUE(url)) {
                try {
                    Intent intent = new Intent(view.getContext(), CMSSingleDetailActivity.class);
                    intent.putExtra("arg_url_cms_item", url);
                    ActivityCompat.startActivity(view.getContext(), intent, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.openOnChromeCustomTab((Activity) view.getContext(), url);
            }
        }
    }

    /**
     * Adds the registration extras: a fixed portal code "2", the CSP code picked by the boolean
     * flag, and the current dark-theme flag under the same key the theme preferences use.
     */
    public static void addParamsRegisterIntent(Context mContext, Intent registerIntent, boolean Didomi){
        registerIntent.putExtra("extra_registro_codigo_portal", "2");
        registerIntent.putExtra("extra_registro_csp", getCsp(mContext, Didomi));
        registerIntent.putExtra(ISDARKTHEME, com.ue.projects.framework.uecoreeditorial.utils.Utils.isDarkTheme(mContext));
    }

    /**
     * True when the text parses as a Java double, which also accepts exponents such as "1e3",
     * "NaN", "Infinity" and surrounding whitespace. Null input throws from the parser rather than
     * returning false.
     */
    public static boolean isNum(String value){
        try {
            Double.parseDouble(value);
            return true;
        } catch(NumberFormatException e) {
            try {
                Float.parseFloat(value);
                return true;
            } catch(NumberFormatException e2) {
            }
        }
        return false;
    }

    /**
     * Starts from the hard-coded default code and replaces it with a configured value when one is
     * present. With the flag set it reads the CSP of the config's nested consent settings;
     * otherwise it reads the current edition's code. UEMaster must return a master for the
     * context.
     */
    public static String getCsp(Context context, boolean didomi) {
        String codCsp = "20007";
        if(didomi) {
            // The config is null-checked but the nested settings object is not, so that object
            // must exist whenever the config does.
            if (UEMaster.getMaster(context).getmConfig() != null && !TextUtils.isEmpty(UEMaster.getMaster(context).getmConfig().getUeDidomiConfig().getCsp())) {
                codCsp = UEMaster.getMaster(context).getmConfig().getUeDidomiConfig().getCsp();
            }
        } else {
            if(!TextUtils.isEmpty(UEMaster.getMaster(context).getEdition().getCodCsp())) {
                codCsp = UEMaster.getMaster(context).getEdition().getCodCsp();
            }
        }
        return codCsp;
    }

    /**
     * One-button dialog: "close" as positive text and -1 as the negative text, which the resource
     * overload turns into no negative button.
     */
    public static void showDialog(Context context, int titleRsId, int messageResId) {
        showDialog(context, titleRsId, messageResId, R.string.cerrar, -1);
    }

    /**
     * Buttons without listeners still close the dialog, because AlertDialog dismisses itself after
     * any button click.
     */
    public static void showDialog(Context context, int titleResId, int messageResId, int positiveText, int negativeText) {
        showDialog(context, titleResId, messageResId, positiveText, null, negativeText, null);
    }

    /**
     * Resolves the resource ids to strings; a button id of zero or below means that button is left
     * out. The dialog is always cancelable from this overload.
     */
    public static void showDialog(Context context, int titleResId, int messageResId, int positiveText, View.OnClickListener positiveListener, int negativeText, View.OnClickListener negativeListener) {

        String title = context.getString(titleResId);
        String message = context.getString(messageResId);
        // The positive and negative texts map to null for ids of zero or below, and the final
        // overload omits a button whose text is empty.
        String positive = positiveText > 0 ? context.getString(positiveText) : null;
        String negative = negativeText > 0 ? context.getString(negativeText) : null;

        showDialog(context, title, message, positive, positiveListener, negative, negativeListener, true);

    }

    /**
     * Builds a dialog whose message is HTML with clickable links, inside a padded vertical layout.
     * Each button is added only when its text is non-empty, and each listener gets the content
     * layout as its view.
     */
    public static void showDialog(Context context, String title, String message, String positiveText, View.OnClickListener positiveListener, String negativeText, View.OnClickListener negativeListener, boolean cancelable) {

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(20, 10, 20, 10);

        TextView dialogText = new TextView(context);
        dialogText.setTextColor(ContextCompat.getColor(context, R.color.text_item));
        dialogText.setLinkTextColor(ContextCompat.getColor(context, R.color.text_item));
        dialogText.setLinksClickable(true);
        // LinkMovementMethod is what makes anchors in the HTML message open on tap; without it
        // links would render but not respond.
        dialogText.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
        dialogText.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 10, 20, 10);
        layout.addView(dialogText, layoutParams);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        alertDialog.setTitle(title).setView(layout).setCancelable(cancelable);

        if(!TextUtils.isEmpty(positiveText)) {
            alertDialog.setPositiveButton(positiveText, (dialog, which) -> {
                if (positiveListener != null) {
                    // The listener is called with the content layout, not the button, so callers
                    // cannot tell which view was tapped from the argument.
                    positiveListener.onClick(layout);
                }
            });
        }

        if(!TextUtils.isEmpty(negativeText)) {
            alertDialog.setNegativeButton(negativeText, (dialog, which) -> {
                if (negativeListener != null) {
                    negativeListener.onClick(layout);
                }
            });
        }

        // The buttons are looked up only after show(), when AlertDialog has created them; an
        // omitted button returns null, hence the checks below.
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        if (positiveBtn != null) {
            positiveBtn.setAllCaps(false);
            positiveBtn.setTextColor(ContextCompat.getColor(context, R.color.marca_blue));
        }
        if (negativeBtn != null) {
            negativeBtn.setAllCaps(false);
            negativeBtn.setTextColor(ContextCompat.getColor(context, R.color.marca_blue));
        }
    }

    /**
     * True when the package's first-install time equals its last-update time, meaning the app was
     * never updated. A null context or a failed lookup also returns true.
     */
    public static boolean isFirstVersionInstall(Context context) {
        if(context != null) {
            try {
                if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime != context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * Fetches the user's country once a week and caches it with its fetch time, then rewrites the
     * video ad ids for that country. A fresh cached country skips the request and rewrites
     * straight away.
     */
    public static void updateGeoDFPData(Context context) {

        // Solo se vuelve a pedir el país si no existe o ha caducado
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String countryCode = sharedPref.getString(GEO_DFP_COUNTRY, "");
        long lastTime = sharedPref.getLong(GEO_DFP_LAST_TIME, -1);
        long timeNow = new java.util.Date().getTime();

        // Refetches when no country is stored or the week has passed. For example, stored at time
        // T it is reused up to T plus 7 days and refetched after that. An empty country from the
        // service is stored too, so the next call asks again.
        if (countryCode.isEmpty() || lastTime + GEO_DFP_INTERVAL < timeNow) {

            String url = "https://www.marca.com/edge-services/user-geo.html";
            // The request is asynchronous, so the video ad rewrite happens only in the callback,
            // after this method has returned.
            VolleyConnection.Companion.getInstance(context).createGetRequest(url, true, new VolleyConnectionListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                        // A response without "country_code" stores "", which leaves the ad ids
                        // untouched since no config matches.
                        sharedPref.edit().putString(GEO_DFP_COUNTRY, json.optString("country_code", "")).apply();
                        // The stored time is the moment the request was made, taken before the
                        // call, not when the answer arrived.
                        sharedPref.edit().putLong(GEO_DFP_LAST_TIME, timeNow).apply();
                        updateVideoGeoDFP(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Errors are ignored: nothing is cached, so the next call tries the request again.
                @Override
                public void onError(VolleyError error) {
                }
            });
        }
        else if (lastTime + GEO_DFP_INTERVAL >= timeNow) {
            // Reached with a non-empty, non-expired country, so the cached value is applied
            // without a network call.
            updateVideoGeoDFP(context);
        }
    }

    /**
     * Looks up the geo ad configuration for the cached country and, if one exists, replaces its
     * original ad-manager id with the country's id in both the video ad key and the video ads URL,
     * writing each back to AdHelper.
     */
    private static void updateVideoGeoDFP(Context context) {
        String videoAdUnitKey = AdHelper.getInstance().getConfigValue("video_key");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String countryCode = sharedPref.getString(GEO_DFP_COUNTRY, "");
        // With no stored country the lookup uses "", and a null model leaves both values
        // unchanged.
        UEAdGeoDFP geoDFPModel = AdHelper.getInstance().getConfigDFPValue(countryCode);
        String videoQuery = AdHelper.getInstance().getVideoAdsUrl();

        if(geoDFPModel != null){
            String geoNewGamId = geoDFPModel.getNewGamId();
            String geoOriginalGamId = geoDFPModel.getOriginalGamId();

            // Key and URL get the same substitution so getAdsURL can still find the key inside the
            // URL later.
            if(videoAdUnitKey != null){
                videoAdUnitKey = videoAdUnitKey.replace(geoOriginalGamId, geoNewGamId);
                AdHelper.getInstance().setConfigValue("video_key", videoAdUnitKey);
            }

            if (videoQuery != null){
                videoQuery = videoQuery.replace(geoOriginalGamId, geoNewGamId);
                AdHelper.getInstance().setVideo(videoQuery);
            }
        }
    }

    /**
     * Rewrites each ad item's unit id in place for the cached country and returns the same list.
     * Without a cached country, or without a config for it, the list comes back unchanged.
     */
    public static List<UEAdItem> updateDFPGamId(Context context, List<UEAdItem> adsItems) {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String countryCode = sharedPref.getString(GEO_DFP_COUNTRY, "");


        if (!countryCode.isEmpty()) {

            UEAdGeoDFP geoDFPModel = AdHelper.getInstance().getConfigDFPValue(countryCode);

            if(geoDFPModel != null) {
                String geoNewGamId = geoDFPModel.getNewGamId();
                String geoOriginalGamId = geoDFPModel.getOriginalGamId();

                // Each replace swaps every occurrence of the original id in the unit path, and
                // items whose path lacks it are left as they are.
                for (int i = 0; i < adsItems.size(); i++) {
                    String newPath = adsItems.get(i).getAdUnitId().replace(geoOriginalGamId, geoNewGamId);
                    adsItems.get(i).setAdUnitId(newPath);
                }
            }
        }
        return adsItems;
    }
}
