/*
 * Holds the id, text, URL, element count and auto-filter string of one continuous-navigation menu
 * entry and carries them across Android Parcel boundaries. writeToParcel and the Parcel
 * constructor write and read the same five values in the same order, four strings and one int.
 * CREATOR lets the platform rebuild single instances and arrays from a Parcel.
 */
package com.ue.projects.framework.uemenu.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

public class NavegacionContinuaMenuItem implements Parcelable {

    private String mId;
    private String mTexto;
    private String mUrl;
    private int mNumElementos;

    /**
     * Stored as a String rather than a flag, so whatever text the caller sets travels through the
     * Parcel as is.
     */
    private String mFiltrarAutomaticas;

    public NavegacionContinuaMenuItem() {
    }

    public NavegacionContinuaMenuItem(String id, String texto, String url, int numElementos, String filtrarAutomaticas) {
        mId = id;
        mTexto = texto;
        mUrl = url;
        mNumElementos = numElementos;
        mFiltrarAutomaticas = filtrarAutomaticas;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later value, for example the int would be read from a string slot.
     */
    protected NavegacionContinuaMenuItem(Parcel in) {
        mId = in.readString();
        mTexto = in.readString();
        mUrl = in.readString();
        mNumElementos = in.readInt();
        mFiltrarAutomaticas = in.readString();
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTexto() {
        return mTexto;
    }

    public void setTexto(String texto) {
        mTexto = texto;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public int getNumElementos() {
        return mNumElementos;
    }

    public void setNumElementos(int numElementos) {
        mNumElementos = numElementos;
    }

    public String getmFiltrarAutomaticas() {
        return mFiltrarAutomaticas;
    }

    public void setmFiltrarAutomaticas(String filtrarAutomaticas) {
        mFiltrarAutomaticas = filtrarAutomaticas;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTexto);
        dest.writeString(mUrl);
        dest.writeInt(mNumElementos);
        dest.writeString(mFiltrarAutomaticas);
    }

    public static final Creator<NavegacionContinuaMenuItem> CREATOR = new Creator<NavegacionContinuaMenuItem>() {
        @Override
        public NavegacionContinuaMenuItem createFromParcel(Parcel in) {
            return new NavegacionContinuaMenuItem(in);
        }

        @Override
        public NavegacionContinuaMenuItem[] newArray(int size) {
            return new NavegacionContinuaMenuItem[size];
        }
    };
}
