/*
 * Names vendor identifiers as string constants; every value except GOOGLE is a string of digits.
 */
package com.ue.projects.radiomarca.utils

class CMPVendors {
    companion object {
        const val GOOGLE = "google"
        const val MELSADEX = "132"
        const val WELREDOR_TECHINC = "360"
        const val WELREDOR_LIMITED = "361"
        const val NIELSEN = "373"
        const val COMSCORE = "77"
        const val TABOOLA = "42"
        const val GFK = "758"
    }
}
