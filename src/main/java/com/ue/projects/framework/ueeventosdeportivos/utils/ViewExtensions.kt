package com.ue.projects.framework.ueeventosdeportivos.utils

import android.view.View
import android.view.ViewGroup

/**
 * Shows or hides a RecyclerView row. A hidden row also gets a zero height so it leaves no gap in
 * the list; a shown row gets its height back from its content.
 */
fun View.setVisibilityItemRecyclerView(visibility: Int) {
    // With no layout params yet, only the visibility changes and the height is left as it is.
    layoutParams?.let {
        it.height = if (visibility == View.VISIBLE) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        layoutParams = it
    }
    this.visibility = visibility
}
