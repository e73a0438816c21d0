package com.ue.projects.radiomarca.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image of a news list ("portadilla") cell whose scaling follows the picture's shape:
 * setOtherScaleType(1) for pictures taller than wide, shown whole; 2 for the rest, cropped to fill.
 */
public class PortadillaImageView extends ImageView {

    public PortadillaImageView(Context context) {
        super(context);
    }

    public PortadillaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOtherScaleType(int type) {
        // Any value other than 1, including 0, crops to fill.
        setScaleType(type == 1 ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }
}
