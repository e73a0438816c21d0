/*
 * Shows an ElementUList as one inflated row per text, with links made tappable. At construction a
 * spare row is inflated only to read its text size, which later binds use as the base for
 * resizing. Binding only appends rows; recycleHolder is what empties the container.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.utils.Utils

open class UListCellViewHolder(itemView: View) : UEViewHolder(itemView) {

    val mUListContainer: LinearLayout?
    var initialItemTextFontSize = 0f

    init {
        mUListContainer = itemView.findViewById(R.id.noticia_detail_ulist_cell_container)
        initViews()
    }

    /**
     * The inflated row is thrown away once its text size has been read. initialItemTextFontSize
     * stays 0 if itemLayout lacks the text view.
     */
    private fun initViews() {
        mUListContainer?.let { ct ->

            LayoutInflater.from(ct.context).inflate(itemLayout, null)?.let {lItem ->

                val textView: TextView? = lItem.findViewById(R.id.noticia_detail_ulist_cell_item_text)
                textView?.apply {
                    initialItemTextFontSize = textSize
                }
            }

        }
    }

    /**
     * An override must still contain noticia_detail_ulist_cell_item_text.
     */
    open val itemLayout: Int
        get() = R.layout.ue_cell_ulist_item

    open fun onBindViewHolderUListCell(pos: Int, input: CMSCell) {

        // Any other CMSCell type throws ClassCastException here.
        val eu = input as ElementUList

        mUListContainer?.let { ct ->

            eu.texts?.forEach { item ->

                val lItem: View? = LayoutInflater.from(ct.context).inflate(itemLayout, null)

                val tv: TextView? = lItem?.findViewById(R.id.noticia_detail_ulist_cell_item_text)

                Utils.customSetText(tv?.context, item, tv)

                // The base plus offset does not compound across rows: 42px plus 4 gives 46px on
                // each row.
                if(hasToResizeTextSize()){
                    tv?.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTextFontSize + Utils.spToPx(context, textSizeMod))
                }

                tv?.movementMethod = LinkMovementMethod.getInstance();

                ct.addView(lItem)
            }
        }
    }

    /**
     * Rows from the previous bind stay until this runs.
     */
    override fun recycleHolder() {
        mUListContainer?.removeAllViews()
    }

    override fun hasToPreload(): Boolean = true

    companion object {
        @JvmStatic
        fun onCreateViewHolderUListCell(viewGroup: ViewGroup): UListCellViewHolder =
            UListCellViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.ue_cell_ulist,
                    viewGroup,
                    false
                )
            )
    }
}
