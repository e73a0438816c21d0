/** Stand-in for androidx.viewbinding:viewbinding (not on Maven Central): ViewBinding, the type of the generated
 * layout bindings. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
