package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

import java.util.ArrayList;

/**
 * Grupo de una competición con su clasificación: los equipos en el orden de la tabla.
 */
public class Grupo implements Parcelable {

    protected String id;
    protected String name;

    /**
     * Equipos del grupo en orden de clasificación. Cada deporte guarda su propio tipo de
     * Competidor (EquipoFutbol, EquipoNFL...).
     */
    protected ArrayList<Competidor> clasificacion = new ArrayList<>();

    public Grupo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The standings are written with writeList, so each team keeps its own subclass.
     */
    @SuppressWarnings("unchecked")
    protected Grupo(Parcel in) {
        id = in.readString();
        name = in.readString();
        // writeList stores each entry's class name, so each team comes back as its own Competidor
        // subclass. This loader is used to find those classes. A null list written comes back
        // null.
        clasificacion = in.readArrayList(Competidor.class.getClassLoader());
    }

    public static final Creator<Grupo> CREATOR = new Creator<Grupo>() {
        @Override
        public Grupo createFromParcel(Parcel in) {
            return new Grupo(in);
        }

        @Override
        public Grupo[] newArray(int size) {
            return new Grupo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Competidor> getClasificacion() {
        return clasificacion;
    }

    public void setClasificacion(ArrayList<Competidor> clasificacion) {
        this.clasificacion = clasificacion;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses id and name only; the standings are ignored. Two null values count as
        // equal.
        return this == obj || (obj instanceof Grupo && TextUtils.equals(id, ((Grupo) obj).getId())
                && TextUtils.equals(name, ((Grupo) obj).getName()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: id, name, standings.
        dest.writeString(id);
        dest.writeString(name);
        // Every team must be a type Parcel can write, e.g. Parcelable; otherwise writing throws a
        // RuntimeException.
        dest.writeList(clasificacion);
    }
}
