/*
 * Builds the media catalog from two remote JSON feeds: one lists programs with their podcasts, the
 * other lists live stations. load calls updateCatalog on the IO dispatcher. That call downloads
 * the programs first, then orders and numbers each program's podcasts and marks episodes split
 * into parts. It then downloads the stations and appends them as live entries. Every entry becomes
 * a MediaMetadataCompat through the Builder.from extension, which turns dates, start times and
 * durations into display strings. If either download throws IOException, the catalog is left empty
 * and the state becomes STATE_ERROR.
 */
package com.ue.projects.radiomarca.media.library

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ue.projects.radiomarca.media.R
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Source of [MediaMetadataCompat] objects created from a basic JSON layout.
 *
 * @param livesSource The [Uri] location of a JSON file that contains the live stations.
 * @param podcastsSource The [Uri] location of a JSON file that contains the programs and podcasts.
 */
internal class JsonSource(
    private val livesSource: Uri,
    private val podcastsSource: Uri
) : AbstractMusicSource() {

    /**
     * Replaced as a whole by load. It is empty until a load succeeds, and empty again after a
     * failed one, so iterator never returns a partial list.
     */
    private var catalog: List<MediaMetadataCompat> = emptyList()

    init {
        state = STATE_INITIALIZING
    }

    override fun iterator(): Iterator<MediaMetadataCompat> = catalog.iterator()

    override suspend fun load(context: Context) {
        // A null result means one of the two downloads threw IOException. Since the podcast feed
        // is read first, a failure there means the live feed is never requested.
        updateCatalog(context, livesSource, podcastsSource)?.let { updatedCatalog ->
            catalog = updatedCatalog
            state = STATE_INITIALIZED
        } ?: run {
            catalog = emptyList()
            state = STATE_ERROR
        }
    }

    /**
     * Function to connect to a remote URI and download/process the JSON file that corresponds to
     * [MediaMetadataCompat] objects.
     */
    private suspend fun updateCatalog(
            context: Context,
            livesCatalogUri: Uri,
            podcastsCatalogUri: Uri
    ): List<MediaMetadataCompat>? {

        // Both reads block on the network, so the whole build runs on the IO dispatcher. Returning
        // null from the lambda ends it before any metadata is built.
        return withContext(Dispatchers.IO) {
            val closestToLive = ArrayList<JsonPodcast>()
            val podcastsJson: List<JsonProgram>
            try {
                podcastsJson = downloadJson(podcastsCatalogUri)
            } catch (ioException: IOException) {
                return@withContext null
            }
            for (program in podcastsJson) {
                // Sorting by nombre, then fecha, then hora puts podcasts with the same date next
                // to each other. That lets the part check below compare each podcast only with the
                // last one in the current run.
                program.podcasts = program.podcasts.sortedWith(compareBy<JsonPodcast> { it.nombre }.thenBy { it.fecha }.thenBy { it.hora } )
                // Holds the current run of consecutive podcasts that share one fecha. It is
                // flushed into closestToLive when the date changes and again after the program's
                // last podcast.
                val checkForParts = ArrayList<JsonPodcast>()
                var trackNum = 0L
                for (podcast in program.podcasts) {
                    podcast.program = program
                    podcast.trackPosition = trackNum
                    // Every podcast of a program gets the same total, program.podcasts.size.
                    // trackPosition counts from 0 in the sorted order.
                    podcast.totalTrackCount = program.podcasts.size.toLong()
                    // Example: three podcasts on one date. The first is added with parte 0 and is
                    // switched to 1 when the second arrives with parte 2; the third gets 3. A
                    // podcast alone on its date keeps parte 0, which from treats as having no
                    // part.
                    if (checkForParts.isEmpty()) {
                        podcast.parte = 0
                        checkForParts.add(podcast)
                    } else {
                        if (checkForParts.last().fecha == podcast.fecha) {
                            checkForParts[0].parte = 1
                            podcast.parte = checkForParts.size + 1
                            checkForParts.add(podcast)
                        } else {
                            closestToLive.addAll(checkForParts)
                            checkForParts.clear()
                            checkForParts.add(podcast)
                        }
                    }
                    trackNum++
                }
                if (checkForParts.isNotEmpty()) {
                    closestToLive.addAll(checkForParts)
                }
            }
            // Regroups all podcasts by nombre, with the newest fecha and hora first inside each
            // name. Live stations are added after this, so they always come last.
            val closestToLiveSorted: List<JsonPodcast> = closestToLive.sortedWith(compareBy<JsonPodcast> { it.nombre }.thenByDescending { it.fecha }.thenByDescending { it.hora } )
            val finalList = ArrayList<JsonPodcast>()
            finalList.addAll(closestToLiveSorted)
            val livesJson: List<JsonLives>
            try {
                livesJson = downloadJsonLives(livesCatalogUri)
            } catch (ioException: IOException) {
                return@withContext null
            }
            for (live in livesJson) {
                val liveAsPodcast = JsonPodcast()
                liveAsPodcast.live = true
                liveAsPodcast.nombre = live.nombre
                liveAsPodcast.frecuencia = live.dial
                // The id is the whole-number part of the dial, so "93.5" gives 93. A station
                // without one is left out.
                liveAsPodcast.id = live.dial.split(".")[0].toIntOrNull() ?: continue
                liveAsPodcast.fichero_programa = live.url
                finalList.add(liveAsPodcast)
            }
            // Live entries have no program, so they always get the fixed logo. A podcast whose
            // program has no foto gets it too.
            finalList.map { track ->
                val imageUrl = track.program?.foto?.replace("http://", "https://")
                    ?: "https://media.example/images/logo_automotive_live.png"

                val albumArtUri = Uri.parse(imageUrl)
                val otherArtUri = AlbumArtContentProvider.mapUri(albumArtUri)
                // For both the icon and the album art, imageUrl is kept unchanged when it starts
                // with the root_url resource. Otherwise the URI from
                // AlbumArtContentProvider.mapUri is used. These puts replace the values that from
                // already wrote under the same keys.
                MediaMetadataCompat.Builder().from(track).apply {
                    // To make things easier for *displaying* these, set the display properties
                    // as well.

                    putString(
                            MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                            if (imageUrl.startsWith(context.resources.getString(R.string.root_url))) imageUrl else otherArtUri.toString()
                    )
                    putString(
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                            if (imageUrl.startsWith(context.resources.getString(R.string.root_url))) imageUrl else otherArtUri.toString()
                    )

                    // Keep the original artwork URI.
                    putString(ORIGINAL_ARTWORK_URI_KEY, imageUrl)
                }.build()
            }.toList().map { metadata ->
                // Copy the metadata bundle into the description extras so that it travels
                // with the description.
                val extra = metadata.description.extras
                // When extras exist, every metadata key is copied into them. A consumer holding
                // only the description can then read fields such as the genre or the custom hour
                // key.
                if (extra != null) {
                    extra.putAll(metadata.bundle)
                }
                metadata
            }
        }
    }

    /**
     * Attempts to download a catalog from a given Uri.
     *
     * @param catalogUri URI to attempt to download the catalog from.
     * @return The catalog downloaded.
     * @throws IOException if the catalog could not be read.
     */
    private fun downloadJsonLives(catalogUri: Uri): List<JsonLives> {
        // The stream is opened through FirebasePerfUrlConnection, and any IOException it throws
        // propagates to the catch in updateCatalog. Gson needs the TypeToken so that it keeps the
        // List element type.
        val catalogConn = URL(catalogUri.toString())
        val reader = BufferedReader(InputStreamReader(FirebasePerfUrlConnection.openStream(catalogConn)))
        val catalogType: Type = object : TypeToken<List<JsonLives>>() {}.type
        return Gson().fromJson(reader, catalogType)
    }

    /**
     * Same steps as downloadJsonLives, but it parses the program feed, whose podcasts
     * updateCatalog then numbers and groups.
     */
    private fun downloadJson(catalogUri: Uri): List<JsonProgram> {
        val catalogConn = URL(catalogUri.toString())
        val reader = BufferedReader(InputStreamReader(FirebasePerfUrlConnection.openStream(catalogConn)))
        val catalogType = object : TypeToken<List<JsonProgram>>() {}.type
        return Gson().fromJson(reader, catalogType)
    }

    companion object {
        /**
         * Metadata key under which the original artwork URI of each item is stored, so that it
         * can be retrieved later from the [MediaMetadataCompat].
         */
        const val ORIGINAL_ARTWORK_URI_KEY = "com.ue.projects.radiomarca.JSON_ARTWORK_URI"
    }

}

/**
 * Builds one item's metadata from a podcast or a station converted into one. Duration examples:
 * "12:30" gives 12*60+30 = 750 seconds, which is 750000 ms; "90" gives 90000 ms. An empty duracion
 * leaves -1.
 */
fun MediaMetadataCompat.Builder.from(podcast: JsonPodcast): MediaMetadataCompat.Builder {
    // Duration in milliseconds, -1 when unknown; "mm:ss" or plain seconds.
    var duration = -1L

    if (podcast.duracion.isNotEmpty()) {
        duration =  TimeUnit.SECONDS.toMillis(
        if(podcast.duracion.contains(":")){
            val duracion =  podcast.duracion.split(":")
            val durationInSeconds = duracion[0].toInt() * 60 + duracion[1].toInt();
            durationInSeconds.toLong()
        } else podcast.duracion.toInt().toLong()
        )
    }

    // Some build in MediaMetadataCompat properties which can be read by all apps
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.id.toString())

    // _titulo, _inicio and _fin start as copies of the raw fecha and hora. They are reformatted
    // only when parsing returns a date.
    var _fecha = podcast.fecha
    var _titulo = podcast.fecha
    var _fin = podcast.hora
    var _inicio = podcast.hora

    // Example: hora "10:00:00" with a duration of 750000 ms gives _inicio "10:00" and _fin
    // "10:12". The end is the start plus the duration, shown in the same HH:mm form.
    if (_fin.isNotEmpty()){
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val sdf2 = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dateInicio = sdf.parse(_fin)
        if (dateInicio != null){
            _inicio = sdf2.format(dateInicio)
            val cal = GregorianCalendar()
            cal.time = dateInicio
            cal.add(Calendar.MILLISECOND, duration.toInt())
            _fin = sdf2.format(cal.time)
        }
    }

    // Rewrites a yyyy-MM-dd date as day, full month name and year. The month name follows the
    // device locale.
    if (_fecha.isNotEmpty()){
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val sdf2 = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        val sdf3 = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        val dateFecha = sdf.parse(_fecha)
        if (dateFecha != null){
            _fecha = sdf2.format(dateFecha)
            _titulo = sdf3.format(dateFecha)
        }
    }

    var horario = ""

    // A range is shown only when both times are set and differ. It is skipped, for example, when
    // the duration is under a minute, so start and end round to the same minute. The part label is
    // used next, and otherwise the raw hora, which may be empty.
    if (_inicio.isNotEmpty() && _fin.isNotEmpty() && _inicio != _fin) {
        horario = "$_inicio a $_fin"
    }else if(podcast.parte > 0){
        horario = "Parte ${podcast.parte}"
    }else {
        horario = podcast.hora
    }

    // Live entries are titled with the station name; podcasts with their time range or part label.
    putString(MediaMetadataCompat.METADATA_KEY_TITLE, if(podcast.live) podcast.nombre else horario)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.program?.presentador)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, podcast.program?.titulo)
    // ALBUM_ID and HOUR are custom keys outside the MediaMetadataCompat constants. They carry the
    // program id and the same horario text that is used for the title.
    putString("android.media.metadata.ALBUM_ID", podcast.program?.idPrograma)
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
    putString(MediaMetadataCompat.METADATA_KEY_DATE, _fecha)
    putString("android.media.metadata.HOUR", horario)
    putString(MediaMetadataCompat.METADATA_KEY_GENRE, if(podcast.live) "live" else "podcast")
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, podcast.fichero_programa)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.program?.foto?.replace("http://", "https://"))
    putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, podcast.trackPosition)
    putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, podcast.totalTrackCount)
    // Every item, live or podcast, gets the playable flag under this custom key.
    putLong("com.ue.projects.radiomarca.media.METADATA_KEY_RM_FLAGS", MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())

    // For a podcast with an empty horario, the display title is its nombre followed by the
    // formatted date. Otherwise the date and horario appear on two lines.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, if(podcast.live) podcast.nombre else if(horario.isEmpty()) podcast.nombre + " $_titulo" else "$_titulo\n$horario")
    // A live entry's subtitle is its dial frequency. A podcast's subtitle joins its presenter and
    // program title with " en ".
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, if(podcast.live) podcast.frecuencia else "${podcast.program?.presentador} en ${podcast.program?.titulo}")
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, podcast.program?.descripcionCorta)
    putString(
            MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
            podcast.program?.foto?.replace("http://", "https://"))

    // Add downloadStatus to force the creation of an "extras" bundle in the resulting
    // MediaMetadataCompat object.
    putLong(
        MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
        MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
    )

    return this
}
