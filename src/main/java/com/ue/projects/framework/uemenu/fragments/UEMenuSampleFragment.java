/*
 * A concrete MenuFragment that fills each layout hook with this library's default menu layouts and
 * reports the menu as navigable. getHighlightResource and getCollapsableViewResource return the
 * same highlight layout, and getTopHeaderView supplies no view. The base class decides how each
 * resource is used.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.view.View;

import com.ue.projects.framework.uemenu.R;

public class UEMenuSampleFragment extends MenuFragment {

    @Override
    public int getHeaderResource() {
        return R.layout.menu_header_item;
    }

    @Override
    public int getHeader2Resource() {
        return R.layout.menu_header2_item;
    }

    @Override
    public int getNormalResource() {
        return R.layout.menu_normal_item;
    }

    @Override
    public int getCollapsableChildViewResource() {
        return R.layout.menu_collapsable_child_item;
    }

    @Override
    public int getHighlightResource() {
        return R.layout.menu_highlight_item;
    }

    @Override
    public int getSeparatorResource() {
        return R.layout.menu_separator_item;
    }

    @Override
    public int getNivel2Resource() {
        return R.layout.ue_submenu_item;
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_menu;
    }

    @Override
    public int getSpecialViewResource() {
        return R.layout.menu_special_item;
    }

    @Override
    public int getCollapsableViewResource() {
        return R.layout.menu_highlight_item;
    }

    @Override
    public View getTopHeaderView() {
        return null;
    }

    @Override
    protected boolean isMenuNavigable() {
        return true;
    }
}
