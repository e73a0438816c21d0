package com.ue.projects.radiomarca.media

import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Process
import androidx.annotation.XmlRes
import org.xmlpull.v1.XmlPullParser

/**
 * Decides which apps may browse the media service: this app itself, the system, and the packages
 * named in the allowed callers xml (its `signature` entries), when the calling uid really belongs
 * to that package.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {

    private val packageManager = context.packageManager
    private val allowedPackages = mutableSetOf<String>()

    init {
        val parser: XmlResourceParser = context.resources.getXml(xmlResId)
        var eventType = parser.next()
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only the package attribute of each signature tag counts. Other tags, and signature
            // tags with no package, are skipped.
            if (eventType == XmlPullParser.START_TAG && parser.name == "signature") {
                parser.getAttributeValue(null, "package")?.let { allowedPackages += it }
            }
            eventType = parser.next()
        }
        parser.close()
    }

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean {
        // This app and the system are let in without looking at the xml list.
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
            return true
        }
        // A uid that owns no package is refused.
        val packages = packageManager.getPackagesForUid(callingUid) ?: return false
        // The name must be on the list and also belong to the calling uid, so naming a listed
        // package is not enough on its own.
        return callingPackage in allowedPackages && callingPackage in packages
    }
}
