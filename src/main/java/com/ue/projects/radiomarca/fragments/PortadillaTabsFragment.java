/*
 * Tab container for a menu item that loads its own layout and recolours the inherited tab bar: a
 * white background, a blue indicator, red text for unselected tabs and blue text for the selected
 * one.
 */
package com.ue.projects.radiomarca.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;

public class PortadillaTabsFragment extends TabsFragment {
    public static PortadillaTabsFragment newInstance(MenuItem menuItem) {
        PortadillaTabsFragment fragment = new PortadillaTabsFragment();
        Bundle args = new Bundle();
        args.putParcelable("viewitem", menuItem);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = super.onCreateView(inflater, container, savedInstanceState);
    	// The colours are applied after super.onCreateView, so mTabLayout must already be set by
    	// then or these calls fail.
    	mTabLayout.setBackgroundResource(R.color.white);
    	mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.rm_blue));
    	// The first colour is used for unselected tab text and the second for the selected tab.
    	mTabLayout.setTabTextColors(getResources().getColor(R.color.rm_red)
				, getResources().getColor(R.color.rm_blue));
    	return v;
    }
    
    @Override
    protected int getLayoutToLoad() {
    	return R.layout.marca_portada_tabs_fragment;
    }
}
