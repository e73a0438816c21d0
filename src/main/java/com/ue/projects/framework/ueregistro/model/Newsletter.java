/*
 * Moves a newsletter through a Parcel. writeToParcel writes the code, label, description and
 * selected flag, and the protected constructor, reached through CREATOR, reads them back in that
 * same order. The no-argument constructor together with the setters builds instances outside
 * parcelling.
 */
package com.ue.projects.framework.ueregistro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Newsletter del portal que el usuario puede suscribir: código, título, descripción y si está
 * suscrito.
 */
public class Newsletter implements Parcelable {

    private int codigo;
    private String label;
    private String descripcion;
    private boolean seleccionado;

    public Newsletter() {
    }

    /**
     * The read order must match writeToParcel exactly. Otherwise values land in the wrong fields;
     * for example, swapping the two string reads would exchange label and description.
     */
    protected Newsletter(Parcel in) {
        this.codigo = in.readInt();
        this.label = in.readString();
        this.descripcion = in.readString();
        this.seleccionado = in.readByte() != 0;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public boolean getSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.codigo);
        dest.writeString(this.label);
        dest.writeString(this.descripcion);
        // The flag is written as a byte, 1 for true and 0 for false. The reader treats any nonzero
        // byte as true.
        dest.writeByte(this.seleccionado ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<Newsletter> CREATOR = new Parcelable.Creator<Newsletter>() {
        @Override
        public Newsletter createFromParcel(Parcel source) {return new Newsletter(source);}

        @Override
        public Newsletter[] newArray(int size) {return new Newsletter[size];}
    };
}
