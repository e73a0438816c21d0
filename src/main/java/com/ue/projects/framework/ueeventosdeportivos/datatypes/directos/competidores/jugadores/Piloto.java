/*
 * Represents a motor-racing rider as a Competidor with a StatisticsMotoCyclist object, an
 * EquipoMotor team and a unified country code, passed between Android components as a Parcelable.
 * The public constructor creates empty statistics but leaves the team and country code null until
 * their setters run. writeToParcel appends statistics, team and country code after the Competidor
 * data, and the Parcel constructor reads them back in that same order. Equality is decided by
 * statistics and team together.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoMotor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.StatisticsMotoCyclist;

public class Piloto extends Competidor implements Parcelable {

	/** Tokens for JSON */
	public static final String PILOTO                             = "piloto";
	public static final String EQUIPO                             = "equipo";
	public static final String NACIONALIDAD                       = "pais";
	public static final String CODIGO_PAIS_UNIFICADO              = "codigoPaisUnificado";
	public static final String NOMBRE                             = "name";
	public static final String NOMBRE_JSON                        = "nombre";

	/**
	 * Null after the public constructor. Only setEquipo or a parcel fills it, so readers must
	 * allow for null.
	 */
	protected EquipoMotor equipo;
	protected StatisticsMotoCyclist estadisticas;
	protected String paisUnificado;

	public Piloto(String id, String nombre) {
		super(id, nombre);
		estadisticas = new StatisticsMotoCyclist();
	}

	protected Piloto(Parcel in) {
		super(in);
		// Must mirror writeToParcel: statistics, then team, then country code. A swap would hand
		// each value to the wrong field.
		estadisticas = in.readParcelable(StatisticsMotoCyclist.class.getClassLoader());
		equipo = in.readParcelable(EquipoMotor.class.getClassLoader());
		paisUnificado = in.readString();
	}

	public static final Creator<Piloto> CREATOR = new Creator<Piloto>() {
		@Override
		public Piloto createFromParcel(Parcel in) {
			return new Piloto(in);
		}

		@Override
		public Piloto[] newArray(int size) {
			return new Piloto[size];
		}
	};

	public StatisticsMotoCyclist getEstadisticas() { return estadisticas; }

	public void setEstadisticas(StatisticsMotoCyclist estadisticas) { this.estadisticas = estadisticas; }

	public EquipoMotor getEquipo() { return equipo; }

	public void setEquipo(EquipoMotor equipo) { this.equipo = equipo; }

	public void setPaisUnificado(String paisUnificado) { this.paisUnificado = paisUnificado; }

	public String getPaisUnificado() { return paisUnificado; 	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(estadisticas, flags);
		dest.writeParcelable(equipo, flags);
		dest.writeString(paisUnificado);
	}

	@Override
	public boolean equals(Object o) {
		// Both statistics and team must match, and two nulls count as a match. A null on this side
		// never matches a non-null on the other, and the reverse case falls to the non-null
		// object's own equals. The country code and Competidor fields are not compared.
		if (this == o) return true;
		if ((o instanceof Piloto)
				&& (((this.estadisticas == null && ((Piloto)o).getEstadisticas() == null) || (this.estadisticas != null && estadisticas.equals(((Piloto)o).getEstadisticas())))
					&& ((this.equipo == null && ((Piloto)o).getEquipo() == null) || (this.equipo != null && equipo.equals(((Piloto)o).getEquipo()))) )) return true;
		return false;
	}

	@Override
	public int describeContents() { return 0; }

}
