/*
 * Renders a summary block with an optional linked title, a body, and at most one media item below
 * them. Bind fills the two text views first. It then picks the media view by the runtime type of
 * sumarioMedia and, for videos, by provider. Each add method builds the matching child holder
 * through that holder's own factory, with the media container as parent, then binds it and appends
 * its view. Body and title are both resized from one static base size read from the body view.
 * Because media views are appended, recycleHolder empties the container before reuse.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

public class SumarioCellViewHolder extends UEViewHolder {
    /**
     * Shared base for both body and title; each constructor overwrites it with the unresized body
     * size.
     */
    protected static float initialTextFontSize;
    protected TextView text;
    protected TextView title;
    protected FrameLayout sumarioImagenContainer;
    /**
     * Passed to the MediaPro factory; nothing in this class assigns it, so it keeps Java's default
     * false unless other code sets it.
     */
    protected boolean isPremiumForAds;
	
	private final LinearLayout layoutcontainer;

    public SumarioCellViewHolder(View inflate) {
        super(inflate);
        text = (TextView)inflate.findViewById(R.id.ue_noticia_sumario_text);
        title = (TextView)inflate.findViewById(R.id.ue_noticia_sumario_title);
        sumarioImagenContainer = inflate.findViewById(R.id.ue_noticia_sumario_imagen_container);
		layoutcontainer=inflate.findViewById(R.id.layoutcontainer);
        // The movement method is set once per holder rather than per bind, and it stays in place
        // for every item the holder later shows, so body links respond to taps.
        if(text!=null) {
            text.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = text.getTextSize();
        }

        if(title!=null)
            title.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static RecyclerView.ViewHolder onCreateViewHolderSumarioCell(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_sumario, parent, false);
        return new SumarioCellViewHolder(inflate);
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if(text!=null) {
            text.clearComposingText();
            text.setText(null);
        }
        if(title!=null) {
            title.clearComposingText();
            title.setText(null);
        }
        if(sumarioImagenContainer!=null) {
            sumarioImagenContainer.removeAllViews();
        }
    }

    public void onBindViewHolderSumarioCell(CMSCell item, CMSCell sumarioMedia, String htmlEncode,
                                            final UECMSItemDetailFragment.OnCMSHolderActionListener mListener,
                                            final UEVideoFullscreenListener fullscreenListener) {
        // The cast requires a Sumario; any other CMSCell throws ClassCastException.
        final Sumario sumarioItem = (Sumario)item;
        if(text!=null) {
            // An empty or null body hides the body view instead of showing text left from an
            // earlier item.
            if(!TextUtils.isEmpty(sumarioItem.getBody())) {
                Utils.customSetText(this.text.getContext(), 
						sumarioItem.getBody(), this.text);
                if(hasToResizeTextSize())
                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            initialTextFontSize + Utils.spToPx(text.getContext(), UEViewHolder.getTextSizeMod()));
                text.setVisibility(View.VISIBLE);
            } else {
                text.setVisibility(View.GONE);
            }
        }
        if(title!=null) {
            if(!TextUtils.isEmpty(sumarioItem.getTitle())) {
                title.setText(Html.fromHtml(sumarioItem.getTitle()));
                // The title is resized from the body's base size, so when resizing applies both
                // end at the same pixel size.
                if(hasToResizeTextSize())
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            initialTextFontSize + Utils.spToPx(title.getContext(), UEViewHolder.getTextSizeMod()));
                title.setVisibility(View.VISIBLE);
                // A link makes the title highlighted and tappable; the listener captures this
                // sumarioItem, and a null mListener makes the tap do nothing beyond
                // preventMultiClick.
                if(!TextUtils.isEmpty(sumarioItem.getLink())) {
                    title.setTextColor(title.getContext().getResources().getColorStateList(getHighlightColorResource()));
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.preventMultiClick(view);
                            if(mListener!=null) {
                                mListener.onSumarioTitleClick(sumarioItem.getLink());
                            }
                        }
                    });
                } else {
                    // The title view is reused across binds, so a link-less title must clear any
                    // click handler and color set for an earlier linked item.
                    title.setOnClickListener(null);
                    title.setTextColor(title.getContext().getResources().getColor(getDefaultColorResource()));
                }
            } else {
                title.setVisibility(View.GONE);
            }
        }

        // The container is shown if an id is present or media was passed, but the checks below
        // look only at sumarioMedia; with an id but null media, the last else hides it again.
        if((sumarioItem.getIdMultimedia()!=null && !sumarioItem.getIdMultimedia().isEmpty()) || sumarioMedia!=null) {
            sumarioImagenContainer.setVisibility(View.VISIBLE);
            if(sumarioMedia instanceof MultimediaImage) {
                addMultimediaImageView(sumarioMedia, mListener);
            } else if(sumarioMedia instanceof MultimediaVideo) {
                MultimediaVideo multimediaVideo = (MultimediaVideo)sumarioMedia;
                // TextUtils.equals tolerates a null provider, which falls through to the generic
                // video view.
                if(TextUtils.equals(multimediaVideo.getVideoProvider(), "youtube")) {
                    // A new ElementYoutube is built from the video's id, so the YouTube holder can
                    // bind it like an embedded element.
                    ElementYoutube youtubeElement = new ElementYoutube();
                    youtubeElement.setVideoId(multimediaVideo.getId());
                    addYoutubeVideoView(youtubeElement, mListener);
                } else if(TextUtils.equals(multimediaVideo.getVideoProvider(), "graphic")
                        || TextUtils.equals(multimediaVideo.getVideoProvider(), "mediapro")) {
                    // For example, a MultimediaVideo with provider "mediapro" or "graphic" is
                    // shown through the MediaPro holder, using its getUrlMediaPro() value and
                    // htmlEncode.
                    ElementMediaPro mediapro = new ElementMediaPro();
                    mediapro.setUrl(multimediaVideo.getUrlMediaPro());
                    addMediaproVideoView(mediapro, htmlEncode, fullscreenListener);
                } else {
                    addMultimediaVideoView(multimediaVideo, mListener);
                }
            } else if(sumarioMedia instanceof ElementYoutube) {
                ElementYoutube youtubeElement = (ElementYoutube)sumarioMedia;
                addYoutubeVideoView(youtubeElement, mListener);
            } else if(sumarioMedia instanceof ElementDailymotion) {
                addDailymotionVideoView(sumarioMedia, mListener);
            } else {
                // Media of any other type hides the container.
                if(sumarioImagenContainer!=null) {
                    sumarioImagenContainer.setVisibility(View.GONE);
                }
            }
        } else {
            if(sumarioImagenContainer!=null) {
                sumarioImagenContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void addMediaproVideoView(ElementMediaPro mediapro, String encoded, UEVideoFullscreenListener fullscreenListener) {
        MediaProCellViewHolder mediaproViewHolder = (MediaProCellViewHolder)MediaProCellViewHolder.onCreateViewHolderMediaProCell(sumarioImagenContainer, isPremiumForAds);
        mediaproViewHolder.onBindViewHolderMediaProCell(mediapro, encoded, fullscreenListener);
        // Only the child holder's itemView is kept, as a child of the container; the child holder
        // object itself is not stored.
        sumarioImagenContainer.addView(mediaproViewHolder.itemView);
    }

    protected void addDailymotionVideoView(CMSCell videoItem, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        DailymotionCellViewHolder dailymotionViewHolder = (DailymotionCellViewHolder)DailymotionCellViewHolder.onCreateViewHolderDailymotionCell(sumarioImagenContainer);
        dailymotionViewHolder.onBindViewHolderDailymotionCell(videoItem, mListener);
        sumarioImagenContainer.addView(dailymotionViewHolder.itemView);
    }

    protected void addYoutubeVideoView(ElementYoutube youtubeVideo, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        YoutubeCellViewHolder youtubeViewHolder = (YoutubeCellViewHolder)YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(sumarioImagenContainer);
        youtubeViewHolder.onBindViewHolderYoutubeCell(youtubeVideo, mListener);
        sumarioImagenContainer.addView(youtubeViewHolder.itemView);
    }

    protected void addMultimediaVideoView(MultimediaVideo videoItem, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        MultimediaVideoCellViewHolder multimediaViewHolder = (MultimediaVideoCellViewHolder)MultimediaVideoCellViewHolder.onCreateViewHolderMultimediaVideoCell(sumarioImagenContainer, 0);
        multimediaViewHolder.onBindViewHolderMultimediaVideoCell(itemView.getContext(), videoItem, mListener);
        sumarioImagenContainer.addView(multimediaViewHolder.itemView);
    }

    protected void addMultimediaImageView(CMSCell mediaItem, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        ImagenViewHolder imagenViewHolder = (ImagenViewHolder)ImagenViewHolder.onCreateViewHolderImagenCell(sumarioImagenContainer, 0);
        imagenViewHolder.onBindViewHolderImagenCell(mediaItem, mListener);
        sumarioImagenContainer.addView(imagenViewHolder.itemView);
    }

    /**
     * Overridable color hooks for linked and plain titles.
     */
    public int getHighlightColorResource() {
        return R.color.noticia_accent;
    }

    public int getDefaultColorResource() {
        return R.color.noticia_text;
    }

    public TextView getText() {
        return text;
    }
}
