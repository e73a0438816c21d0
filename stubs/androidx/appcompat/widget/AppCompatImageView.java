/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatImageView, the platform ImageView here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:srcCompat and app:tint are ignored here; the library's AppCompatImageView applies them.
 */
public class AppCompatImageView extends android.widget.ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
