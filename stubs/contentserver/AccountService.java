/** Stand-in for the account server's checks (user registration portal: login, e-mail check, user data), which
 * cannot be reached here. It answers in the format the registration library parses ({@code status}, {@code token},
 * {@code data.codigo}, {@code data.datosAdicionales}) for the one account written in the sample data, in
 * {@code <host>/registro/cuenta.json} ({@code email}, {@code pass}, {@code token}, {@code nil},
 * {@code datosPersonalesUsuario}), and refuses what it does not know: an unknown e-mail (code 404), a wrong password
 * (code 20), a token that is not the account's. Every other path of the host (logout, subscriptions, ...) is served
 * from the sample files as usual; nothing here grants a subscription. */
package contentserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class AccountService {

    static final String ACCOUNT_FILE = "registro/cuenta.json";

    private final File root;

    AccountService(File root) {
        this.root = root;
    }

    /** The answer for a request to an account host, or null when the path is not one of its checks. */
    String answer(String host, String path, String query, String body) throws IOException, JSONException {
        File file = new File(new File(root, host), ACCOUNT_FILE);
        if (!file.isFile()) {
            return null;
        }
        JSONObject account = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        if (path.endsWith("/usuarios/comprobar-email")) {
            return account.getString("email").equalsIgnoreCase(param(query, "email"))
                    ? ok(null, new JSONObject())
                    : refusal(404, "Este correo no tiene cuenta");
        }
        if (path.endsWith("/api/v1/login")) {
            JSONObject posted = new JSONObject(body);
            if (!account.getString("email").equalsIgnoreCase(posted.optString("email"))) {
                return refusal(404, "Este correo no tiene cuenta");
            }
            if (!account.getString("pass").equals(posted.optString("pass"))) {
                return refusal(20, "Datos incorrectos");
            }
            return ok(account.getString("token"), new JSONObject().put("codigo", 200)
                    .put("datosAdicionales", new JSONObject().put("nil", account.getString("nil"))));
        }
        if (path.endsWith("/usuarios/datos")) {
            if (!account.getString("token").equals(new JSONObject(body).optString("token"))) {
                return refusal(404, "Usuario no identificado");
            }
            return ok(account.getString("token"), new JSONObject().put("datosAdicionales",
                    new JSONObject().put("datosPersonalesUsuario", account.getJSONObject("datosPersonalesUsuario"))));
        }
        return null;
    }

    private static String ok(String token, JSONObject data) throws JSONException {
        JSONObject answer = new JSONObject().put("status", "OK").put("data", data);
        return (token == null ? answer : answer.put("token", token)).toString();
    }

    private static String refusal(int codigo, String descripcion) throws JSONException {
        return new JSONObject().put("status", "NOK")
                .put("data", new JSONObject().put("codigo", codigo).put("descripcion", descripcion)).toString();
    }

    static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
