/*
 * Models a basketball match on top of Encuentro, adding a statistics URL that is filled from a
 * key/value map by completaEvento and carried through Android Parcel serialization after the
 * superclass data. completaEvento first passes the map to the superclass, then copies the
 * statistics URL and the two team crest image URLs only when their keys are present, so absent
 * keys leave earlier values untouched.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;

import java.util.HashMap;

public class PartidoBaloncesto extends Encuentro {


    public static final String ESTADISTICAS_URL = "estadisticasbaloncesto";
    public static final String CODIGO_ESTADO = "codigoestado";
    public static final String IDR = "idr";
    /**
     * Keys whose String values become the image URL of the local and visiting competitors in
     * completaEvento.
     */
    public static final String ESCUDO_LOCAL = "escudoLocal";
    public static final String ESCUDO_VISITANTE = "escudoVisitante";

    protected String estadisticasUrl;

    public static final Parcelable.Creator<PartidoBaloncesto> CREATOR
            = new Parcelable.Creator<PartidoBaloncesto>() {
        public PartidoBaloncesto createFromParcel(Parcel in) {
            return new PartidoBaloncesto(in);
        }
        public PartidoBaloncesto[] newArray(int size) {
            return new PartidoBaloncesto[size];
        }
    };

    public PartidoBaloncesto(String id, EquipoBaloncesto local, EquipoBaloncesto visitante){
        super(id, local, visitante);
    }

    public PartidoBaloncesto(Parcel in){
        super(in);
        // Read after super(in) so the order mirrors writeToParcel: superclass fields first, then
        // this URL.
        estadisticasUrl = in.readString();
    }

    public String getEstadisticasUrl() {
        return estadisticasUrl;
    }

    public void setEstadisticasUrl(String estadisticasUrl) {
        this.estadisticasUrl = estadisticasUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(estadisticasUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two matches are equal when both are PartidoBaloncesto with the same statistics URL, two
        // nulls counting as equal through TextUtils.equals; no other field is compared.
        return (o instanceof PartidoBaloncesto
                && TextUtils.equals(estadisticasUrl, ((PartidoBaloncesto) o).getEstadisticasUrl()));
    }

    @Override
    public PartidoBaloncesto completaEvento(HashMap<String, Object> eventoData) {
        super.completaEvento(eventoData);
        if(eventoData.containsKey(ESTADISTICAS_URL)){
            // The cast expects a String value; any other type throws ClassCastException.
            this.estadisticasUrl = (String) eventoData.get(ESTADISTICAS_URL);
        }
        if(eventoData.containsKey(ESCUDO_LOCAL)){
            this.local.setImageUrl((String)eventoData.get(ESCUDO_LOCAL));
        }
        if(eventoData.containsKey(ESCUDO_VISITANTE)){
            this.visitante.setImageUrl((String)eventoData.get(ESCUDO_VISITANTE));
        }
        return this;
    }

}
