/*
 * Abstract base activity that builds a bottom navigation bar from the menu manager's nav-bar
 * configuration and turns taps on it into menu-item selections. onCreate looks up the bar and its
 * container. loadScreen then creates the bar inside the container if the layout lacks one, shows
 * or detaches it according to the edition, and finally calls initBilling. onMenuLoaded rebuilds
 * the bar items, and onNavigationItemSelected maps their ids and orders back to menu items. On the
 * home tab, back presses first scroll the visible fragment up or reset its tabs before the default
 * behaviour runs.
 */
package com.ue.projects.framework.uecoreeditorial

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.interfaces.UEScrollPositionListener
import com.ue.projects.framework.uecoreeditorial.interfaces.UEScrollToTopListener
import com.ue.projects.framework.uecoreeditorial.views.UESearchEditText
import com.ue.projects.framework.uemenu.UEMenuManager
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.fragments.MenuFragment
import com.ue.projects.framework.uemenu.fragments.TabsFragment

/**
 * Fallback used by getIdHome and getActionTypeHome when the menu manager has no home item.
 */
private const val HOME_ID = "portada"

abstract class UEMainActivity : UEBaseActivity(), MenuFragment.MenuCallbacks, NavigationBarView.OnItemSelectedListener, UESearchEditText.UESearchComponentListener {


    companion object {
        /**
         * Matches the id loadNavBarItems gives the item at index 0, so the first tab counts as
         * home unless that item has the "menu_navBar" action type, in which case its id becomes
         * MENU.
         */
        const val HOME = 0
        /**
         * Id given to every nav-bar item whose action type is "menu_navBar", whatever its
         * position.
         */
        const val MENU = 10
    }

    /**
     * onMenuItemSelected unfocuses it, and isSearchOpen reads its focus state.
     */
    var etSearch: UESearchEditText? = null

    protected var mNavBarView: BottomNavigationView? = null
    /**
     * Holder that createNavBar inflates the bar into when the layout has no navbar_view of its
     * own.
     */
    private var mNavBarContainer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNavBarView = findViewById(R.id.navbar_view)
        mNavBarContainer = findViewById(R.id.ue_container_navbar)
    }

    /**
     * With a user icon, the toolbar shows that icon as its navigation icon and the up arrow is
     * off; without one, the home button, up arrow and navigation icon are all cleared.
     */
    open fun restoreActionBar() {
        val userIcon = getUserDrawableIcon()
        if (userIcon != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            mToolbar?.setNavigationIcon(userIcon)
        } else {
            supportActionBar?.setHomeButtonEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
            mToolbar?.setNavigationIcon(null)
        }
    }

    /**
     * Once the bar is detached here, mNavBarView is null, so later calls such as loadNavBarItems
     * and selectHomeNavBar do nothing through their safe calls.
     */
    open fun loadScreen() {
        // creamos el navbar
        if (mNavBarView == null && mNavBarContainer != null) {
            createNavBar()
        }
        if (mNavBarView != null) {
            if (UEMaster.getMaster(this).edition.isShowNavBar()) {
                mNavBarView?.visibility = View.VISIBLE
                mNavBarContainer?.visibility = View.VISIBLE
            } else {
                // remove from the activity
                val parent = mNavBarView?.parent
                // The view is removed and forgotten only when it has a ViewGroup parent; otherwise
                // the reference is kept.
                if (parent is ViewGroup) {
                    mNavBarView?.visibility = View.GONE
                    parent.removeView(mNavBarView)
                    mNavBarView = null
                }
            }
        }

        // Inicializamos el billing
        initBilling()
    }

    /**
     * Empty hook, run as the last step of loadScreen.
     */
    open fun initBilling() {

    }

    /**
     * The container is emptied before adding, so a repeated call leaves a single bar inside it.
     */
    private fun createNavBar() {
        val vNavBar = View.inflate(this, R.layout.layout_navbar, null)
        mNavBarView = vNavBar.findViewById(R.id.navbar_view)
        mNavBarContainer?.removeAllViews()
        mNavBarContainer?.addView(vNavBar)
    }

    /**
     * False when no nav-bar menu is configured or no item has that id.
     */
    fun isNavBarMenuItem(id: String): Boolean {
        return UEMenuManager.getInstance().menuNavBar?.items?.firstOrNull { it.id == id } != null
    }

    /**
     * The menu is cleared first so a repeated menu load does not duplicate items. For example,
     * items [news, sport, menu_navBar] get ids 0, 1, 10 and orders 0, 1, 2.
     */
    override fun loadNavBarItems() {
        mNavBarView?.menu?.clear()

        // add menu items
        val items = UEMenuManager.getInstance().menuNavBar?.items
        if (items != null) {
            items.forEachIndexed { index, menuItem ->
                val id = if (menuItem.actionType == "menu_navBar") MENU else index
                // The order is the list index, which onNavigationItemSelected uses to find the
                // configured item again.
                mNavBarView?.menu?.add(0, id, index, menuItem.name)

                // set the item icon when one is configured
                if (!menuItem.icono.isNullOrEmpty()) {
                    val iconRes = getIconResource(menuItem.icono!!)
                    // A result of 0 means no drawable matched, and the item keeps no icon.
                    if (iconRes != 0) {
                        mNavBarView?.menu?.findItem(id)?.setIcon(iconRes)
                    }
                }
            }

            // set the action
            mNavBarView?.setOnItemSelectedListener(this)
        }

    }

    /**
     * Hyphens become underscores, so "ic-home" is looked up as drawable "ic_home"; getIdentifier
     * returns 0 when there is no match.
     */
    open fun getIconResource(icon: String): Int {
        return resources.getIdentifier(icon.replace("-", "_"), "drawable", packageName)
    }

    override fun onMenuClosed() {
        //no-op
    }

    override fun onMenuOpened() {
        //no-op
    }

    override fun onMenuLoaded(menuConfiguration: MenuConfiguration?) {
        loadNavBarItems()
    }

    /**
     * In this base class, selecting an item only drops focus from the search field.
     */
    override fun onMenuItemSelected(selectedItem: MenuItem?) {
        etSearch?.unFocus(true)
    }

    /**
     * Gives a UEMenuNavFragment for "menu_navBar" items and null for any other action type.
     */
    protected open fun getFragmentFromMenuItem(currentFragment: Fragment?, selectedItem: MenuItem): Fragment? {
        if (selectedItem.actionType == "menu_navBar") {
            return UEMenuNavFragment.newInstance(selectedItem)
        }
        return null
    }

    open fun onNavigationMenuSelected(id: Int) {
        //no-op
    }

    /**
     * Returning true lets the bar mark the item as selected, and false rejects the tap. The HOME
     * branch resolves an item in this order: the home id in the main menu, then the first nav-bar
     * item, then the home content type, and finally menuHome.
     */
    override fun onNavigationItemSelected(item: android.view.MenuItem): Boolean {
        if (item.itemId == HOME) {
            // search in the main menu
            val homeid = getIdHome()
            var menuItem = if (homeid != null) UEMenuManager.getInstance().getMenuFromId(homeid) else null
            // search in bars
            if (menuItem == null) {
                menuItem = UEMenuManager.getInstance().menuNavBar?.get(0)
            }
            // search in menus
            if (menuItem == null) {
                menuItem = UEMenuManager.getInstance().getMenuFromContentType(getString(R.string.action_type_home))
            }
            // fall back to the home item if none was found
            onMenuItemSelected(menuItem ?: UEMenuManager.getInstance().menuHome)
        } else if (mNavBarView?.selectedItemId != item.itemId || item.itemId == MENU && !isMenuNavOpened()) {
            var selectedItem: MenuItem? = null
            val menuNavBar = UEMenuManager.getInstance().menuNavBar
            menuNavBar?.let {
                // item.order holds the list index set in loadNavBarItems.
                selectedItem = it[item.order]
            }
            // The stack is cleared before selection so the new content does not sit above the
            // previous tab's screens.
            cleanBackStack()
            //and show the selected item
            onMenuItemSelected(selectedItem)
        } else {
            return false
        }
        onNavigationMenuSelected(item.itemId)
        return true
    }

    /**
     * True only when the last fragment in the manager's list is a UEMenuNavFragment; false when
     * the list is empty.
     */
    fun isMenuNavOpened(): Boolean {
        return supportFragmentManager.fragments.size > 0 && supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1] is UEMenuNavFragment
    }

    fun isHomeSelected(): Boolean {
        return mNavBarView?.selectedItemId == HOME
    }

    fun isSearchOpen(): Boolean {
        return etSearch?.isFocused == true
    }

    /**
     * The listener is detached while the selection changes, so onNavigationItemSelected does not
     * fire, and is attached again afterwards.
     */
    fun selectMainNavBar() {
        cleanBackStack()
        mNavBarView?.setOnItemSelectedListener(null)
        selectHomeNavBar()
        mNavBarView?.setOnItemSelectedListener(this)
    }

    fun selectHomeNavBar() {
        // With the listener attached, this routes through the HOME branch of
        // onNavigationItemSelected.
        mNavBarView?.selectedItemId = HOME
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // On the home tab, back first scrolls the visible fragment to the top, or returns a tabs
        // fragment to tab 0, and only pops the back stack or finishes when neither applies.
        if (isHomeSelected() && supportFragmentManager.fragments.size > 0) {
            val fragment: Fragment? = getCurrentFragment()
            if (fragment is UEScrollPositionListener && fragment is UEScrollToTopListener) {
                val scroll = fragment as UEScrollPositionListener
                if (scroll.scrollPosition > 0) {
                    (fragment as UEScrollToTopListener).scrollToTop()
                    return
                }
            } else if (fragment is TabsFragment) {
                //if we are in a inner tab fallback to tab 0
                val tabsHome = fragment
                // Any inner tab other than the first is reset to tab 0 and consumes the press.
                if (tabsHome.tabSelected > 0) {
                    tabsHome.setTabSelected(0)
                    return
                } else {
                    val in2 = tabsHome.currentTabFragment
                    if (in2 is UEScrollPositionListener && in2 is UEScrollToTopListener) {
                        val scroll = in2 as UEScrollPositionListener
                        if (scroll.scrollPosition > 0) {
                            (in2 as UEScrollToTopListener).scrollToTop()
                            return
                        }
                    }
                }
            }
        }
        // Reached whenever no scroll or tab reset consumed the press: pops one level of the back
        // stack, or finishes the activity when it is empty.
        super.onBackPressed()
    }

    override fun getMenuInformation() {

    }

    override fun getAnalyticId(): String {
        return "menu"
    }

    /**
     * Scans all fragments and keeps the last visible one, so later fragments in the manager's
     * order win; null when none is visible.
     */
    protected fun getCurrentFragment(): Fragment? {
        var ret: Fragment? = null
        val fragmentList: MutableList<Fragment> = supportFragmentManager.fragments
        fragmentList.forEach {
            if (it.isVisible == true) {
                ret = it
            }
        }
        return ret
    }

    override fun getSearchResultContainer(): FrameLayout? {
        return findViewById(R.id.ue_search_result_container)
    }

    override fun getSearchResultByText(text: String, blackList: List<String>?): List<MenuItem> {
        return UEMenuManager.getInstance().getMenuItemsByTextSearch(text, blackList)
    }

    override fun getSearchBlackListContentType(): List<String>? {
        return null
    }

    override fun getSearchJsonUrlLetter(firstLetter: String): String? {
        return null
    }

    /**
     * Pops repeatedly until the menu-nav fragment is no longer on top and the back stack is empty.
     * An IllegalStateException ends the loop and is only logged.
     */
    protected open fun cleanBackStack() {
        try {
            // limpiamos el backstack
            while (isMenuNavOpened() || supportFragmentManager.backStackEntryCount > 0) {
                popBackStack(true)
            }
        } catch (e: IllegalStateException) {
            Log.d("MainContainer", e.toString())
        }
    }

    protected open fun popBackStack(updateActionBar: Boolean): Boolean {
        // popBackStackImmediate pops right away, so the loop condition in cleanBackStack sees the
        // updated state.
        return supportFragmentManager.popBackStackImmediate()
    }

    protected open fun getIdHome(): String? {
        // Uses the configured home item's id, or HOME_ID when there is none.
        return UEMenuManager.getInstance().menuHome?.id ?: HOME_ID
    }

    protected open fun getActionTypeHome(): String? {
        return UEMenuManager.getInstance().menuHome?.actionType ?: HOME_ID
    }

    /**
     * Returning null makes restoreActionBar take the branch that clears the navigation icon.
     */
    open fun getUserDrawableIcon(): Drawable? {
        return null
    }

}
