/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatEditText, the platform EditText here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:backgroundTint is ignored here; the library's AppCompatEditText applies it.
 */
public class AppCompatEditText extends android.widget.EditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
