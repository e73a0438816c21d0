/*
 * Stores the raw "day:HH:mm" strings and splits them on each call. getDia reads the number before
 * the first colon, getHora returns everything after it, and getPeriodoDia sorts the resulting hour
 * into a part of the day. programa and next are nested Parcelables, so writing one broadcast also
 * writes the whole chain that follows it.
 */
package com.ue.projects.radiomarca.datatypes.programacion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One broadcast of the parrilla: a Programa on air from inicio to fin. Both come as "day:HH:mm",
 * with day 0 (LUNES) to 6 (DOMINGO); the day and the time are also given apart.
 */
public class Emision implements ParrillalItem, Parcelable {

    private Programa programa;
    private String inicio;
    private String fin;
    private String descripcion;
    private Emision next;

    /**
     * Until setInicio is called, getInicioDiaSemana gives 0 and getInicioHora gives null.
     */
    public Emision() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, and the class loaders let Parcel
     * build the nested Programa and Emision.
     */
    protected Emision(Parcel in) {
        programa = in.readParcelable(Programa.class.getClassLoader());
        inicio = in.readString();
        fin = in.readString();
        descripcion = in.readString();
        next = in.readParcelable(Emision.class.getClassLoader());
    }

    public static final Creator<Emision> CREATOR = new Creator<Emision>() {
        @Override
        public Emision createFromParcel(Parcel in) {
            return new Emision(in);
        }

        @Override
        public Emision[] newArray(int size) {
            return new Emision[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts null, so an Emision without programa or next comes back
        // with those fields still null.
        dest.writeParcelable(programa, flags);
        dest.writeString(inicio);
        dest.writeString(fin);
        dest.writeString(descripcion);
        dest.writeParcelable(next, flags);
    }

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa programa) {
        this.programa = programa;
    }

    public String getInicio() {
        return inicio;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * The broadcast that follows this one, when a screen shows both.
     */
    public Emision getNext() {
        return next;
    }

    public void setNext(Emision next) {
        this.next = next;
    }

    public int getInicioDiaSemana() {
        return getDia(inicio);
    }

    public int getFinDiaSemana() {
        return getDia(fin);
    }

    /**
     * "HH:mm"
     */
    public String getInicioHora() {
        // Example: "2:08:30" gives "08:30".
        return getHora(inicio);
    }

    public String getFinHora() {
        return getHora(fin);
    }

    /**
     * Part of the day the broadcast starts in; the parrilla groups its rows by it.
     */
    public String getPeriodoDia() {
        // Example: inicio "2:08:30" gives hora "08:30" and h 8, so Mañana. Hours 0–5, 6–13, 14–20
        // and 21 or more give the four parts.
        String hora = getInicioHora();
        if (hora == null) {
            return null;
        }
        int h;
        try {
            h = Integer.parseInt(hora.split(":")[0]);
        } catch (NumberFormatException e) {
            return null;
        }
        if (h < 6) {
            return "Madrugada";
        } else if (h < 14) {
            return "Mañana";
        } else if (h < 21) {
            return "Tarde";
        }
        return "Noche";
    }

    /**
     * Null, no colon or a non-numeric day all give 0, which is the same as LUNES.
     */
    private static int getDia(String diaHora) {
        if (diaHora == null || diaHora.indexOf(':') < 0) {
            return 0;
        }
        try {
            return Integer.parseInt(diaHora.substring(0, diaHora.indexOf(':')));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * With no colon, indexOf gives -1 and the whole string comes back. For "08:30" with no day
     * part, only "30" would come back.
     */
    private static String getHora(String diaHora) {
        return diaHora == null ? null : diaHora.substring(diaHora.indexOf(':') + 1);
    }
}
