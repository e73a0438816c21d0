/*
 * Binds one podcast row in a program detail list: title, duration, date or hour, and action icons
 * that follow a download status string. Four state helpers switch the download and delete icons.
 * Every helper calls cancelAnimation, so the shared anim field never leaves a stale bounce running
 * when the state changes. enableDownloading builds and starts a fresh looping bounce animation. If
 * the activity's player is playing this podcast, the play icon and its click are rerouted to that
 * player.
 */
package com.ue.projects.radiomarca.holders.programa_detail

import android.animation.ObjectAnimator
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.BaseActivity
import com.ue.projects.radiomarca.analitica.Analitica
import com.ue.projects.radiomarca.datatypes.programacion.Podcast
import com.ue.projects.radiomarca.datatypes.programacion.ProgramaDetailItem

class PodcastItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Animations
    private var anim: ObjectAnimator? = null

    // Views
    private val lbTitle: TextView?
    private val lbHour: TextView?
    private val lbDate: TextView?
    private val imgDownload: ImageView?
    private val imgDelete: ImageView?
    private val imgContinue: ImageView?

    fun onBind(item: ProgramaDetailItem, status: String?, mListener: OnIteractionPodcast?) {
        val podcast = item as Podcast

        lbTitle?.text = HtmlCompat.fromHtml(podcast.nombre, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // duracion is formatted into the time_minute string, then parsed as HTML.
        lbHour?.text = Html.fromHtml(String.format(itemView.context.getString(R.string.time_minute), podcast.duracion))
        // parte is shown when it is not null; otherwise hora is cut at its last colon, e.g.
        // "18:30:00" gives "18:30". That path needs hora to contain a colon, or substring throws.
        lbDate?.text = podcast.parte ?: Html.fromHtml(podcast.hora.substring(0, podcast.hora.lastIndexOf(":")))

        // A null or unknown status falls to enableDownload. "deleting" only dims the delete icon
        // and does not change which icon is visible.
        when (status) {
            "deleting" -> disableActions()
            "completed" -> enableDelete()
            "downloading" -> enableDownloading()
            else -> enableDownload()
        }

        // The tap switches to the bouncing downloading icon before the listener runs, so feedback
        // does not wait on it. The analytics label joins nombre, fecha and hora with spaces.
        imgDownload?.setOnClickListener { v ->
            enableDownloading()
            mListener?.onGuardarClick(v, podcast)
            Analitica.trackAccionDescargas(v.context, podcast.nombre + " " + podcast.fecha + " " + podcast.hora)
        }
        imgDelete?.setOnClickListener { v -> mListener?.onEliminarClick(v, podcast) }
        imgContinue?.setOnClickListener { v -> mListener?.onContinuarClick(v, podcast) }
        // The click and play icon are reset on every bind, so a recycled holder does not keep
        // another podcast's pause icon or player click.
        imgContinue?.setImageResource(R.drawable.ic_play_expanded)

        if (itemView.context is BaseActivity) {
            val player = (itemView.context as BaseActivity).player
            if (player != null && player.isPlayingPodcast(podcast)) {
                // Taps are forwarded to the player's own play view, and the icon mirrors
                // isPlaying.
                imgContinue?.setOnClickListener { v -> player.play?.performClick() }
                imgContinue?.setImageResource(if (player.isPlaying) R.drawable.ic_pause_expanded else R.drawable.ic_play_expanded)
            }
        }
    }

    private fun enableDownload() {
        imgDelete?.visibility = View.GONE
        imgDownload?.visibility = View.VISIBLE
        imgDownload?.setImageResource(R.drawable.ic_download_podcast)
        cancelAnimation()
    }

    private fun enableDelete() {
        imgDelete?.visibility = View.VISIBLE
        imgDelete?.isEnabled = true
        imgDelete?.alpha = 1f
        imgDownload?.visibility = View.GONE
        cancelAnimation()
    }

    /**
     * Only disables and dims the delete icon. enableDelete turns it back on and restores its
     * alpha.
     */
    private fun disableActions() {
        imgDelete?.isEnabled = false
        imgDelete?.alpha = .3f
        // The downloading icon stays still here because cancelAnimation below stops any bounce.
        imgDownload?.setImageResource(R.drawable.ic_downloading_podcast)
        cancelAnimation()
    }

    /**
     * Every call stops any earlier animator before building a new one.
     */
    private fun enableDownloading() {
        cancelAnimation()
        anim = getAnimator()

        imgDelete?.visibility = View.GONE
        imgDownload?.visibility = View.VISIBLE
        imgDownload?.setImageResource(R.drawable.ic_downloading_podcast)

        anim?.start()
    }

    /**
     * Listeners are removed before cancel and end so no callbacks fire. Because the keyframes
     * start and end at 0, end leaves the icon at translationY 0.
     */
    private fun cancelAnimation() {
        anim?.removeAllListeners()
        anim?.cancel()
        anim?.end()
    }

    private fun getAnimator(): ObjectAnimator {
        // Five evenly spaced keyframes give four 100 ms linear legs over 400 ms. The icon moves up
        // 12 px, back, down 12 px, and back.
        val animator = ObjectAnimator.ofFloat(imgDownload, "translationY", 0f, -DOWNLOAD_ANIMATION_AMPLITUDE, 0f, DOWNLOAD_ANIMATION_AMPLITUDE, 0f)
        animator.duration = DOWNLOAD_ANIMATION_DURATION.toLong()
        animator.interpolator = LinearInterpolator()
        // Loops until cancelAnimation stops it.
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.RESTART
        return animator
    }

    companion object {

        private const val DOWNLOAD_ANIMATION_DURATION = 400
        private const val DOWNLOAD_ANIMATION_AMPLITUDE = 12f

        @JvmStatic
        fun onCreate(viewGroup: ViewGroup): PodcastItemViewHolder {
            val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.podcast_item, viewGroup, false)
            return PodcastItemViewHolder(v)
        }
    }

    /**
     * findViewById may return null if the layout lacks an id, which is why every view is nullable
     * and used through safe calls.
     */
    init {
        //Init views
        lbTitle = itemView.findViewById(R.id.podcast_item_title)
        lbHour = itemView.findViewById(R.id.podcast_item_hora)
        lbDate = itemView.findViewById(R.id.podcast_item_fecha)
        imgDownload = itemView.findViewById(R.id.podcast_item_download)
        imgDelete = itemView.findViewById(R.id.podcast_item_delete)
        imgContinue = itemView.findViewById(R.id.podcast_item_continuar)
    }
}
