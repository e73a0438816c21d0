/*
 * Declares the contract shared by the plain and password edit layouts, so a validator that
 * receives a UEEditTextBaseLayout can read the text and show or clear errors on either one.
 */
package com.ue.projects.framework.uecomponents.view

import android.content.Context
import android.util.AttributeSet

interface UEEditTextBaseLayout {
    fun init(context: Context, attrs: AttributeSet?)
    fun setHelperText(text: String?)
    fun getHelperText(): String?
    fun setHint(text: String?)
    fun getHint(): String?
    fun setText(text: String?)
    fun getText(): String?
    fun setError(error: String?)
    fun getError(): String?
    fun removeError()
    fun setUECheckLostFocus(setLostFocus: Boolean)
    fun getUECheckLostFocus(): Boolean
}
