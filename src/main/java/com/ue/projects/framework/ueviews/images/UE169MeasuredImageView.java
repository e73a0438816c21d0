package com.ue.projects.framework.ueviews.images;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width in a 16:9 ratio.
 */
public class UE169MeasuredImageView extends ImageView {

    public UE169MeasuredImageView(Context context) {
        super(context);
    }

    public UE169MeasuredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UE169MeasuredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width * 9 / 16);
    }
}
