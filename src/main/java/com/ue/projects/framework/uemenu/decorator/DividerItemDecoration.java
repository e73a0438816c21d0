/*
 * Paints a divider after each visible RecyclerView child and reserves room for it, for vertical or
 * horizontal lists. The constructor takes the theme's listDivider drawable, tints it with a color
 * resource and keeps an extra size. onDraw then picks drawVertical or drawHorizontal from the
 * orientation. getItemOffsets adds the same thickness to every item except the last, so dividers
 * sit in space of their own instead of over content. isDecorated is a hook that subclasses can
 * override to clear the offsets of chosen views.
 */
package com.ue.projects.framework.uemenu.decorator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Class for setting divider between items
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;
    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;
    /**
     * Extra pixels added to the drawable's intrinsic thickness, both when drawing and when
     * reserving item offsets.
     */
    private int dividerSize;

    /**
     * Default divider will be used
     * @param context from which we will read the default values
     * @param orientation RecyclerView.Vertical or RecyclerView.Horizontal
     * @param dividerColorId Color resource id of the divider
     * @param dividerSize divider size
     */
    public DividerItemDecoration(Context context, int orientation, int dividerColorId, int dividerSize) {
        // Reads android:listDivider from the context's theme. The TypedArray must be recycled once
        // the drawable has been taken, which is done below.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The tint is applied only when the theme supplies a drawable. SRC_OVER paints the
        // resource color over the drawable's pixels.
        if (mDivider != null) mDivider.setColorFilter(context.getResources().getColor(dividerColorId), PorterDuff.Mode.SRC_OVER);
        this.dividerSize = dividerSize;
        a.recycle();
        // Goes through setOrientation so that an invalid value fails already in the constructor.
        setOrientation(orientation);
    }

    /**
     * Set the orientation dor this list
     * @param orientation HORIZONTAL_LIST or VERTICAL_LIST
     */
    public void setOrientation(int orientation) {
        // Only the two RecyclerView orientation constants are accepted.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent) {
        // Any orientation other than vertical draws horizontally; setOrientation guarantees that
        // this is the horizontal constant.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draw a vertical divider
     * @param canvas canvas to draw
     * @param parent The recycler view
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // The divider spans the parent's width inside its padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the child's bottom margin and follows its translationY, so
            // dividers move with animated items. For example, child bottom 200, margin 8,
            // translation 0, intrinsic height 2 and dividerSize 4 give top 208 and bottom 214.
            final int top = child.getBottom() + params.bottomMargin +
                    Math.round(ViewCompat.getTranslationY(child));
            final int bottom = top + mDivider.getIntrinsicHeight() + dividerSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * Draw a horizontal divider
     * @param canvas canvas to draw
     * @param parent The recycler view
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin +
                    Math.round(ViewCompat.getTranslationX(child));
            // The thickness is again taken from the drawable's intrinsic height plus dividerSize,
            // as in the vertical case, and it starts after the child's right margin and X
            // translation.
            final int right = left + mDivider.getIntrinsicHeight() + dividerSize;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Every position except the last reserves space, and the adapter must be non-null here.
        // For example, with 5 items, positions 0 to 3 get a bottom (or right) offset and position
        // 4 gets none.
        if (position != parent.getAdapter().getItemCount() - 1) {
            if (mOrientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight() + dividerSize);
            } else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth() + dividerSize, 0);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The library's default implementation forwards to the position-based overload above with
        // the view's layout position, so offsets come from there unless isDecorated returns false.
        super.getItemOffsets(outRect, view, parent, state);
        if (!isDecorated(view, parent)) {
            outRect.setEmpty();
        }
    }

    /**
     * Hook for subclasses: returning false clears the offsets for that view. It does not stop
     * onDraw from drawing a divider after it.
     */
    protected boolean isDecorated(View view, RecyclerView parent) {
        return true;
    }
}
