/*
 * Parcelable question-and-answer pair of an interview. Before the nullable numParagraph it writes
 * a presence flag, so the reader knows whether one more int follows.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable

/**
 * One question and its answer of an interview. Parcelled as the numParagraph flag (and value),
 * then question and answer.
 */
class ElementEntrevistaPreguntaRespuesta(
    override var numParagraph: Int? = 0,
    var question: String? = null,
    var answer: String? = null
) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Shorthand that fixes numParagraph at 0.
     */
    constructor(question: String?, answer: String?) : this(0, question, answer)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A flag of 0 means null, with no value after it; 1 means the int follows. For example,
        // numParagraph 4 writes 1, then 4.
        dest.writeInt(if (this.numParagraph == null) 0 else 1)
        numParagraph?.let { dest.writeInt(it) }
        dest.writeString(this.question)
        dest.writeString(this.answer)
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<ElementEntrevistaPreguntaRespuesta> {
            override fun createFromParcel(source: Parcel): ElementEntrevistaPreguntaRespuesta {
                // The value is read only when the flag is not 0; with a null numParagraph the next
                // read is the question.
                val id = if (source.readInt() == 0) null else source.readInt()
                return ElementEntrevistaPreguntaRespuesta(id, source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<ElementEntrevistaPreguntaRespuesta?> {
                return arrayOfNulls(size)
            }
        }
    }
}
