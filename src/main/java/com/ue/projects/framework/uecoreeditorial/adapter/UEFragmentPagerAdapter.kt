/*
 * Feeds ViewPager2 pages from a prebuilt fragment list; the given tab count sets the page count
 * and should not exceed the list size.
 */
package com.ue.projects.framework.uecoreeditorial.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class UEFragmentPagerAdapter(fragment: Fragment, private val numOfTabs: Int, private val tabFragments: List<Fragment>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = numOfTabs
    override fun createFragment(position: Int): Fragment = tabFragments[position]
}
