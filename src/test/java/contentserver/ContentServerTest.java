package contentserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The content stand-in serves the sample-data files by host and path, fills in its own address, and keeps what is
 * posted to it.
 */
public class ContentServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws IOException {
        File root = folder.getRoot();
        write(root, "cdn.example/radio/lista.json", "{\"url\": \"{{server}}/cdn.example/radio/otra.json\"}");
        write(root, "www.sportsradio.example/listar.html@noticia=7&version=v2", "{\"total\": 7}");
        write(root, "www.sportsradio.example/listar.html", "{\"total\": 0}");
        write(root, "notifications.example/ws/alta_servicio", "{\"codigoAccion\": \"OK\"}");
        server = new ContentServer(root, 0).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void servesAFileByHostAndPath() throws IOException {
        HttpURLConnection connection = open(server.getBaseUrl() + "/cdn.example/radio/lista.json", Proxy.NO_PROXY);
        assertEquals(200, connection.getResponseCode());
        assertEquals("{\"url\": \"" + server.getBaseUrl() + "/cdn.example/radio/otra.json\"}", read(connection.getInputStream()));
        assertEquals(404, open(server.getBaseUrl() + "/cdn.example/radio/otra.json", Proxy.NO_PROXY).getResponseCode());
    }

    @Test
    public void servesAbsoluteUrisAsAProxyAndPicksTheFileOfTheQuery() throws IOException {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()));
        assertEquals("{\"total\": 7}", read(open("http://www.sportsradio.example/listar.html?noticia=7&version=v2", proxy).getInputStream()));
        assertEquals("{\"total\": 0}", read(open("http://www.sportsradio.example/listar.html?noticia=8&version=v2", proxy).getInputStream()));
        assertTrue(server.servesHost("www.sportsradio.example"));
    }

    @Test
    public void recordsAPostAndKeepsTheSubscriptionsItPosts() throws IOException {
        HttpURLConnection connection = open(server.getBaseUrl() + "/notifications.example/ws/alta_servicio", Proxy.NO_PROXY);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"token\": \"abc\", \"idsServicios\": [\"73\"]}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("{\"codigoAccion\": \"OK\"}", read(connection.getInputStream()));

        List<ContentServer.Post> posts = server.getPosts();
        assertEquals(1, posts.size());
        assertEquals("notifications.example", posts.get(0).host);
        assertEquals("/ws/alta_servicio", posts.get(0).path);
        assertEquals("{\"token\": \"abc\", \"idsServicios\": [\"73\"]}", posts.get(0).body);

        String subscriptions = read(open(server.getBaseUrl() + "/notifications.example/ws/servicios_dispositivo/abc", Proxy.NO_PROXY).getInputStream());
        assertEquals("{\"idsServicios\":[\"73\"]}", subscriptions);
    }

    private static HttpURLConnection open(String url, Proxy proxy) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection(proxy);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void write(File root, String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
