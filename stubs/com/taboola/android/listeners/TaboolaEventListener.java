/** Stand-in for com.taboola:android-sdk (Taboola, not on Maven Central): events of a
 * widget. */
package com.taboola.android.listeners;

import com.taboola.android.TaboolaWidget;

public interface TaboolaEventListener {

    boolean taboolaViewItemClickHandler(String url, boolean isOrganic);

    void taboolaViewResizeHandler(TaboolaWidget widget, int height);
}
