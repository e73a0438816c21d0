/*
 * Email-entry field: a RelativeLayout that inflates a text input, its TextInputLayout and a helper
 * TextView, and implements UEEditTextBaseLayout over them. Each constructor runs init, which
 * forces the email input type. Only when XML attributes exist does init read the hint, helper
 * text, font, error text, initial text and a focus-check flag, and install a validator that
 * matches Android's email pattern. With focus checking on, leaving the field runs that validator
 * and then calls setError or removeError. Error and helper share the space under the field: an
 * error hides the helper, and clearing the error brings the helper back if it has text.
 */
package com.ue.projects.framework.uecomponents.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ue.projects.framework.uecomponents.R
import com.ue.projects.framework.uecomponents.listener.UEEditTextLayoutListener
import com.ue.projects.framework.uecomponents.utils.UETypefaces

class UEEditMailLayout:RelativeLayout, UEEditTextBaseLayout{

    private var ueEditText:TextInputEditText? = null
    private var ueTextInputLayout:TextInputLayout? = null
    private var ueHelperEditText:TextView?=null
    /**
     * Default message; init replaces it with the ue_text_error attribute when that attribute is
     * non-empty.
     */
    private var ueTextError:String? = context.getString(R.string.ue_input_error_mail)
    /**
     * Set only in init when attributes exist; while it is null, losing focus validates nothing.
     */
    private var listener:UEEditTextLayoutListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context,attrs)
    }
    constructor(context: Context):super(context){
        init(context,null)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        init(context,attrs)
    }

    override fun init(context: Context, attrs:AttributeSet?){
        inflate(getContext(), R.layout.ue_view_edit_text, this)
        ueEditText = findViewById(R.id.ue_edit_text)
        ueTextInputLayout = findViewById(R.id.ue_text_input_layout)
        ueHelperEditText = findViewById(R.id.ue_helper_edit_text)
        ueEditText?.inputType = (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.UETextLayout)
            var hint = ta.getString(R.styleable.UETextLayout_ue_hint)
            hint = if(hint.isNullOrEmpty()) context.getString(R.string.ue_edit_hint_email) else hint
            setHint(hint)
            setHelperText(ta.getString(R.styleable.UETextLayout_ue_helper_text)?:"")
            // The font attribute defaults to 0 when absent, and UETypefaces resolves that index to
            // a typeface.
            ueEditText?.typeface = UETypefaces.getUETypeFace(this.context, ta.getInt(R.styleable.UETextLayout_ue_font, 0))
            var textError = ta.getString(R.styleable.UETextLayout_ue_text_error)
            textError = if (textError.isNullOrEmpty()) context.getString(R.string.ue_input_error_mail) else textError
            ueTextError = textError
            setText(ta.getString(R.styleable.UETextLayout_ue_text)?:"")
            // The focus listener is installed before listener is assigned below; this works
            // because the lambda reads listener only when focus changes.
            setUECheckLostFocus(ta.getBoolean(R.styleable.UETextLayout_ue_check_focus_lost,true))
            listener = object :UEEditTextLayoutListener{
                override fun onCheckContent(vista: UEEditTextBaseLayout?): Boolean {
                    // A null view is checked as an empty string, which does not match; on failure
                    // the view's error is set to the current ueTextError.
                    return Patterns.EMAIL_ADDRESS.matcher(vista?.getText()?:"").matches().also {
                        if(!it)
                            vista?.setError(ueTextError)
                    }
                }
            }
            ta.recycle()
        }
    }

    override fun getHelperText(): String? {
        return ueHelperEditText?.text?.toString()
    }

    override fun setHelperText(helperText: String?) {
        ueHelperEditText?.text = helperText ?: ""
        // Null and empty text both give GONE, since null?.isEmpty() != false evaluates to true.
        ueHelperEditText?.visibility = if(helperText?.isEmpty() != false) View.GONE else View.VISIBLE
    }

    override fun getHint(): String? {
        return ueTextInputLayout?.hint?.toString()
    }

    override fun setHint(hint: String?) {
        ueTextInputLayout?.hint = hint
    }

    override fun getText(): String? {
        return ueEditText?.let { it.text.toString() }
    }

    override fun setText(texto: String?) {
        ueEditText?.setText(texto)
    }

    override fun getError(): String? {
        return ueTextError
    }

    override fun setError(error: String?) {
        ueTextInputLayout?.run {
            ueTextError = error.toString()
            ueHelperEditText?.visibility = View.GONE
            isErrorEnabled = true
            // Inside run this resolves to the TextInputLayout's own setError, not a recursive call
            // to this override.
            setError(error)
        }
    }

    override fun removeError() {
        ueTextInputLayout?.run {
            // The helper reappears only if it holds text, undoing the hiding done in setError.
            if(!ueHelperEditText?.text.isNullOrEmpty())
                ueHelperEditText?.visibility = View.VISIBLE
            setError(null)
            isErrorEnabled = false
        }
    }

    override fun getUECheckLostFocus(): Boolean {
        // There is no separate flag: checking counts as on exactly when a focus listener is
        // attached.
        return ueEditText?.onFocusChangeListener != null
    }

    override fun setUECheckLostFocus(checkLostFocus: Boolean) {
        if(checkLostFocus){
            // Replaces any previous focus listener; validation runs only when the field loses
            // focus, for example when the user taps another field.
            ueEditText?.setOnFocusChangeListener { _, isFocus ->
                if(!isFocus && listener != null){
                    if(!listener!!.onCheckContent(this))
                        setError(ueTextError?:"")
                    else
                        removeError()
                }
            }
        }
        else
            ueEditText?.onFocusChangeListener = null
    }

    fun setOnKeyboardBtnClick(imeiOption: Int, listener: TextView.OnEditorActionListener){
        ueEditText?.imeOptions = imeiOption
        ueEditText?.setOnEditorActionListener(listener)
    }

    /**
     * Uses the window token of the passed view, not this layout, and passes no hide flags.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }


}
