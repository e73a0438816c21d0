/** Stand-in for androidx.recyclerview:recyclerview (not on Maven Central): RecyclerView. It asks its adapter
 * for every item and keeps one bound view holder per item (no recycling: fine for the app's short lists),
 * stacks them vertically or horizontally as its LinearLayoutManager says, with the item decorations' offsets
 * and drawing, rebinds on the adapter's notify calls (a notice for positions no row has changes nothing, as in
 * the library), and scrolls by code (scrollBy, scrollToPosition),
 * telling its scroll listeners. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateHolders(0, Integer.MAX_VALUE);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            updateHolders(positionStart, itemCount);
        }
    };
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ItemAnimator mItemAnimator = new SimpleItemAnimator() {
    };
    private boolean mUpdating;
    private int mContentSize;
    private int mPendingScrollPosition = NO_POSITION;
    private int mLastFirstVisible = NO_POSITION;
    private int mLastLastVisible = NO_POSITION;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            while (!mHolders.isEmpty()) removeHolder(mHolders.size() - 1);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            updateHolders(0, Integer.MAX_VALUE);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public int getChildLayoutPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) return holder.mPosition;
        }
        return NO_POSITION;
    }

    /**
     * Adapter position and layout position are the same here; in the library they can differ while
     * adapter updates wait for the next layout.
     */
    public int getChildAdapterPosition(View child) {
        return getChildLayoutPosition(child);
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= mHolders.size() || (isVertical() ? getHeight() : getWidth()) == 0 || isLayoutRequested()) {
            mPendingScrollPosition = position;
            requestLayout();
            return;
        }
        mPendingScrollPosition = NO_POSITION;
        View child = mHolders.get(position).itemView;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int start = isVertical() ? child.getTop() - lp.topMargin - lp.mDecorInsets.top - getPaddingTop()
                : child.getLeft() - lp.leftMargin - lp.mDecorInsets.left - getPaddingLeft();
        int end = isVertical() ? child.getBottom() + lp.bottomMargin + lp.mDecorInsets.bottom + getPaddingBottom() - getHeight()
                : child.getRight() + lp.rightMargin + lp.mDecorInsets.right + getPaddingRight() - getWidth();
        int offset = isVertical() ? getScrollY() : getScrollX();
        int target = start < offset ? start : Math.max(offset, end);
        if (isVertical()) scrollBy(0, target - offset);
        else scrollBy(target - offset, 0);
    }

    /**
     * The library ignores scrollTo on a RecyclerView and only logs a warning; here it becomes a
     * scrollBy to the given point, clamped like any other.
     */
    @Override
    public void scrollTo(int x, int y) {
        scrollBy(x - getScrollX(), y - getScrollY());
    }

    /**
     * Here scrolling moves the view's own scroll offset, clamped between 0 and maxScroll, and
     * tells the listeners; the library keeps getScrollX and getScrollY at 0 and moves the children
     * through its LayoutManager instead.
     */
    @Override
    public void scrollBy(int x, int y) {
        int max = maxScroll();
        int dx = 0, dy = 0;
        if (isVertical()) dy = Math.max(0, Math.min(getScrollY() + y, max)) - getScrollY();
        else dx = Math.max(0, Math.min(getScrollX() + x, max)) - getScrollX();
        if (dx == 0 && dy == 0) return;
        super.scrollTo(getScrollX() + dx, getScrollY() + dy);
        dispatchOnScrolled(dx, dy);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return isVertical() ? getScrollY() : 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return isVertical() ? mContentSize + getPaddingTop() + getPaddingBottom() : getHeight();
    }

    /**
     * Without a LayoutManager this stub still lays out and scrolls as vertical; the library lays
     * out no children until a LayoutManager is set.
     */
    boolean isVertical() {
        return !(mLayout instanceof LinearLayoutManager) || ((LinearLayoutManager) mLayout).mOrientation == VERTICAL;
    }

    private int maxScroll() {
        return isVertical() ? Math.max(0, mContentSize + getPaddingTop() + getPaddingBottom() - getHeight())
                : Math.max(0, mContentSize + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    private void dispatchOnScrolled(int dx, int dy) {
        mLastFirstVisible = findVisiblePosition(true, false);
        mLastLastVisible = findVisiblePosition(false, false);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    /** First or last item whose view lies (completely) in the visible part; NO_POSITION before layout. */
    int findVisiblePosition(boolean first, boolean completely) {
        int size = isVertical() ? getHeight() : getWidth();
        if (size == 0) return NO_POSITION;
        int viewStart = isVertical() ? getScrollY() : getScrollX();
        int viewEnd = viewStart + size;
        int n = mHolders.size();
        for (int k = 0; k < n; k++) {
            View child = mHolders.get(first ? k : n - 1 - k).itemView;
            int start = isVertical() ? child.getTop() : child.getLeft();
            int end = isVertical() ? child.getBottom() : child.getRight();
            boolean visible = completely ? start >= viewStart && end <= viewEnd : end > viewStart && start < viewEnd;
            if (visible) return first ? k : n - 1 - k;
        }
        return NO_POSITION;
    }

    // Holders

    private void updateHolders(int start, int count) {
        if (mUpdating) {
            post(() -> updateHolders(0, Integer.MAX_VALUE));
            return;
        }
        if (mAdapter == null) return;
        mUpdating = true;
        try {
            int itemCount = mAdapter.getItemCount();
            if (count != Integer.MAX_VALUE && start + count > mHolders.size()) {
                start = 0;
                count = Integer.MAX_VALUE;
            }
            int end = (int) Math.min((long) start + count, itemCount);
            for (int i = Math.max(start, 0); i < end; i++) {
                int type = mAdapter.getItemViewType(i);
                ViewHolder holder = i < mHolders.size() ? mHolders.get(i) : null;
                if (holder != null && holder.mItemViewType != type) {
                    removeHolder(i);
                    holder = null;
                }
                if (holder == null) {
                    holder = mAdapter.createViewHolder(this, type);
                    mHolders.add(i, holder);
                    addView(holder.itemView, i);
                    if (isAttachedToWindow()) mAdapter.onViewAttachedToWindow(holder);
                }
                mAdapter.bindViewHolder(holder, i);
            }
            if (count == Integer.MAX_VALUE) {
                while (mHolders.size() > itemCount) removeHolder(mHolders.size() - 1);
            }
        } finally {
            mUpdating = false;
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void removeHolder(int index) {
        ViewHolder holder = mHolders.remove(index);
        removeView(holder.itemView);
        if (isAttachedToWindow()) mAdapter.onViewDetachedFromWindow(holder);
        mAdapter.onViewRecycled(holder);
        holder.mPosition = NO_POSITION;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null) for (ViewHolder holder : new ArrayList<>(mHolders)) mAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) for (ViewHolder holder : new ArrayList<>(mHolders)) mAdapter.onViewDetachedFromWindow(holder);
    }

    // Layout

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainPad = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainAvail = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(mainSpec) - mainPad;
        int content = 0, cross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            insets.set(0, 0, 0, 0);
            for (ItemDecoration decor : mDecorations) {
                mTmpRect.set(0, 0, 0, 0);
                decor.getItemOffsets(mTmpRect, child, this, mState);
                insets.left += mTmpRect.left;
                insets.top += mTmpRect.top;
                insets.right += mTmpRect.right;
                insets.bottom += mTmpRect.bottom;
            }
            int insetH = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int insetV = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int mainSize = vertical ? lp.height : lp.width;
            int mainInset = vertical ? insetV : insetH;
            int childMain = mainSize >= 0 ? MeasureSpec.makeMeasureSpec(mainSize, MeasureSpec.EXACTLY)
                    : mainSize == LayoutParams.MATCH_PARENT && mainAvail >= 0
                    ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainInset), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childCross = getChildMeasureSpec(crossSpec, crossPad + (vertical ? insetH : insetV), vertical ? lp.width : lp.height);
            if (vertical) child.measure(childCross, childMain);
            else child.measure(childMain, childCross);
            content += vertical ? child.getMeasuredHeight() + insetV : child.getMeasuredWidth() + insetH;
            cross = Math.max(cross, vertical ? child.getMeasuredWidth() + insetH : child.getMeasuredHeight() + insetV);
        }
        mContentSize = content;
        int w = resolveSize((vertical ? cross + crossPad : content + mainPad), widthSpec);
        int h = resolveSize((vertical ? content + mainPad : cross + crossPad), heightSpec);
        setMeasuredDimension(Math.max(w, getSuggestedMinimumWidth()), Math.max(h, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = isVertical();
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect in = lp.mDecorInsets;
            int left, top;
            if (vertical) {
                left = getPaddingLeft() + in.left + lp.leftMargin;
                top = pos + in.top + lp.topMargin;
                pos = top + child.getMeasuredHeight() + lp.bottomMargin + in.bottom;
            } else {
                left = pos + in.left + lp.leftMargin;
                top = getPaddingTop() + in.top + lp.topMargin;
                pos = left + child.getMeasuredWidth() + lp.rightMargin + in.right;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int max = maxScroll();
        if (getScrollY() > max || getScrollX() > max) super.scrollTo(vertical ? 0 : max, vertical ? max : 0);
        if (mPendingScrollPosition != NO_POSITION && mPendingScrollPosition < mHolders.size()) {
            int position = mPendingScrollPosition;
            post(() -> scrollToPosition(position));
            mPendingScrollPosition = NO_POSITION;
        }
        if (findVisiblePosition(true, false) != mLastFirstVisible || findVisiblePosition(false, false) != mLastLastVisible) {
            post(() -> dispatchOnScrolled(0, 0));
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mDecorations) decor.onDraw(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        /**
         * The payload is dropped: bindViewHolder always binds with an empty payload list, while
         * the library can pass the payload on to onBindViewHolder(holder, position, payloads).
         */
        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart >= 0 && positionStart < getItemCount()) {
                for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            if (positionStart >= 0 && positionStart < getItemCount() + itemCount) {
                for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }

    /**
     * In the library every default method of AdapterDataObserver does nothing; here each range and
     * move call falls back to onChanged, so the RecyclerView's own observer rebuilds all rows on
     * inserts and removals.
     */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getBindingAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            onDraw(c, parent);
        }

        @Deprecated
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        @Deprecated
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            getItemOffsets(outRect, parent.getChildLayoutPosition(view), parent);
        }
    }

    public abstract static class OnScrollListener {
        /**
         * This stub never calls onScrollStateChanged; the library reports its scroll states here,
         * for example while the list is dragged or flung.
         */
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }
}
