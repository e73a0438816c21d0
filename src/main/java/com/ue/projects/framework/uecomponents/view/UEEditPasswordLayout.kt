/*
 * Wraps a password field with a floating hint, a helper line and an error line, all inflated from
 * R.layout.ue_view_edit_text into this RelativeLayout. Every constructor runs init, which binds
 * the child views, masks input and, when XML attributes exist, applies hint, helper text, font,
 * error message and a focus-lost check. On focus loss, the focus listener asks
 * listener.onCheckContent and then calls either setError or removeError. The message in
 * ueTextError can be replaced by init and is overwritten by setError, and both the validator and
 * the focus listener read it.
 */
package com.ue.projects.framework.uecomponents.view

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ue.projects.framework.uecomponents.R
import com.ue.projects.framework.uecomponents.listener.UEEditTextLayoutListener
import com.ue.projects.framework.uecomponents.utils.UETypefaces

class UEEditPasswordLayout : RelativeLayout, UEEditTextBaseLayout {


    private var ueEditText: EditText? = null
    private var ueTextInputLayout: TextInputLayout? = null
    private var ueHelperEditText: TextView? = null
    /**
     * Starts as the default length message. A non-empty ue_text_error attribute replaces it, and
     * every setError call overwrites it.
     */
    private var ueTextError: String = context.getString(R.string.ue_input_error_n_character)
    /**
     * init assigns the eight-character check only when attributes are given, so a layout built in
     * code validates nothing until a caller sets this.
     */
    var listener: UEEditTextLayoutListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    override fun init(context: Context, attrs: AttributeSet?) {

        View.inflate(getContext(), R.layout.ue_view_edit_text, this)
        ueEditText = findViewById(R.id.ue_edit_text)
        ueTextInputLayout = findViewById(R.id.ue_text_input_layout)
        ueHelperEditText = findViewById(R.id.ue_helper_edit_text)
        // The text class combined with the password variation masks the typed characters, whether
        // or not attributes are present.
        ueEditText?.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD

        // atributes
        if (attrs != null) {
            val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.UETextLayout)
            val hint = attributes.getString(R.styleable.UETextLayout_ue_hint)
            // An empty or absent ue_hint falls back to the localized password string.
            setHint(if (TextUtils.isEmpty(hint)) context.getString(R.string.password) else hint)
            setHelperText(attributes.getString(R.styleable.UETextLayout_ue_helper_text) ?: "")
            val fontPosition = attributes.getInt(R.styleable.UETextLayout_ue_font, 0)
            ueEditText?.typeface = UETypefaces.getUETypeFace(getContext(), fontPosition)
            val errorText: String? = attributes.getString(R.styleable.UETextLayout_ue_text_error)

            if (!errorText.isNullOrEmpty()) {
                ueTextError = errorText
            }
            // The focus listener is installed before listener is assigned below. This works
            // because the lambda reads listener only when focus is lost.
            setUECheckLostFocus(attributes.getBoolean(R.styleable.UETextLayout_ue_check_focus_lost, true))
            listener = object : UEEditTextLayoutListener {
                override fun onCheckContent(vista: UEEditTextBaseLayout?): Boolean {
                    val valida: Boolean = true
                    val longPass = vista?.getText()?.length ?: 0
                    // Example: seven characters give longPass 7, so the error is shown and false
                    // is returned. Eight characters return true, and the focus listener then calls
                    // removeError. A null view or text counts as length 0.
                    if (longPass < 8) {
                        vista?.setError(ueTextError)
                    } else {
                        return valida
                    }
                    return false
                }
            }
            attributes.recycle()
        }
    }

    override fun setHelperText(text: String?) {
        ueHelperEditText?.text = text ?: ""
        ueHelperEditText?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getHelperText(): String? {
        return ueHelperEditText?.text as String?
    }

    override fun setHint(text: String?) {
        ueTextInputLayout?.hint = text
    }

    override fun getHint(): String? {
        return ueTextInputLayout?.hint as String?
    }

    override fun setText(text: String?) {
        ueEditText?.setText(text)
    }

    override fun getText(): String? {
        return ueEditText?.text?.toString()
    }

    override fun setError(error: String?) {
        if (ueTextInputLayout != null) {
            ueTextError = error.toString()
            // The helper line is hidden while an error shows. removeError brings it back only if
            // it still has text.
            ueHelperEditText?.visibility = View.GONE
            ueTextInputLayout?.isErrorEnabled = true
            ueTextInputLayout?.error = error
        }
    }

    override fun getError(): String? {
        return ueTextError
    }

    override fun removeError() {
        if (ueTextInputLayout != null) {

            if (!TextUtils.isEmpty(ueHelperEditText?.text)) {
                ueHelperEditText?.visibility = View.VISIBLE
            }
            ueTextInputLayout?.error = null
            ueTextInputLayout?.isErrorEnabled = false
        }
    }

    override fun setUECheckLostFocus(setLostFocus: Boolean) {
        if (setLostFocus) {
            // This replaces any other focus listener on the edit text, and getUECheckLostFocus
            // returns true from then on.
            ueEditText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus.not() && listener != null) {
                    // Only an explicit false re-applies the stored message. A true or null result
                    // clears the error.
                    if (listener?.onCheckContent(this) == false) {
                        setError(if (TextUtils.isEmpty(ueTextError)) "" else ueTextError)
                    } else {
                        removeError()
                    }
                }
            }
        } else {
            ueEditText?.onFocusChangeListener = null
        }
    }

    override fun getUECheckLostFocus(): Boolean {
        return ueEditText?.onFocusChangeListener != null
    }

    fun setOnKeyboardBtnClick(imeiOption: Int, listener: TextView.OnEditorActionListener) {
        ueEditText?.imeOptions = imeiOption
        ueEditText?.setOnEditorActionListener(listener)
    }

    fun hideKeyboard(view: View) {
        // Hides the soft keyboard for the window of the given view, which need not be this layout.
        val imm: InputMethodManager? = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

}
