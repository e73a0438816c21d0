/*
 * Models one Davis Cup tennis standings row as text statistics plus display fields, and makes it
 * Parcelable so it can pass between Android components. writeToParcel lays the fields out in a
 * fixed sequence, and the Parcel constructor behind CREATOR must read them back in that same
 * sequence. Accessors perform no validation, so Strings may be null. equals matches rows on their
 * statistics text only.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EquipoTennisDavisVista implements Parcelable {

    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    /**
     * Sets are held as text too, so equals compares the strings literally and does not compare
     * them as numbers.
     */
    protected String setsGanados;
    protected String setsPerdidos;
    /**
     * In the parcel the two ints sit after setsPerdidos and before strColor.
     */
    protected int color;
    protected int colorEquipo;
    protected String strColor;
    protected String strColorDark;
    protected String urlImg;

    /**
     * Leaves the Strings null and the ints 0 until setters are called.
     */
    public EquipoTennisDavisVista() { }

    /**
     * Reads eight strings, two ints, then three strings, exactly as writeToParcel wrote them. A
     * mismatch in order or count corrupts every field read after it.
     */
    protected EquipoTennisDavisVista(Parcel in) {
        grupo = in.readString();
        puesto = in.readString();
        nombre = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        setsGanados = in.readString();
        setsPerdidos = in.readString();
        color = in.readInt();
        colorEquipo = in.readInt();
        strColor = in.readString();
        strColorDark = in.readString();
        urlImg = in.readString();
    }

    /**
     * The framework locates this static field when recreating objects from a Parcel.
     */
    public static final Creator<EquipoTennisDavisVista> CREATOR = new Creator<EquipoTennisDavisVista>() {
        @Override
        public EquipoTennisDavisVista createFromParcel(Parcel in) {
            return new EquipoTennisDavisVista(in);
        }

        @Override
        public EquipoTennisDavisVista[] newArray(int size) {
            // Creates the array only. Every element is null.
            return new EquipoTennisDavisVista[size];
        }
    };

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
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

    public String getSetsGanados() {
        return setsGanados;
    }

    public void setSetsGanados(String setsGanados) {
        this.setsGanados = setsGanados;
    }

    public String getSetsPerdidos() {
        return setsPerdidos;
    }

    public void setSetsPerdidos(String setsPerdidos) {
        this.setsPerdidos = setsPerdidos;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColorEquipo() {
        return colorEquipo;
    }

    public void setColorEquipo(int colorEquipo) {
        this.colorEquipo = colorEquipo;
    }

    public String getStrColor() {
        return strColor;
    }

    public void setStrColor(String strColor) {
        this.strColor = strColor;
    }

    public String getStrColorDark() {
        return strColorDark;
    }

    public void setStrColorDark(String strColorDark) {
        this.strColorDark = strColorDark;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes the 13 fields in the order the constructor reads them, without using flags. Null
     * Strings are written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grupo);
        dest.writeString(puesto);
        dest.writeString(nombre);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(setsGanados);
        dest.writeString(setsPerdidos);
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
        dest.writeString(strColor);
        dest.writeString(strColorDark);
        dest.writeString(urlImg);
    }

    /**
     * Same reference gives true. Otherwise o must be an EquipoTennisDavisVista, which includes
     * subclasses, and eight String fields must agree, grupo through setsPerdidos. color,
     * colorEquipo, strColor, strColorDark and urlImg are not consulted. With TextUtils.equals,
     * both-null counts as a match and one-null does not. A null o fails instanceof and yields
     * false.
     */
    @Override
    public boolean equals(Object o) {
        boolean esIgual = false;
        if (this == o) {
            esIgual = true;
        } else {
            if (o instanceof EquipoTennisDavisVista) {
                // The && chain stops at the first field that differs.
                if (TextUtils.equals(this.grupo, ((EquipoTennisDavisVista) o).getGrupo()) &&
                        TextUtils.equals(this.puesto, ((EquipoTennisDavisVista) o).getPuesto()) &&
                        TextUtils.equals(this.nombre, ((EquipoTennisDavisVista) o).getNombre()) &&
                        TextUtils.equals(this.jugados, ((EquipoTennisDavisVista) o).getJugados()) &&
                        TextUtils.equals(this.ganados, ((EquipoTennisDavisVista) o).getGanados()) &&
                        TextUtils.equals(this.perdidos, ((EquipoTennisDavisVista) o).getPerdidos()) &&
                        TextUtils.equals(this.setsGanados, ((EquipoTennisDavisVista) o).getSetsGanados()) &&
                        TextUtils.equals(this.setsPerdidos, ((EquipoTennisDavisVista) o).getSetsPerdidos())) {
                    esIgual = true;
                }
            }
        }
        return esIgual;
    }
}
