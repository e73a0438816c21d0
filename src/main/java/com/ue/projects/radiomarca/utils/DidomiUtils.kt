/*
 * Wraps the Didomi consent SDK for the app. It initializes the SDK once, turns vendor consent into
 * stored "1"/"0" flags and tracker updates, and decides whether the DidomiFragment consent screen
 * must be shown. init registers a consent-change listener that reruns updateAnalyticsConsent.
 * showDidomiConsentRequired waits for the SDK to be ready, then either adds the fragment or
 * reports completion, and may attach a second listener that re-checks after each user choice. All
 * fragment checks share the "DidomiFragment" tag, and the only shared mutable state is the
 * replaceable listener in consentEventListener.
 */
package com.ue.projects.radiomarca.utils

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ue.projects.framework.ueanalitica.gfk.UEGfkManager
import com.ue.projects.framework.ueanalitica.manager.UETrackingManager
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.utils.PersistentData
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.MainActivity
import com.ue.projects.radiomarca.analitica.WelredorTracker
import com.ue.projects.radiomarca.fragments.didomi.DidomiFragment
import com.ue.projects.radiomarca.purchase.PurchaseManager
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import java.util.Date
import java.util.concurrent.TimeUnit

class DidomiUtils {

    /**
     * Does the same computation as DateUtils.getDaysBetweenTime; isInRegisterFreePeriod calls that
     * one, not this instance method.
     */
    fun getDaysBetweenTime(timeMillisA: Long?, timeMillisB: Long): Long {
        return TimeUnit.DAYS.convert(timeMillisB - (timeMillisA ?: 0), TimeUnit.MILLISECONDS)
    }

    /**
     * The caller of showDidomiConsentRequired is notified here when no consent screen is needed,
     * or when the event listener removes an existing DidomiFragment.
     */
    interface DidomiInterface {
        fun onCompleted()
    }

    companion object {
        /**
         * This fallback window applies when the master config gives no daysAccessRegister or the
         * register timestamp is negative; with 0 days, a past registration is never inside the
         * window.
         */
        private const val FREE_PERIOD_DAYS = 0

        const val TAG = "DidomiUtils"

        /**
         * Holds the listener added by addEventListener so the next call can remove it first; the
         * consent-change listener from init is not kept here.
         */
        private var consentEventListener: EventListener? = null

        fun init(application: Application, listener: AnalyticsListener) {
            // Does nothing unless the SDK is not yet initialized and UEMaster already is, so a
            // call made before UEMaster is ready can be repeated later.
            if (!Didomi.getInstance().isInitialized && UEMaster.isInitialized()) {
                try {
                    val parameters = DidomiInitializeParameters("YOUR_DIDOMI_API_KEY", null, null, null, false)
                    Didomi.getInstance().initialize(application, parameters)
                    // The consent-change listener is registered only after the SDK is ready, and
                    // every later consent change reruns updateAnalyticsConsent with the same
                    // listener.
                    Didomi.getInstance().onReady {
                        Didomi.getInstance().addEventListener(object : EventListener() {
                            override fun consentChanged(event: ConsentChangedEvent) {
                                updateAnalyticsConsent(application, listener)
                            }
                        })
                    }

                } catch (e: Exception) {
                    Log.e("App", "Error while initializing the Didomi SDK", e)
                }
            }
        }

        internal fun updateAnalyticsConsent(context: Context, listener: AnalyticsListener) {
            try {
                // Before the SDK is ready nothing is read or stored, and previously saved vendor
                // flags stay as they were.
                if (Didomi.getInstance().isReady) {
                    // Each vendor below is looked up by id in this enabled set and saved as "1" or
                    // "0" under "VendorConsent" plus that id.
                    val idVendorsActive: Set<String> = Didomi.getInstance().userStatus.vendors.consent.enabled

                    //COMSCORE
                    val idVendorComscoreEnabled = idVendorsActive.contains("77")
                    val comscoreConsent = if (idVendorComscoreEnabled) "1" else "0"
                    PersistentData.setString(context, "VendorConsent77", comscoreConsent)
                    // The Comscore tracker, when present, gets the value pushed on every call,
                    // even when it has not changed.
                    UETrackingManager.getInstance()
                        .comscoreTracker?.updateUserConsent(comscoreConsent)

                    //GFK
                    val idVendorGFKEnabled = idVendorsActive.contains("758")
                    val gfkConsent = if (idVendorGFKEnabled) "1" else "0"
                    // This is read before the write below so the change check compares against the
                    // stored value. A missing key counts as "0", so a first call with "758"
                    // disabled triggers setGfkConsent only if UEGfkManager is not initialized.
                    val previous758 = PersistentData.getString(context, "VendorConsent758", "0")
                    PersistentData.setString(context, "VendorConsent758", gfkConsent)
                    if (gfkConsent != previous758 || !UEGfkManager.instance.isInitialized()) {
                        listener.setGfkConsent()
                    }

                    val idVendorMelsadexEnabled = idVendorsActive.contains("373")
                    PersistentData.setString(context, "VendorConsent373", if (idVendorMelsadexEnabled) "1" else "0")

                    val idVendorWelredorEnabled = idVendorsActive.contains("361")
                    PersistentData.setString(context, "VendorConsent361", (if (idVendorWelredorEnabled) "1" else "0"))

                    val idVendorAwsMarcaEnabled = idVendorsActive.contains("360")
                    PersistentData.setString(context, "VendorConsent360", (if (idVendorAwsMarcaEnabled) "1" else "0"))

                    // Welredor is closed when either of vendors 361 or 360 lacks consent, and is
                    // never reopened here.
                    if (WelredorTracker.instance.welredor != null &&
                        (!idVendorWelredorEnabled || !idVendorAwsMarcaEnabled)
                    ) {
                        WelredorTracker.instance.close()
                    }
                }
            } catch (e: Exception) {
                Log.e("App", "Error while initializing the Didomi SDK", e)
            }
        }

        fun showPreferences(activity: AppCompatActivity) {
            Didomi.getInstance().onReady {
                Didomi.getInstance().showPreferences(activity)
            }
        }

        /**
         * Both steps wait for readiness, and refusing all consent happens before the notice is
         * hidden.
         */
        fun disagreeToAllAndHideNotice() {
            Didomi.getInstance().onReady {
                Didomi.getInstance().setUserDisagreeToAll()
                Didomi.getInstance().hideNotice()
            }
        }

        interface AnalyticsListener {
            fun setGfkConsent()
        }

        private fun isConsentRequiredByDidomi(): Boolean {
            return Didomi.getInstance().shouldConsentBeCollected()
        }

        private fun haveConsentDisabled(): Boolean {
            return Didomi.getInstance().userStatus.purposes.consent.disabled.isEmpty().not() ||
                    Didomi.getInstance().userStatus.vendors.consent.disabled.isEmpty().not()
        }

        private fun isConsentPaid(context: Context?): Boolean {
            // Consent counts as paid when either PurchaseManager reports consentLess or the
            // registration manager reports consent-less web; a null context is passed through to
            // both.
            return PurchaseManager.get(context).consentLess || UERegistroManager.getInstance().isConsentLessWeb(context)
        }

        /**
         * Paid consent always gives false; otherwise Didomi requiring consent is enough. Failing
         * that, a user with any purpose or vendor consent disabled sees the screen unless still
         * inside the register free period. Example: unpaid, not required by Didomi, one vendor
         * rejected, registered 3 days ago with daysAccessRegister 7 gives false; at 7 days it
         * gives true.
         */
        fun shouldConsentBeShowed(context: Context?): Boolean {
            return !isConsentPaid(context) && (isConsentRequiredByDidomi() ||
                    (context != null && !isFreePeriod(context) && haveConsentDisabled()))
        }

        private fun isFreePeriod(context: Context?): Boolean {
            // With no stored register timestamp the result is false, so haveConsentDisabled alone
            // decides.
            val dateRegistered: Long? = UERegistroManager.getInstance().getTimeStampRegisterLocal(context)

            return isInRegisterFreePeriod(context, dateRegistered)
        }

        fun isInRegisterFreePeriod(context: Context?, registerDateTime: Long?): Boolean {
            var isInRegisterFreePeriod = false

            registerDateTime?.let {
                // A non-negative timestamp uses the configured daysAccessRegister, falling back to
                // FREE_PERIOD_DAYS; a negative one always uses FREE_PERIOD_DAYS.
                val freePeriodDays = if (it >= 0)
                    UEMaster.getMaster(context).getmConfig()?.ueDidomiConfig?.daysAccessRegister ?: FREE_PERIOD_DAYS
                else
                    FREE_PERIOD_DAYS

                // The comparison is strictly greater. With 7 days configured and registration 6.9
                // days ago, the truncated difference is 6 and the result is true; at 7.0 days it
                // is false. With the 0-day fallback it is true only for a time at least one whole
                // day ahead of now.
                isInRegisterFreePeriod = freePeriodDays > com.ue.projects.radiomarca.utils.DateUtils.getDaysBetweenTime(
                    Math.abs(it),
                    Date().time
                )

            }

            return isInRegisterFreePeriod
        }

        fun showDidomiConsentRequired(
            activity: AppCompatActivity,
            listener: DidomiInterface? = null,
            listenToChanges: Boolean,
            openScreenLock: Boolean = false,
            from: String,
        ) {
            // This is checked here and again inside showDidomiFragment, since onReady may run
            // later, after another call has already added the fragment.
            if(!isDidomiFragmentShowing(activity)) {
                Didomi.getInstance().onReady {
                    if (shouldConsentBeShowed(activity)) {
                        showDidomiFragment(activity, openScreenLock, from)
                    } else {
                        // A paid-consent user has every consent refused in the SDK before the
                        // caller is told it is done.
                        if (isConsentPaid(activity)) {
                            Didomi.getInstance().setUserDisagreeToAll()
                        }
                        listener?.onCompleted()
                    }

                    // Each call with listenToChanges replaces the listener added by the previous
                    // call.
                    if (listenToChanges) {
                        addEventListener(activity, listener)
                    }
                }
            }
        }

        private fun addEventListener(activity: AppCompatActivity, listener: DidomiInterface? = null) {
            // Removing the previous listener first keeps only one of these attached through this
            // path, so one user action does not run this logic several times.
            consentEventListener?.let { Didomi.getInstance().removeEventListener(it) }
            val eventListener = object : EventListener() {
                // Re-evaluates once the notice closes. If consent is still required and no
                // fragment is present, it is added with openScreenLock true and from "menu".
                // Otherwise the fragment is removed, and the caller is notified only when a
                // fragment was actually there.
                override fun hideNotice(event: HideNoticeEvent) {
                    if (shouldConsentBeShowed(activity)) {
                        if (activity.supportFragmentManager.findFragmentByTag("DidomiFragment") == null)
                            showDidomiFragment(activity, true, "menu")
                    } else {
                        val fragment = activity.supportFragmentManager.findFragmentByTag("DidomiFragment")
                        val transaction = activity.supportFragmentManager.beginTransaction()

                        if (fragment != null) {
                            transaction.remove(fragment)
                            // commitAllowingStateLoss lets the removal go through even after the
                            // activity has saved its state, instead of throwing.
                            transaction.commitAllowingStateLoss()
                            listener?.onCompleted()
                        }
                    }
                }

                // Each user choice below calls the same hideNotice logic directly, so the re-check
                // runs right after the choice.
                override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
                    super.noticeClickAgree(event)
                    hideNotice(HideNoticeEvent())
                }

                override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
                    super.preferencesClickAgreeToAll(event)
                    hideNotice(HideNoticeEvent())
                }

                override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
                    super.preferencesClickDisagreeToAll(event)
                    hideNotice(HideNoticeEvent())
                }

                override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
                    super.preferencesClickSaveChoices(event)
                    hideNotice(HideNoticeEvent())
                }
            }
            consentEventListener = eventListener
            Didomi.getInstance().addEventListener(eventListener)
        }

        fun showDidomiFragment(activity: AppCompatActivity, openScreenLock: Boolean = false, from: String) {
            if(!isDidomiFragmentShowing(activity)) {
                val transaction = activity.supportFragmentManager.beginTransaction()
                // The fragment is added into rm_drawer_layout under the tag every lookup in this
                // class uses; changing the tag in only one place breaks the showing checks.
                transaction.add(R.id.rm_drawer_layout, DidomiFragment(openScreenLock, from), "DidomiFragment")
                transaction.commitAllowingStateLoss()
                // When the host is MainActivity, closeAndLock is called on its menuFragment if one
                // is present.
                if (activity is MainActivity) {
                    activity.menuFragment?.closeAndLock()
                }
            }
        }

        private fun isDidomiFragmentShowing(activity: AppCompatActivity): Boolean {
            return activity.supportFragmentManager.findFragmentByTag("DidomiFragment") != null
        }
    }


}
