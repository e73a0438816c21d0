/*
 * Lists football matches (EncuentroVista) under date headers built from fecha, with UEAdItem
 * entries placed among them. Each match's estadoId picks its view type in
 * getItemViewTypeCustomization. That type is turned into a started or not-started holder in
 * onCreateViewHolderItem, then bound with the click listener. Started holders are unbound when
 * recycled, and updateList replaces the data by rerunning init.
 */
package com.ue.projects.radiomarca.fragments.marcadores.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista
import com.ue.projects.framework.ueeventosdeportivos.holders.result.MatchDayNextViewHolder
import com.ue.projects.framework.ueeventosdeportivos.holders.result.MatchDaySectionViewHolder
import com.ue.projects.framework.ueeventosdeportivos.holders.result.MatchDayViewHolder
import com.ue.projects.framework.ueeventosdeportivos.holders.result.OnMatchDayClickListener
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.utils.Utils

/**
 * mIdMenu is used only to work out the parte value for started matches.
 */
class ResultFootballAdapter(
    private val context: Context,
    private val mIdMenu: String,
    private val listener: OnMatchDayClickListener,
    objects: List<EncuentroVista>,
    holes: List<UEAdItem>,
    positions: Array<Int>
) : ClassificationAdapter<EncuentroVista>(
    context,
    objects,
    holes,
    EncuentroVista::class.java,
    UEAdItem::class.java, positions
) {

    override fun updateList(
        data: List<EncuentroVista>,
        huecos: List<UEAdItem>,
        positions: Array<Int>
    ) {
        init(
            context,
            data,
            huecos,
            EncuentroVista::class.java,
            UEAdItem::class.java, *positions
        )
    }

    override fun isTheSameSection(
        previous: EncuentroVista?,
        current: EncuentroVista?
    ): Boolean {
        // Both null dates become "", so null matches null and also matches an empty fecha; for
        // example, previous fecha null with current "" gives true, unlike the classification
        // adapter.
        val f1 = previous?.fecha ?: ""
        val f2 = current?.fecha ?: ""
        return (f1 == f2)
    }

    override fun onCreateViewHolderSection(viewGroup: ViewGroup): RecyclerView.ViewHolder? {
        return MatchDaySectionViewHolder.onCreate(viewGroup)
    }

    /**
     * The cast is unchecked, so this relies on onCreateViewHolderSection always returning a
     * MatchDaySectionViewHolder.
     */
    override fun onBindViewHolderSection(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: EncuentroVista
    ) {
        (viewHolder as MatchDaySectionViewHolder).onBind(R.color.marcadores_header_bg, item.fecha)
    }

    override fun onCreateViewHolderItem(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // Type 0 gives the started holder; any other value, including 1, gives the not-started
        // holder.
        return if (viewType == MATCH_DAY_STARTED_ITEM)
            MatchDayViewHolder.onCreate(viewGroup)
        else
            MatchDayNextViewHolder.onCreate(viewGroup)
    }

    override fun onBindViewHolderItem(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: EncuentroVista
    ) {
        // parte is computed before the holder type is checked, so it is worked out even for
        // not-started holders, which do not use it.
        val parte: Int = Utils.getParteFromEstadoEncuentro(item.estadoId, item.codigoDeporteUnificado, mIdMenu)

        if (viewHolder is MatchDayViewHolder)
            viewHolder.onBind(item, parte, listener)
        else if (viewHolder is MatchDayNextViewHolder)
            viewHolder.onBind(item, listener)
    }

    /**
     * The superclass runs first; only started-match holders get onUnBind, since the not-started
     * holder has no such call here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is MatchDayViewHolder)
            holder.onUnBind()
    }

    override fun getItemViewTypeCustomization(position: Int): Int {
        val item = getItem(position) as EncuentroVista

        // estadoId "0" or "5" selects the not-started layout; any other value, for example "3",
        // selects the started one.
        return if (item.estadoId.equals("0", ignoreCase = true) || item.estadoId.equals("5", ignoreCase = true))
            MATCH_DAY_NEXT_ITEM
        else
            MATCH_DAY_STARTED_ITEM
    }

    override fun getViewTypeCount(): Int {
        // The count covers the two match types above plus the banner type named in the inline
        // note.
        return 3 // Elementos y banner
    }

    companion object {
        /**
         * These values must stay in step with the check in onCreateViewHolderItem, which tests
         * only for MATCH_DAY_STARTED_ITEM.
         */
        private const val MATCH_DAY_STARTED_ITEM = 0
        private const val MATCH_DAY_NEXT_ITEM = 1
    }
}
