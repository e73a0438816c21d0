/*
 * Customizes the shared drawer menu with a footer bar of fixed entries, a header that reflects the
 * login state, layout choices per item kind, and a lock used while another screen covers the menu.
 * Footer clicks become MenuItem objects built in onCreate and are sent through mCallbacks like
 * regular rows. setMenuConfiguration sets menuPending, and showContent or selectItem clears it.
 * While it is set, selecting position 0 opens the "tabs-portada" item instead of the registration
 * screen. The header is re-inflated on every getTopHeaderView call and can be refreshed afterwards
 * through updateLoginViews.
 */
package com.ue.projects.radiomarca.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.activity.RegistroActivity
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.BaseActivity
import com.ue.projects.radiomarca.analitica.StatsTracker
import com.ue.projects.radiomarca.views.CircleTransform

import java.util.Locale

class MenuFragment :
    com.ue.projects.framework.uemenu.fragments.MenuFragment(),
    View.OnClickListener {
    /**
     * Null until onCreateView finds R.id.menu_bottom_bar in the inherited layout. Afterwards
     * showProgress hides it and showContent shows it.
     */
    var menuFooter: View? = null
        private set
    private var mFavItem: MenuItem? = null
    private var mNotifItem: MenuItem? = null
    private var mConfItem: MenuItem? = null
    private var mTopHeaderView: View? = null
    /**
     * Public and writable from outside. selectItem reads it to decide whether position 0 means the
     * front page or the registration screen.
     */
    var menuPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These items exist only in this fragment, yet onClick hands them to mCallbacks exactly
        // like items from the loaded configuration.
        mFavItem = MenuItem("favoritos", 15, "Favoritos", -1, -1,
            -1, null, "favoritos", null, "favoritos", "", "", "", null, true)
        mConfItem = MenuItem("configuracion", 15, "Configuración",
            -1, -1, -1, null, "configuracion", null, "configuracion", "", "", "", null, true)
        mNotifItem = MenuItem("notificaciones", 15,
            "Notificaciones", -1, -1, -1, null, "notificaciones", null, "", "", "", "", null,
            true)
        // Only the notifications item gets titleNav set here, copied from its name
        // "Notificaciones".
        mNotifItem!!.titleNav = mNotifItem!!.name
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Add custom footer
        val v = super.onCreateView(inflater, container, savedInstanceState)
        if (v != null) {
            // Listeners are attached only when the inherited view was inflated; an id missing from
            // the layout is skipped by the safe calls.
            menuFooter = v.findViewById(R.id.menu_bottom_bar)
            menuFooter?.findViewById<View>(R.id.menu_favoritos)?.setOnClickListener(this)
            menuFooter?.findViewById<View>(R.id.menu_configuracion)?.setOnClickListener(this)
            menuFooter?.findViewById<View>(R.id.menu_suscribete)?.setOnClickListener(this)
        }
        return v
    }

    override fun setMenuConfiguration(menuconfiguration: MenuConfiguration) {
        // Set before delegating. It stays true until showContent runs or an item is selected.
        menuPending = true
        super.setMenuConfiguration(menuconfiguration)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.menu_favoritos -> {
                // Favorites and settings are not list rows, so the list check moves to -1. The
                // subscribe branch leaves the current check untouched.
                setItemChecked(-1)
                mCallbacks?.onMenuItemSelected(mFavItem)
                closeDrawer()
            }
            R.id.menu_configuracion -> {
                setItemChecked(-1)
                mCallbacks?.onMenuItemSelected(mConfItem)
                closeDrawer()
            }
            R.id.menu_suscribete -> {
                mCallbacks?.onMenuItemSelected(mNotifItem)
                closeDrawer()
            }
        }
    }

    override fun showContent() {
        menuPending = false
        super.showContent()
        menuFooter?.visibility = View.VISIBLE
    }

    override fun showProgress() {
        super.showProgress()
        if (menuFooter != null) {
            // Hidden while loading; showContent sets it back to visible.
            menuFooter!!.visibility = View.GONE
        }
    }

    override fun getTopHeaderView(): View? {
        // A new header is inflated on each call, and the latest is kept so that updateLoginViews
        // updates the one being shown.
        mTopHeaderView = View.inflate(context, R.layout.menu_top_header_item, null)
        setLoginMenuViews(mTopHeaderView)
        return mTopHeaderView
    }

    private fun setLoginMenuViews(topHeaderView: View?) {
        // Without a context or a header, nothing is changed.
        if (context != null && topHeaderView != null) {
            val letterUserTxt = topHeaderView.findViewById<TextView>(R.id.letter_user_txt)
            val userImg = topHeaderView.findViewById<ImageView>(R.id.image_user)
            val nickUser = topHeaderView.findViewById<TextView>(R.id.nick_user_txt)
            // Both avatar views start hidden, and each branch below makes at most one of them
            // visible.
            letterUserTxt!!.visibility = View.GONE
            userImg!!.visibility = View.GONE
            if (UERegistroManager.getInstance().isUsuarioLogado(context)) {
                nickUser.setText(R.string.my_profile)
                val nickName =
                    UERegistroManager.getInstance().getDatoPersonalUsuario(context, "nick")
                if (!TextUtils.isEmpty(nickName)) {
                    letterUserTxt.visibility = View.VISIBLE
                    letterUserTxt.setBackgroundResource(R.drawable.ue_avatar_letter_circle)
                    // The first character is upper-cased with the default locale, e.g. "pepe"
                    // gives "P".
                    letterUserTxt.text =
                        if (nickName != null) nickName.substring(0, 1).uppercase(Locale.getDefault()) else null
                    nickUser.setTextColor(ContextCompat.getColor(topHeaderView.context,
                        R.color.text_menu))
                } else {
                    // A logged-in user with no nick gets the generic icon inset by 8dp, the same
                    // look as the logged-out branch.
                    val padding = Utils.dpToPx(context, 8)
                    userImg.setPadding(padding, padding, padding, padding)
                    userImg.visibility = View.VISIBLE
                    userImg.setImageResource(R.drawable.ic_user)
                }
                val avatarUsuario =
                    UERegistroManager.getInstance().getDatoPersonalUsuario(context, "urlAvatar")
                if (!TextUtils.isEmpty(avatarUsuario)) {
                    // The download runs asynchronously. The callback acts on the views of this
                    // header, even if a newer header has been inflated in the meantime.
                    Picasso.get().load(avatarUsuario).transform(CircleTransform()).into(userImg,
                        object : Callback {
                            override fun onSuccess() {
                                userImg.visibility = View.VISIBLE
                                // Removes the 8dp placeholder padding so the circular avatar fills
                                // the view, and hides the letter badge.
                                userImg.setPadding(0, 0, 0, 0)
                                letterUserTxt.visibility = View.GONE
                            }

                            override fun onError(e: Exception) {
                                userImg.setImageResource(R.drawable.ic_user)
                                userImg.setBackgroundResource(R.drawable.ue_avatar_letter_circle)
                            }
                        })
                }
            } else {
                // Logged-out state: a padded generic icon and the login text in
                // R.color.init_session.
                val padding = Utils.dpToPx(context, 8)
                userImg.setPadding(padding, padding, padding, padding)
                userImg.visibility = View.VISIBLE
                userImg.setImageResource(R.drawable.ic_user)
                nickUser.text = getString(R.string.login)
                nickUser.setTextColor(ContextCompat.getColor(topHeaderView.context,
                    R.color.init_session))
            }
        }
    }

    /**
     * True from closeAndLock until unlock: while a screen covers the menu (the consent notice) the
     * drawer is closed and shuts again if opened.
     */
    var isLocked = false
        private set

    fun closeAndLock() {
        isLocked = true
        closeDrawer()
    }

    /**
     * Only clears the flag; the drawer stays closed until the user opens it.
     */
    fun unlock() {
        isLocked = false
    }

    /**
     * Has no effect until getTopHeaderView has created a header.
     */
    fun updateLoginViews() {
        setLoginMenuViews(mTopHeaderView)
    }

    override fun getHighlightView(item: MenuItem,
                                  v: View): View {
        return super.getHighlightView(item, v)
    }

    override fun getSpecialView(item: MenuItem,
                                v: View): View {
        return super.getSpecialView(item, v)
    }

    /**
     * Always true.
     */
    override fun isMenuNavigable(): Boolean {
        return true
    }

    override fun getLayoutToLoad(): Int {
        return R.layout.fragment_menu
    }

    override fun getNormalResource(): Int {
        return R.layout.menu_normal_item
    }

    override fun getHeaderResource(): Int {
        return R.layout.menu_header_item
    }

    /**
     * Both header levels use the same layout, and collapsable rows reuse the normal item layout.
     */
    override fun getHeader2Resource(): Int {
        return R.layout.menu_header_item
    }

    override fun getNivel2Resource(): Int {
        return R.layout.menu_nivel2_item
    }

    override fun getHighlightResource(): Int {
        return R.layout.menu_hightlight_item
    }

    override fun getSpecialViewResource(): Int {
        return R.layout.menu_special_item
    }

    override fun getCollapsableChildViewResource(): Int {
        return R.layout.menu_normal_item
    }

    override fun getCollapsableViewResource(): Int {
        return R.layout.menu_normal_item
    }

    override fun getSeparatorResource(): Int {
        return R.layout.menu_separator_item
    }

    override fun getIconResource(item: MenuItem): Int {
        // Looks up a drawable whose name matches item.icono. It returns 0 when there is no
        // activity or no drawable by that name.
        return if (activity == null) 0 else requireActivity().resources.getIdentifier(item.icono, "drawable",
            requireActivity().packageName)
    }

    override fun getSectionView(position: Int,
                                menuItem: MenuItem?,
                                v: View?,
                                parent: ViewGroup?): View? {
        // Inflates a fresh divider on every call and ignores the recyclable view v. The base
        // implementation is used only when the fragment is detached.
        return if (activity != null) View.inflate(activity, R.layout.menu_divider_item,
            null) else super.getSectionView(position, menuItem, v, parent)
    }

    override fun isTheSameSection(previous: MenuItem?,
                                  next: MenuItem): Boolean {
        // True only when there is no previous item, so any two consecutive items count as
        // different sections.
        return previous == null
    }

    override fun selectItem(position: Int) {
        // Cerrar player
        (activity as BaseActivity?)?.player?.forceCollapseBigPlayer()
        // Example: position 0 while pending opens the front page without the registration screen.
        // Position 0 after loading selects the row and then opens registration. The flag is
        // cleared on both paths.
        if (menuPending && position == 0) { // Si el menu aún no ha cargado, forzamos la selección de la portada
            super.selectFirstItemWithId("tabs-portada")
        } else {
            super.selectItem(position)
            // Si hemos seleccionado el primer item (login) vamos a la actividad
            if (position == 0) {
                goToRegister()
            }
        }
        menuPending = false
    }

    private fun goToRegister() {
        // Does nothing when the fragment is detached.
        if (activity == null) return
        StatsTracker.savedLoginFrom(context, "menu")
        val registerIntent = Intent(activity, RegistroActivity::class.java)
        com.ue.projects.radiomarca.utils.Utils.addParamsRegisterIntent(activity, registerIntent, false)
        // Started from the activity with request code 1000, so the result arrives in the
        // activity's onActivityResult, not in this fragment.
        requireActivity().startActivityForResult(registerIntent,
            1000, Bundle())
        // Must follow the start call so the slide-up animation applies to the registration screen.
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
    }

    override fun setUp(fragmentId: Int, drawerLayout: ViewGroup?, openFirstTime: Boolean) {
        super.setUp(fragmentId, drawerLayout, openFirstTime)
    }
}
