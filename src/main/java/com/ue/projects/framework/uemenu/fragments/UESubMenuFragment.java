/*
 * Lists menu entries in a vertical RecyclerView, taken either from the children of a MenuItem
 * argument or from the manager's items for a named navigation-bar tab. Each factory method sets
 * one of those arguments; onCreateView reads both, and the MenuItem wins when both are present.
 * Selections go to an OnSubMenuItemSelectedListener found on the activity or the parent fragment,
 * which is handed to the adapter when it is built.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.R;
import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import java.util.List;

/**
 * Fragment that shows a submenu
 */
public class UESubMenuFragment extends Fragment {

    public static final String MENU_ARG = "MENU_ARG";
    public static final String NAVBAR_ARG = "NAVBAR_ARG";

    protected MenuItem mMenuItem;
    protected String mNavBarNameTab;
    protected RecyclerView mMenuRecycler;

    protected UESubMenuRecyclerAdapter mAdapter;

    //Listener for this fragment, will get all the MenuItems clicked
    protected OnSubMenuItemSelectedListener mListener;

    public interface OnSubMenuItemCloseListener {
        void onSubMenuItemClosed(MenuItem menuItem);
    }

    public interface OnSubMenuItemSelectedListener {
        void onSubMenuItemSelected(MenuItem menuItem);
    }

    /**
     * Creates a new SubmenuFragment
     * @param menuItem MenuItem to process to get the submenu
     * @return the created SubmenuFragment
     */
    public static UESubMenuFragment newInstance(MenuItem menuItem) {
        UESubMenuFragment myFragment = new UESubMenuFragment();

        Bundle args = new Bundle();
        args.putParcelable(MENU_ARG, menuItem);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Creates a new SubmenuFragment
     * @param navBarNameTab Name of the navigation bar tab whose items make the submenu
     * @return the created SubmenuFragment
     */
    public static UESubMenuFragment newInstance(String navBarNameTab) {
        UESubMenuFragment myFragment = new UESubMenuFragment();

        Bundle args = new Bundle();
        args.putString(NAVBAR_ARG, navBarNameTab);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_menu_submenu, container, false);

        mMenuRecycler = myView.findViewById(R.id.menu_sub_listview);

        if (getArguments() != null) {
            mMenuItem = getArguments().getParcelable(MENU_ARG);
            // Both are read; whichever argument the factory did not set stays null.
            mNavBarNameTab = getArguments().getString(NAVBAR_ARG);
        }

        // With neither argument present, the recycler is left without an adapter.
        if (mMenuItem != null) {
            populate(mMenuItem.getChildren());
        } else if (!TextUtils.isEmpty(mNavBarNameTab)) {
            // The items are looked up from the singleton manager each time the view is created.
            List<MenuItem> itemsToShow = UEMenuManager.Companion.getInstance().getMenuItemsByNavBarTabName(mNavBarNameTab);
            populate(itemsToShow);
        }

        return myView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnSubMenuItemSelectedListener) {
            mListener = (OnSubMenuItemSelectedListener) context;
        }

        // Checked second, so a parent fragment that implements the listener replaces the activity
        // as the listener.
        if (getParentFragment() instanceof OnSubMenuItemSelectedListener) {
            mListener = (OnSubMenuItemSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        if (mMenuRecycler != null) {
            // Clears the recycler's adapter so the view no longer references it or the listener it
            // holds.
            mMenuRecycler.setAdapter(null);
        }
        mAdapter = null;
        super.onDetach();
    }

    private void populate(List<MenuItem> menuItems) {
        // Tells the adapter which mode to use: TYPE_SUBMENU for a MenuItem's children and
        // MENU_NAVIGATION for navigation-bar items.
        String itemType = TextUtils.isEmpty(mNavBarNameTab) ? "TYPE_SUBMENU" : "MENU_NAVIGATION";

        // The listener is already set here, because onAttach runs before onCreateView.
        mAdapter = new UESubMenuRecyclerAdapter(getActivity(), menuItems, MenuItem.class, View.class, itemType, mListener, null);
        // A new vertical, non-reversed layout manager is set each time the list is populated.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
        mMenuRecycler.setLayoutManager(mLayoutManager);
        mMenuRecycler.setAdapter(mAdapter);
    }

    public MenuItem getMenuItem() {
        return mMenuItem;
    }

}
