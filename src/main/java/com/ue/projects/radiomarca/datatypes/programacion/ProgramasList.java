/*
 * Holds an ordered list of Programa objects and lets it travel through an Android Parcel.
 * writeToParcel writes the list as a typed list, and the Parcel constructor reads it back with
 * Programa.CREATOR, so the two must stay in step. The list is held by reference: the constructor
 * and setter keep the caller's list, and the getter returns it live.
 */
package com.ue.projects.radiomarca.datatypes.programacion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProgramasList implements Parcelable {

    private ArrayList<Programa> mProgramas;

    public ProgramasList() {
        mProgramas = new ArrayList<>();
    }

    public ProgramasList(ArrayList<Programa> _programas){
        mProgramas = _programas;
    }
    /**
     * Reads the list in the same order and format that writeToParcel wrote it.
     */
    protected ProgramasList(Parcel in) {
        mProgramas = in.createTypedArrayList(Programa.CREATOR);
    }

    public static final Creator<ProgramasList> CREATOR = new Creator<ProgramasList>() {
        @Override
        public ProgramasList createFromParcel(Parcel in) {
            return new ProgramasList(in);
        }

        @Override
        public ProgramasList[] newArray(int size) {
            return new ProgramasList[size];
        }
    };

    public ArrayList<Programa> getProgramas() {
        return mProgramas;
    }

    public void setProgramas(ArrayList<Programa> _programas){
        mProgramas = _programas;
    }

    public void addPrograma(Programa _programa){
        mProgramas.add(_programa);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mProgramas);
    }
}
