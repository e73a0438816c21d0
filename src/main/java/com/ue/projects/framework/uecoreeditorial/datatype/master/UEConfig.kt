/*
 * Holds one mutable configuration as nullable per-feature settings plus a free-form string map,
 * and is Parcelable so it can be written to and read from a Parcel.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel code from the constructor properties, and any of them may be
 * null.
 */
@Parcelize
data class UEConfig(
    var taboolaConfig: UETaboolaConfig?,
    var premiumConfig: UEPremiumConfig?,
    var loginConfig : UELoginConfig?,
    var autoplayConfig : UEAutoplayConfig?,
    var cmpConfig: UECMPConfig?,
    var bazarConfig: UEBazarConfig?,
    var analiticaConfig: UEAnaliticaConfig?,
    var usuarioContactoConfig: UEUsuarioContactoConfig?,
    var ueFacebookConfig: UEFacebookConfig? ,
    var ueWelredorConfig: UEWelredorConfig?,
    var ueDidomiConfig: UEDidomiConfig?,
    var ueOpenInWebConfig: UEOpenInWebConfig?,
    var ueRenovateCookies: UERenovateCookies?,
    var ueSurveyUserZoom: UESurveyUserZoom?,
    var openApp: List<UEOpenApp>?,
    var dfpTestAB: UeDfpTestAB?,
    var extra : Map<String, String>?) : Parcelable
{
    // Zero declares that the parcelled contents carry no file descriptors.
    override fun describeContents(): Int = 0
}
