/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatDelegate, here only the default
 * night mode, which AppCompatActivity applies to the activities created after it is set and, when it changes, to
 * the activities already created (recreating those whose night differs), as the library does. */
package androidx.appcompat.app;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AppCompatDelegate {
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    private static int sDefaultNightMode = MODE_NIGHT_FOLLOW_SYSTEM;

    /** The activities between their onCreate and onDestroy, as the library keeps its active delegates. */
    static final List<WeakReference<AppCompatActivity>> sActiveActivities = new ArrayList<>();

    public static void setDefaultNightMode(int mode) {
        // Any int is stored here; the library ignores an unknown mode.
        if (sDefaultNightMode != mode) {
            sDefaultNightMode = mode;
            for (WeakReference<AppCompatActivity> active : new ArrayList<>(sActiveActivities)) {
                AppCompatActivity activity = active.get();
                if (activity != null) {
                    activity.applyDayNight();
                }
            }
        }
    }

    public static int getDefaultNightMode() {
        return sDefaultNightMode;
    }
}
