/** Stand-in for com.google.android.material:material (not on Maven Central): NavigationView, the drawer panel;
 * here a FrameLayout holding its children (the app puts its menu fragment in it). */
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
