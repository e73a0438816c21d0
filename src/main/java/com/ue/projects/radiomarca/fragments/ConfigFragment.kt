/*
 * Builds the settings screen: it inflates the layout, registers every settings row with the
 * fragment's single onClick, and shows the entity text and version text. onClick picks an action
 * from the view id: it opens a settings activity or a web page, shares text, opens the store
 * listing, opens the consent preferences, or starts a contact email. A hidden debug row appears
 * after a run of taps on the logo, and the flag is kept in default shared preferences under
 * DEBUG_MODE_ENABLED. The menu item passed to newInstance is read from the arguments and handed to
 * the host activity, which must implement OnConfigInteractionListener. Page-view analytics are
 * sent when the view is created and on several actions.
 */
package com.ue.projects.radiomarca.fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.preference.PreferenceManager
import com.telnoto.marca.utils.multiclick.ContinuousClicksHandler
import com.ue.projects.framework.uecoreeditorial.utils.PersistentData
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.ConfiguracionAparienciaActivity
import com.ue.projects.radiomarca.activities.ConfiguracionDebugModeActivity
import com.ue.projects.radiomarca.activities.ConfiguracionEmisoraActivity
import com.ue.projects.radiomarca.activities.ConfiguracionNotificacionesActivity
import com.ue.projects.radiomarca.activities.WebViewActivity
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.asyncs.GeneralAsyncTask
import com.ue.projects.radiomarca.datatypes.ajustes.Contacto
import com.ue.projects.radiomarca.parser.ContactParser
import com.ue.projects.radiomarca.purchase.PurchaseManager
import com.ue.projects.radiomarca.utils.DidomiUtils
import com.ue.projects.radiomarca.utils.Utils
import io.didomi.sdk.Didomi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ConfigFragment : BaseFragment(), View.OnClickListener {
    /**
     * Created by the first requestContact call and reused on later calls. It is dismissed only
     * when the fetch finishes while the fragment is still added.
     */
    private var dialog: ProgressDialog? = null
    /**
     * The menu entry from the arguments. It stays null when newInstance was given null.
     */
    private var menuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Filled here and also in onAttach, which runs before onCreate, so the value is
            // normally already set by this point.
            menuItem = arguments?.getParcelable(ARG_MENU_ITEM)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_configuracion, container, false)

        // The same preferences instance is captured by the tap callback and the logo listener
        // below, so the debug flag they read and write is the one stored on disk.
        val sp = PreferenceManager.getDefaultSharedPreferences(view.context)

        //Notificaciones
        val btNotificaciones: View = view.findViewById(R.id.ajustes_notificaciones)
        btNotificaciones.setOnClickListener(this)
        val btEmisora: View = view.findViewById(R.id.ajustes_emisora)
        btEmisora.setOnClickListener(this)
        val btCompartir: View = view.findViewById(R.id.ajustes_compartir)
        btCompartir.setOnClickListener(this)
        val btContacta: View = view.findViewById(R.id.ajustes_contacta)
        btContacta.setOnClickListener(this)
        val btValorar: View = view.findViewById(R.id.ajustes_valorar)
        btValorar.setOnClickListener(this)
        val btPolitica: View = view.findViewById(R.id.ajustes_politica)
        btPolitica.setOnClickListener(this)
        val btTerminos: View = view.findViewById(R.id.ajustes_terminos)
        btTerminos.setOnClickListener(this)
        val btConsentimiento: View = view.findViewById(R.id.ajustes_consentimiento)
        btConsentimiento.setOnClickListener(this)
        val btApariencia: View = view.findViewById(R.id.ajustes_apariencia)
        btApariencia.setOnClickListener(this)
        val btDebug: TextView = view.findViewById(R.id.ajustes_debug)
        btDebug.setOnClickListener(this)

        // The handler receives every logo tap. When it reports a successful run, the callback
        // shows the debug row, stores the flag and shows a toast.
        val continuousClicksHandler = ContinuousClicksHandler(5, 1000)
        continuousClicksHandler.registerCallback(object :
            ContinuousClicksHandler.ContinuousClicksCallback {
            override fun onContinuousClicksSuccessful() {
                btDebug.visibility = View.VISIBLE
                // Storing the flag keeps the debug row visible on later visits, through the check
                // just below.
                sp.edit().putBoolean(DEBUG_MODE_ENABLED, true).apply()
                Toast.makeText(view.context, "Debug mode enabled!", Toast.LENGTH_LONG).show()
            }
        })
        // Shows the debug row when an earlier session enabled debug mode. Otherwise the row keeps
        // its visibility from the layout.
        if (sp.getBoolean(DEBUG_MODE_ENABLED, false)) {
            btDebug.visibility = View.VISIBLE
        }

        view.findViewById<View>(R.id.radiomarca_logo).setOnClickListener {
            // Once debug mode is stored, taps are no longer counted, so the success callback
            // cannot run a second time.
            if (!sp.getBoolean(DEBUG_MODE_ENABLED, false)) {
                continuousClicksHandler.click()
            }
        }


        //Opcion disponible a partir de la API 28
        if (Build.VERSION.SDK_INT < 28) {
            // Appearance settings are hidden below API 28 and shown from API 28 on. This overrides
            // whatever the layout declares.
            view.findViewById<View>(R.id.ajustes_apariencia).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.ajustes_apariencia).visibility = View.VISIBLE
        }

        //Texto entidad
        val txtEntidad = resources.getString(R.string.ajustes_texto_entidad)
        val txtTextoEntidad = view.findViewById<TextView>(R.id.ajustes_texto_sublogo)
        // Legacy mode turns the HTML markup in the string resource into styled text for the
        // TextView.
        txtTextoEntidad.text = HtmlCompat.fromHtml(txtEntidad, HtmlCompat.FROM_HTML_MODE_LEGACY)

        //Versión texto
        val version = resources.getString(
            R.string.ajustes_texto_version, Utils.getAppVersionName(view.context),
            Utils.getAppVersion(view.context).toString()
        )

        //Texto de la versión
        val txtVersion = view.findViewById<TextView>(R.id.ajustes_version)
        // The version text comes from a format resource filled with the version name and the
        // version code, the code converted to a string.
        txtVersion.text = version
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page view is sent only after the view exists, and populate checks again that the
        // fragment is added.
        populate()
    }

    override fun onClick(view: View) {
        // All ten rows registered in onCreateView arrive here. Any other id falls through and does
        // nothing.
        when (view.id) {
            R.id.ajustes_apariencia -> {
                // The scale-up animation grows the new activity from the tapped row's own bounds,
                // from (0,0) to its width and height.
                val options = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, 0, 0,
                    view.width, view.height
                )
                val intent = Intent(view.context, ConfiguracionAparienciaActivity::class.java)
                ActivityCompat.startActivity(view.context, intent, options.toBundle())
                sendAnalytics("configuracion", "Ajustes de apariencia")
            }

            // Plain-text share: the app name goes in the subject and a fixed resource text in the
            // body, and the system lets the user pick the target app.
            R.id.ajustes_compartir -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                    Intent.EXTRA_SUBJECT, resources.getString(
                        R.string.app_name
                    )
                )
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT, resources.getString(
                        R.string.ajustes_compartir_texto
                    )
                )
                startActivity(sendIntent)
                sendAnalytics("configuracion", "compartir")
            }

            R.id.ajustes_consentimiento -> {
                // Returns at once when the fragment is detached. The consent flow also needs a
                // ready Didomi SDK and an AppCompatActivity context, and otherwise the tap does
                // nothing.
                val context = context ?: return
                if (Didomi.getInstance().isReady && context is AppCompatActivity) {
                    // If reading the stored expiration throws, 0 is used instead, which sends the
                    // flow into the else branch.
                    val purchaseConsentExpire = try {
                        PersistentData.getLong(view.context, "purchase_consent_expire")
                    } catch (e: Exception) {
                        Log.d("SettingsFragment.TAG", "Expiration value invalid format")
                        0L
                    }
                    // Used when the purchase is consent-less and an expiration is stored. Date
                    // reads the value as epoch milliseconds and it is shown as dd/MM/yyyy HH:mm in
                    // the dialog text. Only the dialog's accept action then opens the preferences.
                    if (PurchaseManager.get(context).isConsentLess && purchaseConsentExpire > 0){
                        val expirationInfo = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(
                            Date(purchaseConsentExpire))
                        Utils.showDialog(
                            context,
                            ContextCompat.getString(context, R.string.ajustes_consent),
                            ContextCompat.getString(context, R.string.subs_consentless_expiration_info).format(expirationInfo),
                            ContextCompat.getString(view.context, R.string.accept),
                            { DidomiUtils.showPreferences(context) }, null, null, true
                        )
                    } else {
                        // In every other case the stored expiration is removed before the
                        // preferences open, so later taps go straight to the preferences unless a
                        // new expiration is stored.
                        PersistentData.remove(view.context, "purchase_consent_expire")
                        DidomiUtils.showPreferences(context)
                    }
                }
            }

            R.id.ajustes_contacta -> {
                sendAnalytics("configuracion", "contacta con nosotros")
                // Analytics are sent before the fetch starts, so they are recorded whether or not
                // a contact is obtained.
                requestContact()
            }

            R.id.ajustes_debug -> {
                // Unlike the other rows, no analytics are sent for debug, station or notification
                // settings.
                val intenDebug = Intent(activity, ConfiguracionDebugModeActivity::class.java)
                val options = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, 0, 0,
                    view.width, view.height
                )
                ActivityCompat.startActivity(view.context, intenDebug, options.toBundle())
            }
            R.id.ajustes_emisora -> {
                val optionsEmisora = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, 0, 0,
                    view.width, view.height
                )
                val intenEmisora = Intent(context, ConfiguracionEmisoraActivity::class.java)
                ActivityCompat.startActivity(view.context, intenEmisora, optionsEmisora.toBundle())
            }

            R.id.ajustes_notificaciones -> {
                // Opens notification settings only when isActiveConetion returns true. Otherwise
                // it shows the connection-error toast and starts nothing.
                if (isActiveConetion()) {
                    val optionsNotificaciones = ActivityOptionsCompat.makeScaleUpAnimation(
                        view, 0, 0,
                        view.width, view.height
                    )
                    val intenNotificaciones =
                        Intent(context, ConfiguracionNotificacionesActivity::class.java)
                    ActivityCompat.startActivity(
                        view.context,
                        intenNotificaciones,
                        optionsNotificaciones.toBundle()
                    )
                } else {
                    Toast.makeText(
                        activity,
                        resources.getString(R.string.ajustes_conexion_error), Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Policy and terms open the same WebViewActivity, which gets its page through the
            // arg_url extra. The error toast also appears when there is no activity, even if a
            // connection exists.
            R.id.ajustes_politica -> if (isActiveConetion() && activity != null) {
                val intentWebView = Intent(activity, WebViewActivity::class.java)
                val options = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, 0, 0,
                    view.width, view.height
                )
                intentWebView.putExtra(
                    "arg_url",
                    "https://www.sportsradio.example/corporativo/proteccion-datos.html"
                )
                ActivityCompat.startActivity(view.context, intentWebView, options.toBundle())
                sendAnalytics("configuracion", "politicas de privacidad")
            } else {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.ajustes_conexion_error), Toast.LENGTH_SHORT
                ).show()
            }

            // Same flow as the policy row, with a different arg_url page and analytics label.
            R.id.ajustes_terminos -> if (isActiveConetion() && activity != null) {
                val intentWebView = Intent(activity, WebViewActivity::class.java)
                val options = ActivityOptionsCompat.makeScaleUpAnimation(
                    view, 0, 0,
                    view.width, view.height
                )
                intentWebView.putExtra(
                    "arg_url",
                    "https://www.sportsradio.example/corporativo/aviso-legal.html"
                )
                ActivityCompat.startActivity(view.context, intentWebView, options.toBundle())
                sendAnalytics("configuracion", "terminos de uso")
            } else {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.ajustes_conexion_error), Toast.LENGTH_SHORT
                ).show()
            }

            // Opens the store listing through the market scheme using this app's package name. Any
            // exception, such as no app handling the URI, is caught and printed, so the tap simply
            // does nothing.
            R.id.ajustes_valorar -> try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity?.packageName)
                )
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun requestContact() {

        // The dialog is built once. Because it is cancelable the user can dismiss it, but the
        // fetch keeps running and its result is still handled.
        if (dialog == null) {
            dialog = ProgressDialog(activity)
            dialog?.isIndeterminate = true
            dialog?.setMessage(
                resources.getString(
                    R.string.ajustes_contacta_obteniendo_contacto_dialog
                )
            )
            dialog?.setCancelable(true)
        }
        dialog?.show()
        // The listener's doInBackground produces the Contacto from ContactParser, and onFinish
        // turns it into an email intent or an error toast.
        val at: GeneralAsyncTask<Contacto?> =
            GeneralAsyncTask(object : GeneralAsyncTask.OnTaskListener<Contacto?> {
                override fun doInBackground(vararg params: String): Contacto? {
                    val c = ContactParser.contact
                    // The body is written only when a contact came back and an activity is still
                    // attached, because getString needs the fragment attached.
                    if (c != null && activity != null) {
                        val cuerpo = "\n\nInformación técnica:\n" +
                            "------------------------------------------------------------------\n" +
                            "Aplicación: ${getString(R.string.app_name)}\n" +
                            "Modelo dispositivo y Versión Android: ${Build.MODEL} - ${Build.VERSION.SDK_INT}\n" +
                            "Versión App: 3.1.4"
                        // Replaces the body from the parser with a technical-info block: app name,
                        // device model, SDK level and app version.
                        c.body = cuerpo
                    }
                    return c
                }

                override fun onFinish(result: Contacto?) {
                    // A null result means no contact could be obtained, and the user sees the
                    // error toast instead.
                    if (result != null) {
                        // ACTION_SENDTO with a mailto URI built from the contact's address limits
                        // the handlers to email apps. Subject and body travel as extras.
                        val intent = Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts(
                                "mailto",
                                result.to,
                                null
                            )
                        )
                        intent.putExtra(Intent.EXTRA_SUBJECT, result.subject)
                        intent.putExtra(Intent.EXTRA_TEXT, result.body)
                        // Both branches check isAdded before using resources or starting
                        // activities. When detached, nothing is shown and the dialog is not
                        // dismissed here.
                        if (isAdded) {
                            dialog?.dismiss()
                            startActivity(
                                Intent.createChooser(
                                    intent, resources.getString(
                                        R.string.ajustes_contacta_elegir_email_app
                                    )
                                )
                            )
                        }
                    } else {
                        if (isAdded) {
                            dialog?.dismiss()
                            Toast.makeText(
                                activity,
                                resources.getString(R.string.ajustes_contacta_error),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            })
        // The task takes no parameters, so an empty array is passed to execute.
        val listaParams = ArrayList<String>()
        at.execute(*listaParams.toTypedArray())
    }

    private fun populate() {
        // Sends the section page view only while the fragment is attached.
        if (isAdded) {
            analiticaStart()
        }
    }

    fun analiticaStart() {
        sendAnalytics("configuracion")
    }

    /**
     * Genera una analítica en UE
     *
     * @param section Secciones
     */
    private fun sendAnalytics(vararg section: String) {
        // Skips sending when detached. Otherwise it passes the given sections with fixed
        // arguments, "especial" among them and the rest null or false.
        context ?: return
        Analitica.sendAnalyticPageView(
            context, section, null, null, null, null,
            "especial", null, null, null, null, null, null, false
        )
    }

    companion object {
        private const val ARG_MENU_ITEM = "arg_menu_item"
        const val DEBUG_MODE_ENABLED = "DEBUG_MODE_ENABLED"

        @JvmStatic
        fun newInstance(menuItem: MenuItem?): ConfigFragment {
            val fragment = ConfigFragment()
            val args = Bundle()
            args.putParcelable(ARG_MENU_ITEM, menuItem)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host activity that does not implement the listener makes the cast throw, and the
            // exception is rethrown with a message. A null activity casts to null and skips the
            // callback.
            val listener = activity as OnConfigInteractionListener?
            if (arguments != null && listener != null) {
                // onAttach runs before onCreate, so the menu item is usually read here first.
                if (menuItem == null) {
                    menuItem = arguments?.getParcelable(ARG_MENU_ITEM)
                }
                // Tells the host which menu item this screen belongs to, each time the fragment
                // attaches with arguments.
                listener.onConfigFragmentAttached(menuItem)
            }
        } catch (castException: ClassCastException) {
            throw ClassCastException("$context must implement OnConfiguracionInteractionListener")
        }
    }

    /**
     * The contract the host activity must implement. onAttach calls it only when arguments are
     * present.
     */
    interface OnConfigInteractionListener {
        fun onConfigFragmentAttached(menuItem: MenuItem?)
    }
}
