/** Stand-in for com.google.android.material:material (not on Maven Central): TextInputLayout, a vertical
 * LinearLayout around an EditText that passes the hint on to the EditText and shows the error text (with its
 * error icon) in a line below it while errors are enabled. */
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    public static final int END_ICON_NONE = 0;
    public static final int END_ICON_PASSWORD_TOGGLE = 1;

    private CharSequence mHint;
    private CharSequence mError;
    private boolean mErrorEnabled;
    private Drawable mErrorIcon;
    private int mEndIconMode = END_ICON_NONE;
    private TextView mErrorView;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText && mHint != null) ((EditText) child).setHint(mHint);
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) ((EditText) getChildAt(i)).setHint(hint);
        }
    }

    public CharSequence getHint() {
        return mHint;
    }

    public void setErrorEnabled(boolean enabled) {
        mErrorEnabled = enabled;
        updateError();
    }

    public boolean isErrorEnabled() {
        return mErrorEnabled;
    }

    public void setError(CharSequence error) {
        mError = error;
        if (error != null) mErrorEnabled = true;
        updateError();
    }

    public CharSequence getError() {
        return mErrorEnabled ? mError : null;
    }

    public void setErrorIconDrawable(Drawable icon) {
        mErrorIcon = icon;
        updateError();
    }

    public Drawable getErrorIconDrawable() {
        return mErrorIcon;
    }

    public void setErrorIconOnClickListener(View.OnClickListener listener) {
        // The listener goes on the whole error line here, while the library puts it on the error
        // icon shown at the end of the text field.
        errorView().setOnClickListener(listener);
    }

    public void setEndIconMode(int endIconMode) {
        // The mode is only stored in this stub, so no end icon appears; the library installs the
        // matching icon, such as the password toggle.
        mEndIconMode = endIconMode;
    }

    public int getEndIconMode() {
        return mEndIconMode;
    }

    private TextView errorView() {
        if (mErrorView == null) {
            mErrorView = new TextView(getContext());
            // A fixed red is used here, where the library takes the error colour from the theme.
            mErrorView.setTextColor(0xFFB00020);
            mErrorView.setVisibility(GONE);
            super.addView(mErrorView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mErrorView;
    }

    private void updateError() {
        boolean show = mErrorEnabled && mError != null;
        if (!show && mErrorView == null) return;
        TextView view = errorView();
        view.setText(mError);
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, show ? mErrorIcon : null, null);
        view.setVisibility(show ? VISIBLE : GONE);
    }
}
