/*
 * Shows a video as a thumbnail with a play icon and an optional title and author caption, and
 * passes taps to the action listener together with the embedded container and the image. The
 * thumbnail part needs the UeVideos interactor; without it an error is logged, the image is left
 * as it is, and only the caption is bound. The thumbnail URL comes from the interactor, built from
 * the video id and publish timestamp, and only when the edition has a publisher URL.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class MultimediaVideoCellViewHolder extends UEViewHolder {

    protected ImageView image;
    protected ImageView play;
    private final View bottomView;
    protected TextView tituloText;
    protected TextView authorText;
    protected FrameLayout embeddedLayout;

    public MultimediaVideoCellViewHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.ue_cms_item_detail_multimedia_video);
        play = (ImageView) itemView.findViewById(R.id.ue_cms_item_detail_multimedia_video_play);
        bottomView = itemView.findViewById(R.id.ue_noticias_detail_imagen_text_container);
        tituloText = (TextView) itemView.findViewById(R.id.ue_noticias_detail_imagen_title);
        authorText = (TextView) itemView.findViewById(R.id.ue_noticias_detail_imagen_autor);
        embeddedLayout = (FrameLayout) itemView.findViewById(R.id.ue_cms_item_detail_multimedia_video_embedded);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    /**
     * Inflates the video cell layout.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderMultimediaVideoCell(ViewGroup vg, int topRecycledPool) {
        View vi = LayoutInflater.from(vg.getContext()).inflate(R.layout.ue_cell_multimedia_video, vg, false);
        return new MultimediaVideoCellViewHolder(vi);
    }

    /**
     * Icon drawn over the thumbnail.
     */
    public static int getVideoIconResource() {
        return R.drawable.ic_icon_video_xl;
    }

    /**
     * Drops the thumbnail drawable so a reused cell does not show the previous image.
     */
    @Override
    public void recycleHolder() {
        if (image != null) {
            image.setImageDrawable(null);
        }
    }

    public void onBindViewHolderMultimediaVideoCell(final Context context,
                                                    final MultimediaVideo multimediaVideo,
                                                    final UECMSItemDetailFragment.OnCMSHolderActionListener actionListener) {

        // Check if configuration on Ueclient modules are correctly set
        if (((UEMaster.getUeVideosInteractor() == null))) {
            Log.e("UECore", "ERROR UeVideos no implementado");
        }
        if (image != null && UEMaster.getUeVideosInteractor() != null) {
            // An empty id hides the whole item instead of showing an empty thumbnail.
            if (multimediaVideo.getId() != null && !TextUtils.isEmpty(multimediaVideo.getId())) {
                image.setVisibility(View.VISIBLE);
                // An id that contains "entry_id=" is replaced in the model by the text after it,
                // so "x?entry_id=1_abc" becomes "1_abc", and later binds of the same model see the
                // short id.
                if(multimediaVideo.getId().contains("entry_id=")) {
                    multimediaVideo.setId(multimediaVideo.getId().split("entry_id=")[1]);
                }
                final String portadaUrl = getThumbnailUrl(context, multimediaVideo);
                // getThumbnailUrl returns "" when it cannot build a URL, so no image load is
                // started.
                if (!TextUtils.isEmpty(portadaUrl)) {
                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(
                            getContext(), portadaUrl, image, 800);
                }
                if (play != null) {
                    play.setVisibility(View.VISIBLE);
                    play.setImageResource(getVideoIconResource());
                }
                // preventMultiClick runs before the listener, which receives the container where
                // the video may be embedded.
                image.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    if (actionListener != null) {
                        actionListener.onMultimediaVideoClick(multimediaVideo, embeddedLayout, image);
                    }
                });
            } else {
                itemView.setVisibility(View.GONE);
            }
        }

        // Caption views are hidden first so a reused cell keeps no earlier text; the container
        // shows if either title or author is present.
        if (bottomView != null) {
            bottomView.setVisibility(View.GONE);
            tituloText.setVisibility(View.GONE);
            authorText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(multimediaVideo.getTitle())) {
                bottomView.setVisibility(View.VISIBLE);
                tituloText.setVisibility(View.VISIBLE);
                tituloText.setText(multimediaVideo.getTitle());
            }
            if (!TextUtils.isEmpty(multimediaVideo.getAuthor())) {
                bottomView.setVisibility(View.VISIBLE);
                authorText.setVisibility(View.VISIBLE);
                authorText.setText(multimediaVideo.getAuthor());
            }
        }
    }

    /**
     * Returns "" when the id or the edition's publisher URL is empty or the context is null;
     * otherwise the interactor builds a landscape image URL.
     */
    protected String getThumbnailUrl(final Context context, final MultimediaVideo multimediaVideo) {
        if (!TextUtils.isEmpty(multimediaVideo.getId()) &&
                !TextUtils.isEmpty(UEMaster.getMaster(getContext()).getEdition().getUrlPublisher())) {
            if (context != null) {
                return UEMaster.getUeVideosInteractor().generateImagenLandscapeURLKaltura(context,
                        multimediaVideo.getId(), String.valueOf(multimediaVideo.getPublishedAtTimestamp()));
            }
        }
        return "";
    }

    public ImageView getImage() {
        return image;
    }

    public ImageView getPlay() {
        return play;
    }

}
