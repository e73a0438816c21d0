/*
 * Toolbar whose title is a centred, single-line TextView child rather than the Toolbar's own
 * title. The first setTitle call creates that view and later calls only change its text. The
 * Toolbar's own title is never set, and getTitle reads back from the child view.
 */
package com.ue.projects.radiomarca.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar whose title is drawn in its centre instead of after the navigation icon.
 */
public class CenteredToolbar extends Toolbar {

    private TextView mTitleView;

    public CenteredToolbar(Context context) {
        super(context);
    }

    public CenteredToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Creating the view on first use means only one title view is ever added, however often
        // the title changes.
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setSingleLine();
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setTextAppearance(android.R.style.TextAppearance_Material_Widget_ActionBar_Title);
            // The Toolbar's LayoutParams with CENTER gravity place the child in the middle of the
            // bar.
            addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mTitleView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        // Returns null until setTitle has run once.
        return mTitleView != null ? mTitleView.getText() : null;
    }
}
