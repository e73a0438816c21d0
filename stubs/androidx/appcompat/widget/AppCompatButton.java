/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatButton, the platform Button here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:backgroundTint is ignored here; the library's AppCompatButton applies it.
 */
public class AppCompatButton extends android.widget.Button {
    public AppCompatButton(Context context) {
        super(context);
    }

    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
