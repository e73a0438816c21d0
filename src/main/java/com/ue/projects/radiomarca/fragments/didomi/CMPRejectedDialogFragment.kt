/*
 * Shows the bottom sheet that appears after the user rejects consent and offers three ways
 * forward: accept all consent, register or log in to unlock a free period, or buy a consent-less
 * subscription. onCreateView wires the buttons, and the dialog's show listener expands the sheet
 * and builds the offer cards. Each onResume reads the login state again, updates the texts and may
 * fetch the registration timestamp to decide whether the sheet can close with everything rejected.
 * Before handing off to RegistroActivity, the fragment sets mRegisterBtnClicked or
 * mPurchaseWithLoginBtnClicked. The next onResume acts on these flags and clears them.
 */
package com.ue.projects.radiomarca.fragments.didomi

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.listener.OnLogoutInterface
import com.ue.projects.framework.ueregistro.listener.UESimpleDataInterface
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.BaseActivity
import com.ue.projects.radiomarca.analitica.StatsTracker
import com.ue.projects.radiomarca.purchase.PurchaseManager
import com.ue.projects.radiomarca.purchase.SkuItem
import com.ue.projects.radiomarca.utils.DidomiUtils
import com.ue.projects.radiomarca.utils.Utils

import io.didomi.sdk.Didomi

/**
 * from is the screen name sent with every consent click event; it is kept in the arguments, so a
 * dialog the system makes again after recreation has it too.
 */
class CMPRejectedDialogFragment() : BottomSheetDialogFragment() {

    constructor(from: String) : this() {
        arguments = Bundle().apply { putString(ARG_FROM, from) }
    }

    /**
     * Needs arguments to be set, as the secondary constructor does. If the key is absent, from is
     * an empty string.
     */
    private val from: String get() = requireArguments().getString(ARG_FROM, "")
    private var txtSession: TextView? = null
    private var btnAccept: AppCompatButton? = null
    private var btnSession: TextView? = null
    private var containerRegisterAccess: LinearLayout? = null
    private var btnRegisterAccess: AppCompatButton? = null
    private var txtDescription: TextView? = null
    private var consentOffersContainer: LinearLayout? = null
    /**
     * Shown while registration calls are in flight and hidden in their callbacks.
     */
    var progressBar: View? = null
    /**
     * Set by addOffersToView to the consent product of each matching entry, so with several offers
     * it holds the last one. startPurchase reads it.
     */
    private var skuItem: SkuItem? = null
    /**
     * Chosen by updateStatusFreePeriod. It only picks which login-source label
     * StatsTracker.savedLoginFrom records.
     */
    private var availableFreePeriod = false
    /**
     * Refreshed on every onResume and read by the register and offer click handlers, so they see
     * the state from the last resume.
     */
    private var mIsUserLogged = false
    /**
     * Set by the register button and consumed by the next onResume, which then checks the
     * registration timestamp.
     */
    private var mRegisterBtnClicked = false
    /**
     * Set when the user agrees to log in before buying, so the next onResume can go straight to
     * startPurchase.
     */
    private var mPurchaseWithLoginBtnClicked = false
    private var isConsentProductAdded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cmp_rejected, container)

        btnSession = view.findViewById(R.id.cmp_rej_iniciar_sesion_btn)
        txtSession = view.findViewById(R.id.cmp_rej_premium_txt)
        txtDescription = view.findViewById(R.id.cmp_rej_description)
        progressBar = view.findViewById(R.id.cmp_progress_bar)
        btnAccept = view.findViewById(R.id.didomi__btn__accept)
        containerRegisterAccess = view.findViewById(R.id.register_access_container)
        btnRegisterAccess = view.findViewById(R.id.register_access_button)
        consentOffersContainer = view.findViewById(R.id.cmp_rej_offers_container)

        // btn/accept
        val config = UEMaster.getMaster(context).getmConfig()
        // Uses the configured accept-button text when the config and its consent section exist,
        // and falls back to the bundled string otherwise.
        val textAcceptScreenLock = config?.ueDidomiConfig?.textAcceptScreenLock
        btnAccept?.text = textAcceptScreenLock ?: getString(R.string.accept_and_acces_ma)
        btnAccept?.setOnClickListener { view ->
            Utils.preventMultiClick(view)
            StatsTracker.trackConsentClickEvent(context, "acepta y accede a radio marca", from, true)
            // Agreeing to all and hiding the notice happen before dismiss, so the consent state is
            // settled before the sheet goes away.
            Didomi.getInstance().setUserAgreeToAll()
            Didomi.getInstance().hideNotice()
            dismiss()
        }
        btnRegisterAccess?.setOnClickListener { view ->
            Utils.preventMultiClick(view)
            StatsTracker.trackConsentClickEvent(context, "registrate", from, false)
            mRegisterBtnClicked = true
            // A logged-in user gets a login refresh instead of the registration screen. Calling
            // onResume in the callback reruns the resume logic, and because mRegisterBtnClicked is
            // already true, that run takes the timestamp branch.
            if (mIsUserLogged) {
                progressBar?.visibility = View.VISIBLE
                UERegistroManager.getInstance().refreshLogin(context, "2", Utils.getCsp(context, true),
                    object: UESimpleDataInterface {
                        override fun onResult(additionalData: String?) {
                            Log.d("setTimestamp", " TimeStamp since user register: $additionalData")
                            progressBar?.visibility = View.GONE
                            onResume()
                        }
                    })
            } else {
                // Opens RegistroActivity on account creation. When the user returns, onResume sees
                // mRegisterBtnClicked and checks the free period.
                StatsTracker.savedLoginFrom(context, if (availableFreePeriod) " pop-up consent" else "pop-up consent 2")
                val intent = Intent(activity, RegistroActivity::class.java)
                Utils.addParamsRegisterIntent(activity, intent, true)
                intent.putExtra("GO_CREAR_CUENTA", true)
                startActivity(intent)
            }
        }
        btnSession?.setOnClickListener { view ->
            Utils.preventMultiClick(view)
            StatsTracker.trackConsentClickEvent(context, "iniciar sesion", from, false)
            // Without a session this goes straight to login. With one, the user confirms a logout
            // first, and only after onLogout fires does the login screen open, so it never opens
            // over a live session.
            if (!UERegistroManager.getInstance().isUsuarioLogado(activity)) {
                goToLogin()
            } else {
                context?.let { context ->
                    Utils.showDialog(
                        context, R.string.login_out, R.string.ue_cerrar_sesion_message_confirm, R.string.continue_, {
                            progressBar?.visibility = View.VISIBLE
                            UERegistroManager.getInstance().logout(activity, "2",
                                object: OnLogoutInterface {
                                    override fun onLogout() {
                                        progressBar?.visibility = View.GONE
                                        goToLogin()
                                    }
                                })
                        }, R.string.ue_cancel, {})
                }
            }
        }
        return view
    }

    /**
     * Passes false to addParamsRegisterIntent, where the register path passes true and also sets
     * GO_CREAR_CUENTA. The source label depends on availableFreePeriod as last set by
     * updateStatusFreePeriod.
     */
    fun goToLogin() {
        StatsTracker.savedLoginFrom(context, if (availableFreePeriod) " pop-up consent" else "pop-up consent 2")
        val intent = Intent(activity, RegistroActivity::class.java)
        Utils.addParamsRegisterIntent(activity, intent, false)
        startActivity(intent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // Dim Amount
            window.setDimAmount(0.40f)
        }
        // The sheet view only exists once the dialog is shown, so the styling and the offer
        // building happen here. The offers are rebuilt each time the dialog is shown.
        dialog.setOnShowListener {
            // In order to get rid of the bottom sheet background
            val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            sheet.setBackgroundResource(android.R.color.transparent)
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With collapsing skipped, dragging the sheet down hides it instead of leaving it half
            // open.
            behavior.skipCollapsed = true
            addOffersToView()
        }
        return dialog

    }

    /**
     * Clears the container and then adds one card for each subscriptionWeb entry that
     * PurchaseManager maps to a consent product. Nothing is added if the config, premiumConfig or
     * the list is null.
     */
    private fun addOffersToView() {
        isConsentProductAdded = false
        consentOffersContainer?.removeAllViews()
        context?.let { context ->
            val config = UEMaster.getMaster(context).getmConfig()
            if (config != null) {
                val premiumConfig = config.premiumConfig
                if (premiumConfig != null) {
                    val web = premiumConfig.subscriptionWeb ?: return
                    for (subscriptionWeb in web) {
                        val skuItemConsent = PurchaseManager.get(activity)
                            .getSkuItemConsent(subscriptionWeb.idApp)
                        if (skuItemConsent != null) {
                            skuItem = skuItemConsent
                            val inflate = View.inflate(context, R.layout.layout_consent_offer, null)
                            val titleView: TextView? = inflate.findViewById(R.id.offer_consentless_title)
                            val descView: TextView? = inflate.findViewById(R.id.offer_consentless_desc)
                            val buttonView: Button? = inflate.findViewById(R.id.offer_consentless_button)
                            // These first values are replaced below by the filled-in config
                            // templates.
                            titleView?.text = skuItem.toString()
                            descView?.text = skuItem?.description
                            buttonView?.text = skuItem?.introductoryPrice
                            val pricePair = PurchaseManager.getPriceAndCurrency(skuItem?.price)
                            // Turns the decimal point into a comma and removes a whole-number
                            // ending. For example, "4.99" becomes "4,99" and "5.00" becomes "5".
                            // The !! expects getPriceAndCurrency to always return a price part.
                            val price = pricePair.first!!.replace(".", ",").replace(",00", "")
                            val periodStringRes = skuItem?.getSubscriptionPeriodStringRes(context)
                            val priceIntrod = skuItem?.introductoryPrice
                            // A null or empty introductory price is kept as it is, so
                            // replacePurchaseKeys falls back to the regular price. Any other value
                            // is formatted the same way as price.
                            val introductoryPrice =
                                if (priceIntrod.isNullOrEmpty()) priceIntrod else PurchaseManager.getPriceAndCurrency(priceIntrod).first?.replace(".", ",")?.replace(
                                    ",00",
                                    ""
                                ).toString()
                            // Title, description and button text come from config templates whose
                            // placeholders are filled with this product's values.
                            titleView?.text = replacePurchaseKeys(
                                periodStringRes, price, pricePair, introductoryPrice, subscriptionWeb.title
                            )
                            descView?.text = replacePurchaseKeys(
                                periodStringRes, price, pricePair, introductoryPrice, subscriptionWeb.description
                            )
                            buttonView?.text = replacePurchaseKeys(
                                periodStringRes, price, pricePair, introductoryPrice, subscriptionWeb.titleButton
                            )

                            // The click handler is only attached when the host is a BaseActivity,
                            // because startPurchase casts the activity to BaseActivity to get a
                            // billing client.
                            if (activity is BaseActivity && buttonView != null) {
                                buttonView.setOnClickListener { view: View ->
                                    Utils.preventMultiClick(buttonView)
                                    StatsTracker.trackConsentClickEvent(context, buttonView.text.toString(), from, false)

                                    // A logged-out user is asked to log in first.
                                    // mPurchaseWithLoginBtnClicked makes the purchase resume
                                    // automatically once onResume finds a session.
                                    if (mIsUserLogged) {
                                        startPurchase()
                                    } else {
                                        Utils.showDialog(view.context,
                                            R.string.login_in, R.string.buy_login_required,
                                            R.string.login_in, {
                                                mPurchaseWithLoginBtnClicked = true
                                                goToLogin()
                                            }, R.string.ue_cancel, {})
                                    }
                                }
                            }
                            consentOffersContainer?.addView(inflate)
                            isConsentProductAdded = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing while skuItem is null. It prefers Google Play services billing, uses the Huawei
     * payment path when only HMS is present, and does nothing when neither is available.
     */
    private fun startPurchase() {
        if (skuItem != null) {
            StatsTracker.trackStartCheckout(context, skuItem, "consentless")
            if (Utils.isGmsAvailable(context)) {
                val manager = PurchaseManager.get(context)
                val inAppPurchase = (activity as BaseActivity?)!!.newBilling()
                manager.startPurchaseFlow(context as Activity, inAppPurchase, skuItem!!)
            } else if (Utils.isHmsAvailable(context)) {
                val manager = PurchaseManager.get(context)
                manager.gotoPaySubs(activity, skuItem!!)
            }
        }
    }

    /**
     * KEY_PRICE_IN must be replaced before KEY_PRICE, because "$price" is a prefix of
     * "$priceIntrod". In the other order, "$priceIntrod" would become "4,99Introd". If the
     * introductory price is empty, its placeholder takes finalPrice. For example,
     * "$priceIntrod$currency/$period" with no introductory price becomes "4,99€/" followed by the
     * period text.
     */
    private fun replacePurchaseKeys(
        periodStr: String?, finalPrice: String?, pricePair: Pair<String?, String?>, priceIn: String?, text: String?
    ): String {
        return (text ?: "")
            .replace(KEY_PRICE_IN, if (priceIn.isNullOrEmpty()) finalPrice ?: "" else priceIn)
            .replace(KEY_PRICE, finalPrice ?: "").replace(KEY_CURRENCY, pricePair.second ?: "")
            .replace(KEY_PERIOD, periodStr ?: "")
    }

    override fun onResume() {
        super.onResume()
        mIsUserLogged = UERegistroManager.getInstance().isUsuarioLogado(context)
        // Finishes a purchase that was interrupted for login. When this runs, the texts and
        // free-period checks below are skipped for this resume.
        if (mPurchaseWithLoginBtnClicked && mIsUserLogged) {
            startPurchase()
        } else {
            val email = UERegistroManager.getInstance().getDatoPersonalUsuario(activity, "email")
            // The session line shows the account email and offers to switch accounts when logged
            // in, and offers login and registration otherwise.
            if (mIsUserLogged) {
                txtSession?.text = email
                txtSession?.gravity = Gravity.START
                btnSession?.text = getString(R.string.change_account)
                btnRegisterAccess?.text = getString(R.string.enter_in)
            } else {
                txtSession?.text = getString(R.string.tienes_cuenta)
                txtSession?.gravity = Gravity.END
                btnSession?.text = getString(R.string.login_in)
                btnRegisterAccess?.text = getString(R.string.register_in)
            }

            // Right after a registration, an expired free period does not close the sheet; it only
            // switches to the free-period-ended description.
            if (mRegisterBtnClicked && mIsUserLogged) {
                checkInRegisterPeriodService(object: UESimpleDataInterface {
                    override fun onResult(timestamp: String?) {
                        Log.d("getTimestamp", " Timestamp user register is: $timestamp")
                        progressBar?.visibility = View.GONE
                        if (DidomiUtils.isInRegisterFreePeriod(context, timestamp?.toLong())) {
                            tryDisagreeAllAndCloseConsent(true)
                        } else {
                            updateStatusFreePeriod(false)
                        }
                    }
                })
            } else if (mIsUserLogged) {
                checkInRegisterPeriodService(object: UESimpleDataInterface {
                    override fun onResult(timestamp: String?) {
                        Log.d("getTimestamp", " Timestamp user register is: $timestamp")
                        progressBar?.visibility = View.GONE
                        val isUserRegisterFreePeriod = DidomiUtils.isInRegisterFreePeriod(context, timestamp?.toLong())
                        updateStatusFreePeriod(isUserRegisterFreePeriod)
                        tryDisagreeAllAndCloseConsent(isUserRegisterFreePeriod)
                    }
                })
            } else {
                // A logged-out user is shown the register path. The sheet closes only when a
                // subscription or consent-less flag already holds.
                updateStatusFreePeriod(true)
                tryDisagreeAllAndCloseConsent(false)
            }
        }
        // Both flags are cleared on every resume, so each click triggers its follow-up at most
        // once.
        mRegisterBtnClicked = false
        mPurchaseWithLoginBtnClicked = false
    }

    /**
     * The listener must hide progressBar itself. Both callers in onResume do this first.
     */
    private fun checkInRegisterPeriodService(listener: UESimpleDataInterface) {
        progressBar?.visibility = View.VISIBLE
        UERegistroManager.getInstance().getTimeStampRegister(activity, Utils.getCsp(context, true), "2", listener)
    }

    /**
     * Needs a context; without one, nothing changes, including availableFreePeriod. When the
     * period is available, the register container is shown with the regular description. When it
     * is not, the container is hidden and the free-consent-ended text is shown, parsed as HTML.
     */
    private fun updateStatusFreePeriod(available: Boolean) {
        context?.let { context ->
            availableFreePeriod = available
            containerRegisterAccess?.visibility = if (available) View.VISIBLE else View.GONE
            txtDescription?.text = HtmlCompat.fromHtml(
                ContextCompat.getString(
                    context,
                    if (available) R.string.cmp_rejected_desc else R.string.cmp_rejected_desc_free_consent_end
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
    }

    /**
     * Any one of web premium, an active subscription, the purchase or web consent-less flags, or a
     * running free period is enough to reject all consent and close the sheet. Otherwise the sheet
     * stays open.
     */
    private fun tryDisagreeAllAndCloseConsent(isUserRegisterFreePeriod: Boolean) {
        val isPremiumWeb = UERegistroManager.getInstance().isPremiumWeb(activity)
        val subscribed = PurchaseManager.get(activity).isSubscribed
        val consentLess = PurchaseManager.get(activity).consentLess
        val isConsentLessWeb = UERegistroManager.getInstance().isConsentLessWeb(activity)
        if (isPremiumWeb || subscribed || consentLess || isConsentLessWeb || isUserRegisterFreePeriod) {
            Didomi.getInstance().setUserDisagreeToAll()
            dismiss()
            Didomi.getInstance().hideNotice()
        }
    }

    companion object {
        /**
         * Literal placeholder tokens that replacePurchaseKeys looks for in the config templates.
         * The backslash keeps Kotlin from treating the dollar sign as a string template.
         */
        const val KEY_PRICE_IN = "\$priceIntrod"
        const val KEY_PRICE = "\$price"
        const val KEY_CURRENCY = "\$currency"
        const val KEY_PERIOD = "\$period"
        private const val ARG_FROM = "from"
    }

}
