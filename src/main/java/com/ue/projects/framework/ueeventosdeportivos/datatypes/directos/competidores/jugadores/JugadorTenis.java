/*
 * Holds a tennis player as a Competidor with tennis statistics, a flag for whether the player is
 * serving and the current points of the game, and passes it between Android components as a
 * Parcelable. The public constructor creates empty statistics. After the Competidor data,
 * writeToParcel appends statistics, the serve byte and the points, and the Parcel constructor
 * reads them back in that same sequence. Equality rests only on the statistics object.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores;

import android.os.Parcel;
import android.os.Parcelable;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.EstadisticasJugadorTenis;

public class JugadorTenis extends Competidor implements Parcelable {

	public static final String JUGADORES = "datos";

	/**
	 * Tokens for JSON
	 */
	public static final String NACIONALIDAD                       = "pais";
	public static final String RANKING                            = "Ranking";
	public static final String NACIONALIDAD_LOCAL                 = "paislocal";
	public static final String NACIONALIDAD_VISITANTE             = "paisvisitante";

	protected EstadisticasJugadorTenis estadisticas;

	protected boolean isAtService;
	protected String currentPoints;

	public JugadorTenis(String id, String nombre) {
		super(id, nombre);
		// Starting with an empty statistics object lets callers fill it without a null check.
		estadisticas = new EstadisticasJugadorTenis();
	}

	protected JugadorTenis(Parcel in) {
		super(in);
		// This read sequence has to mirror writeToParcel exactly, or the statistics, flag and
		// points land in the wrong fields.
		estadisticas = in.readParcelable(EstadisticasJugadorTenis.class.getClassLoader());
		// Stored as one byte: true becomes 1 and false becomes 0, and reading treats any non-zero
		// byte as true.
		isAtService = in.readByte() != 0;
		currentPoints = in.readString();
	}

	public EstadisticasJugadorTenis getEstadisticasTenis() {
		return estadisticas;
	}

	public void setEstadisticasTenis(EstadisticasJugadorTenis estadisticas) {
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
		// Distinct instances match only if this one's statistics are non-null and equal the other
		// player's. Serve flag, points and Competidor fields are ignored.
		if (this == o) return true;
		if ((o instanceof JugadorTenis)
				&& (this.estadisticas != null && estadisticas.equals(((JugadorTenis)o).getEstadisticasTenis()))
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

	public static final Creator<JugadorTenis> CREATOR = new Creator<JugadorTenis>() {
		@Override
		public JugadorTenis createFromParcel(Parcel in) {
			return new JugadorTenis(in);
		}

		@Override
		public JugadorTenis[] newArray(int size) {
			return new JugadorTenis[size];
		}
	};
}
