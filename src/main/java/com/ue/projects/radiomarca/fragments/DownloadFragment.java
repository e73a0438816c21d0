/*
 * Lists the podcast downloads stored in the download database, plays completed ones, and lets the
 * user select rows and delete them with an undo snackbar. When the view is created it counts
 * unfinished downloads and, if the download service is not running, asks whether to resume or stop
 * them before populate builds the adapter. A broadcast receiver updates progress, speed and state
 * of the matching row while the list is shown. Deletion is two-phase: when the snackbar shows,
 * rows leave the adapter and their ids go into the shared preference "values". A timeout or manual
 * dismissal then deletes them through DownloadsManager, while the action, a swipe or any other
 * dismissal puts them back. populate drops ids still listed in "values", so rows pending deletion
 * stay hidden when the list is rebuilt.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.snackbar.Snackbar;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.BaseActivity;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.audiodownloader.DownloadsManager;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils;
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioState;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.holders.descargas.OnIteractionPodcastDownload;
import com.ue.projects.radiomarca.holders.descargas.PodcastDownloadItemViewHolder;
import com.ue.projects.radiomarca.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Acts as the row callback for the download view holders and as the ActionMode callback for
 * multi-selection; the hosting context must implement OnDownloadFragmentInteractionListener, which
 * onAttach enforces.
 */
public class DownloadFragment extends BaseFragment  implements OnIteractionPodcastDownload, ActionMode.Callback{

    /**
     * Host callback, assigned in onAttach and cleared in onDetach.
     */
    protected OnDownloadFragmentInteractionListener mListener;

    /**
     * Options menu captured in onCreateOptionsMenu so refrescarMenu, showEmpty and the delete
     * action can toggle menu_edit; null until that callback runs.
     */
    private Menu menuOptions;
    /**
     * Non-null while multi-selection is active; click handling branches on it, and
     * finishActionMode and onDestroyActionMode both reset it.
     */
    private ActionMode actionMode;

    private static final String KEY_PODCAST_SELECCIONADOS = "key_podcast_seleccionados";
    /**
     * Adapter positions selected when state was saved; onCreate restores them and populate
     * reselects them and restarts the action mode.
     */
    private List<Integer> podcastSeleccionados;
    private DescargasAdapter mAdapter;

    private static final String ARG_MENU_ITEM = "arg_menu_item";
    private MenuItem menuItem;

    private RecyclerViewObservable mRecyclerViewObservable;
    private View progres_content, empty_content;
    private Snackbar mSnackbar;
    /**
     * Items hidden by the current delete snackbar, keyed by their id parsed as an int, e.g. id
     * "42" becomes key 42; the LinkedHashMap keeps insertion order so undo gets the values in the
     * order they were added.
     */
    private LinkedHashMap<Integer, Downloadable> podcastAntesDeEliminar;
    /**
     * Adapter positions recorded by deleteItems in removal order, kept parallel to the values of
     * podcastAntesDeEliminar so putItems can reinsert each item where it was.
     */
    private List<Integer> posicionesEliminadas;

    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    private DownloadsBroadcastReceiver downloadsBroadcastReceiver = new DownloadsBroadcastReceiver();
    private static final String SEND_DOWNLOAD_ACTION = "com.ue.projects.radiomarca.action.download";
    private static final String UPDATE_PROGRESS_ACTION = "com.ue.projects.radiomarca.action.updateprogress";
    private static final String SEND_DOWNLOAD_ID = "downloadid";
    private static final String SEND_DOWNLOAD_PROGRESS = "progressid";
    private static final String SEND_DOWNLOAD_SPEED = "downloadspeed";
    /**
     * The last id, progress and speed received are kept across broadcasts, so an intent that lacks
     * an extra reuses the previous value.
     */
    private String downloadId = "";
    private int downloadProgress = 0;
    private String downloadSpeed = "";
    /**
     * Number of rows in the downloading, init, failed or paused states; populate purges the rows
     * returned by getInterrupted only when this is 0.
     */
    private int interrupted = 0;
    /**
     * List handed to the adapter; the broadcast receiver mutates its elements in place before
     * notifying the adapter.
     */
    private List<Downloadable> ficherosAMostrar;

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_download;
    }

    /**
     * Stores the menu item as a parcelable argument that onAttach and onCreate read back.
     */
    public static DownloadFragment newInstance(MenuItem item) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
        }
        // Required for onCreateOptionsMenu to be called, which inflates menu_favorite with the
        // edit action.
        setHasOptionsMenu(true);

        if (savedInstanceState != null){
            // Stays null when no row was selected, because onSaveInstanceState only writes the key
            // for a non-empty selection.
            podcastSeleccionados = savedInstanceState.getIntegerArrayList(KEY_PODCAST_SELECCIONADOS);
        }

        podcastAntesDeEliminar = new LinkedHashMap<>();
        posicionesEliminadas = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutToLoad(), container, false);

        mRecyclerViewObservable = (RecyclerViewObservable) view.findViewById(R.id.descargas_list_container);
        progres_content = view.findViewById(R.id.download_progres);
        empty_content = view.findViewById(R.id.download_empty);

        mRecyclerViewObservable.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // Change animations are turned off so the notifyItemChanged calls made for progress
        // updates and selection toggles redraw rows without a cross-fade.
        RecyclerView.ItemAnimator animator = mRecyclerViewObservable.getItemAnimator();
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context neither the database nor the receiver can be used, so the list is not
        // populated at all.
        if (getContext() == null){
            return;
        }
        // The four state counts are summed, e.g. 1 downloading, 0 init, 2 failed and 0 paused give
        // 3.
        interrupted = DownloadDB.getInstance(getContext()).getNumDownloadsByState("downloading");
        interrupted = interrupted + DownloadDB.getInstance(getContext()).getNumDownloadsByState("init");
        interrupted = interrupted + DownloadDB.getInstance(getContext()).getNumDownloadsByState("failed");
        interrupted = interrupted + DownloadDB.getInstance(getContext()).getNumDownloadsByState("paused");
        // The prompt appears only when something is unfinished and the service is not running; the
        // dialog cannot be cancelled, so one of the two buttons always runs populate.
        if  (!DownloadsManager.getInstance(getContext()).isServiceRunning() && interrupted > 0){
            // Captured once for both buttons; only its rows whose state is not "completed" are
            // restarted or stopped.
            final List<Downloadable> interruptedList = DownloadDB.getInstance(getContext()).getDownloaded();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AppThemeDialog);
            builder.setTitle("Descargas");
            builder.setMessage("¿Quieres reanudar las descargas interrumpidas?");
            builder.setCancelable(false);
            builder.setPositiveButton("SÍ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // Every download that is not completed is restarted.
                    for (int i=0; i<interruptedList.size(); i++) {
                        if (!interruptedList.get(i).getEstado().equals("completed")) {
                            DownloadsManager.getInstance(getContext()).startDownload(getContext(), interruptedList.get(i));
                        }
                    }
                    populate();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    // Every download that is not completed is stopped. interrupted is then reset
                    // to 0, so that populate() purges the interrupted rows.
                    for (int i=0; i<interruptedList.size(); i++) {
                        if (!interruptedList.get(i).getEstado().equals("completed")) {
                            DownloadsManager.getInstance(getContext()).stopDownload(getContext(), interruptedList.get(i));
                        }
                    }
                    interrupted = 0;
                    populate();
                }
            });
            builder.show();
        } else {
            populate();

        }
        // Analytics run straight away, whichever dialog button is later pressed.
        analiticaStart();

        // The filter accepts both actions, but onReceive acts only on UPDATE_PROGRESS_ACTION.
        IntentFilter inf = new IntentFilter(SEND_DOWNLOAD_ACTION);
        inf.addAction(UPDATE_PROGRESS_ACTION);
        inf.addCategory(Intent.CATEGORY_DEFAULT);
        // From Android 13 an export flag is required for runtime receivers; RECEIVER_NOT_EXPORTED
        // accepts broadcasts only from this app or the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(downloadsBroadcastReceiver, inf, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(downloadsBroadcastReceiver, inf);
        }
    }

    /**
     * Sends a GfK impression when the analytics interface and menu item exist, a page view built
     * from the menu item's tags and id, and a Compass page view for a URL.
     */
    private void analiticaStart() {
        if (getActivity() != null) {
            UEAnalyticInterface mUEAnalyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
            if (mUEAnalyticInterface != null && menuItem != null) {
                mUEAnalyticInterface.trackGfkImpression(menuItem.getActionType());
            }
            //Tags
            String[] tags = Utils.getAnaliticaTags(menuItem);
            Analitica.sendAnalyticPageView(getActivity(), tags, menuItem.getId(), null, null,
                    null, "clasificados", null, null, null, null,
                    null, null, false);

            String newUrl;
            // Uses the menu item's web URL when it is present and non-empty, otherwise a fixed
            // page.
            if (menuItem != null && !TextUtils.isEmpty(menuItem.getUrlWeb())) {
                newUrl = menuItem.getUrlWeb();
            } else {
                newUrl = "https://www.sports-radio.example/radio.html";
            }

            if (!TextUtils.isEmpty(newUrl)) {
                CompassTracker.Companion.trackNewPage(getActivity(), newUrl);
            }
        }
    }

    @Override
    public void refreshDataChildren() {
        super.refreshDataChildren();
    }

    /**
     * Rebuilds the adapter from the database, hides rows pending deletion, then shows the empty
     * view, the restored selection or the plain list, and refreshes the edit item.
     */
    private void populate() {

        // Skipped when the fragment is no longer attached, as a dialog button may call it late.
        if (!isAdded() || getActivity() == null){
            return;
        }

        // When no interrupted downloads were counted, or the user declined to resume them, the
        // rows that getInterrupted returns are deleted from the database.
        if (interrupted == 0){
            List<Downloadable> interrupted = DownloadDB.getInstance(getActivity()).getInterrupted();
            for (int i=0; i<interrupted.size(); i++) {
                DownloadDB.getInstance(getContext()).deleteDownload(interrupted.get(i).getId(), "");
            }
        }

        // Returns rows in every state, so unfinished downloads are listed alongside completed
        // ones.
        ficherosAMostrar = DownloadDB.getInstance(getActivity()).getDownloaded();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Ids written by the snackbar's onShown and not yet cleared; e.g. values {"7"} with listed
        // ids ["3","7","9"] marks position 1 and leaves ["3","9"].
        Set<String> values = pref.getStringSet("values", null);
        if (values != null) {
            List<Integer> posicionesEliminar = new ArrayList<>();
            for (String value : values) {
                boolean find=false;
                // Stops at the first row whose id matches, so each id marks at most one position.
                for (int i=0; i<ficherosAMostrar.size() && !find; i++) {
                    if (ficherosAMostrar.get(i).getId().equals(value)) {
                        find = true;
                        posicionesEliminar.add(i);
                    }
                }
            }
            // The matched positions are sorted and walked from last to first, so removing one does
            // not shift the ones still waiting.
            Collections.sort(posicionesEliminar);
            for (int i=posicionesEliminar.size() - 1; i>=0; i--) {
                if (posicionesEliminar.size() > i) {
                    Integer posDelete = posicionesEliminar.get(i);
                    if (posDelete != null) {
                        if (ficherosAMostrar != null && ficherosAMostrar.size() > posDelete) {
                            ficherosAMostrar.remove(posDelete.intValue());
                        }
                    }
                }
            }
            // The set is cleared once applied, so later rebuilds show every row the database
            // returns.
            pref.edit().putStringSet("values", null).apply();
        }

        // The adapter gets an empty ad list and null ad positions, so only download rows appear.
        mAdapter = new DescargasAdapter(getActivity(), ficherosAMostrar, getHuecosList(), Downloadable.class, UEAdItem.class, getHuecosPositions());
        mRecyclerViewObservable.setAdapter(mAdapter);
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        } else if (podcastSeleccionados != null && podcastSeleccionados.size() > 0) {
            // Any running mode is finished first; a new one is started, each saved position
            // toggled and the title set to the count, e.g. 2 positions give the plural for 2.
            finishActionMode();
            actionMode = getActivity().startActionMode(this);
            int podcastCount = podcastSeleccionados.size();
            for (int i = 0; i < podcastCount; i++) {
                mAdapter.toggleSelection(podcastSeleccionados.get(i));
            }
            String multiSelectCount = getResources().getQuantityString(R.plurals.podcast_seleccionados, podcastCount, podcastCount);
            actionMode.setTitle(multiSelectCount);
            showContent();

        } else {
            showContent();
        }
        // Shows menu_edit only when the new adapter has rows and the menu is not open.
        refrescarMenu();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the adapter's current positions; the cast holds because getSelectedItems builds an
        // ArrayList.
        if (mAdapter != null){
            podcastSeleccionados = mAdapter.getSelectedItems();
            if (podcastSeleccionados.size() > 0){
                outState.putIntegerArrayList(KEY_PODCAST_SELECCIONADOS, (ArrayList<Integer>) podcastSeleccionados);
            }
        }
        super.onSaveInstanceState(outState);
    }

    public boolean isTheSameItem(MenuItem menuItem){
        // True only when both items are non-null and equal by MenuItem.equals.
        return menuItem != null && this.menuItem != null && menuItem.equals(this.menuItem);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the menu item is usually read from the arguments here,
        // and the host is told about it once the cast succeeds.
        try {
            mListener = (OnDownloadFragmentInteractionListener) context;

            if (getArguments() != null) {
                if (menuItem == null) {
                    menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
                }
                mListener.onDownloadFragmentAttached(menuItem);
            }

        } catch (ClassCastException e) {
            // Rethrown with a message naming the required interface.
            throw new ClassCastException(context.toString()
                    + " must implement OnDownloadFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the Compass tracking that analiticaStart started.
        CompassTracker.Companion.stopTracking(getContext());
    }

    @Override
    public void onDetach() {
        mListener = null;
        // Dismissing reaches onDismissed with a manual event, which applies the pending deletion
        // instead of leaving items hidden.
        if (mSnackbar != null){
            mSnackbar.dismiss();
        }
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The edit item's visibility is set right away from the current adapter.
        if (inflater != null) {
            inflater.inflate(R.menu.menu_favorite, menu);
            menuOptions = menu;
            refrescarMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final android.view.MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Entering edit mode starts the action mode with a zero count title; rows are then
            // selected by tapping.
            actionMode = getActivity().startActionMode(this);
            String title = getResources().getQuantityString(R.plurals.podcast_seleccionados, 0, 0);
            actionMode.setTitle(title);
        }
        return super.onOptionsItemSelected(item);
    }

    public void refrescarMenu() {
        if (!isAdded() || menuOptions == null) {
            return;
        }

        // menu_edit is visible only when isMenuOpened is false and the adapter holds at least one
        // row.
        if (isMenuOpened()){
            menuOptions.findItem(R.id.menu_edit).setVisible(false);
        } else if (mAdapter != null && mAdapter.getItemCount() > 0){
            menuOptions.findItem(R.id.menu_edit).setVisible(true);
        } else {
            menuOptions.findItem(R.id.menu_edit).setVisible(false);
        }
    }

    public void finishActionMode() {
        // finish() also triggers onDestroyActionMode, which clears the adapter selection;
        // actionMode is nulled here as well so callers see it at once.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onViewCreated while a context is still available.
        if(getContext() != null) {
            getContext().unregisterReceiver(downloadsBroadcastReceiver);
        }
    }

    /**
     * Inner class so it can write the fragment's progress fields and reach the adapter.
     */
    public class DownloadsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals(UPDATE_PROGRESS_ACTION)) {
                    if (intent.getStringExtra(SEND_DOWNLOAD_ID) != null) {
                        downloadId = intent.getStringExtra(SEND_DOWNLOAD_ID);
                    }

                    // A progress of 0 cannot be told apart from a missing extra, so it leaves the
                    // previous value; the init case below is therefore reached only while no
                    // non-zero progress has been received.
                    if (intent.getIntExtra(SEND_DOWNLOAD_PROGRESS, 0) != 0) {
                        downloadProgress = intent.getIntExtra(SEND_DOWNLOAD_PROGRESS, 0);
                    }

                    if (intent.getStringExtra(SEND_DOWNLOAD_SPEED) != null) {
                        downloadSpeed = intent.getStringExtra(SEND_DOWNLOAD_SPEED);
                    }

                    // Updates the first row that has the received id and is not completed, mapping
                    // progress to state: 100 completed, -1 failed, 0 init, any other, e.g. 37,
                    // downloading; one row is refreshed and the loop stops.
                    if (!downloadId.equals("") && ficherosAMostrar.size() > 0) {
                        for (Downloadable downloadable : ficherosAMostrar) {
                            if (!downloadable.getEstado().equals("completed") && downloadable.getId().equals(downloadId)) {
                                downloadable.setProgress(downloadProgress);
                                downloadable.setSpeed(downloadSpeed);
                                switch (downloadProgress) {
                                    case 0:
                                        downloadable.setEstado("init");
                                        break;
                                    case 100:
                                        downloadable.setEstado("completed");
                                        break;
                                    case -1:
                                        downloadable.setEstado("failed");
                                        break;
                                    default:
                                        downloadable.setEstado("downloading");
                                        break;
                                }
                                mAdapter.notifyItem(downloadable);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * No ad slots: an empty list here and null positions below.
     */
    private List<UEAdItem> getHuecosList() {
        return new ArrayList<>();
    }

    private Integer[] getHuecosPositions() {
        return null;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Adds the delete and select-all actions; returning true lets the mode start.
        mode.getMenuInflater().inflate(R.menu.menu_favorite_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The action menu is never changed after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, android.view.MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.menu_action_delete:
                // Adapter positions are turned into items before the mode ends, because finishing
                // it clears the selection.
                List<Integer> selectedPositions = mAdapter.getSelectedItems();
                List<Downloadable> selectedItems = new ArrayList<>(selectedPositions.size());
                for (int i = 0; i < selectedPositions.size(); i++) {
                    selectedItems.add(mAdapter.getItem(selectedPositions.get(i)));
                }
                // With nothing selected the edit item is shown again; otherwise the selected items
                // go to the undo snackbar. Either way the mode ends.
                if (selectedItems.size() == 0) {
                    if (menuOptions != null) {
                        menuOptions.findItem(R.id.menu_edit).setVisible(true);
                    }
                } else {
                    showSnackBarEliminar(selectedItems);
                }
                finishActionMode();
                result = true;
                break;
            case R.id.menu_action_select_all:
                // Select-all updates the title with the new count, e.g. 5 rows give the plural for
                // 5, and returns false.
                mAdapter.selectAll();
                int count = mAdapter.getSelectedItems().size();
                String multiSelectCount = getResources().getQuantityString(R.plurals.podcast_seleccionados, count, count);
                actionMode.setTitle(multiSelectCount);
                break;
        }
        return result;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        // Clearing rebinds every row so their activated state is reset.
        mAdapter.clearSelections();
    }

    private void showEmpty() {
        // Hides the edit item since there is nothing to select.
        if (menuOptions != null) {
            menuOptions.findItem(R.id.menu_edit).setVisible(false);
        }
        // The empty view is passed first, the same order showContent and showProgres use with
        // their own view first.
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), empty_content, progres_content, mRecyclerViewObservable);
    }

    private void showContent() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), mRecyclerViewObservable, empty_content, progres_content);
    }

    private void showProgres() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(getContext(), progres_content, empty_content, mRecyclerViewObservable);
    }

    /**
     * Single-section adapter: every pair is the same section, no section header or ad view is
     * built, and selection is held by adapter position.
     */
    private class DescargasAdapter extends SectionablePublicidadRecyclerAdapter<Downloadable, UEAdItem> {

        /**
         * Only selected positions are stored, since toggling off deletes the key; size therefore
         * equals the selected count.
         */
        private SparseBooleanArray selectedItems = new SparseBooleanArray();

        /**
         * @param mItems       elementos originales
         * @param mHuecosList  huecos originales
         */
        private DescargasAdapter(Context context, List<Downloadable> mItems, List<UEAdItem> mHuecosList,
                                 Class<Downloadable> downloadableClass, Class<UEAdItem> uADItemClass, Integer... mHuecosPositions) {
            super(context, mItems, mHuecosList, downloadableClass, uADItemClass, mHuecosPositions);
        }

        @Override
        public boolean isTheSameSection(Downloadable item1, Downloadable item2) {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return PodcastDownloadItemViewHolder.onCreate(parent);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, Downloadable element) {
            PodcastDownloadItemViewHolder podcastDownloadItemViewHolder = (PodcastDownloadItemViewHolder) holder;
            podcastDownloadItemViewHolder.onBind(element, DownloadFragment.this);
            // The activated state of the row container reflects whether this position is selected.
            podcastDownloadItemViewHolder.getItemContainer().setActivated(selectedItems.get(position, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, Downloadable element) {

        }

        @Override
        public View getHuecoView(int viewType, UEAdItem uADItem, ViewGroup parent) {
            return null;
        }

        @Override
        public void startLoadHueco(View view, UEAdItem uADItem) {
        }

        @Override
        public boolean isHuecoLoaded(View view, UEAdItem uADItem) {
            return false;
        }

        @Override
        public boolean hasToRefresh(UEAdItem uADItem) {
            return false;
        }

        @Override
        public void reloadHueco(ViewGroup huecoContainer, UEAdItem uADItem) {
        }

        @Override
        public void pauseHueco(View huecoView) {

        }

        @Override
        public void resumeHueco(View huecoView) {

        }

        /**
         * Toggles the selection state of an item
         *
         * @param position Position to toggle
         */
        private void toggleSelection(int position) {
            if (selectedItems.get(position, false)) {
                selectedItems.delete(position);
            } else {
                selectedItems.put(position, true);
            }
            // Only the toggled row is rebound.
            notifyItemChanged(position);
        }

        /**
         * Clear the selection status for all items
         */
        private void clearSelections() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Count the selected Items
         *
         * @return Selected Item count
         */
        private int getSelectedItemCount() {
            return selectedItems.size();
        }

        /**
         * Indicates the list of selected items
         *
         * @return List of selected items as integers
         */
        private List<Integer> getSelectedItems() {
            // SparseBooleanArray keeps keys sorted, so positions come out in ascending order.
            List<Integer> items = new ArrayList<>(selectedItems.size());
            for (int i = 0; i < selectedItems.size(); ++i) {
                items.add(selectedItems.keyAt(i));
            }
            return items;
        }

        private void selectAll() {
            // Every row the adapter counts is marked selected.
            int count = getItemCount();
            for (int i=0; i<count; i++)
                selectedItems.put(i, true);
            notifyDataSetChanged();
        }

        /**
         * Removes the given items from the adapter and records each position at the moment of its
         * removal, e.g. [A,B,C] deleting A then C records 0, then 1.
         */
        private void deleteItems(List<Downloadable> podcastAEliminar) {
            List<Integer> posAEliminarList = new ArrayList<>(podcastAEliminar.size());
            int posDeletedItem;
            Downloadable itemAEliminar;
            for (int i = 0; i < podcastAEliminar.size(); i++) {
                itemAEliminar = podcastAEliminar.get(i);
                posDeletedItem = getPositionInAdapter(itemAEliminar);
                if (posDeletedItem != -1) {
                    posicionesEliminadas.add(posDeletedItem);
                    posAEliminarList.add(posDeletedItem);
                    // Positions are taken after earlier removals, so each recorded index is valid
                    // for the list as it stood then, and the notifications below replay them in
                    // that order.
                    items.remove(posDeletedItem);
                }
            }
            updatePositionsCache();
            // An emptied list switches to the empty view instead of animating removals.
            if (items.size() == 0){
                showEmpty();
            } else {
                for (int i=0; i<podcastAEliminar.size(); i++) {
                    try {
                        // When an item was not found, the local list is shorter than the item
                        // list, and the caught exception ends that lookup.
                        notifyItemRangeRemoved(posAEliminarList.get(i), 1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Reinserts items in reverse removal order so each index refers to the list it was taken
         * from, e.g. positions [0,1] with [A,C] into [B]: C at 1 gives [B,C], then A at 0 gives
         * [A,B,C].
         */
        private void putItems(List<Integer> posicionesEliminadas, List<Downloadable> itemsEliminados) {
            int index;
            for (int i= posicionesEliminadas.size()-1; i>=0; i--) {
                index = posicionesEliminadas.get(i);
                items.add(index, itemsEliminados.get(i));
            }
            updatePositionsCache();

            for (int i= posicionesEliminadas.size()-1; i>=0; i--) {
                notifyItemInserted(posicionesEliminadas.get(i));
            }
            // Switches back from the empty view in case the deletion had emptied the list.
            showContent();
        }
    }

    /**
     * Expects a running action mode; the mode ends when the last selection is removed, otherwise
     * the title shows the count.
     */
    private void myToggleSelection(int idx) {
        mAdapter.toggleSelection(idx);
        int count = mAdapter.getSelectedItemCount();
        if (count == 0) {
            finishActionMode();
        } else {
            String multiSelectCount = getResources().getQuantityString(R.plurals.podcast_seleccionados, count, count);
            actionMode.setTitle(multiSelectCount);
        }
    }

    @Override
    public void onPodcastListItemClick(View itemView, Downloadable item) {
        // In action mode a tap toggles the row's layout position; otherwise only completed
        // downloads play.
        if (actionMode != null) {
            myToggleSelection(mRecyclerViewObservable.getChildLayoutPosition(itemView));
        } else {
            if (item.getEstado().equals("completed")){
                onReproducirClick(item);
            }
        }
    }

    @Override
    public boolean onPodcastListItemLongClick(View itemView, Downloadable item) {
        // Returning false while a mode is active lets the tap handle selection instead.
        if (actionMode != null) {
            return false;
        }
        actionMode = getActivity().startActionMode(this);
        myToggleSelection(mRecyclerViewObservable.getChildLayoutPosition(itemView));

        return true;
    }

    @Override
    public void onActionClick(View downloadActionButton, Downloadable element, String type) {
        // Only the action for completed items is handled.
        switch (type){
            case "completed":
                onReproducirClick(element);
                break;
        }
    }

    private void onReproducirClick(Downloadable element) {
        // Playback starts unless the same local file, folder plus separator plus name plus
        // audioFile, is already playing; a paused or different file is sent to BaseActivity.
        if ((AudioManagerRM.Companion.getInstance().getCurrentState() != AudioState.PLAYING) ||
                !(DownloadsUtils.folder + File.separator + element.getNombre() + DownloadsUtils.audioFile).equals(AudioManagerRM.Companion.getInstance().getCurrentUrl())) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity != null && fragmentActivity instanceof BaseActivity) {
                ((BaseActivity)fragmentActivity).playElement(element);
            }
        }
    }

    @Override
    public void onEliminarClick(Downloadable item) {
        // A single delete ends any selection and reuses the snackbar flow with a one-item list.
        finishActionMode();
        showSnackBarEliminar(new ArrayList<>(Collections.singletonList(item)));
    }

    /**
     * Shows the undo snackbar; onShown hides the items and onDismissed decides whether they are
     * deleted or restored.
     */
    private void showSnackBarEliminar(final List<Downloadable> items) {
        int numFavoritos = items.size();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getQuantityString(R.plurals.eliminar_descargas, numFavoritos, numFavoritos)).append(" ");

        mSnackbar = Snackbar.make(mRecyclerViewObservable, builder,
                Snackbar.LENGTH_LONG)
                .setAction(R.string.eliminar_descargas_cancelar, new View.OnClickListener() {
                    // Empty on purpose: tapping the action dismisses the snackbar with
                    // DISMISS_EVENT_ACTION, which undoes.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        switch (event) {
                            // When a newer snackbar replaces this one its items stay pending, and
                            // the new snackbar's outcome deletes or restores them together with
                            // its own.
                            case Snackbar.Callback.DISMISS_EVENT_CONSECUTIVE:
                                break;
                            case Snackbar.Callback.DISMISS_EVENT_MANUAL:
                            case Snackbar.Callback.DISMISS_EVENT_TIMEOUT:
                                deleteElements();
                                break;
                            case Snackbar.Callback.DISMISS_EVENT_ACTION:
                            case Snackbar.Callback.DISMISS_EVENT_SWIPE:
                            default:
                                undoDelete();
                                break;
                        }
                        mSnackbar = null;
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        // Each item is added by numeric id, so ids must parse as int, and "values"
                        // is rewritten with every pending id; the items then leave the adapter.
                        int count = items.size();
                        Downloadable downloadable;
                        for (int i = 0; i < count; i++) {
                            downloadable = items.get(i);
                            podcastAntesDeEliminar.put(Integer.parseInt(downloadable.getId()), downloadable);
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            Set<Integer> hashSet = podcastAntesDeEliminar.keySet();
                            Iterator<Integer> iterator = hashSet.iterator();
                            Set<String> hashSetSting = new HashSet<>();
                            while (iterator.hasNext()) {
                                hashSetSting.add(String.valueOf(iterator.next()));
                            }
                            pref.edit().putStringSet("values", hashSetSting).apply();
                        }

                        if (mAdapter != null) {
                            mAdapter.deleteItems(items);
                        }
                    }
                });
        mSnackbar.show();
    }

    private void deleteElements() {
        // Deletes everything pending, including items carried over from replaced snackbars, then
        // clears both records so the next snackbar starts empty.
        DownloadsManager.getInstance(getActivity()).deleteDownloads(getContext(), new ArrayList<>(podcastAntesDeEliminar.values()));
        podcastAntesDeEliminar.clear();
        posicionesEliminadas.clear();
        refrescarMenu();
    }

    private void undoDelete() {
        // Clears "values" so a rebuild would not hide the restored rows, then reinserts the items
        // at their recorded positions.
        List<Downloadable> valuesConservar = new ArrayList<>(podcastAntesDeEliminar.values());

        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putStringSet("values", null).apply();

        if (mAdapter != null) {
            mAdapter.putItems(posicionesEliminadas, valuesConservar);
        }
        podcastAntesDeEliminar.clear();
        posicionesEliminadas.clear();
        refrescarMenu();
    }

    /**
     * Implemented by the host, which is given the fragment's menu item on attach.
     */
    public interface OnDownloadFragmentInteractionListener {
        void onDownloadFragmentAttached(MenuItem menuItem);
    }
}
