/**
 * Stand-in for com.google.android.gms:play-services-cast-framework (not on Maven Central): the
 * Cast context of the app. There are no Cast devices here, so no Cast session ever starts.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {

    private static CastContext sharedInstance;

    private CastContext() {
    }

    /**
     * The context is ignored here; the library reads its cast options provider from it.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }
}
