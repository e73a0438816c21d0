/*
 * Shows a YouTube video in an article as a thumbnail with a play icon, with no embedded player.
 * Binding derives the thumbnail URL, and the watch URL when missing, from the video id, then asks
 * the core image loader for the thumbnail. Only after it loads are the play icon shown and the
 * image made clickable, passing the watch URL to the fragment's listener. The player-related
 * methods keep a player-style interface but do nothing.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class YoutubeCellViewHolder extends UEViewHolder {

    public static final String YOUTUBE_THUMBNAIL_URL = "http://img.youtube.com/vi/%s/hqdefault.jpg";
    public static final String YOUTUBE_VIDEO_URL = "https://www.youtube.com/watch?v=%s";

    protected ImageView image;
    protected ImageView play;

    public YoutubeCellViewHolder(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.ue_cms_item_detail_youtube);
        play = itemView.findViewById(R.id.ue_cms_item_detail_youtube_play);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_youtube, parent, false);
        return new YoutubeCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        // Clearing the drawable keeps a recycled row from showing the previous video's thumbnail
        // while the next one loads.
        if (image != null) {
            image.setImageDrawable(null);
        }
    }

    /**
     * release, exitYouTubePlayerFullscreen and isYouTubePlayerFullscreen hold no player: they do
     * nothing and always report not fullscreen.
     */
    public void release(Fragment fragment) {
        // Do nothing
    }

    public void exitYouTubePlayerFullscreen() {
        // Do nothing
    }

    public boolean isYouTubePlayerFullscreen() {
        return false;
    }

    public void onBindViewHolderYoutubeCell(final ElementYoutube youtubeElement,
                              final UECMSItemDetailFragment.OnVideoYoutubeClickListener onVideoYoutubeClickListener) {
        // The play icon starts hidden and appears only after the thumbnail loads, so it never sits
        // over an empty image.
        if (play != null) {
            play.setVisibility(View.GONE);
        }
        if (image != null) {
            // Without a video id nothing can be derived, so the image is hidden and no load is
            // requested.
            if (!TextUtils.isEmpty(youtubeElement.getVideoId())) {
                image.setVisibility(View.VISIBLE);
                String thumbnailUrl = String.format(YOUTUBE_THUMBNAIL_URL, youtubeElement.getVideoId());
                if (TextUtils.isEmpty(youtubeElement.getUrl())) {
                    // Writes the watch URL into the element itself, so the click handler and any
                    // later reader see it; an existing URL is kept.
                    youtubeElement.setUrl(String.format(YOUTUBE_VIDEO_URL, youtubeElement.getVideoId()));
                }
                if (!TextUtils.isEmpty(thumbnailUrl)) {
                    UECoreManager.Companion.getInstance()
                            .getImageLoaderInterface()
                            .loadImage(getContext(), thumbnailUrl, image, 700, new AsyncLoadInterface() {
                                @Override
                                public void onSuccess() {
                                    // The click listener is attached only after a successful load.
                                    // It reads the URL at click time and does nothing when no
                                    // listener was supplied.
                                    image.setOnClickListener(v -> {
                                        Utils.preventMultiClick(v);
                                        if (onVideoYoutubeClickListener != null) {
                                            onVideoYoutubeClickListener.onYoutubeVideoClick(youtubeElement.getUrl());
                                        }
                                    });
                                    if (play != null) {
                                        play.setVisibility(View.VISIBLE);
                                        play.setImageResource(getVideoIconResource());
                                    }
                                }
                                @Override
                                public void onError() {
                                    // A failed load hides both the image and the play icon,
                                    // leaving the cell blank.
                                    if (image != null) {
                                        image.setVisibility(View.GONE);
                                    }
                                    if (play != null) {
                                        play.setVisibility(View.GONE);
                                    }
                                }
                            });
                }
            }
            else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overridable so subclasses can show another play icon; it is applied only after a successful
     * load.
     */
    public int getVideoIconResource() {
        return R.drawable.ic_youtube_icon_full_color;
    }

    public ImageView getImage() {
        return image;
    }

    public ImageView getPlay() {
        return play;
    }

}
