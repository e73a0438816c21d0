/*
 * Parses XML statistics for football, basketball and tennis with Android's pull parser. Each
 * method walks the document for equipoLocal and equipoVisitante elements and fills the matching
 * side of the match. Football and tennis collect estadistica children through parseEstadistica
 * into label/value lists, and basketball collects jugador children into player objects through the
 * second private helper. On success each helper consumes its whole element and leaves the parser
 * on the following event, and the team loops rely on this to move forward without calling next
 * themselves. Each public method returns true once the document is read to the end without an XML
 * or I/O error, even if no team element was found.
 */
package com.ue.projects.framework.ueeventosdeportivos.parser.estadisticas;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.jugadores.JugadorTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.PartidoTenis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.estadisticas.Estadistica;
import com.ue.projects.framework.ueeventosdeportivos.parser.parser_utils.ParserUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLEstadisticasParser extends EstadisticasParser {

    /**
     * The Context is not used here; labels come verbatim from the nombre elements of the XML.
     */
    @Override
    public boolean parseEstadisticaFutbol(Context pContext, String pXML, PartidoFutbol pPartidoFutbol) {
        // Null or empty input returns false before any parser is created.
        if(TextUtils.isEmpty(pXML)){
            return false;
        }

        StringReader lStringReader = new StringReader(pXML);

        try{
            XmlPullParser lParser = Xml.newPullParser();

            // Namespace processing is off, so tags are matched by their plain names as written.
            lParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,false);
            Estadistica estadistica;
            ArrayList<Estadistica> estadisticaArrayList;

            lParser.setInput(lStringReader);

            String tag;

            // The outer loop reacts only to start tags; text, end tags and unrelated elements are
            // passed over.
            while(lParser.next() != XmlPullParser.END_DOCUMENT){
                if(lParser.getEventType() != XmlPullParser.START_TAG){
                    continue;
                }

                tag = lParser.getName();

                if(TextUtils.equals(tag,"equipoLocal")){
                    // Always passes, because both the event type and the name were just checked;
                    // it guards the state the inner loop assumes.
                    lParser.require( XmlPullParser.START_TAG, null, "equipoLocal");

                    estadisticaArrayList = new ArrayList<>();
                    lParser.next();

                    tag = lParser.getName();

                    // Runs until the parser reaches a tag named equipoLocal again, normally the
                    // team's closing tag, which the outer next() then steps past. Text events have
                    // a null name and are stepped over along with end tags. Other start tags are
                    // skipped one event at a time, so estadistica elements nested deeper inside
                    // are still found.
                    while (!TextUtils.equals(lParser.getName(),"equipoLocal")){

                        tag = lParser.getName();

                        if(tag == null || lParser.getEventType() == XmlPullParser.END_TAG){
                            lParser.next();
                            continue;
                        }

                        if(TextUtils.equals(tag,"estadistica")){
                            //Parsear la estadistica
                            if((estadistica = parseEstadistica(lParser)) != null){
                                estadisticaArrayList.add(estadistica);
                            }
                            continue;
                        }

                        lParser.next();
                    }

                    // An empty list leaves the team's existing statistics untouched rather than
                    // clearing them.
                    if(!estadisticaArrayList.isEmpty()){
                        ((EquipoFutbol)pPartidoFutbol.getLocal()).getEstadisticasFutbol().setEstadisticas(estadisticaArrayList);
                    }

                    continue;

                }else if(TextUtils.equals(tag,"equipoVisitante")){
                    //Se comporta igual que el equipo local
                    lParser.require( XmlPullParser.START_TAG, null, "equipoVisitante");

                    estadisticaArrayList = new ArrayList<>();
                    lParser.next();

                    tag = lParser.getName();

                    while (!TextUtils.equals(lParser.getName(),"equipoVisitante")){

                        tag = lParser.getName();

                        if(tag == null || lParser.getEventType() == XmlPullParser.END_TAG){
                            lParser.next();
                            continue;
                        }

                        if(TextUtils.equals(tag,"estadistica")){
                            //Parsear la estadistica
                            if((estadistica = parseEstadistica(lParser)) != null){
                                estadisticaArrayList.add(estadistica);
                            }
                            continue;

                        }

                        lParser.next();
                    }

                    if(!estadisticaArrayList.isEmpty()){
                        ((EquipoFutbol)pPartidoFutbol.getVisitante()).getEstadisticasFutbol().setEstadisticas(estadisticaArrayList);
                    }

                    continue;
                }
            }
            //Close
            try{
                // The reader is closed here and again in finally; closing a StringReader a second
                // time has no effect.
                lStringReader.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            // True is returned after a full read even if neither team element appeared.
            return true;
        }catch (XmlPullParserException | IOException e){
            e.printStackTrace();
        } finally {
            try{
                lStringReader.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Same walk as the football parser, except each team's children are jugador elements turned
     * into player objects, and a non-empty list is set on the team through setJugadores.
     */
    @Override
    public boolean parseEstadisticaBaloncesto(String pXML, PartidoBaloncesto pPartidoBaloncesto) {
        if(TextUtils.isEmpty(pXML)){
            return false;
        }

        StringReader lStringReader = new StringReader(pXML);

        try{
            XmlPullParser lParser = Xml.newPullParser();

            lParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,false);

            JugadorBaloncesto jugador;
            ArrayList<JugadorBaloncesto> jugadores;

            lParser.setInput(lStringReader);

            String tag;

            while(lParser.next() != XmlPullParser.END_DOCUMENT){
                if(lParser.getEventType() != XmlPullParser.START_TAG){
                    continue;
                }

                tag = lParser.getName();

                if(TextUtils.equals(tag,"equipoLocal")){
                    lParser.require( XmlPullParser.START_TAG, null, "equipoLocal");

                    jugadores = new ArrayList<>();
                    lParser.next();

                    tag = lParser.getName();

                    while (!TextUtils.equals(lParser.getName(),"equipoLocal")){

                        tag = lParser.getName();

                        if(tag == null || lParser.getEventType() == XmlPullParser.END_TAG){
                            lParser.next();
                            continue;
                        }

                        if("jugador".equals(tag)){
                            //Parsear la estadistica
                            if((jugador = parseEstadisticaBaloncesto(lParser)) != null){
                                jugadores.add(jugador);
                            }
                            continue;
                        }

                        lParser.next();
                    }

                    if(!jugadores.isEmpty()){
                        ((EquipoBaloncesto)pPartidoBaloncesto.getLocal()).setJugadores(jugadores);
                    }

                    continue;

                }else if(TextUtils.equals(tag,"equipoVisitante")){
                    //Se comporta igual que el equipo local
                    lParser.require(XmlPullParser.START_TAG, null, "equipoVisitante");

                    jugadores = new ArrayList<>();
                    lParser.next();

                    tag = lParser.getName();

                    while (!TextUtils.equals(lParser.getName(),"equipoVisitante")){

                        tag = lParser.getName();

                        if(tag == null || lParser.getEventType() == XmlPullParser.END_TAG){
                            lParser.next();
                            continue;
                        }

                        if(TextUtils.equals(tag,"jugador")){
                            //Parsear la estadistica
                            if((jugador = parseEstadisticaBaloncesto(lParser)) != null){
                                jugadores.add(jugador);
                            }
                            continue;

                        }

                        lParser.next();
                    }

                    if(!jugadores.isEmpty()){
                        ((EquipoBaloncesto)pPartidoBaloncesto.getVisitante()).setJugadores(jugadores);
                    }

                    continue;
                }
            }
            //Close
            try{
                lStringReader.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }catch (XmlPullParserException | IOException e){
            e.printStackTrace();
        } finally {
            try{
                lStringReader.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Same flow as football, except both sides are tennis players and the lists go into their
     * tennis statistics; the tags are still named equipoLocal and equipoVisitante.
     */
    @Override
    public boolean parseEstadisticaTenis(String pXML, PartidoTenis pPartidoTenis) {
        if(TextUtils.isEmpty(pXML)){
            return false;
        }

        StringReader lStringReader = new StringReader(pXML);

        try{
            XmlPullParser lParser = Xml.newPullParser();

            lParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,false);
            Estadistica estadistica;
            ArrayList<Estadistica> estadisticaArrayList;

            lParser.setInput(lStringReader);

            String tag;

            while(lParser.next() != XmlPullParser.END_DOCUMENT){
                if(lParser.getEventType() != XmlPullParser.START_TAG){
                    continue;
                }

                tag = lParser.getName();

                if(TextUtils.equals(tag,"equipoLocal")){
                    lParser.require( XmlPullParser.START_TAG, null, "equipoLocal");

                    estadisticaArrayList = new ArrayList<>();
                    lParser.next();

                    tag = lParser.getName();

                    while (!TextUtils.equals(lParser.getName(),"equipoLocal")){

                        tag = lParser.getName();

                        if(tag == null || lParser.getEventType() == XmlPullParser.END_TAG){
                            lParser.next();
                            continue;
                        }

                        if(TextUtils.equals(tag,"estadistica")){
                            //Parsear la estadistica
                            if((estadistica = parseEstadistica(lParser)) != null){
                                estadisticaArrayList.add(estadistica);
                            }
                            continue;
                        }

                        lParser.next();
                    }

                    if(!estadisticaArrayList.isEmpty()){
                        ((JugadorTenis)pPartidoTenis.getLocal()).getEstadisticasTenis().setEstadisticas(estadisticaArrayList);
                    }

                    continue;

                }else if(TextUtils.equals(tag,"equipoVisitante")){
                    //Se comporta igual que el equipo local
                    lParser.require( XmlPullParser.START_TAG, null, "equipoVisitante");

                    estadisticaArrayList = new ArrayList<>();
                    lParser.next();

                    tag = lParser.getName();

                    while (!TextUtils.equals(lParser.getName(),"equipoVisitante")){

                        tag = lParser.getName();

                        if(tag == null || lParser.getEventType() == XmlPullParser.END_TAG){
                            lParser.next();
                            continue;
                        }

                        if(TextUtils.equals(tag,"estadistica")){
                            //Parsear la estadistica
                            if((estadistica = parseEstadistica(lParser)) != null){
                                estadisticaArrayList.add(estadistica);
                            }
                            continue;

                        }

                        lParser.next();
                    }

                    if(!estadisticaArrayList.isEmpty()){
                        ((JugadorTenis)pPartidoTenis.getVisitante()).getEstadisticasTenis().setEstadisticas(estadisticaArrayList);
                    }

                    continue;
                }
            }
            //Close
            try{
                lStringReader.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }catch (XmlPullParserException | IOException e){
            e.printStackTrace();
        } finally {
            try{
                lStringReader.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Reads one estadistica element, whose start tag the parser must be on, taking its nombre and
     * valor children as text. valor defaults to "0", so an element without valor still yields a
     * statistic with value "0", while a missing or empty nombre yields null. An XML or I/O error
     * is printed and also yields null.
     */
    private Estadistica parseEstadistica(XmlPullParser pParser){
        String nombreEstadistica = "";
        String valorEstadistica = "0";

        try {
            pParser.require(XmlPullParser.START_TAG, null, "estadistica");
            String tag = null;

            pParser.next();

            // Stops at the closing estadistica tag; unknown child tags are skipped one event at a
            // time.
            while(!TextUtils.equals(pParser.getName(),"estadistica")){
                tag = pParser.getName();

                if(tag == null || pParser.getEventType() == XmlPullParser.END_TAG){
                    pParser.next();
                    continue;
                }

                if(TextUtils.equals(tag,"nombre")){
                    // No next() follows these reads, so the loop moves forward only through what
                    // readCDataText consumes.
                    nombreEstadistica = ParserUtils.readCDataText(pParser);
                }else if(TextUtils.equals(tag,"valor")){
                    valorEstadistica = ParserUtils.readCDataText(pParser);
                }else{
                    pParser.next();
                }
            }
            // Steps past the closing tag so the caller resumes on the following event.
            pParser.next();

            // An explicitly empty valor rejects the statistic, unlike a missing valor, which keeps
            // "0".
            if(TextUtils.isEmpty(nombreEstadistica) || TextUtils.isEmpty(valorEstadistica)){
                return null;
            }

            return new Estadistica(nombreEstadistica,valorEstadistica);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads one jugador element into a map keyed by tag name, then builds a JugadorBaloncesto from
     * an empty first argument and the nombre text. Text fields are stored as String, counters as
     * Integer, and the jugando and cincoInicial flags as Boolean, and the whole map is handed to
     * completaCompetidor. Returns null if no nombre was read, or if an XML or I/O error occurs
     * before the player is created.
     */
    private JugadorBaloncesto parseEstadisticaBaloncesto(XmlPullParser pParser){
        JugadorBaloncesto jugador = null;
        try {
            pParser.require(XmlPullParser.START_TAG, null, "jugador");
            String tag;
            HashMap<String,Object> textos = new HashMap<>();

            pParser.next();

            while(!TextUtils.equals(pParser.getName(),"jugador")){

                tag = pParser.getName();

                if(tag == null || pParser.getEventType() == XmlPullParser.END_TAG){
                    pParser.next();
                    continue;
                }


                switch (tag){
                    case "nombre":
                    case "demarcacion":
                    case "tiempoJugado":
                    case "mediaTiro1":
                    case "mediaTiro2":
                    case "mediaTiro3": {
                        textos.put(tag, ParserUtils.readCDataText(pParser));
                        break;
                    }

                    case "dorsal":
                    case "puntos":
                    case "tiro1OK":
                    case "tiro1KO":
                    case "tiro2OK":
                    case "tiro2KO":
                    case "tiro3OK":
                    case "tiro3KO":
                    case "rebotes":
                    case "asistencias":
                    case "robos":
                    case "tapones":
                    case "perdidasBalon":
                    case "faltasCometidas":{
                        String valor = ParserUtils.readCDataText(pParser);
                        // Only all-digit values become Integer, so "12" is stored as 12 while "",
                        // "-1" or "1.5" leave the key absent. A digit string beyond the int range
                        // makes parseInt throw NumberFormatException, which is not caught here.
                        if(!TextUtils.isEmpty(valor) && TextUtils.isDigitsOnly(valor)){
                            textos.put(tag,Integer.parseInt(valor));
                        }
                        break;
                    }

                    case "jugando":
                    case "cincoInicial":{
                        String value = ParserUtils.readCDataText(pParser);
                        // Only the exact text "1" means true; "0", "true" and an empty value are
                        // all stored as false.
                        boolean booleanValue = TextUtils.equals("1",value);
                        textos.put(tag, booleanValue);
                        break;
                    }

                    default: {
                        pParser.next();
                    }
                }
            }
            pParser.next();
            // A player without nombre is discarded even when other fields were read; the parser
            // has already moved past the closing tag either way.
            if(!textos.containsKey("nombre")){
                return null;
            }

            String nombre = (String) textos.get("nombre");

            jugador = new JugadorBaloncesto("", nombre);
            jugador.completaCompetidor(textos);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return jugador;
    }
}
