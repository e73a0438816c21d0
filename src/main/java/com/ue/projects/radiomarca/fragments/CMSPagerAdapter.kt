/*
 * Supplies a ViewPager2 with one detail fragment per item of a CMS list, choosing the fragment
 * class from the item's type. Each page is also given the titles of the items just before and
 * after it.
 */
package com.ue.projects.radiomarca.fragments

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem
import com.ue.projects.radiomarca.utils.Utils

class CMSPagerAdapter(val context: Activity, fragment: Fragment,
                      val mCMSList: CMSList?, val idSection: String)
    : FragmentStateAdapter(fragment) {

    /**
     * Zero pages when no list was given.
     */
    override fun getItemCount(): Int {
        return mCMSList?.size()?:0
    }

    override fun createFragment(position: Int): Fragment {
        val list: CMSList? = mCMSList
        return if (list != null) {
            val item: CMSItem? = list.get(position)
            // The first page gets a null previous title and the last page a null next title; with
            // three items, position 0 gets only item 1's title as next.
            var before: CMSItem? = null
            if (position > 0) {
                before = list.get(position - 1)
            }
            val beforeTitle = before?.titulo
            var next: CMSItem? = null
            if (position < list.size() - 1) {
                next = list.get(position + 1)
            }
            val nextTitle = next?.titulo
            // A NoticiaItem of type "opinion" gets OpinionDetailFragment, any other NoticiaItem
            // gets NoticiaDetailFragment, and an AlbumItem gets AlbumDetailFragment. Other items
            // fall back to a NoticiaDetailFragment built with no arguments.
            if (item is NoticiaItem) {
                if (item.type == "opinion") {
                    OpinionDetailFragment.newInstance(item,
                        Utils.htmlToJsonNoticia(context, item.link), nextTitle, beforeTitle,
                        false, idSection, null)
                } else {
                    NoticiaDetailFragment.newInstance(item,
                        Utils.htmlToJsonNoticia(context, item.link), nextTitle, beforeTitle,
                        false, idSection, null)
                }
            } else {
                if (item is AlbumItem) {
                    AlbumDetailFragment.newInstance(item,
                        nextTitle, beforeTitle, false,
                        idSection, null)
                } else {
                    NoticiaDetailFragment()
                }
            }
        } else {
            NoticiaDetailFragment()
        }
    }
}
