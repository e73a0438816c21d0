/*
 * Shows a football league table, or a tennis one chosen by menu id, loading team rows either from
 * a Retrofit endpoint or from a two-step Volley flow. The Volley flow first parses the competition
 * groups and then their classification. Both paths fill mListTeamFootballVO and hasGroups, then
 * call populate, which sets the header columns from the first team, builds or refreshes the
 * RecyclerView adapter and shows the content. Header and legend views are looked up in
 * onCreateView, so populate relies on the view already existing. Empty results and failures switch
 * to the error view.
 */
package com.ue.projects.radiomarca.fragments.marcadores

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.android.volley.VolleyError
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.asyncs.service.ApiUtils
import com.ue.projects.radiomarca.datatypes.ClassificationDTO
import com.ue.projects.radiomarca.fragments.marcadores.adapter.ClassificationFootballAdapter
import com.ue.projects.radiomarca.parsertasks.ParseCompetitionClassificationsTask
import com.ue.projects.radiomarca.parsertasks.ParseCompetitionGroupTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClassificationFootballFragment : ClassificationFragment() {

    /**
     * Set only by the legacy Volley path. Its urlClasificacion is the URL of the second request
     * and its group count sets hasGroups there. A non-null value lets populate proceed when
     * isFromAPI is false.
     */
    internal var mCompetitionGroups: CompeticionGrupos? = null
    /**
     * Flat list of team rows from every group, in response order. Its first entry decides which
     * header columns are shown, and a null or empty list makes populate do nothing.
     */
    internal var mListTeamFootballVO: ArrayList<EquipoFutbolVista>? = null

    // Columnas del header de la lista
    private var lbHeaderPoints: TextView? = null
    private var lbHeaderPlayed: TextView? = null
    private var lbHeaderGameWon: TextView? = null
    private var lbHeaderGameTied: TextView? = null
    private var lbHeaderGameLost: TextView? = null
    private var lbHeaderGoalsFavour: TextView? = null
    private var lbHeaderGoalsAgainst: TextView? = null

    private var viewHeaderSpaceShield: View? = null

    // Columnas de la leyenda
    private var lbLegendGoalsFavour: TextView? = null
    private var lbLegendGoalsAgainst: TextView? = null
    private var lbLegendGameTied: TextView? = null

    /**
     * True when the source has more than one group, for example an API response with two items. It
     * reaches the adapter only when the adapter is first built, because updateList does not pass
     * it.
     */
    internal var hasGroups = false

    /*
     * { Metodos del Ciclo de Vida del Fragmento }
     */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every lookup below is null-safe on the view returned by the base class, so a missing
        // view leaves the header fields null and later visibility changes are skipped.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Inicializacion de elementos visuales
        lbHeaderPoints = view?.findViewById(R.id.clasificacion_header_puntos)
        lbHeaderPlayed = view?.findViewById(R.id.clasificacion_header_jugados)
        lbHeaderGameWon = view?.findViewById(R.id.clasificacion_header_ganados)
        lbHeaderGameTied = view?.findViewById(R.id.clasificacion_header_empatados)
        lbHeaderGameLost = view?.findViewById(R.id.clasificacion_header_perdidos)
        lbHeaderGoalsFavour = view?.findViewById(R.id.clasificacion_header_golesfavor)
        lbHeaderGoalsAgainst = view?.findViewById(R.id.clasificacion_header_golescontra)

        viewHeaderSpaceShield = view?.findViewById(R.id.clasificacion_header_space_shield)

        lbLegendGoalsFavour = view?.findViewById(R.id.classification_legend_gf)
        lbLegendGoalsAgainst = view?.findViewById(R.id.classification_legend_gc)
        lbLegendGameTied = view?.findViewById(R.id.classification_legend_pe)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reloads when there is no group data or the list is known to be empty. A null list with
        // groups present falls through to populate, which then shows nothing. After an API-only
        // load mCompetitionGroups is still null, so recreating the view fetches again.
        if (mCompetitionGroups == null || mListTeamFootballVO?.isEmpty() == true)
            launchGetCompetitionData()
        else
            populate()
    }

    /*
     * { Metodos para construir y gestionar el adapter de la lista }
     */

    private fun configureAdapter() {
        // Without a context no adapter is made, so mAdapter stays null and the next populate tries
        // again.
        context?.let {
            // hiddenColumns must already be filled by headerColumnsToHide, since the adapter takes
            // it at construction.
            mAdapter = ClassificationFootballAdapter(it,
                    hiddenColumns ?: emptyList(), hasGroups, mListTeamFootballVO ?: emptyList(), getHolesList() ?: emptyList(), getHolePositions())

            mRecyclerView?.adapter = mAdapter
        }
    }

    public override fun populate() {
        // Si el fragmento no esta activo no se hace nada
        if (!mIsActive)
            // Data that arrives while mIsActive is false stays in the fields but is not shown
            // until populate runs again.
            return

        // The API path leaves mCompetitionGroups null, so isFromAPI is what lets those results
        // through.
        if (mListTeamFootballVO?.isNotEmpty() == true && (mCompetitionGroups != null || isFromAPI)) {

            // Se configuran las columnas del Header en funcion de los datos del primer equipo
            headerColumnsToHide()

            // The first call builds the adapter; later calls, such as after a pull-to-refresh,
            // reuse it and only swap the rows and holes.
            if (mAdapter == null)
                configureAdapter()
            else
                updateList()

            // Si el fragmento es visible se envia la analitica
            if (userVisibleHint) {
                // Analytics and the holes check run only for the visible page, so an off-screen
                // preloaded tab does not report a view.
                analiticaStart()
                checkHuecos()
            }

            showContentView()

            // loaded is set only once content is shown, so an empty result never sets it.
            loaded = true
        }
    }

    public override fun updateList() {
        // Any other adapter type in mAdapter is left untouched. Hidden columns and hasGroups keep
        // their values from construction, because updateList passes neither.
        if (mAdapter is ClassificationFootballAdapter) {
            // { Actualizar parametros del mAdapter que coinciden con los originales } //
            (mAdapter as ClassificationFootballAdapter).updateList(mListTeamFootballVO ?: emptyList(), getHolesList() ?: emptyList(), getHolePositions())
            mAdapter?.notifyDataSetChanged()
        }
    }

    /*
     * { Metodos para obtener los datos necesarios para mostrar la clasificacion }
     */

    override fun loadCompetitionData() {
        showProgressView()

        val classificationService = ApiUtils.classificationService

        // A missing API URL becomes an empty string passed to the service.
        classificationService?.getClassification(mMenuItem?.urlJSONAPI.orEmpty())?.enqueue(object : Callback<ClassificationDTO> {
            override fun onResponse(call: Call<ClassificationDTO>, response: Response<ClassificationDTO>) {
                val responseClassification = response.body()
                // An empty or missing body shows the error view and stops the refresh spinner.
                if (responseClassification?.items?.isNotEmpty() == true) {
                    // A fresh list replaces the previous one, so a refresh does not append to old
                    // rows.
                    mListTeamFootballVO = ArrayList()
                    hasGroups = responseClassification.items.size > 1
                    // Each item is a group whose teams are appended in order and coloured with the
                    // menu item's position colours. For example, two items of 10 teams give a
                    // 20-row list with hasGroups true. A null item adds nothing.
                    responseClassification.items.forEach { data ->
                        mListTeamFootballVO?.addAll(data?.parseToListFootballTeams(mMenuItem?.positionColors.orEmpty()).orEmpty())
                    }
                    // Items that all parse to no teams still end in the error view.
                    if (mListTeamFootballVO?.isNotEmpty() == true) {
                        populate()
                    } else showErrorView()
                    refreshContainer?.isRefreshing = false
                } else {
                    showErrorView()
                    refreshContainer?.isRefreshing = false
                }
            }

            // Network failures are logged, the error view is shown and the refresh spinner stopped.
            override fun onFailure(call: Call<ClassificationDTO>, t: Throwable) {
                Log.d("Error API", "Error,,,,,,,")
                showErrorView()
                refreshContainer?.isRefreshing = false
            }
        })
    }

    /**
     * Legacy path: the first GET fetches the competition's group description, and a background
     * task parses it before the table is requested.
     */
    override fun loadDeprecatedCompetitionData() {
        context?.let {
            val volleyConnection = VolleyConnection.getInstance(it)

            volleyConnection.createGetRequest(mMenuItem?.urlJSON ?: "", true, object : VolleyConnectionListener {
                override fun onSuccess(json: String) {
                    // The isAdded checks, before and after parsing, drop responses that arrive
                    // after the fragment has been detached.
                    if (isAdded) {
                        ParseCompetitionGroupTask(object : ParseCompetitionGroupTask.OnParseCompetitionGroupsListener {
                            override fun onFinish(competitionGroups: CompeticionGrupos?) {
                                if (isAdded) {
                                    if (competitionGroups != null) {
                                        mCompetitionGroups = competitionGroups
                                        launchGetJornadaDataDeprecated()
                                    } else
                                        showErrorView()

                                    // This stops the spinner while the second request is still
                                    // running; that request's parse callback stops it again.
                                    refreshContainer?.isRefreshing = false
                                }
                            }
                        }).executeOnExecutor(json)
                    }
                }

                override fun onError(error: VolleyError) {
                    showErrorView()
                }
            })
        }
    }

    /**
     * Second step of the legacy path. It needs mCompetitionGroups to be set; otherwise the request
     * goes to an empty URL.
     */
    internal fun launchGetJornadaDataDeprecated() {
        context?.let {
            val volleyConnection = VolleyConnection.getInstance(it)

            volleyConnection.createGetRequest(mCompetitionGroups?.urlClasificacion
                    ?: "", true, object : VolleyConnectionListener {
                override fun onSuccess(json: String) {
                    if (isAdded && context != null) {
                        ParseCompetitionClassificationsTask(mCompetitionGroups, json,
                                object : ParseCompetitionClassificationsTask.ParseTaskListener {
                                    override fun onFinish(teamsList: List<EquipoFutbolVista>?) {
                                        if (teamsList != null) {
                                            mListTeamFootballVO = teamsList as ArrayList
                                            // The group count comes from the parsed groups, not
                                            // from the rows, so a single group of 20 teams gives
                                            // false.
                                            hasGroups = (mCompetitionGroups?.grupos?.size ?: 0) > 1
                                            populate()
                                        } else
                                            showErrorView()

                                        refreshContainer?.isRefreshing = false
                                    }
                                }).executeOnExecutor(context)
                    }
                }

                override fun onError(error: VolleyError) {
                    showErrorView()
                }
            })
        }
    }

    /*
     * { Metodos de utilidad }
     */

    // El tipo de puntuacion del header puede variar
    private fun headerColumnsToHide() {
        // Only the first team is inspected, so the columns it has are assumed for every row.
        if (mListTeamFootballVO?.isNotEmpty() == true) {
            val vista = mListTeamFootballVO?.get(0)

            // A new list is created on each call, so columns hidden on a previous load do not
            // carry over.
            hiddenColumns = ArrayList()

            // Each header label is paired with the matching stat of the first team.
            hideShowHeaderColumn(lbHeaderPoints, vista?.puntos)
            hideShowHeaderColumn(lbHeaderPlayed, vista?.jugados)
            hideShowHeaderColumn(lbHeaderGameWon, vista?.ganados)
            hideShowHeaderColumn(lbHeaderGameTied, vista?.empates)
            hideShowHeaderColumn(lbHeaderGameLost, vista?.perdidos)
            hideShowHeaderColumn(lbHeaderGoalsFavour, vista?.golesMetidos)
            hideShowHeaderColumn(lbHeaderGoalsAgainst, vista?.golesEncajados)

            // Menu ids that start with the tennis prefix reuse this football table, relabelled for
            // sets.
            if (mMenuItem?.id?.startsWith(CLASSIF_TENNIS_MENU_ID) == true) {
                lbHeaderGoalsFavour?.text = "SF"
                lbHeaderGoalsAgainst?.text = "SC"

                lbHeaderGameTied?.visibility = View.GONE
                // Adds the tied column id only once, and adds nothing if hiddenColumns is null.
                if (!(hiddenColumns?.contains(lbHeaderGameTied?.id) ?: true))
                    hiddenColumns?.add(lbHeaderGameTied?.id ?: -1)

                // The legend drops the goals-against entry and reuses the goals-for and tied
                // entries for the two set labels.
                lbLegendGoalsAgainst?.visibility = View.GONE
                lbLegendGoalsFavour?.text = getString(R.string.classification_sc)
                lbLegendGameTied?.text = getString(R.string.classification_sf)
            }
        }
    }

    @LayoutRes
    override fun getLayoutToLoad(): Int {
        return R.layout.fragment_clasificacion_futbol
    }

    companion object {
        /**
         * Prefix matched against the menu item id to switch the header and legend to tennis
         * labels.
         */
        const val CLASSIF_TENNIS_MENU_ID = "clasificacion_tenis"

        /**
         * JvmStatic lets Java call newInstance on the class. The values go in the arguments Bundle
         * under fixed keys, so they survive when the system recreates the fragment through its
         * empty constructor.
         */
        @JvmStatic
        fun newInstance(menuItem: MenuItem?, autoload: Boolean): ClassificationFootballFragment {
            val args = Bundle()
            args.putParcelable("arg_menu_item", menuItem)
            args.putBoolean("arg_auto_load", autoload)

            val fragment = ClassificationFootballFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
