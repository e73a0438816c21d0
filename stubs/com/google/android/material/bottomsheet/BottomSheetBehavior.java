/** Stand-in for com.google.android.material:material (not on Maven Central): BottomSheetBehavior. The sheets
 * here are not dragged; the behavior keeps the state and options the code sets, one per sheet view. */
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private static final Map<View, BottomSheetBehavior<?>> sBehaviors = new WeakHashMap<>();

    private int mState = STATE_COLLAPSED;
    private boolean mSkipCollapsed;

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        // Any view gets a behavior here; the library throws unless the view's CoordinatorLayout
        // params hold one.
        BottomSheetBehavior<?> behavior = sBehaviors.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior<V>();
            sBehaviors.put(view, behavior);
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setSkipCollapsed(boolean skipCollapsed) {
        mSkipCollapsed = skipCollapsed;
    }

    public boolean getSkipCollapsed() {
        return mSkipCollapsed;
    }
}
