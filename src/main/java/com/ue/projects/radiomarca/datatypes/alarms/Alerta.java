package com.ue.projects.radiomarca.datatypes.alarms;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.radiomarca.datatypes.programacion.Emision;

import java.util.Calendar;

/**
 * A reminder of a programme, kept in the alertas table: every week, on the days of the broadcast
 * and at its start time ("HH:mm"), a notification says that the programme begins.
 */
public class Alerta implements Parcelable {

    private String id;
    private String idPrograma;
    private String titulo;
    private String hora;
    private DaysOfWeek daysOfWeek;
    private long timeInMillis;

    public Alerta(String id, String idPrograma, String titulo, String hora, int dias) {
        this.id = id;
        this.idPrograma = idPrograma;
        this.titulo = titulo;
        this.hora = hora;
        this.daysOfWeek = new DaysOfWeek(dias);
    }

    /**
     * The alerta of a broadcast of the parrilla: its programme, start time and day.
     */
    public static Alerta fromEmision(Emision emision) {
        DaysOfWeek days = new DaysOfWeek(0);
        // Only the start day is set: inicio "2:18:00" gives day 2, mask 1 << 2 = 4, so one alert a
        // week.
        days.set(emision.getInicioDiaSemana(), true);
        // The alerta takes the programme's id, so every broadcast of one programme yields the same
        // id.
        return new Alerta(emision.getPrograma().getId(), emision.getPrograma().getIdPrograma(),
                emision.getPrograma().getTitulo(), emision.getInicioHora(), days.getCoded());
    }

    protected Alerta(Parcel in) {
        // Reads follow writeToParcel; the int is the coded days mask and timeInMillis comes last.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
        timeInMillis = in.readLong();
    }

    public static final Creator<Alerta> CREATOR = new Creator<Alerta>() {
        @Override
        public Alerta createFromParcel(Parcel in) {
            return new Alerta(in);
        }

        @Override
        public Alerta[] newArray(int size) {
            return new Alerta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(idPrograma);
        dest.writeString(titulo);
        dest.writeString(hora);
        dest.writeInt(daysOfWeek.getCoded());
        dest.writeLong(timeInMillis);
    }

    /**
     * The next time the alerta goes off, null when hora is not "HH:mm"; getTimeInMillis gives it
     * afterwards.
     */
    public Calendar calculateAlarm() {
        // "18:30" splits into "18" and "30"; "18:30:00" also works, as only the first two parts
        // are used.
        String[] hm = hora == null ? new String[0] : hora.split(":");
        // A null or colon-free hora returns null here, leaving timeInMillis at its previous value.
        if (hm.length < 2) {
            return null;
        }
        Calendar c;
        try {
            c = daysOfWeek.calculateAlarm(Integer.parseInt(hm[0].trim()), Integer.parseInt(hm[1].trim()));
        } catch (NumberFormatException e) {
            // Non-numeric parts such as "18h" also return null without updating timeInMillis.
            return null;
        }
        timeInMillis = c.getTimeInMillis();
        return c;
    }

    /**
     * The time given by the last calculateAlarm.
     */
    public long getTimeInMillis() {
        return timeInMillis;
    }

    public String getId() {
        return id;
    }

    public String getIdPrograma() {
        return idPrograma;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getHora() {
        return hora;
    }

    public DaysOfWeek getDaysOfWeek() {
        return daysOfWeek;
    }
}
