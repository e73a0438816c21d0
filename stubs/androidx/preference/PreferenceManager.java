/** Stand-in for androidx.preference:preference (not on Maven Central): PreferenceManager, here only the default
 * SharedPreferences of the app (packageName + "_preferences", private), as the library names them. */
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private PreferenceManager() {
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
