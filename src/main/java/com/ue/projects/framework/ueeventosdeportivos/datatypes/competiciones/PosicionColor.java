package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Color con el que se marca una posición de la clasificación. La posición es el índice del
 * puesto empezando en 0 ("0" es el primero) y el color una cadena "#RRGGBB".
 */
public class PosicionColor implements Parcelable {

    private String posicion;
    private String color;

    public PosicionColor(String posicion, String color) {
        // Both values are stored as given. Nothing here checks that posicion is a number or that
        // color has the "#RRGGBB" form.
        this.posicion = posicion;
        this.color = color;
    }

    /**
     * Reads posicion then color, the order writeToParcel writes them. Both are strings, so a swap
     * would not fail and would hand back the colour as the position.
     */
    protected PosicionColor(Parcel in) {
        posicion = in.readString();
        color = in.readString();
    }

    public static final Creator<PosicionColor> CREATOR = new Creator<PosicionColor>() {
        @Override
        public PosicionColor createFromParcel(Parcel in) {
            return new PosicionColor(in);
        }

        @Override
        public PosicionColor[] newArray(int size) {
            return new PosicionColor[size];
        }
    };

    public String getPosicion() {
        return posicion;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(posicion);
        dest.writeString(color);
    }
}
