/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AlertDialog and its Builder, handed on to
 * the platform android.app.AlertDialog. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a platform AlertDialog from only the title, message, two buttons and cancel flag it
 * keeps, so the library's own dialog theme, layout and listeners are not used, and a theme id of 0
 * is left for the platform to resolve.
 */
public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPositiveText;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        private boolean mCancelable = true;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            if (mTitle != null) dialog.setTitle(mTitle);
            if (mMessage != null) dialog.setMessage(mMessage);
            if (mPositiveText != null) dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            if (mNegativeText != null) dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            dialog.setCancelable(mCancelable);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
