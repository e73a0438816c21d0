package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

/**
 * Clase donde poder guardar los datos de un equipo de Motor (escudería) y su puesto y puntos en
 * la clasificación de equipos.
 */
public class EquipoMotor extends Competidor implements Parcelable {

    protected String puesto;
    protected String puntos;

    public EquipoMotor(String id, String nombre) {
        super(id, nombre);
    }

    protected EquipoMotor(Parcel in) {
        // Base fields first, then puesto and puntos, as writeToParcel writes them.
        super(in);
        this.puesto = in.readString();
        this.puntos = in.readString();
    }

    public String getPuesto() {
        return puesto;
    }

    public void setPuesto(String puesto) {
        this.puesto = puesto;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.puesto);
        dest.writeString(this.puntos);
    }

    /**
     * This class declares its own CREATOR so unparcelling rebuilds an EquipoMotor with puesto and
     * puntos, not just the base fields.
     */
    public static final Parcelable.Creator<EquipoMotor> CREATOR = new Parcelable.Creator<EquipoMotor>() {
        @Override
        public EquipoMotor createFromParcel(Parcel source) {
            return new EquipoMotor(source);
        }

        @Override
        public EquipoMotor[] newArray(int size) {
            return new EquipoMotor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two teams are equal with the same id and name.
     */
    @Override
    public boolean equals(Object obj) {
        // Only id and nombre count. The same team with updated puesto or puntos still compares
        // equal.
        return this == obj || (obj instanceof EquipoMotor && TextUtils.equals(this.id, ((EquipoMotor) obj).getId())
                && TextUtils.equals(this.nombre, ((EquipoMotor) obj).getNombre()));
    }
}
