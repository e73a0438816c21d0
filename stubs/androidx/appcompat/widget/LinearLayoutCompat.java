/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): LinearLayoutCompat, the platform LinearLayout here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:showDividers and app:divider are ignored here; the library reads them.
 */
public class LinearLayoutCompat extends android.widget.LinearLayout {
    public LinearLayoutCompat(Context context) {
        super(context);
    }

    public LinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
