package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Records the substitution attached to a player: the id, name and minute of the substitution as
 * strings, plus an optional Reason. The Parcel form is three strings followed by one int that
 * holds the reason's ordinal, with -1 standing for no reason.
 */
public class SubstitutePlayerLineup implements Parcelable {

    /**
     * Each constant carries a display string that getReason returns; the parcel uses ordinal(), so
     * TACTICAL is written as 0 and INJURY as 1, and reordering the constants would change how
     * values are decoded.
     */
    public enum Reason {TACTICAL("Tactical"), INJURY("Injury");

        private String reason;

        Reason(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }

    }

    private String substitutionId;
    private String substitutionName;
    private String substitutionMinute;
    private Reason reason;

    public String getSubstitutionId() {
        return substitutionId;
    }

    public void setSubstitutionId(String substitutionId) {
        this.substitutionId = substitutionId;
    }

    public String getSubstitutionName() {
        return substitutionName;
    }

    public void setSubstitutionName(String substitutionName) {
        this.substitutionName = substitutionName;
    }

    public String getSubstitutionMinute() {
        return substitutionMinute;
    }

    public void setSubstitutionMinute(String substitutionMinute) {
        this.substitutionMinute = substitutionMinute;
    }

    public Reason getReason() {
        return reason;
    }

    public void setReason(Reason reason) {
        this.reason = reason;
    }

    public SubstitutePlayerLineup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.substitutionId);
        dest.writeString(this.substitutionName);
        dest.writeString(this.substitutionMinute);
        // A null reason is encoded as -1, so it survives the round trip as null rather than
        // failing on ordinal().
        dest.writeInt(this.reason == null ? -1 : this.reason.ordinal());
    }

    protected SubstitutePlayerLineup(Parcel in) {
        this.substitutionId = in.readString();
        this.substitutionName = in.readString();
        this.substitutionMinute = in.readString();
        int tmpReason = in.readInt();
        // Maps the int back through values(); -1 gives null, and for example 1 gives INJURY.
        this.reason = tmpReason == -1 ? null : Reason.values()[tmpReason];
    }

    public static final Parcelable.Creator<SubstitutePlayerLineup> CREATOR = new Parcelable.Creator<SubstitutePlayerLineup>() {
        @Override
        public SubstitutePlayerLineup createFromParcel(Parcel source) {
            return new SubstitutePlayerLineup(source);
        }

        @Override
        public SubstitutePlayerLineup[] newArray(int size) {
            return new SubstitutePlayerLineup[size];
        }
    };
}
