/** Stand-in for androidx.viewpager2:viewpager2 (not on Maven Central): FragmentViewHolder, the page holder of a
 * FragmentStateAdapter: a FrameLayout with its own id that the page's fragment is put into. */
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    Fragment mFragment;
    long mItemId = RecyclerView.NO_ID;

    FragmentViewHolder(FrameLayout container) {
        super(container);
    }
}
