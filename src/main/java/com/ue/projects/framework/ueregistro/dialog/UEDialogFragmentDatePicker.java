/*
 * Shows a date picker in a dialog and reports the chosen date as a zero-padded year-month-day
 * string through OnClickAceptarFecha. An initial date given to the constructor travels in the
 * fragment arguments and is applied in onCreateView. With no date, the picker's first touchable
 * view is clicked instead. The title may be set before or after the view exists, since setTitulo
 * stores it and onCreateView applies it.
 */
package com.ue.projects.framework.ueregistro.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ue.projects.framework.library.R;

public class UEDialogFragmentDatePicker extends DialogFragment {
    private static final String ARG_FECHA = "fecha";
    private DatePicker datePicker;
    private String mFecha;
    private Toolbar toolbar;
    private OnClickAceptarFecha onClickAceptarFecha;
    private String titulo;

    public UEDialogFragmentDatePicker() {
    }

    /**
     * Parses mFecha as "year-month-day", e.g. "1990-03-07"; the picker month is zero-based, so 3
     * becomes 2. The date goes in the arguments, which the picker keeps when it is made again.
     */
    public UEDialogFragmentDatePicker(String fecha) {
        super();
        Bundle args = new Bundle();
        args.putString(ARG_FECHA, fecha);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFecha = getArguments() != null ? getArguments().getString(ARG_FECHA) : null;
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbarUEDataPicker);
        datePicker = (DatePicker) view.findViewById(R.id.seleccionarFecha);
        if (!TextUtils.isEmpty(mFecha)) {
            final String[] fechas = mFecha.split("-");
            // Fewer than three parts leaves the picker at its current date, parts after the third
            // are ignored, and any non-numeric part leaves the date unchanged.
            if (fechas.length > 2) {
                try {
                    int year = Integer.parseInt(fechas[0]);
                    int month = Integer.parseInt(fechas[1]);
                    int day = Integer.parseInt(fechas[2]);
                    datePicker.updateDate(year, month - 1, day );
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                // Clicks whatever the picker reports as its first touchable view; if there is
                // none, the exception is caught and the picker is left as it is.
                datePicker.getTouchables().get(0).performClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        toolbar.setNavigationOnClickListener(v -> dismiss());
        if (!TextUtils.isEmpty(titulo)) {
            toolbar.setTitle(titulo);
        }
        View boton = view.findViewById(R.id.boton_principal_registro_unico);
        boton.setOnClickListener(v -> {
            // Without a listener, the accept button does nothing and the dialog stays open.
            if (onClickAceptarFecha != null) {
                // getMonth is zero-based, so it is raised by one, and both month and day are
                // padded to two digits: month index 0 and day 5 become "01" and "05".
                String mes = Integer.toString(datePicker.getMonth() + 1);
                if (mes.length() == 1) {
                    mes = "0" + mes;
                }
                String dia = Integer.toString(datePicker.getDayOfMonth());
                if (dia.length() == 1) {
                    dia = "0" + dia;
                }
                onClickAceptarFecha.getFechaSeleccionada("" + datePicker.getYear() + "-" + mes + "-" + dia);
                dismiss();
            }
        });
        return view;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    /**
     * Stores the title so onCreateView can apply it if the toolbar does not exist yet, and applies
     * it at once otherwise; an empty title is never applied.
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
        if (toolbar != null && !TextUtils.isEmpty(titulo)) {
            toolbar.setTitle(titulo);
        }
    }

    public void setOnClickAceptarFecha(OnClickAceptarFecha onClickAceptarFecha) {
        this.onClickAceptarFecha = onClickAceptarFecha;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also checks getDialog() for null, since a fragment shown without a dialog has none.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Receives the formatted date only when accept is pressed, and the dialog dismisses itself
     * right after the call.
     */
    public interface OnClickAceptarFecha {
        void getFechaSeleccionada(String fecha);
    }

}
