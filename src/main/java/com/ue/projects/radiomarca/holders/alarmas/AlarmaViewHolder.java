/*
 * Shows one alarm in the alarms list and passes each user action on it to an OnInteractionAlarma.
 * onCreate inflates the row and the constructor wires every click listener once; onBind then fills
 * the views from an Alarma and keeps it in mAlarma, which those listeners read when clicked.
 * setAsSelected opens or closes the row. The day buttons and the label dialog update the row's own
 * views at once and report the change, leaving the stored alarm to the listener.
 */
package com.ue.projects.radiomarca.holders.alarmas;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.datatypes.alarms.Alarma;
import com.ue.projects.radiomarca.views.AlertDayButton;

import java.util.Locale;

/**
 * One alarm of the alarms list: its time, on/off switch and label, and, while the row is open, the
 * days it repeats on and the delete button. Every change goes to the OnInteractionAlarma.
 */
public class AlarmaViewHolder extends RecyclerView.ViewHolder {

    /**
     * Day buttons in DaysOfWeek order: Monday is day 0 and Sunday day 6.
     */
    private static final int[] DAY_BUTTON_IDS = {R.id.alarm_item_lu, R.id.alarm_item_ma, R.id.alarm_item_mi,
            R.id.alarm_item_ju, R.id.alarm_item_vi, R.id.alarm_item_sa, R.id.alarm_item_do};

    private final OnInteractionAlarma mListener;
    private final TextView hora;
    private final TextView titulo;
    private final TextView diasText;
    private final SwitchCompat enable;
    private final ImageView arrow;
    private final View diasBlock;
    private final View delete;
    /**
     * One button per id, so index i is day i, the same index passed to the listener and to isSet.
     */
    private final AlertDayButton[] dias = new AlertDayButton[DAY_BUTTON_IDS.length];
    /**
     * Set only by onBind; a click before the first bind would pass null to the listener.
     */
    private Alarma mAlarma;

    private AlarmaViewHolder(View itemView, OnInteractionAlarma listener) {
        super(itemView);
        mListener = listener;

        hora = itemView.findViewById(R.id.alarm_item_hora);
        titulo = itemView.findViewById(R.id.alarm_item_title);
        diasText = itemView.findViewById(R.id.alarm_item_days_text);
        enable = itemView.findViewById(R.id.alarm_item_enable);
        arrow = itemView.findViewById(R.id.alarm_item_arrow);
        diasBlock = itemView.findViewById(R.id.alarm_item_days_block);
        delete = itemView.findViewById(R.id.alarm_item_delete);

        // The position is read at click time, so it follows the row if the list has moved; it can
        // be NO_POSITION while the adapter is updating.
        itemView.setOnClickListener(v -> mListener.onAlarmaItemClick(getAdapterPosition()));
        hora.setOnClickListener(v -> mListener.onHoraClick(mAlarma));
        titulo.setOnClickListener(v -> showLabelDialog());
        // Clicks, not checked changes, so binding a row does not report a change.
        enable.setOnClickListener(v -> mListener.onAlarmaEnabledChange(mAlarma, enable.isChecked()));
        delete.setOnClickListener(v -> mListener.onAlarmaDeleteClick(mAlarma, getAdapterPosition()));
        for (int i = 0; i < DAY_BUTTON_IDS.length; i++) {
            // A final copy of i, since the lambda needs a fixed day index.
            final int day = i;
            dias[i] = itemView.findViewById(DAY_BUTTON_IDS[i]);
            dias[i].setOnClickListener(v -> {
                // The button has already toggled when the click arrives, so isChecked is the new
                // state.
                mListener.onAlarmaDaysChange(mAlarma, day, dias[day].isChecked());
                // The summary is built from the buttons, not from the alarm, so it changes before
                // the listener does anything.
                updateDiasText();
            });
        }
    }

    public static AlarmaViewHolder onCreate(ViewGroup parent, OnInteractionAlarma listener) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.alarma_item, parent, false);
        return new AlarmaViewHolder(v, listener);
    }

    public void onBind(Alarma alarma) {
        mAlarma = alarma;
        // Two digits each, padded with zeros: hora 7 and minutos 5 give "07:05".
        hora.setText(String.format(Locale.getDefault(), "%02d:%02d", alarma.getHora(), alarma.getMinutos()));
        titulo.setText(alarma.getLabel());
        enable.setChecked(alarma.isEnabled());
        for (int i = 0; i < dias.length; i++) {
            // Buttons are set without their click listeners firing, so binding reports no day
            // change.
            dias[i].setChecked(alarma.getDaysOfWeek().isSet(i));
        }
        // Runs after the buttons are set, so the summary matches the bound alarm.
        updateDiasText();
    }

    /**
     * An open row shows the days and the delete button.
     */
    public void setAsSelected(boolean selected) {
        // GONE, not INVISIBLE, so a closed row takes no space for the days or the button.
        diasBlock.setVisibility(selected ? View.VISIBLE : View.GONE);
        delete.setVisibility(selected ? View.VISIBLE : View.GONE);
        arrow.setImageResource(selected ? R.drawable.ic_menu_arrow_up : R.drawable.ic_menu_arrow_down);
    }

    /**
     * The letters of the days the alarm repeats on, e.g. "L, X, V".
     */
    private void updateDiasText() {
        StringBuilder text = new StringBuilder();
        for (AlertDayButton dia : dias) {
            if (dia.isChecked()) {
                // A separator only between days: checked Monday and Wednesday give their two
                // letters joined by ", ".
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(dia.getText());
            }
        }
        diasText.setText(text);
    }

    private void showLabelDialog() {
        // Inflated without a parent, as the dialog supplies its own.
        View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.input_dialog, null);
        EditText edit = v.findViewById(R.id.input_dialog_edittext);
        edit.setText(mAlarma.getLabel());
        new AlertDialog.Builder(itemView.getContext())
                .setView(v)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The title shows the new text at once; the listener gets it as a String to
                    // store.
                    titulo.setText(edit.getText());
                    mListener.onLabelChange(mAlarma, edit.getText().toString());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
