/** Stand-in for com.facebook.android:audience-network-sdk (not on Maven Central):
 * starts the SDK. Initializing needs nothing here: it succeeds and calls the init listener on the main
 * looper. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {

        void onInitialized(InitResult result);
    }

    public static class InitResult {
    }

    public static class InitSettingsBuilder {

        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (listener != null) {
                InitListener initListener = listener;
                new Handler(Looper.getMainLooper()).post(() -> initListener.onInitialized(new InitResult()));
            }
        }
    }
}
