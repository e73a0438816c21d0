/*
 * Shows a single news image in a RecyclerView cell and swaps in a full-size version when it is
 * tapped. The factory inflates the cell, and the bind method picks a clip URL with getUrlImage and
 * loads it through the shared image loader. A tap listener exists only after that first load
 * succeeds. A tap loads the full image into the same view, records it in urlToLoad as the URL last
 * requested, and then reports the click to the listener; recycleHolder drops the drawable.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class ImagenViewHolder extends UEViewHolder {

    protected ImageView imageView;
    /**
     * URL most recently sent to the loader; a tap compares against it so the full image is fetched
     * at most once per binding.
     */
    protected String urlToLoad;

    protected ImagenViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ue_noticia_detail_image);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    /**
     * Inflates ue_cell_image without attaching it to the parent (attachToRoot false), because
     * RecyclerView attaches item views itself.
     */
    public static RecyclerView.ViewHolder onCreateViewHolderImagenCell(ViewGroup parent, int viewType) {
        return new ImagenViewHolder(LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.ue_cell_image, parent, false));
    }

    @Override
    public void recycleHolder() {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Starts from the image's own URL and walks every clip, so a later clip overrides an earlier
     * one. A 640 clip always replaces the URL, a 1300 clip does so only on tablets, and a clip
     * with no size switches to the phantom image. On a tablet with clips [640, 1300] the 1300 URL
     * wins; with [1300, 640] the 640 one does.
     */
    protected String getUrlImage(MultimediaImage imagen) {
        String urlImage = imagen.getUrl();
        if(imagen.getClipUrls() != null) {
            for (Clip clip : imagen.getClipUrls()) {
                if(clip.getSize() != null) {
                    if (clip.getSize().intValue() == 640)
                        urlImage = clip.getUrl();
                    if(clip.getSize().intValue() == 1300 && getContext().getResources().getBoolean(R.bool.device_is_tablet)){
                        urlImage = clip.getUrl();
                    }
                } else {
                    urlImage = Utils.getPhantomImage(getContext(), imagen, false);
                }
            }
        }
        return urlImage;
    }

    public void onBindViewHolderImagenCell(CMSCell cell, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        MultimediaImage imagen = (MultimediaImage) cell;
        if (imageView != null && !TextUtils.isEmpty(imagen.getUrl())) {
            urlToLoad = getUrlImage(imagen);
            // Clears any listener left from an earlier binding, so a tap cannot act before this
            // image has loaded.
            imageView.setOnClickListener(null);
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                @Override
                public void onSuccess() {
                    imageView.setOnClickListener(v -> {

                        Utils.preventMultiClick(v);

                        // Pins the current height so the cell does not shrink while the full image
                        // replaces the one shown.
                        imageView.setMinimumHeight(imageView.getHeight());

                        String fullImageUrl = Utils.getPhantomImage(getContext(), imagen, true);

                        // The full image is already showing, or there is no context: report the
                        // click without loading anything.
                        if (getContext() == null || TextUtils.equals(fullImageUrl, urlToLoad)) {
                            if (mListener != null) {
                                mListener.onNoticiaImageClick(v, imagen);
                            }
                            return;
                        }

                        urlToLoad = fullImageUrl;

                        // The click is reported whether the full image loads or fails.
                        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                            @Override
                            public void onSuccess() {
                                if (mListener != null) {
                                    mListener.onNoticiaImageClick(v, imagen);
                                }
                            }

                            @Override
                            public void onError() {
                                if (mListener != null) {
                                    mListener.onNoticiaImageClick(v, imagen);
                                }
                            }
                        });
                    });
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    public ImageView getImageView() {
        return imageView;
    }
}
