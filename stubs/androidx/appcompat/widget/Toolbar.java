/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): Toolbar, the platform Toolbar here (set with setSupportActionBar it becomes the activity's action bar). */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:title and app:navigationIcon are ignored here; the library's Toolbar reads them.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
