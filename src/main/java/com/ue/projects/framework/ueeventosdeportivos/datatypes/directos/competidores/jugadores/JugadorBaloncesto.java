/*
 * Models a basketball player with a shirt number, a position code and a statistics object, on top
 * of the Competidor data, and passes it through Parcels. Positions arrive as names and are stored
 * as two-letter codes by traduceDemarcacion, both in setDemarcacion and in completaCompetidor.
 * completaCompetidor fills the player from a key/value map: the superclass goes first, then only
 * the keys present are copied. The Parcel constructor must read in the order writeToParcel writes.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorBaloncesto;

import java.util.HashMap;

public class JugadorBaloncesto extends Competidor implements Parcelable {

    public static final String JUGADOR = "jugador";
    public static final String DORSAL = "dorsal";
    public static final String DEMARCACION = "demarcacion";

    /**
     * These are the position names traduceDemarcacion recognises. Matching ignores case, so
     * "ALERO" and "alero" both hit ALERO.
     */
    private static final String BASE = "Base";
    private static final String ALERO = "alero";
    private static final String ALA_PIVOT = "Ala-Pivot";
    private static final String ESCOLTA = "Escolta";
    private static final String PIVOT = "Pivot";

    /**
     * Boxed, so it can hold null from setDorsal or from the map. The name constructor starts it at
     * -1.
     */
    protected Integer dorsal;
    protected String demarcacion;
    protected EstadisticasJugadorBaloncesto estadisticas;

    public static final Creator<JugadorBaloncesto> CREATOR = new Creator<JugadorBaloncesto>() {
        @Override
        public JugadorBaloncesto createFromParcel(Parcel in) {
            return new JugadorBaloncesto(in);
        }

        @Override
        public JugadorBaloncesto[] newArray(int size) {
            return new JugadorBaloncesto[size];
        }
    };

    /**
     * Reads superclass state, then dorsal as a primitive int boxed back to Integer, then the
     * position string and the statistics, mirroring writeToParcel.
     */
    protected JugadorBaloncesto(Parcel in) {
        super(in);
        dorsal = in.readInt();
        demarcacion = in.readString();
        estadisticas = in.readParcelable(EstadisticasJugadorBaloncesto.class.getClassLoader());
    }

    /**
     * Sets dorsal to -1 and creates a fresh statistics object, so completaCompetidor can call the
     * statistics setters straight away.
     */
    public JugadorBaloncesto(String nombreCompetidor, String idCompetidor) {
        super(nombreCompetidor, idCompetidor);
        this.dorsal = -1;
        this.estadisticas = new EstadisticasJugadorBaloncesto();
    }

    public Integer getDorsal() {
        return dorsal;
    }

    public void setDorsal(Integer dorsal) {
        this.dorsal = dorsal;
    }

    public String getDemarcacion() {
        return demarcacion;
    }

    /**
     * Stores the translated code, not the given text: "Escolta" stores "ES". Passing a code back
     * in, such as "ES", stores "" because a code is not a recognised name.
     */
    public void setDemarcacion(String demarcacion) {
        this.demarcacion = traduceDemarcacion(demarcacion);
    }

    public EstadisticasJugadorBaloncesto getEstadisticas() {
        return estadisticas;
    }

    public void setEstadisticas(EstadisticasJugadorBaloncesto estadisticas) {
        this.estadisticas = estadisticas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeInt unboxes dorsal, so dorsal must be non-null here.
        dest.writeInt(dorsal);
        dest.writeString(demarcacion);
        dest.writeParcelable(estadisticas, flags);
    }

    @Override
    public boolean equals(Object o) {
        // Primero voy a comprobar que no sea la misma referencia.
        if (this == o) return true;

        // Ahora compruebo que sea del tipo correcto.
        if (!(o instanceof JugadorBaloncesto)) return false;

        // Comprobamos los valores que queremos que sean iguales.
        JugadorBaloncesto jugadorBaloncesto = (JugadorBaloncesto)o;
        // Calls equals on this.dorsal, so this side's dorsal must be non-null.
        if (!this.dorsal.equals(jugadorBaloncesto.getDorsal()))
            return false;
        if (!TextUtils.equals(this.demarcacion, jugadorBaloncesto.getDemarcacion()))
            return false;
        // A null estadisticas on this side makes the result false, even when the other side is
        // null too.
        if (this.estadisticas == null || !this.estadisticas.equals(jugadorBaloncesto.getEstadisticas()))
            return false;

        return true;
    }

    @Override
    public void completaCompetidor(HashMap<String, Object> datos) {
        // The superclass handles the map first. After that each key is copied only if it exists,
        // so absent keys leave the current values untouched.
        super.completaCompetidor(datos);

        // Values are cast directly, so a key holding the wrong type throws ClassCastException. A
        // "dorsal" key mapped to null sets dorsal to null.
        if (datos.containsKey("dorsal"))
            this.dorsal = (Integer)datos.get("dorsal");
        if (datos.containsKey("demarcacion"))
            this.demarcacion = traduceDemarcacion((String)datos.get("demarcacion"));
        // Every statistics key writes through this.estadisticas, which must be non-null. It is
        // non-null when the name constructor was used.
        if (datos.containsKey("tiempoJugado"))
            this.estadisticas.setTiempoJugado((String)datos.get("tiempoJugado"));
        if (datos.containsKey("mediaTiro1"))
            this.estadisticas.setMediaTirosLibres((String)datos.get("mediaTiro1"));
        if (datos.containsKey("mediaTiro2"))
            this.estadisticas.setMediaTirosDeDos((String)datos.get("mediaTiro2"));
        if (datos.containsKey("mediaTiro3"))
            this.estadisticas.setMediaTirosDeTres((String)datos.get("mediaTiro3"));
        if (datos.containsKey("puntos"))
            this.estadisticas.setPuntos((Integer)datos.get("puntos"));
        if (datos.containsKey("tiro1OK"))
            this.estadisticas.setTirosLibresAcertados((Integer)datos.get("tiro1OK"));
        // Keys ending in KO feed the attempted-shot setters; for example, tiro1KO goes to
        // setTirosLibresIntentados.
        if (datos.containsKey("tiro1KO"))
            this.estadisticas.setTirosLibresIntentados((Integer)datos.get("tiro1KO"));
        if (datos.containsKey("tiro2OK"))
            this.estadisticas.setTirosDeDosAcertados((Integer)datos.get("tiro2OK"));
        if (datos.containsKey("tiro2KO"))
            this.estadisticas.setTirosDeDosIntentados((Integer)datos.get("tiro2KO"));
        if (datos.containsKey("tiro3OK"))
            this.estadisticas.setTirosDeTresAcertados((Integer)datos.get("tiro3OK"));
        if (datos.containsKey("tiro3KO"))
            this.estadisticas.setTirosDeTresIntentados((Integer)datos.get("tiro3KO"));
        if (datos.containsKey("rebotes"))
            this.estadisticas.setRebotes((Integer)datos.get("rebotes"));
        if (datos.containsKey("asistencias"))
            this.estadisticas.setAsistencias((Integer)datos.get("asistencias"));
        if (datos.containsKey("robos"))
            this.estadisticas.setRobos((Integer)datos.get("robos"));
        if (datos.containsKey("tapones"))
            this.estadisticas.setTapones((Integer)datos.get("tapones"));
        if (datos.containsKey("perdidasBalon"))
            this.estadisticas.setPerdidas((Integer)datos.get("perdidasBalon"));
        if (datos.containsKey("faltasCometidas"))
            this.estadisticas.setFaltas((Integer)datos.get("faltasCometidas"));
        if (datos.containsKey("jugando"))
            this.estadisticas.setEstaJugando((Boolean)datos.get("jugando"));
        if (datos.containsKey("cincoInicial"))
            this.estadisticas.setEsTitular((Boolean)datos.get("cincoInicial"));
    }

    /**
     * Checks the five names in order and returns the code of the first match. Null, or any other
     * text such as "Centro", falls through to the empty string.
     */
    private String traduceDemarcacion(String demarcacion) {
        if (BASE.equalsIgnoreCase(demarcacion))
            return "BA";
        else if (ALERO.equalsIgnoreCase(demarcacion))
            return "AL";
        else if (ALA_PIVOT.equalsIgnoreCase(demarcacion))
            return "AP";
        else if (ESCOLTA.equalsIgnoreCase(demarcacion))
            return "ES";
        else if (PIVOT.equalsIgnoreCase(demarcacion))
            return "PI";
        return "";
    }
}
