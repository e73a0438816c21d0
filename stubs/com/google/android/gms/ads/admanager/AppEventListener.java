/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): app events sent by a
 * loaded ad (none load here). */
package com.google.android.gms.ads.admanager;

public interface AppEventListener {

    void onAppEvent(String name, String data);
}
