/*
 * Builds an editable preferences form from a JSON string passed in the fragment arguments, then
 * checks and stores the user's choices before handing control to the hosting registration
 * activity. onCreateView parses the "listadoGustosPreferencias" array into a map of Tipologia
 * entries and adds controls for each entry to one container: a label and spinner for style "1", a
 * checkbox list for style "2", and a text field for style "3". Each control is tagged with its
 * Tipologia, so the save listener and setErroresGustosPreferencias can find it again with
 * findViewWithTag. The save listener writes selected codes or text into each Tipologia through
 * setValor, and calls irMiCuentaGustosPreferenciasEditar only when no required text field or
 * checkbox list is left empty.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEContextualNotificacionLayout;
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout;
import com.ue.projects.framework.uecomponents.view.UEEditTextLayout;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.model.Tipologia;
import com.ue.projects.framework.ueregistro.model.TipologiaValor;
import com.ue.projects.framework.ueregistro.utils.UtilParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMiCuentaGustosPreferencias extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaGustosPreferencias";

    private ScrollView scrollDatosAdicionales;
    private LinearLayoutCompat capa_solicitud_datos;
    private UEContextualNotificacionLayout notificacion_contextual_registro_unico;

    /**
     * Holds the parsed entries; stays null unless the arguments carry the array. Its values are
     * the same objects used as view tags and updated by setValor on save.
     */
    private Map<String, Tipologia> gustosPreferencias;

    /**
     * Stores the raw JSON string under "datosAdicionales"; it is parsed again each time the view
     * is created, so every rebuild starts from this data and not from earlier edits.
     */
    public static FragmentMiCuentaGustosPreferencias getInstance(String data) {

        FragmentMiCuentaGustosPreferencias fragmentMiCuentaGustosPreferencias = new FragmentMiCuentaGustosPreferencias();

        Bundle args = new Bundle();
        args.putString("datosAdicionales", data);

        fragmentMiCuentaGustosPreferencias.setArguments(args);

        return fragmentMiCuentaGustosPreferencias;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_mis_cuenta_gustos_preferencias, container, false);

        scrollDatosAdicionales = (ScrollView) v.findViewById(R.id.scrollDatosAdicionales);
        capa_solicitud_datos = (LinearLayoutCompat) v.findViewById(R.id.capa_datos_adicionales);
        notificacion_contextual_registro_unico = (UEContextualNotificacionLayout) v.findViewById(R.id.notificacion_contextual_registro_unico);

        Button btn_registro_paso_2 = (Button) v.findViewById(R.id.boton_principal_registro_unico);

        // Without arguments the bare layout is returned, and the button gets no click listener.
        if (getArguments() == null) {
            return v;
        }

        String datosAdicionales = getArguments().getString("datosAdicionales");
        try {
            // Malformed JSON throws JSONException, which is caught and logged below; the form is
            // then left unbuilt and the button has no listener.
            JSONObject response = new JSONObject(datosAdicionales);
            // The array must be present and not JSON null; otherwise no controls are built and the
            // save button is never wired.
            if (response.has("listadoGustosPreferencias") && !response.isNull("listadoGustosPreferencias")) {

                gustosPreferencias = UtilParser.parserGustosPreferencias(response.getJSONArray("listadoGustosPreferencias"));
                // Clears any children already in the container so the generated controls are the
                // only ones in it.
                capa_solicitud_datos.removeAllViews();
                // Creamos las vistas
                for (Tipologia tipologia : gustosPreferencias.values()) {

                    // Styles other than "1", "2" and "3" produce no control, and the save loop
                    // also skips them.
                    switch (tipologia.getEstilo()) {

                        case "1":

                            UETextViewLayout textViewLayout = new UETextViewLayout(getActivity());
                            textViewLayout.setText(tipologia.getTexto());
                            // Converts 4 dp to pixels with the screen density; for example, at
                            // density 2.0 the bottom padding is 8 px.
                            textViewLayout.setPadding(0, 0, 0, (int) (4 * getActivity().getResources().getDisplayMetrics().density));
                            textViewLayout.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_perfil_gustos_preferencias));
                            capa_solicitud_datos.addView(textViewLayout);

                            Collection<String> valuesTextCombo = tipologia.getValoresTexto();

                            Spinner spinner = new Spinner(getActivity());
                            // Spinner positions follow the iteration order of getValoresTexto. On
                            // save the position is mapped back through getValores().get(position),
                            // so both collections are read as parallel lists in the same order.
                            spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.simple_spinner_item, valuesTextCombo.toArray(new String[valuesTextCombo.size()])));
                            spinner.setPadding(0, (int) (8 * getActivity().getResources().getDisplayMetrics().density), 0, (int) (8 * getActivity().getResources().getDisplayMetrics().density));
                            spinner.setTag(tipologia); // Cuando recuperemos este tag sabremos con que tipologia tenemos que comparar
                            spinner.setPopupBackgroundDrawable(getResources().getDrawable(R.color.ue_basic_gray_light));
                            // Each time an item is selected, the listener recolors the spinner's
                            // first child, which is the view that shows the current selection.
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.reg_login_text));
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            // Preselects the first value flagged as seleccionado and falls back to
                            // index 0 if none is flagged. For example, with values [A, B
                            // (selected), C], selectedIndex becomes 1.
                            int selectedIndex = 0;
                            int valoresSize = tipologia.getValores().size();
                            for (int valoresItem = 0; valoresItem < valoresSize; valoresItem++) {
                                if (tipologia.getValores().get(valoresItem).isSeleccionado()) {
                                    selectedIndex = valoresItem;
                                    break;
                                }
                            }
                            spinner.setSelection(selectedIndex);
                            capa_solicitud_datos.addView(spinner);

                            // Si el campo es obligatorio meter avisar
                            if (tipologia.isObligatorio()) {
                                // Adds a "required" note under the spinner. The save handler
                                // applies no emptiness check to style "1"; it only reads the
                                // selected position.
                                UETextViewLayout textoObligatorio = new UETextViewLayout(getActivity());
                                textoObligatorio.setPadding(0, (int) (4 * getActivity().getResources().getDisplayMetrics().density), 0, (int) (8 * getActivity().getResources().getDisplayMetrics().density));
                                textoObligatorio.setText(getResources().getText(R.string.ue_registro_label_campo_obligatorio));
                                textoObligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
                                textoObligatorio.setTextSize(12);
                                capa_solicitud_datos.addView(textoObligatorio);
                            }

                            break;
                        case "2":
                            Collection<String> valuesTextCheck = tipologia.getValoresTexto();


                            // Option i of this list matches getValores().get(i). The same index is
                            // used below to preset check states and on save to collect codes.
                            UEListCheckBoxLayout uciblAreas = new UEListCheckBoxLayout(getContext());
                            uciblAreas.setTextHead(tipologia.getTexto());
                            // Starts with an empty error text; the save handler sets the
                            // required-field message or clears it with null.
                            uciblAreas.setTextError("");
                            uciblAreas.setListOptions(valuesTextCheck.toArray(new String[0]));
                            uciblAreas.setTag(tipologia);

                            valoresSize = tipologia.getValores().size();
                            for (int valoresItem = 0; valoresItem < valoresSize; valoresItem++) {
                                uciblAreas.setOptionCheck(valoresItem, tipologia.getValores().get(valoresItem).isSeleccionado());
                            }

                            capa_solicitud_datos.addView(uciblAreas);
                            break;

                        case "3":

                            // If the fragment has no activity, no field is added for this entry.
                            if (getActivity() == null) {
                                break;
                            }

                            // The field starts empty. Only the hint and, for required entries, a
                            // helper text are set, and no existing value is filled in.
                            UEEditTextLayout fecha = new UEEditTextLayout(getActivity());
                            fecha.setHint(tipologia.getTexto());
                            if (tipologia.isObligatorio()) {
                                fecha.setHelperText((String) getResources().getText(R.string.ue_registro_label_campo_obligatorio));
                            }
                            fecha.setTag(tipologia);
                            capa_solicitud_datos.addView(fecha);
                            break;
                        default:
                            break;
                    }
                }

                btn_registro_paso_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the general notification that setErrorGeneral may have shown after
                        // an earlier attempt.
                        notificacion_contextual_registro_unico.setVisibility(View.GONE);
                        boolean siguientePaso = true;
                        if (gustosPreferencias != null) {
                            // Ensures that only the first failing field, in the map's iteration
                            // order, receives focus, while every failing field still gets an error
                            // message.
                            boolean esPrimerMensajeError = true;
                            for (Tipologia tipologia : gustosPreferencias.values()) {
                                switch (tipologia.getEstilo()) {
                                    case "1":
                                        // Finds the spinner by its Tipologia tag and converts the
                                        // selected position into that value's code.
                                        int selecionado = ((Spinner) capa_solicitud_datos.findViewWithTag(tipologia)).getSelectedItemPosition();
                                        String valorSeleccionado = tipologia.getValores().get(selecionado).getCodigo();

                                        tipologia.setValor(valorSeleccionado);
                                        break;

                                    case "3":

                                        UEEditTextLayout editText = (UEEditTextLayout) capa_solicitud_datos.findViewWithTag(tipologia);

                                        // Si el campo es obligatorio y no lleva valor
                                        if (tipologia.isObligatorio() && TextUtils.isEmpty(editText.getText())) {
                                            // Blocks the call to the activity, but the loop still
                                            // continues so that every missing required field is
                                            // marked.
                                            siguientePaso = false;

                                            if (esPrimerMensajeError) {
                                                editText.requestFocus();
                                                esPrimerMensajeError = false;
                                            }

                                            // The break that follows skips setValor, so the
                                            // Tipologia keeps whatever value it held before this
                                            // click.
                                            editText.setError(getString(R.string.ue_registro_label_campo_obligatorio));
                                            break;
                                        }

                                        // Si hay algun mensaje de error anterior lo quitamos del campo.
                                        tipologia.setValor(editText.getText());
                                        // Clears a message left by an earlier failed attempt once
                                        // the field has content or is optional.
                                        editText.removeError();
                                        break;
                                    case "2":

                                        UEListCheckBoxLayout uciblAreas = (UEListCheckBoxLayout) capa_solicitud_datos.findViewWithTag(tipologia);
                                        // Builds a comma-separated list of codes in option order.
                                        // For example, if options with codes X, Y and Z have the
                                        // first and third checked, the result is "X,Z". If nothing
                                        // is checked, the result is "".
                                        String valoresSeleccionados = "";
                                        int valoresSize = tipologia.getValores().size();
                                        for (int valoresItem = 0; valoresItem < valoresSize; valoresItem++) {
                                            if (uciblAreas.isOptionChecked(valoresItem)) {
                                                // Adds a comma only between codes, so the result has
                                                // no leading or trailing separator.
                                                if (!TextUtils.isEmpty(valoresSeleccionados)) {
                                                    valoresSeleccionados += ",";
                                                }
                                                valoresSeleccionados += tipologia.getValores().get(valoresItem).getCodigo();
                                            }
                                        }

                                        // Comprobamos si es opcional o no
                                        if (tipologia.isObligatorio() && TextUtils.isEmpty(valoresSeleccionados)) {

                                            siguientePaso = false;

                                            if (esPrimerMensajeError) {
                                                uciblAreas.requestFocus();
                                                esPrimerMensajeError = false;
                                            }

                                            uciblAreas.setTextError(getString(R.string.ue_registro_label_campo_obligatorio));
                                            break;
                                        }
                                        // Stores the joined codes, which may be "" for an optional
                                        // list with nothing checked. setTextError(null) then
                                        // removes any earlier message.
                                        tipologia.setValor(valoresSeleccionados);
                                        uciblAreas.setTextError(null);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        // Si todo ok continuamos
                        if (siguientePaso) ((RegistroActivity) getActivity()).irMiCuentaGustosPreferenciasEditar();
                    }
                });
            }

        } catch (JSONException e) {
            // Logs the parse failure. The fragment still returns its view, just without generated
            // controls.
            Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
        }

        return v;
    }

    @Override
    public void onResume() {
        // A boolean resource chooses between the custom-colored toolbar title and the plain one.
        super.onResume();
        // Mandamos configurar el titulo de la toolbar
        if (getActivity() != null) {
            if (getContext() != null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom("Gustos y preferencias", R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle("Gustos y preferencias");
            }
        }
    }

    /**
     * Returns the same map whose entries the last save click updated through setValor; returns
     * null if the preferences array was never parsed.
     */
    public Map<String, Tipologia> getGustosPreferencias() {
        return gustosPreferencias;
    }

    // Sirve para pintar los errores recibidos en sus campos.
    public void setErroresGustosPreferencias(ArrayList<Tipologia> errores) {

        // As in the save handler, only the first error receives focus, and every listed error is
        // shown on its field.
        boolean esPrimerMensajeError = true;
        for (Tipologia error : errores) {

            switch (error.getEstilo()) {
                case "3":
                    // findViewWithTag matches tags with equals, so each error entry must equal one
                    // of the Tipologia objects used as tags when the form was built. Style "1"
                    // errors fall through the switch and are not displayed.
                    UEEditTextLayout editText = (UEEditTextLayout) capa_solicitud_datos.findViewWithTag(error);
                    editText.setError(error.getError());

                    if (esPrimerMensajeError) {
                        editText.requestFocus();
                        esPrimerMensajeError = false;
                    }
                    break;
                case "2":
                    UEListCheckBoxLayout ulcTemas = (UEListCheckBoxLayout) capa_solicitud_datos.findViewWithTag(error);
                    ulcTemas.setTextError(error.getError());

                    if (esPrimerMensajeError) {
                        ulcTemas.requestFocus();
                        esPrimerMensajeError = false;
                    }
            }
        }
    }

    public void setErrorGeneral(String errorMensaje){
        // Scrolls the form back to its start and shows the contextual notification. The next click
        // on the save button hides it again.
        scrollDatosAdicionales.scrollTo(0, 0);
        notificacion_contextual_registro_unico.setVisibility(View.VISIBLE);
    }
}
