/*
 * Shows a shop product's price line in a RecyclerView cell and turns parts of that text into tap
 * targets. Binding stores the item's asin as the view tag, optionally enlarges the label font,
 * then passes the item to updateProductInfo. updateProductInfo chooses one of four texts from
 * availability, price and discount. It makes everything written so far open the item URL. When a
 * discount code applies, it appends the code with a copy icon that copies the code to the
 * clipboard. The label's base font size is read once in init, before any bind.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementBazar
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.utils.MyClickableSpan
import com.ue.projects.framework.uecoreeditorial.utils.Utils

class BazarItemViewHolder(itemView: View?) : UEViewHolder(itemView) {
    private var lbPrice: TextView? = null
    /**
     * Label size in pixels as inflated, captured in init; each bind adds the modifier to this base
     * value.
     */
    private var initialTextFontSize = 0f
    fun onBindViewHolder(item: ElementBazar?) {
        if (item != null) {
            itemView.tag = item.asin
            // The size is set from the stored base, not the label's current size, so binding the
            // same holder repeatedly does not make the text keep growing.
            if (hasToResizeTextSize() && lbPrice != null) lbPrice!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(
                    context, UEViewHolder.getTextSizeMod()
                )
            )
            updateProductInfo(itemView, item)
        }
    }

    override fun hasToPreload(): Boolean {
        return false
    }

    override fun recycleHolder() {}

    companion object {
        const val TAG = "BazarItemVH"
        private const val KEY_EUR = "EUR"
        private const val KEY_EUR_TEXT = "euros"

        @JvmStatic
        fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return BazarItemViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.ue_cell_bazar_product_price, viewGroup, false)
            )
        }

        /**
         * Static, so it can fill any cell that has the price label. Null view, context or item, or
         * an empty URL, hides the cell; otherwise it is made visible again, which restores
         * recycled cells that were hidden.
         */
        fun updateProductInfo(itemView: View?, item: ElementBazar?) {
            if (itemView == null || itemView.context == null || item == null || item.url.isNullOrEmpty()) {
                itemView?.visibility = View.GONE
                return
            }
            itemView.visibility = View.VISIBLE
            val lbPrice = itemView.findViewById<TextView>(R.id.ue_cell__lb__product_price)
            var textInfo: String
            // Null, empty, "0" and "00" count as no price; any other string, even another zero
            // spelling, is treated as a price.
            val noPrice = item.price.isNullOrEmpty() || item.price == "0" || item.price == "00"
            // Checks run in order: available == false wins, then no price, then a discount, then
            // the plain price. A null availability counts as available. A discount of "0" or "05"
            // starts with "0", so it falls through to the plain price.
            textInfo = if (item.available == false) {
                itemView.context.getString(R.string.bazar_not_available)
            } else if (noPrice) {
                itemView.context.getString(R.string.bazar_no_price)
            } else if (!item.discount.isNullOrEmpty() && item.discount?.startsWith("0") != true) {
                itemView.context.getString(
                    R.string.bazar_price_discount_format,
                    (Utils.formatStrToStrDecimals(item.price) + " " + item.currency?.replace(
                                                KEY_EUR, KEY_EUR_TEXT
                                            )),
                                            Utils.formatStrToStrDecimals(item.discount)
                )
            } else {
                itemView.context.getString(
                    R.string.bazar_price_format,
                    item.price + " " + item.currency?.replace(KEY_EUR, KEY_EUR_TEXT)
                )
            }
            val ssb = SpannableStringBuilder(textInfo)
            // The code is appended only under the same conditions that produced a price text, and
            // only when a discount code is present.
            if (item.available != false && !item.discountCode.isNullOrEmpty() && !noPrice) {
                // Called before the code is appended, so the link span runs from 0 to the end of
                // the price text only.
                addPriceToSsb(ssb, itemView.context, item.url)
                var code_discount =
                    itemView.context.getString(R.string.bazar_code_discount_format)
                code_discount = String.format(code_discount, item.discountCode)
                ssb.append(code_discount)
                // The last occurrence is used so the copy span starts at the appended code, not at
                // an earlier match inside the price text.
                val clickablePart = ssb.lastIndexOf(item.discountCode ?: "")

                // Add icon
                ssb.setSpan(
                    ImageSpan(itemView.context, R.drawable.ic_copy),
                    ssb.indexOf("@"),
                    ssb.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                // Covers from the code to the end, including the icon. A tap shows a toast and
                // puts the code on the clipboard as plain text labelled with the copy_code string.
                ssb.setSpan(object : MyClickableSpan(itemView.context) {
                    override fun onClick(widget: View) {
                        Toast.makeText(
                            itemView.context, itemView.context.getString(R.string.copy_code),
                            Toast.LENGTH_SHORT
                        ).show()
                        val clipboard =
                            itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip: ClipData = ClipData.newPlainText(
                            itemView.context.getString(R.string.copy_code),
                            item.discountCode
                        )
                        clipboard.setPrimaryClip(clip)
                    }
                }, clickablePart, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                addPriceToSsb(ssb, itemView.context, item.url)
            }
            // Without a link movement method, the TextView does not deliver taps to the clickable
            // spans.
            lbPrice?.movementMethod = LinkMovementMethod.getInstance()
            lbPrice?.setText(ssb, TextView.BufferType.SPANNABLE)
        }

        /**
         * Spans index 0 up to the builder's current length, so its result depends on when it is
         * called. The click casts the context to Activity, so the cell must be inflated with an
         * Activity context.
         */
        private fun addPriceToSsb(ssb: SpannableStringBuilder, context: Context, url: String?) {
            val start = ssb.length
            ssb.setSpan(object : MyClickableSpan(context) {
                override fun onClick(widget: View) {
                    Utils.openExternally(context as Activity, url, null)
                }
            }, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Runs after the property initializers, so the lookups here are not overwritten by the null
     * defaults above.
     */
    init {
        lbPrice = itemView?.findViewById<View>(R.id.ue_cell__lb__product_price) as TextView?
        if (lbPrice != null) initialTextFontSize = lbPrice!!.textSize
    }
}
