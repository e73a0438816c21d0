/*
 * Parses the radio station's JSON feeds into schedule and programme objects: a weekly grid of
 * emissions per day, programme lists, and single programmes with their podcasts, presenters and
 * time slots. Public entry points turn raw text into org.json values and hand each element to
 * private helpers that build one object at a time. Elements without an "id" are dropped at every
 * level. Lists are sorted on their raw string fields. Malformed top-level JSON yields null instead
 * of an exception.
 */
package com.ue.projects.radiomarca.parser;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.Horario;
import com.ue.projects.radiomarca.datatypes.programacion.Locutor;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.datatypes.programacion.ProgramasList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramasParser {

    private static final String PARTE_STR = "Parte %s";

    /**
     * Builds a map from day index (the element's position in the outer array) to that day's sorted
     * emissions. Returns null for empty text or invalid JSON. A day element that is not an array
     * is stored as a null list.
     */
    public static SparseArray<List<Emision>> parseParrilla(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        SparseArray<List<Emision>> data = new SparseArray<>();
        try {
            JSONArray array = new JSONArray(raw);
            int count = array.length();
            for (int i = 0; i < count; i++) {
                data.put(i, parseDia(array.optJSONArray(i)));
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Programmes in a list are marked incomplete, unlike the single-programme parsers below.
     * Elements that are not objects or lack an id are skipped without failing the whole list.
     */
    public static ProgramasList parseProgramasList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ProgramasList data = new ProgramasList();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0, count = array.length(); i < count; i++) {
                Programa programa = parsePrograma(array.optJSONObject(i), false);
                if (programa != null) {
                    data.addPrograma(programa);
                }
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the text is not a JSON object; otherwise the result is flagged as
     * complete.
     */
    public static Programa parsePrograma(String json) {
        JSONObject jsonPrograma = null;
        try {
            jsonPrograma = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return parsePrograma(jsonPrograma, true);
    }

    /**
     * Fills the given Programa in place instead of creating a new one, so a caller can enrich an
     * object it already holds. The setters run on it before the id check, so even a null result
     * may leave its id overwritten.
     */
    public static Programa parsePrograma(String json, Programa progr) {
        JSONObject jsonPrograma = null;
        try {
            jsonPrograma = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return parsePrograma(jsonPrograma, progr, true);
    }

    private static Programa parsePrograma(JSONObject jsonPrograma, boolean isComplete) {
        return parsePrograma(jsonPrograma, null, isComplete);
    }

    /**
     * The id is set first and checked at once: an empty id aborts with null. The presenter is read
     * before the podcasts because it is passed down as the default author.
     */
    private static Programa parsePrograma(JSONObject jsonPrograma, Programa p, boolean isComplete) {
        if (jsonPrograma == null) {
            return null;
        }
        Programa programa = p == null ? new Programa() : p;
        programa.setId(ParseUtils.optString(jsonPrograma, "id"));
        if (TextUtils.isEmpty(programa.getId())) {
            return null;
        }
        programa.setIdPrograma(ParseUtils.optString(jsonPrograma, "idPrograma"));
        programa.setTitulo(ParseUtils.optString(jsonPrograma, "titulo"));
        programa.setDescripcion(ParseUtils.optString(jsonPrograma, "descripcion"));
        programa.setDescripcionCorta(ParseUtils.optString(jsonPrograma, "descripcionCorta"));
        programa.setFoto(ParseUtils.optString(jsonPrograma, "foto"));
        programa.setPresentador(ParseUtils.optString(jsonPrograma, "presentador"));
        programa.setIsComplete(isComplete);
        programa.setPodcasts(parsePodcasts(programa.getPresentador(), jsonPrograma.optJSONArray("podcasts")));
        programa.setLocutores(parseLocutores(jsonPrograma.optJSONArray("locutores")));
        programa.setHorarios(parseHorarios(jsonPrograma.optJSONArray("horarios")));
        return programa;
    }

    /**
     * Podcasts without their own author inherit the programme presenter. The list is then sorted
     * and, within each run of podcasts sharing a date, labelled in order as parts.
     */
    private static ArrayList<Podcast> parsePodcasts(String programPresentador, JSONArray array) {
        ArrayList<Podcast> podcasts = new ArrayList<>();
        if (array != null) {
            for (int i = 0, count = array.length(); i < count; i++) {
                Podcast podcast = parsePodcast(array.optJSONObject(i));
                if (podcast != null) {
                    if (TextUtils.isEmpty(podcast.getAutorPrograma())) {
                        podcast.setAutorPrograma(programPresentador);
                    }
                    podcasts.add(podcast);
                }
            }
        }

        // Ordenamos de más reciente a menos
        Comparator<Podcast> comp = (p1, p2) -> {
            // Dates compare descending, newest first. Equal dates fall back to ascending hour, so
            // a podcast at "10:00" comes before one at "12:00" on the same day. The comparison is
            // on plain strings, so the date format must sort lexically.
            int result = p2.getFecha().compareTo(p1.getFecha());
            return p1.getFecha().equals(p2.getFecha()) ? p1.getHora().compareTo(p2.getHora()) : result;
        };
        Collections.sort(podcasts, comp);

        // Identificamos las partes de cada podcast
        Podcast previous = null;
        // "sequence" counts how many parts of the current same-date run have been labelled. A
        // label is written on "previous" only once the next item shows whether the run continues.
        int sequence = 0;
        for (Podcast podcast : podcasts) {
            if (previous == null) {
                previous = podcast;
                sequence = 0;
                continue;
            }
            // Trace for [A, B on one date; C on another]: at B, A gets "Parte 1" and sequence
            // becomes 1. At C, the run ends, so B gets "Parte 2" and sequence resets to 0. A
            // podcast alone on its date never gets a part.
            if (TextUtils.equals(podcast.getFecha(), previous.getFecha())) {
                previous.setParte(String.format(PARTE_STR, ++sequence));
            } else {
                if (sequence > 0) {
                    previous.setParte(String.format(PARTE_STR, ++sequence));
                }
                sequence = 0;
            }
            previous = podcast;
        }
        // The last run has no following item to close it, so its final podcast is labelled here.
        // Same result as String.format.
        if (previous != null && sequence > 0) {
            previous.setParte(PARTE_STR.replace("%s", String.valueOf(++sequence)));
        }

        return podcasts;
    }

    private static Podcast parsePodcast(JSONObject jsonPodcast) {
        if (jsonPodcast == null) {
            return null;
        }
        Podcast podcast = new Podcast();
        podcast.setId(ParseUtils.optString(jsonPodcast, "id"));
        if (TextUtils.isEmpty(podcast.getId())) {
            return null;
        }
        podcast.setNombre(ParseUtils.optString(jsonPodcast, "nombre"));
        podcast.setPodcastURL(ParseUtils.optString(jsonPodcast, "fichero_programa"));
        podcast.setPodcastURLConPublicidad(ParseUtils.optString(jsonPodcast, "fichero_programa_con_publi"));
        podcast.setDuracion(ParseUtils.optString(jsonPodcast, "duracion"));
        podcast.setComentarios(ParseUtils.optString(jsonPodcast, "comentarios"));
        podcast.setAutorPrograma(ParseUtils.optString(jsonPodcast, "autor_programa"));

        podcast.setFecha(ParseUtils.optString(jsonPodcast, "fecha"));
        podcast.setHora(ParseUtils.optString(jsonPodcast, "hora"));

        return podcast;
    }

    private static ArrayList<Locutor> parseLocutores(JSONArray array) {
        ArrayList<Locutor> locutores = new ArrayList<>();
        if (array != null) {
            for (int i = 0, count = array.length(); i < count; i++) {
                Locutor locutor = parseLocutor(array.optJSONObject(i));
                if (locutor != null) {
                    locutores.add(locutor);
                }
            }
        }
        return locutores;
    }

    private static Locutor parseLocutor(JSONObject jsonLocutor) {
        if (jsonLocutor == null) {
            return null;
        }
        Locutor locutor = new Locutor();
        locutor.setId(ParseUtils.optString(jsonLocutor, "id"));
        if (TextUtils.isEmpty(locutor.getId())) {
            return null;
        }
        locutor.setNombre(ParseUtils.optString(jsonLocutor, "nombre"));
        locutor.setLink(ParseUtils.optString(jsonLocutor, "link"));
        return locutor;
    }

    /**
     * Slots without a JSON object are skipped. Slots are then sorted by the untransformed start
     * string, which begins with the day code. For example, "0:…" (Monday) sorts before "1:…"
     * (Tuesday), then by time within a day.
     */
    private static ArrayList<Horario> parseHorarios(JSONArray jsonArray) {
        ArrayList<Horario> horarios = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                Horario horario = parseHorario(jsonArray.optJSONObject(i));
                if (horario != null) {
                    horarios.add(horario);
                }
            }
        }
        // Ordenamos por horaInicial sin formatear.
        Comparator<Horario> comp = (p1, p2) -> p1.getHoraInicio().compareTo(p2.getHoraInicio());
        Collections.sort(horarios, comp);
        return horarios;
    }

    private static Horario parseHorario(JSONObject jsonHorario) {
        if (jsonHorario == null) {
            return null;
        }

        // Unlike elsewhere, fields are read with JSONObject.optString, which yields an empty
        // string for missing keys. "inicio" is kept both as display text and in raw form for
        // sorting.
        String tempInicio = transform(jsonHorario.optString("inicio"));
        String tempFin = jsonHorario.optString("fin");
        String tempDescripcion = jsonHorario.optString("descripcion");
        String tempHoraInicio = jsonHorario.optString("inicio");

        Horario h = new Horario();
        h.setInicio(tempInicio);
        // Drops the day code before the first ':'. With no ':' the index is -1, so the whole
        // string is kept.
        h.setFin(tempFin.substring(tempFin.indexOf(":") + 1));
        h.setDescripcion(tempDescripcion);
        h.setHoraInicio(tempHoraInicio);

        return h;
    }

    /**
     * Transforma los datos de un horario para mostrarselo al usuario.
     *
     * @param rawData Datos del horario obtenido.
     * @return El horario con el formato correcto.
     */
    public static String transform(final String rawData) {
        String diaSemana = "";
        // A rawData with no ':' gives an empty day code, so no prefix is added and rawData is
        // returned whole.
        String date = rawData.substring(0, Math.max(rawData.indexOf(":"), 0));
        // Example: "2:10:00" gives day code "2", so the result is "Miércoles de 10:00". A code
        // outside 0–6, such as "9:10:00", adds no prefix but still strips the code, giving
        // "10:00".
        switch (date) {
            case "0":
                diaSemana = "Lunes de ";
                break;
            case "1":
                diaSemana = "Martes de ";
                break;
            case "2":
                diaSemana = "Miércoles de ";
                break;
            case "3":
                diaSemana = "Jueves de ";
                break;
            case "4":
                diaSemana = "Viernes de ";
                break;
            case "5":
                diaSemana = "Sábado de ";
                break;
            case "6":
                diaSemana = "Domingo de ";
                break;
            default:
                break;
        }
        return diaSemana + rawData.substring(rawData.indexOf(":") + 1); //devuelve la hora e inminuto
    }

    /**
     * Emissions without a valid programme are dropped, and the rest are ordered by their raw
     * "inicio" string.
     */
    private static ArrayList<Emision> parseDia(JSONArray emisionesJsonArray) {
        if (emisionesJsonArray == null) {
            return null;
        }
        ArrayList<Emision> data = new ArrayList<>();
        for (int i = 0, count = emisionesJsonArray.length(); i < count; i++) {
            Emision emision = parseProgramacionDia(emisionesJsonArray.optJSONObject(i));
            if (emision != null) {
                data.add(emision);
            }
        }

        // Ordenamos por inicio
        Comparator<Emision> comp = (p1, p2) -> p1.getInicio().compareTo(p2.getInicio());
        Collections.sort(data, comp);
        return data;
    }

    /**
     * An emission exists only if its nested "programa" object has an id. That programme is parsed
     * as incomplete.
     */
    private static Emision parseProgramacionDia(JSONObject emisionJson) {
        if (emisionJson == null) {
            return null;
        }
        Programa programa = parsePrograma(emisionJson.optJSONObject("programa"), false);
        if (programa == null) {
            return null;
        }
        Emision emision = new Emision();
        emision.setPrograma(programa);
        emision.setInicio(ParseUtils.optString(emisionJson, "inicio"));
        emision.setFin(ParseUtils.optString(emisionJson, "fin"));
        emision.setDescripcion(ParseUtils.optString(emisionJson, "descripcion"));
        // El resto de campos del json de la parrilla se ignoran.
        return emision;
    }

}
