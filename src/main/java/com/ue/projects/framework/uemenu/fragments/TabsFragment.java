/*
 * Shows the children of a MenuItem passed in the arguments as ViewPager pages under a TabLayout,
 * asking the hosting context, which must implement OnTabsFragmentListener, for each page's
 * fragment. onAttach binds the listener and reads the item. onCreateView builds a
 * TabsFragmentPagerAdapter and wires the tab strip, and page changes update mPositionSelected and
 * notify the listener. The adapter records each fragment it creates or restores in tabsFragment by
 * position, and getCurrentTabFragment reads from that map. Subclasses can override the layout, the
 * count, page creation, the item position policy and whether a single page hides the tabs.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.framework.uemenu.R;
import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment with a viewpager and tablayout for showing different tabbs at once.
 */
public abstract class TabsFragment extends Fragment {

    /**
     * ARGS
     */
    public static final String ARG_VIEW_ITEM = "viewitem";

    /**
     * Parent item whose children become the tabs. It is read from ARG_VIEW_ITEM in onAttach and
     * again in onCreate, and it stays null without arguments, which means no tabs.
     */
    protected MenuItem menuItem;

    private OnTabsFragmentListener mListener;
    protected TabLayout mTabLayout;
    protected ViewPager mViewPager;
    protected PagerAdapter mAdapter;

    /**
     * Stored instances of the tabs fragments
     */
    protected Map<Integer, Fragment> tabsFragment;

    public static final int NO_DEF_POSITION = -1;
    /**
     * Last page reported as selected. It holds NO_DEF_POSITION until onCreateView sets the initial
     * position, and it is used to pause the previous page on a change.
     */
    private int mPositionSelected = NO_DEF_POSITION;

    public TabsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Re-reads the argument unconditionally, even when onAttach has already filled it.
            menuItem = getArguments().getParcelable(ARG_VIEW_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(getLayoutToLoad(), container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Give the TabLayout the ViewPager
        mAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mPositionSelected != NO_DEF_POSITION) {
                    // Fetches the fragment of the page being left from the adapter so that its
                    // onPause is called by hand.
                    Fragment oldFag = (Fragment) mAdapter.instantiateItem(mViewPager, mPositionSelected);
                    oldFag.onPause();
                }
                mPositionSelected = position;
                // Notifies with smooth=true on every page change, including changes made through
                // setCurrentItem. The explicit calls in onCreateView and setTabSelected pass
                // false.
                if (menuItem != null && menuItem.size() > position) {
                    if (mListener != null) {
                        mListener.onTabSelected(menuItem.get(position), true);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so the
        // adapter must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setBackgroundColor(getResources().getColor(R.color.activity_bg));

        // Only on first creation; after a restore the ViewPager keeps its saved page.
        if (savedInstanceState == null) {
            mViewPager.setCurrentItem(getInitialPosition());
        }

        //Disable the tab layout if there is just one fragment
        if (disableTabLayoutWithOneElement() && mAdapter.getCount() == 1) {
            mTabLayout.setVisibility(View.GONE);
        }

        // Reset to the initial position on every view creation, restores included, then reported
        // without smooth scrolling. For example, an initial tab id that matches the third child
        // gives position 2.
        mPositionSelected = getInitialPosition();
        if (menuItem != null && menuItem.size() > mPositionSelected && mListener != null) {
            mListener.onTabSelected(menuItem.get(mPositionSelected), false);
        }

        return view;
    }

    /**
     * @return the index of the selected tab
     */
    public int getTabSelected() {
        // Prefers the stored position and falls back to the TabLayout while the stored value is
        // negative. Returns -1 before the view exists.
        if (mPositionSelected >= 0) {
            return mPositionSelected;
        } else if (mTabLayout != null) {
            return mTabLayout.getSelectedTabPosition();
        } else {
            return -1;
        }
    }

    /**
     * Sets a tab to be selected
     * @param tabPosition Position of the tab to be selected
     */
    public void setTabSelected(int tabPosition) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tabPosition);
        }
        // Stored even when the view does not exist yet, so getTabSelected can return it.
        mPositionSelected = tabPosition;
        if (menuItem != null && menuItem.size() > tabPosition && mListener != null) {
            mListener.onTabSelected(menuItem.get(tabPosition), false);
        }
    }

    /**
     * Sets a tab to be selected
     * @param tabId The name of the tab to set selected
     */
    public void setTabSelected(String tabId) {
        // An unknown id resolves to the child count, one past the last tab; see getPositionOfTab.
        setTabSelected(getPositionOfTab(tabId));
    }

    protected int getLayoutToLoad() {
        return R.layout.fragment_tabs;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting context must implement the listener; otherwise attaching fails with a
            // ClassCastException naming the context.
            mListener = (OnTabsFragmentListener) context;

            if (getArguments() != null) {
                if (menuItem == null) {
                    menuItem = getArguments().getParcelable(ARG_VIEW_ITEM);
                }
                // Called on every attach that has arguments, even when the item read is null.
                mListener.onTabsFragmentAttached(menuItem);
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnTabsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // With the adapter dropped, getChildCount must not be called after detach.
        mAdapter = null;
    }

    protected int getCount() {
        if (menuItem == null) {
            return 0;
        } else {
            return menuItem.size();
        }
    }

    protected int getInitialPosition() {
        // Defaults to the first tab when the item has no initial tab id.
        if (menuItem == null || TextUtils.isEmpty(menuItem.getInitialTabSelected())) {
            return 0;
        } else {
            return getPositionOfTab(menuItem.getInitialTabSelected());
        }
    }

    /**
     * Scans the children linearly by id and returns the index of the first match, or the number of
     * children when none matches; for example, ids [a, b, c] and "d" give 3. menuItem must be
     * non-null.
     */
    public int getPositionOfTab(String menuItemId) {
        int position = 0;
        for (MenuItem item : menuItem.getChildren()) {
            if (TextUtils.equals(menuItemId, item.getId())) {
                break;
            } else {
                position++;
            }
        }

        return position;
    }

    protected String getPageTitle(int position) {
        // Guards with size() but indexes getChildren(), so both must describe the same list.
        // Returns an empty title when the position is out of range or the child is null.
        if (menuItem != null && menuItem.size() > position) {
            MenuItem item = menuItem.getChildren().get(position);
            if (item != null) {
                return item.getName();
            }
        }

        return "";
    }

    /**
     * Check if we get the same item than we have
     *
     * @param menuItem MenuItem to compare with the fragment menuItem
     * @return true if the MenuItem is this one
     */
    public boolean isTheSameItem(MenuItem menuItem) {
        // this.menuItem must be non-null, or this throws NullPointerException.
        return this.menuItem.equals(menuItem);
    }

    public int getChildCount() {
        return mAdapter.getCount();
    }

    /**
     * @return the Fragment from the current tab
     */
    public Fragment getCurrentTabFragment() {
        int currentTab = this.getTabSelected();
        return getCurrentTabFragment(currentTab);
    }

    /**
     * @param tabSelected Position of the tab
     * @return the Fragment from the tabSelected position tab
     */
    public Fragment getCurrentTabFragment(int tabSelected) {
        // Only fragments instantiated through the adapter are found. Entries are not removed
        // when pages are destroyed, so the map may hold stale fragments.
        if (tabsFragment != null && tabsFragment.containsKey(tabSelected)) {
            return tabsFragment.get(tabSelected);
        }
        return null;
    }

    /**
     * Subclasses return true to hide the TabLayout when there is exactly one page.
     */
    protected boolean disableTabLayoutWithOneElement() {
        return false;
    }

    public interface OnTabsFragmentListener {
        /**
         * Supplies the fragment for one tab's MenuItem; getItem calls it when the adapter needs a
         * new page.
         */
        Fragment OnTabsFragmentPageLoad(MenuItem item);
        void onTabsFragmentAttached(MenuItem item);
        void onTabSelected(MenuItem item, boolean smooth);
    }

    /**
     * POSITION_NONE makes the adapter treat every existing page as changed, so
     * notifyDataSetChanged rebuilds all pages instead of keeping them.
     */
    protected int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * The adapter for the viewpager tabs
     */
    public class TabsFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each new adapter replaces the map, so fragments recorded under an earlier adapter
            // are dropped.
            tabsFragment = new HashMap<>();
        }

        @Override
        public int getCount() {
            return TabsFragment.this.getCount();
        }

        @Override
        public Fragment getItem(int position) {
            // The base class calls getItem only when it has no fragment for the position. The
            // result is null when there is no listener or the position is past the children.
            Fragment fragment = TabsFragment.this.getItem(position);
            if (tabsFragment != null) {
                tabsFragment.put(position, fragment);
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns either a fragment it already holds or a new one from getItem.
            // Fragments rebuilt from saved state never pass through getItem, so recording them
            // here keeps the map in step.
            Object item = super.instantiateItem(container, position);
            if (tabsFragment != null && item instanceof Fragment) {
                tabsFragment.put(position, (Fragment) item);
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabsFragment.this.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return TabsFragment.this.getItemPosition(object);
        }

        @Override
        public Parcelable saveState() {
            ConnectionDataInterface connectionDataInterface = UEMenuManager.Companion.getInstance().getConnectionsDataInterface();
            // Enabled only when the manager's connection interface returns exactly "true" for
            // saveTooLargeExc; a missing context or interface leaves it off.
            boolean saveTooLargeExcAllowed = getContext() != null && connectionDataInterface != null && TextUtils.equals(connectionDataInterface.getConfig(getContext(), "saveTooLargeExc"), "true");
            if (saveTooLargeExcAllowed) {
                Bundle fixedBundle = (Bundle) super.saveState();
                if (fixedBundle != null) {
                    // Dropping the saved fragment states makes pages restart without their saved
                    // state after a restore and keeps the saved Bundle smaller.
                    fixedBundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
                }
                return fixedBundle;
            } else {
                return super.saveState();
            }
        }


    }

    protected Fragment getItem(int position) {
        // Returns null when the listener is gone or the position is past the item's children.
        if (menuItem != null && menuItem.size() > position && mListener != null) {
            return mListener.OnTabsFragmentPageLoad(menuItem.get(position));
        }

        return null;
    }
}
