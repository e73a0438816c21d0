/*
 * Turns a JSON lineup response into a MatchLineup that holds both teams' starting, current and
 * substitute players, with each player's match stats added where the response has them.
 * parseAlineaciones checks the status and the nested data, lineup and lineups path, takes each
 * side's statsPlayers array from eventStats, and passes each team with its array to parseTeam.
 * parseTeam sends its four player arrays either to parseLineup (players on the pitch) or to
 * parseSubstitutionLineup (the bench). Both build PlayerLineup objects, read the optional changeTo
 * substitution and look the player up by id in the stats array, which parsePlayerStats converts.
 * Missing required objects or arrays make the parse return null rather than a partial result.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.alineaciones;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.MatchPlayerStats;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.PlayerLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.SubstitutePlayerLineup;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion.TeamLineup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlineacionesParser {

    /**
     * Returns null when the text is not valid JSON, when status is not "success", when any of
     * data, lineup, lineups, awayTeam or homeTeam is missing, or when either team fails parseTeam.
     * awayTeam becomes equipoVisitante and homeTeam becomes equipoLocal.
     */
    public MatchLineup parseAlineaciones(String data){
        MatchLineup match = null;
        JSONObject root;
        try {
            root = new JSONObject(data);
        }catch (JSONException e){
            e.printStackTrace();
            return null;
        }
        // optString gives "" for a missing status, so only the exact value "success" gets past
        // this check.
        String status = root.optString("status");
        if(!TextUtils.isEmpty(status)&&status.equals("success")) {
            JSONObject dataObject = root.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }
            JSONObject lineupObject = dataObject.optJSONObject("lineup");
            if (lineupObject == null) {
                return null;
            }
            JSONObject lineupsObject = lineupObject.optJSONObject("lineups");
            if (lineupsObject == null) {
                return null;
            }
            JSONObject visibleTeam = lineupsObject.optJSONObject("awayTeam");
            if (visibleTeam == null) {
                return null;
            }
            JSONObject localTeam = lineupsObject.optJSONObject("homeTeam");
            if (localTeam == null) {
                return null;
            }

            // Stats are optional at every level (eventStats, stats, the side, statsPlayers). A gap
            // anywhere leaves that side's array null, and the player parsers then skip stat
            // matching for that team.
            JSONObject eventStatsObject = dataObject.optJSONObject("eventStats");
            JSONObject statsObject = null;
            if (eventStatsObject != null) {
                statsObject = eventStatsObject.optJSONObject("stats");
            }
            JSONObject visibleTeamStatsObject = null;
            JSONObject localTeamStastObject = null;
            if (statsObject != null) {
                visibleTeamStatsObject = statsObject.optJSONObject("awayTeam");
                localTeamStastObject = statsObject.optJSONObject("homeTeam");
            }
            JSONArray visibleTeamPlayersStatsArray = null;
            if (visibleTeamStatsObject != null) {
                visibleTeamPlayersStatsArray = visibleTeamStatsObject.optJSONArray("statsPlayers");
            }
            JSONArray localTeamPlayersStatsArray = null;
            if (localTeamStastObject != null) {
                localTeamPlayersStatsArray = localTeamStastObject.optJSONArray("statsPlayers");
            }
            TeamLineup visibleTeamObject = parseTeam(visibleTeam, visibleTeamPlayersStatsArray);
            TeamLineup localTeamObject = parseTeam(localTeam, localTeamPlayersStatsArray);
            if (visibleTeamObject == null || localTeamObject == null) return null;
            match = new MatchLineup();
            match.setEquipoVisitante(visibleTeamObject);
            match.setEquipoLocal(localTeamObject);
        }else{
            return null;
        }
        return match;
    }

    /**
     * Returns null when any of the four lineup arrays is absent, which makes parseAlineaciones
     * drop the whole match. The initial and current lists share the same stats array, so a player
     * who appears in both gets the same stats.
     */
    private TeamLineup parseTeam(JSONObject team,JSONArray statsArray){
        String formation = team.optString("formationTeam");
        String couchtName = team.optString("manager");
        JSONObject teamInfo = team.optJSONObject("teamInfo");
        String teamId = teamInfo.optString("id");
        String name = teamInfo.optString("fullName");
        String shortName = teamInfo.optString("commonName");
        JSONArray substitutesActualLineup = team.optJSONArray("substitutesActualLineup");
        if(substitutesActualLineup==null) return null;
        JSONArray actualLineup = team.optJSONArray("actualLineup");
        if(actualLineup==null)return null;
        JSONArray substitutesInicialLineup = team.optJSONArray("substitutesInicialLineup");
        if(substitutesInicialLineup==null) return null;
        JSONArray inicialLineup = team.optJSONArray("inicialLineup");
        if(inicialLineup==null)return null;

        // Substitute arrays go to parseSubstitutionLineup, which matches stats on the entry's
        // top-level id. Pitch arrays go to parseLineup, which matches on the nested player id and
        // also reads formationPlace and the injury flag.
        ArrayList<PlayerLineup> substitutesActual = parseSubstitutionLineup(substitutesActualLineup, statsArray);
        ArrayList<PlayerLineup> actual = parseLineup(actualLineup,statsArray);

        ArrayList<PlayerLineup> substitutesInicial = parseSubstitutionLineup(substitutesInicialLineup,statsArray);
        ArrayList<PlayerLineup> inicial = parseLineup(inicialLineup,statsArray);

        TeamLineup teamObject = new TeamLineup();
        teamObject.setId(teamId);
        teamObject.setFormation(formation);
        teamObject.setName(name);
        teamObject.setShortName(shortName);
        teamObject.setSubstitutesActualLineup(substitutesActual);
        teamObject.setActualLineUp(actual);
        teamObject.setSubstitutesInicialLineup(substitutesInicial);
        teamObject.setInitialLineUp(inicial);
        teamObject.setCouchtName(couchtName);

        // Without teamKit no colours are set. With it, colour1 defaults to "#FFFFFF" and colour2
        // defaults to the main colour. For example, a kit that has only colour1 "#FF0000" gives
        // "#FF0000" for both colours.
        JSONObject teamShirtInfo = team.optJSONObject("teamKit");
        if(teamShirtInfo!=null){
            String mainColour = teamShirtInfo.optString("colour1", "#FFFFFF");
            teamObject.setMainColor(mainColour);
            String secondColour = teamShirtInfo.optString("colour2", mainColour);
            teamObject.setSecondColor(secondColour);
        }
        return teamObject;
    }

    /**
     * Builds one PlayerLineup per non-null array element; null elements are skipped, so the list
     * can be shorter than the array. titular reads as false when absent.
     */
    private ArrayList<PlayerLineup> parseSubstitutionLineup(JSONArray substitutions,JSONArray statsArray){
        ArrayList<PlayerLineup> substitutesList = new ArrayList<>();
        for (int i=0;i<substitutions.length();i++){
            JSONObject substitutionObject = substitutions.optJSONObject(i);
            if(substitutionObject == null) continue;
            PlayerLineup player = new PlayerLineup();
            player.setId(substitutionObject.optString("id"));
            player.setName(substitutionObject.optString("name"));
            JSONObject positionObject = substitutionObject.optJSONObject("playerPosition");
            // Position is set only when getAlternateName yields a non-empty name, so a player
            // without one keeps whatever default PlayerLineup holds.
            if(positionObject != null){
                String position = getAlternateName(positionObject);
                if(!TextUtils.isEmpty(position)){
                    player.setPosition(position);
                }
            }
            player.setShirtNumber(substitutionObject.optString("jerseyNumber"));
            boolean isTitular = substitutionObject.optBoolean("titular");
            player.setTitular(isTitular);

            JSONObject releaseInfoObject = substitutionObject.optJSONObject("changeTo");
            if(releaseInfoObject != null){
                SubstitutePlayerLineup info = new SubstitutePlayerLineup();
                info.setSubstitutionId((releaseInfoObject.optString("id")));
                info.setSubstitutionName(releaseInfoObject.optString("name"));
                info.setSubstitutionMinute(releaseInfoObject.optString("minute"));
                // A missing reason reads as "Tactical". Only an exact match with the INJURY reason
                // string selects INJURY; every other value, including unknown ones, becomes
                // TACTICAL.
                String reason = releaseInfoObject.optString("reason","Tactical");
                if(TextUtils.equals(reason, SubstitutePlayerLineup.Reason.INJURY.getReason()))
                    info.setReason(SubstitutePlayerLineup.Reason.INJURY);
                else
                    info.setReason(SubstitutePlayerLineup.Reason.TACTICAL);
                player.setChangeTo(info);
            }
            // Scans the whole stats array without stopping at the first hit, so if several entries
            // share the id, the last one with a statsPlayer object wins. A player with no id reads
            // as "" and matches stats entries that also lack an id.
            if(statsArray != null){
                for(int a=0;a<statsArray.length();a++){
                    JSONObject object = statsArray.optJSONObject(a);
                    if(object==null)continue;
                    String playerId = object.optString("id");
                    if(TextUtils.equals(player.getId(), playerId)){
                        JSONObject statsPlayerObject = object.optJSONObject("statsPlayer");
                        if(statsPlayerObject!=null){
                            player.setMatchPlayerStats(parsePlayerStats(statsPlayerObject));
                        }
                    }
                }
            }

            substitutesList.add(player);
        }
        return substitutesList;
    }

    /**
     * Same per-player pattern as the substitute parser, plus formationPlace and lesionado, which
     * defaults to false.
     */
    private ArrayList<PlayerLineup> parseLineup(JSONArray lineupArray, JSONArray statsArray){
        ArrayList<PlayerLineup> lineupPlayers = new ArrayList<>();

        for(int i=0;i<lineupArray.length();i++){
            JSONObject playerObject = lineupArray.optJSONObject(i);
            if(playerObject == null) continue;
            PlayerLineup player = new PlayerLineup();
            player.setId(playerObject.optString("id"));
            player.setFormationPlace(playerObject.optString("formationPlace"));
            player.setShirtNumber(playerObject.optString("jerseyNumber"));
            player.setName(playerObject.optString("name"));
            player.setTitular(playerObject.optBoolean("titular"));
            player.setLesionado(playerObject.optBoolean("lesionado", false));
            JSONObject positionObject = playerObject.optJSONObject("playerPosition");
            if(positionObject!=null){
                String position = getAlternateName(positionObject);
                if(!TextUtils.isEmpty(position)){
                    player.setPosition(position);
                }
            }

            JSONObject releaseObject = playerObject.optJSONObject("changeTo");
            if(releaseObject!=null){
                SubstitutePlayerLineup info = new SubstitutePlayerLineup();
                info.setSubstitutionId(releaseObject.optString("id"));
                info.setSubstitutionName(releaseObject.optString("name"));
                info.setSubstitutionMinute(releaseObject.optString("minute"));
                String reason = releaseObject.optString("reason","Tactical");
                if(TextUtils.equals(reason, SubstitutePlayerLineup.Reason.INJURY.getReason()))
                    info.setReason(SubstitutePlayerLineup.Reason.INJURY);
                else
                    info.setReason(SubstitutePlayerLineup.Reason.TACTICAL);
                player.setChangeTo(info);
            }
            // Here the id sits inside each entry's "player" object. A match copies weight, height,
            // birthDate and country onto the player even when the entry has no statsPlayer. Later
            // matching entries overwrite earlier ones.
            if(statsArray != null){
                for(int a=0;a<statsArray.length();a++){
                    JSONObject object = statsArray.optJSONObject(a);
                    if(object==null)continue;
                    JSONObject playerJsonObject = object.optJSONObject("player");
                    if(playerJsonObject!=null){
                        String playeId = playerJsonObject.optString("id");
                        if(TextUtils.equals(player.getId(), playeId)){
                            String weight = playerJsonObject.optString("weight");
                            String height = playerJsonObject.optString("height");
                            String birthday = playerJsonObject.optString("birthDate");
                            String country = playerJsonObject.optString("country");

                            player.setWeight(weight);
                            player.setHeight(height);
                            player.setDateOfBirth(birthday);
                            player.setNationality(country);
                            JSONObject statsObject = object.optJSONObject("statsPlayer");
                            if(statsObject!=null){
                                player.setMatchPlayerStats(parsePlayerStats(statsObject));
                            }
                        }
                    }
                }
            }

            lineupPlayers.add(player);
        }
        return lineupPlayers;
    }

    /**
     * Each counter is read with optInt, which yields 0 for a missing or non-numeric value, and is
     * then stored as text. For example, an absent "goals" becomes "0" rather than staying empty.
     */
    private MatchPlayerStats parsePlayerStats(JSONObject jsonObject){
        MatchPlayerStats stats = new MatchPlayerStats();
        stats.setLostPass(String.valueOf(jsonObject.optInt("lostPass")));
        stats.setSuccessPass(String.valueOf(jsonObject.optInt("successPass")));
        stats.setRedCards(String.valueOf(jsonObject.optInt("redCards")));
        stats.setYellowCards(String.valueOf(jsonObject.optInt("yellowCards")));
        stats.setFoulsReceived(String.valueOf(jsonObject.optInt("foulsReceived")));
        stats.setFouls(String.valueOf(jsonObject.optInt("fouls")));
        stats.setShotsOnGoal(String.valueOf(jsonObject.optInt("shotsOnGoal")));
        stats.setShots(String.valueOf(jsonObject.optInt("shots")));
        stats.setPlayedTime(String.valueOf(jsonObject.optInt("playedTime")));
        stats.setOwnGoals(String.valueOf(jsonObject.optInt("ownGoals")));
        stats.setGoals(String.valueOf(jsonObject.optInt("goals")));
        stats.setGoalsConceded(String.valueOf(jsonObject.optInt("goalsConceded")));
        stats.setClearances(String.valueOf(jsonObject.optInt("clearances")));
        stats.setSaves(String.valueOf(jsonObject.optInt("saves")));
        return stats;
    }


    /**
     * Retrieves the correct name based on the language
     */
    private static String getAlternateName(JSONObject alternateNamesObject) {
        if(alternateNamesObject == null){
            return "";
        }
        // Starts from the default "name". Every alternateNames key that contains the device
        // language code replaces it; with language "es", keys "es" and "es-ES" both match, and the
        // one iterated last wins. With no match the default name is kept.
        String name = alternateNamesObject.optString("name");
        JSONObject alternateNames = alternateNamesObject.optJSONObject("alternateNames");
        String lang = Locale.getDefault().getLanguage();
        if(alternateNames!=null) {
            Iterator<String> it = alternateNames.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.contains(lang))
                    name = alternateNames.optString(key);

            }
        }
        return name;
    }
}
