/*
 * Shows one radio programme's detail screen: a header row for the programme, then its podcast
 * episodes grouped by date, with ad slots mixed in, plus play, download and delete actions for
 * each episode. If the passed Programa is not complete, it is fetched with GetProgramAsyncTask and
 * populate() builds ProgramaRecyclerAdapter when the result arrives; otherwise the adapter is
 * built straight away. Ad loading goes through startLoadHuecos, where mStartLoadHuecosPending lets
 * each new adapter start its slots once until the flag is set again. Deletes are staged in two
 * maps while an undo snackbar shows, and are then committed or rolled back. Download status
 * broadcasts refresh the matching rows through a receiver that lives from onAttach to onDetach.
 */
package com.ue.projects.radiomarca.fragments;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.BaseActivity;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.asyncs.GetProgramAsyncTask;
import com.ue.projects.radiomarca.audiodownloader.DownloadsManager;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils;
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioState;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.datatypes.programacion.ProgramaDetailItem;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.holders.programa_detail.DetalleProgramaViewHolder;
import com.ue.projects.radiomarca.holders.programa_detail.OnIteractionPodcast;
import com.ue.projects.radiomarca.holders.programa_detail.PodcastEmptyViewHolder;
import com.ue.projects.radiomarca.holders.programa_detail.PodcastItemViewHolder;
import com.ue.projects.radiomarca.interfaces.UEPlayerListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ProgramaDetailFragment extends BaseFragment implements OnIteractionPodcast, GetProgramAsyncTask.OnGetProgramTaskListener,
        DetalleProgramaViewHolder.OnDetalleProgramaViewHolderInteractionListener, UEPlayerListener {
    private static final String AD_MODEL = "programas";
    private static final String ADUNIT_PREFIX = "programas_";
    /**
     * Bundle key for the Programa; both newInstance overloads write it and onCreate reads it back.
     */
    private static String ARG_PROGRAMA = "arg_programa";
    private static String ARG_URL_WEB = "arg_url_web";
    private static final String SEND_DOWNLOAD_ID = "downloadid";
    private static final String SEND_DOWNLOAD_MESSAGE = "downloadmessage";
    /**
     * Registered in the receiver's filter alongside UPDATE_STATUS_ACTION, but onReceive only acts
     * on the update action.
     */
    private static final String SEND_STATUS_ACTION = "com.ue.projects.radiomarca.action.status";
    private static final String UPDATE_STATUS_ACTION = "com.ue.projects.radiomarca.action.updatestatus";

    /**
     * View types returned by getItemViewTypeCustomization and turned into holders by
     * onCreateViewHolderItem; getViewTypeCount reports these three.
     */
    private static final int TYPE_DETALLE_PROGRAMA = 0;
    private static final int TYPE_PODCAST_ITEM = 1;
    private static final int TYPE_PODCAST_EMTPY = 2;

    private RecyclerViewObservable mRecyclerViewObservable;

    private Programa mPrograma;
    private GetProgramAsyncTask mTask;

    private View content_error;
    private View content_progress;
    /**
     * Replaced wholesale by loadAdapter, filtrar and quitarFiltro, so code holding an older
     * instance may be notifying a detached adapter.
     */
    private ProgramaRecyclerAdapter mAdapter;
    /**
     * Kept on the fragment so the header row keeps its expanded hours state when it is rebound,
     * for example after notifyDataSetChanged.
     */
    private boolean horasExpanded = false;
    /**
     * Starts true so the first adapter's ads load on the first startLoadHuecos call that finds
     * both the adapter and the ad list present.
     */
    private boolean mStartLoadHuecosPending = true;
    /**
     * Set only by getHuecos; startLoadHuecos treats null as "ads not ready yet".
     */
    private List<UEAdItem> mListHuecos;

    private DownloadsBroadcastReceiver downloadsBroadcastReceiver = new DownloadsBroadcastReceiver();


    /**
     * Downloads staged for deletion while the undo snackbar is up, keyed by the numeric download
     * id so the same download is never queued twice.
     */
    private LinkedHashMap<Integer, Downloadable> downloadFileInfoAntesDeEliminar;
    /**
     * Podcasts staged for deletion, keyed by podcast id; onBindViewHolderItem marks any podcast
     * found here as "deleting".
     */
    private LinkedHashMap<String, Podcast> podcastAntesDeEliminar;

    /**
     * Non-null only while a delete snackbar is pending; its onDismissed callback sets it back to
     * null.
     */
    private Snackbar mSnackbar;

    /**
     * A filterYear of 0 means no date filter is active; filtrar sets all three and quitarFiltro
     * clears them. filterMonth is 0-based, as the date picker gives it.
     */
    int filterYear;
    int filterMonth;
    int filterDay;

    /**
     * Page URL passed to the ad requests; showFullscreeen falls back to a fixed URL when this is
     * empty.
     */
    private String urlWeb;

    public ProgramaDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ProgramaDetailFragment newInstance(Programa p, String urlWeb) {
        ProgramaDetailFragment fragment = new ProgramaDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROGRAMA, p);
        args.putString(ARG_URL_WEB, urlWeb);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only the emission's Programa is kept, so the resulting fragment is the same as one built
     * from that Programa directly.
     */
    public static ProgramaDetailFragment newInstance(Emision emision, String urlWeb) {
        ProgramaDetailFragment fragment = new ProgramaDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PROGRAMA, emision.getPrograma());
        args.putString(ARG_URL_WEB, urlWeb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPrograma = getArguments().getParcelable(ARG_PROGRAMA);
            urlWeb = getArguments().getString(ARG_URL_WEB);
        }
        // Created here rather than at declaration, but before any view exists, so the snackbar and
        // bind code can rely on them being non-null.
        downloadFileInfoAntesDeEliminar = new LinkedHashMap<>();
        podcastAntesDeEliminar = new LinkedHashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_programa_detail, container, false);
        mRecyclerViewObservable = root.findViewById(R.id.programa_detail_container);
        content_error = root.findViewById(R.id.programa_detail_error);
        content_progress = root.findViewById(R.id.programa_detail_progres);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerViewObservable.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The progress view stays up until populate() runs; with a null mPrograma nothing below
        // runs, so the progress view remains shown.
        showProgres();

        if (mPrograma != null) {
            // A complete programme already carries its podcasts, so no network request is needed.
            if (mPrograma.isComplete()) {
                populate();
            } else {
                launchGetPrograma();
            }
        }
    }

    /**
     * When the page becomes visible after the content has loaded, ads, analytics and the
     * fullscreen ad are started here; if it became visible before loading, populate() does the
     * same once data arrives.
     */
    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();
        if (mAdapter != null && mPrograma != null) {
            startLoadHuecos();
            analiticaStart();
            if (getActivity() != null) {
                showFullscreeen();
            }
        }

        // Ad slots are resumed whenever an adapter exists, even if the start above was skipped.
        if (mAdapter != null) {
            mAdapter.resumeHuecos();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Defers ad loading until both the adapter and the ad list exist, and then starts it only
     * once. Trace: called before loadAdapter, the flag stays true; called again after loadAdapter
     * with the flag true, it loads and sets the flag false; a third call does nothing until some
     * caller sets the flag to true again.
     */
    private void startLoadHuecos() {
        if (mListHuecos == null || mAdapter == null) {
            mStartLoadHuecosPending = true;
        } else if (mStartLoadHuecosPending) {
            mAdapter.startLoadHuecos();
            mStartLoadHuecosPending = false;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The receiver is registered for the fragment's whole attached lifetime, so download
        // updates are heard even while the page is not visible.
        IntentFilter filter = new IntentFilter(SEND_STATUS_ACTION);
        filter.addAction(UPDATE_STATUS_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (getContext() != null) {
            getContext().registerReceiver(downloadsBroadcastReceiver, filter);
        }

    }

    @Override
    public void onDetach() {

        // Cancelling lets onFinish see isCancelled() and ignore a late result.
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = null;
        // A pending delete is committed here while the activity is still there, then the
        // snackbar is dismissed.
        if (mSnackbar != null) {
            deleteElements();
            mSnackbar.dismiss();
        }
        super.onDetach();
        if (getContext() != null) {
            getContext().unregisterReceiver(downloadsBroadcastReceiver);
        }

    }

    /**
     * Can run from onFinish after the async fetch, so the isAdded check keeps it from touching a
     * detached fragment.
     */
    private void populate() {
        if (!isAdded()) return;
        if (mPrograma != null) {
            loadAdapter();
            // Setting the flag first forces a fresh ad start for the adapter that loadAdapter just
            // built, even if an earlier adapter had already loaded.
            if (getUserVisibleHint()) {
                mStartLoadHuecosPending = true;
                startLoadHuecos();
                analiticaStart();
                if (getActivity() != null) {
                    showFullscreeen();
                }
            }

            showContent();

        } else {
            // A null result from the fetch lands here and shows the error view instead of the
            // list.
            showError();
        }
    }

    /**
     * The programme is always item 0 so it renders as the header. When there are no podcasts, a
     * single EmptyPodcas placeholder follows it, which getItemViewTypeCustomization maps to the
     * empty-state row.
     */
    private void loadAdapter() {
        List<ProgramaDetailItem> items = new ArrayList<>();
        items.add(mPrograma);

        if (mPrograma.getPodcasts() != null && mPrograma.getPodcasts().size() > 0) {
            items.addAll(mPrograma.getPodcasts());
        } else {
            items.add(new EmptyPodcas());
        }

        // getHuecos is evaluated here and also sets mListHuecos, which startLoadHuecos needs
        // before it will load anything.
        mAdapter = new ProgramaRecyclerAdapter(getContext(), items, getHuecos(), getHuecosPositions());
        mRecyclerViewObservable.setAdapter(mAdapter);
    }


    /**
     * Marker item with no data; its only role is to fall through to TYPE_PODCAST_EMTPY in
     * getItemViewTypeCustomization.
     */
    private class EmptyPodcas implements ProgramaDetailItem {
    }


    private void showFullscreeen() {
        // The completion callback clears the inherited isFirstTime flag once the fullscreen
        // request reports back.
        AdHelper.getInstance().requestFullScreenAds(
                ADUNIT_PREFIX,
                getActivity(),
                mPrograma.getId(),
                AD_MODEL,
                !TextUtils.isEmpty(urlWeb) ? urlWeb : "https://www.emisora.example/radio.html",
                () -> isFirstTime = false);
    }

    @Override
    public void onPlayStateChanges(boolean isPlay) {
        if (mAdapter != null) {
            // Every row is rebound so each podcast row can redraw against the new play state.
            mAdapter.notifyDataSetChanged();
        }
    }


    private void showError() {
        // Each of these three helpers passes the view to show first, followed by the two to hide.
        Utils.changeVisibility(getContext(), content_error, mRecyclerViewObservable, content_progress);
    }

    private void showProgres() {
        Utils.changeVisibility(getContext(), content_progress, mRecyclerViewObservable, content_error);
    }

    private void showContent() {
        Utils.changeVisibility(getContext(), mRecyclerViewObservable, content_error, content_progress);
    }

    /**
     * Skipped without a context. Sends a GfK impression when the core manager provides an
     * analytics interface, then a page view labelled with the programme title.
     */
    private void analiticaStart() {
        if (getContext() == null) return;
        UEAnalyticInterface interface2 = UECoreManager.Companion.getInstance().getAnalyticInterface();
        if (interface2 != null) {
            interface2.trackGfkImpression("detalle_programa");
        }
        Analitica.sendAnalyticPageView(getContext(),
                new String[]{mPrograma.getTitulo()},
                null,
                null,
                null,
                null,
                "clasificados",
                null,
                null,
                null,
                null,
                null,
                null,
                false);
    }


    /**
     * Positions come from AdHelper for this programme. If any entry is -1, the whole array is
     * replaced by a single slot at 1, so {3, -1, 7} becomes {1} rather than {3, 7}.
     */
    private Integer[] getHuecosPositions() {

        Integer[] positions = AdHelper.getInstance().getAdsPositionsByModel(ADUNIT_PREFIX, mPrograma.getId(), AD_MODEL);
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] == -1) {
                positions = new Integer[]{1};
                break;
            }
        }

        return positions;
    }

    private List<UEAdItem> getHuecos() {
        mListHuecos = AdHelper.getInstance().getAdsListByModelWithPrefix(ADUNIT_PREFIX, mPrograma.getId(), AD_MODEL, urlWeb);
        return mListHuecos;
    }

    /**
     * Any running fetch is cancelled first, so only the newest task's onFinish can apply a result.
     */
    private void launchGetPrograma() {
        if (mTask != null) {
            mTask.cancel(true);
        }

        // The request URL is built from the programme id, and the current Programa is passed so
        // the task has the partial data to work from.
        mTask = new GetProgramAsyncTask(
                String.format("https://cdn.emisora.example/programas/%s.json", mPrograma.getIdPrograma()),
                mPrograma,
                this
        );


        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getContext());
    }

    @Override
    public void onFinish(Programa programa) {
        // A cancelled task's result is dropped; mTask is cleared in every case so the next launch
        // starts fresh.
        if (!mTask.isCancelled()) {
            mPrograma = programa;
            populate();
        }
        mTask = null;
    }


    /**
     * A completed download is played from its local file path, built from the download folder, the
     * download name and the audio suffix. Otherwise the podcast is streamed. In both cases nothing
     * is sent if that same URL is already playing, and playback needs a BaseActivity host.
     */
    @Override
    public void onContinuarClick(View view, final Podcast podcast) {
        Downloadable download = DownloadDB.getInstance(getActivity()).getDownload(podcast.getId());

        if (download != null && download.getEstado().equals("completed")) {
            if ((AudioManagerRM.Companion.getInstance()
                    .getCurrentState() != AudioState.PLAYING ||
                    !download.getNombre().equals(AudioManagerRM.Companion
                            .getInstance()
                            .getCurrentUrl())) &&
                    (getActivity()) != null && getActivity() instanceof BaseActivity) {

                // The subtitle below cuts the time at its last colon, so a hora of "10:30:00" is
                // shown as "10:30" after the date.
                String url = DownloadsUtils.folder + File.separator + download.getNombre() + DownloadsUtils.audioFile;

                ((BaseActivity) getActivity()).playElement(
                        url,
                        podcast.getNombre(),
                        podcast.getFecha() + " - " + podcast.getHora().substring(0, podcast.getHora().lastIndexOf(":")),
                        mPrograma.getTitulo(), mPrograma.getPresentador());
            }
        } else if ((AudioManagerRM.Companion
                .getInstance()
                .getCurrentState() != AudioState.PLAYING ||
                !podcast.getPodcastURL().equals(AudioManagerRM.Companion
                        .getInstance()
                        .getCurrentUrl())) &&
                (getActivity()) != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).playElement(podcast);
        }
        // The play action is tracked even when the player call above was skipped.
        Analitica.trackAccionPodcast(getContext(), "Play", "Radio Marca", getPrograma(), podcast);
    }

    @Override
    public void onGuardarClick(View view, Podcast podcast) {
        DownloadsManager.getInstance(getActivity()).startDownload(getContext(), podcast);
    }

    @Override
    public void onEliminarClick(View view, Podcast podcast) {
        showSnackBarEliminar(new ArrayList<>(Collections.singletonList(podcast)));
    }

    /**
     * Stages the given podcasts for deletion behind an undo snackbar. The rows are only marked as
     * "deleting" in onShown, and the files are removed only when the snackbar times out or is
     * dismissed by code.
     */
    private void showSnackBarEliminar(final List<Podcast> podcastList) {
        int quantity = podcastList.size();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getResources().getQuantityString(R.plurals.eliminar_descargas, quantity, quantity)).append(" ");
        mSnackbar = Snackbar.make(mRecyclerViewObservable, ssb, Snackbar.LENGTH_LONG)
                .setAction(R.string.eliminar_descargas_cancelar, v -> {
                })
                .addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {

                        switch (event) {
                            case DISMISS_EVENT_TIMEOUT:
                            case DISMISS_EVENT_MANUAL:
                                if (getActivity() != null) {
                                    deleteElements();
                                }
                                break;
                            // A newer snackbar replaced this one. The staged maps are left
                            // untouched, so whatever the newer snackbar decides also applies to
                            // these items.
                            case DISMISS_EVENT_CONSECUTIVE:
                                break;
                            case DISMISS_EVENT_ACTION:
                            case DISMISS_EVENT_SWIPE:
                            default:
                                // Tapping cancel, swiping the snackbar away or any other dismissal
                                // restores the rows and drops the staged deletion.
                                undoDelete();
                                break;
                        }

                        mSnackbar = null;
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                        final int size = podcastList.size();
                        for (int i = 0; i < size; i++) {
                            Podcast podcast = podcastList.get(i);
                            // Integer.parseInt requires the download id to be numeric text;
                            // podcasts with no download record are staged only for the row update.
                            Downloadable downloadFileInfo = DownloadDB.getInstance(getActivity()).getDownload(podcast.getId());
                            podcastAntesDeEliminar.put(podcast.getId(), podcast);
                            if (downloadFileInfo != null) {
                                downloadFileInfoAntesDeEliminar.put(Integer.parseInt(downloadFileInfo.getId()), downloadFileInfo);
                            }
                        }
                        if (mAdapter != null) {
                            // Rebinding here makes onBindViewHolderItem find the podcasts in
                            // podcastAntesDeEliminar and show them as deleting.
                            mAdapter.updateItems(podcastList);
                        }
                    }
                });

        mSnackbar.show();

    }

    /**
     * Deletes every staged download and rebinds the staged rows. notifyItemChanged only schedules
     * the rebind, so it takes place after the maps are cleared below, and the rows then show their
     * database status again.
     */
    private void deleteElements() {
        DownloadsManager.getInstance(getActivity()).deleteDownloads(getContext(), new ArrayList<>(downloadFileInfoAntesDeEliminar.values()));
        if (mAdapter != null) {
            mAdapter.updateItems(new ArrayList<>(podcastAntesDeEliminar.values()));
        }
        downloadFileInfoAntesDeEliminar.clear();
        podcastAntesDeEliminar.clear();
    }

    /**
     * Same as deleteElements, but without deleting any downloads: the rows rebind with their
     * stored status once the maps are cleared.
     */
    private void undoDelete() {
        if (mAdapter != null) {
            mAdapter.updateItems(new ArrayList<>(podcastAntesDeEliminar.values()));
        }
        downloadFileInfoAntesDeEliminar.clear();
        podcastAntesDeEliminar.clear();
    }

    @Override
    public void onFavoritoClicked() {
        if (getContext() != null) {
            sendFavoritosBroadcast(getContext());
        }
    }


    @Override
    public void onHorasExpandedListener(boolean isHorasExpanded) {
        horasExpanded = isHorasExpanded;
    }


    /**
     * Adapter over the programme header, podcasts or placeholder, mixing in ad slots from huecos
     * at the given positions. The base class keeps items and itemPositions, which the methods
     * below read.
     */
    private class ProgramaRecyclerAdapter extends SectionablePublicidadRecyclerAdapter<ProgramaDetailItem, UEAdItem> {

        private ProgramaRecyclerAdapter(Context context, List<ProgramaDetailItem> items, List<UEAdItem> huecos, Integer... positions) {
            super(context, items, huecos, ProgramaDetailItem.class, UEAdItem.class, positions);
        }

        @Override
        public boolean isTheSameSection(ProgramaDetailItem item1, ProgramaDetailItem item2) {
            return item1 == null ||
                    (item1 instanceof Podcast &&
                            item2 instanceof Podcast &&
                            TextUtils.equals(((Podcast) item1).getFecha(), ((Podcast) item2).getFecha()));
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_PODCAST_ITEM) {
                return PodcastItemViewHolder.onCreate(parent);
            } else if (viewType == TYPE_DETALLE_PROGRAMA) {
                return DetalleProgramaViewHolder.onCreate(parent);
            } else if (viewType == TYPE_PODCAST_EMTPY) {
                return PodcastEmptyViewHolder.onCreate(parent);
            }
            return PodcastItemViewHolder.onCreate(parent);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(@NonNull ViewGroup parent) {
            return new RecyclerView.ViewHolder(getInflater().inflate(R.layout.podcast_section, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder sectionHolder, int position, ProgramaDetailItem item) {
            if (item instanceof Podcast && ProgramaDetailFragment.this.getContext() != null) {
                Podcast podcast = (Podcast) item;
                // Only the section of the first podcast in the list shows the title and calendar
                boolean isFirst = false;
                // The loop stops at the first Podcast in items, so isFirst is true only for that
                // podcast's section.
                for (ProgramaDetailItem item1 : items) {
                    if (item1 instanceof Podcast) {
                        isFirst = TextUtils.equals(podcast.getId(), ((Podcast) item1).getId());
                        break;
                    }
                }

                TextView title = sectionHolder.itemView.findViewById(R.id.title_tv);
                // The title is shown only on the first section and only while no date filter is
                // active; the calendar icon shows on the first section in both cases.
                title.setVisibility(isFirst && filterYear == 0 ? View.VISIBLE : View.GONE);
                View calendar_iv = sectionHolder.itemView.findViewById(R.id.calendar_iv);
                calendar_iv.setVisibility(isFirst ? View.VISIBLE : View.GONE);
                calendar_iv.setOnClickListener(v -> {
                    openDateFilter((view1, year, month, dayOfMonth) -> {
                        filtrar(year, month, dayOfMonth);
                    });
                });
                String formattedDate = com.ue.projects.radiomarca.utils.Utils.formatDate(podcast.getFecha());
                TextView date = sectionHolder.itemView.findViewById(R.id.section_tv);
                TextView quitarFiltro_tv = sectionHolder.itemView.findViewById(R.id.filter_episodes_tv);
                View quitarFiltro_iv = sectionHolder.itemView.findViewById(R.id.filter_episodes_iv);
                date.setText(formattedDate);
                // While a filter is active, the date is drawn in black and an underlined
                // remove-filter link is shown; otherwise the date uses the brand colour and the
                // link is hidden.
                if (filterYear > 0) {
                    date.setTextColor(ContextCompat.getColor(sectionHolder.itemView.getContext(), R.color.black));
                    quitarFiltro_tv.setVisibility(View.VISIBLE);
                    quitarFiltro_iv.setVisibility(View.VISIBLE);
                    SpannableString spanString = new SpannableString(quitarFiltro_tv.getText().toString());
                    spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                    quitarFiltro_tv.setText(spanString);

                    quitarFiltro_tv.setOnClickListener(v -> quitarFiltro());
                } else {
                    date.setTextColor(ContextCompat.getColor(ProgramaDetailFragment.this.getContext(), R.color.rm_blue));
                    quitarFiltro_tv.setVisibility(View.GONE);
                    quitarFiltro_iv.setVisibility(View.GONE);

                }

            }
        }

        /**
         * Builds a new list with the header plus the podcasts whose "yyyy-MM-dd" fecha falls on
         * the picked day. Calendar.MONTH and the picker's month are both 0-based, so a fecha whose
         * month part is 03 parses to month 2 and matches a March pick. A fecha that fails to parse
         * is logged and skipped.
         */
        private void filtrar(int year, int month, int day) {
            List<ProgramaDetailItem> items = new ArrayList<>();
            items.add(mPrograma);
            boolean byDate = false;
            for (Podcast item : mPrograma.getPodcasts()) {
                String strDate = item.getFecha();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = null;
                try {
                    date = formatter.parse(strDate);
                    if (date != null) {
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        if (c.get(Calendar.DAY_OF_MONTH) == day &&
                                c.get(Calendar.MONTH) == month &&
                                c.get(Calendar.YEAR) == year) {
                            byDate = true;
                            items.add(item);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // If no podcast matches, the current adapter and filter stay as they are and a
            // snackbar reports that there is no programme that day. A filtered list therefore
            // always holds at least one podcast, so it never includes the placeholder.
            if (byDate) {
                filterYear = year;
                filterDay = day;
                filterMonth = month;
                mAdapter = new ProgramaRecyclerAdapter(ProgramaDetailFragment.this.getContext(), items,
                        ProgramaDetailFragment.this.getHuecos(), ProgramaDetailFragment.this.getHuecosPositions());
                mRecyclerViewObservable.setAdapter(mAdapter);
                mStartLoadHuecosPending = true;
                ProgramaDetailFragment.this.startLoadHuecos();
            } else if (ProgramaDetailFragment.this.getView() != null) {
                Snackbar.make(ProgramaDetailFragment.this.getView(), R.string.no_hay_programa_ese_dia, Snackbar.LENGTH_LONG).show();
            }
        }

        /**
         * Resetting filterYear to 0 makes the next section bind show the title again and hide the
         * remove-filter link; loadAdapter rebuilds the unfiltered list.
         */
        private void quitarFiltro() {
            filterYear = 0;
            filterDay = 0;
            filterMonth = 0;
            loadAdapter();
            mStartLoadHuecosPending = true;
            ProgramaDetailFragment.this.startLoadHuecos();
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, ProgramaDetailItem item) {
            if (holder instanceof PodcastItemViewHolder) {
                // Status precedence: a podcast staged for deletion shows "deleting", otherwise it
                // shows the stored download state, otherwise an empty string when it has no
                // download record.
                String status = "";
                if (podcastAntesDeEliminar.containsValue(item)) {
                    status = "deleting";
                } else {
                    Downloadable download = DownloadDB.getInstance(ProgramaDetailFragment.this.getActivity())
                            .getDownload(((Downloadable) item).getId());
                    if (download != null) {
                        status = download.getEstado();
                    }
                }

                PodcastItemViewHolder holder1 = (PodcastItemViewHolder) holder;
                holder1.onBind(item, status, ProgramaDetailFragment.this);

            } else if (holder instanceof DetalleProgramaViewHolder) {
                DetalleProgramaViewHolder holder1 = (DetalleProgramaViewHolder) holder;
                holder1.onBind((Programa) item, horasExpanded, ProgramaDetailFragment.this);
            }

        }

        @Override
        public View getHuecoView(int position, UEAdItem item, ViewGroup parentView) {
            // Every ad slot inflates the same banner layout; startLoadHueco then fills it.
            return mAdapter.getInflater().inflate(R.layout.dfp_roba_list_item, parentView, false);
        }

        @Override
        public boolean hasToRefresh(UEAdItem item) {
            // With isHuecoLoaded always false, reloadHueco below has nothing to refresh.
            return false;
        }

        @Override
        public boolean isHuecoLoaded(View hueco, UEAdItem item) {
            return false;
        }

        @Override
        public void pauseHueco(View hueco) {
            // The lookup can return null if the slot view has no banner, so pause and resume are
            // skipped in that case.
            UEBannerView adView = hueco.findViewById(R.id.bannerview);
            if (adView != null) {
                adView.pause();
            }
        }

        @Override
        public void resumeHueco(View hueco) {
            UEBannerView adView = hueco.findViewById(R.id.bannerview);
            if (adView != null) {
                adView.resume();
            }
        }

        @Override
        public void reloadHueco(ViewGroup huecodView, UEAdItem item) {
            // Nothing to reload: isHuecoLoaded always returns false
        }


        @Override
        public void startLoadHueco(final View hueco, final UEAdItem item) {
            // Loading is delegated to AdHelper, which receives the adapter along with the slot
            // view and its item.
            AdHelper.getInstance().loadBanner(hueco, item, mAdapter, null);
        }

        @Override
        public int getItemViewTypeCustomization(int position) {
            // getItem takes the list position, so ad slots never reach this mapping; the header
            // maps to the detail type, a podcast to the item type, and anything else, such as
            // EmptyPodcas, to the empty type.
            ProgramaDetailItem item = getItem(position);
            if (item instanceof Podcast) {
                return TYPE_PODCAST_ITEM;
            } else if (item instanceof Programa) {
                return TYPE_DETALLE_PROGRAMA;
            } else {
                return TYPE_PODCAST_EMTPY;
            }
        }


        /**
         * Refreshes the row of the first podcast whose id equals the download's id and then stops;
         * a null download or a null item list is ignored.
         */
        public void notifyItem(Downloadable downloadFileInfo) {
            if (downloadFileInfo == null) return;
            if (items == null) return;
            final int size = items.size();
            for (int i = 0; i < size; i++) {
                ProgramaDetailItem item = items.get(i);
                if (item instanceof Podcast) {
                    Podcast indexPlaylistItem = (Podcast) item;
                    try {
                        if (downloadFileInfo.getId().equals(indexPlaylistItem.getId())) {
                            //las posiciones de AdapterPublicidad incluyen los huecos, por lo tanto usamos keyAt().
                            notifyItemChanged(itemPositions.keyAt(i));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Unlike notifyItem, this keeps scanning after a match, so every podcast row with that id
         * is refreshed.
         */
        private void notifyItemStatus(String id) {
            if (items == null) return;
            final int size = items.size();
            for (int i = 0; i < size; i++) {
                ProgramaDetailItem item = items.get(i);
                if (item instanceof Podcast) {
                    Podcast indexPlaylistItem = (Podcast) item;
                    try {
                        if (indexPlaylistItem.getId().equals(id)) {
                            //las posiciones de AdapterPublicidad incluyen los huecos, por lo tanto usamos keyAt().
                            notifyItemChanged(itemPositions.keyAt(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Each podcast is mapped through getPositionInAdapter, so ad slots are accounted for when
         * its row is refreshed.
         */
        private void updateItems(List<Podcast> detailItemList) {
            int size = detailItemList.size();
            for (int i = 0; i < size; i++) {
                Podcast detailItem = detailItemList.get(i);
                notifyItemChanged(getPositionInAdapter(detailItem));
            }
        }

    }

    public class DownloadsBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only status updates are handled: a download id refreshes that podcast's row, and a
            // message shows the free-space snackbar.
            if (intent != null && intent.getAction() != null &&
                    intent.getAction().equals(UPDATE_STATUS_ACTION)) {
                if (intent.getStringExtra(SEND_DOWNLOAD_ID) != null) {
                    String idDownload = intent.getStringExtra(SEND_DOWNLOAD_ID);
                    if (mAdapter != null) {
                        mAdapter.notifyItemStatus(idDownload);
                    }

                }

                String message = intent.getStringExtra(SEND_DOWNLOAD_MESSAGE);
                // Any non-empty message shows the same fixed out-of-space text, and the message's
                // own content is not displayed. A missing extra shows nothing.
                if (!TextUtils.isEmpty(message) && getView() != null) {
                    Snackbar.make(getView(), "No hay espacio libre en memoria", Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Opens a date picker that starts on today in the device's dark or light dialog theme; setting
     * the maximum date to now keeps future days from being picked.
     */
    private void openDateFilter(DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog datePickerDialog;
        if (getActivity() == null) return;
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(),
                Utils.isDarkTheme(getContext()) ? android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK : android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Used when tracking podcast plays so the programme is sent with the podcast.
     */
    public Programa getPrograma() {
        return mPrograma;
    }

}
