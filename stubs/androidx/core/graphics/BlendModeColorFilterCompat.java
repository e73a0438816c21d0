/** Stand-in for androidx.core:core (not on Maven Central): BlendModeColorFilterCompat, handed on to the
 * platform BlendModeColorFilter. */
package androidx.core.graphics;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;

public final class BlendModeColorFilterCompat {
    private BlendModeColorFilterCompat() {
    }

    public static ColorFilter createBlendModeColorFilterCompat(int color, BlendModeCompat blendModeCompat) {
        return new BlendModeColorFilter(color, BlendMode.valueOf(blendModeCompat.name()));
    }
}
