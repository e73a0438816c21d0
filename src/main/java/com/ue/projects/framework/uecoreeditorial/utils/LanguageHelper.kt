package com.ue.projects.framework.uecoreeditorial.utils

import android.content.Context

/**
 * Language and country of the device, from the locale of the app's configuration.
 */
object LanguageHelper {

    /**
     * ISO 639 language code, e.g. "es".
     */
    @JvmStatic
    fun getLanguage(context: Context): String = context.resources.configuration.locales[0].language

    /**
     * ISO 3166 country code, e.g. "ES"; empty when the locale has none.
     */
    @JvmStatic
    fun getCountry(context: Context): String = context.resources.configuration.locales[0].country
}
