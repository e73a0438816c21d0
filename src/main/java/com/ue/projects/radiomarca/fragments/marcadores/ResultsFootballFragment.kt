/*
 * Shows the football results of one competition match day, with arrows in the header to step to
 * the previous or next day. There are two loading paths: loadCompetitionData fetches the
 * competition through a Retrofit service and then loadMatchDay fetches that day's matches, while
 * loadDeprecatedCompetitionData downloads JSON with Volley, parses it with ParseCompEventsTask and
 * then launchDeprecatedMatchDay loads the day through ParseEventsViewTask. Both paths fill
 * mCompetitionEvents and mMatchDayVistas and end in populate, which builds or refreshes the
 * adapter, the header text and the arrows. mMatchDayId is the shared cursor: the arrows, refresh
 * and saved state change it, and every match-day URL is built from it. Tapping a match fetches
 * that event's JSON and opens its editorial URL in a Chrome Custom Tab.
 */
package com.ue.projects.radiomarca.fragments.marcadores

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista
import com.ue.projects.framework.ueeventosdeportivos.holders.result.OnMatchDayClickListener
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.analitica.StatsTracker
import com.ue.projects.radiomarca.asyncs.service.ApiUtils
import com.ue.projects.radiomarca.datatypes.ResultsCompetitionEventDTO
import com.ue.projects.radiomarca.datatypes.ResultsTeamDTO
import com.ue.projects.radiomarca.fragments.marcadores.adapter.ResultFootballAdapter
import com.ue.projects.radiomarca.parsertasks.ParseCompEventsTask
import com.ue.projects.radiomarca.parsertasks.ParseEventsViewTask
import com.ue.projects.radiomarca.utils.MCResultsManager
import com.ue.projects.radiomarca.utils.Utils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class ResultsFootballFragment : ClassificationFragment(), OnMatchDayClickListener {

    /**
     * Match-day cursor. In the Volley path 0 means the current day (urlActual or
     * "jornada_actual"); in the API path it is put into the "[id-jornada]" placeholder.
     */
    var mMatchDayId: Int = 0
    /**
     * populate renders nothing while this list is empty.
     */
    var mMatchDayVistas: List<EncuentroVista> = ArrayList()
    /**
     * When this is null, onViewCreated starts a full competition load; otherwise the data already
     * held is shown again.
     */
    var mCompetitionEvents: CompeticionEventos? = null
    private var mHeader: FrameLayout? = null
    private var mHeaderTextView: TextView? = null
    private var mPreviousJourney: ImageView? = null
    private var mNextJourney: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // These keys must match the ones written in newInstance.
            mMenuItem = it.getParcelable<MenuItem>("arg_menu_item")
            // The argument can only turn mIsActive on, never back off, so an earlier activation is
            // kept.
            if (!mIsActive) {
                mIsActive = it.getBoolean("arg_auto_load")
            }
        }

        savedInstanceState?.let {
            // Only the match-day number is restored; on a new instance mCompetitionEvents starts
            // null, so onViewCreated fetches the competition and matches again.
            this.mMatchDayId = it.getInt(ResultsFootballFragment.KEY_MATCH_DAY_ID, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The header views stay null if the parent returns no view, and every later use reaches
        // them through safe calls.
        if (view != null) {
            mHeaderTextView = view.findViewById(R.id.resultado_header_jornada_nombre)
            mHeader = view.findViewById(R.id.resultado_header)
            mPreviousJourney = view.findViewById(R.id.resultado_header_jornada_anterior)
            mNextJourney = view.findViewById(R.id.resultado_header_jornada_siguiente)
        }


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mCompetitionEvents == null) {
            launchGetCompetitionData()
        } else {
            populate()
        }

        mPreviousJourney?.setOnClickListener {
            // The decrement stops at zero, so pressing previous on day 1 loads day 0, which the
            // Volley path treats as the current day.
            if (mMatchDayId > 0) {
                mMatchDayId--
            }
            launchSelectedMatchDayData()
        }

        mNextJourney?.setOnClickListener {
            // There is no upper bound here; updateTextHeader hides the next arrow once the cursor
            // equals numTotalEventos.
            mMatchDayId++
            launchSelectedMatchDayData()
        }
    }

    protected override fun getLayoutToLoad(): Int {
        return R.layout.fragment_resultados_futbol
    }

    /**
     * Chooses the loader by isFromAPI, so arrows and pull-to-refresh reload only the match day,
     * not the competition.
     */
    private fun launchSelectedMatchDayData() {
        if (isFromAPI) {
            launchMatchDay()
        } else {
            launchDeprecatedMatchDay()
        }
    }

    override fun analiticaStart() {
        // substringBefore returns the whole id when it has no "/jornada-"; for
        // "futbol/liga/jornada-3" and day 4 the id becomes "futbol/liga/jornada-4".
        val idAnalitica = mMenuItem?.idAnalitica?.substringBefore("/jornada-")
        val subsection = String.format(Locale.getDefault(), "jornada-%d", mMatchDayId)
        if (!TextUtils.isEmpty(subsection)) {
            // This changes the shared menu item's analytics id. Each call replaces any earlier
            // "/jornada-N" segment with the current one.
            mMenuItem?.idAnalitica = "$idAnalitica/$subsection"
        }

        super.analiticaStart()
    }

    override fun getMenuItemSelected(): MenuItem? {
        return mMenuItem
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(ResultsFootballFragment.KEY_MATCH_DAY_ID, mMatchDayId)
        super.onSaveInstanceState(outState)
    }

    override fun onItemFootballClick(url: String?, date: String?, sportEventApiId: String?, isDirect: Boolean) {
        // Only sportEventApiId is used; the url, date and isDirect arguments are ignored.
        Utils.preventMultiClick(view)
        getLinkLiveEvent(sportEventApiId)
    }

    override fun onRefresh() {
        launchSelectedMatchDayData()
    }

    private fun getLinkLiveEvent(matchId: String?) {
        val jsonURL = String.format("https://api.media-group.example/sports/v1/events/%s/full?site=2", matchId)

        VolleyConnection.getInstance(context).createGetRequest(jsonURL, false, object : VolleyConnectionListener {
            override fun onSuccess(json: String) {
                // url stays null when data, event or editorialInfo is missing or the JSON fails to
                // parse, which leads to the unavailable snackbar.
                var url: String? = null

                if (TextUtils.isEmpty(json)) {
                    showUnAvailableMessage()
                }

                try {
                    val jsonObject = JSONObject(json)
                    val data = jsonObject.optJSONObject(JSON_KEY_DATA)
                    if (data != null) {
                        val event = data.optJSONObject(JSON_KEY_EVENT)
                        if (event != null) {
                            val editorialInfo = event.optJSONObject(JSON_KEY_ED_INFO)
                            if (editorialInfo != null) {
                                // optString returns an empty string for a missing key, and the
                                // isNullOrEmpty check below treats that as unavailable.
                                url = editorialInfo.optString(JSON_KEY_URL)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (!url.isNullOrEmpty()) {
                    openLiveEvent(url)
                } else {
                    showUnAvailableMessage()
                }
            }

            override fun onError(error: VolleyError) {
                showUnAvailableMessage()
            }
        })
    }

    private fun showUnAvailableMessage() {
        // If the response arrives after the view has been destroyed, no snackbar is shown.
        view?.let {
            Snackbar.make(it, R.string.unavailable_link, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun openLiveEvent(url: String?) {
        val activity = activity
        if (activity != null) {
            // The consent parameter is added after a "?", so it becomes the query string of the
            // opened URL. Nothing opens when the fragment is detached.
            Utils.openOnChromeCustomTab(activity, "$url?gdpr-consent=_true")
        }
    }

    private fun configureAdapter() {
        val context = context
        if (context != null) {
            // The menu item id is passed as urlLogo, or an empty string when there is no menu
            // item.
            val urlLogo = mMenuItem?.id ?: ""
            // A null holes list becomes an empty list so the adapter never gets null.
            val holesList = getHolesList() ?: emptyList()
            mAdapter = ResultFootballAdapter(context, urlLogo, this, mMatchDayVistas, holesList, getHolePositions())
            mRecyclerView?.adapter = mAdapter
        }
    }

    /**
     * Renders only when the fragment is active, the competition is known and matches are loaded;
     * otherwise it returns and leaves the progress or error view as it is.
     */
    public override fun populate() {
        if (context == null) {
            return
        }

        if (mIsActive && mCompetitionEvents != null && !mMatchDayVistas.isEmpty()) {

            if (mAdapter == null) {
                configureAdapter()
            } else {
                updateList()
            }

            updateTextHeader()

            // Analytics and checkHuecos run only while userVisibleHint is true.
            if (userVisibleHint) {
                analiticaStart()
                checkHuecos()
            }

            showContentView()

            // Set only after a complete render.
            loaded = true
        }
    }

    private fun updateTextHeader() {
        if (context == null || mCompetitionEvents == null) {
            return
        }

        var textHeader: String
        val jornadaTemplate = getString(R.string.marcador_jornadas)
        if (isFromAPI) {
            // The API path formats mMatchDayId straight into the marcador_jornadas string.
            textHeader = String.format(jornadaTemplate, mMatchDayId)
        } else {
            // A phase prefix is added only when the phase has a name and its id is neither "00"
            // nor "0"; for a phase named "Grupo A" with id "2" the header starts with "Grupo A -
            // ".
            textHeader = if (mCompetitionEvents!!.fase != null && !mCompetitionEvents!!.fase!!.nombre.isNullOrEmpty() && mCompetitionEvents!!.fase?.id != "00" && mCompetitionEvents!!.fase?.id != "0") {
                String.format("%s - ", mCompetitionEvents!!.fase!!.nombre)
            } else {
                ""
            }

            if (!mCompetitionEvents!!.jornada?.name.isNullOrEmpty()) {
                // context was checked at the top, so the day id formatted into the template is
                // used here.
                textHeader += if (context != null) String.format(jornadaTemplate, mCompetitionEvents!!.jornada?.id)
                else mCompetitionEvents!!.jornada?.name
            }
        }

        // Headers that start like the match day template get the improved competition name
        if (textHeader.startsWith(jornadaTemplate.split(" ")[0])) {
            if (!mCompetitionEvents?.eventos.isNullOrEmpty()) {
                // Takes the part after the first underscore in the first event's eventoIdApi; for
                // "x_123" this is "123". That part is the lookup key for MCResultsManager.
                val eventIdApiToCompare = mCompetitionEvents?.eventos?.get(0)?.eventoIdApi?.split("_")?.get(1)

                textHeader = MCResultsManager.getInstance().getImprovedName(eventIdApiToCompare ?: "", textHeader)
            }
        }

        mHeaderTextView?.text = textHeader

        // The previous arrow is hidden only on day 1, so on day 0 it stays visible.
        mPreviousJourney?.visibility = if (mMatchDayId == 1) View.GONE else View.VISIBLE
        // The next arrow is hidden when the cursor equals the competition's numTotalEventos.
        mNextJourney?.visibility = if (mCompetitionEvents != null && mMatchDayId == mCompetitionEvents?.numTotalEventos) View.GONE else View.VISIBLE
    }

    override fun loadDeprecatedCompetitionData() {

        // The progress view stays up until a parse result or an error replaces it.
        showProgressView()

        val context = context
        if (context != null) {
            VolleyConnection.getInstance(context).createGetRequest(mMenuItem?.urlJSON ?: "", true, object : VolleyConnectionListener {
                override fun onSuccess(json: String) {
                    // Responses that arrive after the fragment is detached are dropped without
                    // parsing.
                    if (isAdded) {
                        val task = ParseCompEventsTask(object : ParseCompEventsTask.ParseTaskListener {
                            override fun onFinish(result: CompeticionEventos?) {
                                // Cleared before checking the result, so a failed parse leaves it
                                // null and the next onViewCreated loads again.
                                mCompetitionEvents = null
                                if (refreshContainer != null) {
                                    refreshContainer?.isRefreshing = false
                                }

                                if (isAdded) {
                                    if (result != null) {
                                        mCompetitionEvents = result
                                        // A successful parse goes straight on to load the selected
                                        // match day.
                                        launchDeprecatedMatchDay()
                                    } else {
                                        showErrorView()
                                    }
                                }
                            }
                        })

                        task.executeOnExecutor(json)
                    }
                }

                override fun onError(error: VolleyError) {
                    showErrorView()

                    // Volley leaves networkResponse null when no HTTP response was received, so
                    // only server replies are tracked with their status code.
                    if (error.networkResponse != null) {
                        StatsTracker.trackFallaFichero("Resultados", mMenuItem?.urlJSON, error.networkResponse.statusCode, this@ResultsFootballFragment.context)
                    }
                }
            })
        }
    }

    fun launchDeprecatedMatchDay() {
        // tracked is reset for each new match-day load.
        tracked = false
        showProgressView()

        val urlToLoad: String
        // Without competition data nothing is requested, and the progress view stays visible.
        if (mCompetitionEvents != null) {
            // Without urlActual, the urlJornada template gets "jornada_actual" for day 0 or the
            // number as text; with urlActual, day 0 uses that URL and other days format the number
            // into urlJornada.
            if (mCompetitionEvents!!.urlActual.isNullOrEmpty()) {
                urlToLoad = String.format(mCompetitionEvents!!.urlJornada
                        ?: "", if (mMatchDayId == 0) "jornada_actual" else Integer.toString(mMatchDayId))
            } else {
                urlToLoad = if (mMatchDayId == 0) {
                    mCompetitionEvents!!.urlActual ?: ""
                } else {
                    String.format(mCompetitionEvents!!.urlJornada ?: "", mMatchDayId)
                }
            }

            loadDeprecatedMatchDay(urlToLoad)
        }
    }

    private fun launchMatchDay() {
        tracked = false
        showProgressView()

        val urlJSON = mMenuItem?.urlJSON
        if (!urlJSON.isNullOrEmpty()) {
            // For a urlJSON containing "[id-jornada]" and day 5, the placeholder becomes "5". An
            // empty urlJSON starts no request.
            val urlMatchDay = urlJSON.replace(KEY_REPLACE_ID_MATCH_DAY, Integer.toString(mMatchDayId))
            loadMatchDay(urlMatchDay)
        }
    }

    private fun loadMatchDay(url: String) {
        showProgressView()

        // No request is made if the service or the call is null, and the progress view stays.
        val service = ApiUtils.resultService
        if (service != null) {
            val call = service.getResultsTeamMatches(url)
            if (call != null) {
                call.enqueue(object : Callback<ResultsTeamDTO> {
                    override fun onResponse(call: Call<ResultsTeamDTO>, response: Response<ResultsTeamDTO>) {
                        val dto = response.body()
                        // An empty or missing body shows the error view and stops the refresh
                        // spinner.
                        if (dto != null && !dto.data.isNullOrEmpty()) {
                            // The parsed list replaces the previous day's matches before populate
                            // renders them.
                            mMatchDayVistas = dto.parseToListMatchDaysViews()
                            if (!mMatchDayVistas.isNullOrEmpty()) {
                                populate()
                            } else {
                                showErrorView()
                            }

                            if (refreshContainer != null) {
                                refreshContainer?.isRefreshing = false
                            }
                        } else {
                            showErrorView()
                            refreshContainer?.isRefreshing = false
                        }
                    }

                    override fun onFailure(call: Call<ResultsTeamDTO>, t: Throwable) {
                        showErrorView()

                        // Failures are tracked with status 0 and the urlJSONAPI address, not the
                        // match-day URL.
                        StatsTracker.trackFallaFichero("Resultados futbol", mMenuItem?.urlJSONAPI ?: "", 0, context)
                    }
                })
            }
        }
    }

    private fun loadDeprecatedMatchDay(url: String) {
        val context = context
        if (context != null) {
            VolleyConnection.getInstance(context).createGetRequest(url, true, object : VolleyConnectionListener {
                override fun onSuccess(json: String) {
                    if (this@ResultsFootballFragment.context != null) {
                        val task = ParseEventsViewTask(mCompetitionEvents, mMenuItem?.actionType ?: "", object : ParseEventsViewTask.OnParseEventTaskListener {
                            override fun onFinish(resultEncuentros: List<EncuentroVista>?, newCompetitionEvents: CompeticionEventos?) {
                                // A null list means the parse failed, and the error view replaces
                                // the content.
                                if (resultEncuentros != null) {
                                    mMatchDayVistas = resultEncuentros
                                    mCompetitionEvents = newCompetitionEvents
                                    val idJornada = mCompetitionEvents?.jornada?.id
                                    // The cursor is taken from the parsed jornada id, so after
                                    // loading "jornada_actual" the arrows step from the real day
                                    // number.
                                    if (idJornada != null && TextUtils.isDigitsOnly(idJornada)) {
                                        mMatchDayId = Integer.parseInt(idJornada)
                                    }
                                    // An inactive fragment keeps the new data, and populate shows
                                    // it once called while active.
                                    if (mIsActive) {
                                        populate()
                                    }
                                } else {
                                    showErrorView()
                                }

                                if (refreshContainer != null) {
                                    refreshContainer?.isRefreshing = false
                                }
                            }
                        })
                        task.executeOnExecutor(json)
                    }
                }

                override fun onError(error: VolleyError) {
                    showErrorView()

                    // The current match day may not be published yet; fall back to the first one
                    if (url.contains("jornada_actual")) {
                        // The retry URL no longer contains "jornada_actual", so a failing retry
                        // does not recurse again.
                        loadDeprecatedMatchDay(url.replace("jornada_actual", "1"))
                    }
                }
            })
        }
    }

    public override fun updateList() {
        // Other adapter types are left untouched.
        if (mAdapter is ResultFootballAdapter) {
            (mAdapter as ResultFootballAdapter).updateList(mMatchDayVistas, getHolesList() ?: emptyList(), getHolePositions())
            mAdapter?.notifyDataSetChanged()
        }
    }

    public override fun loadCompetitionData() {
        val jsonUrl = mMenuItem?.urlJSONAPI
        if (!jsonUrl.isNullOrEmpty()) {
            showProgressView()

            val service = ApiUtils.resultService
            if (service != null) {
                val call = service.getResultCompetitionEvents(jsonUrl)
                if (call != null) {
                    call.enqueue(object : Callback<ResultsCompetitionEventDTO> {
                        override fun onResponse(call: Call<ResultsCompetitionEventDTO>, response: Response<ResultsCompetitionEventDTO>) {
                            val dto = response.body()
                            if (dto != null && dto.data != null) {
                                // The parsed competition replaces any earlier one before the match
                                // day is chosen.
                                mCompetitionEvents = dto.parseToCompetitionEvent()

                                if (mCompetitionEvents != null) {
                                    // A missing currentEvent starts the cursor at 0.
                                    mMatchDayId = mCompetitionEvents?.currentEvent?:0
                                    launchMatchDay()
                                } else {
                                    showErrorView()
                                }

                                if (refreshContainer != null) {
                                    refreshContainer?.isRefreshing = false
                                }
                            } else {
                                showErrorView()
                                refreshContainer?.isRefreshing = false
                            }
                        }

                        override fun onFailure(call: Call<ResultsCompetitionEventDTO>, t: Throwable) {
                            showErrorView()

                            StatsTracker.trackFallaFichero("Resultados", mMenuItem?.urlJSONAPI ?: "", 0, context)
                        }
                    })
                }
            }
        } else {
            // Without an API URL the error view is shown directly and no request is made.
            showErrorView()
        }
    }

    companion object {
        /**
         * Placeholder in urlJSON that launchMatchDay replaces with the match-day number.
         */
        private val KEY_REPLACE_ID_MATCH_DAY = "[id-jornada]"
        /**
         * Bundle key for the cursor, shared by onSaveInstanceState and onCreate.
         */
        private val KEY_MATCH_DAY_ID = "key_jornada_id"
        /**
         * JSON keys read in order by getLinkLiveEvent to reach the editorial URL: data, event,
         * editorialInfo, url.
         */
        private val JSON_KEY_DATA = "data"
        private val JSON_KEY_EVENT = "event"
        private val JSON_KEY_ED_INFO = "editorialInfo"
        private val JSON_KEY_URL = "url"

        @JvmStatic
        fun newInstance(menuItem: MenuItem?, autoload: Boolean): ResultsFootballFragment {

            val args = Bundle()
            args.putParcelable("arg_menu_item", menuItem)
            args.putBoolean("arg_auto_load", autoload)

            val fragment = ResultsFootballFragment()

            fragment.arguments = args

            return fragment
        }
    }
}
