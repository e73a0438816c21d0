/*
 * Shows the extra-data step of a registration flow, driven by a JSON string passed in the fragment
 * arguments. onCreateView parses that JSON and picks one of three outcomes: show the new
 * legal-bases panel, show the incomplete-data form, or finish the activity. parseRegisterFields
 * builds the form at runtime from the CampoRegistro and Tipologia maps. It tags each input view
 * with its model object, so the register handler and setErrorAdditionalData can find it again with
 * findViewWithTag. On submit the handler copies input values into the models' valor fields and
 * passes them to RegistroActivity.enviarDatosAdicionales. The haveRequiredFields flag, set while
 * the form is built, decides whether the cancel button stays visible.
 */
package com.ue.projects.framework.ueregistro.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.ue.projects.framework.library.R
import com.ue.projects.framework.uecomponents.component.UEContextualNotificacionLayout
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout
import com.ue.projects.framework.uecomponents.view.UEEditMobileLayout
import com.ue.projects.framework.uecomponents.view.UEEditTextLayout
import com.ue.projects.framework.uecomponents.view.UETextViewLayout
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmentDatePicker
import com.ue.projects.framework.ueregistro.model.CampoRegistro
import com.ue.projects.framework.ueregistro.model.Tipologia
import com.ue.projects.framework.ueregistro.utils.UtilParser
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the parsed models as state shared by form building, validation and error display, so
 * parseRegisterFields must run before the register button or setErrorAdditionalData can find
 * anything.
 */
class FragmentAdditionalData : UeRegisterBaseFragment() {

    /**
     * Field codes compared against CampoRegistro.codCampo to choose which widget a field gets and
     * how its value is read back on submit.
     */
    private val MOBILE = "MOVIL"
    private val PHONE = "TELEFONO"
    private val COD_COUNTRY = "COD_PAIS"
    private val COD_PROVINCE = "COD_PROVINCIA"
    private val COD_NATIONALITY = "COD_NACIONALIDAD"
    /**
     * Used only as the fragment-manager tag when the date picker dialog is shown.
     */
    private val SELECT_DATE = "Seleccionar fecha"

    /**
     * Panel shown instead of the form when the JSON asks for updated legal conditions;
     * goToSelectAdditionalSteps hides it again later.
     */
    private var containerNewLegalBases: LinearLayoutCompat? = null
    private var listCheckboxNewLegalBases: UEListCheckBoxLayout? = null

    private var containerIncompleteData: LinearLayoutCompat? = null

    /**
     * Parent of every view built at runtime; all tag lookups search only inside it.
     */
    private var containerDataRequest: LinearLayoutCompat? = null
    /**
     * Stays null until parseRegisterFields assigns it, and goToSelectAdditionalSteps uses that
     * nullness to decide whether a form exists.
     */
    var mapRegisterFields: Map<String, CampoRegistro>? = null
    var mapTypologies : Map<String, Tipologia>? = null
    private var notificationContextualRegister : UEContextualNotificacionLayout? = null

    private var btnRegister: Button? = null
    private var btnCancelRegister: Button? = null

    private var btnCancelLegalBases: Button? = null
    private var btnAcceptLegalBases: Button? = null
    private var scrollView : NestedScrollView?=null

    /**
     * Only parseRegisterFields switches this to true, when any field or typology is obligatory;
     * nothing shown here resets it to false.
     */
    private var haveRequiredFields = false

    /**
     * Looks up the fixed views first, then reads the arguments; each failed precondition on the
     * arguments finishes the host activity instead of showing anything.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_datos_adicionales, container, false)

        // Configuración view
        scrollView = root.findViewById(R.id.scrollDatosAdicionales)

        containerNewLegalBases = root.findViewById(R.id.capa_nuevas_bases_legales)
        listCheckboxNewLegalBases= root.findViewById(R.id.lista_checkbox_nuevas_bases_legales)

        containerIncompleteData = root.findViewById(R.id.capa_datos_incompletos)

        containerDataRequest = root.findViewById(R.id.capa_datos_adicionales)

        notificationContextualRegister=root.findViewById(R.id.notificacion_contextual_registro_unico)

        btnAcceptLegalBases= root.findViewById(R.id.boton_aceptar_bases_legales)
        btnCancelLegalBases = root.findViewById(R.id.boton_ahora_no_bases_legales)

        btnRegister = root.findViewById(R.id.boton_principal_registro_unico)
        btnCancelRegister = root.findViewById(R.id.boton_ahora_no_registro_unico)

        //La activity se llama con un jsonobject con los datos obtenidos, se comprueba que los haya y se
        // realiza el parseo de los mismos
        var data = arguments
        // Arguments missing, or without the key that getInstance writes, lead to the else branch
        // that finishes the activity.
        if (data != null && data.containsKey("datosAdicionales")) {
            val datosAdicionales = data.getString("datosAdicionales")
            // A key present with a null value finishes the activity and returns the view without
            // wiring any listeners.
            if(datosAdicionales == null){
                activity?.finish()
                return root
            }
            // Parsing the JSON only wires listeners and builds views here; which panel is visible
            // is decided below, after both steps have run.
            try {
                val jsonDatosAdicionales = JSONObject(datosAdicionales)
                // The legal buttons are wired only when this flag is present and true; getBoolean
                // throws JSONException if the value is not a boolean, which the catch below logs.
                if(jsonDatosAdicionales.has("actualizarCondicionesLegales")
                    && jsonDatosAdicionales.getBoolean("actualizarCondicionesLegales")){
                    UtilUERegistro.configuraBotonesLegal(activity as RegistroActivity?, root)

                    // Evento click  boton Aceptar bases legales
                    btnAcceptLegalBases?.setOnClickListener {
                        // The host activity continues only when every checkbox in the legal list
                        // is ticked; clearing the error with an empty string first removes any
                        // earlier message.
                        if (listCheckboxNewLegalBases?.fullOptionsChecked() == true) {
                            listCheckboxNewLegalBases?.setTextError("")
                            (activity as RegistroActivity?)?.irEnvioDatosAdicionalesLegalEnvio()
                        } else {
                            listCheckboxNewLegalBases?.setTextError(getString(R.string.accept_new_conditions))
                        }
                    }

                    // Declining the new legal bases logs the user out through the shared
                    // registration manager and closes the activity.
                    btnCancelLegalBases?.setOnClickListener {
                        UERegistroManager.getInstance().logoutUsuario(context)
                        activity?.finish()
                    }
                }

                // A non-null nested object under datosRequeridosIncompletos wins. Only without it
                // is the whole top-level object parsed, when that object has a non-null
                // camposRegistro.
                if (jsonDatosAdicionales.has("datosRequeridosIncompletos")
                        && !jsonDatosAdicionales.isNull("datosRequeridosIncompletos")) {
                    parseRegisterFields(jsonDatosAdicionales.getJSONObject("datosRequeridosIncompletos"))

                } else if (jsonDatosAdicionales.has("camposRegistro")
                        && !jsonDatosAdicionales.isNull("camposRegistro")
                ) {
                    parseRegisterFields(jsonDatosAdicionales)
                }

                // Legal conditions take precedence: the form may already be built above but stays
                // hidden until goToSelectAdditionalSteps shows it.
                if(jsonDatosAdicionales.has("actualizarCondicionesLegales") && jsonDatosAdicionales.getBoolean("actualizarCondicionesLegales")){
                    containerNewLegalBases?.visibility = View.VISIBLE
                    containerIncompleteData?.visibility = View.GONE

                }else if(jsonDatosAdicionales.has("datosRequeridosIncompletos")
                        && !jsonDatosAdicionales.isNull("datosRequeridosIncompletos")
                        || (jsonDatosAdicionales.has("camposRegistro") && !jsonDatosAdicionales.isNull(
                        "camposRegistro"
                    ))
                ) {
                    // Form only, shown when there is no legal update but either data source was
                    // present.
                    containerNewLegalBases?.visibility = View.GONE
                    containerIncompleteData?.visibility = View.VISIBLE

                } else {
                    // Neither legal update nor fields to ask for means this step has nothing to
                    // do, so the activity ends reporting success.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            } catch (ex: JSONException) {
                // A JSONException is only logged; root is still returned and the panels keep
                // whatever visibility they already have.
                Log.e("UERegistro", (" " + ex.message + " " + ex.localizedMessage).trimIndent())
            }
        } else
            activity?.finish()

        return root

    }

    /**
     * The toolbar is adjusted after the view exists, so the host activity's toolbar is already set
     * up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar(){
        // The toolbar changes apply only when hosted by RegistroActivity; under any other activity
        // the call does nothing.
        val activity = activity as? RegistroActivity
        if(activity != null){
            activity.toolbarUERegistro?.title = ""
            activity.hideBannerUERegistro()
            hideToolbarDivider()
        }
    }

    /**
     * Builds the form inside containerDataRequest: registration fields first, then typologies, in
     * the maps' value order. It also installs the register and cancel handlers.
     */
    private fun parseRegisterFields(incompleteDataRequired: JSONObject){
        mapRegisterFields = UtilParser.parserCamposRegistro(incompleteDataRequired)
        mapTypologies = UtilParser.parserTipologias(incompleteDataRequired)
        // Clearing the container first means a second call replaces the form rather than appending
        // a duplicate.
        containerDataRequest?.removeAllViews()
        // Los datos obligatorios se anyaden y se pinta el botón Registro
        for (registro in mapRegisterFields?.values ?: emptyList()) {
            // One obligatory field is enough to hide the cancel button at the end of this method.
            if (registro.isObligatorio)
                haveRequiredFields = true
            // Each codCampo gets a widget type that the register handler later looks up with the
            // same type and tag; anything unmatched falls through to a plain edit text.
            when(registro.codCampo){
                "FEC_NACIMIENTO"->{
                    // The date widgets are built only while a context is available; without one
                    // this field adds no view at all.
                    context?.let {
                        val datePickerView: View =
                                View.inflate(context, R.layout.merge_view_fh_nac_datepicker, null)
                        val textFechaDatePicker =
                                datePickerView.findViewById<UEEditTextLayout>(R.id.texto_fecha_registro_unico)
                        val textFechaToSend =
                                datePickerView.findViewById<TextView>(R.id.texto_fecha_registro_unico_toSend)
                        // The hidden raw-value TextView carries the tag, so validation and
                        // setErrorAdditionalData read and mark this view, not the formatted
                        // display field.
                        textFechaToSend.setTag(registro)
                        textFechaToSend.setOnClickListener {
                            // The dialog is opened with the current raw value as its starting
                            // date.
                            val newFragment = UEDialogFragmentDatePicker(textFechaToSend.text.toString())
                            newFragment.setOnClickAceptarFecha { fechaNacimiento ->
                                if (fechaNacimiento != null) {
                                    // A dash-separated value such as "1990-05-23" splits into
                                    // three parts and is displayed as "23/05/1990"; with fewer
                                    // than three parts the value is shown unchanged.
                                    val splitFechaNacimiento = fechaNacimiento.split("-".toRegex()).toTypedArray()
                                    if(splitFechaNacimiento.size > 2)
                                        textFechaDatePicker.setText(splitFechaNacimiento[2] + "/" + splitFechaNacimiento[1] + "/" + splitFechaNacimiento[0])
                                    else
                                        textFechaDatePicker.setText(fechaNacimiento)
                                }
                                // The raw value goes into the tagged view in every case, and any
                                // error left by an earlier validation is cleared.
                                textFechaToSend.text = fechaNacimiento
                                textFechaToSend.error = null
                            }
                            if (activity != null)
                                // The dialog is shown only while the fragment is attached, because
                                // requireActivity would throw otherwise.
                                newFragment.show(requireActivity().supportFragmentManager, SELECT_DATE)
                        }
                        containerDataRequest?.addView(datePickerView)
                        // Obligatory fields get a small grey helper label added right below the
                        // widget. The same block is repeated for spinners, the gender group and
                        // typology spinners.
                        if(registro.isObligatorio && activity != null) {
                            val textphone = UETextViewLayout(requireContext())
                            // Padding is a multiple of the truncated density. For example, density
                            // 2.625 truncates to 2, giving 8px top and 16px bottom; without an
                            // activity the scale is 0 and there is no padding.
                            val scale = activity?.resources?.displayMetrics?.density ?: 0f
                            textphone.setPadding(0, 4 * (scale.toInt()), 0, 8 * scale.toInt())
                            textphone.text =
                                    resources.getText(R.string.ue_registro_label_campo_obligatorio)
                            textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_secondary))
                            textphone.textSize = 12f
                            textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_basic_gray))
                            containerDataRequest?.addView(textphone)
                        }
                    }
                }
                // The five codes share a branch: country and nationality become a country spinner,
                // province becomes a province spinner, and phone and mobile become a mobile input.
                PHONE, MOBILE,COD_COUNTRY,COD_NATIONALITY,COD_PROVINCE->{
                    if (COD_COUNTRY==registro.codCampo||COD_NATIONALITY==registro.codCampo){
                        try {
                            // Each array entry supplies a codigo and a nombre at the same index,
                            // so a spinner position maps directly to a code in valoresPosibles.
                            val countries = UtilUERegistro.obtenerPaises(activity as Context?)
                            val labels = arrayOfNulls<String>(countries.length())
                            val values = arrayOfNulls<String>(countries.length())
                            for (i in 0 until countries.length()) {
                                val country = countries.getJSONObject(i)
                                values[i] = country.getString("codigo")
                                labels[i] = country.getString("nombre")
                            }
                            // The codes are stored on the model so the register handler can turn
                            // the selected position back into a code, for example position 3
                            // becoming values[3].
                            registro.valoresPosibles=values
                            var textinput = UETextViewLayout(requireContext())
                            textinput.text=registro.etiqueta
                            val scale = activity?.resources?.displayMetrics?.density ?: 0f
                            textinput.setPadding(0, 0, 0,4*scale.toInt())
                            textinput.setTextColor(ActivityCompat.getColor(requireActivity(), R.color.ue_secondary))
                            containerDataRequest?.addView(textinput)

                            val spinner = Spinner(activity)
                            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, labels)
                            spinner.setAdapter(adapter)
                            spinner.setPadding(0, 8*scale.toInt(), 0, 8*scale.toInt())
                            // Tagging the spinner with its model is how the submit handler finds
                            // it again.
                            spinner.setTag(registro)
                            spinner.onItemSelectedListener = object :
                                    AdapterView.OnItemSelectedListener {
                                // Recolours the displayed selection each time an item is picked,
                                // using the first child view of the spinner.
                                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                                    (parent.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.reg_login_text))
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }
                            containerDataRequest?.addView(spinner)
                            if(registro.isObligatorio) {
                                val textphone = UETextViewLayout(requireContext())
                                val scale = activity?.resources?.displayMetrics?.density ?: 0f
                                textphone.setPadding(0, 4 * (scale.toInt()), 0, 8 * scale.toInt())
                                textphone.text = resources.getText(R.string.ue_registro_label_campo_obligatorio)
                                textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_secondary))
                                textphone.textSize=12f
                                textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_basic_gray))
                                containerDataRequest?.addView(textphone)
                            }
                        } catch (ex: Exception) {
                            // Any failure while reading the list or building the views is logged.
                            // Views added for this field before the failure stay in the container,
                            // and later ones are skipped.
                            Log.e("UERegistro", (ex.message + " " + ex.localizedMessage).trimIndent())
                        }
                    }
                    else if (COD_PROVINCE==registro.codCampo){
                        try {
                            // Same construction as the country spinner, using the province list.
                            val provinces = UtilUERegistro.obtenerProvincias(activity as Context?)
                            val labels = arrayOfNulls<String>(provinces.length())
                            val values = arrayOfNulls<String>(provinces.length())
                            for (i in 0 until provinces.length()) {
                                val province = provinces.getJSONObject(i)
                                values[i] = province.getString("codigo")
                                labels[i] = province.getString("nombre")
                            }
                            registro.valoresPosibles=values

                            var textinput = UETextViewLayout(requireContext())
                            textinput.text=registro.etiqueta
                            val scale = activity?.resources?.displayMetrics?.density ?: 0f
                            textinput.setPadding(0, 0, 0,4*scale.toInt())
                            textinput.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_secondary))

                            containerDataRequest?.addView(textinput)

                            val spinner = Spinner(activity)
                            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, labels)
                            spinner.setAdapter(adapter)
                            spinner.setPadding(0, 8*scale.toInt(), 0, 8*scale.toInt())
                            spinner.setTag(registro)
                            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                                    (parent.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.reg_login_text))
                                }
                                override fun onNothingSelected(parent: AdapterView<*>?) {}
                            }

                            containerDataRequest?.addView(spinner)
                            if(registro.isObligatorio) {
                                val textphone = UETextViewLayout(requireContext())
                                val scale = activity?.resources?.displayMetrics?.density ?: 0f
                                textphone.setPadding(0, 4 * (scale.toInt()), 0, 8 * scale.toInt())
                                textphone.text = resources.getText(R.string.ue_registro_label_campo_obligatorio)
                                textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_secondary))
                                textphone.textSize=12f
                                textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_basic_gray))
                                containerDataRequest?.addView(textphone)
                            }
                        } catch (ex: Exception) {
                            Log.e("UERegistro", (ex.message + " " + ex.localizedMessage).trimIndent())
                        }
                    } else {
                        // Phone and mobile use the mobile input widget, which the submit handler
                        // looks up under the PHONE and MOBILE codes.
                        var textinput = UEEditMobileLayout(requireContext())
                        textinput.setHint(registro.etiqueta)
                        if(registro.isObligatorio) {
                            val textHelper = resources.getText(R.string.ue_registro_label_campo_obligatorio)
                            textinput.setHelperText(textHelper as String)
                        }
                        textinput.setTag(registro)
                        containerDataRequest?.addView(textinput)
                    }
                }
                "SEXO" -> {
                    // Fixed two-value list: index 0 is stored when the first radio button is
                    // checked and index 1 for the second.
                    registro.valoresPosibles = arrayOf("H","M")
                    // The radio buttons come from a merged layout with fixed ids rather than tags,
                    // so the submit handler finds them with findViewById.
                    val radioGroup = View.inflate(context, R.layout.merge_view_genero_radiogroup, null)
                    val labelGenero = radioGroup.findViewById<TextView>(R.id.radiogroup_genero_label)
                    labelGenero.text = registro.etiqueta
                    containerDataRequest?.addView(radioGroup)
                    if(registro.isObligatorio) {
                        var textphone = UETextViewLayout(requireContext())
                        val scale = activity?.resources?.displayMetrics?.density ?: 0f
                        textphone.setPadding(0, 4 * (scale.toInt()), 0, 8 * scale.toInt())
                        textphone.text=resources.getText(R.string.ue_registro_label_campo_obligatorio)
                        textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_secondary))
                        textphone.textSize=12f
                        textphone.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_basic_gray))
                        containerDataRequest?.addView(textphone)
                    }
                }
                else -> {
                    // En cualquier otro campo se crea un EditText simple
                    var textinput = UEEditTextLayout(requireContext())
                    textinput.setHint(registro.etiqueta)
                    if(registro.isObligatorio) {
                        val textHelper = resources.getText(R.string.ue_registro_label_campo_obligatorio)
                        textinput.setHelperText(textHelper as String)
                    }
                    textinput.setTag(registro)
                    containerDataRequest?.addView(textinput)
                }
            }
        }

        // Insertar la tipologías
        for (tipologia in mapTypologies?.values ?: emptyList()) {
            if (tipologia.isObligatorio)
                haveRequiredFields = true
            when(tipologia.estilo){
                "1" -> {
                    var textinput = UETextViewLayout(requireContext())
                    textinput.text=tipologia.texto
                    val scale = activity?.resources?.displayMetrics?.density ?: 0f
                    textinput.setPadding(0, 0, 0,4*scale.toInt())
                    textinput.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_secondary))
                    containerDataRequest?.addView(textinput)

                    val valoresTexto = tipologia.valoresTexto
                    val spinnerTypology = Spinner(activity)
                    // The spinner labels come from valoresTexto, and each position maps to
                    // tipologia.valores at the same index on submit. A null valoresTexto makes the
                    // !! throw, and nothing here catches it.
                    val labelsTypology = valoresTexto!!.toTypedArray()
                    val adapterTypology = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, labelsTypology)
                    spinnerTypology.setAdapter(adapterTypology)

                    spinnerTypology.setPadding(0, 8 * scale.toInt(), 0, 8 * scale.toInt())
                    spinnerTypology.setTag(tipologia)
                    spinnerTypology.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                            (parent.getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.reg_login_text))
                        }
                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }

                    containerDataRequest?.addView(spinnerTypology)
                    if (tipologia.isObligatorio) {
                        val textTypology = UETextViewLayout(requireContext())
                        val scaleTextTypology = activity?.resources?.displayMetrics?.density ?: 0f
                        textTypology.setPadding(0, 4 * (scaleTextTypology.toInt()), 0, 8 * scaleTextTypology.toInt())
                        textTypology.text = resources.getText(R.string.ue_registro_label_campo_obligatorio)
                        textTypology.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_secondary))
                        textTypology.textSize=12f
                        textTypology.setTextColor(ActivityCompat.getColor(requireContext(), R.color.ue_basic_gray))
                        containerDataRequest?.addView(textTypology)
                    }
                }
                "2" -> {
                    val valoresTexto = tipologia.valoresTexto
                    // Style "2" is a checkbox list whose option indexes line up with
                    // tipologia.valores; it gets no helper label, and an error shows only after a
                    // failed submit.
                    val checkboxTypology = UEListCheckBoxLayout(context)
                    checkboxTypology.setTextHead(tipologia.texto)
                    checkboxTypology.setTextError("")
                    val labelsTypology = valoresTexto!!.toTypedArray()
                    checkboxTypology.setListOptions(labelsTypology)
                    checkboxTypology.setTag(tipologia)
                    containerDataRequest?.addView(checkboxTypology)
                }
                "3" -> {
                    // Style "3" is free text, tagged with its typology for the submit handler.
                    var textTypology3 = UEEditTextLayout(requireContext())
                    textTypology3.setHint(tipologia.texto)
                    if(tipologia.isObligatorio) {
                        val textHelper = resources.getText(R.string.ue_registro_label_campo_obligatorio)
                        textTypology3.setHelperText(textHelper as String)
                    }
                    textTypology3.setTag(tipologia)
                    containerDataRequest?.addView(textTypology3)
                }
            }
        }

        // Acción Botón de Registro
        btnRegister?.setOnClickListener {
            notificationContextualRegister?.visibility=View.GONE
            var cont = true
            // Fields are checked only while the map exists and the fragment has a context;
            // typologies below are checked either way.
            if (mapRegisterFields != null && context != null) {

                for (campoRegistro in mapRegisterFields?.values ?: emptyList()) {
                    when(campoRegistro.codCampo){
                        "FEC_NACIMIENTO"->{
                            // The lookup returns the hidden raw-value TextView tagged in the date
                            // branch above.
                            val fechaNacimiento = containerDataRequest?.findViewWithTag<TextView>(campoRegistro)
                            // Comprueba si el fecha es obligatorio y está vacio
                            if (campoRegistro.isObligatorio && TextUtils.isEmpty(fechaNacimiento?.text)) {
                                // Pone el foco en el elemento
                                if (cont) {
                                    fechaNacimiento?.requestFocus()
                                    // Posting the scroll defers it until the current work on the
                                    // main thread finishes, after the focus request. It scrolls to
                                    // the bottom edge of the invalid view.
                                    Handler().post(Runnable { scrollView?.scrollTo(0, fechaNacimiento?.bottom ?: 0) })
                                }
                                fechaNacimiento?.error = this.getString(R.string.ue_registro_label_campo_obligatorio)
                                cont = false
                            } else {
                                campoRegistro.valor = fechaNacimiento?.text.toString()
                                fechaNacimiento?.error = null
                            }
                        }
                        "SEXO" -> {
                            // Errors on both radio buttons are cleared first, so a group answered
                            // since the last submit loses its old marks.
                            val radioM = containerDataRequest?.findViewById<AppCompatRadioButton>(R.id.input_sexo_hombre_registro_unico)
                            val radioW = containerDataRequest?.findViewById<AppCompatRadioButton>(R.id.input_sexo_mujer_registro_unico)
                            radioM?.error = null
                            radioW?.error = null
                            if (radioM?.isChecked == true) {
                                // The first radio button stores valoresPosibles[0] and the second
                                // valoresPosibles[1]. Neither checked is an error only when the
                                // field is obligatory.
                                campoRegistro.valor = campoRegistro.valoresPosibles[0]

                            } else if (radioW?.isChecked == true) {
                                campoRegistro.valor = campoRegistro.valoresPosibles[1]
                            } else {
                                if (campoRegistro.isObligatorio) {
                                    radioM?.error = this.getString(R.string.ue_registro_label_campo_obligatorio)
                                    radioW?.error = this.getString(R.string.ue_registro_label_campo_obligatorio)
                                    cont = false
                                }
                            }
                        }
                        // Phone and mobile are validated like text fields, but through the mobile
                        // widget's getText, setError and removeError.
                        PHONE,MOBILE->{
                            val phone = containerDataRequest?.findViewWithTag<UEEditMobileLayout>(campoRegistro)
                            if (campoRegistro.isObligatorio && phone?.getText().isNullOrEmpty()) {
                                // Pone el foco en el elemento
                                if (cont) {
                                    phone?.requestFocus()
                                    Handler().post(Runnable { scrollView?.scrollTo(0, phone?.bottom ?: 0) })
                                }
                                phone?.setError(this.getString(R.string.ue_registro_label_campo_obligatorio))
                                cont = false
                            } else {
                                campoRegistro.valor = phone?.getText()
                                phone?.removeError()
                            }
                        }
                        // Spinners always hold a selection, so there is no empty check. For
                        // example, position 2 stores valoresPosibles[2]; a missing spinner falls
                        // back to position 0.
                        COD_COUNTRY,COD_NATIONALITY,COD_PROVINCE -> {
                            val spinner = containerDataRequest?.findViewWithTag<Spinner>(campoRegistro)

                            val selectedValuePosition = spinner?.selectedItemPosition ?: 0
                            campoRegistro.valor = campoRegistro.valoresPosibles[selectedValuePosition]
                        }
                        else -> {
                            val editTextField = containerDataRequest?.findViewWithTag<UEEditTextLayout>(campoRegistro)
                            if (campoRegistro.isObligatorio && editTextField?.getText().isNullOrEmpty()) {
                                // Pone el foco en el elemento
                                if (cont) {
                                    editTextField?.requestFocus()
                                    Handler().post(Runnable { scrollView?.scrollTo(0, editTextField?.bottom ?: 0) })
                                }
                                editTextField?.setError(this.getString(R.string.ue_registro_label_campo_obligatorio))
                                cont = false
                            } else {
                                // An optional field left empty, or a missing view, stores an empty
                                // string rather than null.
                                campoRegistro.valor = editTextField?.getText() ?: ""
                                editTextField?.removeError()
                            }
                        }
                    }
                }
            }
            //Comprueba lo datos de las tipologías
            for (tipologia in mapTypologies?.values ?: emptyList()) {
                when(tipologia.estilo){
                    "1"->{
                        val spinner = containerDataRequest?.findViewWithTag<Spinner>(tipologia)
                        val selectedValuePosition = spinner?.selectedItemPosition ?: 0
                        // Style "1" stores the codigo of the valores entry at the selected
                        // position, falling back to position 0 when no spinner is found.
                        tipologia.valor = tipologia.valores[selectedValuePosition].codigo
                    }

                    "2"-> {
                        val checkValues = containerDataRequest?.findViewWithTag<UEListCheckBoxLayout>(tipologia)
                        // For example, with valores coded A, B and C and options 0 and 2 ticked,
                        // the stored value is "A,C"; nothing ticked gives an empty string.
                        val stringValues = tipologia.valores
                                ?.filterIndexed { index, _ -> checkValues?.isOptionChecked(index)==true }
                                ?.map { it.codigo }
                                ?.joinToString(",")?: ""
                        if (tipologia.isObligatorio && stringValues.isEmpty()) {
                            // The first invalid checkbox list takes focus, but unlike the fields
                            // above there is no scroll.
                            if (cont && checkValues != null) {
                                checkValues.requestFocus()
                            }
                            checkValues?.setTextError(this.getString(R.string.ue_registro_label_campo_obligatorio))
                            cont = false
                        } else {
                            tipologia.valor = stringValues
                            // Passing null clears a checkbox-list error left by an earlier submit.
                            checkValues?.setTextError(null)
                        }
                    }
                    "3"->{
                        val editTextTypology = containerDataRequest?.findViewWithTag<UEEditTextLayout>(tipologia)
                        if (tipologia.isObligatorio && editTextTypology?.getText().isNullOrEmpty()) {
                            // Pone el foco en el elemento
                            if (cont && editTextTypology != null) {
                                editTextTypology.requestFocus()
                            }
                            editTextTypology?.setError(this.getString(R.string.ue_registro_label_campo_obligatorio))
                            cont = false
                        } else {
                            tipologia.valor = editTextTypology?.getText() ?: ""
                            editTextTypology?.removeError()
                        }
                    }
                }
            }
            // Sends only when no check failed, passing the live model collections with valor
            // filled in, and only when the host is RegistroActivity.
            if (cont) {
                val listRegisterFields = mapRegisterFields?.values
                val listTipologias = mapTypologies?.values
                val activity : RegistroActivity? = activity as RegistroActivity?
                if(activity!=null)
                    activity.enviarDatosAdicionales(
                            listRegisterFields,
                            listTipologias
                    )
            }
        }

        // Si hay campos Obligatorios elimar el botón no bloqueables
        if (haveRequiredFields) {
            btnCancelRegister?.visibility = View.GONE
        } else {
            btnCancelRegister?.setOnClickListener {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }
    }

    /**
     * Método que desde la activity para checkear las legales
     * Muestra la tabla con campos incompletos y muestra los nuevos
     * campos/tipologias del envío datos adicionales
     */
    fun goToSelectAdditionalSteps(){
        // Both maps are assigned only in parseRegisterFields, so non-null maps mean a form was
        // built and can replace the legal panel. Otherwise there is nothing more to ask, and the
        // activity finishes with success.
        if(mapRegisterFields != null && mapTypologies != null){
            containerNewLegalBases?.visibility = View.GONE
            containerIncompleteData?.visibility = View.VISIBLE
        } else {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }

    /**
     * Método que recibe los campos y estipulaciones del envío datos adicionales
     * con el campo error y los selecciona para indicar con el error
     * @param listFieldErrorRegister Campos de  registro
     * @param listTypologiesErrors   Tipologias de registro
     */
    fun setErrorAdditionalData(listFieldErrorRegister:ArrayList<CampoRegistro>,listTypologiesErrors:ArrayList<Tipologia>){
        // findViewWithTag compares tags with equals, so each passed model must equal one tagged
        // during parseRegisterFields, or nothing is found for it.
        var first = true
        for (fieldError in listFieldErrorRegister){
            // Edit-text layouts and the date field's TextView get the error text. Any other view
            // type found gets no error but can still take focus if it is first.
            var fieldView = containerDataRequest?.findViewWithTag<View>(fieldError)
            when(fieldView){
                is UEEditTextLayout ->{
                    fieldView.setError(fieldError.error)
                }
                is TextView ->{
                    fieldView.setError(fieldError.error)
                }

            }
            // The flag is cleared after the first entry even when no view matched, so no later
            // entry takes focus.
            if(first){
                fieldView?.requestFocus()
                first = false
            }
        }

        // Only checkbox-list and text typologies can show an error here; a style "1" spinner entry
        // is ignored.
        for (typologyError in listTypologiesErrors){
            when(typologyError.estilo){
                "2"->{
                    val checkValuesError = containerDataRequest?.findViewWithTag<UEListCheckBoxLayout>(typologyError)
                    checkValuesError?.setTextError(typologyError.error)
                    if(first){
                        checkValuesError?.requestFocus()
                        first = false
                    }
                }
                "3"->{
                    val editTextTypologyError = containerDataRequest?.findViewWithTag<UEEditTextLayout>(typologyError)
                    editTextTypologyError?.setError(typologyError.error)
                    if(first){
                        editTextTypologyError?.requestFocus()
                        first = false
                    }
                }
            }
        }
    }

    /**
     * Método que indica si hay campos bloqueables
     */
    fun haveRequiredFields():Boolean{
        // Reports the flag built by parseRegisterFields; it is false until a form containing an
        // obligatory item has been built.
        return haveRequiredFields
    }

    /**
     * Muestra el string de error legals checket
     */
    fun errorLegalsSend(){
        // Shows the failure message under the legal checkbox list, the same place the accept
        // button writes its own error.
        listCheckboxNewLegalBases?.setTextError(getString(R.string.problem_legals_update))
    }

    companion object {
        /**
         * Constant name exposed for use as the fragment's tag.
         */
        const val TAG = "FragmentDatosAdicionales"

        /**
         * Método que recibe el string de los campos post registro y los guarda en
         * el Bundle de la instancia del fragmento
         */
        @JvmStatic
        fun getInstance(additionalData: String?): FragmentAdditionalData {
            // Stores the JSON under the key onCreateView reads. A null string still creates the
            // key, and onCreateView then finishes the activity.
            val fragmentAdditionalData = FragmentAdditionalData()
            val args = Bundle()
            args.putString("datosAdicionales", additionalData)
            fragmentAdditionalData.arguments = args
            return fragmentAdditionalData
        }
    }
}
