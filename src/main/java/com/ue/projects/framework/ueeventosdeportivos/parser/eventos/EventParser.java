/*
 * Turns one sports feed item into an EventoDeportivo whose concrete class is chosen by the numeric
 * sport code passed in. parseEvento first picks the class and builds home and away competitors
 * through parseCompetidor, then fills fields every event shares. It then fills fields that depend
 * on the built type: scores, competition phase, betting odds and tennis set details for matches;
 * rider or driver result lists for the two race types. Last come period, start date and TV
 * channel. The helpers keep no state, so each item is parsed on its own.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.eventos;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.UEDeportivosManager;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEquipos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Fase;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EstadoEvento;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.Etapa;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoCiclismo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoMotor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Ciclista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.Piloto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.StatisticsCyclist;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.jugadores.StatisticsMotoCyclist;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.sustituciones.Substitution;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so nothing carries over from one parsed item to the
 * next.
 */
public class EventParser {

    /**
     * Convierte un evento JSON en EventoDeportivo.
     */
    public static EventoDeportivo parseEvento(JSONObject itemObj, int tipoDeporte) {
        // Both the sportEvent and tournament objects are required; without either the method
        // returns null, so callers must handle a null event.
        JSONObject sportEventObj = itemObj.optJSONObject("sportEvent");
        if (sportEventObj == null)
            return null;
        JSONObject torneoObj = itemObj.optJSONObject("tournament");
        if (torneoObj == null)
            return null;
        // Defaults to false when absent; the flag only changes which image list parseCompetidor
        // reads, flags for national competitions and logos otherwise.
        boolean isNacionales = torneoObj.optBoolean("isNational", false);
        JSONObject competitorsObj = sportEventObj.optJSONObject("competitors");
        // This plain EventoDeportivo is the fallback: an unmatched code, or a team code whose
        // competitors object is missing, keeps this base type. It then fails every instanceof test
        // below and receives only the shared fields.
        EventoDeportivo evento = new EventoDeportivo(sportEventObj.optString("id"));
        // Segun el tipo de deporte se crea el evento concreto y su codigo de deporte unificado
        if (tipoDeporte == 4635) {
            evento = new GranPremio(sportEventObj.optString("id"));
            evento.setCodigoDeporteUnificado(11);
        } else if (tipoDeporte == 4636) {
            evento = new Etapa(sportEventObj.optString("id"));
            evento.setCodigoDeporteUnificado(26);
        } else if (tipoDeporte == 4634 && competitorsObj != null) {
            JugadorTenis home = (JugadorTenis) parseCompetidor(competitorsObj.optJSONObject("homeTeam"),
                    tipoDeporte, isNacionales);
            JugadorTenis away = (JugadorTenis) parseCompetidor(
                    competitorsObj.optJSONObject("awayTeam"), tipoDeporte,
                    isNacionales);
            evento = new PartidoTenis(sportEventObj.optString("id"), home, away);
            evento.setCodigoDeporteUnificado(5);
        } else if (tipoDeporte == 4631
                && competitorsObj != null) {
            EquipoFutbol home = (EquipoFutbol) parseCompetidor(competitorsObj.optJSONObject("homeTeam"),
                    tipoDeporte, isNacionales);
            EquipoFutbol away = (EquipoFutbol) parseCompetidor(
                    competitorsObj.optJSONObject("awayTeam"), tipoDeporte,
                    isNacionales);
            evento = new PartidoFutbol(sportEventObj.optString("id"), home, away);
            evento.setCodigoDeporteUnificado(1);
        }else if (tipoDeporte == 4637
                && competitorsObj != null) {
            EquipoFutbol home = (EquipoFutbol) parseCompetidor(competitorsObj.optJSONObject("homeTeam"),
                    tipoDeporte, isNacionales);
            EquipoFutbol away = (EquipoFutbol) parseCompetidor(
                    competitorsObj.optJSONObject("awayTeam"), tipoDeporte,
                    isNacionales);
            evento = new PartidoFutbol(sportEventObj.optString("id"), home, away);
            evento.setCodigoDeporteUnificado(7);
        }else if (tipoDeporte == 4638
                && competitorsObj != null) {
            EquipoFutbol home = (EquipoFutbol) parseCompetidor(competitorsObj.optJSONObject("homeTeam"),
                    tipoDeporte, isNacionales);
            EquipoFutbol away = (EquipoFutbol) parseCompetidor(
                    competitorsObj.optJSONObject("awayTeam"), tipoDeporte,
                    isNacionales);
            evento = new PartidoFutbol(sportEventObj.optString("id"), home, away);
            evento.setCodigoDeporteUnificado(8);
        }else if (tipoDeporte == 4632
                && competitorsObj != null) {
            EquipoFutbol home = (EquipoFutbol) parseCompetidor(competitorsObj.optJSONObject("homeTeam"),
                    tipoDeporte, isNacionales);
            EquipoFutbol away = (EquipoFutbol) parseCompetidor(
                    competitorsObj.optJSONObject("awayTeam"), tipoDeporte,
                    isNacionales);
            evento = new PartidoFutbol(sportEventObj.optString("id"), home, away);
            evento.setCodigoDeporteUnificado(6);
        }else if (tipoDeporte == 4633
                && competitorsObj != null) {
            // Basketball teams come from the same parseCompetidor call; its switch returns
            // EquipoBaloncesto for 4633, matching this cast.
            EquipoBaloncesto home = (EquipoBaloncesto) parseCompetidor(
                    competitorsObj.optJSONObject("homeTeam"), tipoDeporte,
                    isNacionales);
            EquipoBaloncesto away = (EquipoBaloncesto) parseCompetidor(
                    competitorsObj.optJSONObject("awayTeam"), tipoDeporte,
                    isNacionales);
            evento = new PartidoBaloncesto(sportEventObj.optString("id"), home, away);
            evento.setCodigoDeporteUnificado(2);
        }
        // The raw feed code is stored for every event, including the fallback type, which never
        // gets a unified code set.
        evento.setTipoDeporte(tipoDeporte);
        // Season
        JSONObject seasonObj = sportEventObj.optJSONObject("season");
        if (seasonObj != null)
            evento.setSeason(seasonObj.optString("name"));

        // Place
        JSONObject localizationObj = sportEventObj.optJSONObject("location");
        if (localizationObj != null)
            evento.setPlace(localizationObj.optString("name"));
        // Matchday
        evento.setMatchDay(sportEventObj.optString("matchDay"));

        JSONObject editorialInfoObj = itemObj.optJSONObject("editorialInfo");
        if (editorialInfoObj != null) {
            // The main web link is always taken from editorialInfo; the tagged links below are
            // extra and optional.
            evento.setUrlWeb(editorialInfoObj.optString("url"));

            JSONArray possiblesUrls = editorialInfoObj.optJSONArray("otherUrls");
            if (possiblesUrls != null && possiblesUrls.length() > 0) {
                JSONObject urlObj;
                for (int i = 0; i < possiblesUrls.length(); i++) {
                    urlObj = possiblesUrls.optJSONObject(i);
                    if (urlObj != null) {
                        String tag = urlObj.optString("tag");
                        // Tags must match exactly; unknown tags are skipped, and if two entries
                        // share a tag the later URL overwrites the earlier one.
                        switch (tag) {
                            case "previa":
                                evento.setEditorialInfoUrlPrevia(urlObj
                                        .optString("url"));
                                break;
                            case "directo":
                                evento.setEditorialInfoUrlDirecto(urlObj
                                        .optString("url"));
                                break;
                            case "cronica":
                                evento.setEditorialInfoUrlCronica(urlObj
                                        .optString("url"));
                                break;
                        }
                    }
                }
            }
        }

        JSONObject statsDetailsObj = itemObj.optJSONObject("statsDetails");
        if (statsDetailsObj != null) {
            JSONObject substitutionsObj = statsDetailsObj.optJSONObject("substitutions");
            if (substitutionsObj != null) {
                // parseSubstitutions returns null for a missing or empty side, so either list may
                // be null on the event.
                ArrayList<Substitution> substitutionsAway = parseSubstitutions(substitutionsObj
                        .optJSONArray("awayTeam"));
                ArrayList<Substitution> substitutionsHome = parseSubstitutions(substitutionsObj
                        .optJSONArray("homeTeam"));
                evento.setSubstitutionsAway(substitutionsAway);
                evento.setSubstitutionsHome(substitutionsHome);
            }
        }


        JSONObject statusObj = sportEventObj.optJSONObject("status");
        if (statusObj != null) {
            // The numeric status id is turned into a string; a missing id reads as 0 and becomes
            // "0".
            evento.setEstado(new EstadoEvento(String.valueOf(statusObj.optInt("id")),
                    ParserUtils.getAlternateName(statusObj)));
        }

        // The tournament id and display name are read once here and reused by the match, Grand
        // Prix and stage branches alike.
        String idLeague = torneoObj.optString("id");
        String nameTeam = ParserUtils.getAlternateName(torneoObj);

        // The score object feeds three places: match results, race result lists, and the period
        // block after the type branches.
        JSONObject scoreObj = itemObj.optJSONObject("score");

        if (evento instanceof Encuentro) {
            // Matches get a team competition carrying the phase, when the feed provides one.
            CompeticionEquipos competicion = new CompeticionEquipos(idLeague);
            competicion.setNombre(nameTeam);
            JSONObject faseObj = sportEventObj.optJSONObject("phase");
            if (faseObj != null) {
                String id = faseObj.optString("id");
                String nombre = ParserUtils.getAlternateName(faseObj);
                competicion.setFase(new Fase(id, nombre));
            }
            ((Encuentro) evento).setCompeticion(competicion);
            // Declared outside the score check so the tennis block can reuse them; they stay null
            // when there is no score, which skips that block.
            JSONObject homeObj = null;
            JSONObject awayObj = null;
            if (scoreObj != null) {
                homeObj = scoreObj.optJSONObject("homeTeam");
                if (homeObj != null) {
                    ((Encuentro) evento).setSubResultadoLocal(homeObj.optString(
                            "subScore"));
                    ((Encuentro) evento).setResultadoLocal(homeObj.optString(
                            "totalScore"));
                }
                awayObj = scoreObj.optJSONObject("awayTeam");
                if (awayObj != null) {
                    ((Encuentro) evento).setSubResultadoVisitante(awayObj
                            .optString("subScore"));
                    ((Encuentro) evento).setResultadoVisitante(awayObj.optString(
                            "totalScore"));
                }
            }
            // Cuotas.
            JSONArray betsArray = itemObj.optJSONArray("bets");
            // Odds are read only when the manager enables them and the array has at least one
            // entry.
            if (UEDeportivosManager.Companion.getInstance().hasToShowBets() && betsArray != null && betsArray.length() > 0) {
                try {
                    // The key naming the preferred odds object comes from the manager, with "bet"
                    // used when none is configured.
                    String _betFormat = UEDeportivosManager.Companion.getInstance().mBetFormat;
                    if (TextUtils.isEmpty(_betFormat)) _betFormat = "bet";

                    JSONObject betify = null;
                    JSONObject usBetPriceObj = null;
                    JSONObject betObj = null;
                    JSONObject fracBetPriceObj = null;
                    JSONObject customBetObj = null;

                    // Stops at the first bet holding the preferred key. Example: with three bets
                    // where only the second has it, betObj and customBetObj come from the second.
                    // If none has it, the loop runs out with betObj on the last bet and
                    // customBetObj null.
                    for (int i = 0; i < betsArray.length(); i++) {
                        betObj = (JSONObject) betsArray.get(i);
                        customBetObj = betObj.optJSONObject(_betFormat);
                        if (customBetObj != null) break;
                    }

                    if (betObj != null) {
                        // Objeto con las cuotas; el enlace se toma siempre de la apuesta
                        JSONObject oddsObj;
                        // Fallback order for the odds object: the preferred key, then "bet", then
                        // "usBetPrice", then "fracBetPrice"; the first present one is used.
                        if (customBetObj != null) {
                            oddsObj = customBetObj;
                        } else {
                            betify = betObj.optJSONObject("bet");

                            if (betify == null) {
                                usBetPriceObj = betObj.optJSONObject("usBetPrice");

                                if (usBetPriceObj != null) {
                                    oddsObj = usBetPriceObj;
                                } else {
                                    fracBetPriceObj = betObj.optJSONObject("fracBetPrice");
                                    oddsObj = fracBetPriceObj;
                                }
                            } else oddsObj = betify;
                        }
                        // When no odds object is found the three odds stay unset, but the bet link
                        // below is still stored.
                        if (oddsObj != null) {
                            ((Encuentro) evento).setCuotaLocal(oddsObj.optString("homeOdds"));
                            ((Encuentro) evento).setCuotaEmpate(oddsObj.optString("drawOdds"));
                            ((Encuentro) evento).setCuotaVisitante(oddsObj.optString("awayOdds"));
                        }

                        ((Encuentro) evento).setCuotasLink(betObj.optString("url"));
                    }

                } catch (JSONException e) {
                    // A JSONException while reading the array abandons only the odds; the rest of
                    // the event keeps parsing.
                    e.printStackTrace();
                }
            }

            // Tennis details need both score sides, which also guarantees scoreObj is non-null for
            // the playedTime read below.
            if (evento instanceof PartidoTenis && homeObj != null && awayObj != null) {
                // Obtener set de cada jugador
                JSONArray setsLocal = homeObj.optJSONArray("setsScore");
                // Per-set game counts for each player, paired by index further down.
                JSONArray setsVisitante = awayObj.optJSONArray("setsScore");

                // Tiempo de juego
                JSONObject playedTimeObj = scoreObj.optJSONObject("playedTime");
                // Hours and minutes are kept as the strings the feed sends, with no conversion.
                if (playedTimeObj != null) {
                    String hours = playedTimeObj.optString("hours");
                    String minutes = playedTimeObj.optString("minutes");
                    ((PartidoTenis) evento).setHoursPlayed(hours);
                    ((PartidoTenis) evento).setMinutesPlayed(minutes);
                }

                // Superficie
                JSONObject surfaceObj = sportEventObj.optJSONObject("surface");
                // The surface type comes from the sport event, not from the score object.
                if (surfaceObj != null) {
                    String tipoSuperficie = surfaceObj.optString("type");
                    ((PartidoTenis) evento).setSurface(tipoSuperficie);
                }

                // At Service
                ((JugadorTenis) ((PartidoTenis) evento).getLocal()).setAtService(
                        TextUtils.equals("1", homeObj.optString("atService")));
                ((JugadorTenis) ((PartidoTenis) evento).getVisitante()).setAtService(
                        TextUtils.equals("1", awayObj.optString("atService")));

                // Puntos del juego actual
                ((JugadorTenis) ((PartidoTenis) evento).getLocal()).setCurrentPoints(homeObj.optString("points"));
                ((JugadorTenis) ((PartidoTenis) evento).getVisitante()).setCurrentPoints(
                        awayObj.optString("points"));

                // Sets are joined as home-away pairs separated by semicolons. Example: home
                // [6,4,7] and away [6,3] give "6-6;4-3;7-0", since a missing away entry is padded
                // with "0". Away sets beyond the home count are not read, and with either array
                // missing the result stays empty.
                String parcial = "";
                if (setsLocal != null && setsVisitante != null) {
                    for (int set = 0; set < setsLocal.length(); set++) {
                        String parcialLocal = setsLocal.optString(set);
                        String parcialVisitante = set < setsVisitante.length() ? setsVisitante.optString(set) : "0";
                        if (!TextUtils.isEmpty(parcial)) parcial += ";";
                        parcial += parcialLocal + "-" + parcialVisitante;
                    }
                }
                ((PartidoTenis) evento).setParcial(parcial);
            }

        } else if (evento instanceof GranPremio) {
            // Grand Prix events get a plain competition without a phase; the circuit name comes
            // from the sport event's alternate name.
            Competicion competicion = new Competicion(idLeague);
            competicion.setNombre(nameTeam);
            ((GranPremio) evento).setCompeticion(competicion);
            String circuito = ParserUtils.getAlternateName(sportEventObj);

            ((GranPremio) evento).setCircuito(circuito);
            if (scoreObj != null) {
                // parsear los resultados del gp.
                JSONArray resultadosArray = scoreObj.optJSONArray("results");
                if (resultadosArray != null) {
                    ArrayList<Piloto> pilotos = new ArrayList<>();
                    JSONObject pilotoObj = null;
                    for (int i = 0; i < resultadosArray.length(); i++) {
                        pilotoObj = resultadosArray.optJSONObject(i);
                        if (pilotoObj != null) {
                            // One driver per result entry; entries that are not objects are
                            // skipped, so the list may be shorter than the array.
                            Piloto piloto = new Piloto(pilotoObj.optString("id"),
                                    pilotoObj.optString("fullName"));
                            piloto.setNacionalidad(pilotoObj.optString("nationality"));
                            // The single "team" string serves as both id and name of the team.
                            piloto.setEquipo(new EquipoMotor(
                                    pilotoObj.optString("team"),
                                    pilotoObj.optString("team")));
                            piloto.setImageUrl(pilotoObj.optString("imageUrl"));
                            // Short name repeats the full name because the result entry carries no
                            // separate short form.
                            piloto.setShortName(pilotoObj.optString("fullName"));
                            StatisticsMotoCyclist estadisticas = new StatisticsMotoCyclist();
                            estadisticas.setPuesto(pilotoObj.optString("position"));
                            // The race time is shortened by optimizeStrTime before it is stored as
                            // the driver's statistics.
                            estadisticas.setTiempo(optimizeStrTime(pilotoObj.optString("time")));
                            piloto.setEstadisticas(estadisticas);
                            pilotos.add(piloto);
                        }
                    }
                    ((GranPremio) evento).setResultados(pilotos);
                }
            }
        } else if (evento instanceof Etapa) {
            // Cycling stages mirror the Grand Prix branch, storing the sport event's alternate
            // name as the city.
            Competicion competicion = new Competicion(idLeague);
            competicion.setNombre(nameTeam);
            ((Etapa) evento).setCompeticion(competicion);
            String circuito = ParserUtils.getAlternateName(sportEventObj);

            ((Etapa) evento).setCiudad(circuito);
            if (scoreObj != null) {
                // parsear los resultados del ciclismo.
                JSONArray resultadosArray = scoreObj.optJSONArray("results");
                if (resultadosArray != null) {
                    ArrayList<Ciclista> pilotos = new ArrayList<>();
                    JSONObject pilotoObj = null;
                    for (int i = 0; i < resultadosArray.length(); i++) {
                        pilotoObj = resultadosArray.optJSONObject(i);
                        if (pilotoObj != null) {
                            // Each rider is built from the same result fields as a driver, wrapped
                            // in cycling types instead.
                            Ciclista piloto = new Ciclista(pilotoObj.optString("id"),
                                    pilotoObj.optString("fullName"));
                            piloto.setNacionalidad(pilotoObj.optString("nationality"));
                            piloto.setTeam(new EquipoCiclismo(
                                    pilotoObj.optString("team"),
                                    pilotoObj.optString("team")));
                            piloto.setImageUrl(pilotoObj.optString("imageUrl"));
                            piloto.setShortName(pilotoObj.optString("fullName"));
                            StatisticsCyclist estadisticas = new StatisticsCyclist();
                            estadisticas.setPlace(pilotoObj.optString("position"));
                            // Times go through the same shortening helper as the Grand Prix times.
                            estadisticas.setTime(optimizeStrTime(pilotoObj.optString("time")));
                            piloto.setStatistics(estadisticas);
                            pilotos.add(piloto);
                        }
                    }
                    ((Etapa) evento).setResultados(pilotos);
                }
            }
        }

        // The period is set for every event type, the fallback included; a missing period id reads
        // as 0.
        if (scoreObj != null) {
            // Obtener el periodo de juego
            JSONObject periodObj = scoreObj.optJSONObject("period");
            if (periodObj != null) {
                evento.setPeriodo(ParserUtils.getAlternateName(periodObj));
                evento.setPeriodoId(periodObj.optInt("id"));
            }
        }

        // Set date
        String dateStr = itemObj.optString("startDate");
        // A missing startDate leaves dateStr empty, and that empty string is what gets stored.
        if (!TextUtils.isEmpty(dateStr)) {
            // The feed's Z marks UTC, so the date is read and written in UTC: the output stays the
            // UTC time in "dd/MM/yyyy HH:mm" form, which the agenda shows in the device's zone. If
            // parsing fails, the raw feed string is stored unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat outputSdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            outputSdf.setTimeZone(sdf.getTimeZone());
            try {
                Date date = sdf.parse(dateStr);
                if (date != null) {
                    dateStr = outputSdf.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Reached on every path, so the date field is always written, either reformatted or as
        // read from the feed.
        evento.setFecha(dateStr);

        // Obtener el canal donde se produce el evento
        JSONArray tvArrayObj = itemObj.optJSONArray("tv");
        if (tvArrayObj != null) {
            try {
                // Only the first TV entry is used; an empty array makes get(0) throw, which is
                // caught and leaves the channel unset.
                JSONObject tvObj = (JSONObject) tvArrayObj.get(0);
                if (tvObj != null) {
                    evento.setCanalTv(tvObj.optString("name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return evento;
    }

    /**
     * Replaces the first "a " with "+" and then drops the first "00:". Example: "a 00:01:23"
     * becomes "+00:01:23", then "+01:23". Null or empty input returns an empty string, never null.
     */
    private static String optimizeStrTime(String strTime) {
        if (!TextUtils.isEmpty(strTime))
            return strTime.replaceFirst("a ", "+").replaceFirst("00:", "");
        else return "";
    }

    private static ArrayList<Substitution> parseSubstitutions(JSONArray jsArray) {
        // Null for a missing or empty array, but an empty list when entries exist and none are
        // valid.
        if (jsArray == null || jsArray.length() == 0) return null;
        ArrayList<Substitution> substitutions = new ArrayList<>();
        JSONObject substitutionObj;
        JSONObject outObj;
        JSONObject inObj;
        for (int i = 0; i < jsArray.length(); i++) {
            substitutionObj = jsArray.optJSONObject(i);
            // An entry counts only when both subOff and subOn objects exist; a missing matchTime
            // reads as 0.
            if (substitutionObj != null) {
                outObj = substitutionObj.optJSONObject("subOff");
                inObj = substitutionObj.optJSONObject("subOn");
                if (outObj != null && inObj != null) {
                    Substitution substitution = new Substitution();
                    substitution.setPlayerSubOffId(outObj.optString("playerId"));
                    substitution.setPlayerSubOffName(outObj.optString("playerCommonName"));
                    substitution.setPlayerSubOnId(inObj.optString("playerId"));
                    substitution.setPlayerSubOnName(inObj.optString("playerCommonName"));
                    substitution.setMatchTime(substitutionObj.optInt("matchTime"));
                    substitutions.add(substitution);
                }
            }
        }
        return substitutions;
    }

    private static Competidor parseCompetidor(JSONObject competidorObj, int tipoDeporte,
                                              boolean isNacionales) {
        // A missing competitor object gives null, which the callers' casts pass through unchanged.
        if (competidorObj == null)
            return null;
        // Display name prefers commonName and falls back to fullName; the short name prefers
        // abbName and falls back to country.
        String name = competidorObj.optString("commonName");
        if (TextUtils.isEmpty(name))
            name = competidorObj.optString("fullName");
        String nameShort = competidorObj.optString("abbName");
        if (TextUtils.isEmpty(nameShort))
            nameShort = competidorObj.optString("country");

        Competidor competidor;

        // Mirrors the sport codes used in parseEvento so its casts hold; any other code yields a
        // plain Competidor.
        switch (tipoDeporte) {
            case 4631:
            case 4637:
            case 4632:
            case 4638:
                competidor = new EquipoFutbol(competidorObj.optString("id"), name);
                break;
            case 4633:
                competidor = new EquipoBaloncesto(competidorObj.optString("id"), name);
                break;
            case 4634:
                competidor = new JugadorTenis(competidorObj.optString("id"), name);
                break;
            default:
                competidor = new Competidor(competidorObj.optString("id"), name);
                break;
        }
        competidor.setShortName(nameShort);

        JSONObject imagesObj = competidorObj.optJSONObject("images");
        // Starts from the top-level imageUrl, or empty when absent; the first entry of the chosen
        // flag or logo list replaces it only when that list is non-empty.
        String imageUrl = competidorObj.optString("imageUrl", "");
        if (imagesObj != null) {
            if (isNacionales) {
                // En las competiciones nacionales tomamos la url de la bandera
                JSONArray imagenesArray = imagesObj.optJSONArray("urlFlag");
                if (imagenesArray != null && imagenesArray.length() > 0) {
                    imageUrl = imagenesArray.optString(0);
                }
            } else {
                // En cualquier otra liga tomamos el escudo
                JSONArray imagenesArray = imagesObj.optJSONArray("urlLogo");
                if (imagenesArray != null && imagenesArray.length() > 0) {
                    imageUrl = imagenesArray.optString(0);
                }
            }
        }
        // The image URL is always set, at worst to an empty string.
        competidor.setImageUrl(imageUrl);
        return competidor;
    }

}
