/*
 * Holds one scored goal: an id, the minute, the half (parte), the scorer's name and a
 * partial-result string. It moves between Android components as a Parcelable. A Gol is either
 * built from an id and filled in with setters, or rebuilt by CREATOR through the Parcel
 * constructor. That constructor reads the fields in exactly the order writeToParcel writes them.
 * equals compares all five stored fields, so two goals with the same id but a different minute are
 * not equal.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.puntos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Gol implements Parcelable {

    /*
	-------------------------------------------------------------------------------------------------------------------------------
    CONSTANTS
	-------------------------------------------------------------------------------------------------------------------------------
	*/
    public static final String ID = "id";
    public static final String EQUIPO = "equipoId";
    public static final String MINUTO = "minuto";
    public static final String JUGADOR = "jugador";
    public static final String PARTE = "parte";
    public static final String PARCIAL = "resultadoparcial";

    /*
	-------------------------------------------------------------------------------------------------------------------------------
	VARIABLES
	-------------------------------------------------------------------------------------------------------------------------------
	*/
    protected String id;
    /**
     * minuto and parte are primitives, so a Gol built only from an id reports 0 for both until the
     * setters run.
     */
    protected int minuto;
    protected int parte;
    protected String jugadorNombre;
    protected String resultadoParcial;

    /*
	-------------------------------------------------------------------------------------------------------------------------------
	BODY
	-------------------------------------------------------------------------------------------------------------------------------
	*/
    public Gol(String id) {
        // Only the id is required here; jugadorNombre and resultadoParcial stay null until they
        // are set.
        this.id = id;
    }

    protected Gol(Parcel in) {
        // The read order is id, minuto, parte, resultadoParcial, jugadorNombre, and it must match
        // writeToParcel field for field. A Parcel carries no field names, so swapping two strings
        // would silently put the scorer name into the partial result.
        id = in.readString();
        minuto = in.readInt();
        parte = in.readInt();
        resultadoParcial = in.readString();
        jugadorNombre = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMinuto() {
        return minuto;
    }

    public void setMinuto(int minuto) {
        this.minuto = minuto;
    }

    public int getParte() {
        return parte;
    }

    public void setParte(int parte) {
        this.parte = parte;
    }

    public String getJugadorNombre() {
        return jugadorNombre;
    }

    public void setJugadorNombre(String jugadorNombre) {
        this.jugadorNombre = jugadorNombre;
    }

    public String getResultadoParcial() {
        return resultadoParcial;
    }

    public void setResultadoParcial(String resultadoParcial) {
        this.resultadoParcial = resultadoParcial;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor: both strings come after the two
        // ints, with resultadoParcial before jugadorNombre.
        dest.writeString(id);
        dest.writeInt(minuto);
        dest.writeInt(parte);
        dest.writeString(resultadoParcial);
        dest.writeString(jugadorNombre);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // TextUtils.equals treats two nulls as equal. So a goal with no scorer name equals another
        // with no scorer name when id, minute, half and partial result also match.
        if (obj instanceof Gol &&
                TextUtils.equals(id, ((Gol) obj).getId()) &&
                minuto == ((Gol) obj).getMinuto() &&
                parte == ((Gol) obj).getParte() &&
                TextUtils.equals(resultadoParcial, ((Gol) obj).getResultadoParcial()) &&
                TextUtils.equals(jugadorNombre, ((Gol) obj).getJugadorNombre())) {
            return true;
        } else return false;
    }

    public static final Creator<Gol> CREATOR = new Creator<Gol>() {
        @Override
        public Gol createFromParcel(Parcel in) {
            // Each call delegates to the Parcel constructor, which consumes exactly the five
            // values writeToParcel produced.
            return new Gol(in);
        }

        @Override
        public Gol[] newArray(int size) {
            return new Gol[size];
        }
    };
}
