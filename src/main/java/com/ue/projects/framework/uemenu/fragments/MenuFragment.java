/*
 * Shows a navigation menu in a ListView inside a drawer and reports the user's choices to the host
 * activity through MenuCallbacks. The menu model (MenuConfiguration) can be set directly, built
 * from a list of items, or parsed from JSON by a GetMenuFromJSONAsyncTask, and that JSON can first
 * be fetched from a URL. The task's callbacks show the progress view, then hand the result to
 * setMenuConfiguration, which calls initList to build the inner MenuAdapter. The adapter maps each
 * item's element type to one of eight view types, inflates the layout the subclass supplies, and
 * binds it through the overridable get*View methods. The host must implement MenuCallbacks and
 * call setUp with its drawer before the toggle and the open and close calls can work.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.ue.projects.framework.uecollections.adapters.SectionableArrayAdapter;
import com.ue.projects.framework.uemenu.R;
import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface;
import com.ue.projects.framework.uemenu.conectivity.ConnectionsInterface;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.tasks.GetMenuFromJSONAsyncTask;
import com.ue.projects.framework.uemenu.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuFragment extends Fragment implements GetMenuFromJSONAsyncTask.GetMenuAsyncTaskListener {

    /**
     * Bundle key under which mCurrentSelectedPosition survives recreation; onCreate reads it back
     * and sets mFromSavedInstanceState.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Preference key recording that the user has opened the drawer at least once; after it is
     * true, setUp no longer opens the drawer on its own.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "menu_drawer_learned";

    /**
     * Host activity, cast in onAttach and cleared in onDetach; every use checks for null because
     * drawer and network callbacks can arrive after detach.
     */
    protected MenuCallbacks mCallbacks;
    /**
     * Stays null until a configuration is loaded; onCreateView uses null to choose between
     * rebuilding the list and requesting data.
     */
    protected MenuConfiguration mMenuConfiguration = null;
    /**
     * Built in initList and dropped in onDestroy; selectItem and notifyDataSetChanged do nothing
     * while it is null.
     */
    protected MenuAdapter mMenuAdapter;

    /**
     * Created only in setUp; onOptionsItemSelected dereferences it, so setUp must have run before
     * options items are handled.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    /**
     * Drawer child found by id in setUp; it is the view that openDrawer, closeDrawer and
     * isDrawerOpen act on.
     */
    private View mFragmentContainerView;
    private View mProgressView;

    /**
     * ListView position, counting header rows, of the checked item; -1 means nothing chosen yet.
     * With one top header, adapter index 0 is position 1.
     */
    private int mCurrentSelectedPosition = -1;
    private boolean mUserLearnedDrawer;
    /**
     * True only when onCreate received saved state; it keeps the restored selection in initList
     * and prevents the automatic first opening of the drawer.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Layout attributes captured in onInflate and set back to null once initAttributes has applied
     * them.
     */
    private AttributeSet attrs;

    /**
     * Set by real user taps. selectItem closes the drawer only when it is true, so the automatic
     * selection made by initList before any tap leaves the drawer as it is. Nothing here resets it
     * to false.
     */
    private boolean mUserItemChecked = false;

    /**
     * Latest JSON parsing task, kept so that a later load can cancel it.
     */
    private GetMenuFromJSONAsyncTask mGetDataJSONTask;

    /**
     * Arguments of the last load. reloadData replays loadMenuConfiguration with them when the URL
     * is non-null; loadMenuFromJSON resets the URL to null, so a retry after a direct JSON load
     * asks the host through getMenuInformation instead.
     */
    private String lastUrlCalled = null;
    private ArrayList<String> lastWhiteList = null;
    private ArrayList<String> lastNoChecableList = null;

    // Metodo a sobreescribir utilizado para obtener el layout que se va a cargar en el Fragment.
    protected abstract int getLayoutToLoad();

    // Controlar si el menu es navegable o no.
    protected abstract boolean isMenuNavigable();

    /**
     * Id of the item that initList selects when no selection was restored; null selects the first
     * clickable item.
     */
    protected String getMainMenuItem() {
        return null;
    }

    // Layouts a cargar
    // metodo para obtener el layout de la cabecera
    public abstract int getHeaderResource();

    // metodo para obtener el layout de la cabecera desplegable
    public abstract int getCollapsableViewResource();

    // metodo para obtener el layout de los hijos
    public abstract int getCollapsableChildViewResource();

    // metodo para obtener el layout de la cabecera 2
    public abstract int getHeader2Resource();

    // metodo para obtener el layout de los elementos normales
    public abstract int getNormalResource();

    // metodo para obtener el layout de los elementos de tipo 2
    public abstract int getNivel2Resource();

    // metodo para obtener el layout de los separadores
    public abstract int getSeparatorResource();

    // metodo para obtener la vista superior
    public abstract View getTopHeaderView();

    // metodo para obtener el layout de los elementos especiales
    public abstract int getSpecialViewResource();

    // metodo para obtener el layout de los items destacados
    public abstract int getHighlightResource();

    // Metodo para obtener el resource del menu de opciones.
    protected int getOptionMenuResource() {
        // -1 means no options menu, so onCreateOptionsMenu inflates nothing.
        return -1;
    }

    /**
     * Static, so subclasses cannot override it. The up arrow marks an expanded collapsable row,
     * and the down arrow a collapsed one.
     */
    protected static int getCollapsableArrowUpResource() {
        return R.drawable.ic_menu_arrow_up;
    }

    protected static int getCollapsableArrowDownResource() {
        return R.drawable.ic_menu_arrow_down;
    }

    /**
     * When a subclass returns non-null, showMenu skips Utils.changeVisibility; the animator is not
     * started anywhere in this class.
     */
    protected Animator navigationSubMenuAnimation() {
        return null;
    }

    /*VIEWS*/
    public View getHeaderView(MenuItem item, View convertView) {
        // Binds only the title; a layout without menu_item_text is tolerated and returned
        // unchanged.
        TextView titulo = convertView.findViewById(R.id.menu_item_text);
        if (titulo != null) {
            titulo.setText(item.getName());
        }
        return convertView;
    }

    /**
     * Used for view type 5; it binds the title only, like getHeaderView.
     */
    public View getHeader2View(MenuItem item, View convertView) {
        TextView titulo = convertView.findViewById(R.id.menu_item_text);
        if (titulo != null) {
            titulo.setText(item.getName());
        }
        return convertView;
    }

    /**
     * Used for the default view type 2. The icon is cleared and set to GONE when getIconResource
     * returns 0, so a recycled row never keeps the previous item's image.
     */
    public View getNormalView(MenuItem item, View convertView) {

        TextView titulo = convertView.findViewById(R.id.menu_item_text);
        if (titulo != null) {
            titulo.setText(item.getName());
        }

        ImageView imagen = convertView.findViewById(R.id.menu_item_icon);
        if (imagen != null) {
            imagen.setVisibility(View.VISIBLE);

            int iconRes = getIconResource(item);
            if (iconRes != 0) {
                imagen.setImageResource(iconRes);
            } else {
                imagen.setImageDrawable(null);
                imagen.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Used for view type 4; title only.
     */
    public View getNivel2lView(MenuItem item, View convertView) {
        TextView titulo = convertView.findViewById(R.id.menu_item_text);
        if (titulo != null) {
            titulo.setText(item.getName());
        }

        return convertView;
    }

    /**
     * Used for view type 0, with the same title and icon binding as getNormalView.
     */
    public View getHighlightView(MenuItem item, View convertView) {
        TextView titulo = convertView.findViewById(R.id.menu_item_text);
        if (titulo != null) {
            titulo.setText(item.getName());
        }

        ImageView imagen = convertView.findViewById(R.id.menu_item_icon);
        if (imagen != null) {
            imagen.setVisibility(View.VISIBLE);

            int iconRes = getIconResource(item);
            if (iconRes != 0) {
                imagen.setImageResource(iconRes);
            } else {
                imagen.setImageDrawable(null);
                imagen.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Used for view type 7. The layout must contain menu_item_collapsable_img and
     * collapsable_submenu_container, because both are used without null checks, while the title
     * and icon stay optional.
     */
    public View getCollapsableView(MenuItem item, View convertView) {

        TextView titulo = convertView.findViewById(R.id.menu_item_text);
        if (titulo != null) {
            titulo.setText(item.getName());
        }

        ImageView imagen = convertView.findViewById(R.id.menu_item_icon);
        if (imagen != null) {
            imagen.setVisibility(View.VISIBLE);

            int iconRes = getIconResource(item);
            if (iconRes != 0) {
                imagen.setImageResource(iconRes);
            } else {
                imagen.setImageDrawable(null);
                imagen.setVisibility(View.GONE);
            }
        }

        ImageView collapsableArrow = convertView.findViewById(R.id.menu_item_collapsable_img);
        LinearLayout collapsableContent = convertView.findViewById(R.id.collapsable_submenu_container);

        // A row without children hides its container and arrow, and drops any click listener left
        // over from a recycled row that had children.
        if (!item.hasChildren()) {
            collapsableContent.setVisibility(View.GONE);
            collapsableArrow.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        } else {

            // Hacer no reutilizable los children de collapsable.
            collapsableContent.removeAllViews();

            // The row starts expanded, so the up arrow is shown first.
            collapsableArrow.setImageResource(getCollapsableArrowUpResource());

            for (final MenuItem child : item.getChildren()) {

                // Each child gets a newly inflated view from the adapter's private getView, chosen
                // by the child's own element type; these child views are never recycled.
                int typeCollapsable = mMenuAdapter.getItemViewTypeCustomization(child);
                View view = mMenuAdapter.getView(typeCollapsable, child);

                collapsableContent.addView(view);

                if (child.isClickable()) {
                    // Child taps do not go through the ListView item click, so this repeats what
                    // selectItem does: toggle the list visibility, mark a user tap, close the
                    // drawer if the child asks, then notify the host. The checked row and
                    // mCurrentSelectedPosition are left unchanged.
                    view.setOnClickListener(view1 -> {
                        MenuFragment.this.showMenu(mDrawerListView.getContext());
                        mUserItemChecked = true;
                        if (mDrawerLayout != null && mUserItemChecked && child.isCloseMenu()) {
                            mDrawerLayout.closeDrawer(mFragmentContainerView);
                        }

                        if (mCallbacks != null) {
                            mCallbacks.onMenuItemSelected(child);
                        }
                    });
                }

            }

            collapsableContent.setVisibility(View.VISIBLE);

            // Tapping the row toggles it. When the content is visible it gets the down arrow and
            // becomes GONE; when it is GONE it gets the up arrow and becomes VISIBLE.
            convertView.setOnClickListener(v -> {
                collapsableArrow.setImageResource(collapsableContent.getVisibility() == View.VISIBLE ? getCollapsableArrowDownResource() : getCollapsableArrowUpResource());
                collapsableContent.setVisibility(collapsableContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            });
        }

        return convertView;
    }

    /**
     * Separator rows need no binding.
     */
    public View getSeparatorView(MenuItem item, View convertView) {
        return convertView;
    }

    /**
     * Used for view type 6. Besides the title and icon, it paints menu_special_item_layout with
     * the menu_special_item colour on every bind.
     */
    public View getSpecialView(MenuItem item, View convertView) {
        TextView titulo = convertView.findViewById(R.id.menu_item_text);
        LinearLayout specialLayout = convertView.findViewById(R.id.menu_special_item_layout);

        if (titulo != null) {
            titulo.setText(item.getName());
        }

        if (specialLayout != null) {
            specialLayout.setBackgroundColor(ContextCompat.getColor(specialLayout.getContext(), R.color.menu_special_item));
        }

        ImageView imagen = convertView.findViewById(R.id.menu_item_icon);
        if (imagen != null) {
            imagen.setVisibility(View.VISIBLE);

            int idRes = getIconResource(item);

            if (idRes != 0) {
                imagen.setImageResource(idRes);
            } else {
                imagen.setImageDrawable(null);
                imagen.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * The inner adapter forwards its section-row requests here; this base returns null and
     * subclasses override it.
     */
    public View getSectionView(int position, MenuItem item, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Looks up a drawable by name in the app's package after turning hyphens into underscores, so
     * "ic-home" becomes "ic_home". It returns 0 when the fragment is detached, the icon name is
     * empty, or no drawable has that name.
     */
    public int getIconResource(MenuItem item) {
        int idRes = 0;
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(item.getIcono())) {
                idRes = getActivity().getResources().getIdentifier(item.getIcono().replace("-", "_"), "drawable", getActivity().getPackageName());
            }
        }

        return idRes;
    }

    /*FRAGMENT METHODS*/


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment instance is retained across recreation only when the connections
        // interface's config value "saveTooLargeExc" is exactly "true"; a missing interface or
        // context skips this.
        ConnectionDataInterface connectionDataInterface = UEMenuManager.Companion.getInstance().getConnectionsDataInterface();

        if (getContext() != null) {
            if (connectionDataInterface != null && "true".equals(connectionDataInterface.getConfig(getContext(), "saveTooLargeExc"))) {
                setRetainInstance(true);
            }
        }

        // Read here so that setUp can decide whether to open the drawer automatically.
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

        if (savedInstanceState != null) {
            // The restored position is reused by initList instead of searching for a default item.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    /**
     * Metodo que se lanza al obtener los atributos del Fragment
     */
    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // onInflate runs only when the fragment is declared in a layout, so attrs can still be
        // null when initAttributes reads it.
        this.attrs = attrs;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain menu_listview, which is used without checks; menu_progress and
        // menu_empty_view are optional.
        View view = inflater.inflate(getLayoutToLoad(), container, false);

        mProgressView = view.findViewById(R.id.menu_progress);
        mDrawerListView = view.findViewById(R.id.menu_listview);

        // Must run after mDrawerListView is found, since it styles that list.
        initAttributes();

        // Row positions include header rows, which matches selectItem, because selectItem reads
        // the ListView's own adapter.
        mDrawerListView.setOnItemClickListener((parent, view1, position, id) -> {
            MenuItem item = (MenuItem) mDrawerListView.getAdapter().getItem(position);
            mUserItemChecked = true;
            selectItem(position);
        });

        // Tapping the empty view retries the last load through reloadData.
        View view1 = view.findViewById(R.id.menu_empty_view);
        if (view1 != null) {
            view1.setOnClickListener(view2 -> MenuFragment.this.reloadData());
            mDrawerListView.setEmptyView(view1);
        }


        // A configuration may already exist, for example on a retained instance or when set before
        // the view was created; the list is then rebuilt directly, with no request.
        if (mMenuConfiguration != null) {
            initList();
        } else {
            reloadData();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the options-menu callbacks below are never invoked.
        setHasOptionsMenu(true);
    }

    protected void notifyDataSetChanged() {
        if (mMenuAdapter == null) {
            return;
        }

        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Actions are inflated only while the drawer is open. The drawer toggle invalidates the
        // options menu on open and close, so this runs again each time.
        if (getOptionMenuResource() != -1) {
            if (mDrawerLayout != null && isDrawerOpen()) {
                inflater.inflate(getOptionMenuResource(), menu);
                showGlobalContextActionBar();
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The toggle consumes the home button. A consumed home tap also counts as a user action
        // and marks the drawer as learned.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            if (item.getItemId() == android.R.id.home) {
                mUserItemChecked = true;
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle has to refresh its indicator when the configuration changes.
        if (mDrawerLayout != null && mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any host that does not implement MenuCallbacks fails here with a ClassCastException.
            mCallbacks = (MenuCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement MenuCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMenuAdapter = null;
    }

    /*END FRAGMENT METHODS*/

    // Metodo para poder obtener los atributos personalizados y asignarlos a la lista.
    private void initAttributes() {

        if (getActivity() != null) {

            // Reads the UEMenuFragment styleable from the attributes captured by onInflate.
            TypedArray a = getActivity().obtainStyledAttributes(attrs, R.styleable.UEMenuFragment);

            setAttrsToListView(a, mDrawerListView);

            //Liberar el attributeset.
            attrs = null;

            a.recycle();
        }
    }

    /**
     * Each attribute is applied only when it is present, so the list keeps its own defaults for
     * everything else.
     */
    private void setAttrsToListView(TypedArray a, ListView list) {

        // list background
        Drawable background = a.getDrawable(R.styleable.UEMenuFragment_list_background);
        if (background != null) {
            list.setBackground(background);
        }

        // list divider
        Drawable divider = a.getDrawable(R.styleable.UEMenuFragment_list_divider);
        if (divider != null) {
            list.setDivider(divider);
        }

        // list selector
        Drawable selector = a.getDrawable(R.styleable.UEMenuFragment_list_listSelector);
        if (selector != null) {
            list.setSelector(selector);
        }

        // list divider Height
        int dividerHeight = a.getDimensionPixelSize(R.styleable.UEMenuFragment_list_dividerHeight, -1);
        if (dividerHeight != -1) {
            list.setDividerHeight(dividerHeight);
        }

        // list choice mode
        String choiceMode = a.getString(R.styleable.UEMenuFragment_list_choiceMode);
        if (choiceMode != null) {
            int choiceModeId;
            switch (choiceMode) {
                case "singleChoice":
                    choiceModeId = 1;
                    break;
                case "multipleChoiceModal":
                    choiceModeId = 3;
                    break;
                case "multipleChoice":
                    choiceModeId = 2;
                    break;
                default:
                    choiceModeId = 0;
            }
            list.setChoiceMode(choiceModeId);
        }

    }

    /**
     * If a URL was recorded, that request is repeated; otherwise the host is asked to supply the
     * menu.
     */
    private void reloadData() {
        if (lastUrlCalled != null) {
            loadMenuConfiguration(lastUrlCalled, lastWhiteList, lastNoChecableList);
        } else {
            if (mCallbacks != null) {
                mCallbacks.getMenuInformation();
            }
        }
    }

    /**
     * Flattens the configuration, builds the adapter and either restores or chooses the initial
     * selection. Navigable menus use getAsUniqueListDirectChilds and the others getAsUniqueList.
     */
    private void initList() {

        ArrayList<MenuItem> items;
        if (isMenuNavigable()) {
            items = mMenuConfiguration.getAsUniqueListDirectChilds();
        } else {
            items = mMenuConfiguration.getAsUniqueList();
        }

        // Without a context the flattened list is discarded and no adapter is built.
        if (getContext() == null) {
            return;
        }

        mMenuAdapter = new MenuAdapter(getContext(), R.layout.menu_normal_item, items);

        // initList can run again for each new configuration; this check adds the top header only
        // once.
        if (mDrawerListView.getHeaderViewsCount() == 0) {
            View headerView = getTopHeaderView();
            if (headerView != null) {
                mDrawerListView.addHeaderView(headerView);
            }
        }

        mDrawerListView.setAdapter(mMenuAdapter);

        // Without the nav bar, a ListView row is checked and reported. With it, the home item from
        // UEMenuManager is reported straight to the host, and the list is left unchecked.
        if (!UEMenuManager.Companion.getInstance().getShowNavBar()) {
            // When there is no saved state or no valid saved position, the first clickable item is
            // chosen, matching getMainMenuItem if that is set. With one header and a match at
            // index 2, the position becomes 3.
            if (!mFromSavedInstanceState || mCurrentSelectedPosition == -1) {
                for (int i = 0, size = mMenuAdapter.getCount(); i < size; i++) {
                    MenuItem menuTemp = mMenuAdapter.getItem(i);
                    if (menuTemp != null && menuTemp.isClickable()) {
                        if (getMainMenuItem() == null || getMainMenuItem().equals(menuTemp.getId())) {
                            mCurrentSelectedPosition = i + mDrawerListView.getHeaderViewsCount();
                            break;
                        }
                    }
                }
            }

            mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);

            // Posted so that the visible positions are read after layout. The list scrolls when
            // the target is above the first visible row or at or beyond the last one. With rows 0
            // to 8 visible and position 8 selected, 7 < 8, so it scrolls. A last position of -1
            // means nothing has been laid out yet, and no scroll happens.
            mDrawerListView.post(() -> {
                if (mDrawerListView.getFirstVisiblePosition() > mCurrentSelectedPosition
                        || ((mDrawerListView.getLastVisiblePosition() - 1 < mCurrentSelectedPosition) && mDrawerListView.getLastVisiblePosition() != -1)) {
                    mDrawerListView.setSelection(mCurrentSelectedPosition);
                }
            });

            // selectItem reports the chosen item through onMenuItemSelected before onMenuLoaded is
            // called.
            selectItem(mCurrentSelectedPosition);

            if (mCallbacks != null) {
                mCallbacks.onMenuLoaded(mMenuConfiguration);
            }
        } else {

            MenuItem menu = UEMenuManager.Companion.getInstance().getMenuHome();
            MenuItem menuToSelect;

            // Without a home item, the first item whose content type matches the home action type
            // is used instead.
            if (menu == null) {
                menuToSelect = UEMenuManager.Companion.getInstance().getMenuFromContentType(getString(R.string.action_type_home));
            } else {
                menuToSelect = UEMenuManager.Companion.getInstance().getMenuFromId(menu.getId());
            }

            if (mCallbacks != null) {
                // If the lookup finds nothing, the raw home item is passed on, and it may be null.
                mCallbacks.onMenuItemSelected(menuToSelect != null ? menuToSelect : menu);
            }

        }

    }

    /**
     * ListView accepts header views here only while no adapter is set, hence the getAdapter check.
     */
    private void addHeaderView(View view) {
        if (mDrawerListView != null && mDrawerListView.getAdapter() == null) {
            mDrawerListView.addHeaderView(view);
        }
    }

    private void addHeaderView(View view, Object data, boolean selectable) {
        if (mDrawerListView != null && mDrawerListView.getAdapter() == null) {
            mDrawerListView.addHeaderView(view, data, selectable);
        }
    }

    /**
     * Called by the host once the fragment view exists. When viewDrawer is not a DrawerLayout,
     * mDrawerLayout stays null, the home button is disabled, and opening, closing and the toggle
     * listener are all skipped.
     */
    public void setUp(int fragmentId, ViewGroup viewDrawer, boolean openDrawerIfNotLearned) {
        mFragmentContainerView = viewDrawer.findViewById(fragmentId);

        if (viewDrawer instanceof DrawerLayout) {
            mDrawerLayout = (DrawerLayout) viewDrawer;
        }

        if (getActivity() == null) {
            return;
        }

        // getActionBar returns null when detached or when there is no support action bar; this
        // code uses the result without checking it.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(mDrawerLayout != null);
        actionBar.setHomeButtonEnabled(mDrawerLayout != null);

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment is removed, so they are ignored once
                // it is detached.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                getActivity().invalidateOptionsMenu();
                if (mCallbacks != null) {
                    mCallbacks.onMenuClosed();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                if (!isAdded() || getActivity() == null) {
                    return;
                }

                // The first real opening records the learned flag, so later setUp calls stop
                // opening the drawer automatically.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                getActivity().invalidateOptionsMenu();
                if (mCallbacks != null) {
                    mCallbacks.onMenuOpened();
                }
            }
        };

        if (mDrawerLayout != null) {
            // The drawer opens automatically only when the user never opened it, the state was not
            // restored, and the caller asked for it; any exception from opening is ignored.
            if (!mUserLearnedDrawer && !mFromSavedInstanceState && openDrawerIfNotLearned) {
                try {
                    mDrawerLayout.openDrawer(mFragmentContainerView);
                } catch (Exception ignore) {
                }
            }

            // Posted so that the indicator syncs after layout, when the drawer's restored open or
            // closed state is known.
            mDrawerLayout.post(() -> mDrawerToggle.syncState());

            mDrawerLayout.addDrawerListener(mDrawerToggle);
        }

    }

    /**
     * Any exception while querying the drawer is treated as closed.
     */
    public boolean isDrawerOpen() {
        boolean isOpen = false;
        try {
            isOpen = mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
        } catch (Exception ignore) {
        }
        return isOpen;
    }

    public void closeDrawer() {
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
    }

    public void openDrawer() {
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
    }

    /**
     * Fades the progress view in and the list out over the system short animation time, or 300 ms
     * if that cannot be read. The end listeners set the final visibility, and the catch path sets
     * it without animation.
     */
    public void showProgress() {

        int animTime = 300;
        try {
            animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        } catch (Exception ignore) {
        }

        try {

            if (mDrawerListView == null || mProgressView == null) {
                return;
            }

            mProgressView.setVisibility(View.VISIBLE);
            mProgressView.animate().setDuration(animTime).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(View.VISIBLE);
                }
            });

            mDrawerListView.animate().setDuration(animTime).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDrawerListView.setVisibility(View.GONE);
                }
            });

        } catch (Exception ex) {
            mProgressView.setVisibility(View.VISIBLE);
            mDrawerListView.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showProgress: the list fades in and the progress view fades out to GONE.
     */
    public void showContent() {

        int animTime = 300;
        try {
            animTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        } catch (Exception ignored) {
        }

        try {

            if (mDrawerListView == null || mProgressView == null) {
                return;
            }

            mDrawerListView.setVisibility(View.VISIBLE);
            mDrawerListView.animate().setDuration(animTime).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDrawerListView.setVisibility(View.VISIBLE);
                }
            });

            mProgressView.animate().setDuration(animTime).alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(View.GONE);
                }
            });

        } catch (Exception ex) {
            mProgressView.setVisibility(View.GONE);
            mDrawerListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Without a subclass animation, Utils.changeVisibility is applied to the list.
     */
    public void showMenu(Context context) {
        if (navigationSubMenuAnimation() == null) {
            Utils.changeVisibility(context, mDrawerListView);
        }
    }

    /**
     * The header count is added to convert an adapter index into a ListView position. With one
     * header, a match at index 4 selects position 5.
     */
    public void selectFirstItemWithActionType(String type) {

        if (mMenuAdapter != null) {

            for (int i = 0, size = mMenuAdapter.getCount(); i < size; i++) {
                MenuItem menu = mMenuAdapter.getItem(i);
                if (menu != null && menu.getActionType().equals(type)) {
                    if (mDrawerListView != null) {
                        selectItem(i + mDrawerListView.getHeaderViewsCount());
                    } else {
                        selectItem(i);
                    }
                    return;
                } else if (menu != null && menu.hasChildren()) {
                }

            }
        }
    }

    /**
     * Scans ListView positions including headers and returns one of them. It returns 0 when there
     * is no match, and 0 is also a valid position.
     */
    public int getFirstItemPositionWithId(String id) {

        if (mDrawerListView != null) {
            for (int i = 0, size = mDrawerListView.getCount(); i < size; i++) {
                Object o = mDrawerListView.getItemAtPosition(i);
                if (o != null && o instanceof MenuItem && ((MenuItem) o).getId().equals(id)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Returns null when there is no match or no list view.
     */
    public MenuItem getFirstItemWithId(String id) {

        if (mMenuAdapter != null) {

            for (int i = 0, size = mMenuAdapter.getCount(); i < size; i++) {
                MenuItem o = mMenuAdapter.getItem(i);

                if (o != null && o.getId().equals(id) && mDrawerListView != null) {
                    return o;
                }

            }

        }

        return null;
    }

    /**
     * Returns an adapter index without the header offset, unlike getFirstItemPositionWithId. It
     * returns 0 when there is no match.
     */
    public int getFirstItemPositionWithActionType(String type) {

        if (mMenuAdapter != null) {

            for (int i = 0, size = mMenuAdapter.getCount(); i < size; i++) {
                MenuItem o = mMenuAdapter.getItem(i);

                if (o != null && o.getActionType().equals(type) && mDrawerListView != null) {
                    return i;
                }

            }

        }

        return 0;

    }

    /**
     * Same conversion as selectFirstItemWithActionType: adapter index plus header count gives the
     * ListView position.
     */
    public void selectFirstItemWithId(String id) {

        if (mMenuAdapter != null) {
            for (int i = 0, size = mMenuAdapter.getCount(); i < size; i++) {
                MenuItem menu = mMenuAdapter.getItem(i);

                if (menu != null && menu.getId().equals(id)) {
                    if (mDrawerListView != null) {
                        selectItem(i + mDrawerListView.getHeaderViewsCount());
                    } else {
                        selectItem(i);
                    }
                    return;
                }

            }
        }

    }

    /**
     * Marca un elemento del menu como seleccionado y hace scroll hasta el mismo, si procede.
     *
     * @param position .
     */
    public void setItemChecked(int position) {
        // Unlike the check in initList, this one treats the last visible row as on screen, so
        // selecting it does not scroll.
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
            mCurrentSelectedPosition = position;

            if (mDrawerListView.getFirstVisiblePosition() > mCurrentSelectedPosition
                    || ((mDrawerListView.getLastVisiblePosition() < mCurrentSelectedPosition) && mDrawerListView.getLastVisiblePosition() != -1)) {
                mDrawerListView.setSelection(position);
            }

        }
    }

    /**
     * Marca un elemento del menu como seleccionado sin hacer scroll en la lista.
     *
     * @param position .
     */
    public void setItemCheckedNoMoveToPosition(int position) {
        if (mDrawerListView != null) {
            mDrawerListView.setItemChecked(position, true);
            mCurrentSelectedPosition = position;
        }
    }

    /**
     * Titles the action bar with the application's label while the drawer's options are shown.
     */
    protected void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        if (getContext() != null) {
            actionBar.setTitle(getContext().getApplicationInfo().labelRes);
        }
    }

    /**
     * position is a ListView position. With headers, getAdapter returns the header-wrapping
     * adapter, whose header rows are not MenuItems, so they fall to the else branch and the
     * previous check is restored.
     */
    protected void selectItem(int position) {
        if (mMenuAdapter == null) {
            return;
        }

        Adapter adapter = mDrawerListView.getAdapter();

        if (position >= 0 && adapter.getCount() > 0 && adapter.getCount() > position && adapter.getItem(position) instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) adapter.getItem(position);

            // Non-clickable items are ignored entirely: no check change, no callback.
            if (menuItem.isClickable()) {
                showMenu(mDrawerListView.getContext());

                // A selectable item is checked and scrolled to. For a non-selectable one the
                // previous row is checked again, so the highlight does not move, but the host is
                // still notified.
                if (menuItem.isSelectable()) {
                    setItemChecked(position);

                } else {
                    setItemCheckedNoMoveToPosition(mCurrentSelectedPosition);
                }


                if (mDrawerLayout != null && mUserItemChecked && menuItem.isCloseMenu()) {
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }

                if (mCallbacks != null) {
                    mCallbacks.onMenuItemSelected(menuItem);
                }

            }
        } else {
            setItemCheckedNoMoveToPosition(mCurrentSelectedPosition);
        }
    }

    /**
     * The cast requires the host to be an AppCompatActivity.
     */
    protected ActionBar getActionBar() {
        if (getActivity() != null) {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
        return null;
    }

    /**
     * Obtener la configuración actual del menu y su configuración.
     *
     * @return Configuración del menu.
     */
    public MenuConfiguration getCurrentMenuConfiguration() {
        return mMenuConfiguration;
    }

    /**
     * Agregar o reemplazar configuracion del menú.
     *
     * @param menuConfiguration .
     */
    public void setMenuConfiguration(MenuConfiguration menuConfiguration) {
        // Passing null clears the model without rebuilding the list.
        mMenuConfiguration = menuConfiguration;
        if (mMenuConfiguration != null) {
            initList();
        }
    }

    /***
     * Agregar o reemplazar configuracion con lista de items del menú.
     * @param menuItems
     */
    public void setMenuItems(ArrayList<MenuItem> menuItems) {
        // Wraps the items in a new configuration whose app and version are empty strings, then
        // rebuilds the list.
        mMenuConfiguration = new MenuConfiguration();
        mMenuConfiguration.setApp("");
        mMenuConfiguration.setVersion("");
        mMenuConfiguration.setItems(menuItems);

        if (mMenuConfiguration != null) {
            initList();
        }
    }

    /**
     * Cargar la configuración del menú desde una url.
     *
     * @param url .
     */
    public void loadMenuConfiguration(String url) {
        loadMenuConfiguration(url, null, null);
    }

    public void loadMenuConfiguration(String url, ArrayList<String> whiteList) {
        loadMenuConfiguration(url, whiteList, null);
    }

    /**
     * Records the arguments for reloadData. A successful response is parsed with the same lists
     * through loadMenuFromJSON, which then resets the recorded URL to null; onError leaves the
     * list unchanged.
     */
    public void loadMenuConfiguration(final String url, final ArrayList<String> whiteList, final ArrayList<String> noChecableList) {
        lastUrlCalled = url;
        lastWhiteList = whiteList;
        lastNoChecableList = noChecableList;

        ConnectionsInterface connectionsData = new ConnectionsInterface() {
            @Override
            public void onSuccess(String response) {
                loadMenuFromJSON(response, whiteList, noChecableList);
            }

            @Override
            public void onError(String response) {

            }
        };

        UEMenuManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, connectionsData);
    }

    /**
     * Cargar una contfiguración del menú desde un JSON.
     *
     * @param JSONstring .
     */
    public void loadMenuFromJSON(String JSONstring) {
        loadMenuFromJSON(JSONstring, null, null);
    }

    public void loadMenuFromJSON(String JSONstring, ArrayList<String> whiteList) {
        loadMenuFromJSON(JSONstring, whiteList, null);
    }

    public void loadMenuFromJSON(String JSONstring, ArrayList<String> whiteList, ArrayList<String> noChecableList) {
        // A direct JSON load has no URL to retry, so reloadData will ask the host instead.
        lastUrlCalled = null;
        lastWhiteList = whiteList;
        lastNoChecableList = noChecableList;

        // An earlier task is cancelled only when its status is not RUNNING; a running task is left
        // to finish and report its result.
        if (mGetDataJSONTask != null && mGetDataJSONTask.getStatus() != AsyncTask.Status.RUNNING) {
            mGetDataJSONTask.cancel(true);
        }

        // Resource keys for custom item fields are passed to the parser.
        String[] menuItemKeys = getResources().getStringArray(R.array.menu_item_custom_keys);

        mGetDataJSONTask = new GetMenuFromJSONAsyncTask(JSONstring, whiteList, noChecableList, menuItemKeys, this);
        // Runs on the thread-pool executor, so it does not wait behind other AsyncTasks as it
        // would on the default serial executor.
        mGetDataJSONTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onMenuTaskPreExecute() {
        // The task's pre-execute callback swaps the list for the progress view.
        showProgress();
    }

    @Override
    public void onMenuTaskDoInBackgroundStart() {

    }

    @Override
    public void onMenuTaskPostExecute(MenuConfiguration menuConfiguration) {
        // A null result keeps the previous configuration, but the content is shown again either
        // way.
        if (menuConfiguration != null) {
            setMenuConfiguration(menuConfiguration);
        }

        showContent();
    }

    /*Users extend*/
    public boolean isTheSameSection(MenuItem item1, MenuItem item2) {
        // Default used by the adapter's isTheSameSection; subclasses can override it to split
        // sections.
        return true;
    }

    @SuppressWarnings("unused")
    public void refreshData() {
    }

    /*END USERS*/

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface MenuCallbacks {
        /**
         * Called by selectItem, by child taps in collapsable rows, and by initList's home
         * selection when the nav bar is shown.
         */
        void onMenuItemSelected(MenuItem menu);

        void onMenuOpened();

        void onMenuClosed();

        /**
         * Called at the end of initList, only in the branch without a nav bar.
         */
        void onMenuLoaded(MenuConfiguration menuConfiguration);

        void loadNavBarItems();

        /**
         * Called by reloadData when no URL load was recorded.
         */
        void getMenuInformation();
    }

    /**
     * The list adapter, built by initList. Positions here are adapter indices and exclude the
     * ListView's header rows.
     */
    private class MenuAdapter
            extends SectionableArrayAdapter<MenuItem> {

        private LayoutInflater inflater;

        private MenuAdapter(Context context, int resource, List<MenuItem> objects) {
            super(context, resource, objects);
            this.inflater = LayoutInflater.from(context);
        }

        // Estos son todos los items diferentes que se usan en la lista.
        @Override
        public int getViewTypeCountCustomization() {
            // Must cover every value, 0 to 7, that getItemViewTypeCustomization can return.
            return 8;
        }

        @Override
        public int getItemViewTypeCustomization(int position) {

            MenuItem menu = getItem(position);

            if (menu == null) {
                // A missing item falls back to the normal view type.
                return 2; //no existe el item en la lista
            }

            return getItemViewTypeCustomization(menu);
        }

        /**
         * A fixed mapping from element type codes to view types 0 to 7, with 2 for any other code;
         * getItemView and getView must dispatch on the same numbers.
         */
        private int getItemViewTypeCustomization(MenuItem objeto) {
            if (objeto.getElementType() == 18) {
                return 0;
            } else if (objeto.getElementType() == 17) {
                return 1;
            } else if (objeto.getElementType() == 16) {
                return 3;
            } else if (objeto.getElementType() == 20) {
                return 4;
            } else if (objeto.getElementType() == 22) {
                return 5;
            } else if (objeto.getElementType() == 25) {
                return 6;
            } else if (objeto.getElementType() == 26) {
                return 7;
            } else {
                return 2;
            }
        }

        @Override
        public View getItemView(int position, int listRealPosition, MenuItem menuItem, View convertView, ViewGroup parent) {
            // A non-null convertView is rebound with the binder for this type; otherwise a new
            // view is inflated through getView.
            int type = getItemViewType(position);
            MenuItem menu = getItem(position);

            View view;
            if (convertView != null) {

                if (type == 0) {
                    view = getHighlightView(menu, convertView);

                } else if (type == 1) {
                    view = getHeaderView(menu, convertView);
                } else if (type == 3) {
                    view = getSeparatorView(menu, convertView);
                } else if (type == 4) {
                    view = getNivel2lView(menu, convertView);
                } else if (type == 5) {
                    view = getHeader2View(menu, convertView);
                } else if (type == 6) {
                    view = getSpecialView(menu, convertView);
                } else if (type == 7) {
                    view = getCollapsableView(menu, convertView);
                } else {
                    view = getNormalView(menu, convertView);
                }

            } else {
                view = getView(type, menu);
            }

            return view;
        }

        /**
         * Each view is inflated with no parent, so the root's layout params from the XML are not
         * applied against a parent.
         */
        private View getView(int type, MenuItem menu) {
            View view;

            if (type == 0) {
                view = inflater.inflate(getHighlightResource(), null);
                view = getHighlightView(menu, view);
            } else if (type == 1) {
                view = inflater.inflate(getHeaderResource(), null);
                view = getHeaderView(menu, view);
            } else if (type == 5) {
                view = inflater.inflate(getHeader2Resource(), null);
                view = getHeader2View(menu, view);
            } else if (type == 3) {
                view = inflater.inflate(getSeparatorResource(), null);
                view = getSeparatorView(menu, view);
            } else if (type == 4) {
                view = inflater.inflate(getNivel2Resource(), null);
                view = getNivel2lView(menu, view);
            } else if (type == 6) {
                view = inflater.inflate(getSpecialViewResource(), null);
                view = getSpecialView(menu, view);
            } else if (type == 7) {
                view = inflater.inflate(getCollapsableViewResource(), null);
                view = getCollapsableView(menu, view);
            } else {

                // A normal item whose parent is a collapsable menu uses the collapsable-child
                // layout instead of the normal one.
                int resourceId = getNormalResource();
                if (menu.getParent() instanceof MenuItem) {
                    MenuItem menuItem = ((MenuItem) menu.getParent());

                    if (menuItem.isCollapsableMenu()){
                        resourceId = getCollapsableChildViewResource();
                    }
                }


                view = inflater.inflate(resourceId, null);
                view = getNormalView(menu, view);
            }

            return view;
        }

        @Override
        public View getSectionView(int position, MenuItem section, View convertView, ViewGroup parent) {
            return MenuFragment.this.getSectionView(position, section, convertView, parent);
        }

        @Override
        public boolean isTheSameSection(MenuItem section1, MenuItem section2) {
            return MenuFragment.this.isTheSameSection(section1, section2);
        }

        /**
         * Missing and non-clickable rows are disabled, so the ListView does not deliver item
         * clicks for them.
         */
        @Override
        public boolean isEnabled(int position) {
            MenuItem o = getItem(position);
            return o != null && o.isClickable();
        }
    }
}
