/*
 * Shows a swipeable ViewPager2 of CMS item detail pages built from the CMSList and MenuItem that
 * newInstance puts in the arguments. It relays image clicks, scrolls, scroll end and page changes
 * from the page fragments to the attached context when that context implements OnCMSPagerListener.
 * positionSelected is the shared state: onCreate sets it from the arguments or the saved state,
 * onCreateView uses it to open the right page, and the page callback updates it. Other methods use
 * it to find page fragments by ViewPager2's "f<position>" tag. onDetach clears the listener,
 * adapter and callback.
 */
package com.ue.projects.radiomarca.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.CMSList
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.analitica.StatsTracker
import kotlin.jvm.JvmStatic

class CMSPagerFragment : BaseFragment(),
    UECMSItemDetailFragment.OnUECMSItemDetailListener,
    NoticiaDetailFragment.OnNoticiaDetailListener,
    AlbumDetailFragment.OnAlbumDetailListener {

    /**
     * Index of the shown page; stays NO_DEF_POSITION only until onCreate reads the arguments,
     * where a missing key yields 0.
     */
    var positionSelected: Int = NO_DEF_POSITION
    private var menuItem: MenuItem? = null
    private var idSection: String? = null
    private var mViewPager: ViewPager2? = null
    private var mPagerAdapter: CMSPagerAdapter? = null
    private var mListener: OnCMSPagerListener? = null
    private var mPageChangeListener: ViewPager2.OnPageChangeCallback? = null

    /**
     * The list this pager was made for, read from its arguments, so each pager keeps its own list
     * and has it again when the system makes the fragment anew.
     */
    private var lastCmsList: CMSList? = null

    /**
     * Implemented by the host context; every relay below does nothing when the context doesn't
     * implement it.
     */
    interface OnCMSPagerListener {
        fun onNoticiaImageClick(image: View, multimediaImagen: MultimediaImage)
        fun onNoticiaScroll(totalScroll: Int, oldScroll: Int, contentTop: Int, cmsItem: CMSItem)
        fun onPageSelected(position: Int)
        fun onScrollEnd()
    }

    /**
     * Returns the page fragment being shown, looked up by the tag ViewPager2 gives it.
     */
    val currentFragment: Fragment?
        get() = mPagerAdapter?.let { childFragmentManager.findFragmentByTag("f$positionSelected") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            positionSelected = getInt(ARG_INITIAL_POSITION)
            menuItem = getParcelable(ARG_MENU_ITEM)
            lastCmsList = getParcelable(ARG_CMS_LIST)
        }

        lastCmsList?.let {
            idSection = it.idSeccion
        }

        // The saved index overrides the argument index, so a recreated pager reopens the page last
        // shown rather than the first one requested.
        if (savedInstanceState != null) {
            positionSelected = savedInstanceState.getInt(ARG_INITIAL_POSITION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_noticias_pager, container, false)

        mViewPager = view.findViewById(R.id.noticias_view_pager)
        // An absent menu item is passed as an empty id.
        mPagerAdapter = CMSPagerAdapter(requireActivity(), this, lastCmsList, menuItem?.id ?: "")
        mViewPager?.adapter = mPagerAdapter
        // Jumps straight to the page without a swipe animation, before the page callback is
        // registered, so this jump is not reported.
        mViewPager?.setCurrentItem(positionSelected, false)
        // Keeps one page on each side alive, which is why changeFontSize only reaches the current
        // page and its two neighbours.
        mViewPager?.offscreenPageLimit = 1
        mViewPager?.isSaveEnabled = true

        mPageChangeListener = object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Tracks only a real change of page, so a callback for the page already recorded
                // sends no event.
                if (positionSelected != position){
                    StatsTracker.trackFabricNoticiasCustomEvent(resources.getString(R.string.fabric_device_type), context)
                }
                mListener?.onPageSelected(position)
                positionSelected = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }
        mViewPager?.registerOnPageChangeCallback(mPageChangeListener!!)

        return view
    }

    /**
     * Posts to the pager's queue so the lookup runs after the work now pending on the main thread,
     * letting the restored page fragment exist before it is told it became active for this
     * section.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (lastCmsList != null) {
            val host = this
            mViewPager?.post(Runnable {
                if (mPagerAdapter != null && lastCmsList != null) {
                    val fd = host.childFragmentManager.findFragmentByTag("f$positionSelected")
                    if (fd is UECMSItemDetailFragment<*>)
                        fd.fragmentBecomeActive(idSection)
                }
            })
        }
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Stored under the same key as the argument so onCreate reads it back on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (mViewPager != null)
            outState.putInt(ARG_INITIAL_POSITION, mViewPager?.currentItem ?: 0)
        super.onSaveInstanceState(outState)
    }

    /**
     * Drops references to the host, adapter and callback so they don't outlive the attachment; the
     * callback is unregistered before it is cleared.
     */
    override fun onDetach() {
        mListener = null
        mPagerAdapter = null

        if (mViewPager != null && mViewPager != null) {
            mViewPager?.unregisterOnPageChangeCallback(mPageChangeListener!!)
        }
        mPageChangeListener = null
        super.onDetach()
    }


    /**
     * Resizes the shown page and its kept-alive neighbours. With positionSelected 3 and a 10-item
     * list it reaches tags f3, f4 and f2; at position 0 it reaches only f0 and f1. A tag with no
     * fragment, or a page of another type, fails the type check and is skipped.
     */
    fun changeFontSize(newSize: Int) {
        mPagerAdapter ?: return

        var fd = childFragmentManager.findFragmentByTag("f$positionSelected")
        if (fd is UECMSItemDetailFragment<*>) {
            fd.changeFontSize(newSize)
        }
        if (positionSelected < (lastCmsList?.size() ?: -1)) {
            fd = childFragmentManager.findFragmentByTag("f" + (positionSelected + 1))
            if (fd is UECMSItemDetailFragment<*>) {
                fd.changeFontSize(newSize)
            }
        }
        if (positionSelected > 0) {
            fd = childFragmentManager.findFragmentByTag("f" + (positionSelected - 1))
            if (fd is UECMSItemDetailFragment<*>) {
                fd.changeFontSize(newSize)
            }
        }
    }

    /**
     * The listener is kept only if the context implements the interface.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        if (activity is OnCMSPagerListener) {
            mListener = activity
        }
    }

    override fun onAlbumImageClick(view: View, multimediaImagen: MultimediaImage) {
        if (mListener != null && mListener != null) {
            mListener!!.onNoticiaImageClick(view, multimediaImagen)
        }
    }

    override fun onNoticiaImageClick(view: View, multimediaImagen: MultimediaImage) {
        if (mListener != null && mListener != null) {
            mListener!!.onNoticiaImageClick(view, multimediaImagen)
        }
    }


    /**
     * Every branch moves the pager, with animation, to the given position; a position equal to the
     * current one leaves it as it is.
     */
    fun onNewNoticiaDetailClick(position: Int) {
        mViewPager ?: return

        val current = mViewPager?.currentItem ?: 0
        if (position == current + 1) {
            mViewPager?.setCurrentItem(current + 1, true)
        } else if (position == current - 1) {
            mViewPager?.setCurrentItem(current - 1, true)
        } else if (position != current) {
            mViewPager?.setCurrentItem(position, true)
        }
    }

    /**
     * Notifies the listener directly with the new index, such as 5 from page 4; the page callback
     * also reports the change when the page actually moves.
     */
    override fun onNextClick() {
        mViewPager ?: return

        val current = (mViewPager?.currentItem ?: 0) + 1
        mViewPager?.setCurrentItem(current, true)
        if (mListener != null)
            mListener!!.onPageSelected(current)
    }

    /**
     * Mirrors onNextClick one page back, so from page 4 the listener gets 3.
     */
    override fun onPreviousClick() {
        mViewPager ?: return

        val current = (mViewPager?.currentItem ?: 0) - 1
        mViewPager?.setCurrentItem(current, true)
        if (mListener != null)
            mListener!!.onPageSelected(current)
    }

    /**
     * Forwards the detail page's scroll values unchanged to the host.
     */
    override fun onNoticiaScroll(totalScroll: Int, oldScroll: Int, contentTop: Int, cmsItem: CMSItem) {
        if (mListener != null && mListener != null) {
            mListener!!.onNoticiaScroll(totalScroll, oldScroll, contentTop, cmsItem)
        }
    }

    override fun onScrollEnd() {
        if (mListener != null && mListener != null) {
            mListener!!.onScrollEnd()
        }
    }

    companion object {

        private const val ARG_MENU_ITEM = "menuItem"
        private const val ARG_INITIAL_POSITION = "noticiasinitialposition"
        private const val ARG_CMS_LIST = "cmsList"

        const val NO_DEF_POSITION = -1

        /**
         * Packs the position, menu item and list into the arguments so onCreate can read them back
         * after the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(initialPosition: Int, cmsList: CMSList?, menuItem: MenuItem?) =
            CMSPagerFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_INITIAL_POSITION, initialPosition)
                    putParcelable(ARG_MENU_ITEM, menuItem)
                    putParcelable(ARG_CMS_LIST, cmsList)
                }
            }
    }
}
