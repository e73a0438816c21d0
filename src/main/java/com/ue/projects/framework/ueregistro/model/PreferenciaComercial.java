/*
 * Parcels a commercial preference together with its sub-preferences. writeToParcel writes the
 * code, the description, the two flags as bytes and then the sub-preference list, and the Parcel
 * constructor reads them in the same order. The list is read with this same CREATOR, so each
 * sub-preference goes through this class's own write and read code.
 */
package com.ue.projects.framework.ueregistro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Preferencia de comunicaciones comerciales: código, descripción, si se muestra, si el usuario la
 * acepta y sus subpreferencias (un solo nivel).
 */
public class PreferenciaComercial implements Parcelable {

    private String codigo;
    private String descripcion;
    private boolean visible;
    private boolean seleccionado;
    private ArrayList<PreferenciaComercial> subPreferencias;

    public PreferenciaComercial() {
    }

    protected PreferenciaComercial(Parcel in) {
        this.codigo = in.readString();
        this.descripcion = in.readString();
        this.visible = in.readByte() != 0;
        this.seleccionado = in.readByte() != 0;
        // createTypedArrayList returns null when a null list was written. A preference written
        // without sub-preferences therefore comes back with null, not an empty list.
        this.subPreferencias = in.createTypedArrayList(CREATOR);
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    /**
     * Subpreferencias; null si la preferencia no las tiene.
     */
    public ArrayList<PreferenciaComercial> getSubPreferencias() {
        return subPreferencias;
    }

    public void setSubPreferencias(ArrayList<PreferenciaComercial> subPreferencias) {
        this.subPreferencias = subPreferencias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.codigo);
        dest.writeString(this.descripcion);
        // The booleans are written as bytes, 1 for true and 0 for false, and the reader maps any
        // nonzero byte back to true.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.seleccionado ? (byte) 1 : (byte) 0);
        // Must stay last, to match the constructor, which reads the list after both flags.
        dest.writeTypedList(this.subPreferencias);
    }

    public static final Parcelable.Creator<PreferenciaComercial> CREATOR = new Parcelable.Creator<PreferenciaComercial>() {
        @Override
        public PreferenciaComercial createFromParcel(Parcel source) {return new PreferenciaComercial(source);}

        @Override
        public PreferenciaComercial[] newArray(int size) {return new PreferenciaComercial[size];}
    };
}
