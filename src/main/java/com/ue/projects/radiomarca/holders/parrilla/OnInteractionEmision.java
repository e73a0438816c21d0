/*
 * Callbacks for a tap on a broadcast row and for a change to its alert.
 */
package com.ue.projects.radiomarca.holders.parrilla;

import android.view.View;

import com.ue.projects.radiomarca.datatypes.programacion.Emision;

public interface OnInteractionEmision {
    void onEmisionClick(View anchorView, Emision programaEmision);

    void onEmisionAlertaClick();
}
