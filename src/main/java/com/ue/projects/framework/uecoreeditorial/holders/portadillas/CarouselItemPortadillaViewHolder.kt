/*
 * Binds a news or album item into a carousel card. Common binding is delegated to
 * NoticiaViewHolder.onBind, and this holder then restyles the card by item type, choosing the
 * background selector, the section and title colors, and the title font. It also shows the live
 * label and a thumbnail icon for images with an icon or for videos. The section line shows the
 * cintillo or the section name in uppercase. Taps go to the carousel listener.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import java.util.Locale

class CarouselItemPortadillaViewHolder(itemView: View, viewType: Int) : NoticiaViewHolder(itemView) {

    private var mViewType = viewType

    // bloque portadilla
    private val container: RelativeLayout? = itemView.findViewById(R.id.portadilla_container)
    private val lbLive: TextView? = itemView.findViewById(R.id.portadilla_item_live)

    /**
     * Nothing happens unless the context is non-null and the item is a NoticiaItem or AlbumItem;
     * other items leave the views as a previous bind left them.
     */
    fun onBind(position: Int, item: CMSItem?, mListener: CarouselPortadillaViewHolder.OnUEBlockItemClickListener?) {
        context?.let {
            if (item is NoticiaItem || item is AlbumItem) {

                // The parent gets null for both trailing arguments; this holder installs its own
                // click listener at the end.
                super.onBind(position, item, null, null)

                // The live label shows only for a NoticiaItem whose viewClass equals SPC_LIVE.
                lbLive?.visibility = if (item is NoticiaItem && NoticiaViewHolder.SPC_LIVE.equals(item.viewClass)) View.VISIBLE else View.GONE
                // The icon is hidden first and shown again only for an image whose hasIcon maps to
                // a resource, or for any video.
                imageIcon?.visibility = View.GONE
                val mm: Multimedia? = item.getThumbnail()
                if (mm is MultimediaImage) {
                    if(asignResourceFromHasIcon(imageIcon, mm.hasIcon)) {
                        imageIcon?.visibility = View.VISIBLE
                    }
                } else if (mm is MultimediaVideo) {
                    imageIcon?.visibility = View.VISIBLE
                    imageIcon?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_video))
                }

                val helpResourceBackground: Int
                val helpResourceSection: Int
                val helpResourceTitle: Int
                val helpTitleFont: Int
                // Types are matched exactly and case-sensitively; "opinion" gets the opinion
                // selector and font, both live types get the live colors, and any other value
                // falls to the default styling.
                when (item.type) {
                    "opinion" -> {
                        helpResourceBackground = R.drawable.list_selector_opinion
                        helpResourceSection = R.color.carousel_section
                        helpResourceTitle = R.color.carousel_title
                        helpTitleFont = R.font.title_opinion_font
                    }
                    "directoeditorial", "directo" -> {
                        helpResourceBackground = R.drawable.list_selector_live
                        helpResourceSection = R.color.carousel_section_live
                        helpResourceTitle = R.color.carousel_title_live
                        helpTitleFont = R.font.title_default_font
                    }
                    else -> {
                        helpResourceBackground = R.drawable.list_selector_new
                        helpResourceSection = R.color.carousel_section
                        helpResourceTitle = R.color.carousel_title
                        helpTitleFont = R.font.title_default_font
                    }
                }
                container?.setBackgroundResource(helpResourceBackground)

                if (section != null) {
                    // A non-empty cintillo wins; otherwise the section name is used, or "" when it
                    // is null, which then hides the section view.
                    val cintillo = if (item.cintillo.isNullOrEmpty()) item.sectionName ?: "" else item.cintillo
                    // Uppercasing uses the device's default locale, so the result can differ
                    // between device languages, as with the Turkish dotted i.
                    val str = cintillo?.uppercase(Locale.getDefault())
                    if (str.isNullOrEmpty()) {
                        section?.visibility = View.GONE
                    } else {
                        section?.setTextColor(ContextCompat.getColor(it, helpResourceSection))
                        section?.text = HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        section?.visibility = View.VISIBLE
                    }
                }

                title?.setTextColor(ContextCompat.getColor(it, helpResourceTitle))
                title?.text = HtmlCompat.fromHtml(
                    item.titulo ?: "",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

                // A missing font resource is only logged, and the title keeps the typeface it had
                // before.
                try {
                    title?.typeface = ResourcesCompat.getFont(
                        it,
                        helpTitleFont
                    )
                }catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                }

                // Utils.preventMultiClick runs on the tapped view before the item is forwarded; a
                // null listener makes the tap do nothing more.
                itemView.setOnClickListener { view ->
                    Utils.preventMultiClick(view)
                    mListener?.onUEBlockItemClick(item)
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun onCreate(viewGroup: ViewGroup, viewType: Int): NoticiaViewHolder{
            // The factory returns the holder typed as its NoticiaViewHolder parent.
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.portadilla_carousel_item, viewGroup, false)
            return CarouselItemPortadillaViewHolder(view, viewType)
        }
    }
}
