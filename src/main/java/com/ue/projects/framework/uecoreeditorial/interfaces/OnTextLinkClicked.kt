package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * A link inside a text view was tapped.
 */
interface OnTextLinkClicked {
    /**
     * url is declared non-null, so callers must not pass null.
     */
    fun onClicked(url: String)
}
