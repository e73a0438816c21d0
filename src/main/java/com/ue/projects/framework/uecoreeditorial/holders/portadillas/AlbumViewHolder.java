/*
 * Binds one album entry of a CMS list to a row layout. onCreate inflates the row, and onBind fills
 * the title, the section, the first author and a thumbnail. The thumbnail URL comes from
 * getUrlImage, which picks a size variant from the image's clip list using mHeader and the tablet
 * resource flag. The overlay icon and the image visibility are finally settled in the asynchronous
 * callbacks of the shared image loader from UECoreManager.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class AlbumViewHolder extends UEPortadillaViewHolder {

    protected TextView title;
    protected ImageView image;
    protected TextView section;
    protected TextView author;
    protected ImageView imageIcon;
    /**
     * Read only by getUrlImage, where it switches between the small variant and the medium/large
     * variants; while it is false, the "large" branch can never match.
     */
    protected boolean mHeader;

    public AlbumViewHolder(@NonNull View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.ue_cms_list_item_title);
        image = itemView.findViewById(R.id.ue_cms_list_item_image);
        section = itemView.findViewById(R.id.ue_cms_list_item_section);
        author = itemView.findViewById(R.id.ue_cms_list_item_author);
        imageIcon = itemView.findViewById(R.id.ue_cms_list_item_image_icon);

    }

    /**
     * Inflates with attachToRoot false because the list attaches the row itself; attaching here as
     * well would add the view twice.
     */
    public static AlbumViewHolder onCreate(@NonNull ViewGroup parent){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cms_list_album_item, parent, false);
        return new AlbumViewHolder(itemView);
    }

    public void onBind(int position, CMSItem item, @Nullable ViewOutlineProvider viewOutlineProvider, UECMSListInteractionListener listener) {

        if(listener != null){
            // The lambda captures this bind's position. When listener is null, any click listener
            // set on an earlier bind of this recycled holder stays in place.
            itemView.setOnClickListener( view -> {
                Utils.preventMultiClick(view);
                listener.onAlbumClick(position, itemView);
            });
        }

        if(item != null){

            // The album drawable is assigned up front but kept hidden, and only onSuccess below
            // reveals it, so a missing or failed thumbnail never leaves the icon floating over an
            // empty area.
            if(imageIcon != null){
                imageIcon.setImageResource(getAlbumIconResource());
                imageIcon.setVisibility(View.GONE);
            }

            // A null or empty title leaves whatever text the recycled view already shows.
            if(title != null && !TextUtils.isEmpty(item.getTitulo())){
                title.setText(item.getTitulo());
            }

            if(section != null){
                // Any non-null cintillo is shown, including an empty string; only null hides the
                // section.
                if(item.getCintillo() != null){
                    section.setText(item.getCintillo());
                    section.setVisibility(View.VISIBLE);
                }else{
                    section.setVisibility(View.GONE);
                }
            }

            if(author != null){
                // Only the first signature is used, and its name is parsed with Html.fromHtml so
                // markup and entities in it render as text. A null or empty list, or an empty
                // first name, hides the author view.
                if(item.getFirmas() != null && item.getFirmas().size() > 0){
                    if(!TextUtils.isEmpty(item.getFirmas().get(0).getName())){
                        author.setVisibility(View.VISIBLE);
                        author.setText(Html.fromHtml(item.getFirmas().get(0).getName()));
                    }else{
                        author.setVisibility(View.GONE);
                    }
                }else{
                    author.setVisibility(View.GONE);
                }
            }

            if(image != null){

                // Only MultimediaImage thumbnails are loaded; null or any other thumbnail type
                // hides the image.
                if(item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImage){
                    image.setVisibility(View.VISIBLE);

                    if(viewOutlineProvider != null) {
                        image.setOutlineProvider(viewOutlineProvider);
                        image.setClipToOutline(true);
                    }

                    MultimediaImage multimediaImage = (MultimediaImage) item.getThumbnail();
                    // The 300 is passed as a size to the loader; the actual work happens in the
                    // callbacks, which may run after the holder has been rebound.
                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), getUrlImage(multimediaImage), image, 300, new AsyncLoadInterface() {

                        @Override
                        public void onSuccess(){
                            // Success is the only point where the album icon becomes visible.
                            if(imageIcon != null){
                                imageIcon.setVisibility(View.VISIBLE);
                            }
                            image.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(){
                            image.setVisibility(View.GONE);
                        }
                    });
                }else{
                    image.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Starts from the full image URL and lets every matching clip overwrite it, so when several
     * rules match, the later clip in the list wins. Example on a tablet with mHeader false and
     * clips [medium, small]: medium matches first, then small overwrites it, so the small URL is
     * returned. On a phone with mHeader false, only "small" can match. With no clips, or with a
     * null list, the base URL is returned.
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
     * Always true, so this row is always treated as one to preload.
     */
    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder(){

    }
}
