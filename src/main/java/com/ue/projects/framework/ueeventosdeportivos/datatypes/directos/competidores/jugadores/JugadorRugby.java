/*
 * Holds a rugby player as a Competidor with a statistics object, a serve flag and a current-points
 * string, and passes it between Android components as a Parcelable. The public constructor starts
 * with an empty statistics object. The Parcel constructor rebuilds the player by reading fields in
 * exactly the order writeToParcel emits them, after the Competidor part. Equality between two
 * players depends on the statistics object alone.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorFutbol;

public class JugadorRugby extends Competidor implements Parcelable {

	public static final String JUGADORES = "datos";

	/**
	 * Tokens for JSON
	 */
	public static final String NACIONALIDAD                       = "pais";
	public static final String RANKING                            = "Ranking";
	public static final String NACIONALIDAD_LOCAL                 = "paislocal";
	public static final String NACIONALIDAD_VISITANTE             = "paisvisitante";

	/**
	 * The public constructor creates this empty, so it stays non-null unless the setter passes
	 * null or a parcel carried a null.
	 */
	protected EstadisticasJugadorFutbol estadisticas;

	protected boolean isAtService;
	protected String currentPoints;

	public JugadorRugby(String id, String nombre) {
		super(id, nombre);
		estadisticas = new EstadisticasJugadorFutbol();
	}

	protected JugadorRugby(Parcel in) {
		super(in);
		// Reads must follow writeToParcel step by step: Competidor fields, statistics, one byte
		// for the serve flag, then points. Reordering either side shifts every later value.
		estadisticas = in.readParcelable(EstadisticasJugadorFutbol.class.getClassLoader());
		// The flag travels as a single byte, 1 for true and 0 for false, so any non-zero byte
		// reads back as true.
		isAtService = in.readByte() != 0;
		currentPoints = in.readString();
	}

	public EstadisticasJugadorFutbol getEstadisticasTenis() {
		return estadisticas;
	}

	public void setEstadisticasFutbol(EstadisticasJugadorFutbol estadisticas) {
		this.estadisticas = estadisticas;
	}

	public boolean isAtService() {
		return isAtService;
	}

	public void setAtService(boolean atService) {
		isAtService = atService;
	}

	public String getCurrentPoints() {
		return currentPoints;
	}

	public void setCurrentPoints(String currentPoints) {
		this.currentPoints = currentPoints;
	}

	@Override
	public boolean equals(Object o) {
		// Two distinct instances are equal only when this one has non-null statistics that equal
		// the other's. Id, name, serve flag and points play no part, so null statistics make this
		// instance unequal to every other one.
		if (this == o) return true;
		if ( (o instanceof JugadorRugby)
				&& (this.estadisticas != null && estadisticas.equals(((JugadorRugby)o).getEstadisticasTenis()))
				) return true;
		return false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(estadisticas, flags);
		dest.writeByte((byte) (isAtService ? 1 : 0));
		dest.writeString(currentPoints);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<JugadorRugby> CREATOR = new Creator<JugadorRugby>() {
		@Override
		public JugadorRugby createFromParcel(Parcel in) {
			return new JugadorRugby(in);
		}

		@Override
		public JugadorRugby[] newArray(int size) {
			return new JugadorRugby[size];
		}
	};
}
