/*
 * Holds one sports event's data: identifiers, date, name, score, links, venue, state, narration,
 * substitutions and TV channel. An event is created with its id, which also builds an empty
 * Narracion. It is then filled through setters or in bulk by completaEvento, which copies whatever
 * keys a map holds and passes the narration keys on to that Narracion. Ordering goes by the parsed
 * date through compareTo and the static parseaFecha helper, while equality uses a fixed subset of
 * the fields. The object moves between Android components as a Parcelable, written by
 * writeToParcel and rebuilt by the Parcel constructor in the same field order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.sustituciones.Substitution;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Clase que define un evento deportivo.
 */

public class EventoDeportivo implements Parcelable, Comparable<EventoDeportivo> {

    /**
     * These strings stay null until a setter, completaEvento (for the keys it reads) or the Parcel
     * constructor fills them; only id is set at construction.
     */
    protected String id, eventoIdApi, fecha, nombre, marcador, url, urlWeb, clima, pais, place, matchDay;
    protected int tipoDeporte;
    /**
     * Starts at -1 and keeps that value unless the setter is called or completaEvento finds
     * CODIGO_DEPORTE_UNIFICADO in its map.
     */
    protected int codigoDeporteUnificado = -1;
    protected EstadoEvento estado;
    /**
     * Created by the id constructor and written into by completaEvento, so after
     * setNarracion(null) any narration key passed to completaEvento throws NullPointerException.
     */
    protected Narracion narracion;
    /**
     * String keys for event maps; completaEvento reads several of them, and it takes the score
     * from RESULTADO rather than MARCADOR.
     */
    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String FECHA = "fecha";
    public static final String PLACE = "lugar";
    public static final String MATCH_DAY = "matchDay";
    public static final String MARCADOR = "marcador";
    public static final String URL = "enlace";
    public static final String URL_WEB = "pathDirecto";
    public static final String TIPO_DEPORTE = "tipodeporte";
    public static final String CODIGO_DEPORTE_UNIFICADO = "codigoDeporteUnificado";
    public static final String CLIMA = "tiempo-atmosferico";
    public static final String PAIS = "pais";
    public static final String ESTADO = "estado";
    public static final String RESULTADO = "resultado";
    public static final String CANAL_TV = "tv";
    public static final String EVENTO = "evento";
    public static final String EVENTO_ID = "idapisportevent";
    /**
     * completaEvento does not fill these three URLs and equals ignores them; they are carried by
     * the setters and the parcel.
     */
    protected String editorialInfoUrlPrevia,editorialInfoUrlCronica,editorialInfoUrlDirecto;
    /**
     * Either list may be null: writeTypedList records a null list and createTypedArrayList reads
     * it back as null, so the null survives parcelling.
     */
    protected ArrayList<Substitution> substitutionsHome;
    protected ArrayList<Substitution> substitutionsAway;
    protected String canalTv;
    protected String periodo,season,phase;
    protected int periodoId;

    /**
     * The narration is created here so completaEvento can forward narration keys to it straight
     * away.
     */
    public EventoDeportivo(String id) {
        this.id = id;
        narracion = new Narracion();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventoIdApi() {
        return eventoIdApi;
    }

    public void setEventoIdApi(String eventoIdApi) {
        this.eventoIdApi = eventoIdApi;
    }

    public int getTipoDeporte() {
        return tipoDeporte;
    }

    public void setTipoDeporte(int tipoDeporte) {
        this.tipoDeporte = tipoDeporte;
    }

    public int getCodigoDeporteUnificado() {
        return codigoDeporteUnificado;
    }

    public void setCodigoDeporteUnificado(int codigoDeporteUnificado) {
        this.codigoDeporteUnificado = codigoDeporteUnificado;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getMarcador() {
        return marcador;
    }

    public void setMarcador(String marcador) {
        this.marcador = marcador;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    public EstadoEvento getEstado() {
        return estado;
    }

    public void setEstado(EstadoEvento estado) {
        this.estado = estado;
    }

    public String getClima() {
        return clima;
    }

    public void setClima(String clima) {
        this.clima = clima;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public Narracion getNarracion() {
        return narracion;
    }

    public void setNarracion(Narracion narracion) {
        this.narracion = narracion;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getCanalTv() {
        return canalTv;
    }

    public void setCanalTv(String canalTv) {
        this.canalTv = canalTv;
    }

    public String getEditorialInfoUrlPrevia() {
        return editorialInfoUrlPrevia;
    }

    public void setEditorialInfoUrlPrevia(String editorialInfoUrlPrevia) {
        this.editorialInfoUrlPrevia = editorialInfoUrlPrevia;
    }

    public String getEditorialInfoUrlCronica() {
        return editorialInfoUrlCronica;
    }

    public void setEditorialInfoUrlCronica(String editorialInfoUrlCronica) {
        this.editorialInfoUrlCronica = editorialInfoUrlCronica;
    }

    public String getEditorialInfoUrlDirecto() {
        return editorialInfoUrlDirecto;
    }

    public void setEditorialInfoUrlDirecto(String editorialInfoUrlDirecto) {
        this.editorialInfoUrlDirecto = editorialInfoUrlDirecto;
    }

    public ArrayList<Substitution> getSubstitutionsHome() {
        return substitutionsHome;
    }

    public void setSubstitutionsHome(ArrayList<Substitution> substitutionsHome) {
        this.substitutionsHome = substitutionsHome;
    }

    public ArrayList<Substitution> getSubstitutionsAway() {
        return substitutionsAway;
    }

    public void setSubstitutionsAway(ArrayList<Substitution> substitutionsAway) {
        this.substitutionsAway = substitutionsAway;
    }

    public int getPeriodoId() {
        return periodoId;
    }

    public void setPeriodoId(int periodoId) {
        this.periodoId = periodoId;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof EventoDeportivo) {
            if (TextUtils.equals(this.id, ((EventoDeportivo) obj).getId()) &&
                    this.tipoDeporte == ((EventoDeportivo) obj).getTipoDeporte() &&
                    TextUtils.equals(this.pais, ((EventoDeportivo) obj).getPais()) &&
                    TextUtils.equals(this.place, ((EventoDeportivo) obj).getPlace()) &&
                    TextUtils.equals(this.matchDay, ((EventoDeportivo) obj).getMatchDay()) &&
                    TextUtils.equals(this.clima, ((EventoDeportivo) obj).getClima()) &&
                    TextUtils.equals(this.fecha, ((EventoDeportivo) obj).getFecha()) &&
                    TextUtils.equals(this.nombre, ((EventoDeportivo) obj).getNombre()) &&
                    TextUtils.equals(this.marcador, ((EventoDeportivo) obj).getMarcador()) &&
                    TextUtils.equals(this.url, ((EventoDeportivo) obj).getUrl()) &&
                    TextUtils.equals(this.urlWeb, ((EventoDeportivo) obj).getUrlWeb())) {
                // Both states null passes; otherwise this state must be non-null and equal to the
                // other, so a null state against a non-null one returns false.
                if (!(this.estado == null && ((EventoDeportivo) obj).getEstado() == null)) {
                    if (!(this.estado != null && this.estado.equals(((EventoDeportivo) obj).getEstado()))) {
                        return false;
                    }
                }

                // The same null rule applies to the narration, with Narracion.equals deciding when
                // both are present.
                if (!(this.narracion == null && ((EventoDeportivo) obj).getNarracion() == null) &&
                        !(this.narracion != null && this.narracion.equals(((EventoDeportivo) obj).getNarracion()))) {
                    return false;
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(EventoDeportivo otroEvento) {
        // A date that is null, matches no format, or fails to parse sorts after any readable
        // date, and two such dates compare as equal.
        int comparacionFechas;
        // One Spanish locale is used for both sides so the two dates are read under the same
        // rules.
        Locale loc = new Locale("es", "ES");
        // Each date is parsed with the format that matches it.
        Date estaFecha = parseaFecha(fecha, loc);
        Date otraFecha = parseaFecha(otroEvento.fecha, loc);
        if (estaFecha != null && otraFecha != null) {
            // Date.compareTo orders by instant, so in an ascending sort earlier events come first.
            comparacionFechas = estaFecha.compareTo(otraFecha);
        } else if (estaFecha != null) {
            comparacionFechas = -1;
        } else if (otraFecha != null) {
            comparacionFechas = 1;
        } else {
            comparacionFechas = 0;
        }
        return comparacionFechas;
    }

    /**
     * Returns null when the value is null, when CalendarUtils offers no format for it, or when
     * parsing fails; the exception is printed, not rethrown.
     */
    private static Date parseaFecha(String valor, Locale loc) {
        if (valor == null) return null;
        // CalendarUtils picks the format from the text itself, so events whose dates are written
        // in different formats can still be compared.
        SimpleDateFormat formatter = CalendarUtils.getDateFormat(valor, loc);
        if (formatter == null) return null;
        try {
            return formatter.parse(valor);
        } catch (NullPointerException | ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only keys present in the map change fields; absent keys leave earlier values. A present key
     * with a null value clears a String field, but a null for TIPO_DEPORTE or
     * CODIGO_DEPORTE_UNIFICADO throws NullPointerException on unboxing. A value of the wrong type
     * throws ClassCastException. Returns this so calls can be chained.
     */
    public EventoDeportivo completaEvento(HashMap<String, Object> datos) {

        if (datos.containsKey(TIPO_DEPORTE)) tipoDeporte = (int) datos.get(TIPO_DEPORTE);
        if (datos.containsKey(CODIGO_DEPORTE_UNIFICADO)) codigoDeporteUnificado = (int) datos.get(CODIGO_DEPORTE_UNIFICADO);
        if (datos.containsKey(FECHA)) fecha = (String) datos.get(FECHA);
        if (datos.containsKey(MATCH_DAY)) matchDay = (String) datos.get(MATCH_DAY);
        if (datos.containsKey(PLACE)) place = (String) datos.get(PLACE);
        if (datos.containsKey(NOMBRE)) nombre = (String) datos.get(NOMBRE);
        // The score field is filled from the RESULTADO key.
        if (datos.containsKey(RESULTADO)) marcador = (String) datos.get(RESULTADO);
        if (datos.containsKey(URL)) url = (String) datos.get(URL);
        if (datos.containsKey(URL_WEB)) urlWeb = (String) datos.get(URL_WEB);
        if (datos.containsKey(ESTADO)) estado = (EstadoEvento) datos.get(ESTADO);
        if (datos.containsKey(CANAL_TV)) canalTv = (String) datos.get(CANAL_TV);
        // The raw list replaces the narration's comment list as a whole; its elements are not
        // checked.
        if (datos.containsKey(Narracion.COMENTARIOS)) narracion.setComentarios((ArrayList) datos.get(Narracion.COMENTARIOS));
        if (datos.containsKey(Narracion.COMENTARIO_LECTORES)) narracion.setUrlComentariosLectores((String) datos.get(Narracion.COMENTARIO_LECTORES));
        if (datos.containsKey(Narracion.PREVIA_JSON_URL)) narracion.setUrlPreviaJson((String) datos.get(Narracion.PREVIA_JSON_URL));
        if (datos.containsKey(Narracion.CRONICA_JSON_URL)) narracion.setUrlCronicaJson((String) datos.get(Narracion.CRONICA_JSON_URL));
        // Narracion.setNombreRedactor strips HTML markup from this value before storing it.
        if (datos.containsKey(Narracion.REDACTOR_NOMBRE)) narracion.setNombreRedactor((String) datos.get(Narracion.REDACTOR_NOMBRE));
        if (datos.containsKey(Narracion.ARBITRO)) narracion.setNombreArbitro((String) datos.get(Narracion.ARBITRO));
        if (datos.containsKey(Narracion.REDACTOR_FOTO)) narracion.setUrlFotoRedactor((String) datos.get(Narracion.REDACTOR_FOTO));
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the values back in exactly this order; a new field must be
        // written and read at the same position in both, or every later value shifts.
        dest.writeInt(this.tipoDeporte);
        dest.writeInt(this.codigoDeporteUnificado);
        dest.writeString(this.id);
        dest.writeString(this.eventoIdApi);
        dest.writeString(this.fecha);
        dest.writeString(this.nombre);
        dest.writeString(this.marcador);
        dest.writeString(this.url);
        dest.writeString(this.urlWeb);
        dest.writeString(this.clima);
        dest.writeString(this.pais);
        dest.writeString(this.place);
        dest.writeString(this.matchDay);
        // writeParcelable stores the class name with the data, and a null state or narration is
        // written as null and read back as null.
        dest.writeParcelable(this.estado, flags);
        dest.writeParcelable(this.narracion, flags);
        dest.writeString(this.editorialInfoUrlPrevia);
        dest.writeString(this.editorialInfoUrlCronica);
        dest.writeString(this.editorialInfoUrlDirecto);
        dest.writeString(this.canalTv);
        dest.writeString(this.periodo);
        dest.writeString(this.season);
        dest.writeString(this.phase);
        dest.writeInt(this.periodoId);
        dest.writeTypedList(this.substitutionsHome);
        dest.writeTypedList(this.substitutionsAway);
    }

    /**
     * This constructor does not go through the id constructor, so the narration is whatever the
     * parcel held, possibly null.
     */
    protected EventoDeportivo(Parcel in) {
        this.tipoDeporte = in.readInt();
        this.codigoDeporteUnificado = in.readInt();
        this.id = in.readString();
        this.eventoIdApi = in.readString();
        this.fecha = in.readString();
        this.nombre = in.readString();
        this.marcador = in.readString();
        this.url = in.readString();
        this.urlWeb = in.readString();
        this.clima = in.readString();
        this.pais = in.readString();
        this.place = in.readString();
        this.matchDay = in.readString();
        // The class loader lets the Parcel find EstadoEvento's class when it rebuilds the stored
        // object.
        this.estado = in.readParcelable(EstadoEvento.class.getClassLoader());
        this.narracion = in.readParcelable(Narracion.class.getClassLoader());
        this.editorialInfoUrlPrevia = in.readString();
        this.editorialInfoUrlCronica = in.readString();
        this.editorialInfoUrlDirecto = in.readString();
        this.canalTv = in.readString();
        this.periodo = in.readString();
        this.season = in.readString();
        this.phase = in.readString();
        this.periodoId = in.readInt();
        this.substitutionsHome = in.createTypedArrayList(Substitution.CREATOR);
        this.substitutionsAway = in.createTypedArrayList(Substitution.CREATOR);
    }

    /**
     * Android finds this creator by the CREATOR field name to rebuild events and arrays of events
     * from a Parcel.
     */
    public static final Parcelable.Creator<EventoDeportivo> CREATOR = new Parcelable.Creator<EventoDeportivo>() {
        @Override
        public EventoDeportivo createFromParcel(Parcel source) {
            return new EventoDeportivo(source);
        }

        @Override
        public EventoDeportivo[] newArray(int size) {
            return new EventoDeportivo[size];
        }
    };
}
