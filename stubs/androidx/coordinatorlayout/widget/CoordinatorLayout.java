/** Stand-in for androidx.coordinatorlayout:coordinatorlayout (not on Maven Central): CoordinatorLayout, laid out
 * here as a plain FrameLayout (no behaviors). */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
