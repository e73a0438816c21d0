/*
 * Shows a section's content list with ad slots mixed in. It extends a generic CMS list fragment
 * and overrides its hooks for parsing, view types, holders and ads. onCreate numbers four extra
 * row types after the parent's count. getItemViewTypeCustomization picks a type for each item, and
 * onCreateViewHolderItem and onBindViewHolderItem build and fill the row for that type. Two fields
 * link the lifecycle steps: onPause records backgroundTime so onResume can reload after fifteen
 * minutes, and isRefreshing blocks fragmentIsVisibleToUser until populateCMSList has run.
 * getHuecosPositions trims ad positions to the list length, and startLoadHueco sends each slot to
 * the native or banner loader.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.BaseActivity;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.analitica.WelredorTracker;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;
import com.ue.projects.radiomarca.configurations.Configuration;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.holders.noticias.MCYoutubeCellViewHolder;
import com.ue.projects.radiomarca.holders.portadilla.AlbumItemViewHolder;
import com.ue.projects.radiomarca.holders.portadilla.NoticiaItemViewHolder;
import com.ue.projects.radiomarca.holders.portadilla.OpinionItemViewHolder;
import com.ue.projects.radiomarca.parser.parser.PortadillasParser;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment que muestra el listado de contenidos de una portadilla.
 *
 */
public class PortadillaListFragment extends UECMSListFragment<UEAdItem> {

    /**
     * These four view-type ids are static, so every instance shares them. onCreate assigns them
     * from the parent's type count, and they stay zero until the first instance is created.
     */
    public static int TYPE_HEADER_NOTICIA ;
    public static int TYPE_HEADER_OPINION ;
    public static int TYPE_HEADER_ALBUM;
    public static int TYPE_VIDEO_YOUTUBE ;
    /**
     * Minutes the fragment may stay paused before onResume reloads. hasToReload turns this into 15
     * * 60 * 1000 = 900000 ms, which fits in an int.
     */
    public static final Integer MINUTES_TO_RELOAD = 15;
    /**
     * Wall-clock millis recorded in onPause. A value of -1 means no pause since creation or the
     * last resume, and hasToReload then returns false.
     */
    private long backgroundTime;
    /**
     * Set when onResume starts a refresh and cleared at the end of populateCMSList. While it is
     * true, fragmentIsVisibleToUser does nothing.
     */
    private boolean isRefreshing;

    /**
     * Crea un fragmento cargando automáticamente los contenidos.
     *
     * @param menuItem the menu item
     * @return PortadillaListFragment la instancia del fragmento.
     */
    public static PortadillaListFragment newInstance(final MenuItem menuItem) {
        PortadillaListFragment myFragment = new PortadillaListFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg_menu_item", menuItem);
        // Instances built here always have auto-load set to true. The menu item is stored under
        // "arg_menu_item".
        args.putBoolean("arg_auto_load", true);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    protected int getColorSchemeResources() {
        return R.color.white;
    }

    @Override
    protected int getProgresLayoutResource() {
        return R.layout.loading_list_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Custom types start right after the parent's types. For example, if the parent reports 5
        // types, the four ids become 5, 6, 7 and 8. getViewTypeCount adds 4 so the total matches.
        TYPE_HEADER_NOTICIA          = super.getViewTypeCount();
        TYPE_HEADER_OPINION          = TYPE_HEADER_NOTICIA+1;
        TYPE_HEADER_ALBUM          = TYPE_HEADER_NOTICIA+2;
        TYPE_VIDEO_YOUTUBE           = TYPE_HEADER_NOTICIA+3;
        backgroundTime = -1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getProgressBackgroundColor() {
        return R.color.rm_red;
    }

    @Override
    public int getErrorLayoutResource() {
        return R.layout.error_list_view;
    }

    @Override
    protected int getColorDividerResource() {
        return R.color.gray_2;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_portadilla_list;
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh container can be null, so the spinner colour is set only when it exists.
        if (refreshContainer != null) {
            refreshContainer.setColorSchemeResources(R.color.white);
        }
    }

    @Override
    public void onResume() {
        // The flag is raised before the refresh starts, so visibility callbacks skip the player
        // and ads until populateCMSList clears it.
        if(hasToReload()){
            isRefreshing = true;
            refreshDataChildren();
        }
        // Reset even when no reload happened, so a later resume without a pause cannot trigger a
        // stale reload.
        backgroundTime = -1;
        super.onResume();
    }

    private boolean hasToReload() {
        long currentDate = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict. Paused at t=0 and resumed at 16 minutes gives 960000 > 900000,
        // so the list reloads. Exactly 15 minutes does not reload, and neither does backgroundTime
        // of -1.
        return backgroundTime > 0 && (currentDate - backgroundTime) > MINUTES_TO_RELOAD * 60 * 1000 ;
    }

    @Override
    public void onPause() {
        WelredorTracker.Companion.getInstance().closeTracker();
        // The pause time is taken after the Welredor tracker closes. Compass tracking stops only
        // after the parent's onPause.
        backgroundTime = Calendar.getInstance().getTimeInMillis();
        super.onPause();
        CompassTracker.Companion.stopTracking(getContext());
    }

    @Override
    protected void showErrorView() {
        // Stops the pull-to-refresh spinner and hides the list. showContentView makes the list
        // visible again.
        refreshContainer.setRefreshing(false);
        mCMSItemRecyclerView.setVisibility(View.GONE);
        super.showErrorView();
    }

    @Override
    protected void showContentView() {
        mCMSItemRecyclerView.setVisibility(View.VISIBLE);
        super.showContentView();
    }

    @Override
    protected int getItemViewTypeCustomization(CMSItem cmsItem, int i) {
        // Precedence: a YouTube video with a non-empty id gets the video row at any position,
        // including the first. Otherwise the first item gets a header type chosen by class and
        // type, and every other item goes to the parent.
        MultimediaVideo video = getVideoYoutube(cmsItem);
        if(video != null && !TextUtils.isEmpty(video.getId())){
            return TYPE_VIDEO_YOUTUBE;
        }else if(getCMSList().get(0) == cmsItem) {
            if (cmsItem instanceof AlbumItem) {
                return TYPE_HEADER_ALBUM;
            } else if (cmsItem instanceof NoticiaItem && TextUtils.equals(cmsItem.getType(), "opinion")) {
                return TYPE_HEADER_OPINION;
            } else {
                return TYPE_HEADER_NOTICIA;
            }
        }else{
            return super.getItemViewTypeCustomization(cmsItem,i);
        }

    }

    /**
     * Looks only at items whose type is "video". It returns the first MultimediaVideo, in the
     * multimedia map's iteration order, whose provider equals "youtube". If getProvider is null,
     * getVideoProvider is used instead. Returns null when nothing matches or there is no
     * multimedia.
     */
    private MultimediaVideo getVideoYoutube(CMSItem cmsItem) {
        if(TextUtils.equals(cmsItem.getType(),"video")){
            if(cmsItem.getMultimedia() != null) {
                for (Multimedia multimedia : cmsItem.getMultimedia().values()) {
                    if(multimedia instanceof MultimediaVideo){
                        MultimediaVideo video = (MultimediaVideo) multimedia;
                        String provider = video.getProvider() != null ? video.getProvider() : video.getVideoProvider();
                        if(TextUtils.equals(provider, "youtube") ) return video;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected boolean isCMSItemSoportado(CMSItem object) {
        // Rejects every item whose type is "video". All other items are decided by
        // Utils.isCMSItemNoticiaSoportada.
        return !TextUtils.equals(object.getType(), "video") && Utils.isCMSItemNoticiaSoportada(object);
    }

    @Override
    public void onSectionLinkClick(final SectionLink object) {
        // A non-empty webview URL opens in a Chrome Custom Tab. Otherwise a MainActivity host
        // navigates by parent and nav ids, and any other host does nothing.
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(object.getUrlWebview())) {
                Utils.openOnChromeCustomTab(getActivity(), object.getUrlWebview());
            } else if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).navigateToMenu(object.getIdParent(), object.getIdNav());
            }
        }
    }

    @Override
    protected void onCMSItemSelected(int position, View view) {
        super.onCMSItemSelected(position,view);
    }

    @Override
    protected String addCustomParamsToURL(final String url) {
        String modifiedUrl = url;
        // Only URLs that Utils.isUrlFromUE accepts get the hashed app id and the configured extra
        // parameters. All others pass to the parent unchanged.
        if (Utils.isUrlFromUE(modifiedUrl)) {
            String[] multipleParams = modifiedUrl.split("\\?");
            String uuid = RadioMarcaApplication.getInstance().getUniqueUUID();
            if (multipleParams.length > 1) {
                modifiedUrl += "&_appid=" + Utils.md5(uuid) +
                        (!TextUtils.isEmpty(Configuration.getInstance().getParametrosUrlWeb()) ?
                                "&" + Configuration.getInstance().getParametrosUrlWeb() : "");
            } else {
                modifiedUrl += "?_appid=" + Utils.md5(uuid) +
                        (!TextUtils.isEmpty(Configuration.getInstance().getParametrosUrlWeb()) ?
                                "&" + Configuration.getInstance().getParametrosUrlWeb() : "");
            }
        }
        return super.addCustomParamsToURL(modifiedUrl);
    }

    @Override
    protected CMSList parseItem(String serverResponse, UECMSParser.TypeService listType, String titlePortadilla, String datePortadilla) {
        // A null or empty response returns no list without calling the parser. Otherwise the
        // parser chosen for listType builds the list, with false as its flag and the given title
        // and date.
        if (TextUtils.isEmpty(serverResponse)) {
            return null;
        } else {
            return PortadillasParser.getInstance(listType).parseList(serverResponse, false, titlePortadilla, datePortadilla);
        }
    }

    @Override
    protected void populateCMSList() {
        // The player and full-screen ads appear only when fragmentActive. isRefreshing is cleared
        // every time, ending the block started in onResume.
        super.populateCMSList();
        if(fragmentActive) {
            showPlayer();
            showFullScreenAds();

        }
        isRefreshing = false;
    }

    @Override
    public void fragmentIsVisibleToUser() {
        // During a resume refresh the parent's visibility handling is skipped as well.
        // populateCMSList shows the player and ads once data arrives.
        if(!isRefreshing) {
            super.fragmentIsVisibleToUser();
            // The player and ads are shown here only if the parent reports the data as already
            // loaded.
            if (dataLoaded) {
                showPlayer();
                showFullScreenAds();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if(!visible && refreshContainer != null){
            // Removes the top gap that showPlayer adds while the fragment is hidden.
            refreshContainer.setPadding(0,0,0,0);
        }
    }

    private void showPlayer(){
        // Works only under a BaseActivity. The player is forced visible only when it is GONE. The
        // refresh container then gets top padding from audio_player_hueco_margin so the list
        // starts below the player.
        if(getActivity() instanceof  BaseActivity){
            AudioPlayerView player = ((BaseActivity)getActivity()).getPlayer();
            if(player != null && player.getVisibility() == View.GONE){
                player.forceShowPlayer();
            }
            if(refreshContainer != null) {
                refreshContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.audio_player_hueco_margin), 0, 0);
            }
        }
    }
    private void showFullScreenAds(){
        if(menuItem != null && getActivity() != null) {
            // Needs both the menu item and an attached activity. When the menu item has no web
            // URL, the radio home URL is passed instead. The completion callback clears
            // isFirstTime.
            AdHelper.getInstance().requestFullScreenAds(getActivity(), menuItem.getId(), menuItem.getAdModel(),
                    !TextUtils.isEmpty(menuItem.getUrlWeb()) ? menuItem.getUrlWeb() : "https://www.marca.com/radio.html", () -> isFirstTime = false);
        }
    }

    @Override
    protected boolean reloadAdsWhenVisibilityChanges() {
        return AdHelper.getInstance().reloadAdsWhenVisibilityChanges();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void sendAnalytics() {
        super.sendAnalytics();
        if (getActivity() != null) {
            String[] tags = Utils.getAnaliticaTags(menuItem);
            // All three trackers run only when Utils.getAnaliticaTags returns tags.
            if (tags != null) {
                Analitica.sendAnalyticPageView(getActivity(), tags, menuItem.getId(), null, null, null, "home", null, null, null, null, null, null, true);

                List<String> path = new ArrayList<>();
                // The Welredor path holds only the first tag.
                path.add(tags[0]);
                // Welredor receives the full tags plus the list's id and title, and the
                // one-element path built above.
                WelredorTracker.Companion.getInstance().trackWelredorPageView(getContext(), tags, mCMSList.getId(), mCMSList.getTitulo(), menuItem.getUrlWeb(), path, null);

                // Compass tracks the menu's web URL, or the radio home URL when that is empty.
                String urlWeb = menuItem != null && !TextUtils.isEmpty(menuItem.getUrlWeb()) ? menuItem.getUrlWeb() : "https://www.marca.com/radio.html" ;
                if(!TextUtils.isEmpty(urlWeb)) {
                    CompassTracker.Companion.trackNewPage(getActivity(), urlWeb);
                }
            }
        }
    }


    @Override
    protected List<UEAdItem> getHuecosList() {
        // The ad slots depend on the menu id, its ad model and its web URL.
        return AdHelper.getInstance().getAdsListByModelGeoDFP(getContext(), menuItem.getId(), menuItem.getAdModel(), menuItem.getUrlWeb());
    }

    @Override
    protected Class<UEAdItem> getHuecosClass() {
        return UEAdItem.class;
    }

    @Override
    protected Integer[] getHuecosPositions() {
        // The positions array is changed in place and returned, and a null array is returned as
        // is. Each position other than -1 is dropped (set to -1) when it exceeds the content count
        // plus the slots kept so far. Example: 10 items with a trailing BlankElement gives cmsSize
        // 9, and positions [-1, 3, 12, 20] with a first slot of id "banner" become [0, 3, -1, -1].
        // The two checks are 12 > 9+2 and 20 > 9+2.
        Integer[] positions = AdHelper.getInstance().getAdsPositionsByModel(menuItem.getId(), menuItem.getAdModel());
        List<UEAdItem> huecosList = getHuecosList();

        if(positions != null){
            int totalPositions = positions.length;
            int total = 0;
            int cmsSize = getCMSList().size();
            // A trailing BlankElement is not counted as content when limiting ad positions.
            if(cmsSize > 0 && getCMSList().get(cmsSize-1) instanceof BlankElement){
                cmsSize--;
            }
            for (int i = 0; i < totalPositions; i++) {
                if(positions[i] != -1 ) {
                    // Every slot kept before this one raises the limit by one, because inserted
                    // slots push later rows down.
                    if(positions[i] > (cmsSize + total)) {
                        positions[i] = -1;
                        continue;
                    }
                }else{
                    // Only a -1 at index 0 is changed: when the first slot's id is "banner", it is
                    // placed at the very top. A -1 elsewhere stays -1 but still counts toward
                    // total.
                    if(i == 0 && huecosList != null && TextUtils.equals(huecosList.get(i).getId(), "banner")){
                        positions[i] = 0;
                    }
                }
                total++;
            }
        }
        return positions;
    }

    @Override
    public void pauseHueco(View mHueco) {
        // Slots without a view of id bannerview are left alone, and resumeHueco does the same.
        UEBannerView bannerView = mHueco.findViewById(R.id.bannerview);
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void resumeHueco(View mHueco) {
        UEBannerView bannerView = mHueco.findViewById(R.id.bannerview);
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void startLoadHueco(View viewHueco, UEAdItem info) {
        // These three ids send a slot down the native path. getHuecoView uses the same ids to pick
        // the native container, so the two checks must stay in step.
        if(info.getId().equals("native_content") || info.getId().equals("native_appinstall") ||
                info.getId().equals("native")){
            startLoadNativeHueco((ViewGroup) viewHueco, info);
        }else{
            startLoadDefaultHuecoList(viewHueco, info);
        }

    }


    @Override
    protected boolean hasToPreload(UEAdItem info) {
        // A null item is never preloaded.
        return info != null && info.isPreload();
    }

    @Override
    protected View getHuecoView(int position, UEAdItem uead, ViewGroup container) {
        if(uead.getId().equals("native_content") || uead.getId().equals("native_appinstall")||
                uead.getId().equals("native")){
            return mAdapter.getInflater().inflate(R.layout.native_content_container, container, false);
        }else {
            return mAdapter.getInflater().inflate(R.layout.dfp_roba_list_item, container, false);
        }
    }

    private void startLoadNativeHueco(final ViewGroup viewHueco, final UEAdItem info) {
        if(getActivity() != null) {
            // The callbacks arrive later, so each one checks that the activity is still attached.
            // Each also empties the slot before adding the inflated ad view.
            AdHelper.getInstance().showNativeAds(getActivity(), info, new UEDFPHelper.OnFacebookNativeDFPViewListener() {
                @Override
                public void onFacebookNativeViewContentAdLoaded(NativeAd nativeAd, UEAdItem uead) {
                    if (getActivity() != null) {
                        viewHueco.removeAllViews();
                        ViewGroup adView = (ViewGroup) View.inflate(getActivity(), R.layout.facebook_native, null);
                        viewHueco.addView(adView);
                        AdHelper.getInstance().fillFacebookNativeView(getActivity(), nativeAd, adView);
                    }
                }

                @Override
                public void onNativeViewContentAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeContentAd, UEAdItem uead) {
                    if (getActivity() != null) {
                        viewHueco.removeAllViews();
                        NativeAdView adView = null;
                        // Only "native_appinstall" uses the app-install layout. "native_content"
                        // and "native" share the other unified layout.
                        if("native_appinstall".equals(uead.getId())) {
                             adView = (NativeAdView) View.inflate(getActivity(), R.layout.noticia_native_unified_appinstall_item, null);
                        }else {
                             adView = (NativeAdView) View.inflate(getActivity(), R.layout.noticia_native_unified_item, null);
                        }
                        TextView bodyTextView = adView.findViewById(R.id.dfp_native_unified_body);
                        TextView advertiser = adView.findViewById(R.id.dfp_native_unified_advertiser);
                        // Body and advertiser text take the section's title and subtitle colours
                        // when those views exist in the layout.
                        if(bodyTextView != null){
                            bodyTextView.setTextColor(getResources().getColor(R.color.text_title_portadilla));
                        }
                        if(advertiser != null){
                            advertiser.setTextColor(getResources().getColor(R.color.text_subtitulo_portadilla));
                        }
                        viewHueco.addView(adView);
                        AdHelper.getInstance().fillNativeAdView(nativeContentAd, adView);
                    }
                    // This log runs even when the activity is gone and nothing was added.
                    Log.d("UE", String.valueOf(nativeContentAd.getCallToAction()));
                }

                @Override
                public void onNativeViewAdFailed(UEAdItem info, int i) {
                    Log.d("UE", "native Ad fail " + i);
                    // On failure the adapter hides the slot, if there still is an adapter.
                    if(mAdapter != null) {
                        mAdapter.hideHueco(info, viewHueco);
                    }
                }
            });
        }
    }

    private void startLoadDefaultHuecoList(final View viewHueco, final UEAdItem info) {
        // Every non-native slot is loaded as a banner through AdHelper, which also receives the
        // adapter.
        AdHelper.getInstance().loadBanner(viewHueco, info, mAdapter, null);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_VIDEO_YOUTUBE){
            // With Google Play services the native YouTube cell is used. Without them, the generic
            // cell is used and onBindViewHolderItem makes it open the video through an ACTION_VIEW
            // intent.
            if(Utils.isGmsAvailable(viewGroup.getContext())){
                return MCYoutubeCellViewHolder.onCreateViewHolderYoutubeCell(viewGroup);
            }else{
                return YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(viewGroup);
            }
        }else if(viewType == TYPE_HEADER_NOTICIA) {
            return onCreateViewHolderNoticiaItem(viewGroup, viewType);
        }else if(viewType == TYPE_HEADER_OPINION) {
            return onCreateViewHolderOpinionItem(viewGroup, viewType);
        }else if(viewType == TYPE_HEADER_ALBUM) {
            return onCreateViewHolderAlbumItem(viewGroup, viewType);
        }
        // Types this fragment does not define are left to the parent.
        return super.onCreateViewHolderItem(viewGroup, viewType);
    }

    @Override
    protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup viewGroup, int viewType) {
        return NoticiaItemViewHolder.onCreate(viewGroup,viewType);
    }

    @Override
    protected AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup viewGroup, int viewType) {
        return AlbumItemViewHolder.onCreate(viewGroup,viewType);
    }

    @Override
    protected OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup viewGroup, int viewType) {
        return OpinionItemViewHolder.onCreate(viewGroup, viewType);
    }

    @Override
    protected int getViewTypeCount() {
        // The 4 must match the four ids that onCreate assigns after the parent's count.
        return super.getViewTypeCount() + 4;
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem cmsItem) {
        if (holder instanceof YoutubeCellViewHolder) {
            MultimediaVideo videoUrl = getVideoYoutube(cmsItem);
            // If the item no longer yields a YouTube video, the holder is left unbound.
            if ( videoUrl != null) {
                ElementYoutube videoData = new ElementYoutube();
                videoData.setVideoId(videoUrl.getId());
                if(holder instanceof MCYoutubeCellViewHolder) {
                    String idSeccion = null;
                    String idSubSeccion = null;
                    // Section ids split on "/". For example, "a/b" gives section "a" and
                    // subsection "b", and "a" alone leaves the subsection null.
                    if(cmsItem.getSectionId() != null && !TextUtils.isEmpty(cmsItem.getSectionId())) {
                        String[] secciones = cmsItem.getSectionId().split("/");
                        if (secciones.length > 0) {
                            idSeccion = secciones[0];
                        }
                        if (secciones.length > 1) {
                            idSubSeccion = secciones[1];
                        }
                    }
                    ((MCYoutubeCellViewHolder)holder).onBindViewHolderYoutubeNativeCell(videoData, videoUrl.getCategoria(),
                            videoUrl.getProvider(), videoUrl.getTitle(), idSeccion, idSubSeccion, cmsItem.getLink(), null);
                }else{
                    ((YoutubeCellViewHolder) holder).onBindViewHolderYoutubeCell(videoData,
                            urlVideo -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlVideo))));
                }
            }
        }else{
            super.onBindViewHolderItem(holder,position,cmsItem);
        }
    }

    @Override
    protected ViewOutlineProvider createImageOutlineProvider() {
        return null;
    }
}
