/*
 * Represents a cycling team: the base competitor data plus a code, a director and a codirector,
 * all stored as strings and appended to the Parcel after the base block. It does not override
 * completaCompetidor, so the inherited method reads only "nationality". equals compares just the
 * three cycling strings.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

/**
 * Clase donde poder guardar todos los datos de un equipo de Ciclismo.
 */
public class EquipoCiclismo extends Competidor implements Parcelable {

    /**
     * ID hides Competidor's "id" key with "number" inside this class; the code here does not read
     * any of these keys.
     */
    public static final String ID = "number";
    public static final String EQUIPO = "team";
    public static final String CODIGO = "code";
    public static final String DIRECTOR = "director";
    public static final String CODIRECTOR = "codirector";

    protected String codigo;
    protected String director;
    protected String codirector;

    public EquipoCiclismo(String id, String nombre) {
        super(id, nombre);
    }

    /**
     * Reads the three extra strings in the same order that writeToParcel appends them after the
     * base block.
     */
    protected EquipoCiclismo(Parcel in) {
        super(in);
        this.codigo = in.readString();
        this.director = in.readString();
        this.codirector = in.readString();
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getCodirector() {
        return codirector;
    }

    public void setCodirector(String codirector) {
        this.codirector = codirector;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
        dest.writeString(this.codigo);
        dest.writeString(this.director);
        dest.writeString(this.codirector);

    }

    public static final Parcelable.Creator<EquipoCiclismo> CREATOR = new Parcelable.Creator<EquipoCiclismo>() {
        @Override
        public EquipoCiclismo createFromParcel(Parcel source) {
            return new EquipoCiclismo(source);
        }

        @Override
        public EquipoCiclismo[] newArray(int size) {
            return new EquipoCiclismo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        boolean isEqual = true;

        if (this != obj) {

            isEqual = false;

            // TextUtils.equals treats two nulls as equal. Two teams built from (id, nombre) with
            // no code or directors set therefore compare equal even when their ids and names
            // differ.
            if (obj instanceof EquipoCiclismo &&
                    TextUtils.equals(this.codigo, ((EquipoCiclismo) obj).getCodigo()) &&
                    TextUtils.equals(this.director, ((EquipoCiclismo) obj).getDirector()) &&
                    TextUtils.equals(this.codirector, ((EquipoCiclismo) obj).getCodirector())) {

                isEqual = true;
            }
        }

        return isEqual;
    }
}
