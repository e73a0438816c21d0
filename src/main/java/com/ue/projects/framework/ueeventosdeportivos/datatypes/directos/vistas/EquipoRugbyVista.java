/*
 * Represents one rugby standings row, keeping every statistic as a string alongside display
 * fields, and lets it be sent between Android components through a Parcel. The parcel format is
 * defined twice, once when writing in writeToParcel and once when reading in the Parcel
 * constructor that CREATOR calls, and the two must list fields in identical order. Setters assign
 * without checks, so any String can be null. equals compares the row's statistics as text and
 * disregards display fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EquipoRugbyVista implements Parcelable {

    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    /**
     * Kept as text like the other figures. A comparison of "0" with "00" fails in equals even
     * though both read as zero.
     */
    protected String empatados;
    protected String puntosTotales;
    protected String puntosFavor;
    protected String puntosContra;
    protected String bonus;
    /**
     * The ints follow bonus and precede strColor in the parcel stream, and the constructor reads
     * them in that slot.
     */
    protected int color;
    protected int colorEquipo;
    protected String strColor;
    protected String strColorDark;
    protected String urlImg;

    /**
     * Starts with every String null and both ints 0.
     */
    public EquipoRugbyVista() { }

    /**
     * Consumes eleven strings, then color and colorEquipo, then three strings, in the sequence
     * writeToParcel used. Any divergence, such as adding a field on one side only, makes each
     * later read pick up the wrong value.
     */
    protected EquipoRugbyVista(Parcel in) {
        grupo = in.readString();
        puesto = in.readString();
        nombre = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        empatados = in.readString();
        puntosTotales = in.readString();
        puntosFavor = in.readString();
        puntosContra = in.readString();
        bonus = in.readString();
        color = in.readInt();
        colorEquipo = in.readInt();
        strColor = in.readString();
        strColorDark = in.readString();
        urlImg = in.readString();
    }

    /**
     * The Parcelable contract requires a static CREATOR, and the framework finds it to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<EquipoRugbyVista> CREATOR = new Creator<EquipoRugbyVista>() {
        @Override
        public EquipoRugbyVista createFromParcel(Parcel in) {
            return new EquipoRugbyVista(in);
        }

        @Override
        public EquipoRugbyVista[] newArray(int size) {
            // Allocates an empty array of the given length. Its entries are null.
            return new EquipoRugbyVista[size];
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

    public String getEmpatados() {
        return empatados;
    }

    public void setEmpatados(String empatados) {
        this.empatados = empatados;
    }

    public String getPuntosTotales() {
        return puntosTotales;
    }

    public void setPuntosTotales(String puntosTotales) {
        this.puntosTotales = puntosTotales;
    }

    public String getPuntosFavor() {
        return puntosFavor;
    }

    public void setPuntosFavor(String puntosFavor) {
        this.puntosFavor = puntosFavor;
    }

    public String getPuntosContra() {
        return puntosContra;
    }

    public void setPuntosContra(String puntosContra) {
        this.puntosContra = puntosContra;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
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
        // Returns 0 because the object contains no file descriptors.
        return 0;
    }

    /**
     * Writes all 16 fields in the order the constructor reads them, ignoring flags. A null String
     * survives the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grupo);
        dest.writeString(puesto);
        dest.writeString(nombre);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(empatados);
        dest.writeString(puntosTotales);
        dest.writeString(puntosFavor);
        dest.writeString(puntosContra);
        dest.writeString(bonus);
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
        dest.writeString(strColor);
        dest.writeString(strColorDark);
        dest.writeString(urlImg);
    }

    /**
     * Identity returns true at once. Otherwise o must pass instanceof EquipoRugbyVista, which
     * subclasses also satisfy, and eleven String fields must match: grupo, puesto, nombre,
     * jugados, ganados, perdidos, empatados, puntosTotales, puntosFavor, puntosContra and bonus.
     * The ints, strColor, strColorDark and urlImg play no part, so rows differing only there are
     * equal. TextUtils.equals counts two nulls as equal and a null against a value as unequal. A
     * null o returns false.
     */
    @Override
    public boolean equals(Object o) {
        boolean esIgual = false;
        if (this == o) {
            esIgual = true;
        } else {
            if (o instanceof EquipoRugbyVista) {
                // Because && short-circuits, the first unequal field ends the comparison.
                if (TextUtils.equals(this.grupo, ((EquipoRugbyVista) o).getGrupo()) &&
                        TextUtils.equals(this.puesto, ((EquipoRugbyVista) o).getPuesto()) &&
                        TextUtils.equals(this.nombre, ((EquipoRugbyVista) o).getNombre()) &&
                        TextUtils.equals(this.jugados, ((EquipoRugbyVista) o).getJugados()) &&
                        TextUtils.equals(this.ganados, ((EquipoRugbyVista) o).getGanados()) &&
                        TextUtils.equals(this.perdidos, ((EquipoRugbyVista) o).getPerdidos()) &&
                        TextUtils.equals(this.empatados, ((EquipoRugbyVista) o).getEmpatados()) &&
                        TextUtils.equals(this.puntosTotales, ((EquipoRugbyVista) o).getPuntosTotales()) &&
                        TextUtils.equals(this.puntosFavor, ((EquipoRugbyVista) o).getPuntosFavor()) &&
                        TextUtils.equals(this.puntosContra, ((EquipoRugbyVista) o).getPuntosContra()) &&
                        TextUtils.equals(this.bonus, ((EquipoRugbyVista) o).getBonus())) {
                    esIgual = true;
                }
            }
        }
        return esIgual;
    }
}
