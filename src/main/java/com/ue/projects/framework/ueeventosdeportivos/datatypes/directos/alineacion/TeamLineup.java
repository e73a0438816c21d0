package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Models one team's side of a match lineup: identity, formation, colour and coach strings, plus
 * four player lists. Two lists hold the current players and their substitutes, and two hold the
 * initial ones and their substitutes. It is parceled as seven strings followed by the four lists
 * in a fixed order, and the Parcel constructor rebuilds each list with PlayerLineup.CREATOR.
 * MatchLineup nests two of these.
 */
public class TeamLineup implements Parcelable {
    private String id;
    private String formation;
    private String name;
    private String shortName;
    private String mainColor;
    private String secondColor;
    private String couchtName;

    /**
     * The list fields are stored by reference: the setters keep the caller's list and the getters
     * return it, so changes made through either side are visible to the other.
     */
    private List<PlayerLineup> actualLineUp;
    private List<PlayerLineup> substitutesActualLineup;

    /**
     * The initial pair sits apart from the actual pair above; nothing in this class keeps the two
     * pairs consistent with each other.
     */
    private List<PlayerLineup> initialLineUp;
    private List<PlayerLineup> substitutesInicialLineup;

    public String getMainColor() {
        return mainColor;
    }

    public void setMainColor(String mainColor) {
        this.mainColor = mainColor;
    }

    public String getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(String secondColor) {
        this.secondColor = secondColor;
    }

    public String getCouchtName() {
        return couchtName;
    }

    public void setCouchtName(String couchtName) {
        this.couchtName = couchtName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormation() {
        return formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<PlayerLineup> getActualLineUp() {
        return actualLineUp;
    }

    public void setActualLineUp(List<PlayerLineup> actualLineUp) {
        this.actualLineUp = actualLineUp;
    }

    public List<PlayerLineup> getInitialLineUp() {
        return initialLineUp;
    }

    public void setInitialLineUp(List<PlayerLineup> initialLineUp) {
        this.initialLineUp = initialLineUp;
    }

    public List<PlayerLineup> getSubstitutesActualLineup() {
        return substitutesActualLineup;
    }

    public void setSubstitutesActualLineup(List<PlayerLineup> substitutesActualLineup) {
        this.substitutesActualLineup = substitutesActualLineup;
    }

    public List<PlayerLineup> getSubstitutesInicialLineup() {
        return substitutesInicialLineup;
    }

    public void setSubstitutesInicialLineup(List<PlayerLineup> substitutesInicialLineup) {
        this.substitutesInicialLineup = substitutesInicialLineup;
    }

    public TeamLineup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.formation);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.mainColor);
        dest.writeString(this.secondColor);
        dest.writeString(this.couchtName);
        // writeTypedList writes a length followed by each PlayerLineup; a null list is written as
        // length -1, and the four lists must stay in the same order as the reads below.
        dest.writeTypedList(this.actualLineUp);
        dest.writeTypedList(this.substitutesActualLineup);
        dest.writeTypedList(this.initialLineUp);
        dest.writeTypedList(this.substitutesInicialLineup);
    }

    protected TeamLineup(Parcel in) {
        this.id = in.readString();
        this.formation = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.mainColor = in.readString();
        this.secondColor = in.readString();
        this.couchtName = in.readString();
        // createTypedArrayList returns a new ArrayList built with PlayerLineup.CREATOR, or null
        // when a null list was written, so each list keeps its null or non-null state across the
        // round trip.
        this.actualLineUp = in.createTypedArrayList(PlayerLineup.CREATOR);
        this.substitutesActualLineup = in.createTypedArrayList(PlayerLineup.CREATOR);
        this.initialLineUp = in.createTypedArrayList(PlayerLineup.CREATOR);
        this.substitutesInicialLineup = in.createTypedArrayList(PlayerLineup.CREATOR);
    }

    /**
     * Used by MatchLineup when it reads its two nested teams back from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<TeamLineup> CREATOR = new Parcelable.Creator<TeamLineup>() {
        @Override
        public TeamLineup createFromParcel(Parcel source) {
            return new TeamLineup(source);
        }

        @Override
        public TeamLineup[] newArray(int size) {
            return new TeamLineup[size];
        }
    };
}
