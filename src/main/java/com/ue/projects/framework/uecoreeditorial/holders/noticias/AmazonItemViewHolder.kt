/*
 * Shows an Amazon product cell in a RecyclerView. The factory inflates the price layout, and the
 * constructor caches the price label and its inflated text size. Binding tags the row with the
 * item's asin, may resize the label, opens the item's url on click and fills in the price. The
 * price text is built by a static method that needs only a view containing the price label id.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAmazon
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.utils.Utils

class AmazonItemViewHolder(
    itemView: View?
) : UEViewHolder(itemView)
{
    companion object {
        @JvmStatic
        fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return AmazonItemViewHolder(
                LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.ue_cell_amazon_product_price,
                    viewGroup,
                    false
                )
            )
        }

        /**
         * Does nothing when the view, the item or the label is null. An available flag of false
         * wins over any price, and null counts as available. Without a discount the price is shown
         * as given; otherwise price and discount both go through Utils.formatStrToStrDecimals. A
         * currency of EUR is shown as €.
         */
        fun updateProductInfo(itemView: View?, item: ElementAmazon?) {
            if (itemView != null && item != null) {
                val lb = itemView.findViewById<TextView>(R.id.ue_cell__lb__product_price)
                if (lb != null) {
                    val priceStr = when {
                        item.available == false -> {
                            itemView.context.getString(R.string.amazon_bazar_not_available)
                        }
                        item.discount.isNullOrEmpty() -> {
                            itemView.context.getString(
                                R.string.amazon_bazar_price_format,
                                item.price + (item.currency?.replace("EUR", "€"))
                            )
                        }
                        else -> {
                            itemView.context.getString(
                                R.string.amazon_bazar_price_discount_format,
                                Utils.formatStrToStrDecimals(item.price) + (item.currency?.replace("EUR", "€")),
                                Utils.formatStrToStrDecimals(item.discount)
                            )
                        }
                    }
                    lb.text = priceStr
                }
            }
        }

        const val TAG = "AmazonItemVH"
    }

    var lbPrice: TextView? = null

    /**
     * Pixel size read at construction, or zero if the label is missing. Resizing always adds to
     * this base, so rebinding the same holder does not keep growing the text.
     */
    private var initialTextFontSize = 0f

    init {
        lbPrice = itemView?.findViewById(R.id.ue_cell__lb__product_price)
        if (lbPrice != null) {
            initialTextFontSize = lbPrice!!.textSize
        }
    }

    fun onBindViewHolder(item: ElementAmazon?) {
        if (item != null) {
            itemView.tag = item.asin

            if (hasToResizeTextSize() && lbPrice != null) {
                // Pixels are used because textSize, and so the base, is measured in pixels.
                lbPrice!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    initialTextFontSize + Utils.spToPx(context, textSizeMod)
                )
            }

            itemView.setOnClickListener {
                // The cast requires the cell to be inflated with an Activity context.
                Utils.openExternally(itemView.context as Activity, item.url, null)
            }

            updateProductInfo(itemView, item)
        }
    }

    override fun hasToPreload() = false

    override fun recycleHolder() { // Nothing to do
    }
}
