package com.ue.projects.framework.ueconnectivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.ue.projects.framework.ueconnectivity.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Connections fetches URLs with the master's replacement domains applied, and falls back on its cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionsTest {

    @Test
    public void appliesReplacementDomainsAndKeepsTheResponse() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the default; the port is
        // read back from getAddress() for the mapping.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/feeds/emisoras.json", exchange -> {
            // The body holds a non-ASCII character, so UTF-8 decoding must hold for the string
            // comparison, and the length sent is the byte count, one more than the character
            // count.
            byte[] body = "[{\"nombre\":\"Radio Estación\"}]".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        String url = "https://cdn.example/feeds/emisoras.json";
        try {
            Connections.setReplacementDomains(Collections.singletonMap("https://cdn.example", "http://localhost:" + server.getAddress().getPort()));
            assertEquals("http://localhost:" + server.getAddress().getPort() + "/feeds/emisoras.json", Connections.customizeUrl(url));
            assertEquals("[{\"nombre\":\"Radio Estación\"}]", Connections.getJSONFromURLConnection(context, url,
                    CacheManager.CacheType.PERSISTENT, Connections.CachePolicy.MODIFICATION_TIME_CHECK, false));
        } finally {
            // Zero delay closes the server at once, so the read below cannot reach it.
            server.stop(0);
        }
        // With the server gone, the persistent copy answers
        assertEquals("[{\"nombre\":\"Radio Estación\"}]", Connections.getJSONFromURLConnection(context, url,
                CacheManager.CacheType.PERSISTENT, Connections.CachePolicy.MODIFICATION_TIME_CHECK, false));
        // Null is passed after the last read so the mapping set above is no longer in place.
        Connections.setReplacementDomains(null);
    }
}
