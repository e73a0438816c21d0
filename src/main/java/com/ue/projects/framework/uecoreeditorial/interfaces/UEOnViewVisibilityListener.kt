/*
 * Lets callers ask whether a given view currently counts as visible.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

import android.view.View

interface UEOnViewVisibilityListener {

    fun isViewVisible(view: View):Boolean
}
