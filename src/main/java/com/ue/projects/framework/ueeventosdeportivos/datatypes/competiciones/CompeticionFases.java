/*
 * Extends Competicion with a list of phases and a flag for phases split by gender, both parcelled
 * after the base fields. equals is inherited, so neither the phases nor the flag affect equality.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Competición con la lista de sus fases.
 */
public class CompeticionFases extends Competicion implements Parcelable {

    public static final String FASES = "fases";
    /**
     * Hides Competicion.URL_ACTUAL with a different key; a reference through this class gets
     * "url_evento_actual".
     */
    public static final String URL_ACTUAL = "url_evento_actual";
    public static final String GENERO = "hasGenero";

    /**
     * Contiene la lista de fases de una competicion, si existe.
     */
    private ArrayList<Fase> fases = new ArrayList<>();

    /**
     * Indica si la competicion tiene fases diferentes por genero
     */
    private boolean hasGenero;


    public CompeticionFases(String id) {
        super(id);
    }

    protected CompeticionFases(Parcel in) {
        super(in);
        // The flag is read as one byte, with any non-zero value meaning true, before the phase
        // list, which is the order writeToParcel uses.
        hasGenero = in.readByte() != 0;
        fases = in.createTypedArrayList(Fase.CREATOR);
    }

    public static final Creator<CompeticionFases> CREATOR = new Creator<CompeticionFases>() {
        @Override
        public CompeticionFases createFromParcel(Parcel in) {
            return new CompeticionFases(in);
        }

        @Override
        public CompeticionFases[] newArray(int size) {
            return new CompeticionFases[size];
        }
    };

    public ArrayList<Fase> getFases() {
        return fases;
    }

    public void addFase(Fase fase) {
        this.fases.add(fase);
    }

    public void setFases(ArrayList<Fase> fases) {
        this.fases = fases;
    }

    public boolean getHasGenero() {
        return hasGenero;
    }

    public void setHasGenero(boolean hasGenero) {
        this.hasGenero = hasGenero;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Stored as 1 or 0 and read back as non-zero; moving this after the list write would
        // require the same move in the Parcel constructor.
        dest.writeByte((byte) (hasGenero ? 1 : 0));
        dest.writeTypedList(fases);
    }
}
