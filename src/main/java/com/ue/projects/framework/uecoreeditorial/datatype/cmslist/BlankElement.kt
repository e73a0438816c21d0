/*
 * Models a blank list cell as a CMSItem whose type defaults to "blank", passing every constructor
 * property on to the CMSItem constructor, and lets it be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in one fixed sequence, and CREATOR.createFromParcel
 * reads them back through the constructor in the same sequence. The two methods must therefore be
 * edited together: adding, removing or reordering a write without the matching read shifts every
 * later value. Booleans are stored as ints, and the nullable tags, firmas and multimedia
 * collections are prefixed with a presence int and a count.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.cmslist

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag

/**
 * Clase que modela una célula blank
 */
class BlankElement(
        override var id: String? = null,
        override var titulo: String? = null,
        override var type: String? = "blank",
        override var accessType: String? = null,
        override var cintillo: String? = null,
        override var entradilla: String? = null,
        override var publishedAt: String? = null,
        override var firstPublishedAt: String? = null,
        override var sectionId: String? = null,
        override var sectionName: String? = null,
        override var idApiSportEvent: String? = null,
        override var assignedBlock: String? = null,
        override var typeBlock: String? = null,
        override var rating: RatingCell? = null,
        override var patrocinio: String? = null,
        override var isPremium: Boolean = false,
        override var isSpecial: Boolean = false,
        override var isPreview: Boolean = false,
        override var isOmitirCursiva: Boolean = false,
        override var model: String? = null,
        override var tags: List<Tag>? = mutableListOf(),
        override var iabTaxonomies: List<String>? = mutableListOf(),
        override var isRedireccion: Boolean = false,
        override var isTipoWeb: Boolean = false,
        override var firmas: List<FirmaItem>? = mutableListOf(),
        override var isLiteVersion: Boolean = false,
        override var link: String? = null,
        override var linkRedireccion: String? = null,
        override var multimedia: Map<String, Multimedia>? = mutableMapOf(),
        override var thumbnailKey: String? = null
) : CMSItem(
        id,
        titulo,
        type,
        accessType,
        cintillo,
        entradilla,
        publishedAt,
        firstPublishedAt,
        sectionId,
        sectionName,
        idApiSportEvent,
        assignedBlock,
        typeBlock,
        rating,
        patrocinio,
        isPremium,
        isSpecial,
        isPreview,
        isOmitirCursiva,
        model,
        tags,
        iabTaxonomies,
        isRedireccion,
        isTipoWeb,
        firmas,
        isLiteVersion,
        link,
        linkRedireccion,
        multimedia,
        thumbnailKey
), Parcelable {
    // The order of writes here defines the layout that createFromParcel reads; the parcel carries
    // no field names, so position alone identifies each value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(titulo)
        parcel.writeString(type)
        parcel.writeString(accessType)
        parcel.writeString(cintillo)
        parcel.writeString(entradilla)
        parcel.writeString(publishedAt)
        parcel.writeString(firstPublishedAt)
        parcel.writeString(sectionId)
        parcel.writeString(sectionName)
        parcel.writeString(idApiSportEvent)
        parcel.writeString(assignedBlock)
        parcel.writeString(typeBlock)
        // rating is written as a nested Parcelable, which also records its class name so
        // createFromParcel can rebuild it with BlankElement's class loader.
        parcel.writeParcelable(rating, flags)
        parcel.writeString(patrocinio)
        // Each flag is stored as 1 for true and 0 for false; the reader treats any nonzero int as
        // true.
        parcel.writeInt(if (isPremium) 1 else 0)
        parcel.writeInt(if (isSpecial) 1 else 0)
        parcel.writeInt(if (isPreview) 1 else 0)
        parcel.writeInt(if (isOmitirCursiva) 1 else 0)
        parcel.writeString(model)
        // A null list writes the single int 0; a present list writes 1, its size, then each Tag.
        // Two tags give 1, 2, tag, tag, while an empty list gives 1, 0 and reads back as an empty
        // list rather than null.
        tags?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { tag ->
                parcel.writeParcelable(tag, flags)
            }
        } ?: parcel.writeInt(0)
        // writeStringList records a null list as length -1, which createStringArrayList turns back
        // into null, so this field needs no separate presence flag.
        parcel.writeStringList(iabTaxonomies)
        parcel.writeInt(if (isRedireccion) 1 else 0)
        parcel.writeInt(if (isTipoWeb) 1 else 0)
        // Same presence, size and elements layout as tags, applied to the FirmaItem list.
        firmas?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { firma ->
                parcel.writeParcelable(firma, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isLiteVersion) 1 else 0)
        parcel.writeString(link)
        parcel.writeString(linkRedireccion)
        // Each entry is written as its key string followed by its Multimedia value, in the map's
        // iteration order; a null map writes only 0.
        multimedia?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach {
                parcel.writeString(it.key)
                parcel.writeParcelable(it.value, flags)
            }
        } ?: parcel.writeInt(0)
        // thumbnailKey is the last value written, so any field appended after it must also be read
        // last.
        parcel.writeString(thumbnailKey)
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
    // rebuild this class from a parcel.
    companion object CREATOR : Parcelable.Creator<BlankElement> {
        override fun createFromParcel(parcel: Parcel): BlankElement {
            // Named arguments are evaluated in the order they are written, which keeps each read
            // aligned with its matching write; reordering these arguments would change the read
            // sequence.
            return BlankElement(
                    id = parcel.readString(),
                    titulo = parcel.readString(),
                    type = parcel.readString(),
                    accessType = parcel.readString(),
                    cintillo = parcel.readString(),
                    entradilla = parcel.readString(),
                    publishedAt = parcel.readString(),
                    firstPublishedAt = parcel.readString(),
                    sectionId = parcel.readString(),
                    sectionName = parcel.readString(),
                    idApiSportEvent = parcel.readString(),
                    assignedBlock = parcel.readString(),
                    typeBlock = parcel.readString(),
                    rating = parcel.readParcelable(BlankElement::class.java.classLoader),
                    patrocinio = parcel.readString(),
                    isPremium = parcel.readInt() != 0,
                    isSpecial = parcel.readInt() != 0,
                    isPreview = parcel.readInt() != 0,
                    isOmitirCursiva = parcel.readInt() != 0,
                    model = parcel.readString(),
                    tags = if (parcel.readInt() == 0) {
                        // A leading 0 means the list was null when written, so no size or elements
                        // follow.
                        null
                    } else {
                        // The size presizes the list and sets how many Tag parcelables are read;
                        // reading fewer or more would misalign every later field.
                        val size = parcel.readInt()
                        val tags = ArrayList<Tag?>(size)
                        repeat(size) {
                            tags.add(parcel.readParcelable<Tag>(BlankElement::class.java.classLoader))
                        }
                        tags as List<Tag>
                    },
                    iabTaxonomies = parcel.createStringArrayList(),
                    isRedireccion = parcel.readInt() != 0,
                    isTipoWeb = parcel.readInt() != 0,
                    firmas = if (parcel.readInt() == 0) {
                        // Mirrors the firmas presence flag written by writeToParcel.
                        null
                    } else {
                        val size = parcel.readInt()
                        val firmas = ArrayList<FirmaItem?>(size)
                        repeat(size) {
                            firmas.add(parcel.readParcelable<FirmaItem>(BlankElement::class.java.classLoader))
                        }
                        firmas as List<FirmaItem>
                    },
                    isLiteVersion = parcel.readInt() != 0,
                    link = parcel.readString(),
                    linkRedireccion = parcel.readString(),
                    multimedia = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // LinkedHashMap keeps entries in the order they are read, reproducing the
                        // iteration order the map had when written; a repeated key would overwrite
                        // the earlier value.
                        val map = LinkedHashMap<String?, Multimedia?>(size)
                        repeat(size){
                            val key = parcel.readString()
                            val value = parcel.readParcelable<Multimedia>(BlankElement::class.java.classLoader)
                            map[key] = value
                        }
                        map as MutableMap<String, Multimedia>
                    },
                    thumbnailKey = parcel.readString()
            )
        }

        /**
         * Parcel uses this when reading arrays of this type; the slots start as null and are
         * filled by createFromParcel.
         */
        override fun newArray(size: Int): Array<BlankElement?> {
            return arrayOfNulls(size)
        }
    }
}
