/** Stand-in for the app's content servers (master config, menu, CMS, schedule, programmes, stations, comments,
 * push registration, results; none can be reached here): a small HTTP server on 127.0.0.1 that serves the files of a
 * sample-data folder by host and path, and keeps what the app posts.
 * <p>
 * A request is mapped to {@code <root>/<host>/<path>}: the host comes from an absolute request URI (the server used
 * as an HTTP proxy, {@code http.proxyHost}) or else from the first path segment ({@code http://127.0.0.1:<port>/<host>/<path>},
 * the form the master's replacement domains give). A request with a query is answered from {@code <path>@<query>}
 * when that file exists, else from {@code <path>}. In text files, {@code {{server}}} stands for this server's own
 * address ({@code http://127.0.0.1:<port>}). POST and PUT bodies are recorded (see {@link #getPosts()}) and answered
 * with the file at their path (200 and no body when there is none). The push-registration service keeps each device's
 * subscriptions: {@code alta_servicio} / {@code baja_servicio} add or remove the posted {@code idsServicios} of the
 * posted {@code token}, and {@code servicios_dispositivo/<token>} answers them. The account host's login checks are
 * answered by {@link AccountService}, the posting of comments and the lists that show them by {@link CommentService}. */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ContentServer {

    /** What the app posted: method, host, path (with query) and body. */
    public static class Post {
        public final String method;
        public final String host;
        public final String path;
        public final String body;

        Post(String method, String host, String path, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + body;
        }
    }

    private static final String SERVER_TOKEN = "{{server}}";

    private final File root;
    private final int requestedPort;
    private HttpServer server;
    private final List<Post> posts = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final AccountService accounts;
    private final CommentService comments;
    private volatile long lastRequestTime;

    /**
     * @param root the sample-data folder
     * @param port the port to listen on, 0 for any free one
     */
    public ContentServer(File root, int port) {
        this.root = root;
        this.requestedPort = port;
        this.accounts = new AccountService(root);
        this.comments = new CommentService(root);
    }

    public ContentServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:&lt;port&gt; */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** True when the sample data has a folder for this host. */
    public boolean servesHost(String host) {
        return host != null && !host.isEmpty() && new File(root, host).isDirectory();
    }

    /** When the last request came in (System.currentTimeMillis), 0 before the first. */
    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public List<Post> getPosts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastRequestTime = System.currentTimeMillis();
        try {
            URI uri = exchange.getRequestURI();
            String host;
            String path;
            if (uri.getHost() != null) {
                host = uri.getHost();
                path = uri.getRawPath();
            } else {
                String rawPath = uri.getRawPath();
                int slash = rawPath.indexOf('/', 1);
                host = slash < 0 ? rawPath.substring(1) : rawPath.substring(1, slash);
                path = slash < 0 ? "/" : rawPath.substring(slash);
            }
            String query = uri.getRawQuery();
            String method = exchange.getRequestMethod();

            String body = null;
            if ("POST".equals(method) || "PUT".equals(method)) {
                body = readBody(exchange.getRequestBody());
                posts.add(new Post(method, host, query == null ? path : path + "?" + query, body));
                keepSubscriptions(path, body);
            } else if (path.contains("/servicios_dispositivo/")) {
                String token = path.substring(path.lastIndexOf('/') + 1);
                JSONObject answer = new JSONObject();
                answer.put("idsServicios", new JSONArray(subscriptions.getOrDefault(token, Collections.emptySet())));
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }

            int comment = body == null ? 0 : comments.post(host, path, body, exchange.getRequestHeaders(), exchange.getResponseHeaders());
            if (comment != 0) {
                send(exchange, comment, "text/plain", new byte[0]);
                return;
            }

            String account = accounts.answer(host, path, query, body);
            if (account != null) {
                send(exchange, 200, "application/json", account.getBytes(StandardCharsets.UTF_8));
                return;
            }

            File file = findFile(host, path, query);
            if (file == null) {
                if ("GET".equals(method) || "HEAD".equals(method)) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "text/plain", new byte[0]);
                }
                return;
            }
            String type = contentType(file.getName());
            byte[] data = Files.readAllBytes(file.toPath());
            if (type.startsWith("text/") || type.startsWith("application/json") || type.startsWith("application/xml")) {
                String text = new String(data, StandardCharsets.UTF_8).replace(SERVER_TOKEN, getBaseUrl());
                data = (path.endsWith("/listar.html") ? comments.list(query, text) : text).getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, type, data);
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private File findFile(String host, String path, String query) {
        if (host.isEmpty() || host.contains("..") || path.contains("..")) {
            return null;
        }
        String decoded = URI.create(path).getPath();
        File base = new File(new File(root, host), decoded);
        if (query != null) {
            File withQuery = new File(base.getParentFile(), base.getName() + "@" + query);
            if (withQuery.isFile()) {
                return withQuery;
            }
        }
        return base.isFile() ? base : null;
    }

    private void keepSubscriptions(String path, String body) throws JSONException {
        boolean add = path.endsWith("/alta_servicio");
        if (!add && !path.endsWith("/baja_servicio")) {
            return;
        }
        JSONObject json = new JSONObject(body);
        Set<String> ids = subscriptions.computeIfAbsent(json.optString("token"), k -> new LinkedHashSet<>());
        JSONArray posted = json.optJSONArray("idsServicios");
        for (int i = 0; posted != null && i < posted.length(); i++) {
            if (add) {
                ids.add(posted.optString(i));
            } else {
                ids.remove(posted.optString(i));
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || data.length == 0 ? -1 : data.length);
        if (!head && data.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static String contentType(String name) {
        String n = name.contains("@") ? name.substring(0, name.indexOf('@')) : name;
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".xml")) return "application/xml; charset=utf-8";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m3u8")) return "application/vnd.apple.mpegurl";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg")) return "image/jpeg";
        return "text/plain; charset=utf-8";
    }
}
