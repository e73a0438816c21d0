/*
 * Shows a consent notice driven by the Didomi SDK and lets the user accept all, reject all, open
 * preferences or sign in. onViewCreated binds the views and shows a progress view, then fills in
 * texts, button labels and the vendor count only inside Didomi's onReady callback. Button labels
 * come from remote config, with a separate set for premium users and local strings as fallback.
 * onResume refreshes the session texts from the registration manager, and for logged-in users
 * fetches a registration timestamp that may reject all consent and hide the notice without user
 * action.
 */
package com.ue.projects.radiomarca.fragments.didomi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.HtmlCompat

import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.interfaces.OnTextLinkClicked
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.listener.OnLogoutInterface
import com.ue.projects.framework.ueregistro.listener.UESimpleDataInterface
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.analitica.StatsTracker
import com.ue.projects.radiomarca.fragments.BaseFragment
import com.ue.projects.radiomarca.purchase.PurchaseManager
import com.ue.projects.radiomarca.utils.DidomiUtils

import io.didomi.sdk.Didomi

/**
 * The primary constructor takes no arguments, so every setting must come from the arguments
 * bundle.
 */
class DidomiFragment() : BaseFragment() {

    // Kept in the arguments, so a fragment the system makes again after recreation has them too.
    constructor(openScreenLock: Boolean = false, from: String) : this() {
        arguments = Bundle().apply {
            putBoolean(ARG_OPEN_SCREEN_LOCK, openScreenLock)
            putString(ARG_FROM, from)
        }
    }

    /**
     * Read on each access. requireArguments throws if the fragment was built with the no-arg
     * constructor and given no arguments.
     */
    private val openScreenLock: Boolean get() = requireArguments().getBoolean(ARG_OPEN_SCREEN_LOCK)
    /**
     * Falls back to an empty origin when the key is absent. The value is only forwarded to
     * tracking and to the rejection dialog.
     */
    private val from: String get() = requireArguments().getString(ARG_FROM, "")

    /**
     * Set in onViewCreated and used through safe calls, so a missing view id leaves that view
     * untouched instead of crashing.
     */
    private var lbDescription: TextView? = null
    private var lbTitle: TextView? = null
    private var lbVendorsCount: TextView? = null
    private var btnAccept: AppCompatButton? = null
    private var btnSetting: AppCompatButton? = null
    private var btnSession: TextView? = null
    private var txtSession: TextView? = null
    private var loadingView: View? = null
    /**
     * Refreshed on every onResume.
     */
    private var mIsUserLogged: Boolean = false

    companion object {
        /**
         * getText returns translations keyed by language, and only the KEY_ES entry is read.
         */
        const val KEY_DIDOMI_NOTICE_DESC = "notice.content.notice"
        const val KEY_ES = "es"
        const val KEY_DIDOMI_NOTICE_TITLE = "notice.content.title"
        const val TAG = "DidomiFragment"
        private const val ARG_OPEN_SCREEN_LOCK = "open_screen_lock"
        private const val ARG_FROM = "from"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lbDescription = view.findViewById(R.id.didomi__lb__description)
        lbTitle = view.findViewById(R.id.didomi__lb__title)
        lbVendorsCount = view.findViewById(R.id.didomi__text_vendors_count)
        btnAccept = view.findViewById(R.id.didomi__btn__accept)
        btnSetting = view.findViewById(R.id.didomi__btn__setting)
        loadingView = view.findViewById(R.id.didomi__progressbar)
        btnSession = view.findViewById(R.id.didomi__iniciar_sesion_btn)
        txtSession = view.findViewById(R.id.didomi__premium_txt)

        // When nobody is logged in this opens login. Otherwise it confirms, logs out, then opens
        // login, so it works as "change account" (the label onResume sets).
        btnSession?.setOnClickListener {
            Utils.preventMultiClick(it)
            StatsTracker.trackConsentClickEvent(context, "inicia sesion_notice", from, false)
            if (!UERegistroManager.getInstance().isUsuarioLogado(activity)) {
                goToLogin()
            }else{
                context?.let {ctx ->
                    com.ue.projects.radiomarca.utils.Utils.showDialog(ctx, R.string.login_out, R.string.ue_cerrar_sesion_message_confirm, R.string.continue_, {_ ->
                        loadingView?.visibility = View.VISIBLE
                        UERegistroManager.getInstance().logout(activity,"2", object : OnLogoutInterface {
                            override fun onLogout() {
                                loadingView?.visibility = View.GONE
                                goToLogin()
                            }
                        })
                    }, R.string.ue_cancel,{_ ->  })
                }
            }
        }

        // Stays visible until onReady fires, because nothing below can be filled before the SDK is
        // ready.
        loadingView?.visibility = View.VISIBLE
        StatsTracker.trackConsentShowEvent(context, from)
        Didomi.getInstance().onReady {
            loadingView?.visibility = View.GONE
            // Doubles each line break for spacing. Uses the local description when there is no
            // text or no Spanish entry.
            val didomiDescription = Didomi.getInstance().getText(KEY_DIDOMI_NOTICE_DESC)?.get(KEY_ES)?.replace("<br />", "<br /><br />") ?: getString(R.string.didomi_desc)
            Utils.customSetText(context as Activity, didomiDescription, lbDescription, object : OnTextLinkClicked {
                override fun onClicked(url: String) {
                    Log.d(TAG, "onClicked: $url")
                    // Links are routed three ways: a preferences call opens that screen, https
                    // links open outside the app, and anything else opens the general preferences.
                    // For example, "Didomi.preferences.show('vendors')" split on "('" then on the
                    // quote gives "vendors".
                    if (url.contains("Didomi.preferences.show('")) {
                        // Preference screen name between the quotes of Didomi.preferences.show('...')
                        val purpose = url.split("('")[1].split("\'")[0]
                        // The cast requires the host to be an AppCompatActivity and throws
                        // otherwise.
                        Didomi.getInstance().showPreferences(context as AppCompatActivity, purpose)
                    } else if (url.startsWith("https://")) {
                        Utils.openExternally(activity, url)
                    } else {
                        Didomi.getInstance().showPreferences(context as AppCompatActivity)
                    }
                }
            })


            val didomiTitle = Didomi.getInstance().getText(KEY_DIDOMI_NOTICE_TITLE)?.get(KEY_ES) ?: getString(R.string.didomi_title)
            lbTitle?.text = HtmlCompat.fromHtml(didomiTitle, HtmlCompat.FROM_HTML_MODE_LEGACY)

            // Compared with == true below, so a null subscription state counts as not subscribed.
            val premiumAgent = PurchaseManager.get(context).isSubscribed

            // Premium means either a store subscription or premium status on the web account.
            val isPremium = premiumAgent == true || UERegistroManager.getInstance().isPremiumWeb(context);
            val ueDidomiCancelText = UEMaster.getMaster(context).getmConfig()?.ueDidomiConfig?.textCancel
            val ueDidomiAcceptText = UEMaster.getMaster(context).getmConfig()?.ueDidomiConfig?.textAccept
            val ueDidomiCancelTextSub = UEMaster.getMaster(context).getmConfig()?.ueDidomiConfig?.textCancelSubs
            val ueDidomiAcceptTextSub = UEMaster.getMaster(context).getmConfig()?.ueDidomiConfig?.textAcceptSubs
            val ueDidomiVendorsText = UEMaster.getMaster(context).getmConfig()?.ueDidomiConfig?.textVendors

            // Premium users get the Subs variants. Each label may be null when the config or the
            // field is missing, and then the local string is used.
            val textCancel = if(isPremium) ueDidomiCancelTextSub else ueDidomiCancelText
            val textAccept = if(isPremium) ueDidomiAcceptTextSub else ueDidomiAcceptText
            val textVendors = ueDidomiVendorsText

            btnSetting?.text = textCancel ?: getString(R.string.config)
            btnAccept?.text = textAccept ?: getString(R.string.accept)
            // The template gets the vendor count as its only format argument, e.g. "%d partners"
            // with 300 gives "300 partners".
            lbVendorsCount?.text = String.format(textVendors ?: getString(R.string.didomi_vendors_count) , Didomi.getInstance().totalVendorCount)
            // Opens the preferences directly on the vendors screen.
            lbVendorsCount?.setOnClickListener {
                Didomi.getInstance().showPreferences(context as AppCompatActivity, "vendors")
            }
            btnAccept?.setOnClickListener {
                Utils.preventMultiClick(it)
                StatsTracker.trackConsentClickEvent(it.context, "aceptar y continuar", from, true)
                agreeAndCloseClickListener()
            }
            // Only users with neither web premium status nor a store subscription see the
            // rejection dialog. Everyone else rejects all and the notice closes. The local
            // isUserLogged holds the subscription flag, not login state.
            btnSetting?.setOnClickListener {
                Utils.preventMultiClick(it)
                StatsTracker.trackConsentClickEvent(it.context, "rechazar y suscribirse", from, false)
                val isUserRegisterFreePeriod = UERegistroManager.getInstance().isPremiumWeb(activity)
                val isUserLogged = PurchaseManager.get(activity).isSubscribed
                if (!isUserRegisterFreePeriod && !isUserLogged) {
                    openScreenLock()
                }else{
                    DidomiUtils.disagreeToAllAndHideNotice()
                }
            }
            // Runs inside onReady, so a requested screen lock opens only after the notice content
            // has been filled.
            if (openScreenLock) {
                openScreenLock()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so that returning from RegistroActivity updates the labels.
        mIsUserLogged = UERegistroManager.getInstance().isUsuarioLogado(context)

        if (mIsUserLogged) {
            val email =
                UERegistroManager.getInstance().getDatoPersonalUsuario(activity, "email")
            txtSession?.text = email
            btnSession?.text = getString(R.string.change_account)
            // The loading view shown by checkInRegisterPeriodService is hidden in this callback.
            checkInRegisterPeriodService(object : UESimpleDataInterface {
                override fun onResult(additionalData: String?) {
                    Log.d("getTimestamp", " Timestamp user register is: $additionalData")
                    loadingView?.visibility = View.GONE
                    // A null timestamp is passed on as null, while a non-numeric string makes
                    // toLong throw.
                    val isUserRegisterFreePeriod = DidomiUtils.isInRegisterFreePeriod(context, additionalData?.toLong())
                    tryDisagreeAllAndCloseConsent(isUserRegisterFreePeriod)
                }
            })

        } else {
            txtSession?.text = getString(R.string.tienes_cuenta)
            btnSession?.text = getString(R.string.login_in)
        }
    }

    override fun getLayoutToLoad(): Int {
        return R.layout.fragment_didomi
    }

    /**
     * Records the login origin before opening RegistroActivity. The outcome is picked up on the
     * next onResume rather than through a result.
     */
    private fun goToLogin() {
        StatsTracker.savedLoginFrom(context, " pop-up consent")
        val intent = Intent(activity, RegistroActivity::class.java)
        com.ue.projects.radiomarca.utils.Utils.addParamsRegisterIntent(activity, intent, false)
        startActivity(intent)
    }

    /**
     * Closes the notice with everything rejected if any one of three conditions holds: the store
     * consent-less flag, the web consent-less flag or the free registration period.
     */
    private fun tryDisagreeAllAndCloseConsent(isUserRegisterFreePeriod: Boolean){
        val consentLess = PurchaseManager.get(activity).consentLess
        val consentLessWeb = UERegistroManager.getInstance().isConsentLessWeb(activity)
        val checkIsUserLogged = consentLess || consentLessWeb || isUserRegisterFreePeriod
        if (checkIsUserLogged) {
            Didomi.getInstance().setUserDisagreeToAll()
            Didomi.getInstance().hideNotice()
        }
    }
    /**
     * Shows the loading view, which the caller's listener must hide when the timestamp arrives.
     */
    private fun checkInRegisterPeriodService(listener: UESimpleDataInterface) {
        loadingView?.visibility = View.VISIBLE
        UERegistroManager.getInstance().getTimeStampRegister(activity, com.ue.projects.radiomarca.utils.Utils.getCsp(
            context, true), "2", listener)
    }

    /**
     * Passes the origin on to the dialog and shows it through the parent fragment manager.
     */
    private fun openScreenLock(){
        CMPRejectedDialogFragment(from).show(parentFragmentManager, "tag")
    }

    /**
     * Agrees to all purposes before hiding, so the notice closes with consent recorded.
     */
    private fun agreeAndCloseClickListener(){
        Didomi.getInstance().setUserAgreeToAll()
        Didomi.getInstance().hideNotice()
    }
}
