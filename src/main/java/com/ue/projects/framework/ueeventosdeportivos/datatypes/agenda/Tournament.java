package com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;

import java.util.List;

/**
 * Torneo de la agenda: su deporte, los ids de sus feeds y los eventos del día. Dos torneos son
 * iguales si tienen el mismo id, y se ordenan por su posición en la lista de torneos.
 */
public class Tournament implements Comparable<Tournament> {

    private String id;
    private String name;
    private String sportId;
    private String sportName;
    private int position;
    private List<NativeIds> nativeIds;
    /**
     * Null until set; no list is created here.
     */
    private List<EventoDeportivo> eventosDeportivos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<NativeIds> getNativeIds() {
        return nativeIds;
    }

    public void setNativeIds(List<NativeIds> nativeIds) {
        this.nativeIds = nativeIds;
    }

    public List<EventoDeportivo> getEventosDeportivos() {
        return eventosDeportivos;
    }

    public void setEventosDeportivos(List<EventoDeportivo> eventosDeportivos) {
        this.eventosDeportivos = eventosDeportivos;
    }

    @Override
    public int compareTo(Tournament other) {
        // Ascending by position. An unset position is 0, so such tournaments sort first.
        // Integer.compare avoids the overflow of subtracting positions.
        return Integer.compare(position, other.position);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the id; name, sport and position are ignored. Two tournaments
        // with null ids are equal.
        return this == obj || (obj instanceof Tournament && TextUtils.equals(id, ((Tournament) obj).getId()));
    }
}
