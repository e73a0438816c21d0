/*
 * Stores one team's NHL-style standings row as strings (rank, played, won, lost, goals for and
 * against, points), together with a list of Estadistica items, and makes the whole row Parcelable.
 * Fields are written and read in a fixed order: the typed list, then the seven strings ending with
 * puntos. equals treats two objects as equal when every string matches, with nulls matching nulls,
 * and the lists are equal element by element.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

public class EstadisticasNHL implements Parcelable {

    /**
     * Column key constants. No method in this class looks anything up by them; values live in the
     * plain fields below.
     */
    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String GOLES_FAVOR = "goals_scored";
    public static final String GOLES_CONTRA = "goals_conceded";
    public static final String PUNTOS = "points";

    /**
     * Same values as the home and away keys in the other statistics classes.
     */
    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /**
     * Parcelable factory. It builds instances through the protected constructor, which must mirror
     * writeToParcel.
     */
    public static final Creator<EstadisticasNHL> CREATOR = new Creator<EstadisticasNHL>() {
        @Override
        public EstadisticasNHL createFromParcel(Parcel in) {
            return new EstadisticasNHL(in);
        }

        @Override
        public EstadisticasNHL[] newArray(int size) {
            return new EstadisticasNHL[size];
        }
    };

    /**
     * Initialised empty, but it can become null through setEstadisticas or when a null list is
     * unparcelled, and equals then fails for distinct instances.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();
    /**
     * Kept as text and never converted, so an absent figure is simply null.
     */
    protected String                   puesto;
    protected String                   jugados;
    protected String                   ganados;
    protected String                   perdidos;
    protected String                   golesFavor;
    protected String                   golesContra;
    protected String                   puntos;

    public EstadisticasNHL() { }

    protected EstadisticasNHL(Parcel in) {
        // Read order must match writeToParcel exactly: the list first, then puesto through puntos.
        estadisticas    = in.createTypedArrayList(Estadistica.CREATOR);
        puesto          = in.readString();
        jugados         = in.readString();
        ganados         = in.readString();
        perdidos        = in.readString();
        golesFavor      = in.readString();
        golesContra     = in.readString();
        puntos          = in.readString();
    }

    public ArrayList<Estadistica> getEstadisticas() { return estadisticas; }

    public void setEstadisticas(ArrayList<Estadistica> estadisticas) { this.estadisticas = estadisticas; }

    public String getPuesto() { return puesto; }

    public void setPuesto(String puesto) { this.puesto = puesto; }

    public String getJugados() { return jugados; }

    public void setJugados(String jugados) { this.jugados = jugados; }

    public String getGanados() { return ganados; }

    public void setGanados(String ganados) { this.ganados = ganados; }

    public String getPerdidos() { return perdidos; }

    public void setPerdidos(String perdidos) { this.perdidos = perdidos; }

    public String getGolesFavor() { return golesFavor; }

    public void setGolesFavor(String golesFavor) { this.golesFavor = golesFavor; }

    public String getGolesContra() { return golesContra; }

    public void setGolesContra(String golesContra) { this.golesContra = golesContra; }

    public String getPuntos() { return puntos; }

    public void setPuntos(String puntos) { this.puntos = puntos; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format; changing it without the constructor shifts
        // every following string into the wrong field.
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(golesFavor);
        dest.writeString(golesContra);
        dest.writeString(puntos);
    }

    @Override
    public boolean equals(Object obj) {
        // An identical reference returns true without any field checks.
        boolean resultado = true;
        if (this != obj){
            resultado = false;
            if (!(obj instanceof EstadisticasNHL)){ return false; }
            EstadisticasNHL eST = (EstadisticasNHL) obj;
            // Example: rows with ganados "10" and puntos "20" on both sides, the other strings
            // null and equal one-element lists are equal. If only puntos differs, say "20" and
            // "21", the result stays false.
            if (TextUtils.equals(this.puesto, eST.getPuesto())
                    && TextUtils.equals(this.jugados, eST.getJugados())
                    && TextUtils.equals(this.ganados, eST.getGanados())
                    && TextUtils.equals(this.perdidos, eST.getPerdidos())
                    && TextUtils.equals(this.golesFavor, eST.getGolesFavor())
                    && TextUtils.equals(this.golesContra, eST.getGolesContra())
                    && TextUtils.equals(this.puntos, eST.getPuntos())
                    && this.estadisticas != null && this.estadisticas.equals(eST.getEstadisticas())){
                resultado = true;
            }
        }
        return resultado;
    }
}
