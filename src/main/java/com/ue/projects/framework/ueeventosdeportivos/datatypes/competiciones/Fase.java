/*
 * Parcelable value type for a competition phase, holding an id and a name. Two phases are equal
 * only when both id and name match, with null matching null through TextUtils.equals. The parcel
 * is written and read in the same order, id then name.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Fase de una competición (liguilla, eliminatorias...), con su id y su nombre.
 */
public class Fase implements Parcelable {

    protected String id;
    protected String nombre;

    public Fase(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    /**
     * Reads fields in the order writeToParcel writes them. Swapping either side would put the name
     * into id.
     */
    protected Fase(Parcel in) {
        id = in.readString();
        nombre = in.readString();
    }

    public static final Creator<Fase> CREATOR = new Creator<Fase>() {
        @Override
        public Fase createFromParcel(Parcel in) {
            return new Fase(in);
        }

        @Override
        public Fase[] newArray(int size) {
            return new Fase[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    @Override
    public boolean equals(Object obj) {
        // For example, ("1","Liga") equals ("1","Liga") but not ("1","Grupos"), and a Fase never
        // equals an object of another class.
        return this == obj || (obj instanceof Fase && TextUtils.equals(id, ((Fase) obj).getId())
                && TextUtils.equals(nombre, ((Fase) obj).getNombre()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nombre);
    }
}
