/*
 * Extends Competicion with a list of competing teams, parcelled after the base fields. equals is
 * inherited, so two instances that differ only in their teams compare equal.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

import java.util.ArrayList;
import java.util.List;

/**
 * Competición con la lista de equipos que participan en ella.
 */

public class CompeticionEquipos extends Competicion implements Parcelable {

    /**
     * Lista de equipos que juegan en esta competición.
     */
    private List<Competidor> equipos = new ArrayList<>();

    public CompeticionEquipos(String id) {
        super(id);
    }

    protected CompeticionEquipos(Parcel in) {
        super(in);

        // The team list is read after all the base fields, matching writeToParcel; a list written
        // as null comes back as null rather than empty.
        equipos = in.createTypedArrayList(Competidor.CREATOR);
    }

    public static final Creator<CompeticionEquipos> CREATOR = new Creator<CompeticionEquipos>() {
        @Override
        public CompeticionEquipos createFromParcel(Parcel in) {
            return new CompeticionEquipos(in);
        }

        @Override
        public CompeticionEquipos[] newArray(int size) {
            return new CompeticionEquipos[size];
        }
    };

    public List<Competidor> getEquipos() {
        return equipos;
    }

    public void setEquipos(List<Competidor> equipos) {
        this.equipos = equipos;
    }

    /**
     * Appends to the current list, which starts empty but may have been replaced by setEquipos.
     */
    public void addEquipo(Competidor equipo) {
        this.equipos.add(equipo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeTypedList(equipos);
    }
}
