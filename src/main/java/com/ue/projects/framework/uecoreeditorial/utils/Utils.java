/*
 * Static helpers for an editorial Android app, covering several areas: view sizing and fade
 * animations, unit conversion, link routing, theme detection, HTML text with clickable links and
 * inline images, image clip selection, and string and date formatting. Link routing works as a
 * chain. `openExternally` asks `checkUrlOpenInWebExternally`, which reads the `UEMaster`
 * configuration, then either fires a plain `ACTION_VIEW` intent through `openOnWeb` or opens a
 * custom tab colored from the activity theme. `customSetText` turns HTML into spans and swaps each
 * `URLSpan` for a `ClickableSpan` built by `makeLinkClickable`. The only shared state is the
 * default shared preferences and the `UEMaster` singleton.
 */
package com.ue.projects.framework.uecoreeditorial.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEOpenInWebConfig;
import com.ue.projects.framework.uecoreeditorial.interfaces.OnTextLinkClicked;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Utils {

    /**
     * Preference key read by `getAppTheme` to get the stored theme choice.
     */
    private static final String SYSTEMTHEME = "system_theme";
    private static final String ISDARKTHEME = "is_dark_theme";
    
    /**
     * Clip names that `getPhantomImage` compares against `Clip.getName()`.
     */
    public static final String PHANTOM_MEDIUM = "medium";
    public static final String PHANTOM_LARGE = "large";

    /**
     * Time in milliseconds that `preventMultiClick` keeps a view unclickable.
     */
    private static final long DELAY_IN_MS = 500;
    /**
     * Decimal separators that `formatStrToStrDecimals` swaps between.
     */
    private static final String COMMA = ",";
    private static final String DOT = ".";

    /**
     * Private so the class is used only through its static members.
     */
    private Utils() {
    }

    /**
     * Returns the view's measured width times the ratio, rounded. For example, width 1080 and
     * ratio 0.5625 gives 607.5, which rounds to 608. A null view gives 0, and so does a view not
     * yet measured, because its measured width is still 0.
     */
    public static int getAutoSizeImagen(View item, float ratio) {
        if (item != null) {
            int height = item.getMeasuredWidth();
            return Math.round(height * ratio);
        }
        return 0;
    }

    /**
     * Assumes the view already has layout params, since the height is written into the existing
     * object before it is set back.
     */
    public static void setHeightImagen(View item, int height) {
        ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
        layoutParams.height = height;
        item.setLayoutParams(layoutParams);
    }

    /**
     * The cast truncates rather than rounds. For example, 10 dp at density 2.625 is 26.25, which
     * gives 26.
     */
    public static int dpToPx(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Also truncates. For example, 100 px at density 2.625 is about 38.09, which gives 38.
     */
    public static int pxToDp(Context ctx, int px) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (px / density);
    }

    /**
     * `scaledDensity` includes the user's font scale, so the result follows the system text size
     * setting.
     */
    public static int spToPx(Context ctx, int sp) {
        float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale);
    }

    /**
     * Fades `showview` in and each non-null view in `hideview` out, then marks the hidden views
     * `GONE` when their fade ends. Any exception while starting the animations falls back to
     * hiding the views at once without animation.
     */
    public static void changeVisibility(Context mContext, final View showview, final View... hideview) {
        int mShortAnimationDuration;
        
        try {
            // Uses the platform's short animation time, falling back to 300 ms if the resource
            // cannot be read.
            mShortAnimationDuration = mContext.getResources().getInteger(
                    android.R.integer.config_shortAnimTime);
        } catch (Exception ex) {
            mShortAnimationDuration = 300;
        }
        
        try {
            if (showview != null) {
                // The view must be visible before the alpha animation starts, otherwise the
                // fade-in cannot be seen.
                showview.setVisibility(View.VISIBLE);
                showview.animate()
                        .setDuration(mShortAnimationDuration)
                        .alpha(1f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showview.setVisibility(View.VISIBLE);
                            }
                        });
            }
            
            if (hideview != null) {
                for (final View view : hideview) {
                    if (view != null) {
                        view.animate()
                                .setDuration(mShortAnimationDuration)
                                .alpha(0f)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // `GONE` is set only after the fade completes so the view
                                        // stays on screen while its alpha drops to 0.
                                        view.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
            }
        } catch (Exception ex) {
            for (final View view : hideview) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Compares the extension of the URL's path with `search`, ignoring case. For example, a path
     * ending "/file.PDF" matches "pdf". A URL that `java.net.URL` cannot parse gives false.
     */
    public static boolean isExtension(String url, String search) {
        boolean result = false;
        try {
            String ext = MimeTypeMap.getFileExtensionFromUrl(new URL(url).getPath());
            result = ext.equalsIgnoreCase(search);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Plain substring checks on the whole URL, so a listed fragment anywhere in it, including the
     * query, counts as a match. Null or empty input gives false.
     */
    public static boolean isUrlFromUE(String url) {
        return (!TextUtils.isEmpty(url) && (url.contains(".sportsdaily.example") || url.contains
                (".dailyworld.example") || url.contains(".markets.example") || url.contains(".lifestyle.example")
                        || url.contains("-directo.")));
    }

    /**
     * True only when the master is initialized, has a config with open-in-web settings, and one
     * entry of the `getOpenOut` list is a substring of the URL. Every missing link in that chain,
     * and a null URL or context, gives false.
     */
    public static boolean checkUrlOpenInWebExternally(Context context, String url) {
        if (url != null && context != null) {
            if (UEMaster.isInitialized() && UEMaster.getMaster(context).getmConfig() != null) {
                UEConfig ueConfig = UEMaster.getMaster(context).getmConfig();
                if (ueConfig != null) {
                    UEOpenInWebConfig mConfig = ueConfig.getUeOpenInWebConfig();
                    if (mConfig != null && mConfig.getOpenOut() != null && !mConfig.getOpenOut()
                            .isEmpty()) {
                        for (String current : mConfig.getOpenOut()) {
                            if (url.contains(current)) {
                                return true;
                            }
                        }
                        return false;

                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Same lookup as `checkUrlOpenInWebExternally`, but against the `getOpenIn` list.
     */
    public static boolean checkUrlOpenInWebInternally(Context context, String url) {
        if (url != null && context != null) {
            if (UEMaster.isInitialized() && UEMaster.getMaster(context).getmConfig() != null) {
                UEConfig ueConfig = UEMaster.getMaster(context).getmConfig();
                if (ueConfig != null) {
                    UEOpenInWebConfig mConfig = ueConfig.getUeOpenInWebConfig();
                    if (mConfig != null && mConfig.getOpenIn() != null && !mConfig.getOpenIn()
                            .isEmpty()) {
                        for (String current : mConfig.getOpenIn()) {
                            if (url.contains(current)) {
                                return true;
                            }
                        }
                        return false;

                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Same substring lookup against `getOpenOutLinkWebView`. The config being null is caught one
     * step later than in the two checks above, by the `ueConfig` test.
     */
    public static boolean checkLinkEmbeddedWebViewExternally(Context context, String url) {
        if (url != null && context != null) {
            if (UEMaster.isInitialized()) {
                UEConfig ueConfig = UEMaster.getMaster(context).getmConfig();
                if (ueConfig != null) {
                    UEOpenInWebConfig mConfig = ueConfig.getUeOpenInWebConfig();
                    if (mConfig != null && mConfig.getOpenOutLinkWebView() != null && !mConfig
                            .getOpenOutLinkWebView().isEmpty()) {
                        for (String current : mConfig.getOpenOutLinkWebView()) {
                            if (url.contains(current)) {
                                return true;
                            }
                        }
                        return false;

                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Opens with no custom tab fallback.
     */
    public static void openExternally(Activity ctx, String url) {
        openExternally(ctx, url, null);
    }

    /**
     * Opens a url in the external browser when configured to, otherwise in a
     * Chrome custom tab
     *
     * @param ctx ctx to open the url/intent
     * @param url url to open
     */
    public static void openExternally(Activity ctx, String url,
            CustomTabActivityHelper.CustomTabFallback customTabFallback) {
        if (ctx != null && !TextUtils.isEmpty(url)) {
            if (checkUrlOpenInWebExternally(ctx, url)) {
                // URLs matched by the open-out config go to whatever app handles `ACTION_VIEW`.
                // All others use a custom tab.
                Utils.openOnWeb(ctx, url);
            } else {
                Utils.openOnChromeCustomTab(ctx, url, customTabFallback);
            }
        } else {
            // Shown whenever the URL is missing. With a null activity there is no context to show
            // it with.
            if (ctx != null) {
                Toast.makeText(ctx, R.string.error_open_link, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * @param ctx     host activity
     * @param cleanUp url to open; HTML entities are decoded before opening it
     */
    public static void openOnChromeCustomTab(Activity ctx, String cleanUp,
            CustomTabActivityHelper.CustomTabFallback customTabFallback) {
        // HTML entities such as &amp; are decoded before validation. An invalid URL after decoding
        // is ignored with no feedback.
        cleanUp = Html.fromHtml(cleanUp, Html.FROM_HTML_MODE_LEGACY).toString();
        // Takes the toolbar color from the activity theme's `colorPrimary`. `typedValue.data`
        // holds the resolved color value.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = ctx.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        @ColorInt int color = typedValue.data;
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(color);
        builder.setShowTitle(true);

        // `URLUtil.isValidUrl` checks the decoded string, so an encoded form like "&amp;" in a
        // query has already become "&".
        if (URLUtil.isValidUrl(cleanUp)) {
            CustomTabActivityHelper
                    .openCustomTab(ctx, builder.build(), Uri.parse(cleanUp), customTabFallback);
        }
    }

    /**
     * Unlike the other overload, this one expects `colorToolbar` to be a color resource id,
     * resolved through `getColor`, and it does not decode HTML entities.
     */
    public static void openOnChromeCustomTab(Activity ctx, String cleanUp, int colorToolbar,
            CustomTabActivityHelper.CustomTabFallback customTabFallback) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ActivityCompat.getColor(ctx, colorToolbar));
            builder.setShowTitle(true);

            if (URLUtil.isValidUrl(cleanUp)) {
                CustomTabActivityHelper
                        .openCustomTab(ctx, builder.build(), Uri.parse(cleanUp), customTabFallback);
            }

    }

    /**
     * @param ctx host activity
     * @param url url to open
     */
    public static void openOnWeb(Activity ctx, String url) {
        // Null activity or empty URL does nothing. No feedback is shown.
        if (ctx != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(intent);
        }
    }

    public static String htmlToJsonNoticia(String urlHtml) {
        String urlJson = urlHtml;
        urlJson = urlJson.replace("www", "estaticos");
        urlJson = urlJson.replace("html", "json");
        return urlJson;
    }

    /**
     * Identical transformation to `htmlToJsonNoticia`.
     */
    public static String htmlToJsonPortadilla(String urlHtml) {
        String urlJson = urlHtml;
        urlJson = urlJson.replace("www", "estaticos");
        urlJson = urlJson.replace("html", "json");
        return urlJson;
    }

    /**
     * Writes a debug log entry only when `UEMaster.LOG_ENABLED` is on.
     */
    public static void logd(String tag, String message) {
        if (UEMaster.LOG_ENABLED) {
            Log.d(tag, message);
        }
    }

    //Simple way to prevent multi-touch

    /**
     * Only works for {@code View} items and as simple deboounce
     *
     * @param view View
     */
    public static void preventMultiClick(View view) {
        // A view that is already unclickable returns early, so overlapping calls never queue more
        // than one re-enable.
        if (!view.isClickable()) {
            return;
        }

        view.setClickable(false);
        // Re-enables the view on its own message queue 500 ms later.
        view.postDelayed(() -> view.setClickable(true), DELAY_IN_MS);
    }

    /**
     * True only when Wi-Fi is enabled and associated with a network. A network id of -1 means
     * Wi-Fi is on but not connected.
     */
    public static boolean checkWifiOnAndConnected(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService
                (Context.WIFI_SERVICE);

        if (wifiMgr != null && wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            if (wifiInfo.getNetworkId() == -1) {
                return false; // Not connected to an access point
            }

            return true; // Connected to an access point
        }

        // Wi-Fi adapter is OFF
        return false;
    }

    /**
     * Starts from the original image URL and replaces it only when a clip named "medium" or
     * "large" is found. A null clip list keeps the original URL.
     */
    public static String getPhantomImage(Context context, MultimediaImage image, boolean useLargePhantom) {
        String phantomImage = image.getUrl();
        if (image.getClipUrls() != null) {
            // large clip when requested or on a tablet connected to wifi
            if (useLargePhantom || (checkWifiOnAndConnected(context) && context.getResources()
                    .getBoolean(R.bool.device_is_tablet))) {
                // Walks the clips in list order. "medium" sets the URL and the loop continues. The
                // first "large" decides and ends the loop: its URL is used if the clip is wider
                // than the image, otherwise the original URL. For example, image width 800 and a
                // large clip of width 1200 gives the large clip's URL. A "medium" listed after
                // "large" is never reached.
                for (Clip clip : image.getClipUrls()) {
                    if (TextUtils.equals(clip.getName(), PHANTOM_MEDIUM)) {
                        phantomImage = clip.getUrl();
                    } else if (TextUtils.equals(clip.getName(), PHANTOM_LARGE)) {
                        if(clip.getW() > image.getWidth()) {
                            phantomImage = clip.getUrl();
                        } else {
                            phantomImage = image.getUrl();
                        }
                        break;
                    }
                }
            } else {
                // Without the large case, the last "medium" clip in the list wins.
                for (Clip clip : image.getClipUrls()) {
                    if (TextUtils.equals(clip.getName(), PHANTOM_MEDIUM)) {
                        phantomImage = clip.getUrl();
                    }
                }
            }
        }
        return phantomImage;
    }

    /**
     * Stored value 0 follows the system night mode and 1 forces dark. Any other value, including
     * the -1 returned when nothing is stored, means light.
     */
    public static boolean isDarkTheme(Context context) {
        int appTheme = getAppTheme(context);
        switch (appTheme) {
            case 0:
                return getSystemIsDarkTheme(context);
            case 1:
                return true;
            default:
                return false;
        }
    }

    public static int getAppTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SYSTEMTHEME, -1);
    }

    public static boolean getSystemIsDarkTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode;
        // Masks `uiMode` so only the night bits are compared.
        return (mode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static String appendUri(String uri, String appendQuery) throws URISyntaxException {
        URI oldUri = new URI(uri);
        String newQuery = appendQuery;
        if (oldUri.getQuery() != null) {
            newQuery = oldUri.getQuery() + "&" + appendQuery;
        }
        URI newUri = new URI(oldUri.getScheme(), oldUri.getAuthority(),
                oldUri.getPath(), newQuery, oldUri.getFragment());
        return newUri.toString();
    }

    /**
     * Rounds a comma- or dot-decimal string to two decimals and returns it with a comma. For
     * example, "3,456" becomes "3.456", then 3.46, then "3,46". "1,5" comes back as "1,5". Strings
     * without a separator, such as "12", are returned unchanged. If parsing fails, the input is
     * returned with its dots turned into commas.
     */
    public static String formatStrToStrDecimals(String valor) {
        valor = valor.replace(COMMA, DOT);
        if (valor.contains(DOT)) {
            try {
                double value = Math.round(Double.parseDouble(valor) * 100.0) / 100.0;
                valor = Double.toString(value);
            } catch (Exception ex) {
            }
        }
        return valor.replace(DOT, COMMA);
    }

    public static void customSetText(Context context, String message, TextView textView) {
        customSetText(context, message, textView, null);
    }
    /**
     * Renders HTML into the `TextView` with tappable links and asynchronously loaded inline
     * images. A null `onTextLinkClicked` sends taps to the core manager's connections interface.
     */
    public static void customSetText(Context context, String message, TextView textView, OnTextLinkClicked onTextLinkClicked) {
        // Without `LinkMovementMethod`, the clickable spans set below would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence sequence = Html.fromHtml(message, source -> {
            // Each `<img>` gets a `LevelListDrawable` at once, sized to the placeholder's
            // intrinsic size. `UELoadTextImage` is handed the text view and this drawable for the
            // given source. An empty source keeps only the placeholder.
            LevelListDrawable d = new LevelListDrawable();
            Drawable empty = ContextCompat.getDrawable(context, R.drawable.abc_btn_check_material);

            if (null != empty) {
                d.addLevel(0, 0, empty);
                d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());
            }

            if (!TextUtils.isEmpty(source)) {
                new UELoadTextImage(textView).execute(source, d);
            }

            return d;
        }, null);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        // Every `URLSpan` is swapped so link taps go through `makeLinkClickable`'s handler instead
        // of the span's default behavior.
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, onTextLinkClicked);
        }
        textView.setText(strBuilder);
    }

    @SuppressWarnings("ConstantConditions")
    private static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, OnTextLinkClicked onTextLinkClicked) {
        // The new span reuses the original's range and flags so it covers exactly the same text.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                if (view.getContext() != null) {
                    String link = span.getURL();
                    if (onTextLinkClicked != null)
                        onTextLinkClicked.onClicked(link);
                    else
                        UECoreManager.Companion.getInstance().getConnectionsDataInterface().onUrlClicked(view, link, null);
                }
            }

            public void updateDrawState(@NonNull TextPaint ds) {// override updateDrawState
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the `URLSpan` stops it from also handling the tap, since `LinkMovementMethod`
        // calls every clickable span under the touch.
        strBuilder.removeSpan(span);
    }

    /**
     * Applies each non-null key and value pair in the map's iteration order. Earlier replacements
     * can create text that later keys match. For example, with "a" to "b" handled before "b" to
     * "c", "a" ends as "c". Null or empty content, or a null or empty map, is returned as given.
     */
    public static String replaceReplacements(String content, Map<String, String> replacements) {
        if (!TextUtils.isEmpty(content) && replacements != null && !replacements.isEmpty()) {
            Iterator keyIterator = replacements.keySet().iterator();

            while(keyIterator.hasNext()) {
                String key = (String)keyIterator.next();
                String value = replacements.get(key);
                if (key != null && value != null) {
                    content = content.replace(key, value);
                }
            }

            return content;
        }
        return content;
    }

    /**
     * Plain substring test; null gives false.
     */
    public static boolean isYO(String id) {
        return id != null && id.contains("yodona");
    }

    /**
     * Parses the publication date with an English-locale RFC 1123 style pattern and returns its
     * time as "HH:mm" in the device's default zone. With `ultimaHora`, the time is returned only
     * if publication was at most 86400 seconds (24 hours) before now, otherwise an empty string. A
     * future date gives a negative difference and so passes.
     */
    public static String getHoraUltimaHora(String publicado, boolean ultimaHora) {
        Calendar currentTime = Calendar.getInstance();
        // Current time in seconds is captured before `currentTime` is reused to hold the parsed
        // date.
        long currentDate = (currentTime.getTimeInMillis() / 1000L);

        // E, dd MMM yyyy HH:mm:ss Z
        SimpleDateFormat Formatter = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        try {
            currentTime.setTime(Formatter.parse(publicado));
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            long published = (currentTime.getTimeInMillis() / 1000L);
            if(ultimaHora) {
                if (currentDate - published <= 86400) {
                    return sdf.format(currentTime.getTime());
                } else {
                    return "";
                }
            } else {
                return sdf.format(currentTime.getTime());
            }
        } catch (ParseException e) {
            // A date that does not match the RFC 1123 style pattern gives an empty string.
            return "";
        }
    }

    /**
     * Extracts the quoted value after `heightParameter` followed by `='`. For example, "height" in
     * "<iframe height='450'>" gives 450. No match, or a value that is not an integer, gives -1.
     * `heightParameter` is placed into the regex unescaped, so regex metacharacters in it are
     * interpreted.
     */
    public static int findHeightInIframe(String url, String heightParameter) {
        try {
            Pattern pattern = Pattern.compile(heightParameter + "='([^']+)'");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find())
            {
                return Integer.parseInt(matcher.group(1));
            }
        }
        catch (Exception ex) {
        }
        return -1;
    }
}
