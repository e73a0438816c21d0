/*
 * Reads agenda JSON responses. They are handled only when "status" is "success". One method reads
 * the event count from the "data" object. getEvents walks the "data" array and groups events into
 * Tournament objects by tournament id, creating a tournament the first time its id appears. Sport
 * and tournament names are localized from "alternateNames" by the device language. When a
 * reference ordering list is passed, each new tournament takes its index from that list, or a slot
 * after its sport's last known tournament. The grouped list is then sorted by Tournament's natural
 * order.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.agenda;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.agenda.Tournament;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgendaEventsParser {

    /**
     * Returns 0 for null input, a non-success status, a missing "data" object or count, or
     * malformed JSON (the exception is only logged).
     */
    public static int countEvents(String jsonData) {

        int count = 0;
        if (jsonData != null) {
            try {

                JSONObject json = new JSONObject(jsonData);
                String status = json.optString("status");
                // optString yields "" for a missing key, so this comparison cannot throw on an
                // absent status.
                if (status.equals("success")) {
                    JSONObject jsonDataObj = json.optJSONObject("data");
                    if (jsonDataObj != null) {
                        count = jsonDataObj.optInt("count");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return count;
    }

    /**
     * Returns an empty list for null input or a non-success status. Returns null when the JSON is
     * malformed or "data" is not an array. Events are skipped when they are not objects, have no
     * "sport" or "tournament", or are not built by ParserUtils.
     */
    public static List<Tournament> getEvents(Context context, String jsonData, List<Tournament> tournamentsOrdered) {
        List<Tournament> tournaments = new ArrayList<>();
        if (jsonData != null) {
            try {

                JSONObject json = new JSONObject(jsonData);
                String status = json.optString("status");
                if (status.equals("success")) {

                    // getJSONArray throws JSONException when "data" is missing or not an array,
                    // which ends in the catch below and returns null.
                    JSONArray jsonEvents = json.getJSONArray("data");
                    tournaments = new ArrayList<>();
                    for (int i = 0; i < jsonEvents.length(); i++) {
                        Tournament tournament;
                        JSONObject jsonEvent = jsonEvents.optJSONObject(i);
                        if (jsonEvent == null) continue;

                        JSONObject sport = jsonEvent.optJSONObject("sport");
                        if (sport == null) continue;

                        String sportId = sport.optString("id");
                        String sportName = getAlternateName(context, sport);
                        JSONObject tournamentSelected = jsonEvent.optJSONObject("tournament");
                        if (tournamentSelected != null) {
                            String tournamentId = tournamentSelected.optString("id");
                            // Linear search in the tournaments built so far; -1 means this id has
                            // not been seen in this response yet.
                            int position = findPositionTournament(tournaments, tournamentId);

                            String tournamentName = getAlternateName(context, tournamentSelected);
                            if (position != -1) {
                                tournament = tournaments.get(position);
                            } else {
                                tournament = new Tournament();
                                tournament.setId(tournamentId);
                                tournament.setName(tournamentName);
                                tournament.setSportId(sportId);
                                tournament.setSportName(sportName);
                                tournament.setEventosDeportivos(new ArrayList<EventoDeportivo>());

                                // With no reference list, position is left unset on new
                                // tournaments.
                                if (tournamentsOrdered != null) {
                                    // indexOf relies on Tournament.equals; the matching index in
                                    // the reference list becomes this tournament's position.
                                    int pos = tournamentsOrdered.indexOf(tournament);
                                    if (pos != -1) {
                                        tournament.setPosition(pos);
                                    } else {
                                        // A tournament missing from the reference list takes the
                                        // index of its sport's last known tournament, or the list
                                        // size if none. It is also reported to analytics as
                                        // "faltacompeticionapi" with its id.
                                        int lastIndex = getLastTournamentIndexBySport(tournamentsOrdered, sportId);
                                        tournament.setPosition(lastIndex);
                                        UEDeportivosManager.Companion.getInstance().getAnalyticsInterface()
                                                .trackFabricEvent("faltacompeticionapi", "idCompeticion", tournament.getId());
                                    }
                                }

                            }

                            // Builds a sport-specific event. When this returns null, a newly
                            // created tournament is never added, so tournaments with no valid
                            // events do not appear.
                            EventoDeportivo eventoDeportivo = ParserUtils.getEventoDeportivo(sportId, jsonEvent);
                            if (eventoDeportivo != null) {


                                JSONObject editorialInfo = jsonEvent.optJSONObject("editorialInfo");
                                if (editorialInfo != null) {
                                    String url = editorialInfo.optString("url");
                                    eventoDeportivo.setUrlWeb(url);

                                    JSONArray otherUrls = editorialInfo.optJSONArray("otherUrls");
                                    if (otherUrls != null && otherUrls.length() > 0) {
                                        for (int j = 0; j < otherUrls.length(); j++) {
                                            JSONObject otherUrlJson = otherUrls.optJSONObject(j);
                                            if (otherUrlJson != null) {
                                                // Only the "cronica" and "previa" tags are kept.
                                                // Other tags are ignored, and a later entry with the
                                                // same tag overwrites an earlier one.
                                                if (otherUrlJson.optString("tag").equals("cronica")) {
                                                    eventoDeportivo.setEditorialInfoUrlCronica(otherUrlJson.optString("url"));
                                                } else if (otherUrlJson.optString("tag").equals("previa")) {
                                                    eventoDeportivo.setEditorialInfoUrlPrevia(otherUrlJson.optString("url"));
                                                }
                                            }
                                        }
                                    }
                                }

                                eventoDeportivo.setId(jsonEvent.optString("id"));
                                // The event's name is set to the localized sport name.
                                eventoDeportivo.setNombre(sportName);

                                List<EventoDeportivo> tournamentEvents = tournament.getEventosDeportivos();
                                tournamentEvents.add(eventoDeportivo);
                                // For a known tournament the event list is already changed in
                                // place. A new tournament enters the result only here, after its
                                // first valid event.
                                if (position != -1) {
                                    tournaments.get(position).setEventosDeportivos(tournamentEvents);
                                } else {
                                    tournament.setEventosDeportivos(tournamentEvents);
                                    tournaments.add(tournament);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        // Orders by Tournament's natural ordering; an empty list is also sorted and returned.
        Collections.sort(tournaments);
        return tournaments;
    }

    /**
     * Keeps the last reference tournament whose id starts with sportId and returns its index. For
     * ids ["1_a", "1_b", "2_a"] and sport "1" the result is 1. With no match it returns the size,
     * placing the tournament after all known ones.
     */
    private static int getLastTournamentIndexBySport(List<Tournament> tournamentsOrdered, String sportId) {
        Tournament tournamentOfSport = null;
        for (Tournament tournament : tournamentsOrdered) {
            if (tournament.getId().startsWith(sportId)) {
                tournamentOfSport = tournament;
            }
        }
        if (tournamentOfSport != null) {
            return tournamentsOrdered.indexOf(tournamentOfSport);
        } else {
            return tournamentsOrdered.size();
        }
    }

    /**
     * Starts from "name" and replaces it with any alternateNames value whose key contains the
     * device language code, such as "en" matching a key "en-GB". If several keys match, the last
     * one iterated wins. A null object gives "".
     */
    private static String getAlternateName(Context context, JSONObject sport) {
        if (sport == null) {
            return "";
        }
        String sportName = sport.optString("name");
        JSONObject alternateNames = sport.optJSONObject("alternateNames");
        String languageSelected = CalendarUtils.getLocaleFromLanguage(context).getLanguage();

        if (alternateNames != null) {
            for (Iterator<String> it = alternateNames.keys(); it.hasNext(); ) {
                String key = it.next();
                if (key.contains(languageSelected)) {
                    sportName = alternateNames.optString(key);
                }
            }
        }
        return sportName;
    }

    /**
     * Name falls back from commonName to fullName, and short name from abbName to country. Codes
     * 4631, 4632, 4637 and 4638 build EquipoFutbol, 4633 builds EquipoBaloncesto, 4634 builds
     * JugadorTenis, and any other code builds a plain Competidor.
     */
    private static Competidor parseCompetidor(JSONObject jsonEquipo, int tipoDeporte) {

        String nombre = jsonEquipo.optString("commonName");
        if (TextUtils.isEmpty(nombre)) {
            nombre = jsonEquipo.optString("fullName");
        }

        String nombreCorto = jsonEquipo.optString("abbName");
        if (TextUtils.isEmpty(nombreCorto)) {
            nombreCorto = jsonEquipo.optString("country");
        }

        Competidor competidor;
        switch (tipoDeporte) {
            case 4631:
            case 4632:
            case 4637:
            case 4638:
                competidor = new EquipoFutbol(jsonEquipo.optString("id"), nombre);
                break;
            case 4633:
                competidor = new EquipoBaloncesto(jsonEquipo.optString("id"), nombre);
                break;
            case 4634:
                competidor = new JugadorTenis(jsonEquipo.optString("id"), nombre);
                break;
            default:
                competidor = new Competidor(jsonEquipo.optString("id"), nombre);
                break;
        }
        competidor.setShortName(nombreCorto);
        competidor.setImageUrl(jsonEquipo.optString("imageUrl"));

        return competidor;
    }

    /**
     * Null-safe id comparison via TextUtils.equals; returns the index of the first match or -1.
     */
    private static int findPositionTournament(List<Tournament> tournaments, String idTournament) {
        int i = -1;
        for (Tournament tournament : tournaments) {
            i++;
            if (TextUtils.equals(tournament.getId(), idTournament)) return i;
        }
        return -1;
    }

}
