/*
 * Carries one substitution: the name and id of the player going off, the name and id of the player
 * coming on, and the match time as an int. It is filled through setters after the empty
 * constructor, and it crosses Android components as a Parcelable. writeToParcel writes the five
 * fields in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.sustituciones;

import android.os.Parcel;
import android.os.Parcelable;

public class Substitution implements Parcelable {

    private String playerSubOffName;
    private String playerSubOffId;

    private String playerSubOnName;
    private String playerSubOnId;

    /**
     * Defaults to 0 when never set, and no range is checked on it.
     */
    private int matchTime;

    //------------------------------------------------------------
    public String getPlayerSubOffName() {
        return playerSubOffName;
    }

    public void setPlayerSubOffName(String playerSubOffName) {
        this.playerSubOffName = playerSubOffName;
    }

    public String getPlayerSubOffId() {
        return playerSubOffId;
    }

    public void setPlayerSubOffId(String playerSubOffId) {
        this.playerSubOffId = playerSubOffId;
    }

    public String getPlayerSubOnName() {
        return playerSubOnName;
    }

    public void setPlayerSubOnName(String playerSubOnName) {
        this.playerSubOnName = playerSubOnName;
    }

    public String getPlayerSubOnId() {
        return playerSubOnId;
    }

    public void setPlayerSubOnId(String playerSubOnId) {
        this.playerSubOnId = playerSubOnId;
    }

    public int getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(int matchTime) {
        this.matchTime = matchTime;
    }

    //------------------------------------------------------------
    public Substitution() {

    }

    //------------------------------------------------------------
    //Inicio: parcel:

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the four strings, then the int. The Parcel constructor
        // must read them in exactly this order, or the values land in the wrong fields.
        dest.writeString(this.playerSubOffName);
        dest.writeString(this.playerSubOffId);
        dest.writeString(this.playerSubOnName);
        dest.writeString(this.playerSubOnId);
        dest.writeInt(this.matchTime);
    }

    @Override
    public int describeContents() {
        // Returns zero because none of the parceled values are file descriptors.
        return 0;
    }

    protected Substitution(Parcel in) {
        // Mirrors writeToParcel step for step. A null string written there reads back as null
        // here.
        this.playerSubOffName = in.readString();
        this.playerSubOffId = in.readString();
        this.playerSubOnName = in.readString();
        this.playerSubOnId = in.readString();
        this.matchTime = in.readInt();
    }

    /**
     * The framework uses this to rebuild instances through the protected Parcel constructor.
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<Substitution> CREATOR = new Creator<Substitution>() {
        @Override
        public Substitution createFromParcel(Parcel source) {
            return new Substitution(source);
        }

        @Override
        public Substitution[] newArray(int size) {
            return new Substitution[size];
        }
    };

    //Final: parcel
    //------------------------------------------------------------
}
