package com.ue.projects.framework.uecmsparser.datatypes

import android.os.Parcel
import android.os.Parcelable
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia
import com.ue.projects.framework.uecmsparser.datatypes.noticia.FirmaItem
import com.ue.projects.framework.uecmsparser.datatypes.noticia.RatingCell
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Datos del elemento de noticias de una lista de  CMS
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
open class CMSItem(
    /**
     * Identificador con el que se guarda el item en un listado.
     */
    @Transient open var id : String? = null,

    /**
     * Contiene el título de la noticia
     */
    @Transient open var titulo : String? = null,

    /**
     * Codifica el tipo de la noticia (ver las constantes ITEM_TYPE_*).
     */
    @Transient open var type : String? = null,

    /**
     * El tipo de acceso nos indica si necesitamos o no, realizar un inicio de sesión para poder acceder al contenido de la noticia.
     */
    @Transient open var accessType : String? = null,


    /**
     * El cintillo contiene el titulo de la noticia.
     */
    @Transient open var cintillo : String? = null,

    /**
     * La entradilla contiene la primera parte de la noticia.
     */
    @Transient open var entradilla : String? = null,

    /**
     * La fecha de publicación de la noticia
     * @see getFormatPublishedAt
     */
    @Transient open var publishedAt : String? = null,
    @Transient open var firstPublishedAt : String? = null,

    /**
     * El identificador de la sección de la noticia.
     * Ejemplo: portada, destacadas, tecnologia,economia...
     */
    @Transient open var sectionId : String? = null,

    @Transient open var sectionName : String? = null,

    /**
     * El identificador asociado a un evento de deportes.
     */
    @Transient open var idApiSportEvent : String? = null,

    @Transient open var assignedBlock : String? = null,
    @Transient open var typeBlock : String? = null,
    @Transient open var rating : RatingCell? = null,
    @Transient open var patrocinio : String? = null,
    @Transient open var isPremium : Boolean = false,
    @Transient open var isSpecial : Boolean = false,
    @Transient open var isPreview : Boolean = false,
    @Transient open var isOmitirCursiva : Boolean = false,
    @Transient open var model : String? = null,

    /**
     * Listado de los tags asociados a la noticia.
     */
    @Transient open var tags: List<Tag>? = ArrayList(),

    @Transient open var iabTaxonomies: List<String>? = ArrayList(),

    /**
     * Indica si la noticia debe de ser redireccionado en una webview dentro de la app.
     */
    @Transient open var isRedireccion : Boolean = false,


    @Transient open var isTipoWeb : Boolean = false,

    /**
     * El listado de las firmas de la noticia
     */
    @Transient open var firmas : List<FirmaItem> ? = ArrayList(),

    /**
     * Indica si se debe de utilizar una version lite de la pagina.
     */
    @Transient open var isLiteVersion : Boolean = false,

    /**
     * Link del contenido
     */
    @Transient open var link : String? = null,

    /**
     * Link al que se debe de redireccionar
     */
    @Transient open var linkRedireccion : String? = null,

    /**
     * El mapa de los items multimedia de la noticia.
     */
    @Transient open var multimedia : Map<String, Multimedia>? = LinkedHashMap(),

    /**
     * La llave de acceso al listado de multimedia para obtener la miniatura.
     */
    @Transient open var thumbnailKey : String? = null
) : Parcelable {
    // Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
    // a field on one side without the other shifts every later read and corrupts the item.
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    constructor(p : Parcel) : this(
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readString(),
        p.readParcelable(CMSItem::class.java.classLoader),
        p.readString(),
        p.readInt() != 0,
        p.readInt() != 0,
        p.readInt() != 0,
        p.readInt() != 0,
        p.readString(),
        if (p.readInt() != 0) {
            // A nonzero flag means the list was present, so a size follows; a zero flag restores
            // null rather than an empty list, keeping null and empty distinct across the parcel.
            val size = p.readInt()
            val flags = ArrayList<Tag>(size)
            for (i in 0 until size) {
                // Tags are read through Tag.CREATOR directly, with no class name, so this must
                // match the plain v.writeToParcel call used when writing.
                flags.add(Tag.CREATOR.createFromParcel(p))
            }
            flags
        } else null,

        p.createStringArrayList(),
        p.readInt() != 0,
        p.readInt() != 0,

        if(p.readInt() != 0){
            // Same null flag, size and element layout as tags, here for the signatures.
            val size = p.readInt()
            val flags = ArrayList<FirmaItem>(size)
            for (i in 0 until size){
                flags.add(FirmaItem.CREATOR.createFromParcel(p))
            }
            flags
        }else null,

        p.readInt() != 0,
        p.readString(),
        p.readString(),
        if(p.readInt() != 0) {
            val size = p.readInt()
            // Keys and values are read as nullable and the map is cast afterwards; a LinkedHashMap
            // keeps the entry order written by the sender.
            val flags = LinkedHashMap<String?, Multimedia?>(size)
            for (i in 0 until size) {
                // Each entry is a key string followed by a value written with writeParcelable,
                // matching the loop in writeToParcel.
                flags[p.readString()] = p.readParcelable(CMSItem::class.java.classLoader)
            }
            flags as Map<String, Multimedia>
        }else null,
        p.readString()
    )

    // No file descriptors are written, so no special content flags are reported.
    override fun describeContents() = 0
    // Write order is the contract with the Parcel constructor: strings, rating, booleans as 1 or
    // 0, then flagged lists and map, ending with thumbnailKey.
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
        // The rating goes through writeParcelable, which records its class name, so the reader can
        // rebuild it or get null.
        parcel.writeParcelable(rating, flags)
        parcel.writeString(patrocinio)
        parcel.writeInt(if(isPremium) 1 else 0)
        parcel.writeInt(if(isSpecial) 1 else 0)
        parcel.writeInt(if(isPreview) 1 else 0)
        parcel.writeInt(if(isOmitirCursiva) 1 else 0)
        parcel.writeString(model)
        // A leading 0 or 1 marks whether the list exists; only when it does are the size and
        // elements written.
        if(tags == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            tags?.let{
                parcel.writeInt(it.size)
                for (v in it) {
                    v.writeToParcel(parcel, flags)
                }
            }
        }
        // writeStringList handles null itself, so no separate flag is needed;
        // createStringArrayList on the read side mirrors it.
        parcel.writeStringList(iabTaxonomies)
        parcel.writeInt(if(isRedireccion) 1 else 0)
        parcel.writeInt(if(isTipoWeb) 1 else 0)

        if(firmas == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            firmas?.let{
                parcel.writeInt(it.size)
                for (v in it) {
                    v.writeToParcel(parcel, flags)
                }
            }
        }

        parcel.writeInt(if(isLiteVersion) 1 else 0)
        parcel.writeString(link)
        parcel.writeString(linkRedireccion)

        // The map is written as a flag, its size, then key and value pairs in iteration order.
        if (multimedia == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            multimedia?.let{
                parcel.writeInt(it.size)
                for (k in it){
                    parcel.writeString(k.key)
                    parcel.writeParcelable(k.value, flags)
                }
            }
        }
        parcel.writeString(thumbnailKey)
    }

    /**
     * Devuelve la fecha de publicación en el formato indicado (por defecto dd/MM/yyyy)
     * @return Un String con la fecha formateada
     */
    fun getFormatPublishedAt(format : String = FORMAT_DD_MM_YYYY) : String{
        // Returns an empty string when publishedAt is null, and the raw string when it cannot be
        // parsed.
        return parseDate(publishedAt, format)
    }

    fun getPublishedAtTimestamp() : Long{
        // Milliseconds since the epoch, or 0 when the date is missing or unparseable.
        return getTimestamp(publishedAt)
    }

    // Unlike getFormatPublishedAt, the caller must always pass the output format.
    fun getFirstPublishedAt(format: String) : String{
        return parseDate(firstPublishedAt, format)
    }

    fun getFirstPublishedAtTimestamp() : Long {
        return getTimestamp(firstPublishedAt)
    }


    /**
     * Realiza la normalización de la fecha después
     * @param dateString Fecha en string, puede llegar en formato E, dd MMM yyyy HH:mm:ss Z o yyyy-MM-dd'T'HH:mm:ssZ
     * @param tipo El tipo de formateo que se desea, por ejemplo: dd/MM/yyyy
     * @return Un String con la fecha con el formato requerido, o la fecha original si no se puede parsear.
     */
    protected open fun parseDate(dateString: String?, tipo : String): String {
        // A missing date formats as an empty string instead of failing.
        if (dateString == null) {
            return ""
        }

        // Input dates use English day and month names, so parsing is pinned to Locale.ENGLISH
        // whatever the device language is.
        val sdf = SimpleDateFormat( FORMAT_E_DD_MMM_YYYY_HH_MM_SS_Z, Locale.ENGLISH)
        val sdf2 = SimpleDateFormat(FORMAT_YYYY_MM_DD_T_HH_MM_SS_Z, Locale.ENGLISH)
        // The output format uses the device locale, so month or day names in a pattern such as "dd
        // MMM" come out in the user's language.
        val formato= SimpleDateFormat( tipo, Locale.getDefault())
        try {
            var date: Date? = null
            try{
                // The first attempt expects "E, dd MMM yyyy HH:mm:ss Z", for example "Mon, 05 Feb
                // 2024 10:30:00 +0100"; if that fails, the ISO form "2024-02-05T10:30:00+0100" is
                // tried.
                date = sdf.parse(dateString)
            }catch (e : ParseException){
                // If this second parse also fails, its ParseException is caught by the outer
                // handler and the original string is returned.
                date = sdf2.parse(dateString)
            }
            if(date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                // Formats in the device's default time zone, so the day shown can differ from the
                // day in the source offset; for example, "2024-02-05T00:30:00+0100" in a UTC zone
                // gives 04/02/2024.
                return formato.format(date)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        // Reached only when neither format parses, so callers may receive the unformatted source
        // text.
        return dateString
    }

    private fun getTimestamp(dateString: String?) : Long {
        val date = if (dateString == null) {
            null
        }else
            try {
                // The formatters are built on every call because SimpleDateFormat is not thread
                // safe and cannot be shared.
                val sdf = SimpleDateFormat(FORMAT_E_DD_MMM_YYYY_HH_MM_SS_Z, Locale.ENGLISH)
                val sdf2 = SimpleDateFormat(FORMAT_YYYY_MM_DD_T_HH_MM_SS_Z, Locale.ENGLISH)
                try {
                    sdf.parse(dateString)
                } catch (e: ParseException) {
                    sdf2.parse(dateString)
                }
            }catch (e : Exception){
                e.printStackTrace()
                null
            }


        // Both a null input and a parse failure collapse to 0, which callers cannot tell apart
        // from the epoch itself.
        return date?.time ?: 0L
    }

    fun isThisSection(section : String) : Boolean{
        // The comparison ignores case, and a null sectionId never matches.
        return sectionId?.equals(section, true) ?: false
    }

    fun isThisCintillo(cintillo: String?): Boolean{
        // The match ignores case and is false when either value is null, so two missing cintillos
        // do not count as equal.
        return this.cintillo != null && cintillo != null && (this.cintillo.equals(cintillo, true))
    }

    fun findMultimediaById(id : String?) : Multimedia?{
        // A null map or a null key returns null instead of looking anything up.
        return if(multimedia == null || id == null) null else multimedia?.get(id)
    }

    fun getThumbnail() : Multimedia?{
        // Null when thumbnailKey is unset or has no entry in the multimedia map.
        return findMultimediaById(thumbnailKey)
    }

    // Only the exact lowercase values "noticia" and "native" count; unlike the section check, this
    // comparison is case sensitive.
    fun isNewsType() = type == ITEM_TYPE_NOTICIA || type == ITEM_TYPE_NATIVE


    companion object {

        /**
         * Es un item de tipo noticia.
         */
        const val ITEM_TYPE_NOTICIA = "noticia"

        /**
         * Es un tipo de item de tipo directo de deportes
         */
        const val ITEM_TYPE_DIRECTO = "directo"

        /**
         * Item tipo directo de baloncesto.
         */
        const val ITEM_TYPE_DIRECTO_BALONCESTO = "directobaloncesto"

        /**
         * Item de tipo directo de motor
         */
        const val ITEM_TYPE_DIRECTO_MOTOR = "directomotor"

        /**
         * Item de tipo directo de tenis
         */
        const val ITEM_TYPE_DIRECTO_TENIS = "directotenis"

        /**
         * El item es de tipo crónica
         */
        const val ITEM_TYPE_CRONICA = "cronica"

        /**
         * El item es de tipo cronica dierto.
         */
        const val ITEM_TYPE_CRONICA_DIRECTO = "cronicadirecto"


        /**
         * Tipo para un blogpost.
         */
        const val ITEM_TYPE_BLOGPOST = "blogpost"

        /**
         * El item es de tipo critica musical.
         */
        const val ITEM_TYPE_CRITICA_MUSIC = "criticamusica"

        /**
         * El item es de tipo critica de cine.
         */
        const val ITEM_TYPE_CRITICA_CINE = "criticacine"

        /**
         * El item es de tipo critica gastronomica
         */
        const val ITEM_TYPE_CRITICA_GASTRO = "criticagastro"

        /**
         * El item es de tipo video
         */
        const val ITEM_TYPE_VIDEO = "video"


        /**
         * Tipo para el directo de un evento editorial.
         */
        const val ITEM_TYPE_DIRECTO_EDITORIAL = "directoeditorial"


        /**
         * El item es de tipo album
         */
        const val ITEM_TYPE_ALBUM = "album"

        /**
         * El item es de tipo Opinion
         */
        const val ITEM_TYPE_OPINION = "opinion"

        const val ITEM_TYPE_NATIVE = "native"

        const val ACCESS_TYPE_SIGNWALL = "signwall"
        /**
         * Clave que almacena los datos de las valoraciones de un concierto en bruto.
         * Importante: No usar esta valor, cuando se necesite el objeto con los datos
         */
        const val KEY_RATINGS = "valoracion"

        /**
         * Clave que almacena los datos de las valoraciones del servicio.
         */
        const val KEY_RATINGS_SERVICE = "valoracionServicio"

        /**
         * Clave que almacena los datos de las valoraciones de la cocina.
         */
        const val KEY_RATINGS_KITCHEN = "valoracionCocina"

        /**
         * Clave que almacena los datos de las valoraciones del servicio de vinos.
         */
        const val KEY_RATINGS_WINERY = "valoracionBodega"

        /**
         * Clave que almacena los datos de las valoraciones del servicio  de decoración del restaurante.
         */
        const val KEY_RATINGS_DECORATION = "valoracionDecoracion"


        /**
         * Clave que almacena un objeto CMSDataVariable con informacion sobre el nombre de un artista o cosa
         */
        const val KEY_NAME = "nombre"

        /**
         * Clave que almacena un objeto CMSDataVariable con informacion sobre el nombre de un Interprete o grupo
         */
        const val KEY_INTERPRETER = "artista"

        /**
         * Contiene el dato del nombre del actor para una película.
         */
        const val KEY_ACTORS = "interpretes"

        /**
         * Contiene el dato del nombre del director de una película
         */
        const val KEY_MANAGER = "director"

        /**
         * Contiene el dato del nombre de la discografica
         */
        const val KEY_COMPANY = "discografica"

        /**
         * Contiene el dato de la localidad donde se celebrará el concierto.
         */
        const val KEY_PLACE = "localidad"


        /**
         * Contiene la información del género musical.
         */
        const val KEY_GENRE = "genero"

        /**
         * Contiene la información de la duración del evento.
         */
        const val KEY_DURATION = "duracion"

        /**
         * Contiene el dato del año de publicación del disco.
         */
        const val KEY_YEAR = "anio"

        /**
         * El precio del evento.
         */
        const val KEY_PRICE = "precio"

        /**
         * El país asociado al item. (Por ejemplo, de estreno en el país: España)
         */
        const val KEY_NATIONALITY = "nacionalidad"


        /**
         * Formato utilizado para el parseo de la fecha del CMS.
         */
        const val FORMAT_E_DD_MMM_YYYY_HH_MM_SS_Z = "E, dd MMM yyyy HH:mm:ss Z"

        /**
         * Formato utilizado para parsear la fecha del CMS
         */
        const val FORMAT_YYYY_MM_DD_T_HH_MM_SS_Z = "yyyy-MM-dd'T'HH:mm:ssZ"

        /**
         * Formato de salida de la fecha.
         */
        const val FORMAT_DD_MM_YYYY = "dd/MM/yyyy"

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism needs in
         * order to find it by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CMSItem> = object : Parcelable.Creator<CMSItem> {
            override fun createFromParcel(p: Parcel): CMSItem = CMSItem(p)
            override fun newArray(s: Int): Array<CMSItem?> = arrayOfNulls(s)
        }
    }
}
