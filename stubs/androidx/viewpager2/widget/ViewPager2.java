/** Stand-in for androidx.viewpager2:viewpager2 (not on Maven Central): ViewPager2. It creates and binds view
 * holders from its RecyclerView.Adapter for the current page and its neighbours (offscreen page limit), lays
 * the pages side by side and scrolls to the current one; setCurrentItem switches pages and tells the
 * registered callbacks (also once for the first page after the adapter is laid out). Paging is by code only.
 * What it shares with ViewPager is in androidx.viewpager.widget.PagerLayout. */
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerLayout;
import androidx.viewpager.widget.ViewPager;

public final class ViewPager2 extends PagerLayout {
    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;

    public abstract static class OnPageChangeCallback implements ViewPager.OnPageChangeListener {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }

    private final SparseArray<RecyclerView.ViewHolder> mHolders = new SparseArray<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private RecyclerView.Adapter mAdapter;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;
    private boolean mFirstSelectPending;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            while (mHolders.size() > 0) removeHolder(mHolders.keyAt(0));
        }
        mAdapter = adapter;
        mCurItem = 0;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            mFirstSelectPending = true;
            populate();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected int getPageCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    /**
     * Any value is accepted here, and values below 0 act as 0. The library throws
     * IllegalArgumentException below 1 unless the value is OFFSCREEN_PAGE_LIMIT_DEFAULT.
     */
    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = limit;
        populate();
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        mListeners.add(callback);
    }

    public void unregisterOnPageChangeCallback(OnPageChangeCallback callback) {
        mListeners.remove(callback);
    }

    @SuppressWarnings("unchecked")
    private void dataSetChanged() {
        int count = mAdapter.getItemCount();
        mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            int position = mHolders.keyAt(i);
            if (position < count) mAdapter.bindViewHolder(mHolders.valueAt(i), position);
            else removeHolder(position);
        }
        populate();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void populate() {
        if (mAdapter == null) return;
        int count = mAdapter.getItemCount();
        int limit = Math.max(0, mOffscreenPageLimit);
        int start = Math.max(0, mCurItem - limit);
        int end = Math.min(count - 1, mCurItem + limit);
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            int position = mHolders.keyAt(i);
            if (position < start || position > end) removeHolder(position);
        }
        for (int p = start; p <= end; p++) {
            if (mHolders.get(p) == null) {
                // A new holder is made for every page that comes into range, whereas the library's
                // RecyclerView reuses recycled holders of the same view type.
                RecyclerView.ViewHolder holder = mAdapter.createViewHolder(this, mAdapter.getItemViewType(p));
                mHolders.put(p, holder);
                addView(holder.itemView);
                mAdapter.bindViewHolder(holder, p);
                if (isAttachedToWindow()) mAdapter.onViewAttachedToWindow(holder);
            }
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void removeHolder(int position) {
        RecyclerView.ViewHolder holder = mHolders.get(position);
        mHolders.remove(position);
        if (isAttachedToWindow()) mAdapter.onViewDetachedFromWindow(holder);
        removeView(holder.itemView);
        mAdapter.onViewRecycled(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < mHolders.size(); i++) mAdapter.onViewAttachedToWindow(mHolders.valueAt(i));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < mHolders.size(); i++) {
            View child = mHolders.valueAt(i).itemView;
            int left = getPaddingLeft() + mHolders.keyAt(i) * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        scrollTo(mCurItem * width, 0);
        if (mFirstSelectPending && mHolders.size() > 0) {
            mFirstSelectPending = false;
            post(() -> dispatchPageSelected(false));
        }
    }
}
