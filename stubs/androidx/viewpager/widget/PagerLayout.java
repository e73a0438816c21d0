/** Part of the stand-ins for androidx.viewpager and androidx.viewpager2 (not on Maven Central; no class of either
 * library): what ViewPager and ViewPager2 share. It keeps the current page and the page change listeners;
 * setCurrentItem switches pages and tells the listeners; each page is measured to the pager's size. */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerLayout extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;

    protected final List<ViewPager.OnPageChangeListener> mListeners = new ArrayList<>();
    protected int mCurItem;

    protected PagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract int getPageCount();

    protected abstract void populate();

    /** False where the pages are not in place yet: then setCurrentItem to the current page puts them in place. */
    protected boolean isPopulated() {
        return true;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The page switch is immediate even when smoothScroll is true, whereas both libraries animate
     * the scroll.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getPageCount() <= 0) return;
        item = Math.max(0, Math.min(item, getPageCount() - 1));
        if (item == mCurItem && isPopulated()) return;
        mCurItem = item;
        populate();
        dispatchPageSelected(smoothScroll);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    protected void dispatchPageSelected(boolean scrollEnded) {
        for (ViewPager.OnPageChangeListener l : new ArrayList<>(mListeners)) {
            l.onPageSelected(mCurItem);
            l.onPageScrolled(mCurItem, 0f, 0);
            if (scrollEnded) l.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }
}
