/*
 * Holds one team's row of an NFL standings table, with results and points as strings plus two int
 * colors, two color strings and an image address. Rows are filled by setters, cross an Android
 * Parcel in a fixed order of fourteen values, and equal one another when their nine text figures
 * match.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Parcelable view model for one row of an NFL table. Match counts and points for and against are
 * kept as strings.
 */
public class EquipoNFLVista implements Parcelable {

    /**
     * Group label, the first field compared in equals.
     */
    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    /**
     * empatados is written and read after perdidos, so both Parcel methods must keep that
     * placement.
     */
    protected String empatados;
    /**
     * Points for and against stay strings; nothing here parses or sums them.
     */
    protected String puntosFavor;
    protected String puntosContra;
    /**
     * color and colorEquipo are plain ints defaulting to 0 and are not derived from strColor or
     * strColorDark here.
     */
    protected int color;
    protected int colorEquipo;
    protected String strColor;
    protected String strColorDark;
    /**
     * Image address, last in the parcel and not part of equals.
     */
    protected String urlImg;

    /**
     * Empty constructor: all strings start null and both ints 0.
     */
    public EquipoNFLVista() { }

    /**
     * Reads in the same sequence writeToParcel writes.
     */
    protected EquipoNFLVista(Parcel in) {
        grupo = in.readString();
        puesto = in.readString();
        nombre = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        empatados = in.readString();
        puntosFavor = in.readString();
        puntosContra = in.readString();
        // Two readInt calls after puntosContra mirror the writeInt pair; a mismatch would shift
        // strColor, strColorDark and urlImg.
        color = in.readInt();
        colorEquipo = in.readInt();
        strColor = in.readString();
        strColorDark = in.readString();
        urlImg = in.readString();
    }

    /**
     * CREATOR rebuilds rows through the protected Parcel constructor; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<EquipoNFLVista> CREATOR = new Creator<EquipoNFLVista>() {
        @Override
        public EquipoNFLVista createFromParcel(Parcel in) {
            return new EquipoNFLVista(in);
        }

        @Override
        public EquipoNFLVista[] newArray(int size) {
            return new EquipoNFLVista[size];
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

    /**
     * Returns 0 because no file descriptors are flattened.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine strings, two ints and three strings, the exact sequence the Parcel
        // constructor reads back.
        dest.writeString(grupo);
        dest.writeString(puesto);
        dest.writeString(nombre);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(empatados);
        dest.writeString(puntosFavor);
        dest.writeString(puntosContra);
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
        dest.writeString(strColor);
        dest.writeString(strColorDark);
        dest.writeString(urlImg);
    }

    /**
     * Equality covers grupo through puntosContra only; colors, color strings and urlImg are left
     * out, so two rows with different badges but identical figures compare equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean esIgual = false;
        // The same reference is equal without looking at fields.
        if (this == o) {
            esIgual = true;
        } else {
            // null or another class fails instanceof, so the result stays false.
            if (o instanceof EquipoNFLVista) {
                // TextUtils.equals accepts nulls: a null puntosFavor on both rows matches, while
                // null against "0" does not.
                if (TextUtils.equals(this.grupo, ((EquipoNFLVista) o).getGrupo()) &&
                        TextUtils.equals(this.puesto, ((EquipoNFLVista) o).getPuesto()) &&
                        TextUtils.equals(this.nombre, ((EquipoNFLVista) o).getNombre()) &&
                        TextUtils.equals(this.jugados, ((EquipoNFLVista) o).getJugados()) &&
                        TextUtils.equals(this.ganados, ((EquipoNFLVista) o).getGanados()) &&
                        TextUtils.equals(this.perdidos, ((EquipoNFLVista) o).getPerdidos()) &&
                        TextUtils.equals(this.empatados, ((EquipoNFLVista) o).getEmpatados()) &&
                        TextUtils.equals(this.puntosFavor, ((EquipoNFLVista) o).getPuntosFavor()) &&
                        TextUtils.equals(this.puntosContra, ((EquipoNFLVista) o).getPuntosContra())) {
                    esIgual = true;
                }
            }
        }
        return esIgual;
    }
}
