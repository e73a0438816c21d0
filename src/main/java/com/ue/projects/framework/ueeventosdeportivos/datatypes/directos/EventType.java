package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import com.ue.projects.framework.ueeventosdeportivos.conf.UEDeportivosCodes;

/**
 * Tipos de evento agrupados por los códigos de deporte unificados (codigoDeporteUnificado) que
 * les corresponden.
 */
public enum EventType {
    FUTBOL(UEDeportivosCodes.TYPE_SECTION_FUTBOL),
    FORMULA1(UEDeportivosCodes.TYPE_SECTION_MOTOR1);

    private final int[] codes;

    /**
     * Varargs so one type can cover several sport codes. Each constant currently lists one.
     */
    EventType(int... codes) {
        this.codes = codes;
    }

    /**
     * Indica si el código de deporte pertenece a este tipo; un código nulo no pertenece a ninguno.
     */
    public boolean contains(Integer code) {
        // The null check matters because the comparison below unboxes code, and a null would throw
        // NullPointerException.
        if (code != null) {
            for (int c : codes) {
                if (c == code) {
                    return true;
                }
            }
        }
        return false;
    }
}
