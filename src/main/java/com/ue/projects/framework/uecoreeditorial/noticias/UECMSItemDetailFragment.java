/*
 * A detail screen that gets a CMS item, either as a parcel from the fragment arguments or by
 * fetching a JSON URL built from the item's link, then parses it off the main thread and shows it
 * as recycler cells. onCreate reads the arguments. onViewCreated calls initCMSItem, which either
 * fills the list at once or calls launchCMSItemTask. That fetch feeds startParsing and
 * GetCMSItemServiceTask, whose result reaches populateCMSItem and then onPopulateCMSItemFinish.
 * Shared flags (itemLoaded, analiticaTracked, mStartLoadHuecosPending, googleSearchApiStarted)
 * decide when analytics, hueco loading and search hooks run, both on load and on each visibility
 * change. The inner CMSArrayAdapter sends every adapter callback to overridable fragment methods,
 * so subclasses customize cells by overriding the fragment.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.EntradillaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TextCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UECMSDetailUpdatedListener;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * H is the type of the hueco items placed among the CMS cells; subclasses supply the cell list,
 * the hueco list, its class and positions, and attach the adapter through fillListWith.
 */
public abstract class UECMSItemDetailFragment<H> extends UEBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "UECMSItemDetailFragment";

    /**
     * Values for mPagerDirection, which onCreate resets to DETAIL_PAGER_NO_DIRECTION and which is
     * read and written only through getPagerDirection and setPagerDirection.
     */
    public static int DETAIL_PAGER_NO_DIRECTION = -1;
    public static int DETAIL_PAGER_DIRECTION_RIGHT = 1;
    public static int DETAIL_PAGER_DIRECTION_LEFT = 2;

    /**
     * Argument keys written by getBundleArgs and read back in onCreate; KEY_CMS_ITEM_URL is the
     * saved-state key used by onSaveInstanceState and onCreate.
     */
    protected static final String ARG_CMS_ITEM = "arg_cms_item";
    protected static final String ARG_CMS_URL = "arg_cms_url";

    protected static final String ARG_CMS_ITEM_NEXT = "arg_noticia_text_next";
    protected static final String ARG_CMS_ITEM_PREVIOUS = "arg_noticia_text_previous";
    protected static final String ARG_SECCION = "arg_seccion";
    protected static final String ARG_FROM = "arg_from";

    protected static final String KEY_CMS_ITEM_URL = "key_cms_item_url";

    protected static final String ARG_AUTOLOAD = "arg_autoload";

    protected static final String KEY_RECYCLER_LASTPOSITION = "recyclerlastposition";
    protected static final String KEY_RECYCLER_CURRENTSCROLLED = "recyclercurrentscrolled";

    /**
     * googleSearchApiStarted pairs the start and stop hooks so each runs once per cycle;
     * itemLoaded becomes true in onPopulateCMSItemFinish; analiticaTracked limits sendAnalytics to
     * once until fragmentIsVisibleToUser clears it.
     */
    protected boolean googleSearchApiStarted = false;
    protected boolean itemLoaded = false;
    protected boolean analiticaTracked = false;
    protected OnUECMSItemDetailListener mListener;
    protected UECMSDetailUpdatedListener mUecmsDetailUpdatedListener;
    /**
     * Filled lazily by loadHuecosList; startLoadHuecos does nothing but mark a pending load while
     * this is null.
     */
    protected List<H> mListHuecos;
    protected String nextTitle, previousTitle;
    protected CMSItem cmsItem;
    protected int mPagerDirection;
    protected View progressView, contentView, errorView;
    protected TextView errorText;
    protected ImageView errorImage;
    protected TextView progressText;
    protected String mSeccion;
    protected String mFrom;
    protected boolean autoLoad;

    /**
     * JSON URL to fetch; it comes from the arguments, the saved state, or getJSONFromUrl.
     */
    protected String cmsItemURL = null;
    /**
     * Last font-size modifier pushed to UEViewHolder; onResume compares it with getInitialFontSize
     * to see whether cells must be rebound.
     */
    protected int textSizeFont = 0;

    /**
     * View types returned by getItemViewTypeCustomization and dispatched in
     * onCreateViewHolderItem; there are five values, matching the count of 5 from
     * getViewTypeCountCustomization.
     */
    protected static int TYPE_TITLE = 0;
    protected static int TYPE_CMS_CELL = 1;
    protected static int TYPE_ENTRADILLA = 2;
    protected static int TYPE_AUTOR = 3;
    protected static int TYPE_ELEMENT_TEXT = 4;
    protected boolean isMediaProNoticiaAndPremium;

    /**
     * The running parse task. onPostExecute clears it when finished, and onDetach cancels it so a
     * late result does not touch a detached fragment.
     */
    protected UECMSItemDetailFragment<H>.GetCMSItemServiceTask mTask;
    protected UECMSItemDetailFragment<H>.CMSArrayAdapter mAdapter;

    private SwipeRefreshLayout refreshContainer;
    /**
     * True means a hueco load is still owed. It starts true so that the first startLoadHuecos call
     * after the adapter exists really starts loading.
     */
    private boolean mStartLoadHuecosPending = true;

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_noticia_detail;
    }

    public UECMSItemDetailFragment() {
    }

    /**
     * Builds the arguments bundle for this fragment.
     *
     * @return The arguments bundle.
     */
    public static Bundle getBundleArgs(CMSItem text, String noticiaTextURL, String nextTitle, String previousTitle, boolean autoLoad, String seccion, String from) {
        Bundle fragmentArguments = new Bundle();
        fragmentArguments.putParcelable(ARG_CMS_ITEM, text);
        fragmentArguments.putString(ARG_CMS_ITEM_NEXT, nextTitle);
        fragmentArguments.putString(ARG_CMS_ITEM_PREVIOUS, previousTitle);
        fragmentArguments.putBoolean(ARG_AUTOLOAD, autoLoad);
        fragmentArguments.putString(ARG_CMS_URL, noticiaTextURL);
        if (seccion != null) {
            fragmentArguments.putString(ARG_SECCION, seccion);
        }
        if (from != null) {
            fragmentArguments.putString(ARG_FROM, from);
        }
        return fragmentArguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cmsItem = getArguments().getParcelable(ARG_CMS_ITEM);
            cmsItemURL = getArguments().getString(ARG_CMS_URL);
            nextTitle = getArguments().getString(ARG_CMS_ITEM_NEXT);
            previousTitle = getArguments().getString(ARG_CMS_ITEM_PREVIOUS);
            autoLoad = getArguments().getBoolean(ARG_AUTOLOAD);
            mSeccion = getArguments().getString(ARG_SECCION);
            mFrom = getArguments().getString(ARG_FROM);
        }

        // A URL saved by onSaveInstanceState takes priority over the argument URL. If the saved
        // bundle has no such key, the default null is assigned and the lite-item check below
        // derives the URL again.
        if (savedInstanceState!=null) {
            this.cmsItemURL = savedInstanceState.getString(KEY_CMS_ITEM_URL, null);
        }

        // A lite item is never shown as it is: initCMSItem fetches its full version from this URL,
        // so the URL is derived up front when nothing supplied one.
        if (cmsItem != null && cmsItem.isLiteVersion() && cmsItemURL == null) {
            cmsItemURL = getJSONFromUrl();
        }

        mPagerDirection = DETAIL_PAGER_NO_DIRECTION;
    }

    /**
     * Builds the JSON URL from the item's link by applying each non-null replacement-domain pair
     * in key-iteration order and then swapping ".html" for ".json". Example: link
     * "old/n/story.html" with the map {"old" -> "new"} gives "new/n/story.json". An empty or null
     * link is returned unchanged. cmsItem must be non-null, since its link is read first.
     */
    public String getJSONFromUrl() {

        String jsonURL = cmsItem.getLink();
        Map<String,String> replacementDomains = UEMaster.getMaster(getContext()).getReplacementDomains();

        if (!TextUtils.isEmpty(jsonURL)) {
            if (replacementDomains != null && !replacementDomains.isEmpty()) {
                String url_to_replace, url_replace;

                for(String k : replacementDomains.keySet()) {
                    url_to_replace = k;
                    url_replace = replacementDomains.get(k);

                    if (url_to_replace != null && url_replace != null) {
                        jsonURL = jsonURL.replace(url_to_replace, url_replace);
                    }
                }
            }

            jsonURL = jsonURL.replace(".html", ".json");
        }

        return jsonURL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Every view lookup below is null-checked, so layouts without a refresh container,
        // progress text or error widgets still work; the refresh container reports pull-to-refresh
        // to this fragment through onRefresh.
        if (v != null) {
            // Ponemos accesible el View para la barra de progreso
            progressView = v.findViewById(R.id.ue_cms_item_progress_view);
            // Ponemos accesible el View para la vista del error al conectar
            errorView = v.findViewById(R.id.ue_cms_item_error_view);
            // Ponemos accesible el View para la vista del contenido del fragment
            contentView = v.findViewById(R.id.ue_cms_item_detail_container);
            progressText = v.findViewById(R.id.ue_cms_item_progress_text);
            errorText = v.findViewById(R.id.ue_cms_item_error_text);
            errorImage = v.findViewById(R.id.ue_cms_item_error_image);
            // Ponemos accesible el container de refresco
            refreshContainer = v.findViewById(R.id.noticia_refresh_container);
            if (refreshContainer != null) {
                refreshContainer.setOnRefreshListener(this);
            }

            if (progressText != null) {
                progressText.setText(getProgressTextResource());
            }

            if (errorText != null) {
                errorText.setText(getErrorTextResource());
            }

            if (errorImage != null) {
                errorImage.setImageResource(getErrorDrawableResource());
            }


        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The static text-size modifier is set before any cell holder is built, so the first bind
        // already uses it. Loading starts only now because the show*View calls need the views
        // found in onCreateView.
        textSizeFont = getInitialFontSize();
        UEViewHolder.setTextSizeMod(textSizeFont);

        initCMSItem();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // The URL is derived for any item that has no URL yet, even a full one, so the recreated
        // fragment always has a URL to fall back on.
        if (TextUtils.isEmpty(this.cmsItemURL) && this.cmsItem!= null) {
            this.cmsItemURL = getJSONFromUrl();
        }

        if (!TextUtils.isEmpty(this.cmsItemURL)) {
            outState.putString(KEY_CMS_ITEM_URL, this.cmsItemURL);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void fragmentIsVisibleToUser () {
        // Only acts once the item is loaded; before that, onPopulateCMSItemFinish handles the
        // first run. Clearing analiticaTracked re-sends analytics on every reappearance, and
        // re-arming the pending flag restarts hueco loading unless a subclass returns false from
        // reloadAdsWhenVisibilityChanges.
        if (itemLoaded) {
            //forzamos que se vuelvan a cargar los anuncios
            this.analiticaTracked = false;

            if (reloadAdsWhenVisibilityChanges()) {
                mStartLoadHuecosPending = true;
            }

            checkAnalitica();

            checkHuecos();

            googleSearchApiStartCheck();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For both listeners a parent fragment that implements the interface wins over the host
        // activity; if neither implements it, the field stays null.
        if (getParentFragment() != null && getParentFragment() instanceof OnUECMSItemDetailListener) {
            mListener = (OnUECMSItemDetailListener) getParentFragment();
        } else if (context instanceof OnUECMSItemDetailListener) {
            mListener = (OnUECMSItemDetailListener) context;
        }

        if (getParentFragment() != null && getParentFragment() instanceof UECMSDetailUpdatedListener) {
            mUecmsDetailUpdatedListener = (UECMSDetailUpdatedListener) getParentFragment();
        } else if (context instanceof UECMSDetailUpdatedListener) {
            mUecmsDetailUpdatedListener = (UECMSDetailUpdatedListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        // Cancelling the task here matters because onPostExecute returns early when cancelled; the
        // fields and views are cleared after it.
        mListener = null;
        mUecmsDetailUpdatedListener = null;
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        cmsItemURL = null;
        nextTitle = null;
        previousTitle = null;
        cmsItem = null;
        mFrom = null;
        mSeccion = null;
        if (mAdapter != null) {
            mAdapter.clear();
        }
        mAdapter = null;
        if (errorText != null) {
            errorText.clearComposingText();
            errorText.setText(null);
        }
        if (progressText != null) {
            progressText.clearComposingText();
            progressText.setText(null);
        }
        if (errorImage != null) {
            errorImage.setImageDrawable(null);
        }
        super.onDetach();
    }

    @Override
    public void onPause () {
        // Pauses hueco views through the adapter, which sends each one to pauseHueco.
        if (mAdapter != null) {
            mAdapter.pauseHuecos();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        googleSearchApiStopCheck();
    }


    @Override
    public void onResume () {
        if (mAdapter != null) {
            // changeFontSize also resumes nothing by itself; resumeHueco runs for each hueco right
            // after any font change.
            int sizeFont = getInitialFontSize();
            // Reapply the font size if it changed meanwhile
            if (sizeFont != textSizeFont) {
                changeFontSize(sizeFont);
            }
            mAdapter.resumeHuecos();
        }
        super.onResume();
    }

    /**
     * Three cases. A lite item is fetched by its stored URL or one derived from its link. A full
     * item is shown at once. With no item, a URL from the arguments or saved state is fetched.
     * With neither, nothing is loaded.
     */
    protected void initCMSItem() {
        if (this.cmsItem != null) {
            if (cmsItem.isLiteVersion()) {
                if (cmsItemURL != null) {
                    launchCMSItemTask(cmsItemURL);
                } else {
                    launchCMSItemTask(getJSONFromUrl());
                }
            } else {
                showProgressView();
                populateCMSItem();
            }
        }
        else if (cmsItemURL != null) {
            launchCMSItemTask(cmsItemURL);
        }
    }

    /**
     * The adapter is built only while the fragment is attached to an activity, but
     * onPopulateCMSItemFinish always runs, so itemLoaded becomes true even when no adapter was
     * made.
     */
    protected void populateCMSItem() {
        final FragmentActivity activity = getActivity();
        if (isAdded() && activity != null) {
            this.mAdapter = instanciateArrayAdapter();
            fillListWith(mAdapter);
        }
        onPopulateCMSItemFinish();
    }

    public CMSArrayAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Stops the pull-to-refresh spinner and marks the item loaded. Analytics and huecos start only
     * if the fragment is active now; otherwise fragmentIsVisibleToUser starts them later, because
     * it checks itemLoaded.
     */
    protected void onPopulateCMSItemFinish() {
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
        }
        itemLoaded = true;

        if (fragmentActive) {
            checkAnalitica();

            checkHuecos();
        }

        googleSearchApiStartCheck();

        showContentView();
    }

    protected boolean reloadAdsWhenVisibilityChanges() {
        return true;
    }

    /**
     * The flag makes the start hook run once until googleSearchApiStopCheck clears it; it also
     * needs the fragment to be active.
     */
    protected void googleSearchApiStartCheck() {
        if (!googleSearchApiStarted && fragmentActive) {
            googleSearchApiStart();
            googleSearchApiStarted = true;
        }
    }

    protected void googleSearchApiStart() {
        // nothing by default
    }

    /**
     * Called from onStop, and runs the stop hook only while an item is still held.
     */
    protected void googleSearchApiStopCheck() {
        if (googleSearchApiStarted && cmsItem != null) {
            googleSearchApiStop();
            googleSearchApiStarted = false;
        }
    }

    protected void googleSearchApiStop() {
        // nothing by default
    }

    protected int getInitialFontSize() {
        return 0;
    }

    /**
     * The static modifier is updated before notifyDataSetChanged so that every rebound holder
     * reads the new size; nothing is rebound when no adapter exists yet.
     */
    public void changeFontSize (int sizeFont) {
        UEViewHolder.setTextSizeMod(sizeFont);
        this.textSizeFont = sizeFont;
        if (this.mAdapter!=null) {
            showProgressView();
            this.mAdapter.notifyDataSetChanged();
            showContentView();
        }
    }

    protected int getErrorTextResource () {
        return R.string.noticia_error_text;
    }

    protected int getErrorDrawableResource () {
        return android.R.drawable.ic_dialog_alert;
    }

    protected int getProgressTextResource () {
        return R.string.noticia_progress_text;
    }

    protected int getTopPaddingResource () {
        return R.dimen.abc_action_bar_default_height_material;
    }

    protected void showErrorView () {
        Utils.changeVisibility(getContext(), errorView, progressView, contentView);
    }

    protected void showProgressView () {
        Utils.changeVisibility(getContext(), progressView, errorView);
    }

    protected void showContentView () {
        Utils.changeVisibility(getContext(), contentView, errorView, progressView);
    }

    /**
     * Runs on the background task. The parser is built in JSON mode, with atomos parsing on only
     * when the master setting allows it and ignoreAtomos does not exclude this text, and with the
     * ads flag taken from the master settings.
     */
    protected CMSItem parseItem(String cmsItemText, String cmsItemRulesGeneral, String cmsItemRulesMultimedia) {
        UECMSParser parser = UECMSParser.getInstance(UECMSParser.TypeService.JSON, UEMaster.isUseAtomos(getContext()) && !ignoreAtomos(cmsItemText), UEMaster.isUseAtomosAds(getContext()));
        return parser.parseItem(cmsItemText, isRedireccionAllowed(), false, false, cmsItemRulesGeneral, cmsItemRulesMultimedia);
    }

    protected Map<String, String> getHeaders(String cmsItemURL) {
        return null;
    }

    /**
     * An empty URL does nothing, so no progress or error view changes. Non-null headers from
     * getHeaders pick the header request; otherwise a plain request is made with cache
     * invalidation on. Success parses the body with the general rules (getRulesJson(false)) and
     * the multimedia rules (getRulesJson(true)); failure shows the error view.
     */
    protected void launchCMSItemTask(String cmsItemURL) {
        if (!TextUtils.isEmpty(cmsItemURL)) {
            boolean invalidateCache = true;
            ConnectionsInterface connectionsResponse = new ConnectionsInterface() {
                @Override
                public void onSuccess(String string) {
                    startParsing(string, getRulesJson(false), getRulesJson(true));
                }

                @Override
                public void onError(String error) {
                    showErrorView();
                }
            };

            Map<String,String> headers = getHeaders(cmsItemURL);

            if (headers != null) {
                UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequestWithHeaders(cmsItemURL, headers, connectionsResponse);
            } else {
                UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(cmsItemURL, invalidateCache, connectionsResponse);
            }
        }
    }

    /**
     * The three values must stay in this order, since doInBackground reads them by index 0, 1 and
     * 2; keeping the task in mTask lets onDetach cancel it.
     */
    protected void startParsing(String cmsItemText, String cmsItemRulesGeneral, String cmsItemRulesMultimedia) {
        this.mTask = new GetCMSItemServiceTask();
        this.mTask.executeOnExecutor(cmsItemText, cmsItemRulesGeneral, cmsItemRulesMultimedia);
    }

    protected String getRulesJson (boolean multimediaElement) {
        return null;
    }

    /**
     * Combines the cells from getCellsList with the cached hueco list, their class and positions;
     * returns null when there is no activity.
     */
    protected UECMSItemDetailFragment<H>.CMSArrayAdapter instanciateArrayAdapter () {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            return new CMSArrayAdapter(activity, getCellsList(), loadHuecosList(), CMSCell.class, getHuecosClass(), getHuecosPositions());
        }
        return null;
    }

    protected abstract void fillListWith (RecyclerView.Adapter adapter);

    /**
     * Loads need both a hueco list and an adapter, and run only when a load is pending, so
     * repeated calls do not restart them. Example: before loading ends the flag stays true. The
     * first call after population starts loading and clears it. Becoming visible again sets it, so
     * the next call reloads.
     */
    public void startLoadHuecos () {
        if (mListHuecos != null && mAdapter != null) {
            if (mStartLoadHuecosPending) {
                mAdapter.startLoadHuecos();
                mStartLoadHuecosPending = false;
            }
        } else {
            mStartLoadHuecosPending = true;
        }
    }

    protected void onPostExecuteGetCMSItemServiceTask(CMSItem result) {
    }

    protected void onBindViewHolderSection(RecyclerView.ViewHolder viewHolder, int position, CMSCell item) {
    }

    protected boolean isTheSameSection(CMSCell cell1, CMSCell cell2) {
        return true;
    }

    protected abstract void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position, CMSCell item);

    protected RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup viewGroup) {
        return null;
    }

    /**
     * The instanceof tests run in a fixed order. A null cell or any other cell type gets
     * TYPE_CMS_CELL (1), which onCreateViewHolderItem sends to a text-cell holder.
     */
    protected int getItemViewTypeCustomization (CMSCell item, int position) {

        if (item!=null) {
            if (item instanceof ElementTitulo) {
                return (TYPE_TITLE);
            } else if (item instanceof ElementEntradilla) {
                return (TYPE_ENTRADILLA);
            } else if (item instanceof ElementFirmas) {
                return (TYPE_AUTOR);
            } else if (item instanceof ElementTexto){
                return (TYPE_ELEMENT_TEXT);
            }
        }

        return (TYPE_CMS_CELL);
    }

    protected int getViewTypeCountCustomization () {
        return 5;
    }

    /**
     * TYPE_ELEMENT_TEXT and the fallback both build a TextCellViewHolder, so TYPE_CMS_CELL cells
     * and unknown types share that holder.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_ELEMENT_TEXT) {
            return onCreateViewHolderTextCell(viewGroup, viewType);
        } else if (viewType == TYPE_TITLE) {
            return onCreateViewHolderTitle(viewGroup, viewType);
        } else if (viewType == TYPE_ENTRADILLA) {
            return onCreateViewHolderEntradilla(viewGroup, viewType);
        } else if (viewType == TYPE_AUTOR) {
            return onCreateViewHolderFirmas(viewGroup, viewType);
        } else {
            return onCreateViewHolderTextCell(viewGroup, viewType);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup viewGroup, int viewType) {
        return TituloViewHolder.onCreateViewHolderTitle(viewGroup, viewType);
    }

    protected void onBindViewHolderTitle(TituloViewHolder tituloViewHolder, int position, CMSCell cell, boolean isMediaProNoticiaAndPremium) {
        tituloViewHolder.onBindViewHolderTitle(position, cell, isMediaProNoticiaAndPremium);
    }


    protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup viewGroup, int viewType) {
        // The album flag is set at creation time from the current item, so the holder reflects
        // whatever cmsItem is when the view type is first inflated.
        FirmasViewHolder firmaViewHolder = (FirmasViewHolder) FirmasViewHolder.onCreateViewHolderFirmas(viewGroup, viewType);
        // en caso de tratarse de un bloque de album de fotos, lo distinguimos
        if (cmsItem instanceof AlbumItem) {
            firmaViewHolder.isAlbum(true);
        }
        return firmaViewHolder;
    }

    protected void onBindViewHolderFirmas (FirmasViewHolder firmaViewHolder, int position, CMSCell cell) {
        firmaViewHolder.onBindViewHolderFirmas(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderEntradilla (ViewGroup viewGroup, int viewType) {
        return EntradillaViewHolder.onCreateViewHolderEntradilla(viewGroup, viewType);
    }

    protected void onBindViewHolderEntradilla (EntradillaViewHolder entradillaViewHolder, int position, CMSCell cell) {
        entradillaViewHolder.onBindViewHolderEntradilla(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderTextCell (ViewGroup viewGroup, int viewType) {
        return TextCellViewHolder.onCreateViewHolderTextCell(viewGroup, viewType);
    }

    protected void onBindViewHolderTextCell (TextCellViewHolder holder, int position, CMSCell item) {
        holder.onBindViewHolderTextCell(position, item);
    }

    public RecyclerView.ViewHolder onCreateViewHolderHueco(RecyclerView.ViewHolder holder, ViewGroup viewGroup) {
        return holder;
    }

    protected void reloadHueco(ViewGroup parentView, H huecoItem) {
    }

    protected View getHuecoView(int viewId, H huecoItem, ViewGroup parentView) {
        return null;
    }

    protected void startLoadHueco(View huecoView, H huecoItem) {

    }

    protected void resumeHueco(View huecoView) {

    }

    protected void pauseHueco(View huecoView) {

    }

    public boolean hasToRefreshHueco(H huecoItem) {
        return false;
    }

    public boolean isHuecoLoaded(View huecoView, H huecoItem) {
        return false;
    }

    protected boolean isRedireccionAllowed() {
        return false;
    }

    protected boolean ignoreAtomos(String cmsItemText) {
        return false;
    }

    /**
     * The list is cached after the first non-null result; while getHuecosList returns null it is
     * asked again on each call.
     */
    protected List<H> loadHuecosList() {
        if (mListHuecos == null) {
            mListHuecos = getHuecosList();
        }
        return mListHuecos;
    }

    protected List<H> getHuecosList() {
        return null;
    }

    protected Integer[] getHuecosPositions() {
        return null;
    }

    protected Class<H> getHuecosClass() {
        return null;
    }

    public abstract View getContentView();

    public Multimedia getImagePrincipalVertical () {
        return null;
    }

    public abstract int getCountBeforeTitleLine () ;
    protected abstract void setCountBeforeTitleLine (int count);
    public abstract int getCountBeforeElements () ;
    protected abstract void setCountBeforeElements (int count);
    public abstract List<CMSCell> getCellsList() ;

    public int getPagerDirection() {
        return mPagerDirection;
    }

    public void setPagerDirection(int direction) {
        this.mPagerDirection = direction;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Parses the fetched text off the main thread and hands the result back to the fragment on
     * completion.
     */
    protected class GetCMSItemServiceTask extends CoroutinesTask<String, Void, CMSItem> {

        private static final String TAG = "GetAppsTask";

        public GetCMSItemServiceTask() {
            super("GetAppsTask");
        }

        @Override
        public void onPreExecute() {
            // Shows the progress view before parsing starts.
            showProgressView();
        }

        @Override
        public CMSItem doInBackground(String... params) {

            // Any exception during parsing is printed and turned into a null result, which
            // onPostExecute shows as the error view.
            try {
                String text = params[0];
                String rulesGeneral = params[1];
                String rulesMultimedia = params[2];
                CMSItem noticiaText = parseItem(text, rulesGeneral, rulesMultimedia);
                return noticiaText;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(CMSItem result) {
            // A cancelled task, such as one stopped in onDetach, returns here without touching
            // fragment state.
            if (isCancelled())
                return;

            // The hook also receives null results, and runs before cmsItem is replaced.
            onPostExecuteGetCMSItemServiceTask(result);

            if (result != null) {

                // A successful parse replaces the current item, which turns a lite item into its
                // full version before the cells are built.
                cmsItem = result;

                populateCMSItem();
            } else {
                showErrorView();
            }
            mTask = null;
        }

    }

    /**
     * Both conditions are needed: before loading, no adapter exists; while inactive, the adapter's
     * own startLoadHuecos would skip the call anyway.
     */
    private void checkHuecos() {
        if (fragmentActive && itemLoaded) {
            startLoadHuecos();
        }
    }

    /**
     * Sends analytics at most once until fragmentIsVisibleToUser clears the flag.
     */
    private void checkAnalitica() {
        if (!this.analiticaTracked) {
            this.sendAnalytics();
            this.analiticaTracked = true;
        }
    }

    /**
     * The impression call needs both an analytics interface and an item; the survey check always
     * runs, with a null section when there is no item.
     */
    public void sendAnalytics () {
        if (UECoreManager.Companion.getInstance().getAnalyticInterface() != null && cmsItem != null) {

            UECoreManager.Companion.getInstance().getAnalyticInterface().trackGfkImpression(this.cmsItem.getSectionId());
        }

        String contentSubsection = null;

        if (this.cmsItem != null) {
            contentSubsection = this.cmsItem.getSectionId();
        }

        checkAvailableSurvey(contentSubsection);
    }

    public interface OnCMSHolderActionListener extends OnVideoYoutubeClickListener, OnDailyMotionClickListener {

        void onMultimediaVideoClick(MultimediaVideo multimedia, FrameLayout mediaFrame, View image);

        void onOoyalaVideoClick(String ooyalaId);

        void onMultimediaMPVideoClick(ElementMediaPro element);

        void onNoticiaImageClick(View v, MultimediaImage multimedia);

        void onAlbumImageClick(View v, MultimediaImage multimedia);

        void onAlbumImageShareClick(View v, ImageView container, MultimediaImage multimedia);

        void onNewNoticiaDetailClick(int cmsId);

        void onSubtituloClick(String link);

        void onSumarioTitleClick(String texto);
    }

    public interface OnVideoYoutubeClickListener {
        void onYoutubeVideoClick(String videoId);
    }
    public interface OnDailyMotionClickListener {
        void onDailymotionVideoClick(String videoId);
    }

    /**
     * Resolved in onAttach from a parent fragment or the activity.
     */
    public interface OnUECMSItemDetailListener {
        void onNextClick();

        void onPreviousClick();

        void onScrollEnd();

        void onNoticiaScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount, CMSItem noticiaText);
    }

    /**
     * Every hook of the base adapter is sent on to the fragment method of the same name, so
     * customization lives in fragment subclasses and the adapter stays tied to this fragment
     * instance.
     */
    public class CMSArrayAdapter extends SectionablePublicidadRecyclerAdapter<CMSCell, H> {

        boolean delete = false;
        public CMSArrayAdapter(Context context, Class<CMSCell> clazz, Class<H> classHueco) throws NullPointerException {
            super(context, clazz, classHueco);
        }

        public CMSArrayAdapter(Context context, List<CMSCell> objects, Class<CMSCell> clazz, Class<H> classHueco) {
            super(context, objects, clazz, classHueco);
        }

        public CMSArrayAdapter(Context context, List<CMSCell> list, List<H> objects, Class<CMSCell> clazz, Class<H> classHueco, Integer... publicidad) {
            super(context, list, objects, clazz, classHueco, publicidad);
        }

        public CMSArrayAdapter(Context context, List<MultimediaImage> list, List<H> objects, Class<MultimediaImage> clazz, Class<H> classHueco, Integer[] publicidad, Class<CMSCell> cmsCellClass, Class<H> classHuecoNoticiaText, Integer... publicidadNoticiaText) {
            super(context, objects, cmsCellClass, classHuecoNoticiaText, publicidadNoticiaText);
        }

        @Override
        public boolean isTheSameSection(CMSCell cell1, CMSCell cell2) {
            return UECMSItemDetailFragment.this.isTheSameSection(cell1, cell2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return UECMSItemDetailFragment.this.onCreateViewHolderItem(parent, viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return UECMSItemDetailFragment.this.onCreateViewHolderSection(parent);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell item) {
            // Binding dispatches on the holder's class, matching the holders built in
            // onCreateViewHolderItem; any other holder type goes to the abstract
            // onBindViewHolderItem.
            if (holder instanceof TituloViewHolder) {
                UECMSItemDetailFragment.this.onBindViewHolderTitle((TituloViewHolder) holder, position, item, UECMSItemDetailFragment.this.isMediaProNoticiaAndPremium);
            } else if (holder instanceof EntradillaViewHolder) {
                UECMSItemDetailFragment.this.onBindViewHolderEntradilla((EntradillaViewHolder) holder, position, item);
            } else if (holder instanceof FirmasViewHolder) {
                UECMSItemDetailFragment.this.onBindViewHolderFirmas((FirmasViewHolder) holder, position, item);
            } else if (holder instanceof TextCellViewHolder) {
                UECMSItemDetailFragment.this.onBindViewHolderTextCell((TextCellViewHolder) holder, position, item);
            } else {
                UECMSItemDetailFragment.this.onBindViewHolderItem(holder, position, item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderHueco(ViewGroup viewGroup) {
            // The base adapter builds the hueco holder first; the fragment can then wrap or
            // replace it.
            final RecyclerView.ViewHolder holder = super.onCreateViewHolderHueco(viewGroup);
            return UECMSItemDetailFragment.this.onCreateViewHolderHueco(holder, viewGroup);
        }

        @Override
        public View getHuecoView(int sequencePosition, H itemToLoad, ViewGroup parentView) {
            return UECMSItemDetailFragment.this.getHuecoView(sequencePosition, itemToLoad, parentView);
        }

        @Override
        public void reloadHueco(ViewGroup parentView, H itemToLoad) {
            UECMSItemDetailFragment.this.reloadHueco(parentView, itemToLoad);
        }

        @Override
        public boolean isHuecoLoaded(View huecoView, H huecoItem) {
            // Null hueco items count as not loaded, so the fragment hook only ever sees non-null
            // items.
            if (huecoItem==null) {
                return false;
            }
            return UECMSItemDetailFragment.this.isHuecoLoaded(huecoView, huecoItem);
        }

        @Override
        public boolean hasToRefresh(H itemToLoad) {
            // Null items never need a refresh, so hasToRefreshHueco only gets non-null items.
            if (itemToLoad==null) {
                return false;
            }
            return UECMSItemDetailFragment.this.hasToRefreshHueco(itemToLoad);
        }

        @Override
        public void updateHuecosVisibility(RecyclerView recyclerView, int hcode) {
            super.updateHuecosVisibility(recyclerView, hcode);
        }

        @Override
        public void updateHuecosVisibility(ScrollView scrollView, int hcode) {
            super.updateHuecosVisibility(scrollView, hcode);
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder viewHolder, int position, CMSCell item) {
            UECMSItemDetailFragment.this.onBindViewHolderSection(viewHolder, position, item);
        }

        @Override
        public void pauseHueco(View huecoView) {
            UECMSItemDetailFragment.this.pauseHueco(huecoView);
        }

        @Override
        public void resumeHueco(View huecoView) {
            UECMSItemDetailFragment.this.resumeHueco(huecoView);
        }

        @Override
        public int getItemViewTypeCustomization (int position) {
            // Looks up the cell at this position, which may be null, so
            // getItemViewTypeCustomization can map it to a view type.
            return UECMSItemDetailFragment.this.getItemViewTypeCustomization(this.getItem(position), position);
        }

        @Override
        public int getViewTypeCount() {
            return UECMSItemDetailFragment.this.getViewTypeCountCustomization();
        }

        @Override
        public void startLoadHueco(View huecoView, H huecoItem) {
            // Hueco loads are skipped while the fragment is inactive; fragmentIsVisibleToUser
            // re-arms the pending flag so they start once it is shown.
            if (fragmentActive) {
                UECMSItemDetailFragment.this.startLoadHueco(huecoView, huecoItem);
            }
        }

        @Override
        public void startLoadHuecos() {
            // Same gate for the bulk load; the caller has already cleared mStartLoadHuecosPending,
            // so only a later visibility change re-arms it.
            if (fragmentActive) {
                super.startLoadHuecos();
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            // Holders built on UEViewHolder get their own recycle step after the base adapter's
            // handling.
            if (holder instanceof UEViewHolder) {
                ((UEViewHolder) holder).recycleHolder();
            }
        }
    }

}
