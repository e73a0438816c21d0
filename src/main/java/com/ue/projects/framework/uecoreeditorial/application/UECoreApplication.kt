/*
 * Acts as the app-wide base Application. On start it registers itself as the shared instance,
 * loads or creates a persistent device id, and uses SharedPreferences to detect a first launch or
 * a version change. It then runs the overridable core setup and loads match-day names. initMaster
 * loads master data, and its callback runs the setup that depends on the master on success and on
 * error alike. Other members store notice rules, read per-vendor consent and keep in-memory
 * switches, while empty hooks are left for subclasses.
 */
package com.ue.projects.framework.uecoreeditorial.application

import android.app.Application
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.ue.projects.framework.uecoreeditorial.MatchDayNameReplacement
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.utils.LanguageHelper
import com.ue.projects.framework.uecoreeditorial.utils.PersistentData
import com.ue.projects.framework.uecoreeditorial.utils.UEUtils
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic

open class UECoreApplication : Application() {

    companion object {
        @JvmStatic
        fun getInstance(): UECoreApplication {
            // Before onCreate sets mInstance, each call returns a new, separate object that is
            // never stored, so any state set on it is lost.
            return mInstance ?: UECoreApplication()
        }

        const val UNIQUE_DEVICE_ID = "uniqueDeviceId"
        const val LAST_VERSION_CODE = "Last_Version_Code"
        const val FECHA_PRIMERA_APERTURA = "fechaPrimeraApertura"
        const val PREF_UE_EVENTOS = "UEEventos"

        const val RULES_JSON = "RULES_JSON"
        const val RULES_JSON_ATOMOS = "RULES_JSON_ATOMOS"
        const val VENDOR_CONSENT_PREFIX = "VendorConsent"

        const val PREF_NOTICE_RULES = "NoticeRules"

        var mInstance: UECoreApplication? = null
    }

    private var mUniqueUUID: String? = null
    private var mFirstAppOpening = false
    private var mAppJustUpdated = false
    private var mHasTaboolaStarted = false
    private var mLockSurveys = false
    private var mMandatoryLoginEnabled = false

    override fun onCreate() {
        super.onCreate()
        // Registered first so getInstance resolves to this object during initCore and
        // sendFirstExecution.
        mInstance = this

        loadUniqueDeviceId()
        checkFirstOpen()
        checkIsJustUpdated()
        initCore()
        MatchDayNameReplacement.getInstance().loadDateNames(matchDateReplacementUrl)
    }

    open fun initCore() {}

    open fun sendFirstExecution() {}
    open val matchDateReplacementUrl: String
        get() = "https://cdn.example/app/nombres-jornadas.json"

    open fun initMaster(c: Context?, versionCode: Int, listener: UEMaster.MasterInterface?) {
        // Runs initCore again only when the core manager reports it is not initialized.
        if (!UECoreManager.getInstance().isInitialized) initCore()
        // The wrapper calls the caller's listener first and then initDependsOnMaster, whether
        // loading succeeded or failed.
        UEMaster.init(c, urlMaster, versionCode, getLanguage(), object: UEMaster.MasterInterface {
            override fun onMasterInitialized() {
                listener?.onMasterInitialized()
                initDependsOnMaster()
            }
            override fun onMasterError(error: String) {
                listener?.onMasterError(error)
                initDependsOnMaster()
            }
        })
    }
    open val urlMaster: String?
        get() = ""

    private fun loadUniqueDeviceId() {
        if (TextUtils.isEmpty(mUniqueUUID)) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            mUniqueUUID = prefs.getString(UNIQUE_DEVICE_ID, null)
            // Generated once and persisted, so the id stays the same across launches until app
            // data is cleared.
            if (mUniqueUUID == null) {
                mUniqueUUID = UUID.randomUUID().toString()
                prefs.edit()
                    .putString(UNIQUE_DEVICE_ID, mUniqueUUID)
                    .apply()
            }
        }
    }

    private fun checkIsJustUpdated() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val lastVersionCode = prefs.getInt(LAST_VERSION_CODE, -1)
        val currentVersionCode = UEUtils.getAppVersionCode(this)
        // A missing stored code reads as -1, so a fresh install also counts as just updated; for
        // example -1 < 5 gives true.
        mAppJustUpdated = lastVersionCode < currentVersionCode
        // Stored on every start, so the flag is true only on the first launch after a version
        // change.
        prefs.edit().putInt(LAST_VERSION_CODE, currentVersionCode).apply()
    }

    private fun checkFirstOpen() {
        val prefs = getSharedPreferences(PREF_UE_EVENTOS, MODE_PRIVATE)
        val firstOpen = prefs.getLong(FECHA_PRIMERA_APERTURA, 0)
        // Needs both no saved rules under the atomos key and no recorded first-opening time;
        // either one present means the app opened before.
        if (TextUtils.isEmpty(getNoticeJsonRules(this, true)) && firstOpen == 0L) {
            // Es la primera vez que se abre => primera apertura
            mFirstAppOpening = true
            // The hook fires before the timestamp is saved, so it runs at most once as long as
            // that save persists.
            sendFirstExecution()
            val editor = prefs.edit()
            editor.putLong(FECHA_PRIMERA_APERTURA, Calendar.getInstance().timeInMillis)
            editor.apply()
        }
    }

    open fun getFechaPrimeraApertura(context: Context?): Long {
        if (context == null) {
            return 0
        }
        val pref = context.getSharedPreferences(PREF_UE_EVENTOS, MODE_PRIVATE)
        return pref.getLong(FECHA_PRIMERA_APERTURA, 0)
    }

    fun getNoticeJsonRules(context: Context?, atomos: Boolean): String {
        if (context == null) {
            return ""
        }
        val pref = context.getSharedPreferences(PREF_NOTICE_RULES, MODE_PRIVATE)
        // Returns an empty string both when the key is missing and when the context is null.
        return pref.getString(getSharedPrefKeyForRules(atomos), "") ?: ""
    }

    fun setParseJsonRules(context: Context?, jsonRules: String?, atomos: Boolean) {
        if (jsonRules == null) {
            return
        }
        if (context == null) {
            return
        }
        val editor = context.getSharedPreferences(PREF_NOTICE_RULES, MODE_PRIVATE).edit()
        editor.putString(getSharedPrefKeyForRules(atomos), jsonRules)
        editor.apply()
    }

    private fun getSharedPrefKeyForRules(atomos: Boolean): String {
        return if (atomos) RULES_JSON_ATOMOS else RULES_JSON
    }

    open val uniqueUUID: String
        get() = if (mUniqueUUID != null) mUniqueUUID!! else ""

    open val isFirstAppOpening: Boolean
        get() = mFirstAppOpening

    open val isAppJustUpdated: Boolean
        get() = mAppJustUpdated

    open val idSite: String?
        get() {
            // Returns null when the master is not initialized or its edition has an empty site id;
            // getIdSite replaces that null with a default.
            if (UEMaster.isInitialized()) {
                val site = UEMaster.getMaster(this).edition.idSite
                if (!TextUtils.isEmpty(site)) {
                    return site
                }
            }
            return null
        }

    open fun getIdSite(defValue: String): String {
        val idSite = idSite
        return idSite ?: defValue
    }

    open fun initTaboola() {
        // The flag blocks a second start, but it is set only when a publisher id is present, so
        // without one later calls try again.
        if (!mHasTaboolaStarted) {
            val config = UEMaster.getMaster(this).getmConfig()
            val taboolaConfig = config?.taboolaConfig
            if (taboolaConfig != null) {
                taboolaConfig.publisher?.let {
                    initializeTaboola(it)
                    getInstance().mHasTaboolaStarted = true
                }
            }
        }
    }

    open fun initializeTaboola(publisherId: String) {}

    /**
     * Consent counts only for the exact value "1"; an empty, missing or any other value means no
     * consent.
     */
    open fun isConsent(vendorId: String): Boolean = getAnalyticConsent(vendorId) == "1"

    open fun getAnalyticConsent(vendorId: String): String? {
        val SPECIAL_VENDOR_ID = "77"
        var result = if (PersistentData.containsKey(this, "$VENDOR_CONSENT_PREFIX$vendorId")) PersistentData.getString(this, VENDOR_CONSENT_PREFIX + vendorId) else ""

        // For the special vendor with a CMP config: if nothing is stored, the before-CMP value is
        // used, defaulting to "0"; otherwise a non-empty after-CMP value overrides the stored one.
        // Example: stored "1" with after-CMP "0" gives "0".
        if (TextUtils.equals(SPECIAL_VENDOR_ID, vendorId)) {
            val uemaster = UEMaster.getMaster(applicationContext)
            val ueCmpConfig = uemaster.getmConfig()?.cmpConfig
            if (ueCmpConfig != null) result = if (TextUtils.isEmpty(result)) {
                ueCmpConfig.beforeCMP ?: "0"
            } else if (TextUtils.isEmpty(ueCmpConfig.afterCMP)) {
                result
            } else {
                ueCmpConfig.afterCMP ?: "0"
            }
        }

        return result
    }

    open val deviceIdHash: String
        get() {
            return try {
                // MD5 of the Android ID, uppercased; a null ID throws at !!, and the catch turns
                // that or any other failure into an empty string.
                UEUtils.md5(Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)!!)?.uppercase(Locale.getDefault()) ?: ""
            } catch (e: Exception) {
                ""
            }
        }

    open fun getLanguage(): String = LanguageHelper.getLanguage(this)

    open fun initDependsOnMaster() {
        if (UEMaster.isInitialized()) {
            initTaboola()
        }
    }

    /**
     * The survey lock and mandatory-login flags live only in memory and reset to false on each
     * process start.
     */
    open fun isSurveysLocked(): Boolean {
        return mLockSurveys
    }

    open fun lockSurveys() {
        mLockSurveys = true
    }

    open fun isMandatoryLoginEnabled(): Boolean {
        return mMandatoryLoginEnabled
    }

    open fun setMandatoryLoginEnabled(enabled: Boolean) {
        mMandatoryLoginEnabled = enabled
    }
}
