/*
 * Shows a seven-page ViewPager with tabs, one ParrillaDiaFragment per day, each built from the
 * Emision entries that the Parrilla singleton holds for that day. onCreate picks the starting
 * page. onViewCreated shows the progress view, then either populates at once or calls
 * Parrilla.init and waits for onParrillaTaskPostExecute. populate builds the adapter, links the
 * tabs, selects the start page, sends analytics and then shows either the content or the error
 * view. On each page change the previous child is paused and the new one is told it became active;
 * menu and refresh events are passed on to child fragments.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.UEMenuObserver;
import com.ue.projects.framework.uecoreeditorial.UERefreshFrame;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.Parrilla;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ParrillaFragment extends UEBaseFragment implements UEMenuObserver, UERefreshFrame,
        Parrilla.OnGetParrillaTaskListener{

    private static final String ARG_MENU_ITEM = "arg_menu_item";
    private static final String KEY_POSITION_SELECTED = "key_position_selected";
    /**
     * Never stored as a page. It is passed to onPageSelected only to mean "initial selection of
     * page 0", when there is no previous page to pause.
     */
    private static final int FIRST_POSITION = -1;
    private OnParrillaInteractionListener mListener;
    private MenuItem menuItem;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Null until populate succeeds and again after onDetach; the page listener checks it before
     * using it.
     */
    private PagerAdapter mAdapter;
    private View content_error;
    private View content_progress;
    /**
     * Index of the current page, from 0 to 6. It is saved in onSaveInstanceState so that a
     * recreated fragment reopens on the same day.
     */
    private int positionSelected = FIRST_POSITION;
    private ViewPager.OnPageChangeListener pageListener;

    public static ParrillaFragment newInstance(MenuItem menuItem){
        ParrillaFragment fragment = new ParrillaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MENU_ITEM, menuItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_parrilla;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            menuItem = bundle.getParcelable(ARG_MENU_ITEM);
        }
        // A restored state wins over the day computed by Utils; either value is later passed to
        // getTabAt, which returns null for an index out of range, so a bad value selects no tab.
        if (savedInstanceState != null) {
            positionSelected = savedInstanceState.getInt(KEY_POSITION_SELECTED);
        }else {
            positionSelected = Utils.getDayOfAWeekInRadioMarca();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutToLoad(), container, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        mTabLayout = (TabLayout)  rootView.findViewById(R.id.tab_layout);
        content_error = rootView.findViewById(R.id.parrilla_error);
        content_progress = rootView.findViewById(R.id.parrilla_progres);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes can arrive before populate has set an adapter or after onDetach has
                // cleared it; the null check skips them.
                if(mAdapter != null){
                    if(position != FIRST_POSITION){
                        // instantiateItem returns the page fragment the adapter already holds, or
                        // creates one, so the page being left is paused before positionSelected
                        // moves on.
                        Fragment old = (Fragment) mAdapter.instantiateItem(mViewPager, positionSelected);
                        old.onPause();
                        positionSelected = position;
                    }else{
                        positionSelected = 0;
                    }

                    Fragment fragment = (Fragment) mAdapter.instantiateItem(mViewPager, positionSelected);
                    // Only children that implement InteractionTabFragment are notified; other page
                    // fragments are still paused above but get no activation call.
                    if(fragment instanceof InteractionTabFragment){
                        ((InteractionTabFragment) fragment).onFragmentBecomeActive();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageListener);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Progress is shown first in both branches, because the data may arrive later through
        // onParrillaTaskPostExecute.
        showProgres();
        if(Parrilla.getInstance().isReady()){
            populate();
        }else{
            launchGetParrilla();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_POSITION_SELECTED, positionSelected);
        super.onSaveInstanceState(outState);
    }

    private void populate(){
        // The async load can finish after the fragment is removed; isAdded stops
        // getChildFragmentManager and getResources from running on a detached fragment.
        if(isAdded()){
            if(Parrilla.getInstance().isReady()){
                mAdapter = new TabsFragmentPagerAdapter(getChildFragmentManager());
                mViewPager.setAdapter(mAdapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // The pager starts on page 0, so selecting tab 0 would not fire a page change. The
                // listener is called directly with FIRST_POSITION so that page 0 still gets
                // onFragmentBecomeActive. It is posted so it runs after the adapter has laid out
                // its pages.
                if(positionSelected  == 0){
                    mViewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pageListener != null) {
                                pageListener.onPageSelected(FIRST_POSITION);
                            }
                        }
                    });
                }else {
                    // For any other day the tab is selected after layout, which scrolls the pager
                    // and fires onPageSelected with a real position. That pauses the fragment at
                    // the previous positionSelected and then activates the new one.
                    mViewPager.post(() -> {
                        if (mTabLayout != null) {
                            TabLayout.Tab tab = mTabLayout.getTabAt(positionSelected);
                            if (tab != null) {
                                tab.select();
                            }
                        }
                    });
                }
                analiticaStart();
                showContent();
            }else{
                // Reached when the load callback fires but Parrilla still reports not ready.
                showError();
            }
        }
    }

    /**
     * A null argument returns false; otherwise MenuItem.equals decides.
     */
    public boolean isTheSameItem(MenuItem menu){
        if(menu != null && menu.equals(menuItem)){
            return true;
        }
        return false;
    }

    public void showContent(){
        // The three view-state methods pass the same three views to changeVisibility, each with a
        // different view first.
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), mTabLayout, content_error, content_progress);
    }

    public void showError(){
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), content_error, mTabLayout, content_progress);
    }

    public void showProgres(){
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), content_progress, mTabLayout, content_error);
    }

    private void analiticaStart(){
        if(getActivity() != null){

            // The GfK impression is skipped when there is no analytic interface or no menu item.
            // The page view and Compass calls below still run, and getAnaliticaTags is given
            // menuItem even if it is null.
            UEAnalyticInterface emptyAnalytic = UECoreManager.Companion.getInstance().getAnalyticInterface();
            if(emptyAnalytic != null && menuItem != null){
                emptyAnalytic.trackGfkImpression(menuItem.getActionType());
            }
            String[] keys = Utils.getAnaliticaTags(menuItem);
            Analitica.sendAnalyticPageView(getActivity(), keys, null,null, null,null, "clasificados",
                    null,null,null,null,null,null, false);

            // The fixed address is used only when the menu item has no web URL.
            String url = "https://www.marca.com/radio.html";
            if(menuItem != null && !TextUtils.isEmpty(menuItem.getUrlWeb())){
                url = menuItem.getUrlWeb();
            }
            if(!TextUtils.isEmpty(url)){
                CompassTracker.Companion.trackNewPage(getActivity(), url);
            }
        }
    }

    @Override
    public void onMenuOpened() {
        // Each child fragment that implements UEMenuObserver receives the call; the others are
        // skipped. onMenuClosed and refreshDataChildren follow the same pattern.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof UEMenuObserver) {
                ((UEMenuObserver) fragment).onMenuOpened();
            }
        }
    }

    @Override
    public void onMenuClosed() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof UEMenuObserver) {
                ((UEMenuObserver) fragment).onMenuClosed();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // onAttach runs before onCreate, so menuItem is read here from the arguments if it is
            // still null. The host is told only when arguments exist, which means it can receive a
            // null item if the bundle lacks one.
            mListener = (OnParrillaInteractionListener) context;
            if (getArguments() != null) {
                if (menuItem == null) {
                    menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
                }
                mListener.onParrillaAttached(menuItem);
            }
        } catch (ClassCastException e) {
            // The rethrown exception names the context, so a host that does not implement the
            // interface fails at attach time with a readable message.
            throw new ClassCastException(context
                    + " must implement OnParrillaInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Compass tracking starts in analiticaStart when the pages are built and stops on every
        // pause.
        CompassTracker.Companion.stopTracking(getContext());
    }

    @Override
    public void onDetach() {
        mListener = null;
        // References to views and the adapter are dropped, and the page listener and tabs are
        // removed. Any posted runnable that runs later then finds null fields, which its null
        // checks handle.
        mAdapter = null;
        if(mViewPager != null){
            mViewPager.removeOnPageChangeListener(pageListener);
            mViewPager = null;
        }
        if(mTabLayout != null){
            mTabLayout.removeAllTabs();
            mTabLayout = null;
        }
        pageListener = null;
        super.onDetach();
    }

    private void launchGetParrilla(){
        // The fragment passes itself as the listener, so onParrillaTaskPostExecute calls populate
        // when the load finishes.
        Parrilla.init(getContext(), false, this);
    }

    @Override
    public void refreshDataChildren() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof UERefreshFrame) {
                ((UERefreshFrame) fragment).refreshData();
            }
        }
    }

    @Override
    public void onParrillaTaskPostExecute(SparseArray<List<Emision>> sparseArray) {
        populate();
    }

    public interface OnParrillaInteractionListener {
        void onParrillaAttached(MenuItem menuItem);
    }

    public interface InteractionTabFragment{
        void onFragmentBecomeActive();
    }

    private class TabsFragmentPagerAdapter extends FragmentStatePagerAdapter{

        private TabsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            //Fuerza a recrear las paginas al notificar cambios en el adaptador
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // The pager position indexes the DIAS array, so that array must hold at least
            // getCount() entries. The value found there is the day number used for filtering.
            int day = Parrilla.Companion.getDIAS()[position];
            // menuItem is read from the outer fragment each time a page is created.
            return ParrillaDiaFragment.newInstance(getProgramacionFiltrada(day), menuItem);
        }

        @Override
        public int getCount() {
            // Fixed at seven, matching the seven titles in getPageTitle.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position){
                case 0:
                    return getResources().getString(R.string.lunes);
                case 1:
                    return getResources().getString(R.string.martes);
                case 2:
                    return getResources().getString(R.string.miercoles);
                case 3:
                    return getResources().getString(R.string.jueves);
                case 4:
                    return getResources().getString(R.string.viernes);
                case 5:
                    return getResources().getString(R.string.sabado);
                case 6:
                    return getResources().getString(R.string.domingo);
                default:
                    // Unreachable while getCount stays at 7.
                    return "";
            }
        }
    }

    private List<Emision> getProgramacionFiltrada(int day){
        // Returns a new list, so the singleton's data is never changed here.
        List<Emision> listTotal = Parrilla.getInstance().getProgrammingDay(day);
        List<Emision> listFiltrada = new ArrayList<>();
        for(Emision element : listTotal){
            // The text before the first colon of the start value is parsed as a whole number, so
            // an entry starting "2:30" gives 2 and is kept only for day 2. A non-numeric prefix
            // throws NumberFormatException when the page is built.
            int dayTemp = Integer.parseInt(element.getInicio().split(":")[0]);
            if(dayTemp == day){
                listFiltrada.add(element);
            }
        }
        return listFiltrada;
    }
}
