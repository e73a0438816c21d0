/*
 * Gives the app a subclass of MainPurchaseManager held in the shared INSTANCE field, created on
 * demand. Each lookup also reloads the "MARCAPro" subscription flag from default shared
 * preferences.
 */
package com.ue.projects.radiomarca.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class PurchaseManager extends MainPurchaseManager {

    public PurchaseManager(Context context) {
        super(context);
    }

    public static void newInstance(Context context) {
        INSTANCE = new PurchaseManager(context);
    }

    /**
     * Rebuilds the instance when it is missing or its activeSubs is null, then always overwrites
     * subscribe from preferences (false if unset).
     */
    public static MainPurchaseManager get(Context context) {
        if (INSTANCE == null || INSTANCE.activeSubs == null) {
            newInstance(context);
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        INSTANCE.subscribe = sp.getBoolean("MARCAPro", false);
        return INSTANCE;
    }

}
