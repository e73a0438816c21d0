/*
 * Binds one radio programme, or a scheduled emission of one, into a RecyclerView row whose layout
 * is picked by view type. Since the layouts hold different subsets of views, every view reference
 * is nullable, and each part of the bind runs only when its views exist. The largest onBind
 * gathers all of the work: listeners, the "next" block, the channel spinner, the live player strip
 * and play button, the favourite star, the texts and the schedule. The spinner, player state and
 * favourites come from ChannelList, the activity's player, AudioManagerRM and Database. The
 * firstSelection flag keeps a selection made in code from starting playback.
 */
package com.ue.projects.radiomarca.holders.programa_list

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.BaseActivity
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM
import com.ue.projects.radiomarca.audioplayer.AudioState
import com.ue.projects.radiomarca.database.Database
import com.ue.projects.radiomarca.datatypes.emisoras.Channel
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList
import com.ue.projects.radiomarca.datatypes.programacion.Emision
import com.ue.projects.radiomarca.datatypes.programacion.Programa
import com.ue.projects.radiomarca.interfaces.ImageListener
import com.ue.projects.radiomarca.utils.UEImageLoader

class ProgramaListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Plain list-row holder, also used for view type 1 by the view-type factory below.
         */
        fun onCreate(viewGroup: ViewGroup) = ProgramaListViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.programas_list_item,
                viewGroup,
                false
            )
        )

        @JvmStatic
        fun onCreate(viewGroup: ViewGroup, viewType: Int): ProgramaListViewHolder {
            // View type maps to a layout: 0 is the first cover item, 1 is the plain list row, 2 is
            // the big cover item, and any other value is the regular cover item.
            when (viewType) {
                0 -> {
                    return ProgramaListViewHolder(
                        LayoutInflater.from(viewGroup.context).inflate(
                            R.layout.portada_programa_first_item,
                            viewGroup,
                            false
                        )
                    )
                }
                1 -> {
                    return onCreate(viewGroup)
                }
                2 -> {
                    return ProgramaListViewHolder(
                        LayoutInflater.from(viewGroup.context).inflate(
                            R.layout.portadilla_programa_big_item,
                            viewGroup,
                            false
                        )
                    )
                }
                else -> {
                    return ProgramaListViewHolder(
                        LayoutInflater.from(viewGroup.context).inflate(
                            R.layout.portada_programa_item,
                            viewGroup,
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * Each lookup returns null when the inflated layout lacks that id, so these fields also tell
     * the bind code which layout it is filling.
     */
    private val imgProgramPhoto: ImageView? = itemView.findViewById(R.id.programas_list_imagen)
    private val viewSpeakerBands: View? = itemView.findViewById(R.id.programas_list_speaker_bands_iv)
    private val lbTitle: TextView? = itemView.findViewById(R.id.programas_list_titulo)
    private val lbSpeaker: TextView? = itemView.findViewById(R.id.programas_list_presentador)
    private val lbHours: TextView? = itemView.findViewById(R.id.programas_list_horario)
    private val lbSection: TextView? = itemView.findViewById(R.id.programas_list_section)
    private val lbDescription: TextView? = itemView.findViewById(R.id.programas_list_description)
    private val containerInfoHours: View? = itemView.findViewById(R.id.emision_info_horarios)
    private val lbTitleNext: TextView? =
        itemView.findViewById(R.id.programas_list_acontinuacion_titulo)
    private val lbSpeakerNext: TextView? =
        itemView.findViewById(R.id.programas_list_acontinuacion_presentador)
    private val lbHourNext: TextView? = itemView.findViewById(R.id.programas_list_acontinuacion_horario)
    private val containerNext: View? = itemView.findViewById(R.id.acontinuacion_layout)
    private val viewDividerNext: View? = itemView.findViewById(R.id.acontinuacion_divider)
    private val viewHeaderNext: View? = itemView.findViewById(R.id.acontinuacion_title_tv)
    private val spChannels: Spinner? = itemView.findViewById(R.id.spinner_emisoras)
    private val containerPlayerLive: LinearLayout? =
        itemView.findViewById(R.id.player_live_portada)
    private val viewHolePlayerLocalPlaying: View? =
        itemView.findViewById(R.id.hueco_player_local_playing)
    private val imgPlayPauseImage: ImageView? = itemView.findViewById(R.id.programas_list_play)
    private val pbLoading: ProgressBar? = itemView.findViewById(R.id.loading)
    private val imgSleepIcon: ImageView? = itemView.findViewById(R.id.programas_list_sleep)
    private val imgFav: ImageView? = itemView.findViewById(R.id.programas_list_titulo_favorito)
    /**
     * One Database instance per holder, opened and closed around each favourite query or toggle
     * rather than kept open.
     */
    private val db = Database(itemView.context)

    /**
     * Channels from the last ChannelList load; spinner positions index into this list, so the
     * adapter must be built from it in the same order.
     */
    private var mListChannels: ArrayList<Channel> = arrayListOf()
    /**
     * While true, the next spinner onItemSelected call only styles the text and does not start
     * playback; it is cleared after each selection callback.
     */
    private var firstSelection = true

    /**
     * An emission adds its start and end hours and the following emission to the programme, and is
     * never shown as a favourites-list item.
     */
    fun onBind(emission: Emision?, mListener: OnInteractionProgramListItem?) {
        emission ?: return

        onBind(emission.programa, emission.next, emission.inicioHora, emission.finHora, false, mListener)
    }

    /**
     * Programme-only bind: with no hours given, the hours label falls back to the programme's own
     * schedule list.
     */
    fun onBind(programa: Programa?, showFavIcon: Boolean, mListener: OnInteractionProgramListItem?) {
        onBind(programa, null, null, null, showFavIcon, mListener)
    }

    fun onBind(
        programa: Programa?,
        next: Emision?,
        horaInit: String?,
        horaEnd: String?,
        isFavsList: Boolean,
        mListener: OnInteractionProgramListItem?
    ) {
        // A null programme leaves the row as it was, including listeners from an earlier bind.
        programa ?: return

        //Programa info
        itemView.setOnClickListener { view -> mListener?.onProgramsListItemClick(itemView, programa) }

        // The long-click listener is set only when a listener exists, so a recycled row may keep
        // one from an earlier bind.
        mListener?.let {
            itemView.setOnLongClickListener { view ->
                mListener.onProgramsListItemLongClick(itemView, programa)
            }
        }

        // The "next" header, divider and container are shown or hidden together; the next
        // programme's texts are filled later in loadEmisoraInfo.
        if (containerNext != null) {
            if (next == null) {
                containerNext.visibility = View.GONE
                viewHeaderNext?.visibility = View.GONE
                viewDividerNext?.visibility = View.GONE
            } else {
                containerNext.visibility = View.VISIBLE
                viewHeaderNext?.visibility = View.VISIBLE
                viewDividerNext?.visibility = View.VISIBLE

                containerNext.setOnClickListener { view ->
                    mListener?.onProgramsListItemClick(
                        itemView,
                        next.programa
                    )
                }
            }
        }

        val context = itemView.context

        // The spinner's adapter is built only on the first load into this holder; later binds just
        // resync the selection to the player's channel. Programme info is filled from this
        // callback so that the selected channel is known.
        if (spChannels != null) {
            ChannelList.instance?.init(context, false, object : ChannelList.OnChannelTaskListener {

                override fun onPostExecute(listChannels: ArrayList<Channel>?) {
                    if (listChannels != null) {
                        mListChannels = listChannels
                        spChannels.visibility = View.VISIBLE

                        if (spChannels.adapter == null) loadSpinnerEmisoras(context)
                        else setSpinnerItemSelected(context)

                        loadEmisoraInfo(context, programa, next)
                    } else {
                        spChannels.visibility = View.GONE
                    }
                }
            })
        }

        // The live strip's background moves to the "off" colour while a non-live item is playing
        // or paused, and back to the live colour otherwise; changeColorTransition animates only
        // when the current colour matches the start colour.
        if (containerPlayerLive != null && context is BaseActivity) {
            val player = context.player

            if (player != null && player.isPlayingOrPaused) {
                if (!player.isLive) {
                    viewHolePlayerLocalPlaying?.visibility = View.VISIBLE
                    changeColorTransition(
                        context,
                        R.color.player_live_portada_bg,
                        R.color.player_live_off_portada_bg
                    )
                } else {
                    viewHolePlayerLocalPlaying?.visibility = View.GONE
                    changeColorTransition(
                        context,
                        R.color.player_live_off_portada_bg,
                        R.color.player_live_portada_bg
                    )
                }
            } else {
                viewHolePlayerLocalPlaying?.visibility = View.GONE
                changeColorTransition(
                    context,
                    R.color.player_live_off_portada_bg,
                    R.color.player_live_portada_bg
                )
            }
        }

        // The player is read once at bind time and captured by the click listener.
        if (imgPlayPauseImage != null && context is BaseActivity) {
            val player = context.player

            imgPlayPauseImage.setOnClickListener {
                // The tap starts the spinner's selected channel when the player has no play view,
                // or when non-live content is playing or paused. Otherwise it forwards the tap to
                // the player's own play view, toggling the live stream.
                if (player?.play == null || !player.isLive && player.isPlayingOrPaused) {
                    if (spChannels != null) {
                        // Destructuring takes the first two components of Channel in declaration
                        // order, as name then url; with no channel at the selected position
                        // (none loaded yet) the tap does nothing.
                        val (name, url) = mListChannels.getOrNull(spChannels.selectedItemPosition)
                            ?: return@setOnClickListener

                        // The local-playing gap is hidden because live playback is about to
                        // replace the local item.
                        if (viewHolePlayerLocalPlaying?.visibility == View.VISIBLE)
                            viewHolePlayerLocalPlaying.visibility = View.GONE

                        context.playElement(url, name, "", "portada", "")
                    }
                } else {
                    player.play?.performClick()

                    // Read right after the forwarded click; if the player is still not playing,
                    // the button is locked and the spinner shown until a later bind hides it.
                    if (!player.isPlaying) showLoading()
                }
            }

            player?.let {
                val state = AudioManagerRM.instance.currentState
                val icon: Int

                // Pause appears only while live audio plays. With the play icon, the spinner stays
                // up while the audio manager is LOADING or CHANGING, so a stream that is still
                // starting keeps its loading state.
                if (player.isPlaying && player.isLive) {
                    icon = R.drawable.ic_pause_expanded

                    hideLoading()
                } else {
                    icon = R.drawable.ic_play_expanded

                    if (state != AudioState.LOADING && state != AudioState.CHANGING)
                        hideLoading()
                }

                imgPlayPauseImage.setImageResource(icon)

                // The sleep icon is hidden first so a recycled row does not keep it; it comes back
                // only for live audio that is playing or paused, red when a sleep timer is
                // programmed.
                imgSleepIcon?.visibility = View.GONE

                if (player.isLive && player.isPlayingOrPaused) {
                    imgSleepIcon?.visibility = View.VISIBLE
                    imgSleepIcon?.setOnClickListener { v -> player.performSleep() }

                    if (AudioManagerRM.instance.isSleepProgrammed)
                        imgSleepIcon?.setImageResource(R.drawable.ic_sleep_red)
                    else
                        imgSleepIcon?.setImageResource(R.drawable.ic_sleep)
                }
            }
        }

        // Without a spinner there is no channel to wait for, so programme info is filled straight
        // away; with a spinner this happens in the ChannelList callback.
        if (spChannels == null) loadEmisoraInfo(context, programa, next)

        if (imgFav != null) {
            // In the favourites list the star is always shown checked and clicks never change its
            // icon; the list is told through onProgramsListFavoritesClick instead.
            if (isFavsList) {
                imgFav.visibility = View.VISIBLE
                setFavoriteState(true)
            }

            try {
                db.open()

                // The stored favourite state sets the star icon only outside the favourites list.
                val favorito = db.isFavorito(programa)

                db.close()

                if (!isFavsList) setFavoriteState(favorito)

                imgFav.setOnClickListener {
                    try {
                        db.open()

                        // switchFavorito toggles the stored state and returns 1 when the programme
                        // is now a favourite; any other value counts as not favourite.
                        val favState = db.switchFavorito(programa)
                        val isFavorito = favState == 1

                        db.close()

                        if (!isFavsList) setFavoriteState(isFavorito)

                        mListener?.onProgramsListFavoritesClick()

                        // Only adding a favourite is tracked, not removing one.
                        if (isFavorito) Analitica.trackAccionFavorito(context, programa.titulo)

                    } catch (e: Exception) {
                        // Any database error shows the star unchecked outside the favourites list.
                        if (!isFavsList) setFavoriteState(false)
                    }
                }
            } catch (e: Exception) {
                if (!isFavsList) setFavoriteState(false)
            }
        }

        // Section and description are hidden first and shown only with non-empty text, so recycled
        // rows do not keep stale text.
        if (lbSection != null) {
            lbSection.visibility = View.GONE

            if (!TextUtils.isEmpty(programa.getDescripcionCorta())) {
                lbSection.visibility = View.VISIBLE
                lbSection.text = programa.getDescripcionCorta()
            }
        }

        if (lbDescription != null) {
            lbDescription.visibility = View.GONE

            if (!TextUtils.isEmpty(programa.getDescripcion())) {
                lbDescription.visibility = View.VISIBLE
                lbDescription.text = programa.getDescripcion()
            }
        }

        val horarios = programa.getHorarios()

        // The programme's own schedule is used only when no emission hours were passed in.
        if (lbHours != null && horaInit == null) {
            if (horarios != null && horarios.isNotEmpty()) {
                val firstHorario = horarios[0]

                // One slot formats start and end through R.string.until. With more slots, fromDay
                // is the first space-separated word of the first slot's start (for example "Mon"
                // from "Mon 10:00") and is joined to the last slot's times.
                var horario = if (horarios.size == 1) {
                    String.format(context.getString(R.string.until), firstHorario.inicio, firstHorario.fin)
                } else {
                    val fromDay = firstHorario.inicio.split(" ".toRegex()).toTypedArray()[0]

                    val h = horarios[horarios.size - 1]

                    val hora = String.format(
                        context.getString(R.string.until),
                        String.format(context.getString(R.string.until), fromDay, h.inicio),
                        h.fin
                    )

                    // Two slots give fromDay followed by the last slot's start-to-end text. Three
                    // or more nest the until format: first fromDay with the last start, then that
                    // result with the last end.
                    if (horarios.size == 2) {
                        val hora2 =
                            String.format(context.getString(R.string.until), h.inicio, h.fin)

                        "$fromDay y $hora2"
                    } else {
                        hora
                    }
                }

                lbHours.text = horario

                // Returning here skips setHorarioEmision, which would otherwise hide the label
                // because horaInit is null.
                return@onBind
            }
        }

        // Emission hours, or hiding the label when none exist.
        setHorarioEmision(lbHours, horaInit, horaEnd)
    }

    /**
     * Hides the spinner without collapsing its space and lets the play button take taps again.
     */
    private fun hideLoading() {
        pbLoading?.visibility = View.INVISIBLE
        imgPlayPauseImage?.isClickable = true
    }

    /**
     * Locks the play button while audio loads so repeated taps are not sent.
     */
    private fun showLoading() {
        imgPlayPauseImage?.isClickable = false
        pbLoading?.visibility = View.VISIBLE
    }

    /**
     * Both hours must be non-empty to show "from-until" text; otherwise the label is hidden. A
     * label that has text is not made visible here, so callers set visibility beforehand when
     * needed.
     */
    private fun setHorarioEmision(horario: TextView?, horaInicio: String?, horaFin: String?) {
        if (horario != null) {
            if (!TextUtils.isEmpty(horaInicio) && !TextUtils.isEmpty(horaFin)) {
                val hora = String.format(
                    itemView.context.getString(R.string.from_until),
                    horaInicio,
                    horaFin
                )

                horario.text = hora
            } else {
                horario.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses between programme info and channel-only info. When the player's canShowLiveInfo
     * rejects the selected channel's name, the row shows a microphone icon and the channel name
     * instead of the programme.
     */
    private fun loadEmisoraInfo(context: Context, programa: Programa, next: Emision?) {
        var emisora: Channel? = null
        var showEmisoraInfo = true

        // Without a spinner, an activity player or a BaseActivity, showEmisoraInfo stays true and
        // the programme is always shown.
        if (context is BaseActivity && spChannels != null) {
            // This runs only after the list is loaded; a list loaded empty leaves no channel
            // selected, and the programme's info is shown.
            emisora = mListChannels.getOrNull(spChannels.selectedItemPosition)

            val player = context.player

            player?.let {
                showEmisoraInfo = player.canShowLiveInfo(emisora?.name)
            }
        }

        if (imgProgramPhoto != null) {
            viewSpeakerBands?.visibility = if (showEmisoraInfo) View.VISIBLE else View.GONE

            if (!showEmisoraInfo) {
                imgProgramPhoto.visibility = View.VISIBLE
                imgProgramPhoto.scaleType = ImageView.ScaleType.FIT_CENTER
                imgProgramPhoto.setImageResource(R.drawable.ic_micro_radio)
            } else {
                // Placeholder first, so a row recycled from another programme does not show the
                // old photo while loading; with an empty photo URL the placeholder stays.
                imgProgramPhoto.setImageResource(R.drawable.ic_load_xl)

                if (!TextUtils.isEmpty(programa.getFoto())) {
                    imgProgramPhoto.visibility = View.VISIBLE
                    imgProgramPhoto.scaleType = ImageView.ScaleType.CENTER_CROP

                    UEImageLoader.loadImage(context, programa.getFoto(), imgProgramPhoto, object : ImageListener {

                        override fun onSuccess() {
                        }

                        override fun onError() {
                            // A failed load swaps in a fitted fallback drawable in place of the
                            // cropped photo.
                            imgProgramPhoto?.scaleType = ImageView.ScaleType.FIT_CENTER
                            imgProgramPhoto?.setImageResource(R.drawable.load_drawable)
                        }

                    })
                }
            }
        }

        // Channel mode with no selected channel yields an empty title; titles go through HTML
        // parsing so entities and tags in the feed text are rendered.
        val title = if (!showEmisoraInfo) emisora?.name ?: "" else programa.getTitulo() ?: ""

        lbTitle?.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val presentador = programa.getPresentador()

        if (!presentador.isNullOrEmpty() && showEmisoraInfo) {
            lbSpeaker?.text = HtmlCompat.fromHtml(programa.getPresentador(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            lbSpeaker?.visibility = View.VISIBLE
        } else {
            lbSpeaker?.visibility = View.GONE
        }

        // In channel mode the presenter, hours and hours container are hidden.
        lbHours?.visibility = if (showEmisoraInfo) View.VISIBLE else View.GONE
        containerInfoHours?.visibility = if (showEmisoraInfo) View.VISIBLE else View.GONE

        val nextPrograma = next?.programa
        // A next emission with no programme leaves the next texts unchanged from the last bind,
        // though the container may still be visible.
        if (next != null && nextPrograma != null) {
            val nextTitle = nextPrograma.getTitulo()

            lbTitleNext?.text = HtmlCompat.fromHtml(nextTitle ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

            val nextPresentador = nextPrograma.getPresentador()

            if (!nextPresentador.isNullOrEmpty()) {
                lbSpeakerNext?.text = HtmlCompat.fromHtml(nextPresentador, HtmlCompat.FROM_HTML_MODE_LEGACY)
                lbSpeakerNext?.visibility = View.VISIBLE
            } else {
                lbSpeakerNext?.visibility = View.GONE
            }

            lbHourNext?.visibility = View.VISIBLE
            setHorarioEmision(lbHourNext, next.inicioHora, next.finHora)
        }
    }

    private fun changeColorTransition(context: Context, colorFromId: Int, colorToId: Int) {
        val colorFrom = ContextCompat.getColor(context, colorFromId)
        val colorTo = ContextCompat.getColor(context, colorToId)

        // The strip's background is read as a plain colour drawable so its current colour can be
        // compared.
        val colorDrawable = containerPlayerLive?.background as ColorDrawable

        // Animates over 250 ms only when the strip is currently at the start colour; a strip
        // already at the target, or at any other colour, is left alone, so rebinding does not
        // replay the fade.
        if (colorDrawable.color == colorFrom) {
            ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo).apply {
                duration = 250

                addUpdateListener { animator -> containerPlayerLive?.setBackgroundColor(animator.animatedValue as Int) }
                start()
            }
        }
    }

    /**
     * Spinner entries are the channels' dial names in mListChannels order, so a spinner position
     * is also a list index.
     */
    private fun loadSpinnerEmisoras(context: Context) {
        val list = ArrayList<String>()

        for (channel in mListChannels) {
            list.add(channel.getNameWitchDial())
        }

        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            list
        )

        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice)

        spChannels?.adapter = adapter

        // Set before selecting the player's channel so neither that selection nor the first
        // callback from attaching the adapter starts playback.
        firstSelection = true

        setSpinnerItemSelected(context)

        spChannels?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            // Restyles the collapsed spinner's shown text on each selection.
            override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
                (parent.getChildAt(0) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                (parent.getChildAt(0) as TextView).setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.black
                    )
                )

                // Only a selection after the first one, made while channels are loaded, starts the
                // chosen channel and shows the loading state.
                if (!firstSelection && context is BaseActivity && mListChannels.isNotEmpty()) {
                    val (name, url) = mListChannels[pos]

                    context.playElement(url, name, "", "portada", "")

                    showLoading()
                }

                firstSelection = false
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Selects the spinner entry that matches the player's current channel, or the default station
     * when the current one is missing or not in the list. Matching is by prefix of each entry's
     * dial name.
     */
    private fun setSpinnerItemSelected(context: Context) {
        if (context is BaseActivity) {
            val radioPlayer = context.player

            if (radioPlayer != null) {
                var radio = radioPlayer.mCurrentChannel

                var found = false

                // First pass only checks whether any entry starts with the player's channel name.
                if (!radio.isNullOrEmpty())
                    for (emisoraList in mListChannels) {
                        if (emisoraList.getNameWitchDial().startsWith(radio)) {
                            found = true
                        }
                    }

                if (!found) {
                    radio = ChannelList.instance?.getDefaultRadioStation(context)?.getNameWitchDial()
                }

                val currentPos = spChannels?.selectedItemPosition

                if (!radio.isNullOrEmpty()) {
                    // Every matching entry that differs from the current position is selected in
                    // turn, so the last match wins. firstSelection is set before each selection so
                    // the listener does not start playback for it.
                    for ((amount, emisoraList) in mListChannels.withIndex()) {
                        if (emisoraList.getNameWitchDial().startsWith(radio)) {
                            if (currentPos == null || amount != currentPos) {
                                if (!TextUtils.isEmpty(radio)) firstSelection = true

                                spChannels?.setSelection(amount)
                            }
                        }
                    }

                    // The loading spinner is shown whenever a channel name was resolved, even if
                    // the selection did not change; it stays until a later bind calls hideLoading.
                    pbLoading?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Icon only; the stored favourite state is left untouched.
     */
    private fun setFavoriteState(isFavorite: Boolean) {
        imgFav?.setImageResource(if (isFavorite) R.drawable.ic_fav_checked else R.drawable.ic_fav)
    }
}
