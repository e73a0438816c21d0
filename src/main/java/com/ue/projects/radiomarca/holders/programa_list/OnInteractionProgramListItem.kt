/*
 * Callbacks a program list item sends to its host: click and long click with the clicked Programa,
 * plus a favorites click.
 */
package com.ue.projects.radiomarca.holders.programa_list

import android.view.View

import com.ue.projects.radiomarca.datatypes.programacion.Programa

interface OnInteractionProgramListItem {
    fun onProgramsListItemClick(v: View, item: Programa)
    fun onProgramsListItemLongClick(v: View, item: Programa): Boolean
    fun onProgramsListFavoritesClick()
}
