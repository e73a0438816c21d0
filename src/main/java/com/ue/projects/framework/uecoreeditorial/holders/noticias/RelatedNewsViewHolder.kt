/*
 * Renders a related-news block: a title plus one row per entry of the element's CMS list, with
 * each row created and bound by an outside OnItemViewHolderListener. onBindViewHolder stores the
 * UERelatedNewsInterface, may rescale the title, and then rebuilds the rows. Each row gets this
 * holder as its click callback and its link as its view tag. onNoticiaClick reads that tag back
 * and passes the link to the stored interface, so clicks reach no one until a bind has run.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRelatedNews
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener
import com.ue.projects.framework.uecoreeditorial.interfaces.UERelatedNewsInterface
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import com.ue.projects.framework.uemenu.datatypes.SectionLink
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget

/**
 *
 * Class that implements / extends functionalities and UI for the
 * News related to a New.
 *
 */
open class RelatedNewsViewHolder(itemView: View?) : UEViewHolder(itemView), UECMSListInteractionListener {

    var mTitle: TextView? = null
    private var mItemsContainer: LinearLayout? = null

    private var mRelatedNewsInterface : UERelatedNewsInterface? = null

    /**
     * Title size in pixels as inflated, captured once in init. Each resize adds to this base
     * rather than to an already scaled size. It stays 0 if the title view is missing.
     */
    private var initialTextFontSize:Float = 0f


    companion object {
        const val TAG = "RelatedNewsViewHolder"

        @JvmStatic
        fun onCreateViewHolder(viewGroup: ViewGroup): RelatedNewsViewHolder {
            return RelatedNewsViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.ue_cell_related_news, viewGroup, false)
            )
        }
    }

    init {
        mTitle = itemView?.findViewById(R.id.ue_cell_related_news_title)
        mItemsContainer = itemView?.findViewById(R.id.ue_cell_related_news_items_container)

        mTitle?.apply {
            initialTextFontSize = textSize
        }
    }

    fun onBindViewHolder(item: ElementRelatedNews?, listener: OnItemViewHolderListener, ueRelatedNewsInterface: UERelatedNewsInterface?) {

        // This is stored before the null check, so a null item still replaces the earlier click
        // target.
        mRelatedNewsInterface = ueRelatedNewsInterface

        item?.apply {

            itemView.tag = title

            // The new size is the base plus the converted offset: a 48px base with spToPx
            // returning 6 gives 54px. When no resize is needed, the title keeps whatever size it
            // last had.
            if(hasToResizeTextSize()){
                mTitle?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    initialTextFontSize + Utils.spToPx(context, textSizeMod)
                )
            }

            updateTitle(this)
            addItemsToContainer(this, listener)
        }
    }

    fun updateTitle(item: ElementRelatedNews?) {
        // A null, empty or whitespace-only title falls back to to_learn_more. Otherwise the
        // untrimmed title is parsed as legacy-mode HTML.
        mTitle?.text =
            if (item?.title?.trim().isNullOrEmpty()) context.getString(R.string.to_learn_more)
            else HtmlCompat.fromHtml(item?.title ?: "", FROM_HTML_MODE_LEGACY)

    }

    fun addItemsToContainer(item: ElementRelatedNews?, listener: OnItemViewHolderListener) {
        // If the container or the item is null, old rows stay untouched.
        mItemsContainer?.let {ct->
            item?.let {rn ->

                ct.removeAllViews()

                // A null listItems leaves the container empty, because it was already cleared
                // above.
                rn.cmsList.listItems?.forEachIndexed { idx, relItem->

                    val itemViewHolder = listener.onCreateRelatedItemViewHolder(ct)
                    itemViewHolder.apply {

                        // Rows are scaled by the same textSizeMod as the title before they are
                        // bound.
                        resizeTexts(textSizeMod)
                        listener.onBindRelatedItemViewHolder(this, idx, relItem, this@RelatedNewsViewHolder)
                        // The click handler reads this tag back as the link, so it must be set on
                        // every row; a row with a null link is ignored on click.
                        itemView.tag = relItem?.link
                        ct.addView(itemView)
                    }
                }
            }
        }
    }

    /**
     * addItemsToContainer also clears the container itself, so rebinding never duplicates rows.
     */
    override fun recycleHolder() {
        mItemsContainer?.removeAllViews()
    }

    override fun hasToPreload(): Boolean = true

    /**
     * position is ignored. A missing or non-String tag, or no stored interface, drops the click
     * silently.
     */
    override fun onNoticiaClick(position: Int, itemView: View?) {
        mRelatedNewsInterface?.let { inf ->
            itemView?.let { iv ->

                (iv.tag as? String)?.let { link -> inf.onRelatedItemClick(link) }
            }
        }
    }

    override fun onAlbumClick(position: Int, v: View) {
        // no op. Not needed for RelatedNewsViewHolder
    }

    override fun onOpinionClick(position: Int, v: View) {
        // no op. Not needed for RelatedNewsViewHolder
    }

    override fun onCreateViewStoriesWidget(storiesWidget: StoriesWidget): View? { return null }

    override fun onPremiumWidgetItemClick(v: View) { }

    override fun onFlexWidgetItemClick(url: String) { }

    override fun onBlogWidgetItemClick(blogItem: BlogItem) { }

    override fun onSectionLinkClick(sl: SectionLink) { }


    /**
     * Lets the host choose each row's look: create supplies a NoticiaViewHolder, and bind fills it
     * with the CMSItem at pos and routes its clicks to the callback.
     */
    interface OnItemViewHolderListener {

        fun onCreateRelatedItemViewHolder(viewGroup: ViewGroup): NoticiaViewHolder

        fun onBindRelatedItemViewHolder(itemViewHolder:NoticiaViewHolder, pos: Int, related: CMSItem?, callback: UECMSListInteractionListener)
    }

}
