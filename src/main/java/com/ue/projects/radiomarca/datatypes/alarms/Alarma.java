/*
 * Keeps one alarm's settings and turns them into a firing time. calculateAlarm hands hora, minutos
 * and the day mask to DaysOfWeek and stores the result. writeToParcel sends that time along, so
 * the receiver reads it with getTimeInMillis instead of working it out again. The Parcel
 * constructor must read the fields in the exact order writeToParcel writes them.
 */
package com.ue.projects.radiomarca.datatypes.alarms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * A wake-up alarm kept in the alarmas table: at hora:minutos it starts the default station. It
 * travels to AlarmsBroadcastReceiver and AlarmWorker as a marshalled Parcel, with the time it was
 * set for.
 */
public class Alarma implements Parcelable {

    private String id;
    private boolean enabled;
    private String label;
    private int hora;
    private int minutos;
    private DaysOfWeek daysOfWeek;
    /**
     * This is zero after the public constructor, and only calculateAlarm or the Parcel constructor
     * fill it in.
     */
    private long timeInMillis;

    public Alarma(String id, boolean enabled, String label, int hora, int minutos, int dias) {
        this.id = id;
        this.enabled = enabled;
        this.label = label;
        this.hora = hora;
        this.minutos = minutos;
        this.daysOfWeek = new DaysOfWeek(dias);
    }

    /**
     * Reads id, enabled, label, hora, minutos and the day mask through this(...), then reads the
     * time. Any change to the order in writeToParcel shifts every field that follows it.
     */
    protected Alarma(Parcel in) {
        this(in.readString(), in.readByte() != 0, in.readString(), in.readInt(), in.readInt(), in.readInt());
        timeInMillis = in.readLong();
    }

    public static final Creator<Alarma> CREATOR = new Creator<Alarma>() {
        @Override
        public Alarma createFromParcel(Parcel in) {
            return new Alarma(in);
        }

        @Override
        public Alarma[] newArray(int size) {
            return new Alarma[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // enabled is sent as a byte of 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(label);
        dest.writeInt(hora);
        dest.writeInt(minutos);
        dest.writeInt(daysOfWeek.getCoded());
        dest.writeLong(timeInMillis);
    }

    /**
     * The next time the alarma goes off; getTimeInMillis gives it afterwards.
     */
    public Calendar calculateAlarm() {
        // Example: with hora 7, minutos 30 and no days set, a call at 08:00 gives 07:30 tomorrow.
        Calendar c = daysOfWeek.calculateAlarm(hora, minutos);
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

    public void setId(String id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getHora() {
        return hora;
    }

    public void setHora(int hora) {
        this.hora = hora;
    }

    public int getMinutos() {
        return minutos;
    }

    public void setMinutos(int minutos) {
        this.minutos = minutos;
    }

    /**
     * Returns the live mask object, so calling set on it changes this alarm's days and what
     * writeToParcel sends.
     */
    public DaysOfWeek getDaysOfWeek() {
        return daysOfWeek;
    }
}
