/*
 * Reads football statistics from a JSON response and stores a list of label/value statistics on
 * each team. parseEstadisticaFutbol checks the envelope one level at a time, descending data,
 * eventStats, stats, homeTeam/awayTeam and statsTeam. It hands each statsTeam object to
 * getTeamStats, which builds the list through createStat. The Context given to the parse call is
 * kept in a field so that createStat can resolve localized labels while the lists are built.
 * Basketball and tennis are not handled and always report failure.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONEstadisticasParser extends EstadisticasParser {

    /**
     * Set at the start of every football parse and read by createStat; a null value makes labels
     * fall back to the Spanish constants.
     */
    private Context context;
    /**
     * Keys looked up inside each team's statsTeam object; each maps to one label constant in
     * getTeamStats.
     */
    private static final String POSESION                = "possPercentage";
    private static final String DUELOS_GANADOS          = "duelsWon";
    private static final String REMATES                 = "shots";
    private static final String REMATES_A_PUERTA        = "shotsOnGoal";
    private static final String TARJETAS_ROJAS          = "redCards";
    private static final String TARJETAS_AMARILLAS      = "yellowCards";
    private static final String PARADAS_PORTERO         = "saves";
    private static final String FALTAS                  = "fouls";
    private static final String BALONES_RECUPERADOS     = "ballsRecovery";
    private static final String BALONES_PERDIDOS        = "lostPass";
    private static final String FUERA_JUEGO             = "totalOffsides";
    private static final String CORNERS                 = "wonCorners";
    private static final String PASES                   = "successPass";

    @Override
    public boolean parseEstadisticaFutbol(Context pContext,final String pJSON, PartidoFutbol partidoFutbol) {
        context = pContext;
        JSONObject jsonRoot;
        try {
            jsonRoot = new JSONObject(pJSON);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // optString yields an empty string for a missing key, so a missing status and any status
        // other than "success" both end the parse with false before the teams are touched.
        String status = jsonRoot.optString("status");

        if (TextUtils.isEmpty(status)) {
            return false;
        } else if (!status.equals("success")) {
            return false;
        }

        JSONObject json = jsonRoot.optJSONObject("data");

        if (json == null) {
            return false;
        }

        // Each missing level of the path ends the parse with false and leaves the match object
        // unchanged.
        json = json.optJSONObject("eventStats");

        if (json == null) {
            return false;
        }

        json = json.optJSONObject("stats");

        if (json == null) {
            return false;
        }

        final JSONObject jsonEquipoLocal = json.optJSONObject("homeTeam");
        final JSONObject jsonEquipoVisitante = json.optJSONObject("awayTeam");

        if (jsonEquipoLocal == null || jsonEquipoVisitante == null) {
            return false;
        }

        final JSONObject jsonStatsEquipoLocal = jsonEquipoLocal.optJSONObject("statsTeam");
        final JSONObject jsonStatsEquipoVisitante = jsonEquipoVisitante.optJSONObject("statsTeam");

        if (jsonStatsEquipoLocal == null || jsonStatsEquipoVisitante == null) {
            return false;
        }

        // Both lists are assigned to the teams before the null check below, so a team with no
        // recognised statistic receives null.
        ArrayList<Estadistica> csLocal = getTeamStats(jsonStatsEquipoLocal);
        ArrayList<Estadistica> csVisitante = getTeamStats(jsonStatsEquipoVisitante);

        ((EquipoFutbol) partidoFutbol.getLocal()).getEstadisticasFutbol().setEstadisticas(csLocal);
        ((EquipoFutbol) partidoFutbol.getVisitante()).getEstadisticasFutbol().setEstadisticas(csVisitante);

        // The parse counts as successful only if both teams produced at least one statistic.
        if(csVisitante == null || csLocal == null) {
            return false;
        }

        return true;
    }

    /**
     * Returns null for a null object or when none of the thirteen keys has a non-empty value.
     * Otherwise the statistics come in a fixed order (possession, duels, shots, shots on goal,
     * corners, offsides, passes, balls lost, balls recovered, saves, fouls, yellow cards, red
     * cards), whatever the key order in the JSON. Values stay as raw strings, so a possPercentage
     * of "55" is stored as "55".
     */
    private ArrayList<Estadistica> getTeamStats(JSONObject jsonObject){
        if(jsonObject == null) return null;

        ArrayList<Estadistica> csTeam = new ArrayList<>();

        final String posesion       = jsonObject.optString(POSESION);
        final String duelsWon       = jsonObject.optString(DUELOS_GANADOS);
        final String shots          = jsonObject.optString(REMATES);
        final String shotsOnGoal    = jsonObject.optString(REMATES_A_PUERTA);
        final String yellowCards    = jsonObject.optString(TARJETAS_AMARILLAS);
        final String redCards       = jsonObject.optString(TARJETAS_ROJAS);
        final String saves          = jsonObject.optString(PARADAS_PORTERO);
        final String fouls          = jsonObject.optString(FALTAS);
        final String ballsRecovered = jsonObject.optString(BALONES_RECUPERADOS);
        final String ballsLost      = jsonObject.optString(BALONES_PERDIDOS);
        final String offsides       = jsonObject.optString(FUERA_JUEGO);
        final String corners        = jsonObject.optString(CORNERS);
        final String pass           = jsonObject.optString(PASES);

        // An absent key reads as an empty string and is skipped, so a team with only shots and
        // corners gets a two-entry list.
        if(!TextUtils.isEmpty(posesion)){
            csTeam.add(createStat(R.string.statistics_posesion,ESTADISTICA_POSESION,posesion));
        }

        if(!TextUtils.isEmpty(duelsWon)){
            csTeam.add(createStat(R.string.statistics_duelos,ESTADISTICA_DUELOS,duelsWon));
        }

        if(!TextUtils.isEmpty(shots)){
            csTeam.add(createStat(R.string.statistics_shots,ESTADISTICA_REMATES,shots));
        }

        if(!TextUtils.isEmpty(shotsOnGoal)){
            csTeam.add(createStat(R.string.statistics_a_puerta,ESTADISTICA_REMATES_A_PUERTA,shotsOnGoal));
        }

        if(!TextUtils.isEmpty(corners)){
            csTeam.add(createStat(R.string.statistics_corners,ESTADISTICA_CORNERS,corners));
        }

        if(!TextUtils.isEmpty(offsides)){
            csTeam.add(createStat(R.string.statistics_offside,ESTADISTICA_FUERA_DE_JUEGO,offsides));
        }

        if(!TextUtils.isEmpty(pass)){
            csTeam.add(createStat(R.string.statistics_pass,ESTADISTICA_PASES,pass));
        }

        if(!TextUtils.isEmpty(ballsLost)){
            csTeam.add(createStat(R.string.statistics_balls_lost,ESTADISTICA_BALONES_PERDIDOS,ballsLost));
        }

        if(!TextUtils.isEmpty(ballsRecovered)){
            csTeam.add(createStat(R.string.statistics_balls_recovered,ESTADISTICA_BALONES_RECUPERADOS,ballsRecovered));
        }

        if(!TextUtils.isEmpty(saves)){
            csTeam.add(createStat(R.string.statistics_saves,ESTADISTICA_PARADAS_PORTERO,saves));
        }

        if(!TextUtils.isEmpty(fouls)){
            csTeam.add(createStat(R.string.statistics_foults,ESTADISTICA_FALTAS_COMETIDAS,fouls));
        }

        if(!TextUtils.isEmpty(yellowCards)){
            csTeam.add(createStat(R.string.statistics_yellow_cards,ESTADISTICA_AMARILLAS,yellowCards));
        }

        if(!TextUtils.isEmpty(redCards)){
            csTeam.add(createStat(R.string.statistics_red_cards,ESTADISTICA_ROJAS,redCards));
        }

        if(csTeam.size() > 0){
            return csTeam;
        }

        return null;
    }

    /**
     * Uses the resource string when a Context is stored and otherwise the Spanish name passed in,
     * so one statistic can be labelled differently depending on the caller.
     */
    private Estadistica createStat(final int pIdString,final String pNombreEstadistica,String pValorEstadistica){
        String nameEstadistica = context != null ? context.getString(pIdString) : pNombreEstadistica;
        return new Estadistica(nameEstadistica,pValorEstadistica);
    }

    /**
     * Basketball and tennis JSON are not parsed; these methods always return false and leave the
     * match untouched.
     */
    @Override
    public boolean parseEstadisticaBaloncesto(String pJSON, PartidoBaloncesto pPartidoBaloncesto) {
        return false;
    }

    @Override
    public boolean parseEstadisticaTenis(String pJSON, PartidoTenis pPartidoTenis) {
        return false;
    }
}
