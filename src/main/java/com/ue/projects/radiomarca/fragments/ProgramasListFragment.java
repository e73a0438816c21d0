/*
 * Fetches the programme list from a JSON URL through GetProgramsAsync and shows it in a
 * RecyclerView mixed with banner ads, with the first getNumBigItems rows drawn as big items.
 * onCreate restores a list that was already loaded. onViewCreated shows the progress view and then
 * either starts the fetch or builds the list at once. When the fetch ends, onFinish calls
 * populate, which creates the adapter and shows the content or the error view; when the fragment
 * is active it also starts ad loading and analytics. Row clicks are sent to the host activity,
 * which onAttach requires to implement OnProgramasListFragmentInteractionListener. mTask prevents
 * two fetches from running at once, and tracked limits page views to one per time the fragment
 * becomes visible.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.asyncs.GetProgramsAsync;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.datatypes.programacion.ProgramasList;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.holders.programa_list.OnInteractionProgramListItem;
import com.ue.projects.radiomarca.holders.programa_list.ProgramaListViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProgramasListFragment extends BaseFragment implements GetProgramsAsync.OnGetProgramsTaskListener,
        OnInteractionProgramListItem {
    /**
     * Rows at positions 0 to 3 get TYPE_BIG_ITEM; every later row gets TYPE_NORMAL_ITEM.
     */
    public static final int NUM_BIG_ITEMS = 4;
    protected static final String ARG_MENU_ITEM = "arg_menu_item";
    /**
     * These two values are returned by getItemViewTypeCustomization and passed on to
     * ProgramaListViewHolder.onCreate.
     */
    public static final int TYPE_NORMAL_ITEM = 1;
    public static final int TYPE_BIG_ITEM = 2;
    protected static final String PROGRAMAS_LIST_KEY = "programas_list_key";
    /**
     * The view that will contain list items and banner ads
     */
    protected RecyclerViewObservable mRecyclerViewObservable;
    /**
     * The adapter that displays RecyclerView items and Ad views
     */
    protected ProgramasRecyclerAdapter mAdapter;
    /**
     * Holds the ad items from the last call to getHuecos. startLoadHuecos only loads the banner
     * slots when this list is not null.
     */
    private List<UEAdItem> mListHuecos;
    protected OnProgramasListFragmentInteractionListener mListener;
    protected View content_error;
    protected View content_progress;
    protected View content_empty;
    /**
     * Null until a fetch finishes. The list is also saved in the instance state, so a recreated
     * fragment shows it without fetching it again.
     */
    protected ProgramasList mProgramasList = null;
    /**
     * Identifica el menuItem de esta vista
     */
    protected MenuItem mMenuItem;
    /**
     * Set by analiticaStart to stop a second page view. fragmentIsVisibleToUser resets it so a new
     * page view is sent each time the fragment becomes visible.
     */
    protected boolean tracked = false;
    public static final int PROGRAGAS_LIST_CLICK_REQUEST_CODE = 11;
    /**
     * Not null while a fetch is pending. onFinish and onDetach clear it, and launchGetProgramas
     * does nothing while it is set.
     */
    private GetProgramsAsync mTask;


    public static ProgramasListFragment newInstance(MenuItem menuItem) {
        ProgramasListFragment fragment = new ProgramasListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_ITEM, menuItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_programas;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ProgramasListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMenuItem = getArguments().getParcelable(ARG_MENU_ITEM);
        }
        // The key is present only if a list had been loaded before the state was saved, because
        // onSaveInstanceState writes it only in that case.
        if (savedInstanceState != null && savedInstanceState.containsKey(PROGRAMAS_LIST_KEY)) {
            mProgramasList = savedInstanceState.getParcelable(PROGRAMAS_LIST_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the list, error and progress views are looked up here; content_empty is not
        // assigned in this method.
        View v = inflater.inflate(getLayoutToLoad(), container, false);
        mRecyclerViewObservable = (RecyclerViewObservable) v.findViewById(R.id.programas_list_container);
        content_error = v.findViewById(R.id.programas_error);
        content_progress = v.findViewById(R.id.programas_progress);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerViewObservable.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The progress view is shown first even when a list was restored, and populate replaces it
        // straight away in that case.
        showProgres();
        if (mProgramasList == null) {
            launchGetProgramas();
        } else {
            populate();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mProgramasList != null) {
            outState.putParcelable(PROGRAMAS_LIST_KEY, mProgramasList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.resumeHuecos();
        }
    }

    /**
     * Requests full-screen ads for this menu item, using the item's web URL or a fixed page URL
     * when that is empty; the callback clears the inherited isFirstTime flag. After that, the
     * banner slots load only once both the ad list and the adapter exist.
     */
    public void startLoadHuecos() {
        if (mMenuItem != null && getActivity() != null) {
            String urlWeb;
            if (!TextUtils.isEmpty(mMenuItem.getUrlWeb())) {
                urlWeb = mMenuItem.getUrlWeb();
            } else {
                urlWeb = "https://station.example/radio.html";
            }
            AdHelper.getInstance().requestFullScreenAds(getActivity(), mMenuItem.getId(), mMenuItem.getAdModel(), urlWeb,
                    () -> isFirstTime = false);
        }
        if (mListHuecos != null && mAdapter != null) {
            mAdapter.startLoadHuecos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.pauseHuecos();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity is cast to the listener type. A failed cast is thrown again with a
            // message that names the context.
            mListener = (OnProgramasListFragmentInteractionListener) getActivity();
            if (getArguments() != null) {
                // The menu item may be read here because onAttach runs before onCreate, which lets
                // the listener receive it on the first attach.
                if (mMenuItem == null) {
                    mMenuItem = getArguments().getParcelable(ARG_MENU_ITEM);
                }
                mListener.onProgramasListFragmentAttached(mMenuItem);
            }

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnProgramasListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any pending fetch and drops the adapter. This lets refreshDataChildren start a
        // new fetch after the fragment is attached again.
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = null;
        mAdapter = null;
    }

    @Override
    public void refreshDataChildren() {

        // Fetches again only when there is no adapter and no fetch is running. For example, while
        // a task has the RUNNING status, nothing happens.
        if (mAdapter == null && (mTask == null || mTask.getStatus() == CoroutinesTask.Status.FINISHED)) {
            launchGetProgramas();
        }
    }

    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();
        // Resetting tracked before analiticaStart makes each time the fragment becomes visible
        // count as a new page view.
        if (mAdapter != null && fragmentActive) {
            startLoadHuecos();
            tracked = false;
            analiticaStart();
        }
    }

    /**
     * Get RecyclerView adapter with programas and Huecos publicitarios
     */
    protected void populate() {
        // Does nothing when the fragment is not added. A null list here means the fetch produced
        // nothing, so the error view is shown.
        if (isAdded()) {
            if (mProgramasList != null) {
                initAdapter();
                // Set the adapter as the content-view of our RecyclerView
                mRecyclerViewObservable.setAdapter(mAdapter);
                showContent();
                // When the fragment is not active yet, ads and analytics are left for
                // fragmentIsVisibleToUser to start later.
                if (fragmentActive) {
                    startLoadHuecos();
                    analiticaStart();
                }
            } else {
                showError();
            }
        }
    }

    private void initAdapter() {
        // The ad list and the ad positions are read again from AdHelper each time the adapter is
        // built.
        mAdapter = new ProgramasRecyclerAdapter(getContext(), mProgramasList.getProgramas(),
                getHuecos(),
                Programa.class,
                UEAdItem.class,
                getHuecosPositions());
    }

    private void showContent() {
        Utils.changeVisibility(getContext(), mRecyclerViewObservable, content_error, content_progress, content_empty);
    }

    private void showError() {
        Utils.changeVisibility(getContext(), content_error, mRecyclerViewObservable, content_progress, content_empty);
    }

    public void showProgres() {
        Utils.changeVisibility(getContext(), content_progress, mRecyclerViewObservable, content_error, content_empty);
    }

    public void showEmpty() {
        Utils.changeVisibility(getContext(), content_empty, mRecyclerViewObservable, content_progress, content_error);
    }

    private void analiticaStart() {
        if (getActivity() != null) {
            // The GfK impression is sent only when both the analytic interface and the menu item
            // exist. The page view and the Compass page tracking are sent only when analytics tags
            // are found for the menu item.
            if (!tracked) {
                tracked = true;
                UEAnalyticInterface ueAnalytic = UECoreManager.Companion.getInstance().getAnalyticInterface();
                if (ueAnalytic != null && mMenuItem != null) {
                    ueAnalytic.trackGfkImpression(mMenuItem.getActionType());
                }


                String[] analiticaTags = com.ue.projects.radiomarca.utils.Utils.getAnaliticaTags(mMenuItem);
                if (analiticaTags != null) {
                    Analitica.sendAnalyticPageView(getActivity(),
                            analiticaTags,
                            mMenuItem.getId(),
                            null, null, null, "clasificados", null, null, null, null, null, null, false);
                    String urlWeb;
                    // Uses the menu item's web URL, or falls back to the fixed page URL when that
                    // URL is empty.
                    if (mMenuItem != null && !TextUtils.isEmpty(mMenuItem.getUrlWeb())) {
                        urlWeb = mMenuItem.getUrlWeb();
                    } else {
                        urlWeb = "https://station.example/radio.html";
                    }
                    if (!TextUtils.isEmpty(urlWeb)) {
                        CompassTracker.Companion.trackNewPage(getActivity(), urlWeb);
                    }
                }
            }
        }
    }


    /**
     * @return The list of ad items for this menu item, or the last loaded list if there is no menu item.
     */
    private List<UEAdItem> getHuecos() {
        // Refreshes the cached list when there is a menu item. Otherwise it returns whatever list
        // was loaded last, which may be null.
        if (mMenuItem != null) {
            mListHuecos = AdHelper.getInstance().getAdsListByModelGeoDFP(getContext(), mMenuItem.getId(), mMenuItem.getAdModel(), mMenuItem.getUrlWeb());
        }
        return mListHuecos;
    }

    private Integer[] getHuecosPositions() {
        // Returns null when there is no menu item.
        return mMenuItem != null ? AdHelper.getInstance().getAdsPositionsByModel(mMenuItem.getId(), mMenuItem.getAdModel()) : null;
    }

    public boolean isTheSameItem(MenuItem menuItem) {
        return menuItem != null && menuItem.equals(mMenuItem);
    }

    protected  int getNumBigItems() {
        return NUM_BIG_ITEMS;
    }

    protected void launchGetProgramas() {
        if (mTask == null) {
            // Starts a fetch only when none is pending. The result arrives in onFinish.
            mTask = new GetProgramsAsync(this, "https://apps.example/station/programas.json");
            mTask.executeOnExecutor(getContext());
        }
    }

    @Override
    public void onFinish(ProgramasList programas) {
        // The list is stored before populate, so a null result leads to the error view. mTask is
        // cleared last, which allows a later refresh.
        mProgramasList = programas;
        populate();
        mTask = null;
    }


    @Override
    public void onProgramsListItemClick(View view, Programa programaItem) {
        if (mListener != null) {
            mListener.onProgramasListItemClick(programaItem, mMenuItem);
        }
    }

    @Override
    public boolean onProgramsListItemLongClick(View view, Programa diaItem) {
        // Returning false means long clicks are not consumed.
        return false;
    }

    @Override
    public void onProgramsListFavoritesClick() {
    }

    /**
     * Favourite icons are hidden in this list, and onProgramsListFavoritesClick does nothing.
     */
    protected boolean showFavoriteIcon() {
        return false;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnProgramasListFragmentInteractionListener {
        void onProgramasListFragmentAttached(MenuItem menuItem);

        void onProgramasListItemClick(Programa programaItem, MenuItem menuItem);
    }

    /**
     * Adapter that shows the programas list mixed with banner ads.
     */
    public class ProgramasRecyclerAdapter extends SectionablePublicidadRecyclerAdapter<Programa, UEAdItem> {
        /**
         * Maps row positions to true when a row is selected; a position that is absent counts as
         * not selected.
         */
        private SparseBooleanArray selectedItems;

        // Receives the programas, the ad items, their classes and the positions where the ads go.
        private ProgramasRecyclerAdapter(Context context, List<Programa> items, List<UEAdItem> listHuecos,
                                         Class<Programa> itemListClass, Class<UEAdItem> huecosClass, Integer... positionsHuecos) {
            super(context, items, listHuecos, itemListClass, huecosClass, positionsHuecos);
            selectedItems = new SparseBooleanArray();
        }


        @Override
        public int getViewTypeCount() {
            // Adds the normal and big programme row types to the types of the base adapter.
            return super.getViewTypeCount() + 2/*"programas normal|big "*/;
        }


        @Override
        public boolean hasToRefresh(UEAdItem huecoItem) {
            return false; // sin refresh
        }

        @Override
        public boolean isHuecoLoaded(View huecoView, UEAdItem huecoItem) {
            return false;//sin refresh
        }

        // forcing the layout of the built-in ad
        @Override
        public View getHuecoView(int position, UEAdItem huecoItem, ViewGroup container) {
            // The slot view is inflated with no parent, so the layout attributes of the layout's
            // root are not applied until the view is added to a container. When the activity is
            // gone, null is returned.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View bannerView = inflater.inflate(R.layout.dfp_roba_list_item,
                        null);
                return bannerView;
            }
            return null;
        }

        @Override
        public void pauseHueco(View huecoView) {
            // Looks up the banner inside the slot view and does nothing when the slot has no
            // banner view.
            UEBannerView bannerView = (UEBannerView) huecoView.findViewById(R.id.bannerview);
            if (bannerView != null) {
                bannerView.pause();
            }
        }

        @Override
        public void resumeHueco(View huecoView) {
            UEBannerView bannerView = (UEBannerView) huecoView.findViewById(R.id.bannerview);
            if (bannerView != null) {
                bannerView.resume();
            }
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, Programa section) {
            // nothing
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void startLoadHueco(View huecoView, UEAdItem huecoItem) {
            // Passes the fragment's mAdapter, which is this adapter while the fragment is
            // attached.
            AdHelper.getInstance().loadBanner(huecoView, huecoItem, mAdapter, null);
        }

        @Override
        public void reloadHueco(ViewGroup parent, UEAdItem huecoItem) {

        }

        @Override
        public int getItemViewTypeCustomization(int position) {
            int type = TYPE_NORMAL_ITEM;
            // Compares the position given by the base adapter with getNumBigItems. For example,
            // with 4, positions 0 to 3 are big rows and position 4 onward are normal rows.
            if (position < getNumBigItems()) {
                type = TYPE_BIG_ITEM;
            }
            return type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return ProgramaListViewHolder.onCreate(parent, viewType);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, Programa section) {
            if (holder instanceof ProgramaListViewHolder) {
                ((ProgramaListViewHolder) holder).onBind(section, showFavoriteIcon(), ProgramasListFragment.this);
                // The activated state of the row shows whether its position is marked in
                // selectedItems.
                holder.itemView.setActivated(selectedItems.get(position, false));
            }
        }

        @Override
        public boolean isTheSameSection(Programa oldItemPrevious, Programa itemPrevious) {
            return true;//sin secciones, no aplica
        }

        public void toggleSelection(int position) {
            // Toggles the position. For example, toggling position 2 twice first adds it to
            // selectedItems and then removes it, and the row is rebound each time.
            if (selectedItems.get(position, false)) {
                selectedItems.delete(position);
            } else {
                selectedItems.put(position, true);
            }
            notifyItemChanged(position);
        }

        public void clearSelections() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public void selectAll() {
            // Marks every position from 0 to getItemCount() - 1 as selected.
            int unselectedItemsTotal = getItemCount();
            for (int i = 0; i < unselectedItemsTotal; i++) {
                selectedItems.put(i, true);
            }
            notifyDataSetChanged();
        }

        public int getSelectedItemCount() {
            return selectedItems.size();
        }

        public List<Integer> getSelectedItems() {
            List<Integer> items =
                    new ArrayList<>(selectedItems.size());
            // Collects the selected positions in ascending order, because keyAt returns the keys
            // of a SparseBooleanArray sorted.
            for (int i = 0; i < selectedItems.size(); i++) {
                items.add(selectedItems.keyAt(i));
            }
            return items;
        }

    }
}
