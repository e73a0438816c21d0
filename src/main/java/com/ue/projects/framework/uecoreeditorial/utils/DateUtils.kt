/*
 * Converts date strings and Date values between the SimpleDateFormat patterns declared as
 * constants. parseStrToDate always reads text as UTC. updateFormatStrDate formats that result in
 * the device's default time zone, so with FORMAT_HH_MM an input of "12:30" becomes "13:30" on a
 * UTC+1 device. updateFormatDate round-trips a Date through text. Failures are logged and mapped
 * to null, "-" or the original date instead of being thrown.
 */
package com.ue.projects.framework.uecoreeditorial.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class DateUtils {

    companion object {
        const val FORMAT_HH_MM = "HH:mm"
        const val FORMAT_E_DD_MMM_YYYY_HH_MM_SS_Z = "E, dd MMM yyyy HH:mm:ss Z"
        const val FORMAT_MMM_DD_YYYY_HH_MM_DD_AA = "MMM dd, yyyy hh:mm:ss aa"
        const val FORMAT_YYYY_MM_DD_T_HH_MM_SS_Z = "yyyy-MM-dd'T'HH:mm:ssZ"
        const val FORMAT_YYYY_MM_DD_T_HH_MM_SS_SSS_Z = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val FORMAT_YYYY_DD_MM = "yyyy-dd-mm"
        const val FORMAT_DD_MM_YYYY = "dd/MM/yyyy"

        @JvmOverloads
        @JvmStatic
        fun parseStrToDate(eventDate: String?, formatDateIn: String, locale: Locale? = Locale.getDefault()): Date? {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads.
            val inFormat = SimpleDateFormat(formatDateIn, locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

            return try {
                // A null or unparseable eventDate throws here, and the exception is caught and
                // turned into null.
                inFormat.parse(eventDate)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmOverloads
        @JvmStatic
        fun updateFormatStrDate(eventDate: String?, formatDateIn: String, formatDateOut: String, locale: Locale? = Locale.getDefault()): String {
            val outFormat = SimpleDateFormat(formatDateOut, locale ?: Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }
            return try {
                // The input is parsed with the given locale; an unparseable
                // or null date yields "-".
                parseStrToDate(eventDate, formatDateIn, locale ?: Locale.getDefault())?.let {
                    outFormat.format(it)
                } ?: "-"
            } catch (e: Exception) {
                e.printStackTrace()
                "-"
            }
        }

        @JvmOverloads
        @JvmStatic
        fun updateFormatDate(eventDate: Date?, formatDateIn: String, formatDateOut: String, locale: Locale = Locale.getDefault()): Date? {
            // Formats the date as text with formatDateOut in the default zone, then parses that
            // text back with formatDateIn as UTC. Fields the out pattern leaves out are lost; with
            // HH:mm, for example, the date falls back to the epoch day.
            if (eventDate == null) return eventDate
            val inFormat = SimpleDateFormat(formatDateOut, locale)
            return try {
                val outDate: String = inFormat.format(eventDate)
                // A parse failure here returns null from parseStrToDate, while the catch below
                // only covers errors from format and returns the original date.
                parseStrToDate(outDate, formatDateIn, locale)
            } catch (e: Exception) {
                e.printStackTrace()
                eventDate
            }
        }
    }
}
