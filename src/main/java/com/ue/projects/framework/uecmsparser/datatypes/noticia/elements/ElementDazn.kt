/*
 * Holds a Dazn embed's url, video id and player id and passes them between Android components as a
 * Parcelable. Nothing is parsed here. The single-string constructor sets only url and leaves both
 * ids null. writeToParcel and the private parcel constructor share one order: numParagraph flag
 * and value, url, videoId, playerId.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
* Standarization of Dazn info
*
* @property url Dazn embedded url.
* @property videoId Dazn video id
* @property playerId Dazn player id
*/
class ElementDazn: ParagraphElement, Parcelable {
    override var numParagraph: Int?
    var url: String? = ""
    var videoId : String? = null
    var playerId : String? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementDazn> = object : Parcelable.Creator<ElementDazn> {
            override fun createFromParcel(parcel: Parcel): ElementDazn {
                return ElementDazn(parcel)
            }

            override fun newArray(size: Int): Array<ElementDazn?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor() : this(0, null, null, null)

    constructor(url: String?) : this(0, url, null, null)

    constructor(numParagraph: Int?, url: String?, videoId: String?, playerId: String?) : super(numParagraph) {
        this.numParagraph = numParagraph
        this.url = url
        this.videoId = videoId
        this.playerId = playerId
    }

    /**
     * Reads the presence flag first, then the value only if the flag is non-zero, then the three
     * strings in writeToParcel's order.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    /**
     * The field order must match the private parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val numParagraph = numParagraph
        if (numParagraph == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(numParagraph)
        }
        parcel.writeString(url)
        parcel.writeString(videoId)
        parcel.writeString(playerId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
