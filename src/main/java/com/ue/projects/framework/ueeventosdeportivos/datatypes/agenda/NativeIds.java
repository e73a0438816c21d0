/*
 * Carries three strings for an agenda feed, a parent id, an id and a name, and flattens them into
 * a Parcel so the object can be passed between Android components.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Clase con los ids para las feeds (listas) de eventos de la agenda
 */

public class NativeIds implements Parcelable {

    private String idParent;

    private String id;

    private String name;

    public String getIdParent() {
        return idParent;
    }

    public void setIdParent(String idParent) {
        this.idParent = idParent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as idParent, id, name; the Parcel constructor must read them in
        // exactly this order, or values land in the wrong fields.
        dest.writeString(this.idParent);
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    public NativeIds() {
    }

    protected NativeIds(Parcel in) {
        this.idParent = in.readString();
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; Android requires this
     * static CREATOR field on Parcelable types.
     */
    public static final Creator<NativeIds> CREATOR = new Creator<NativeIds>() {
        @Override
        public NativeIds createFromParcel(Parcel source) {
            return new NativeIds(source);
        }

        @Override
        public NativeIds[] newArray(int size) {
            return new NativeIds[size];
        }
    };
}
