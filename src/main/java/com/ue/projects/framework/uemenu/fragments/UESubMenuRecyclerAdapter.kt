/*
 * Shows MenuItem rows in a RecyclerView on top of a sectionable base adapter, with every hueco and
 * section hook stubbed out so only item rows are drawn. A row's layout is chosen in two steps.
 * getItemViewType marks header items with TYPE_MENU_HEADER. Every other row gets the cell picked
 * by the adapter-wide type string, so all non-header rows in one adapter share one layout.
 * onBindViewHolderItem then binds according to the holder's class, and in TYPE_MY_SECTION mode it
 * reads the checked-id list and limit, which updateListMSection keeps current.
 */
package com.ue.projects.framework.uemenu.fragments

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.holder.UESubMenuHeaderViewHolder
import com.ue.projects.framework.uemenu.holder.UESubMenuMySectionViewHolder
import com.ue.projects.framework.uemenu.holder.UESubMenuViewHolder

class UESubMenuRecyclerAdapter: SectionablePublicidadRecyclerAdapter<MenuItem, View> {

    /**
     * The string constants are values for `type` and pick the cell for all non-header rows.
     * TYPE_MENU_HEADER is an Int view type, returned by getItemViewType and tested in
     * onCreateViewHolderItem.
     */
    companion object {
        const val TYPE_MENU_NAV = "MENU_NAVIGATION"
        const val TYPE_SUBMENU = "TYPE_SUBMENU"
        const val TYPE_MY_SECTION = "TYPE_MY_SECTION"
        const val TYPE_SEARCH_RESULT = "TYPE_SEARCH_RESULT"
        const val TYPE_SEARCH_RECENT = "TYPE_SEARCH_RECENT"


        const val TYPE_MENU_HEADER = 8
    }
    /**
     * Receives the clicked item, or null when the click was refused because the item was unchecked
     * and the limit was already reached.
     */
    interface MySectionCheckedListener {
        fun onCheckedItem(item: MenuItem?)
    }
    /**
     * Any value that matches none of the constants falls back to the plain text cell.
     */
    var type: String = TYPE_SUBMENU
    var listener: UESubMenuFragment.OnSubMenuItemSelectedListener? = null
    private var closeListener: UESubMenuFragment.OnSubMenuItemCloseListener? = null
    private var selectedPosition = 0
    /**
     * Holds the ids of checked items, compared with MenuItem.urlJSON. A null list counts as size 0
     * in the checks below.
     */
    private var listMySectionChecked : MutableList<String>? = mutableListOf()
    /**
     * With the default 0, isCheckBoxEnable is always false, so every unchecked switch is dimmed
     * and refuses to turn on.
     */
    private var limitMySection: Int = 0
    private var mySectionListener: MySectionCheckedListener? = null



    constructor(context: Context?, classItem: Class<MenuItem>?, classHuecoItem: Class<View>?): super(context, classItem, classHuecoItem)
    /**
     * Used for navigation, search and submenu lists. Its two listeners are handed to each
     * UESubMenuViewHolder when it is bound.
     */
    constructor(context: Context?, listItems: List<MenuItem>?, classItem: Class<MenuItem>, classHuecoItem: Class<View>,type: String, listener: UESubMenuFragment.OnSubMenuItemSelectedListener?, closeListener: UESubMenuFragment.OnSubMenuItemCloseListener?)
            : super(context, listItems, classItem, classHuecoItem) {
        this.type = type
        this.listener = listener
        this.closeListener = closeListener
    }
    /**
     * Used for TYPE_MY_SECTION lists. It stores the checked ids and the limit that binding reads,
     * and the listener is passed to each switch row.
     */
    constructor(context: Context?, listItems: List<MenuItem>?, classItem: Class<MenuItem>, classHuecoItem: Class<View>,type: String, listener: MySectionCheckedListener?, listMySectionChecked : MutableList<String>, limitMySection: Int)
            : super(context, listItems, classItem, classHuecoItem) {
        this.type = type
        this.mySectionListener = listener
        this.listMySectionChecked = listMySectionChecked
        this.limitMySection = limitMySection
    }
    constructor(context: Context?, listHuecoCells: List<View>?, classItem: Class<MenuItem>?, classHuecoItem: Class<View>?, positionItemsIfComeBackToLayout: Array<Int>): super(context, listHuecoCells, classItem, classHuecoItem, *positionItemsIfComeBackToLayout)
    /**
     * context!! throws on a null context, while the other constructors pass null through.
     */
    constructor(context: Context?, listItems: List<MenuItem>?, listHuecoCells: List<View>?, classItem: Class<MenuItem>?, classHuecoItem: Class<View>?, positionItemsIfComeBackToLayout: Array<Int>): super(context!!, listItems, listHuecoCells, classItem, classHuecoItem, *positionItemsIfComeBackToLayout)

    /**
     * These hueco hooks report nothing loaded and no refresh needed, do nothing, and return no
     * view.
     */
    override fun isHuecoLoaded(itemHueco: View?, ad: View?): Boolean {
        return false
    }
    override fun hasToRefresh(itemHueco: View?): Boolean {
        return false
    }
    override fun reloadHueco(contenedor: ViewGroup?, ad: View?) {
    }
    override fun startLoadHueco(ad: View, itemHueco: View?) {
    }
    override fun pauseHueco(ad: View) {

    }

    override fun resumeHueco(ad: View) {
    }
    override fun getHuecoView(position: Int, ad: View?, parent: ViewGroup): View? {
        return null
    }

    override fun onCreateViewHolderSection(parent: ViewGroup): RecyclerView.ViewHolder? {
        return null
    }

    override fun onBindViewHolderSection(holder: RecyclerView.ViewHolder, position: Int, section: MenuItem?) {
    }

    /**
     * Returning true for every pair treats all items as one section, and the section holder above
     * is null with an empty bind.
     */
    override fun isTheSameSection(a: MenuItem?, b: MenuItem?): Boolean {
        return true
    }

    /**
     * For example, viewType 8 always gives a header cell. Otherwise, with type TYPE_SEARCH_RECENT,
     * every row gets the search-recent cell.
     */
    override fun onCreateViewHolderItem(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder
        if (viewType ==  UESubMenuRecyclerAdapter.TYPE_MENU_HEADER) {
            viewHolder = UESubMenuHeaderViewHolder.onCreateViewHolderTextCell(parent)
        } else {
            viewHolder = when (type) {
                TYPE_SEARCH_RECENT -> UESubMenuViewHolder.onCreateViewHolderSearchRecentCell(parent)
                TYPE_SEARCH_RESULT -> UESubMenuViewHolder.onCreateViewHolderSearchResultCell(parent)
                TYPE_MY_SECTION -> UESubMenuMySectionViewHolder.onCreateViewHolder(parent)
                TYPE_MENU_NAV -> UESubMenuViewHolder.onCreateViewHolderMenuSectionCell(parent)
                else -> UESubMenuViewHolder.onCreateViewHolderTextCell(parent)
            }
        }
        return viewHolder
    }
    /**
     * The extra count covers TYPE_MENU_HEADER.
     */
    override fun getViewTypeCount(): Int {
        return super.getViewTypeCount() + 1
    }
    /**
     * The is-check also passes over any non-MenuItem that getItem returns, leaving it with the
     * base adapter's type.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Element type 17 marks a header row
        if (item is MenuItem && 17 == item.elementType) {
            return UESubMenuRecyclerAdapter.TYPE_MENU_HEADER
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolderItem(holder: RecyclerView.ViewHolder, position: Int, item: MenuItem) {
        if ( holder is UESubMenuHeaderViewHolder) {
            holder.onBindViewHolderTextCell(item)
        } else if (holder is UESubMenuMySectionViewHolder) {
            // The switch is on when the item's urlJSON is in the checked list. More items may be
            // checked only while the list is below the limit.
            holder.onBindViewHolder(item, isMySectionAdded(item?.urlJSON),isCheckBoxEnable(), mySectionListener)
        } else {
            (holder as UESubMenuViewHolder).onBindViewHolderTextCell(item, listener, closeListener, position)
        }
    }

    /**
     * Rebinds all rows only when the new size reaches the limit or is exactly one less than the
     * old size, because those are the changes that dim or re-enable switches. With limit 5: 4→5
     * refreshes, 5→4 refreshes, 2→3 does not. The list is swapped after the notify call, and the
     * rebind happens in a later layout pass, so it reads the new list.
     */
    fun updateListMSection(listMySectionIds : MutableList<String>) {
        var newSizeList  = listMySectionIds.size
        var oldSizeList = listMySectionChecked?.size ?: 0

        if(newSizeList == limitMySection || (newSizeList == (oldSizeList - 1))) {
            notifyItemRangeChanged(0, itemCount)
        }
        this.listMySectionChecked = listMySectionIds
    }
    /**
     * Entries are non-null Strings, so a null id never matches and the result is false.
     */
    private fun isMySectionAdded(idMenu : String?) : Boolean {
        if(listMySectionChecked?.find { it == idMenu} == null){
            return  false
        }
        return true
    }
    /**
     * For example, with limit 3, two checked gives true and three gives false.
     */
    private fun isCheckBoxEnable(): Boolean {
        return (listMySectionChecked?.size ?: 0)< limitMySection
    }
}
