/*
 * Represents the state of a sports event as an id and a name, passed between Android components as
 * a Parcel and compared by value.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Estado de un evento deportivo: el id del estado ("0" sin empezar, "1" primera parte...) y su
 * nombre.
 */
public class EstadoEvento implements Parcelable {

    private String id;
    private String nombre;

    public EstadoEvento(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    /**
     * Reads id before nombre, the same order writeToParcel uses; the two must change together or
     * the fields swap.
     */
    protected EstadoEvento(Parcel in) {
        id = in.readString();
        nombre = in.readString();
    }

    public static final Creator<EstadoEvento> CREATOR = new Creator<EstadoEvento>() {
        @Override
        public EstadoEvento createFromParcel(Parcel in) {
            return new EstadoEvento(in);
        }

        @Override
        public EstadoEvento[] newArray(int size) {
            return new EstadoEvento[size];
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
        // Equal only when id and nombre both match by TextUtils.equals; nulls on both sides match,
        // but null against any string, even an empty one, does not.
        return this == obj || (obj instanceof EstadoEvento && TextUtils.equals(id, ((EstadoEvento) obj).getId())
                && TextUtils.equals(nombre, ((EstadoEvento) obj).getNombre()));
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
