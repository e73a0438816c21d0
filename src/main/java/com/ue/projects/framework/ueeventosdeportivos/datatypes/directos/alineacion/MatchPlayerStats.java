package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds per-player match statistics as plain strings, with no parsing, validation or arithmetic,
 * so any format or null the source supplies is kept and handed back unchanged. The class carries
 * fourteen values, each with a getter and a setter. writeToParcel writes them as strings in a
 * fixed sequence, and the protected Parcel constructor reads them in that same sequence. CREATOR
 * is what Parcel readers, such as PlayerLineup, use to rebuild an instance from that stream.
 */
public class MatchPlayerStats implements Parcelable {

    /**
     * Every statistic, including counts such as cards or goals and playedTime, is a String;
     * callers that need numbers must parse them and handle null or non-numeric text themselves.
     */
    private String lostPass;
    private String successPass;
    private String redCards;
    private String yellowCards;
    private String foulsReceived;
    private String fouls;
    private String shotsOnGoal;
    private String shots;
    private String playedTime;
    private String ownGoals;
    private String goals;
    private String saves;
    private String clearances;
    private String goalsConceded;

    public String getLostPass() {
        return lostPass;
    }

    public void setLostPass(String lostPass) {
        this.lostPass = lostPass;
    }

    public String getSuccessPass() {
        return successPass;
    }

    public void setSuccessPass(String successPass) {
        this.successPass = successPass;
    }

    public String getRedCards() {
        return redCards;
    }

    public void setRedCards(String redCards) {
        this.redCards = redCards;
    }

    public String getYellowCards() {
        return yellowCards;
    }

    public void setYellowCards(String yellowCards) {
        this.yellowCards = yellowCards;
    }

    public String getFoulsReceived() {
        return foulsReceived;
    }

    public void setFoulsReceived(String foulsReceived) {
        this.foulsReceived = foulsReceived;
    }

    public String getFouls() {
        return fouls;
    }

    public void setFouls(String fouls) {
        this.fouls = fouls;
    }

    public String getShotsOnGoal() {
        return shotsOnGoal;
    }

    public void setShotsOnGoal(String shotsOnGoal) {
        this.shotsOnGoal = shotsOnGoal;
    }

    public String getShots() {
        return shots;
    }

    public void setShots(String shots) {
        this.shots = shots;
    }

    public String getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(String playedTime) {
        this.playedTime = playedTime;
    }

    public String getOwnGoals() {
        return ownGoals;
    }

    public void setOwnGoals(String ownGoals) {
        this.ownGoals = ownGoals;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getSaves() {
        return saves;
    }

    public void setSaves(String saves) {
        this.saves = saves;
    }

    public String getClearances() {
        return clearances;
    }

    public void setClearances(String clearances) {
        this.clearances = clearances;
    }

    public String getGoalsConceded() {
        return goalsConceded;
    }

    public void setGoalsConceded(String goalsConceded) {
        this.goalsConceded = goalsConceded;
    }

    public MatchPlayerStats() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fourteen strings are written with no names or count, so this sequence is the whole
        // format; adding, removing or reordering a field here needs the identical change in the
        // Parcel constructor below, or every later value would land in the wrong field.
        dest.writeString(this.lostPass);
        dest.writeString(this.successPass);
        dest.writeString(this.redCards);
        dest.writeString(this.yellowCards);
        dest.writeString(this.foulsReceived);
        dest.writeString(this.fouls);
        dest.writeString(this.shotsOnGoal);
        dest.writeString(this.shots);
        dest.writeString(this.playedTime);
        dest.writeString(this.ownGoals);
        dest.writeString(this.goals);
        dest.writeString(this.saves);
        dest.writeString(this.clearances);
        dest.writeString(this.goalsConceded);
    }

    /**
     * Reads the values strictly in the order writeToParcel wrote them, from lostPass through
     * goalsConceded; a null written by writeString comes back as null.
     */
    protected MatchPlayerStats(Parcel in) {
        this.lostPass = in.readString();
        this.successPass = in.readString();
        this.redCards = in.readString();
        this.yellowCards = in.readString();
        this.foulsReceived = in.readString();
        this.fouls = in.readString();
        this.shotsOnGoal = in.readString();
        this.shots = in.readString();
        this.playedTime = in.readString();
        this.ownGoals = in.readString();
        this.goals = in.readString();
        this.saves = in.readString();
        this.clearances = in.readString();
        this.goalsConceded = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor, and
     * newArray gives an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<MatchPlayerStats> CREATOR = new Parcelable.Creator<MatchPlayerStats>() {
        @Override
        public MatchPlayerStats createFromParcel(Parcel source) {
            return new MatchPlayerStats(source);
        }

        @Override
        public MatchPlayerStats[] newArray(int size) {
            return new MatchPlayerStats[size];
        }
    };
}
