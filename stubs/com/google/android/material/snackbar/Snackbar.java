/** Stand-in for com.google.android.material:material (not on Maven Central): Snackbar. A bar with a message and
 * an optional action button is put at the bottom of the nearest CoordinatorLayout or content frame; one shows at
 * a time (a newer one dismisses the older, CONSECUTIVE), it closes after its duration (TIMEOUT), on its action
 * (ACTION) or on dismiss() (MANUAL), and its callbacks hear when it is shown and dismissed. */
package com.google.android.material.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here can be swiped away, so DISMISS_EVENT_SWIPE is never sent, and the bar appears and
 * leaves without the library's slide animations; its colours and padding are fixed.
 */
public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public static class Callback {
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        public void onShown(Snackbar sb) {
        }

        public void onDismissed(Snackbar transientBottomBar, int event) {
        }
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Snackbar sCurrent;

    private final ViewGroup mTargetParent;
    private final LinearLayout mView;
    private final Button mAction;
    private final int mDuration;
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Runnable mTimeout = () -> dispatchDismiss(Callback.DISMISS_EVENT_TIMEOUT);

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        Context context = parent.getContext();
        mTargetParent = parent;
        mDuration = duration;
        mView = new LinearLayout(context);
        mView.setBackgroundColor(0xFF323232);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setId(context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
        message.setTextColor(0xFFFFFFFF);
        message.setText(text);
        mView.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mAction = new Button(context);
        mAction.setId(context.getResources().getIdentifier("snackbar_action", "id", context.getPackageName()));
        mAction.setVisibility(View.GONE);
        mView.addView(mAction, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup fallback = null;
        ViewParent parent = view instanceof ViewGroup ? (ViewGroup) view : view.getParent();
        while (parent instanceof ViewGroup) {
            if (parent instanceof CoordinatorLayout) return new Snackbar((ViewGroup) parent, text, duration);
            if (parent instanceof FrameLayout) {
                if (((View) parent).getId() == android.R.id.content) return new Snackbar((ViewGroup) parent, text, duration);
                fallback = (ViewGroup) parent;
            }
            parent = parent.getParent();
        }
        if (fallback == null) throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        return new Snackbar(fallback, text, duration);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return make(view, view.getResources().getText(resId), duration);
    }

    public Snackbar setAction(int resId, View.OnClickListener listener) {
        return setAction(mView.getResources().getText(resId), listener);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        mAction.setText(text);
        mAction.setVisibility(View.VISIBLE);
        mAction.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dispatchDismiss(Callback.DISMISS_EVENT_ACTION);
        });
        return this;
    }

    public Snackbar addCallback(Callback callback) {
        mCallbacks.add(callback);
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        if (sCurrent == this) return;
        if (sCurrent != null) sCurrent.dispatchDismiss(Callback.DISMISS_EVENT_CONSECUTIVE);
        sCurrent = this;
        mTargetParent.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // onShown is posted to the main looper and skipped if another bar has replaced this one
        // first, whereas the library calls it when its enter animation ends.
        sHandler.post(() -> {
            if (sCurrent == this) for (Callback c : new ArrayList<>(mCallbacks)) c.onShown(this);
        });
        if (mDuration != LENGTH_INDEFINITE) {
            sHandler.postDelayed(mTimeout, mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration);
        }
    }

    public void dismiss() {
        dispatchDismiss(Callback.DISMISS_EVENT_MANUAL);
    }

    private void dispatchDismiss(int event) {
        if (sCurrent != this) return;
        sCurrent = null;
        sHandler.removeCallbacks(mTimeout);
        // The bar is removed and every onDismissed runs at once inside this call, whereas the
        // library reports dismissal after its exit animation.
        mTargetParent.removeView(mView);
        for (Callback c : new ArrayList<>(mCallbacks)) c.onDismissed(this, event);
    }
}
