/*
 * Binds a UEBlock into a carousel row made of a header (title or logo plus a "show all" link) and
 * a nested horizontal list of the block's items. The header is settled in order: title, then the
 * marca_tv image rule, then a master logo that replaces the title, and last the container is
 * hidden when nothing in it shows. The listener given to onCreate handles link clicks here and
 * item clicks through the nested adapter. Items that are not a UEBlock leave the row as it was.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.UEBlock
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.utils.Utils

class CarouselPortadillaViewHolder(itemView: View, private val mListener: OnUEBlockItemClickListener?) : RecyclerView.ViewHolder(itemView) {

    private val lbShowAllVideo: TextView? = itemView.findViewById(R.id.carousel__lb__show_all)
    private val rwVideos: RecyclerView? = itemView.findViewById(R.id.carousel__rw__content)
    private val headerContainer: View? = itemView.findViewById(R.id.carousel__img__header_container)
    private val imageHeader: ImageView? = itemView.findViewById(R.id.carousel__img__header)
    private val titleHeader: TextView? = itemView.findViewById(R.id.carousel__text__title)
    private var adapter:CarouselPortadillaAdapter? = null

    interface OnUEBlockItemClickListener {
        fun onUEBlockItemClick(item: CMSItem)
        fun onUEBlockLinkClick(url: String?, isCanalesTV: Boolean)
    }

    fun onBindViewHolder(block: CMSItem) {
        if(block is UEBlock) {
            // Holders are recycled, so the container is shown again before a possibly hidden state
            // from an earlier bind is recomputed.
            headerContainer?.visibility = View.VISIBLE
            // When linkText is empty the view keeps whatever text it already shows.
            if (!block.linkText.isNullOrEmpty()) {
                lbShowAllVideo?.text = block.linkText
            }
            if (!block.titulo.isNullOrEmpty()) {
                titleHeader?.text = block.titulo
                titleHeader?.visibility = View.VISIBLE
            } else {
                titleHeader?.visibility = View.GONE
            }
            // The image shows only if assignedBlock contains "marca_tv": a null assignedBlock
            // falls through to true and is hidden, while "portada_marca_tv" gives contains true,
            // not false, and so VISIBLE.
            imageHeader?.visibility = if(block.assignedBlock?.contains(MARCA_TV)?.not()?:true) View.GONE else View.VISIBLE
            val blockMaster = UEMaster.getUEBlock(block.assignedBlock)
            if (blockMaster != null && !blockMaster.logo.isNullOrEmpty() && imageHeader != null) {
                // A logo starting with "http" (https too) is loaded remotely and takes the title's
                // place.
                if (blockMaster.logo!!.startsWith("http")) {
                    imageHeader.visibility = View.VISIBLE
                    titleHeader?.visibility = View.GONE
                    UECoreManager.getInstance().imageLoaderInterface.loadImage(itemView.context, blockMaster.logo!!, imageHeader)
                } else {
                    // Logo given by name: look for a drawable first, then a mipmap
                    var resourceID = itemView.resources.getIdentifier(blockMaster.logo!!, "drawable", itemView.context.packageName)
                    if (resourceID == 0) {
                        resourceID = itemView.resources.getIdentifier(blockMaster.logo!!, "mipmap", itemView.context.packageName)
                    }
                    // If neither a drawable nor a mipmap matches, the id stays 0 and the header
                    // keeps the marca_tv visibility and the title.
                    if (resourceID != 0) {
                        imageHeader.setImageResource(resourceID)
                        imageHeader.visibility = View.VISIBLE
                        titleHeader?.visibility = View.GONE
                    }
                }
            }
            if (!block.link.isNullOrEmpty()) {
                lbShowAllVideo?.visibility = View.VISIBLE
                lbShowAllVideo?.setOnClickListener {
                    Utils.preventMultiClick(it)
                    // isCanalesTV is false whenever no master block was found.
                    mListener?.onUEBlockLinkClick(block.link, blockMaster != null && blockMaster.isCanalesTV)
                }
            } else {
                lbShowAllVideo?.visibility = View.GONE
                // The container hides only if the link, the image and the title are all gone, and
                // a null view makes this test false.
                if(imageHeader?.visibility == View.GONE && titleHeader?.visibility == View.GONE)
                    headerContainer?.visibility = View.GONE
            }

            rwVideos?.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // A new adapter is built on every bind, so the nested list always shows this block's
            // items.
            adapter = CarouselPortadillaAdapter(block.items, mListener)
            rwVideos?.adapter = adapter
        }
    }

    companion object {

        /**
         * Matched as a substring of assignedBlock.
         */
        const val MARCA_TV = "marca_tv"

        @JvmStatic
        fun onCreate(viewGroup: ViewGroup, listener: OnUEBlockItemClickListener): CarouselPortadillaViewHolder {
            val layoutId = R.layout.portadilla_block_carousel
            val view = LayoutInflater.from(viewGroup.context).inflate(layoutId, viewGroup, false)
            return CarouselPortadillaViewHolder(view, listener)
        }
    }
}
