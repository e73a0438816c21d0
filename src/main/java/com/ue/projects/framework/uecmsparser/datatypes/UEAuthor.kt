/*
 * Holds an author's profile strings and optional tag list and carries them through an Android
 * Parcel. writeToParcel emits the eleven strings in declaration order, then a flag and the tags.
 * CREATOR.createFromParcel reads them back in that same order, so adding or reordering a field
 * means changing both together. equals, hashCode and toString are written out by hand over all
 * twelve properties.
 */
package com.ue.projects.framework.uecmsparser.datatypes

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag

data class UEAuthor(val name: String?,
                    val image: String?,
                    val position: String?,
                    val localization: String?,
                    val intro: String?,
                    val text: String?,
                    val lang: String?,
                    val mail: String?,
                    val twitter: String?,
                    val linkedIn: String?,
                    val instagram: String?,
                    val tags: List<Tag>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Identity short-circuits first; then each of the twelve properties is compared with ==, so
     * null matches null and the tag lists compare element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UEAuthor) return false

        if (name != other.name) return false
        if (image != other.image) return false
        if (position != other.position) return false
        if (localization != other.localization) return false
        if (intro != other.intro) return false
        if (text != other.text) return false
        if (lang != other.lang) return false
        if (mail != other.mail) return false
        if (twitter != other.twitter) return false
        if (linkedIn != other.linkedIn) return false
        if (instagram != other.instagram) return false
        if (tags != other.tags) return false
        return true
    }

    /**
     * A null property contributes 0, and the running result is multiplied by 31 before each next
     * property is added, so property order shapes the hash. It uses the same fields as equals, so
     * equal authors hash alike.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (localization?.hashCode() ?: 0)
        result = 31 * result + (intro?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (lang?.hashCode() ?: 0)
        result = 31 * result + (mail?.hashCode() ?: 0)
        result = 31 * result + (twitter?.hashCode() ?: 0)
        result = 31 * result + (linkedIn?.hashCode() ?: 0)
        result = 31 * result + (instagram?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every property in declaration order, tags through the list's own toString.
     */
    override fun toString(): String {
        return "UEAuthor(" +
                "name=$name, " +
                "image=$image, " +
                "position=$position, " +
                "localization=$localization, " +
                "intro=$intro, " +
                "text=$text, " +
                "lang=$lang, " +
                "mail=$mail, " +
                "twitter=$twitter, " +
                "linkedIn=$linkedIn, " +
                "instagram=$instagram, " +
                "tags=$tags" +
                ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeString(position)
        parcel.writeString(localization)
        parcel.writeString(intro)
        parcel.writeString(text)
        parcel.writeString(lang)
        parcel.writeString(mail)
        parcel.writeString(twitter)
        parcel.writeString(linkedIn)
        parcel.writeString(instagram)
        // Tags follow as flag 1, the count, then each tag's own writeToParcel output; a null list
        // writes only 0. Two tags give 1, 2, tag, tag with no class names, so the reader must
        // already know the type is Tag.
        tags?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { tag ->
                tag.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UEAuthor> {
        override fun createFromParcel(parcel: Parcel): UEAuthor {
            return UEAuthor(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // a 0 flag marks null tags, otherwise the size and the tags follow
                if (parcel.readInt() == 0) null else {
                    // This size both presizes the ArrayList and sets exactly how many Tag reads
                    // happen; any mismatch with the writer would misread the rest of the parcel.
                    val size = parcel.readInt()
                    ArrayList<Tag>(size).apply {
                        repeat(size) {
                            add(Tag.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<UEAuthor?> {
            return arrayOfNulls(size)
        }
    }
}
