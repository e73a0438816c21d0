/** Stand-in for com.google.firebase:firebase-perf (not on Maven Central): measures nothing; the
 * connection it is given is handed back as it is, and a stream is opened from the URL itself. */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
