/** Stand-in for androidx.swiperefreshlayout:swiperefreshlayout (not on Maven Central): SwipeRefreshLayout, a
 * FrameLayout around the refreshable content that keeps the refreshing flag; pulling down (with the content at
 * its top) by more than 64dp sets it and calls the refresh listener. No spinner is drawn. */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mBeingDragged;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Only the flag changes here; the library also shows or hides its spinner.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getChildCount() == 0 || getChildAt(0).canScrollVertically(-1)) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mBeingDragged = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            mBeingDragged = true;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mBeingDragged) {
            mBeingDragged = false;
            if (ev.getY() - mDownY > 64 * getResources().getDisplayMetrics().density) {
                mRefreshing = true;
                if (mListener != null) mListener.onRefresh();
            }
        }
        return mBeingDragged || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /**
     * These three setters do nothing in this stub; the library uses them to color and place its
     * spinner.
     */
    public void setColorSchemeResources(int... colorResIds) {
    }

    public void setProgressBackgroundColorSchemeResource(int colorRes) {
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
    }
}
