/*
 * Base type for media placed at an article paragraph. It holds position, authorship, icon, privacy
 * and date fields shared by subclasses such as MultimediaImage. The companion's strings name the
 * position and icon values that the helper checks compare against.
 */
package com.ue.projects.framework.uecmsparser.datatypes.multimedia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParagraphElement

@Parcelize
open class Multimedia(
    @Transient
    override var numParagraph: Int? = 0,
    @Transient
    open var title: String? = null,
    @Transient
    open var author: String? = null,
    @Transient
    open var position: String? = null,
    @Transient
    open var id: String? = null,
    @Transient
    open var hasIcon: String? = DEFAULT_HASICON_NONE,
    @Transient
    open var privacyStatus: String? = null,
    @Transient
    open var privateId: String? = null,
    @Transient
    open var dateInit: String? = null,
    @Transient
    open var dateEnd: String? = null
): ParagraphElement(numParagraph), Parcelable {

    /**
     * These defaults are mutable, and hasIcon reads DEFAULT_HASICON_NONE each time an instance is
     * built, so reassigning it affects only instances created afterwards.
     */
    companion object {
        @JvmField var DEFAULT_PRINCIPAL_POSITION = "Principal"
        var DEFAULT_STANDARD_POSITION = "Standard"
        var DEFAULT_VERTICAL_POSITION = "Vertical"
        var DEFAULT_WIDE_POSITION = "Wide"
        var DEFAULT_INFOGRAFIA_POSITION = "Infografía"
        var DEFAULT_HASICON_NONE = "ninguno"
    }

    /**
     * Uses the same test as hasPosition, so any non-empty position, for example "Vertical", yields
     * true.
     */
    fun isPrincipal() = position != null && position != ""
    /**
     * Is an exact, case-sensitive match against DEFAULT_VERTICAL_POSITION.
     */
    fun isVertical() = position != null && position == DEFAULT_VERTICAL_POSITION

    fun hasPosition(): Boolean {
        return (position != null && position!!.isNotEmpty())
    }
}
