/*
 * Fills a row's link container with one equal-width, centered, clickable label per NativeIds
 * entry, and styles a row's channel and state labels from an EventoDeportivo. Subclasses call
 * onBind to rebuild the links and pass their own TextViews into updateLabelsStyle, so the base
 * holder owns only the link container and its font. Each call resets the views it touches, so a
 * recycled row does not keep data from an earlier event.
 */
package com.ue.projects.framework.ueeventosdeportivos.holders.agenda

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.ueeventosdeportivos.R
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.NativeIds
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo
import com.ue.projects.framework.ueeventosdeportivos.listeners.UEAgendaEnlaceClickListener
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils

open class EnlacesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Nullable because a layout without this container id makes onBind return at once and show no
     * links.
     */
    private val mEnlacesLayout : LinearLayout? =
        itemView.findViewById(R.id.directo_detalle_enlaces_container)
    /**
     * Loaded once per holder and reused for every link label that onBind creates.
     */
    private val typeface: Typeface? = ResourcesCompat.getFont(itemView.context, R.font.barlow_medium)

    fun onBind(nativeIds: List<NativeIds?>?, listener: UEAgendaEnlaceClickListener?) {

        if (mEnlacesLayout == null) {
            return
        }

        // Old labels are removed and the container hidden before any check, so a null or empty
        // list leaves a recycled row with no old links.
        mEnlacesLayout.removeAllViews()
        mEnlacesLayout.visibility = View.GONE

        if (nativeIds.isNullOrEmpty()){
            return
        }

        mEnlacesLayout.visibility = View.VISIBLE
        for (id in nativeIds){
            val tvName = TextView(itemView.context)
            tvName.typeface = typeface
            tvName.textSize = 16f

            // A null entry still gets a label, with empty text, and a click on it sends three
            // empty strings.
            val idName = id?.name ?: ""
            tvName.text = idName
            tvName.setSingleLine()
            tvName.setTextColor(ContextCompat.getColor(itemView.context, R.color.ue_agenda_links))
            tvName.gravity = Gravity.CENTER
            tvName.setOnClickListener {
                if (listener != null) {
                    // Arguments go in the order name, idParent, id; with a null listener the click
                    // does nothing.
                    listener.onEnlaceClickListener(
                        id?.name ?: "",
                        id?.idParent ?: "",
                        id?.id ?: ""
                    )
                }
            }

            tvName.gravity = Gravity.CENTER
            // Width 0 with weight 1 splits the row evenly, so three links each take a third of the
            // container's width.
            val lp = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f
            )

            mEnlacesLayout.addView(tvName, lp)

        }

    }


    fun updateLabelsStyle(event : EventoDeportivo?, lbChannel : TextView?, lbState : TextView?) {

        /*
         * esconder el "lbChannel" de "Canal" si está vacio
         * */
        val canalTv = event?.canalTv ?: ""
        if (canalTv.isNotEmpty()){
            lbChannel?.visibility = View.VISIBLE
            lbChannel?.text = canalTv
        }else{
            lbChannel?.visibility = View.GONE
        }


        /*
         *   "0": hora del evento con icono de reloj
         *   "1": color e icono de directo
         *   resto: nombre del estado sin icono
         * */

        var name = event?.estado?.nombre ?: ""
        var colorId = R.color.ue_agenda_marcador_state
        var drawableId : Int? = null

        // Any other id, including a null state, keeps the state name, the default color and no
        // icon; the null drawable passed below also clears an icon left from an earlier bind.
        when (event?.estado?.id){
            "0" -> {
                drawableId = R.drawable.ic_clock
                name = CalendarUtils.getStrHourFromStrDate(event?.fecha ?: "")
            }
            "1" -> {
                drawableId = R.drawable.ic_circle_live_red
                colorId = R.color.ue_agenda_marcador_live
            }
        }

        lbState?.text = name
        lbState?.setTextColor(ContextCompat.getColor(itemView.context, colorId))

        val drawable =
            if (drawableId != null) ContextCompat.getDrawable(itemView.context, drawableId)
            else null
        lbState?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)


    }
}
