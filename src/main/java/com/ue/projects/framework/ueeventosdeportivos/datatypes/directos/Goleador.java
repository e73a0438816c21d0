/*
 * Holds one scorer entry: a time text, a local flag, a name, a partial score, a cause and its
 * abbreviation. Narracion keeps a list of these and parcels it as a typed list, and this class's
 * CREATOR rebuilds each entry.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;

public class Goleador implements Parcelable{

    private String time;
    /**
     * A primitive, so it is false until setLocal is called.
     */
    private boolean local;
    private String name;
    private String parcialScore;
    private String cause;
    private String abbrCause;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParcialScore() {
        return parcialScore;
    }

    public void setParcialScore(String parcialScore) {
        this.parcialScore = parcialScore;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getAbbrCause() {
        return abbrCause;
    }

    public void setAbbrCause(String abbrCause) {
        this.abbrCause = abbrCause;
    }

    public Goleador() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.time);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.local ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.parcialScore);
        dest.writeString(this.cause);
        dest.writeString(this.abbrCause);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one side alone misaligns
     * every later field.
     */
    protected Goleador(Parcel in) {
        this.time = in.readString();
        // Any non-zero byte reads back as true, matching the 1 written for true.
        this.local = in.readByte() != 0;
        this.name = in.readString();
        this.parcialScore = in.readString();
        this.cause = in.readString();
        this.abbrCause = in.readString();
    }

    /**
     * Narracion.createTypedArrayList uses this creator to rebuild each scorer in its list.
     */
    public static final Parcelable.Creator<Goleador> CREATOR = new Parcelable.Creator<Goleador>() {
        @Override
        public Goleador createFromParcel(Parcel source) {
            return new Goleador(source);
        }

        @Override
        public Goleador[] newArray(int size) {
            return new Goleador[size];
        }
    };
}
