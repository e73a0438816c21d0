/*
 * Holds a round of a competition as two strings that travel through Android Parcels, with value
 * equality on both fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Jornada de una competición: su id (el número de jornada) y su nombre.
 */
public class Jornada implements Parcelable {

    protected String id;
    protected String name;

    public Jornada(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id then name, the order writeToParcel writes them; swapping either side would put the
     * name into id.
     */
    protected Jornada(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<Jornada> CREATOR = new Creator<Jornada>() {
        @Override
        public Jornada createFromParcel(Parcel in) {
            return new Jornada(in);
        }

        @Override
        public Jornada[] newArray(int size) {
            return new Jornada[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when both id and name match under TextUtils.equals, so two null ids count as equal
        // while null and "" do not.
        return this == obj || (obj instanceof Jornada && TextUtils.equals(id, ((Jornada) obj).getId())
                && TextUtils.equals(name, ((Jornada) obj).getName()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
