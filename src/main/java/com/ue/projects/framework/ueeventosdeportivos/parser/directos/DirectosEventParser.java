/*
 * Entry points that turn live-event JSON into model objects. getSportEvent validates the response
 * and builds an EventoDeportivo through ParserUtils. The other two methods parse statistics or
 * lineups directly into an existing PartidoFutbol instead of returning a result.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.directos;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.parser.alineaciones.AlineacionesParser;
import com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas.EstadisticasParser;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectosEventParser {
    /**
     * Creates a EventoDeportivo type object from the given data in JsonFormat
     */
    public static EventoDeportivo getSportEvent(String data) {
        // Returns null for empty or invalid text, a status other than "success", or a missing
        // data, event, sport or tournament object.
        if (TextUtils.isEmpty(data)) return null;
        JSONObject root;
        try {
            root = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String status = root.optString("status");
        if (!TextUtils.isEmpty(status) && status.equals("success")) {
            JSONObject dataObject = root.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }
            JSONObject eventObject = dataObject.optJSONObject("event");
            if (eventObject == null) return null;

            String eventId = eventObject.optString("id");
            String lastUpdate = eventObject.optString("lastUpdate");
            String startDate = eventObject.optString("startDate");
            boolean confirmed = eventObject.optBoolean("startDateConfirmed");

            JSONObject sportObject = eventObject.optJSONObject("sport");
            if (sportObject == null) return null;

            String sportId = sportObject.optString("id");
            // sportId is the value passed to ParserUtils.getEventoDeportivo, so an event without
            // one is rejected here.
            if (TextUtils.isEmpty(sportId)) return null;

            JSONObject sportAlternateName = sportObject.optJSONObject("alternateNames");
            String sportName = ParserUtils.getAlternateName(sportAlternateName);
            String sportDefaultName = sportObject.optString("name");
            String sportType = sportObject.optString("type");

            JSONObject tournamentObject = eventObject.optJSONObject("tournament");
            if (tournamentObject == null) return null;

            JSONObject tournamentAlternateName = tournamentObject.optJSONObject("alternateNames");
            String tournamentName = ParserUtils.getAlternateName(tournamentAlternateName);
            String tournamentId = tournamentObject.optString("id");
            String tournamentDefaultName = tournamentObject.optString("name");
            // The result is built from sportId and the raw event object alone.
            return ParserUtils.getEventoDeportivo(sportId, eventObject);
        } else {
            return null;
        }
    }

    /**
     * Delegates to the JSON-backed EstadisticasParser instance, which writes its results into the
     * given match.
     */
    public static void parseEstadisticasFutbol(Context context, String data, PartidoFutbol partidoFutbol) {
        EstadisticasParser parser = EstadisticasParser.getInstance(EstadisticasParser.TypeService.JSON);
        parser.parseEstadisticaFutbol(context, data, partidoFutbol);
    }

    /**
     * The lineup is replaced only when parsing succeeds. A null result leaves the match's previous
     * lineup in place, so a failed refresh never clears existing data.
     */
    public static void parseAlineacion(String data, PartidoFutbol partidoFutbol) {
        AlineacionesParser parser = new AlineacionesParser();
        MatchLineup object = parser.parseAlineaciones(data);
        if (object != null)
            partidoFutbol.setAlineacion(object);
    }
}
