/** Stand-in for androidx.recyclerview:recyclerview (not on Maven Central): DividerItemDecoration; the code
 * only takes its orientation constant. */
package androidx.recyclerview.widget;

import android.widget.LinearLayout;

/**
 * Draws no divider, unlike the library.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = LinearLayout.VERTICAL;
}
