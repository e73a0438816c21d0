/*
 * Carries one ice-hockey standings row as text statistics plus display values, so it can travel
 * between Android components inside a Parcel. Serialisation is split into two halves that must
 * agree field by field: writeToParcel produces the sequence, and the protected Parcel constructor,
 * called from CREATOR, consumes it. The accessors are bare reads and writes without validation, so
 * fields can be null. equals treats two rows as the same when their textual statistics agree,
 * ignoring display data.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EquipoNHLVista implements Parcelable {
    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    /**
     * Like the other counts, this is held as text. "3" and " 3" would be stored and compared as
     * distinct.
     */
    protected String perdidosPenalti;
    protected String puntos;
    protected String golesFavor;
    protected String golesContra;
    /**
     * The ints come after golesContra and before strColor in the parcel layout, and the
     * constructor must read them at that point.
     */
    protected int color;
    protected int colorEquipo;
    protected String strColor;
    protected String strColorDark;
    protected String urlImg;

    /**
     * Produces an empty row: Strings null, ints 0.
     */
    public EquipoNHLVista() { }

    /**
     * Reads ten strings, two ints, then three strings, matching writeToParcel one for one. A
     * missing or extra read misaligns all the remaining fields.
     */
    protected EquipoNHLVista(Parcel in) {
        grupo = in.readString();
        puesto = in.readString();
        nombre = in.readString();
        jugados = in.readString();
        ganados = in.readString();
        perdidos = in.readString();
        perdidosPenalti = in.readString();
        puntos = in.readString();
        golesFavor = in.readString();
        golesContra = in.readString();
        color = in.readInt();
        colorEquipo = in.readInt();
        strColor = in.readString();
        strColorDark = in.readString();
        urlImg = in.readString();
    }

    /**
     * The framework locates this static field to recreate instances after unparcelling.
     */
    public static final Creator<EquipoNHLVista> CREATOR = new Creator<EquipoNHLVista>() {
        @Override
        public EquipoNHLVista createFromParcel(Parcel in) {
            return new EquipoNHLVista(in);
        }

        @Override
        public EquipoNHLVista[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new EquipoNHLVista[size];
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

    public String getPerdidosPenalti() {
        return perdidosPenalti;
    }

    public void setPerdidosPenalti(String perdidosPenalti) {
        this.perdidosPenalti = perdidosPenalti;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public String getGolesFavor() {
        return golesFavor;
    }

    public void setGolesFavor(String golesFavor) {
        this.golesFavor = golesFavor;
    }

    public String getGolesContra() {
        return golesContra;
    }

    public void setGolesContra(String golesContra) {
        this.golesContra = golesContra;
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
        // Returns 0 because nothing written is a file descriptor.
        return 0;
    }

    /**
     * Emits the 15 fields in the order the Parcel constructor expects, and flags has no effect.
     * Null Strings are written and restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grupo);
        dest.writeString(puesto);
        dest.writeString(nombre);
        dest.writeString(jugados);
        dest.writeString(ganados);
        dest.writeString(perdidos);
        dest.writeString(perdidosPenalti);
        dest.writeString(puntos);
        dest.writeString(golesFavor);
        dest.writeString(golesContra);
        dest.writeInt(color);
        dest.writeInt(colorEquipo);
        dest.writeString(strColor);
        dest.writeString(strColorDark);
        dest.writeString(urlImg);
    }

    /**
     * Returns true for the same reference. Otherwise it needs o to be an EquipoNHLVista, which
     * includes a subclass instance, and ten String fields to match, from grupo through
     * golesContra. color, colorEquipo, strColor, strColorDark and urlImg are left out, so two rows
     * differing only in those compare equal. TextUtils.equals makes null equal to null but never
     * equal to a non-null string. A null argument fails instanceof, so the result is false.
     */
    @Override
    public boolean equals(Object o) {
        boolean esIgual = false;
        if (this == o) {
            esIgual = true;
        } else {
            if (o instanceof EquipoNHLVista) {
                // Evaluation halts at the first mismatch, because && short-circuits.
                if (TextUtils.equals(this.grupo, ((EquipoNHLVista) o).getGrupo()) &&
                        TextUtils.equals(this.puesto, ((EquipoNHLVista) o).getPuesto()) &&
                        TextUtils.equals(this.nombre, ((EquipoNHLVista) o).getNombre()) &&
                        TextUtils.equals(this.jugados, ((EquipoNHLVista) o).getJugados()) &&
                        TextUtils.equals(this.ganados, ((EquipoNHLVista) o).getGanados()) &&
                        TextUtils.equals(this.perdidos, ((EquipoNHLVista) o).getPerdidos()) &&
                        TextUtils.equals(this.perdidosPenalti, ((EquipoNHLVista) o).getPerdidosPenalti()) &&
                        TextUtils.equals(this.puntos, ((EquipoNHLVista) o).getPuntos()) &&
                        TextUtils.equals(this.golesFavor, ((EquipoNHLVista) o).getGolesFavor()) &&
                        TextUtils.equals(this.golesContra, ((EquipoNHLVista) o).getGolesContra())) {
                    esIgual = true;
                }
            }
        }
        return esIgual;
    }
}
