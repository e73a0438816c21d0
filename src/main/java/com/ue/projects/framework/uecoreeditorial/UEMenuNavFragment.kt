/*
 * Builds a tab strip and a ViewPager2 from the tab codes held by UEMenuManager, with one
 * UESubMenuFragment page per code, and keeps the selected tab and the current page in step in both
 * directions. Tapping the already selected tab asks that page to scroll to the top when it
 * supports it. The MenuItem passed through newInstance is read from the arguments on attach and is
 * used on each resume to send a page view, but only while the host activity reports the navigation
 * menu as open. The search result container is exposed for other code to fill.
 */
package com.ue.projects.framework.uecoreeditorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ue.projects.framework.uecoreeditorial.adapter.UEFragmentPagerAdapter
import com.ue.projects.framework.uecoreeditorial.interfaces.UEScrollToTopListener
import com.ue.projects.framework.uemenu.UEMenuManager
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.fragments.UESubMenuFragment

class UEMenuNavFragment : Fragment() {

    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager2
    private lateinit var mAdapter: UEFragmentPagerAdapter
    /**
     * Index i holds the page for tab i, so tab positions can be used directly to look up
     * fragments.
     */
    private val mTabFragments: MutableList<Fragment> = ArrayList()
    private var mOnPageChangeListener: ViewPager2.OnPageChangeCallback? = null
    private lateinit var mSearchResultContainer: FrameLayout
    private var menuItem: MenuItem? = null

    val searchResultContainer: FrameLayout
        get() = mSearchResultContainer

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_ue_menu_nav, container, false)
        mTabLayout = root.findViewById(R.id.ue_menu_tab_layout)
        mViewPager = root.findViewById(R.id.ue_menu_viewpager)
        mSearchResultContainer = root.findViewById(R.id.ue_search_result_container)

        // The view can be created again for the same fragment instance, so clearing here stops old
        // pages from piling up next to a fresh, empty tab layout.
        mTabFragments.clear()
        UEMenuManager.getInstance().menuTabs?.let { menuTabsCode ->
            for (code in menuTabsCode) {
                mTabLayout.addTab(mTabLayout.newTab().setText(code))
                mTabFragments.add(UESubMenuFragment.newInstance(code))
            }
        }
        // When menuTabs is null no tabs are added, so the adapter gets a count of 0 and an empty
        // list.
        val counterTabs = mTabLayout.tabCount
        mAdapter = UEFragmentPagerAdapter(this, counterTabs, mTabFragments)

        // Using the tab count keeps every page alive off screen; the guard is there because
        // ViewPager2 rejects a limit of 0.
        if (mTabLayout.tabCount > 0) {
            mViewPager.offscreenPageLimit = mTabLayout.tabCount
        }

        mViewPager.adapter = mAdapter

        mOnPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // When a tab tap moved the pager, the tab is already selected, so this check stops
                // selectTab from firing onTabReselected and scrolling that page to the top.
                if (mTabLayout.selectedTabPosition != position) {
                    mTabLayout.selectTab(mTabLayout.getTabAt(position))
                }
            }
        }
        mViewPager.registerOnPageChangeCallback(mOnPageChangeListener!!)

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewPager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // For example, tapping tab 2 while it is shown calls scrollToTop on mTabFragments[2],
            // if that fragment implements UEScrollToTopListener.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val fragment = mTabFragments[tab.position]
                if (fragment is UEScrollToTopListener) {
                    fragment.scrollToTop()
                }
            }
        })
        return root
    }

    /**
     * This can only be called after onCreateView; with no tabs the selected position is -1 and the
     * lookup throws.
     */
    fun getFragmentTabSelected(): Fragment {
        return mTabFragments[mTabLayout.selectedTabPosition]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The item is read only when none is set yet, so a value already held is kept.
        arguments?.let {
            if (menuItem == null) {
                menuItem = it.getParcelable(ARG_VIEW_ITEM)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        sendAnalytic()
    }

    // Tracks the page view only while the navigation menu is open
    private fun sendAnalytic() {
        val isMenuNavOpened = activity is UEMainActivity &&
                (activity as UEMainActivity).isMenuNavOpened()
        // A menu item whose idAnalitica is null is tracked as "menu".
        if (menuItem != null && isMenuNavOpened) {
            UECoreManager.getInstance().analyticInterface?.let { analyicInterface ->
                analyicInterface.trackPageView(menuItem?.idAnalitica ?: "menu", null)
            }
        }
    }

    companion object {
        private const val ARG_VIEW_ITEM = "viewitem"
        @JvmStatic
        fun newInstance(item: MenuItem): UEMenuNavFragment {
            val fragment = UEMenuNavFragment()
            val args = Bundle()
            args.putParcelable(ARG_VIEW_ITEM, item)
            fragment.arguments = args
            return fragment
        }
    }
}
