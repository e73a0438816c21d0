/*
 * Base screen for a competition standings table. It inflates a layout chosen by subclasses, with a
 * pull-to-refresh list, a progress view and an error view, and switches between those three. Each
 * load goes through launchGetCompetitionData, which picks the JSON-API loader or the older loader
 * from the menu item. Subclasses implement both loaders, populate and updateList. Ad slots are
 * fetched once into a cached list, and a pending flag holds off starting them in the adapter until
 * that list exists and the fragment is visible.
 */
package com.ue.projects.radiomarca.fragments.marcadores

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.dfp.AdHelper
import com.ue.projects.radiomarca.fragments.MenuItemFragment
import com.ue.projects.radiomarca.fragments.marcadores.adapter.ClassificationAdapter
import com.ue.projects.radiomarca.interfaces.ScrollToTopListener
import com.ue.projects.radiomarca.utils.Utils

abstract class ClassificationFragment : MenuItemFragment(), ScrollToTopListener, SwipeRefreshLayout.OnRefreshListener {

    protected var refreshContainer: SwipeRefreshLayout? = null
    protected var mErrorView: View? = null
    protected var mProgressView: View? = null
    protected var mRecyclerView: RecyclerView? = null
    protected var mAdapter: ClassificationAdapter<*>? = null

    protected var mMenuItem: MenuItem? = null
    protected var mIsActive: Boolean = false
    protected var isFromAPI: Boolean = false
    /**
     * Starts null. While it is null, the hide helpers below record nothing, because their safe
     * calls are skipped.
     */
    protected var hiddenColumns: MutableList<Int>? = null // Para almacenar los IDs de las columnas ocultas
    protected var loaded: Boolean = false

    private var mListHoles: List<UEAdItem>? = null
    /**
     * Set back to true in onCreate. It is cleared only when startLoadHuecos actually starts the
     * adapter's slots.
     */
    private var isHolesPending = true

    abstract fun loadDeprecatedCompetitionData()
    abstract fun loadCompetitionData()
    abstract fun populate()
    abstract fun updateList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isBackground = false
        isHolesPending = true

        arguments?.let {
            mMenuItem = it.getParcelable(ARG_MENU_ITEM)
            // A value that is already true is kept, not overwritten. A missing key reads as false.
            if (!mIsActive) {
                mIsActive = it.getBoolean(ARG_AUTO_LOAD)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutToLoad, container, false)

        mErrorView = view.findViewById(R.id.fragment_classification__error_view)
        mProgressView = view.findViewById(R.id.fragment_classification__progress_view)

        refreshContainer = view.findViewById(R.id.fragment_classification__refresh_container)
        refreshContainer?.setOnRefreshListener(this)

        mRecyclerView = view.findViewById(R.id.fragment_classification__rw)

        mRecyclerView?.layoutManager = LinearLayoutManager(context)

        return view
    }

    /**
     * Does nothing until loaded is true. Resetting tracked lets analiticaStart send again. If the
     * slots never started, they are started now; otherwise the cached ad list is dropped and the
     * list is rebuilt.
     */
    override fun fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser()
        if (loaded) {
            tracked = false
            analiticaStart()
            if (isHolesPending) {
                checkHuecos()
            } else {
                reloadAds()
            }
        }
    }

    /**
     * Acts only while userVisibleHint is true, so neither slots nor full-screen ads are requested
     * for an off-screen fragment.
     */
    protected open fun checkHuecos() {
        if (userVisibleHint) {
            startLoadHuecos()
            showFullScreenAds()
        }
    }

    protected open fun isHuecosPending(): Boolean {
        return isHolesPending
    }

    protected open fun setHuecosPending(isHolesPending: Boolean) {
        this.isHolesPending = isHolesPending
    }

    private fun reloadAds() {
        // With the cache cleared, the next getHolesList call fetches a fresh list.
        mListHoles = null
        updateList()
    }

    protected fun reloadAdsWhenVisibilityChanges(): Boolean {
        return AdHelper.getInstance().reloadAdsWhenVisibilityChanges()
    }

    private fun showFullScreenAds() {
        val act = activity
        mMenuItem?.let {
            if (act != null) {
                // The web URL is passed only when it is non-empty. The callback clears
                // isFirstTime.
                AdHelper.getInstance().requestFullScreenAds(act, it.id, it.adModel, if (!it.urlWeb.isNullOrEmpty()) it.urlWeb else null) {
                    isFirstTime = false
                }
            }
        }
    }

    /**
     * Sends nothing if the tag map is null or the fragment has no context.
     */
    override fun analiticaStart() {
        val map = Utils.getAnaliticaTags(mMenuItem)
        map?.let { analiticaMap ->
            context?.let { context ->
                val analyticInterface = UECoreManager.getInstance().analyticInterface
                analyticInterface?.trackGfkImpression(mMenuItem?.actionType)

                Analitica.sendAnalyticPageView(context, analiticaMap, null, null, null, null, "clasificados", null, null, null, null, null, null, false)
            }
        }
    }

    override fun getMenuItemSelected(): MenuItem? {
        return mMenuItem
    }

    override fun scrollToTop() {
        mRecyclerView?.scrollToPosition(0)
    }

    protected fun launchGetCompetitionData() {
        // The progress view goes up before either loader runs.
        showProgressView()

        if (containJSONAPI()) {
            // Only this branch sets isFromAPI, and nothing here sets it back to false, so it stays
            // true after an API load.
            isFromAPI = true
            loadCompetitionData()
        } else {
            loadDeprecatedCompetitionData()
        }
    }

    private fun containJSONAPI(): Boolean {
        return !mMenuItem?.urlJSONAPI.isNullOrEmpty()
    }

    /**
     * Returns false when either item is null, including when both are null.
     */
    fun isTheSameItem(mNewMenuItem: MenuItem?): Boolean {
        if (mNewMenuItem != null && mMenuItem != null) {
            return mNewMenuItem == mMenuItem
        }

        return false
    }

    override fun onRefresh() {
        // Clearing loaded stops the visibility handler from tracking or touching ads until the new
        // data is marked loaded again.
        loaded = false
        tracked = false
        launchGetCompetitionData()
    }

    /**
     * Starts the adapter's slots at most once per pending cycle. If the ad list is still null, the
     * flag is set back to pending so a later call retries. If there is no adapter, the flag is
     * left unchanged.
     */
    open fun startLoadHuecos() {
        if (mListHoles != null) {
            mAdapter?.let {
                if (isHolesPending) {
                    isHolesPending = false
                    it.startLoadHuecos()
                }
            }
        } else {
            isHolesPending = true
        }
    }

    override fun onResume() {
        super.onResume()

        mAdapter?.resumeHuecos()

        // isBackground is false after onCreate. When it is true and the fragment is visible on
        // resume, the visibility handling runs again.
        if (isBackground && userVisibleHint) {
            fragmentIsVisibleToUser()
        }
    }

    override fun onPause() {
        super.onPause()

        mAdapter?.pauseHuecos()
    }

    protected fun getHolesList(): List<UEAdItem>? {
        // The first non-null result is cached. A null result is fetched again on the next call.
        if (mListHoles == null) {
            mListHoles = AdHelper.getInstance().getAdsListByModelGeoDFP(context, mMenuItem?.id, mMenuItem?.adModel, mMenuItem?.urlWeb)
        }

        return mListHoles
    }

    /**
     * Finds the first entry equal to -1 whose ad at the same index has id "banner", sets that
     * entry to 0 and stops. For example, positions [3, -1, 8] with ads [a, banner, c] give [3, 0,
     * 8].
     */
    fun getHolePositions(): Array<Int> {
        val arrayPositions = AdHelper.getInstance().getAdsPositionsByModel(mMenuItem?.id, mMenuItem?.adModel) as Array<Int>

        getHolesList().let {
            var i = 0
            val limit = arrayPositions.size
            while (i < limit) {
                val position = arrayPositions[i]
                if (position != null) {
                    // Indexes at or beyond the ad list's size, or any index when the list is null,
                    // are skipped.
                    if (position == -1 && i < (it?.size ?: 0)) {
                        val ad = it!![i]
                        if (TextUtils.equals(ad.id, "banner")) {
                            arrayPositions[i] = 0
                            // Together with the i++ below, this ends the loop after the first
                            // match.
                            i = limit // Rompe el for
                        }
                    }
                }
                i++
            }
        }

        return arrayPositions
    }

    companion object {
        const val ARG_MENU_ITEM = "arg_menu_item"
        const val ARG_AUTO_LOAD = "arg_auto_load"
    }

    /**
     * Oculta la columna si el texto está vacío y guarda su ID en las columnas ocultas.
     */
    protected fun hideShowHeaderColumn(campo: TextView?, texto: String?) {
        if (texto.isNullOrEmpty()) {
            campo?.visibility = View.GONE
            // The add runs only when the list exists and does not yet hold this id, so ids are
            // never duplicated. A null view is stored as -1.
            if (hiddenColumns?.contains(campo?.id) == false) {
                hiddenColumns?.add(campo?.id ?: -1)
            }
        } else {
            campo?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the column when the array is empty or when any entry is null or empty. For example,
     * ["3", ""] hides it, while ["3", "1"] shows it.
     */
    protected fun hideShowHeaderMultipleColumn(campo: TextView?, textoArray: Array<String?>) {
        var hide = textoArray.isEmpty()
        if (!hide) {
            for (texto in textoArray) {
                hide = texto.isNullOrEmpty()
                if (hide) {
                    break
                }
            }
        }
        if (hide) {
            campo?.visibility = View.GONE
            if (hiddenColumns?.contains(campo?.id) == false) {
               hiddenColumns?.add(campo?.id ?: -1)
            }
        } else {
            campo?.visibility = View.VISIBLE
        }
    }

    protected fun showContentView() {
        // Each of these three helpers passes the view for its own state first, followed by the
        // other two views.
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(context, refreshContainer, mProgressView, mErrorView)
    }

    protected fun showErrorView() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(context, mErrorView, refreshContainer, mProgressView)
    }

    protected fun showProgressView() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(context, mProgressView, refreshContainer, mErrorView)
    }

}
