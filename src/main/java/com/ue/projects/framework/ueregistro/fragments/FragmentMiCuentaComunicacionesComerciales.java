/*
 * Builds the commercial-communications screen from the preference tree held by UERegistroManager
 * and writes the user's choices back to it. onCreateView inflates one row for each visible parent
 * preference. Each row has a parent checkbox and a UEListCheckBoxLayout of its visible
 * sub-preferences. The row, its checkbox and its child list are all tagged with the same
 * PreferenciaComercial, so each listener reaches the other views through
 * capaListadoComunicacion.findViewWithTag. The save button walks the same list in the same order,
 * collects the codes of checked sub-preferences, passes them to the manager and, under
 * RegistroActivity, moves on to the edit step.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout;
import com.ue.projects.framework.uecomponents.listener.OnCheckUEListCheckBoxListener;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.model.PreferenciaComercial;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentMiCuentaComunicacionesComerciales
 * <p>
 * Fragment para mi cuenta comunicaciones
 */
public class FragmentMiCuentaComunicacionesComerciales extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaComunicacionesComerciales";

    /**
     * Read once in onCreateView and reused by the save listener, so the rows on screen and the
     * codes collected come from the same list in the same order.
     */
    private List<PreferenciaComercial> preferenciasPublicidad;
    /**
     * Holds one inflated row per visible parent preference. Both listeners search it by tag to
     * reach the views of a row other than their own.
     */
    private LinearLayout capaListadoComunicacion;


    public FragmentMiCuentaComunicacionesComerciales() {
    }

    /**
     * Takes no arguments and sets no Bundle, so the fragment depends only on what
     * UERegistroManager holds when the view is created.
     */
    public static FragmentMiCuentaComunicacionesComerciales getInstance() {
        FragmentMiCuentaComunicacionesComerciales fragment = new FragmentMiCuentaComunicacionesComerciales();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mi_cuenta_datos_comunicaciones, container, false);

        capaListadoComunicacion = root.findViewById(R.id.capaListadoComunicacion);

        //Preferencias comerciales del usuario
        preferenciasPublicidad = UERegistroManager.getInstance().getPreferenciasComercialesRegistro();


        // When the manager returns null no rows are built, and the save button below then
        // does nothing, so no empty list replaces the user's stored choices.
        if (preferenciasPublicidad != null) {
            // Clears rows left from an earlier view creation, so rebuilding the view does not
            // duplicate them.
            capaListadoComunicacion.removeAllViews();

            int count = preferenciasPublicidad.size();
            for (int i = 0; i < count; i++) {
                PreferenciaComercial pc = preferenciasPublicidad.get(i);
                if (pc.isVisible()) {
                    // Inflated with a null parent, so the row gets its size only from the
                    // MATCH_PARENT and WRAP_CONTENT params passed to addView below.
                    View v = getActivity().getLayoutInflater().inflate(R.layout.item_mi_cuenta_comunicacion_padre, null);

                    UETextViewLayout item_padre = v.findViewById(R.id.texto_comunicacion_titulo);
                    item_padre.setText(pc.getDescripcion());

                    UEListCheckBoxLayout item_hijos = v.findViewById(R.id.listaSubCabeceras);
                    // The tag lets the check listener find which parent row this child list
                    // belongs to.
                    item_hijos.setTag(pc);

                    if (pc.getSubPreferencias() != null) {

                        ArrayList<String> items = new ArrayList<>();
                        ArrayList<Boolean> seleccionados = new ArrayList<>();
                        for (PreferenciaComercial pcc : pc.getSubPreferencias()) {
                            if ((pcc.isVisible())) {
                                items.add(pcc.getDescripcion());
                                seleccionados.add(pcc.isSeleccionado());
                            }
                        }
                        // Option indices count only visible sub-preferences, so the check states
                        // are collected in the same pass and read below by the same index.
                        int countSubPreferencias = items.size();
                        String[] listOptions = items.toArray(new String[countSubPreferencias]);
                        // The options must be set before setOptionCheck, because the check indices
                        // below refer to these positions.
                        item_hijos.setListOptions(listOptions);

                        for (int j = 0; j < countSubPreferencias; j++) {
                            item_hijos.setOptionCheck(j, seleccionados.get(j));
                        }

                        item_hijos.setOnCheckUEListCheckBoxListener(new OnCheckUEListCheckBoxListener() {
                            @Override
                            public void setOnItemCheckedChangeListener(UEListCheckBoxLayout view, CheckBox checkBox, int position) {
                                PreferenciaComercial itemPadre = (PreferenciaComercial) view.getTag();
                                // The row view carries the same tag (set on it near the end of
                                // this loop), so the lookup finds this row and then its parent
                                // checkbox.
                                AppCompatCheckBox item = (AppCompatCheckBox) capaListadoComunicacion.findViewWithTag(itemPadre).findViewById(R.id.checkbox_datos_comunicacion);
                                // The parent box follows its children: it is checked only when
                                // this change was a check and every option is now checked. With 3
                                // options, checking the third while the other two are checked
                                // turns it on; unchecking any one turns it off.
                                if (checkBox.isChecked() && view.fullOptionsChecked()) {
                                    item.setChecked(true);
                                } else {
                                    item.setChecked(false);
                                }
                            }
                        });

                        AppCompatCheckBox item_check = v.findViewById(R.id.checkbox_datos_comunicacion);
                        // The initial parent state is checked only if every visible sub-option
                        // starts checked.
                        item_check.setChecked(item_hijos.fullOptionsChecked());
                        item_check.setTag(pc);
                        item_check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PreferenciaComercial itemPadre = (PreferenciaComercial) view.getTag();
                                UEListCheckBoxLayout hijos = (UEListCheckBoxLayout) capaListadoComunicacion.findViewWithTag(itemPadre).findViewById(R.id.listaSubCabeceras);
                                // A click pushes the parent's new state down to the children:
                                // checked selects every option, unchecked clears each option by
                                // index.
                                if (((AppCompatCheckBox) view).isChecked()) {
                                    hijos.setAllOptionsChecked();
                                } else {
                                    int count = hijos.getCountOptions();
                                    for (int i = 0; i < count; i++) {
                                        hijos.setOptionCheck(i, false);
                                    }
                                }
                            }
                        });

                    } else {
                        // A parent without sub-preferences shows only its title, and its checkbox
                        // gets no tag or listener.
                        item_hijos.setVisibility(View.GONE);
                    }
                    // This row tag is the key that both listeners and the save button pass to
                    // findViewWithTag.
                    v.setTag(pc);
                    capaListadoComunicacion.addView(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }

        Button boton_principal_registro_unico = root.findViewById(R.id.boton_principal_registro_unico);
        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no list from the manager there are no rows to read, so nothing is stored
                // and no navigation happens.
                if (preferenciasPublicidad == null) {
                    return;
                }
                ArrayList<String> preferenciasFinales = new ArrayList<>();
                // Hidden parents are skipped just as when the rows were built, so every parent
                // reached here has a row to look up.
                for (PreferenciaComercial item : preferenciasPublicidad) {
                    if (!item.isVisible()) continue;

                    //Recorremos las preferencias padre y buscamos las opciones que estan seleccionadas
                    UEListCheckBoxLayout vistaPadre = (UEListCheckBoxLayout) capaListadoComunicacion.findViewWithTag(item).findViewById(R.id.listaSubCabeceras);
                    int count = vistaPadre.getCountOptions();
                    // j walks the full sub-preference list and i counts built options. For [A
                    // visible, B hidden, C visible] count is 2: A reads option 0, B is skipped, C
                    // reads option 1, and the loop stops when i reaches 2.
                    int i = 0;
                    for (int j = 0; i < count; j++) {
                        // Index i is an option position and advances only on visible
                        // sub-preferences, so it follows the order the options were built in.
                        PreferenciaComercial pc = item.getSubPreferencias().get(j);
                        if (!pc.isVisible()) continue;
                        if (vistaPadre.isOptionChecked(i++)) {
                            // Only codes of checked sub-preferences are collected. Parent codes
                            // are never added.
                            preferenciasFinales.add(pc.getCodigo());
                        }
                    }
                }
                UERegistroManager.getInstance().setPreferenciasPublicidadUsuario(preferenciasFinales);
                // Navigation happens only inside RegistroActivity. Under any other host the codes
                // are still handed to the manager, but the screen stays.
                if (getActivity() instanceof RegistroActivity) {
                    ((RegistroActivity) getActivity()).irMiCuentaComunicacionesComercialesEditar();
                }
            }
        });

        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Set in onResume so the title is applied again when returning through the back stack.
            // The mi_cuenta_customized flag switches to the coloured toolbar variant.
            if (getContext() != null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom(getString(R.string.cuenta_comunicaciones_comerciales), R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle(getString(R.string.cuenta_comunicaciones_comerciales));
            }
        }
    }


}
