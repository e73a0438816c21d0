/*
 * Renders an ordered list element as a container of numbered rows, one inflated row per text.
 * Construction runs initViews, which inflates a sample row only to read the default px sizes of
 * its number and text views. Binding adds the size modifier to those bases, so sizes come out the
 * same on every bind. Rows are only ever appended by binding; recycleHolder is the only place they
 * are removed.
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
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import kotlin.jvm.JvmStatic

open class OListCellViewHolder private constructor(itemView: View) : UEViewHolder(itemView) {

    companion object {
        @JvmStatic
        fun onCreateViewHolderOListCell(viewGroup: ViewGroup): OListCellViewHolder {
            val rowView = LayoutInflater.from(viewGroup.context).inflate(R.layout.ue_cell_olist, viewGroup, false)
            return OListCellViewHolder(rowView)
        }
    }

    /**
     * Base sizes in px set by initViews; they stay 0f if the container or the sample views are
     * missing, and then a resize uses the modifier alone.
     */
    var initialItemNumberFontSize = 0f
    var initialItemTextFontSize = 0f

    val mOListContainer: LinearLayout? = itemView.findViewById<LinearLayout>(R.id.noticia_detail_olist_cell_container)

    init {
        initViews()
    }

    open fun getItemLayout() = R.layout.ue_cell_olist_item

    /**
     * Reads the initial font sizes of the item number and text from a sample item layout
     */
    private fun initViews() {
        mOListContainer?.let { container ->
            val inflater: LayoutInflater = LayoutInflater.from(container.context)
            // Inflated with no parent and never added to the hierarchy; it exists only to read
            // text sizes.
            val rowView = inflater.inflate(getItemLayout(), null)
            rowView?.let {
                val itemNumber = rowView.findViewById<TextView>(R.id.noticia_detail_olist_cell_item_number)
                itemNumber?.let { initialItemNumberFontSize = it.textSize }
                val itemText = rowView.findViewById<TextView>(R.id.noticia_detail_olist_cell_item_text)
                itemText?.let { initialItemTextFontSize = it.textSize }
            }
        }
    }

    /**
     * Bind the ordered list element
     */
    open fun onBindViewHolderOListCell(position: Int, item: CMSCell) {
        // The cast throws ClassCastException for any other cell type, so only ordered-list cells
        // may be bound here.
        val oListElement = item as ElementOList
        mOListContainer?.let { container ->
            oListElement.texts?.forEachIndexed { index, text ->
                val itemNumber = index + 1
                val inflater: LayoutInflater = LayoutInflater.from(container.context)
                // A fresh row is inflated per text and appended, so rows from an earlier bind
                // remain until recycleHolder clears them.
                val rowView = inflater.inflate(getItemLayout(), null)
                val itemNumberView = rowView?.findViewById<TextView>(R.id.noticia_detail_olist_cell_item_number)
                // Numbering starts at 1: index 0 shows "1." and index 2 shows "3.".
                itemNumberView?.text = String.format("%d.", itemNumber)
                if (hasToResizeTextSize()) {
                    itemNumberView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemNumberFontSize + Utils.spToPx(itemNumberView?.context, getTextSizeMod()))
                }
                val itemContentView = rowView?.findViewById<TextView>(R.id.noticia_detail_olist_cell_item_text)
                // Text is set through Utils.customSetText, and LinkMovementMethod makes any links
                // in it respond to taps.
                Utils.customSetText(itemContentView?.context, text, itemContentView)
                itemContentView?.movementMethod = LinkMovementMethod.getInstance()
                if (hasToResizeTextSize()) {
                    itemContentView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialItemTextFontSize + Utils.spToPx(itemContentView?.context, getTextSizeMod()))
                }
                itemContentView?.movementMethod = LinkMovementMethod.getInstance()
                container.addView(rowView)
            }
        }
    }

    override fun hasToPreload() = true

    override fun recycleHolder() {
        // Removes every row added by binding, leaving the container empty for the next item.
        mOListContainer?.removeAllViews()
    }
}
