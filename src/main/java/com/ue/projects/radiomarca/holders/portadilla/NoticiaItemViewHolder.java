/*
 * Builds news holders for the portadilla list, choosing a header or regular layout by view type.
 * After the inherited binding, it sets the thumbnail scaling of a PortadillaImageView from the
 * image's orientation. It also adds an audio badge to the inherited has-icon mapping, and returns
 * the placeholder, album and video drawables the base class requests.
 */
package com.ue.projects.radiomarca.holders.portadilla;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.fragments.PortadillaListFragment;
import com.ue.projects.radiomarca.views.PortadillaImageView;

public class NoticiaItemViewHolder extends NoticiaViewHolder {
    /**
     * asignResourceFromHasIcon compares hasIcon against this value exactly, case included, to
     * decide whether to show the audio icon.
     */
    protected static String DEFAULT_HASICON_AUDIO = "audio";

    public static NoticiaViewHolder onCreate (ViewGroup parent, int viewType) {
        if (viewType == PortadillaListFragment.TYPE_HEADER_NOTICIA)
            return new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_header_noticia_item, parent, false));

        return new NoticiaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portadilla_noticia_item, parent, false));
    }

    public NoticiaItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(int position, CMSItem item, ViewOutlineProvider viewOutlineProvider, UECMSListInteractionListener listener) {
        super.onBind(position, item, viewOutlineProvider, listener);
        // Adaptamos el tipo de escala según el aspecto de la imagen.
        if (item.getThumbnail() != null && item.getThumbnail() instanceof MultimediaImage) {
            MultimediaImage imagePortada = (MultimediaImage) item.getThumbnail();
            // The image view is inherited from NoticiaViewHolder, and setOtherScaleType exists
            // only on PortadillaImageView, so other image views are left alone.
            if (image instanceof PortadillaImageView) {
                // A missing width or height, or a square image, falls to the else branch. For
                // example, 600 wide by 800 high gives type 1, while 800 by 800 gives type 2.
                if (imagePortada.getWidth() != null && imagePortada.getHeight() != null && imagePortada.getHeight() > imagePortada.getWidth()) {
                    // Si la imagen es mas alta que ancha, usamos el tipo de escala 1.
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PortadillaImageView) image).setOtherScaleType(1);
                        }
                    });
                } else {
                    // En cualquier otro caso, usamos el tipo de escala 2.
                    image.post(new Runnable() {
                        @Override
                        public void run() {
                            ((PortadillaImageView) image).setOtherScaleType(2);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean asignResourceFromHasIcon(ImageView imageView, String hasIcon) {
        // The base mapping is tried first. The audio fallback runs only when the base mapping
        // assigned nothing and a view was given, so icons the base class knows take priority.
        boolean result = super.asignResourceFromHasIcon(imageView, hasIcon);
        if (!result && imageView != null) {
            // TextUtils.equals accepts a null hasIcon, which simply leaves result false.
            if (TextUtils.equals(hasIcon, DEFAULT_HASICON_AUDIO)) {
                imageView.setImageResource(getPlayIconAudio());
                result = true;
            }
        }
        return result;
    }

    @Override
    public Drawable getDrawableImagePlaceHolder() {
        return ActivityCompat.getDrawable(itemView.getContext(), R.drawable.load_drawable);
    }

    private int getPlayIconAudio() {
        return R.drawable.ic_audio_icon;
    }

    @Override
    public int getAlbumIconResource() {
        return R.drawable.ic_albumes;
    }

    @Override
    public int getPlayIconResource() {
        return R.drawable.ic_icon_video;
    }
}
