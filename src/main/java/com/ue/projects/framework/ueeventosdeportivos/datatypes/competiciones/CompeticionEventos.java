/*
 * Extends Competicion with an ordered list of EventoDeportivo, which is written to a Parcel after
 * the base fields and is included in equals.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;

import java.util.ArrayList;

/**
 * Competición con la lista de sus eventos.
 */

public class CompeticionEventos extends Competicion implements Parcelable {
    /**
     * Key strings for the event total and the event list; the inherited numTotalEventos counter is
     * stored on its own and is not derived from the size of eventos.
     */
    public static final String NUM_EVENTOS = "numTotalEventos";
    public static final String EVENTOS = "eventos";
    /**
     * Lista de eventos de esta competición.
     */
    private ArrayList<EventoDeportivo> eventos = new ArrayList<>();


    public CompeticionEventos(String id) {
        super(id);
    }

    protected CompeticionEventos(Parcel in) {
        super(in);
        eventos = in.createTypedArrayList(EventoDeportivo.CREATOR);
    }


    public static final Creator<CompeticionEventos> CREATOR = new Creator<CompeticionEventos>() {
        @Override
        public CompeticionEventos createFromParcel(Parcel in) {
            return new CompeticionEventos(in);
        }

        @Override
        public CompeticionEventos[] newArray(int size) {
            return new CompeticionEventos[size];
        }
    };

    public ArrayList<EventoDeportivo> getEventos() {
        return eventos;
    }

    public void setEventos(ArrayList<EventoDeportivo> eventos) {
        this.eventos = eventos;
    }

    public void addEvento(EventoDeportivo evento) {
        this.eventos.add(evento);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Unlike the base class, this requires the other object to be a CompeticionEventos; it
        // then checks the base fields, then the event lists.
        if (!(obj instanceof CompeticionEventos)) {
            return false;
        }

        if (!super.equals(obj)) {
            return false;
        }

        CompeticionEventos comparacion = (CompeticionEventos) obj;

        // ArrayList.equals compares element by element in order, so the same events in a different
        // order are not equal; two null lists are equal.
        return (this.eventos != null ? this.eventos.equals(comparacion.eventos) : comparacion.eventos == null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Events follow the base fields, the same order in which the Parcel constructor reads
        // them.
        dest.writeTypedList(eventos);
    }
}
