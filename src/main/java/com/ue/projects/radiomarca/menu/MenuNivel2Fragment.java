/*
 * Shows the children of one MenuItem as a vertical list of text rows and passes a tapped row's
 * item to a listener. newInstance stores the item in the fragment arguments. onCreateView reads it
 * back and builds the adapter, whose rows are made and bound by MenuNivel2ViewHolder. The listener
 * is resolved in onAttach and read by the adapter each time it binds a row. onDetach drops the
 * adapter again. The adapter subclasses a generic section and ad adapter, but every section and ad
 * hook here is empty or returns null or false, so only menu rows are produced.
 */
package com.ue.projects.radiomarca.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.fragments.BaseFragment;
import com.ue.projects.radiomarca.utils.DividerItemDecorationWithPadding;

import java.util.ArrayList;
import java.util.List;

public class MenuNivel2Fragment extends BaseFragment {

    /**
     * Key under which newInstance writes the menu item and onCreateView reads it back.
     */
    public final static String MENU_ARG = "MENU_ARG";
    protected RecyclerView mMenuRecycler;
    protected MenuNivel2RecyclerAdapter mAdapter;
    protected MenuItem mMenuItem;
    /**
     * Set in onAttach and may stay null; the row's click handler checks for null, so with no
     * listener a tap only triggers the multi-click guard.
     */
    protected OnMenuNivel2ItemSelectedListener mListener;

    /**
     * Passes the item through the arguments Bundle rather than a constructor, so the item is still
     * there when the system re-creates the fragment.
     */
    public static MenuNivel2Fragment newInstance(MenuItem menuItem) {
        MenuNivel2Fragment menuNivel2Fragment = new MenuNivel2Fragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(MENU_ARG, menuItem);
        menuNivel2Fragment.setArguments(arguments);
        return menuNivel2Fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_submenu, container, false);
        mMenuRecycler = (RecyclerView) view.findViewById(R.id.menu_sub_listview);
        // The divider is added only when the layout really holds the list view.
        if (mMenuRecycler != null) {
            mMenuRecycler.addItemDecoration(new DividerItemDecorationWithPadding(getContext(), DividerItemDecoration.VERTICAL, R.color.gray_2, 1, 0));
        }

        if (getArguments() != null) {
            mMenuItem = getArguments().getParcelable(MENU_ARG);
        }

        // With no item in the arguments, no adapter is set and the list stays empty.
        if (mMenuItem != null) {
            populate(mMenuItem.getChildren());
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnMenuNivel2ItemSelectedListener) {
            mListener = (OnMenuNivel2ItemSelectedListener) context;
        }
        // The parent fragment is checked after the host context, so when both implement the
        // listener the parent fragment wins.
        if (getParentFragment() instanceof OnMenuNivel2ItemSelectedListener) {
            mListener = (OnMenuNivel2ItemSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        // Removes the adapter from the list and clears the field, so neither the view nor the
        // fragment keeps holding it after detach.
        if (mMenuRecycler != null) {
            mMenuRecycler.setAdapter(null);
        }
        mAdapter = null;
        super.onDetach();
    }

    /**
     * Takes the children list as given and no ad list, so the adapter is built with the
     * constructor that has no ads or ad frequency; the two class objects give the generic adapter
     * its item and ad types.
     */
    private void populate(ArrayList<MenuItem> menuItems) {
        mAdapter = new MenuNivel2RecyclerAdapter(getActivity(), menuItems, MenuItem.class, UEAdItem.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mMenuRecycler.setLayoutManager(layoutManager);
        mMenuRecycler.setAdapter(mAdapter);
    }

    public MenuItem getMenuItem() {
        return mMenuItem;
    }

    public interface OnMenuNivel2ItemSelectedListener {

        void onMenuNivel2ItemSelected(MenuItem menuItem);

    }

    /**
     * An inner, non-static class, so onBindViewHolderItem can read the fragment's current
     * mListener at bind time rather than a copy taken when the adapter was built.
     */
    private class MenuNivel2RecyclerAdapter extends SectionablePublicidadRecyclerAdapter<MenuItem, UEAdItem> {

        public MenuNivel2RecyclerAdapter(Context context, List<MenuItem> items, Class<MenuItem> menuItemClass, Class<UEAdItem> adItemClass) {
            super(context, items, menuItemClass, adItemClass);
        }

        public MenuNivel2RecyclerAdapter(Context context, Class<MenuItem> menuItemClass, Class<UEAdItem> adItemClass) throws NullPointerException {
            super(context, menuItemClass, adItemClass);
        }

        /**
         * This and the other constructors hand their arguments straight to the superclass; only
         * the items-only constructor is called in this fragment.
         */
        public MenuNivel2RecyclerAdapter(Context context, List<MenuItem> items, List<UEAdItem> ads, Class<MenuItem> menuItemClass, Class<UEAdItem> adItemClass, Integer... adFrequency) {
            super(context, items, ads, menuItemClass, adItemClass, adFrequency);
        }

        public MenuNivel2RecyclerAdapter(Context context, List<UEAdItem> ads, Class<MenuItem> menuItemClass, Class<UEAdItem> adItemClass, Integer... adFrequency) {
            super(context, ads, menuItemClass, adItemClass, adFrequency);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            // Every menu row uses the same text-cell holder.
            return MenuNivel2ViewHolder.onCreateViewHolderTextCell(parent);
        }

        /**
         * The cast holds because onCreateViewHolderItem only ever creates MenuNivel2ViewHolder
         * instances.
         */
        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, MenuItem item) {
            ((MenuNivel2ViewHolder) holder).onBindViewHolderTextCell(item, mListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, MenuItem section) {
        }

        @Override
        public boolean isTheSameSection(MenuItem newSection, MenuItem currentSection) {
            return true;
        }

        /**
         * The ad slot hooks report no refresh and nothing loaded, and they do no loading, pausing
         * or resuming.
         */
        @Override
        public boolean hasToRefresh(UEAdItem ad) {
            return false;
        }

        @Override
        public void startLoadHueco(View view, UEAdItem itemToLoad) {
        }

        @Override
        public View getHuecoView(int position, UEAdItem itemToLoad, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isHuecoLoaded(View huecoView, UEAdItem item) {
            return false;
        }

        @Override
        public void pauseHueco(View huecoView) {
        }

        @Override
        public void reloadHueco(ViewGroup parent, UEAdItem itemToLoad) {

        }

        @Override
        public void resumeHueco(View huecoView) {
        }
    }
}
