/*
 * Represents a baseball player that carries a statistics object, a service flag and a points
 * string on top of the Competidor data, and passes through Parcels. The Parcel constructor reads
 * superclass state, the statistics, the flag as one byte and the points string, which is the order
 * writeToParcel writes. Equality looks only at the statistics.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorBeisbol;

public class JugadorBeisbol extends Competidor implements Parcelable {


    public static final String NACIONALIDAD = "pais";
    public static final String JUGADORES = "datos";
    public static final String RANKING = "Ranking";
    public static final String NACIONALIDAD_LOCAL = "paislocal";
    public static final String NACIONALIDAD_VISITANTE = "paisvisitante";

    protected EstadisticasJugadorBeisbol estadisticas;
    protected boolean isAtService;
    protected String currentPoints;

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<JugadorBeisbol> CREATOR = new Creator<JugadorBeisbol>() {
        @Override
        public JugadorBeisbol createFromParcel(Parcel in) {
            return new JugadorBeisbol(in);
        }

        @Override
        public JugadorBeisbol[] newArray(int size) {
            return new JugadorBeisbol[size];
        }
    };

    /**
     * Starts with empty statistics. The flag is false and currentPoints is null until they are
     * set.
     */
    public JugadorBeisbol(String nombreCompetidor, String idCompetidor) {
        super(nombreCompetidor, idCompetidor);
        this.estadisticas = new EstadisticasJugadorBeisbol();
    }

    protected JugadorBeisbol(Parcel in) {
        super(in);
        estadisticas = in.readParcelable(EstadisticasJugadorBeisbol.class.getClassLoader());
        // The flag travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        isAtService = in.readByte() != 0;
        currentPoints = in.readString();
    }

    public EstadisticasJugadorBeisbol getEstadisticasBeisbol() {
        return estadisticas;
    }

    public void setEstadisticasBeisbol(EstadisticasJugadorBeisbol estadisticas) {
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
     * Two players with equal statistics are equal whatever their names or other fields hold. When
     * this side's statistics are null, only the same reference counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        // Primero vamos a comprobar si es el mismo objeto (es una comprobación muy básica).
        if (this == o) return true;

        // Vamos a comprobar si los objetos son del mismo tipo.
        if (!(o instanceof JugadorBeisbol)) return false;

        // Compruebo los valores que quiero que sean iguales entre los objetos.
        return this.estadisticas != null && this.estadisticas.equals(((JugadorBeisbol)o).getEstadisticasBeisbol());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(estadisticas, flags);
        // Written after the statistics and before the points string, matching the read order in
        // the Parcel constructor.
        dest.writeByte((byte) (isAtService ? 1 : 0));
        dest.writeString(currentPoints);
    }
}
