/** Stand-in for com.google.android.material:material (not on Maven Central): NavigationBarView, a bar that
 * shows the items of its menu side by side and keeps the selected one; picking an item (a tap or
 * setSelectedItemId) asks the listener first, as the library does. */
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Items here are plain TextViews of equal width, made from the menu during measure, with the
 * selected one marked only by setSelected.
 */
public abstract class NavigationBarView extends FrameLayout {
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu mMenu;
    private final LinearLayout mItems;
    private OnItemSelectedListener mListener;
    private int mSelectedItemId = NO_ID;
    private String mShown = "";

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMenu = new PopupMenu(context, this).getMenu();
        mItems = new LinearLayout(context);
        addView(mItems, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedItemId() {
        if (mMenu.findItem(mSelectedItemId) == null) mSelectedItemId = mMenu.size() > 0 ? mMenu.getItem(0).getItemId() : NO_ID;
        return mSelectedItemId;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = mMenu.findItem(itemId);
        if (item != null && (mListener == null || mListener.onNavigationItemSelected(item))) {
            mSelectedItemId = itemId;
            mShown = "";
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The item views are remade only when this key changes; for example, selected 5 with items
        // 5 Home and 7 Search gives 5|5Home|7Search.
        StringBuilder shown = new StringBuilder().append(getSelectedItemId());
        for (int i = 0; i < mMenu.size(); i++) shown.append('|').append(mMenu.getItem(i).getItemId()).append(mMenu.getItem(i).getTitle());
        if (!shown.toString().equals(mShown)) {
            mShown = shown.toString();
            mItems.removeAllViews();
            for (int i = 0; i < mMenu.size(); i++) {
                MenuItem item = mMenu.getItem(i);
                TextView view = new TextView(getContext());
                view.setGravity(Gravity.CENTER);
                view.setText(item.getTitle());
                view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                view.setSelected(item.getItemId() == mSelectedItemId);
                view.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
                mItems.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
