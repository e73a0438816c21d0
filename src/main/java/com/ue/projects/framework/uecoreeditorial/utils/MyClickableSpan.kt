package com.ue.projects.framework.uecoreeditorial.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import androidx.core.content.ContextCompat
import com.ue.projects.framework.uecoreeditorial.R

/**
 * Clickable part of a text drawn in the accent colour of the articles; users say what a tap does.
 */
abstract class MyClickableSpan(protected val context: Context) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // super first sets the default link style (underline, link colour). Only the colour is
        // overridden below.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.noticia_accent)
    }
}
