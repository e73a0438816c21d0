/*
 * Models an album entry from the CMS that carries the shared CMSItem fields plus its own paragraph
 * list, an ordered list of main multimedia keys and an album type string, and that can travel
 * through Android Parcels. getFirstImagePrincipal resolves the main keys against the multimedia
 * map and takes the chosen item out of that map, so it changes the object's state.
 * getElementsArray flattens the elements of all paragraphs into one list of cells. writeToParcel
 * and Creator.createFromParcel share a single field order and the same encoding for collections,
 * so a change to one must be mirrored in the other.
 */
package com.ue.projects.framework.uecmsparser.datatypes

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Paragraph
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag

/**
 * Every overridden constructor parameter is passed on to CMSItem in the same position, while
 * antetitulo, texto, multimediaPrincipales and typeAlbum belong only to this class; typeAlbum is
 * non-null and defaults to "default".
 */
class AlbumItem(

    override var id: String? = null,

    override var titulo: String? = null,

    override var type: String? = null,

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

    override var tags: List<Tag>? = ArrayList(),

    override var iabTaxonomies: List<String>? = ArrayList(),

    override var isRedireccion: Boolean = false,

    override var isTipoWeb: Boolean = false,

    override var firmas: List<FirmaItem>? = ArrayList(),

    override var isLiteVersion: Boolean = false,

    override var link: String? = null,

    override var linkRedireccion: String? = null,

    override var multimedia: Map<String, Multimedia>? = LinkedHashMap(),

    override var thumbnailKey: String? = null,

    var antetitulo: String? = null,

    var texto: List<Paragraph>? = ArrayList(),

    var multimediaPrincipales: List<String>? = ArrayList(),

    var typeAlbum: String = "default"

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
),
    Parcelable {

    // Takes the last image or graphic among the main multimedia keys and removes it from the multimedia map
    fun getFirstImagePrincipal(): Multimedia? {

        // Stays null when multimediaPrincipales is null or empty, or when none of its keys maps to
        // an image or graphic.
        var imagePrincipal: Multimedia? = null
        multimediaPrincipales?.forEach {

            val item = multimedia?.get(it)

            // A key missing from the map yields null, which fails both type checks and is skipped.
            // For example, with keys ["a","b","c"], where a is an image, b is another multimedia
            // type and c is a graphic, the result ends up as c.
            if (item is MultimediaImage || item is MultimediaGraphic) {
                imagePrincipal = item
            }
        }

        // The entry is removed by the chosen item's own id, not by the key it was found under.
        // Because the map is changed in place, a second call may return a different item or null.
        imagePrincipal?.also {
            (multimedia as? MutableMap)?.remove(it.id)
        }

        return imagePrincipal
    }

    // A null texto counts as zero paragraphs, so the bounds check and the loop below both treat it
    // as empty.
    private fun getParagraphCount() = texto?.size ?: 0

    // Returns null instead of throwing for out-of-range input; with 3 paragraphs, indexes 0 to 2
    // return items, while -1 and 3 return null.
    fun getParagraph(index: Int) =

        if (getParagraphCount() > index && index >= 0) texto?.get(index) else null

    fun getElementsArray(): ArrayList<CMSCell> {

        val parrafos = ArrayList<CMSCell>()

        for (i in 0 until getParagraphCount()) {
            val paragraph = getParagraph(i)
            // isNullOrEmpty is true for a null paragraph as well as for null or empty elements, so
            // all of those are skipped; the !! on the next line only runs after this check has
            // passed.
            if (!paragraph?.elements.isNullOrEmpty()) {
                // Elements are appended in paragraph order, and the cast to a CMSCell collection
                // is not checked element by element.
                parrafos.addAll(paragraph?.elements!! as Collection<CMSCell>)
            }
        }
        return parrafos
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        with(parcel) {

            // Each value written here must be read back in exactly this position by
            // createFromParcel, because Parcel data is positional and carries no field names.
            writeString(id)
            writeString(titulo)
            writeString(type)
            writeString(accessType)
            writeString(cintillo)
            writeString(entradilla)
            writeString(publishedAt)
            writeString(firstPublishedAt)
            writeString(sectionId)
            writeString(sectionName)
            writeString(idApiSportEvent)
            writeString(assignedBlock)
            writeString(typeBlock)
            // rating may be null; it is written as a Parcelable and restored with readParcelable.
            writeParcelable(rating, flags)
            writeString(patrocinio)
            // Booleans are stored as 1 or 0 and decoded on reading with readInt() != 0.
            writeInt(if (isPremium) 1 else 0)
            writeInt(if (isSpecial) 1 else 0)
            writeInt(if (isPreview) 1 else 0)
            writeInt(if (isOmitirCursiva) 1 else 0)
            writeString(model)
            // Nullable collections are written with a presence flag followed by their size and items
            val tagList = tags
            if (tagList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tagList.size)
                for (tag in tagList) {
                    writeParcelable(tag, flags)
                }
            }
            // writeStringList also accepts null, and createStringArrayList reads it back in the
            // matching position.
            writeStringList(iabTaxonomies)
            writeInt(if (isRedireccion) 1 else 0)
            writeInt(if (isTipoWeb) 1 else 0)
            val firmaList = firmas
            if (firmaList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(firmaList.size)
                for (firma in firmaList) {
                    writeParcelable(firma, flags)
                }
            }
            writeInt(if (isLiteVersion) 1 else 0)
            writeString(link)
            writeString(linkRedireccion)
            val multimediaMap = multimedia
            if (multimediaMap == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(multimediaMap.size)
                // Each entry is written as its key followed by its value, in the map's iteration
                // order.
                multimediaMap.forEach {
                    writeString(it.key)
                    writeParcelable(it.value, flags)
                }
            }
            writeString(thumbnailKey)
            writeString(antetitulo)
            val paragraphList = texto
            if (paragraphList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(paragraphList.size)
                for (paragraph in paragraphList) {
                    writeParcelable(paragraph, flags)
                }
            }
            writeStringList(multimediaPrincipales)
            // typeAlbum is never null, so a string is always written here, which the reader's !!
            // depends on.
            writeString(typeAlbum)
        }
    }

    // Rebuilds an AlbumItem by reading values in the same order writeToParcel wrote them and
    // passing them to the constructor by position.
    class Creator : Parcelable.Creator<AlbumItem> {

        override fun createFromParcel(parcel: Parcel): AlbumItem {

            with(parcel) {

                // The arguments follow the constructor's parameter order, which matches the write
                // order, so a reordered or inserted field must change all three places together.
                return AlbumItem(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readParcelable(AlbumItem::class.java.classLoader),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    (if (readInt() == 0) null else {
                        // A flag of 0 restores null. Otherwise the size is read first; for two
                        // tags the stream holds 1, 2 and then two parcelables, which rebuild a
                        // two-item list.
                        val size = readInt()
                        ArrayList<Tag?>(size).apply {
                            repeat(size) { add(readParcelable(AlbumItem::class.java.classLoader)) }
                        }
                    }) as List<Tag>?,
                    createStringArrayList(),
                    readInt() != 0,
                    readInt() != 0,
                    (if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<FirmaItem?>(size).apply {
                            repeat(size) { add(readParcelable(AlbumItem::class.java.classLoader)) }
                        }
                    }) as List<FirmaItem>?,
                    readInt() != 0,
                    readString(),
                    readString(),
                    (if (readInt() == 0) null else {
                        val size = readInt()
                        // LinkedHashMap keeps entries in the order they were written, so the
                        // restored map iterates like the original.
                        LinkedHashMap<String?, Multimedia?>(size).apply {
                            repeat(size) { put(readString(), readParcelable(AlbumItem::class.java.classLoader)) }
                        }
                    }) as MutableMap<String, Multimedia>?,
                    readString(),
                    readString(),
                    (if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<Paragraph?>(size).apply {
                            repeat(size) { add(readParcelable(AlbumItem::class.java.classLoader)) }
                        }
                    }) as List<Paragraph>?,
                    createStringArrayList(),
                    readString()!!
                )
            }
        }

        /**
         * Android uses this to build typed arrays of the Parcelable; every slot starts out null.
         */
        override fun newArray(size: Int): Array<AlbumItem?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AlbumItem> = Creator()
    }
}
