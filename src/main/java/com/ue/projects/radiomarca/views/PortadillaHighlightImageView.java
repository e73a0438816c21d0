package com.ue.projects.radiomarca.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image of the highlighted (header) row of a news list.
 */
public class PortadillaHighlightImageView extends PortadillaImageView {

    /**
     * Behaves exactly as PortadillaImageView; only the type differs.
     */
    public PortadillaHighlightImageView(Context context) {
        super(context);
    }

    public PortadillaHighlightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
