/*
 * A fragment that shows the user's stored personal data for editing and passes the edited data to
 * the host activity. onCreateView reads each value through
 * UERegistroManager.getDatoPersonalUsuario and fills text fields, radio buttons and spinners. The
 * nationality and country spinners share one sorted country list, whose codes stay in
 * codPaisesTexto so that saveChanges can turn spinner positions back into codes. saveChanges
 * builds a JSON object, requires the password to be filled, and hands the object to
 * RegistroActivity.irMiCuentaDatosPersonalesEditar. setErrores later puts the field errors from
 * the response onto the matching inputs and shows any other errors in one dialog.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.uecomponents.view.UEEditMobileLayout;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.uecomponents.view.UEEditTextLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.adapter.CountryAdapter;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmentDatePicker;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets its toolbar title from FragmentWithTitle, which onResume sets each time the fragment comes
 * back to the foreground.
 */
public class FragmentMiCuentaDatosPersonales extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaDatosPersonales";

    private UEEditTextLayout input_nombre_registro_unico;
    private UEEditTextLayout input_primer_apellido_registro_unico;
    private UEEditTextLayout input_segundo_apellido_registro_unico;
    private AppCompatRadioButton input_sexo_hombre_registro_unico;
    private AppCompatRadioButton input_sexo_mujer_registro_unico;

    private AppCompatSpinner input_nacionalidad_registro_unico;
    private AppCompatSpinner ue_tipo_documento_identidad;
    private UEEditTextLayout input_documento_registro_unico;
    private UEEditMobileLayout input_telefono_registro_unico;
    private UEEditMobileLayout input_movil_registro_unico;
    private UEEditTextLayout input_direccion_registro_unico;
    private UEEditTextLayout input_direccion_complementaria_registro_unico;
    private UEEditTextLayout input_codigo_postal_registro_unico;
    private UEEditTextLayout input_ciudad_registro_unico;
    private AppCompatSpinner input_pais_registro_unico;
    private UEEditPasswordLayout input_password_registro_unico;
    private UEEditTextLayout texto_fecha_registro_unico;
    /**
     * Country codes in the same order as the entries of both country spinners, so selected
     * position i maps to codPaisesTexto[i]; onCreateView fills it and saveChanges reads it, and it
     * stays empty if the country list fails to load.
     */
    private String[] codPaisesTexto;
    /**
     * Holds the birth date exactly as it was stored or picked, while texto_fecha_registro_unico
     * shows it reordered with slashes; this raw text is what gets sent and what the date picker is
     * preloaded with.
     */
    private TextView texto_fecha_registro_unico_toSend;

    /**
     * Returns a new fragment with no arguments on each call, since all data is read from
     * UERegistroManager when the view is created.
     */
    public static FragmentMiCuentaDatosPersonales getInstance() {
        return new FragmentMiCuentaDatosPersonales();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_mi_cuenta_datos_personales, container, false);
        this.input_nombre_registro_unico = v.findViewById(R.id.input_nombre_registro_unico);
        this.input_primer_apellido_registro_unico = v.findViewById(R.id.input_primer_apellido_registro_unico);
        this.input_segundo_apellido_registro_unico = v.findViewById(R.id.input_segundo_apellido_registro_unico);
        this.input_sexo_hombre_registro_unico = v.findViewById(R.id.input_sexo_hombre_registro_unico);
        this.input_sexo_mujer_registro_unico = v.findViewById(R.id.input_sexo_mujer_registro_unico);
        ((TextView)v.findViewById(R.id.radiogroup_genero_label)).setTextColor(ContextCompat.getColor(v.getContext(),R.color.ue_perfil_personales_title));



        this.input_nacionalidad_registro_unico = v.findViewById(R.id.input_nacionalidad_registro_unico);
        this.ue_tipo_documento_identidad = v.findViewById(R.id.ue_tipo_documento_identidad);
        this.input_documento_registro_unico = v.findViewById(R.id.input_documento_registro_unico);
        this.input_telefono_registro_unico = v.findViewById(R.id.input_telefono_registro_unico);
        this.input_movil_registro_unico = v.findViewById(R.id.input_movil_registro_unico);
        this.texto_fecha_registro_unico = v.findViewById(R.id.texto_fecha_registro_unico);
        this.texto_fecha_registro_unico_toSend = v.findViewById(R.id.texto_fecha_registro_unico_toSend);
        this.input_direccion_registro_unico = v.findViewById(R.id.input_direccion_registro_unico);
        this.input_direccion_complementaria_registro_unico = v.findViewById(R.id.input_direccion_complementaria_registro_unico);
        this.input_codigo_postal_registro_unico = v.findViewById(R.id.input_codigo_postal_registro_unico);
        this.input_ciudad_registro_unico = v.findViewById(R.id.input_ciudad_registro_unico);
        this.input_pais_registro_unico = v.findViewById(R.id.input_pais_registro_unico);

        // Cargamos datos del usuario
        this.input_nombre_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "nombre"));
        this.input_primer_apellido_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "apellido1"));
        this.input_segundo_apellido_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "apellido2"));
        String sexo = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "sexo");
        // "M" checks only the female button, "H" only the male one, and any other value, null
        // included, leaves both unchecked; saveChanges maps the buttons back to the same letters.
        if("M".equals(sexo)){
            this.input_sexo_hombre_registro_unico.setChecked(false);
            this.input_sexo_mujer_registro_unico.setChecked(true);
        } else if("H".equals(sexo)){
            this.input_sexo_hombre_registro_unico.setChecked(true);
            this.input_sexo_mujer_registro_unico.setChecked(false);
        } else {
            this.input_sexo_hombre_registro_unico.setChecked(false);
            this.input_sexo_mujer_registro_unico.setChecked(false);
        }

        String fecha = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "fecNacimiento");
        // setFecha is skipped for a missing or empty date, so both date views keep their layout
        // text.
        if(!TextUtils.isEmpty(fecha)){
            setFecha(fecha);
        }

        // Tapping the raw date opens a picker preloaded with the current raw text, and the picked
        // value goes through setFecha so both date views change together; the picker is shown only
        // while the fragment is attached to an activity.
        this.texto_fecha_registro_unico_toSend.setOnClickListener(v1 -> {
            UEDialogFragmentDatePicker fragment = new UEDialogFragmentDatePicker(texto_fecha_registro_unico_toSend.getText().toString());
            fragment.setOnClickAceptarFecha(fecha2 -> setFecha(fecha2));
            if(getActivity()!=null) {
                fragment.show(getActivity().getSupportFragmentManager(), "Seleccionar fecha");
            }
        });


        String codNacPais = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "codNacionalidad");
        String codPais = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "codPais");
        // These defaults stay in place if the countries cannot be read: empty arrays and position
        // 0 for both spinners.
        String[] nombresPaises = new String[0];
        this.codPaisesTexto = new String[0];
        int nacionalidadPosicion = 0;
        int paisPosicion = 0;

        // Cargar lista de paises.
        List paises = new ArrayList();
        try{
            JSONArray arrPaises = UtilUERegistro.obtenerPaises(getActivity());

            JSONObject objeto_tmp;
            String codigo_tmp;
            String nombre_tmp;

            // Both arrays are sized to the JSON list but filled only after sorting, so an index
            // matches the sorted order, not the JSON order.
            nombresPaises = new String[arrPaises.length()];
            this.codPaisesTexto = new String[arrPaises.length()];

            for (int i=0;i< arrPaises.length();i++){
                objeto_tmp = arrPaises.getJSONObject(i);
                codigo_tmp = objeto_tmp.getString("codigo");
                nombre_tmp = objeto_tmp.getString("nombre");

                paises.add(new Pair(codigo_tmp,nombre_tmp));
            }
            //Ordenar paises alfabeticamente, con España en primer lugar
            Collections.sort(paises, new Comparator<Pair<String, String>>() {
                @Override
                public int compare(Pair<String, String> a, Pair<String, String> b) {
                    if (a.second.equals("España"))
                        return -1;
                    if (b.second.equals("España"))
                        return 1;
                    return a.second.compareTo(b.second);
                }
            });
            int posicion = 0;
            // Fills both arrays at the same index and records where the stored country code and
            // nationality code fall; a code that is not found leaves its position at 0, which is
            // the first entry after sorting.
            for (Iterator it = paises.iterator(); it.hasNext(); ) {
                Pair<String, String> p = (Pair) it.next();
                codPaisesTexto[posicion] = p.first;
                nombresPaises[posicion] = p.second;
                if(codPais.equals(codPaisesTexto[posicion])){
                    paisPosicion = posicion;
                }
                if(codNacPais.equals(codPaisesTexto[posicion])){
                    nacionalidadPosicion = posicion;
                }
                posicion++;
            }
        }catch (Exception e){
            Log.e("UERegistro","error al cargar los paises para la nacionalidad");
        }
        // Adapters are set only while the fragment is attached, but the selections below are
        // applied either way.
        if(getActivity()!=null){
            this.input_nacionalidad_registro_unico.setAdapter(new CountryAdapter(getActivity(),nombresPaises));
            this.input_pais_registro_unico.setAdapter(new CountryAdapter(getActivity(),nombresPaises));
        }
        this.input_nacionalidad_registro_unico.setSelection(nacionalidadPosicion);
        this.input_pais_registro_unico.setSelection(paisPosicion);

        this.input_direccion_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "direccion"));
        this.input_direccion_complementaria_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "complementoDireccion"));
        this.input_codigo_postal_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "codPostal"));
        // Switches the postal code field to a numeric keyboard once the stored text is in place.
        this.input_codigo_postal_registro_unico.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.input_ciudad_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "poblacion"));

        // movil y telefono
        String input_telefono = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "telefono");
        String input_movil = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "movil");
        String telefono = input_telefono;
        String telefonoPrefijo = "";
        String movil = input_movil;
        String movilPrefijo = "";
        // Phones are stored as prefix, dash, number: "34-600111222" gives prefix "34" and number
        // "600111222". With no dash, both the prefix and the number get the whole value, and with
        // more dashes only the second piece is kept as the number.
        if(!TextUtils.isEmpty(input_telefono)){
            String[] arrayTelefono = input_telefono.split("-");
            telefonoPrefijo = arrayTelefono[0];
            if(arrayTelefono.length>1){
                telefono = arrayTelefono[1];
            }
        }
        if(!TextUtils.isEmpty(input_movil)){
            String[] arrayMovil = input_movil.split("-");
            movilPrefijo = arrayMovil[0];
            if(arrayMovil.length>1) {
                movil = arrayMovil[1];
            }
        }
        this.input_telefono_registro_unico.setPrefijo(telefonoPrefijo);
        this.input_telefono_registro_unico.setText(telefono);
        this.input_movil_registro_unico.setPrefijo(movilPrefijo);
        this.input_movil_registro_unico.setText(movil);

        // The document type spinner takes its entries from a string array resource, and
        // saveChanges uses positions 0 to 3 from it.
        String[] docTypes = getResources().getStringArray(R.array.ue_registro_doc_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, docTypes);
        this.ue_tipo_documento_identidad.setAdapter(adapter);

        // Maps the stored code to a spinner position: 1 to 1, 2 to 2, 4 to 3, and any other number
        // to 0; an empty value also gives position 0.
        int docType = 0;
        String docTypeString = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "tipoDocumento");
        if (!TextUtils.isEmpty(docTypeString)) {
            int  caso = Integer.parseInt(docTypeString);
            switch (caso) {
                case 1:
                    docType = 1;
                    break;
                case 2:
                    docType = 2;
                    break;
                case 4:
                    docType = 3;
                    break;
                default:
                    docType = 0;
                    break;
            }
        }
        this.ue_tipo_documento_identidad.setSelection(docType);

        // Cuando cambia de valor, para cambiar el color
        this.ue_tipo_documento_identidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ((TextView)adapterView.getChildAt(0) != null) {
                    ((TextView)adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.reg_login_text));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        this.input_documento_registro_unico.setText(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "documento"));

        // The password field has to be found before the branch below sets its visibility.
        this.input_password_registro_unico = v.findViewById(R.id.input_password_registro_unico);
        // ir guardar cambios
        Button btnGuardarCambios = v.findViewById(R.id.boton_principal_registro_unico);

        TextView tv_regitro_crear_pass_title = v.findViewById(R.id.tv_regitro_crear_pass_title);
        Button btn_regitro_crear_pass = v.findViewById(R.id.boton_regitro_crear_pass);

        // Without a created password, the password field and the save button are hidden and a
        // create-password button is shown instead; that button acts only when the host is a
        // RegistroActivity. With a password, the save button calls saveChanges.
        if(!UERegistroManager.getInstance().isClaveCreada(v.getContext())){
            this.input_password_registro_unico.setVisibility(View.GONE);
            btnGuardarCambios.setVisibility(View.GONE);

            btn_regitro_crear_pass.setVisibility(View.VISIBLE);
            tv_regitro_crear_pass_title.setVisibility(View.VISIBLE);

            btn_regitro_crear_pass.setOnClickListener(v1 -> {
                if(getActivity() instanceof RegistroActivity) {
                    ((RegistroActivity)getActivity()).irRecuperarPassword();
                }
            });
        } else {
            this.input_password_registro_unico.setVisibility(View.VISIBLE);
            btnGuardarCambios.setVisibility(View.VISIBLE);

            btn_regitro_crear_pass.setVisibility(View.GONE);
            tv_regitro_crear_pass_title.setVisibility(View.GONE);

            btnGuardarCambios.setOnClickListener(v1 -> {
                saveChanges();
            });
        }

        return v;
    }

    /**
     * With three or more dash-separated parts the first three are shown in reverse with slashes,
     * so "1990-05-21" is shown as "21/05/1990"; otherwise the text is shown as given. The raw view
     * always gets the value unchanged, even when it is null.
     */
    private void setFecha(String fecha){
        if(fecha!=null) {
            String[] array = fecha.split("-");
            if(array.length>2) {
                this.texto_fecha_registro_unico.setText(array[2] + "/" + array[1] + "/" + array[0]);
            } else {
                this.texto_fecha_registro_unico.setText(fecha);
            }
        }
        this.texto_fecha_registro_unico_toSend.setText(fecha);
    }
    /**
     * Builds the request object from the current inputs, checks only that the password is filled,
     * and passes the object to the host activity.
     */
    private void saveChanges() {
        String[] codPaisesTexto = this.codPaisesTexto;
        JSONObject datosParaEnviar = new JSONObject();
        // Name and first surname are written to local preferences here, before the password check,
        // so they are stored even when the save stops there.
        SharedPreferences sharedPreferences = null;
        try {
            if(getContext()!=null){
                sharedPreferences = getContext().getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
            }
            String valor = this.input_nombre_registro_unico.getText();
            if(sharedPreferences != null) {
                sharedPreferences.edit().putString("nombre", valor).apply();
            }
            // Empty values are put as null, and org.json's put removes the key for a null value,
            // so empty fields are left out of the request rather than sent as empty strings.
            datosParaEnviar.put("nombre", TextUtils.isEmpty(valor)?null:valor);

            valor = this.input_primer_apellido_registro_unico.getText();
            if(sharedPreferences != null) {
                sharedPreferences.edit().putString("apellido1", valor).apply();
            }
            datosParaEnviar.put("apellido1", TextUtils.isEmpty(valor)?null:valor);

            valor = this.input_segundo_apellido_registro_unico.getText();
            datosParaEnviar.put("apellido2", TextUtils.isEmpty(valor)?null:valor);

            valor = this.texto_fecha_registro_unico_toSend.getText().toString();
            datosParaEnviar.put("fecNacimiento", TextUtils.isEmpty(valor)?null:valor);

            // Sends "H" or "M" from whichever button is checked; with neither checked the key is
            // left out.
            datosParaEnviar.put("sexo", (this.input_sexo_hombre_registro_unico.isChecked()?"H":(this.input_sexo_mujer_registro_unico.isChecked()?"M":null)));

            datosParaEnviar.put("telefono", !TextUtils.isEmpty(this.input_telefono_registro_unico.getText()) ? this.input_telefono_registro_unico.getText():null);

            // Mobile is added only when it is not empty, which has the same result as the null
            // puts used for the other fields.
            if(!TextUtils.isEmpty(this.input_movil_registro_unico.getText())) {
                datosParaEnviar.put("movil",this.input_movil_registro_unico.getText());
            }

            // This turns the selected spinner position back into the stored code: position 3 is
            // sent as code 4, and positions 0 to 2 are sent as they stand.
            int posicionDocumento = this.ue_tipo_documento_identidad.getSelectedItemPosition();
            datosParaEnviar.put("tipoDocumento", posicionDocumento == 3 ? 4 : posicionDocumento);

            valor = this.input_documento_registro_unico.getText();
            datosParaEnviar.put("documento", TextUtils.isEmpty(valor)?null:valor);

            // Both country codes are read by spinner position from the array built in
            // onCreateView.
            datosParaEnviar.put("codNacionalidad", codPaisesTexto[this.input_nacionalidad_registro_unico.getSelectedItemPosition()]);

            // The password is sent in the same object as the personal data.
            datosParaEnviar.put("clave", this.input_password_registro_unico.getText());

            // Address fields go into a nested object that is stored under the "direccion" key.
            JSONObject direccionParaEnviar = new JSONObject();
            valor = this.input_direccion_registro_unico.getText();
            direccionParaEnviar.put("direccion", TextUtils.isEmpty(valor)?null:valor);

            valor = this.input_direccion_complementaria_registro_unico.getText();
            direccionParaEnviar.put("complementoDireccion", TextUtils.isEmpty(valor)?null:valor);

            valor = this.input_codigo_postal_registro_unico.getText();
            direccionParaEnviar.put("codPostal", TextUtils.isEmpty(valor)?null:valor);

            valor = this.input_ciudad_registro_unico.getText();
            direccionParaEnviar.put("poblacion", TextUtils.isEmpty(valor)?null:valor);

            direccionParaEnviar.put("codPais", codPaisesTexto[this.input_pais_registro_unico.getSelectedItemPosition()]);

            datosParaEnviar.put("direccion", direccionParaEnviar);

        } catch (Exception e){
            // An exception anywhere in the block above is only printed; datosParaEnviar keeps the
            // keys put before it, and processing still goes on to validation.
            e.printStackTrace();
        }
        // validar datos
        if(!TextUtils.isEmpty(this.input_password_registro_unico.getText())){
            this.input_nombre_registro_unico.removeError();
            this.input_primer_apellido_registro_unico.removeError();
            this.input_segundo_apellido_registro_unico.removeError();
            this.input_movil_registro_unico.removeError();
            this.input_telefono_registro_unico.removeError();
            this.input_documento_registro_unico.removeError();
            this.input_direccion_registro_unico.removeError();
            this.input_direccion_complementaria_registro_unico.removeError();
            this.input_codigo_postal_registro_unico.removeError();
            this.input_ciudad_registro_unico.removeError();
            this.input_password_registro_unico.removeError();
        } else {
            // With no password the error is shown and the method returns without calling the
            // activity.
            this.input_password_registro_unico.setError("Debes de introducir tu clave.");
            return;
        }
        ((RegistroActivity)getActivity()).irMiCuentaDatosPersonalesEditar(datosParaEnviar);
    }

    /**
     * The title is set again on each resume, with custom toolbar colours when the
     * mi_cuenta_customized boolean resource is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            if(getContext()!=null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                this.setFragmentTitleCustom(getString(R.string.ue_cuenta_datos_personales), R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle(getString(R.string.ue_cuenta_datos_personales));
            }
        }
    }

    /**
     * Reads datosAdicionales.erroresCamposRegistro from the response data, where each item holds a
     * "codigo" and an "error". Codes that name an input set that input's error; any other code,
     * such as sexo, fecNacimiento, codNacionalidad or codPais, which have no case here, goes into
     * a shared list.
     */
    public void setErrores(UEResponse responseEditarPerfil) {
        if(responseEditarPerfil.getData().has("datosAdicionales") ) {
            try {
                JSONObject datosAdicionales = responseEditarPerfil.getData().getJSONObject("datosAdicionales");
                if(datosAdicionales.has("erroresCamposRegistro")) {
                    JSONArray errores = datosAdicionales.getJSONArray("erroresCamposRegistro");
                    int lenght = errores.length();
                    JSONObject jsonError;
                    String codigo;
                    String error;
                    StringBuffer otrosErrores = new StringBuffer();
                    for(int i=0; i<lenght;i++) {
                        jsonError = errores.getJSONObject(i);
                        codigo = jsonError.getString("codigo");
                        error = jsonError.getString("error");
                        switch (codigo) {
                            case "nombre":
                                this.input_nombre_registro_unico.setError(error);
                                break;
                            case "apellido1":
                                this.input_primer_apellido_registro_unico.setError(error);
                                break;
                            case "apellido2":
                                this.input_segundo_apellido_registro_unico.setError(error);
                                break;
                            case "movil":
                                this.input_movil_registro_unico.setError(error);
                                break;
                            case "telefono":
                                this.input_telefono_registro_unico.setError(error);
                                break;
                            case "documento":
                                this.input_documento_registro_unico.setError(error);
                                break;
                            case "direccion":
                                this.input_direccion_registro_unico.setError(error);
                                break;
                            case "complementoDireccion":
                                this.input_direccion_complementaria_registro_unico.setError(error);
                                break;
                            case "codPostal":
                                this.input_codigo_postal_registro_unico.setError(error);
                                break;
                            case "poblacion":
                                this.input_ciudad_registro_unico.setError(error);
                                break;
                            default:
                                // Each unmatched error adds one line of the form " - message"
                                // followed by a newline, so two of them give a two-line dialog
                                // text.
                                otrosErrores.append(" - "+error).append("\n");
                        }
                    }
                    // The dialog opens only when at least one error had no matching input.
                    if(!TextUtils.isEmpty(otrosErrores)) {
                        UEDialogModal uiDialogModal = new UEDialogModal(getActivity());
                        uiDialogModal.setTextTitle("Errores en los datos introducidos");
                        uiDialogModal.setText(otrosErrores.toString());
                        uiDialogModal.show();
                    }
                }
            } catch (Exception e) {
                // A JSON error is only logged, and errors already put on inputs before it stay
                // shown.
                Log.e("UERegistro", e.getLocalizedMessage());
            }
        }
    }
}
