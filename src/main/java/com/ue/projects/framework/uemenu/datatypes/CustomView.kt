package com.ue.projects.framework.uemenu.datatypes

import android.os.Parcelable

/**
 * Base of the widgets a menu item places among its list rows: the row position and whether the
 * widget counts as a row when the ad positions are worked out.
 */
abstract class CustomView(open val position: Int,
                          open val contarParaDFP: Boolean) : Parcelable {

    fun isContarParaDFP(): Boolean {
        return contarParaDFP
    }

    /**
     * writeToParcel and CREATOR are left to each subclass, which must parcel position and
     * contarParaDFP itself.
     */
    override fun describeContents(): Int {
        return 0
    }
}
