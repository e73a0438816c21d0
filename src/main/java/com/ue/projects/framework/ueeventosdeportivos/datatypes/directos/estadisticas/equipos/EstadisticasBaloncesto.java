/*
 * Carries one basketball team's figures. Standing fields (rank, played, won, lost, drawn, scored
 * and conceded) are kept as strings, and box-score counts are ints, with shooting averages as
 * preformatted strings. Callers create it with the no-argument constructor and fill it with
 * setters. The Parcel constructor and writeToParcel serialise all twenty-three fields in one fixed
 * sequence so that CREATOR can rebuild the object. The class defines no equals of its own, so two
 * instances compare by reference as inherited from Object.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.equipos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Estadísticas por equipo en baloncesto.
 */
public class EstadisticasBaloncesto implements Parcelable {

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    CONSTANTS
	-------------------------------------------------------------------------------------------------------------------------------
	*/
    public static final String PUESTO = "rank";
    public static final String JUGADOS = "played";
    public static final String GANADOS = "won";
    public static final String PERDIDOS = "lost";
    public static final String GOLES_METIDOS = "goals_scored";
    public static final String GOLES_ENCAJADOS = "goals_conceded";

    public static final String EQUIPO_LOCAL = "equipoLocal";
    public static final String EQUIPO_VISITANTE = "equipoVisitante";

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    VARIABLES
	-------------------------------------------------------------------------------------------------------------------------------
    */
    protected String puesto;
    protected String jugados;
    protected String ganados;
    /**
     * empates has no key constant above and is declared between ganados and perdidos. In the
     * parcel it travels after perdidos; only the parcel order matters for serialisation.
     */
    protected String empates;
    protected String perdidos;
    protected String golesMetidos;
    protected String golesEncajados;
    /**
     * Counts start at 0, so an object built with the empty constructor reports zero for anything
     * never set. The Parcel constructor overwrites every one of them.
     */
    protected int puntos = 0;
    protected int tirosLibresAcertados = 0;
    protected int tirosLibresIntentados = 0;
    /**
     * The media fields are stored exactly as set. Nothing in this class derives them from the made
     * and attempted counts, so 3 made of 4 attempted can coexist with a null mediaTirosLibres.
     */
    protected String mediaTirosLibres;
    protected int tirosDeDosAcertados = 0;
    protected int tirosDeDosIntentados = 0;
    protected String mediaTirosDeDos;
    protected int tirosDeTresAcertados = 0;
    protected int tirosDeTresIntentados = 0;
    protected String mediaTirosDeTres;
    protected int rebotes = 0;
    protected int asistencias = 0;
    protected int robos = 0;
    protected int tapones = 0;
    protected int perdidas = 0;
    protected int faltas = 0;

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    BODY
	-------------------------------------------------------------------------------------------------------------------------------
    */

    public EstadisticasBaloncesto() {
    }

    /**
     * Constructor parcelado
     *
     * @param in
     */
    protected EstadisticasBaloncesto(Parcel in) {
        // Reads the seven standing strings first, then puntos. Next come each shooting triple in
        // the order made, attempted, average, and finally the six remaining ints. This must match
        // writeToParcel exactly, because a mismatch shifts every later value.
        puesto = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        // perdidos is read before empates, mirroring the write side rather than the declaration
        // order.
        perdidos = in.readString();
        empates = in.readString();
        golesMetidos = in.readString();
        golesEncajados = in.readString();
        // After the strings, reads alternate between ints and strings. Reading a string where an
        // int was written would corrupt everything that follows.
        puntos = in.readInt();
        tirosLibresAcertados = in.readInt();
        tirosLibresIntentados = in.readInt();
        mediaTirosLibres = in.readString();
        tirosDeDosAcertados = in.readInt();
        tirosDeDosIntentados = in.readInt();
        mediaTirosDeDos = in.readString();
        tirosDeTresAcertados = in.readInt();
        tirosDeTresIntentados = in.readInt();
        mediaTirosDeTres = in.readString();
        // From here to faltas the values are plain ints. Any new field must be added at the same
        // position both here and in writeToParcel.
        rebotes = in.readInt();
        asistencias = in.readInt();
        robos = in.readInt();
        tapones = in.readInt();
        perdidas = in.readInt();
        faltas = in.readInt();
    }

    /**
     * puntos is an int here, unlike the string puntos kept for football.
     */
    public int getPuntos() {
        return puntos;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public String getJugados() {
        return jugados;
    }

    public void setJugados(String jugados) {
        this.jugados = jugados;
    }

    public String getGanados() {
        return ganados;
    }

    public void setGanados(String ganados) {
        this.ganados = ganados;
    }

    public String getPerdidos() {
        return perdidos;
    }

    public void setPerdidos(String perdidos) {
        this.perdidos = perdidos;
    }

    public String getEmpates() {
        return empates;
    }

    public void setEmpates(String empates) {
        this.empates = empates;
    }

    public String getGolesMetidos() {
        return golesMetidos;
    }

    public void setGolesMetidos(String golesMetidos) {
        this.golesMetidos = golesMetidos;
    }

    public String getGolesEncajados() {
        return golesEncajados;
    }

    public void setGolesEncajados(String golesEncajados) {
        this.golesEncajados = golesEncajados;
    }

    public int getTirosLibresAcertados() {
        return tirosLibresAcertados;
    }

    public void setTirosLibresAcertados(int tirosLibresAcertados) {
        this.tirosLibresAcertados = tirosLibresAcertados;
    }

    public int getTirosLibresIntentados() {
        return tirosLibresIntentados;
    }

    public void setTirosLibresIntentados(int tirosLibresIntentados) {
        this.tirosLibresIntentados = tirosLibresIntentados;
    }

    public String getMediaTirosLibres() {
        return mediaTirosLibres;
    }

    public void setMediaTirosLibres(String mediaTirosLibres) {
        this.mediaTirosLibres = mediaTirosLibres;
    }

    public int getTirosDeDosAcertados() {
        return tirosDeDosAcertados;
    }

    public void setTirosDeDosAcertados(int tirosDeDosAcertados) {
        this.tirosDeDosAcertados = tirosDeDosAcertados;
    }

    public int getTirosDeDosIntentados() {
        return tirosDeDosIntentados;
    }

    public void setTirosDeDosIntentados(int tirosDeDosIntentados) {
        this.tirosDeDosIntentados = tirosDeDosIntentados;
    }

    public String getMediaTirosDeDos() {
        return mediaTirosDeDos;
    }

    public void setMediaTirosDeDos(String mediaTirosDeDos) {
        this.mediaTirosDeDos = mediaTirosDeDos;
    }

    public int getTirosDeTresAcertados() {
        return tirosDeTresAcertados;
    }

    public void setTirosDeTresAcertados(int tirosDeTresAcertados) {
        this.tirosDeTresAcertados = tirosDeTresAcertados;
    }

    public int getTirosDeTresIntentados() {
        return tirosDeTresIntentados;
    }

    public void setTirosDeTresIntentados(int tirosDeTresIntentados) {
        this.tirosDeTresIntentados = tirosDeTresIntentados;
    }

    public String getMediaTirosDeTres() {
        return mediaTirosDeTres;
    }

    public void setMediaTirosDeTres(String mediaTirosDeTres) {
        this.mediaTirosDeTres = mediaTirosDeTres;
    }

    public int getRebotes() {
        return rebotes;
    }

    public void setRebotes(int rebotes) {
        this.rebotes = rebotes;
    }

    public int getAsistencias() {
        return asistencias;
    }

    public void setAsistencias(int asistencias) {
        this.asistencias = asistencias;
    }

    public int getRobos() {
        return robos;
    }

    public void setRobos(int robos) {
        this.robos = robos;
    }

    public int getTapones() {
        return tapones;
    }

    public void setTapones(int tapones) {
        this.tapones = tapones;
    }

    public int getPerdidas() {
        return perdidas;
    }

    public void setPerdidas(int perdidas) {
        this.perdidas = perdidas;
    }

    public int getFaltas() {
        return faltas;
    }

    public void setFaltas(int faltas) {
        this.faltas = faltas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must stay identical to the Parcel constructor. A Parcel keeps no
        // field names, so only position ties each value to its field.
        dest.writeString(puesto);
        dest.writeString(jugados);
        dest.writeString(ganados);
        // perdidos is written before empates, as the constructor expects.
        dest.writeString(perdidos);
        dest.writeString(empates);
        dest.writeString(golesMetidos);
        dest.writeString(golesEncajados);
        // Each shooting group below is written as made, attempted, then the average string.
        dest.writeInt(puntos);
        dest.writeInt(tirosLibresAcertados);
        dest.writeInt(tirosLibresIntentados);
        dest.writeString(mediaTirosLibres);
        dest.writeInt(tirosDeDosAcertados);
        dest.writeInt(tirosDeDosIntentados);
        dest.writeString(mediaTirosDeDos);
        dest.writeInt(tirosDeTresAcertados);
        dest.writeInt(tirosDeTresIntentados);
        dest.writeString(mediaTirosDeTres);
        // The trailing six ints close the record in the same order the constructor reads them.
        dest.writeInt(rebotes);
        dest.writeInt(asistencias);
        dest.writeInt(robos);
        dest.writeInt(tapones);
        dest.writeInt(perdidas);
        dest.writeInt(faltas);
    }

    public static final Creator<EstadisticasBaloncesto> CREATOR = new Creator<EstadisticasBaloncesto>() {
        @Override
        public EstadisticasBaloncesto createFromParcel(Parcel in) {
            // Rebuilds the full twenty-three-field object through the Parcel constructor.
            return new EstadisticasBaloncesto(in);
        }

        @Override
        public EstadisticasBaloncesto[] newArray(int size) {
            return new EstadisticasBaloncesto[size];
        }
    };
}
