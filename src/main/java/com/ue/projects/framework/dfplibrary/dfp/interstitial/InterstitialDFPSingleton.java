/*
 * Holds shared interstitial state: flags for whether an interstitial is loaded, shown or in an
 * interaction area, plus a timestamp lock that expires after 30 seconds. getInstance creates one
 * instance on first use and returns it afterwards, so every caller reads and writes the same
 * fields. The flags are plain values with setters, and only setInteractionArea also logs the new
 * value.
 */
package com.ue.projects.framework.dfplibrary.dfp.interstitial;

import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class InterstitialDFPSingleton {

    // Singleton instance declaration
    private static InterstitialDFPSingleton INSTANCE;

    // retrieve singleton
    public static InterstitialDFPSingleton getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InterstitialDFPSingleton();
        }
        return INSTANCE;
    }

    private boolean mInterstitialLoaded;
    private boolean mInteractionArea;
    private boolean mInterstitialShowed;

    /**
     * 0 means unlocked; any other value is the epoch milliseconds at which setLocked(true) was
     * last called.
     */
    private long lastLoading = 0;

    public boolean isInterstitialLoaded() {
        return mInterstitialLoaded;
    }

    public void setInterstitialLoaded(boolean mInterstitialLoaded) {
        this.mInterstitialLoaded = mInterstitialLoaded;
    }

    public boolean isInterstitialShowed() {
        return mInterstitialShowed;
    }

    public void setInterstitialShowed(boolean mInterstitialShowed) {
        this.mInterstitialShowed = mInterstitialShowed;
    }

    public boolean isInteractionArea() {
        return mInteractionArea;
    }

    public void setInteractionArea(boolean mInteractionArea) {
        Log.d("InterstitialEvents", "Interaction Area "+mInteractionArea);
        this.mInteractionArea = mInteractionArea;
    }

    public void setLocked(boolean locked){
        lastLoading = locked ? Calendar.getInstance().getTimeInMillis() : 0;
    }

    public boolean isLocked(){

        // Locked only while fewer than 30 whole seconds have passed, since toSeconds truncates:
        // set at t and checked at t+29999 ms gives 29 s and stays locked, while t+30000 ms gives
        // 30 s. A clock that reads earlier than lastLoading gives a negative difference, which
        // also counts as locked.
        if(lastLoading!=0) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            long timeDiff = currentTimeMillis - lastLoading;
            long seconds = TimeUnit.MILLISECONDS.toSeconds( timeDiff );

            if (seconds < 30l) {
                return true;
            }
        }
        // Expiry clears the timestamp, so later checks return false without reading the clock.
        lastLoading = 0;
        return false;
    }
}
