package com.ue.projects.radiomarca;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import contentserver.ContentServer;

/**
 * Starts the content stand-in (stubs/contentserver) on the sample-data folder and points the app at it the way
 * the app's own settings allow: the debug master URL (prefs DEBUG_MODE_ENABLED / master_url_debug, read by
 * RadioMarcaApplication.getUrlMaster), whose master then replaces every host the app calls by the stand-in.
 * Requests that pass through none of the replacements reach it through this JVM's settings: plain http through the
 * http.proxyHost / http.proxyPort properties, https (for the hosts the sample data has) through a URL handler that
 * sends them to the stand-in as http. No URL of the app is changed.
 */
public final class StandIn {

    public static final String MASTER_PATH = "/e00-apps-ue.uecdn.es/master/radiomarca-master-android.json";

    private static ContentServer server;

    private StandIn() {
    }

    /**
     * Starts the stand-in once per JVM: folder -Dsample.data (default sample-data), port -Dcontent.port (default
     * any free one).
     */
    public static synchronized ContentServer start() throws IOException {
        // Later calls return this server even if the properties have changed since.
        if (server == null) {
            File root = new File(System.getProperty("sample.data", "sample-data")).getAbsoluteFile();
            server = new ContentServer(root, Integer.getInteger("content.port", 0)).start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
            sendHttpsToStandIn(server);
            retrofitAsOnTheDevice();
        }
        return server;
    }

    public static ContentServer get() {
        return server;
    }

    /**
     * Turns the app's debug mode on with the stand-in's master as the master URL, as the debug settings screen does.
     */
    public static void pointAppAt(Context context) {
        // commit writes synchronously, so the app sees the debug URL the moment it starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("DEBUG_MODE_ENABLED", true)
                .putString("master_url_debug", server.getBaseUrl() + MASTER_PATH)
                .commit();
        startProviders(context);
    }

    /**
     * A device creates the content providers of the (merged) manifest when the process starts; Robolectric only
     * on first use. Picasso's provider gives Picasso.get() its context, so they are created here.
     */
    private static void startProviders(Context context) {
        try {
            for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                // Acquiring the client creates the provider. It is closed at once because only the
                // creation matters.
                context.getContentResolver().acquireContentProviderClient(provider.authority).close();
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Retrofit picks its platform once, from java.vm.name: on the device (Dalvik) it answers on the main thread,
     * in a plain JVM on OkHttp's threads, where the app's callbacks can't touch its views. Its platform is taken
     * here while the name says Dalvik; the name is put back at once.
     */
    private static void retrofitAsOnTheDevice() {
        String vm = System.getProperty("java.vm.name");
        // The old name is restored in finally even if loading the class fails.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Initializing the class runs its static setup, which is when Retrofit reads the VM
            // name.
            Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private static void sendHttpsToStandIn(ContentServer server) throws MalformedURLException {
        // made before the factory is set, so it keeps the JDK's own https handler for the other hosts
        final URL jdkHttps = new URL("https://localhost/");
        try {
            // Returning null leaves every protocol other than https to the JDK's handlers.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return openConnection(u, null);
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    URL target = server.servesHost(u.getHost())
                            ? new URL(server.getBaseUrl() + "/" + u.getHost() + u.getFile())
                            : new URL(jdkHttps, u.toString());
                    return proxy == null ? target.openConnection() : target.openConnection(proxy);
                }

                @Override
                protected int getDefaultPort() {
                    // URLs without a port keep 443, as https does.
                    return 443;
                }
            });
        } catch (Error alreadySet) {
            // another sandbox of this JVM set it already, for its own stand-in, which keeps running
        }
    }
}
