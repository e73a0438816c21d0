/*
 * Models one team's rugby standings row: rank, played, won, lost and drawn counts, points for and
 * against, and total points, all as strings, plus a list of Estadistica entries. It implements
 * Parcelable by writing the list and then the eight strings in a fixed order that the Parcel
 * constructor reads back identically. equals matches every string with TextUtils.equals, so null
 * equals null, and requires a non-null list equal to the other object's list.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

public class EstadisticasRugby implements Parcelable {

    /**
     * Key strings for each column. The class itself never uses them; PUNTOS maps to the
     * puntosTotales field rather than to one named puntos.
     */
    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String EMPATADOS = "drawn";
    public static final String PUNTOS_FAVOR = "goals_scored";
    public static final String PUNTOS_CONTRA = "goals_conceded";
    public static final String PUNTOS = "points";

    /**
     * Shared home and away keys, with the same values as in the other statistics classes.
     */
    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /**
     * Parcelable creator. It delegates to the protected Parcel constructor so that the field order
     * is kept in one place.
     */
    public static final Creator<EstadisticasRugby> CREATOR = new Creator<EstadisticasRugby>() {
        @Override
        public EstadisticasRugby createFromParcel(Parcel in) {
            return new EstadisticasRugby(in);
        }

        @Override
        public EstadisticasRugby[] newArray(int size) {
            return new EstadisticasRugby[size];
        }
    };

    /**
     * Empty by default. A null list can still arrive through the setter or from a Parcel, which
     * makes equals false unless both references are the same object.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();
    /**
     * Figures stay as raw strings, so no numeric range is enforced and any field may be null.
     */
    protected String                   puesto;
    protected String                   jugados;
    protected String                   ganados;
    protected String                   perdidos;
    protected String                   empatados;
    protected String                   puntosFavor;
    protected String                   puntosContra;
    protected String                   puntosTotales;

    public EstadisticasRugby() { }

    protected EstadisticasRugby(Parcel in) {
        // The list comes first, matching writeToParcel; puntosTotales is read last because it is
        // written last.
        estadisticas    = in.createTypedArrayList(Estadistica.CREATOR);
        puesto          = in.readString();
        jugados         = in.readString();
        ganados         = in.readString();
        perdidos        = in.readString();
        empatados       = in.readString();
        puntosFavor     = in.readString();
        puntosContra    = in.readString();
        puntosTotales   = in.readString();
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

    public String getEmpatados() { return empatados; }

    public void setEmpatados(String empatados) { this.empatados = empatados; }

    public String getPuntosFavor() { return puntosFavor; }

    public void setPuntosFavor(String puntosFavor) { this.puntosFavor = puntosFavor; }

    public String getPuntosContra() { return puntosContra; }

    public void setPuntosContra(String puntosContra) { this.puntosContra = puntosContra; }

    public String getPuntosTotales() { return puntosTotales; }

    public void setPuntosTotales(String puntosTotales) { this.puntosTotales = puntosTotales; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be appended in the same position both here and in the Parcel
        // constructor, or later reads go out of step.
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(empatados);
        dest.writeString(puntosFavor);
        dest.writeString(puntosContra);
        dest.writeString(puntosTotales);
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference means equal with no further work. Any other object must pass every
        // comparison below.
        boolean resultado = true;
        if (this != obj){
            resultado = false;
            if (!(obj instanceof EstadisticasRugby)){ return false; }
            EstadisticasRugby eST = (EstadisticasRugby) obj;
            // Comparing through getPuntosContra() gives the same result as reading the field
            // directly. Example: rows that match everywhere except empatados "2" against null are
            // not equal.
            if (TextUtils.equals(this.puesto, eST.getPuesto())
                && TextUtils.equals(this.jugados, eST.getJugados())
                && TextUtils.equals(this.ganados, eST.getGanados())
                && TextUtils.equals(this.perdidos, eST.getPerdidos())
                && TextUtils.equals(this.empatados, eST.getEmpatados())
                && TextUtils.equals(this.puntosFavor, eST.getPuntosFavor())
                && TextUtils.equals(this.getPuntosContra(), eST.getPuntosContra())
                && TextUtils.equals(this.puntosTotales, eST.getPuntosTotales())
                && this.estadisticas != null && this.estadisticas.equals(eST.getEstadisticas())){
                resultado = true;
            }
        }
        return resultado;
    }
}
