/** Stand-in for androidx.viewpager2:viewpager2 (not on Maven Central): FragmentStateAdapter. Each page is a
 * fragment from createFragment(position), added with tag "f" + item id into its page container through the
 * activity's or parent fragment's FragmentManager once the container is in the view tree, and removed when
 * the pager lets the page go. */
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final FragmentManager mFragmentManager;

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        mActivity = fragmentActivity;
        mParent = null;
        mFragmentManager = fragmentActivity.getSupportFragmentManager();
    }

    public FragmentStateAdapter(Fragment fragment) {
        mActivity = null;
        mParent = fragment;
        mFragmentManager = fragment.getChildFragmentManager();
    }

    public abstract Fragment createFragment(int position);

    /**
     * The library needs containsItem overridden along with getItemId; this stub has no
     * containsItem.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        long itemId = getItemId(position);
        if (holder.mFragment != null && holder.mItemId != itemId) removeFragment(holder);
        holder.mItemId = itemId;
        placeFragment(holder);
    }

    @Override
    public final void onViewAttachedToWindow(FragmentViewHolder holder) {
        placeFragment(holder);
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        removeFragment(holder);
    }

    private void placeFragment(FragmentViewHolder holder) {
        if (holder.mFragment != null) return;
        View root = mParent != null ? mParent.getView() : mActivity.findViewById(android.R.id.content);
        if (root == null || root.findViewById(holder.itemView.getId()) != holder.itemView) return;
        holder.mFragment = createFragment(holder.getBindingAdapterPosition());
        mFragmentManager.beginTransaction().add(holder.itemView.getId(), holder.mFragment, "f" + holder.mItemId)
                .commitNowAllowingStateLoss();
    }

    private void removeFragment(FragmentViewHolder holder) {
        if (holder.mFragment == null) return;
        Fragment fragment = holder.mFragment;
        holder.mFragment = null;
        // The fragment's state is dropped here; the library saves it and restores it into the
        // fragment made again for the same item id.
        mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
    }
}
