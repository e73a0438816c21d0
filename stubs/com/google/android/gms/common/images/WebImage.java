/** Stand-in for com.google.android.gms:play-services-base (not on Maven Central): an image given by its
 * URL. */
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {

    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
