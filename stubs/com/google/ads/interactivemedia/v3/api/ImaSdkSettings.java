/** Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, not on Maven Central): SDK
 * settings; kept as given. */
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {

    private String language = "en";

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
