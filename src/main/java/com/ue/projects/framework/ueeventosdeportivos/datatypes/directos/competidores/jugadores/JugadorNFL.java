/*
 * Represents an NFL player that holds an EstadisticasJugadorFutbol statistics object, a service
 * flag and a points string on top of the Competidor data, and passes through Parcels. The Parcel
 * constructor reads superclass state, the statistics, the flag as one byte and the points string,
 * matching writeToParcel. Equality depends on the statistics alone.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorFutbol;

public class JugadorNFL extends Competidor implements Parcelable {


    public static final String NACIONALIDAD = "pais";
    public static final String JUGADORES = "datos";
    public static final String RANKING = "Ranking";
    public static final String NACIONALIDAD_LOCAL = "paislocal";
    public static final String NACIONALIDAD_VISITANTE = "paisvisitante";

    protected EstadisticasJugadorFutbol estadisticas;
    protected boolean isAtService;
    protected String currentPoints;

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<JugadorNFL> CREATOR = new Creator<JugadorNFL>() {
        @Override
        public JugadorNFL createFromParcel(Parcel in) {
            return new JugadorNFL(in);
        }

        @Override
        public JugadorNFL[] newArray(int size) {
            return new JugadorNFL[size];
        }
    };

    /**
     * Starts with empty statistics. The flag is false and currentPoints is null until they are
     * set.
     */
    public JugadorNFL(String nombreCompetidor, String idCompetidor) {
        super(nombreCompetidor, idCompetidor);
        this.estadisticas = new EstadisticasJugadorFutbol();
    }

    protected JugadorNFL(Parcel in) {
        super(in);
        estadisticas = in.readParcelable(EstadisticasJugadorFutbol.class.getClassLoader());
        // Any non-zero byte reads back as true, and writeToParcel only writes 1 or 0.
        isAtService = in.readByte() != 0;
        currentPoints = in.readString();
    }

    /**
     * getEstadisticasTenis and setEstadisticasFutbol read and write the same estadisticas field.
     */
    public EstadisticasJugadorFutbol getEstadisticasTenis() {
        return estadisticas;
    }

    public void setEstadisticasFutbol(EstadisticasJugadorFutbol estadisticas) {
        this.estadisticas = estadisticas;
    }

    public boolean isAtService() {
        return isAtService;
    }

    public void setAtService(boolean atService) {
        isAtService = atService;
    }

    public String getCurrentPoints() {
        return currentPoints;
    }

    public void setCurrentPoints(String currentPoints) {
        this.currentPoints = currentPoints;
    }

    /**
     * Players with equal statistics are equal whatever their other fields hold. Null statistics on
     * this side match only the same reference.
     */
    @Override
    public boolean equals(Object o) {
        // Primero vamos a comprobar si es el mismo objeto (es una comprobación muy básica).
        if (this == o) return true;

        // Vamos a comprobar si los objetos son del mismo tipo.
        if (!(o instanceof JugadorNFL)) return false;

        // Compruebo los valores que quiero que sean iguales entre los objetos.
        return this.estadisticas != null && this.estadisticas.equals(((JugadorNFL)o).getEstadisticasTenis());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(estadisticas, flags);
        dest.writeByte((byte) (isAtService ? 1 : 0));
        dest.writeString(currentPoints);
    }
}
