/*
 * Binds one album image cell: title with optional index, description, author, and an image loaded
 * through the core image loader. The share control and the author/share container stay hidden
 * until the image loads. On success, click handlers are installed that may first swap the shown
 * image, to the original URL or to a share image, and then notify the OnCMSHolderActionListener.
 * urlToLoad tracks the image the view currently shows, so each handler can skip a reload and
 * notify the listener directly.
 */
package com.ue.projects.framework.uecoreeditorial.holders.albumes;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Clip;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAlbum;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class AlbumImagenViewHolder extends UEViewHolder {
    protected TextView author;
    protected TextView title;
    protected TextView descripcion;
    protected ImageView imageView;
    protected ImageView shareView;
    protected View autorAndShareContainer;

    /**
     * Static, so it is shared by every instance and overwritten by each new holder with its
     * title's size in pixels.
     */
    protected static float initialTitleFontSize;

    /**
     * URL the image view was last asked to load; the click handlers compare against it to decide
     * whether a new load is needed.
     */
    protected String urlToLoad;

    public AlbumImagenViewHolder(View itemView) {
        super(itemView);
        this.author = itemView.findViewById(R.id.ue_album_author_item);
        this.imageView = itemView.findViewById(R.id.ue_album_image_item);
        this.title = itemView.findViewById(R.id.ue_album_title_item);
        this.descripcion = itemView.findViewById(R.id.ue_album_descripcion_item);
        this.shareView = itemView.findViewById(R.id.ue_album_share);
        this.autorAndShareContainer = itemView.findViewById(R.id.ue_album_autor_share_container);

        if(this.author != null){
            this.author.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if(this.title != null) {
            this.title.setMovementMethod(LinkMovementMethod.getInstance());
            initialTitleFontSize = this.title.getTextSize();
        }
    }


    public static RecyclerView.ViewHolder onCreateViewHolderAlbumImagen(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_album, parent, false);
        return new AlbumImagenViewHolder(view);
    }


    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
        if(this.author != null) {
            this.author.clearComposingText();
            this.author.setText(null);
        }

        if(this.title != null) {
            this.title.clearComposingText();
            this.title.setText(null);
        }

        if(this.descripcion != null) {
            this.descripcion.clearComposingText();
            this.descripcion.setText(null);
        }

        if(this.imageView != null) {
            this.imageView.setImageDrawable(null);
        }
    }

    public void onBindViewHolderAlbumImagen(int position, CMSCell element, int totalItems, boolean hasToBindShareImage, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener, boolean showIndices) {
        // The cast assumes the cell is an ElementAlbum; any other cell type throws
        // ClassCastException.
        final MultimediaImage multimediaImage = ((ElementAlbum) element).getMultimediaImagen();

        if (title != null) {
            String txtTitle = multimediaImage.getTitle();
            if (showIndices) {
                // With indices the title becomes, for example, "3/10 - Sunset" for position 3 of
                // 10; the position is used exactly as passed.
                txtTitle = position + "/" + totalItems;
                if (!TextUtils.isEmpty(multimediaImage.getTitle())) {
                    // Html.fromHtml returns styled text, but concatenating it into a String keeps
                    // only the plain characters.
                    txtTitle += " - " + Html.fromHtml(multimediaImage.getTitle());
                }
            }

            if (TextUtils.isEmpty(txtTitle)) {
                txtTitle = "";
            }

            title.setText(txtTitle);
            if (hasToResizeTextSize()) {
                this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTitleFontSize + Utils.spToPx(this.title.getContext(), UEViewHolder.getTextSizeMod()));
            }
        }

        if (this.descripcion != null) {
            String dsc = multimediaImage.getDescription();
            // An empty description leaves the view untouched, which recycleHolder has already
            // emptied.
            if (!TextUtils.isEmpty(dsc)) {
                Utils.customSetText(descripcion.getContext(), dsc, this.descripcion);
            }
        }

        if (shareView != null) {
            // Both controls start hidden on every bind, so a recycled holder never shows them
            // before its own image succeeds.
            this.shareView.setVisibility(View.GONE);
        }

        if(this.autorAndShareContainer != null) {
            this.autorAndShareContainer.setVisibility(View.GONE);
        }

        if (imageView != null) {
            imageView.setImageDrawable(null);
            // The drawable and click listener are cleared so a recycled row neither shows the
            // previous image nor fires the previous item's handler.
            imageView.setOnClickListener(null);
            if (multimediaImage.getWidth() > 0) {
                // Height over width; for example, 1200x800 gives 0.667. The width check avoids
                // dividing by zero.
                final float aspectRatio = (float) multimediaImage.getHeight() / multimediaImage.getWidth();
                // Posted so the size is computed after the view has been laid out and has a width.
                this.imageView.post(() -> {
                    int imgSize = Utils.getAutoSizeImagen(imageView, aspectRatio);
                    Utils.setHeightImagen(imageView, imgSize);
                });
            }
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

            urlToLoad = getUrlImage(multimediaImage);

            if (!TextUtils.isEmpty(urlToLoad)) {
                AsyncLoadInterface loadInterf = new AsyncLoadInterface() {
                    @Override
                    public void onSuccess() {
                        if(autorAndShareContainer != null) {
                            autorAndShareContainer.setVisibility(View.VISIBLE);
                        }

                        // The first load may be a sized clip or a placeholder, so a click loads
                        // the original URL first; the listener is notified whether that load
                        // succeeds or fails.
                        imageView.setOnClickListener(v -> {
                            Utils.preventMultiClick(v);
                            if (getContext() != null &&
                                    !TextUtils.equals(multimediaImage.getUrl(), urlToLoad)) {
                                urlToLoad = multimediaImage.getUrl();
                                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(),
                                        urlToLoad,
                                        imageView, new AsyncLoadInterface() {
                                            @Override
                                            public void onSuccess() {
                                                if (mListener != null) {
                                                    mListener.onAlbumImageClick(v, multimediaImage);
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                if (mListener != null) {
                                                    mListener.onAlbumImageClick(v, multimediaImage);
                                                }
                                            }
                                        });
                            } else {
                                if (mListener != null) {
                                    mListener.onAlbumImageClick(v, multimediaImage);
                                }
                            }
                        });

                        if (shareView != null && hasToBindShareImage) {
                            shareView.setOnClickListener(v -> {
                                Utils.preventMultiClick(v);
                                // Fixing the minimum height keeps the row from collapsing while
                                // the share image replaces the current one.
                                imageView.setMinimumHeight(imageView.getHeight());
                                // The share image's URL comes from Utils.getPhantomImage with its
                                // flag set to true, unlike the flag-false call in getUrlImage.
                                final String urlShare = Utils.getPhantomImage(getContext(), multimediaImage, true);

                                if (getContext() != null &&
                                        !TextUtils.equals(urlShare, urlToLoad)) {
                                    urlToLoad = urlShare;
                                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(),
                                            urlToLoad,
                                            imageView, new AsyncLoadInterface() {
                                                @Override
                                                public void onSuccess() {
                                                    if (mListener != null) {
                                                        mListener.onAlbumImageShareClick(v, imageView, multimediaImage);
                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                    if (mListener != null) {
                                                        mListener.onAlbumImageShareClick(v, imageView, multimediaImage);
                                                    }
                                                }
                                            });
                                } else {
                                    // When the share image is already shown, this reports the share
                                    // click directly.
                                    if (mListener != null) {
                                        mListener.onAlbumImageShareClick(v, imageView, multimediaImage);
                                    }
                                }
                            });
                            shareView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                        if(autorAndShareContainer != null) {
                            autorAndShareContainer.setVisibility(View.GONE);
                        }
                    }
                };

                // The screen width in pixels is passed with the URL as a size hint for the load.
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), urlToLoad, imageView, metrics.widthPixels, loadInterf);
            }
        }

        if (author != null) {
            // The author is always set, from the HTML-parsed author text.
            author.setText(Html.fromHtml(multimediaImage.getAuthor()));
        }
    }

    protected String getUrlImage(MultimediaImage multimediaImage) {
        // Starts from the original URL and is replaced by each matching clip in list order, so the
        // last match wins. On a tablet, clips [640, 1300] give the 1300 clip, but [1300, 640] give
        // the 640 clip.
        String url = multimediaImage.getUrl();
        if (multimediaImage.getClipUrls() != null) {
            for (Clip clip : multimediaImage.getClipUrls()) {
                if (clip.getSize() != null) {
                    if (clip.getSize() == 640) {
                        url = clip.getUrl();
                    }
                    if (clip.getSize() == 1300 && getContext().getResources().getBoolean(R.bool.device_is_tablet)) {
                        url = clip.getUrl();
                    }
                } else {
                    // A clip with no size switches to the phantom image, but a later sized clip
                    // can still override it.
                    url = Utils.getPhantomImage(getContext(), multimediaImage, false);
                }
            }
        }
        return url;
    }

    public TextView getAuthor() {
        return author;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescripcion() {
        return descripcion;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getShareView() {
        return shareView;
    }
}
