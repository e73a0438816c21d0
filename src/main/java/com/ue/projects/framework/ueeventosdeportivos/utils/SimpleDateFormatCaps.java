package com.ue.projects.framework.ueeventosdeportivos.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SimpleDateFormat que escribe en mayúscula la primera letra de cada palabra de la fecha, para
 * que los nombres de días y meses salgan como "Domingo 12 Mayo".
 */
public class SimpleDateFormatCaps extends SimpleDateFormat {

    public SimpleDateFormatCaps(String pattern, Locale locale) {
        super(pattern, locale);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        // Only the text this call appends is capitalised; whatever was already in the buffer
        // before start is left alone.
        int start = toAppendTo.length();
        super.format(date, toAppendTo, pos);
        boolean wordStart = true;
        for (int i = start; i < toAppendTo.length(); i++) {
            char c = toAppendTo.charAt(i);
            if (wordStart && Character.isLetter(c)) {
                toAppendTo.setCharAt(i, Character.toUpperCase(c));
            }
            // Any non-letter (space, digit, punctuation) starts a new word, so "12 mayo" becomes
            // "12 Mayo"; letters following a letter keep their case.
            wordStart = !Character.isLetter(c);
        }
        return toAppendTo;
    }
}
