package com.ue.projects.framework.ueregistro.listener;

/**
 * Interfaz con los método que debe implementar la clase principal para poder recibir eventos
 * según los valores devueltos por la complete action
 */
public interface OnChangeRegistroStatus {
    /**
     * Each callback receives the token that came back with the result of the complete action.
     */
    void onRegistroUsuario(String token);

    void onLoginUsuario(String token);
    /**
     * Logout also passes the CSP code along with the token.
     */
    void onLogoutUsuario(String token, String codCSP);
}
