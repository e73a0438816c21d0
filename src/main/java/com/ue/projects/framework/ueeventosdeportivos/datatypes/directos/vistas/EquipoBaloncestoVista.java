/*
 * Holds one team's figures as strings: grupo, puesto, nombre, jugados, ganados, perdidos,
 * golesMetidos and golesEncajados. It also holds two int values, color and colorEquipo, and two
 * strings, strColor and strColorDark. Instances are filled by setters or rebuilt from a Parcel
 * whose layout writeToParcel and the Parcel constructor must keep in the same order. equals looks
 * only at the eight figure strings, so two teams that differ only in the colour fields are equal.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class EquipoBaloncestoVista implements Parcelable {

    /**
     * The fields are protected, so subclasses can read and set them directly without the
     * accessors.
     */
    protected String grupo;
    protected String puesto;
    protected String nombre;
    protected String jugados;
    protected String ganados;
    protected String perdidos;
    protected String golesMetidos;
    protected String golesEncajados;
    /**
     * Both int fields default to 0, and no range or format is checked when they are set.
     */
    protected int color;
    protected int colorEquipo;
    protected String strColor;
    protected String strColorDark;

    public EquipoBaloncestoVista() {
    }

    protected EquipoBaloncestoVista(Parcel in) {
        // Reads the eight figure strings, then color and colorEquipo as ints, then strColor and
        // strColorDark. This matches writeToParcel exactly; changing one side alone would shift
        // every later field.
        this.grupo = in.readString();
        this.puesto = in.readString();
        this.nombre = in.readString();
        this.jugados = in.readString();
        this.ganados = in.readString();
        this.perdidos = in.readString();
        this.golesMetidos = in.readString();
        this.golesEncajados = in.readString();
        this.color = in.readInt();
        this.colorEquipo = in.readInt();
        this.strColor = in.readString();
        this.strColorDark = in.readString();
    }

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


    //-----------------------------------------------------------------------
    //Inicio: parcelable


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout: the eight figure strings first, then the two ints, then the two colour strings.
        // Any new field needs a write here and a read in the Parcel constructor at the same
        // position.
        dest.writeString(this.grupo);
        dest.writeString(this.puesto);
        dest.writeString(this.nombre);
        dest.writeString(this.jugados);
        dest.writeString(this.ganados);
        dest.writeString(this.perdidos);
        dest.writeString(this.golesMetidos);
        dest.writeString(this.golesEncajados);
        dest.writeInt(this.color);
        dest.writeInt(this.colorEquipo);
        dest.writeString(this.strColor);
        dest.writeString(this.strColorDark);
    }

    @Override
    public int describeContents() {
        // Returns zero because only strings and ints are parceled.
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<EquipoBaloncestoVista> CREATOR = new Creator<EquipoBaloncestoVista>() {
        @Override
        public EquipoBaloncestoVista createFromParcel(Parcel source) {
            return new EquipoBaloncestoVista(source);
        }

        @Override
        public EquipoBaloncestoVista[] newArray(int size) {
            return new EquipoBaloncestoVista[size];
        }
    };

    //Final: parcelable.
    //-----------------------------------------------------------------------

    //Inicio: equals


    //Para comparar.
    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once. Null and other types fall to the last branch and
        // return false.
        if (this == obj) {
            return true;
        } else if (obj instanceof EquipoBaloncestoVista) {
            // TextUtils.equals treats two nulls as equal, so unset figures match each other.
            // color, colorEquipo, strColor and strColorDark are never compared. For example, two
            // teams with grupo "A", puesto "1" and the other six strings equal, but color 10
            // versus color 20, return true.
            if ((TextUtils.equals(this.grupo, ((EquipoBaloncestoVista) obj).getGrupo()))
                    && (TextUtils.equals(this.puesto, ((EquipoBaloncestoVista) obj).getPuesto()))
                    && (TextUtils.equals(this.nombre, ((EquipoBaloncestoVista) obj).getNombre()))
                    && (TextUtils.equals(this.jugados, ((EquipoBaloncestoVista) obj).getJugados()))
                    && (TextUtils.equals(this.ganados, ((EquipoBaloncestoVista) obj).getGanados()))
                    && (TextUtils.equals(this.perdidos, ((EquipoBaloncestoVista) obj).getPerdidos()))
                    && (TextUtils.equals(this.golesMetidos, ((EquipoBaloncestoVista) obj).getGolesMetidos()))
                    && (TextUtils.equals(this.golesEncajados, ((EquipoBaloncestoVista) obj).getGolesEncajados()))
                    ) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    //Final: equals
    //-----------------------------------------------------------------------


}
