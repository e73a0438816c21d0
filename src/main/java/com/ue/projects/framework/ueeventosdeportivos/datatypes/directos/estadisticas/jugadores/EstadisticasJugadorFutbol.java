/*
 * Holds a football player's figures and moves them across Android Parcels. The figures are
 * matches, total goals, four further goal counts, a float coefficient and a rating. writeToParcel
 * writes the eight fields in declaration order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. equals compares the instances field by
 * field. The getters and setters read and write the primitive fields directly.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

public class EstadisticasJugadorFutbol implements Parcelable {
    //Fubol
    private int partidos;
    /**
     * The counters are primitives that default to 0, so none can be null. The class does not check
     * that golesPie, golesCabeza, golesPenalti and golesFalta add up to goles.
     */
    private int goles;
    private int golesPie;
    private int golesCabeza;
    private int golesPenalti;
    private int golesFalta;
    private float coeficiente;
    private int valoracion;

    /**
     * Every counter starts at 0 and coeficiente starts at 0.0f.
     */
    public EstadisticasJugadorFutbol(){
        //default
    }

    public int getPartidos() {
        return partidos;
    }

    public void setPartidos(int partidos) {
        this.partidos = partidos;
    }

    public int getGoles() {
        return goles;
    }

    public void setGoles(int goles) {
        this.goles = goles;
    }

    public int getGolesPie() {
        return golesPie;
    }

    public void setGolesPie(int golesPie) {
        this.golesPie = golesPie;
    }

    public int getGolesCabeza() {
        return golesCabeza;
    }

    public void setGolesCabeza(int golesCabeza) {
        this.golesCabeza = golesCabeza;
    }

    public int getGolesPenalti() {
        return golesPenalti;
    }

    public void setGolesPenalti(int golesPenalti) {
        this.golesPenalti = golesPenalti;
    }

    public int getGolesFalta() {
        return golesFalta;
    }

    public void setGolesFalta(int golesFalta) {
        this.golesFalta = golesFalta;
    }

    public float getCoeficiente() {
        return coeficiente;
    }

    public void setCoeficiente(float coeficiente) {
        this.coeficiente = coeficiente;
    }

    public int getValoracion() {
        return valoracion;
    }

    public void setValoracion(int valoracion) {
        this.valoracion = valoracion;
    }

    @Override
    public boolean equals(Object obj) {
        boolean resultado = false;

        if(obj == this) {
            resultado = true;
        } else if(obj instanceof EstadisticasJugadorFutbol) {
            // Compares partidos, goles, the four goal counts and coeficiente. coeficiente uses
            // float ==, so a NaN coefficient never matches another instance, even one that also
            // holds NaN, while 0.0f matches -0.0f. An identical reference is already caught by the
            // obj == this test above.
            if (this.partidos == ((EstadisticasJugadorFutbol)obj).getPartidos() &&
                this.goles == ((EstadisticasJugadorFutbol)obj).getGoles() &&
                this.golesPie == ((EstadisticasJugadorFutbol)obj).getGolesPie() &&
                this.golesCabeza == ((EstadisticasJugadorFutbol)obj).getGolesCabeza() &&
                this.golesPenalti == ((EstadisticasJugadorFutbol)obj).getGolesPenalti() &&
                this.golesFalta == ((EstadisticasJugadorFutbol)obj).getGolesFalta() &&
                this.coeficiente == ((EstadisticasJugadorFutbol)obj).getCoeficiente()) {
                resultado = true;
            }
        }

        return resultado;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order fixes the Parcel layout: six ints, one float, then one int. The
        // constructor below must read in exactly this order, and a new field has to go in at the
        // same position on both sides.
        dest.writeInt(partidos);
        dest.writeInt(goles);
        dest.writeInt(golesPie);
        dest.writeInt(golesCabeza);
        dest.writeInt(golesPenalti);
        dest.writeInt(golesFalta);
        dest.writeFloat(coeficiente);
        dest.writeInt(valoracion);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a mismatch would give each later
     * field the next field's value.
     */
    protected EstadisticasJugadorFutbol(Parcel in) {
        partidos = in.readInt();
        goles = in.readInt();
        golesPie = in.readInt();
        golesCabeza = in.readInt();
        golesPenalti = in.readInt();
        golesFalta = in.readInt();
        coeficiente = in.readFloat();
        valoracion = in.readInt();
    }

    /**
     * Android requires this public static CREATOR to unparcel the type. createFromParcel calls the
     * protected constructor, and newArray returns an array filled with nulls.
     */
    public static final Creator<EstadisticasJugadorFutbol> CREATOR = new Creator<EstadisticasJugadorFutbol>() {
        @Override
        public EstadisticasJugadorFutbol createFromParcel(Parcel in) {
            return new EstadisticasJugadorFutbol(in);
        }

        @Override
        public EstadisticasJugadorFutbol[] newArray(int size) {
            return new EstadisticasJugadorFutbol[size];
        }
    };
}
