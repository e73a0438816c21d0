/*
 * Validation callback that returns whether the given field's content passes; the field may be
 * null.
 */
package com.ue.projects.framework.uecomponents.listener

import com.ue.projects.framework.uecomponents.view.UEEditTextBaseLayout

interface UEEditTextLayoutListener {
    fun onCheckContent(vista: UEEditTextBaseLayout?): Boolean
}
