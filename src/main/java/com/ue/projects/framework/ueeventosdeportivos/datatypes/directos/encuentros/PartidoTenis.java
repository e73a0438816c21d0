/*
 * Models a tennis match between two JugadorTenis competitors on top of Encuentro, adding a
 * statistics URL, partial and total score strings, duration in hours and minutes, and court
 * surface. completaEvento copies only the statistics URL, parcial and totales from the map, so
 * duration and surface change only through their setters or a Parcel. The Parcel constructor and
 * writeToParcel share one field order after the superclass data.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;

import java.util.HashMap;

public class PartidoTenis extends Encuentro implements Parcelable {

    /**
     * Keys for the map passed to completaEvento; of these, only ESTADISTICAS_URL, PARCIAL and
     * TOTALES are read in this class.
     */
    public static final String ESTADISTICAS_URL = "estadisticastenis";
    public static final String EQUIPO_LOCAL = "jugadorlocal";
    public static final String EQUIPO_VISITANTE = "jugadorvisitante";
    public static final String ESCUDO_LOCAL = "escudoLocal";
    public static final String ESCUDO_VISITANTE = "escudoVisitante";
    public static final String PARCIAL = "parcial";
    public static final String TOTALES = "totales";
    public static final String TEAM_LOCAL = "equipolocal";
    public static final String TEAM_VISITING = "equipovisitante";
    protected String estadisticasUrl;
    protected String parcial;
    protected String totales;
    /**
     * Duration parts are held as strings, so no arithmetic or unit conversion happens here.
     */
    protected String minutesPlayed;
    protected String hoursPlayed;
    protected String surface;



    public PartidoTenis(String id, JugadorTenis local, JugadorTenis visitante){
        super(id, local, visitante);
    }

    public static final Parcelable.Creator<PartidoTenis> CREATOR
            = new Parcelable.Creator<PartidoTenis>() {
        public PartidoTenis createFromParcel(Parcel in) {
            return new PartidoTenis(in);
        }
        public PartidoTenis[] newArray(int size) {
            return new PartidoTenis[size];
        }
    };

    /**
     * Read order must equal writeToParcel order; hoursPlayed comes before minutesPlayed on both
     * sides, unlike the field declarations.
     */
    public PartidoTenis(Parcel in){
        super(in);
        estadisticasUrl = in.readString();
        parcial = in.readString();
        totales = in.readString();
        hoursPlayed = in.readString();
        minutesPlayed = in.readString();
        surface = in.readString();
    }

    public String getEstadisticasUrl() {
        return estadisticasUrl;
    }

    public void setEstadisticasUrl(String estadisticasUrl) {
        this.estadisticasUrl = estadisticasUrl;
    }

    public String getParcial() {
        return parcial;
    }

    public void setParcial(String parcial) {
        this.parcial = parcial;
    }

    public String getTotales() {
        return totales;
    }

    public void setTotales(String totales) {
        this.totales = totales;
    }

    public String getHoursPlayed() {
        return hoursPlayed;
    }

    public void setHoursPlayed(String hoursPlayed) {
        this.hoursPlayed = hoursPlayed;
    }

    public String getMinutesPlayed() {
        return minutesPlayed;
    }

    public void setMinutesPlayed(String minutesPlayed) {
        this.minutesPlayed = minutesPlayed;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(estadisticasUrl);
        dest.writeString(parcial);
        dest.writeString(totales);
        dest.writeString(hoursPlayed);
        dest.writeString(minutesPlayed);
        dest.writeString(surface);
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares statistics URL, parcial and totales with null-tolerant
        // TextUtils.equals; duration, surface and inherited fields are ignored.
        if (this == o){
            return true;
        }else if (o instanceof PartidoTenis &&
                TextUtils.equals(this.estadisticasUrl, ((PartidoTenis)o).getEstadisticasUrl()) &&
                TextUtils.equals(this.parcial, ((PartidoTenis)o).getParcial()) &&
                TextUtils.equals(this.totales, ((PartidoTenis)o).getTotales())
                ){
            return true;
        }

        return false;
    }
    @Override
    public PartidoTenis completaEvento(HashMap<String, Object> eventoData) {
        // Each key is copied only when present, after the superclass has handled the same map;
        // values must be Strings or the cast throws ClassCastException.
        super.completaEvento(eventoData);
        if(eventoData.containsKey(ESTADISTICAS_URL)){
            this.estadisticasUrl = (String) eventoData.get(ESTADISTICAS_URL);
        }
        if(eventoData.containsKey(PARCIAL)){
            this.parcial = (String) eventoData.get(PARCIAL);
        }
        if(eventoData.containsKey(TOTALES)){
            this.totales = (String) eventoData.get(TOTALES);
        }

        return this;
    }
}
