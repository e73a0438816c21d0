/*
 * Holds one basketball player's game figures and moves them across Android Parcels. The figures
 * are two flags, counters, a played-time string, made and attempted shots with an average string
 * for each shot type, and five event counters. writeToParcel and the Parcel constructor are a
 * matched pair that must handle the same fields in the same order, and CREATOR links the
 * constructor to the framework. The class computes nothing: each average is stored as whatever
 * String was set and is never derived from the made and attempted counts. The string constants
 * give an external key name for each field, and the getters and setters read and write the fields
 * directly.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Clase con las estadisticas de un jugador de baloncesto.
 */
public class EstadisticasJugadorBaloncesto implements Parcelable {
    protected boolean         estaJugando                = false;         //0: no, 1: si
    protected boolean         esTitular                  = false;         //0: no, 1: si
    /**
     * The counters are boxed Integers that start at 0. writeToParcel unboxes each one through
     * writeInt, so any counter set to null through a setter makes writing throw
     * NullPointerException.
     */
    protected Integer         puntos                     = 0;
    /**
     * tiempoJugado and the three average strings have no default and start as null; writeString
     * and readString carry a null through a Parcel as null.
     */
    protected String          tiempoJugado;
    protected Integer         tirosLibresAcertados       = 0;
    protected Integer         tirosLibresIntentados      = 0;
    protected String          mediaTirosLibres;
    protected Integer         tirosDeDosAcertados        = 0;
    protected Integer         tirosDeDosIntentados       = 0;
    protected String          mediaTirosDeDos;
    protected Integer         tirosDeTresAcertados       = 0;
    protected Integer         tirosDeTresIntentados      = 0;
    protected String          mediaTirosDeTres;
    protected Integer         rebotes                    = 0;
    protected Integer         asistencias                = 0;
    protected Integer         robos                      = 0;
    protected Integer         tapones                    = 0;
    protected Integer         perdidas                   = 0;
    protected Integer         faltas                     = 0;

    /**
     * Leaves both flags false, every counter at 0 and every String null, as the field initialisers
     * set them.
     */
    public EstadisticasJugadorBaloncesto() { }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The reads follow the exact
     * write order: two flag bytes, puntos, tiempoJugado, then made, attempted and average for free
     * throws, twos and threes, then the five event counters. Inserting or moving a field on one
     * side only shifts every later value.
     */
    public EstadisticasJugadorBaloncesto(Parcel in) {
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        estaJugando = in.readByte() != 0;
        esTitular = in.readByte() != 0;
        puntos = in.readInt();
        tiempoJugado = in.readString();
        tirosLibresAcertados = in.readInt();
        tirosLibresIntentados = in.readInt();
        mediaTirosLibres = in.readString();
        tirosDeDosAcertados = in.readInt();
        tirosDeDosIntentados = in.readInt();
        mediaTirosDeDos = in.readString();
        tirosDeTresAcertados = in.readInt();
        tirosDeTresIntentados = in.readInt();
        mediaTirosDeTres = in.readString();
        rebotes = in.readInt();
        asistencias = in.readInt();
        robos = in.readInt();
        tapones = in.readInt();
        perdidas = in.readInt();
        faltas = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as a single byte, 1 for true and 0 for false, which the
        // constructor's != 0 test turns back into the flag.
        dest.writeByte((byte) (estaJugando ? 1 : 0));
        dest.writeByte((byte) (esTitular ? 1 : 0));
        // writeInt unboxes the Integer here, and in every later counter line, so all counters must
        // be non-null at this point.
        dest.writeInt(puntos);
        dest.writeString(tiempoJugado);
        dest.writeInt(tirosLibresAcertados);
        dest.writeInt(tirosLibresIntentados);
        dest.writeString(mediaTirosLibres);
        dest.writeInt(tirosDeDosAcertados);
        dest.writeInt(tirosDeDosIntentados);
        dest.writeString(mediaTirosDeDos);
        dest.writeInt(tirosDeTresAcertados);
        dest.writeInt(tirosDeTresIntentados);
        dest.writeString(mediaTirosDeTres);
        dest.writeInt(rebotes);
        dest.writeInt(asistencias);
        dest.writeInt(robos);
        dest.writeInt(tapones);
        dest.writeInt(perdidas);
        dest.writeInt(faltas);
    }

    /**
     * Android looks up this public static CREATOR field to unparcel the class; createFromParcel
     * hands the Parcel straight to the Parcel constructor.
     */
    public static final Creator<EstadisticasJugadorBaloncesto> CREATOR = new Creator<EstadisticasJugadorBaloncesto>() {
        @Override
        public EstadisticasJugadorBaloncesto createFromParcel(Parcel in) {
            return new EstadisticasJugadorBaloncesto(in);
        }

        @Override
        public EstadisticasJugadorBaloncesto[] newArray(int size) {
            // Returns an array of the requested length filled with nulls, for the framework to
            // populate.
            return new EstadisticasJugadorBaloncesto[size];
        }
    };

    // KEYS
    public static final String ESTA_JUGANDO = "jugando";
    public static final String ES_TITULAR = "cincoInicial";

    public static final String PUNTOS = "puntos";
    public static final String TIEMPO_JUGADO = "tiempoJugado";
    /**
     * Each shot type has three keys: an OK name for made shots, a KO name for attempted shots and
     * a media name for the average, matching the field triples above.
     */
    public static final String TIROS_LIBRES_ACERTADOS = "tiro1OK";
    public static final String TIROS_LIBRES_INTENTADOS = "tiro1KO";
    public static final String TIROS_LIBRES_MEDIA = "mediaTiro1";
    /**
     * The TIROS_CAMPO keys carry the tiro2 names and pair with the tirosDeDos fields, just as the
     * TRIPLES keys carry the tiro3 names and pair with the tirosDeTres fields.
     */
    public static final String TIROS_CAMPO_ACERTADOS = "tiro2OK";
    public static final String TIROS_CAMPO_INTENTADOS = "tiro2KO";
    public static final String TIROS_CAMPO_MEDIA = "mediaTiro2";
    public static final String TRIPLES_ACERTADOS = "tiro3OK";
    public static final String TRIPLES_INTENTADOS = "tiro3KO";
    public static final String TRIPLES_MEDIA = "mediaTiro3";
    public static final String REBOTES = "rebotes";
    public static final String ASISTENCIAS = "asistencias";
    public static final String ROBOS = "robos";
    public static final String TAPONES = "tapones";
    public static final String PERDIDAS = "perdidasBalon";
    public static final String FALTAS = "faltasCometidas";

    // GETTERS SETTERS

    public boolean isEstaJugando() {
        return estaJugando;
    }

    public void setEstaJugando(boolean estaJugando) {
        this.estaJugando = estaJugando;
    }

    /**
     * Returns the starter flag; unlike isEstaJugando, this getter has no is prefix.
     */
    public boolean esTitular() {
        return esTitular;
    }

    public void setEsTitular(boolean esTitular) {
        this.esTitular = esTitular;
    }

    public Integer getPuntos() {
        return puntos;
    }

    public void setPuntos(Integer puntos) {
        this.puntos = puntos;
    }

    public String getTiempoJugado() {
        return tiempoJugado;
    }

    public void setTiempoJugado(String tiempoJugado) {
        this.tiempoJugado = tiempoJugado;
    }

    public Integer getTirosLibresAcertados() {
        return tirosLibresAcertados;
    }

    public void setTirosLibresAcertados(Integer tirosLibresAcertados) {
        this.tirosLibresAcertados = tirosLibresAcertados;
    }

    public Integer getTirosLibresIntentados() {
        return tirosLibresIntentados;
    }

    public void setTirosLibresIntentados(Integer tirosLibresIntentados) {
        this.tirosLibresIntentados = tirosLibresIntentados;
    }

    /**
     * Returns the stored text unchanged; it is not recalculated from tirosLibresAcertados and
     * tirosLibresIntentados.
     */
    public String getMediaTirosLibres() {
        return mediaTirosLibres;
    }

    public void setMediaTirosLibres(String mediaTirosLibres) {
        this.mediaTirosLibres = mediaTirosLibres;
    }

    public Integer getTirosDeDosAcertados() {
        return tirosDeDosAcertados;
    }

    public void setTirosDeDosAcertados(Integer tirosDeDosAcertados) {
        this.tirosDeDosAcertados = tirosDeDosAcertados;
    }

    public Integer getTirosDeDosIntentados() {
        return tirosDeDosIntentados;
    }

    public void setTirosDeDosIntentados(Integer tirosDeDosIntentados) {
        this.tirosDeDosIntentados = tirosDeDosIntentados;
    }

    public String getMediaTirosDeDos() {
        return mediaTirosDeDos;
    }

    public void setMediaTirosDeDos(String mediaTirosDeDos) {
        this.mediaTirosDeDos = mediaTirosDeDos;
    }

    public Integer getTirosDeTresAcertados() {
        return tirosDeTresAcertados;
    }

    public void setTirosDeTresAcertados(Integer tirosDeTresAcertados) {
        this.tirosDeTresAcertados = tirosDeTresAcertados;
    }

    public Integer getTirosDeTresIntentados() {
        return tirosDeTresIntentados;
    }

    public void setTirosDeTresIntentados(Integer tirosDeTresIntentados) {
        this.tirosDeTresIntentados = tirosDeTresIntentados;
    }

    public String getMediaTirosDeTres() {
        return mediaTirosDeTres;
    }

    public void setMediaTirosDeTres(String mediaTirosDeTres) {
        this.mediaTirosDeTres = mediaTirosDeTres;
    }

    public Integer getRebotes() {
        return rebotes;
    }

    public void setRebotes(Integer rebotes) {
        this.rebotes = rebotes;
    }

    public Integer getAsistencias() {
        return asistencias;
    }

    public void setAsistencias(Integer asistencias) {
        this.asistencias = asistencias;
    }

    public Integer getRobos() {
        return robos;
    }

    public void setRobos(Integer robos) {
        this.robos = robos;
    }

    public Integer getTapones() {
        return tapones;
    }

    public void setTapones(Integer tapones) {
        this.tapones = tapones;
    }

    public Integer getPerdidas() {
        return perdidas;
    }

    public void setPerdidas(Integer perdidas) {
        this.perdidas = perdidas;
    }

    public Integer getFaltas() {
        return faltas;
    }

    /**
     * Takes a primitive int, which is autoboxed into the Integer field, so unlike the other
     * counter setters it cannot store null.
     */
    public void setFaltas(int faltas) {
        this.faltas = faltas;
    }

}
