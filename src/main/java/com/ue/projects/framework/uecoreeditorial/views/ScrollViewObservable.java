/*
 * Forwards ScrollView's own onScrollChanged to the listener. It adds an end event when a downward
 * change leaves no room below. Both touch methods are gated on isScrollEnabled, so a false answer
 * stops the view from taking drags. With no listener set, it behaves as a plain ScrollView.
 */
package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll (every change and the moment its end is reached) and lets
 * the listener block scrolling, e.g. while a video is in fullscreen.
 */
public class ScrollViewObservable extends ScrollView {

    private OnScrollViewObservableEventListener mListener;

    public ScrollViewObservable(Context context) {
        super(context);
    }

    public ScrollViewObservable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewObservable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollViewObservableEventListener(OnScrollViewObservableEventListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScrollChanged(l, t, oldl, oldt);
            // The t > oldt check counts only downward changes, so reaching the bottom is reported
            // but scrolling back up from it is not.
            if (t > oldt && !canScrollVertically(1)) {
                mListener.onScrollEnd();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets touches reach child views instead of starting a scroll. The &&
        // short-circuits, so super is not called while scrolling is disabled.
        return (mListener == null || mListener.isScrollEnabled()) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Declining the event here means no drag or fling starts. Calls to scrollTo still move the
        // view and still reach onScrollChanged, because only touch is gated.
        return (mListener == null || mListener.isScrollEnabled()) && super.onTouchEvent(ev);
    }

    public interface OnScrollViewObservableEventListener {

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollEnd();

        boolean isScrollEnabled();
    }
}
