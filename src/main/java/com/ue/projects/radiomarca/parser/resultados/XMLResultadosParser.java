/*
 * Turns XML result and standings responses into the sports framework's competition objects, using
 * an Android XmlPullParser. Four public entry points handle match lists, tennis match lists,
 * grouped standings and single-table standings. Each one wraps the response in a StringReader,
 * scans it for "marcador" start tags and passes the same parser to a private method. That method
 * consumes the whole element and leaves the parser past its end tag. Matches are read from
 * "marcador" > "eventos" > "evento". Standings are read from "grupo" or "clasificacion" > "team",
 * and the team subclass is chosen from the competition's classification URL. Parse errors are
 * printed, not thrown, so callers get whatever had been built up to that point.
 */
package com.ue.projects.radiomarca.parser.resultados;

import android.text.TextUtils;
import android.util.Xml;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionEventos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionFases;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Fase;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Jornada;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.Deporte;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EstadoEvento;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.EventoDeportivo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.Competidor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBeisbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoNFL;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoNHL;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoRugby;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoTenisDavis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoTenisMesa;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.radiomarca.parser.ParseUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Declares no fields: every method receives or creates its own XmlPullParser, so no state carries
 * over between calls on one instance.
 */
public class XMLResultadosParser extends ResultadosParser{

    @Override
    public CompeticionEventos parseCompeticionEventos(String responsePartidos) {
        return null;
    }

    @Override
    public CompeticionEventos parseEncuentros(String responsePartidos, CompeticionEventos competicion) {
        // The result starts as the caller's object, so a response with no "marcador" element
        // returns the passed competicion unchanged.
        CompeticionEventos finalCompeticion = competicion;

        // An empty or null response returns null rather than the passed competicion; for example,
        // "" with a non-null competicion still yields null.
        if (TextUtils.isEmpty(responsePartidos)) {
            return null;
        }
        StringReader sr = new StringReader(responsePartidos);
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns the tag exactly as written, prefix
            // included, and that is the form the plain string comparisons below rely on.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(sr);

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // The running result is passed back in on each "marcador" start tag, so
                        // several "marcador" elements update one CompeticionEventos;
                        // parsePartidosFutbol creates one only while it is still null.
                        if (TextUtils.equals(name, "marcador")) {
                            finalCompeticion = parsePartidosFutbol(parser, finalCompeticion);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the reader is closed on success and on a parse error
            // alike.
            try {
                sr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return finalCompeticion;
    }

    @Override
    public ArrayList<Deporte> parseCompeticionList(String responseClasificacion) {
        return null;
    }

    @Override
    public CompeticionGrupos parseClasificaciones(String responseClasificacion, CompeticionGrupos competicion) {
        CompeticionGrupos finalCompeticion = competicion;

        // As in parseEncuentros, empty input returns null even when a competicion was passed in.
        if (TextUtils.isEmpty(responseClasificacion)) {
            return null;
        }

        StringReader sr = new StringReader(responseClasificacion);

        try {

            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(sr);

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (TextUtils.equals(name, "marcador")) {
                            // Overload resolution picks the private
                            // parseClasificaciones(XmlPullParser, CompeticionGrupos), not this
                            // method, because of the argument types.
                            finalCompeticion = parseClasificaciones(parser, finalCompeticion);
                        }
                        break;
                    default:
                        break;
                }
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                sr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return finalCompeticion;
    }

    @Override
    public CompeticionFases parseCompeticionFaseList(String responseClasificacion) {
        return null;
    }

    @Override
    public CompeticionGrupos parseCompeticionGrupos(String urlPuntuaciones) {
        return null;
    }

    @Override
    public CompeticionEventos parseEncuentrosTenis(String responsePartidos,
                                                   CompeticionEventos competicion) {
        CompeticionEventos finalCompeticion = competicion;
        // Same flow as parseEncuentros; only the delegate differs, so the tennis-specific tag
        // handling lives entirely in parsePartidosTenis.
        if (TextUtils.isEmpty(responsePartidos)) {
            return null;
        }
        StringReader sr = new StringReader(responsePartidos);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(sr);

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (TextUtils.equals(name, "marcador")) {
                            finalCompeticion = parsePartidosTenis(parser, finalCompeticion);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                sr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return finalCompeticion;
    }

    @Override
    public CompeticionGrupos parseTablaPorcentajes(String responseTabla,
                                                   CompeticionGrupos competicion) {
        CompeticionGrupos finalCompeticion = competicion;

        // Empty input returns null, matching the other entry points.
        if (TextUtils.isEmpty(responseTabla)) {
            return null;
        }

        StringReader sr = new StringReader(responseTabla);

        try {

            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(sr);

            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (TextUtils.equals(name, "marcador")) {
                            // Tables here have no "grupo" wrapper, so parseTablasContenidos turns
                            // each "clasificacion" into its own single group.
                            finalCompeticion = parseTablasContenidos(parser, finalCompeticion);
                        }
                        break;
                    default:
                        break;
                }
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                sr.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return finalCompeticion;
    }

    @Override
    public CompeticionEventos parseGranPremioList(String geventos) {
        return null;
    }

    /**
     * Reads one "marcador" element into header fields and a list of football matches. It merges
     * them into the given CompeticionEventos, or into a new one, and returns it with the parser
     * past the closing tag. If require or reading fails, the catch skips completaCompeticion and
     * setEventos, and the competicion is returned as passed, possibly null.
     */
    private CompeticionEventos parsePartidosFutbol(XmlPullParser parser,
                                                   CompeticionEventos competicion) {
        try {
            // require throws when the parser is not on a "marcador" start tag, which sends control
            // to the catch below.
            parser.require(XmlPullParser.START_TAG, null,
                    "marcador");

            // Header values are keyed by their tag name, for example "temporada" or "fase", so
            // completaCompeticion can look them up by those keys; both collections are new for
            // each "marcador" element.
            HashMap<String, Object> mapCompeticion = new HashMap<>();
            ArrayList<EventoDeportivo> eventos = new ArrayList<>();

            String idApiCompeticion = null;

            // Leemos todos los nodos del marcador o salimos si esta vacio
            parser.next();

            // The opening tag has already been stepped over, so the next tag named "marcador" is
            // normally the closing one. The walk is flat, so a known tag nested inside an unknown
            // wrapper is still read.
            while (!TextUtils.equals(parser.getName(),
                    "marcador")) {

                String name = parser.getName();
                // Text, whitespace and end tags either have no name or are END_TAG events, and
                // they are only stepped over; this keeps the switch to start tags.
                if (name == null || parser.getEventType() ==
                        XmlPullParser.END_TAG) {
                    parser.next();
                    continue;
                }


                // Every case has to leave the parser on a later event, either by moving and using
                // continue, or by break into the trailing next(). A case that does neither would
                // read the same tag forever.
                switch (name) {
                    case "nombre":
                    case "fecha":
                    case "temporada":
                        mapCompeticion.put(name, ParseUtils.
                                readCDataText(parser));
                        continue;

                    case "competicion":
                        idApiCompeticion = parser.getAttributeValue(
                                null, "id");
                        if (idApiCompeticion != null) {
                            // A Competicion is stored only when the element has an id.
                            // idApiCompeticion is also kept, because it becomes the id of a newly
                            // created CompeticionEventos at the end.
                            mapCompeticion.put(name, new Competicion(
                                    idApiCompeticion));
                        }
                        parser.next();
                        continue;

                    case "grupo":
                        String idGrupo = parser.getAttributeValue(
                                null, "id");
                        if (idGrupo != null) {
                            // The Grupo gets an empty name; the element's text is not read, and
                            // its children are reached by the flat walk.
                            mapCompeticion.put(name, new Grupo(idGrupo, ""));
                        }
                        // The parser advances whether or not an id was found.
                        parser.next();
                        continue;

                    case "fase":
                        String idFase = parser.getAttributeValue(
                                null, "id");
                        if (idFase != null) {
                            mapCompeticion.put(name, new Fase(idFase,
                                    ParseUtils.readCDataText(parser)));
                        } else {
                            parser.next();
                        }
                        // Continue skips the trailing next() at the end of the loop, because
                        // readCDataText has already moved past this element. With no "id", the
                        // next() above steps off the tag instead. The same holds for "jornada"
                        // below and in the tennis method.
                        continue;

                    case "jornada":
                        String idJornada = parser.getAttributeValue(
                                null, "id");
                        if (idJornada != null) {
                            mapCompeticion.put(name, new Jornada(idJornada,
                                    ParseUtils.readCDataText(parser)));
                        } else {
                            parser.next();
                        }
                        continue;

                    case "eventos":

                        // The inner loop stops at the next tag named "eventos", which is its
                        // closing tag. The break then lets the trailing next() step past that tag.
                        parser.require(XmlPullParser.START_TAG, null,
                                "eventos");

                        // Recogemos cada uno de los eventos/partidos que hay
                        // en la competicion
                        parser.next();
                        while (!TextUtils.equals(parser.getName(),
                                "eventos")) {

                            name = parser.getName();
                            if (name == null || parser.getEventType() ==
                                    XmlPullParser.END_TAG) {
                                parser.next();
                                continue;
                            }

                            if (TextUtils.equals(name, "evento")) {
                                // No next() follows this call, because parsePartidoFutbol itself
                                // moves past the "evento" end tag. Matches it rejects as null are
                                // dropped.
                                PartidoFutbol partidoFutbol = parsePartidoFutbol(parser);
                                if (partidoFutbol != null) {
                                    eventos.add(partidoFutbol);
                                }
                            }else {
                                parser.next();
                            }
                        }
                        break;

                    default:
                        break;
                }

                parser.next();
            }

            // Steps off the closing "marcador" tag, so the caller resumes after this element.
            parser.next();

            // A new object is built only when the caller passed none. Its id is taken from a
            // "competicion" element with an id, or is null when there was none.
            if (competicion == null) {
                competicion = new CompeticionEventos(idApiCompeticion);
            }

            competicion.completaCompeticion(mapCompeticion);
            // setEventos gets the list built for this "marcador" element only.
            competicion.setEventos(eventos);

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return competicion;
    }

    /**
     * Tennis counterpart of parsePartidosFutbol. It reads only "nombre", "temporada", "fase" and
     * "jornada" as header fields, and it collects matches through parsePartidoTenis.
     */
    private CompeticionEventos parsePartidosTenis(XmlPullParser parser,
                                                  CompeticionEventos competicion) {
        try {
            parser.require(XmlPullParser.START_TAG, null,
                    "marcador");

            HashMap<String, Object> mapCompeticion = new HashMap<>();
            ArrayList<EventoDeportivo> eventos = new ArrayList<>();

            // Leemos todos los nodos del marcador o salimos si esta vacio
            parser.next();
            while (!TextUtils.equals(parser.getName(),
                    "marcador")) {

                String name = parser.getName();
                if (name == null || parser.getEventType() ==
                        XmlPullParser.END_TAG) {
                    parser.next();
                    continue;
                }

                // "competicion", "grupo" and "fecha" are not cases here, so they reach default and
                // are stepped over without being stored.
                switch (name) {
                    case "nombre":
                    case "temporada":
                        mapCompeticion.put(name, ParseUtils.
                                readCDataText(parser));
                        continue;

                    case "fase":
                        String idFase = parser.getAttributeValue(
                                null, "id");
                        if (idFase != null) {
                            mapCompeticion.put(name, new Fase(idFase,
                                    ParseUtils.readCDataText(parser)));
                        } else {
                            parser.next();
                        }
                        continue;

                    case "jornada":
                        String idJornada = parser.getAttributeValue(
                                null, "id");
                        if (idJornada != null) {
                            mapCompeticion.put(name, new Jornada(idJornada,
                                    ParseUtils.readCDataText(parser)));
                        } else {
                            parser.next();
                        }
                        continue;

                    case "eventos":
                        parser.require(XmlPullParser.START_TAG, null,
                                "eventos");

                        // Recogemos cada uno de los eventos/partidos que hay
                        // en la competicion
                        parser.next();
                        while (!TextUtils.equals(parser.getName(),
                                "eventos")) {

                            name = parser.getName();
                            if (name == null || parser.getEventType() ==
                                    XmlPullParser.END_TAG) {
                                parser.next();
                                continue;
                            }

                            if (TextUtils.equals(name, "evento")) {
                                // parsePartidoTenis leaves the parser past the "evento" element,
                                // so nothing advances here; null matches are dropped.
                                PartidoTenis partidoTenis = parsePartidoTenis(parser);
                                if (partidoTenis != null) {
                                    eventos.add(partidoTenis);
                                }
                            }else {
                                parser.next();
                            }
                        }
                        break;

                    default:
                        break;
                }

                parser.next();
            }

            parser.next();

            if (competicion == null) {
                // The id is null because this method never reads a "competicion" id.
                competicion = new CompeticionEventos(null);
            }

            competicion.completaCompeticion(mapCompeticion);
            competicion.setEventos(eventos);

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return competicion;
    }

    /**
     * Reads one "evento" element into a PartidoFutbol. It returns null when the "id" attribute or
     * either team is missing. In that case the loop has still consumed the element, so the caller
     * can carry on.
     */
    private PartidoFutbol parsePartidoFutbol(XmlPullParser parser) {
        PartidoFutbol partidoFutbol = null;

        try {
            parser.require(XmlPullParser.START_TAG, null,
                    "evento");

            HashMap<String, Object> mapPartido = new HashMap<>();

            // "id" is required for a match to be built, while "idapisportevent" is optional and
            // only applied further down.
            String idEventoApi = parser.getAttributeValue(
                    null, "id");

            // Ver si funciona si el idapisportevent NO existe o esta vacio
            String idEvento = parser.getAttributeValue(
                    null, "idapisportevent");

            parser.next();
            // This loop has no trailing next(), so every branch below moves the parser itself.
            while (!TextUtils.equals(parser.getName(),
                    "evento")) {

                String name = parser.getName();
                if (name == null || parser.getEventType() ==
                        XmlPullParser.END_TAG) {
                    parser.next();
                    continue;
                }

                switch (name) {
                    case "fecha":
                    case "resultadolocal":
                    case "resultadovisitante":
                    case "tv":
                    case "enlaceDirecto":
                    case "escudoLocal":
                    case "escudoVisitante":
                        // The value is stored under its tag name; for example, a "resultadolocal"
                        // element becomes the map key "resultadolocal", which completaEvento
                        // receives.
                        mapPartido.put(name, ParseUtils.readCDataText(parser));
                        break;

                    case "equipolocal":
                    case "equipovisitante":
                        String idEquipo = parser.getAttributeValue(
                                null, "id");
                        // Without an id, next() only steps off the start tag. The text and end tag
                        // that follow are skipped by the null-name check, so that team is absent
                        // and the method later returns null.
                        if (idEquipo != null) {
                            mapPartido.put(name, new EquipoFutbol(idEquipo,
                                    ParseUtils.readCDataText(parser)));
                        } else {
                            parser.next();
                        }
                        break;

                    case "estado":
                        String idEstado = parser.getAttributeValue(
                                null, "id");
                        // A missing id drops only the "estado" entry; the match itself can still
                        // be built.
                        if (idEstado != null) {

                            mapPartido.put(name, new EstadoEvento(idEstado,
                                    ParseUtils.readCDataText(parser)));

                        } else {
                            parser.next();
                        }
                        break;

                    case "cuotas":
                        parser.require(XmlPullParser.START_TAG, null,
                                "cuotas");

                        parser.next();
                        HashMap<String, String> cuotas = new HashMap<>();
                        // The loop ends on the "cuotas" end tag. Each odds value is stored under
                        // "local", "empate" or "visitante".
                        while (!TextUtils.equals(parser.getName(),
                                "cuotas")) {

                            name = parser.getName();
                            if (name == null || parser.getEventType() ==
                                    XmlPullParser.END_TAG) {
                                parser.next();
                                continue;
                            }

                            switch (name) {
                                case "local":
                                case "empate":
                                case "visitante":
                                    cuotas.put(name, ParseUtils.readCDataText(
                                            parser));
                                    break;

                                case "enlace":
                                    // "enlace" carries its value in the "url" attribute, not in
                                    // text. next() steps off the tag whether or not the value is
                                    // kept, and an empty url is not stored.
                                    String url = parser.getAttributeValue(
                                            null, "url");
                                    parser.next();
                                    if (!TextUtils.isEmpty(url)) {
                                        cuotas.put(name, url);
                                    }
                                    break;

                                default:
                                    parser.next();
                                    break;
                            }

                        }

                        // At this point the parser sits on the "cuotas" end tag, so the key is
                        // "cuotas". The parser stays on that end tag, and the outer loop's END_TAG
                        // check steps past it.
                        mapPartido.put(parser.getName(), cuotas);
                        break;

                    default:
                        parser.next();
                        break;
                }
            }

            // Steps past the "evento" end tag, so the caller resumes after this match.
            parser.next();

            EquipoFutbol equipoLocal = null;
            EquipoFutbol equipoVisitante = null;

            if (mapPartido.containsKey("equipolocal")) {
                // Only the "equipolocal"/"equipovisitante" case writes these keys, and it always
                // stores an EquipoFutbol, so the casts hold.
                equipoLocal = (EquipoFutbol) mapPartido.get(
                        "equipolocal");
            }
            if (mapPartido.containsKey("equipovisitante")) {
                equipoVisitante = (EquipoFutbol) mapPartido.get(
                        "equipovisitante");
            }

            // For example, an evento with id "5" and only "equipolocal" returns null here, with
            // the parser already past the element.
            if (idEventoApi == null || equipoLocal == null ||
                    equipoVisitante == null) {
                return null;
            }

            partidoFutbol = new PartidoFutbol(idEventoApi, equipoLocal,
                    equipoVisitante);
            partidoFutbol.completaEvento(mapPartido);

            // The alternate id is applied after completaEvento and only when it is non-empty; an
            // absent or "" attribute leaves the event's API id as completaEvento set it.
            if (!TextUtils.isEmpty(idEvento)) {
                partidoFutbol.setEventoIdApi(idEvento);
            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return partidoFutbol;
    }

    /**
     * Reads one tennis "evento" into a PartidoTenis. The players come from either the "equipo*" or
     * the "jugador*" tags. The method returns null when the id or either side is missing after
     * both sources are checked.
     */
    private PartidoTenis parsePartidoTenis(XmlPullParser parser) {
        PartidoTenis partidoTenis = null;

        try {
            parser.require(XmlPullParser.START_TAG, null,
                    "evento");
            HashMap<String, Object> mapPartido = new HashMap<>();

            String idEventoApi = parser.getAttributeValue(null, "id");

            parser.next();
            while (!TextUtils.equals(parser.getName(),
                    "evento")) {

                String name = parser.getName();
                // This is the inverse of the guard used elsewhere; named start tags are switched
                // on and everything else gets next().
                if (name != null && parser.getEventType() !=
                        XmlPullParser.END_TAG) {

                    switch (name) {
                        case "fecha":
                        case "resultadolocal":
                        case "resultadovisitante":
                        case "parcial":
                        case "paislocal":
                        case "paisvisitante":
                        case "escudoLocal":
                        case "escudoVisitante":
                            mapPartido.put(name, ParseUtils.readCDataText(parser));
                            break;

                        case "equipolocal":
                        case "equipovisitante":
                        case "jugadorlocal":
                        case "jugadorvisitante":
                            String idJugador = parser.getAttributeValue(
                                    null, "id");
                            if (idJugador != null) {
                                // All four side tags build a JugadorTenis with the tag name as
                                // key, so the casts below hold for whichever tags were present.
                                mapPartido.put(name, new JugadorTenis(idJugador,
                                        ParseUtils.readCDataText(parser)));

                            } else {
                                parser.next();
                            }
                            break;

                        default:
                            parser.next();
                            break;
                    }
                } else {
                    parser.next();
                }
            }

            parser.next();

            JugadorTenis equipoLocal = null;
            JugadorTenis equipoVisitante = null;

            if (mapPartido.containsKey("equipolocal")) {
                equipoLocal = (JugadorTenis) mapPartido.get("equipolocal");
            }
            if (mapPartido.containsKey("equipovisitante")) {
                equipoVisitante = (JugadorTenis) mapPartido.get("equipovisitante");
            }

            // A crest is set only when the matching "equipolocal" or "equipovisitante" element
            // was parsed; otherwise it is ignored here.
            if (equipoLocal != null && mapPartido.containsKey("escudoLocal")) {
                // String.valueOf turns the stored crest value into its text form before it is set
                // as the image URL.
                equipoLocal.setImageUrl(String.valueOf((mapPartido.get("escudoLocal"))));
            }
            if (equipoVisitante != null && mapPartido.containsKey("escudoVisitante")) {
                equipoVisitante.setImageUrl(String.valueOf((mapPartido.get("escudoVisitante"))));
            }

            // A "jugadorlocal" entry replaces an "equipolocal" one read above. If both exist, the
            // player object wins, and a crest set on the team object is not carried over.
            // Nationality is applied only to "jugador*" objects.
            if (mapPartido.containsKey("jugadorlocal")) {
                equipoLocal = (JugadorTenis) mapPartido.get("jugadorlocal");

                if (mapPartido.containsKey("paislocal")) {
                    equipoLocal.setNacionalidad(
                            (String)mapPartido.get("paislocal"));
                }
            }
            if (mapPartido.containsKey("jugadorvisitante")) {
                equipoVisitante = (JugadorTenis) mapPartido.get(
                        "jugadorvisitante");
                if (mapPartido.containsKey("paisvisitante")) {
                    equipoVisitante.setNacionalidad(
                            (String)mapPartido.get("paisvisitante"));
                }
            }

            // The match is rejected only after both tag families have been tried; for example,
            // "jugadorlocal" plus "equipovisitante" still forms a match.
            if (idEventoApi == null || equipoLocal == null || equipoVisitante == null) {
                return null;
            }

            partidoTenis = new PartidoTenis(idEventoApi, equipoLocal, equipoVisitante);
            partidoTenis.completaEvento(mapPartido);

            // When both results are present but no "parcial" was read, the partial is built from
            // the two results. For example, "2" and "1" give "2-1". It is set after
            // completaEvento.
            if (mapPartido.containsKey("resultadovisitante") &&
                    mapPartido.containsKey("resultadolocal") &&
                    !mapPartido.containsKey("parcial")) {
                partidoTenis.setParcial(
                        mapPartido.get("resultadolocal") + "-" +
                                mapPartido.get("resultadovisitante"));

            }

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return partidoTenis;
    }

    /**
     * Reads one "marcador" element of grouped standings. Each "grupo" becomes a Grupo with its
     * classification, and the list goes to the given CompeticionGrupos or to a new one. On an
     * error the catch skips setGrupos and returns competicion as passed.
     */
    private CompeticionGrupos parseClasificaciones(XmlPullParser parser, CompeticionGrupos competicion) {
        try {
            parser.require(XmlPullParser.START_TAG, null,
                    "marcador");

            String idCompeticion = null;
            ArrayList<Grupo> finalGrupos = new ArrayList<>();

            // Leemos todos los nodos del marcador o salimos si esta vacio
            parser.next();
            while (!TextUtils.equals(parser.getName(),
                    "marcador")) {

                String name = parser.getName();
                if (name == null || parser.getEventType() ==
                        XmlPullParser.END_TAG) {
                    parser.next();
                    continue;
                }

                switch (name) {
                    case "competicion":
                        // This id is used only when a new CompeticionGrupos is created; a passed
                        // competicion keeps its own id.
                        idCompeticion = parser.getAttributeValue(null, "id");
                        parser.next();
                        break;

                    case "grupo":
                        parser.require(XmlPullParser.START_TAG, null,
                                "grupo");

                        String idGrupo = parser.getAttributeValue(null, "id");
                        String nombreGrupo = null;
                        ArrayList<Competidor> clasificacionGrupo = null;

                        parser.next();
                        // The inner loop ends on the "grupo" end tag and has no trailing next(),
                        // so every case advances the parser itself.
                        while (!TextUtils.equals(parser.getName(),
                                "grupo")) {

                            name = parser.getName();
                            if (name == null || parser.getEventType() ==
                                    XmlPullParser.END_TAG) {
                                parser.next();
                                continue;
                            }

                            switch (name) {
                                case "nombre":
                                    nombreGrupo = ParseUtils.readCDataText(parser);
                                    break;

                                case "clasificacion":
                                    // competicion is passed down so clasificaEquipo can choose
                                    // each team's type from its classification URL.
                                    clasificacionGrupo = parseClasificacion(parser, competicion);
                                    break;

                                default:
                                    parser.next();
                                    break;
                            }
                        }

                        // parseClasificacion never returns null, so this check only means a
                        // "clasificacion" element was seen. A grupo that lacks its "id" attribute,
                        // its "nombre" or its classification is dropped.
                        if (clasificacionGrupo != null && idGrupo != null && nombreGrupo != null) {
                            Grupo finalGrupo = new Grupo(idGrupo, nombreGrupo);
                            finalGrupo.setClasificacion(clasificacionGrupo);
                            finalGrupos.add(finalGrupo);
                        }
                        // No next() here: the parser is on the "grupo" end tag, and the outer
                        // loop's END_TAG check steps over it.
                        break;

                    default:
                        parser.next();
                        break;
                }
            }

            parser.next();

            if (competicion == null) {
                competicion = new CompeticionGrupos(idCompeticion);
            }

            // The groups come only from this "marcador" element and are passed to setGrupos as a
            // new list.
            competicion.setGrupos(finalGrupos);

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return competicion;
    }

    /**
     * Reads standings where the "clasificacion" elements sit directly under "marcador". Each one
     * becomes a group with id "1" and an empty name. The rest of the flow, including the
     * null-competicion case and the catch, follows parseClasificaciones.
     */
    private CompeticionGrupos parseTablasContenidos(XmlPullParser parser, CompeticionGrupos competicion) {
        try {
            parser.require(XmlPullParser.START_TAG, null,
                    "marcador");

            String idCompeticion = null;
            ArrayList<Grupo> finalGrupos = new ArrayList<>();

            // Leemos todos los nodos del marcador o salimos si esta vacio
            parser.next();
            while (!TextUtils.equals(parser.getName(),
                    "marcador")) {

                String name = parser.getName();
                if (name != null && parser.getEventType() !=
                        XmlPullParser.END_TAG) {

                    switch (name) {
                        case "competicion":
                            idCompeticion = parser.getAttributeValue(null,
                                    "id");
                            parser.next();
                            break;

                        case "clasificacion":
                            ArrayList<Competidor> clasificacionGrupo =
                                    parseClasificacion(parser, competicion);

                            // The list is never null, so every "clasificacion" adds a group, even
                            // an empty one; two such elements give two groups, both with id "1".
                            if (clasificacionGrupo != null) {
                                Grupo finalGrupo = new Grupo("1", "");
                                finalGrupo.setClasificacion(clasificacionGrupo);
                                finalGrupos.add(finalGrupo);
                            }
                            break;

                        default:
                            parser.next();
                            break;
                    }
                } else {
                    parser.next();
                }
            }

            parser.next();

            if (competicion == null) {
                competicion = new CompeticionGrupos(idCompeticion);
            }

            competicion.setGrupos(finalGrupos);

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return competicion;
    }

    /**
     * Collects the "team" rows of one "clasificacion". It returns a list that is never null: a new
     * list when nothing matched, or the rows gathered before an error.
     */
    private ArrayList<Competidor> parseClasificacion(XmlPullParser parser, CompeticionGrupos competicion) {
        ArrayList<Competidor> finalGrupo = new ArrayList<>();

        try {
            parser.require(XmlPullParser.START_TAG, null,
                    "clasificacion");
            parser.next();
            while (!TextUtils.equals(parser.getName(),
                    "clasificacion")) {

                String name = parser.getName();
                if (name == null || parser.getEventType() ==
                        XmlPullParser.END_TAG) {
                    parser.next();
                    continue;
                }

                if (TextUtils.equals(name, "team")) {
                    Competidor equipo = parseEquipo(parser, competicion);
                    // Rows for which parseEquipo returns null, because of a missing name in a
                    // sport branch or a parse error, are left out.
                    if (equipo != null) {
                        finalGrupo.add(equipo);
                    }
                } else {
                    parser.next();
                }

            }

            // Steps past the "clasificacion" end tag, which is why neither caller calls next()
            // after it.
            parser.next();

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return finalGrupo;
    }

    /**
     * Gathers one "team" row's fields into a map keyed by tag name and hands the map to
     * clasificaEquipo. It returns null on a parse error.
     */
    private Competidor parseEquipo(XmlPullParser parser, CompeticionGrupos competicion) {
        HashMap<String, Object> clasificacionEquipo;
        try {
            parser.require(XmlPullParser.START_TAG, null,
                    "team");
            clasificacionEquipo = new HashMap<>();
            parser.next();
            while (!TextUtils.equals(parser.getName(),
                    "team")) {

                String name = parser.getName();
                if (name == null || parser.getEventType() ==
                        XmlPullParser.END_TAG) {
                    parser.next();
                    continue;
                }

                // Only the listed tags are kept, under their own names, for completaCompetidor;
                // any other child is stepped over.
                switch (name) {
                    case "name":
                    case "rank":
                    case "average":
                    case "played":
                    case "won":
                    case "drawn":
                    case "lost":
                    case "goals_conceded":
                    case "goals_scored":
                    case "utl10":
                    case "points":
                        clasificacionEquipo.put(name, ParseUtils.readCDataText(parser));
                        break;

                    default:
                        parser.next();
                        break;
                }
            }

            parser.next();

            // The parser is already past the "team" end tag when the competitor is built.
            return clasificaEquipo(clasificacionEquipo, competicion);

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Picks the team subclass from the first substring found in competicion's classification URL.
     * The order tested is "baloncesto", "copa-davis", "tenis-mesa", "nhl", "nfl", "beisbol", then
     * "rugby". For example, a URL containing both "nfl" and "rugby" yields EquipoNFL. Every
     * competitor gets the id "". competicion and its URL must be non-null, since the URL is
     * searched directly.
     */
    private Competidor clasificaEquipo(HashMap<String, Object> clasificacionEquipo,
                                       CompeticionGrupos competicion) {

        if (competicion.getUrlClasificacion().contains("baloncesto")) {

            // Each sport branch builds a team only when a "name" was read, and otherwise falls
            // through to return null.
            if (clasificacionEquipo.containsKey("name")) {
                String nombre = (String) clasificacionEquipo.get("name");
                EquipoBaloncesto equipo = new EquipoBaloncesto("", nombre);
                equipo.completaCompetidor(clasificacionEquipo);
                return equipo;
            }

        } else if (competicion.getUrlClasificacion().contains("copa-davis")) {

            if (clasificacionEquipo.containsKey("name")) {
                String nombre = (String) clasificacionEquipo.get("name");
                EquipoTenisDavis equipo = new EquipoTenisDavis("", nombre);
                equipo.completaCompetidor(clasificacionEquipo);
                return equipo;
            }

        } else if (competicion.getUrlClasificacion().contains("tenis-mesa")) {

            if (clasificacionEquipo.containsKey("name")) {
                String nombre = (String) clasificacionEquipo.get("name");
                EquipoTenisMesa equipo = new EquipoTenisMesa("", nombre);
                equipo.completaCompetidor(clasificacionEquipo);
                return equipo;
            }

        } else if (competicion.getUrlClasificacion().contains("nhl")) {

            if (clasificacionEquipo.containsKey("name")) {
                String nombre = (String) clasificacionEquipo.get("name");
                EquipoNHL equipo = new EquipoNHL("", nombre);
                equipo.completaCompetidor(clasificacionEquipo);
                return equipo;
            }

        }else if (competicion.getUrlClasificacion().contains("nfl")) {

            if (clasificacionEquipo.containsKey("name")) {
                String nombre = (String) clasificacionEquipo.get("name");
                EquipoNFL equipo = new EquipoNFL("", nombre);
                equipo.completaCompetidor(clasificacionEquipo);
                return equipo;
            }

        }else if (competicion.getUrlClasificacion().contains("beisbol")) {

            if (clasificacionEquipo.containsKey("name")) {
                String nombre = (String) clasificacionEquipo.get("name");
                EquipoBeisbol equipo = new EquipoBeisbol("", nombre);
                equipo.completaCompetidor(clasificacionEquipo);
                return equipo;
            }

        }else if (competicion.getUrlClasificacion().contains("rugby")) {

            if (clasificacionEquipo.containsKey("name")) {
                String nombre = (String) clasificacionEquipo.get("name");
                EquipoRugby equipo = new EquipoRugby("", nombre);
                equipo.completaCompetidor(clasificacionEquipo);
                return equipo;
            }

        }else {
            // A URL matching none of the substrings gets an EquipoFutbol, built without first
            // testing for the "name" key.
            String nombre = (String) clasificacionEquipo.get("name");
            EquipoFutbol equipo = new EquipoFutbol("", nombre);
            equipo.completaCompetidor(clasificacionEquipo);
            return equipo;
        }
        // Reached only when a sport branch matched but the row had no "name".
        return null;
    }
}
