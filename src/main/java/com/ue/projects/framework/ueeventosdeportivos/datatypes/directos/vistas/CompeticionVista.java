/*
 * Describes a competition with eight string fields, set by setters or rebuilt from a Parcel.
 * Parceling writes and reads the fields in one fixed order, so the Parcel constructor and
 * writeToParcel must change together. equals compares only four texts: deporteNombre,
 * competicionNombre, tipoDeporte and urlDescripcion. It ignores idDeporte, idAnalitica, idParent
 * and modeloDfp, so entries that differ only in those count as equal.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CompeticionVista  implements Parcelable {

    /**
     * The fields are protected, so subclasses can read and set them directly without the
     * accessors.
     */
    protected String idDeporte;
    protected String deporteNombre;
    protected String competicionNombre;
    protected String urlDescripcion;
    protected String tipoDeporte;
    protected String idAnalitica;
    protected String idParent;
    protected String modeloDfp;

    //-------------------------------------------------------------

    public CompeticionVista() {

    }

    //-------------------------------------------------------------
    //Inicio parcelable:

    protected CompeticionVista(Parcel in) {
        // Reads in the exact order writeToParcel writes: idDeporte, deporteNombre,
        // competicionNombre, urlDescripcion, tipoDeporte, idAnalitica, idParent, then modeloDfp. A
        // swap or a missing read shifts every later field.
        this.idDeporte = in.readString();
        this.deporteNombre = in.readString();
        this.competicionNombre = in.readString();
        this.urlDescripcion = in.readString();
        this.tipoDeporte = in.readString();
        this.idAnalitica = in.readString();
        this.idParent = in.readString();
        this.modeloDfp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeString(this.idDeporte);
        dest.writeString(this.deporteNombre);
        dest.writeString(this.competicionNombre);
        dest.writeString(this.urlDescripcion);
        dest.writeString(this.tipoDeporte);
        dest.writeString(this.idAnalitica);
        dest.writeString(this.idParent);
        dest.writeString(this.modeloDfp);
    }

    @Override
    public int describeContents() {
        // Returns zero because every parceled value is a plain string.
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray returns null slots for
     * the caller to fill.
     */
    public static final Creator<CompeticionVista> CREATOR = new Creator<CompeticionVista>() {
        @Override
        public CompeticionVista createFromParcel(Parcel in) {
            return new CompeticionVista(in);
        }

        @Override
        public CompeticionVista[] newArray(int size) {
            return new CompeticionVista[size];
        }
    };

    //Final parcelable
    //-------------------------------------------------------------

    public String getIdDeporte() {
        return idDeporte;
    }

    public void setIdDeporte(String idDeporte) {
        this.idDeporte = idDeporte;
    }

    public String getDeporteNombre() {
        return deporteNombre;
    }

    public void setDeporteNombre(String deporteNombre) {
        this.deporteNombre = deporteNombre;
    }

    public String getCompeticionNombre() {
        return competicionNombre;
    }

    public void setCompeticionNombre(String competicionNombre) {
        this.competicionNombre = competicionNombre;
    }

    public String getUrlDescripcion() {
        return urlDescripcion;
    }

    public void setUrlDescripcion(String urlDescripcion) {
        this.urlDescripcion = urlDescripcion;
    }

    public String getTipoDeporte() {
        return tipoDeporte;
    }

    public void setTipoDeporte(String tipoDeporte) {
        this.tipoDeporte = tipoDeporte;
    }

    public String getIdAnalitica() {
        return idAnalitica;
    }

    public void setIdAnalitica(String idAnalitica) {
        this.idAnalitica = idAnalitica;
    }

    public String getModeloDfp() {
        return modeloDfp;
    }

    public void setModeloDfp(String modeloDfp) {
        this.modeloDfp = modeloDfp;
    }

    public String getIdParent() {
        return idParent;
    }

    public void setIdParent(String idParent) {
        this.idParent = idParent;
    }

    //-------------------------------------------------------------
    //Para comparar.
    @Override
    public boolean equals(Object obj) {
        // The same instance returns true at once. Null and other types reach the last branch and
        // return false.
        if (this == obj) {
            return true;
        } else if (obj instanceof CompeticionVista) {
            // TextUtils.equals treats two nulls as equal, so two entries with none of the four
            // texts set are equal. For example, {deporteNombre "Futbol", competicionNombre "Liga",
            // tipoDeporte null, urlDescripcion null} equals another entry with those same values
            // even when idDeporte differs, because idDeporte is never read here.
            if ((TextUtils.equals(this.deporteNombre, ((CompeticionVista) obj).getDeporteNombre()))
                    && (TextUtils.equals(this.competicionNombre, ((CompeticionVista) obj).getCompeticionNombre()))
                    && (TextUtils.equals(this.tipoDeporte, ((CompeticionVista) obj).getTipoDeporte()))
                    && (TextUtils.equals(this.urlDescripcion, ((CompeticionVista) obj).getUrlDescripcion()))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }




}
