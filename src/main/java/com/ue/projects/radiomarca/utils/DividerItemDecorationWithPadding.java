/*
 * Draws horizontal divider lines under RecyclerView rows, inset on both sides by a fixed padding,
 * and skips rows whose adapter position matches an item in an adapter's getHuecosToDelete list.
 * The constructor loads the theme's list divider drawable and tints it. drawVertical then paints
 * one divider below each visible child that isDecorated accepts. isDecorated unwraps a
 * WrapperRecyclerAdapter when present and scans the list of either sectionable adapter type. The
 * drawable, thickness and padding set in the constructor are reused by every draw pass.
 */
package com.ue.projects.radiomarca.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadWithCustomViewsAdapter;
import com.ue.projects.framework.uecollections.adapters.WrapperRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.holders.item_decorator.DividerItemDecoration;

/**
 * Decorador de items de una lista
 */
public class DividerItemDecorationWithPadding extends DividerItemDecoration {

    /**
     * Single theme attribute resolved in the constructor; index 0 of the resulting TypedArray
     * holds the list divider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Theme divider drawable, tinted with the given color; its bounds are reset for each child
     * just before it is drawn.
     */
    private Drawable mDivider;
    /**
     * Extra pixels added to the drawable's intrinsic height to make each divider thicker.
     */
    private int dividerSize;
    /**
     * Horizontal inset in pixels, applied to both the left and the right end of each divider.
     */
    private int mPadding;


    public DividerItemDecorationWithPadding(Context context, int orientation, int dividerColor, int dividerSize, int padding) {
        super(context,orientation,dividerColor,dividerSize);
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if(mDivider!= null){
            // The color argument is a resource id; it is resolved to a color and blended over the
            // drawable with SRC_OVER.
            mDivider.setColorFilter(context.getResources().getColor(dividerColor), PorterDuff.Mode.SRC_OVER);
        }
        this.dividerSize=dividerSize;
        // The TypedArray is released once the drawable has been read from it.
        a.recycle();
        setOrientation(orientation);
        mPadding=padding;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Only forwards to the parent class; this class adds no drawing here.
        super.onDraw(c, parent);

    }

    @Override
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Example: a parent 1080 px wide with no padding and mPadding 32 gives a divider from x 32
        // to x 1048.
        final int left = parent.getPaddingLeft() + mPadding;
        final int right = parent.getWidth() - parent.getPaddingRight() - mPadding;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if(isDecorated(child,parent)){
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts at the child's bottom edge plus its bottom margin, and
                // follows the child's translationY so it moves with animated rows.
                final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // Thickness is the intrinsic height plus dividerSize, e.g. 1 + 2 gives a 3 px
                // line.
                final int bottom = top + mDivider.getIntrinsicHeight() + dividerSize;
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

        }
    }

    /**
     * Informa sobre si el item necesita ser decorado o no
     * @param view Item que puede necesitar ser decorado
     * @param parent RecyclerView padre
     * @return <code>true</code> si el item necesita decoracion, <code>false</code> en caso contrario
     */
    @Override
    protected boolean isDecorated(View view, RecyclerView parent) {
        // Defaults to drawing; only a position match in a getHuecosToDelete list turns it off.
        boolean drawBottomDivider= true;
        // Position of this child as the attached adapter reports it, compared below with each
        // UEAdItem's getPosition.
        int adapterPosition=parent.getChildAdapterPosition(view);
        // A wrapped adapter is unwrapped and its inner adapter checked for the two sectionable
        // types; a bare SectionablePublicidadRecyclerAdapter is checked directly; any other
        // adapter keeps every divider.
        if(parent.getAdapter() instanceof WrapperRecyclerAdapter){
            if(((WrapperRecyclerAdapter)parent.getAdapter()).getWrappedAdapter() instanceof SectionablePublicidadWithCustomViewsAdapter){
                SectionablePublicidadWithCustomViewsAdapter sectionableAdapter =(SectionablePublicidadWithCustomViewsAdapter)((WrapperRecyclerAdapter)parent.getAdapter()).getWrappedAdapter();
                if(sectionableAdapter!=null){
                    if(sectionableAdapter.getHuecosToDelete().size()>0) {
                        // The scan stops at the first matching UEAdItem, so duplicate entries
                        // change nothing.
                        for(int i=0;i<sectionableAdapter.getHuecosToDelete().size();i++){
                            if(((UEAdItem)sectionableAdapter.getHuecosToDelete().get(i)).getPosition()==adapterPosition){
                                drawBottomDivider=false;
                                break;
                            }
                        }
                    }
                }
            }else if(((WrapperRecyclerAdapter)parent.getAdapter()).getWrappedAdapter() instanceof SectionablePublicidadRecyclerAdapter){
                SectionablePublicidadRecyclerAdapter sectionableAdapter =(SectionablePublicidadRecyclerAdapter)((WrapperRecyclerAdapter)parent.getAdapter()).getWrappedAdapter();
                if(sectionableAdapter!=null){
                    if(sectionableAdapter.getHuecosToDelete().size()>0) {
                        for(int i=0;i<sectionableAdapter.getHuecosToDelete().size();i++){
                            if(((UEAdItem)sectionableAdapter.getHuecosToDelete().get(i)).getPosition()==adapterPosition){
                                drawBottomDivider=false;
                                break;
                            }
                        }
                    }
                }
            }
        }else if (parent.getAdapter() instanceof SectionablePublicidadRecyclerAdapter){
            SectionablePublicidadRecyclerAdapter sectionableAdapter = (SectionablePublicidadRecyclerAdapter) parent.getAdapter();
            if (sectionableAdapter != null) {
                if(sectionableAdapter.getHuecosToDelete().size()>0){
                    for(int i=0;i<sectionableAdapter.getHuecosToDelete().size();i++){
                        if(((UEAdItem)sectionableAdapter.getHuecosToDelete().get(i)).getPosition()==adapterPosition){
                            drawBottomDivider=false;
                            break;
                        }
                    }
                }
            }
        }
        // true means a divider is drawn under this child.
        if (drawBottomDivider){
            return true;
        }else{
            return false;
        }
    }
}
