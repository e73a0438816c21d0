/*
 * Feeds comments into a RecyclerView through a base adapter that mixes ad slots in at the given
 * positions. Every ad-slot hook here is a no-op or returns false or null, and no section header is
 * built. Each item becomes either a progress row or a comment row, depending on its isProgress
 * flag. Progress rows are bound with refreshListener. Comment rows are bound with the reference
 * listener and a flag marking the last comment. updateComment changes a comment's vote fields in
 * place and then notifies the base adapter.
 */
package com.ue.projects.radiomarca.fragments.comentarios

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.BlankViewHolder
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListContinuousNavigatioRefreshListener
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsItem
import com.ue.projects.radiomarca.holders.noticias.comentarios.ComentariosDetailItemViewHolder

/**
 * The positions array is spread into the base vararg as ad-slot positions.
 */
class CommentsListAdapter(context: Context, objects: List<CommentsItem>?, huecos: List<UEAdItem>?, val positions: Array<Int>, val listener: ComentariosDetailItemViewHolder.OnComentariosReferenceListener, private val refreshListener: UECMSListContinuousNavigatioRefreshListener) : SectionablePublicidadRecyclerAdapter<CommentsItem, UEAdItem>(context, objects, huecos, CommentsItem::class.java, UEAdItem::class.java, *positions) {

    /**
     * Any two comments count as the same section, so all comments form one section.
     */
    override fun isTheSameSection(item: CommentsItem?, otherItem: CommentsItem?): Boolean {
        return true
    }

    /**
     * This and the ad hooks below do nothing or return false, so ad slots are never refreshed or
     * counted as loaded.
     */
    override fun hasToRefresh(hueco: UEAdItem?): Boolean { return false }

    override fun startLoadHueco(hueco: View, newData: UEAdItem?) {}

    override fun isHuecoLoaded(hueco: View?, data: UEAdItem?): Boolean { return false }

    override fun pauseHueco(hueco: View) {}

    override fun resumeHueco(hueco: View) {}

    override fun onCreateViewHolderSection(parent: ViewGroup): RecyclerView.ViewHolder? { return null }

    override fun onCreateViewHolderItem(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // viewType comes from getItemViewTypeCustomization, so items with isProgress get
        // BlankViewHolder.
        if (viewType == TYPE_PROGRESS) {
            viewHolder = BlankViewHolder.onCreate(parent)
        } else {
            viewHolder = ComentariosDetailItemViewHolder.onCreateViewHolderComentariosDetailItem(parent)
        }
        return viewHolder
    }

    override fun onBindViewHolderSection(holder: RecyclerView.ViewHolder, position: Int, item: CommentsItem) {}

    override fun onBindViewHolderItem(holder: RecyclerView.ViewHolder, position: Int, item: CommentsItem) {
        // The position is dropped; only the item drives the binding.
        onBindViewHolderItem(holder, item)
    }

    fun remove(position: Int) {
        // The cast throws if the item at that position is not a CommentsItem.
        val item = getItem(position) as CommentsItem
        remove(item)
    }

    override fun getViewTypeCount(): Int {
        // There are two types, comment and progress, matching the constants below.
        return 2
    }

    override fun getItemViewTypeCustomization(position: Int): Int {
        return if ((getItem(position) as CommentsItem).isProgress)
            TYPE_PROGRESS
        else
            TYPE_COMMENT
    }

    /**
     * No ad view is produced for any slot.
     */
    override fun getHuecoView(position: Int, hueco: UEAdItem?, parent: ViewGroup): View? { return null }

    override fun reloadHueco(parent: ViewGroup?, hueco: UEAdItem?) {}

    private fun onBindViewHolderItem(holder: RecyclerView.ViewHolder, item: CommentsItem?) {

        if (holder is ComentariosDetailItemViewHolder) {
            // The last comment is flagged so its view can be drawn differently
            val lastItem = items[items.size - 1]
            // TextUtils.equals treats two null ids as equal, so an item with a null id is flagged
            // as last when the last item's id is also null.
            holder.onBindViewHolderComentariosDetailCMSItems(item, listener, TextUtils.equals(lastItem?.id, item?.id))

        } else if (holder is BlankViewHolder) {
            // The progress row only receives refreshListener.
            holder.onBind(refreshListener)
        }
    }

    fun updateComment(commentId: String, aciertos: String, fallos: String, voted: Boolean) {
        // This is a linear scan that stops at the first matching id; an unknown id changes
        // nothing. The vote counts are stored as the strings given.
        for (c in objects) {
            if (c.id == commentId) {
                c.positiveVotes = aciertos
                c.negativeVotes = fallos
                c.isPositiveVoted = voted
                // notifyItem is called only after all three fields are set, so the row is redrawn
                // with consistent votes.
                notifyItem(c)
                break
            }
        }
    }

    companion object {
        /**
         * These are the values returned by getItemViewTypeCustomization; their count matches
         * getViewTypeCount.
         */
        const val TYPE_COMMENT = 0
        const val TYPE_PROGRESS = 1
    }
}
