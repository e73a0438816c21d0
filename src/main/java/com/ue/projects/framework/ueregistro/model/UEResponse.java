package com.ue.projects.framework.ueregistro.model;

import org.json.JSONObject;

/**
 * Respuesta del servicio de registro de UE: status ("OK", "NOK" o "ERR"), data con el código y
 * los datos adicionales, token de sesión y JWT con los datos del usuario.
 */
public class UEResponse {

    private String status;
    private JSONObject data;
    private String token;
    private String jwt;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    /**
     * Objeto "datosAdicionales" de data; null si la respuesta no lo trae.
     */
    public JSONObject getDatosAdicionales() {
        // optJSONObject also returns null when the key holds something other than an object.
        return data != null ? data.optJSONObject("datosAdicionales") : null;
    }

    /**
     * Campo "codigo" de data como texto; null si la respuesta no lo trae.
     */
    public String getCodigoRespuesta() {
        // has() is checked first, so a missing codigo gives null rather than the "" optString
        // would return.
        return data != null && data.has("codigo") ? data.optString("codigo") : null;
    }

    /**
     * Campo "codigo" de data como número; -1 si la respuesta no lo trae o no es numérico.
     */
    public int getCodigo() {
        // optInt also converts numeric strings, e.g. "200" gives 200.
        return data != null ? data.optInt("codigo", -1) : -1;
    }
}
