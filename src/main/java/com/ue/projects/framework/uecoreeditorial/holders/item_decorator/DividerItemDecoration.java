package com.ue.projects.framework.uecoreeditorial.holders.item_decorator;

import android.content.Context;

/**
 * Divider between the items of the CMS lists: the menu module's decoration, under the name the
 * editorial lists use.
 */
public class DividerItemDecoration extends com.ue.projects.framework.uemenu.decorator.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, int dividerColorId, int dividerSize) {
        // Every argument goes straight to the menu module's decoration; nothing is added here.
        super(context, orientation, dividerColorId, dividerSize);
    }
}
