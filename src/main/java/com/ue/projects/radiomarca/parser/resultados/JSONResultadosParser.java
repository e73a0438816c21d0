/*
 * Parses JSON responses about sports and competitions into the framework's data types (Deporte,
 * CompeticionEventos, CompeticionGrupos, CompeticionFases). Each implemented method first returns
 * null for an empty response. It then reads the root object, requires an "id" or similar key
 * before creating anything, and maps absent or JSON-null string fields to "" and missing numbers
 * to 0 or false. Any exception is printed and swallowed, so the caller gets whatever was built
 * before the failure, or null. The four methods that take an existing competition object return
 * null without reading the response.
 */
package com.ue.projects.radiomarca.parser.resultados;

import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionFases;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Fase;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.PosicionColor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.Deporte;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.carreras.GranPremio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONResultadosParser extends ResultadosParser {

    @Override
    public ArrayList<Deporte> parseCompeticionList(String response) {
        // TextUtils.isEmpty covers both null and "", so malformed-but-nonempty text is the only
        // way to reach the JSON exception path.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        // Stays null unless a "deportes" array exists, so callers can tell "no array" (null) from
        // "array with no usable entries" (empty list).
        ArrayList<Deporte> deportes = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jDeportes = jsonObject.optJSONArray("deportes");
            if (jDeportes != null) {
                JSONObject jDeporte;
                deportes = new ArrayList<>();
                for (int i = 0; i < jDeportes.length(); i++) {
                    jDeporte = jDeportes.optJSONObject(i);
                    // Entries without both "id" and "nombre" are dropped silently rather than
                    // creating a sport with null fields.
                    if (jDeporte != null && !jDeporte.isNull("id") && !jDeporte.isNull("nombre")) {
                        Deporte deporte = new Deporte(jDeporte.optString("id"),
                                jDeporte.optString("nombre"));
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either case yields "" instead of the string "null" that optString could
                        // return for JSONObject.NULL.
                        deporte.setTipo((jDeporte.isNull("tipo_contenido")) ? "" :
                                jDeporte.optString("tipo_contenido"));
                        JSONArray jCompeticiones = jDeporte.optJSONArray("competiciones");
                        if (jCompeticiones != null) {
                            JSONObject jCompeticion;
                            ArrayList<CompeticionEventos> competiciones = new ArrayList<>();
                            for (int j = 0; j < jCompeticiones.length(); j++) {
                                jCompeticion = jCompeticiones.optJSONObject(j);
                                // A competition is kept only if it has an "id"; every other field
                                // is optional and defaults to "".
                                if (jCompeticion != null && !jCompeticion.isNull("id")) {
                                    CompeticionEventos competicion = new CompeticionEventos(
                                            jCompeticion.optString("id"));
                                    competicion.setNombre((jCompeticion.isNull("nombre")) ? "" :
                                            jCompeticion.optString("nombre"));
                                    // The "json" key holds the URL that is later used as this
                                    // competition's description source, stored via
                                    // setUrlDescripcion.
                                    competicion.setUrlDescripcion((jCompeticion.isNull("json")) ?
                                            "" : jCompeticion.optString("json"));
                                    competicion.setIdAnalitica((jCompeticion.isNull("id_analitica")) ?
                                            "" : jCompeticion.optString("id_analitica"));
                                    competicion.setIdParent((jCompeticion.isNull("idParent")) ?
                                            "" : jCompeticion.optString("idParent"));
                                    competicion.setModeloDfp((jCompeticion.isNull("modelo_dfp")) ?
                                            "" : jCompeticion.optString("modelo_dfp"));
                                    competiciones.add(competicion);
                                }
                                deporte.setCompeticiones(competiciones);
                            }
                        }
                        // The sport is added even if it had no "competiciones" array, so a sport
                        // can reach the caller with no competition list set.
                        deportes.add(deporte);
                    }
                }
            }
        } catch (Exception e) {
            // On a parse error part-way through, the sports already added stay in the list and are
            // returned below.
            e.printStackTrace();
        }
        return deportes;
    }

    @Override
    public CompeticionEventos parseGranPremioList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        CompeticionEventos competicion = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Without a top-level "id" no competition is created and the method returns null even
            // though the JSON was valid.
            if (!jsonObject.isNull("id")) {
                competicion = new CompeticionEventos(jsonObject.optString("id"));
                competicion.setUrlActual((jsonObject.isNull("url_evento_actual")) ? "" :
                        jsonObject.optString("url_evento_actual"));
                competicion.setUrlJornada((jsonObject.isNull("patron_url_eventos")) ? "" :
                        jsonObject.optString("patron_url_eventos"));
                // Each element of "fases" becomes one GranPremio, so here a phase of the season is
                // a race weekend.
                JSONArray jFases = jsonObject.optJSONArray("fases");
                if (jFases != null) {
                    JSONObject jFase;
                    ArrayList<EventoDeportivo> grandesPremios = new ArrayList<>();
                    for (int i = 0; i < jFases.length(); i++) {
                        jFase = jFases.optJSONObject(i);
                        if (jFase != null && !jFase.isNull("id")) {
                            GranPremio granPremio = new GranPremio(jFase.optString("id"));
                            granPremio.setNombre((jFase.isNull("nombre")) ? "" :
                                    jFase.optString("nombre"));
                            granPremio.setCircuito((jFase.isNull("circuito")) ? "" :
                                    jFase.optString("circuito"));
                            // The country is taken from "flagV2"; e.g. {"id":"5","flagV2":"es"}
                            // gives a GranPremio with id "5" and pais "es".
                            granPremio.setPais((jFase.isNull("flagV2")) ? "" :
                                    jFase.optString("flagV2"));
                            granPremio.setFecha((jFase.isNull("fecha")) ? "" :
                                    jFase.optString("fecha"));
                            grandesPremios.add(granPremio);
                        }
                    }
                    // The list is stored as EventoDeportivo items, so callers see grand prix
                    // entries through the generic event type.
                    competicion.setEventos(grandesPremios);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return competicion;
    }

    @Override
    public CompeticionEventos parseCompeticionEventos(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        CompeticionEventos competicion = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("id")) {
                competicion = new CompeticionEventos(jsonObject.optString("id"));
                competicion.setUrlJornada((jsonObject.isNull("patron_url_eventos")) ? "" :
                        jsonObject.optString("patron_url_eventos"));
                // Unlike parseGranPremioList, the current URL comes from "url_jornada_actual"
                // rather than "url_evento_actual".
                competicion.setUrlActual((jsonObject.isNull("url_jornada_actual")) ? "" :
                        jsonObject.optString("url_jornada_actual"));
                competicion.setUrlClasificacion((jsonObject.isNull("url_clasificacion")) ? "" :
                        jsonObject.optString("url_clasificacion"));
                // A missing "numTotalEventos" becomes 0, the same value as an explicit zero.
                competicion.setNumTotalEventos(jsonObject.optInt("numTotalEventos", 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return competicion;
    }

    @Override
    public CompeticionGrupos parseCompeticionGrupos(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        CompeticionGrupos competicion = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("id")) {
                competicion = new CompeticionGrupos(jsonObject.optString("id"));
                competicion.setUrlClasificacion((jsonObject.isNull("url_clasificacion")) ? "" :
                        jsonObject.optString("url_clasificacion"));
                // The three position counts default to 0 when absent; e.g.
                // {"id":"1","posiciones_lider":4} gives leader 4, extra 0, relegation 0.
                competicion.setPosicionesLider(jsonObject.optInt("posiciones_lider", 0));
                competicion.setPosicionesExtra(jsonObject.optInt("posiciones_extras", 0));
                competicion.setPosicionesDescenso(jsonObject.optInt("posiciones_descenso", 0));
                competicion.setNumTotalEventos(jsonObject.optInt("numTotalEventos", 0));
                JSONObject jPosicionColor = jsonObject.optJSONObject("posiciones");
                if (jPosicionColor != null) {
                    // Each key of the "posiciones" object is a position and its value the colour;
                    // {"1":"#00ff00"} becomes PosicionColor("1", "#00ff00").
                    Iterator<String> keys = jPosicionColor.keys();
                    List<PosicionColor> posiciones = new ArrayList<>();
                    String key;
                    while (keys.hasNext()) {
                        key = keys.next();
                        // getString throws for a key it cannot read, unlike the opt* calls; that
                        // ends the loop in the catch block, and the competition is returned
                        // without any colour list set.
                        String color = jPosicionColor.getString(key);
                        posiciones.add(new PosicionColor(key, color));
                    }
                    competicion.setPosicionColor(posiciones);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return competicion;
    }

    @Override
    public CompeticionFases parseCompeticionFaseList(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        CompeticionFases competicion = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.isNull("id")) {
                competicion = new CompeticionFases(jsonObject.optString("id"));
                competicion.setUrlActual((jsonObject.isNull("url_evento_actual")) ? "" :
                        jsonObject.optString("url_evento_actual"));
                competicion.setUrlJornada((jsonObject.isNull("patron_url_eventos")) ? "" :
                        jsonObject.optString("patron_url_eventos"));
                // hasGenero defaults to false when the key is missing or not boolean-like.
                competicion.setHasGenero(jsonObject.optBoolean("hasGenero", false));
                competicion.setNumTotalEventos(jsonObject.optInt("numTotalEventos", 0));
                JSONArray jFases = jsonObject.optJSONArray("fases");
                if (jFases != null) {
                    JSONObject jFase;
                    ArrayList<Fase> fases = new ArrayList<>();
                    for (int i = 0; i < jFases.length(); i++) {
                        jFase = jFases.optJSONObject(i);
                        // A phase needs both "id" and "nombre"; any entry lacking either is
                        // skipped, and the remaining ones keep their array order.
                        if (jFase != null && !jFase.isNull("id") && !jFase.isNull("nombre")) {
                            Fase fase = new Fase(jFase.optString("id"), jFase.optString("nombre"));
                            fases.add(fase);
                        }
                    }
                    competicion.setFases(fases);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return competicion;
    }

    @Override
    public CompeticionGrupos parseClasificaciones(String response, CompeticionGrupos competicion) {
        // This method and the three that follow ignore both arguments and always return null, so
        // the competition passed in is never filled.
        return null;
    }

    @Override
    public CompeticionEventos parseEncuentros(String response, CompeticionEventos competicion) {
        return null;
    }

    @Override
    public CompeticionEventos parseEncuentrosTenis(String response, CompeticionEventos competicion) {
        return null;
    }

    @Override
    public CompeticionGrupos parseTablaPorcentajes(String response, CompeticionGrupos competicion) {
        return null;
    }
}
