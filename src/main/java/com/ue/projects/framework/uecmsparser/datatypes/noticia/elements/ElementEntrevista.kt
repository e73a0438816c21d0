/*
 * Holds an interview block as parallel question and answer lists, an optional title and an
 * optional list of paired objects, and moves it through Android Parcels. The lists can come from
 * three sources: the two-list constructor, which also builds the pairs in init; parseSection,
 * which pulls <dt> and <dd> contents out of markup; or appends one entry at a time. writeToParcel
 * and CREATOR must keep the same field order: paragraph flag and number, both lists, title, then a
 * pair flag, the count and each pair.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements

import android.os.Parcel
import android.os.Parcelable
import java.util.regex.Matcher
import java.util.regex.Pattern

class ElementEntrevista(override var numParagraph: Int? = 0, var questions: MutableList<String?>? = mutableListOf(), var answers: MutableList<String?>? = mutableListOf(), var title: String? = null, var entrevistas: MutableList<ElementEntrevistaPreguntaRespuesta>? = null) : ParagraphElement(numParagraph), Parcelable {

    /**
     * Stores the given lists by reference, so later appends change the caller's lists too, then
     * builds one pair per index; a null list leaves the pairs null.
     */
    constructor(questions: MutableList<String?>?, answers: MutableList<String?>?) : this() {
        this.questions = questions
        this.answers = answers
        this.init(this.questions, this.answers)
    }

    constructor(text: String) : this() {
        this.parseText(text)
    }

    private fun init(questions: MutableList<String?>?, answers: MutableList<String?>?) {
        if(questions ==null || answers == null){
            return
        }
        // Takes the longer list's size and pads the shorter side with empty strings: 3 questions
        // and 2 answers give 3 pairs, the last with answer "".
        val parrafos = if (questions.size == answers.size || questions.size > answers.size) questions.size else answers.size
        entrevistas = mutableListOf()
        var i = 0
        while (i<parrafos){
            val question = if (i < questions.size) questions[i] else ""
            val answer = if (i < answers.size) answers[i] else ""
            val entrevista = ElementEntrevistaPreguntaRespuesta(question,answer)
            entrevistas?.add(entrevista)
            i++
        }
    }

    private fun parseText(text: String) {
        parseSection(text)
    }

    /**
     * Only the question and answer lists are filled here; the pairs stay as the no-arg constructor
     * left them, null.
     */
    private fun parseSection(text: String) {
        val dtPattern: Pattern = Pattern.compile("<dt>(.*?)</dt>")
        val ddPattern: Pattern = Pattern.compile("<dd>(.*?)</dd>")

        // Matcher para buscar el contenido dentro de <dt> y </dt>
        val dtMatcher: Matcher = dtPattern.matcher(text)

        // Matcher para buscar el contenido dentro de <dd> y </dd>
        val ddMatcher: Matcher = ddPattern.matcher(text)

        // Both matchers advance together and the loop ends as soon as either finds nothing more,
        // so the nth dt goes with the nth dd and extra tags on the longer side are dropped;
        // without DOTALL, content spanning a line break is not matched.
        while (dtMatcher.find() && ddMatcher.find()) {
            if (dtMatcher.group(1) != null) {
                questions?.add(dtMatcher.group(1) ?: "")
            }
            if (ddMatcher.group(1) != null) {
                answers?.add(ddMatcher.group(1) ?: "")
            }
        }
    }

    fun setQuestion(question: String){
        this.questions?.add(question)
    }

    fun setAnswer(answer: String){
        this.answers?.add(answer)
    }

    constructor() : this(0,mutableListOf(),mutableListOf(),null,null)


    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A flag int comes before the paragraph number so that null survives the round trip;
        // CREATOR reads the flag first.
        if (this.numParagraph == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.numParagraph?.let { dest.writeInt(it) }
        }
        dest.writeStringList(this.questions)
        dest.writeStringList(this.answers)
        dest.writeString(this.title)
        if(this.entrevistas == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // The count is written before the pairs so CREATOR knows how many to read back, in the
            // same order.
            dest.writeInt(this.entrevistas?.size?:0)
            this.entrevistas?.forEach {
                it.writeToParcel(dest,flags)
            }
        }
    }

    companion object {

        const val REGEX_DT = "<dt>(.*?)</dt>"
        const val REGEX_DD = "<dd>(.*?)</dd>"

        @JvmField val CREATOR = object : Parcelable.Creator<ElementEntrevista> {
            override fun createFromParcel(source: Parcel): ElementEntrevista {
                val id = if (source.readInt() == 0) null else source.readInt()
                val questions = source.createStringArrayList()
                val answers = source.createStringArrayList()
                val title = source.readString()
                var entrevistas: MutableList<ElementEntrevistaPreguntaRespuesta>? = null
                if(source.readInt() != 0){
                    val len = source.readInt()
                    entrevistas = MutableList(len) { ElementEntrevistaPreguntaRespuesta.CREATOR.createFromParcel(source) }
                }
                return ElementEntrevista(id,questions, answers, title, entrevistas)
            }

            override fun newArray(size: Int): Array<ElementEntrevista?> {
                return arrayOfNulls(size)
            }
        }

    }
}
