/*
 * Models a football match on top of Encuentro, adding statistics, lineup and summary URLs, a
 * stadium name, per-team goal lists and a lineup object. completaEvento fills these from a
 * key/value map after the superclass has handled it, and turns the goals list into Gol objects
 * split by team id, comparing against the ids of the local and visiting competitors. The Parcel
 * constructor and writeToParcel must keep the same field order, superclass data first.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.puntos.Gol;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Datatype que representa un partido de fútbol
 */
public class PartidoFutbol extends Encuentro implements Parcelable {

    /**
     * Keys looked up in the map given to completaEvento.
     */
    public static final String ESTADISTICAS = "estadisticas";
    public static final String ALINEACIONES = "alineaciones";
    public static final String ESCUDO_LOCAL = "escudoLocal";
    public static final String ESCUDO_VISITANTE = "escudoVisitante";
    public static final String RESUMEN = "resumen";
    public static final String GOLES = "goles";
    public static final String GOL = "gol";
    public static final String ESTADIO = "estadio";
    public static final String CANAL_TV = "tv";
    private String estadisticasUrl;
    private String alineacionesUrl;
    public static final String URL_WEB = "enlaceDirecto";
    private String resumenUrl;
    /**
     * Start empty so a match built by the public constructor has non-null goal lists;
     * completaEvento and the Parcel constructor replace them with new lists.
     */
    private ArrayList<Gol> golesLocal = new ArrayList<>();
    private ArrayList<Gol> golesVisitante = new ArrayList<>();
    private MatchLineup alineacion;

    private String estadio;



    public static final Parcelable.Creator<PartidoFutbol> CREATOR
            = new Parcelable.Creator<PartidoFutbol>() {
        public PartidoFutbol createFromParcel(Parcel in) {
            return new PartidoFutbol(in);
        }
        public PartidoFutbol[] newArray(int size) {
            return new PartidoFutbol[size];
        }
    };


    public PartidoFutbol(String id, EquipoFutbol local, EquipoFutbol visitante){
        super(id, local, visitante);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected PartidoFutbol(Parcel in) {
        super(in);
        estadisticasUrl = in.readString();
        alineacionesUrl = in.readString();
        resumenUrl = in.readString();
        estadio = in.readString();
        // Goal lists are rebuilt through Gol.CREATOR, so Gol's own read and write must stay in
        // step.
        golesLocal = in.createTypedArrayList(Gol.CREATOR);
        golesVisitante = in.createTypedArrayList(Gol.CREATOR);
        // The lineup is read with MatchLineup's class loader, pairing with writeParcelable, which
        // writes the concrete class name before the data.
        alineacion = in.readParcelable(MatchLineup.class.getClassLoader());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    public String getEstadisticasUrl() {
        return estadisticasUrl;
    }

    public void setEstadisticasUrl(String estadisticasUrl) {
        this.estadisticasUrl = estadisticasUrl;
    }

    public String getAlineacionesUrl() {
        return alineacionesUrl;
    }

    public void setAlineacionesUrl(String alineacionesUrl) {
        this.alineacionesUrl = alineacionesUrl;
    }

    public String getEstadio() {
        return estadio;
    }

    public void setEstadio(String estadio) {
        this.estadio = estadio;
    }


    public ArrayList<Gol> getGolesLocal() {
        return golesLocal;
    }

    public void setGolesLocal(ArrayList<Gol> golesLocal) {
        this.golesLocal = golesLocal;
    }

    public ArrayList<Gol> getGolesVisitante() {
        return golesVisitante;
    }

    public void setGolesVisitante(ArrayList<Gol> golesVisitante) {
        this.golesVisitante = golesVisitante;
    }
    public String getResumenUrl() {
        return resumenUrl;
    }

    public void setResumenUrl(String resumenUrl) {
        this.resumenUrl = resumenUrl;
    }

    public MatchLineup getAlineacion() {
        return alineacion;
    }

    public void setAlineacion(MatchLineup alineacion) {
        this.alineacion = alineacion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(estadisticasUrl);
        dest.writeString(alineacionesUrl);
        dest.writeString(resumenUrl);
        dest.writeString(estadio);
        dest.writeTypedList(golesLocal);
        dest.writeTypedList(golesVisitante);
        dest.writeParcelable(alineacion, flags);
    }
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        // Equality looks at statistics and lineup URLs, stadium and both goal lists, relying on
        // Gol.equals for the list comparison; resumenUrl, alineacion and the inherited fields are
        // not compared.
        if (this == o){ return true;
        }else if (o instanceof PartidoFutbol &&
                TextUtils.equals(this.estadisticasUrl, ((PartidoFutbol) o).getEstadisticasUrl()) &&
                TextUtils.equals(this.alineacionesUrl, ((PartidoFutbol) o).getAlineacionesUrl()) &&
                TextUtils.equals(this.estadio, ((PartidoFutbol) o).getEstadio())&&
                this.golesLocal!=null && this.golesLocal.equals(((PartidoFutbol) o).getGolesLocal()) &&
                this.golesVisitante!=null && this.golesVisitante.equals(((PartidoFutbol) o).getGolesVisitante())
                ){
            return true;
        }
        return false;
    }


    @Override
    public PartidoFutbol completaEvento(HashMap<String,Object> eventoData){

        // Each optional key below is copied only when present, so a partial update keeps earlier
        // values.
        super.completaEvento(eventoData);
        if(eventoData.containsKey(ESTADISTICAS)){
            this.estadisticasUrl = (String) eventoData.get(ESTADISTICAS);
        }

        if(eventoData.containsKey(ALINEACIONES)){
            this.alineacionesUrl = (String) eventoData.get(ALINEACIONES);
        }

        if(eventoData.containsKey(ESTADIO)){
            this.estadio = (String) eventoData.get(ESTADIO);
        }

        if(eventoData.containsKey(URL_WEB)){
            // urlWeb is an inherited field, set here from the enlaceDirecto key.
            this.urlWeb = (String) eventoData.get(URL_WEB);
        }

        if(eventoData.containsKey(ESCUDO_LOCAL)){
            this.local.setImageUrl((String)eventoData.get(ESCUDO_LOCAL));
        }
        if(eventoData.containsKey(ESCUDO_VISITANTE)){
            this.visitante.setImageUrl((String)eventoData.get(ESCUDO_VISITANTE));
        }

        if(eventoData.containsKey(RESUMEN)){
            this.resumenUrl = (String) eventoData.get(RESUMEN);
        }

        //Tratamos de crear los objetos Gol (si los hay)
        if(eventoData.containsKey(GOLES)){
            // The value under goles must be a list of maps, each map describing one goal.
            ArrayList<HashMap<String,Object>> golesData = (ArrayList<HashMap<String,Object>>) eventoData.get(GOLES);
            // Both lists are replaced rather than appended to, so every update carrying goles
            // rebuilds the goals from scratch and an empty goles list clears them.
            this.golesLocal = new ArrayList<>();
            this.golesVisitante = new ArrayList<>();

            for (HashMap<String,Object> golData : golesData){
                // Entries without an id are skipped entirely.
                if(golData.containsKey("id")){
                    String id = (String)golData.get("id");
                    Gol gol = new Gol(id);
                    if (golData.containsKey("jugador")){
                        String nombreJugador = (String) golData.get("jugador");
                        gol.setJugadorNombre(nombreJugador);
                    }
                    if (golData.containsKey("minuto")){
                        // minuto and parte must be stored as Integer objects for these casts to
                        // unbox.
                        int minuto = (int)golData.get("minuto");
                        gol.setMinuto(minuto);
                    }
                    if (golData.containsKey("parte")){
                        int parte = (int)golData.get("parte");
                        gol.setParte(parte);
                    }
                    if (golData.containsKey("resultadoparcial")){
                        String parcial = (String)golData.get("resultadoparcial");
                        gol.setResultadoParcial(parcial);
                    }

                    // The goal is filed by comparing its team id with the local and visiting
                    // competitor ids; for example equipo "12" with local id "12" goes to
                    // golesLocal. A goal with no equipo key, or an id matching neither team, is
                    // built but added to neither list.
                    if (golData.containsKey("equipo")){
                        String idEquipo = (String)golData.get("equipo");
                        if(TextUtils.equals(idEquipo, this.local.getId())) {
                            this.golesLocal.add(gol);
                        }else if(TextUtils.equals(idEquipo, this.visitante.getId())){
                            this.golesVisitante.add(gol);
                        }
                    }

                }
            }

        }

        // Returns this so the call can be chained.
        return this;
    }

}
