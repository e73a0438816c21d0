/*
 * Models a sports competition: its identifiers, name and season, its group, round and phase
 * objects, several URLs, analytics and ad ids, and event counters. An instance is created with
 * just an id and then filled either through setters or by completaCompeticion from a parsed
 * key-value map; the string constants are the keys for that map and for the source JSON. It
 * round-trips through an Android Parcel in a fixed field order, which subclasses extend by writing
 * their own fields after calling super. equals compares the descriptive fields and nested objects
 * but not the analytics, ad, parent or counter fields.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Clase base con todos los datos necesarios de la competición.
 */


public class Competicion implements Parcelable {
    /**
     * JSON and map keys; NOMBRE, TEMPORADA, FASE, GRUPO and JORNADA are the ones
     * completaCompeticion reads. CompeticionFases declares its own URL_ACTUAL with a different
     * value, so the string obtained depends on the type the constant is referenced through.
     */
    public static final String COMPETICIONES = "competiciones";
    public static final String COMPETICION = "competicion";
    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String GRUPO = "grupo";
    public static final String JORNADA = "jornada";
    public static final String FASE = "fase";
    public static final String TEMPORADA = "temporada";
    public static final String URL_JORNADA = "patron_url_eventos";
    public static final String URL_ACTUAL = "url_jornada_actual";
    public static final String URL_CLASIFICACION = "url_clasificacion";
    public static final String URL_DESCRIPCION = "json";
    public static final String EQUIPOS = "equipos";
    public static final String ID_ANALITICA = "id_analitica";
    public static final String MODELO_DFP = "modelo_dfp";
    public static final String ID_PARENT = "idParent";

    /**
     * ID de la competición.
     */
    protected String id;

    /**
     * Nombre corto de la competición.
     */
    protected String nombre;

    /**
     * Datos del grupo de la competición.
     */
    protected Grupo grupo;

    /**
     * Datos de la Jornada de la competición.
     */
    protected Jornada jornada;

    /**
     * Datos de la fase de la competición.
     */
    protected Fase fase;

    /**
     * Información de la temporada de la competicion.
     */
    protected String temporada;

    /**
     * URL con el patron para construir el resto de urls de eventos de esta competición.
     */
    protected String urlJornada;

    /**
     * URL de la jornada actual de la competición.
     */
    protected String urlActual;

    /**
     * URL con los datos de la clasificación del grupo, si existiese.
     */
    protected String urlClasificacion;

    /**
     * URL con la descripción de la competición.
     */
    protected String urlDescripcion;

    /**
     * Identificador analítico de la competición.
     */
    protected String idAnalitica;

    /**
     * Identificador del id que tiene como padre
     */
    protected String idParent;

    /**
     * Id de DFP de la competicion.
     */
    protected String modeloDfp;

    /**
     * Numero de eventos que tiene la competicion
     */
    protected int numTotalEventos = 0;


    /**
     * Posicion del evento actual dentro de la lista de eventos para una competicion.
     */
    protected int currentEvent = 0;

    /**
     * Construye la competición con el id.
     *
     * @param id id de la competición.
     */
    public Competicion(String id) {
        // Only id is set; the object fields stay null and both counters stay 0 until filled.
        this.id = id;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; subclasses call this first and
     * then read their own fields, so any change here must be mirrored in writeToParcel and in
     * every subclass.
     */
    protected Competicion(Parcel in) {
        id = in.readString();
        nombre = in.readString();
        // Nested parcelables need their own class loader to be recreated; a null written by
        // writeParcelable comes back as null.
        grupo = in.readParcelable(Grupo.class.getClassLoader());
        jornada = in.readParcelable(Jornada.class.getClassLoader());
        fase = in.readParcelable(Fase.class.getClassLoader());
        temporada = in.readString();
        urlJornada = in.readString();
        urlActual = in.readString();
        urlClasificacion = in.readString();
        urlDescripcion = in.readString();
        idAnalitica = in.readString();
        idParent = in.readString();
        modeloDfp = in.readString();
        // Counters are plain ints; nothing here bounds currentEvent by numTotalEventos or by any
        // event list size.
        numTotalEventos = in.readInt();
        currentEvent = in.readInt();
    }

    /**
     * Static factory through which Android rebuilds a Competicion from a Parcel; each subclass
     * provides its own so that its constructor runs instead.
     */
    public static final Creator<Competicion> CREATOR = new Creator<Competicion>() {
        @Override
        public Competicion createFromParcel(Parcel in) {
            return new Competicion(in);
        }

        @Override
        public Competicion[] newArray(int size) {
            return new Competicion[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Grupo getGrupo() {
        return grupo;
    }

    public void setGrupo(Grupo grupo) {
        this.grupo = grupo;
    }

    public Jornada getJornada() {
        return jornada;
    }

    public void setJornada(Jornada jornada) {
        this.jornada = jornada;
    }

    public Fase getFase() {
        return fase;
    }

    public void setFase(Fase fase) {
        this.fase = fase;
    }

    public String getTemporada() {
        return temporada;
    }

    public void setTemporada(String temporada) {
        this.temporada = temporada;
    }

    public String getUrlJornada() {
        return urlJornada;
    }

    public void setUrlJornada(String urlJornada) {
        this.urlJornada = urlJornada;
    }

    public String getUrlActual() {
        return urlActual;
    }

    public void setUrlActual(String urlActual) {
        this.urlActual = urlActual;
    }

    public String getUrlClasificacion() {
        return urlClasificacion;
    }

    public void setUrlClasificacion(String urlClasificacion) {
        this.urlClasificacion = urlClasificacion;
    }

    public String getUrlDescripcion() {
        return urlDescripcion;
    }

    public void setUrlDescripcion(String urlDescripcion) {
        this.urlDescripcion = urlDescripcion;
    }

    public String getIdAnalitica() {
        return idAnalitica;
    }

    public void setIdAnalitica(String idAnalitica) {
        this.idAnalitica = idAnalitica;
    }

    public String getIdParent() {
        return idParent;
    }

    public void setIdParent(String idParent) {
        this.idParent = idParent;
    }

    public String getModeloDfp() {
        return modeloDfp;
    }

    public void setModeloDfp(String modeloDfp) {
        this.modeloDfp = modeloDfp;
    }

    public int getNumTotalEventos() {
        return numTotalEventos;
    }

    public void setNumTotalEventos(int numTotalEventos) {
        this.numTotalEventos = numTotalEventos;
    }

    public int getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(int currentEvent) {
        this.currentEvent = currentEvent;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // This is an instanceof test, so when this object is a plain Competicion, a subclass
        // instance with matching base fields also compares equal.
        if (obj instanceof Competicion) {
            // TextUtils.equals treats two nulls as equal, so a field unset on both sides does not
            // break equality.
            if (!TextUtils.equals(this.id, ((Competicion) obj).getId())) {
                return false;
            }

            if (!TextUtils.equals(this.nombre, ((Competicion) obj).getNombre())) {
                return false;
            }

            if (!TextUtils.equals(this.temporada, ((Competicion) obj).getTemporada())) {
                return false;
            }

            if (!TextUtils.equals(this.urlJornada, ((Competicion) obj).getUrlJornada())) {
                return false;
            }

            if (!TextUtils.equals(this.urlActual, ((Competicion) obj).getUrlActual())) {
                return false;
            }

            if (!TextUtils.equals(this.urlClasificacion, ((Competicion) obj).getUrlClasificacion())) {
                return false;
            }

            if (!TextUtils.equals(this.urlDescripcion, ((Competicion) obj).getUrlDescripcion())) {
                return false;
            }


            // Skipped when both are null; returns false when only this side is null; otherwise
            // Grupo's own equals decides, including when only the other side is null. Jornada and
            // fase below follow the same pattern.
            if (this.grupo != null || ((Competicion) obj).getGrupo() != null) {
                if (this.grupo == null) {
                    return false;
                } else if (!this.grupo.equals(((Competicion) obj).getGrupo())) {
                    return false;
                }
            }

            if (this.jornada != null || ((Competicion) obj).getJornada() != null) {
                if (this.jornada == null) {
                    return false;
                } else if (!this.jornada.equals(((Competicion) obj).getJornada())) {
                    return false;
                }
            }

            if (this.fase != null || ((Competicion) obj).getFase() != null) {
                if (this.fase == null) {
                    return false;
                } else if (!this.fase.equals(((Competicion) obj).getFase())) {
                    return false;
                }
            }

        } else {
            return false;
        }

        // idAnalitica, idParent, modeloDfp, numTotalEventos and currentEvent are never compared,
        // so two competitions differing only in those count as equal.
        return true;
    }

    /*
     * Completa los datos de la competicion con los recibidos en el mapa.
     */
    public Competicion completaCompeticion(HashMap<String, Object> data) {
        // Only keys present in the map are applied, so absent keys leave fields untouched, while a
        // key mapped to null clears the field. For example, {nombre: "Liga", temporada: null} sets
        // nombre, empties temporada and keeps fase, grupo and jornada.
        if (data.containsKey(NOMBRE)) {
            this.nombre = (String) data.get(NOMBRE);
        }

        if (data.containsKey(TEMPORADA)) {
            this.temporada = (String) data.get(TEMPORADA);
        }

        if (data.containsKey(FASE)) {
            // Values are cast to the expected type; a value of another type throws
            // ClassCastException, leaving any fields assigned before it already changed.
            this.fase = (Fase) data.get(FASE);
        }

        if (data.containsKey(GRUPO)) {
            this.grupo = (Grupo) data.get(GRUPO);
        }

        if (data.containsKey(JORNADA)) {
            this.jornada = (Jornada) data.get(JORNADA);
        }

        // Returns the same instance, so the call can be chained after construction.
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed and must match the Parcel constructor; subclasses append their
        // own fields after this method returns.
        dest.writeString(id);
        dest.writeString(nombre);
        dest.writeParcelable(grupo, flags);
        dest.writeParcelable(jornada, flags);
        dest.writeParcelable(fase, flags);
        dest.writeString(temporada);
        dest.writeString(urlJornada);
        dest.writeString(urlActual);
        dest.writeString(urlClasificacion);
        dest.writeString(urlDescripcion);
        dest.writeString(idAnalitica);
        dest.writeString(idParent);
        dest.writeString(modeloDfp);
        dest.writeInt(numTotalEventos);
        dest.writeInt(currentEvent);
    }
}
