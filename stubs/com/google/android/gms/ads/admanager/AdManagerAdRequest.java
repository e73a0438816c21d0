/** Stand-in for com.google.android.gms:play-services-ads (not on Maven Central): an Ad Manager ad request
 * and its builder; the request keeps what it is given (nothing is sent anywhere). */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdManagerAdRequest {

    /**
     * The SDK's request has getters for these values; this stub has none, so they are kept but
     * cannot be read back.
     */
    private final String contentUrl;
    private final String publisherProvidedId;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdManagerAdRequest(Builder builder) {
        contentUrl = builder.contentUrl;
        publisherProvidedId = builder.publisherProvidedId;
        networkExtras = builder.networkExtras;
    }

    public static class Builder {

        private String contentUrl;
        private String publisherProvidedId;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
