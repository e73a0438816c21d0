/*
 * Holds the display data for one goal: minute, parte, scorer, partial score and team crest. It is
 * a Parcelable, written and read back in one fixed order: the two ints first, then
 * resultadoParcial, jugadorNombre and escudoEquipo. equals compares all five fields, tolerating
 * nulls. compareTo orders goals by minute alone.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GolVista implements Parcelable, Comparable<GolVista> {

    /**
     * Atributos de un gol
     */
    protected int minuto;
    protected int parte;
    protected String jugadorNombre;
    protected String resultadoParcial;
    protected String escudoEquipo;


    /**
     * Metodos get y set de los atributos
     */

    public int getMinuto () {
        return minuto;
    }

    public void setMinuto (int minuto) {
        this.minuto = minuto;
    }

    public int getParte () {
        return parte;
    }

    public void setParte (int parte) {
        this.parte = parte;
    }

    public String getJugadorNombre () {
        return jugadorNombre;
    }

    public void setJugadorNombre (String nombre) {
        this.jugadorNombre = nombre;
    }

    public String getResultadoParcial () {
        return resultadoParcial;
    }

    public void setResultadoParcial (String resultadoParcial) {
        this.resultadoParcial = resultadoParcial;
    }

    public String getEscudoEquipo () {
        return escudoEquipo;
    }

    public void setEscudoEquipo (String escudo) {
        this.escudoEquipo = escudo;
    }


    /**
     * Implementamos las interfaces que necesitamos
     */

    protected GolVista(Parcel in) {

        // resultadoParcial is read before jugadorNombre, which differs from the declaration order
        // but matches writeToParcel; both sides must change together.
        minuto = in.readInt();
        parte = in.readInt();
        resultadoParcial = in.readString();
        jugadorNombre = in.readString();
        escudoEquipo = in.readString();
    }

    /**
     * Leaves both ints at 0 and all strings null until the setters run.
     */
    public GolVista () {
    }

    /**
     * Android uses this static creator to rebuild GolVista objects and to size typed arrays of
     * them.
     */
    public static final Creator<GolVista> CREATOR = new Creator<GolVista>() {
        @Override
        public GolVista createFromParcel(Parcel in) {
            return new GolVista(in);
        }

        @Override
        public GolVista[] newArray(int size) {
            return new GolVista[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {

        // Same sequence as the Parcel constructor: minuto, parte, resultadoParcial, jugadorNombre,
        // escudoEquipo.
        dest.writeInt(minuto);
        dest.writeInt(parte);
        dest.writeString(resultadoParcial);
        dest.writeString(jugadorNombre);
        dest.writeString(escudoEquipo);

    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (this == other) {
            result = true;
        } else if (other instanceof GolVista) {
            // All five fields must match; TextUtils.equals counts two null strings as equal.
            if (this.minuto == ((GolVista) other).getMinuto()
                    && this.parte == ((GolVista) other).getParte()
                    && TextUtils.equals(this.resultadoParcial, ((GolVista) other).getResultadoParcial())
                    && TextUtils.equals(this.escudoEquipo, ((GolVista) other).getEscudoEquipo())
                    && TextUtils.equals(this.jugadorNombre, ((GolVista) other).getJugadorNombre()) ) {

                result = true;
            }
        }
        return result;
    }

    @Override
    public int compareTo(GolVista other) {
        int result = 0;
        // Compares only minuto and ignores parte, so goals at minute 12 and minute 40 give -1,
        // while two goals at minute 30 give 0 even if their parte values differ.
        if (minuto < other.minuto) {
            result = -1;
        } else if (minuto > other.minuto) {
            result = 1;
        }
        return result;
    }
}
