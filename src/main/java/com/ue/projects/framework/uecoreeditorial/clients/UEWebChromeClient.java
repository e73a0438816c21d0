package com.ue.projects.framework.uecoreeditorial.clients;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;

/**
 * WebChromeClient for the web views of the articles: a video put in fullscreen by the page is shown
 * over the whole window of the activity and the listener is told when it enters and leaves it.
 */
public class UEWebChromeClient extends WebChromeClient {

    private final Activity mActivity;
    private final UEVideoFullscreenListener mListener;
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;

    public UEWebChromeClient(Activity activity, UEVideoFullscreenListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mCustomView != null) {
            // Only one fullscreen view at a time: a second request is ended at once.
            callback.onCustomViewHidden();
            return;
        }
        // Added to the decor view at full size, so it covers the toolbar and the content.
        mCustomView = view;
        mCustomViewCallback = callback;
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mListener != null) {
            mListener.setVideoFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            // Nothing is shown, so a repeated hide does nothing.
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(mCustomView);
        // Cleared before the callback so that any nested hide returns at the guard.
        mCustomView = null;
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
        if (mListener != null) {
            mListener.setVideoFullscreen(false);
        }
    }
}
