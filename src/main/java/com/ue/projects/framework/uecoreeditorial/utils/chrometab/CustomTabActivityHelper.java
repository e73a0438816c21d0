package com.ue.projects.framework.uecoreeditorial.utils.chrometab;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.List;

/**
 * Opens a url in a Custom Tab when a browser offering the Custom Tabs service is installed, and
 * hands it to the fallback otherwise.
 */
public class CustomTabActivityHelper {

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        // Looks for the fallback's custom action when there is a fallback, and otherwise for the
        // standard Custom Tabs service.
        List<ResolveInfo> services = activity.getPackageManager()
                .queryIntentServices(new Intent(fallback != null ? fallback.getCustomAction() : ACTION_CUSTOM_TABS_CONNECTION), 0);
        if (services == null || services.isEmpty()) {
            // With no service and no fallback, nothing is opened.
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
        } else {
            // Pins the intent to the first package offering the service. The url then opens there
            // rather than in a browser without Custom Tabs, or through a chooser.
            customTabsIntent.intent.setPackage(services.get(0).serviceInfo.packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    /**
     * Opens the url when no Custom Tabs service is there; getCustomAction names the service to
     * look for.
     */
    public interface CustomTabFallback {

        void openUri(Activity activity, Uri uri);

        String getCustomAction();
    }
}
