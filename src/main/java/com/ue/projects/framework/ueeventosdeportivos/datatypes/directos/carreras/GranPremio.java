/*
 * Models a motor-racing grand prix as a sporting event. It adds the competition, circuit, lap
 * counters, a live-timing URL, race results, and the driver and team standings. Several of the
 * string constants are map keys read by completaEvento; the rest are string codes for session and
 * driver states. completaEvento fills values from a map, and copyValue fills any gaps from another
 * GranPremio. The object is sent across components as a Parcelable whose write and read sides
 * follow the same field order after the base class.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoMotor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Esta clase representa un Gran Premio o carrera dentro del calendario de un campeonato. (Formula 1, MotoGP, etc...)
 * Almacena el circuito, los pilotos y equipos de motor que están compitiendo en esa carrera concreta.
 */
public class GranPremio extends EventoDeportivo implements Parcelable {

    protected Competicion competicion;
    /**
     * Set by completaEvento from the TIEMPOS key.
     */
    protected String tiemposUrl;
    /**
     * Lap counters are kept as strings, not numbers. equals compares them as text, so "05" and "5"
     * differ.
     */
    protected String vueltaActual;
    protected String vueltaTotal;
    protected String circuito;
    /**
     * These three lists may each be null. equals treats null as different from an empty list, and
     * copyValue handles resultados differently from the two standings lists.
     */
    protected ArrayList<Piloto> resultados; // hablamos de Gran Premio => carrera, no resultados de clasificación
    protected ArrayList<Piloto> clasificacionGeneral;
    protected ArrayList<EquipoMotor> clasificacionEquipos;


    //evento clave.
    public static final String CARRERA = "carrera";
    public static final String CIRCUITO_XML_DIRECTO = "nombreCircuitoCarrera";
    public static final String CIRCUITO_JSON = "circuito";
    public static final String ES_DIRECTO = "esDirecto";
    public static final String TIEMPOS = "tiemposDirecto";
    public static final String RESULTADOS = "resultados";
    public static final String RESULTADO = "resultado";
    public static final String CLASIFICACION = "clasificacion";
    public static final String CLASIFICACION_PILOTOS = "clasificacionPilotos";
    public static final String CLASIFICACION_EQUIPOS = "clasificacionEquipos";
    public static final String PILOTOS = "pilotos";
    public static final String FASE = "id-prueba";
    public static final String GRUPO = "grupo";
    /**
     * NOMBRE_FASE is the key "nombre". completaEvento stores its value in the inherited phase
     * field, while nombre itself comes from the CARRERA key.
     */
    public static final String NOMBRE_FASE = "nombre";
    public static final String VUELTA_ACTUAL = "vuelta-actual";
    public static final String VUELTA_TOTAL = "vueltas-totales";
    public static final String PAIS = "flagV2";
    public static final String NOMBRE_CLASIFICACION = "nombreClasificacion";

    /**
     * Driver state codes are strings, so comparisons need equals or TextUtils.equals rather than
     * ==.
     */
    public static final String ESTADO_PILOTO_DESCALIFICADO = "2";
    public static final String ESTADO_PILOTO_ABANDONO_DESCONOCIDO = "3";
    public static final String ESTADO_PILOTO_AVERIA = "4";
    public static final String ESTADO_PILOTO_ACCIDENTE = "5";
    public static final String ESTADO_PILOTO_SALIDA = "6";
    public static final String ESTADO_PILOTO_NO_COMENZADO = "7";

    /**
     * ESTADOS PARA LA CARRERA
     * 1 - Carrera
     * 2 - Parrilla
     * 19 - Calificacion
     * 3 - Libres 1
     * 5 - Libres 2
     * 6 - Libres 3
     * 4 - Libres 4
     *
     * ESTADOS PARA LOS PILOTOS
     * 2 - descalificado
     * 3 - abandono/desconocido
     * 4 - averia
     * 5 - accidente
     * 6 - salida
     * 7 - no comenzado
     */
    public static final String ID_ESTADO_CARRERA = "1";
    /**
     * Session codes are not sequential: libres 4 is 4, libres 2 and 3 are 5 and 6, and qualifying
     * is 19. Compare against these constants instead of testing a numeric range.
     */
    public static final String ID_ESTADO_PARRILLA = "2";
    public static final String ID_ESTADO_CALIFICACION = "19";
    public static final String ID_ESTADO_LIBRES1 = "3";
    public static final String ID_ESTADO_LIBRES2 = "5";
    public static final String ID_ESTADO_LIBRES3 = "6";
    public static final String ID_ESTADO_LIBRES4 = "4";


    public GranPremio(String nombre) {
        super(nombre);
    }

    public Competicion getCompeticion() {
        return competicion;
    }

    public void setCompeticion(Competicion competicion) {
        this.competicion = competicion;
    }

    public String getTiemposUrl() {
        return tiemposUrl;
    }

    public void setTiemposUrl(String tiemposUrl) {
        this.tiemposUrl = tiemposUrl;
    }

    public String getVueltaActual() {
        return vueltaActual;
    }

    public void setVueltaActual(String vueltaActual) {
        this.vueltaActual = vueltaActual;
    }

    public String getVueltaTotal() {
        return vueltaTotal;
    }

    public void setVueltaTotal(String vueltaTotal) {
        this.vueltaTotal = vueltaTotal;
    }

    public String getCircuito() {
        return circuito;
    }

    public void setCircuito(String circuito) {
        this.circuito = circuito;
    }

    public ArrayList<Piloto> getResultados() {
        return resultados;
    }

    public void setResultados(ArrayList<Piloto> resultados) {
        this.resultados = resultados;
    }

    public ArrayList<Piloto> getClasificacionGeneral() {
        return clasificacionGeneral;
    }

    public void setClasificacionGeneral(ArrayList<Piloto> clasificacionGeneral) {
        this.clasificacionGeneral = clasificacionGeneral;
    }

    public ArrayList<EquipoMotor> getClasificacionEquipos() {
        return clasificacionEquipos;
    }

    public void setClasificacionEquipos(ArrayList<EquipoMotor> clasificacionEquipos) {
        this.clasificacionEquipos = clasificacionEquipos;
    }

    /**
     * After the base class, writes competicion, then the four strings, then the three lists, in
     * this order. The Parcel constructor reads them back in the same sequence, so a new field has
     * to go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeParcelable(this.competicion, flags);
        out.writeString(this.tiemposUrl);
        out.writeString(this.vueltaActual);
        out.writeString(this.vueltaTotal);
        out.writeString(this.circuito);
        out.writeTypedList(this.resultados);
        out.writeTypedList(this.clasificacionGeneral);
        out.writeTypedList(this.clasificacionEquipos);
    }

    //Método para generar a partir de un parcelable
    protected GranPremio(Parcel in){
        // Reads the base part first, then the fields in write order. Piloto.CREATOR rebuilds both
        // driver lists and EquipoMotor.CREATOR the team list, matching the element types that were
        // written.
        super(in);

        this.competicion = in.readParcelable(Competicion.class.getClassLoader());
        this.tiemposUrl = in.readString();
        this.vueltaActual = in.readString();
        this.vueltaTotal = in.readString();
        this.circuito = in.readString();
        this.resultados = in.createTypedArrayList(Piloto.CREATOR);
        this.clasificacionGeneral = in.createTypedArrayList(Piloto.CREATOR);
        this.clasificacionEquipos = in.createTypedArrayList(EquipoMotor.CREATOR);
    }

    /**
     * Android looks this field up by name to rebuild GranPremio objects through the protected
     * Parcel constructor.
     */
    public static final Creator<GranPremio> CREATOR = new Creator<GranPremio>() {
        @Override
        public GranPremio createFromParcel(Parcel in) {
            return new GranPremio(in);
        }

        @Override
        public GranPremio[] newArray(int size) {
            return new GranPremio[size];
        }
    };

    /**
     * Besides the lists and competition, this also compares the four string fields; inherited
     * fields are not compared. TextUtils.equals treats two nulls as equal but null and an empty
     * string as different, so a GranPremio with circuito null is not equal to one with circuito
     * "".
     */
    @Override
    public boolean equals(Object o) {

        if(this == o) return true;

        if(!(o instanceof GranPremio)) return false;

        /** Comprobamos tiemposUrl, vueltaActual, vueltaTotal y circuito */
        if(!TextUtils.equals(this.tiemposUrl, ((GranPremio)o).getTiemposUrl())
                || !TextUtils.equals(this.vueltaActual, ((GranPremio)o).getVueltaActual())
                || !TextUtils.equals(this.vueltaTotal, ((GranPremio)o).getVueltaTotal())
                || !TextUtils.equals(this.circuito, ((GranPremio)o).getCircuito()))
            return false;

        /** Comprobamos los resultados */
        if(this.resultados != null || ((GranPremio)o).getResultados() != null) {
            // Both null passes; this side null against the other's empty list fails before equals
            // is called. Otherwise ArrayList.equals compares element by element in order, so the
            // same drivers in a different order are unequal.
            if (this.resultados == null || !this.resultados.equals(((GranPremio) o).getResultados()))
                return false;
        }

        if(this.clasificacionGeneral != null || ((GranPremio)o).getClasificacionGeneral() != null) {
            if (this.clasificacionGeneral == null || !this.clasificacionGeneral.equals(((GranPremio) o).getClasificacionGeneral()))
                return false;
        }

        if(this.clasificacionEquipos != null || ((GranPremio)o).getClasificacionEquipos() != null) {
            if (this.clasificacionEquipos == null || !this.clasificacionEquipos.equals(((GranPremio) o).getClasificacionEquipos()))
                return false;
        }

        /** Comprobamos la competición */
        if(this.competicion != null || ((GranPremio)o).getCompeticion() != null){
            if(this.competicion == null || !this.competicion.equals(((GranPremio) o).getCompeticion()))
                return false;
        }

        return true;
    }

    /**
     * The base class reads the map first. The assignments below then overwrite the same fields
     * wherever their keys are present, and the method returns this for chaining.
     */
    @Override
    public GranPremio completaEvento(HashMap<String, Object> valores){
        //Añadimos los valores del EventoDeportivo
        super.completaEvento(valores);

        //Buscamos los valores y añadimos los nuevos campos.
        if(valores.containsKey("competicion")){
            // The cast throws ClassCastException when another type sits under this key. A key
            // present with a null value clears the field.
            competicion = (Competicion)valores.get("competicion");
        }

        if(valores.containsKey(CARRERA)){
            // A present CARRERA key replaces nombre, even when its value is null.
            nombre = (String)valores.get(CARRERA);
        }

        if(valores.containsKey(CIRCUITO_XML_DIRECTO)){
            // Only the CIRCUITO_XML_DIRECTO key is read for the circuit here.
            circuito = (String)valores.get(CIRCUITO_XML_DIRECTO);
        }

        if(valores.containsKey(TIEMPOS)) {
            tiemposUrl = (String)valores.get(TIEMPOS);
        }

        if(valores.containsKey(RESULTADOS)) {
            // Raw-type cast: element types are unchecked, so a list holding something other than
            // Piloto only fails where an element is later used as a Piloto.
            resultados = (ArrayList<Piloto>)valores.get(RESULTADOS);
        }

        if(valores.containsKey(CLASIFICACION_PILOTOS)) {
            // Driver standings come from CLASIFICACION_PILOTOS, not CLASIFICACION; team standings
            // come from CLASIFICACION_EQUIPOS.
            clasificacionGeneral = (ArrayList<Piloto>)valores.get(CLASIFICACION_PILOTOS);
        }

        if(valores.containsKey(CLASIFICACION_EQUIPOS)) {
            clasificacionEquipos = (ArrayList<EquipoMotor>)valores.get(CLASIFICACION_EQUIPOS);
        }

        if(valores.containsKey(NOMBRE_FASE)){
            phase = (String)valores.get(NOMBRE_FASE);
        }

        return this;
    }

    /**
     * Copies a value from the given grand prix only into fields that are still null or empty here,
     * and returns this; a null argument changes nothing. Objects and lists are assigned by
     * reference, so both instances share them afterwards.
     */
    public GranPremio copyValue(GranPremio granPremio){

        if(granPremio != null){
            if(TextUtils.isEmpty(this.nombre))
                this.nombre = granPremio.nombre;

            if(TextUtils.isEmpty(this.id))
                this.id = granPremio.id;

            if(TextUtils.isEmpty(this.fecha))
                this.fecha = granPremio.fecha;

            if(TextUtils.isEmpty(this.pais))
                this.pais = granPremio.pais;

            if(TextUtils.isEmpty(this.circuito))
                this.circuito = granPremio.circuito;

            // Standings count as missing when null or empty. For example, zero teams here and ten
            // in granPremio leaves this object pointing at that ten-team list.
            if(this.clasificacionEquipos == null || this.clasificacionEquipos.isEmpty())
                this.clasificacionEquipos = granPremio.clasificacionEquipos;

            if(this.clasificacionGeneral == null || this.clasificacionGeneral.isEmpty())
                this.clasificacionGeneral = granPremio.clasificacionGeneral;

            if(this.competicion == null)
                this.competicion = granPremio.competicion;

            // Results are replaced only when null. An empty results list here is kept even if
            // granPremio has drivers, unlike the standings above.
            if(this.resultados == null)
                this.resultados = granPremio.resultados;

            if(TextUtils.isEmpty(this.tiemposUrl))
                this.tiemposUrl = granPremio.tiemposUrl;

            if(TextUtils.isEmpty(this.vueltaActual))
                this.vueltaActual = granPremio.vueltaActual;

            if(TextUtils.isEmpty(this.vueltaTotal))
                this.vueltaTotal = granPremio.vueltaTotal;

//Campos para los eventos “vivos”............
            if(TextUtils.isEmpty(this.clima))
                this.clima = granPremio.clima;

            // -1 marks an unset sport code here, while tipoDeporte below uses 0.
            if(this.codigoDeporteUnificado == -1)
                this.codigoDeporteUnificado = granPremio.codigoDeporteUnificado;

            if(this.estado == null)
                this.estado = granPremio.estado;

            if(TextUtils.isEmpty(this.marcador))
                this.marcador = granPremio.marcador;

            // An existing narration is kept and merged through its own copyValue with the other
            // object's narration rather than replaced.
            if(this.narracion == null)
                this.narracion = granPremio.narracion;
            else
                this.narracion.copyValue(granPremio.narracion);

            // The inherited phase, set by completaEvento from NOMBRE_FASE, is filled in only when
            // empty.
            if(TextUtils.isEmpty(this.phase))
                this.phase = granPremio.phase;

            if(TextUtils.isEmpty(this.pais))
                this.pais = granPremio.pais;

            if(this.tipoDeporte == 0)
                this.tipoDeporte = granPremio.tipoDeporte;

            if(TextUtils.isEmpty(this.url))
                this.url = granPremio.url;

            if(TextUtils.isEmpty(this.urlWeb))
                this.urlWeb = granPremio.urlWeb;

        }

        return this;
    }

}
