/** Stand-in for com.google.android.material:material (not on Maven Central): TabLayoutMediator, which makes one
 * tab per ViewPager2 page (configured by the strategy) and keeps tab and page selection in step. */
package com.google.android.material.tabs;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class TabLayoutMediator {
    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }

    private final TabLayout mTabLayout;
    private final ViewPager2 mViewPager;
    private final TabConfigurationStrategy mStrategy;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager, TabConfigurationStrategy strategy) {
        mTabLayout = tabLayout;
        mViewPager = viewPager;
        mStrategy = strategy;
    }

    public void attach() {
        RecyclerView.Adapter<?> adapter = mViewPager.getAdapter();
        // Only a missing adapter is refused here; the library also throws when attach is called a
        // second time.
        if (adapter == null) throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
        // Only onChanged rebuilds the tabs in this stub; the library also rebuilds them on the
        // item-range notifications (inserted, removed, moved, changed).
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                populateTabs();
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (mTabLayout.getSelectedTabPosition() != position && position < mTabLayout.getTabCount()) {
                    mTabLayout.selectTab(mTabLayout.getTabAt(position));
                }
            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        mTabLayout.removeAllTabs();
        int count = mViewPager.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            mStrategy.onConfigureTab(tab, i);
            mTabLayout.addTab(tab, false);
        }
        if (count > 0) mTabLayout.selectTab(mTabLayout.getTabAt(Math.min(mViewPager.getCurrentItem(), count - 1)));
    }
}
