/*
 * Fills a detail cell with a CMS image and an optional title and author. Bind shows or hides the
 * text views and loads the first variant from Utils.getPhantomImage through the shared image
 * loader. Only after that load succeeds does a click listener get attached. The first tap loads
 * the second variant into the same view and calls the listener once that load finishes, whether it
 * succeeds or fails. urlToLoad holds the URL last requested for the view, so later taps skip the
 * reload and call the listener directly. recycleHolder clears the text and the drawable.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class ImagenPrincipalVerticalViewHolder extends UEViewHolder {

    protected TextView title;
    protected TextView author;
    protected ImageView imageView;
    protected View textContainer;
    /**
     * URL last requested for imageView; compared on each tap to decide whether the second variant
     * still needs loading.
     */
    protected String urlToLoad;

    public ImagenPrincipalVerticalViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical);
        title = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical_title_item);
        author = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical_author_item);
        textContainer = itemView.findViewById(R.id.ue_noticia_detail_image_principal_vertical_text_container_item);
        // The views are null-checked because the inflated layout may leave them out; the movement
        // method makes links in the text tappable.
        if (title != null) {
            title.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (author != null) {
            author.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderImagenPrincipalVertical(@NonNull ViewGroup parent, int viewType) {
        return new ImagenPrincipalVerticalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_image_principal_vertical, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
        // Clears text and image so a reused holder shows no stale content before the next bind.
        if (title != null) {
            title.clearComposingText();
            title.setText(null);
        }
        if (author != null) {
            author.clearComposingText();
            author.setText(null);
        }
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public void onBindViewHolderImagenPrincipalVertical(CMSCell cell, UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        final MultimediaImage multimediaImage = (MultimediaImage) cell;

        String title = multimediaImage.getTitle();
        String author = multimediaImage.getAuthor();
        // Hides the whole container only when both texts are empty; otherwise each view is shown
        // only if its own text is non-empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(author)) {
            if (textContainer != null) {
                textContainer.setVisibility(View.GONE);
            }
        } else {
            if (textContainer != null) {
                textContainer.setVisibility(View.VISIBLE);
            }
            if (this.title != null) {
                this.title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(title)) {
                    this.title.setText(title);
                } else {
                    this.title.setVisibility(View.GONE);
                }
            }
            if (this.author != null) {
                this.author.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(author)) {
                    this.author.setText(author);
                } else {
                    this.author.setVisibility(View.GONE);
                }
            }
        }

        // Without an image URL nothing is loaded.
        if (imageView != null && !TextUtils.isEmpty(multimediaImage.getUrl())) {
            urlToLoad = Utils.getPhantomImage(getContext(), multimediaImage, false);
            // Clicks stay disabled until the first image has loaded successfully.
            imageView.setOnClickListener(null);
            UECoreManager.Companion.getInstance().getImageLoaderInterface()
                    .loadImage(getContext(), urlToLoad, imageView, 800, new AsyncLoadInterface() {
                        @Override
                        public void onSuccess() {
                            imageView.setOnClickListener(v -> {
                                Utils.preventMultiClick(v);
                                // Pins the minimum height to the current height so the view keeps
                                // its size while the second variant replaces the first.
                                imageView.setMinimumHeight(imageView.getHeight());
                                String phantomImage = Utils.getPhantomImage(getContext(), multimediaImage, true);
                                // When the second variant differs, it is loaded first and the
                                // listener is notified on success or on error alike. After that,
                                // urlToLoad matches and later taps notify at once.
                                if (getContext() != null && !TextUtils.equals(phantomImage, urlToLoad)) {
                                    urlToLoad = phantomImage;
                                    UECoreManager.Companion.getInstance().getImageLoaderInterface()
                                            .loadImage(getContext(), urlToLoad, imageView, new AsyncLoadInterface() {
                                                @Override
                                                public void onSuccess() {
                                                    if (mListener != null) {
                                                        mListener.onNoticiaImageClick(v, multimediaImage);
                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                    if (mListener != null) {
                                                        mListener.onNoticiaImageClick(v, multimediaImage);
                                                    }
                                                }
                                            });
                                } else if (mListener != null) {
                                    mListener.onNoticiaImageClick(v, multimediaImage);
                                }
                            });
                        }

                        // A failed first load leaves no click listener on the image.
                        @Override
                        public void onError() {
                        }
                    });
        }
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getAuthor() {
        return author;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public View getTextContainer() {
        return textContainer;
    }
}
