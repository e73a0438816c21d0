package com.ue.projects.radiomarca.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image of an ordinary row of the news and schedule lists.
 */
public class PortadillaItemImageView extends PortadillaImageView {

    /**
     * Behaves exactly as PortadillaImageView; only the type differs.
     */
    public PortadillaItemImageView(Context context) {
        super(context);
    }

    public PortadillaItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
