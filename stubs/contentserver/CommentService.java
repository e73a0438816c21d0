/** Stand-in for the comment server's posting ({@code comentar.html}, two steps), which cannot be reached here. Step 1
 * ({@code opcion=1}, with {@code noticia} and {@code texto}) is taken only from a logged-in user: the cookie
 * {@code REGMARCA} must hold the token of the sample account ({@code <host>/registro/cuenta.json}); it is answered
 * with a session cookie ({@code Set-Cookie: comentario=<id>}), else with 403. Step 2 ({@code opcion=2}) takes the
 * captcha answer only with that session and the code kept in {@code captcha.txt} beside {@code captcha.jpg}, else
 * 403 (the session stays for another answer). An accepted comment goes first in its article's list, as any host
 * serves {@code listar.html} for that {@code noticia} (the first page, without {@code pagina}), under the account's
 * nick, and the list's total counts it. Comments are kept while the server runs. */
package contentserver;

import com.sun.net.httpserver.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class CommentService {

    private static final String SESSION = "comentario=";

    private final File root;
    private final Map<String, JSONObject> pending = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> accepted = new ConcurrentHashMap<>();

    CommentService(File root) {
        this.root = root;
    }

    /** The status for a post to comentar.html (a session opened goes in the answer's Set-Cookie), 0 for another path. */
    int post(String host, String path, String body, Headers request, Headers answer) throws IOException, JSONException {
        if (!path.endsWith("/comentarios/comunidad/comentar.html")) {
            return 0;
        }
        List<String> cookies = new ArrayList<>();
        for (String cookie : String.valueOf(request.getFirst("Cookie")).split(";")) {
            cookies.add(cookie.trim());
        }
        if ("1".equals(AccountService.param(body, "opcion"))) {
            JSONObject account = account();
            if (account == null || !cookies.contains("REGMARCA=" + account.getString("token"))) {
                return 403;
            }
            String session = UUID.randomUUID().toString();
            pending.put(session, new JSONObject().put("noticia", AccountService.param(body, "noticia"))
                    .put("id", session).put("user", account.getJSONObject("datosPersonalesUsuario").getString("nick"))
                    .put("avatar", "").put("body", AccountService.param(body, "texto"))
                    .put("references", new JSONArray()));
            answer.add("Set-Cookie", SESSION + session);
            return 200;
        }
        File code = new File(new File(root, host), path.substring(0, path.lastIndexOf('/')) + "/captcha.txt");
        String session = null;
        for (String cookie : cookies) {
            session = cookie.startsWith(SESSION) ? cookie.substring(SESSION.length()) : session;
        }
        if (session == null || !pending.containsKey(session) || !code.isFile()
                || !new String(Files.readAllBytes(code.toPath()), StandardCharsets.UTF_8).trim().equals(AccountService.param(body, "captcha"))) {
            return 403;
        }
        Date now = new Date();
        JSONObject comment = pending.remove(session).put("date", new SimpleDateFormat("dd/MM/yyyy").format(now))
                .put("time", new SimpleDateFormat("HH:mm").format(now));
        accepted.computeIfAbsent(comment.getString("noticia"), k -> new ArrayList<>()).add(comment);
        return 200;
    }

    /** The list as listar.html serves it, with the comments accepted for its article first (newest first). */
    String list(String query, String served) throws JSONException {
        List<JSONObject> mine = accepted.get(String.valueOf(AccountService.param(query, "noticia")));
        if (mine == null || AccountService.param(query, "pagina") != null) {
            return served;
        }
        JSONObject list = new JSONObject(served);
        int total = list.optInt("total");
        JSONArray items = new JSONArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            items.put(new JSONObject(mine.get(i).toString()).put("order", total + i + 1));
        }
        JSONArray old = list.optJSONArray("items");
        for (int i = 0; old != null && i < old.length(); i++) {
            items.put(old.get(i));
        }
        return list.put("total", total + mine.size()).put("items", items).toString();
    }

    private JSONObject account() throws IOException, JSONException {
        for (File host : root.listFiles()) {
            File file = new File(host, AccountService.ACCOUNT_FILE);
            if (file.isFile()) {
                return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        return null;
    }
}
