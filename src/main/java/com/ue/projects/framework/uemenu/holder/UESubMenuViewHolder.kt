/*
 * Binds one MenuItem into a submenu row for a RecyclerView. It picks a plain or highlighted label,
 * sets the left padding and trailing icon, and sends clicks to the selection or close listener.
 * For submenu rows with children, it fills an inline collapsible list. The companion factories
 * inflate one of four layouts and set isSubMenu, which only the text cell sets to true, so only
 * text cells get indentation and child lists. Before any listener sees an item or child, binding
 * gives it the same origin extras bundle.
 */
package com.ue.projects.framework.uemenu.holder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.framework.uemenu.R
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.fragments.UESubMenuFragment
import com.ue.projects.framework.uemenu.utils.Utils
import kotlin.math.roundToInt

/**
 * isSubMenu picks the indented, collapsible layout path in onBindViewHolderTextCell and is fixed
 * by the factory that built the holder.
 */
class UESubMenuViewHolder(itemView: View, private var isSubMenu: Boolean) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * These lookups return null when the inflated layout has no such id, so binding skips any step
     * whose view is missing.
     */
    private val text: TextView? = itemView.findViewById(R.id.menu_nivel2_text_item)
    private val textSelected: TextView? = itemView.findViewById(R.id.selected_menu_nivel2_text_item)
    private val iconImageView: ImageView? = itemView.findViewById(R.id.menu_item_icon)
    private val iconCloseView: View? = itemView.findViewById(R.id.menu_item_close)
    private val collapsableMenu: LinearLayout? = itemView.findViewById(R.id.collapsable_submenu_container)
    private val collapsableMenuItems: LinearLayout? = itemView.findViewById(R.id.collapsable_submenu_container_items)

    fun onBindViewHolderTextCell(
        itemMenu: MenuItem?,
        listener: UESubMenuFragment.OnSubMenuItemSelectedListener?,
        closeListener: UESubMenuFragment.OnSubMenuItemCloseListener?,
        position: Int,
    ) {
        itemMenu?.let { item ->
            text?.let { textView ->

                if (item.elementType == 18 && textSelected != null) {
                    // This runs only for elementType 18 when the layout has a selected label. The
                    // else branch resets the label and background, so a recycled holder never
                    // keeps an earlier item's highlight.
                    changeParentBackground(R.color.ue_submenu_selected)
                    textSelected.visibility = View.VISIBLE
                    textView.visibility = View.GONE
                } else {
                    changeParentBackground(R.color.ue_submenu_bg)
                    textSelected?.visibility = View.GONE
                    textView.visibility = View.VISIBLE
                }

                // This replaces any extras the item already had with a new bundle holding the
                // origen key.
                item.extras = getOrigenExtra()
                textView.text = item.name
                var onClickListener: View.OnClickListener?
                var icon = 0
                // This is the default action. It is swapped for the expand toggle below when a
                // submenu row has children.
                onClickListener = View.OnClickListener {
                    Utils.preventMultiClick(it)
                    listener?.onSubMenuItemSelected(item)
                }

                if (isSubMenu) {

                    // The first row uses submenu_margin_start and every later row uses the extra
                    // margin. The value is rounded to whole pixels for setPadding.
                    val dimen =
                        if (position == 0) textView.context.resources.getDimension(R.dimen.submenu_margin_start)
                        else textView.context.resources.getDimension(R.dimen.submenu_margin_start_extra)
                    textView.setPadding(
                        dimen.roundToInt(),
                        textView.paddingTop,
                        textView.paddingRight,
                        textView.paddingBottom
                    )

                    // Items with children toggle an inline list instead of opening the item
                    val children = item.getChildren()
                    // Only actionType "submenu" gets the closed arrow, but any row with children
                    // gets the toggle.
                    if (!children.isEmpty()) {
                        if (item.actionType == "submenu") {
                            icon = R.drawable.ic_submenu_collapse_close
                        }
                        // A hidden or missing container gives show = true, so the container
                        // appears with the open arrow. A visible container is hidden and shows the
                        // closed arrow again.
                        onClickListener = View.OnClickListener {
                            val show =
                                (collapsableMenu != null && collapsableMenu.visibility == View.VISIBLE).not()
                            collapsableMenu?.visibility =
                                if (show) View.VISIBLE else View.GONE
                            icon =
                                if (show) R.drawable.ic_submenu_collapse_open else R.drawable.ic_submenu_collapse_close
                            text?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                icon,
                                0
                            )
                        }
                        // Child cells are built on every bind, even while the list is collapsed.
                        addChildrenMenuItem(itemView.context, item, listener)
                    }
                } else if (item.actionType == "submenu") {
                    icon = R.drawable.ic_submenu
                }

                // An icon of 0 sets no end drawable, which clears any arrow left from a recycled
                // bind.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
                // The row and the selected label share one listener, so both react the same way.
                itemView.setOnClickListener(onClickListener)
                textSelected?.text = item.name
                textSelected?.setOnClickListener(onClickListener)
                // The close view is made visible and wired only when a close listener is given;
                // otherwise this branch leaves it as it was.
                iconCloseView?.let { iconClose ->
                    if (closeListener != null) {
                        iconClose.visibility = View.VISIBLE
                        iconClose.setOnClickListener {
                            Utils.preventMultiClick(it)
                            closeListener.onSubMenuItemClosed(item)
                        }
                    }
                }
            }
            iconImageView?.let { imageView ->
                imageView.visibility = View.VISIBLE
                // A resource id of 0 means the name did not resolve, so the image is cleared and
                // hidden.
                getIconResource(item).takeIf { it != 0 }?.let {
                    imageView.setImageResource(it)
                } ?: run {
                    imageView.setImageDrawable(null)
                    imageView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Adds every child menu item to the collapsable container
     */
    @SuppressLint("InflateParams")
    private fun addChildrenMenuItem(
        context: Context,
        item: MenuItem,
        listener: UESubMenuFragment.OnSubMenuItemSelectedListener?,
    ) {
        val inflater = LayoutInflater.from(context)
        // Clearing first stops a recycled holder from stacking children from earlier binds.
        collapsableMenuItems?.removeAllViews()
        item.getChildren()?.forEachIndexed { index, menuItem ->
            val cell = inflater.inflate(R.layout.ue_submenu_collapsable_text_cell, null)
            val textView = cell.findViewById<TextView>(R.id.menu_collapsable_text_item)
            textView?.text = menuItem.name

            // The first child uses the x2 margin and later children use x3, so they sit deeper
            // than their parent row.
            val dimen =
                if (index == 0) context.resources.getDimension(R.dimen.submenu_margin_start_extra_x2)
                else context.resources.getDimension(R.dimen.submenu_margin_start_extra_x3)

            textView?.setPadding(
                dimen.roundToInt(),
                textView.paddingTop,
                textView.paddingRight,
                textView.paddingBottom
            )

            menuItem.extras = getOrigenExtra()

            // The guard gets the cell itself, because this lambda's parameter is not named.
            cell.setOnClickListener {
                Utils.preventMultiClick(cell)
                listener?.onSubMenuItemSelected(menuItem)
            }
            collapsableMenuItems?.addView(cell)
        }
    }

    /**
     * Each call makes a new Bundle, so items never share one extras object.
     */
    private fun getOrigenExtra(): Bundle {
        val bundle = Bundle()
        bundle.putString(KEY_EXTRA_ORIGEN, VALUE_EXTRA_ORIGEN)
        return bundle
    }

    /**
     * This turns the item's icon name into a drawable id in the app package after swapping hyphens
     * for underscores. For example, "arrow-left" is looked up as "arrow_left". It returns 0 when
     * the name is empty or no drawable matches.
     */
    fun getIconResource(item: MenuItem): Int {
        var resID = 0
        if (itemView.context != null && !TextUtils.isEmpty(item.icono)) {
            resID = itemView.resources.getIdentifier(
                item.icono?.replace(
                    "-",
                    "_"
                ), "drawable",
                itemView.context.packageName
            )
        }
        return resID
    }

    /**
     * The colour goes on the label's parent view. Callers reach this only inside text?.let, where
     * text is already known to be non-null.
     */
    private fun changeParentBackground(colorRes: Int) {
        if (text!!.parent != null && text.parent is View) {
            (text.parent as View).setBackgroundResource(colorRes)
        }
    }

    companion object {

        private const val KEY_EXTRA_ORIGEN = "origen"

        private const val VALUE_EXTRA_ORIGEN = "menu"

        /**
         * Only this factory passes true, enabling indentation and collapsible children.
         */
        fun onCreateViewHolderTextCell(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.ue_submenu_text_cell, viewGroup, false)
            return UESubMenuViewHolder(view, true)
        }

        fun onCreateViewHolderMenuSectionCell(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.ue_submenu_section_cell, viewGroup, false)
            return UESubMenuViewHolder(view, false)
        }

        fun onCreateViewHolderSearchResultCell(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.ue_submenu_search_result_cell, viewGroup, false)
            return UESubMenuViewHolder(view, false)
        }

        fun onCreateViewHolderSearchRecentCell(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.ue_submenu_search_recent_cell, viewGroup, false)
            return UESubMenuViewHolder(view, false)
        }
    }
}
