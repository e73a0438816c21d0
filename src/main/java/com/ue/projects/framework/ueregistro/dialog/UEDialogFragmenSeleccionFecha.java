package com.ue.projects.framework.ueregistro.dialog;

/**
 * Dialogo para seleccionar la fecha de nacimiento en el registro y los datos adicionales; el
 * selector de {@link UEDialogFragmentDatePicker} con la fecha ya introducida.
 */
public class UEDialogFragmenSeleccionFecha extends UEDialogFragmentDatePicker {

    /**
     * fecha is passed on unchanged; this class adds no behaviour of its own.
     */
    public UEDialogFragmenSeleccionFecha(String fecha) {
        super(fecha);
    }
}
