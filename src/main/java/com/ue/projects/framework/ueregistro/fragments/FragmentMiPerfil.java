package com.ue.projects.framework.ueregistro.fragments;

/**
 * Página "Mi perfil" que abre {@link com.ue.projects.framework.ueregistro.activity.RegistroActivity}
 * cuando el usuario ya está logado: el menu de opciones de Mi Cuenta.
 */
public class FragmentMiPerfil extends FragmentMiCuenta {

    /**
     * Crea una instancia del fragment
     *
     * @return Fragment con el perfil del usuario
     */
    public static FragmentMiPerfil getInstance() {
        // Adds nothing to FragmentMiCuenta; a plain new instance with no arguments.
        return new FragmentMiPerfil();
    }
}
