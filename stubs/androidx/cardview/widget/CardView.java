/** Stand-in for androidx.cardview:cardview (not on Maven Central): CardView, laid out here as a plain
 * FrameLayout (no rounded corners or shadow). */
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * app:cardBackgroundColor and app:contentPadding are ignored here, unlike the library.
 */
public class CardView extends FrameLayout {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
