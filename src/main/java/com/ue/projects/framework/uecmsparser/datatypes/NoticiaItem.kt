/*
 * Models a news article on top of the generic CMS item, adding body paragraphs, summaries
 * (sumarios), ads, related lists and principal multimedia, and flattens that body into HTML
 * strings or an ordered list of CMSCell elements. The body is installed through one of the
 * setTexto or setTextoElements setters. Each one also rebuilds paragraphsToElementsPositiions, the
 * map from paragraph index to the index of that paragraph's first element, which
 * getParagraphBeginning and getParagraphEnding read, so those lookups are only meaningful after a
 * setter has run. getTextoForWebView and getElementsArray both place sumarios between paragraphs
 * by their 1-based paragraph number. writeToParcel and Creator.createFromParcel must write and
 * read the fields in exactly the same order.
 */
package com.ue.projects.framework.uecmsparser.datatypes

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.SparseArray

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaGraphic
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Paragraph
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SubtituloItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario
import com.ue.projects.framework.uecmsparser.datatypes.noticia.SumariosParserListener
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAd
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementBazar
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ParagraphElement
import com.ue.projects.framework.uecmsparser.parsers.reglas.ReglasParser
import com.ue.projects.framework.uecmsparser.utils.Utils

/**
 * The overridden constructor properties are passed unchanged to CMSItem, and the article-specific
 * ones are open so subclasses can redefine them. Every backing field carries the JVM transient
 * modifier, so field-based serializers that honour that modifier skip them; the Parcelable methods
 * below move the data explicitly instead.
 */
open class NoticiaItem(
        @Transient override var id: String? = null,
        @Transient override var titulo: String? = null,
        @Transient override var type: String? = null,
        @Transient override var accessType: String? = null,
        @Transient override var cintillo: String? = null,
        @Transient override var entradilla: String? = null,
        @Transient override var publishedAt: String? = null,
        @Transient override var firstPublishedAt: String? = null,
        @Transient override var sectionId: String? = null,
        @Transient override var sectionName: String? = null,
        @Transient override var idApiSportEvent: String? = null,
        @Transient override var assignedBlock: String? = null,
        @Transient override var typeBlock: String? = null,
        @Transient override var rating: RatingCell? = null,
        @Transient override var patrocinio: String? = null,
        @Transient override var isPremium: Boolean = false,
        @Transient override var isSpecial: Boolean = false,
        @Transient override var isPreview: Boolean = false,
        @Transient override var isOmitirCursiva: Boolean = false,
        @Transient override var model: String? = null,
        @Transient override var tags: List<Tag>? = ArrayList(),
        @Transient override var iabTaxonomies: List<String>? = ArrayList(),
        @Transient override var isRedireccion: Boolean = false,
        @Transient override var isTipoWeb: Boolean = false,
        @Transient override var firmas: List<FirmaItem>? = ArrayList(),
        @Transient override var isLiteVersion: Boolean = false,
        @Transient override var link: String? = null,
        @Transient override var linkRedireccion: String? = null,
        @Transient override var multimedia: Map<String, Multimedia>? = LinkedHashMap(),
        @Transient override var thumbnailKey: String? = null,
        @Transient open var antetitulo: String? = null,
        @Transient open var codeComments: String? = null,
        @Transient open var ttlComments: Int? = 0,
        @Transient open var texto: List<Paragraph?>? = ArrayList(),
        @Transient open var ads: List<ElementAd>? = ArrayList(),
        @Transient open var ademas: List<AdemasItem>? = ArrayList(),
        @Transient open var apoyos: List<ApoyoItem>? = ArrayList(),
        @Transient open var subtitulos: List<SubtituloItem>? = ArrayList(),
        @Transient open var sumarios: List<Sumario?>? = ArrayList(),
        @Transient open var multimediaPrincipales: List<String>? = ArrayList(),
        @Transient open var hasVideo: Boolean = false,
        @Transient open var paragraphsToElementsPositiions: HashMap<Int, Int>? = null,
        @Transient open var viewClass: String? = null,
        @Transient open var relatedNews: CMSList? = null
) : CMSItem(id, titulo, type, accessType, cintillo, entradilla, publishedAt, firstPublishedAt, sectionId, sectionName,
        idApiSportEvent, assignedBlock, typeBlock, rating, patrocinio, isPremium, isSpecial, isPreview, isOmitirCursiva,
        model, tags, iabTaxonomies, isRedireccion, isTipoWeb, firmas, isLiteVersion, link, linkRedireccion, multimedia,
        thumbnailKey), Parcelable {

    // Walks the paragraphs in order and keeps only ElementBazar elements whose asin and name are
    // both non-empty. A null texto, a null paragraph or a paragraph with null elements contributes
    // nothing, so the result is empty rather than null.
    open fun getElementBazar(): List<ElementBazar> {
        return texto.orEmpty().flatMap { paragraph ->
            paragraph?.elements.orEmpty().filterIsInstance<ElementBazar>().filter { !it.asin.isNullOrEmpty() && !it.name.isNullOrEmpty() }
        }
    }

    // Wraps each non-null paragraph's non-empty texto in <p></p> and concatenates them in order,
    // skipping null or empty text so no empty tags appear. For example, texts "A", "", null, "B"
    // give "<p>A</p><p>B</p>".
    fun getTextoComplete(): String {
        var str = ""
        for (paragraph in texto.orEmpty()) {
            if (paragraph != null) {
                paragraph.texto?.takeIf { it.isNotEmpty() }?.let { paragraphText ->
                    str += "$HTML_P_OPEN$paragraphText$HTML_P_CLOSE"
                }
            }
        }
        return str
    }

    // Builds web-view HTML by first grouping sumarios by their paragraph number (null becomes 0),
    // then emitting, before paragraph index i, every sumario numbered i+1. Sumarios numbered one
    // past the last paragraph go at the end. With two paragraphs and sumarios numbered 1 and 3,
    // the output is S1, P0, P1, S3. Sumarios numbered 0, or higher than paragraph count plus one,
    // are not reached by these lookups. The listener is handed to each Sumario.toHtml call.
    fun getTextoForWebView(listener: SumariosParserListener?): String {
        val buffer = StringBuilder()
        var sumariosPorParagraphMap: SparseArray<ArrayList<Sumario>>? = null

        sumarios?.let {
            // Se crea un mapeo con el numero del parrafo y la lista de sumarios correspondientes
            sumariosPorParagraphMap = SparseArray()

            for (sumario in it) {
                if (sumario != null) {
                    val numParagraph = sumario.paragraph

                    // The first sumario for a number creates its list, and later ones with the
                    // same number join it, so input order is kept inside each group.
                    val storedList = sumariosPorParagraphMap!![numParagraph ?: 0]
                    if (storedList != null) {
                        storedList.add(sumario)
                    } else {
                        sumariosPorParagraphMap!!.append(
                                numParagraph
                                        ?: 0, arrayListOf(sumario)
                        )
                    }
                }
            }
        }

        val nParagraphs = getParagraphCount()
        // Recorro los parrafos, tomando el orden de los "numParagraph" de los sumarios (n.parrafo tamb. en el html)
        // Si existe un sumario para e numParagraph se añade el html, sino se sigue con el concatenado de parrafos
        for (i in 0 until nParagraphs) {
            // Se busca el sumario asociado para el numParagrah
            val storedList = sumariosPorParagraphMap?.get(i + 1)
            if (storedList != null) {
                for (sumario in storedList) {
                    if (sumario != null) {
                        buffer.append(sumario.toHtml(listener))
                    }
                }
            }

            val paragraph = getParagraph(i)
            // A paragraph is written only when its elements list is non-null, but the content
            // written is its texto string, with null text producing an empty <p></p>.
            if (paragraph != null && paragraph.elements != null) {
                buffer.append(HTML_P_OPEN)
                buffer.append(paragraph.texto ?: "")
                buffer.append(HTML_P_CLOSE)
            }
        }

        // Sumarios placed after the last paragraph are appended once the loop ends.
        sumariosPorParagraphMap?.get(nParagraphs + 1)?.let {
            for (sumario in it) {
                if (sumario != null) {
                    buffer.append(sumario.toHtml(listener))
                }
            }
        }

        return buffer.toString()
    }

    // Plain-text entry point: splits the text into paragraphs with forWeb false.
    fun setTexto(texto: String?) {
        setTexto(texto, false)
    }

    // Same split as setTexto(String), but with forWeb true, which flips the third argument passed
    // to each Paragraph.
    fun setTextoForWeb(texto: String?) {
        setTexto(texto, true)
    }

    // Normalises whitespace around tags, then splits on blank-line runs into one Paragraph per
    // piece, and records for each paragraph index the number of elements in all earlier
    // paragraphs. Element counts 2 and 3 give {0:0, 1:2}. Unlike setTexto(List, ads), no key for
    // the total is added, and ads are left untouched. A null input is treated as "", which still
    // yields one paragraph.
    private fun setTexto(texto: String?, forWeb: Boolean) {
        var texto = texto ?: ""
        // Removes tabs, newlines and spaces around each <li>...</li>, keeping group 2 (the element
        // itself). Because "." does not cross newlines, only list items that fit on one line
        // match.
        var aux = texto.replace(HTML_REGET_LI.toRegex(), HTML_REGET_REPLACE_2)
        // Drops the whitespace that follows any opening tag (a tag not starting with "/"), keeping
        // only the tag.
        aux = aux.replace(HTML_REGET_REMOVE_LN.toRegex(), HTML_REGET_REPLACE_1)
        // Drops the whitespace before any closing tag. These three passes keep newlines that sit
        // inside markup from being taken as paragraph breaks by the split below.
        aux = aux.replace(HTML_REGET_TAGS.toRegex(), HTML_REGET_REPLACE_2)

        // Splits on any run of spaces and newlines that holds at least one newline, so "a\n \nb"
        // becomes ["a", "b"].
        val splitTextoArray = aux.split(DEFAULT_TEXT_PARAGRAPH_SEPARATOR.toRegex())

        paragraphsToElementsPositiions = HashMap()

        val parrafosList = ArrayList<Paragraph?>()
        // The field points at the list before it is filled, so it sees each paragraph as it is
        // added below.
        this.texto = parrafosList

        var countElements = 0
        splitTextoArray.forEachIndexed { i, s ->
            val paragraph = Paragraph(s, i, !forWeb)

            parrafosList.add(paragraph)
            // The start offset is stored before this paragraph's own count is added. Paragraph i
            // therefore maps to the total of paragraphs 0..i-1.
            paragraphsToElementsPositiions?.put(i, countElements)

            countElements += paragraph.elementsCount()
        }
    }

    // Hook used by every setTextoElements overload. By default it installs the list with no ads.
    open fun setTextoAndInitParagraph(texto: List<Paragraph?>?) {
        setTexto(texto, null)
    }

    // Replaces texto and ads, then rebuilds the position map with key 0 mapped to 0 and key i+1
    // mapped to the element total through paragraph i. Counts 3, 0, 2 give {0:0, 1:3, 2:3, 3:5},
    // so key k is where paragraph k starts and key n is the grand total. Null paragraphs count as
    // 0. A null texto leaves only {0:0}.
    fun setTexto(texto: List<Paragraph?>?, ads: List<ElementAd>?) {
        this.texto = texto
        this.ads = ads

        val paragraphs = (if (texto != null) texto.size else 0)
        var countElements = 0

        paragraphsToElementsPositiions = HashMap()

        paragraphsToElementsPositiions?.put(0, 0)

        for (i in 0 until paragraphs) {
            val paragraph = getParagraph(i)
            countElements += if (paragraph != null) paragraph.elementsCount() else 0

            paragraphsToElementsPositiions?.put(i + 1, countElements)
        }
    }

    // This overload and the replacementHtml one below pass createParagraph as true.
    fun setTextoElements(textoHtml: String?, dataReglas: String?) {
        val list = getTextoElements(textoHtml, dataReglas, null, true)
        setTextoAndInitParagraph(list)
    }

    fun setTextoElements(textoHtml: String?, dataReglas: String?, replacementHtml: Map<String?, String?>?) {
        val list = getTextoElements(textoHtml, dataReglas, replacementHtml, true)
        setTextoAndInitParagraph(list)
    }

    // A null createParagraph ends up as false, because getTextoElements compares it with == true.
    fun setTextoElements(textoHtml: String?, dataReglas: String?, createParagraph: Boolean?) {
        val list = getTextoElements(textoHtml, dataReglas, null, createParagraph)
        setTextoAndInitParagraph(list)
    }

    fun setTextoElements(texto: String?, dataReglas: String?, replacementHtml: Map<String?, String?>?, createParagraph: Boolean?) {
        val list = getTextoElements(texto, dataReglas, replacementHtml, createParagraph)
        setTextoAndInitParagraph(list)
    }

    // Turns HTML into paragraphs by applying the parsed rules through Utils.getCells. The result
    // always holds at least one paragraph: when no rules parse, or getCells throws, the whole
    // input becomes one paragraph holding a single ElementTexto with the raw text.
    private fun getTextoElements(texto: String?, dataReglas: String?, replacementHtml: Map<String?, String?>?, createParagraph: Boolean?): List<Paragraph?> {
        val texto = texto ?: ""
        val paragraphs = ArrayList<Paragraph?>()
        // A null or empty rules string falls back to the "reglas-claro.json" resource loaded
        // through Utils.
        val json = if (dataReglas == null || TextUtils.isEmpty(dataReglas)) {
            Utils.getResourceFromTestAssets(javaClass, "reglas-claro.json")
        } else dataReglas

        val extractedReglas = ReglasParser.parseReglas(json)
        // An empty rule set skips HTML parsing entirely.
        if (extractedReglas.size > 0) {
            try {
                // Besides the rules, ReglasParser.validacionesHtml and the optional
                // replacementHtml map go to the cell builder. createParagraph == true also folds
                // null to false here.
                val cells = Utils.getCells(texto, extractedReglas, ReglasParser.validacionesHtml, replacementHtml, createParagraph == true)
                paragraphs.addAll(cells)
            } catch (e: Exception) {
                e.printStackTrace()
                val p = Paragraph("", 0)
                val elementsList = arrayListOf<ParagraphElement>(ElementTexto(texto))
                p.elements = elementsList
                paragraphs.add(p)
            }
        } else {
            val p = Paragraph("", 0, false)
            val elementsList = arrayListOf<ParagraphElement>(ElementTexto(texto))
            p.elements = elementsList
            paragraphs.add(p)
        }

        return paragraphs
    }

    // Returns the index of the paragraph's first element, or -1 when no setter has built the map
    // or the key is absent. After setTexto(List, ads), passing the paragraph count returns the
    // total number of elements.
    fun getParagraphBeginning(numParagraph: Int): Int {
        return paragraphsToElementsPositiions?.get(numParagraph) ?: -1
    }

    // The last element index is start + count - 1. With counts 3 and 2, paragraph 1 ends at 3 + 2
    // - 1 = 4. An out-of-range paragraph, or a map that has not been built, gives -1. A missing
    // key counts as start 0, and a paragraph with no elements returns start - 1.
    fun getParagraphEnding(numParagraph: Int): Int {
        getParagraph(numParagraph)?.let { paragraph ->
            paragraphsToElementsPositiions?.let { paragraphsMap ->
                val elementsNum = paragraphsMap[numParagraph]
                return (elementsNum ?: 0) + paragraph.elementsCount() - 1
            }
        }
        return -1
    }

    fun getParagraphCount(): Int {
        return if (texto != null) texto!!.size else 0
    }

    // Bounds-checked access that returns null for a negative or too-large index, and also when the
    // stored entry is itself null.
    fun getParagraph(indice: Int): Paragraph? {
        val size = if (texto != null) texto!!.size else 0
        var p: Paragraph? = null
        if (size > indice && indice >= 0) {
            if (texto != null) {
                p = texto!![indice]
            }
        }
        return p
    }

    // All body cells, with sumarios interleaved.
    fun getElementsArray(): ArrayList<CMSCell> {
        return getElementsArray(true)
    }

    // Paragraph elements only, with no sumarios.
    fun getElementsArraySinSumarios(): ArrayList<CMSCell> {
        return getElementsArray(false)
    }

    // Produces the cell list in the same order getTextoForWebView produces HTML. Before paragraph
    // i come the sumarios numbered i+1, then that paragraph's elements, and finally the sumarios
    // numbered paragraph count plus one. With paragraphs P0 (elements a, b) and P1 (c), and
    // sumarios numbered 2 and 3, the result is a, b, S2, c, S3. When withSumarios is false the map
    // stays null, so no sumario lookups happen.
    private fun getElementsArray(withSumarios: Boolean): ArrayList<CMSCell> {
        val arrElements = ArrayList<CMSCell>()

        val paragraphCount = getParagraphCount()

        val sumariosPorParagraphMap: SparseArray<ArrayList<Sumario>>? = if (withSumarios) {
            sumarios?.let {
                // Se crea un mapeo con el numero del parrafo y la lista de sumarios correspondientes
                val aux: SparseArray<ArrayList<Sumario>> = SparseArray()

                for (sumario in it) {
                    if (sumario != null) {
                        val numParagraph = sumario.paragraph

                        // Same grouping as in getTextoForWebView: a null paragraph number goes
                        // under key 0, and insertion order is kept within each number.
                        val storedList = aux[numParagraph ?: 0]
                        if (storedList != null) {
                            storedList.add(sumario)
                        } else {
                            aux.append(numParagraph ?: 0, arrayListOf(sumario))
                        }
                    }
                }

                aux
            }
        } else null

        // Los sumarios se insertan entre parrafos segun su numero de parrafo
        for (i in 0 until paragraphCount) {
            // Si hay algun sumario para ese paragrah se añade primero
            if (withSumarios) {
                // This lambda parameter shadows the sumarios property and holds only the group for
                // number i+1.
                sumariosPorParagraphMap?.get(i + 1)?.let { sumarios ->
                    arrElements.addAll(sumarios)
                }
            }
            // Y luego los elementos del párrafo
            val p = getParagraph(i)
            // Paragraphs that are null or have no elements add nothing here, unlike the web-view
            // path, which still emits <p></p> for an empty but non-null list.
            if (!p?.elements.isNullOrEmpty()) {
                arrElements.addAll(p?.elements!!)
            }
        }

        // Trailing sumarios are added last. This is skipped automatically when withSumarios is
        // false, because the map is null.
        sumariosPorParagraphMap?.get(paragraphCount + 1)?.let {
            // Los sumarios posteriores al ultimo parrafo se añaden al final
            arrElements.addAll(it)
        }
        return arrElements
    }

    // Looks up the principal ids in their listed order and returns the first entry that is an
    // image or a graphic. Ids missing from the multimedia map give null, which fails both type
    // checks, so they are skipped. Returns null when none match or either collection is null.
    fun getFirstImagePrincipal(): Multimedia? {
        multimediaPrincipales?.let { principales ->
            for (pid in principales) {
                val multimedia = multimedia?.get(pid)

                if (multimedia is MultimediaImage || multimedia is MultimediaGraphic) {
                    return multimedia
                }
            }
        }

        return null
    }

    // Same ordered scan as getFirstImagePrincipal, but it returns the first MultimediaVideo.
    fun getFirstVideoPrincipal(): MultimediaVideo? {
        multimediaPrincipales?.let { principales ->
            for (pid in principales) {
                val multimedia = multimedia?.get(pid)

                if (multimedia is MultimediaVideo) {
                    return multimedia
                }
            }
        }

        return null
    }

    // Reports the stored hasVideo flag. It is not derived from multimediaPrincipales or
    // multimedia.
    fun hasVideoPrincipal(): Boolean {
        return hasVideo
    }

    // Debug dump: each element's toString is followed by "\n--\n", and every paragraph, including
    // null ones, is closed with "\n-- --\n".
    fun printElements(): String {
        val sb = StringBuilder()

        for (p in texto.orEmpty()) {
            if (p != null) {
                p.elements?.let {
                    for (e in it) {
                        sb.append(e.toString()).append("\n--\n")
                    }
                }
            }
            sb.append("\n-- --\n")
        }

        return sb.toString()
    }

    // The regex strings and replacements used by the plain-text setTexto. "$1" and "$2" are group
    // references that keep one captured part and drop the surrounding whitespace.
    companion object {
        private const val DEFAULT_TEXT_PARAGRAPH_SEPARATOR = "(([\n ])*\\n([\n ])*)"
        private const val HTML_P_OPEN = "<p>"
        private const val HTML_P_CLOSE = "</p>"
        private const val HTML_REGET_LI = "([\\t\\n ])*(<li>.*?</li>)([\\n ])*"
        private const val HTML_REGET_REMOVE_LN = "(<[^/].*?>)([\\t\\n ])*"
        private const val HTML_REGET_TAGS = "([\\t\\n ])*(</.*?>)"
        private const val HTML_REGET_REPLACE_1 = "$1"
        private const val HTML_REGET_REPLACE_2 = "$2"

        @JvmField
        val CREATOR: Parcelable.Creator<NoticiaItem> = Creator()
    }

    // Rebuilds a NoticiaItem from a Parcel written by writeToParcel.
    class Creator : Parcelable.Creator<NoticiaItem> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): NoticiaItem {
            val id: String? = source.readString()
            val titulo: String? = source.readString()
            val type: String? = source.readString()
            val accessType: String? = source.readString()
            val cintillo: String? = source.readString()
            val entradilla: String? = source.readString()
            val publishedAt: String? = source.readString()
            val firstPublishedAt: String? = source.readString()
            val sectionId: String? = source.readString()
            val sectionName: String? = source.readString()
            val idApiSportEvent: String? = source.readString()
            val assignedBlock: String? = source.readString()
            val typeBlock: String? = source.readString()
            // Nested parcelables are read with NoticiaItem's class loader.
            val rating: RatingCell? = source.readParcelable(NoticiaItem::class.java.classLoader)
            val patrocinio: String? = source.readString()
            val isPremium: Boolean = source.readInt() != 0
            val isSpecial: Boolean = source.readInt() != 0
            val isPreview: Boolean = source.readInt() != 0
            val isOmitirCursiva: Boolean = source.readInt() != 0
            val model: String? = source.readString()
            var tags: ArrayList<Tag?>? = null
            // Nullable lists use a presence int (0 means null), then a size, then the items. A
            // null list is restored as null, not as empty.
            val tagsIsNull: Boolean = source.readInt() == 0
            if (!tagsIsNull) {
                val tagsSize: Int = source.readInt()
                tags = ArrayList(tagsSize)
                for (i in 0 until tagsSize) {
                    val tag: Tag? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    tags.add(tag)
                }
            }
            // createStringArrayList pairs with writeStringList, which encodes null on its own, so
            // no presence flag is read here.
            val iabTaxonomies: ArrayList<String>? = source.createStringArrayList()
            val isRedireccion: Boolean = source.readInt() != 0
            val isTipoWeb: Boolean = source.readInt() != 0
            var firmas: ArrayList<FirmaItem?>? = null
            val firmasIsNull: Boolean = source.readInt() == 0
            if (!firmasIsNull) {
                val firmasSize: Int = source.readInt()
                firmas = ArrayList(firmasSize)
                for (i in 0 until firmasSize) {
                    val firma: FirmaItem? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    firmas.add(firma)
                }
            }
            val isLiteVersion: Boolean = source.readInt() != 0
            val link: String? = source.readString()
            val linkRedireccion: String? = source.readString()
            // A LinkedHashMap keeps the entries in the order they were written.
            var multimedia: LinkedHashMap<String?, Multimedia?>? = null
            val multimediaIsNull: Boolean = source.readInt() == 0
            if (!multimediaIsNull) {
                val multimediaSize: Int = source.readInt()
                multimedia = LinkedHashMap(multimediaSize)
                for (i in 0 until multimediaSize) {
                    val key: String? = source.readString()
                    val value: Multimedia? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    multimedia.put(key, value)
                }
            }
            val thumbnailKey: String? = source.readString()
            val antetitulo: String? = source.readString()
            val codeComments: String? = source.readString()
            // The value int is present only when the flag is non-zero, so a null ttlComments
            // consumes exactly one int.
            val ttlComments: Int? = if (source.readInt() != 0) source.readInt() else null
            var texto: ArrayList<Paragraph?>? = null
            val textoIsNull: Boolean = source.readInt() == 0
            if (!textoIsNull) {
                val textoSize: Int = source.readInt()
                texto = ArrayList(textoSize)
                for (i in 0 until textoSize) {
                    val paragraph: Paragraph? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    texto.add(paragraph)
                }
            }
            var ads: ArrayList<ElementAd?>? = null
            val adsIsNull: Boolean = source.readInt() == 0
            if (!adsIsNull) {
                val adsSize: Int = source.readInt()
                ads = ArrayList(adsSize)
                for (i in 0 until adsSize) {
                    val ad: ElementAd? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    ads.add(ad)
                }
            }
            var ademas: ArrayList<AdemasItem?>? = null
            val ademasIsNull: Boolean = source.readInt() == 0
            if (!ademasIsNull) {
                val ademasSize: Int = source.readInt()
                ademas = ArrayList(ademasSize)
                for (i in 0 until ademasSize) {
                    val ademasItem: AdemasItem? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    ademas.add(ademasItem)
                }
            }
            var apoyos: ArrayList<ApoyoItem?>? = null
            val apoyosIsNull: Boolean = source.readInt() == 0
            if (!apoyosIsNull) {
                val apoyosSize: Int = source.readInt()
                apoyos = ArrayList(apoyosSize)
                for (i in 0 until apoyosSize) {
                    val apoyo: ApoyoItem? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    apoyos.add(apoyo)
                }
            }
            var subtitulos: ArrayList<SubtituloItem?>? = null
            val subtitulosIsNull: Boolean = source.readInt() == 0
            if (!subtitulosIsNull) {
                val subtitulosSize: Int = source.readInt()
                subtitulos = ArrayList(subtitulosSize)
                for (i in 0 until subtitulosSize) {
                    val subtitulo: SubtituloItem? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    subtitulos.add(subtitulo)
                }
            }
            var sumarios: ArrayList<Sumario?>? = null
            val sumariosIsNull: Boolean = source.readInt() == 0
            if (!sumariosIsNull) {
                val sumariosSize: Int = source.readInt()
                sumarios = ArrayList(sumariosSize)
                for (i in 0 until sumariosSize) {
                    val sumario: Sumario? = source.readParcelable(NoticiaItem::class.java.classLoader)
                    sumarios.add(sumario)
                }
            }
            val multimediaPrincipales: ArrayList<String>? = source.createStringArrayList()
            val hasVideo: Boolean = source.readInt() != 0
            var paragraphsToElementsPositiions: HashMap<Int, Int>? = null
            // Same presence-flag pattern, with each entry stored as a key int followed by a value
            // int.
            val paragraphsToElementsPositiionsIsNull: Boolean = source.readInt() == 0
            if (!paragraphsToElementsPositiionsIsNull) {
                val paragraphsToElementsPositiionsSize: Int = source.readInt()
                paragraphsToElementsPositiions = HashMap(paragraphsToElementsPositiionsSize)
                for (i in 0 until paragraphsToElementsPositiionsSize) {
                    val key: Int = source.readInt()
                    val value: Int = source.readInt()
                    paragraphsToElementsPositiions.put(key, value)
                }
            }
            val viewClass: String? = source.readString()
            val relatedNews: CMSList? = source.readParcelable(NoticiaItem::class.java.classLoader)
            // Always builds a plain NoticiaItem. The unchecked casts turn the element-nullable
            // lists into the declared non-null element types without checking the elements.
            return NoticiaItem(id, titulo, type, accessType, cintillo, entradilla, publishedAt, firstPublishedAt,
                    sectionId, sectionName, idApiSportEvent, assignedBlock, typeBlock, rating, patrocinio, isPremium, isSpecial,
                    isPreview, isOmitirCursiva, model, tags as List<Tag>?, iabTaxonomies, isRedireccion, isTipoWeb,
                    firmas as List<FirmaItem>?, isLiteVersion, link, linkRedireccion, multimedia as Map<String, Multimedia>?,
                    thumbnailKey, antetitulo, codeComments, ttlComments, texto, ads as List<ElementAd>?,
                    ademas as List<AdemasItem>?, apoyos as List<ApoyoItem>?, subtitulos as List<SubtituloItem>?,
                    sumarios, multimediaPrincipales, hasVideo, paragraphsToElementsPositiions, viewClass,
                    relatedNews)
        }

        /**
         * Standard Parcelable array factory that returns a null-filled array of the requested
         * size.
         */
        override fun newArray(size: Int): Array<NoticiaItem?> {
            val noticiaItemArray: Array<NoticiaItem?> = arrayOfNulls<NoticiaItem>(size)
            return noticiaItemArray
        }
    }

    // Writes every field in the fixed order that Creator.createFromParcel reads. Booleans go as 1
    // or 0, and nullable collections go as a presence flag, then a size, then the items.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(titulo)
        dest.writeString(type)
        dest.writeString(accessType)
        dest.writeString(cintillo)
        dest.writeString(entradilla)
        dest.writeString(publishedAt)
        dest.writeString(firstPublishedAt)
        dest.writeString(sectionId)
        dest.writeString(sectionName)
        dest.writeString(idApiSportEvent)
        dest.writeString(assignedBlock)
        dest.writeString(typeBlock)
        dest.writeParcelable(rating, flags)
        dest.writeString(patrocinio)
        dest.writeInt(if (isPremium) 1 else 0)
        dest.writeInt(if (isSpecial) 1 else 0)
        dest.writeInt(if (isPreview) 1 else 0)
        dest.writeInt(if (isOmitirCursiva) 1 else 0)
        dest.writeString(model)
        // A null tags list writes only the 0 flag. Otherwise the flag 1 and the size come before
        // each tag.
        if (tags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tags!!.size)
            for ( tag in tags ?: emptyList() ) {
                dest.writeParcelable(tag, flags)
            }
        }
        // writeStringList handles null itself, which matches createStringArrayList on the read
        // side.
        dest.writeStringList(iabTaxonomies)
        dest.writeInt(if (isRedireccion) 1 else 0)
        dest.writeInt(if (isTipoWeb) 1 else 0)
        if (firmas == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(firmas!!.size)
            for ( firma in firmas?: emptyList()) {
                dest.writeParcelable(firma, flags)
            }
        }
        dest.writeInt(if (isLiteVersion) 1 else 0)
        dest.writeString(link)
        dest.writeString(linkRedireccion)
        if (multimedia == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(multimedia!!.size)
            // Entries are written in the map's own iteration order, which becomes the reader's
            // LinkedHashMap order.
            for ( entry in multimedia?: mapOf<String,Multimedia>()) {
                dest.writeString(entry.key)
                dest.writeParcelable(entry.value, flags)
            }
        }
        dest.writeString(thumbnailKey)
        dest.writeString(antetitulo)
        dest.writeString(codeComments)
        // A presence flag precedes the value, so null survives the round trip instead of becoming
        // 0.
        if (ttlComments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ttlComments!!)
        }
        if (texto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(texto!!.size)
            // Null paragraphs inside the list are written through writeParcelable, and the reader
            // gets them back as null entries.
            for ( paragraph in texto?: emptyList()) {
                dest.writeParcelable(paragraph, flags)
            }
        }
        if (ads == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ads!!.size)
            for ( ad in ads?: emptyList()) {
                dest.writeParcelable(ad, flags)
            }
        }

        if (ademas == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(ademas!!.size)
            for ( ademas in ademas?: emptyList()) {
                dest.writeParcelable(ademas, flags)
            }
        }

        if (apoyos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apoyos!!.size)
            for ( apoyos in apoyos?: emptyList()) {
                dest.writeParcelable(apoyos, flags)
            }
        }

        if (subtitulos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subtitulos!!.size)
            for ( subtitulos in subtitulos?: emptyList()) {
                dest.writeParcelable(subtitulos, flags)
            }
        }

        if (sumarios == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sumarios!!.size)
            for ( sumarios in sumarios?: emptyList()) {
                dest.writeParcelable(sumarios, flags)
            }
        }

        dest.writeStringList(multimediaPrincipales)
        dest.writeInt(if (hasVideo) 1 else 0)

        // Each entry is written as a key int followed by a value int. HashMap order does not
        // matter because the reader rebuilds a HashMap.
        if (paragraphsToElementsPositiions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paragraphsToElementsPositiions!!.size)
            for ( entry in paragraphsToElementsPositiions?: mapOf<Int,Int>()) {
                dest.writeInt(entry.key)
                dest.writeInt(entry.value)
            }
        }

        dest.writeString(viewClass)

        // relatedNews is written last, matching the final read in createFromParcel.
        dest.writeParcelable(relatedNews, flags)
    }
}
