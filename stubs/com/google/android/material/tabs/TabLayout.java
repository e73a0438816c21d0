/** Stand-in for com.google.android.material:material (not on Maven Central): TabLayout, a horizontal row of
 * tabs (text views) that keeps its tabs, titles and selection, tells its listeners, and follows a ViewPager
 * (setupWithViewPager: one tab per page titled by the adapter, tab and page selection kept in step). The selected
 * tab shows in the indicator colour (the theme's accent unless set) with a 2dp bar under it, scrolled into view, as
 * the library's. */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends HorizontalScrollView {
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        TabLayout mParent;
        /**
         * Each tab is a bare TextView in this stub; in the library a tab's view is a TabView that
         * can also hold an icon or a custom view.
         */
        TextView mView;
        CharSequence mText;
        int mPosition = -1;

        public Tab setText(CharSequence text) {
            mText = text;
            mView.setText(text);
            return this;
        }

        public Tab setText(int resId) {
            return setText(mView.getResources().getText(resId));
        }

        public CharSequence getText() {
            return mText;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            if (mParent != null) mParent.selectTab(this);
        }
    }

    private final LinearLayout mStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;
    private ColorStateList mTextColors;
    private int mIndicatorColor;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mPageListener;
    private OnTabSelectedListener mPagerTabListener;
    private final DataSetObserver mPagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        // Only the theme's colorAccent is read here; the tab attributes the library takes from the
        // layout XML, such as the indicator colour, the text colours and the mode, are ignored by
        // this stub.
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        mIndicatorColor = theme.getColor(0, 0);
        theme.recycle();
        mStrip = new LinearLayout(context);
        addView(mStrip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TextView(getContext());
        tab.mView.setGravity(Gravity.CENTER);
        tab.mView.setAllCaps(true);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tab.mView.setPadding(pad, pad, pad, pad);
        if (mTextColors == null) {
            setTabTextColors(tab.mView.getCurrentTextColor(), mIndicatorColor);
        }
        tab.mView.setTextColor(mTextColors);
        tab.mView.setOnClickListener(v -> selectTab(tab));
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) selectTab(tab);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelected != null ? mSelected.mPosition : -1;
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        for (Tab tab : mTabs) tab.mPosition = -1;
        mTabs.clear();
        mSelected = null;
    }

    public void selectTab(Tab tab) {
        Tab old = mSelected;
        if (old == tab) {
            if (old != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        mSelected = tab;
        for (Tab t : mTabs) t.mView.setSelected(t == tab);
        // the selected tab is scrolled into the middle of the row, as the library does
        if (tab != null) post(() -> scrollTo(tab.mView.getLeft() - (getWidth() - tab.mView.getWidth()) / 2, 0));
        invalidate();
        if (old != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(old);
        if (tab != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    /** MODE_FIXED, the only mode the app sets, is the one the tabs always have: they share the row (each as wide as its
     * text at least; a row too narrow for them scrolls). */
    public void setTabMode(int mode) {
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
        for (Tab tab : mTabs) tab.mView.setTextColor(mTextColors);
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelected == null) return;
        mIndicatorPaint.setColor(mIndicatorColor);
        float height = 2 * getResources().getDisplayMetrics().density;
        // The bar is drawn straight under the selected tab, so it jumps when the selection
        // changes; the library slides the indicator from the old tab to the new one.
        canvas.drawRect(mSelected.mView.getLeft(), getHeight() - height, mSelected.mView.getRight(), getHeight(), mIndicatorPaint);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            if (mPagerAdapter != null) mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
        }
        if (mPagerTabListener != null) removeOnTabSelectedListener(mPagerTabListener);
        mViewPager = viewPager;
        mPagerAdapter = null;
        if (viewPager == null) {
            removeAllTabs();
            return;
        }
        mPageListener = new ViewPager.OnPageChangeListener() {
            // Nothing happens while the pager is dragged in this stub, so the tabs change only
            // once a page is selected; the library moves the indicator along with the swipe.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (getSelectedTabPosition() != position && position < getTabCount()) selectTab(getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        mPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(mPagerTabListener);
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> {
            if (mViewPager == pager) setPagerAdapter(newAdapter);
        });
        setPagerAdapter(viewPager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (mPagerAdapter != null) mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
        mPagerAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mPagerObserver);
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        for (int i = 0; i < mPagerAdapter.getCount(); i++) addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        int current = mViewPager.getCurrentItem();
        if (current < getTabCount()) selectTab(getTabAt(current));
    }
}
