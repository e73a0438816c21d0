/*
 * Text view that applies a font chosen by the ue_font attribute and shows its initial text
 * rendered as HTML.
 */
package com.ue.projects.framework.uecomponents.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.ue.projects.framework.uecomponents.R
import com.ue.projects.framework.uecomponents.utils.UETypefaces

class UETextViewLayout : AppCompatTextView {


    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Runs once from each constructor after the superclass has applied the XML attributes, so the
     * text parsed here is whatever android:text supplied. Later setText calls are not parsed as
     * HTML. Without attributes, font position 0 is used, the same as the attribute default.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val attributes: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.UETextLayout)
            val fontPosition = attributes.getInt(R.styleable.UETextLayout_ue_font, 0)
            typeface = UETypefaces.getUETypeFace(getContext(), fontPosition)
            attributes.recycle()
        } else {
            typeface = UETypefaces.getUETypeFace(getContext(), 0)
        }

        text = HtmlCompat.fromHtml(text.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

}
