package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Competición con la lista de sus grupos y los datos para colorear su clasificación: los colores
 * por posición o, si no vienen, el número de puestos de cabeza, extra y descenso.
 */
public class CompeticionGrupos extends Competicion implements Parcelable {

    /**
     * Lista de grupos de la competición, cada uno con su clasificación.
     */
    private ArrayList<Grupo> grupos = new ArrayList<>();

    /**
     * Colores de cada posición de la tabla, si la competición los trae.
     */
    private List<PosicionColor> posicionColor;

    /**
     * Puestos de cabeza, puestos extra (tras los de cabeza) y puestos de descenso (al final).
     */
    private int posicionesLider;
    /**
     * E.g. in a 20-team table with 4 head, 2 extra and 3 relegation places, positions 1–4 are
     * head, 5–6 extra and 18–20 relegation.
     */
    private int posicionesExtra;
    private int posicionesDescenso;

    /**
     * A new instance starts with an empty group list, no colour list and all three counts at 0.
     */
    public CompeticionGrupos(String id) {
        super(id);
    }

    protected CompeticionGrupos(Parcel in) {
        super(in);
        // A null list written by writeTypedList comes back null here, even though the field starts
        // as an empty list.
        grupos = in.createTypedArrayList(Grupo.CREATOR);
        posicionColor = in.createTypedArrayList(PosicionColor.CREATOR);
        // Must be read in the same order writeToParcel writes them, after the superclass fields.
        posicionesLider = in.readInt();
        posicionesExtra = in.readInt();
        posicionesDescenso = in.readInt();
    }

    public static final Creator<CompeticionGrupos> CREATOR = new Creator<CompeticionGrupos>() {
        @Override
        public CompeticionGrupos createFromParcel(Parcel in) {
            return new CompeticionGrupos(in);
        }

        @Override
        public CompeticionGrupos[] newArray(int size) {
            return new CompeticionGrupos[size];
        }
    };

    public ArrayList<Grupo> getGrupos() {
        return grupos;
    }

    public void setGrupos(ArrayList<Grupo> grupos) {
        this.grupos = grupos;
    }

    public List<PosicionColor> getPosicionColor() {
        return posicionColor;
    }

    public void setPosicionColor(List<PosicionColor> posicionColor) {
        this.posicionColor = posicionColor;
    }

    public int getPosicionesLider() {
        return posicionesLider;
    }

    public void setPosicionesLider(int posicionesLider) {
        this.posicionesLider = posicionesLider;
    }

    public int getPosicionesExtra() {
        return posicionesExtra;
    }

    public void setPosicionesExtra(int posicionesExtra) {
        this.posicionesExtra = posicionesExtra;
    }

    public int getPosicionesDescenso() {
        return posicionesDescenso;
    }

    public void setPosicionesDescenso(int posicionesDescenso) {
        this.posicionesDescenso = posicionesDescenso;
    }

    @Override
    public int describeContents() {
        // No file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields go first to match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(grupos);
        dest.writeTypedList(posicionColor);
        dest.writeInt(posicionesLider);
        dest.writeInt(posicionesExtra);
        dest.writeInt(posicionesDescenso);
    }
}
