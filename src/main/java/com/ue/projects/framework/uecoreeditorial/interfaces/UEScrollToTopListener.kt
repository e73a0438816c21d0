/*
 * Callback asking its implementer to scroll content back to the top.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

interface UEScrollToTopListener {

    fun scrollToTop()
}
