/*
 * Carries a commentator's name and photo address across Android Parcels; the one constructor reads
 * from a Parcel, so instances come from CREATOR or from subclasses.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Redactor que narra un directo, con su nombre y su foto.
 */
public class Comentarista implements Parcelable {

    private String nombre;
    private String urlFoto;

    /**
     * Reads nombre then urlFoto, matching the order writeToParcel writes, so each string lands in
     * its own field.
     */
    protected Comentarista(Parcel in) {
        nombre = in.readString();
        urlFoto = in.readString();
    }

    public static final Creator<Comentarista> CREATOR = new Creator<Comentarista>() {
        @Override
        public Comentarista createFromParcel(Parcel in) {
            return new Comentarista(in);
        }

        @Override
        public Comentarista[] newArray(int size) {
            return new Comentarista[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre);
        dest.writeString(urlFoto);
    }
}
