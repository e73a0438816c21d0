/*
 * Lets a caller ask whether a given View counts as visible.
 */
package com.ue.projects.radiomarca.interfaces

import android.view.View

interface OnViewVisibilityListener {
    fun isViewVisible(view: View) : Boolean
}
