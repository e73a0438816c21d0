/*
 * A horizontal phone-number field made of a country-prefix spinner, a text box inside a
 * TextInputLayout and a helper line below it. During init a raw JSON resource is read into two
 * lists in the same order: spinner labels and Country objects, so a spinner position is also an
 * index into listCountry. getText joins the selected country's prefix to the typed number, and the
 * focus-loss listener hands that joined value to listener for checking. setError hides the helper
 * line and removeError shows it again.
 */
package com.ue.projects.framework.uecomponents.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.material.textfield.TextInputLayout
import com.ue.projects.framework.uecomponents.R
import com.ue.projects.framework.uecomponents.data.Country
import com.ue.projects.framework.uecomponents.listener.UEEditTextLayoutListener
import com.ue.projects.framework.uecomponents.utils.UETypefaces
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringWriter
import org.json.JSONObject

class UEEditMobileLayout : LinearLayout, UEEditTextBaseLayout {

    constructor(context: Context) : super(context) {
        this.init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.init(context, attrs)
    }

    private var ueTextInputLayout: TextInputLayout? = null
    private var ueEditText: EditText? = null
    private var ueHelperEditText: TextView? = null
    /**
     * Message shown when the check fails: the phone_error string by default, the ue_text_error
     * attribute if given, and whatever setError last received.
     */
    private var ueTextError: String? = null
    private var uePrefixMobile: AppCompatSpinner? = null
    /**
     * Holds entries in the same order as the spinner adapter's labels. Only getResourceCountries
     * adds to it.
     */
    private val listCountry: ArrayList<Country> = ArrayList()

    /**
     * Consulted only on focus loss. While null, leaving the field runs no check.
     */
    var listener: UEEditTextLayoutListener? = null

    override fun init(context: Context, attrs: AttributeSet?) {
        inflate(getContext(), R.layout.ue_view_edit_mobile, this)
        orientation = HORIZONTAL

        this.uePrefixMobile = findViewById(R.id.ue_prefix_mobile)
        this.ueEditText = findViewById(R.id.ue_edit_text)
        this.ueTextInputLayout = findViewById(R.id.ue_text_input_layout)
        this.ueHelperEditText = findViewById(R.id.ue_helper_edit_text)
        this.ueTextError = context.getString(R.string.phone_error)

        // Also fills listCountry as a side effect, so it must run before the adapter is built for
        // positions to line up.
        val prefixList = this.getResourceCountries(context)
        val adapterCountries = ArrayAdapter(getContext(),
            android.R.layout.simple_spinner_item,
            prefixList
        )
        this.uePrefixMobile?.adapter = adapterCountries

        // With no attributes, no hint, helper, font, focus listener or default listener is set up.
        if (attrs != null) {
            val uePhoneLayoutStyle =
                context.obtainStyledAttributes(attrs, R.styleable.UETextLayout)
            val aux = uePhoneLayoutStyle.getString(R.styleable.UETextLayout_ue_hint)
            this.ueTextInputLayout?.hint = if (aux.isNullOrEmpty()) context.getString(R.string.phone) else aux
            val hint = uePhoneLayoutStyle.getString(R.styleable.UETextLayout_ue_helper_text)
            this.setHelperText(hint ?: "")
            val uef = uePhoneLayoutStyle.getInt(R.styleable.UETextLayout_ue_font, 0)
            this.ueEditText?.typeface = UETypefaces.getUETypeFace(getContext(), uef)
            val error =
                uePhoneLayoutStyle.getString(R.styleable.UETextLayout_ue_text_error)
            if (!error.isNullOrEmpty()) {
                this.ueTextError = error
            }
            val text = uePhoneLayoutStyle.getString(R.styleable.UETextLayout_ue_text)
            this.setText(text ?: "")

            // The focus listener reads this.listener only when focus changes, so assigning
            // listener after this call still takes effect.
            this.setUECheckLostFocus(
                uePhoneLayoutStyle.getBoolean(R.styleable.UETextLayout_ue_check_focus_lost, true))
            this.listener = object : UEEditTextLayoutListener {
                override fun onCheckContent(vista: UEEditTextBaseLayout?): Boolean {
                    val p = Patterns.PHONE
                    // Sees the prefixed value from getText. For example, prefix "0034" and typed
                    // "600123456" give "0034-600123456", and removing dashes gives "0034600123456"
                    // for the Patterns.PHONE match.
                    val m = p.matcher(vista?.getText()?.replace("-", "").toString())
                    val isValid = m.matches()
                    if (!isValid) {
                        // The focus listener also calls setError when this returns false, so the
                        // error is set twice with the same message.
                        vista?.setError(this@UEEditMobileLayout.ueTextError)
                    }
                    return isValid
                }

            }

            // The typed array must be recycled after its last read, which is why the listener is
            // created before this line.
            uePhoneLayoutStyle.recycle()
        }
    }

    /**
     * Reads the whole raw file in 1024-char chunks, then expects an object with a "paises" array
     * whose entries hold codigo, nombre, siglas and prefijo. If reading fails, both lists stay
     * empty. If parsing fails partway, entries added before the failure stay in both lists, so
     * they still line up.
     */
    private fun getResourceCountries(context: Context): ArrayList<String> {
        val CountriesLabel = ArrayList<String>()

        val writer = StringWriter()
        try {
            val resources = context.resources
            val inputStream = resources.openRawResource(R.raw.paises_completos)
            inputStream.use {
                val reader = BufferedReader(InputStreamReader(it, "UTF-8"))
                val buffer = CharArray(1024)
                var n = reader.read(buffer)
                while (n != -1) {
                    writer.write(buffer, 0, n)
                    n = reader.read(buffer)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return CountriesLabel
        }

        try {
            val jsonString = writer.toString()

            val data = JSONObject(jsonString).getJSONArray("paises")
            val CountCountry = data.length()
            var oPais: JSONObject
            var country: Country

            for (x in 0 until CountCountry) {
                oPais = data.getJSONObject(x)
                country = Country(oPais.getString("codigo"),
                    oPais.getString("nombre"),
                    oPais.getString("siglas"),
                    oPais.getString("prefijo")
                )
                // Builds the spinner label, for example nombre "Spain" and prefijo "0034" give
                // "Spain (+34)".
                val countryLength = (country.name?:"") + " (" + (country.prefix?:"").replace("00", "+") + ")"
                CountriesLabel.add(countryLength)
                listCountry.add(country)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return CountriesLabel
    }

    override fun getHelperText(): String? {
        return this.ueHelperEditText?.text as String?
    }

    override fun setHelperText(helperText: String?) {
        this.ueHelperEditText?.text = helperText ?: ""
        // An empty or null helper text collapses the helper line rather than leaving a blank gap.
        this.ueHelperEditText?.visibility = if (!helperText.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    override fun getHint(): String? {
        return this.ueTextInputLayout?.hint as String?
    }

    override fun setHint(hint: String?) {
        this.ueTextInputLayout?.hint = hint
    }

    /**
     * Matches the raw stored prefix (such as "0034", not "+34"). When several countries share it,
     * the last match wins because the loop does not stop. An empty or unknown prefix leaves the
     * selection unchanged.
     */
    fun setPrefijo(prefix: String) {
        if (!TextUtils.isEmpty(prefix)) {
            listCountry.forEachIndexed { index, country ->
                if (prefix == country.prefix) {
                    this.uePrefixMobile?.setSelection(index)
                }
            }
        }
    }

    override fun getText(): String? {
        var text = this.ueEditText?.text?.toString()
        // Empty input is returned as is, with no prefix added, so an empty field gives "".
        if (text != null && text.length > 0) {
            if (this.uePrefixMobile != null) {
                val positionSelected = this.uePrefixMobile!!.selectedItemPosition
                val aux = listCountry[positionSelected].prefix ?: ""
                // Numbers without a known prefix are sent with "0000"
                text = if (aux.length > 0) aux + "-" + text else "0000" + "-" + text
            }
        }
        return text
    }

    override fun setText(texto: String?) {
        this.ueEditText?.setText(texto)
    }

    override fun getError(): String? {
        return this.ueTextError
    }

    /**
     * Keeps the message for later focus-loss errors and hides the helper so only one line shows
     * under the field.
     */
    override fun setError(error: String?) {
        if (this.ueTextInputLayout != null) {
            this.ueTextError = error.toString()
            this.ueHelperEditText?.visibility = View.GONE
            this.ueTextInputLayout?.isErrorEnabled = true
            this.ueTextInputLayout?.error = error
        }
    }

    override fun removeError() {
        if (this.ueTextInputLayout != null) {
            // Restores the helper line only if it has text, matching the rule in setHelperText.
            if (!TextUtils.isEmpty(this.ueHelperEditText?.text)) {
                this.ueHelperEditText?.visibility = View.VISIBLE
            }
            this.ueTextInputLayout?.error = null
            this.ueTextInputLayout?.isErrorEnabled = false
        }
    }


    override fun getUECheckLostFocus(): Boolean {
        // Reports true whenever any focus listener is set on the text box, not only the one
        // installed here.
        return this.ueEditText?.onFocusChangeListener != null
    }

    override fun setUECheckLostFocus(checkLostFocus: Boolean) {
        if (checkLostFocus) {
            // Validation runs only when focus leaves the field: a failed check shows ueTextError
            // and a passed one clears any shown error.
            this.ueEditText?.onFocusChangeListener =
                OnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) {
                        if (this.listener != null) {
                            if (!this.listener!!.onCheckContent(this)) {
                                this.setError(this.ueTextError?:"")
                            } else {
                                this.removeError()
                            }
                        }
                    }
                }
        } else {
            this.ueEditText?.onFocusChangeListener = null
        }
    }
}
