/*
 * Callbacks for a programme list: a click on favourites, a click on a programme item, and a long
 * click on a programme item that returns a boolean.
 */
package com.ue.projects.radiomarca.holders.programa_list;

import android.view.View;

import com.ue.projects.radiomarca.datatypes.programacion.Programa;

public interface OnInteractionProgramaListItem {
    void onProgramasListFavoritosClick();
    void onProgramasListItemClick(View view, Programa programa);
    boolean onProgramasListItemLongClick(View view, Programa programa);
}
