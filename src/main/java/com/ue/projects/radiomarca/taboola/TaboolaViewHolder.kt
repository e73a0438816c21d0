package com.ue.projects.radiomarca.taboola

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.taboola.android.TaboolaWidget
import com.taboola.android.listeners.TaboolaEventListener
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.TaboolaCMSItem
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.utils.Utils

/**
 * Taboola recommendations cell at the end of an article: a TaboolaWidget set up from the
 * TaboolaCMSItem (feed placement for a feed). The cell shows only once the widget has content;
 * recommendations of the site open in the app, the others are left to Taboola.
 */
class TaboolaViewHolder private constructor(view: View, private val fragment: Fragment) : UEViewHolder(view) {

    private val container: ViewGroup = view.findViewById(R.id.taboola_item_container)
    private var widget: TaboolaWidget? = null

    fun onBindViewHolder(item: CMSCell?) {
        val taboola = item as? TaboolaCMSItem
        // Without a publisher there is nothing to load, so the cell is hidden.
        if (taboola?.publisherID == null) {
            itemView.visibility = View.GONE
            return
        }
        // One widget per holder, created and added on the first bind and reused on later binds.
        val taboolaWidget = widget ?: TaboolaWidget(itemView.context).also {
            widget = it
            container.addView(it)
        }
        taboolaWidget.setPublisher(taboola.publisherID)
            .setMode(taboola.mode)
            .setPlacement(if (taboola.feed == true) taboola.placementFeed else taboola.placement)
            .setPageUrl(taboola.pageUrl)
            .setPageType(taboola.pageType)
        taboolaWidget.setTaboolaEventListener(object : TaboolaEventListener {
            override fun taboolaViewItemClickHandler(url: String, isOrganic: Boolean): Boolean {
                // Organic links open in the app only while the fragment is attached. Returning
                // false marks the click as handled; true leaves Taboola to open the link.
                if (isOrganic && fragment.isAdded) {
                    Utils.onUrlClicked(itemView, url)
                    return false
                }
                return true
            }

            override fun taboolaViewResizeHandler(widget: TaboolaWidget, height: Int) {
                // A zero height means no content: the cell stays hidden until the widget grows.
                itemView.visibility = if (height > 0) View.VISIBLE else View.GONE
            }
        })
        taboolaWidget.fetchContent()
    }

    /**
     * The widget lays itself out in the article; scrolling needs nothing from it.
     */
    fun onScrollChanged() {}

    override fun recycleHolder() {
        // Clears the widget when the holder is recycled; the next bind sets it up again and
        // fetches new content.
        widget?.reset()
    }

    override fun hasToPreload(): Boolean = true

    companion object {
        fun onCreateViewHolder(fragment: Fragment, parent: ViewGroup): TaboolaViewHolder {
            return TaboolaViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.taboola_item, parent, false),
                fragment
            )
        }
    }
}
