/*
 * Models a match between a home and an away Competidor on top of EventoDeportivo. It adds scores
 * and sub-scores, a referee, an integer preview-chronicle state, the competition with its group,
 * round, phase and season, and betting odds. completaEvento first lets the parent apply the shared
 * event data from a parsed JSON map, then overlays the keys this class knows. writeToParcel and
 * the Parcel constructor must keep the same field order after the parent's data. equals decides
 * sameness from results, referee, state, competitors, odds and competition.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Fase;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Jornada;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;

import java.util.HashMap;

public class Encuentro extends EventoDeportivo implements Parcelable {

	/**
	 * Tokens for JSON
	 */

	public static final String EQUIPO_LOCAL                        = "equipolocal";
	public static final String EQUIPO_VISITANTE                    = "equipovisitante";
	public static final String RESULTADO_LOCAL                     = "resultadolocal";
	public static final String RESULTADO_VISITANTE                 = "resultadovisitante";

	public static final String PREVIA_CRONICA                      = "previacronica";

	/**
	 * Names a nested map inside the event map, and completaEvento reads its entries under
	 * CUOTAS_LOCAL, CUOTAS_EMPATE, CUOTAS_VISITANTE and CUOTAS_LINK.
	 */
	public static final String CUOTAS                              = "cuotas";
	public static final String CUOTAS_LOCAL                        = "local";
	public static final String CUOTAS_EMPATE                       = "empate";
	public static final String CUOTAS_VISITANTE                    = "visitante";
	public static final String CUOTAS_LINK                         = "enlace";
	public static final String CUOTAS_LINK_URL                     = "url";

	public static final String ENLACE_DIRECTO 					   = "enlaceDirecto";

	public static final String ARBITRO                             = "arbitro";

	/**
	 * Scores are kept as the strings the map supplies. Only setters or a parcel fill the
	 * sub-scores; completaEvento does not.
	 */
	protected String resultadoLocal;
	protected String subResultadoLocal;
	protected String resultadoVisitante;
	protected String subResultadoVisitante;

	protected String arbitro;

	/**
	 * Stays 0 until completaEvento finds PREVIA_CRONICA or the setter is called.
	 */
	protected int estadoCronicaPrevia;

	protected Competicion competicion;

	protected String cuotaLocal;
	protected String cuotaEmpate;
	protected String cuotaVisitante;

	protected String cuotasLink;

	/**
	 * Within this class only the Parcel constructor assigns it, and writeToParcel sends it back as
	 * the last field.
	 */
	private String classname;

	protected Competidor local, visitante;

	public Encuentro(String id, Competidor local, Competidor visitante) {
		// Competitors are stored as given and may be null, which equals tolerates. Scores, odds
		// and competition start null.
		super(id);
		this.local = local;
		this.visitante = visitante;
	}

	protected Encuentro(Parcel in) {
		super(in);
		// The read order must match writeToParcel field by field: parent data, competitors, state,
		// the four score strings, referee, competition, three odds, link and classname. One extra
		// or missing read shifts every value after it.
		local = in.readParcelable(Competidor.class.getClassLoader());
		visitante = in.readParcelable(Competidor.class.getClassLoader());
		estadoCronicaPrevia = in.readInt();
		resultadoLocal = in.readString();
		subResultadoLocal = in.readString();
		resultadoVisitante = in.readString();
		subResultadoVisitante = in.readString();
		arbitro = in.readString();
		competicion = in.readParcelable(Competicion.class.getClassLoader());
		cuotaLocal = in.readString();
		cuotaEmpate = in.readString();
		cuotaVisitante = in.readString();
		cuotasLink = in.readString();
		classname = in.readString();
	}

	public static final Creator<Encuentro> CREATOR = new Creator<Encuentro>() {
		@Override
		public Encuentro createFromParcel(Parcel in) {
			return new Encuentro(in);
		}

		@Override
		public Encuentro[] newArray(int size) {
			return new Encuentro[size];
		}
	};

	public int getEstadoCronicaPrevia() {
		return estadoCronicaPrevia;
	}

	public void setEstadoCronicaPrevia(int estadoCronicaPrevia) {
		this.estadoCronicaPrevia = estadoCronicaPrevia;
	}

	public String getResultadoLocal() {
		return resultadoLocal;
	}

	public void setResultadoLocal(String resultadoLocal) {
		this.resultadoLocal = resultadoLocal;
	}

	public String getResultadoVisitante() {
		return resultadoVisitante;
	}

	public void setResultadoVisitante(String resultadoVisitante) {
		this.resultadoVisitante = resultadoVisitante;
	}

	public String getArbitro() {
		return arbitro;
	}

	public void setArbitro(String arbitro) {
		this.arbitro = arbitro;
	}

	public Competidor getLocal() {
		return local;
	}

	public void setLocal(Competidor local) {
		this.local = local;
	}

	public Competidor getVisitante() {
		return visitante;
	}

	public void setVisitante(Competidor visitante) {
		this.visitante = visitante;
	}

	public Competicion getCompeticion() {
		return competicion;
	}

	public void setCompeticion(Competicion competicion) {
		this.competicion = competicion;
	}

	public String getCuotaLocal() {
		return cuotaLocal;
	}

	public void setCuotaLocal(String cuotaLocal) {
		this.cuotaLocal = cuotaLocal;
	}

	public String getCuotaEmpate() {
		return cuotaEmpate;
	}

	public void setCuotaEmpate(String cuotaEmpate) {
		this.cuotaEmpate = cuotaEmpate;
	}

	public String getCuotaVisitante() {
		return cuotaVisitante;
	}

	public void setCuotaVisitante(String cuotaVisitante) {
		this.cuotaVisitante = cuotaVisitante;
	}

	public String getCuotasLink() {
		return cuotasLink;
	}

	public void setCuotasLink(String cuotasLink) {
		this.cuotasLink = cuotasLink;
	}

	public String getSubResultadoLocal() {
		return subResultadoLocal;
	}

	public void setSubResultadoLocal(String subResultadoLocal) {
		this.subResultadoLocal = subResultadoLocal;
	}

	public String getSubResultadoVisitante() {
		return subResultadoVisitante;
	}

	public void setSubResultadoVisitante(String subResultadoVisitante) {
		this.subResultadoVisitante = subResultadoVisitante;
	}

	@Override
	public boolean equals(Object o) {
		// Sub-scores, classname and all data held by EventoDeportivo are left out. Object fields
		// match when both are null or this side's equals accepts the other's, and strings go
		// through TextUtils.equals, where null equals null. Example: two matches that differ only
		// in subResultadoLocal, say "2" and "3", compare equal.
		if (this == o) return true;
		if (o instanceof Encuentro
				&& (TextUtils.equals(resultadoLocal, ((Encuentro)o).getResultadoLocal()))
				&& (TextUtils.equals(resultadoVisitante, ((Encuentro)o).getResultadoVisitante()))
				&& (TextUtils.equals(arbitro, ((Encuentro)o).getArbitro()))
				&& (estadoCronicaPrevia == ((Encuentro) o).getEstadoCronicaPrevia())
				&& (((this.local == null && ((Encuentro)o).getLocal() == null) || (this.local != null && local.equals(((Encuentro)o).getLocal())))
					&& ((this.visitante == null && ((Encuentro)o).getVisitante() == null) || (this.visitante != null && visitante.equals(((Encuentro)o).getVisitante()))))
				&& (TextUtils.equals(cuotaLocal, ((Encuentro)o).getCuotaLocal()))
				&& (TextUtils.equals(cuotaEmpate, ((Encuentro)o).getCuotaEmpate()))
				&& (TextUtils.equals(cuotaVisitante, ((Encuentro)o).getCuotaVisitante()))
				&& (TextUtils.equals(cuotasLink, ((Encuentro)o).getCuotasLink()))
				&& ((this.competicion == null && ((Encuentro)o).getCompeticion() == null) || (this.competicion != null && competicion.equals(((Encuentro)o).getCompeticion()))) )
			return true;
		return false;
	}

	@Override
	public Encuentro completaEvento(HashMap<String, Object> emisora) {
		// The parent fills its part before the keys below are applied, so the url assignment from
		// ENLACE_DIRECTO further down is the last one made to that field in this call.
		super.completaEvento(emisora);

		// Each key overwrites its field only when present. A key present with a null value clears
		// a String field.
		if (emisora.containsKey(RESULTADO_LOCAL)) {
			resultadoLocal = (String) emisora.get(RESULTADO_LOCAL);
		}
		if (emisora.containsKey(RESULTADO_VISITANTE)) {
			resultadoVisitante = (String) emisora.get(RESULTADO_VISITANTE);
		}
		if (emisora.containsKey(ARBITRO)) {
			arbitro = (String) emisora.get(ARBITRO);
		}
		if (emisora.containsKey(PREVIA_CRONICA)) {
			// The value must be a non-null Integer. A null is unboxed into an int and throws
			// NullPointerException, and any other type throws ClassCastException.
			estadoCronicaPrevia = (Integer) emisora.get(PREVIA_CRONICA);
		}
		if (emisora.containsKey("competicion")) {
			// The Competicion instance from the map is stored and then changed in place with
			// group, round, phase and season, so any other holder of that same instance sees those
			// changes. The four keys are ignored when "competicion" is absent.
			competicion = (Competicion) emisora.get("competicion");
			if (emisora.containsKey("grupo")) competicion.setGrupo((Grupo) emisora.get("grupo"));
			if (emisora.containsKey("jornada")) competicion.setJornada((Jornada) emisora.get("jornada"));
			if (emisora.containsKey("fase")) competicion.setFase((Fase) emisora.get("fase"));
			if (emisora.containsKey("temporada")) competicion.setTemporada((String) emisora.get("temporada"));

		}
		if (emisora.containsKey(CUOTAS)) {

			// Only keys present in the nested odds map overwrite, so a partial map leaves the
			// other odds unchanged. Example: a map holding only local "1.80" sets cuotaLocal and
			// keeps cuotaEmpate and cuotaVisitante as they were.
			HashMap<String, Object> mapCuotas = (HashMap<String, Object>) emisora.get(CUOTAS);

			if (mapCuotas.containsKey(CUOTAS_LOCAL)) cuotaLocal = (String) mapCuotas.get(CUOTAS_LOCAL);
			if (mapCuotas.containsKey(CUOTAS_EMPATE)) cuotaEmpate = (String) mapCuotas.get(CUOTAS_EMPATE);
			if (mapCuotas.containsKey(CUOTAS_VISITANTE)) cuotaVisitante = (String) mapCuotas.get(CUOTAS_VISITANTE);
			// The link is taken straight from the CUOTAS_LINK entry and must be a String, or the
			// cast throws.
			if (mapCuotas.containsKey(CUOTAS_LINK)) cuotasLink = (String) mapCuotas.get(CUOTAS_LINK);

		}

		// Stores the direct link in the url field inherited from EventoDeportivo.
		if (emisora.containsKey(ENLACE_DIRECTO)) this.url = (String) emisora.get(ENLACE_DIRECTO);

		return this;

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's data goes first, matching the super(in) call at the head of the Parcel
		// constructor.
		super.writeToParcel(dest, flags);
		dest.writeParcelable(local, flags);
		dest.writeParcelable(visitante, flags);
		dest.writeInt(estadoCronicaPrevia);
		dest.writeString(resultadoLocal);
		dest.writeString(subResultadoLocal);
		dest.writeString(resultadoVisitante);
		dest.writeString(subResultadoVisitante);
		dest.writeString(arbitro);
		dest.writeParcelable(competicion, flags);
		dest.writeString(cuotaLocal);
		dest.writeString(cuotaEmpate);
		dest.writeString(cuotaVisitante);
		dest.writeString(cuotasLink);
		dest.writeString(classname);
	}
}
