/*
 * Wraps a general text field with a floating hint, a helper line and an error line, inflated from
 * R.layout.ue_view_edit_text. Every constructor runs init, which binds those child views and, when
 * XML attributes exist, applies input type, hint, helper text, font, error message and the
 * focus-lost check. On focus loss, the installed listener asks listener.onCheckContent and then
 * either shows the stored error through setError or clears it with removeError. No validator is
 * set by default, so focus checks do nothing until a caller assigns listener.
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

class UEEditTextLayout : RelativeLayout, UEEditTextBaseLayout {
    private var ueEditText: EditText? = null
    private var ueTextInputLayout: TextInputLayout? = null
    private var ueHelperEditText: TextView? = null
    /**
     * Null unless ue_text_error is set or setError is called. The focus listener turns a null or
     * empty value into an empty string.
     */
    private var ueTextError: String? = null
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
        ueHelperEditText = findViewById(R.id.ue_helper_edit_text)
        ueEditText = findViewById(R.id.ue_edit_text)
        ueTextInputLayout = findViewById(R.id.ue_text_input_layout)
        // atributes
        if (attrs != null) {
            val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.UETextLayout)
            // Only the value 1 switches to numeric input. Any other value keeps the input type
            // from the inflated layout.
            attributes.getInt(R.styleable.UETextLayout_ue_input_data_type, 0).apply {
                if (this == 1) {
                    ueEditText?.inputType = InputType.TYPE_CLASS_NUMBER
                }
            }
            // A missing hint becomes an empty string rather than null.
            ueTextInputLayout?.hint = attributes.getString(R.styleable.UETextLayout_ue_hint) ?: ""
            attributes.getString(R.styleable.UETextLayout_ue_helper_text).apply {
                // Inside apply, this and isNullOrEmpty refer to the helper string read from the
                // attributes.
                ueHelperEditText?.text = if (isNullOrEmpty()) "" else this
                ueHelperEditText?.visibility = if (isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            val fontPosition = attributes.getInt(R.styleable.UETextLayout_ue_font, 0)
            ueEditText?.typeface = UETypefaces.getUETypeFace(getContext(), fontPosition)
            ueTextError = attributes.getString(R.styleable.UETextLayout_ue_text_error)
            // This defaults to true, but listener is still null here, so the installed focus
            // listener has no effect until a validator is assigned.
            setUECheckLostFocus(attributes.getBoolean(R.styleable.UETextLayout_ue_check_focus_lost, true))
            attributes.recycle()
        }
    }

    /**
     * Replaces the whole input type, including the numeric choice made from attributes.
     */
    fun setInputType(inputType: Int) {
        ueEditText?.inputType = inputType
    }

    override fun setHint(text: String?) {
        ueTextInputLayout?.hint = text
    }

    override fun getHint(): String? {
        return ueTextInputLayout?.hint as String?
    }

    override fun setHelperText(text: String?) {
        if (ueHelperEditText != null) {
            // Empty or null text hides the helper line so it takes no space.
            if (TextUtils.isEmpty(text)) {
                ueHelperEditText?.text = ""
                ueHelperEditText?.visibility = View.GONE
            } else {
                ueHelperEditText?.text = text
                ueHelperEditText?.visibility = View.VISIBLE
            }
        }
    }

    override fun getHelperText(): String? {
        return ueHelperEditText?.text as String?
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
            // Hiding the helper keeps it from showing alongside the error. removeError restores it
            // only if it still has text.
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
            if (!ueHelperEditText?.text.isNullOrEmpty()) {
                ueHelperEditText?.visibility = View.VISIBLE
            }
            ueTextInputLayout?.isErrorEnabled = false
            ueTextInputLayout?.error = null
        }
    }

    override fun setUECheckLostFocus(setLostFocus: Boolean) {
        if (setLostFocus) {
            ueEditText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus.not() && listener != null) {
                    if (listener?.onCheckContent(this) == false) {
                        // Example: with ue_text_error unset, ueTextError is null, so a failed
                        // check passes an empty string to setError, which stores it and turns on
                        // the error state.
                        setError(if (TextUtils.isEmpty(ueTextError)) "" else ueTextError)
                    } else {
                        removeError()
                    }
                }

            }
        } else {
            // Removing the listener also makes getUECheckLostFocus return false.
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
        // Uses the given view's window token, so any view attached to the same window works.
        val imm: InputMethodManager? = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }


}
