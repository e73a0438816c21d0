/*
 * Shows a photo album as a detail page inside the editorial base fragment, and adds ad slots, a
 * share dialog and analytics on top of it. Ad slots pass through four steps. getHuecosList fetches
 * the ad items once and adds targeting to them. getHuecosPositions turns their configured
 * positions into list positions, and getHuecoView and startLoadHueco then inflate and load each
 * banner. getHuecosPositions reads mListHuecos by index, so that list must be loaded first.
 * sendAnalytics builds sections, authors and tags from cmsItem and sends page views, and onAttach
 * must find an OnAlbumDetailListener or it throws.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag;
import com.ue.projects.framework.uecoreeditorial.noticias.UEAlbumDetailFragment;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.analitica.WelredorTracker;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.holders.noticias.FirmasViewHolder;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The type argument UEAdItem is the ad item class the base uses for its slots, and getHuecosClass
 * returns that same class.
 */
public class AlbumDetailFragment extends UEAlbumDetailFragment<UEAdItem>{

    /**
     * Receives the image taps that onAlbumImageClick forwards; onAttach takes it from the parent
     * fragment first, and from the host context otherwise.
     */
    public interface OnAlbumDetailListener{
        void onAlbumImageClick(View v, MultimediaImage multimedia);
    }

    /**
     * The tag that identifies share Fragment on FragmentManager
     */
    private static final String TAG_SHARE_FRAGMENT = "tag_share";
    /**
     * AD_MODEL_ALBUM and AD_UNIT both hold "album"; getHuecosPositions passes them as unit and
     * model, while getHuecosList passes only AD_UNIT.
     */
    public static final String AD_MODEL_ALBUM = "album";
    /**
     * Keys of the targeting bundle that getHuecosList adds to every ad item: the album model and
     * the comma-joined tag ids.
     */
    private static final String AD_TEMA_KEY = "t";
    private static final String AD_TAGS_KEY = "tag";
    private static final String AD_UNIT = "album";

    /**
     * Lista de huecos publicitarios del álbum
     */
    private List<UEAdItem> mListHuecos;

    /**
     * Null between onDetach and the next onAttach, which is why onAlbumImageClick checks it before
     * forwarding.
     */
    private OnAlbumDetailListener mOnAlbumDetailListener;

    /**
     * Every other overload ends here; the values go into the arguments bundle built by the base
     * getBundleArgs.
     */
    public static AlbumDetailFragment newInstance(AlbumItem albumItem, String from, String type, String seccionAnalitica, boolean fromNotificacion, String tagsNoticia, String notificacion){
        AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
        albumDetailFragment.setArguments(getBundleArgs(albumItem, from, type, seccionAnalitica, fromNotificacion, tagsNoticia, notificacion));
        return albumDetailFragment;
    }

    /**
     * The shorter overloads fill the missing values with null and set fromNotificacion to true.
     * The album-only overload passes the album's section id as tagsNoticia, and the from-only
     * overload has no album at all.
     */
    public static AlbumDetailFragment newInstance(AlbumItem albumItem, String type, String seccionAnalitica, boolean fromNotificacion, String tagsNoticia, String notificacion){
        return newInstance(albumItem, null, type, seccionAnalitica, fromNotificacion, tagsNoticia, notificacion);
    }

    public static AlbumDetailFragment newInstance(AlbumItem albumItem, String type, String seccionAnalitica, String tagsNoticia){
        return newInstance(albumItem, null, type, seccionAnalitica, true, tagsNoticia, null);
    }


    public static AlbumDetailFragment newInstance(AlbumItem albumItem, String tagsNoticia){
        return newInstance(albumItem, null, null,null, true, tagsNoticia, null);
    }

    public static AlbumDetailFragment newInstance(AlbumItem multimediaItem){
        return newInstance(multimediaItem, null, null, null, true, multimediaItem.getSectionId(), null);
    }

    public static AlbumDetailFragment newInstance(String from){
        return newInstance(null, from, null, null, true, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // When the base shows its error view, tapping its error text opens the album link in a
        // Chrome Custom Tab through onClickOpenLink.
        if (this.errorView != null) {
            View vTextError = this.errorView.findViewById(R.id.ue_cms_item_link_error_text);
            if (vTextError != null) {
                vTextError.setOnClickListener((vv)->
                        onClickOpenLink()
                );
            }
        }

        setHasOptionsMenu(true);
        return v;
    }

    @Override
    public void onPause() {
        // Welredor is closed before super.onPause and Compass is stopped after it.
        WelredorTracker.Companion.getInstance().closeTracker();
        super.onPause();
        CompassTracker.Companion.stopTracking(getContext());
    }

    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();

        // Full-screen ads are only requested once the item has loaded, because the call reads the
        // section id and link from cmsItem; its callback sets isFirstTime back to true.
        if(getActivity() != null && itemLoaded){
            AdHelper.getInstance().requestFullScreenAds(getActivity(), cmsItem.getSectionId(), "album",
                    cmsItem.getLink(), ()-> isFirstTime = true);
        }
    }
    /**
     * Abre el link de la noticia en una Chrome Custom Tab
     */
    public void onClickOpenLink() {
        // url stays null when no item is loaded, and is passed on to Utils.openOnChromeCustomTab
        // as it is.
        String url = (cmsItem != null)? cmsItem.getLink() : null;
        Utils.openOnChromeCustomTab(getActivity(), url);
    }

    @Override
    public void refreshDataChildren() {
        // Only a lite item is fetched again from its link; a full item is left as it is.
        if (cmsItem.isLiteVersion()) {
            launchCMSItemTask(cmsItem.getLink());
        }
    }

    @Override
    protected void populateCMSItem() {
        super.populateCMSItem();
        // Requests the same full-screen ads as fragmentIsVisibleToUser, but here right after the
        // item is populated, and only while the page is reported visible to the user.
        if(getUserVisibleHint()){
            AdHelper.getInstance().requestFullScreenAds(getActivity(), cmsItem.getSectionId(), "album",
                    cmsItem.getLink(), ()->isFirstTime = true);
        }
    }

    @Override
    public ArrayList<CMSCell> getCellsList() {
        return  super.getCellsList();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        return super.onCreateViewHolderItem(parent, viewType);
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell cell) {
        super.onBindViewHolderItem(holder, position, cell);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
        // Creates the app's own FirmasViewHolder; onBindViewHolderFirmas casts back to that class,
        // so the two must change together.
        return FirmasViewHolder.onCreateViewHolderFirmas(parent);
    }

    @Override
    protected void onBindViewHolderFirmas(com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder holder, int position, CMSCell cell) {
        // Nothing is bound while detached or without an album. The publish date goes in as
        // day/month/year, and the time as a bullet followed by hours:minutes.
        if(getActivity() != null && this.getAlbumItem() != null){
            ((FirmasViewHolder)holder).onBindViewHolderFirmas(cell,
                    this.getAlbumItem().getFormatPublishedAt("dd/MM/yyyy"),
                    "\u2022 "+ this.getAlbumItem().getFormatPublishedAt("HH:mm"),
                    this.getAlbumItem().getLink(), this.getAlbumItem().getType(),
                    false, "", null);
        }
    }

    @Override
    protected int getInitialFontSize() {
        // The size comes from the default shared preferences key "shared_font_size" and is 0 when
        // never saved; requireContext throws if the fragment is detached.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        return preferences.getInt("shared_font_size", 0);
    }

    //region HUECOS
    @Override
    protected Class<UEAdItem> getHuecosClass() {
        return UEAdItem.class;
    }

    @Override
    protected View getHuecoView(int position, UEAdItem hueco, ViewGroup parent) {
        FragmentActivity activity = getActivity();
        // Returns null when detached. Otherwise every slot gets the same dfp_roba_list_item
        // layout, inflated without attaching it to parent so that the list can add it.
        return (activity != null)? LayoutInflater.from(activity).inflate(R.layout.dfp_roba_list_item, parent, false) : null;
    }

    @Override
    protected void startLoadHueco(final View v, UEAdItem hueco) {
        // The load is posted to the view's UI-thread message queue instead of run at once, and
        // hands the adapter and content view to AdHelper.loadBanner.
        if(v != null) {
            v.post(() -> AdHelper.getInstance().loadBanner(v, hueco, getAdapter(), ((ViewGroup)getContentView())));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void sendAnalytics() {
        super.sendAnalytics();
        // Sections, authors and tags are only built when cmsItem exists. The CompassTracker page
        // below is still sent without an item, using the default page URL.
        if(getActivity() != null){
            if(cmsItem != null){
                String[] secciones = getAnaliticaSections();
                String firmas = getAnaliticaFirmas();
                String tags = getAnaliticaTags();
                // from is mapped to a "not…" or "ext" label only when it is set; otherwise null
                // goes to the page view.
                String from = (!TextUtils.isEmpty(mFrom))? getAnaliticaFrom(mFrom) : null;
                sendAnalitica(secciones, firmas, tags, from);

                WelredorTracker.Companion.getInstance().trackWelredorPageView(getContext(),
                        getAlbumItem(), secciones, cmsItem.getIabTaxonomies());
            }

            String url = "https://www.sports-radio.example/radio.html";
            if(cmsItem != null){
                // Prefers the item link and falls back to its redirect link; if the result is
                // empty, no CompassTracker page is sent.
                url = (cmsItem.getLink() != null)? cmsItem.getLink() : cmsItem.getLinkRedireccion();
            }

            if(!TextUtils.isEmpty(url)) {
                CompassTracker.Companion.trackNewPage(getActivity(), url);
            }
        }
    }

    private void sendAnalitica(String[] secciones, String firmas, String tags, String from){
        if(getActivity() != null) {
            String accion = null;
            String origenAccion = null;

            // Maps the pager swipe direction to action and origin. Left gives sw-left/swipe, right
            // gives sw-right/swipe, and no direction gives a null action with origin "origen"; any
            // other value leaves both null.
            if (mPagerDirection == DETAIL_PAGER_DIRECTION_LEFT) {
                accion = "sw-left";
                origenAccion = "swipe";
            } else if (mPagerDirection == DETAIL_PAGER_DIRECTION_RIGHT) {
                accion = "sw-right";
                origenAccion = "swipe";
            } else if (mPagerDirection == DETAIL_PAGER_NO_DIRECTION) {
                accion = null;
                origenAccion = "origen";
            }

            // IAB taxonomies are comma-joined, or sent as null. getAlbumItem must be non-null
            // here, because its id, title and model are read directly.
            Analitica.sendAnalyticPageView(getActivity(), secciones, getAlbumItem().getId(),
                    Utils.cleanText(getAlbumItem().getTitulo()), tags, "imagenes",
                    "album", getAlbumItem().getModel(), origenAccion, accion,
                    from, firmas, (cmsItem.getIabTaxonomies() != null)? TextUtils.join(",", cmsItem.getIabTaxonomies()) : null,
                    false);
        }
    }

    private String getAnaliticaFrom(String from){
        // Trace: "notificaciones/123" splits into two parts and gives "not-123"; "notificaciones"
        // alone gives "not"; any string without that word gives "ext".
        if(from.contains("notificaciones")) {
            String notId = "";
            String[] reference = from.split("/");
            if (reference.length > 1) {
                notId = "-" + reference[1];
            }
            return "not" + ((!TextUtils.isEmpty(notId))? notId : "");
        }else{
            return "ext";
        }
    }

    private String getAnaliticaTags(){
        StringBuilder tags = new StringBuilder();
        // The null check sits in the loop condition, so an album without tags yields an empty
        // string. Each id is cleaned together with its trailing comma.
        for(int i=0; getAlbumItem().getTags() != null && i < getAlbumItem().getTags().size(); i++){
            tags.append(Utils.cleanText(getAlbumItem().getTags().get(i).getIdTag() + ","));
        }

        String tagsStr = tags.toString();
        // Trims the final comma, e.g. "12,34," becomes "12,34".
        if(!TextUtils.isEmpty(tagsStr) && tagsStr.endsWith(",")){
            tagsStr = tagsStr.substring(0, tagsStr.length()-1);
        }

        return tagsStr;
    }

    private String getAnaliticaFirmas(){
        StringBuilder firmas = new StringBuilder();
        // Same join as getAnaliticaTags, but over the author names of cmsItem.
        for(int i=0; cmsItem.getFirmas() != null && i < cmsItem.getFirmas().size(); i++){
            firmas.append(Utils.cleanText(cmsItem.getFirmas().get(i).getName() + ","));
        }

        String firmasStr = firmas.toString();
        // Unlike the tags, the last character is dropped whenever the string is non-empty, without
        // checking that it is a comma.
        if(!TextUtils.isEmpty(firmasStr)){
            firmasStr = firmasStr.substring(0, firmasStr.length()-1);
        }

        return firmasStr;
    }

    private String[] getAnaliticaSections(){
        // Seven slots are always returned. A section id such as "a/b" fills the first two with
        // cleaned segments and leaves five null; an empty id leaves all seven null, and segments
        // past the seventh are ignored.
        String[] sections = new String[7];
        String sectionId = cmsItem.getSectionId();
        if(!TextUtils.isEmpty(sectionId)){
            String[] s = sectionId.split("/");
            for(int i=0; i<s.length; i++){
                if(i < 7) {
                    sections[i] = Utils.cleanText(s[i]);
                }
            }
        }
        return sections;
    }

    @Override
    protected Integer[] getHuecosPositions() {
        // Converts the configured ad positions, which count album images, into list positions. A
        // -1 entry goes after the title line, or for the "roba" item after all content. Other
        // entries are offset by getCountBeforeElements and moved one further when they would sit
        // right after the previous ad. They are dropped when beyond the images plus ads already
        // placed. Trace with 5 images and 3 elements before: [2,3,9] gives 5, then 3+3=6 moved to
        // 7, and 9 > 5+2 becomes -1.
        Integer[] positions = AdHelper.getInstance().getAdsPositionsByModel(AD_UNIT, AD_MODEL_ALBUM);
        if(positions != null){
            Integer afterElement = null;
            int countRoba = -1;
            int countMetas = 0;
            int x = 0;
            // Keeps the image count used to place the roba slot at the end.
            int localImages = numeroMultimediaImagenes;
            for(int i = 0; i < positions.length; i++){
                // Once two non-roba -1 entries have been placed, later -1 entries, roba included,
                // stay -1.
                if(positions[i] == -1 && countMetas < 2){
                    // mListHuecos is read at the same index, so it must already hold one item per
                    // position; when several items are "roba", only the last index is kept.
                    if(TextUtils.equals(mListHuecos.get(i).getId(), "roba")){
                        //Se almacena para ponerlo después de cargar todo el contenido del main list
                        countRoba = i;
                    }else{
                        afterElement = getCountBeforeTitleLine();
                        //Después de todo el html (probablemente después del último multimedia o Tweeter)
                        positions[i] = afterElement;
                        countMetas++;
                        // x counts the ads placed so far, and each one raises the image limit for
                        // later entries by one.
                        x++;
                    }
                }else if(positions[i] != -1){
                    //Se descartan los huecos cuya posición supera el número de multimedias del álbum
                    if(positions[i] > numeroMultimediaImagenes+x){
                        positions[i] = -1;
                    }else {
                        int position = (positions[i] + getCountBeforeElements());//Countbeforeelements es la posicón de inicio de HTML
                        if (afterElement != null && afterElement == position - 1) {//Cuando un hueco queda justo detrás del anterior.
                            position++;
                        }
                        afterElement = position;
                        positions[i] = afterElement;
                        x++;
                    }
                }
            }

            if(countRoba != -1){//En caso de que countRoba exista
                // The roba slot goes after the leading elements, every image and every placed ad,
                // e.g. 3+5+2 = 10 in the trace above.
                positions[countRoba] = (getCountBeforeElements() + localImages + x);
            }
        }

        return positions;
    }

    @Override
    protected void pauseHueco(View mContentView) {
        // Only a slot view containing a bannerview is paused; other slot views are left as they
        // are.
        UEBannerView bannerView = (UEBannerView)mContentView.findViewById(R.id.bannerview);
        if(bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    protected void resumeHueco(View mContentView) {
        UEBannerView bannerView = (UEBannerView)mContentView.findViewById(R.id.bannerview);
        if(bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    protected List<UEAdItem> getHuecosList() {
        // Fetched once and kept until onDetach; cmsItem and getAlbumItem must be loaded before the
        // first call.
        if(mListHuecos == null) {
            mListHuecos = AdHelper.getInstance().getAdsListByModelGeoDFP(getContext(), mSeccion, AD_UNIT, cmsItem.getLink());
            // One shared bundle, with the album model under "t" and the joined tag ids under
            // "tag", is added to every item.
            Bundle bundle = new Bundle();
            bundle.putString(AD_TEMA_KEY, getAlbumItem().getModel());
            bundle.putString(AD_TAGS_KEY, getDfpTags());
            if(mListHuecos != null){
                for(UEAdItem item : mListHuecos){
                    item.addParams(bundle);
                }
            }
        }

        return mListHuecos;
    }

    private String getDfpTags(){
        StringBuilder tags = new StringBuilder();
        // Same join as getAnaliticaTags, but with the raw tag ids, which are not passed through
        // Utils.cleanText.
        for(int i=0; getAlbumItem().getTags() != null && i < getAlbumItem().getTags().size(); i++){
            tags.append(getAlbumItem().getTags().get(i).getIdTag() + ",");
        }

        String tagsStr = tags.toString();
        if(!TextUtils.isEmpty(tagsStr) && tagsStr.endsWith(",")){
            tagsStr = tagsStr.substring(0, tagsStr.length()-1);
        }

        return tagsStr;
    }
    //endregion

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the listener wins over the activity; if neither does,
        // attaching fails with ClassCastException.
        if(getParentFragment() != null && (getParentFragment() instanceof OnAlbumDetailListener)){
            mOnAlbumDetailListener = (OnAlbumDetailListener)getParentFragment();
        }else if(context instanceof OnAlbumDetailListener){
            mOnAlbumDetailListener = (OnAlbumDetailListener)context;
        }else{
            throw new ClassCastException(context.toString()
                    + " must implement OnAlbumDetailListener");
        }
    }

    @Override
    public void onDetach() {
        // Dropping the ad list makes getHuecosList fetch it again after the next attach.
        mOnAlbumDetailListener = null;
        if(mListHuecos != null){
            mListHuecos.clear();
            mListHuecos = null;
        }

        super.onDetach();
    }

    @Override
    public void onAlbumImageClick(View v, MultimediaImage multimedia) {
        if(mOnAlbumDetailListener != null){
            mOnAlbumDetailListener.onAlbumImageClick(v, multimedia);
        }
    }

    @Override
    public void onAlbumImageShareClick(View v, ImageView imagePreview, MultimediaImage multimedia) {
        // The tag check stops a second share dialog from opening while one is showing. The preview
        // must hold a BitmapDrawable, because its bitmap is handed to the dialog.
        if (getChildFragmentManager().findFragmentByTag(TAG_SHARE_FRAGMENT) == null){
            ShareAlbumFragmentDialog fragmentDialog = ShareAlbumFragmentDialog.newInstance(((BitmapDrawable)imagePreview.getDrawable()).getBitmap(), cmsItem);
            fragmentDialog.show(getChildFragmentManager(), TAG_SHARE_FRAGMENT);

        }
    }

    @Override
    protected int getTopPaddingResource() {
        return R.dimen.noticias_top_padding;
    }
}
