/*
 * Shows a football classification table of EquipoFutbolVista rows, with UEAdItem entries placed
 * among them. Consecutive teams with the same grupo fall into one section, whose header is bound
 * with the grupo and the hasGroups flag. Each team row gets its position, the hiddenColumns list
 * and whether dark theme is on at bind time. updateList swaps the data by rerunning init.
 */
package com.ue.projects.radiomarca.fragments.marcadores.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista
import com.ue.projects.framework.ueeventosdeportivos.holders.classification.ClassificationFootballSectionViewHolder
import com.ue.projects.framework.ueeventosdeportivos.holders.classification.ClassificationFootballViewHolder

/**
 * hiddenColumns and hasGroups are fixed for the adapter's life, because updateList only replaces
 * the rows, UEAdItem entries and positions.
 */
class ClassificationFootballAdapter(
    private val context: Context,
    private val hiddenColumns: List<Int>,
    private val hasGroups: Boolean, objects: List<EquipoFutbolVista>, huecos: List<UEAdItem>,
    positions: Array<Int>
) : ClassificationAdapter<EquipoFutbolVista>(
    context,
    objects,
    huecos,
    EquipoFutbolVista::class.java,
    UEAdItem::class.java,
    positions
) {

    override fun updateList(
        data: List<EquipoFutbolVista>,
        huecos: List<UEAdItem>,
        positions: Array<Int>
    ) {
        init(
            context,
            data,
            huecos,
            EquipoFutbolVista::class.java,
            UEAdItem::class.java,
            *positions
        )
    }

    /**
     * Only a null previous is mapped to "", so nulls do not match each other: previous null with
     * current grupo "A" gives false, previous grupo "A" with current "A" gives true, and previous
     * grupo null with current grupo null compares "" to null and gives false.
     */
    override fun isTheSameSection(previous: EquipoFutbolVista?, current: EquipoFutbolVista?): Boolean {
        val previousGroup = previous?.grupo ?: ""
        val currentGroup = current?.grupo
        return TextUtils.equals(previousGroup, currentGroup)
    }

    override fun onCreateViewHolderSection(viewGroup: ViewGroup): RecyclerView.ViewHolder? {
        return ClassificationFootballSectionViewHolder.onCreate(viewGroup)
    }

    override fun onBindViewHolderSection(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: EquipoFutbolVista
    ) {
        if (viewHolder is ClassificationFootballSectionViewHolder)
            // The type check skips binding silently if a different holder reaches this method.
            viewHolder.onBind(item.grupo, hasGroups)
    }

    override fun onCreateViewHolderItem(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        return ClassificationFootballViewHolder.onCreate(viewGroup)
    }

    override fun onBindViewHolderItem(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        item: EquipoFutbolVista
    ) {
        if (viewHolder is ClassificationFootballViewHolder)
            // isDarkTheme is read on every bind, so rows pick up a theme change when they are
            // rebound.
            viewHolder.onBind(position, item, hiddenColumns, Utils.isDarkTheme(context))
    }

    /**
     * Every position gets type 3, so all team rows share one holder type.
     */
    override fun getItemViewTypeCustomization(position: Int): Int {
        return 3
    }
}
