/*
 * Holds vendor identifier strings as compile-time constants in a companion object, so callers can
 * compare against them without an instance.
 */
package com.ue.projects.framework.uecoreeditorial.utils

class CMPVendors {

    companion object {

        /**
         * The values are all strings, but in different shapes: a plain word, one prefixed id, and
         * numeric strings.
         */
        const val GOOGLE = "google"
        const val UNIDAD_EDITORIAL = "c:unidadedi-43NJRjmQ"
        const val TABOOLA = "42"
        const val MELSADEX = "132"
        const val COMSCORE = "77"
        const val GFK = "758"
        const val ADOBE_OMNITURE = "565"
        const val NIELSEN = "373"

        const val WELREDOR_TECHINC = "360"
        const val WELREDOR_LIMITED = "361"
    }
}
