package com.ue.projects.radiomarca.holders.alarmas;

import com.ue.projects.radiomarca.datatypes.alarms.Alarma;

/**
 * What a user does on an alarm row: switch it on or off, change its days, label or time, delete
 * it, or open and close the row.
 */
public interface OnInteractionAlarma {
    void onAlarmaEnabledChange(Alarma alarma, boolean active);

    /**
     * day runs from 0 for Monday to 6 for Sunday; active is the day's new state.
     */
    void onAlarmaDaysChange(Alarma alarma, int day, boolean active);

    void onAlarmaDeleteClick(Alarma alarma, int position);

    /**
     * position is the row's adapter position when the row was tapped.
     */
    void onAlarmaItemClick(int position);

    void onLabelChange(Alarma alarma, String newLabel);

    void onHoraClick(Alarma alarma);
}
