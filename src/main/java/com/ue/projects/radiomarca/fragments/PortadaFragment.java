/*
 * Builds a home screen list that shows the radio programme on air now as its first row, followed
 * by news items from a CMS feed, with ad slots and menu widgets mixed in by the adapter.
 * onViewCreated shows the progress view and then either reuses a restored news list, when the
 * schedule singleton is ready, or calls launchGetData. That fetches the feed, and
 * GetCMSListServiceTask parses it in the background and hands it to populate, which rebuilds
 * PortadaProgramaAdapter. Visibility changes start ads and analytics, and onResume reloads after a
 * long pause. The host activity must implement OnPortadaInteractionListener.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;
import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadWithCustomViewsAdapter;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.CustomViewViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uemenu.datatypes.CustomView;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;
import com.ue.projects.framework.uemenu.datatypes.VideoWidget;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.BaseActivity;
import com.ue.projects.radiomarca.activities.CMSSingleDetailActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.WelredorTracker;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;
import com.ue.projects.radiomarca.audioplayer.AudioState;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.Parrilla;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.holders.noticias.MCYoutubeCellViewHolder;
import com.ue.projects.radiomarca.holders.portadilla.AlbumItemViewHolder;
import com.ue.projects.radiomarca.holders.portadilla.NoticiaItemViewHolder;
import com.ue.projects.radiomarca.holders.portadilla.OpinionItemViewHolder;
import com.ue.projects.radiomarca.holders.portadilla.PortadaSectionViewHolder;
import com.ue.projects.radiomarca.holders.programa_list.OnInteractionProgramListItem;
import com.ue.projects.radiomarca.holders.programa_list.ProgramaListViewHolder;
import com.ue.projects.radiomarca.interfaces.UEPlayerListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PortadaFragment extends BaseFragment implements Parrilla.OnGetParrillaTaskListener, OnInteractionProgramListItem, UECMSListInteractionListener, SwipeRefreshLayout.OnRefreshListener, UEPlayerListener, CustomViewViewHolder.VideoWidgetViewHolderListener {

    /**
     * Bundle key for the parsed news list; onSaveInstanceState writes it and onCreate reads it
     * back, so a recreated view can skip the network fetch when the schedule is already ready.
     */
    private static final String KEY_CMS_LIST = "key_cms_list";
    /**
     * The fragment argument representing the menu item
     */
    private static final String ARG_MENU_ITEM = "arg_menu_item";


    /**
     * Row types picked by getItemViewTypeCustomization: 0 marks the firstEmision row and 1 marks
     * any other Emision. Neither has its own case in onCreateViewHolderItem, so both reach the
     * default branch and are passed to ProgramaListViewHolder.onCreate.
     */
    public static final int TYPE_PRIMER_ELEMENTO = 0;
    public static final int TYPE_SIGUIENTES_ELEMENTOS = 1;
    /**
     * Row types for CMS items: plain news, opinion, album and YouTube video.
     * onCreateViewHolderItem picks a holder from these values.
     */
    private final int TYPE_NOTICIA = 2;
    private final int TYPE_OPINION = 3;
    private final int TYPE_ALBUM = 4;
    private final int TYPE_VIDEO_YOUTUBE = 5;

    /**
     * Parsed feed, set by onPostExecute or restored state and cleared on a network error; click
     * routing, analytics and ad position clamping all read it.
     */
    private CMSList mCMSList;
    /**
     * Built lazily once by getCustomViews and then reused by every later populate call.
     */
    protected List<CustomView> mCustomViews;

    private RecyclerView mRecyclerViewObservable;
    private View content_error, content_progress;
    private LinearLayoutManager mLayoutManager;
    /**
     * Replaced on every populate and nulled in onDetach, so each callback that uses it checks for
     * null first.
     */
    private PortadaProgramaAdapter mAdapter;

    private OnPortadaInteractionListener mListener;
    /**
     * Assigned only after the network response arrives and cleared again in onPostExecute;
     * refreshDataChildren uses it to avoid starting a new fetch while a parse is running.
     */
    private GetCMSListServiceTask mGetCMSListTask;

    private MenuItem menuItem;


    /**
     * Filled by getHuecos during populate; getHuecosPositions reads it, and startLoadHuecos does
     * nothing until it is non-null.
     */
    private List<UEAdItem> mListHuecos;
    /**
     * Time in milliseconds at the last onPause, or -1 when nothing is pending; onResume compares
     * it with MINUTES_TO_RELOAD.
     */
    private long backgroundTime;

    /**
     * Background time that triggers a reload: 15 * 60 * 1000 = 900000 ms.
     */
    public static final Integer MINUTES_TO_RELOAD = 15;

    protected SwipeRefreshLayout refreshContainer;
    /**
     * Set when onResume starts an automatic reload and cleared by populate; while it is true,
     * fragmentIsVisibleToUser does not start ads or analytics for the stale list.
     */
    private boolean isRefreshing;
    /**
     * Whether the next startLoadHuecos call should really start the adapter's ads; populate sets
     * it to true, and after a load it stays true only if AdHelper reports that ads reload when
     * visibility changes.
     */
    private boolean mStartLoadHuecosPending = true;

    protected UECMSListFragment.OnUECMSIndexInteractionListener mCMSIndexListener;

    public PortadaFragment() {
    }

    /**
     * Puts the menu item into the arguments; onAttach copies it into menuItem the first time only.
     */
    public static PortadaFragment newInstance(MenuItem item) {
        PortadaFragment fragment = new PortadaFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before anything else, so the first onResume never counts as a return from the
        // background.
        backgroundTime = -1;
        super.onCreate(savedInstanceState);
        // The restored list is only used directly if onViewCreated finds the schedule ready;
        // otherwise the feed is fetched again.
        if (savedInstanceState != null) {
            mCMSList = savedInstanceState.getParcelable(KEY_CMS_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_portada_programa, container, false);

        mRecyclerViewObservable = (RecyclerView) rootView.findViewById(R.id.portada_programa_container);
        // Kept in a field because checkPlayerVisibility asks it for the first visible position.
        mLayoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerViewObservable.setLayoutManager(mLayoutManager);

        content_error = rootView.findViewById(R.id.portada_programa_error);
        content_progress = rootView.findViewById(R.id.portada_programa_progres);

        refreshContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.portada_refresh_container);
        refreshContainer.setOnRefreshListener(this);
        // Every scroll step checks again whether the floating audio player should be shown.
        mRecyclerViewObservable.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkPlayerVisibility();
            }
        });
        return rootView;
    }

    /**
     * The player is shown once the list has scrolled past position 0, or when the audio state is
     * not CHANGING and the player does not report live; otherwise it is hidden. For example, at
     * the top of the list with a live player it is hidden, and at the top with a non-live player
     * in a settled state it is shown.
     */
    private void checkPlayerVisibility() {
        if(getActivity() instanceof BaseActivity && mLayoutManager != null) {
            AudioPlayerView player = ((BaseActivity) getActivity()).getPlayer();
            if (player != null) {
                if (mLayoutManager.findFirstVisibleItemPosition() > 0 || (AudioManagerRM.Companion.getInstance().getCurrentState() != AudioState.CHANGING && !player.isLive())) {
                    player.showPlayer();
                } else {
                    player.hidePlayer();
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When the view is created, the player is hidden if it is live or neither playing nor
        // paused; after that, checkPlayerVisibility decides on scroll and on state changes.
        if(getActivity() instanceof BaseActivity) {
            AudioPlayerView player = ((BaseActivity) getActivity()).getPlayer();
            if(player != null) {
                if (player.isLive() || !player.isPlayingOrPaused()) {
                    player.setVisibility(View.GONE);
                }
            }
        }
        if (refreshContainer != null) {
            refreshContainer.setColorSchemeResources(R.color.white);
            refreshContainer.setProgressBackgroundColorSchemeResource(R.color.rm_red);

        }
        // The progress view goes up first. A restored list is shown at once only when the schedule
        // is ready; otherwise the data is fetched.
        showProgres();
        if (Parrilla.getInstance() != null && Parrilla.getInstance().isReady() && mCMSList != null) {
            populate(Parrilla.getInstance().getProgrammingNow(), mCMSList);
        } else {
            launchGetData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPortadaInteractionListener, and the cast failure is
        // thrown again with a clearer message. The index listener is optional and stays null when
        // the activity lacks it.
        try {
            mListener = (OnPortadaInteractionListener) getActivity();
            if (getActivity() instanceof UECMSListFragment.OnUECMSIndexInteractionListener)
                mCMSIndexListener = (UECMSListFragment.OnUECMSIndexInteractionListener) getActivity();
            if (getArguments() != null) {
                // menuItem is read from the arguments only while it is still null, and the host is
                // told which menu item this fragment shows each time it attaches.
                if (menuItem == null)
                    menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
                if (mListener != null)
                    mListener.onPortadaProgramaFragmentAttached(menuItem);
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement OnPortadaInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // The adapter and listener are dropped and any running parse is cancelled; onPostExecute
        // checks isCancelled, so a cancelled parse never fills a detached fragment.
        mAdapter = null;
        mListener = null;
        if (mGetCMSListTask != null) {
            mGetCMSListTask.cancel(true);
            mGetCMSListTask = null;
        }
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CMS_LIST, mCMSList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPlayStateChanges(boolean isPlaying) {
        // Rebinds adapter position 0 so the top row matches the new play state, then checks player
        // visibility again.
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(0);
        }
        checkPlayerVisibility();
    }

    /**
     * Adapter over a mixed list of Emision and CMSItem objects. It supplies the section grouping,
     * view types, view holders, custom widget placement and ad slot handling that
     * SectionablePublicidadWithCustomViewsAdapter calls back into.
     */
    private class PortadaProgramaAdapter extends SectionablePublicidadWithCustomViewsAdapter<Object, UEAdItem, CustomView> {
        private Emision firstEmision;

        private PortadaProgramaAdapter(Context context, List<Object> items, List<CustomView> customViews, List<UEAdItem> huecos, Integer... huecosPosition) {
            super(context, items, huecos, customViews, Object.class, UEAdItem.class, CustomView.class,  huecosPosition);
        }

        @Override
        protected void init(Context context, List<Object> items, List<UEAdItem> huecos, List<CustomView> customViews, Class<Object> itemTypeClass, Class<UEAdItem> huecoTypeClass, Class<CustomView> customViewClass, Integer... huecosPosition) {
            // Remembers the first Emision by reference so isTheSameSection and
            // getItemViewTypeCustomization can tell it apart by identity. It is assigned before
            // calling super.init, so it is already set for any callback made during base
            // initialisation.
            if(items != null && items.size() > 0 && items.get(0) instanceof Emision){
                firstEmision = (Emision) items.get(0);
            }
            super.init(context, items, huecos, customViews, itemTypeClass, huecoTypeClass, customViewClass, huecosPosition);
        }

        @Override
        public boolean isTheSameSection(Object t1, Object t2) {
            // Returns true when t1 is null, when both are CMS items, or when both are Emision and
            // t1 is not firstEmision. So the first programme never shares a section with another
            // Emision, and a programme never shares a section with news.
            return t1 == null || (t1 instanceof Emision && firstEmision != t1 && t2 instanceof Emision) || (t1 instanceof CMSItem && t2 instanceof CMSItem);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return PortadaSectionViewHolder.onCreate(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int itemType) {
            // Types 0 and 1, and any value not listed, fall to the programme holder. The YouTube
            // holder variant depends on whether Google Play services are available on the device.
            switch (itemType){
                case TYPE_NOTICIA:
                    return onCreateViewHolderNoticiaItem(parent, itemType);
                case TYPE_OPINION:
                    return onCreateViewHolderOpinionItem(parent, itemType);
                case TYPE_ALBUM:
                    return onCreateViewHolderAlbumItem(parent, itemType);
                case TYPE_VIDEO_YOUTUBE:
                    if (com.ue.projects.radiomarca.utils.Utils.isGmsAvailable(parent.getContext())) {
                        return MCYoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parent);
                    } else {
                        return YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parent);
                    }
                default:
                    return ProgramaListViewHolder.onCreate(parent, itemType);
            }
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position, Object data) {
            // A YouTube row gets an ElementYoutube carrying only the video id. The MC holder also
            // gets the video metadata and the section split; the plain holder gets a callback that
            // opens the URL through an ACTION_VIEW intent.
            if(data instanceof CMSItem && viewHolder instanceof YoutubeCellViewHolder) {
                CMSItem cmsItem = (CMSItem) data;
                MultimediaVideo youtubeVideo = getVideoYoutube(cmsItem);
                if (youtubeVideo != null) {
                    ElementYoutube youtubeItem = new ElementYoutube();
                    youtubeItem.setVideoId(youtubeVideo.getId());
                    if(viewHolder instanceof MCYoutubeCellViewHolder) {
                        String section = null;
                        String subseccion = null;
                        // Section id is split on "/": "deportes/futbol" gives section "deportes"
                        // and subseccion "futbol", "radio" gives only the section, and a null or
                        // empty id leaves both null.
                        if (cmsItem.getSectionId() != null && !TextUtils.isEmpty(cmsItem.getSectionId())) {
                            String[] splitSection = cmsItem.getSectionId().split("/");
                            if (splitSection.length > 0) {
                                section = splitSection[0];
                            }
                            if (splitSection.length > 1) {
                                subseccion = splitSection[1];
                            }
                        }
                        ((MCYoutubeCellViewHolder) viewHolder).onBindViewHolderYoutubeNativeCell(youtubeItem, youtubeVideo.getCategoria(), youtubeVideo.getProvider(), youtubeVideo.getTitle(), section, subseccion, cmsItem.getLink(), null);
                    }else {
                        ((YoutubeCellViewHolder) viewHolder).onBindViewHolderYoutubeCell(youtubeItem, url -> {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        });
                    }
                }
            }else  if (viewHolder instanceof ProgramaListViewHolder && data instanceof Emision) {
                ((ProgramaListViewHolder) viewHolder).onBind((Emision)data, PortadaFragment.this);
            } else if(viewHolder instanceof OpinionItemViewHolder){
                onBindViewHolderOpinionItem((OpinionItemViewHolder) viewHolder, position, data, PortadaFragment.this);
            } else if(viewHolder instanceof NoticiaItemViewHolder){
                onBindViewHolderNoticiaItem((NoticiaItemViewHolder) viewHolder, position, data, PortadaFragment.this);
            } else if(viewHolder instanceof AlbumItemViewHolder){
                onBindViewHolderAlbumItem((AlbumItemViewHolder) viewHolder, position, data, PortadaFragment.this);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderCustomView(ViewGroup parent) {
            return PortadaFragment.this.onCreateViewHolderCustomView(parent);
        }

        @Override
        public void onBindViewHolderCustomView(RecyclerView.ViewHolder viewHolder, int position, CustomView item) {
            PortadaFragment.this.onBindViewHolderCustomView((CustomViewViewHolder) viewHolder, item, PortadaFragment.this);
        }

        @Override
        public View getHuecoView(int position, UEAdItem item, ViewGroup parent) {
            // The three native ids get a container that startLoadNativeHueco later fills; every
            // other id gets the banner layout. This test must match the one in startLoadHueco.
            if (item.getId().equals("native_content") || item.getId().equals("native_appinstall") || item.getId().equals("native")) {
                return mAdapter.getInflater().inflate(R.layout.native_content_container, parent, false);
            }
            return mAdapter.getInflater().inflate(R.layout.dfp_roba_list_item, parent, false);
        }

        /**
         * Requests a native ad and, on success, replaces the slot's children with a layout filled
         * by AdHelper: the Facebook layout, or a Google layout chosen by whether the id is
         * "native_appinstall". The getActivity checks skip replies that arrive after detach, and a
         * failure asks the adapter to hide the slot.
         */
        private void startLoadNativeHueco(final ViewGroup viewHueco, UEAdItem adItem) {
            if (getActivity() != null) {
                AdHelper.getInstance().showNativeAds(getActivity(), adItem, new UEDFPHelper.OnFacebookNativeDFPViewListener() {
                    @Override
                    public void onFacebookNativeViewContentAdLoaded(NativeAd ad, UEAdItem ueAdItem) {
                        if (getActivity() != null) {
                            viewHueco.removeAllViews();
                            ViewGroup view = (ViewGroup) View.inflate(getActivity(), R.layout.facebook_native, null);
                            viewHueco.addView(view);
                            AdHelper.getInstance().fillFacebookNativeView(getActivity(), ad, view);
                        }
                    }

                    @Override
                    public void onNativeViewContentAdLoaded(com.google.android.gms.ads.nativead.NativeAd ad, UEAdItem ueAdItem) {
                        if (getActivity() != null) {
                            viewHueco.removeAllViews();
                            NativeAdView adView;
                            if ("native_appinstall".equals(adItem.getId())) {
                                adView = (NativeAdView) View.inflate(getActivity(), R.layout.noticia_native_unified_appinstall_item, null);
                            } else {
                                adView = (NativeAdView) View.inflate(getActivity(), R.layout.noticia_native_unified_item, null);
                            }
                            viewHueco.addView(adView);
                            AdHelper.getInstance().fillNativeAdView(ad, adView);
                        }
                        Log.d("UE", String.valueOf(ad.getCallToAction()));
                    }

                    @Override
                    public void onNativeViewAdFailed(UEAdItem item, int error) {
                        Log.d("UE", "native Ad fail "+error);
                        if(mAdapter != null)
                            mAdapter.hideHueco(item,viewHueco);
                    }
                });
            }
        }

        /**
         * Banner slots are loaded by AdHelper, which is given the adapter as well.
         */
        private void startLoadDefaultHuecoList(View viewHueco, UEAdItem ad) {
            AdHelper.getInstance().loadBanner(viewHueco, ad, mAdapter, null);
        }

        /**
         * An Emision at position 0, or one currently on air by Utils.isInEmission, gets the
         * "current programme" title, any other Emision the "next programmes" title, and any other
         * item the news title.
         */
        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder viewHolder, int position, Object data) {
            String title;
            if (data instanceof Emision) {
                if (position == 0 || com.ue.projects.radiomarca.utils.Utils.isInEmission((Emision) data)) {
                    title = PortadaFragment.this.getResources().getString(R.string.portada_section_programa_actual);
                } else {
                    title = PortadaFragment.this.getResources().getString(R.string.portada_section_siguientes_programas);
                }
            } else {
                title = PortadaFragment.this.getResources().getString(R.string.portada_section_noticias);
            }
            ((PortadaSectionViewHolder) viewHolder).onBind(title);
        }

        @Override
        public boolean hasToPreload(UEAdItem huecoItem) {
            return huecoItem != null && huecoItem.isPreload();
        }

        @Override
        public boolean hasToRefresh(UEAdItem adItem) {
            return false;
        }

        /**
         * pauseHueco and resumeHueco act only on a view with id bannerview inside the slot; slots
         * without one are left unchanged.
         */
        @Override
        public void pauseHueco(View viewHueco) {
            UEBannerView dfpPublisherAdView = viewHueco.findViewById(R.id.bannerview);
            if (dfpPublisherAdView != null) {
                dfpPublisherAdView.pause();
            }
        }

        @Override
        public void resumeHueco(View viewHueco) {
            UEBannerView dfpPublisherAdView = viewHueco.findViewById(R.id.bannerview);
            if (dfpPublisherAdView != null) {
                dfpPublisherAdView.resume();
            }
        }

        @Override
        public void startLoadHueco(View viewHueco, UEAdItem adItem) {
            // Native ids go to startLoadNativeHueco, which casts the slot to ViewGroup;
            // getHuecoView created those slots from a container layout.
            if (adItem.getId().equals("native_content") || adItem.getId().equals("native_appinstall") || adItem.getId().equals("native")) {
                startLoadNativeHueco((ViewGroup) viewHueco, adItem);
            } else {
                startLoadDefaultHuecoList(viewHueco, adItem);
            }
        }

        @Override
        public boolean isHuecoLoaded(View viewHueco, UEAdItem adItem) {
            return false;
        }

        @Override
        public void reloadHueco(ViewGroup viewHueco, UEAdItem adItem) {

        }


        /**
         * Inserts each custom view at its own position, but only while the list is longer than
         * that position, so the view cannot go at the end. Each insert shifts later items, so
         * order matters. For example, with 5 items, position 2 goes in at index 2, making 6 items;
         * position 6 is then skipped because 6 > 6 is false.
         */
        @Override
        public List<Object> fillListWithCustomViews(List<Object> newList, List<CustomView> resultList) {
            if (resultList != null) {
                for (CustomView item : resultList) {
                    if (newList.size() > item.getPosition()) {
                        newList.add(item.getPosition(), item);
                    }
                }
            }
            return newList;
        }

        @Override
        public boolean isTheSameSectionCustomView(Object currentItem, Object item) {
            // A custom view shares the current section whenever the list has no author or there is
            // a current item, so it starts a new section only when an author is set and
            // currentItem is null.
            return (mCMSList.getAuthor() == null || currentItem != null);
        }

        @Override
        public int getItemViewTypeCustomization(int position) {
            // Check order matters: a CMS item with a YouTube video and a non-empty id is a video
            // row even if it would also match opinion or album. Opinion needs both a NoticiaItem
            // and type "opinion", and everything unmatched becomes a plain news row.
            if(getItem(position) instanceof Emision){
               return (getItem(position) == firstEmision) ? TYPE_PRIMER_ELEMENTO : TYPE_SIGUIENTES_ELEMENTOS;
            }else if(getItem(position) instanceof CMSItem){
                CMSItem cmsItem = (CMSItem)getItem(position);
                MultimediaVideo youtubeVideo = getVideoYoutube(cmsItem);
                if(youtubeVideo != null && !TextUtils.isEmpty(youtubeVideo.getId())){
                    return TYPE_VIDEO_YOUTUBE;
                }else if(cmsItem instanceof NoticiaItem && TextUtils.equals(cmsItem.getType(), "opinion")){
                    return TYPE_OPINION;
                }else if(cmsItem instanceof AlbumItem){
                    return TYPE_ALBUM;
                }
            }
            return TYPE_NOTICIA;
        }

        @Override
        public int getViewTypeCount() {
            return 7;
        }

        /**
         * Only items of type "video" with a multimedia map are searched. It returns the first
         * MultimediaVideo whose provider is "youtube", using getVideoProvider when getProvider is
         * null, in the map's iteration order, or null if there is none.
         */
        private MultimediaVideo getVideoYoutube(CMSItem cmsItem) {
            if (TextUtils.equals(cmsItem.getType(), "video") && cmsItem.getMultimedia() != null) {
                for (Multimedia multimedia : cmsItem.getMultimedia().values()) {
                    if (multimedia instanceof MultimediaVideo) {
                        MultimediaVideo videoItem = (MultimediaVideo) multimedia;
                        String videoProvider = videoItem.getProvider();
                        if(videoProvider == null)
                            videoProvider = videoItem.getVideoProvider();
                        if (TextUtils.equals(videoProvider, "youtube")) {
                            return videoItem;
                        }
                    }
                }
            }
            return null;
        }

        private OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup parent, int viewType) {
            return OpinionItemViewHolder.onCreate(parent, viewType);
        }

        /**
         * The three bind helpers cast the data to CMSItem, pass null as the third argument and use
         * the fragment as the click listener, which routes through onCMSItemSelected.
         */
        private void onBindViewHolderOpinionItem(OpinionItemViewHolder viewHolder, int position, Object oItem, UECMSListInteractionListener onInteractionProgramListItem) {
            viewHolder.onBind(position, (CMSItem) oItem, null, onInteractionProgramListItem);
        }

        private NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int viewType) {
            return NoticiaItemViewHolder.onCreate(parent, viewType);
        }

        private void onBindViewHolderNoticiaItem(NoticiaItemViewHolder viewHolder, int position, Object oItem, UECMSListInteractionListener onInteractionProgramListItem) {
            viewHolder.onBind(position, (CMSItem) oItem, null, onInteractionProgramListItem);
        }

        private AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup parent, int viewType) {
            return AlbumItemViewHolder.onCreate(parent, viewType);
        }

        private void onBindViewHolderAlbumItem(AlbumItemViewHolder viewHolder, int position, Object oItem, UECMSListInteractionListener onInteractionProgramListItem) {
            viewHolder.onBind(position, (CMSItem) oItem, null, onInteractionProgramListItem);
        }

    }

    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();
        checkPlayerVisibility();
        if (mAdapter != null && mCMSList != null && !mCMSList.isEmpty() && !isRefreshing) {
            startLoadHuecos();
            analiticaStart();
            if(menuItem != null && getActivity() != null) {
                showFullscreenAds();
            }
        }
        if (mAdapter != null){
            mAdapter.resumeHuecos();
        }
    }

    /**
     * Example: if reloadAdsWhenVisibilityChanges returns false, the first call loads the slots and
     * clears the flag, so later visibility changes do not reload them until populate sets the flag
     * again. Without an ad list or adapter, the flag is set so a later call can load them.
     */
    public void startLoadHuecos() {
        if (mListHuecos != null && mAdapter != null) {
            if (mStartLoadHuecosPending) {
                mAdapter.startLoadHuecos();
                mStartLoadHuecosPending = AdHelper.getInstance().reloadAdsWhenVisibilityChanges();
            }
        } else {
            mStartLoadHuecosPending = true;
        }
    }

    /**
     * Needs a non-empty schedule and shows the error view otherwise. The list becomes the current
     * programme linked to the next one, followed by every news item. For example, programmes [A,
     * B, C] and 10 news give [A, n1..n10] with A.setNext(B).
     */
    private void populate(List<Emision> listProgramas, CMSList listNoticias) {
        if(isAdded()) {
            if (listProgramas != null && listProgramas.size() > 0) {
                if (listNoticias == null) {
                    listNoticias = new CMSList();
                }
                List<Object> objectList = new ArrayList<>(listNoticias.size() + 1);

                Emision firstEmision = listProgramas.get(0);
                if(listProgramas.size() > 1){
                    firstEmision.setNext(listProgramas.get(1));
                }
                objectList.add(firstEmision);
                if(listNoticias.getCMSListItems() != null) {
                    objectList.addAll(listNoticias.getCMSListItems());
                }
                // Java evaluates the arguments left to right, so getHuecos fills mListHuecos
                // before getHuecosPositions reads it; swapping these arguments would break banner
                // detection at index 0.
                mAdapter = new PortadaProgramaAdapter(getContext(), objectList, getCustomViews(), getHuecos(), getHuecosPositions());
                mRecyclerViewObservable.setAdapter(mAdapter);
                showContent();
                // When the fragment is already active, the new adapter's ads are forced to load
                // and analytics run here, because no visibility change may come to trigger them.
                if (fragmentActive) {
                    mStartLoadHuecosPending = true;
                    startLoadHuecos();
                    analiticaStart();
                    if(menuItem != null && getActivity() != null) {
                        showFullscreenAds();
                    }
                }
            } else {
                showError();
            }
            isRefreshing = false;
        }
    }

    /**
     * Collected once from the menu item in a fixed order: section links, flex, HTML, premium,
     * blogs, stories, then most-read blocks. fillListWithCustomViews inserts them in this order,
     * so the order decides how insert shifts interact; menuItem must be set.
     */
    protected List<CustomView> getCustomViews() {
        if (mCustomViews == null) {
            mCustomViews = new ArrayList<>();
            if (menuItem.getSectionLinks() != null && !menuItem.getSectionLinks().isEmpty()) {
                mCustomViews.addAll(menuItem.getSectionLinks());
            }
            if (menuItem.getFlexWidgets() != null && !menuItem.getFlexWidgets().isEmpty()) {
                mCustomViews.addAll(menuItem.getFlexWidgets());
            }
            if (menuItem.getHtmlWidgets() != null && !menuItem.getHtmlWidgets().isEmpty()) {
                mCustomViews.addAll(menuItem.getHtmlWidgets());
            }
            if (menuItem.getModuloPremiumWidgets() != null && !menuItem.getModuloPremiumWidgets().isEmpty()) {
                mCustomViews.addAll(menuItem.getModuloPremiumWidgets());
            }
            if (menuItem.getBlogsWidget() != null) {
                mCustomViews.add(menuItem.getBlogsWidget());
            }
            if (menuItem.getStoriesWidget() != null) {
                mCustomViews.add(menuItem.getStoriesWidget());
            }

            if(menuItem.getBloqueMasLeidos() != null && !menuItem.getBloqueMasLeidos().isEmpty()){
                mCustomViews.addAll(menuItem.getBloqueMasLeidos());
            }

        }
        return mCustomViews;
    }

    private void showFullscreenAds() {
        // Uses the menu's web URL when present and a fixed fallback page otherwise; the completion
        // callback clears the inherited isFirstTime flag.
        AdHelper.getInstance().requestFullScreenAds(getActivity(), menuItem.getId(), menuItem.getAdModel(), (!TextUtils.isEmpty(menuItem.getUrlWeb())) ? menuItem.getUrlWeb() : "https://www.portal.example/audio.html", () -> isFirstTime = false);
    }

    @Override
    public void onRefresh() {
        refreshDataChildren();
    }


    @Override
    public void onPause() {
        // Records when the fragment left the foreground, stops any refresh spinner and pauses the
        // ad slots.
        backgroundTime = Calendar.getInstance().getTimeInMillis();
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
            refreshContainer.destroyDrawingCache();
            refreshContainer.clearAnimation();
        }
        if (mAdapter != null) {
            mAdapter.pauseHuecos();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        long currTime = Calendar.getInstance().getTimeInMillis();
        // Example: paused at 10:00 and resumed at 10:20 gives 1200000 ms, which is more than
        // 900000, so the data reloads. A value of -1 means no pause was recorded, and resetting it
        // afterwards keeps one pause from triggering twice.
        if (backgroundTime > 0 && (currTime - backgroundTime) > (MINUTES_TO_RELOAD * 60 * 1000)) {
            isRefreshing = true;
            refreshDataChildren();
        }
        backgroundTime = -1;
        super.onResume();
    }


    private void showError() {
        // showError and showProgres pass the wanted panel first to Utils.changeVisibility and set
        // the list to INVISIBLE; showContent passes the list first.
        Utils.changeVisibility(getContext(), content_error, content_progress);
        mRecyclerViewObservable.setVisibility(View.INVISIBLE);
    }

    private void showProgres() {
        Utils.changeVisibility(getContext(), content_progress, content_error);
        mRecyclerViewObservable.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        Utils.changeVisibility(getContext(), mRecyclerViewObservable, content_error, content_progress);
    }

    /**
     * Sends a GfK impression for the section when a list exists, a "portada" page view built from
     * the menu's tags, and a Welredor page view whose content group is the first tag. The Welredor
     * call needs both tags and a loaded list.
     */
    private void analiticaStart() {
        if (getActivity() != null) {
            UEAnalyticInterface interfaceAnaliticaImpl = UECoreManager.Companion.getInstance().getAnalyticInterface();
            if (interfaceAnaliticaImpl != null) {
                if (mCMSList != null) {
                    interfaceAnaliticaImpl.trackGfkImpression(mCMSList.getIdSeccion());
                }
            }
            String[] tags = com.ue.projects.radiomarca.utils.Utils.getAnaliticaTags(menuItem);
            if (tags != null) {
                Analitica.sendAnalyticPageView(getActivity(), tags, menuItem.getId(), null, null, null, "portada", null, null,null,null, null, null, true);
                List<String> contentGroups = new ArrayList<>();
                if(tags.length > 0){
                    contentGroups.add(tags[0]);
                }
                if (mCMSList != null) {
                    WelredorTracker.Companion.getInstance().trackWelredorPageView(getContext(), tags, mCMSList.getId(),  mCMSList.getTitulo(), menuItem.getUrlWeb(), contentGroups, null);
                }
            }
        }
    }

    private List<UEAdItem> getHuecos() {
        // Stores the ad list in mListHuecos as well as returning it, because getHuecosPositions
        // and startLoadHuecos read the field.
        mListHuecos = AdHelper.getInstance().getAdsListByModelGeoDFP(getContext(), menuItem.getId(), menuItem.getAdModel(), menuItem.getUrlWeb());
        return mListHuecos;
    }

    /**
     * Adjusts the configured ad positions to the real content. A trailing BlankElement is not
     * counted, a -1 at index 0 becomes 0 when the first ad is "banner", and any position beyond
     * posible + loaded becomes -1. Every entry not dropped, -1 ones included, adds one to loaded.
     */
    private Integer[] getHuecosPositions() {
        Integer[] huecosPosition = AdHelper.getInstance().getAdsPositionsByModel(menuItem.getId(), menuItem.getAdModel());
        if (huecosPosition != null && mCMSList != null) {
            int len = huecosPosition.length;
            int posible = mCMSList.size();
            if (posible > 0 && mCMSList.get(posible - 1) instanceof BlankElement)
                posible--;

            int loaded = 0;
            // Example: 10 items ending in a BlankElement give posible = 9, and [-1, 3, 12, 20]
            // with a first "banner" ad becomes [0, 3, -1, -1]. Index 0 becomes 0 (loaded = 1), 3
            // <= 10 is kept (loaded = 2), and 12 and 20 are both > 11.
            for (int i = 0; i < len; i++) {
                if (huecosPosition[i] == -1) {
                    if (i == 0) {
                        if (mListHuecos != null && TextUtils.equals(mListHuecos.get(i).getId(), "banner")) {
                            huecosPosition[i] = 0;
                        }
                    }
                } else {
                    if (huecosPosition[i] > posible + loaded) {
                        huecosPosition[i] = -1;
                        continue;
                    }
                }
                loaded++;
            }
        }
        return huecosPosition;
    }

    private void launchGetData() {
        // A new fetch cancels any running parse, so an older response cannot populate after a
        // newer one.
        if (mGetCMSListTask != null)
            mGetCMSListTask.cancel(true);

        UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(menuItem.getUrlJSON(), true, new ConnectionsInterface() {
            @Override
            public void onSuccess(String response) {
                // A new task is created for each response and is the only place mGetCMSListTask
                // becomes non-null, so it stays null while the network request itself is in
                // flight.
                mGetCMSListTask = new GetCMSListServiceTask();
                mGetCMSListTask.executeOnExecutor(response);
            }

            @Override
            public void onError(String error) {
                // On a network error, a detached fragment is left alone; otherwise the list is
                // cleared, the error view is shown and the spinner stops after 500 ms.
                if(isAdded()) {
                    mCMSList = null;
                    showError();
                    if (refreshContainer != null) {
                        refreshContainer.postDelayed(() -> refreshContainer.setRefreshing(false), 500);
                    }
                }
            }
        });
    }

    public boolean isTheSameItem(MenuItem newMenuItem) {
        // False for null; otherwise the result comes from MenuItem.equals against the item shown
        // here.
        return newMenuItem != null && newMenuItem.equals(menuItem);
    }

    @Override
    public void onProgramsListItemClick(View view, Programa item) {
        // Forwards the programme to the host together with the menu's name, or null when no menu
        // item is set.
        if (mListener != null) {
            mListener.onProgramaPortadaItemClick(item, menuItem != null ? menuItem.getName() : null);
        }
    }

    @Override
    public boolean onProgramsListItemLongClick(View view, Programa item) {
        return false;
    }

    @Override
    public void onProgramsListFavoritesClick() {
        // Favourites taps are broadcast; the inherited onFavoritosModified then calls
        // notifyDataSetChanged to rebind every row.
        if(getContext() != null)
            sendFavoritosBroadcast(getContext());
    }

    @Override
    protected void onFavoritosModified(){
        super.onFavoritosModified();
        if(mRecyclerViewObservable != null && mRecyclerViewObservable.getAdapter() != null){
            mRecyclerViewObservable.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void refreshDataChildren() {
        super.refreshDataChildren();
        // Starts a fetch only when no parse task exists or the last one has finished, so swipe and
        // timed refreshes do not stack parses on top of each other.
        if (mGetCMSListTask == null || mGetCMSListTask.getStatus() == CoroutinesTask.Status.FINISHED) {
            launchGetData();
        }
    }

    @Override
    public void onParrillaTaskPostExecute(SparseArray<List<Emision>> result) {
    }

    protected CustomViewViewHolder onCreateViewHolderCustomView(ViewGroup parent) {
        CustomViewViewHolder customViewViewHolder = CustomViewViewHolder.onCreate(parent);
        // Custom view holders on this screen are always marked as not premium.
        customViewViewHolder.setIsPremium(false);
        return customViewViewHolder;
    }

    protected ViewOutlineProvider createImageOutlineProvider() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Corner radius of 4 dp turned into pixels for the current density; at density 2.0
                // the rounded rectangle has an 8 px radius.
                int roundRadiusBasic = 4;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, roundRadiusBasic, getResources().getDisplayMetrics()));
            }
        };
    }

    protected void onBindViewHolderCustomView(CustomViewViewHolder viewHolder, CustomView item, UECMSListInteractionListener interaction) {
        // Binds with the menu's analytics id, a new rounded outline, the given interaction
        // listener, the optional index listener and the fragment as video widget listener.
        viewHolder.onBind(menuItem.getIdAnalitica(), item, createImageOutlineProvider(), interaction, mCMSIndexListener, this);
    }

    @Override
    public void onOpinionClick(int pos, View v) {
        // Opinion, news and album clicks all go through onCMSItemSelected with the adapter
        // position.
        onCMSItemSelected(pos, v);
    }

    @Override
    public void onNoticiaClick(int pos, View v) {
        onCMSItemSelected(pos, v);
    }

    @Override
    public void onAlbumClick(int pos, View v) {
        onCMSItemSelected(pos, v);
    }

    @Override
    public void onSectionLinkClick(SectionLink sectionLink) {
       // A section link with a webview URL opens in a Chrome custom tab; otherwise MainActivity
       // navigates to the menu given by the parent and nav ids.
       if(getActivity()!= null) {
           if (!TextUtils.isEmpty(sectionLink.getUrlWebview())) {
               com.ue.projects.radiomarca.utils.Utils.openOnChromeCustomTab(getActivity(), sectionLink.getUrlWebview());
           }else if (getActivity() instanceof MainActivity) {
               ((MainActivity) getActivity()).navigateToMenu(sectionLink.getIdParent(), sectionLink.getIdNav());
           }
       }
    }

    @Override
    public void onBlogWidgetItemClick(BlogItem item) {

    }

    @Override
    public void onFlexWidgetItemClick(String urlCMSItem) {
        // Opens CMSSingleDetailActivity with the item URL under "arg_url_cms_item"; nothing
        // happens once the fragment is detached.
        if(getActivity() == null)
            return;
        Bundle args = new Bundle();
        args.putString("arg_url_cms_item", urlCMSItem);
        Intent intent = new Intent(getActivity(), CMSSingleDetailActivity.class);
        intent.putExtras(args);
        ActivityCompat.startActivity(getActivity(), intent, null);
    }

    @Override
    public View onCreateViewStoriesWidget(StoriesWidget storiesWidget) {
        return null;
    }

    @Override
    public void onPremiumWidgetItemClick(View itemView) {

    }

    @Override
    public RecyclerView.ViewHolder getVideoWidgetView(VideoWidget widget, ViewGroup parent) {
        return null;
    }

    @Override
    public void onVideoViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void bindVideoWidgetView(RecyclerView.ViewHolder viewHolder, int position, CMSItem videoWidget) {
    }

    @Override
    public void onVideoViewDetachedToWindow(RecyclerView.ViewHolder viewHolder) {
    }

    protected void onCMSItemSelected(int pos, View v) {
        if (mAdapter != null) {
            // getOriginalItemPosition maps the adapter position back to the list given to the
            // adapter, and subtracting 1 skips the Emision that populate put first. So original
            // position 3 points to mCMSList index 2, and position 0, the programme, gives -1 and
            // is ignored.
            int realPosition = mAdapter.getOriginalItemPosition(pos) - 1;
            if (realPosition >= 0) {
                if (mListener != null && mCMSList != null && realPosition < mCMSList.size()) {
                    CMSItem cmsItem = mCMSList.get(realPosition);
                    CMSList cmsListFiltrado = new CMSList();
                    for (int i = 0, len = mCMSList.size(); i < len; i++) { //recorremos toda la lista
                        CMSItem item = mCMSList.get(i);
                        if (isCMSItemSoportado(item)) {
                            cmsListFiltrado.add(item);
                        }
                    }
                    // The host gets the list without video items and the clicked item's index in
                    // it. For example, [n0, v1, n2] becomes [n0, n2], and a click on n2 gives 1; a
                    // clicked video item is not in the filtered list, so indexOf returns -1.
                    int newPosition = cmsListFiltrado.indexOf(cmsItem);
                    mListener.onCMSIndexClicked(cmsListFiltrado, newPosition, v);
                }
            }
        }
    }

    private boolean isCMSItemSoportado(CMSItem item) {
        // Null items are kept in the filtered list; only items whose type is exactly "video" are
        // dropped.
        return item == null || !TextUtils.equals(item.getType(), "video");
    }


    /**
     * Returns null once detached. The news and video rules are read through the activity and then,
     * if empty, through the context; a bundled parser_android.json is used for news rules only if
     * they are still null. The JSON parser then builds the list.
     */
    protected CMSList parseItem(String stringResponse) {
        if (getActivity() == null)
            return null;
        String parserNews = RadioMarcaApplication.getNewsJsonRules(getActivity(), false);
        String parserVideos = RadioMarcaApplication.getNewsJsonRules(getActivity(), true);

        if (TextUtils.isEmpty(parserNews)) {
            parserNews = RadioMarcaApplication.getNewsJsonRules(getContext(), false);
        }
        if (TextUtils.isEmpty(parserVideos)) {
            parserVideos = RadioMarcaApplication.getNewsJsonRules(getContext(), true);
        }
        if (parserNews == null)
            parserNews = com.ue.projects.framework.uecmsparser.utils.Utils.getResourceFromTestAssets(getClass(), "parser_android.json");

        UECMSParser parser = UECMSParser.getInstance(UECMSParser.TypeService.JSON);
        return parser.parseList(stringResponse, false, parserNews, parserVideos);
    }


    /**
     * Background parse of one feed response. onPreExecute starts the spinner, doInBackground first
     * initialises the schedule if it is not ready, and onPostExecute fills the screen. The task
     * also acts as the schedule's listener, whose callback is empty.
     */
    private class GetCMSListServiceTask extends CoroutinesTask<String, Void, CMSList> implements Parrilla.OnGetParrillaTaskListener {

        public GetCMSListServiceTask() {
            super("GetCMSListServiceTaskAsync");
        }

        @Override
        public void onPreExecute() {
            if (refreshContainer != null) {
                // Posted so the spinner starts after the layout is ready instead of during the
                // current frame.
                refreshContainer.post(() -> refreshContainer.setRefreshing(true));
            }
        }

        @Override
        public CMSList doInBackground(String... params) {
            try {
                // The schedule has to exist before onPostExecute calls getProgrammingNow, so it is
                // initialised here while still off the main thread.
                if (Parrilla.getInstance() != null && !Parrilla.getInstance().isReady()) {
                    Parrilla.init(getContext(), true, this);
                }
                String stringResponse = params[0];
                return parseItem(stringResponse);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(final CMSList result) {
            // Cleared before the cancel check so refreshDataChildren can start a new fetch either
            // way.
            mGetCMSListTask = null;
            if (isCancelled())
                return;
            // Stores the result even when it is null and shows the error view in that case; it
            // also asks a live player to reload its live info, then stops the spinner after a 500
            // ms delay.
            if (isAdded() && Parrilla.getInstance() != null) {
                mCMSList = result;
                if (result != null) {
                    populate(Parrilla.getInstance().getProgrammingNow(), result);
                } else {
                    showError();
                }
                if (getActivity() instanceof BaseActivity) {
                    AudioPlayerView playerView = ((BaseActivity) getActivity()).getPlayer();
                    if (playerView != null && playerView.isLive()) {
                        playerView.loadLiveInfo();
                    }
                }
                if (refreshContainer != null) {
                    refreshContainer.postDelayed(() -> refreshContainer.setRefreshing(false), 500);
                }
            }
        }

        @Override
        public void onParrillaTaskPostExecute(SparseArray<List<Emision>> parrillasDay) {

        }
    }

    /**
     * Callbacks that the host activity provides: programme clicks with the menu name, notice that
     * the fragment attached with its menu item, and news clicks with the filtered list and index.
     */
    public interface OnPortadaInteractionListener {
        void onProgramaPortadaItemClick(Programa item, String seccion);

        void onPortadaProgramaFragmentAttached(MenuItem item);

        void onCMSIndexClicked(CMSList cmsListFiltrado, int position, View v);
    }

}
