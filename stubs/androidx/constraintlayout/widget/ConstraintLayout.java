/** Stand-in for androidx.constraintlayout:constraintlayout (not on Maven Central): ConstraintLayout, laid out
 * here as a plain FrameLayout (constraints are not solved). */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
