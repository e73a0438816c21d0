/*
 * Renders a news item as a stack of native views inside a scroll view rather than a recycling
 * list. getCellsList turns the item into an ordered list of cells, and the view-type, create and
 * bind methods here override the base fragment's to choose a holder for each cell. addNativeCells
 * creates every holder, binds the first few, and parks the rest until scrolling brings them into
 * view; ad slots are deferred the same way through startLoadHueco, and onScrollChanged, onResume
 * and visibility changes drain both queues. Before the cells are built, fillListWith sets up the
 * header media: a wide image, a video thumbnail or an embedded player WebView. The title scroll in
 * moveToTittle starts only after both the cells and the header image report completion through
 * launchMoveToTittle, and onDetach and onDestroy cancel pending work, clear views and destroy
 * WebViews.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAd;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementBazar;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardCompetitor;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCardPlayer;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDazn;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementQualifio;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRelatedNews;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTiktok;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.parsers.noticias.JSONCMSParser;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.asyntask.GetViewsNewAsyncTask;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementApoyos;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementImagenPrincipal;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.TaboolaCMSItem;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEBazarConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UETaboolaConfig;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ApoyosCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.BazarItemViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.CardCompetitorItemViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.CardPlayerItemViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.CitaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.DAZNCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.DailymotionCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GraphWebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenPrincipalCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenPrincipalVerticalViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.InstagramCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.LadilloCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MediaProCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MultimediaVideoCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.OListCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.QualifioItemViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RelatedNewsViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SubTitulosViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SumarioCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TiktokViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TwitterTweetViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.UListCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAdsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UECardClickInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEOnViewVisibilityListener;
import com.ue.projects.framework.uecoreeditorial.interfaces.UERelatedNewsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.ScrollViewObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * Type parameter H is the id type that travels with each ad slot through startLoadHueco, loadHueco
 * and huecosPendingToLoad. The fragment implements the scroll, news-task, holder-action,
 * fullscreen, card-click, related-news and visibility listener interfaces itself. That is why
 * holders receive this fragment as their callback target in the bind methods below.
 */
public class UENoticiaDetailFragment<H> extends UECMSItemDetailFragment<H> implements ScrollViewObservable.OnScrollViewObservableEventListener, GetViewsNewAsyncTask.OnGetNewsListener, UECMSItemDetailFragment.OnCMSHolderActionListener, UEVideoFullscreenListener, UECardClickInterface, RelatedNewsViewHolder.OnItemViewHolderListener, UERelatedNewsInterface, UEOnViewVisibilityListener {

    /**
     * Header player WebView from the layout. Only loadVideoByProvider configures it, for the
     * "graphic", "mediapro" and "dazn" providers; onDestroy stops and destroys it.
     */
    protected WebView mWebView;
    /**
     * Item view of the first holder, set by addNativeCells and changeFontSize. moveToTittle
     * scrolls so that its bottom edge is visible and returns early while it is null.
     */
    protected View mTitleView;
    /**
     * First child inside the scroll view. onCreateView adds getTopPaddingResource to its existing
     * top padding, and onDetach removes all its children.
     */
    protected View topScrollChild;
    protected FrameLayout mVideoEmbeddedLayout;
    protected ImageView mImageHorizontal;
    /**
     * A new instance is created each time loadVideoByProvider configures mWebView, with this
     * fragment passed as its second argument.
     */
    private UEWebChromeClient mWebChromeClient;
    /**
     * Optional wrapper view; when the layout has it, getContentTop uses its top instead of the
     * content view's top.
     */
    protected ViewGroup mContainerTwoColumns;
    protected View mImagenTextContainer;
    protected TextView mImagenAutor;
    protected TextView mImagenTitle;
    protected View mNoticiaDetailRelativelayout;

    /**
     * Body container that receives every non-ad cell view. getContentView returns it, and its top
     * feeds getContentTop.
     */
    protected LinearLayout mNoticiaContentView;

    /**
     * Optional separate column for ads. When it exists, holders flagged as ad columns and
     * HuecoViewHolder instances are added here instead of the body, and hasAtomosAds returns
     * false.
     */
    protected LinearLayout mDFPContainer;

    /**
     * Set through setVideoFullscreen; while it is true, isScrollEnabled reports false.
     */
    protected boolean mIsVideoFullscreen;
    protected ScrollView mScrollView;
    /**
     * URL last requested for mImageHorizontal. The image click handler compares the variant from
     * getPhantomImage(true) against it, so an image already showing is not requested again.
     */
    protected String urlToLoad;

    /**
     * Size of the view-type range this class reserves above the parent's;
     * getViewTypeCountCustomization adds it to the parent count. The offsets used by the constants
     * below run from 0 to 35.
     */
    public static final int NUM_TYPES = 37;
    /**
     * Base of this class's view types. The explicit super call returns the parent's count alone,
     * not this class's override that adds NUM_TYPES, so the new types start right after the
     * parent's. Example: if the parent reports 10, claves is 10, claves title is 11 and tiktok is
     * 45. Instance fields are initialised after the parent constructor returns, so this runs once
     * per instance.
     */
    protected final int TYPE_ELEMENT_CLAVES = super.getViewTypeCountCustomization();
    protected final int TYPE_ELEMENT_CLAVES_TITLE = TYPE_ELEMENT_CLAVES + 1;
    protected final int TYPE_ELEMENT_ENTREVISTA = TYPE_ELEMENT_CLAVES + 2;
    protected final int TYPE_ELEMENT_ENTREVISTA_TITLE = TYPE_ELEMENT_CLAVES + 3;
    protected final int TYPE_ELEMENT_RANKING = TYPE_ELEMENT_CLAVES + 4;
    protected final int TYPE_ELEMENT_RANKING_TITLE = TYPE_ELEMENT_CLAVES + 5;
    protected final int TYPE_ELEMENT_GLOSARIO = TYPE_ELEMENT_CLAVES + 6;
    protected final int TYPE_ELEMENT_GLOSARIO_TITLE = TYPE_ELEMENT_CLAVES + 7;
    protected final int TYPE_ELEMENT_FICHA = TYPE_ELEMENT_CLAVES + 8;
    protected final int TYPE_ELEMENT_FICHA_TITLE = TYPE_ELEMENT_CLAVES + 9;
    protected final int TYPE_ELEMENT_YOUTUBE = TYPE_ELEMENT_CLAVES + 10;
    protected final int TYPE_ELEMENT_ULIST = TYPE_ELEMENT_CLAVES + 11;
    protected final int TYPE_ELEMENT_OLIST = TYPE_ELEMENT_CLAVES + 12;
    protected final int TYPE_ELEMENT_IMAGEN_PRINCIPAL = TYPE_ELEMENT_CLAVES + 13;
    protected final int TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL = TYPE_ELEMENT_CLAVES + 14;
    protected final int TYPE_ELEMENT_TWITTER_TWEET = TYPE_ELEMENT_CLAVES + 15;
    protected final int TYPE_SUBTITULO = TYPE_ELEMENT_CLAVES + 16;
    protected final int TYPE_ELEMENT_LADILLO = TYPE_ELEMENT_CLAVES + 17;
    protected final int TYPE_ELEMENT_SUMARIO = TYPE_ELEMENT_CLAVES + 18;
    protected final int TYPE_ELEMENT_CITA = TYPE_ELEMENT_CLAVES + 19;
    protected final int TYPE_ELEMENT_DAILYMOTION = TYPE_ELEMENT_CLAVES + 20;
    protected final int TYPE_ELEMENT_INSTAGRAM = TYPE_ELEMENT_CLAVES +21;
    protected final int TYPE_ELEMENT_APOYOS = TYPE_ELEMENT_CLAVES + 22;
    protected final int TYPE_ELEMENT_WEBVIEW = TYPE_ELEMENT_CLAVES + 23;
    protected final int TYPE_ELEMENT_WEBVIEW_GRAPH = TYPE_ELEMENT_CLAVES + 24;
    protected final int TYPE_ELEMENT_MEDIAPRO = TYPE_ELEMENT_CLAVES + 25;
    protected final int TYPE_ELEMENT_DAZN = TYPE_ELEMENT_CLAVES + 26;
    protected final int TYPE_ELEMENT_VIDEO = TYPE_ELEMENT_CLAVES + 27;
    protected final int TYPE_ELEMENT_QUALIFIO = TYPE_ELEMENT_CLAVES + 28;
    protected final int TYPE_ELEMENT_CARD_PLAYER = TYPE_ELEMENT_CLAVES + 29;
    protected final int TYPE_ELEMENT_CARD_PLAYER_SMALL = TYPE_ELEMENT_CLAVES + 30;
    protected final int TYPE_ELEMENT_CARD_COMPETITOR = TYPE_ELEMENT_CLAVES + 31;
    protected final int TYPE_ELEMENT_CARD_COMPETITOR_SMALL = TYPE_ELEMENT_CLAVES + 32;
    protected final int TYPE_ELEMENT_BAZAR = TYPE_ELEMENT_CLAVES + 33;
    protected final int TYPE_ELEMENT_RELATED_NEWS = TYPE_ELEMENT_CLAVES + 34;
    protected final int TYPE_ELEMENT_TIKTOK = TYPE_ELEMENT_CLAVES + 35;


    /**
     * Cancelled with interruption in onDetach and before cells are built in
     * launchCreateViewsForContent. addNativeCells sets it to null once the cells are in place.
     */
    protected GetViewsNewAsyncTask mViewsTask;

    /**
     * Built by initializeTaboola from the master configuration; getTaboolaMode treats null as the
     * "off" mode.
     */
    protected TaboolaCMSItem mTaboolaCMSItem;
    /**
     * Number of header cells placed before the article body. Each getCellsList call recomputes it
     * from zero, and getCountBeforeElements exposes it.
     */
    protected int count_before_elements = 0;
    /**
     * Snapshot of count_before_elements taken right after the signatures cell, before the leading
     * image or graphic is counted.
     */
    protected int count_before_title_line;

    /**
     * Completion flags combined by launchMoveToTittle, which starts the title scroll once both are
     * true. Nothing in this class clears them.
     */
    protected boolean loadImageFinished = false;
    protected boolean loadViewsFinished = false;

    /**
     * Running counter that is pre-incremented on each claves bind and gives that cell its sequence
     * number. It is not reset here, so any later rebinding continues from the last value.
     */
    protected int num_position = 0;
    /**
     * Header container for the principal image or video thumbnail. fillListWith and
     * loadVideoByProvider show or hide it, and onScrollChanged and moveToTittle translate it.
     */
    protected View noticiaImagenContainer;
    /**
     * Holders created by the latest addNativeCells, in creation order. checkViewsPendingToLoad
     * indexes it by adapter position, and containsAmazonViews scans it.
     */
    protected ArrayList<RecyclerView.ViewHolder> mHolders;

    protected ImageView mPlayIcon;

    /**
     * Last graph holder created by onCreateViewHolderWebViewGraphCell, kept so that onDestroy can
     * call its onDestroy. A second graph cell replaces the reference.
     */
    protected GraphWebViewCellViewHolder mGraphViewHolder;

    /**
     * Single factory that every public overload funnels into. getBundleArgs packs the values into
     * the arguments bundle, which the framework keeps when it recreates the fragment.
     */
    private static UENoticiaDetailFragment newInstance(NoticiaItem cmsItem, String newsId, String newsTitle, String newsImageUrl, boolean newsDFPEnabled, String sectionIdFromMainMenu, String deepLink) {
        UENoticiaDetailFragment fragment = new UENoticiaDetailFragment();
        Bundle args = getBundleArgs(cmsItem, newsId, newsTitle, newsImageUrl, newsDFPEnabled, sectionIdFromMainMenu, deepLink);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overload for callers that already hold an item, which may be null, plus title, image, ad
     * flag, menu section and deep link. The id argument is passed as null.
     */
    public static UENoticiaDetailFragment newInstance(@Nullable NoticiaItem cmsItem, String newsTitle, String newsImageUrl, boolean newsDFPEnabled, String sectionIdFromMainMenu, String deepLink) {
        return newInstance(cmsItem, null, newsTitle, newsImageUrl, newsDFPEnabled, sectionIdFromMainMenu, deepLink);
    }

    /**
     * Same item-based path with ads enabled and no deep link.
     */
    public static UENoticiaDetailFragment newInstance(@NonNull NoticiaItem cmsItem, String newsTitle, String newsImageUrl, String sectionId) {
        return newInstance(cmsItem, null, newsTitle, newsImageUrl, true, sectionId, null);
    }

    /**
     * Same defaults as above, with no title or image either.
     */
    public static UENoticiaDetailFragment newInstance(@NonNull NoticiaItem cmsItem, String sectionId) {
        return newInstance(cmsItem, null, null, null, true, sectionId, null);
    }

    /**
     * Reads the section from the item itself, so the item must not be null here.
     */
    public static UENoticiaDetailFragment newInstance(@NonNull NoticiaItem cmsItem) {
        return newInstance(cmsItem, null, null, null, true, cmsItem.getSectionId(), null);
    }

    /**
     * For callers that know only an id. The item, title, image, section and deep link are null,
     * and ads are enabled.
     */
    public static UENoticiaDetailFragment newInstance(@NonNull String newsId) {
        return newInstance(null, newsId, null, null, true, null, null);
    }

    /**
     * No-argument public constructor, which the framework needs to recreate the fragment. All
     * configuration travels in the arguments set by newInstance.
     */
    public UENoticiaDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates getLayoutToLoad. Subclasses can override that to point at a layout
        // without some of these ids, which is why every lookup below is null-guarded.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(rootView != null) {
            mNoticiaDetailRelativelayout = rootView.findViewById(R.id.noticia_detail_relativelayout);
            mScrollView = rootView.findViewById(R.id.ue_cms_item_detail_scroll);
            // Both branches route scroll events into onScrollChanged. The observable subclass does
            // it through its own listener, and a plain ScrollView through the platform
            // scroll-change lambda.
            if (mScrollView != null && mScrollView instanceof ScrollViewObservable) {
                ((ScrollViewObservable)mScrollView).setOnScrollViewObservableEventListener(this);
            }else if(mScrollView != null){
                mScrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY));
            }

            topScrollChild = rootView.findViewById(R.id.ue_top_scroll_child);
            if (topScrollChild != null) {
                // The dimension is added to the padding the layout already has, not substituted
                // for it. getDimension returns pixels and the cast truncates, so 24.6 px becomes
                // 24.
                final int paddingTop = (int) getResources().getDimension(getTopPaddingResource());
                topScrollChild.setPadding(topScrollChild.getPaddingLeft(), topScrollChild.getPaddingTop()+paddingTop, topScrollChild.getPaddingRight(), topScrollChild.getPaddingBottom());
            }


            // Present only in layouts that embed a header player. When it is missing,
            // loadVideoByProvider skips all WebView setup.
            mWebView = rootView.findViewById(R.id.mediapro_webview);

            noticiaImagenContainer = rootView.findViewById(R.id.ue_noticia_detail_image_principal_container);
            mImageHorizontal = rootView.findViewById(R.id.ue_noticia_detail_image_principal_horizontal);
            mPlayIcon = rootView.findViewById(R.id.ue_noticias_detail_play_principal_icon);
            mImagenTextContainer = rootView.findViewById(R.id.ue_noticias_detail_imagen_text_container);
            mImagenAutor = rootView.findViewById(R.id.ue_noticias_detail_imagen_autor);
            mImagenTitle = rootView.findViewById(R.id.ue_noticias_detail_imagen_title);

            // getContentView returns this container, and changeFontSize and addNativeCells append
            // the cell views to it.
            mNoticiaContentView = rootView.findViewById(R.id.ue_cms_item_detail_container);
            mDFPContainer = rootView.findViewById(R.id.ue_cms_item_detail_dfp_container);

            mContainerTwoColumns = rootView.findViewById(R.id.ue_cms_item_detail_container_two_columns);

            // Hidden from the start. It is handed, still hidden, to onNoticiaVideoClick for
            // subclasses that embed a player there.
            mVideoEmbeddedLayout = rootView.findViewById(R.id.ue_noticias_detail_video_kaltura_embedded_container);
            if (mVideoEmbeddedLayout != null) {
                mVideoEmbeddedLayout.setVisibility(View.GONE);
            }
        }

        return rootView;
    }

    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();
        // Pending cells and ad slots are rechecked here only after the user has scrolled. At
        // offset zero, the delayed check posted by addNativeCells and the one in onResume apply
        // instead.
        if(mScrollView != null && mScrollView.getScrollY() > 0) {
            checkHuecosPendingToLoad();
            checkViewsPendingToLoad();
        }
    }

    @Override
    public View getContentView() {
        return mNoticiaContentView;
    }

    @Override
    public void sendAnalytics() {
        super.sendAnalytics();
        Log.d("UECMSItemDetailFragment", "sendAnalytics: Ok");
    }

    /**
     * Loads one ad slot. It is empty here, so no ad loads unless a subclass overrides it.
     * startLoadHueco calls it directly, and checkHuecosPendingToLoad calls it later for queued
     * slots.
     */
    protected void loadHueco(View mHueco, H id) {
        //empty method to be override
    }

    @Override
    protected void startLoadHueco(View mHueco, H id) {
        // A null slot view is ignored and not queued.
        if (mHueco == null) return;
        final boolean isVisible;
        final boolean isWarmUp;
        final boolean mustLoad;

        // Loads the slot now when it is on screen, when hasToPreload accepts its id, or when its
        // adapter position is below getLastPositionToPreload. Example with the default limit of 6:
        // a slot at position 4 loads at once, while an offscreen slot at position 9 waits in
        // huecosPendingToLoad. A negative limit or a position unknown to the adapter (null) turns
        // the position rule off.
        if (mAdapter != null) {
            Integer positionInAdapter = mAdapter.getPositionInAdapter(mHueco);
            int lastPositionToPreload = getLastPositionToPreload();
            isWarmUp = positionInAdapter != null && lastPositionToPreload >= 0 && positionInAdapter < lastPositionToPreload;
        } else {
            isWarmUp = false;
        }

        isVisible = isViewVisible(mHueco);
        mustLoad = isVisible || hasToPreload(id) || isWarmUp;
        if (!mustLoad) {
            huecosPendingToLoad.add(new Pair<>(mHueco, id));
        } else {
            loadHueco(mHueco, id);
        }
    }

    /**
     * @return true if the view is in the screen
     */
    @Override
    public boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        // Gives an empty placeholder at least one pixel of height. Once laid out, it then has an
        // area that getLocalVisibleRect can report, whereas a zero-height view could stay
        // undetected and its deferred load would not start.
        if(view.getMinimumHeight() == 0){
            view.setMinimumHeight(1);
        }
        Rect scrollBounds = new Rect();
        // The scroll view's hit rect only seeds the Rect. getLocalVisibleRect overwrites it and
        // returns whether any part of the view is currently visible.
        mScrollView.getHitRect(scrollBounds);
        if (view.getLocalVisibleRect(scrollBounds)) {
            return true;
        } else {
            // Fallback check: the drawing rect is the scroll window in content coordinates,
            // compared against the view's y inside its parent, and the view must lie strictly
            // inside. Example: a window from 300 to 1300 and a view at y 400 with height 200 spans
            // 400 to 600, so the result is true; at y 1200 its bottom of 1400 passes 1300, so the
            // result is false.
            mScrollView.getDrawingRect(scrollBounds);
            float top = view.getY();
            float bottom = top + view.getHeight();
            return scrollBounds.top < top && scrollBounds.bottom > bottom;
        }

    }

    @Nullable
    protected NoticiaItem getNoticiaItem() {
        // Unchecked cast of the parent's cmsItem. It is null until an item exists, which getAds
        // and fillListWith check before using it.
        return (NoticiaItem) cmsItem;
    }

    /**
     * Returns null, not an empty list, when there is no item.
     */
    protected List<ElementAd> getAds() {
        if(getNoticiaItem() == null){
            return null;
        }
        return getNoticiaItem().getAds();
    }

    public int getPlayIconResource() {
        return R.drawable.ic_icon_video_xl;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_noticia_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {

        // Cancels any pending views task and drops the reference before the views it would fill
        // are cleared below.
        if (mViewsTask != null) {
            mViewsTask.cancel(true);
            mViewsTask = null;
        }

        // Text, images and child views are cleared so the detached fragment keeps no rendered
        // content. The body and scroll view are emptied last, and only then does the parent
        // detach.
        if(mImagenAutor != null) {
            mImagenAutor.clearComposingText();
            mImagenAutor.setText(null);
        }

        if(mImagenTitle != null) {
            mImagenTitle.clearComposingText();
            mImagenTitle.setText(null);
        }

        if(mImageHorizontal != null) {
            mImageHorizontal.setImageDrawable(null);
        }

        if(mImagenTextContainer != null && mImagenTextContainer instanceof ViewGroup) {
            ((ViewGroup) mImagenTextContainer).removeAllViews();
        }

        if(noticiaImagenContainer != null && noticiaImagenContainer instanceof ViewGroup) {
            ((ViewGroup) noticiaImagenContainer).removeAllViews();
        }

        if(topScrollChild != null && topScrollChild instanceof ViewGroup) {
            ((ViewGroup) topScrollChild).removeAllViews();
        }

        if(mNoticiaContentView != null){
            mNoticiaContentView.removeAllViews();
        }

        if(mScrollView != null){
            mScrollView.removeAllViews();
        }

        super.onDetach();
    }

    /**
     * Lets each UEViewHolder among the built holders release its resources. Other holder types are
     * skipped, and a null list does nothing.
     */
    protected void recycleHolders(){
        if (mHolders != null) {
            for (int i = 0; i < mHolders.size(); i++) {
                if(mHolders.get(i) instanceof UEViewHolder) {
                    ((UEViewHolder) mHolders.get(i)).recycleHolder();
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        // WebViews inside the body are torn down first, through a recursive walk, so embedded
        // players stop loading before the fragment is gone.
        if(mNoticiaContentView != null){
            stopWebViewsInContent(mNoticiaContentView);
        }

        // The order is stop, remove children, then destroy. destroy comes last because a WebView
        // cannot be used after it.
        if (mWebView != null){
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (mImageHorizontal != null) {
            mImageHorizontal.setImageDrawable(null);
        }
        // Unregisters this fragment from the observable scroll view so that no scroll callback
        // reaches a destroyed fragment.
        if (mScrollView instanceof ScrollViewObservable) {
            ((ScrollViewObservable)mScrollView).setOnScrollViewObservableEventListener(null);
        }

        if (mGraphViewHolder != null){
            mGraphViewHolder.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * Depth-first walk over every descendant. Each WebView found is stopped, emptied and
     * destroyed, and its own children are not walked because the else branch only descends into
     * non-WebView groups.
     */
    private void stopWebViewsInContent(@NonNull ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof WebView) {
                WebView webView = (WebView) child;
                webView.stopLoading();
                webView.removeAllViews();
                webView.destroy();
            } else if (child instanceof ViewGroup) {
                stopWebViewsInContent((ViewGroup) child);
            }
        }
    }

    /**
     * Scrolls so the whole first cell is visible. ycalc is the title's bottom in scroll-content
     * coordinates: the body's top plus the title's bottom inside it. Example: top 600, title
     * bottom 500 and viewport 900 give ycalc 1100, so yab is 200. At scroll 0 the view jumps to
     * 200; at scroll 300 it stays put and only the header offset is reapplied at 0.8 times the
     * scroll, 240 px.
     */
    public void moveToTittle() {
        View view = mTitleView;
        if(getActivity() == null || view == null) return;
        int yactual = getContentTop();
        int ycalc = yactual+view.getBottom();
        int height = mScrollView.getHeight();
        if(ycalc > height) {
            int yab = ycalc-height;
            if(mScrollView.getScrollY() < yab) {
                mScrollView.scrollTo(0, yab);
            }else {
                setTranslationY(noticiaImagenContainer, mScrollView.getScrollY()*0.8f);
            }
        }else {
            // When the title already fits in the viewport, nothing scrolls and only the header
            // offset is reapplied, and only if the header exists.
            if(noticiaImagenContainer != null) {
                setTranslationY(noticiaImagenContainer, mScrollView.getScrollY()*0.8f);
            }
        }
    }

    /**
     * Cancels any earlier views task, then builds the cells synchronously on the calling thread.
     * The build is skipped when the fragment has no activity or is no longer added.
     */
    private void launchCreateViewsForContent(RecyclerView.Adapter adapter) {
        if(mViewsTask != null) {
            mViewsTask.cancel(true);
        }
        if (getActivity() == null || !isAdded()) return;
        addNativeCells(adapter);
    }

    @Override
    public void changeFontSize(final int number){
        // Stores the text size modifier through a static UEViewHolder setter, so holders created
        // afterwards use it. Every cell is then rebuilt so the new size shows at once.
        UEViewHolder.setTextSizeMod(number);
        if (mAdapter != null) {
            showProgressView();
            mNoticiaContentView.removeAllViews();
            if (mDFPContainer != null) {
                mDFPContainer.removeAllViews();
            }
            // Unlike addNativeCells, every position is created and bound at once with no deferral.
            // mHolders and the pending lists are left as they were, and the first holder again
            // becomes mTitleView.
            final int itemsCount = mAdapter.getItemCount();
            for (int i = 0; i < itemsCount; i++) {
                RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(mNoticiaContentView, mAdapter.getItemViewType(i));
                mAdapter.onBindViewHolder(holder, i);

                if(i==0){
                    mTitleView = holder.itemView;
                }

                // Same split as addNativeCells: ad-column holders and ad slot holders go to the
                // separate ad column when one exists, and everything else goes to the body.
                if(mDFPContainer != null && ((holder instanceof UEViewHolder && ((UEViewHolder)holder).isAdColumn()) || holder instanceof SectionablePublicidadRecyclerAdapter.HuecoViewHolder)){
                    mDFPContainer.addView(holder.itemView);
                } else {
                    mNoticiaContentView.addView(holder.itemView);
                }
            }
            showContentView();
        }
    }

    /**
     * Reporting point for cell-building errors. Here it only prints the stack trace; subclasses
     * can override it to report the error elsewhere.
     */
    protected void sendMessage(Exception e) {
        e.printStackTrace();
    }

    /**
     * Declared final and empty, so no subclass can attach work to this step. Cells are built only
     * in the post-execute callback.
     */
    @Override
    public final void onGetNewsViewsDoInBackground(RecyclerView.Adapter... adapters) {

    }

    @Override
    public void onGetNewsViewsPostExecute(RecyclerView.Adapter... adapters) {
        // Only the first adapter is used; an empty varargs array would throw here.
        addNativeCells(adapters[0]);
    }

    /**
     * Receives the adapter position of the failing cell and the holder at hand, and by default
     * forwards to sendMessage. The loop in addNativeCells then continues, so one bad cell is
     * skipped while the others are still built.
     */
    protected void onCellAddException(int row, RecyclerView.ViewHolder vh, Exception e) {
        sendMessage(e);
    }

    /**
     * Creates one holder per adapter position, binds only some of them, then inserts all their
     * views in order. A cell is bound now when it is not a preload exception and its position is
     * below getLastPositionToPreload (or the limit is negative), or when hasToPreloadViewHolder
     * asks for it. Otherwise the unbound view and its position go to viewsPendingToLoad. Example
     * with 10 cells and the default 6: positions 0 to 5 are bound, and 6 to 9 wait for
     * checkViewsPendingToLoad.
     */
    protected void addNativeCells(RecyclerView.Adapter adapter) {
        final int itemsCount = adapter.getItemCount();
        ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>();
        RecyclerView.ViewHolder vh = null;
        // The loop also stops once the fragment is no longer added, leaving the later positions
        // uncreated.
        for (int position = 0; position < itemsCount && isAdded(); position++) {
            try {
                vh = adapter.onCreateViewHolder(mNoticiaContentView, adapter.getItemViewType(position));
                // Each item view is tagged with its integer view type.
                vh.itemView.setTag(adapter.getItemViewType(position));
                holders.add(vh);
                final CMSCell cmsCell;
                // Only a SectionablePublicidadRecyclerAdapter exposes the underlying item. With
                // any other adapter, or with an item that is not a CMSCell, the preload hooks
                // receive a null cell.
                if (adapter instanceof SectionablePublicidadRecyclerAdapter) {
                    final Object item = ((SectionablePublicidadRecyclerAdapter) adapter).getItem(position);
                    cmsCell = item instanceof CMSCell ? (CMSCell) item : null;
                } else {
                    cmsCell = null;
                }
                final boolean isException = isPreloadException(vh, cmsCell, position);
                if ((!isException && (position < getLastPositionToPreload() || getLastPositionToPreload() < 0)) || hasToPreloadViewHolder(vh, cmsCell, position)) {
                    adapter.onBindViewHolder(vh, position);
                }else {
                    viewsPendingToLoad.add(new Pair<>(vh.itemView, position));
                }
            } catch (InflateException | IllegalStateException e) {
                // If creating the holder throws, vh still holds the previous position's holder (or
                // null at position 0), and nothing is added to holders for this position.
                onCellAddException(position, vh, e);
            } catch (Exception e) {
                onCellAddException(position, vh, e);
            }
        }

        // The fragment may have been detached during the loop. In that case no view is inserted
        // and no field changes.
        if (!isAdded() || getActivity() == null) return;

        mTitleView = null;
        mViewsTask = null;
        // Replaces the holder list as a whole; the positions stored in viewsPendingToLoad index
        // into this list.
        mHolders = holders;

        if(holders.size() > 0){
            mTitleView = holders.get(0).itemView;

            for (int i = 0, size = holders.size(); i < size; i++) {
                RecyclerView.ViewHolder holder = holders.get(i);
                if (mDFPContainer != null && ((holder instanceof UEViewHolder && ((UEViewHolder) holder).isAdColumn()) || holder instanceof SectionablePublicidadRecyclerAdapter.HuecoViewHolder)) {
                    mDFPContainer.addView(holder.itemView);
                } else {
                    mNoticiaContentView.addView(holder.itemView);
                }
            }
            // Views are inserted in creation order, so the body reads in adapter order.
            // onPopulateCMSItemFinish then runs the product data update and marks the cells as
            // finished for launchMoveToTittle.
            onPopulateCMSItemFinish();
        }else {
            //Empty news without items
            showErrorView();
        }

        if(fragmentActive){
            // After 800 ms, visible deferred cells are bound. The delay lets the new views be laid
            // out first, so the visibility checks see real positions; this is scheduled only while
            // the fragment is active.
            contentView.postDelayed(this::checkViewsPendingToLoad, 800);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, queued cells that are now visible get bound, but only once the item has
        // loaded and the fragment is active.
        if(itemLoaded && fragmentActive){
            checkViewsPendingToLoad();
        }
    }

    /**
     * Lets a UEViewHolder force immediate binding regardless of its position. Other holder types
     * never force it.
     */
    protected boolean hasToPreloadViewHolder(RecyclerView.ViewHolder vh, CMSCell cmsCell, int position) {
        if(vh instanceof UEViewHolder){
            return ((UEViewHolder)vh).hasToPreload();
        }
        return false;
    }

    /**
     * Number of leading adapter positions handled at once, shared by addNativeCells and
     * startLoadHueco. A negative value binds every cell in addNativeCells but turns the position
     * rule off for ad slots in startLoadHueco.
     */
    protected int getLastPositionToPreload() {
        return 6;
    }

    /**
     * Returning true keeps an early cell unbound until it becomes visible. hasToPreloadViewHolder
     * still takes precedence over it.
     */
    protected boolean isPreloadException(RecyclerView.ViewHolder vh, CMSCell cmsCell, int position) {
        return false;
    }

    /**
     * Records which side has finished: b for the cells and b1 for the header image. Once both
     * flags are set, moveToTittle is posted to the header image's queue so it runs on the UI
     * thread after pending layout. The flags stay set, so every later call posts it again. When no
     * header image is loaded, only the cell flag gets set and the title scroll does not start.
     */
    synchronized void launchMoveToTittle(boolean b, boolean b1) {

        if(b){
            loadViewsFinished = true;
        }

        if(b1){
            loadImageFinished = true;
        }

        if(loadViewsFinished && loadImageFinished) {
            mImageHorizontal.post(new Runnable() {
                @Override
                public void run() {
                    moveToTittle();
                }
            });
        }
    }

    /**
     * Hook for media-pro clicks forwarded by onMultimediaMPVideoClick; empty here.
     */
    protected void onMediaProVideoClick(ElementMediaPro element) {
    }

    /**
     * Hook for opening a video. It receives the section, the video, the hidden embed container and
     * the clicked view. It is empty here, so thumbnail and cell video clicks do nothing unless a
     * subclass overrides it.
     */
    protected void onNoticiaVideoClick(String sectionId, MultimediaVideo mVideo, FrameLayout videoEmbeddedLayout, View view) {

    }

    /**
     * True only for a MultimediaImage at least as wide as it is tall, which makes it the
     * horizontal header. For example, 1200x800 and 800x800 qualify, but 600x900 does not. For
     * anything else, fillListWith leaves the header untouched.
     */
    protected boolean cargarImagenPrincipal(Multimedia noticiaMultimedia) {
        boolean isImagen = false;
        if(noticiaMultimedia instanceof MultimediaImage) {
            MultimediaImage imagenPrincipal = (MultimediaImage) noticiaMultimedia;
            isImagen = imagenPrincipal.getWidth() >= imagenPrincipal.getHeight();
        }
        return isImagen;
    }

    @Override
    protected void fillListWith(RecyclerView.Adapter adapter) {
        if (!isAdded()) return;
        final Context context = getContext();
        // With no item there is no header and no cell build.
        if(getNoticiaItem() == null) return;

        NoticiaItem noticiaItem = getNoticiaItem();
        Multimedia noticiaMultimedia = noticiaItem.getFirstImagePrincipal();

        if (noticiaMultimedia instanceof MultimediaImage) {
            final MultimediaImage imagenPrincipal = (MultimediaImage) noticiaMultimedia;
            boolean isImagen = cargarImagenPrincipal(noticiaMultimedia);
            if(isImagen){
                if(noticiaImagenContainer != null) {
                    noticiaImagenContainer.setVisibility(View.VISIBLE);
                }
                if (!noticiaItem.hasVideoPrincipal()) {
                    if(mImageHorizontal != null)
                    {
                        // Returning here without a context also skips launchCreateViewsForContent,
                        // so no cells are built.
                        if(context == null) return;

                        // Posted so the width is already measured when the height is derived from
                        // the image's aspect ratio. Example: a measured width of 1080 for a
                        // 1200x800 image gives 1080 * 800 / 1200 = 720 px.
                        mImageHorizontal.post(() -> {
                            int measuredWidth = mImageHorizontal.getMeasuredWidth();
                            int measuredHeight = Math.round((float) measuredWidth * imagenPrincipal.getHeight() / imagenPrincipal.getWidth());
                            ViewGroup.LayoutParams params = mImageHorizontal.getLayoutParams();
                            params.height = measuredHeight;
                            mImageHorizontal.setLayoutParams(params);
                        });

                        String url = imagenPrincipal.getUrl();

                        if(!TextUtils.isEmpty(url)){

                            // The first load uses the getPhantomImage variant chosen with false,
                            // and urlToLoad remembers it for the click handler.
                            urlToLoad = Utils.getPhantomImage(context, imagenPrincipal, false);
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(context, urlToLoad, mImageHorizontal, new AsyncLoadInterface() {

                                @Override
                                public void onSuccess() {
                                    // The click handler is installed only after a successful load.
                                    mImageHorizontal.setOnClickListener(v -> {

                                        Utils.preventMultiClick(v);

                                        // Keep the current height as the minimum height
                                        mImageHorizontal.setMinimumHeight(mImageHorizontal.getHeight());

                                        // Recomputes the URL with true. If it differs from the one
                                        // showing, that image loads first and onNoticiaImageClick
                                        // runs when the load succeeds or fails. If it is the same,
                                        // or there is no context, the click goes straight through.
                                        String newUrlToLoad = Utils.getPhantomImage(getContext(), imagenPrincipal, true);
                                        if(getContext() != null && !TextUtils.equals(newUrlToLoad,urlToLoad)) {

                                            urlToLoad = newUrlToLoad;
                                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, mImageHorizontal, new AsyncLoadInterface() {
                                                @Override
                                                public void onSuccess() {
                                                    onNoticiaImageClick(v, imagenPrincipal);
                                                }

                                                @Override
                                                public void onError() {
                                                    onNoticiaImageClick(v, imagenPrincipal);
                                                }
                                            });
                                        }else {
                                            onNoticiaImageClick(v, imagenPrincipal);
                                        }
                                    });

                                    String author = imagenPrincipal.getAuthor();
                                    String caption = imagenPrincipal.getTitle();

                                    // With neither author nor caption, the text container is
                                    // hidden. Otherwise it is shown and setTextToImageTitle hides
                                    // only the title view when the caption alone is empty.
                                    if(TextUtils.isEmpty(author) && TextUtils.isEmpty(caption)) {
                                        if (mImagenTextContainer != null) {
                                            mImagenTextContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (mImagenTextContainer != null) {
                                            mImagenTextContainer.setVisibility(View.VISIBLE);
                                        }
                                        setTextToImageTitle(caption, false);
                                    }

                                    if (mImagenAutor != null) {
                                        if (!TextUtils.isEmpty(author)) {
                                            mImagenAutor.setText(Html.fromHtml(author));
                                            mImagenAutor.setVisibility(View.VISIBLE);
                                        } else {
                                            mImagenAutor.setVisibility(View.GONE);
                                        }

                                    }
                                    // Marks the header image as done. onError does nothing, so
                                    // after a failed load the image flag stays unset from this
                                    // branch.
                                    launchMoveToTittle(false, true);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    }
                } else {
                    if(mImageHorizontal != null)
                    {
                        if(context == null) return;

                        mImageHorizontal.post(() -> {
                            int measuredWidth = mImageHorizontal.getMeasuredWidth();
                            int measuredHeight = Math.round((float) measuredWidth * imagenPrincipal.getHeight() / imagenPrincipal.getWidth());
                            ViewGroup.LayoutParams params = mImageHorizontal.getLayoutParams();
                            params.height = measuredHeight;
                            mImageHorizontal.setLayoutParams(params);
                        });
                        String url = imagenPrincipal.getUrl();
                        if(!TextUtils.isEmpty(url)) {

                            urlToLoad = Utils.getPhantomImage(context, imagenPrincipal, false);

                            // Loads the raw image URL rather than urlToLoad, passing an extra 800
                            // argument that the no-video path does not pass.
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(context, imagenPrincipal.getUrl(), mImageHorizontal, 800, new AsyncLoadInterface() {

                                @Override
                                public void onSuccess() {

                                    if (mImagenTextContainer != null) {
                                        mImagenTextContainer.setVisibility(View.VISIBLE);
                                    }

                                    String author = imagenPrincipal.getAuthor();
                                    String title = imagenPrincipal.getTitle();

                                    if(TextUtils.isEmpty(author) && TextUtils.isEmpty(title)) {
                                        if (mImagenTextContainer != null) {
                                            mImagenTextContainer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (mImagenTextContainer != null) {
                                            mImagenTextContainer.setVisibility(View.VISIBLE);
                                        }
                                        setTextToImageTitle(title, false);
                                    }

                                    if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(author)) {

                                        if (mImagenAutor != null) {

                                            if (!TextUtils.isEmpty(author)) {
                                                mImagenAutor.setText(Html.fromHtml(author));
                                                mImagenAutor.setVisibility(View.VISIBLE);
                                            } else {
                                                mImagenAutor.setVisibility(View.GONE);
                                            }

                                        }
                                    }

                                    // Marks the image as done both through launchMoveToTittle and
                                    // by setting the flag directly. As in the other path, onError
                                    // marks nothing.
                                    launchMoveToTittle(false, true);
                                    loadImageFinished = true;
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }

                        if(mPlayIcon != null){
                            mPlayIcon.setVisibility(View.VISIBLE);
                        }

                        // Tapping the thumbnail passes the item's first principal video and the
                        // hidden embed container to onNoticiaVideoClick.
                        mImageHorizontal.setOnClickListener(view -> {
                            Utils.preventMultiClick(view);
                            onNoticiaVideoClick(mSeccion, getNoticiaItem().getFirstVideoPrincipal(), mVideoEmbeddedLayout, mImageHorizontal);
                        });
                    }
                }
            }
        } else if(noticiaItem.hasVideoPrincipal()) {
            // Reached when the first principal media is not a MultimediaImage but the item has a
            // principal video; a null video is skipped.
            MultimediaVideo video = getNoticiaItem().getFirstVideoPrincipal();
            if(video != null)
                loadVideoByProvider(video);
        } else {
            if (noticiaImagenContainer != null){
                noticiaImagenContainer.setVisibility(View.GONE);
            }
        }

        // Runs after every header branch that did not return early, so cells are built whether or
        // not the header image ever loads.
        launchCreateViewsForContent(adapter);
    }

    /**
     * Defaults to false. The value feeds the media-pro and dazn holders when they are created, and
     * isMediaProNoticiaAndPremium.
     */
    protected boolean isAdvDisabled() {
        return false;
    }

    /**
     * Chooses the header player by provider string. "youtube" and "dailymotion" hide the image
     * header and call hooks that are empty here. "graphic", "mediapro" and "dazn" use the layout
     * WebView, but only when the video has a media-pro URL or a dazn URL; with both empty they
     * fall to the last branch. Any other provider gets a thumbnail from the videos interactor with
     * a play icon.
     */
    protected void loadVideoByProvider(MultimediaVideo multimediaVideo) {
        if (TextUtils.equals(multimediaVideo.getVideoProvider(), "youtube")) {
            if (noticiaImagenContainer != null) {
                noticiaImagenContainer.setVisibility(View.GONE);
            }
            loadYoutubeVideo(multimediaVideo);
        }  else if (TextUtils.equals(multimediaVideo.getVideoProvider(), "dailymotion")) {
            if (noticiaImagenContainer != null) {
                noticiaImagenContainer.setVisibility(View.GONE);
            }
            loadDailymotionVideo(multimediaVideo);
        } else if((TextUtils.equals(multimediaVideo.getVideoProvider(), "graphic") || TextUtils.equals(multimediaVideo.getVideoProvider(), "mediapro") || TextUtils.equals(multimediaVideo.getVideoProvider(), "dazn")) && !(TextUtils.isEmpty(multimediaVideo.getUrlMediaPro()) && TextUtils.isEmpty(multimediaVideo.getUrlDazn()))){

            // Set from isAdvDisabled before the player loads; the field itself belongs to the
            // parent class.
            isMediaProNoticiaAndPremium = isAdvDisabled();

            if (mWebView != null) {
                mWebView.setVisibility(View.VISIBLE);

                // Settings shared by the three web providers. The "mediapro" provider then gets
                // more: no cache, high render priority, blocked network images and no saved form
                // data.
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.getSettings().setBuiltInZoomControls(false);
                mWebView.getSettings().setSaveFormData(true);
                mWebView.setVerticalScrollBarEnabled(true);
                if (multimediaVideo.getVideoProvider().equals("mediapro")) {
                    WebSettings settings = mWebView.getSettings();
                    settings.setTextSize(WebSettings.TextSize.NORMAL);
                    mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    settings.setBlockNetworkImage(true);
                    settings.setLoadsImagesAutomatically(true);
                    settings.setGeolocationEnabled(false);
                    settings.setNeedInitialFocus(false);
                    settings.setSaveFormData(false);
                }

                // setSafeBrowsingEnabled exists only from API level 26 (O), hence the version
                // guard.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mWebView.getSettings().setSafeBrowsingEnabled(true);
                }
                // CookieManager is a process-wide instance, and setAcceptFileSchemeCookies is
                // static, so these cookie settings apply to every WebView in the app, not just
                // this one.
                CookieManager webCookieManager = CookieManager.getInstance();
                webCookieManager.setAcceptCookie(true);
                CookieManager.setAcceptFileSchemeCookies(true);

                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                webCookieManager.acceptThirdPartyCookies(mWebView);

                // Precondition: the fragment's context must be an Activity, or this cast throws
                // ClassCastException.
                this.mWebChromeClient = new UEWebChromeClient((Activity) getContext(), this);
                mWebView.setWebChromeClient(mWebChromeClient);
                // A media-pro URL takes precedence. The dazn URL is used only when the media-pro
                // one is empty, and its markup is loaded as HTML with a fixed base URL.
                if (!TextUtils.isEmpty(multimediaVideo.getUrlMediaPro())) {
                    MediaProCellViewHolder.getInstance(getView()).loadMediaProUrl(getContext(), multimediaVideo.getUrlMediaPro(), mWebView, isAdvDisabled());
                }else if(!TextUtils.isEmpty(multimediaVideo.getUrlDazn())){
                    mWebView.loadDataWithBaseURL("https://player.daznservices.com", DAZNCellViewHolder.getDaznContentFromUrl(multimediaVideo.getUrlDazn()), "text/html", "utf-8", null);
                }

                // The height keeps a 16:9 frame based on screen width, dividing first with
                // integers. A 1080 px wide screen gives 1080 / 16 = 67, times 9 = 603 px.
                final int height = (getContext().getResources().getDisplayMetrics().widthPixels / 16) * 9;
                mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        } else {
            // Fallback for other providers, and for web providers with no URL. The thumbnail comes
            // from the item's first principal video, while the click passes the video given to
            // this method.
            if (noticiaImagenContainer != null) {
                noticiaImagenContainer.setVisibility(View.VISIBLE);
            }
            loadImagenFromVideo(getNoticiaItem().getFirstVideoPrincipal());
            if (mPlayIcon != null) {
                mPlayIcon.setVisibility(View.VISIBLE);
            }
            if (mImageHorizontal != null) {
                mImageHorizontal.setOnClickListener(view -> {
                    Utils.preventMultiClick(view);
                    onNoticiaVideoClick(mSeccion, multimediaVideo, mVideoEmbeddedLayout, mImageHorizontal);
                });
            }
        }
    }

    @Override
    public void onMultimediaMPVideoClick(ElementMediaPro mElementMediaPro) {
        // Null elements are ignored.
        if (mElementMediaPro != null) {
            onMediaProVideoClick(mElementMediaPro);
        }
    }

    /**
     * Hook for a principal video with provider "youtube"; empty here, so that header stays hidden
     * and shows nothing unless overridden.
     */
    protected void loadYoutubeVideo(MultimediaVideo video) {

    }

    /**
     * Hook for a principal video with provider "dailymotion"; empty here, so the hidden header is
     * not replaced by any player.
     */
    protected void loadDailymotionVideo(MultimediaVideo video) {
    }

    /**
     * An empty or null caption hides the title view; any other caption is rendered from HTML.
     * Requires mImagenTitle to exist in the layout.
     */
    public void setTextToImageTitle(String caption, boolean fromVideo){
        if (TextUtils.isEmpty(caption)) {
            mImagenTitle.setVisibility(View.GONE);
            return;
        }
        mImagenTitle.setText(Html.fromHtml(caption));
        mImagenTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewNoticiaDetailClick(int position) {
    }

    @Override
    protected void populateCMSItem() {
        FragmentActivity host =  getActivity();
        if (!isAdded() || host == null) return;
        mAdapter = instanciateArrayAdapter();
        fillListWith(mAdapter);
    }

    @Override
    protected void onPopulateCMSItemFinish() {
        super.onPopulateCMSItemFinish();
        if (containsAmazonViews()) {
            updateAmazonData();
        }
        launchMoveToTittle(true, false);
    }

    /**
     * True as soon as one BazarItemViewHolder is found among the built holders. It needs mHolders
     * to be set, which addNativeCells does before it calls onPopulateCMSItemFinish.
     */
    private boolean containsAmazonViews() {
        boolean result = false;
        for (RecyclerView.ViewHolder holder: mHolders) {
            if (holder instanceof BazarItemViewHolder) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Builds one request URL from the configured bazar base URL, appending a key=value pair per
     * element. The key is findKeyByName for the element's name and the value is getAsin; for
     * example, a name mapped to key k1 with value X1 adds "k1=X1". Elements without a name are
     * skipped, and an exception on one element is printed and only that element is skipped. A
     * missing config, bazar config or element list ends the update quietly.
     */
    private void updateAmazonData() {
        List<ElementBazar> elements = getNoticiaItem().getElementBazar();
        UEConfig config = UEMaster.getMaster(getContext()).getmConfig();
        if (config == null) return;
        UEBazarConfig bazarConfig = config.getBazarConfig();
        if (bazarConfig == null) return;
        if (elements == null) return;
        String url = bazarConfig.getUrl();
        for (ElementBazar element: elements) {
            try {
                if (element.getName() != null) {
                    url = Utils.appendUri(url, String.format("%s=%s", bazarConfig.findKeyByName(element.getName()), element.getAsin()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any non-empty URL triggers the request, even when no pair was appended. On success the
        // response is parsed against the same element list and the views are updated; errors are
        // ignored.
        if (!TextUtils.isEmpty(url)){
            final List<ElementBazar> bazarElements = elements;
            UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, new ConnectionsInterface() {
                @Override
                public void onSuccess(String jsonString) {
                    List<ElementBazar> bazars = JSONCMSParser.getInstance(UECMSParser.TypeService.JSON).parseBazarElements(jsonString, bazarElements);
                    updateAmazonViews(bazars);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }

    /**
     * Updates only elements whose valid flag is exactly true; null counts as invalid. Each view is
     * found by a tag equal to getAsin anywhere under the body container, so cells placed in
     * mDFPContainer are not searched.
     */
    private void updateAmazonViews(List<ElementBazar> elements) {
        if (elements == null) return;
        for (ElementBazar element: elements) {
            if (element.getValid() == null || !element.getValid()) continue;
            View view = mNoticiaContentView.findViewWithTag(element.getAsin());
            BazarItemViewHolder.Companion.updateProductInfo(view, element);
        }
    }

    @Override
    public void onMultimediaVideoClick(@NonNull MultimediaVideo mCmsVideo, FrameLayout videoEmbeddedLayout, View view) {
        onNoticiaVideoClick(mSeccion, mCmsVideo, videoEmbeddedLayout, view);
    }

    @Override
    public Multimedia getImagePrincipalVertical() {
        Multimedia result = null;
        Multimedia multimedia = getNoticiaItem().getFirstImagePrincipal();
        if (multimedia instanceof MultimediaGraphic) {
            result = multimedia;
        }
        return result;
    }

    @Override
    protected void showContentView() {
        Utils.changeVisibility(getContext(), mScrollView, errorView, progressView);
    }

    @Override
    public void onAlbumImageClick(View view, MultimediaImage multimediaImage) {

    }

    @Override
    public void onAlbumImageShareClick(View view, ImageView imvThumb, MultimediaImage image) {
    }

    @Override
    public void onNoticiaImageClick(View view, MultimediaImage multimediaImage) {

    }

    /**
     * Lets a subclass load an ad slot at once by its id, whatever its position; defaults to false.
     */
    protected boolean hasToPreload(H id) {
        return false;
    }

    /**
     * Loads a landscape thumbnail from the videos interactor into the header image. Without an
     * interactor it logs and returns. When an item exists, its publish timestamp is passed too.
     * Success and failure both mark the header image as finished, so a failed thumbnail does not
     * hold back the title scroll.
     */
    public void loadImagenFromVideo(MultimediaVideo mCmsVideo) {

        if (UEMaster.getUeVideosInteractor() == null) {
            Log.e("UECore", "ERROR UeVideos no implementado");
            return;
        }
        String imageLandscapeUrl = cmsItem != null
                ? UEMaster.getUeVideosInteractor().generateImagenLandscapeURLKaltura(getActivity(), mCmsVideo.getId(), String.valueOf(cmsItem.getPublishedAtTimestamp()))
                : UEMaster.getUeVideosInteractor().generateImagenLandscapeURLKaltura(getActivity(), mCmsVideo.getId());
        // Nothing is loaded, and the image flag stays unset, when the header image view, the URL
        // or the context is missing.
        if (mImageHorizontal != null && !TextUtils.isEmpty(imageLandscapeUrl) && getContext() != null) {
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imageLandscapeUrl, mImageHorizontal, 800, new AsyncLoadInterface() {

                @Override
                public void onSuccess() {
                    String author = mCmsVideo.getAuthor();
                    String title = mCmsVideo.getTitle();

                    if(TextUtils.isEmpty(author) && TextUtils.isEmpty(title)) {
                        if (mImagenTextContainer != null) {
                            mImagenTextContainer.setVisibility(View.GONE);
                        }
                    } else {
                        if (mImagenTextContainer != null) {
                            mImagenTextContainer.setVisibility(View.VISIBLE);
                        }
                        setTextToImageTitle(title, true);
                    }

                    if (!TextUtils.isEmpty(author) && !TextUtils.isEmpty(author)) {

                        if (mImagenAutor != null) {
                            if (!TextUtils.isEmpty(author)) {
                                mImagenAutor.setText(Html.fromHtml(author));
                                mImagenAutor.setVisibility(View.VISIBLE);
                            } else {
                                mImagenAutor.setVisibility(View.GONE);
                            }
                        }
                    }
                    launchMoveToTittle(false, true);
                    loadImageFinished = true;
                }

                @Override
                public void onError() {

                    launchMoveToTittle(false, true);
                    loadImageFinished = true;
                }
            });
        }
    }

    /**
     * Runs on every scroll step. It refreshes ad visibility, passing 5 when no ads interface is
     * registered, and binds queued cells and ad slots that came into view. It also offsets the
     * visible header by 0.8 times the scroll (500 px of scroll moves it 400 px) and forwards the
     * offsets and body top to the listener.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

        UEAdsInterface adsInterface = UECoreManager.Companion.getInstance().getAdsInterface();
        mAdapter.updateHuecosVisibility(mScrollView, adsInterface != null ? adsInterface.getAdsRefreshTime() : 5);

        checkHuecosPendingToLoad();
        checkViewsPendingToLoad();

        if(noticiaImagenContainer != null && noticiaImagenContainer.getVisibility() == View.VISIBLE) {
            this.setTranslationY(noticiaImagenContainer, t * 0.8f);
        }


        if (mListener != null) mListener.onNoticiaScroll(t, oldt, getContentTop(), cmsItem);
    }

    /**
     * Ad slots deferred by startLoadHueco, each paired with its id; checkHuecosPendingToLoad
     * drains it.
     */
    List<Pair<View, H>> huecosPendingToLoad = new ArrayList<>();
    /**
     * Unbound cell views paired with their adapter positions. addNativeCells fills it and
     * checkViewsPendingToLoad drains it; the position also indexes mHolders.
     */
    List<Pair<View, Integer>> viewsPendingToLoad = new ArrayList<>();

    /**
     * Binds each queued view that is now visible, using the holder at the same index in mHolders.
     * Matches are collected and removed after the loop, because removing while iterating would
     * throw ConcurrentModificationException. Entries with a null view or a position past the end
     * of mHolders stay queued. A binding failure goes to onCellAddException, and that entry is
     * still removed.
     */
    private void checkViewsPendingToLoad() {
        List<Pair<View, Integer>> viewsAux = new ArrayList<>();
        for (Pair<View, Integer> pair : viewsPendingToLoad) {
            if(pair.first == null) continue;
            if(mHolders != null && mHolders.size() > pair.second && isViewVisible(pair.first)){
                viewsAux.add(pair);
                try{
                    if(mAdapter != null) {
                        mAdapter.onBindViewHolder(mHolders.get(pair.second), pair.second);
                    }
                } catch (InflateException | IllegalStateException e) {
                    onCellAddException(pair.second, mHolders.get(pair.second), e);
                }catch (Exception e) {
                    onCellAddException(pair.second, mHolders.get(pair.second), e);
                }
            }
        }
        viewsPendingToLoad.removeAll(viewsAux);
    }

    /**
     * Same pattern for ad slots: each visible one is loaded through loadHueco and removed after
     * the loop, while hidden ones stay queued.
     */
    private void checkHuecosPendingToLoad() {
        List<Pair<View, H>> viewsAux = new ArrayList<>();
        for (Pair<View, H> pair : huecosPendingToLoad) {
            if(pair.first == null) continue;
            if(isViewVisible(pair.first)) {
                viewsAux.add(pair);
                loadHueco(pair.first, pair.second);
            }
        }
        huecosPendingToLoad.removeAll(viewsAux);
    }

    /**
     * Top of the body used for scroll maths. The two-column wrapper's top is used when the layout
     * has that wrapper, and the content view's top otherwise.
     */
    private int getContentTop() {
        int yactual = mNoticiaContentView.getTop();
        if(mContainerTwoColumns != null) {
            yactual = mContainerTwoColumns.getTop();
        }

        return yactual;
    }

    private void setTranslationY(View view, float translation) {
        view.setTranslationY(translation);
    }

    @Override
    public void onScrollEnd() {
        if (mListener != null) mListener.onScrollEnd();
    }

    @Override
    public boolean isScrollEnabled() {
        return !mIsVideoFullscreen;
    }

    @Override
    public int getCountBeforeElements() {
        return count_before_elements;
    }

    @Override
    protected void setCountBeforeElements(int count) {
        count_before_elements = count;
    }

    @Override
    public int getCountBeforeTitleLine() {
        return count_before_title_line;
    }

    @Override
    protected void setCountBeforeTitleLine(int count) {
        count_before_title_line = count;
    }

    @Override
    public void onSumarioTitleClick(String url) {
        // Opens the link with whatever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when no app does.
        Intent mIntentOpen = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(mIntentOpen);
    }

    @Override
    public void onOoyalaVideoClick(String videoId) {
        // Delegates to the videos interactor with the type string "ooyala".
        UEMaster.getUeVideosInteractor().openExternalVideo(videoId, "ooyala");
    }

    /**
     * False whenever the separate ad column exists. Otherwise it is true only when the item has a
     * non-empty ad list.
     */
    public boolean hasAtomosAds() {
        if(mDFPContainer != null) {
            return false;
        }
        return !(getNoticiaItem() == null || getNoticiaItem().getAds() == null || getNoticiaItem().getAds().isEmpty());
    }

    @Override
    public void setVideoFullscreen(boolean fullscreen) {
        mIsVideoFullscreen = fullscreen;
    }

    @Override
    public void onPlayerMainLinkClicked(String id, String name, String slug, String url) {
        // Each card link handler opens its url argument through Utils.openOnWeb with the current
        // activity.
        Utils.openOnWeb(getActivity(), url);
    }

    @Override
    public void onPlayerStatsLinkClicked(String id, String name, String slug, String url) {
        Utils.openOnWeb(getActivity(), url);
    }

    @Override
    public void onCompetitorMainLinkClicked(String id, String name, String slug, String url) {
        Utils.openOnWeb(getActivity(), url);
    }

    @Override
    public void onCompetitorStatsLinkLinkClicked(String id, String name, String url) {
        Utils.openOnWeb(getActivity(), url);
    }

    @Override
    protected String getRulesJson(boolean isLoaded) {
        return null;
    }

    @Override
    public void onRefresh() {
        // Refresh is delegated: the listener is told the detail was updated, and nothing is
        // reloaded here.
        if(mUecmsDetailUpdatedListener != null) {
            mUecmsDetailUpdatedListener.onCMSDetailUpdated();
        }
    }

    /**
     * Builds mTaboolaCMSItem from the master configuration's settings and the given place; nothing
     * happens without a config. The feed flag is true only when the master enables the feed,
     * forceClassic is false, and the item is absent or not special.
     */
    protected void initializeTaboola(String place, boolean forceClassic) {
        UEConfig mConfig = UEMaster.getMaster(getContext()).getmConfig();
        if(mConfig != null){
            UETaboolaConfig mTaboolaConfig = mConfig.getTaboolaConfig();
            if(mTaboolaConfig != null) {
                mTaboolaCMSItem = new TaboolaCMSItem(
                        mTaboolaConfig.getPublisher(),
                        mTaboolaConfig.getPublisherEn(),
                        mTaboolaConfig.getPageType(),
                        mTaboolaConfig.getMode(),
                        mTaboolaConfig.getModeSubs(),
                        mTaboolaConfig.getPlacement(),
                        mTaboolaConfig.getPlacementFeed(),
                        mTaboolaConfig.getPlacementSubs(),
                        place,
                        UEMaster.isTaboolaFeedEnabled(getContext()) && !forceClassic && (cmsItem == null || !cmsItem.isSpecial())
                );
            }
        }
    }

    /**
     * Returns "off" when there is no item, "feed" when its feed flag is Boolean.TRUE, and
     * "classic" otherwise, including when the flag is null.
     */
    protected String getTaboolaMode() {
        String mode;
        if(mTaboolaCMSItem == null) {
            mode = "off";
        }else if(mTaboolaCMSItem.getFeed() != null && mTaboolaCMSItem.getFeed()) {
            mode = "feed";
        }else {
            mode = "classic";
        }
        return mode;
    }

    /**
     * Hook for subclasses to add the "ademas" cells.
     *
     * @param cells
     * @param adApi
     */
    public void addAdemasToCells(List<CMSCell> cells, List<AdemasItem> adApi) {
    }

    /**
     * Hook for subclasses to add the tag cells.
     *
     * @param cells
     * @param listTagsItem
     */
    public void addTagsToCells(List<CMSCell> cells, List<Tag> listTagsItem) {
    }

    /**
     * Builds the ordered cell list for the adapter: header cells first, then the item's body
     * elements, then tag cells from the hook. Example: an item with title, lead text, subtitles
     * and a graphic whose content URL ends in jpg yields image, title, lead, subtitles,
     * signatures, then the elements. count_before_title_line ends at 4 and count_before_elements
     * at 5.
     */
    @Override
    public List<CMSCell> getCellsList() {
        // Reset here so that repeated calls do not add up.
        count_before_elements = 0;

        final List<CMSCell> cells = new ArrayList<>();
        if(cmsItem != null){
            cells.add(new ElementTitulo(cmsItem.getTitulo(), cmsItem.getCintillo()));
            count_before_elements++;
        }

        // From here on the item is used directly, so this method needs a non-null item.
        if (!TextUtils.isEmpty(cmsItem.getEntradilla())) {
            // The lead text goes at getEntradillaPosition only if that index is below the current
            // size; otherwise it is appended. With the default of 1 and only the title present,
            // the index equals the size, so it is appended, which lands in the same place.
            int mEntradillaPosition = getEntradillaPosition();
            if (mEntradillaPosition != -1 && mEntradillaPosition < cells.size()) {
                cells.add(mEntradillaPosition, new ElementEntradilla(cmsItem.getEntradilla()));
            } else {
                cells.add(new ElementEntradilla(cmsItem.getEntradilla()));
            }
            count_before_elements++;
        }

        List<AdemasItem> adApi = getNoticiaItem().getAdemas();
        if (null != adApi && !adApi.isEmpty()) addAdemasToCells(cells, adApi);

        if (getNoticiaItem().getSubtitulos() != null && !getNoticiaItem().getSubtitulos().isEmpty()) {
            cells.add(new ElementSubTitulos(getNoticiaItem().getSubtitulos()));
            count_before_elements++;
        }

        // The signatures cell is always added and closes the header block. The title-line count is
        // taken at this point.
        cells.add(new ElementFirmas(getNoticiaItem().getFirmas(), getPublishedDate()));
        count_before_elements++;
        count_before_title_line = count_before_elements;

        Multimedia multimedia = getImagePrincipalVertical();
        if (multimedia instanceof MultimediaGraphic) {
            MultimediaGraphic multimediaGraphic = (MultimediaGraphic) multimedia;
            ElementWebViewGraph elementWebViewGraph = new ElementWebViewGraph(multimediaGraphic.getUrl(), multimediaGraphic.getGraphic(),
                    multimedia.getTitle(), multimedia.getAuthor());
            // checkIfForceGraphContent is applied to the element before its content URL is tested
            // for an image extension.
            GraphWebViewCellViewHolder.checkIfForceGraphContent(getContext(), elementWebViewGraph);
            // A png, jpg or jpeg content URL turns the graphic into a plain vertical image cell,
            // which counts as a header cell. Anything else stays a graph WebView cell flagged as
            // principal and is not counted. Both go to index 0, ahead of the title.
            if(elementWebViewGraph.getContentUrl() != null && (com.ue.projects.framework.uecmsparser.utils.Utils.isExtension(elementWebViewGraph.getContentUrl(), "png") || com.ue.projects.framework.uecmsparser.utils.Utils.isExtension(elementWebViewGraph.getContentUrl(),"jpg") || com.ue.projects.framework.uecmsparser.utils.Utils.isExtension(elementWebViewGraph.getContentUrl(),"jpeg"))) {
                MultimediaImage imagePrincipalVertical = new MultimediaImage();
                imagePrincipalVertical.setAuthor(multimediaGraphic.getAuthor());
                imagePrincipalVertical.setTitle(multimediaGraphic.getTitle());
                imagePrincipalVertical.setUrl(multimediaGraphic.getUrl());
                cells.add(0, imagePrincipalVertical);
                count_before_elements++;
            }else {
                elementWebViewGraph.setPosicionPrincipal(true);
                cells.add(0, elementWebViewGraph);
            }
        } else if (multimedia instanceof MultimediaImage) {
            cells.add(multimedia);
            count_before_elements++;
        }

        // Body elements follow in the item's own order, after all header cells.
        cells.addAll(getNoticiaItem().getElementsArray());

        List<Tag> listTagsItem = getNoticiaItem().getTags();
        if (null != listTagsItem && !listTagsItem.isEmpty()) addTagsToCells(cells, listTagsItem);
        return cells;
    }

    public String getPublishedDate() {
        // Published date formatted as two-digit day and month with a four-digit year, separated by
        // slashes.
        return cmsItem.getFormatPublishedAt("dd/MM/yyyy");
    }

    public void setApoyosToCellsList(ArrayList<CMSCell> arrayList) {
        // Appends one apoyos cell wrapping the item's apoyos list to the given list.
        arrayList.add(new ElementApoyos(getNoticiaItem().getApoyos()));
    }

    /**
     * Index getCellsList uses for the lead text. With -1, or any index not below the current list
     * size, the lead text is appended instead.
     */
    public int getEntradillaPosition() {
        return 1;
    }

    @Override
    protected int getViewTypeCountCustomization() {
        return super.getViewTypeCountCustomization() + NUM_TYPES;
    }

    @Override
    protected int getItemViewTypeCustomization(CMSCell cmsCell, int position) {
        if (cmsCell instanceof ElementLadillo) {
            return TYPE_ELEMENT_LADILLO;
        }else if(cmsCell instanceof ElementImagenPrincipal){
            return TYPE_ELEMENT_IMAGEN_PRINCIPAL;
        } else if (cmsCell instanceof ElementClaves) {
            return TYPE_ELEMENT_CLAVES;
        }else if (cmsCell instanceof ElementClavesTitle) {
            return TYPE_ELEMENT_CLAVES_TITLE;
        }else if (cmsCell instanceof ElementEntrevistaPreguntaRespuesta) {
            return TYPE_ELEMENT_ENTREVISTA;
        }else if (cmsCell instanceof ElementEntrevistaTitle) {
            return TYPE_ELEMENT_ENTREVISTA_TITLE;
        }else if (cmsCell instanceof Sumario) {
            return TYPE_ELEMENT_SUMARIO;
        }else if (cmsCell instanceof ElementRanking) {
            return TYPE_ELEMENT_RANKING;
        }else if (cmsCell instanceof ElementRankingTitle) {
            return TYPE_ELEMENT_RANKING_TITLE;
        }else if (cmsCell instanceof ElementGlosario) {
            return TYPE_ELEMENT_GLOSARIO;
        }else if (cmsCell instanceof ElementGlosarioTitle) {
            return TYPE_ELEMENT_GLOSARIO_TITLE;
        }else if (cmsCell instanceof ElementFicha) {
            return TYPE_ELEMENT_FICHA;
        }else if (cmsCell instanceof ElementFichaTitle) {
            return TYPE_ELEMENT_FICHA_TITLE;
        }else if (cmsCell instanceof ElementQualifio) {
            return TYPE_ELEMENT_QUALIFIO;
        }else if (cmsCell instanceof ElementYoutube ) {
            return TYPE_ELEMENT_YOUTUBE;
        }else if (cmsCell instanceof ElementMediaPro ) {
            return TYPE_ELEMENT_MEDIAPRO;
        }else if (cmsCell instanceof ElementDazn) {
            return TYPE_ELEMENT_DAZN;
        }else if (cmsCell instanceof ElementDailymotion) {
            return TYPE_ELEMENT_DAILYMOTION;
        }else if (cmsCell instanceof ElementWebViewGraph) {
            return TYPE_ELEMENT_WEBVIEW_GRAPH;
        }else if (cmsCell instanceof ElementWebView) {
            return TYPE_ELEMENT_WEBVIEW;
        }else if (cmsCell instanceof ElementUList) {
            return TYPE_ELEMENT_ULIST;
        }else if (cmsCell instanceof ElementOList) {
            return TYPE_ELEMENT_OLIST;
        } else if (cmsCell instanceof MultimediaImage) {
            return TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL;
        } else if (cmsCell instanceof ElementTwitterTweet) {
            return TYPE_ELEMENT_TWITTER_TWEET;
        } else if (cmsCell instanceof ElementSubTitulos){
            return TYPE_SUBTITULO;
        } else if (cmsCell instanceof ElementCitas){
            return TYPE_ELEMENT_CITA;
        } else if (cmsCell instanceof ElementInstagram){
            return TYPE_ELEMENT_INSTAGRAM;
        } else if (cmsCell instanceof ElementApoyos){
            return TYPE_ELEMENT_APOYOS;
        } else if(cmsCell instanceof MultimediaVideo && TextUtils.equals(((MultimediaVideo) cmsCell).getVideoProvider(), "graphic")){
            return TYPE_ELEMENT_MEDIAPRO;
        } else if(cmsCell instanceof MultimediaVideo && TextUtils.equals(((MultimediaVideo) cmsCell).getVideoProvider(), "mediapro")) {
            return TYPE_ELEMENT_MEDIAPRO;
        } else if(cmsCell instanceof MultimediaVideo && TextUtils.equals(((MultimediaVideo) cmsCell).getVideoProvider(), "dazn")){
            return TYPE_ELEMENT_MEDIAPRO;
        } else if(cmsCell instanceof MultimediaVideo && TextUtils.equals(((MultimediaVideo) cmsCell).getVideoProvider(), "dailymotion")){
            return TYPE_ELEMENT_DAILYMOTION;
        } else if(cmsCell instanceof MultimediaVideo){
            return TYPE_ELEMENT_VIDEO;
        } else if(cmsCell instanceof ElementTiktok){
            return TYPE_ELEMENT_TIKTOK;
        } else if (cmsCell instanceof ElementCardPlayer) {
            if (TextUtils.equals("simple", ((ElementCardPlayer) cmsCell).getTypeCardSnippet())) {
                return TYPE_ELEMENT_CARD_PLAYER_SMALL;
            } else {
                return TYPE_ELEMENT_CARD_PLAYER;
            }
        } else if (cmsCell instanceof ElementCardCompetitor) {
            if (TextUtils.equals("simple", ((ElementCardCompetitor) cmsCell).getTypeCardSnippet())) {
                return TYPE_ELEMENT_CARD_COMPETITOR_SMALL;
            } else {
                return TYPE_ELEMENT_CARD_COMPETITOR;
            }
        } else if(cmsCell instanceof ElementBazar) {
            return TYPE_ELEMENT_BAZAR;
        } else if(cmsCell instanceof ElementRelatedNews) {
            return TYPE_ELEMENT_RELATED_NEWS;
        } else {
            return super.getItemViewTypeCustomization(cmsCell, position);
        }
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell cell) {
        if (holder instanceof LadilloCellViewHolder) {
            onBindViewHolderLadilloCell(holder, position, cell);
        } else if (holder instanceof ImagenPrincipalVerticalViewHolder) {
            onBindViewHolderImagenPrincipalVertical((ImagenPrincipalVerticalViewHolder) holder, cell);
        } else if (holder instanceof MultimediaVideoCellViewHolder) {
            onBindViewHolderVideoCell(holder, cell);
        } else if (holder instanceof ImagenPrincipalCellViewHolder) {
            onBindViewHolderImagenPrincipalCell((ImagenPrincipalCellViewHolder)holder, position, cell);
        } else if (holder instanceof ClavesCellViewHolder) {
            onBindViewHolderClavesCell((ClavesCellViewHolder)holder, position, cell);
        }else if (holder instanceof ClavesTitleCellViewHolder) {
            onBindViewHolderClavesTitleCell((ClavesTitleCellViewHolder)holder, cell);
        }else if (holder instanceof EntrevistaCellViewHolder) {
            onBindViewHolderEntrevistaCell((EntrevistaCellViewHolder) holder, position, cell);
        }else if (holder instanceof EntrevistaTitleCellViewHolder) {
            onBindViewHolderEntrevistaTitleCell((EntrevistaTitleCellViewHolder)holder, cell);
        }else if (holder instanceof SumarioCellViewHolder) {
            onBindViewHolderSumarioCell(holder, cell);
        }else if (holder instanceof RankingCellViewHolder) {
            onBindViewHolderRankingCell((RankingCellViewHolder)holder, cell);
        }else if (holder instanceof RankingTitleCellViewHolder) {
            onBindViewHolderRankingTitleCell((RankingTitleCellViewHolder)holder, cell);
        }else if (holder instanceof GlosarioTitleCellViewHolder) {
            onBindViewHolderGlosarioTitleCell((GlosarioTitleCellViewHolder)holder, cell);
        }else if (holder instanceof GlosarioCellViewHolder) {
            onBindViewHolderGlosarioCell((GlosarioCellViewHolder) holder, position, cell);
        }else if (holder instanceof FichaCellViewHolder) {
            onBindViewHolderFichaCell((FichaCellViewHolder)holder, cell);
        }else if (holder instanceof FichaTitleCellViewHolder) {
            onBindViewHolderFichaTitleCell((FichaTitleCellViewHolder)holder, cell);
        }else if (holder instanceof YoutubeCellViewHolder) {
            onBindViewHolderYoutubeCell((YoutubeCellViewHolder)holder, cell);
        }else if (holder instanceof MediaProCellViewHolder) {
            onBindViewHolderMediaProCell((MediaProCellViewHolder)holder, cell);
        }else if (holder instanceof QualifioItemViewHolder) {
            onBindViewHolderQualifioCell(holder, cell);
        }else if (holder instanceof DAZNCellViewHolder) {
            onBindViewHolderDaznCell((DAZNCellViewHolder)holder, cell);
        }else if (holder instanceof DailymotionCellViewHolder) {
            onBindViewHolderDailymotionCell((DailymotionCellViewHolder)holder, cell);
        }else if (holder instanceof GraphWebViewCellViewHolder) {
            onBindViewHolderWebViewCell((GraphWebViewCellViewHolder) holder, cell);
        } else if (holder instanceof TwitterTweetViewHolder) {
            onBindViewHolderTwitterTweetCell((TwitterTweetViewHolder)holder, position, cell);
         } else if (holder instanceof WebViewCellViewHolder) {
             onBindViewHolderWebViewCell((WebViewCellViewHolder)holder, cell);
        } else if (holder instanceof UListCellViewHolder) {
            onBindViewHolderUListCell((UListCellViewHolder)holder, position, cell);
        }else if (holder instanceof OListCellViewHolder) {
            onBindViewHolderOListCell((OListCellViewHolder)holder, position, cell);
        }else if (holder instanceof SubTitulosViewHolder) {
            onBindViewHolderSubTitle((SubTitulosViewHolder) holder, position, cell);
        }else if (holder instanceof CitaCellViewHolder) {
            onBindViewHolderCitaCell((CitaCellViewHolder) holder, position, cell);
        }else if (holder instanceof InstagramCellViewHolder) {
            onBindViewHolderInstagramCell(holder, cell);
        }else if (holder instanceof ApoyosCellViewHolder) {
            onBindViewHolderApoyosCell(holder, position, cell);
        } else if (holder instanceof CardPlayerItemViewHolder || holder instanceof CardCompetitorItemViewHolder) {
            onBindViewHolderCardCell(holder, cell);
        } else if (holder instanceof BazarItemViewHolder) {
            onBindViewHolderAmazonCell(holder, cell);
        } else if(holder instanceof RelatedNewsViewHolder) {
            onBindViewHolderRelatedNewsCell((RelatedNewsViewHolder) holder, cell);
        } else if(holder instanceof TiktokViewHolder) {
            onBindViewHolderTiktokCell((TiktokViewHolder) holder, position, cell);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ELEMENT_LADILLO) {
            return onCreateViewHolderLadilloCell(parent, viewType);
        }else if(viewType == TYPE_ELEMENT_IMAGEN_PRINCIPAL) {
            return onCreateViewHolderImagenPrincipalCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_VIDEO) {
            return onCreateViewHolderVideoCell(parent, viewType);
        } else if(viewType == TYPE_SUBTITULO) {
            return onCreateViewHolderSubtitle(parent, viewType);
        }   else if(viewType == TYPE_ELEMENT_CLAVES) {
            return onCreateViewHolderClavesCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_CLAVES_TITLE) {
            return onCreateViewHolderClavesTitleCell(parent);
        }  else if(viewType == TYPE_ELEMENT_ENTREVISTA) {
            return onCreateViewHolderEntrevistaCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_ENTREVISTA_TITLE) {
            return onCreateViewHolderEntrevistaTitleCell(parent);
        }  else if(viewType == TYPE_ELEMENT_RANKING) {
            return onCreateViewHolderRankingCell(parent);
        } else if(viewType == TYPE_ELEMENT_RANKING_TITLE) {
            return onCreateViewHolderRankingTitleCell(parent);
        } else if(viewType == TYPE_ELEMENT_SUMARIO) {
            return onCreateViewHolderSumarioCell(parent);
        } else if(viewType == TYPE_ELEMENT_GLOSARIO) {
            return onCreateViewHolderGlosarioCell(parent, viewType);
        }else if(viewType == TYPE_ELEMENT_GLOSARIO_TITLE) {
            return onCreateViewHolderGlosarioTitleCell(parent);
        } else if(viewType == TYPE_ELEMENT_FICHA) {
            return onCreateViewHolderFichaCell(parent);
        }else if(viewType == TYPE_ELEMENT_FICHA_TITLE) {
            return onCreateViewHolderFichaTitleCell(parent);
        } else if(viewType == TYPE_ELEMENT_QUALIFIO) {
            return onCreateViewHolderQualifioCell(parent);
        } else if(viewType == TYPE_ELEMENT_YOUTUBE) {
            return onCreateViewHolderYoutubeCell(parent);
        } else if(viewType == TYPE_ELEMENT_MEDIAPRO) {
            return onCreateViewHolderMediaProCell(parent);
        } else if(viewType == TYPE_ELEMENT_DAZN) {
            return onCreateViewHolderDAZNCell(parent);
        } else if(viewType == TYPE_ELEMENT_DAILYMOTION) {
            return onCreateViewHolderDailymotionCell(parent);
        } else if (viewType == TYPE_ELEMENT_WEBVIEW) {
            return onCreateViewHolderWebViewCell(parent);
        } else if (viewType == TYPE_ELEMENT_WEBVIEW_GRAPH) {
            return onCreateViewHolderWebViewGraphCell(parent);
         } else if (viewType == TYPE_ELEMENT_ULIST) {
            return onCreateViewHolderUListCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_OLIST) {
            return onCreateViewHolderOListCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL) {
            return onCreateViewHolderImagenPrincipalVerticalCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_TWITTER_TWEET) {
            return onCreateViewHolderTwitterTweetCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_CITA) {
            return onCreateViewHolderCitaCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_INSTAGRAM) {
            return onCreateViewHolderInstagramCell(parent);
        }else if(viewType == TYPE_ELEMENT_APOYOS) {
            return onCreateViewHolderApoyosCell(parent, viewType);
        } else if (viewType == TYPE_ELEMENT_CARD_PLAYER || viewType == TYPE_ELEMENT_CARD_PLAYER_SMALL) {
            return onCreateViewHolderCardPlayerCell(parent, viewType);
        } else if (viewType == TYPE_ELEMENT_CARD_COMPETITOR || viewType == TYPE_ELEMENT_CARD_COMPETITOR_SMALL) {
            return onCreateViewHolderCardCompetitorCell(parent, viewType);
        } else if(viewType == TYPE_ELEMENT_BAZAR) {
            return onCreateViewHolderAmazonCell(parent);
        } else if(viewType == TYPE_ELEMENT_RELATED_NEWS) {
            return onCreateViewHolderRelatedNewsCell(parent);
        } else if(viewType == TYPE_ELEMENT_TIKTOK) {
            return onCreateViewHolderTiktokCell(parent, viewType);
        } else {
            return super.onCreateViewHolderItem(parent, viewType);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderSubtitle(ViewGroup parent, int viewType){
        return SubTitulosViewHolder.onCreateViewHolderSubTitle(parent, viewType);
    }

    protected void onBindViewHolderSubTitle(SubTitulosViewHolder holder, int position, CMSCell cell){
        holder.onBindViewHolderSubTitle(position, cell, this);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderClavesCell(ViewGroup parent, int viewType) {
        return ClavesCellViewHolder.onCreateViewHolderClavesCell(parent, viewType);
    }

    protected void onBindViewHolderClavesCell(ClavesCellViewHolder holder, int position, CMSCell cell) {
        // Because of the pre-increment, the first claves cell bound gets the number 1.
        holder.onBindViewHolderClavesCell(position, cell, ++num_position);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderClavesTitleCell(ViewGroup parent) {
        return ClavesTitleCellViewHolder.onCreateViewHolderClavesTitleCell(parent);
    }

    protected void onBindViewHolderClavesTitleCell(ClavesTitleCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolder(cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderEntrevistaCell(ViewGroup parent, int viewType) {
        return EntrevistaCellViewHolder.onCreateViewHolderEntrevistaCell(parent, viewType);
    }

    protected void onBindViewHolderEntrevistaCell(EntrevistaCellViewHolder holder, int position, CMSCell cell) {
        holder.onBindViewHolderEntrevistaCell(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderEntrevistaTitleCell(ViewGroup parent) {
        return EntrevistaTitleCellViewHolder.onCreateViewHolderEntrevistaTitleCell(parent);
    }

    protected void onBindViewHolderEntrevistaTitleCell(EntrevistaTitleCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderEntrevistaTitleCell(cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderRankingCell(ViewGroup parent) {
        return RankingCellViewHolder.onCreateViewHolderRankingCell(parent);
    }

    protected void onBindViewHolderRankingCell(RankingCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderRankingCell(cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parent) {
        return RankingTitleCellViewHolder.onCreateViewHolderRankingTitleCell(parent);
    }

    protected void onBindViewHolderRankingTitleCell(RankingTitleCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderRankingTitleCell(cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderGlosarioCell(ViewGroup parent, int viewType) {
        return GlosarioCellViewHolder.onCreateViewHolderGlosarioCell(parent, viewType);
    }

    protected void onBindViewHolderGlosarioCell(GlosarioCellViewHolder holder, int position, CMSCell cell) {
        holder.onBindViewHolderGlosarioCell(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parent) {
        return GlosarioTitleCellViewHolder.onCreateViewHolderGlosarioTitleCell(parent);
    }

    protected void onBindViewHolderGlosarioTitleCell(GlosarioTitleCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderGlosarioTitleCell(cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderFichaCell(ViewGroup parent) {
        return FichaCellViewHolder.onCreateViewHolderFichaCell(parent);
    }

    protected void onBindViewHolderFichaCell(FichaCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderFichaCell(cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderFichaTitleCell(ViewGroup parent) {
        return FichaTitleCellViewHolder.onCreateViewHolderFichaTitleCell(parent);
    }

    protected void onBindViewHolderFichaTitleCell(FichaTitleCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderFichaTitleCell(cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderQualifioCell(ViewGroup parent) {
        return QualifioItemViewHolder.onCreateViewHolderQualifioCell(parent);
    }

    protected void onBindViewHolderQualifioCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        // The cast runs before the holder check, so the cell must be an ElementQualifio.
        ElementQualifio qualifio = (ElementQualifio) cell;
        if(holder instanceof QualifioItemViewHolder) {
            ((QualifioItemViewHolder) holder).onBindViewHolder(qualifio);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        return YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parent);
    }

    protected void onBindViewHolderYoutubeCell(YoutubeCellViewHolder holder, CMSCell cell) {
        if (cell instanceof ElementYoutube) {
            holder.onBindViewHolderYoutubeCell((ElementYoutube)cell, this);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderMediaProCell(ViewGroup parent) {
        // The holder receives isAdvDisabled when it is created, not when it is bound.
        return MediaProCellViewHolder.onCreateViewHolderMediaProCell(parent, isAdvDisabled());
    }

    protected void onBindViewHolderMediaProCell(MediaProCellViewHolder holder, CMSCell cell) {
        // A MultimediaVideo with provider graphic, mediapro or dazn arrives here through the
        // media-pro view type. It is wrapped in a new ElementMediaPro carrying only its media-pro
        // URL, while native elements pass straight through. Both paths use the item's section id.
        if (cell instanceof MultimediaVideo){
            ElementMediaPro mElementMP = new ElementMediaPro();
            mElementMP.setUrl(((MultimediaVideo)cell).getUrlMediaPro());
            holder.onBindViewHolderMediaProCell(mElementMP, cmsItem.getSectionId(), this);
        } else if (cell instanceof ElementMediaPro) {
            holder.onBindViewHolderMediaProCell((ElementMediaPro)cell, cmsItem.getSectionId(), this);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderDAZNCell(ViewGroup parent) {
        return DAZNCellViewHolder.onCreateViewHolderDAZNCell(parent, isAdvDisabled());
    }

    protected void onBindViewHolderDaznCell(DAZNCellViewHolder holder, CMSCell cell) {
        // A MultimediaVideo is converted into a new ElementDazn carrying its id and dazn URL;
        // native elements pass straight through.
        if (cell instanceof MultimediaVideo) {
            ElementDazn mElementDAZN = new ElementDazn();
            mElementDAZN.setVideoId(((MultimediaVideo) cell).getId());
            mElementDAZN.setUrl(((MultimediaVideo) cell).getUrlDazn());
            holder.onBindViewHolderDAZNCell(mElementDAZN, this);
        } else if (cell instanceof ElementDazn) {
            holder.onBindViewHolderDAZNCell((ElementDazn) cell, this);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderDailymotionCell(ViewGroup parent) {
        return DailymotionCellViewHolder.onCreateViewHolderDailymotionCell(parent);
    }

    protected void onBindViewHolderDailymotionCell(DailymotionCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderDailymotionCell(cell, this);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        return WebViewCellViewHolder.onCreateViewHolderWebViewCell(parent);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderWebViewGraphCell(ViewGroup parent) {
        // The reference is kept for onDestroy; each new graph holder overwrites it.
        mGraphViewHolder = (GraphWebViewCellViewHolder) GraphWebViewCellViewHolder.onCreateViewHolderWebViewCell(parent);
        return mGraphViewHolder;
    }

    protected void onBindViewHolderWebViewCell(WebViewCellViewHolder holder, CMSCell cell) {
        // Both WebView binders pass the news item's section id, so an item must exist when they
        // run.
        holder.onBindViewHolderWebViewCell(cell, getNoticiaItem().getSectionId());
    }

    protected void onBindViewHolderWebViewCell(GraphWebViewCellViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderWebViewCell(cell, getNoticiaItem().getSectionId());
    }

    protected RecyclerView.ViewHolder onCreateViewHolderUListCell(ViewGroup parent, int viewType) {
        return UListCellViewHolder.onCreateViewHolderUListCell(parent);
    }

    protected void onBindViewHolderUListCell(UListCellViewHolder holder, int position, CMSCell cell) {
        holder.onBindViewHolderUListCell(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderVideoCell(ViewGroup parent, int viewType) {
        return MultimediaVideoCellViewHolder.onCreateViewHolderMultimediaVideoCell(parent, viewType);
    }

    protected void onBindViewHolderVideoCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        // The cast runs before the holder check, so the cell must be a MultimediaVideo.
        MultimediaVideo mCmsVideo = (MultimediaVideo)cell;
        if(holder instanceof MultimediaVideoCellViewHolder) {
            ((MultimediaVideoCellViewHolder) holder).onBindViewHolderMultimediaVideoCell(getContext(), mCmsVideo, this);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderOListCell(ViewGroup parent, int viewType) {
        return OListCellViewHolder.onCreateViewHolderOListCell(parent);
    }

    protected void onBindViewHolderOListCell(OListCellViewHolder holder, int position, CMSCell cell) {
        holder.onBindViewHolderOListCell(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalCell(ViewGroup parent, int viewType) {
        return ImagenPrincipalCellViewHolder.onCreateViewHolderImagenPrincipalCell(parent, viewType);
    }

    protected void onBindViewHolderImagenPrincipalCell(ImagenPrincipalCellViewHolder holder, int position, CMSCell cell) {
        holder.onBindViewHolderImagenPrincipalCell(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalVerticalCell(ViewGroup parent, int viewType) {
        return ImagenPrincipalVerticalViewHolder.onCreateViewHolderImagenPrincipalVertical(parent, viewType);
    }

    protected void onBindViewHolderImagenPrincipalVertical(ImagenPrincipalVerticalViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderImagenPrincipalVertical(cell, this);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderTwitterTweetCell(ViewGroup parent, int viewType) {
        return TwitterTweetViewHolder.onCreateViewHolderTwitterTweetCell(parent);
    }

    protected void onBindViewHolderTwitterTweetCell(TwitterTweetViewHolder holder, int position, CMSCell cell) {
        holder.onBindViewHolderTwitterTweetCell(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderTiktokCell(ViewGroup parent, int viewType) {
        return TiktokViewHolder.onCreateViewHolderTiktokCell(parent);
    }

    protected void onBindViewHolderTiktokCell(TiktokViewHolder holder, int position, CMSCell cell) {
        holder.onBindViewHolderTiktokCell(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, int viewType) {
        return LadilloCellViewHolder.onCreateViewHolderLadilloCell(parent, viewType);
    }

    protected void onBindViewHolderLadilloCell(RecyclerView.ViewHolder holder, int position, CMSCell cell) {
        if(holder instanceof LadilloCellViewHolder) {
            ((LadilloCellViewHolder) holder).onBindViewHolderLadilloCell(position, cell);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderImageCell(ViewGroup parent, int viewType) {
        return ImagenViewHolder.onCreateViewHolderImagenCell(parent, viewType);
    }

    protected void onBindViewHolderImageCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        if(holder instanceof ImagenViewHolder) {
            ((ImagenViewHolder) holder).onBindViewHolderImagenCell(cell, this);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderSumarioCell(ViewGroup parent) {
        return SumarioCellViewHolder.onCreateViewHolderSumarioCell(parent);
    }

    protected void onBindViewHolderSumarioCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        Multimedia multimedia = null;
        // A summary that names a multimedia id gets that media from the item's multimedia map.
        // Other summaries, or an id missing from the map, pass null.
        if (cell instanceof Sumario && !TextUtils.isEmpty(((Sumario)cell).getIdMultimedia())){
            multimedia = getNoticiaItem().getMultimedia().get(((Sumario)cell).getIdMultimedia());
        }
        ((SumarioCellViewHolder)holder).onBindViewHolderSumarioCell(cell, multimedia, cmsItem.getSectionId(), this, this);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderCitaCell(ViewGroup parent, int viewType) {
        return CitaCellViewHolder.onCreateViewHolderCitaCell(parent, viewType);
    }

    protected void onBindViewHolderCitaCell(CitaCellViewHolder holder, int position, CMSCell cell) {
        holder.onBindCitasViewHolder(position, cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderInstagramCell(ViewGroup parent) {
        return InstagramCellViewHolder.onCreateViewHolderInstagramCell(parent);
    }

    protected void onBindViewHolderInstagramCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        if(holder instanceof InstagramCellViewHolder) {
            ((InstagramCellViewHolder) holder).onBindViewHolderInstagramCell(cell);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderCardPlayerCell(ViewGroup parent, int viewType) {
        // The small flag comes from the view type chosen in getItemViewTypeCustomization for
        // snippet type "simple".
        return CardPlayerItemViewHolder.onCreateViewHolderCardPlayerCell(parent, viewType == TYPE_ELEMENT_CARD_PLAYER_SMALL);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderCardCompetitorCell(ViewGroup parent, int viewType) {
        return CardCompetitorItemViewHolder.onCreateViewHolderCardCompetitorCell(parent,  viewType == TYPE_ELEMENT_CARD_COMPETITOR_SMALL);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderAmazonCell(ViewGroup parent) {
        return BazarItemViewHolder.Companion.onCreateViewHolder(parent);
    }

    /**
     * Both casts are unchecked, so this must receive a bazar holder and a bazar element.
     */
    protected void onBindViewHolderAmazonCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        ((BazarItemViewHolder)holder).onBindViewHolder((ElementBazar)cell);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderRelatedNewsCell(ViewGroup parent) {
        return RelatedNewsViewHolder.onCreateViewHolder(parent);
    }

    protected void onBindViewHolderRelatedNewsCell(RelatedNewsViewHolder holder, CMSCell cell) {
        // The fragment is passed twice, once for each of the two related-news interfaces it
        // implements.
        holder.onBindViewHolder((ElementRelatedNews)cell, this, this);
    }

    @Override
    public NoticiaViewHolder onCreateRelatedItemViewHolder(ViewGroup parent) {
        return NoticiaViewHolder.onCreate(parent);
    }

    @Override
    public void onBindRelatedItemViewHolder(NoticiaViewHolder holder, int position, CMSItem item, UECMSListInteractionListener mCmsListInteractionListener) {
        holder.onBind(position, item, null, mCmsListInteractionListener);
    }

    @Override
    public void onRelatedItemClick(String s) {
        // A related item click treats the string as a link and opens it through onSubtituloClick.
        onSubtituloClick(s);
    }

    protected void onBindViewHolderCardCell(RecyclerView.ViewHolder holder, CMSCell cell) {
        // Each branch needs both the holder and the cell type to match; a mismatched pair is left
        // unbound.
        if (holder instanceof CardPlayerItemViewHolder && cell instanceof ElementCardPlayer) {
            ((CardPlayerItemViewHolder)holder).onBindViewHolder((ElementCardPlayer)cell, this);
        }
        if (holder instanceof CardCompetitorItemViewHolder && cell instanceof ElementCardCompetitor) {
            ((CardCompetitorItemViewHolder)holder).onBindViewHolder((ElementCardCompetitor)cell, this);
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderApoyosCell(ViewGroup parent, int viewType){
        return ApoyosCellViewHolder.onCreateViewHolderApoyosCell(parent, viewType);
    }

    protected void onBindViewHolderApoyosCell(RecyclerView.ViewHolder holder, int position, CMSCell cell){
        if(holder instanceof ApoyosCellViewHolder) {
            ((ApoyosCellViewHolder) holder).onBindViewHolderApoyosCell(position, cell);
        }
    }

    @Override
    public void onYoutubeVideoClick(String videoId) {
        // The argument is parsed as a URI and opened with ACTION_VIEW, so it must hold a full link
        // rather than a bare id.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoId));
        startActivity(intent);
    }

    @Override
    public void onDailymotionVideoClick(String url) {
        // Without a videos interactor, the click is logged and dropped.
        if (UEMaster.getUeVideosInteractor() == null) {
            Log.e("UECore", "ERROR UeVideos no implementado");
            return;
        }
        UEMaster.getUeVideosInteractor().openExternalVideo(url, "dailymotion");
    }

    @Override
    public void onSubtituloClick(String link) {
        // Subtitle and related-item links open in an external app; startActivity throws when no
        // app handles the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }
}
