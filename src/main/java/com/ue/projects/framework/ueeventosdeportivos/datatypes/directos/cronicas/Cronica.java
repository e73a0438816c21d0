/*
 * Holds the three text parts of a match article (headline, lead and body) and passes them between
 * Android components as a Parcelable. completaCronica fills the fields from a parsed JSON map
 * keyed by the token constants. The parcel constructor reads the three strings in the order
 * writeToParcel writes them, and equals compares all three.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.cronicas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

public class Cronica implements Parcelable {

	public static final String PREVIA = "previa";
	public static final String CRONICA = "cronica";

	/**
	 * Tokens for JSON
	 */

	public static final String TITULO = "titular";
	public static final String SUBTITULO = "entradilla";
	public static final String TEXTO= "texto";

	protected String titulo;
	protected String subTitulo;
	protected String texto;

	public Cronica() {}

	/**
	 * Reads the three strings in the same order writeToParcel writes them: headline, lead, body.
	 */
	protected Cronica(Parcel in) {
		titulo = in.readString();
		subTitulo = in.readString();
		texto = in.readString();
	}

	public static final Creator<Cronica> CREATOR = new Creator<Cronica>() {
		@Override
		public Cronica createFromParcel(Parcel in) {
			return new Cronica(in);
		}

		@Override
		public Cronica[] newArray(int size) {
			return new Cronica[size];
		}
	};

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getSubTitulo() {
		return subTitulo;
	}

	public void setSubTitulo(String subTitulo) {
		this.subTitulo = subTitulo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(titulo);
		dest.writeString(subTitulo);
		dest.writeString(texto);
	}

	@Override
	public boolean equals(Object o) {
		// TextUtils.equals treats two nulls as equal, so two articles whose three fields are all
		// unset compare equal.
		if (this == o) return true;
		if (o instanceof Cronica
				&& (TextUtils.equals(titulo, ((Cronica)o).getTitulo()))
				&& (TextUtils.equals(subTitulo, ((Cronica)o).getSubTitulo()))
				&& (TextUtils.equals(texto, ((Cronica)o).getTexto()))
				) return true;
		return false;
	}

	/**
	 * Only keys present in the map overwrite a field, so absent keys keep the current value. A key
	 * mapped to null clears its field, and a non-String value throws ClassCastException. Returns
	 * this so the call can be chained after construction.
	 */
	public Cronica completaCronica(HashMap<String, Object> emisora) {

		if (emisora.containsKey(TITULO)) titulo = (String) emisora.get(TITULO);
		if (emisora.containsKey(SUBTITULO)) subTitulo = (String) emisora.get(SUBTITULO);
		if (emisora.containsKey(TEXTO)) texto = (String) emisora.get(TEXTO);

		return this;

	}

}
