/*
 * Extends the framework tabs fragment and keeps currentTabFragment pointed at the fragment on the
 * selected ViewPager page. That reference lets a tapped, already-selected tab scroll its page to
 * the top. onViewCreated opens the tab named by the menu item. Every refresh entry point is
 * forwarded to all child fragments that implement UERefreshFrame. menuOpened and countEvents
 * survive recreation through the saved state bundle.
 */
package com.ue.projects.radiomarca.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UERefreshFrame;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.interfaces.ScrollToTopListener;

import java.util.List;

public class TabsFragment extends com.ue.projects.framework.uemenu.fragments.TabsFragment implements UERefreshFrame,
        ViewPager.OnPageChangeListener {

    public final static String ARG_IGNORE_NVL2 = "ignoreNvl2";
    public static final String ARG_ID_TAB_SELECCIONADA = "tabSeleccionada";
    private static final String KEY_MENU_OPENED = "menuOpened";
    private static final String KEY_COUNT_EVENTS = "countEvents";
    public static final int NO_DEF_POSITION = -1;

    private boolean menuOpened = false;
    private int countEvents = 0;

    /**
     * Fragmento que está visible en la posición de la página seleccionada
     */
    private Fragment currentTabFragment;

    /**
     * Stays NO_DEF_POSITION until the first onPageSelected, so there is no previous page to pause
     * on the first call.
     */
    private int mPositionSelected = NO_DEF_POSITION;

    public TabsFragment() {
        super();
        // Required empty public constructor
    }

    public static TabsFragment newInstance(MenuItem viewItem) {
        TabsFragment fragment = new TabsFragment();

        Bundle args = new Bundle();
        args.putParcelable("viewitem", viewItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the UEMaster config flag is on, the instance is retained across recreation.
        if (UEMaster.isConfigEnabled(getContext(), "saveTooLargeExc")) {
            setRetainInstance(true);
        }

        if (savedInstanceState != null) {
            menuOpened = savedInstanceState.getBoolean(KEY_MENU_OPENED);
            countEvents = savedInstanceState.getInt(KEY_COUNT_EVENTS);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // With three or fewer children the tabs use fixed mode instead of the base class's layout.
        if (menuItem != null && menuItem.getChildren().size() <= 3) {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Registering here is what drives onPageSelected, the only place currentTabFragment is
        // set.
        mViewPager.addOnPageChangeListener(this);

        setTabReselectedToTop();

        return view;
    }

    //Hace scroll to top cuando se vuelve a seleccionar la misma pestaña
    public void setTabReselectedToTop() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Before any page has been selected, currentTabFragment is null, so a reselect
                // only logs.
                if (currentTabFragment instanceof ScrollToTopListener) {
                    ScrollToTopListener scroller = ((ScrollToTopListener) currentTabFragment);
                    scroller.scrollToTop();
                } else {
                    Log.d("--", "esta clase no implementa ScrollToTopListener");
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-empty getInitialTabSelected wins over the extras key; the extras value is read
        // only when it is empty.
        if ((menuItem.getExtras() != null && menuItem.getExtras().containsKey(TabsFragment.ARG_ID_TAB_SELECCIONADA)) || !TextUtils.isEmpty(menuItem.getInitialTabSelected())) {
            String tabId = menuItem.getInitialTabSelected();
            if (TextUtils.isEmpty(tabId)){
                tabId = menuItem.getExtras().getString(TabsFragment.ARG_ID_TAB_SELECCIONADA);
            }

            // Falls back to the first tab when no child id matches. For children with ids a, b and
            // c and tabId "c", tabPos becomes 2.
            int tabPos = 0;
            if (menuItem.getChildren() != null) {
                for (int i = 0, size = menuItem.getChildren().size(); i < size; i++) {
                    if (menuItem.getChildren().get(i).getId().equals(tabId)) {
                        tabPos = i;
                        break;
                    }
                }
            }
            mViewPager.setCurrentItem(tabPos);
            // The extras key is removed so that selection applies only once, while
            // getInitialTabSelected is left untouched.
            if (menuItem.getExtras()!=null)
                menuItem.getExtras().remove(TabsFragment.ARG_ID_TAB_SELECCIONADA);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putBoolean(KEY_MENU_OPENED, menuOpened);
        outState.putInt(KEY_COUNT_EVENTS, countEvents);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean disableTabLayoutWithOneElement() {
        return true;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean isTheSameItem(MenuItem item) {
        boolean isTheSame = menuItem.equals(item);
        return isTheSame;
    }

    @Override
    public Fragment getCurrentTabFragment() {
        return currentTabFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page events can arrive before the base class has built the pager and adapter.
        if (mViewPager == null || mAdapter == null) {
            return;
        }
        Fragment fragment;
        if (mPositionSelected != NO_DEF_POSITION) {
            // instantiateItem is used to obtain the fragment at the old position, which gets
            // onPause called directly before the new page is recorded. For example, moving from
            // page 0 to 2 pauses page 0's fragment and stores page 2's.
            fragment = (Fragment) mAdapter.instantiateItem(mViewPager, mPositionSelected);
            fragment.onPause();
        }
        mPositionSelected = position;
        fragment = (Fragment) mAdapter.instantiateItem(mViewPager, mPositionSelected);
        currentTabFragment = fragment;

        if (fragment instanceof UEBaseFragment){
            ((UEBaseFragment) fragment).fragmentBecomeActive("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (mViewPager != null) {
            // ViewPager does not report its initial page, so after a restore with tab 0 selected
            // the selection is replayed once layout has run. This sets currentTabFragment.
            mViewPager.post(() -> {
                if (mTabLayout != null && mTabLayout.getSelectedTabPosition() == 0) {
                    onPageSelected(0);
                }
            });
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void refreshData() {
        // Every refresh overload ends in refreshDataChildren, with null standing for no arguments.
        refreshData(null);
    }

    @Override
    public void refreshDataChildren() {
        refreshDataChildren(null);
    }

    @Override
    public void refreshData(Bundle args) {
        refreshDataChildren(args);
    }

    @Override
    public void refreshDataChildren(Bundle args) {
        // The child fragment manager is only usable while the fragment is attached.
        if (!isAdded()) {
            return;
        }
        // Every child fragment implementing UERefreshFrame is refreshed with the same args, not
        // only the visible tab.
        List<Fragment> listFragments  =  getChildFragmentManager().getFragments() ;
        for(int i=0; i< listFragments.size(); i++) {
            Fragment f = listFragments.get(i);

            if (f instanceof  UERefreshFrame) {
                UERefreshFrame refresh = (UERefreshFrame)f ;
                refresh.refreshData(args);
            }
        }
    }

}
