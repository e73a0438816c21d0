/*
 * Receives the broadcast sent after the user picks a target in the share chooser. It reads which
 * app was chosen and reports that app's package name, lower-cased, to analytics.
 */
package com.ue.projects.radiomarca.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.ueanalitica.analitica.UEAnalitica;

public class SharingBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // EXTRA_CHOSEN_COMPONENT may be absent, in which case clickedPackage stays null.
        ComponentName clickedComponent = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        String clickedPackage = null;
        if (clickedComponent != null) {
            clickedPackage = clickedComponent.getPackageName();
        }
        Log.d("SharingBroadCast", "onReceive: " + clickedPackage);
        // A null or empty package is reported as "native"; e.g. "com.Example.App" is sent as
        // "com.example.app".
        UEAnalitica.trackSharingAction(context,
                (clickedPackage != null && !TextUtils.isEmpty(clickedPackage)) ?
                        clickedPackage.toLowerCase() : "native");
    }
}
