/** Stand-in for androidx.drawerlayout:drawerlayout (not on Maven Central): DrawerLayout, a FrameLayout whose
 * children with a start/end layout_gravity are drawers: laid out over the content, shown only while open.
 * openDrawer/closeDrawer switch them and tell the drawer listeners. */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private final List<DrawerListener> mListeners = new ArrayList<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(INVISIBLE);
    }

    private int drawerSide(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0
                : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK & ~Gravity.CENTER_HORIZONTAL;
    }

    private boolean isDrawer(View child) {
        return drawerSide(child) != 0;
    }

    private View drawerOf(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent != this) {
            if (!(parent instanceof View)) throw new IllegalArgumentException("View " + view + " is not in this DrawerLayout");
            child = (View) parent;
            parent = parent.getParent();
        }
        if (!isDrawer(child)) throw new IllegalArgumentException("View " + view + " is not a sliding drawer");
        return child;
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK & ~Gravity.CENTER_HORIZONTAL;
        for (int i = 0; i < getChildCount(); i++) {
            if (drawerSide(getChildAt(i)) == side) return getChildAt(i);
        }
        throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
    }

    public void openDrawer(View drawerView) {
        View drawer = drawerOf(drawerView);
        if (drawer.getVisibility() == VISIBLE) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerSlide(drawer, 1f);
            l.onDrawerOpened(drawer);
        }
    }

    public void openDrawer(int gravity) {
        openDrawer(findDrawer(gravity));
    }

    public void closeDrawer(View drawerView) {
        View drawer = drawerOf(drawerView);
        if (drawer.getVisibility() != VISIBLE) return;
        drawer.setVisibility(INVISIBLE);
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerSlide(drawer, 0f);
            l.onDrawerClosed(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        closeDrawer(findDrawer(gravity));
    }

    public boolean isDrawerOpen(View drawer) {
        return drawerOf(drawer).getVisibility() == VISIBLE;
    }

    public boolean isDrawerOpen(int drawerGravity) {
        return findDrawer(drawerGravity).getVisibility() == VISIBLE;
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }
}
