/** Stand-in for androidx.core:core-ktx (not on Maven Central): the View.isVisible extension property. */
package androidx.core.view

import android.view.View

inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
