/*
 * Collects stateless helpers in a companion object: URL domain rewriting, expand and collapse
 * height animations, a support e-mail composer with a device and subscription info block, text
 * normalization, screen-size and aspect-ratio sizing, HTML ordered-list rewriting, MD5 hashing, a
 * hand-built alert dialog, and a throttle for cookie renewal. The only state kept between calls is
 * in the default SharedPreferences, where needToRenovateCookies stores the time of the last
 * renewal and a randomized wait drawn from getRandom. mailTo builds its text with getMailBody,
 * which reads the version through getAppVersionName. setHeight goes through getHeightFromWidth and
 * getScreenWidth, and both showMaterialDialog overloads end in the one that lays out views with
 * addView.
 */
package com.ue.projects.framework.uecoreeditorial.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uemenu.fragments.TabsFragment
import java.io.Serializable
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Holds no instance state; every helper sits in the companion object so callers use
 * UEUtils.name(...) directly.
 */
class UEUtils {
    companion object {

        /**
         * Preference key for the epoch milliseconds of the last cookie renewal; removed whenever
         * throttling is not active.
         */
        private const val LAST_COOKIE_RENOVATION = "last_cookie_renovation"
        /**
         * Preference key holding the randomized wait, as a count of seconds, that must pass after
         * the last renewal before the next.
         */
        private const val RANDOM_SECONDS_COOKIE_RENOVATION = "random_hours_cookie_renovation"

        fun replaceUrlReplacements(context: Context?, noticiaUrl: String?): String? {
            var url = noticiaUrl
            if (context != null) {
                val replacementDomains = UEMaster.getMaster(context).replacementDomains
                if (!url.isNullOrEmpty() && replacementDomains != null && replacementDomains.isNotEmpty()) {
                    for (key in replacementDomains.keys) {
                        key?.let {
                            val value = replacementDomains[key]
                            if (value != null) {
                                url = url?.replace(key, value)
                            }
                        }
                    }
                }
            }
            return url
        }

        /**
         * Measures the view's natural height, shrinks it to 1 px, makes it visible, then animates
         * the height up to that target. On the final frame the height becomes WRAP_CONTENT instead
         * of the measured number, so later content changes can still resize the view.
         */
        fun expand(v: View) {
            v.measure(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val targetHeight = v.measuredHeight
            v.layoutParams.height = 1
            v.visibility = View.VISIBLE
            val animation: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    v.layoutParams.height =
                        if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            // The duration is one millisecond per dp of height: a 480 px view at density 3.0
            // animates over 160 ms.
            animation.duration = (targetHeight / v.context.resources.displayMetrics.density).toInt()
                .toLong()
            v.startAnimation(animation)
        }

        /**
         * Animates from the height of the last measure pass down toward zero, so the view should
         * already have been laid out. The final frame sets GONE instead of height 0, which leaves
         * layoutParams at the last interpolated value; expand resets the height before showing it
         * again.
         */
        fun collapse(v: View) {
            val initialHeight = v.measuredHeight
            val animation: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    if (interpolatedTime == 1f) {
                        v.visibility = View.GONE
                    } else {
                        v.layoutParams.height =
                            initialHeight - (initialHeight * interpolatedTime).toInt()
                        v.requestLayout()
                    }
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            // Same one-millisecond-per-dp rule as expand.
            animation.duration =
                (initialHeight / v.context.resources.displayMetrics.density).toInt().toLong()
            v.startAnimation(animation)
        }

        /**
         * Builds the technical-info body with getMailBody and passes cc last, since mailToWithBody
         * takes it as its trailing parameter.
         */
        fun mailTo(context: Context?, to: String, cc: String? = null, subject: String? = null, appSubs: String? = null, webSubs: String? = null) {
            mailToWithBody(context, to, subject, getMailBody(context, appSubs, webSubs), cc)
        }

        /**
         * Builds a SENDTO intent with a bare mailto: URI, so only apps that handle that scheme
         * match, and shows it through a chooser. When no subject is given, the subject is the app
         * name followed by Android.
         */
        fun mailToWithBody(context: Context?, to: String, subject: String?, body: String, cc: String? = null) {
            val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            email.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(to))
            email.putExtra(Intent.EXTRA_SUBJECT, subject ?: (context?.getString(
                R.string.app_name) + " Android"))
            email.putExtra(Intent.EXTRA_TEXT, body)
            // EXTRA_CC is a one-element array when cc is given and an empty string otherwise; the
            // cast sends both branches through the Serializable overload of putExtra.
            email.putExtra(Intent.EXTRA_CC, (if (cc.isNullOrEmpty()) "" else arrayOf(cc)) as Serializable)

            // Nothing is launched without a context.
            if (context != null) {
                context.startActivity(Intent.createChooser(email, context.getString(R.string.ue_mail_app_chooser)))
            }
        }

        /**
         * Returns a plain-text block that starts with two blank lines, leaving room above it,
         * followed by the app name, device model, brand, SDK level and version name. Each
         * subscription line comes from the explicit argument first, then from the purchase
         * interface, and is left out when that text is empty, so an explicit empty string
         * suppresses the line even when the interface has text.
         */
        fun getMailBody(context: Context?, appSubs: String? = null, webSubs: String? = null): String {
            var body = "\n\n" + "Información técnica:" + "\n" + "------------------------------------------------------------------" + "\n" + "Aplicación: " + (context?.getString(R.string.app_name)) + " " + "\n" + "Modelo dispositivo y Versión Android: " + Build.MODEL + " / " + Build.BRAND + " - " + Build.VERSION.SDK_INT + " " + "\n" + "Versión App: " + getAppVersionName(context) + " " + "\n"

            // Info suscripciones
            var appSubscription = appSubs ?: (UECoreManager.getInstance().purchaseInterface?.appSubscriptionText ?: "")
            if (appSubscription.isNotEmpty()) {
                body += "Suscripción App: $appSubscription " + "\n"
            }
            var webSubscription = webSubs ?: (UECoreManager.getInstance().purchaseInterface?.webSubscriptionText ?: "")
            if (webSubscription.isNotEmpty()) {
                body += "Subscription Web: $webSubscription"
            }

            return body
        }

        /**
         * Returns - only when the lookup throws. A null context or a package without a version
         * name yields null, because the safe-call chain overwrites the default.
         */
        fun getAppVersionName(context: Context?): String? {
            var version: String? = "-"
            try {
                version =
                    context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            } catch (_: Exception) {
            }
            return version
        }

        /**
         * Returns -1 when context is null or the package lookup throws; otherwise it returns the
         * Int versionCode field.
         */
        fun getAppVersionCode(context: Context?): Int {
            var versionCode = -1
            try {
                if (context != null) {
                    versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
                }
            } catch (_: Exception) {
            }
            return versionCode
        }

        /**
         * Same as cleanText(text, false): trims and strips non-ASCII but keeps case.
         */
        fun cleanText(text: String): String {
            return cleanText(text, false)
        }

        /**
         * Trims characters at or below the space character from both ends, optionally lowercases
         * with the default locale, decomposes to NFD, deletes every non-ASCII run, and finally
         * joins a spaced hyphen. Splitting accented letters from their combining marks under NFD
         * is what lets the accents be dropped while the base letters stay. Example: '  Canción -
         * Año ' with lower true becomes 'cancion-ano'. Non-ASCII characters with no ASCII base
         * vanish entirely.
         */
        fun cleanText(text: String, lower: Boolean): String {
            var cleaned: String = text
            if (!TextUtils.isEmpty(cleaned)) {
                var s: CharSequence = cleaned
                var start = 0
                var end = s.length - 1
                var startedEnd = false
                // One loop serves both ends: while startedEnd is false it advances start past
                // leading whitespace, then walks end leftward. An all-whitespace string leaves
                // start past end, so the substring is empty.
                while (start <= end) {
                    val ch: Char = s[if (!startedEnd) start else end]
                    if (!startedEnd) {
                        if (ch <= ' ') {
                            start++
                        } else {
                            startedEnd = true
                        }
                    } else {
                        // The end walk stops at the first non-whitespace found from the right, so
                        // end points at that character and the subSequence below runs through it.
                        if (ch > ' ') {
                            break
                        }
                        end--
                    }
                }
                cleaned = s.subSequence(start, end + 1).toString()
                if (lower) {
                    cleaned = cleaned.lowercase(Locale.getDefault())
                }
                val nfdNormalizedString = Normalizer.normalize(cleaned, Normalizer.Form.NFD)
                val pattern: Pattern = Pattern.compile("\\P{ASCII}+")
                // Only a hyphen with exactly one space on each side is joined; other spacing stays
                // as it is.
                return pattern.matcher(nfdNormalizedString).replaceAll("").replace(" - ", "-")
            } else {
                return ""
            }
        }

        /**
         * From API 30 on, returns the window bounds minus the left and right system-bar insets,
         * counted whether or not the bars are showing. Earlier versions return the display width
         * in pixels.
         */
        fun getScreenWidth(activity: Activity): Int {
            val w: Int
            if (Build.VERSION.SDK_INT >= 30) { // API 30
                activity.windowManager.currentWindowMetrics.also { windowMetrics ->
                    val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    w = windowMetrics.bounds.width() - insets.left - insets.right
                }
            } else {
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(metrics)
                w = metrics.widthPixels
            }
            return w
        }

        /**
         * From API 30 on, returns the window bounds minus the top and bottom system-bar insets,
         * counted whether or not the bars are showing. Earlier versions return the display height
         * in pixels.
         */
        fun getScreenHeight(activity: Activity): Int {
            val h: Int
            if (Build.VERSION.SDK_INT >= 30) { // API 30
                activity.windowManager.currentWindowMetrics.also { windowMetrics ->
                    val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                    h = windowMetrics.bounds.height() - insets.top - insets.bottom
                }
            } else {
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(metrics)
                h = metrics.heightPixels
            }
            return h
        }

        /**
         * Returns the pixel height of a full-width box with ratio ratioW:ratioH, assuming 1080 px
         * width when the context is not an Activity. It divides before multiplying, so truncation
         * comes first: 1080 at 16:9 gives 67 * 9 = 603 rather than 607. A ratioW of 0 throws
         * ArithmeticException.
         */
        fun getHeightFromWidth(context: Context, ratioW: Int, ratioH: Int) : Int {
            var screenW = 1080
            if (context is Activity) {
                screenW = getScreenWidth(context)
            }
            return (screenW / ratioW) * ratioH
        }

        /**
         * Returns a width from the screen height, assuming 600 px when the context is not an
         * Activity. It multiplies first, so 600 at 16:9 gives 9600 / 9 = 1066. A ratioH of 0
         * throws ArithmeticException.
         */
        fun getWidthFromHeight(context: Context, ratioW: Int, ratioH: Int) : Int {
            var screenH = 600
            if (context is Activity) {
                screenH = getScreenHeight(context)
            }
            return (screenH * ratioW) / ratioH
        }

        /**
         * Forces MATCH_PARENT width and a ratio-derived height. Existing layout params are reused
         * so their subclass and margins survive, and plain ViewGroup params are created only when
         * the view has none; assigning layoutParams requests a new layout.
         */
        fun setHeight(view: View, ratioW: Int, ratioH: Int) {
            val context: Context = view.context
            val height = getHeightFromWidth(context, ratioW, ratioH)
            view.layoutParams = view.layoutParams?.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = height
            } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }

        /**
         * Rewrites the first HTML ordered list as numbered lines. Text before the ol tag becomes a
         * header ending in br, each li body becomes a bold colored number, a period and the item
         * text followed by br, and text after the closing ol is kept as footer. Example:
         * Intro<ol><li>A</li><li>B</li></ol>End gives Intro<br/>, item 1 A, item 2 B, then End.
         * Text with no li tag returns untouched; the original html also returns when no item was
         * built or parsing threw.
         */
        fun tryExtractOrderList(context: Context, text: String?, color: String, darkColor: String) : String? {
            var list = ""
            var header = ""
            var footer = ""
            var html = text
            val tagA = if (html != null && html.contains("<ol ")) {
                "<ol "
            } else if (html != null && html.contains("<ol>")) {
                "<ol>"
            } else ""
            if (html != null && (html.contains("<li ") || html.contains("<li>"))) {
                try {
                    var splitted = html.split(tagA)
                    header = splitted[0].trim()
                    if (header.isNotEmpty()) header += "<br/>"
                    splitted = splitted[1].split("</ol>")
                    footer = if (splitted.size>1) splitted[1].trim() else ""
                    val liceList = "<ol>${splitted[0]}</ol>"
                    // Neither pattern sets DOTALL, so a list or item body that contains a line
                    // break does not match and is not rewritten.
                    val patternOl = Pattern.compile("<ol.*?>(.*?)</ol>")
                    val matcherOl = patternOl.matcher(liceList)
                    if (matcherOl.find()) {
                        val itemsSrt = matcherOl.group(1)
                        if (itemsSrt != null) {
                            val splittedLi = itemsSrt.split("</li>")
                            val patternLi = Pattern.compile("<li.*?>(.*?)</li>")
                            // Numbers come from the chunk index, not a running count, so a chunk
                            // that does not match leaves a gap; the empty chunk after the last
                            // </li> never matches.
                            for (i in 0 until splittedLi.size) {
                                val matcherLi = patternLi.matcher(splittedLi[i] + "</li>")
                                if (matcherLi.find()) {
                                    val liTxt = matcherLi.group(1)
                                    val c = if (Utils.isDarkTheme(context)) darkColor else color
                                    if (liTxt != null) list += "<b><font color='$c'>${i+1}</font>.</b> $liTxt<br/>"
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                return if (!TextUtils.isEmpty(list)) "$header$list$footer" else html
            } else {
                return text
            }
        }

        /**
         * Walks up the parent chain recursively and returns true as soon as the given fragment or
         * any ancestor is a TabsFragment; reaching null returns false.
         */
        fun isParentTabsFragment(parentFragment: Fragment?): Boolean {
            parentFragment?.let {
                return if (it is TabsFragment) {
                    true
                } else {
                    isParentTabsFragment(it.parentFragment)
                }
            }
            return false
        }

        /**
         * Hashes the UTF-8 bytes of input, the Kotlin default for toByteArray, and returns 32
         * lowercase hex characters, or an empty string if the digest cannot be created.
         */
        fun md5(input:String): String {
            return try {
                val md = MessageDigest.getInstance("MD5")
                md.update(input.toByteArray())
                val messageDigest = md.digest()
                val no = messageDigest.toHex()
                no
            } catch (e:Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * OR-ing with 256 always yields a three-digit hex string whose leading 1 is dropped, so
         * each byte becomes two zero-padded digits. Example: byte 0x0A gives 266, hex 10a, kept as
         * 0a; a negative byte such as -1 is first masked to 255, giving 1ff, then ff.
         */
        private fun ByteArray.toHex(): String {
            val result = StringBuilder()
            for (byte in this) result.append(Integer.toHexString(256 or (byte.toInt() and 255)).substring(1, 3))
            return result.toString()
        }

        /**
         * Forwards every argument with title 21 sp, messages 16 and 14 sp and buttons 13 sp, the
         * same values the full overload declares as defaults.
         */
        fun showMaterialDialog(context: Context, resourceTitle: Int, resourceMessage: Int, resourceMessage2: Int? = null, logoRes: Int? = null, resourceButton1: Int, resourceButton2: Int? = null, resourceButton3: Int? = null, listener1: DialogInterface.OnClickListener? = null, listener2: DialogInterface.OnClickListener? = null, listener3: DialogInterface.OnClickListener? = null) {
            showMaterialDialog(context, resourceTitle, resourceMessage, resourceMessage2, logoRes, resourceButton1, resourceButton2, resourceButton3, listener1, listener2, listener3, 21f, 16f, 14f, 13f)
        }

        /**
         * Builds the body as a vertical LinearLayout padded 16 dp on the sides and top: optional
         * logo, bold centered title, message, optional second message. Because the dialog is not
         * cancelable, back presses and outside taps do not close it; only the buttons do.
         */
        fun showMaterialDialog(context: Context, resourceTitle: Int, resourceMessage: Int, resourceMessage2: Int? = null, logoRes: Int? = null, resourceButton1: Int, resourceButton2: Int? = null, resourceButton3: Int? = null, listener1: DialogInterface.OnClickListener? = null, listener2: DialogInterface.OnClickListener? = null, listener3: DialogInterface.OnClickListener? = null, titleTextSize: Float = 21f, messageTextSize: Float = 16f, message2TextSize: Float = 14f, buttonsTextSize: Float = 13f) {
            val linear = LinearLayout(context)
            val totalMargin = 16
            linear.setPadding(Utils.dpToPx(context, totalMargin), Utils.dpToPx(context, totalMargin), Utils.dpToPx(context, totalMargin), 0)

            linear.orientation = LinearLayout.VERTICAL

            // This vertical margin is raw pixels, unlike the dp-converted side margins.
            val marginTBpx = 10

            // Icon
            logoRes?.let {
                val logo = ImageView(context)
                logo.setImageResource(it)
                // For the logo the side-margin argument is 72 dp, which narrows the MATCH_PARENT
                // ImageView from both sides instead of setting its size.
                addView(Utils.dpToPx(context, 72), marginTBpx, linear, logo)

            }


            // TITLE
            var view = TextView(context)
            view.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            view.setTextColor(ContextCompat.getColor(context, R.color.title_text))
            view.typeface = Typeface.DEFAULT_BOLD
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize)
            view.setText(resourceTitle)
            addView(Utils.dpToPx(context, totalMargin), marginTBpx, linear, view)

            // MESSAGE
            view = TextView(context)
            view.setTextColor(ContextCompat.getColor(context, R.color.title_text))
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize)
            view.setText(resourceMessage)
            addView(Utils.dpToPx(context, totalMargin), marginTBpx, linear, view)

            resourceMessage2?.let {
                // MESSAGE 2
                view = TextView(context)
                view.setTextColor(ContextCompat.getColor(context, R.color.title_text))
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, message2TextSize)
                view.setText(it)
                addView(Utils.dpToPx(context, totalMargin), marginTBpx, linear, view)
            }

            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            builder.setView(linear).setCancelable(false).create()

            // The first button is always added, since resourceButton1 is required, and listener1
            // is optional. Buttons 2 and 3 are added whenever their text is given, and their
            // listeners are optional.
            builder.setNeutralButton(resourceButton1) { dialog, id ->
                dialog.dismiss()
                listener1?.onClick(dialog, id)
            }
            // Button 2 takes the negative slot and button 3 the positive one, so their on-screen
            // order follows the platform's placement of neutral, negative and positive buttons.
            resourceButton2?.let {
                builder.setNegativeButton(it) { dialog, id ->
                    dialog.dismiss()
                    if (listener2 != null) listener2.onClick(dialog, id)
                }
            }
            resourceButton3?.let {
                builder.setPositiveButton(it) { dialog, id ->
                    dialog.dismiss()
                    if (listener3 != null) listener3.onClick(dialog, id)
                }
            }

            val alama = builder.create()
            // Button text sizes are set after show() because the dialog's button views exist only
            // once it has been shown.
            alama.show()

            // Font Sizes
            alama.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonsTextSize)
            alama.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonsTextSize)
            alama.getButton(DialogInterface.BUTTON_NEUTRAL).setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonsTextSize)
        }

        /**
         * Adds the view at full width and wrap-content height, centered. Top and bottom margins
         * both apply, so neighbouring views end up twice marginTB apart, 20 px here.
         */
        private fun addView(marginLR: Int, marginTB: Int, linear: LinearLayout, view: View) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            params.setMargins(marginLR, marginTB, marginLR, marginTB)
            linear.addView(view, params)
        }

        /**
         * Decides whether cookies should be renewed now and records that decision. Throttling is
         * active only when the configured timeRenovate is above 1; it is multiplied by 3600 to get
         * seconds. In every other case the stored timestamp is cleared and the method returns true
         * on each call.
         */
        fun needToRenovateCookies(context: Context?) : Boolean {
            var renovate = true
            if (context != null && UEMaster.isInitialized() && UEMaster.getMaster(context).getmConfig() != null) {
                val ueRenovateCookies = UEMaster.getMaster(context).getmConfig()?.ueRenovateCookies
                if (ueRenovateCookies != null && ueRenovateCookies.timeRenovate > 1) {
                    // configured
                    val secondsCheck = (ueRenovateCookies.timeRenovate * 60 * 60)
                    val now = Calendar.getInstance().timeInMillis
                    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                    // The wait is the random value stored at the last renewal, or the full
                    // configured span before any value has been stored.
                    val randomSeconds = prefs.getInt(RANDOM_SECONDS_COOKIE_RENOVATION, secondsCheck)
                    val lastRenovation = prefs.getLong(LAST_COOKIE_RENOVATION, 0L)
                    // Example: timeRenovate 2 gives a 7200 s cap. If the last renewal stored 3000
                    // s and 3500 s have passed since, delta exceeds the wait and renewal is due.
                    val deltaInSeconds = TimeUnit.MILLISECONDS.toSeconds(now - lastRenovation)
                    val seconds = randomSeconds
                    // A lastRenovation of 0 means no renewal is recorded, as also happens after
                    // the inactive branch below removes the key.
                    if (lastRenovation == 0L || deltaInSeconds > seconds) {
                        // renew
                        renovate = true
                    } else {
                        // no renew
                        renovate = false
                    }
                    // On renewal a fresh wait from 30 s up to just under the cap is drawn, so
                    // successive renewals fall at varying intervals. Both values are written with
                    // apply(), which persists asynchronously.
                    if (renovate) {
                        val minSec = 30
                        val maxSec = secondsCheck
                        val sec = getRandom(minSec, maxSec)
                        prefs.edit()
                            .putInt(RANDOM_SECONDS_COOKIE_RENOVATION, sec)
                            .apply()
                        prefs
                            .edit()
                            .putLong(LAST_COOKIE_RENOVATION, now)
                            .apply()
                        Log.d(UEUtils::class.simpleName, "needToRenovateCookies: $renovate - next renovation in $sec seconds")
                    } else {
                        // Remaining seconds until the stored wait runs out, used only for the log.
                        val secs = (seconds - deltaInSeconds)
                        Log.d(UEUtils::class.simpleName, "needToRenovateCookies: $renovate - next renovation in $secs seconds")
                    }
                    return renovate
                }
            }
            // Reached with no context, an uninitialized master, no config, or throttling inactive.
            // Removing the timestamp makes the first active check afterwards renew at once; the
            // stored wait is kept.
            context?.let {
                PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit()
                    .remove(LAST_COOKIE_RENOVATION)
                    .apply()
            }
            Log.d(UEUtils::class.simpleName, "needToRenovateCookies: $renovate - time renovate is disabled")
            return renovate
        }

        /**
         * Returns delayRenovate times 1000, so 3 becomes 3000. It returns 0 when there is no
         * context, the master is not initialized, or no config or renovation settings exist.
         */
        fun getDelayBeforeRenovateCookies(context: Context?) : Int {
            var delay = 0
            context?.let {
                if(UEMaster.isInitialized()){
                    UEMaster.getMaster(it).getmConfig()?.ueRenovateCookies?.let { cookies ->
                        delay = cookies.delayRenovate * 1000
                    }
                }
            }
            return delay
        }

        /**
         * Truncates a uniform double, giving an Int in [min, max): with min 30 and max 7200
         * results run from 30 to 7199. When max equals min it returns min.
         */
        fun getRandom(min: Int = 0, max: Int = 100): Int {
            return (Math.random() * (max-min) + min).toInt()
        }
    }
}
