package com.ue.projects.framework.ueviews.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fills its width and takes the height that keeps its image's proportions. Without
 * an image it keeps the height of its layout.
 */
public class UEWidthMeasuredImageView extends ImageView {

    public UEWidthMeasuredImageView(Context context) {
        super(context);
    }

    public UEWidthMeasuredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEWidthMeasuredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
        }
    }
}
