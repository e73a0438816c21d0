package com.ue.projects.radiomarca.media.library

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Builds podcast metadata; duration drives both the end time shown in the schedule and
 * METADATA_KEY_DURATION.
 */
fun MediaMetadataCompat.Builder.from(podcast: JsonPodcast): MediaMetadataCompat.Builder {
    // Duration in milliseconds, -1 when unknown; "mm:ss" or plain seconds.
    var duration = -1L

    if (podcast.duracion.isNotEmpty()) {
        duration =  TimeUnit.SECONDS.toMillis(
        if(podcast.duracion.contains(":")){
            val duracion =  podcast.duracion.split(":")
            // "mm:ss" becomes seconds, e.g. "12:30" gives 12*60+30 = 750, later 750000 ms; a
            // non-numeric part throws NumberFormatException.
            val durationInMilliseconds = duracion[0].toInt() * 60 + duracion[1].toInt();
            durationInMilliseconds.toLong()
        } else podcast.duracion.toInt().toLong()
        )
    }

    // Some build in MediaMetadataCompat properties which can be read by all apps
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, podcast.id.toString())

    var _fecha = podcast.fecha
    // Title starts as the raw date string and is reformatted below only if the date parses.
    var _titulo = podcast.fecha
    var _fin = podcast.hora
    var _inicio = podcast.hora

    // The "hora" string holds the start time; the end is that start plus the duration.
    if (_fin.isNotEmpty()){
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val sdf2 = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dateInicio = sdf.parse(_fin)
        if (dateInicio != null){
            _inicio = sdf2.format(dateInicio)
            val cal = GregorianCalendar()
            cal.time = dateInicio
            // With duration -1 the end lands one millisecond early, which after HH:mm formatting
            // usually equals the start.
            cal.add(Calendar.MILLISECOND, duration.toInt())
            _fin = sdf2.format(cal.time)
        }
    }

    if (_fecha.isNotEmpty()){
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val sdf2 = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        val sdf3 = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        // SimpleDateFormat.parse throws ParseException on text that does not match yyyy-MM-dd.
        val dateFecha = sdf.parse(_fecha)
        if (dateFecha != null){
            _fecha = sdf2.format(dateFecha)
            _titulo = sdf3.format(dateFecha)
        }
    }

    var horario = ""

    // Equal start and end (unknown duration) falls back to the part number, then to the raw hour.
    if (_inicio.isNotEmpty() && _fin.isNotEmpty() && _inicio != _fin) {
        horario = "$_inicio a $_fin"
    }else if(podcast.parte > 0){
        horario = "Parte ${podcast.parte}"
    }else {
        horario = podcast.hora
    }

    putString(MediaMetadataCompat.METADATA_KEY_TITLE, if(podcast.live) podcast.nombre else horario)
    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.program?.presentador)
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM, podcast.program?.titulo)
    putString("android.media.metadata.ALBUM_ID", podcast.program?.idPrograma)
    putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
    putString(MediaMetadataCompat.METADATA_KEY_DATE, _fecha)
    putString("android.media.metadata.HOUR", horario)
    putString(MediaMetadataCompat.METADATA_KEY_GENRE, if(podcast.live) "live" else "podcast")
    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, podcast.fichero_programa)
    // Artwork URLs are forced to https so cleartext loads are avoided.
    putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, podcast.program?.foto?.replace("http://", "https://"))
    putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, podcast.trackPosition)
    putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, podcast.totalTrackCount)
    putLong("com.ue.projects.radiomarca.media.METADATA_KEY_RM_FLAGS", MediaBrowserCompat.MediaItem.FLAG_PLAYABLE.toLong())

    // Non-live items with a schedule show date and schedule on two lines; without one, name and
    // date.
    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, if(podcast.live) podcast.nombre else if(horario.isEmpty()) podcast.nombre + " $_titulo" else "$_titulo\n$horario")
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
