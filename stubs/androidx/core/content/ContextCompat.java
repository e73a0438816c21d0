/** Stand-in for androidx.core:core (not on Maven Central): ContextCompat, handed on to the platform Context. */
package androidx.core.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Calls Context directly, without the library's fallbacks for older releases.
 */
public class ContextCompat {
    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static ComponentName startForegroundService(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
