/*
 * Holds a single statistic as a pair of strings, a name and a value, and makes it Parcelable. Its
 * identity rests on the name alone, because equals ignores valor. That rule also governs how the
 * lists of Estadistica inside the team statistics classes compare, since ArrayList.equals calls
 * this method on each element.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Implementación de una estadística, es un par nombre y valor
 */
public class Estadistica implements Parcelable {

    public static final String NOMBRE = "nombre";
    public static final String VALOR = "valor";

    public static final String ESTADISTICA = "estadistica";

    // Variables
    protected String nombre;
    protected String valor;

    public Estadistica(String nombre, String valor) {
        this.nombre = nombre;
        // Both strings are stored as given, and either may be null.
        this.valor = valor;
    }

    protected Estadistica(Parcel in) {
        // Reads nombre and then valor, the same order writeToParcel uses; swapping them would
        // exchange name and value on the receiving side.
        nombre = in.readString();
        valor = in.readString();
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre);
        dest.writeString(valor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Only nombre is compared. For example, Estadistica("Tiros", "5") equals
        // Estadistica("Tiros", "7"), and two entries with null names are equal because
        // TextUtils.equals matches null with null.
        if (obj instanceof Estadistica &&
                TextUtils.equals(nombre, ((Estadistica) obj).getNombre())) return true;
        else return false;
    }

    public static final Creator<Estadistica> CREATOR = new Creator<Estadistica>() {
        @Override
        public Estadistica createFromParcel(Parcel in) {
            // Rebuilds the pair through the Parcel constructor.
            return new Estadistica(in);
        }

        @Override
        public Estadistica[] newArray(int size) {
            return new Estadistica[size];
        }
    };
}
