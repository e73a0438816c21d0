/*
 * Holds one team's standings figures for an NFL-style table as text fields plus a list of
 * Estadistica entries, and carries them across Android Parcel boundaries. The Parcel constructor
 * and writeToParcel form a pair that must handle the same fields in the same order: the typed list
 * first, then the seven strings. equals compares every string field with null-tolerant
 * TextUtils.equals and the list with ArrayList.equals, which also checks element order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

public class EstadisticasNFL implements Parcelable {

    /**
     * Key names for the stat columns. This class never reads them; it keeps each value in its own
     * field. PUNTOS_FAVOR and PUNTOS_CONTRA hold the same key strings that the sibling classes use
     * for their goal and set columns.
     */
    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String EMPATADOS = "drawn";
    public static final String PUNTOS_FAVOR = "goals_scored";
    public static final String PUNTOS_CONTRA = "goals_conceded";

    /**
     * These two keys have the same values in every sibling statistics class, so a caller can use
     * one pair of keys for home and away whatever the sport.
     */
    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /**
     * Required by Parcelable. createFromParcel delegates to the protected Parcel constructor, so
     * that constructor defines the read order.
     */
    public static final Creator<EstadisticasNFL> CREATOR = new Creator<EstadisticasNFL>() {
        @Override
        public EstadisticasNFL createFromParcel(Parcel in) {
            return new EstadisticasNFL(in);
        }

        @Override
        public EstadisticasNFL[] newArray(int size) {
            return new EstadisticasNFL[size];
        }
    };

    /**
     * Starts empty rather than null, but setEstadisticas and unparcelling can both leave it null;
     * see equals.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();
    /**
     * Every figure is kept as a string, so nothing here parses or checks it, and any of them may
     * be null.
     */
    protected String                   puesto;
    protected String                   jugados;
    protected String                   ganados;
    protected String                   perdidos;
    protected String                   empatados;
    protected String                   puntosFavor;
    protected String                   puntosContra;

    public EstadisticasNFL() { }

    protected EstadisticasNFL(Parcel in) {
        // Must stay first because writeToParcel writes the list before the strings. A null list
        // written there comes back as null here.
        estadisticas    = in.createTypedArrayList(Estadistica.CREATOR);
        puesto          = in.readString();
        jugados         = in.readString();
        ganados         = in.readString();
        perdidos        = in.readString();
        empatados       = in.readString();
        puntosFavor     = in.readString();
        puntosContra    = in.readString();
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

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(empatados);
        dest.writeString(puntosFavor);
        dest.writeString(puntosContra);
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once. Otherwise the result starts false and becomes true
        // only when every check below passes.
        boolean resultado = true;
        if (this != obj){
            resultado = false;
            if (!(obj instanceof EstadisticasNFL)){ return false; }
            EstadisticasNFL eST = (EstadisticasNFL) obj;
            // Example: two separate objects with puesto "1", every other string null and both
            // lists empty compare equal, since TextUtils.equals(null, null) is true. If this
            // object's list is null, the result is false even when the other's list is null too.
            if (TextUtils.equals(this.puesto, eST.getPuesto())
                && TextUtils.equals(this.jugados, eST.getJugados())
                && TextUtils.equals(this.ganados, eST.getGanados())
                && TextUtils.equals(this.perdidos, eST.getPerdidos())
                && TextUtils.equals(this.empatados, eST.getEmpatados())
                && TextUtils.equals(this.puntosFavor, eST.getPuntosFavor())
                && TextUtils.equals(this.puntosContra, eST.getPuntosContra())
                && this.estadisticas != null && this.estadisticas.equals(eST.getEstadisticas())){
                resultado = true;
            }
        }
        return resultado;
    }
}
