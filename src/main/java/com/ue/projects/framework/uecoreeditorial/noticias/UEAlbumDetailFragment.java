package com.ue.projects.framework.uecoreeditorial.noticias;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAlbum;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.holders.albumes.AlbumImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenPrincipalVerticalViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAdsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;

import java.util.ArrayList;
import java.util.Map;

/**
 * Album detail (list of images).
 */
public class UEAlbumDetailFragment<H> extends UECMSItemDetailFragment<H>
        implements RecyclerViewObservable.OnScrollRecyclerObservableEventListener,
        UECMSItemDetailFragment.OnCMSHolderActionListener {
    /**
     * Becomes null in onDetach, so callbacks arriving later must check it.
     */
    protected RecyclerViewObservable mRecyclerView;
    protected int numeroMultimediaImagenes = 0;
    protected int firstImagePosition = 0;
    /**
     * View types extend the parent's range: text = parent count, multimedia = +1, vertical main
     * image = +2, which matches NUM_TYPES = 3.
     */
    protected final int TYPE_ELEMENT_TEXT = super.getViewTypeCountCustomization();
    protected final int TYPE_ELEMENT_MULTIMEDIA = TYPE_ELEMENT_TEXT + 1;
    protected final int TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL = TYPE_ELEMENT_TEXT + 2;

    int elevationInDp;

    /**
     * The count of elements before the album elements, used to calculate Ads position.
     */
    private int count_before_elements = 0;

    /**
     * The count of elements up to the title line, used to calculate Ads position.
     */
    private int count_before_title_line = 0;

    //region CREATION

    /**
     * Method used to create a new instance of the UEAlbumDetailFragment.
     * This method uses the extra information to pass as argument information from a portal-like.
     *
     * @param cmsItem    The CMSItem to show.
     * @param webURL     The link to get the CMSItem. (Used from an URL from the weburl, when the
     *                   CMSItem is not make).
     * @param title      The title for the initial progress bar.
     * @param googleName The name for the magazine in Google.
     * @return A new instance of Fragment UEAlbumDetailFragment.
     */
    private static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String webURL, String title,
                                                    String googleName, boolean isFromPortal,
                                                    String portalSectionId, String portalTag) {
        // All public factories end here, and every argument travels in the Bundle so it survives
        // recreation.
        UEAlbumDetailFragment fragment = new UEAlbumDetailFragment();

        fragment.setArguments(getBundleArgs(cmsItem, webURL, title, googleName, isFromPortal,
                portalSectionId, portalTag));
        return fragment;
    }

    /**
     * Create a new instance of UEAlbumDetailFragment, used in Noticias app, without WEBURL as
     * argument.
     *
     * @param cmsItem        The CMSItem to show.
     * @param title          The title for the initial progress bar.
     * @param googleName     The name for the magazine in Google.
     * @param isFromPortal   If is a CMSItem from the portal servers.
     * @param portalSectionId The sectionId if the item is from PORTAL.
     * @param portalTag      The string related of the tag used to get the items from PORTAL.
     * @return A new instance of Fragment UEAlbumDetailFragment.
     */
    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String title,
                                                    String googleName, boolean isFromPortal,
                                                    String portalSectionId, String portalTag) {
        return newInstance(cmsItem, null, title, googleName,
                isFromPortal, portalSectionId, portalTag);
    }

    /**
     * Create a new instance of UEAlbumDetailFragment, used in Noticias app, without WEBURL as
     * argument.
     *
     * @param cmsItem    The CMSItem to show.
     * @param title      The title for the initial progress bar.
     * @param googleName The name for the magazine in Google.
     * @return A new instance of Fragment UEAlbumDetailFragment.
     */
    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String title,
                                                    String googleName, String portalSectionId) {
        return newInstance(cmsItem, null, title, googleName,
                true, portalSectionId, null);
    }

    /**
     * Create a new instance of UEAlbumDetailFragment, used in Noticias app, without WEBURL as
     * argument.
     *
     * @param cmsItem        The CMSItem to show.
     * @param portalSectionId The sectionId if the item is from PORTAL.
     * @return A new instance of Fragment UEAlbumDetailFragment.
     */
    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem, String portalSectionId) {
        return newInstance(cmsItem, null, null, null,
                true, portalSectionId, null);
    }

    /**
     * Create a new instance of UEAlbumDetailFragment, used in Noticias app, without WEBURL as
     * argument and from PORTAL.
     *
     * @param cmsItem        The CMSItem to show.
     * @return A new instance of Fragment UEAlbumDetailFragment.
     */
    public static UEAlbumDetailFragment newInstance(AlbumItem cmsItem) {
        // Throws if cmsItem is null, because the section id is read from it.
        return newInstance(cmsItem, null, null, null,
                true, cmsItem.getSectionId(), null);
    }

    /**
     * Create a new instance of UEAlbumDetailFragment, used in Noticias app, without CMSItem as
     * argument.
     *
     * @param webURL The link to get the CMSItem. (Used from an URL from the weburl, when the
     *               CMSItem is not make).
     * @return A new instance of Fragment UEAlbumDetailFragment.
     */
    public static UEAlbumDetailFragment newInstance(String webURL) {
        // No item: it is loaded from the web URL, treated as coming from the portal.
        return newInstance(null, webURL, null, null,
                true, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        if (root != null) {
            mRecyclerView = root.findViewById(R.id.ue_cms_item_detail_container);
            mRecyclerView.setOnScrollRecyclerObservableEventListener(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            // Add margin top.
            int paddingTop = (int) getResources().getDimension(getTopPaddingResource());
            // Adds to the existing padding, so the layout's own top padding is kept.
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), mRecyclerView.getPaddingTop() + paddingTop,
                    mRecyclerView.getPaddingRight(), mRecyclerView.getPaddingBottom());
        }

        return root;
    }

    @Override
    public View getContentView() {
        return mRecyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() != null) {
            // 5 dp turned into pixels once; it stays 0 when there is no activity yet, so cells
            // would get no elevation.
            elevationInDp = Utils.dpToPx(getActivity(), 5);
        }
    }

    @Override
    public void sendAnalytics() {
        super.sendAnalytics();

        Log.d("UECMSItemDetailFragment", "sendAnalytics: OK");
    }
    //endregion

    //region LAYOUT TYPES & LAYOUT INFLATERS

    public static final int NUM_TYPES = 3;


    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_album_detail;
    }

    @Override
    protected int getViewTypeCountCustomization() {
        return super.getViewTypeCountCustomization()+ NUM_TYPES;
    }

    @Override
    protected int getItemViewTypeCustomization(CMSCell cmsCell, int position) {
        // ElementAlbum holds horizontal-album images; a bare MultimediaImage is the main image at
        // the top of the list.
        if (cmsCell instanceof ElementAlbum) {
            return TYPE_ELEMENT_MULTIMEDIA;
        } else if (cmsCell instanceof MultimediaImage) {
            return TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL;
        } else {
            return super.getItemViewTypeCustomization(cmsCell, position);
        }
    }

    //endregion

    //region CALLBACKS

    @Override
    public void onScrollEnd() {
        if (mListener != null)
            mListener.onScrollEnd();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        UEAdsInterface adsInterface = UECoreManager.Companion.getInstance().getAdsInterface();
        // Falls back to a 5 second ad refresh when no ads interface is registered.
        int adsRefreshTimeInSeconds = adsInterface != null ? adsInterface.getAdsRefreshTime() : 5;
        mAdapter.updateHuecosVisibility(mRecyclerView, adsRefreshTimeInSeconds);

        if (mListener != null) {
            // Reports the first visible position only when a LinearLayoutManager is present,
            // otherwise 0.
            mListener.onNoticiaScroll(t, oldt, mRecyclerView != null && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager ?
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0, cmsItem);
        }
    }

    @Override
    public void onAlbumImageClick(View view, MultimediaImage multimediaImage) {

    }

    @Override
    public void onAlbumImageShareClick(View view, ImageView shareButton, MultimediaImage multimediaImage) {

    }

    @Override
    public void onNoticiaImageClick(View view, MultimediaImage multimediaImage) {

    }

    @Override
    public void onMultimediaMPVideoClick(ElementMediaPro videoMP) {

    }


    @Override
    public void onYoutubeVideoClick(String idYoutube) {

    }

    @Override
    public void onNewNoticiaDetailClick(int idNoticia) {

    }

    @Override
    public void onDailymotionVideoClick(String idDailymotion) {

    }

    @Override
    public void onMultimediaVideoClick(MultimediaVideo video, FrameLayout moAdView, View decoherence) {

    }

    @Override
    public void onOoyalaVideoClick(String videoId) {

    }

    @Override
    public void onSumarioTitleClick(String sectionId) {

    }

    @Override
    public void onSubtituloClick(String noticiaURL) {

    }

    @Override
    public void onRefresh() {

    }

    //endregion

    //region LOAD DATA

    protected AlbumItem getAlbumItem() {
        return (AlbumItem) cmsItem;
    }


    /**
     * Rebuilds the cell list on every call and recounts the cells placed before the album blocks;
     * ad positions depend on these counts.
     */
    @Override
    public ArrayList<CMSCell> getCellsList() {
        // Reset the counts of elements just in case.
        count_before_elements = 0;

        ArrayList<CMSCell> cellList = new ArrayList<>();

        // Add title.
        cellList.add(new ElementTitulo(cmsItem.getTitulo(), cmsItem.getCintillo()));
        count_before_elements++;

        // In vertical albums the lead text goes above the signature and counts toward the title
        // line; in others it goes after the title line.
        if(isVertical() && !TextUtils.isEmpty(cmsItem.getEntradilla())){
            cellList.add(new ElementEntradilla(cmsItem.getEntradilla()));
            count_before_elements++;
        }
        // Add signature and date.
        cellList.add(new ElementFirmas(getAlbumItem().getFirmas(), cmsItem.getFormatPublishedAt("dd/MM/yyyy")));
        count_before_elements++;


        // The first main image is listed as its own cell, shown with the vertical main-image
        // holder.
        Multimedia multimediaImagen = getAlbumItem().getFirstImagePrincipal();

        if (multimediaImagen != null) {

            cellList.add((MultimediaImage) multimediaImagen);
            count_before_elements++;
        }

        // Example: title, signature and main image give 3, so ads counted from the title line
        // start after the third cell.
        count_before_title_line = count_before_elements;

        if (!isVertical() && !TextUtils.isEmpty(cmsItem.getEntradilla())) {
            cellList.add(new ElementEntradilla(cmsItem.getEntradilla()));
            count_before_elements++;
        }

        ArrayList<CMSCell> bloques = getAlbumItem().getElementsArray();
        cellList.addAll(bloques);

        FragmentActivity activity = getActivity();
        this.numeroMultimediaImagenes = 0;
        // Records where the appended image cells begin; equal to the list size when no images are
        // added.
        this.firstImagePosition = cellList.size();
        if (activity != null) {
            Map<String, Multimedia> listaMultimedia =  cmsItem.getMultimedia();

                if (listaMultimedia != null) {
                    int position = 0;
                    for (String key : listaMultimedia.keySet()) {
                        Multimedia multimedia = listaMultimedia.get(key);
                            // Position goes up for every multimedia entry, not just images, so
                            // image numbers can skip; order follows the map's key order.
                            position++;
                        if (multimedia instanceof MultimediaImage) {

                            // Vertical albums only count images here; their cells come from the
                            // element blocks.
                            if(!isVertical()) {
                                cellList.add(new ElementAlbum((MultimediaImage) multimedia, position));
                            }
                            // Total image count is passed to each image holder so it can show "n
                            // of total".
                            numeroMultimediaImagenes++;
                        }
                    }
                }
        }

        return cellList;
    }

    @Override
    protected void fillListWith(RecyclerView.Adapter adapter) {
        if(mRecyclerView != null && adapter != null)
            mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hol;

        if (viewType == TYPE_ELEMENT_MULTIMEDIA) {
            hol = onCreateViewHolderAlbumImagenCell(parent, viewType);
        }else if(viewType == TYPE_ELEMENT_IMAGEN_PRINCIPAL_VERTICAL){
            hol = onCreateViewHolderImagenPrincipalVerticalCell(parent, viewType);
        } else {

            hol = super.onCreateViewHolderItem(parent, viewType);
        }

        if(getActivity() != null) {
            // Elevation is applied only to horizontal-album cells, ad slots included.
            if(hol != null && !isVertical()) {
                View view = hol.itemView;
                view.setElevation(getElevationInDp());
            }
        }

        return hol;
    }

    private boolean isVertical() {
        // Throws if cmsItem is not loaded, because it reads the album item.
        return TextUtils.equals(getAlbumItem().getTypeAlbum(), "vertical");
    }

    protected RecyclerView.ViewHolder onCreateViewHolderAlbumImagenCell(ViewGroup parent, int viewType) {
        return AlbumImagenViewHolder.onCreateViewHolderAlbumImagen(parent,viewType);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalVerticalCell(ViewGroup parent, int viewType) {

        return ImagenPrincipalVerticalViewHolder.onCreateViewHolderImagenPrincipalVertical(parent, viewType);
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell cell) {
        if (holder instanceof AlbumImagenViewHolder) {
            onBindViewHolderAlbumImagenCell((AlbumImagenViewHolder) holder, cell);
        } else if(holder instanceof ImagenPrincipalVerticalViewHolder){
            onBindViewHolderImagenPrincipalVertical((ImagenPrincipalVerticalViewHolder)holder, cell);
        }
    }

    protected void onBindViewHolderAlbumImagenCell(AlbumImagenViewHolder holder, CMSCell cell) {
        // The ElementAlbum cast assumes this holder only receives cells typed
        // TYPE_ELEMENT_MULTIMEDIA.
        holder.onBindViewHolderAlbumImagen(((ElementAlbum)cell).getPosition(), cell, this.numeroMultimediaImagenes, this.hasShareImagen(), this, this.hasToShowPage());
    }

    protected void onBindViewHolderImagenPrincipalVertical(ImagenPrincipalVerticalViewHolder holder, CMSCell cell) {
        holder.onBindViewHolderImagenPrincipalVertical(cell, this);
    }

    @Override
    protected void onPopulateCMSItemFinish() {
        super.onPopulateCMSItemFinish();

        showContentView();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHueco(RecyclerView.ViewHolder viewHolder, ViewGroup parent) {

        if(getActivity() != null) {
            View view = viewHolder.itemView;
            view.setElevation(getElevationInDp());
        }
       return viewHolder;
    }

    @Override
    protected View getHuecoView(int adPosition, H data, ViewGroup parent) {

        View itemViewHueco = super.getHuecoView(adPosition, data,parent);

        if(itemViewHueco != null && getActivity() != null ){
            itemViewHueco.setElevation(getElevationInDp());
        }

        return itemViewHueco;
    }

    @Override
    public int getCountBeforeElements() {
        return count_before_elements;
    }


    @Override
    protected void setCountBeforeElements(int countBeforeElements) {
        this.count_before_elements = countBeforeElements;
    }

    @Override
    public int getCountBeforeTitleLine() {
        return count_before_title_line;
    }

    @Override
    protected void setCountBeforeTitleLine(int countBeforeTitleLine) {
        this.count_before_title_line = countBeforeTitleLine;
    }

    //endregion

    //region UTILITIES

    /**
     * True if the share icon must be shown in the album fragment for every image.
     *
     * @return True if the share icon must be shown in the album fragment for every image.
     */
    protected boolean hasShareImagen() {
        return true;
    }

    /**
     * True if the page must be shown in the album fragment for every image.
     *
     * @return True if the page must be shown in the album fragment for every image.
     */
    protected boolean hasToShowPage() {
        return false;
    }

    //endregion

    @Override
    public void onDetach() {
        super.onDetach();

        if (mRecyclerView != null) {
            // Detaching the adapter releases its views and holders together with the fragment.
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
    }

    public int getElevationInDp() {
        return elevationInDp;
    }
}
