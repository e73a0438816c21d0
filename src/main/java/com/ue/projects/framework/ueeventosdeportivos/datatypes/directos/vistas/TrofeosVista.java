/*
 * Builds the view model for a list of players grouped under trophies and tracks how many trophy
 * groups it holds. setJugadoresList turns JugadorFutbol objects into JugadorVista rows. It copies
 * only the statistics that are not -1, and it counts a new trophy whenever consecutive players
 * change trophy name. The object can be parcelled: numTrofeos first, then the typed player list.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorFutbol;

import java.util.ArrayList;
import java.util.List;

public class TrofeosVista implements Parcelable {
    /**
     * Stays null after the no-arg constructor until setPlayers or setJugadoresList assigns it.
     */
    private List<JugadorVista> players;
    private int numTrofeos;

    protected TrofeosVista(Parcel in) {
        // The count must be read before the list, matching the order in writeToParcel.
        this.numTrofeos = in.readInt();
        this.players = in.createTypedArrayList(JugadorVista.CREATOR);
    }

    public static final Creator<TrofeosVista> CREATOR = new Creator<TrofeosVista>() {
        @Override
        public TrofeosVista createFromParcel(Parcel in) {
            return new TrofeosVista(in);
        }

        @Override
        public TrofeosVista[] newArray(int size) {
            return new TrofeosVista[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves players null and numTrofeos at 0.
     */
    public TrofeosVista() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.numTrofeos);
        // Each JugadorVista is written through its own writeToParcel and rebuilt with
        // JugadorVista.CREATOR.
        dest.writeTypedList(this.players);
    }

    public List<JugadorVista> getPlayers() {
        return players;
    }

    public void setPlayers(List<JugadorVista> players) {
        this.players = players;
    }

    public int getNumTrofeos() {
        return numTrofeos;
    }

    public void setNumTrofeos(int trofeosTotales) {
        this.numTrofeos = trofeosTotales;
    }


    /**
     * Replaces any previous list and resets the count to 0, so calling it twice does not
     * accumulate. The argument must be non-null, or the for-each loop throws.
     */
    public void setJugadoresList (List<JugadorFutbol> players) {
        this.players = new ArrayList<>();
        this.setNumTrofeos(0);
        // Holds the trophy name of the previous player; it starts null, so the first player with a
        // non-null id opens the first group.
        String trophy = null;
        for (JugadorFutbol player: players) {
            JugadorVista jugadorVista = new JugadorVista();
            // The player's id is used as the trophy name, so consecutive players sharing an id
            // fall in one trophy group.
            jugadorVista.setTrophyName(player.getId());
            jugadorVista.setName(player.getNombre());
            jugadorVista.setImageUrl(player.getImageUrl());
            jugadorVista.setTeam(player.getEquipo());

            // Statistics are optional; each value of -1 means "not available", and that
            // JugadorVista field is then left unset.
            if (player.getEstadisticas() != null) {
                if (player.getEstadisticas().getGoles() != -1) {
                    jugadorVista.setGoals(String.valueOf(player.getEstadisticas().getGoles()));
                }
                if (player.getEstadisticas().getCoeficiente() != -1) {
                    jugadorVista.setCoef(String.valueOf(player.getEstadisticas().getCoeficiente()));
                }
                if (player.getEstadisticas().getPartidos() != -1) {
                    jugadorVista.setMatches(String.valueOf(player.getEstadisticas().getPartidos()));
                }
                if (player.getEstadisticas().getGolesPie() != -1) {
                    jugadorVista.setFoot(String.valueOf(player.getEstadisticas().getGolesPie()));
                }
                if (player.getEstadisticas().getGolesCabeza() != -1) {
                    jugadorVista.setHead(String.valueOf(player.getEstadisticas().getGolesCabeza()));
                }
                if (player.getEstadisticas().getGolesFalta() != -1) {
                    jugadorVista.setFoul(String.valueOf(player.getEstadisticas().getGolesFalta()));
                }
                if (player.getEstadisticas().getGolesPenalti() != -1) {
                    jugadorVista.setPenalty(String.valueOf(player.getEstadisticas().getGolesPenalti()));
                }
                if (player.getEstadisticas().getValoracion() != -1) {
                    jugadorVista.setValue(String.valueOf(player.getEstadisticas().getValoracion()));
                }
            }
            // The row is added whether or not it starts a new group; only the count depends on the
            // comparison below.
            this.players.add(jugadorVista);

            // Cuenta un trofeo nuevo cada vez que cambia el trofeo del jugador
            if (!TextUtils.equals(trophy, jugadorVista.getTrophyName())) {
                // Only adjacent players are compared, so ids A, A, B, A yield 3 trophies rather
                // than 2, and the input must already be grouped by id for the count to equal the
                // number of distinct ids. A first player with a null id matches the initial null
                // and is not counted.
                trophy = jugadorVista.getTrophyName();
                this.setNumTrofeos(getNumTrofeos() + 1);
            }
        }
    }
}
