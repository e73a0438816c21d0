/*
 * Shows a video as a thumbnail with a play icon. The id is taken from either of two cell types and
 * fills the thumbnail url template. The play icon is hidden at the start of each bind and shown
 * only once the image loader reports success, so it never sits over a missing thumbnail. A tap
 * anywhere on the item passes the id to the listener given at bind time.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Shows a Dailymotion video (an ElementDailymotion or a MultimediaVideo of that provider) as its
 * thumbnail with a play icon; a tap passes the video id to the listener, which plays it.
 */
public class DailymotionCellViewHolder extends UEViewHolder {

    /**
     * String.format replaces %s with the video id.
     */
    public static final String DAILYMOTION_THUMBNAIL_URL = "https://www.dailymotion.com/thumbnail/video/%s";

    protected ImageView image;
    protected ImageView play;

    public DailymotionCellViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.ue_cms_item_detail_dailymotion);
        play = itemView.findViewById(R.id.ue_cms_item_detail_dailymotion_play);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderDailymotionCell(ViewGroup parent) {
        return new DailymotionCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_dailymotion, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
        if (image != null) {
            image.setImageDrawable(null);
        }
    }

    public void onBindViewHolderDailymotionCell(CMSCell cell, final UECMSItemDetailFragment.OnDailyMotionClickListener listener) {
        final String videoId;
        if (cell instanceof ElementDailymotion) {
            videoId = ((ElementDailymotion) cell).getVideoId();
        } else if (cell instanceof MultimediaVideo) {
            videoId = ((MultimediaVideo) cell).getId();
        } else {
            // Any other cell type yields no id, which hides the thumbnail below.
            videoId = null;
        }
        if (play != null) {
            // The icon is hidden first so a recycled holder does not show it before the new
            // thumbnail has loaded.
            play.setVisibility(View.GONE);
        }
        if (image == null) return;
        // Without an id the thumbnail is hidden, and the bind ends before a click listener is set.
        if (TextUtils.isEmpty(videoId)) {
            image.setVisibility(View.GONE);
            return;
        }
        image.setVisibility(View.VISIBLE);
        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(),
                String.format(DAILYMOTION_THUMBNAIL_URL, videoId), image, new AsyncLoadInterface() {
                    @Override
                    public void onSuccess() {
                        // The loader calls this once the image is in place; only then is the play
                        // icon revealed.
                        if (play != null) {
                            play.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
        // The listener is set on itemView, so the whole cell is tappable, not just the image. The
        // lambda captures the final videoId.
        itemView.setOnClickListener(v -> {
            Utils.preventMultiClick(v);
            // With a null listener, the tap does nothing beyond Utils.preventMultiClick.
            if (listener != null) {
                listener.onDailymotionVideoClick(videoId);
            }
        });
    }
}
