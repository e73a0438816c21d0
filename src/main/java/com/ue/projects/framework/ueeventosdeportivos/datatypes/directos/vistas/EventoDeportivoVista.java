/*
 * Holds the display data for one sports event as plain fields with getters and setters. It can be
 * passed between Android components as a Parcelable: the Parcel constructor reads the fields back
 * in the same order that writeToParcel writes them. equals compares all nine fields, and two null
 * strings count as equal. compareTo sorts events by their fecha text only.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @class EventoDeportivoVista
 * @brief Tipo de datos auxiliar para la presentacion de los eventos.
 */
public class EventoDeportivoVista implements Parcelable, Comparable<EventoDeportivoVista> {

    /**
     * Atributos del evento
     */
    protected int tipoDeporte = -1;
    /**
     * Like tipoDeporte, this starts at -1 until a setter runs, while numElements starts at 0; all
     * three ints take part in equals.
     */
    protected int codigoDeporteUnificado = -1;
    protected String deporteNombre;
    protected String competicionNombre;
    /**
     * Sorting compares this value as plain text, so it must be non-null on both objects before
     * compareTo runs.
     */
    protected String fecha;
    protected String nombre;
    protected String marcador;
    protected String url;
    protected int numElements;


    public int getNumElements() {
        return numElements;
    }

    public void setNumElements (int numElements) {
        this.numElements = numElements;
    }

    /**
     * Metodos get y set de los atributos
     */

    public int getTipoDeporte () {
        return tipoDeporte;
    }

    public void setTipoDeporte (int tipo) {
        this.tipoDeporte = tipo;
    }

    public String getDeporteNombre(){
        return deporteNombre;
    }

    public void setDeporteNombre (String nombre) {
        deporteNombre = nombre;
    }

    public String getCompeticionNombre () {
        return competicionNombre;
    }

    public void setCompeticionNombre (String nombre) {
        this.competicionNombre = nombre;
    }

    public String getFecha () {
        return fecha;
    }

    public void setFecha (String fecha) {
        this.fecha = fecha;
    }

    public String getNombre () {
        return nombre;
    }

    public void setNombre (String nombre) {
        this.nombre = nombre;
    }

    public String getMarcador () {
        return marcador;
    }

    public void setMarcador (String marcador) {
        this.marcador = marcador;
    }

    public String getUrl () {
        return url;
    }

    public void setUrl (String url) {
        this.url = url;
    }

    public int getCodigoDeporteUnificado() {
        return this.codigoDeporteUnificado;
    }

    public void setCodigoDeporteUnificado(int codigoDeporteUnificado) {
        this.codigoDeporteUnificado = codigoDeporteUnificado;
    }
    /**
     * Implementamos las interfaces que necesitamos
     */

    protected EventoDeportivoVista (Parcel in) {

        // The order here must match writeToParcel exactly (three ints, then six strings); swapping
        // one side alone shifts every later field into the wrong slot.
        tipoDeporte = in.readInt();
        codigoDeporteUnificado = in.readInt();
        numElements = in.readInt();
        deporteNombre = in.readString();
        competicionNombre = in.readString();
        fecha = in.readString();
        nombre = in.readString();
        marcador = in.readString();
        url = in.readString();
    }

    /**
     * Leaves every string null and both sport codes at -1, so callers fill the fields through the
     * setters.
     */
    public EventoDeportivoVista () {
    }

    /**
     * Android's Parcel machinery looks up this static field to rebuild instances; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<EventoDeportivoVista> CREATOR = new Creator<EventoDeportivoVista>() {
        @Override
        public EventoDeportivoVista createFromParcel(Parcel in) {
            return new EventoDeportivoVista(in);
        }

        @Override
        public EventoDeportivoVista[] newArray(int size) {
            return new EventoDeportivoVista[size];
        }
    };

    @Override
    public int describeContents () {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {

        // Write order mirrors the Parcel constructor: the ints tipoDeporte, codigoDeporteUnificado
        // and numElements first, then the six strings.
        dest.writeInt(tipoDeporte);
        dest.writeInt(codigoDeporteUnificado);
        dest.writeInt(numElements);
        dest.writeString(deporteNombre);
        dest.writeString(competicionNombre);
        dest.writeString(fecha);
        dest.writeString(nombre);
        dest.writeString(marcador);
        dest.writeString(url);
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (this == other) {
            result = true;
        } else if (other instanceof EventoDeportivoVista) {
            // Every field must match; TextUtils.equals treats two nulls as equal and a null
            // against a non-null as different.
            if (this.numElements == ((EventoDeportivoVista) other).getNumElements()
                    && this.codigoDeporteUnificado == ((EventoDeportivoVista) other).getCodigoDeporteUnificado()
                    && this.tipoDeporte == ((EventoDeportivoVista) other).getTipoDeporte()
                    && TextUtils.equals(this.fecha, ((EventoDeportivoVista) other).getFecha())
                    && TextUtils.equals(this.deporteNombre, ((EventoDeportivoVista) other).getDeporteNombre())
                    && TextUtils.equals(this.competicionNombre, ((EventoDeportivoVista) other).getCompeticionNombre())
                    && TextUtils.equals(this.nombre, ((EventoDeportivoVista) other).getNombre())
                    && TextUtils.equals(this.marcador, ((EventoDeportivoVista) other).getMarcador())
                    && TextUtils.equals(this.url, ((EventoDeportivoVista) other).getUrl()) ) {

                result = true;
            }
        }
        return result;
    }

    @Override
    public int compareTo(EventoDeportivoVista other) {
        int result = 0;
        // Uses lexicographic String order, so "10/05" sorts before "9/05" because '1' < '9'. Equal
        // fecha gives 0 whatever the other fields hold.
        if (fecha.compareTo(other.fecha) < 0) {
            result = -1;
        } else if (fecha.compareTo(other.fecha) > 0) {
            result = 1;
        }
        return result;
    }
}
