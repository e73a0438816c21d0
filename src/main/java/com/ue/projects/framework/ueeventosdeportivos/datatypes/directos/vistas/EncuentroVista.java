/*
 * Holds the main data of one match: two Competidor sides, scores and sub-scores as strings, fecha,
 * hora, canalTv, periodo, several links, estado id and name, numPartes, three cuota strings with
 * their link, an int sport code and a classname. It is built empty or from an id and both sides,
 * then filled by setters. As a Parcelable it nests both sides as Parcelables inside its own fixed
 * field layout. equals compares a chosen subset of fields, so it decides sameness on shown data
 * rather than on identifiers.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;

/**
 *  Clase que contiene los datos principales de un encuentro.
 */
public class EncuentroVista implements Parcelable {

    private String encuentroId;
    private String eventoIdApi;
    /**
     * Both sides are Competidor objects. They are parceled through their own Parcelable code and
     * compared with Competidor.equals.
     */
    private Competidor local;
    private Competidor visitante;
    private String resultadoLocal;
    private String subResultadoLocal;
    private String resultadoVisitante;
    private String subResultadoVisitante;
    private String fecha;
    private String hora;
    private String canalTv;
    private String periodo;
    private String nombre;
    private String url;
    private String urlCronica;
    private String urlPrevia;
    private String urlDirecto;
    private String estadoId;
    private String estadoName;
    /**
     * Defaults to 0, and no range is checked. equals compares it exactly.
     */
    private int numPartes;
    private String cuotaLocal;
    private String cuotaEmpate;
    private String cuotaVisitante;
    private String cuotasLink;
    /**
     * Starts at -1 rather than 0. An instance whose code was never set keeps -1, that value
     * survives parceling, and equals compares it.
     */
    private int codigoDeporteUnificado = -1;
    private String classname;

    //----------------------------------------------

    public String getEncuentroId() {
        return encuentroId;
    }

    public void setEncuentroId(String encuentroId) {
        this.encuentroId = encuentroId;
    }

    public String getEventoIdApi() {
        return eventoIdApi;
    }

    public void setEventoIdApi(String eventoId) {
        this.eventoIdApi = eventoId;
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

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getCanalTv() {
        return canalTv;
    }

    public void setCanalTv(String canalTv) {
        this.canalTv = canalTv;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlCronica() {
        return urlCronica;
    }

    public void setUrlCronica(String urlCronica) {
        this.urlCronica = urlCronica;
    }

    public String getUrlPrevia() {
        return urlPrevia;
    }

    public void setUrlPrevia(String urlPrevia) {
        this.urlPrevia = urlPrevia;
    }

    public String getUrlDirecto() {
        return urlDirecto;
    }

    public void setUrlDirecto(String urlDirecto) {
        this.urlDirecto = urlDirecto;
    }

    public String getEstadoName() {
        return estadoName;
    }

    public void setEstadoName(String estadoName) {
        this.estadoName = estadoName;
    }

    public String getEstadoId() {
        return estadoId;
    }

    public void setEstadoId(String estadoId) {
        this.estadoId = estadoId;
    }

    public int getNumPartes() {
        return numPartes;
    }

    public void setNumPartes(int numPartes) {
        this.numPartes = numPartes;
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

    public int getCodigoDeporteUnificado() {
        return codigoDeporteUnificado;
    }

    public void setCodigoDeporteUnificado(int codigoDeporteUnificado) {
        this.codigoDeporteUnificado = codigoDeporteUnificado;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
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
    //------------------------------------------------------------
    //Inicio: constructor

    public EncuentroVista() {

    }

    /**
     *  Constructor, indicamos el identificador del evento y los competidores.
     * @param encuentroId
     * @param local
     * @param visitante
     */
    public EncuentroVista(String encuentroId, Competidor local, Competidor visitante) {
        // Sets only the id and both sides. Every other string stays null, numPartes stays 0 and
        // codigoDeporteUnificado stays -1 until the setters run.
        this.encuentroId = encuentroId;
        this.local = local;
        this.visitante = visitante;
    }

    //Final: constructor
    //-------------------------------------------------------------

    //Inicio: @Override equals.

    @Override
    public boolean equals(Object obj) {
        // The same instance returns true before any field is checked. This is the only path by
        // which an instance with a null local or visitante equals something.
        if (this == obj) {
            return true;
        } else if (obj instanceof EncuentroVista) {
            // Compares field by field with short-circuit &&; strings go through TextUtils.equals,
            // where two nulls match. encuentroId, eventoIdApi, both sub-results, periodo,
            // urlCronica, urlPrevia, urlDirecto and classname are never compared. For example, two
            // matches alike except encuentroId "1" versus "2" are equal. For local and visitante,
            // this side must be non-null and then defers to Competidor.equals; a null there makes
            // the whole result false.
            if ((TextUtils.equals(this.resultadoLocal, ((EncuentroVista) obj).getResultadoLocal()))
                    && (TextUtils.equals(this.resultadoVisitante, ((EncuentroVista) obj).getResultadoVisitante()))
                    && (TextUtils.equals(this.fecha, ((EncuentroVista) obj).getFecha()))
                    && (TextUtils.equals(this.hora, ((EncuentroVista) obj).getHora()))
                    && (this.codigoDeporteUnificado == ((EncuentroVista) obj).getCodigoDeporteUnificado())
                    && (TextUtils.equals(this.canalTv, ((EncuentroVista) obj).getCanalTv()))
                    && (TextUtils.equals(this.nombre, ((EncuentroVista) obj).getNombre()))
                    && (TextUtils.equals(this.url, ((EncuentroVista) obj).getUrl()))
                    && (TextUtils.equals(this.estadoId, ((EncuentroVista) obj).getEstadoId()))
                    && (TextUtils.equals(this.estadoName, ((EncuentroVista) obj).getEstadoName()))
                    && (this.numPartes == ((EncuentroVista) obj).getNumPartes())
                    && (this.local != null && this.local.equals(((EncuentroVista) obj).getLocal()))
                    && (this.visitante != null && this.visitante.equals(((EncuentroVista) obj).getVisitante()))
                    && (TextUtils.equals(this.cuotaLocal, ((EncuentroVista) obj).getCuotaLocal()))
                    && (TextUtils.equals(this.cuotaEmpate, ((EncuentroVista) obj).getCuotaEmpate()))
                    && (TextUtils.equals(this.cuotaVisitante, ((EncuentroVista) obj).getCuotaVisitante()))
                    && (TextUtils.equals(this.cuotasLink, ((EncuentroVista) obj).getCuotasLink()
            ))

            ) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    //------------------------------------------------------------
    //Inicio: parcel:


    protected EncuentroVista(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Adding, removing or
        // reordering a field on one side only corrupts every field after it.
        this.encuentroId = in.readString();
        this.eventoIdApi = in.readString();
        // readParcelable uses Competidor's class loader to resolve the class name that
        // writeParcelable stored, so a side written as a Competidor subclass comes back as that
        // subclass. A side written as null reads back as null.
        this.local = in.readParcelable(Competidor.class.getClassLoader());
        this.visitante = in.readParcelable(Competidor.class.getClassLoader());
        this.resultadoLocal = in.readString();
        this.subResultadoLocal = in.readString();
        this.resultadoVisitante = in.readString();
        this.subResultadoVisitante = in.readString();
        this.fecha = in.readString();
        this.hora = in.readString();
        this.canalTv = in.readString();
        this.periodo = in.readString();
        this.nombre = in.readString();
        this.url = in.readString();
        this.urlCronica = in.readString();
        this.urlPrevia = in.readString();
        this.estadoId = in.readString();
        this.estadoName = in.readString();
        // numPartes sits between the strings as an int. It must keep the same position here and in
        // writeToParcel, because a string read in its place would misalign the rest.
        this.numPartes = in.readInt();
        this.cuotaLocal = in.readString();
        this.cuotaEmpate = in.readString();
        this.cuotaVisitante = in.readString();
        this.cuotasLink = in.readString();
        // codigoDeporteUnificado comes back as written, including the -1 default when it was never
        // set.
        this.codigoDeporteUnificado = in.readInt();
        this.classname = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence defines the parcel layout that the Parcel constructor reads back: strings,
        // the two Competidor parcelables, more strings, then numPartes, the cuota strings,
        // codigoDeporteUnificado and classname.
        dest.writeString(this.encuentroId);
        dest.writeString(this.eventoIdApi);
        // writeParcelable stores each side's class name before its data, and passes flags on to
        // the nested object.
        dest.writeParcelable(this.local, flags);
        dest.writeParcelable(this.visitante, flags);
        dest.writeString(this.resultadoLocal);
        dest.writeString(this.subResultadoLocal);
        dest.writeString(this.resultadoVisitante);
        dest.writeString(this.subResultadoVisitante);
        dest.writeString(this.fecha);
        dest.writeString(this.hora);
        dest.writeString(this.canalTv);
        dest.writeString(this.periodo);
        dest.writeString(this.nombre);
        dest.writeString(this.url);
        dest.writeString(this.urlCronica);
        dest.writeString(this.urlPrevia);
        dest.writeString(this.estadoId);
        dest.writeString(this.estadoName);
        dest.writeInt(this.numPartes);
        dest.writeString(this.cuotaLocal);
        dest.writeString(this.cuotaEmpate);
        dest.writeString(this.cuotaVisitante);
        dest.writeString(this.cuotasLink);
        dest.writeInt(this.codigoDeporteUnificado);
        dest.writeString(this.classname);
    }

    @Override
    public int describeContents() {
        // Returns zero because no parceled value, nested sides included as far as this class
        // writes them, is declared to hold file descriptors.
        return 0;
    }

    /**
     * The framework calls this to rebuild instances through the protected Parcel constructor.
     * newArray returns an array of null slots.
     */
    public static final Creator<EncuentroVista> CREATOR = new Creator<EncuentroVista>() {
        @Override
        public EncuentroVista createFromParcel(Parcel source) {
            return new EncuentroVista(source);
        }

        @Override
        public EncuentroVista[] newArray(int size) {
            return new EncuentroVista[size];
        }
    };
    //Final: parcelable
    //------------------------------------------------------------


}
