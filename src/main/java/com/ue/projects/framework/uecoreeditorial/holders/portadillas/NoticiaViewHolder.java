/*
 * Binds news or album CMS items into a list row: title, section, thumbnail with an overlay icon,
 * and a favourite button. onBind routes image thumbnails through getUrlImage and loadImage to
 * imageLoaded, where the icon drawable is chosen from the hasIcon string. Video thumbnails instead
 * get a URL generated by the UEMaster video interactor. The constructor records the layout's
 * original text sizes, and resizeTexts applies the shared size offset relative to them. Several
 * protected methods are hooks for subclasses to change sizes, fonts and click handling.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.framework.ueviews.text.Typefaces;

public class NoticiaViewHolder extends UEPortadillaViewHolder {

    public static String SPC_LIVE = "spc-live";

    protected TextView title;
    protected ImageView image;
    protected ImageView favIcon;
    protected TextView section;
    protected ImageView imageIcon;
    /**
     * Read only by getUrlImage; while it is false, only the small variant, or the medium variant
     * on tablets, can be chosen.
     */
    protected boolean mHeader;

    /**
     * Pixel sizes from the inflated layout, taken once so that resizeTexts always offsets from the
     * original size instead of compounding earlier changes; a missing view records 0.
     */
    private float initialTextFontSizeTitle = 0, initialTextFontSizeSection = 0;

    /**
     * Protected: rows are created through onCreate or by subclasses.
     */
    protected NoticiaViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.ue_cms_list_item_title);
        image = itemView.findViewById(R.id.ue_cms_list_item_image);
        section = itemView.findViewById(R.id.ue_cms_list_item_section);
        favIcon = itemView.findViewById(R.id.ue_cms_list_item_image_fav);
        imageIcon = itemView.findViewById(R.id.ue_cms_list_item_image_icon);

        initialTextFontSizeTitle = title != null ? title.getTextSize() : 0;
        initialTextFontSizeSection = section != null ? section.getTextSize() : 0;
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    public static NoticiaViewHolder onCreate(ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_noticias_item, parent, false);
        return new NoticiaViewHolder(itemView);
    }

    public void onBind(int position, CMSItem item, @Nullable ViewOutlineProvider viewOutlineProvider, UECMSListInteractionListener listener) {
        // Any other item type, including null, leaves the recycled row exactly as it was,
        // including its old click listener.
        if(item instanceof NoticiaItem || item instanceof AlbumItem){
            if(listener != null){
                itemView.setOnClickListener( view -> {
                    Utils.preventMultiClick(view);
                    listener.onNoticiaClick(position, itemView);
                });
            }

            onBindTitle(item);
            onBindSection(item);

            if(image != null) {

                // Hidden first so a recycled row never shows a stale icon; for image thumbnails it
                // is only re-shown in imageLoaded.
                if (imageIcon != null) {
                    imageIcon.setVisibility(View.GONE);
                }

                if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImage) {

                    MultimediaImage multimediaImage = (MultimediaImage) item.getThumbnail();

                    // Items from this section whose thumbnail type is "graphic" get no image at
                    // all.
                    if("mercados/cronica-bolsa".equals(item.getSectionId()) && "graphic".equals(multimediaImage.getType())){
                        image.setVisibility(View.GONE);
                    }else {

                        if (viewOutlineProvider != null) {
                            image.setOutlineProvider(viewOutlineProvider);
                            image.setClipToOutline(true);
                        }

                        // This is the same thumbnail object as multimediaImage, cast a second
                        // time.
                        MultimediaImage multimediaImage2 = (MultimediaImage) item.getThumbnail();

                        String imageUrl = getUrlImage(multimediaImage2);

                        // An empty URL, for example when the base URL and every matching clip URL
                        // are empty, hides the image instead of calling the loader.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            loadImage(multimediaImage2.getHasIcon(), imageUrl);
                        } else {
                            image.setVisibility(View.GONE);
                        }
                    }
                } else if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaVideo) {
                    image.setVisibility(View.VISIBLE);

                    if (viewOutlineProvider != null) {
                        image.setOutlineProvider(viewOutlineProvider);
                        image.setClipToOutline(true);
                    }

                    // Without a video interactor only an error is logged; the image stays visible
                    // but nothing new is loaded into it.
                    if(UEMaster.getUeVideosInteractor() == null){
                        Log.e ("UECore",  "ERROR UeVideos no implementado");
                    }

                    if(UEMaster.getUeVideosInteractor() != null){
                        // Width and height come from dimension resources, and the publish
                        // timestamp is passed as a string to the URL generator.
                        int width = itemView.getContext().getResources().getDimensionPixelSize (R.dimen.noticias_list_image_width);
                        int height = itemView.getContext().getResources().getDimensionPixelSize (R.dimen.noticias_list_image_height);
                        String thumbnailUrl = getThumbnailUrlForVideo ((MultimediaVideo) item.getThumbnail(), width, height, String.valueOf(item.getPublishedAtTimestamp()));
                        if (!TextUtils.isEmpty(thumbnailUrl)) {
                            // This loader overload gets no size. On success the overlay is
                            // switched to the play icon, and on error the image is hidden.
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), thumbnailUrl, image, new AsyncLoadInterface() {
                                @Override
                                public void onSuccess() {
                                    imageIcon.setImageResource(getPlayIconResource());
                                    imageIcon.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError() {
                                    image.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                } else {
                    image.setVisibility(View.GONE);
                }

            }

            // Delegates to onFavIconClicked, which does nothing here, so the button has no effect
            // unless a subclass overrides that method.
            if(favIcon != null){
                favIcon.setOnClickListener(view -> onFavIconClicked(item));
            }
        }
    }

    protected void onFavIconClicked(CMSItem cmsItem) {
    }

    /**
     * Calls the video interactor directly, so callers must first check that
     * UEMaster.getUeVideosInteractor() is non-null, as onBind does.
     */
    protected String getThumbnailUrlForVideo(MultimediaVideo thumbnail, int width, int height, String pubTimestamp) {
        return UEMaster.getUeVideosInteractor().generateImagenURLPXKaltura(thumbnail.getId(), width, height, pubTimestamp);
    }

    /**
     * A null or empty title leaves the previous text of the recycled view.
     */
    protected void onBindTitle(CMSItem item) {

        if(title != null && !TextUtils.isEmpty(item.getTitulo())){
            title.setText(item.getTitulo());
        }
    }

    /**
     * For a TextViewCustomFont title, loads a named typeface. For any other TextView, it only
     * strips italics from the current typeface when the item asks for it.
     */
    protected void onBindTitleFont(CMSItem item, String font, String fontItalic) {

        if(title instanceof TextViewCustomFont) {
            if (!TextUtils.isEmpty(font)) {
                try {
                    // fontItalic is used only when isOmitirCursiva is true and fontItalic is
                    // non-empty; otherwise font is used.
                    Typeface type = Typefaces.getTypeFace(getContext().getApplicationContext(), item.isOmitirCursiva() && !TextUtils.isEmpty(fontItalic) ? fontItalic : font);

                    if (type != null) {
                        title.setTypeface(type);
                    }
                } catch (Exception e) {

                }
            }
        }else{

            // Reads the bold and italic bits from the title's current typeface style.
            boolean bold = (title.getTypeface().getStyle() == Typeface.BOLD ||
                    title.getTypeface().getStyle() == Typeface.BOLD_ITALIC);

            boolean italic = (title.getTypeface().getStyle() == Typeface.ITALIC ||
                    title.getTypeface().getStyle() == Typeface.BOLD_ITALIC);

            // Example: a BOLD_ITALIC title with isOmitirCursiva true is first reset to NORMAL and
            // then set to BOLD, ending bold and upright. A plain ITALIC title ends NORMAL.
            if(italic && item.isOmitirCursiva() ){
                title.setTypeface(title.getTypeface(), Typeface.NORMAL);
                if(bold){
                    title.setTypeface(title.getTypeface(), Typeface.BOLD);
                }
            }
        }
    }

    /**
     * Every matching clip overwrites the URL, so the last match in list order wins. Example: on a
     * tablet with mHeader true and clips [large, medium], the medium URL wins because it comes
     * later. On a phone with mHeader false, only "small" replaces the base URL.
     */
    protected String getUrlImage(MultimediaImage multimediaImage) {

       String image_url = multimediaImage.getUrl();

        if (multimediaImage.getClipUrls() != null) {
            for (Clip clip : multimediaImage.getClipUrls()) {

                if ("small".equals(clip.getName())  && !mHeader) {
                    image_url = clip.getUrl();
                }

                if ("medium".equals(clip.getName()) &&  (mHeader || getContext().getResources().getBoolean(R.bool.device_is_tablet))) {
                    image_url = clip.getUrl();
                }

                if ("large".equals(clip.getName()) && mHeader && getContext().getResources().getBoolean(R.bool.device_is_tablet)) {
                    image_url = clip.getUrl();
                }
            }
        }

        return image_url;
    }

    /**
     * Unlike onBindTitle, both null and empty cintillo hide the section view.
     */
    public void onBindSection(CMSItem item) {
        if (this.section != null) {
            if (!TextUtils.isEmpty(item.getCintillo())) {
                this.section.setText(item.getCintillo());
                this.section.setVisibility(View.VISIBLE);
            } else {
                this.section.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the overridable size hooks to the loader. Both callbacks funnel into imageLoaded,
     * carrying the thumbnail's hasIcon string along.
     */
    protected void loadImage(String hasIcon, String imageUrl){
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imageUrl, image, getWidthImageSize(), getHeightImageSize(), new AsyncLoadInterface() {

            @Override
            public void onSuccess(){
                imageLoaded(true, hasIcon);
            }

            @Override
            public void onError(){
                imageLoaded(false, hasIcon);
            }
        });
    }

    /**
     * The icon is shown only when the load succeeded and hasIcon maps to a known drawable; a
     * failed load hides the image and leaves the icon hidden as onBind set it.
     */
    protected void imageLoaded(boolean success, String hasIcon){
        if(success){
            if(imageIcon != null){
                if(asignResourceFromHasIcon(imageIcon, hasIcon)){
                    imageIcon.setVisibility(View.VISIBLE);
                }
            }
            image.setVisibility(View.VISIBLE);
        }else{
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when hasIcon equals "video", "album" or "grafico" and a drawable was
     * assigned. A null icon, or a null or unknown string, returns false without touching the view.
     */
    public boolean asignResourceFromHasIcon(ImageView icon, String hasIcon){
        if(icon != null) {
            if (TextUtils.equals (hasIcon, DEFAULT_HASICON_VIDEO)) {
                icon.setImageResource(getPlayIconResource ());
                return true;
            }else if (TextUtils.equals (hasIcon, DEFAULT_HASICON_ALBUM)) {
                icon.setImageResource(getAlbumIconResource ());
                return true;
            }else if (TextUtils.equals (hasIcon, DEFAULT_HASICON_GRAPHIC)) {
                icon.setImageResource(getGraphicIconResource ());
                return true;
            }
        }
        return false;
    }

    /**
     * Subclass hooks for the requested load size; the defaults are height 0 and width 300.
     */
    protected int getHeightImageSize() {
        return 0;
    }

    protected int getWidthImageSize() {
        return 300;
    }

    @Override
    public void recycleHolder(){

    }

    /**
     * Example: with an initial title size of 48px and a mod of 2 converted to 6px, the title
     * becomes 54px. Calling again with 2 still gives 54px, because the base is the stored initial
     * size.
     */
    public void resizeTexts(int mod){
        if(hasToResizeTextSize()) {
            resizeTextView(this.title, initialTextFontSizeTitle, mod);
            resizeTextView(this.section, initialTextFontSizeSection, mod);
        }
    }

    /**
     * The size is set in pixels, so the sp offset is converted first with Utils.spToPx.
     */
    protected void resizeTextView(TextView view, float initialTextSize, int mod){
        if(view != null){
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextSize + Utils.spToPx(getContext(), mod));
        }
    }

}
