/*
 * Holds one player's line in a trophy ranking, twelve strings set through setters and moved across
 * an Android Parcel in one fixed order. Only the trophy name has a getter here; the other values
 * leave the object only through writeToParcel.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable view model for one player of a trophy ranking: the trophy, the player and team and
 * the player's figures as strings.
 */
public class JugadorVista implements Parcelable {

    private String trophyName;
    private String name;
    private String imageUrl;
    private String team;
    private String goals;
    /**
     * Coefficient kept as text; nothing here parses it.
     */
    private String coef;
    private String matches;
    private String foot;
    private String head;
    private String foul;
    private String penalty;
    /**
     * Written last and read last in the parcel.
     */
    private String value;

    /**
     * All twelve fields start null until their setters run.
     */
    public JugadorVista() { }

    /**
     * Reads the twelve strings in the order writeToParcel writes them, trophyName first and value
     * last; changing one side alone would shift every later field.
     */
    protected JugadorVista(Parcel in) {
        trophyName = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        team = in.readString();
        goals = in.readString();
        coef = in.readString();
        matches = in.readString();
        foot = in.readString();
        head = in.readString();
        foul = in.readString();
        penalty = in.readString();
        value = in.readString();
    }

    /**
     * CREATOR rebuilds players through the protected constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<JugadorVista> CREATOR = new Creator<JugadorVista>() {
        @Override
        public JugadorVista createFromParcel(Parcel in) {
            return new JugadorVista(in);
        }

        @Override
        public JugadorVista[] newArray(int size) {
            return new JugadorVista[size];
        }
    };

    public String getTrophyName() {
        return trophyName;
    }

    public void setTrophyName(String trophyName) {
        this.trophyName = trophyName;
    }

    /**
     * Setters store the given string as is, including null.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public void setCoef(String coef) {
        this.coef = coef;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setFoul(String foul) {
        this.foul = foul;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns 0: no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes out as a string, so null values survive the round trip as null.
        dest.writeString(trophyName);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(team);
        dest.writeString(goals);
        dest.writeString(coef);
        dest.writeString(matches);
        dest.writeString(foot);
        dest.writeString(head);
        dest.writeString(foul);
        dest.writeString(penalty);
        dest.writeString(value);
    }
}
