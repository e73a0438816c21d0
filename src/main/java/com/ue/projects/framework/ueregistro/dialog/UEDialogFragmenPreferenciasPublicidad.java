/*
 * Lets the user choose which commercial preferences to accept from a checkbox list. onCreateView
 * reads the available preferences from UERegistroManager and turns each into an HTML-marked label,
 * with its sub-preferences appended in brackets. It fills the list and pre-checks the options
 * whose codigo is among the user's saved choices. Accept collects the codigo of every checked
 * option in list order, stores that list back through UERegistroManager and closes; the toolbar
 * navigation closes without saving. Checkbox positions map one-to-one onto indexes of
 * preferenciasPublicidad, and both loading and saving rely on this.
 */
package com.ue.projects.framework.ueregistro.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.model.PreferenciaComercial;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class UEDialogFragmenPreferenciasPublicidad extends DialogFragment {

    /**
     * Fetched again on each onCreateView; its index order defines the checkbox positions used both
     * for pre-checking and for saving.
     */
    private List<PreferenciaComercial> preferenciasPublicidad;
    private Toolbar toolbar;
    private UEListCheckBoxLayout listCheckboxRegistroUnico;

    public UEDialogFragmenPreferenciasPublicidad() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_comunicaciones_comerciales, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbarUEWebView);
        listCheckboxRegistroUnico = (UEListCheckBoxLayout) view.findViewById(R.id.list_checkbox_registro_unico);
        Button botonAceptar = (Button) view.findViewById(R.id.boton_principal_registro_unico);
        preferenciasPublicidad = UERegistroManager.getInstance().getPreferenciasComercialesRegistro();

        // Each description is turned into bytes with the default charset and decoded as UTF-8
        // before it goes into a label.
        final String list_options[] = new String[preferenciasPublicidad.size()];

        for (int i = 0; i < preferenciasPublicidad.size(); i++) {
            PreferenciaComercial preferenciaComercial = preferenciasPublicidad.get(i);
            // Only the first and last entries are wrapped in strong tags; with a single preference
            // both conditions hold for index 0, so that entry is bold.
            if (i == 0 || i == preferenciasPublicidad.size() - 1) {
                // Pongo el primero y el último en negrita
                list_options[i] = "<strong>" + new String(preferenciaComercial.getDescripcion().getBytes(), Charset.forName("UTF-8")) + "</strong>";
            } else {
                list_options[i] = new String(preferenciaComercial.getDescripcion().getBytes(), Charset.forName("UTF-8"));
            }

            // Description A with sub-preferences B and C becomes "A<br /> (B, C)"; commas go only
            // between entries, and nothing is appended when there are no sub-preferences.
            if (preferenciaComercial.getSubPreferencias() != null && preferenciaComercial.getSubPreferencias().size() > 0) {
                list_options[i] += "<br /> (";
                for (int j = 0; j < preferenciaComercial.getSubPreferencias().size(); j++) {
                    String subPreferencia = new String(preferenciaComercial.getSubPreferencias().get(j).getDescripcion().getBytes(), Charset.forName("UTF-8"));
                    list_options[i] = list_options[i] + subPreferencia;
                    if (j < preferenciaComercial.getSubPreferencias().size() - 1)
                        list_options[i] = list_options[i] + ", ";

                }
                list_options[i] = list_options[i] + ")";
            }
        }

        listCheckboxRegistroUnico.setListOptions(list_options);

        ArrayList<String> preferencias = UERegistroManager.getInstance().getPreferenciasPublicidadUsuario();

        // With no saved choices, every option keeps the list's default checked state.
        if (preferencias != null && !preferencias.isEmpty()) {
            for (int i = 0; i < preferenciasPublicidad.size(); i++) {
                listCheckboxRegistroUnico.setOptionCheck(i, preferencias.contains(preferenciasPublicidad.get(i).getCodigo()));
            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        botonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guardamos las preferencias de publicidad.
                int items = listCheckboxRegistroUnico.getCountOptions();

                ArrayList<String> preferencias = new ArrayList<String>();

                // items comes from the list itself, and each checked index i maps to
                // preferenciasPublicidad.get(i), so the option count must not exceed the size of
                // preferenciasPublicidad.
                for (int i = 0; i < items; i++) {
                    if (listCheckboxRegistroUnico.isOptionChecked(i))
                        // Añadimos la preferencia seleccionada.
                        preferencias.add(preferenciasPublicidad.get(i).getCodigo());
                }

                // A new list replaces the stored one, so unchecking every option saves an empty
                // list.
                UERegistroManager.getInstance().setPreferenciasPublicidadUsuario(preferencias);

                dismiss();
            }
        });

        return view;
    }

    public void setTitulo(String titulo) {
        if (toolbar != null && !TextUtils.isEmpty(titulo)) {
            toolbar.setTitle(titulo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This window fills the screen in both directions, unlike the confirmation dialogs, which
        // wrap their height.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
