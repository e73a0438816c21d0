/*
 * Base for screens that expose their selected menu item and start analytics.
 */
package com.ue.projects.radiomarca.fragments

import com.ue.projects.framework.uemenu.datatypes.MenuItem

abstract class MenuItemFragment : BaseFragment() {
    abstract fun getMenuItemSelected(): MenuItem?
    abstract fun analiticaStart()
}
