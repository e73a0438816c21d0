/** Stand-in for com.google.android.material:material (not on Maven Central): FloatingActionButton, an image
 * button that shows and hides (without animation). */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isOrWillBeShown() {
        return getVisibility() == VISIBLE;
    }

    public boolean isOrWillBeHidden() {
        return getVisibility() != VISIBLE;
    }
}
