/*
 * Shows the comment thread for one news item and runs a two-step flow for posting a comment.
 * onCreate reads the item id, publish date and comment lifetime from the intent, wires the buttons
 * to one click listener and swaps in a list fragment whenever the spinner changes. Publishing
 * first posts the text with a login cookie, then loads a captcha image in the same cookie session;
 * a second post sends the typed captcha. Which of the login prompt, comment box or closed notice
 * is visible depends on the comment lifetime and the login state. The registration manager calls
 * back on login, registration and logout.
 */
package com.ue.projects.radiomarca.activities

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.ueconnectivity.datatype.ConnectionResponse
import com.ue.projects.framework.ueconnectivity.interfaces.ConnectionResponseListener
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.framework.ueregistro.listener.OnChangeRegistroStatus
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.analitica.StatsTracker
import com.ue.projects.radiomarca.fragments.comentarios.ComentariosDetailFragment
import com.ue.projects.radiomarca.holders.noticias.comentarios.ComentariosDetailItemViewHolder
import com.ue.projects.radiomarca.utils.Utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Acts as the fragment's interaction listener and as the registration-status listener. It keeps
 * the cookie, the comment lifetime and the visible panel in shared fields that the click handlers,
 * the publish callbacks and the registration callbacks all update.
 */
class ComentariosDetailActivity : BaseActivity(), ComentariosDetailFragment.OnComentariosInteractionListener,
    OnChangeRegistroStatus {
    private var imgCaptcha: ImageView? = null
    private var editCaptcha: EditText? = null
    private var mScrollTopView: FloatingActionButton? = null
    var commentView: View? = null
    var successView: View? = null
    var captchaView: View? = null
    private var loginView: View? = null
    private var noCommentsView: View? = null
    private var editComment: EditText? = null
    var progressSendCaptcha: View? = null
    var errorCaptcha: View? = null
    private var otroCaptcha: TextView? = null
    /**
     * Comment thread id from the intent extras; it is sent as the news field in both publish steps
     * and passed to each fragment.
     */
    var mIdComments: String? = null
    /**
     * Publish date text in dd/MM/yyyy form; publishedDateInMillis parses it to compute the comment
     * window.
     */
    private var published: String? = null
    /**
     * Comment lifetime: 0 means closed, COMMENT_AVAILABLE means open with no limit, and any other
     * positive value is a number of hours counted from the publish date.
     */
    private var ttlComments = 0
    /**
     * Shows the Handler message's String obj as a toast; set up in onCreate, so it runs on the
     * thread that created it.
     */
    var mHandler: Handler? = null
    /**
     * Login cookie, built by initializeCookie and extended with Set-Cookie values after the first
     * publish step; the captcha image request and the second step both send it.
     */
    var mCookie: String? = null
    private var mSpinner: Spinner? = null
    /**
     * Fragment currently shown; the scroll-to-top button only reaches it when it implements the
     * reference listener.
     */
    private var mCommentsFragment: ComentariosDetailFragment? = null
    private var mNumComments: TextView? = null
    /**
     * Kept from onCreateOptionsMenu so the login and logout callbacks can show or hide the profile
     * item later; it stays null until the menu has been created.
     */
    private var mMenu: Menu? = null

    /**
     * Interface to respond to user interaction with comments.
     */
    interface OnCommentsItemListener {
        /**
         * Listener from a comments user interaction.
         */
        fun onCommentsItemClickListener(url: String?)
    }

    /**
     * Layout id handed to BaseActivity for this screen.
     */
    override fun getMainLayout(): Int {
        return R.layout.activity_comentarios_detail
    }

    override fun refreshData() {

    }

    /**
     * One listener serves every button and dispatches on the view id, so any new button needs its
     * own branch here.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view.id) {
            // An empty comment only gets a toast. Otherwise a nick is required, and a user without
            // one is sent to the profile dialog before anything is posted.
            R.id.publishButton -> if (TextUtils.isEmpty(editComment?.text.toString())) {
                Toast.makeText(
                    this, getString(R.string.msg_write_a_comment),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (TextUtils.isEmpty(
                        UERegistroManager.getInstance().getDatoPersonalUsuario(this@ComentariosDetailActivity, "nick")
                    )
                ) {
                    showDialogGoToProfile()
                } else {
                    // Option 1 starts the flow by sending the text; no captcha is sent yet.
                    publishComment(editComment?.text.toString(), 1, null)
                }
            }
            // Second step: clears any earlier captcha error and shows the progress view, which
            // stays visible until a publish callback hides it.
            R.id.sendButton -> {
                errorCaptcha?.visibility = GONE
                progressSendCaptcha?.visibility = VISIBLE
                publishComment(null, 2, editCaptcha?.text.toString())
            }
            // Cancel drops the typed captcha and goes back to the comment box, keeping the comment
            // text so it can be sent again.
            R.id.cancelButton -> {
                editCaptcha?.setText("")
                captchaView?.visibility = GONE
                commentView?.visibility = VISIBLE
                editComment?.requestFocus()
            }
            // Requests another captcha by repeating step one with the same comment text, which
            // reloads a fresh image; the typed captcha is cleared because it no longer matches.
            R.id.captcha_otro_tv -> {
                publishComment(editComment?.text.toString(), 1, null)
                editCaptcha?.setText("")
            }
            R.id.registerButton -> openRegister()
        }
    }

    /**
     * Shown when a logged-in user has no nick. The positive button records the comments screen as
     * the login source, then opens RegistroActivity for a result, and that result reaches
     * onActivityResult.
     */
    private fun showDialogGoToProfile() {
        val alertDialog = AlertDialog.Builder(this@ComentariosDetailActivity, R.style.AlertDialogStyle)
            .setTitle(R.string.alert_edit_profile_txt)
            .setMessage(R.string.alert_edit_profile_mssg)
            .setPositiveButton(
                R.string.alert_edit_profile
            ) { dialog, _ ->
                dialog.dismiss()
                StatsTracker.savedLoginFrom(this@ComentariosDetailActivity, COMENTARIOS)
                val intent = Intent(this@ComentariosDetailActivity, RegistroActivity::class.java)
                intent.putExtra("extra_registro_codigo_portal", "4")
                startActivityForResult(intent, 36157)
            }.setNegativeButton(
                R.string.cerrar
            ) { dialog, _ ->
                dialog.dismiss()
            }.setCancelable(
                true
            ).create()
        alertDialog.show()
    }

    /**
     * Records where the login came from, then opens registration with the shared intent extras
     * from Utils. The transition call after starting the activity makes the new screen slide up
     * over this one.
     */
    fun openRegister() {
        StatsTracker.savedLoginFrom(this, COMENTARIOS)
        val registerIntent =
            Intent(this, RegistroActivity::class.java)
        Utils.addParamsRegisterIntent(this, registerIntent, false)
        startActivityForResult(registerIntent, 1000)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
    }

    /**
     * The order of these steps matters: the extras must be read before changeCommentView and
     * loadFragment use ttlComments and published, and the panel views must be found before
     * changeCommentView toggles them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.registerButton)?.setOnClickListener(clickListener)
        findViewById<Button>(R.id.publishButton)?.setOnClickListener(clickListener)
        findViewById<Button>(R.id.sendButton)?.setOnClickListener(clickListener)
        findViewById<Button>(R.id.cancelButton)?.setOnClickListener(clickListener)
        editComment = findViewById(R.id.editComment)
        editCaptcha = findViewById(R.id.editCaptcha)
        imgCaptcha = findViewById(R.id.imageCaptcha)
        progressSendCaptcha = findViewById(R.id.progressSendCaptcha)
        errorCaptcha = findViewById(R.id.captcha_error_view)
        otroCaptcha = findViewById(R.id.captcha_otro_tv)
        otroCaptcha?.setOnClickListener(clickListener)
        mScrollTopView = findViewById(R.id.go_top_comments_view)
        val extras = intent.extras
        mIdComments = extras?.getString(COMMENTS_ID_KEY, "")
        published = extras?.getString(PUBLISHED_KEY, "")
        ttlComments = extras?.getInt(COMMENTS_TIME_KEY, 0) ?: 0
        // Builds the cookie early, so mCookie holds the token-based value before any publish.
        initializeCookie()
        configToolbar(extras?.getString(TOOLBAR_SUBTITLE_KEY, "") ?: "")
        mHandler = Handler { msg ->
            Toast.makeText(this@ComentariosDetailActivity, msg.obj as String, Toast.LENGTH_SHORT)
                .show()
            true
        }
        mScrollTopView?.setOnClickListener {
            // The fragment field may still be null or of another type here, so the type check also
            // covers the case where no fragment has been loaded yet.
            if (mCommentsFragment is ComentariosDetailItemViewHolder.OnComentariosReferenceListener) {
                (mCommentsFragment as ComentariosDetailItemViewHolder.OnComentariosReferenceListener).onScrollTop()
            }
        }
        errorCaptcha?.visibility = GONE
        progressSendCaptcha?.visibility = GONE
        successView = findViewById(R.id.successView)
        loginView = findViewById(R.id.loginView)
        commentView = findViewById(R.id.commentView)
        captchaView = findViewById(R.id.captchaView)
        noCommentsView = findViewById(R.id.noCommentsView)
        // Sets the first panel state from the intent's lifetime value; later calls to
        // onCommentable can open comments when the lifetime is 0.
        changeCommentView()
        mSpinner = findViewById(R.id.spinnerText)
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.comments_types,
            R.layout.spinner_item
        )
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        mSpinner?.setAdapter(adapter)
        // Each spinner position maps to a fragment variant in loadFragment, and positions are
        // listed in the order of the comments_types array.
        mSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                loadFragment(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        mNumComments = findViewById(R.id.activity_comentarios_detail_num_comments)
        // Closing the success panel returns to an empty comment box for the next comment.
        successView?.findViewById<View>(R.id.closeButton)?.setOnClickListener {
            successView?.visibility = GONE
            commentView?.visibility = VISIBLE
            editComment?.setText("")
        }
        // Registers this activity for login, registration and logout callbacks, which keep the
        // panels and the menu in sync.
        UERegistroManager.getInstance().setOnChangeRegistroStatus(this, this)
        UERegistroManager.getInstance().getDatoPersonalUsuario(this, "id")
    }

    /**
     * Set up toolbar
     */
    private fun configToolbar(subtitle: String) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.title = getString(R.string.comments)
        toolbar.subtitle = subtitle
        // statusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.comments_toolbar_bg)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        mMenu = menu
        menuInflater.inflate(R.menu.menu_comments, mMenu)
        // The profile item is shown only to logged-in users, with their avatar icon; otherwise it
        // is hidden until onLoginUsuario reveals it.
        if (!UERegistroManager.getInstance().isUsuarioLogado(this)) {
            val item = mMenu?.findItem(R.id.action_mi_perfil)
            item?.isVisible = false
        } else {
            val item = mMenu?.findItem(R.id.action_mi_perfil)
            setIconByAlias(item)
        }
        return true
    }

    /**
     * Sets the icon in up to three layers: a plain circle, then the nick's first letter in upper
     * case drawn on the circle, then the remote avatar bitmap once Picasso delivers it. A failed
     * avatar download leaves the letter icon in place.
     */
    private fun setIconByAlias(itemMenu: MenuItem?) {
        itemMenu?.setIcon(R.drawable.comments_avatar_letter_circle)
        val urlImage =
            UERegistroManager.getInstance().getDatoPersonalUsuario(this@ComentariosDetailActivity, "urlAvatar")
        val alias =
            UERegistroManager.getInstance().getDatoPersonalUsuario(this@ComentariosDetailActivity, "nick")
        if (!TextUtils.isEmpty(alias)) {
            try {
                val type = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                itemMenu?.setIcon(
                    Utils.getCircleDrawableWithText(
                        this@ComentariosDetailActivity.applicationContext,
                        R.drawable.comments_avatar_letter_circle,
                        alias?.substring(0, 1)?.uppercase(Locale.getDefault()),
                        type,
                        R.color.comments_toolbar_bg,
                        24
                    )
                )
            } catch (e: IllegalArgumentException) {
                itemMenu?.setIcon(R.drawable.comments_avatar_letter_circle)
            }
        }
        if (!TextUtils.isEmpty(urlImage)) {
            Picasso.get().load(urlImage).into(object : Target {
                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    itemMenu?.icon = BitmapDrawable(resources, bitmap)
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Logout goes through the registration manager; this branch itself does not change any
            // panel.
            R.id.action_close -> {
                UERegistroManager.getInstance().logoutUsuario(this)
                return true
            }
            R.id.action_perfil -> {
                StatsTracker.savedLoginFrom(this, COMENTARIOS)
                val intent = Intent(this, RegistroActivity::class.java)
                Utils.addParamsRegisterIntent(this, intent, false)
                startActivity(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Forwards every result, including those for the registration screens started here, so the
     * registration manager can complete login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UERegistroManager.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Picks the singular string only for the exact text "1"; for example "5" fills the plural
     * string with 5. A null count still selects the plural string.
     */
    override fun onNumComentariosFetchListener(numComentarios: String?) {
        if (mNumComments != null) {
            val numComments = if ("1" == numComentarios) getString(R.string.n_comment) else getString(R.string.n_comments)
            mNumComments?.text = String.format(numComments, numComentarios)
        }
    }

    /**
     * Called from the fragment with text to quote. A logged-out user gets a login dialog whose
     * action opens registration. Otherwise the text is appended after a space, unless the box
     * already contains it, so repeated taps don't duplicate it.
     */
    override fun setTextToComment(text: String?) {
        if (!UERegistroManager.getInstance().isUsuarioLogado(this)) {
            UtilUERegistro.showRegistroDialog(
                this,
                getString(R.string.comments_no_sesion),
                getString(R.string.comments_no_sesion_desc),
                getString(R.string.login)
            ) { openRegister() }
        } else {
            if (!TextUtils.isEmpty(text) && !editComment?.text.toString().contains(text ?: "")) {
                editComment?.setText(editComment?.text?.append(" $text"))
            }
        }

    }

    /**
     * Acts only when the button is not already in, or moving to, the requested state, so repeated
     * scroll events don't restart its show or hide animation.
     */
    override fun setScrollTopButtonVisibility(visible: Boolean) {
        if (visible && mScrollTopView != null && mScrollTopView!!.isOrWillBeHidden) {
            mScrollTopView!!.show()
        } else if (!visible && mScrollTopView != null && mScrollTopView!!.isOrWillBeShown) {
            mScrollTopView!!.hide()
        }
    }

    /**
     * Only turns a closed lifetime (0) into an open one. A positive hour limit from the intent is
     * kept, so the fragment cannot extend or shorten it.
     */
    override fun onCommentable(commentable: Boolean) {
        if (ttlComments == 0 && commentable) {
            ttlComments = COMMENT_AVAILABLE
            changeCommentView()
        }
    }

    /**
     * The cookie is rebuilt with the new token only when the menu exists; step one of publishing
     * rebuilds it anyway before posting.
     */
    override fun onLoginUsuario(userId: String) {
        changeCommentView()
        if (mMenu != null) {
            val item = mMenu?.findItem(R.id.action_mi_perfil)
            setIconByAlias(item)
            item?.setVisible(true)
            initializeCookie()
        }
    }

    override fun onRegistroUsuario(status: String) {
        changeCommentView()
    }

    override fun onLogoutUsuario(status: String?, userId: String?) {
        changeCommentView()
        val item = mMenu?.findItem(R.id.action_mi_perfil)
        item?.setVisible(false)
    }

    /**
     * Decides from ttlComments alone. 0 gives false, COMMENT_AVAILABLE gives true, and negative
     * values give false. Any other positive value opens a window that starts at the publish date,
     * which is parsed as midnight local time: with 48 hours, comments stay open until 172,800,000
     * ms after that midnight. A publish date that fails to parse (0 ms) keeps comments closed.
     */
    private fun isCommentViewEnabled(): Boolean {
        return if (ttlComments != 0 && ttlComments != COMMENT_AVAILABLE) {
            if (ttlComments > 0) {
                //obtenemos la fecha publicación en milis
                val pubMillis = publishedDateInMillis
                //obtenemos la vigencia en milis
                val ttlMillis = TimeUnit.MILLISECONDS.convert(ttlComments.toLong(), TimeUnit.HOURS)
                pubMillis > 0 && System.currentTimeMillis() <= pubMillis + ttlMillis
            } else {
                false
            }
        } else {
            ttlComments == COMMENT_AVAILABLE
        }
    }

    /**
     * Exactly one panel is visible: closed notice, login prompt or comment box. The success and
     * captcha panels are managed separately by the publish flow.
     */
    private fun changeCommentView() {
        if (isCommentViewEnabled()) {
            noCommentsView?.visibility = GONE
            if (UERegistroManager.getInstance().isUsuarioLogado(this)) {
                loginView?.visibility = GONE
                commentView?.visibility = VISIBLE
            } else {
                loginView?.visibility = VISIBLE
                commentView?.visibility = GONE
            }
        } else {
            loginView?.visibility = GONE
            commentView?.visibility = GONE
            noCommentsView?.visibility = VISIBLE
        }
    }

    /**
     * Method to publish a new comment.
     * For the first publication the param comment has to have a value, the option and the cookie (mCookie)
     * For the second publication we have to send the option and the captcha.
     *
     * @param comment String
     * @param option  Int
     * @param captcha String
     */
    private fun publishComment(comment: String?, option: Int, captcha: String?) {
        // params carries only the Cookie entry and data carries the form fields; LinkedHashMap
        // keeps the fields in the order they are added.
        val params: MutableMap<String, String?> = LinkedHashMap()
        val data: MutableMap<String?, Any?> = LinkedHashMap()
        if (option == 1) {
            // Step one rebuilds mCookie from the token first, so Set-Cookie values from an earlier
            // attempt are not stacked onto the cookie again.
            initializeCookie()
            params["Cookie"] = mCookie
            data["opcion"] = option
            data["noticia"] = mIdComments
            data["texto"] = comment
            data["reglas"] = "s"
        } else {
            // Step two reuses mCookie as extended by step one, so the captcha is checked within
            // the same cookie session that produced the image.
            params["Cookie"] = mCookie
            data["opcion"] = option
            data["noticia"] = mIdComments
            data["captcha"] = captcha
        }
        // Both steps send the version field.
        data["version"] = "v2"
        Connections.getResponseCodeFromUrl(
            "https://www.portal.example/servicios/noticias/comentarios/comunidad/comentar.html", true,
            data, params,
            object : ConnectionResponseListener {
                override fun onConnectionSuccess(connectionResponse: ConnectionResponse) {
                    // Step one succeeded. The response's Set-Cookie values are joined with "; "
                    // and appended to the cookie, and then the captcha is fetched in that session.
                    // setCookiesLastCall lives in the companion object, so if a response has no
                    // Set-Cookie header, the value from the previous call is appended instead.
                    if (option == 1) {
                        if (connectionResponse.headers != null && connectionResponse.headers
                                .containsKey(HEADER_SET_COCKIE)
                        ) {
                            val values = connectionResponse.headers[HEADER_SET_COCKIE]
                            if (values != null && values.size > 0) setCookiesLastCall =
                                TextUtils.join("; ", values)
                        }
                        if (!TextUtils.isEmpty(setCookiesLastCall)) {
                            mCookie = mCookie + setCookiesLastCall
                        }
                        // The Unix time in seconds in the query string gives each request a
                        // distinct URL, so an image cached for an earlier URL is not reused.
                        val url = "https://www.portal.example/servicios/noticias/comentarios/comunidad/captcha.jpg?" + System.currentTimeMillis() / 1000
                        // The interceptor adds mCookie as the Cookie header on the image request;
                        // a client and a Picasso instance are built for each captcha load.
                        val client = OkHttpClient.Builder()
                            .addInterceptor { chain: Interceptor.Chain ->
                                val original = chain.request()
                                val originalRequest = original.newBuilder()
                                    .addHeader(PARAM_COCKIE, mCookie ?: "")
                                    .build()
                                chain.proceed(originalRequest)
                            }.build()
                        val imageLoader = Picasso.Builder(this@ComentariosDetailActivity.applicationContext)
                            .downloader(OkHttp3Downloader(client))
                            .build()
                        imageLoader.load(url).into(imgCaptcha)
                        // Swaps the comment box for the captcha panel, resets the captcha field's
                        // border and focuses it with the soft keyboard.
                        captchaView?.visibility = VISIBLE
                        errorCaptcha?.visibility = GONE
                        editCaptcha?.setBackgroundResource(R.drawable.edittext_border)
                        editCaptcha?.requestFocus()
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(editCaptcha, InputMethodManager.SHOW_IMPLICIT)
                        commentView?.visibility = GONE
                    } else {
                        initializeCookie()
                        editComment?.setText("")
                        editCaptcha?.setText("")
                        successView?.visibility = VISIBLE
                        hideKeyboard()
                        captchaView?.visibility = GONE
                        errorCaptcha?.visibility = GONE
                        progressSendCaptcha?.visibility = GONE
                        editCaptcha?.setBackgroundResource(R.drawable.edittext_border)
                        StatsTracker.trackComment(mIdComments, this@ComentariosDetailActivity)
                    }
                }

                override fun onConnectionError(error: Int) {
                    // A failed captcha step shows the inline error and a red border. A failed step
                    // one is reported as a toast sent through mHandler instead.
                    if (option == 2) {
                        errorCaptcha?.visibility = VISIBLE
                        progressSendCaptcha?.visibility = GONE
                        editCaptcha?.setBackgroundResource(R.drawable.edittext_border_error)
                    } else {
                        val msg = Message()
                        msg.obj = getString(R.string.error_message_comments)
                        mHandler?.sendMessage(msg)
                    }
                }
            })
    }

    /**
     * The cookie is the COOKIE_REG prefix, then the current login token, then the domain suffix.
     * It is rebuilt whenever the token may have changed.
     */
    fun initializeCookie() {
        val token = UERegistroManager.getInstance().getTokenLogin(applicationContext)
        mCookie = COOKIE_REG + token + COOKIE_DOMAIN
    }

    /**
     * Método para obtener la fecha de publicación de la noticia
     *
     * @return la fecha en milisegundos, devuelve 0 si no la puede obtener
     */
    private val publishedDateInMillis: Long
        get() {
            // A missing or unparsable date yields 0, which isCommentViewEnabled treats as closed.
            if (published == null) return 0
            var timeInMillis: Long = 0
            val format = SimpleDateFormat(PATTERN_DATE, Locale.getDefault())
            try {
                val date = format.parse(published)
                timeInMillis = date.time
            } catch (e: ParseException) {
            }
            return timeInMillis
        }

    /**
     * Positions 0 to 2 each build a new fragment with that position as its variant index and the
     * current comment state. Any other position re-attaches the previous fragment, if there is
     * one. commitAllowingStateLoss lets the swap go through even after the activity state is
     * saved.
     */
    fun loadFragment(position: Int) {
        when (position) {
            0 -> {
                mCommentsFragment = ComentariosDetailFragment.newInstance(
                    mIdComments, isCommentViewEnabled(), 0
                )
            }
            1 -> {
                mCommentsFragment = ComentariosDetailFragment.newInstance(
                    mIdComments, isCommentViewEnabled(), 1
                )
            }
            2 -> {
                mCommentsFragment = ComentariosDetailFragment.newInstance(
                    mIdComments, isCommentViewEnabled(), 2
                )
            }
        }
        if (mCommentsFragment != null) {
            val trans = supportFragmentManager.beginTransaction()
            trans.replace(
                R.id.fragment_container,
                mCommentsFragment!!
            ).commitAllowingStateLoss()
        }
    }

    /**
     * Oculta el teclado del dispositivo
     */
    fun hideKeyboard() {
        // When nothing is focused, a new, unattached View stands in to supply the window token.
        val inputMethodManager =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0
        )
    }

    companion object {
        const val COMENTARIOS = "comentarios"
        const val HEADER_SET_COCKIE = "Set-Cookie"
        const val PATTERN_DATE = "dd/MM/yyyy"
        /**
         * Shared by every instance of the activity, so the last Set-Cookie value lasts across
         * publishes and screens.
         */
        var setCookiesLastCall: String? = null

        /**
         * Key to pass comments id between activities
         */
        const val COMMENTS_ID_KEY = "comments_id_key"

        /**
         * Key to pass comments subtitle between activities
         */
        const val TOOLBAR_SUBTITLE_KEY = "toolbar_subtitle_key"

        /**
         * Key to check if comment are available
         */
        const val COMMENTS_TIME_KEY = "ttlComments"

        /**
         * Key for Published same as ListItems
         */
        const val PUBLISHED_KEY = "published"

        /**
         * Comments enabled
         */
        const val COMMENT_AVAILABLE = 99999

        /**
         * comments disabled
         */
        const val COMMENT_UNAVAILABLE = 0

        /**
         * Prefix and suffix that initializeCookie puts around the login token.
         */
        const val COOKIE_REG = "REGMARCA="
        const val COOKIE_DOMAIN = "; domain=.portal.example;"
        /**
         * These keys match the literal field names that publishComment puts in its maps.
         */
        const val PARAM_COCKIE = "Cookie"
        const val PARAM_OPTION = "opcion"
        const val PARAM_NEW = "noticia"
        const val PARAM_VERSION = "version"
        const val PARAM_CAPTCHA = "captcha"
        const val PARAM_TEXT = "texto"
        const val PARAM_RULES = "reglas"
    }
}
