/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): SwitchCompat, the platform Switch here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:thumbTint and app:trackTint are ignored here; SwitchCompat applies them.
 */
public class SwitchCompat extends android.widget.Switch {
    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
