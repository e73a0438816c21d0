package com.ue.projects.framework.ueregistro.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ue.projects.framework.ueregistro.activity.RegistroActivity;

/**
 * Base de los fragments del registro que ponen su título en la toolbar de {@link RegistroActivity}
 */
public abstract class FragmentWithTitle extends Fragment {

    /**
     * Pone el título en la toolbar del registro
     *
     * @param titulo texto del título
     */
    protected void setFragmentTitle(String titulo) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(titulo);
        }
    }

    /**
     * Pone el título en la toolbar del registro con los colores indicados
     *
     * @param titulo          texto del título
     * @param colorFondo      recurso de color del fondo de la toolbar
     * @param colorTexto      recurso de color del título
     * @param colorBotonAtras recurso de color del botón de volver
     */
    protected void setFragmentTitleCustom(String titulo, int colorFondo, int colorTexto, int colorBotonAtras) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(titulo);
            // Colours are resource ids, resolved against the toolbar's context.
            toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), colorFondo));
            toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), colorTexto));
            // With no navigation icon, only the background and title change.
            Drawable botonAtras = toolbar.getNavigationIcon();
            if (botonAtras != null) {
                botonAtras.setTint(ContextCompat.getColor(toolbar.getContext(), colorBotonAtras));
            }
        }
    }

    private Toolbar getToolbar() {
        // Outside RegistroActivity there is no toolbar, and both title setters do nothing.
        return getActivity() instanceof RegistroActivity ? ((RegistroActivity) getActivity()).getToolbarUERegistro() : null;
    }
}
