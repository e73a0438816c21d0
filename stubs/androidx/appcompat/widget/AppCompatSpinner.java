/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatSpinner, the platform Spinner here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:backgroundTint is ignored here; the library's AppCompatSpinner applies it.
 */
public class AppCompatSpinner extends android.widget.Spinner {
    public AppCompatSpinner(Context context) {
        super(context);
    }

    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
