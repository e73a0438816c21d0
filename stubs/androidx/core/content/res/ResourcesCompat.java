/** Stand-in for androidx.core:core (not on Maven Central): ResourcesCompat, handed on to the platform Resources. */
package androidx.core.content.res;

import android.content.Context;
import android.graphics.Typeface;

public final class ResourcesCompat {
    private ResourcesCompat() {
    }

    public static Typeface getFont(Context context, int id) {
        return context.getResources().getFont(id);
    }
}
