/*
 * Exposes the current scroll position as an integer to callers.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

interface UEScrollPositionListener {
    val scrollPosition: Int
}
