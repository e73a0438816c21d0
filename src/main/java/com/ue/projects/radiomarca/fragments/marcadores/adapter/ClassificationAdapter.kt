/*
 * Base adapter for lists that mix items of type T with UEAdItem entries on top of
 * SectionablePublicidadRecyclerAdapter. It answers every section, item and UEAdItem hook with an
 * empty or neutral default, so a subclass overrides only what it actually draws. The one real
 * UEAdItem behaviour is inflating its layout and pausing or resuming the banner inside it.
 */
package com.ue.projects.radiomarca.fragments.marcadores.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter
import com.ue.projects.radiomarca.R

abstract class ClassificationAdapter<T>
    /**
     * The positions array is spread with * into the superclass constructor's vararg parameter.
     */
    constructor(
    private val mContext: Context,
    objects: List<T>, holes: List<UEAdItem>,
    itemClass: Class<T>, huecoClass: Class<UEAdItem>,
    positions: Array<Int>) :
    SectionablePublicidadRecyclerAdapter<T, UEAdItem>(mContext, objects, holes, itemClass, huecoClass, *positions) {

    /**
     * Both shown subclasses implement this by calling init again with the new data, UEAdItem list
     * and positions, rather than editing the current list.
     */
    abstract fun updateList(data: List<T>, huecos: List<UEAdItem>, positions: Array<Int>)

    /**
     * By default consecutive items are never reported as sharing a section.
     */
    override fun isTheSameSection(previous: T?, current: T?): Boolean {
        return false
    }

    override fun onCreateViewHolderSection(viewGroup: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindViewHolderSection(viewHolder: RecyclerView.ViewHolder, position: Int, item: T) {}

    override fun onCreateViewHolderItem(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindViewHolderItem(viewHolder: RecyclerView.ViewHolder, position: Int, item: T) {}

    override fun hasToRefresh(data: UEAdItem?): Boolean {
        return false
    }

    override fun reloadHueco(viewGroup: ViewGroup?, data: UEAdItem?) {

    }

    override fun getHuecoView(position: Int, data: UEAdItem?, viewGroup: ViewGroup): View {
        // Each call inflates a new dfp_roba_list_item with no parent, whatever the position or
        // data; the !! turns a null result into an exception.
        return View.inflate(mContext, R.layout.dfp_roba_list_item, null)!!
    }

    override fun isHuecoLoaded(adBanner: View?, data: UEAdItem?): Boolean {
        return false
    }

    override fun startLoadHueco(view: View, data: UEAdItem?) {}

    override fun pauseHueco(view: View) {
        // The safe call lets views without a bannerview id pass silently instead of failing.
        val bannerView = view.findViewById<UEBannerView>(R.id.bannerview)
        bannerView?.pause()
    }

    override fun resumeHueco(view: View) {
        val bannerView = view.findViewById<UEBannerView>(R.id.bannerview)
        bannerView?.resume()
    }
}
