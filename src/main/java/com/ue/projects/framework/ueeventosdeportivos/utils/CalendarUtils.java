/*
 * Date helpers for the sports feeds: regex building blocks and SimpleDateFormat patterns for the
 * date strings each source sends, detection of which pattern a string follows, formatting a
 * Calendar as a weekday, day and month line, same-day checks, UTC-to-local hour conversion and
 * choosing a Locale from the stored language preference. getDateFormat(String) picks the source
 * pattern that getDateFormat(String, Locale) and getStrHourFromStrDate then parse with. All
 * members are static.
 */
package com.ue.projects.framework.ueeventosdeportivos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.ue.projects.framework.ueeventosdeportivos.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalendarUtils {

    /*****************************************************************************/
    /*********************** Diferentes formatos y patrones **********************/
    /*****************************************************************************/
    public static final String PATTERN_YEAR = "[0-9]{4}";
    /**
     * Month is 01 to 12 and day 01 to 31, both two digits; the day pattern does not check the
     * month, so 31/02 still matches.
     */
    public static final String PATTERN_MONTH = "(0[1-9]|1[012])";
    public static final String PATTERN_DAY = "(0[1-9]|1[0-9]|2[0-9]|3[01])";
    /**
     * Hours run 00 to 23, minutes and seconds 00 to 59, all two digits.
     */
    public static final String PATTERN_HOUR = "(0[0-9]|1[0-9]|2[0-3])";
    public static final String PATTERN_MINUTE= "([0-5][0-9])";
    public static final String PATTERN_SEC = "([0-5][0-9])";

    public static String SOURCE_DATE_FORMAT_MI_EQUIPO_ULT = "dd MMM";
    public static String SOURCE_DATE_FORMAT_MI_EQUIPO_PROX = "dd/MM/yyyy HH:mm";
    public static String SOURCE_DATE_FORMAT_AGENDATV = "ddMMyyyy";
    public static String SOURCE_DATE_FORMAT_AGENDATV_HOUR = "HH:mm";
    public static String SOURCE_DATE_FORMAT_AGENDATV_DATE_HOUR = "ddMMyyyy HH:mm";
    public static String SOURCE_DATE_FORMAT_BALONCESTO = "dd/MM HH:mm";
    public static String SOURCE_DATE_FORMAT_MARCADORES = "yyyy/MM/dd HH:mm";

    public static String OUTPUT_DATE_FORMAT_MI_EQUIPO = "d MMM";
    public static String OUTPUT_DATE_FORMAT_MARCADORES = "EEEE d MMM";
    public static String OUTPUT_DATE_FORMAT_DIRECTO_FUTBOL = "dd MMM - HH:mm";
    public static String OUTPUT_DATE_FORMAT_SCORES = "EEEE, d MMM yyyy";
    public static String OUTPUT_HOUR_FORMAT_MARCADORES = "HH:mm";
    public static String OUTPUT_DATE_FORMAT_MARCADORES_HOUR = "HH:mm";

    /**
     * Devuelve la fecha a string con solo
     * Dia semana numero de mes de <mes>
     *
     * @param calendar Calendar
     * @return Fecha con el formato
     */
    public static String getStringDate(Calendar calendar) {
        // Joins the full weekday name, the day number, " de " and the full month name in the
        // default locale, then uppercases the first character; e.g. a Tuesday, day 5 of March, in
        // a Spanish locale gives "Martes 5 de marzo". The literal " de " is used whatever the
        // locale.
        StringBuilder Date = new StringBuilder();
        Date.append(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        Date.append(" ");
        Date.append(calendar.get(Calendar.DAY_OF_MONTH));
        Date.append(" de ");
        Date.append(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
        String text = Date.toString();
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     *
     * @param first Calendar 1
     * @param second Calendar 2
     * @return True en caso de que sean el mismo dia del mismo año
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        // Either calendar null gives false; year and day-of-year are read in each calendar's own
        // time zone, so the same instant held in two zones can compare unequal.
        return (first != null && second != null) &&
                (first.get(Calendar.YEAR) == second.get(Calendar.YEAR)) &&
                (first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR));
    }

    public static String getDateFormat(String date) {
        Pattern datePatternMarcadores = Pattern.compile(
                String.format(
                        Locale.ENGLISH,
                        "%s/%s/%s %s:%s",
                        CalendarUtils.PATTERN_YEAR,
                        CalendarUtils.PATTERN_MONTH,
                        CalendarUtils.PATTERN_DAY,
                        CalendarUtils.PATTERN_HOUR,
                        CalendarUtils.PATTERN_MINUTE
                )
        );

        Pattern datePatternMiPrimerEquipo = Pattern.compile(
                String.format(
                        Locale.ENGLISH,
                        "%s/%s/%s %s:%s",
                        CalendarUtils.PATTERN_DAY,
                        CalendarUtils.PATTERN_MONTH,
                        CalendarUtils.PATTERN_YEAR,
                        CalendarUtils.PATTERN_HOUR,
                        CalendarUtils.PATTERN_MINUTE
                )
        );

        Pattern datePatternMiPrimerEquipoBaloncesto = Pattern.compile(
                String.format(
                        Locale.ENGLISH,
                        "%s/%s %s:%s",
                        CalendarUtils.PATTERN_DAY,
                        CalendarUtils.PATTERN_MONTH,
                        CalendarUtils.PATTERN_HOUR,
                        CalendarUtils.PATTERN_MINUTE
                )
        );

        Pattern datePatternMiPrimerEquipoCorto = Pattern.compile(
                String.format(
                        Locale.ENGLISH,
                        "%s/%s",
                        CalendarUtils.PATTERN_DAY,
                        CalendarUtils.PATTERN_MONTH
                )
        );

        // Patterns are tried in order with find(), which matches anywhere in the string; the short
        // dd/MM pattern also matches inside the two longer day-first forms, so it must come last.
        // E.g. "15/03 20:30" fails the first two and returns "dd/MM HH:mm".
        Matcher dayMatcher = datePatternMarcadores.matcher(date);

        if (dayMatcher.find()) {
            return CalendarUtils.SOURCE_DATE_FORMAT_MARCADORES;
        }

        dayMatcher = datePatternMiPrimerEquipo.matcher(date);
        if (dayMatcher.find()) {
            return CalendarUtils.SOURCE_DATE_FORMAT_MI_EQUIPO_PROX;
        }

        dayMatcher = datePatternMiPrimerEquipoBaloncesto.matcher(date);
        if (dayMatcher.find()) {
            return CalendarUtils.SOURCE_DATE_FORMAT_BALONCESTO;
        }

        dayMatcher = datePatternMiPrimerEquipoCorto.matcher(date);
        if (dayMatcher.find()) {
            return "dd/MM";
        }

        // With no match the yyyy/MM/dd HH:mm pattern is returned anyway, so parsing such a string
        // with it later throws ParseException.
        return CalendarUtils.SOURCE_DATE_FORMAT_MARCADORES;
    }

    /**
     * @param date   La data en String
     * @param locale El locale a utilzar en el SDF
     * @return Un simpleDateFormat capacitat per llegir la data
     */
    public static SimpleDateFormatCaps getDateFormat(String date, Locale locale) {
        // getStrHourFromStrDate assigns this to a SimpleDateFormat, so the result can parse the
        // string whose pattern was detected.
        return new SimpleDateFormatCaps(getDateFormat(date), locale);
    }

    public static SimpleDateFormatCaps getFormat(String format, Locale locale) {
        return new SimpleDateFormatCaps(format, locale);
    }

    /**
     * Retorna la hora del evento en formato HH:mm a partir de un String de fecha
     *
     * @param strDate Fecha del evento a procesar.
     * @return Hora del evento.
     */
    public static String getStrHourFromStrDate(String strDate) {
        Date hour;
        String outputHour = "";
        // A null or empty string, or one that fails to parse, yields "".
        if (!TextUtils.isEmpty(strDate)) {
            SimpleDateFormat sdfIn = CalendarUtils.getDateFormat(strDate, Locale.getDefault());
            // The source time is read as UTC and printed as HH:mm in the device zone; e.g. 18:00
            // in the input becomes 19:00 on a device at UTC+1.
            sdfIn.setTimeZone(TimeZone.getTimeZone("UTC"));
            //Parse to date
            try {
                hour = sdfIn.parse(strDate);

                if (hour != null) {
                    SimpleDateFormatCaps sdfOut = new SimpleDateFormatCaps(CalendarUtils.OUTPUT_HOUR_FORMAT_MARCADORES, Locale.getDefault());
                    sdfOut.setTimeZone(TimeZone.getDefault());
                    outputHour = sdfOut.format(hour);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return outputHour;
    }

    /**
     * Obte el Locale mitjanjant el languageHelper
     *
     * @param context Contexto de la app
     * @return El Locale del helper
     */
    public static Locale getLocaleFromLanguage(Context context) {
        // The stored value is compared with the Spanish and English resource strings and itself
        // becomes the locale's language, with country ES or US; any other value falls back to
        // es_ES.
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("LanguageHelper", context.getString(R.string.spanish));
        if (language.equals(context.getString(R.string.spanish))) {
            return new Locale(language, "ES");
        } else if (language.equals(context.getString(R.string.english))) {
            return new Locale(language, "US");
        }
        return new Locale("es", "ES");
    }
}
