/*
 * Holds the two team lineups of one match, stored in the fields named equipoVisitante and
 * equipoLocal, and lets the pair be packed into an Android Parcel and rebuilt from one.
 * writeToParcel writes equipoVisitante first and equipoLocal second. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Either team may be null, in which
 * case it comes back as null.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchLineup implements Parcelable {

    private TeamLineup equipoVisitante;
    private TeamLineup equipoLocal;

    public TeamLineup getEquipoVisitante() {
        return equipoVisitante;
    }

    public void setEquipoVisitante(TeamLineup equipoVisitante) {
        this.equipoVisitante = equipoVisitante;
    }

    public TeamLineup getEquipoLocal() {
        return equipoLocal;
    }

    public void setEquipoLocal(TeamLineup equipoLocal) {
        this.equipoLocal = equipoLocal;
    }

    public MatchLineup() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, because a
        // Parcel has no field names; swapping either side would exchange the two teams.
        dest.writeParcelable(this.equipoVisitante, flags);
        dest.writeParcelable(this.equipoLocal, flags);
    }

    protected MatchLineup(Parcel in) {
        this.equipoVisitante = in.readParcelable(TeamLineup.class.getClassLoader());
        this.equipoLocal = in.readParcelable(TeamLineup.class.getClassLoader());
    }

    public static final Parcelable.Creator<MatchLineup> CREATOR = new Parcelable.Creator<MatchLineup>() {
        @Override
        public MatchLineup createFromParcel(Parcel source) {
            return new MatchLineup(source);
        }

        @Override
        public MatchLineup[] newArray(int size) {
            return new MatchLineup[size];
        }
    };
}
