/*
 * Single-method callback interface whose implementer receives a UEListCheckBoxLayout, one of its
 * CheckBox items and that item's index.
 */
package com.ue.projects.framework.uecomponents.listener

import android.widget.CheckBox
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout

interface OnCheckUEListCheckBoxListener {
    fun setOnItemCheckedChangeListener(
        ueListCheckBoxLayout: UEListCheckBoxLayout,
        ueCheckBoxLayout: CheckBox,
        index: Int
    )
}
