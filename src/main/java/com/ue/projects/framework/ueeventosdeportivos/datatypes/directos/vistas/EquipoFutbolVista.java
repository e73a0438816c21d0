/*
 * Holds one team's row of a football standings table, with every figure as a string, plus two int
 * colors, two color strings and an image address. Values go in through setters, leave and return
 * through an Android Parcel in one fixed field order, and two rows compare equal by their text
 * figures alone.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Parcelable view model for one row of a football table. Points, matches and goals are kept as
 * strings; an empty string hides the column.
 */
public class EquipoFutbolVista implements Parcelable {

    /**
     * Group label; takes part in equality like the other text fields.
     */
    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String puntos;
    protected String jugados;
    protected String ganados;
    protected String empates;
    protected String perdidos;
    protected String golesMetidos;
    protected String golesEncajados;
    protected String promedio;
    /**
     * The int colors are kept apart from the strColor and strColorDark strings; nothing here
     * converts one into the other, and an unset int stays 0.
     */
    protected int color;
    protected int colorEquipo;
    protected String strColor;
    protected String strColorDark;
    /**
     * Image address, written last; it takes no part in equals.
     */
    protected String urlImg;

    /**
     * Leaves every string null and both ints 0 until setters fill them.
     */
    public EquipoFutbolVista() { }

    /**
     * Reads in the same sequence writeToParcel writes.
     */
    protected EquipoFutbolVista(Parcel in) {
        grupo = in.readString();
        puesto = in.readString();
        nombre = in.readString();
        puntos = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        empates = in.readString();
        perdidos = in.readString();
        golesMetidos = in.readString();
        golesEncajados = in.readString();
        promedio = in.readString();
        // The two ints sit between promedio and strColor; readInt here must match writeInt at the
        // same spot, or every later string shifts by one slot.
        color = in.readInt();
        colorEquipo = in.readInt();
        strColor = in.readString();
        strColorDark = in.readString();
        urlImg = in.readString();
    }

    /**
     * CREATOR lets Parcel and Bundle rebuild a row through the protected constructor; newArray
     * only allocates, leaving each slot null.
     */
    public static final Creator<EquipoFutbolVista> CREATOR = new Creator<EquipoFutbolVista>() {
        @Override
        public EquipoFutbolVista createFromParcel(Parcel in) {
            return new EquipoFutbolVista(in);
        }

        @Override
        public EquipoFutbolVista[] newArray(int size) {
            return new EquipoFutbolVista[size];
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

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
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

    public String getEmpates() {
        return empates;
    }

    public void setEmpates(String empates) {
        this.empates = empates;
    }

    public String getPerdidos() {
        return perdidos;
    }

    public void setPerdidos(String perdidos) {
        this.perdidos = perdidos;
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

    public String getPromedio() {
        return promedio;
    }

    public void setPromedio(String promedio) {
        this.promedio = promedio;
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
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen values in all: eleven strings, two ints, then three strings; any field added
        // must be written and read at the same position in both methods.
        dest.writeString(grupo);
        dest.writeString(puesto);
        dest.writeString(nombre);
        dest.writeString(puntos);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(empates);
        dest.writeString(perdidos);
        dest.writeString(golesMetidos);
        dest.writeString(golesEncajados);
        // promedio is the last string before the ints; the reader expects readInt right after it.
        dest.writeString(promedio);
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
        dest.writeString(strColor);
        dest.writeString(strColorDark);
        dest.writeString(urlImg);
    }

    @Override
    public boolean equals(Object o) {
        // Compares the eleven text fields from grupo to promedio with TextUtils.equals, which
        // treats two nulls as equal; color, colorEquipo, strColor, strColorDark and urlImg are
        // ignored, so two rows differing only in colors or image are equal.
        boolean esIgual = false;
        // The same instance short-circuits before any field is read.
        if (this == o) {
            esIgual = true;
        } else {
            // Any other type, and null, fail instanceof and leave esIgual false.
            if (o instanceof EquipoFutbolVista) {
                // Example: rows with puesto "1" and "01" differ, since the values are compared as
                // text, not as numbers.
                if (TextUtils.equals(this.grupo, ((EquipoFutbolVista) o).getGrupo()) &&
                        TextUtils.equals(this.puesto, ((EquipoFutbolVista) o).getPuesto()) &&
                        TextUtils.equals(this.nombre, ((EquipoFutbolVista) o).getNombre()) &&
                        TextUtils.equals(this.puntos, ((EquipoFutbolVista) o).getPuntos()) &&
                        TextUtils.equals(this.jugados, ((EquipoFutbolVista) o).getJugados()) &&
                        TextUtils.equals(this.ganados, ((EquipoFutbolVista) o).getGanados()) &&
                        TextUtils.equals(this.empates, ((EquipoFutbolVista) o).getEmpates()) &&
                        TextUtils.equals(this.perdidos, ((EquipoFutbolVista) o).getPerdidos()) &&
                        TextUtils.equals(this.golesMetidos, ((EquipoFutbolVista) o).getGolesMetidos()) &&
                        TextUtils.equals(this.golesEncajados, ((EquipoFutbolVista) o).getGolesEncajados()) &&
                        TextUtils.equals(this.promedio, ((EquipoFutbolVista) o).getPromedio())) {
                    esIgual = true;
                }
            }
        }
        return esIgual;
    }
}
