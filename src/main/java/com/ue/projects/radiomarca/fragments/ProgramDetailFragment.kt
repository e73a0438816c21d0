/*
 * Shows one radio program's detail screen. The list has a header row for the program, then its
 * podcast episodes grouped under date headers, with ad slots placed among them. Rows offer play,
 * download, undoable delete and a filter by day. The program comes from the fragment arguments. If
 * it is not complete, it is fetched as JSON, parsed off the main thread and passed to populate,
 * which builds the adapter and switches from the progress view to the content. The fragment and
 * its inner adapter share mProgram, mAdapter, the pending-delete maps and the filter fields. The
 * download receiver is registered in onAttach and unregistered in onDetach.
 */
package com.ue.projects.radiomarca.fragments

import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.google.android.material.snackbar.Snackbar
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.BaseActivity
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.asyncs.GeneralAsyncTask
import com.ue.projects.radiomarca.audiodownloader.DownloadsManager
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils
import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM
import com.ue.projects.radiomarca.audioplayer.AudioState
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable
import com.ue.projects.radiomarca.datatypes.programacion.Emision
import com.ue.projects.radiomarca.datatypes.programacion.Podcast
import com.ue.projects.radiomarca.datatypes.programacion.Programa
import com.ue.projects.radiomarca.datatypes.programacion.ProgramaDetailItem
import com.ue.projects.radiomarca.dfp.AdHelper
import com.ue.projects.radiomarca.holders.programa_detail.DetalleProgramaViewHolder
import com.ue.projects.radiomarca.holders.programa_detail.OnIteractionPodcast
import com.ue.projects.radiomarca.holders.programa_detail.PodcastEmptyViewHolder
import com.ue.projects.radiomarca.holders.programa_detail.PodcastItemViewHolder
import com.ue.projects.radiomarca.interfaces.UEPlayerListener
import com.ue.projects.radiomarca.parser.ProgramasParser

import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Passes itself to the view holders as the listener for podcast row buttons and program header
 * events, and redraws the list when the player reports a play-state change.
 */
class ProgramDetailFragment :
    BaseFragment(),
    OnIteractionPodcast,
    DetalleProgramaViewHolder.OnDetalleProgramaViewHolderInteractionListener,
    UEPlayerListener {
    var mProgram: Programa? = null
    private var mUrlWeb: String? = null
    private var rwObservable: RecyclerViewObservable? = null
    private var mAdapter: ProgramRecyclerAdapter? = null
    private var mHoursExpanded: Boolean = false
    private var viewError: View? = null
    private var viewProgress: View? = null
    /**
     * True when the ad slots of the current adapter have not been started yet. It is set back to
     * true whenever a new adapter is built, so startLoadHoles starts each adapter's ads once.
     */
    private var mStartLoadHolesPending: Boolean = true
    private var snackBar: Snackbar? = null
    /**
     * Pending-delete state, keyed by the download record id. The podcast map is keyed by podcast
     * id. Both maps are filled in onShown and emptied by deleteElements or undoDelete. While a
     * podcast is in podcastAfterDelete, its row is bound with the status "deleting".
     */
    private val downloadFileInfoAfterDelete: MutableMap<Int, Downloadable> = LinkedHashMap()
    private val podcastAfterDelete: MutableMap<String, Podcast> = LinkedHashMap()
    /**
     * Active day filter. A year of 0 means no filter, and section headers test mFilterYear > 0 to
     * know whether a filter is active. The month is 0-based, as in Calendar and DatePicker.
     */
    var mFilterYear: Int = 0
    var mFilterDay: Int = 0
    var mFilterMonth: Int = 0
    /**
     * Holds the last ad list returned by the holes getter.
     */
    private var mListHoles: List<UEAdItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            mProgram = arguments?.getParcelable(ARG_PROGRAMA)
            mUrlWeb = arguments?.getString(ARG_URL_WEB)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_programa_detail, container, false)

        rwObservable = v.findViewById(R.id.programa_detail_container)
        viewError = v.findViewById(R.id.programa_detail_error)
        viewProgress = v.findViewById(R.id.programa_detail_progres)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress view stays up until populate shows the content, or showError replaces it on
        // a failed load.
        showProgress()

        // A complete program is shown at once. Anything else, including a null program, triggers a
        // network load of the full program.
        if (mProgram?.isComplete == true) {
            populate()
        } else {
            launchGetProgram()
        }
    }

    override fun fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser()

        // Work that needs a built adapter is skipped while the program is still loading. populate
        // does the same steps itself when the data arrives and userVisibleHint is set.
        if (mAdapter != null && mProgram != null) {
            startLoadHoles()
            analitycStart()
            if (activity != null) {
                showFullscreen()
            }
        }
        // Runs whenever an adapter exists, so ad banners resume each time the fragment becomes
        // visible again.
        mAdapter?.resumeHuecos()
    }

    /**
     * Starts ads only if they are pending for the current adapter. With no adapter yet, it marks
     * them pending so the next call after the adapter is built starts them.
     */
    private fun startLoadHoles() {
        if (mAdapter != null) {
            if (mStartLoadHolesPending) {
                mAdapter?.startLoadHuecos()
                mStartLoadHolesPending = false
            }
        } else {
            mStartLoadHolesPending = true
        }
    }

     override fun onAttach(activity: Context) {
        super.onAttach(activity)

        // Listens for both download actions with the default category. The handler below acts on
        // the update action only.
        val intentFilter = IntentFilter(SEND_STATUS_ACTION)
        intentFilter.addAction(UPDATE_STATUS_ACTION)
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)

        context?.let {
            // From API 33 a runtime receiver must declare whether it is exported.
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                context?.registerReceiver(downloadsBroadcastReceiver, intentFilter)
            } else {
                context?.registerReceiver(downloadsBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            }
        }
    }

    override fun onDetach() {
        // A pending delete is committed here while activity and context are still available for
        // deleteElements, then the snackbar is dismissed.
        snackBar?.let {
            deleteElements()
            it.dismiss()
        }
        super.onDetach()
        // Unregisters the same receiver instance that onAttach registered, keeping the two calls
        // paired.
        context?.let {
            context?.unregisterReceiver(downloadsBroadcastReceiver)
        }
    }

    /**
     * Does nothing once the fragment is no longer added. A null program, for example a failed
     * parse, shows the error view instead of a list.
     */
    fun populate() {
        if (isAdded) {
            if (mProgram != null) {
                loadAdapter()
                // The flag is forced to true so the new adapter's ads start even if an older
                // adapter already cleared it.
                if (userVisibleHint) {
                    mStartLoadHolesPending = true
                    startLoadHoles()
                    analitycStart()
                    if (activity != null) {
                        showFullscreen()
                    }
                }
                showContent()
            } else {
                showError()
            }
        }
    }

    /**
     * Builds the full, unfiltered list: the program first, then either all its podcasts or one
     * placeholder row. It then replaces the RecyclerView adapter.
     */
    private fun loadAdapter() {
        val items: MutableList<ProgramaDetailItem> = ArrayList<ProgramaDetailItem>()

        mProgram?.let {
            items.add(it)
        }

        var hasPodcasts : Boolean = false
        mProgram?.let {
            if (it.podcasts != null && !it.podcasts.isEmpty()) {
                hasPodcasts = true
            }
        }

        if (hasPodcasts) {
            // The podcast list is cast to the item supertype so it can be appended to the mixed
            // list.
            items.addAll(mProgram?.podcasts as MutableList<ProgramaDetailItem>)
        } else {
            // With no podcasts, a single placeholder row is added so the empty-state view holder
            // is shown.
            items.add(EmptyPodcas())

        }
        context?.let {
            // The holes and holePositions getters query AdHelper again each time an adapter is
            // built.
            mAdapter = ProgramRecyclerAdapter(it, items, holes, holePositions)
        }
        rwObservable?.setAdapter(mAdapter)
    }

    private fun showFullscreen() {
        // Uses the program web URL when set, otherwise a fixed fallback URL. The callback sets
        // isFirstTime to false once AdHelper calls it.
        AdHelper.getInstance().requestFullScreenAds(ADUNIT_PREFIX, activity, mProgram?.id, AD_MODEL, if (!TextUtils.isEmpty(mUrlWeb)) mUrlWeb else "https://www.radio-web.example/radio.html"
        ) { isFirstTime = false }
    }

    override fun onPlayStateChanges(playing: Boolean) {
        // Redraws every row so play indicators match the player's new state.
        mAdapter?.notifyDataSetChanged()
    }

    private fun showError() {
        // The three show helpers pass the same three views in different order, with the view named
        // by the helper first.
        Utils.changeVisibility(context, viewError, rwObservable, viewProgress)
    }

    private fun showProgress() {
        Utils.changeVisibility(context, viewProgress, rwObservable, viewError)
    }

    private fun showContent() {
        Utils.changeVisibility(context, rwObservable, viewError, viewProgress)
    }

    private fun analitycStart() {
        if (context != null) {
            // Records a program-detail impression and a page view titled with the program name.
            // The call is skipped when the fragment has no context.
            val uiAnalytics = UECoreManager.getInstance().analyticInterface
            uiAnalytics?.trackGfkImpression("detalle_programa")

            Analitica.sendAnalyticPageView(context, arrayOf(mProgram?.titulo), null, null, null, null, "clasificados", null, null, null, null, null, null, false)
        }
    }

    /**
     * Ad positions for this program's ad model. If any position is -1, all positions are replaced
     * by the single position 1. For example, [3, -1, 8] becomes [1], while [3, 8] is returned
     * unchanged.
     */
    private val holePositions: Array<Int?>
        get() {
            val holes = AdHelper.getInstance().getAdsPositionsByModel(ADUNIT_PREFIX, mProgram?.id, AD_MODEL)
            for (position in holes) {

                if (position != null && position == -1) {
                    return arrayOf<Int?>(1)
                }
            }
            return holes
        }

    /**
     * Fetches the ad items for this program and keeps a copy in mListHoles as a side effect.
     */
    private val holes: List<UEAdItem>
        get() {
            mListHoles = AdHelper.getInstance().getAdsListByModelGeoDFPWithPrefix(context, ADUNIT_PREFIX, mProgram?.id, AD_MODEL, mUrlWeb)
            return mListHoles
        }

    private fun launchGetProgram() {
        val connection = VolleyConnection.getInstance(context)
        // The endpoint is built from the program's idPrograma, so a partial program from the
        // arguments only needs that id.
        val endpoint = String.format("https://apps-cdn.example/radio/programas/%s.json", mProgram?.idPrograma)

        connection.createGetRequest(endpoint, true, object : VolleyConnectionListener {
            override fun onSuccess(response: String) {
                // The response is parsed on a background task. onFinish stores the result and
                // calls populate, which shows the error view if parsing produced null.
                GeneralAsyncTask(object : GeneralAsyncTask.OnTaskListener<Programa?> {
                    override fun doInBackground(vararg data: String): Programa {
                        return ProgramasParser.parsePrograma(data[0], null)
                    }

                    override fun onFinish(result: Programa?) {
                        mProgram = result

                        populate()
                    }
                }).execute(response)
            }

            override fun onError(error: VolleyError) {
                showError()
            }
        })
    }

    override fun onContinuarClick(
        v: View,
        item: Podcast,
    ) {
        // Looks up the download record for this podcast to choose between the downloaded file and
        // streaming.
        val downloadFileInfoFile = DownloadDB.getInstance(activity).getDownload(item.id)

        // A completed download plays from local storage. The path is the downloads folder, a
        // separator, the record's nombre and the audio file suffix. The click is ignored if the
        // player is already playing that same nombre.
        if (downloadFileInfoFile != null && downloadFileInfoFile.estado == "completed") {
            if (AudioManagerRM.getInstance().currentState == AudioState.PLAYING && downloadFileInfoFile.nombre == AudioManagerRM.getInstance().currentUrl) {
                return
            } else if (activity != null && activity is BaseActivity) {
                (activity as? BaseActivity)?.let {
                    val downloadPath: String = DownloadsUtils.folder + File.separator + downloadFileInfoFile.nombre + DownloadsUtils.audioFile
                    val podcastTitle: String? = item.nombre
                    // The subtitle is fecha, a dash, then the part name or the trimmed hour from
                    // getParte.
                    val podcastSubtitle = item.fecha + " - " + getParte(item)
                    val programaTitle: String? = mProgram?.titulo
                    val presentador: String? = mProgram?.presentador

                    it.playElement(downloadPath, podcastTitle, podcastSubtitle, programaTitle, presentador)
                }
            }
        } else if (AudioManagerRM.getInstance().currentState == AudioState.PLAYING && item.podcastURL == AudioManagerRM.getInstance().currentUrl) {
            // Without a completed download, the click is ignored if the podcast URL is already
            // playing. Otherwise the podcast is streamed through BaseActivity.
            return
        } else if (activity != null && activity is BaseActivity) {
            (activity as? BaseActivity)?.playElement(item)
        }
    }

    private fun getParte(item: Podcast): String {
        // Uses parte when it is non-empty. Otherwise it cuts hora at its last colon, so "10:30:00"
        // becomes "10:30". This path requires hora to contain a colon.
        val result = if (!TextUtils.isEmpty(item.parte)) {
            item.parte
        } else {
            // return hora without seconds
            item.hora.substring(0, item.hora.lastIndexOf(":"))
        }

        return result
    }

    override fun onGuardarClick(
        v: View,
        item: Podcast,
    ) {
        // Hands the podcast to DownloadsManager. Its row later reads the new status from
        // DownloadDB when it is rebound.
        DownloadsManager.getInstance(activity).startDownload(context, item)
    }

    override fun onEliminarClick(
        v: View,
        item: Podcast,
    ) {
        // A single tap deletes one podcast, wrapped in a list for the shared undo snackbar.
        val items: MutableList<Podcast> = ArrayList<Podcast>()

        items.add(item)

        showSnackBarDelete(items)
    }

    private fun showSnackBarDelete(items: MutableList<Podcast>) {
        if (rwObservable != null) {
            // The item count picks the plural form and is also passed as the format argument.
            val deletingItems = items.size
            val text: Spannable = SpannableStringBuilder()
                .append(resources.getQuantityString(R.plurals.eliminar_descargas, deletingItems, deletingItems))
                .append(" ")
            // rwObservable was null-checked above. The action's empty handler still dismisses the
            // snackbar with the action event, which restores the items.
            snackBar = Snackbar.make(rwObservable!!, text, Snackbar.LENGTH_LONG)
                .setAction(R.string.eliminar_descargas_cancelar) {}
                .addCallback(object : Snackbar.Callback() {
                    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                        when (event) {
                            // TIMEOUT and MANUAL commit the deletion. onDetach commits a pending
                            // delete itself before its dismiss(), so a MANUAL dismissal after
                            // detaching does nothing. CONSECUTIVE means a newer snackbar replaced this one, so
                            // nothing is done. Every other event, including the Cancel action and
                            // a swipe, restores the items.
                            DISMISS_EVENT_TIMEOUT, DISMISS_EVENT_MANUAL -> if (activity != null) deleteElements()
                            DISMISS_EVENT_CONSECUTIVE -> {}
                            else -> undoDelete()
                        }
                        // Clearing the field stops onDetach from committing a delete that this
                        // callback has already handled.
                        snackBar = null
                    }

                    // Items are marked as pending only once the snackbar appears. Their rows are
                    // then redrawn so they bind as "deleting".
                    override fun onShown(sb: Snackbar) {
                        for (item in items) {
                            val downloadDB = DownloadDB.getInstance(activity)
                            val downloadsItem = downloadDB.getDownload(item.id)
                            // A repeated id overwrites its entry. Entries from a snackbar that was
                            // replaced as CONSECUTIVE stay in the maps and are committed or
                            // restored together with the newer snackbar's items.
                            podcastAfterDelete[item.id] = item
                            downloadsItem?.let {
                                downloadFileInfoAfterDelete[downloadsItem.id.toInt()] = downloadsItem
                            }
                        }

                        // Rebinding reads podcastAfterDelete, so the rows show the "deleting"
                        // status.
                        mAdapter?.updateItems(items)
                    }
                })
            snackBar?.show()
        }
    }

    private fun deleteElements() {
        // Deletes every pending download record, then redraws the affected rows.
        DownloadsManager.getInstance(activity).deleteDownloads(context, ArrayList(downloadFileInfoAfterDelete.values))
        // The rows are notified before the maps are cleared. The actual rebind happens later,
        // after clearing, so the rows then show their status from DownloadDB.
        mAdapter?.updateItems(ArrayList<Podcast>(podcastAfterDelete.values))

        downloadFileInfoAfterDelete.clear()
        podcastAfterDelete.clear()
    }

    private fun undoDelete() {
        // Same as deleteElements without deleting files. Clearing the maps lets the redrawn rows
        // show their stored download status again.
        mAdapter?.updateItems(ArrayList<Podcast>(podcastAfterDelete.values))

        downloadFileInfoAfterDelete.clear()
        podcastAfterDelete.clear()
    }

    override fun onFavoritoClicked() {
        if (context != null) {
            // Runs when the header's favourite control is used and a context exists.
            sendFavoritosBroadcast(context)
        }
    }

    override fun onHorasExpandedListener(isExpanded: Boolean) {
        // Kept in the fragment so rebinding or rebuilding the adapter keeps the hours section of
        // the program header as the user left it.
        mHoursExpanded = isExpanded
    }

    /**
     * One instance is kept so the same object is passed to both registerReceiver and
     * unregisterReceiver.
     */
    private val downloadsBroadcastReceiver = DownloadsBroadcastReceiver()

    inner class DownloadsBroadcastReceiver : BroadcastReceiver() {
        // Only UPDATE_STATUS_ACTION is handled here. It carries an optional download id for the
        // row to refresh, and an optional message. Any non-empty message shows the out-of-space
        // snackbar.
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action != null) {
                if (intent.action == UPDATE_STATUS_ACTION) {
                    val downloadId = intent.getStringExtra(SEND_DOWNLOAD_ID)
                    // Only the row whose podcast id matches the broadcast id is redrawn, and only
                    // when an adapter exists.
                    if (intent.getStringExtra(SEND_DOWNLOAD_ID) != null) {
                        if (mAdapter != null) {
                            mAdapter?.notifyItemStatus(downloadId)
                        }
                    }

                    val message = intent.getStringExtra(SEND_DOWNLOAD_MESSAGE)
                    if (!TextUtils.isEmpty(message)) {
                        // The view check comes before requireView, which would throw after the
                        // view has been destroyed.
                        if (view != null) {
                            Snackbar.make(requireView(), "No hay espacio libre en memoria", Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a date picker set to today. It returns quietly when the fragment has no activity.
     */
    private fun openDateFilter(listener: DatePickerDialog.OnDateSetListener) {
        if (activity == null) {
            return
        }

        val calendar = Calendar.getInstance()

        // 4 / 5: device default dark / light dialog themes
        val themeId = if (Utils.isDarkTheme(context)) {
            4
        } else {
            5
        }

        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            themeId,
            listener,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
        )

        // Today is the latest date that can be picked, so a day filter cannot target future dates.
        datePickerDialog.datePicker.maxDate = calendar.timeInMillis

        datePickerDialog.show()
    }

    /**
     * Placeholder row type used when the program has no podcasts. getItemViewTypeCustomization
     * maps it to TYPE_PODCAST_EMTPY.
     */
    private inner class EmptyPodcas : ProgramaDetailItem

    /**
     * Adapter over the mixed program and podcast list. The ad positions array is spread into the
     * superclass varargs.
     */
    internal inner class ProgramRecyclerAdapter(context: Context, items: MutableList<ProgramaDetailItem>, holes: List<UEAdItem>, holePositions: Array<Int?>) : SectionablePublicidadRecyclerAdapter<ProgramaDetailItem, UEAdItem>(
        context,
        items,
        holes,
        ProgramaDetailItem::class.java,
        UEAdItem::class.java,
        *holePositions,
    ) {
        /**
         * A null previous item counts as the same section. Two podcasts share a section only when
         * their fecha strings are equal. Any other pair, such as the program followed by a
         * podcast, starts a new section. A date header therefore appears before the first podcast
         * and wherever fecha changes.
         */
        override fun isTheSameSection(
            previous: ProgramaDetailItem?,
            current: ProgramaDetailItem?,
        ): Boolean {
            var isSame = false

            if (previous == null) {
                isSame = true
            } else if (previous is Podcast && current is Podcast) {
                isSame = TextUtils.equals(previous.fecha, current.fecha)
            }

            return isSame
        }

        override fun getItemViewTypeCustomization(position: Int): Int {
            // Podcast rows map to TYPE_PODCAST_ITEM and the program to TYPE_DETALLE_PROGRAMA.
            // Anything else, which is the placeholder, maps to TYPE_PODCAST_EMTPY.
            val item = getItem(position) as ProgramaDetailItem
            return if (item is Podcast) {
                TYPE_PODCAST_ITEM
            } else if (item is Programa) {
                TYPE_DETALLE_PROGRAMA
            } else {
                TYPE_PODCAST_EMTPY
            }
        }

        fun notifyItemStatus(downloadId: String?) {
            // Scans the list for the podcast whose id matches the download id.
            if (items != null) {
                val size = items.size
                for (i in 0 until size) {
                    val item = items[i]
                    if (item is Podcast) {
                        try {
                            if (item.id == downloadId) {
                                // The list index i is passed to itemPositions.keyAt to get the
                                // position to notify. Exceptions are only printed, so a failed
                                // lookup does not break the broadcast handler.
                                val pos = itemPositions.keyAt(i)
                                notifyItemChanged(pos)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Redraws the row of each given podcast at the position reported by getPositionInAdapter,
         * so binding can show pending-delete state or its reversal.
         */
        fun updateItems(podcastList: List<Podcast>) {
            val size = podcastList.size
            for (i in 0 until size) {
                val podcast = podcastList[i]
                val position = getPositionInAdapter(podcast)
                notifyItemChanged(position)
            }
        }

        override fun onCreateViewHolderItem(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder? {
            var holder: RecyclerView.ViewHolder? = null
            // An unknown view type falls back to a podcast row holder.
            if (viewType == TYPE_PODCAST_ITEM) {
                holder = PodcastItemViewHolder.onCreate(parent)
            } else if (viewType == TYPE_DETALLE_PROGRAMA) {
                holder = DetalleProgramaViewHolder.onCreate(parent)
            } else if (viewType == TYPE_PODCAST_EMTPY) {
                holder = PodcastEmptyViewHolder.onCreate(parent)
            } else {
                holder = PodcastItemViewHolder.onCreate(parent)
            }
            return holder
        }

        override fun getViewTypeCount(): Int {
            // Matches the three TYPE constants in the companion object.
            return 3
        }

        override fun onCreateViewHolderSection(parent: ViewGroup): RecyclerView.ViewHolder {
            // The section holder is a bare wrapper around the inflated header layout. All of its
            // content is set in onBindViewHolderSection.
            val view = inflater?.inflate(R.layout.podcast_section, parent, false)

            return object : RecyclerView.ViewHolder(view!!) {}
        }

        override fun onBindViewHolderSection(
            h: RecyclerView.ViewHolder,
            position: Int,
            item: ProgramaDetailItem,
        ) {
            // Only headers that open a podcast section are filled, and only while the fragment has
            // a context.
            if (item is Podcast && this@ProgramDetailFragment.context != null) {
                var showCalendar = false
                // Stops at the first podcast in the list. showCalendar is true only for the header
                // whose podcast is that first one, so only the top date header gets the calendar
                // button.
                for ((_, value) in items.withIndex()) {
                    if (value is Podcast) {
                        showCalendar = TextUtils.equals(item.id, value.id)
                        break
                    }
                }
                val title = h.itemView.findViewById<TextView>(R.id.title_tv)
                // The title appears on the top header only when no filter is active.
                title?.visibility = if (showCalendar && mFilterYear == 0) View.VISIBLE else View.GONE

                val calendarButton = h.itemView.findViewById<View>(R.id.calendar_iv)
                calendarButton?.visibility = if (showCalendar) View.VISIBLE else View.GONE
                calendarButton?.setOnClickListener {
                    // Picking a date runs filter with the picker's year, 0-based month and day.
                    openDateFilter { _, year, month, dayOfMonth ->
                        filter(year, month, dayOfMonth)
                    }
                }

                // The header text is the podcast's fecha after formatting.
                val dateText = com.ue.projects.radiomarca.utils.Utils.formatDate(item.fecha)

                val sectionText = h.itemView.findViewById<TextView>(R.id.section_tv)
                val filter = h.itemView.findViewById<TextView>(R.id.filter_episodes_tv)
                val filterImage = h.itemView.findViewById<View>(R.id.filter_episodes_iv)
                sectionText?.text = dateText

                // With a filter active, the header turns black and shows the underlined label that
                // clears the filter. Otherwise it uses the brand blue and hides the label.
                if (mFilterYear > 0) {
                    sectionText?.setTextColor(ContextCompat.getColor(h.itemView.context, R.color.black))
                    filter?.visibility = View.VISIBLE
                    filterImage?.visibility = View.VISIBLE

                    val content = SpannableString((filter?.text).toString())
                    // The underline span covers the whole current label text and is applied again
                    // on each bind.
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    filter?.text = content
                    filter?.setOnClickListener { deleteFilter() }
                } else {
                    sectionText?.setTextColor(ContextCompat.getColor(sectionText.context, R.color.rm_blue))
                    filter?.visibility = View.GONE
                    filterImage?.visibility = View.GONE
                }
            }
        }

        /**
         * Builds a list of the program plus the podcasts whose fecha falls on the chosen day. A
         * fecha that cannot be parsed is skipped.
         */
        private fun filter(year: Int, month: Int, day: Int) {
            val filteredList = ArrayList<ProgramaDetailItem>()

            mProgram?.let {
                filteredList.add(it)
            }

            var podcastHasItems: Boolean = false
            mProgram?.podcasts?.forEach {
                val podcastDateStr: String = it.fecha
                // fecha is read as year-month-day, for example "2019-03-07" becomes day 7,
                // Calendar month 2, year 2019.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                try {
                    val podcastDate: Date? = sdf.parse(podcastDateStr)
                    var podcastCalendar: Calendar?
                    if (podcastDate != null) {
                        podcastCalendar = Calendar.getInstance()
                        podcastCalendar.time = podcastDate
                        // Calendar.MONTH and the picker month are both 0-based, so they are
                        // compared directly.
                        if (podcastCalendar[Calendar.DAY_OF_MONTH] == day &&
                            podcastCalendar[Calendar.MONTH] == month &&
                            podcastCalendar[Calendar.YEAR] == year) {
                            filteredList.add(it)
                            podcastHasItems = true
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            // The filter is stored only when at least one podcast matched. Otherwise the current
            // list stays and a snackbar says there is no program that day.
            if (this@ProgramDetailFragment.context != null &&  podcastHasItems) {
                mFilterYear = year
                mFilterDay = day
                mFilterMonth = month
                // The new adapter reuses this adapter's huecos instead of requesting the ad list
                // again. Ads are then restarted for the new adapter.
                mAdapter = ProgramRecyclerAdapter(requireContext(), filteredList, this.huecos, holePositions)
                rwObservable?.adapter = mAdapter
                mStartLoadHolesPending = true
                this@ProgramDetailFragment.startLoadHoles()
            } else if (view != null) {
                Snackbar.make(requireView(), R.string.no_hay_programa_ese_dia, Snackbar.LENGTH_LONG).show()
            }
        }

        private fun deleteFilter() {
            // Zero filter fields mean no filter, then loadAdapter rebuilds the full list and ads
            // are restarted for the new adapter.
            mFilterYear = 0
            mFilterDay = 0
            mFilterMonth = 0
            loadAdapter()

            mStartLoadHolesPending = true
            this@ProgramDetailFragment.startLoadHoles()
        }

        override fun onBindViewHolderItem(h: RecyclerView.ViewHolder, position: Int, item: ProgramaDetailItem) {
            if (h is PodcastItemViewHolder) {
                // A podcast pending deletion binds as "deleting". Otherwise it binds with its
                // estado from DownloadDB, or an empty string when there is no record.
                var status = ""

                if (podcastAfterDelete.values.contains(item)) {
                    status = "deleting"
                } else {
                    val downloadDB = DownloadDB.getInstance(activity)
                    val downloadFileInfoFile: Downloadable? = downloadDB?.getDownload((item as Downloadable).id)

                    downloadFileInfoFile?.let {
                        status = it.estado ?: ""
                    }
                }
                
                h.onBind(item, status, this@ProgramDetailFragment)
            } else if (h is DetalleProgramaViewHolder) {
                // The program header gets the saved hours-expanded state and the fragment as its
                // listener.
                h.onBind(item as Programa, mHoursExpanded, this@ProgramDetailFragment)
            }
        }

        override fun getHuecoView(positionInList: Int, huecoItem: UEAdItem, parent: ViewGroup): View? {
            // Inflates the ad row through the fragment's current adapter's inflater.
            val view = mAdapter?.inflater?.inflate(R.layout.dfp_roba_list_item, parent, false)

            return view
        }

        override fun hasToRefresh(ueAdItem: UEAdItem): Boolean {
            // Both hooks return false for every ad item.
            return false
        }

        override fun isHuecoLoaded(view: View, ueAdItem: UEAdItem): Boolean {
            return false
        }

        override fun pauseHueco(huecoView: View) {
            // The lookup can return null when the slot has no banner view, so pause and resume use
            // null-safe calls.
            val bannerview = huecoView.findViewById<UEBannerView>(R.id.bannerview)
            bannerview?.pause()
        }

        /**
         * Does nothing for every ad slot.
         */
        override fun reloadHueco(viewGroup: ViewGroup, ueAdItem: UEAdItem) {}

        override fun resumeHueco(huecoView: View) {
            val bannerView = huecoView.findViewById<UEBannerView>(R.id.bannerview)
            bannerView?.resume()
        }

        override fun startLoadHueco(viewHueco: View, huecoItem: UEAdItem) {
            // Loads the banner into the slot and passes the fragment's current adapter to
            // AdHelper.
            AdHelper.getInstance().loadBanner(viewHueco, huecoItem, mAdapter, null)
        }
    }

    companion object {
        //huecos params
        private const val ADUNIT_PREFIX = "programas_"
        private const val AD_MODEL = "programas"
        private const val ARG_PROGRAMA = "arg_programa"
        private const val ARG_URL_WEB = "arg_url_web"
        /**
         * Adapter view type ids, kept in line with getViewTypeCount.
         */
        private const val TYPE_DETALLE_PROGRAMA = 0
        private const val TYPE_PODCAST_ITEM = 1
        private const val TYPE_PODCAST_EMTPY = 2
        private const val SEND_STATUS_ACTION = "com.ue.projects.radiomarca.action.status"
        private const val UPDATE_STATUS_ACTION = "com.ue.projects.radiomarca.action.updatestatus"
        /**
         * Intent extra keys for the download id and the optional message read by the receiver.
         */
        private const val SEND_DOWNLOAD_ID = "downloadid"
        private const val SEND_DOWNLOAD_MESSAGE = "downloadmessage"

        /**
         * @param programa The program object to populate the fragment
         * @param urlWeb   The program web url, if any
         */
        fun newInstance(programa: Programa?, urlWeb: String?): ProgramDetailFragment {
            // Both factories store the program and web URL in the arguments that onCreate reads.
            val fragment = ProgramDetailFragment()

            val args = Bundle()
            args.putParcelable(ARG_PROGRAMA, programa)
            args.putString(ARG_URL_WEB, urlWeb)
            fragment.arguments = args

            return fragment
        }

        fun newInstance(emision: Emision, urlWeb: String?): ProgramDetailFragment {
            val fragment = ProgramDetailFragment()

            val args = Bundle()
            // Stores the broadcast's programa. It is likely incomplete, in which case
            // onViewCreated loads the full program by its idPrograma.
            args.putParcelable(ARG_PROGRAMA, emision.programa)
            args.putString(ARG_URL_WEB, urlWeb)
            fragment.arguments = args

            return fragment
        }
    }
}
