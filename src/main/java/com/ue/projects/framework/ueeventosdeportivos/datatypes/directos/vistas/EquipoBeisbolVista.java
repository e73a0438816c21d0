/*
 * Holds one baseball standings row, mostly as text fields, so it can be shown and passed between
 * Android components through a Parcel. writeToParcel sends the fields in a fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence. Getters and
 * setters are plain field access with no checks, so any String may be null. equals decides
 * sameness from the text standings fields only.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EquipoBeisbolVista implements Parcelable {

    /**
     * Statistics are kept as strings, so they are stored and compared as given text. For example,
     * "07" and "7" are different values to equals.
     */
    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String victorias;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    protected String last10;
    protected String carrerasFavor;
    protected String carrerasContra;
    /**
     * The two int fields sit between the String fields in the parcel layout, after carrerasContra
     * and before strColor.
     */
    protected int color;
    protected int colorEquipo;
    protected String strColor;
    protected String strColorDark;
    protected String urlImg;

    /**
     * Leaves every String null and both ints 0 until the setters fill them.
     */
    public EquipoBeisbolVista() { }

    /**
     * Mirrors writeToParcel exactly: ten strings, then color and colorEquipo as ints, then three
     * strings. Changing a field here without the same change there shifts every later read and
     * garbles the rebuilt object.
     */
    protected EquipoBeisbolVista(Parcel in) {
        grupo = in.readString();
        puesto = in.readString();
        nombre = in.readString();
        victorias = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        last10 = in.readString();
        carrerasFavor = in.readString();
        carrerasContra = in.readString();
        color = in.readInt();
        colorEquipo = in.readInt();
        strColor = in.readString();
        strColorDark = in.readString();
        urlImg = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR. The framework looks it up to rebuild
     * single instances and arrays when unparcelling.
     */
    public static final Creator<EquipoBeisbolVista> CREATOR = new Creator<EquipoBeisbolVista>() {
        @Override
        public EquipoBeisbolVista createFromParcel(Parcel in) {
            return new EquipoBeisbolVista(in);
        }

        @Override
        public EquipoBeisbolVista[] newArray(int size) {
            // Only allocates the array. Every slot starts null.
            return new EquipoBeisbolVista[size];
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

    public String getVictorias() {
        return victorias;
    }

    public void setVictorias(String victorias) {
        this.victorias = victorias;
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

    public String getLast10() {
        return last10;
    }

    public void setLast10(String last10) {
        this.last10 = last10;
    }

    public String getCarrerasFavor() {
        return carrerasFavor;
    }

    public void setCarrerasFavor(String carrerasFavor) {
        this.carrerasFavor = carrerasFavor;
    }

    public String getCarrerasContra() {
        return carrerasContra;
    }

    public void setCarrerasContra(String carrerasContra) {
        this.carrerasContra = carrerasContra;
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
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes all 15 fields in the order the Parcel constructor expects and ignores flags.
     * writeString accepts null, and the constructor reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grupo);
        dest.writeString(puesto);
        dest.writeString(nombre);
        dest.writeString(victorias);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(last10);
        dest.writeString(carrerasFavor);
        dest.writeString(carrerasContra);
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
        dest.writeString(strColor);
        dest.writeString(strColorDark);
        dest.writeString(urlImg);
    }

    /**
     * Equal when o is the same reference, or when o is an EquipoBeisbolVista, which includes
     * subclasses through instanceof, and nine String fields match. victorias, both ints, strColor,
     * strColorDark and urlImg are not compared, so rows that differ only there count as equal.
     * TextUtils.equals treats two nulls as equal and null against a value as unequal. A null o
     * fails instanceof and yields false.
     */
    @Override
    public boolean equals(Object o) {
        boolean esIgual = false;
        if (this == o) {
            esIgual = true;
        } else {
            if (o instanceof EquipoBeisbolVista) {
                // The && chain stops at the first field that differs, so later fields are not
                // read.
                if (TextUtils.equals(this.grupo, ((EquipoBeisbolVista) o).getGrupo()) &&
                        TextUtils.equals(this.puesto, ((EquipoBeisbolVista) o).getPuesto()) &&
                        TextUtils.equals(this.nombre, ((EquipoBeisbolVista) o).getNombre()) &&
                        TextUtils.equals(this.jugados, ((EquipoBeisbolVista) o).getJugados()) &&
                        TextUtils.equals(this.ganados, ((EquipoBeisbolVista) o).getGanados()) &&
                        TextUtils.equals(this.perdidos, ((EquipoBeisbolVista) o).getPerdidos()) &&
                        TextUtils.equals(this.last10, ((EquipoBeisbolVista) o).getLast10()) &&
                        TextUtils.equals(this.carrerasFavor, ((EquipoBeisbolVista) o).getCarrerasFavor()) &&
                        TextUtils.equals(this.carrerasContra, ((EquipoBeisbolVista) o).getCarrerasContra())) {
                    esIgual = true;
                }
            }
        }
        return esIgual;
    }
}
