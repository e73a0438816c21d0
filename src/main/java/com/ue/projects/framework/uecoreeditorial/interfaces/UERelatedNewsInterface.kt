/*
 * Callback receiving the URL of a clicked related-news item.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

interface UERelatedNewsInterface {
    fun onRelatedItemClick(url: String)
}
