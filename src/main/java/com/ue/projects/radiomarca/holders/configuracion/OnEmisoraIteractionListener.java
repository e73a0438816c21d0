/*
 * Callback for a click on a radio station item, passing the checkbox view and the station.
 */
package com.ue.projects.radiomarca.holders.configuracion;

import android.view.View;

import com.ue.projects.radiomarca.datatypes.emisoras.Emisora;

public interface OnEmisoraIteractionListener {
    void onEmisoraItemClick(View checkBoxView, Emisora emisora);
}
