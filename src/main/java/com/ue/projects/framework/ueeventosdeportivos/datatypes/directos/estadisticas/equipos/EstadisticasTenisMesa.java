/*
 * Holds one team's table tennis standings row: rank, played, won and lost, and points for and
 * against, as strings, plus a list of Estadistica items, and serialises the row through Android's
 * Parcel. writeToParcel emits the list and then six strings, and the protected constructor reads
 * them back in that exact order. equals checks all six strings with TextUtils.equals, where null
 * equals null, and requires this object's list to be non-null and equal to the other's.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

public class EstadisticasTenisMesa implements Parcelable {

    /**
     * Key strings for the columns. This class does not consult them; each value is stored in a
     * dedicated field.
     */
    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String PUNTOS_FAVOR = "goals_scored";
    public static final String PUNTOS_CONTRA = "goals_conceded";

    /**
     * Home and away keys with the same values as in the sibling statistics classes.
     */
    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /**
     * Creator needed by Parcelable. It constructs instances from the Parcel through the protected
     * constructor.
     */
    public static final Creator<EstadisticasTenisMesa> CREATOR = new Creator<EstadisticasTenisMesa>() {
        @Override
        public EstadisticasTenisMesa createFromParcel(Parcel in) {
            return new EstadisticasTenisMesa(in);
        }

        @Override
        public EstadisticasTenisMesa[] newArray(int size) {
            return new EstadisticasTenisMesa[size];
        }
    };

    /**
     * Empty until replaced. It may become null via the setter or via a Parcel that carried a null
     * list, and equals then fails for any other instance.
     */
    protected ArrayList<Estadistica> estadisticas = new ArrayList<>();
    /**
     * Figures are stored unparsed as strings and may each be null.
     */
    protected String                   puesto;
    protected String                   jugados;
    protected String                   ganados;
    protected String                   perdidos;
    protected String                   puntosFavor;
    protected String                   puntosContra;

    public EstadisticasTenisMesa() { }

    protected EstadisticasTenisMesa(Parcel in) {
        // The order must match writeToParcel: the list, then the six strings from puesto to
        // puntosContra.
        estadisticas    = in.createTypedArrayList(Estadistica.CREATOR);
        puesto          = in.readString();
        jugados         = in.readString();
        ganados         = in.readString();
        perdidos        = in.readString();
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

    public String getPuntosFavor() { return puntosFavor; }

    public void setPuntosFavor(String puntosFavor) { this.puntosFavor = puntosFavor; }

    public String getPuntosContra() { return puntosContra; }

    public void setPuntosContra(String puntosContra) { this.puntosContra = puntosContra; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field only here, misaligns every read in the Parcel
        // constructor.
        dest.writeTypedList(estadisticas);
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(puntosFavor);
        dest.writeString(puntosContra);
    }

    @Override
    public boolean equals(Object obj) {
        // The same object returns true immediately; otherwise every check below must pass.
        boolean resultado = true;
        if (this != obj){
            resultado = false;
            if (!(obj instanceof EstadisticasTenisMesa)){ return false; }
            EstadisticasTenisMesa eST = (EstadisticasTenisMesa) obj;
            // Example: rows with puesto "2", puntosFavor "11" and puntosContra "7" on both sides,
            // other strings null and equal lists are equal. If one side has puntosFavor null
            // instead of "11", they are not.
            if (TextUtils.equals(this.puesto, eST.getPuesto())
                && TextUtils.equals(this.jugados, eST.getJugados())
                && TextUtils.equals(this.ganados, eST.getGanados())
                && TextUtils.equals(this.perdidos, eST.getPerdidos())
                && TextUtils.equals(this.puntosFavor, eST.getPuntosFavor())
                && TextUtils.equals(this.puntosContra, eST.getPuntosContra())
                && this.estadisticas != null && this.estadisticas.equals(eST.getEstadisticas())){
                resultado = true;
            }
        }
        return resultado;
    }
}
