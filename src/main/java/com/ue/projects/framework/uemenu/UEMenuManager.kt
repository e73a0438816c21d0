package com.ue.projects.framework.uemenu

import com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface
import com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import java.util.Locale

/**
 * Keeps what the menu module shares: the connection and mobile-service interfaces of the host, the
 * main menu and the nav-bar menu, and answers lookups over them (home item, items by id, by content
 * type, by nav-bar tab and by text).
 */
class UEMenuManager private constructor() {

    var connectionsDataInterface: ConnectionDataInterface? = null
        private set

    @JvmField
    var mobileServiceDataInterface: MobileServiceInterface? = null

    /**
     * The main (drawer) menu. The host sets it once the menu has been parsed; its first clickable
     * item becomes the home item.
     */
    var menuConfiguration: MenuConfiguration? = null
        set(value) {
            field = value
            // Setting or clearing the menu always recomputes the home item; it is null when no
            // item is clickable or the menu is null.
            menuHome = value?.asUniqueList?.firstOrNull { it.isClickable }
        }

    /**
     * The nav-bar menu: its items are the bar buttons and its "tabs_navBar" the tabs of the
     * nav-bar menu screen.
     */
    var menuNavBar: MenuConfiguration? = null

    var menuHome: MenuItem? = null
        private set

    /**
     * Null, not an empty list, when the nav-bar menu has no tabs.
     */
    val menuTabs: List<String>?
        get() = menuNavBar?.tabsNavBar?.takeIf { it.isNotEmpty() }

    /**
     * The nav bar is shown once a nav-bar menu with items has been loaded.
     */
    val showNavBar: Boolean
        get() = menuNavBar?.isEmpty == false

    companion object {
        /**
         * The single instance is created eagerly with the class and is never reassigned.
         */
        @Volatile
        private var instance: UEMenuManager = UEMenuManager()

        @Synchronized
        fun getInstance(): UEMenuManager {
            return instance
        }
    }

    fun addConnectionDataInterface(connectionDataInterface: ConnectionDataInterface) {
        this.connectionsDataInterface = connectionDataInterface
    }

    fun addMobibleServiceInterface(mobileServiceInterface: MobileServiceInterface) {
        this.mobileServiceDataInterface = mobileServiceInterface
    }

    /**
     * Looks in the main menu first, then in the nav-bar menu.
     */
    fun getMenuFromId(id: String?): MenuItem? {
        // Main-menu items come first, so when both menus share an id the main-menu item wins. A
        // null id matches items whose id is null.
        return getAllMenuItems().firstOrNull { it.id == id }
    }

    fun getMenuFromContentType(contentType: String?): MenuItem? {
        return getAllMenuItems().firstOrNull { it.actionType == contentType }
    }

    fun getMenuItemsByNavBarTabName(tabName: String?): List<MenuItem> {
        // An item present in both menus appears twice in the combined list; distinctBy keeps the
        // first, the main-menu copy.
        return getAllMenuItems().filter { it.tabMenuNavBar == tabName }.distinctBy { it.id }
    }

    /**
     * Every item listed under one of the nav-bar tabs, tab by tab.
     */
    fun getAllMenuItemsByNavBar(): List<MenuItem> {
        // No deduplication across tabs: an item under two tabs, or a repeated tab name, gives
        // repeated items.
        return menuTabs?.flatMap { getMenuItemsByNavBarTabName(it) } ?: emptyList()
    }

    /**
     * Clickable items whose name contains the text (case ignored), leaving out the content types
     * of the black list.
     */
    fun getMenuItemsByTextSearch(text: String, blackList: List<String>?): List<MenuItem> {
        // Both sides are lowercased with the same locale so the comparison matches. Empty text
        // matches every clickable item that has a name.
        val search = text.lowercase(Locale.getDefault())
        return getAllMenuItems().filter {
            // A null black list excludes nothing; items with a null name never match.
            it.isClickable && it.name?.lowercase(Locale.getDefault())?.contains(search) == true && blackList?.contains(it.actionType) != true
        }.distinctBy { it.id }
    }

    private fun getAllMenuItems(): List<MenuItem> {
        // Main menu first, then nav bar; a missing menu adds nothing, and duplicates are kept
        // here.
        return (menuConfiguration?.asUniqueList ?: emptyList<MenuItem>()) + (menuNavBar?.asUniqueList ?: emptyList<MenuItem>())
    }
}
