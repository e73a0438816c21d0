/*
 * Models a cycling stage as a sporting event. It adds a competition, the stage results and the
 * general classification as lists of Ciclista, and a city. Data arrives through completaEvento
 * from a key/value map, and copyValue fills any gaps from another Etapa. The object crosses
 * component boundaries as a Parcelable: both the parcel constructor and writeToParcel delegate to
 * the base class first and then handle the four own fields in one fixed order, so the two must
 * change together.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista;

import java.util.ArrayList;
import java.util.HashMap;

public class Etapa extends EventoDeportivo implements Parcelable {

    /**
     * Claves para que los procesadores sepan que valores copiar.
     */
    public static final String ETAPA = "etapa";
    public static final String RESULTADOS = "resultados";
    public static final String RESULTADO = "resultado";
    public static final String CLASIFICACION = "clasificacion";

    /**
     * Either list may be null. equals treats null and an empty list as different, while copyValue
     * replaces both alike.
     */
    protected ArrayList<Ciclista> resultados; //Etapa completa
    protected ArrayList<Ciclista> clasificacionGeneral; //Etapa completa
    protected Competicion competicion;

    /**
     * Only carried through the parcel; equals, completaEvento and copyValue do not read or set it.
     */
    private String ciudad;

    public Etapa(String nombre) {
        super(nombre);
    }

    public Competicion getCompeticion() {
        return competicion;
    }

    public void setCompeticion(Competicion competicion) {
        this.competicion = competicion;
    }

    public ArrayList<Ciclista> getResultados() {
        return resultados;
    }

    public void setResultados(ArrayList<Ciclista> resultados) {
        this.resultados = resultados;
    }

    public ArrayList<Ciclista> getClasificacionGeneral() {
        return clasificacionGeneral;
    }

    public void setClasificacionGeneral(ArrayList<Ciclista> clasificacionGeneral) {
        this.clasificacionGeneral = clasificacionGeneral;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    /**
     * Equality rests only on resultados, clasificacionGeneral and competicion. nombre, ciudad and
     * every inherited field are ignored, so two stages with different names but the same lists and
     * competition compare equal.
     */
    @Override
    public boolean equals(Object o) {

        if(this == o) return true;

        if(!(o instanceof Etapa)) return false;

        /** Comprobamos los resultados */
        if(this.resultados != null || ((Etapa)o).getResultados() != null) {
            // Reached when at least one side is non-null. Both null passes, but this side null
            // against the other's empty list returns false, because null is checked before equals
            // is called.
            if (this.resultados == null || !this.resultados.equals(((Etapa) o).getResultados()))
                return false;
        }

        if(this.clasificacionGeneral != null || ((Etapa)o).getClasificacionGeneral() != null) {
            if (this.clasificacionGeneral == null || !this.clasificacionGeneral.equals(((Etapa) o).getClasificacionGeneral()))
                return false;
        }

        /** Comprobamos la competición */
        if(this.competicion != null || ((Etapa)o).getCompeticion() != null){
            if(this.competicion == null || !this.competicion.equals(((Etapa) o).getCompeticion()))
                return false;
        }

        return true;
    }

    /**
     * Lets the base class consume the map first, then overwrites any field whose key is found
     * here, so these assignments win. It returns this so the call can be chained.
     */
    @Override
    public Etapa completaEvento(HashMap<String, Object> valores){
        //Añadimos los valores del EventoDeportivo
        super.completaEvento(valores);

        //Buscamos los valores y añadimos los nuevos campos.
        if(valores.containsKey("competicion")){
            // The cast throws ClassCastException if the map holds another type under this key. A
            // null value is accepted and clears the field.
            this.competicion = (Competicion)valores.get("competicion");
        }

        if(valores.containsKey(ETAPA)){
            this.nombre = (String)valores.get(ETAPA);
        }

        if(valores.containsKey(RESULTADOS)) {
            // The cast only checks the raw ArrayList type. Element types are not verified here, so
            // a list of something other than Ciclista fails later, where an element is used as a
            // Ciclista.
            this.resultados = (ArrayList<Ciclista>)valores.get(RESULTADOS);
        }

        if(valores.containsKey(CLASIFICACION)){
            this.clasificacionGeneral = (ArrayList<Ciclista>)valores.get(CLASIFICACION);
        }

        return this;
    }

    /**
     * Fills only the fields still empty on this stage from the given one, leaves set values alone,
     * and returns this; a null argument changes nothing. Lists and the competition are assigned by
     * reference, so both stages then share the same objects. Example: with this.resultados empty
     * and etapa.resultados holding three riders, this stage ends up pointing at that same
     * three-element list.
     */
    public Etapa copyValue(Etapa etapa){

        if(etapa != null){

            if(TextUtils.isEmpty(this.nombre))
                this.nombre = etapa.nombre;

            if(TextUtils.isEmpty(this.id))
                this.id = etapa.id;

            if(TextUtils.isEmpty(this.fecha))
                this.fecha = etapa.fecha;

            if(TextUtils.isEmpty(this.pais))
                this.pais = etapa.pais;

            if(this.clasificacionGeneral == null || this.clasificacionGeneral.isEmpty())
                this.clasificacionGeneral = etapa.clasificacionGeneral;

            if(this.competicion == null)
                this.competicion = etapa.competicion;

            if(this.resultados == null || this.resultados.isEmpty())
                this.resultados = etapa.resultados;

    //Campos para los eventos “vivos”............
            if(TextUtils.isEmpty(this.clima))
                this.clima = etapa.clima;

            // -1 marks an unset sport code, while tipoDeporte further down uses 0 for the same
            // purpose.
            if(this.codigoDeporteUnificado == -1)
                this.codigoDeporteUnificado = etapa.codigoDeporteUnificado;

            if(this.estado == null)
                this.estado = etapa.estado;

            if(TextUtils.isEmpty(this.marcador))
                this.marcador = etapa.marcador;

            // An existing narration is not replaced but merged through its own copyValue with the
            // other stage's narration.
            if(this.narracion == null)
                this.narracion = etapa.narracion;
            else
                this.narracion.copyValue(etapa.narracion);


            if(TextUtils.isEmpty(this.nombre))
                this.nombre = etapa.nombre;

            if(TextUtils.isEmpty(this.pais))
                this.pais = etapa.pais;

            if(this.tipoDeporte == 0)
                this.tipoDeporte = etapa.tipoDeporte;

            if(TextUtils.isEmpty(this.url))
                this.url = etapa.url;

            if(TextUtils.isEmpty(this.urlWeb))
                this.urlWeb = etapa.urlWeb;

        }

        return this;
    }

    //Método para generar a partir de un parcelable
    protected Etapa(Parcel in){
        // The base class must read its part first because writeToParcel writes it first.
        // createTypedArrayList returns null for a list that was written as null, so null lists
        // survive the round trip.
        super(in);

        this.competicion = in.readParcelable(Competicion.class.getClassLoader());
        this.resultados = in.createTypedArrayList(Ciclista.CREATOR);
        this.clasificacionGeneral = in.createTypedArrayList(Ciclista.CREATOR);
        this.ciudad = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        out.writeParcelable(this.competicion, flags);
        out.writeTypedList(this.resultados);
        out.writeTypedList(this.clasificacionGeneral);
        out.writeString(this.ciudad);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild Etapa objects; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<Etapa> CREATOR = new Creator<Etapa>() {
        @Override
        public Etapa createFromParcel(Parcel in) {
            return new Etapa(in);
        }

        @Override
        public Etapa[] newArray(int size) {
            return new Etapa[size];
        }
    };
}
