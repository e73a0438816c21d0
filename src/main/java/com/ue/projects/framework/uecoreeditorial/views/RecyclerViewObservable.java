/*
 * Tracks the vertical scroll offset by summing the dy of each onScrolled event, because that
 * callback only delivers deltas. It passes the new and old offsets to the listener. When a
 * downward scroll leaves no room to go further, it also reports the end of the list.
 */
package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports its scroll: every change of the vertical offset and the moment the end
 * of the list is reached.
 */
public class RecyclerViewObservable extends RecyclerView {

    private OnScrollRecyclerObservableEventListener mListener;
    /**
     * The offset is relative to the position when the view was created. For example, a dy of 120
     * and then -40 leaves 80.
     */
    private int mScrollY = 0;

    public RecyclerViewObservable(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerViewObservable(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewObservable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int oldScrollY = mScrollY;
                // The offset accumulates even with no listener set, so it is already correct when
                // a listener is attached later.
                mScrollY += dy;
                if (mListener != null) {
                    // The horizontal arguments are always 0, mirroring the shape of
                    // View.onScrollChanged.
                    mListener.onScrollChanged(0, mScrollY, 0, oldScrollY);
                    // The dy > 0 check limits end reports to downward scrolls, and
                    // canScrollVertically(1) returning false means the bottom has been reached.
                    // Scrolling up from the bottom reports nothing.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        mListener.onScrollEnd();
                    }
                }
            }
        });
    }

    public void setOnScrollRecyclerObservableEventListener(OnScrollRecyclerObservableEventListener listener) {
        mListener = listener;
    }

    public interface OnScrollRecyclerObservableEventListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollEnd();
    }
}
