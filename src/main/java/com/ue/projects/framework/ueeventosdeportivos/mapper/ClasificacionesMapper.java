/*
 * Flattens a competition's groups into per-sport lists of display rows, one row for each standings
 * entry, each tagged with its group name and two colors chosen from its position. Every public
 * method walks the groups in order and then each group's standings, and copies that sport's
 * statistics into a new view object. All but the Futbol percentage variant keep only entries of
 * their sport's team type. Colors come from getColorPuesto and getColorEquipo: an explicit
 * PosicionColor table on the competition wins when present; otherwise the leader, extra and
 * descent band sizes are applied against the group size. The team color also reads a dark-theme
 * flag from the default shared preferences.
 */
package com.ue.projects.framework.ueeventosdeportivos.mapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.ue.projects.framework.ueeventosdeportivos.R;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.CompeticionGrupos;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Grupo;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.PosicionColor;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBaloncesto;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoBeisbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoFutbol;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoNFL;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoNHL;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoRugby;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoTenisDavis;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores.equipos.EquipoTenisMesa;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoBaloncestoVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoBeisbolVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoFutbolVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoNFLVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoNHLVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoRugbyVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoTableTennisVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EquipoTennisDavisVista;

import java.util.ArrayList;

/**
 * Holds no instance state; every method is static, so callers need no setup beyond passing a
 * Context that can resolve color resources and preferences.
 */
public class ClasificacionesMapper {

    /**
     * Key of the boolean preference that isDarkTheme reads; when the key is missing the theme is
     * treated as light.
     */
    private static String ISDARKTHEME = "is_dark_theme";

    /**
     * Builds full football standings rows. A null competition gives an empty list rather than an
     * exception, but a non-null competition must return a non-null group list, since its size is
     * read directly. Rows are appended group by group in the order the data gives, so the result
     * keeps each group's internal ranking.
     */
    public static ArrayList<EquipoFutbolVista> gruposToEquipoFutbolVista(Context context, CompeticionGrupos competicionGrupos) {
        ArrayList<EquipoFutbolVista> equipos = new ArrayList<>();
        if (competicionGrupos == null) {
            return equipos;
        }

        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();


        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            // The group's entry count is what the color helpers receive as "jugados", so the
            // descent band is measured from the bottom of this group, not from the whole
            // competition.
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                // Entries of other team types are skipped without a row, so a mixed group yields
                // fewer rows than its size while the color bands still use the full size.
                if (grupo.getClasificacion().get(j) instanceof EquipoFutbol) {
                    EquipoFutbol equipoFutbol = (EquipoFutbol) grupo.getClasificacion().get(j);
                    EquipoFutbolVista equipoFutbolVista = new EquipoFutbolVista();
                    // Two independent colors are derived from the same position string: "color"
                    // from the puesto palette and "colorEquipo" from the _eq palette, which in
                    // light theme may be a translucent variant of a configured color.
                    int color = getColorPuesto(context, equipoFutbol.getEstadisticasFutbol().getPuesto(), competicionGrupos,
                            grupoClasificacion);
                    equipoFutbolVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoFutbol.getEstadisticasFutbol().getPuesto(),
                            competicionGrupos, grupoClasificacion);
                    equipoFutbolVista.setColorEquipo(colorEquipo);
                    equipoFutbolVista.setNombre(equipoFutbol.getNombre());
                    equipoFutbolVista.setPuesto(equipoFutbol.getEstadisticasFutbol().getPuesto());
                    equipoFutbolVista.setPuntos(equipoFutbol.getEstadisticasFutbol().getPuntos());
                    equipoFutbolVista.setPromedio(equipoFutbol.getEstadisticasFutbol().getPromedio());
                    equipoFutbolVista.setJugados(equipoFutbol.getEstadisticasFutbol().getJugados());
                    equipoFutbolVista.setGanados(equipoFutbol.getEstadisticasFutbol().getGanados());
                    equipoFutbolVista.setEmpates(equipoFutbol.getEstadisticasFutbol().getEmpates());
                    equipoFutbolVista.setPerdidos(equipoFutbol.getEstadisticasFutbol().getPerdidos());
                    equipoFutbolVista.setGolesMetidos(equipoFutbol.getEstadisticasFutbol().getGolesMetidos());
                    equipoFutbolVista.setGolesEncajados(equipoFutbol.getEstadisticasFutbol().getGolesEncajados());
                    // Stamping the group name on each row lets a consumer of the flattened list
                    // tell where one group's rows end and the next begin.
                    equipoFutbolVista.setGrupo(grupo.getName());
                    equipos.add(equipoFutbolVista);
                }
            }

        }
        return equipos;
    }


    /**
     * Lighter football mapping that copies only name, position, average, group and the two colors.
     * It has no type filter: every standings entry is cast to EquipoFutbol, so callers must only
     * pass competitions whose groups contain football teams.
     */
    public static ArrayList<EquipoFutbolVista> gruposToEquipoFutbolPorcentaje(Context context, CompeticionGrupos competicionGrupos) {
        ArrayList<EquipoFutbolVista> equipos = new ArrayList<>();

        if (competicionGrupos == null) {
            return equipos;
        }

        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();

        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                // The cast runs for each entry, so any non-football entry raises
                // ClassCastException here instead of being skipped.
                EquipoFutbol equipoFutbol = (EquipoFutbol) grupo.getClasificacion().get(j);
                EquipoFutbolVista equipoFutbolVista = new EquipoFutbolVista();
                int color = getColorPuesto(context, equipoFutbol.getEstadisticasFutbol().getPuesto(), competicionGrupos, grupoClasificacion);
                equipoFutbolVista.setColor(color);
                int colorEquipo = getColorEquipo(context, equipoFutbol.getEstadisticasFutbol().getPuesto(), competicionGrupos, grupoClasificacion);
                equipoFutbolVista.setColorEquipo(colorEquipo);
                equipoFutbolVista.setNombre(equipoFutbol.getNombre());
                equipoFutbolVista.setPuesto(equipoFutbol.getEstadisticasFutbol().getPuesto());
                equipoFutbolVista.setPromedio(equipoFutbol.getEstadisticasFutbol().getPromedio());
                equipoFutbolVista.setGrupo(grupo.getName());
                equipos.add(equipoFutbolVista);
            }

        }

        return equipos;
    }


    /**
     * Davis Cup rows add sets won and lost on top of the played, won and lost counts; the null
     * handling, type filter and group ordering match the football mapper.
     */
    public static ArrayList<EquipoTennisDavisVista> gruposToEquipoTenisDavisVista(Context context, CompeticionGrupos competicionGrupos) {

        ArrayList<EquipoTennisDavisVista> equipos = new ArrayList<>();

        if (competicionGrupos == null) {
            return equipos;
        }


        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();


        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                if (grupo.getClasificacion().get(j) instanceof EquipoTenisDavis) {
                    EquipoTenisDavis equipoTenisDavis = (EquipoTenisDavis) grupo.getClasificacion().get(j);
                    EquipoTennisDavisVista equipoTennisDavisVista = new EquipoTennisDavisVista();
                    int color = getColorPuesto(context, equipoTenisDavis.getEstadisticasTenisDavis().getPuesto(), competicionGrupos,
                            grupoClasificacion);
                    equipoTennisDavisVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoTenisDavis.getEstadisticasTenisDavis().getPuesto(),
                            competicionGrupos, grupoClasificacion);
                    equipoTennisDavisVista.setColorEquipo(colorEquipo);
                    equipoTennisDavisVista.setNombre(equipoTenisDavis.getNombre());
                    equipoTennisDavisVista.setPuesto(equipoTenisDavis.getEstadisticasTenisDavis().getPuesto());
                    equipoTennisDavisVista.setJugados(equipoTenisDavis.getEstadisticasTenisDavis().getJugados());
                    equipoTennisDavisVista.setGanados(equipoTenisDavis.getEstadisticasTenisDavis().getGanados());
                    equipoTennisDavisVista.setPerdidos(equipoTenisDavis.getEstadisticasTenisDavis().getPerdidos());
                    equipoTennisDavisVista.setSetsGanados(equipoTenisDavis.getEstadisticasTenisDavis().getSetsGanados());
                    equipoTennisDavisVista.setSetsPerdidos(equipoTenisDavis.getEstadisticasTenisDavis().getSetsPerdidos());
                    equipoTennisDavisVista.setGrupo(grupo.getName());
                    equipos.add(equipoTennisDavisVista);
                }
            }

        }
        return equipos;
    }

    /**
     * Table tennis rows read from the same statistics getter as Davis Cup and place its sets-won
     * and sets-lost values in the puntosFavor and puntosContra fields of the table tennis view.
     */
    public static ArrayList<EquipoTableTennisVista> gruposToEquipoTenisMesaVista(Context context, CompeticionGrupos competicionGrupos) {

        ArrayList<EquipoTableTennisVista> equipos = new ArrayList<>();

        if (competicionGrupos == null) {
            return equipos;
        }


        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();


        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                if (grupo.getClasificacion().get(j) instanceof EquipoTenisMesa) {
                    EquipoTenisMesa equipoTenisMesa = (EquipoTenisMesa) grupo.getClasificacion().get(j);
                    EquipoTableTennisVista equipoTableTennisVista = new EquipoTableTennisVista();
                    int color = getColorPuesto(context, equipoTenisMesa.getEstadisticasTenisDavis().getPuesto(), competicionGrupos,
                            grupoClasificacion);
                    equipoTableTennisVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoTenisMesa.getEstadisticasTenisDavis().getPuesto(),
                            competicionGrupos, grupoClasificacion);
                    equipoTableTennisVista.setColorEquipo(colorEquipo);
                    equipoTableTennisVista.setNombre(equipoTenisMesa.getNombre());
                    equipoTableTennisVista.setPuesto(equipoTenisMesa.getEstadisticasTenisDavis().getPuesto());
                    equipoTableTennisVista.setJugados(equipoTenisMesa.getEstadisticasTenisDavis().getJugados());
                    equipoTableTennisVista.setGanados(equipoTenisMesa.getEstadisticasTenisDavis().getGanados());
                    equipoTableTennisVista.setPerdidos(equipoTenisMesa.getEstadisticasTenisDavis().getPerdidos());
                    equipoTableTennisVista.setPuntosFavor(equipoTenisMesa.getEstadisticasTenisDavis().getSetsGanados());
                    equipoTableTennisVista.setPuntosContra(equipoTenisMesa.getEstadisticasTenisDavis().getSetsPerdidos());
                    equipoTableTennisVista.setGrupo(grupo.getName());
                    equipos.add(equipoTableTennisVista);
                }
            }

        }
        return equipos;
    }


    /**
     * Ice hockey rows carry points plus goals for and against; only EquipoNHL entries are mapped,
     * and each keeps its group's order.
     */
    public static ArrayList<EquipoNHLVista> gruposToEquipoNHLVista(Context context, CompeticionGrupos competicionGrupos) {
        ArrayList<EquipoNHLVista> equipos = new ArrayList<>();
        if (competicionGrupos == null) {
            return equipos;
        }

        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();

        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                if (grupo.getClasificacion().get(j) instanceof EquipoNHL) {
                    EquipoNHL equipoNHL = (EquipoNHL) grupo.getClasificacion().get(j);
                    EquipoNHLVista equipoNHLVista = new EquipoNHLVista();
                    int color = getColorPuesto(context, equipoNHL.getEstadisticasNHL().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoNHLVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoNHL.getEstadisticasNHL().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoNHLVista.setColorEquipo(colorEquipo);
                    equipoNHLVista.setNombre(equipoNHL.getNombre());
                    equipoNHLVista.setPuesto(equipoNHL.getEstadisticasNHL().getPuesto());
                    equipoNHLVista.setJugados(equipoNHL.getEstadisticasNHL().getJugados());
                    equipoNHLVista.setGanados(equipoNHL.getEstadisticasNHL().getGanados());
                    equipoNHLVista.setPerdidos(equipoNHL.getEstadisticasNHL().getPerdidos());
                    equipoNHLVista.setPuntos(equipoNHL.getEstadisticasNHL().getPuntos());
                    equipoNHLVista.setGolesFavor(equipoNHL.getEstadisticasNHL().getGolesFavor());
                    equipoNHLVista.setGolesContra(equipoNHL.getEstadisticasNHL().getGolesContra());
                    equipoNHLVista.setGrupo(grupo.getName());
                    equipos.add(equipoNHLVista);
                }
            }

        }

        return equipos;
    }


    /**
     * American football rows carry ties and points for and against; as in the other mappers, color
     * bands are computed from the size of the entry's own group.
     */
    public static ArrayList<EquipoNFLVista> gruposToEquipoNFLVista(Context context, CompeticionGrupos competicionGrupos) {

        ArrayList<EquipoNFLVista> equipos = new ArrayList<>();
        if (competicionGrupos == null) {
            return equipos;
        }

        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();


        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                if (grupo.getClasificacion().get(j) instanceof EquipoNFL) {
                    EquipoNFL equipoNFL = (EquipoNFL) grupo.getClasificacion().get(j);
                    EquipoNFLVista equipoNFLVista = new EquipoNFLVista();
                    int color = getColorPuesto(context, equipoNFL.getEstadisticasNFL().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoNFLVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoNFL.getEstadisticasNFL().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoNFLVista.setColorEquipo(colorEquipo);
                    equipoNFLVista.setNombre(equipoNFL.getNombre());
                    equipoNFLVista.setPuesto(equipoNFL.getEstadisticasNFL().getPuesto());
                    equipoNFLVista.setJugados(equipoNFL.getEstadisticasNFL().getJugados());
                    equipoNFLVista.setGanados(equipoNFL.getEstadisticasNFL().getGanados());
                    equipoNFLVista.setPerdidos(equipoNFL.getEstadisticasNFL().getPerdidos());
                    equipoNFLVista.setEmpatados(equipoNFL.getEstadisticasNFL().getEmpatados());
                    equipoNFLVista.setPuntosFavor(equipoNFL.getEstadisticasNFL().getPuntosFavor());
                    equipoNFLVista.setPuntosContra(equipoNFL.getEstadisticasNFL().getPuntosContra());
                    equipoNFLVista.setGrupo(grupo.getName());
                    equipos.add(equipoNFLVista);
                }
            }
        }

        return equipos;

    }

    /**
     * Rugby rows additionally carry a total-points figure separate from points for and against.
     */
    public static ArrayList<EquipoRugbyVista> gruposToEquipoRugbyVista(Context context, CompeticionGrupos competicionGrupos) {
        ArrayList<EquipoRugbyVista> equipos = new ArrayList<>();
        if (competicionGrupos == null) {
            return equipos;
        }

        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();


        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                if (grupo.getClasificacion().get(j) instanceof EquipoRugby) {
                    EquipoRugby equipoRugby = (EquipoRugby) grupo.getClasificacion().get(j);
                    EquipoRugbyVista equipoRugbyVista = new EquipoRugbyVista();
                    int color = getColorPuesto(context, equipoRugby.getEstadisticasRugby().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoRugbyVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoRugby.getEstadisticasRugby().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoRugbyVista.setColorEquipo(colorEquipo);
                    equipoRugbyVista.setNombre(equipoRugby.getNombre());
                    equipoRugbyVista.setJugados(equipoRugby.getEstadisticasRugby().getJugados());
                    equipoRugbyVista.setPuesto(equipoRugby.getEstadisticasRugby().getPuesto());
                    equipoRugbyVista.setGanados(equipoRugby.getEstadisticasRugby().getGanados());
                    equipoRugbyVista.setPerdidos(equipoRugby.getEstadisticasRugby().getPerdidos());
                    equipoRugbyVista.setEmpatados(equipoRugby.getEstadisticasRugby().getEmpatados());
                    equipoRugbyVista.setPuntosFavor(equipoRugby.getEstadisticasRugby().getPuntosFavor());
                    equipoRugbyVista.setPuntosContra(equipoRugby.getEstadisticasRugby().getPuntosContra());
                    equipoRugbyVista.setPuntosTotales(equipoRugby.getEstadisticasRugby().getPuntosTotales());
                    equipoRugbyVista.setGrupo(grupo.getName());
                    equipos.add(equipoRugbyVista);
                }
            }
        }

        return equipos;
    }


    /**
     * Baseball rows carry runs for and against and a last-ten value copied from getUlt10 into
     * setLast10.
     */
    public static ArrayList<EquipoBeisbolVista> gruposToEquipoBeisbolVista(Context context, CompeticionGrupos competicionGrupos) {

        ArrayList<EquipoBeisbolVista> equipos = new ArrayList<>();
        if (competicionGrupos == null) {
            return equipos;
        }

        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();


        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                if (grupo.getClasificacion().get(j) instanceof EquipoBeisbol) {
                    EquipoBeisbol equipoBeisbol = (EquipoBeisbol) grupo.getClasificacion().get(j);
                    EquipoBeisbolVista equipoBeisbolVista = new EquipoBeisbolVista();
                    int color = getColorPuesto(context, equipoBeisbol.getEstadisticasBeisbol().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoBeisbolVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoBeisbol.getEstadisticasBeisbol().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoBeisbolVista.setColorEquipo(colorEquipo);
                    equipoBeisbolVista.setNombre(equipoBeisbol.getNombre());
                    equipoBeisbolVista.setPuesto(equipoBeisbol.getEstadisticasBeisbol().getPuesto());
                    equipoBeisbolVista.setJugados(equipoBeisbol.getEstadisticasBeisbol().getJugados());
                    equipoBeisbolVista.setGanados(equipoBeisbol.getEstadisticasBeisbol().getGanados());
                    equipoBeisbolVista.setPerdidos(equipoBeisbol.getEstadisticasBeisbol().getPerdidos());
                    equipoBeisbolVista.setLast10(equipoBeisbol.getEstadisticasBeisbol().getUlt10());
                    equipoBeisbolVista.setCarrerasFavor(equipoBeisbol.getEstadisticasBeisbol().getCarrerasFavor());
                    equipoBeisbolVista.setCarrerasContra(equipoBeisbol.getEstadisticasBeisbol().getCarrerasContra());
                    equipoBeisbolVista.setGrupo(grupo.getName());
                    equipos.add(equipoBeisbolVista);
                }
            }
        }

        return equipos;
    }


    /**
     * Basketball rows reuse the goals-scored and goals-conceded fields of the view for the values
     * read from getEstadisticas.
     */
    public static ArrayList<EquipoBaloncestoVista> gruposToEquipoBaloncestoVista(Context context, CompeticionGrupos competicionGrupos) {
        ArrayList<EquipoBaloncestoVista> equipos = new ArrayList<>();

        if (competicionGrupos == null) {
            return equipos;
        }

        ArrayList<Grupo> grupos = competicionGrupos.getGrupos();
        int grupoSize = grupos.size();

        for (int i = 0; i < grupoSize; i++) {
            Grupo grupo = grupos.get(i);
            int grupoClasificacion = grupos.get(i).getClasificacion().size();

            for (int j = 0; j < grupoClasificacion; ++j) {
                if (grupo.getClasificacion().get(j) instanceof EquipoBaloncesto) {
                    EquipoBaloncesto equipoBaloncesto = (EquipoBaloncesto) grupo.getClasificacion().get(j);
                    EquipoBaloncestoVista equipoBaloncestoVista = new EquipoBaloncestoVista();
                    int color = getColorPuesto(context, equipoBaloncesto.getEstadisticas().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoBaloncestoVista.setColor(color);
                    int colorEquipo = getColorEquipo(context, equipoBaloncesto.getEstadisticas().getPuesto(), competicionGrupos, grupoClasificacion);
                    equipoBaloncestoVista.setColorEquipo(colorEquipo);
                    equipoBaloncestoVista.setNombre(equipoBaloncesto.getNombre());
                    equipoBaloncestoVista.setPuesto(equipoBaloncesto.getEstadisticas().getPuesto());
                    equipoBaloncestoVista.setJugados(equipoBaloncesto.getEstadisticas().getJugados());
                    equipoBaloncestoVista.setGanados(equipoBaloncesto.getEstadisticas().getGanados());
                    equipoBaloncestoVista.setPerdidos(equipoBaloncesto.getEstadisticas().getPerdidos());
                    equipoBaloncestoVista.setGolesMetidos(equipoBaloncesto.getEstadisticas().getGolesMetidos());
                    equipoBaloncestoVista.setGolesEncajados(equipoBaloncesto.getEstadisticas().getGolesEncajados());
                    equipoBaloncestoVista.setGrupo(grupo.getName());
                    equipos.add(equipoBaloncestoVista);
                }
            }
        }

        return equipos;
    }

    /**
     * Resolves the position badge color as an ARGB int. If the competition defines a non-empty
     * PosicionColor list, only that table is consulted, and a missing or unparseable match falls
     * back to the default resource, not to the rank bands. Example: position "1" becomes key "0"
     * and matches an entry whose posicion is "0".
     */
    private static int getColorPuesto(Context context, String posicion, CompeticionGrupos competicionGrupos,
                                      int jugados) {
        // PosicionColor entries use zero-based positions
        String puesto = "";
        // A null or non-numeric position makes Integer.valueOf throw NumberFormatException, which
        // is caught so one bad entry cannot abort the whole mapping.
        try {
            puesto = String.valueOf(Integer.valueOf(posicion) - 1);
        } catch (NumberFormatException nfe) {
            puesto = "";
        }

        int colorResource = R.color.clasificacion_default_puesto;
        // The first matching entry that parses wins; later entries for the same position are
        // ignored.
        if (competicionGrupos.getPosicionColor() != null && !competicionGrupos.getPosicionColor().isEmpty()) {
            for (PosicionColor posicionColor : competicionGrupos.getPosicionColor()) {
                if (TextUtils.equals(posicionColor.getPosicion(), puesto)) {
                    try {
                        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB"; any other format
                        // throws IllegalArgumentException, which is logged and lets the loop try
                        // further entries.
                        return Color.parseColor(posicionColor.getColor());
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }
                }
            }
        } else {
            // With no explicit table, the rank-based overload picks a resource id from the
            // competition's leader, extra and descent counts, using the group size for the descent
            // band.
            colorResource = getColorPuesto(posicion, jugados, competicionGrupos.getPosicionesLider(),
                    competicionGrupos.getPosicionesExtra(), competicionGrupos.getPosicionesDescenso());
        }
        // Both the table fallback and the rank result are resource ids, resolved here against the
        // given Context so theme-specific color resources apply.
        return ContextCompat.getColor(context, colorResource);
    }

    /**
     * Reads the theme flag on every call, so a preference change affects the next mapping without
     * any cache to clear.
     */
    private static boolean isDarkTheme(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(ISDARKTHEME, false);
    }

    /**
     * Same lookup as getColorPuesto but for the team color, with the _eq resource palette and a
     * theme-dependent alpha on configured colors. The position is converted to zero-based the same
     * way, so "3" looks up key "2".
     */
    private static int getColorEquipo(Context context, String posicion, CompeticionGrupos competicionGrupos,
                                      int jugados) {
        // PosicionColor entries use zero-based positions
        String puesto = "";
        try {
            puesto = String.valueOf(Integer.valueOf(posicion) - 1);
        } catch (NumberFormatException nfe) {
            puesto = "";
        }

        int colorResource = R.color.posicion_normal_eq;
        if (competicionGrupos.getPosicionColor() != null && !competicionGrupos.getPosicionColor().isEmpty()) {
            for (PosicionColor posicionColor : competicionGrupos.getPosicionColor()) {
                if (TextUtils.equals(posicionColor.getPosicion(), puesto)) {
                    try {
                        // Light theme is also what an unset preference gives, because isDarkTheme
                        // defaults to false.
                        if (!isDarkTheme(context)) {
                            // Light theme: add an alpha prefix so the color is translucent
                            int color = Color.parseColor(posicionColor.getColor().replace("#", "#50"));
                            return color;
                        }
                        // In dark theme the configured color is used fully opaque, exactly as
                        // written in the table.
                        int color = Color.parseColor(posicionColor.getColor());
                        return color;
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                    }
                }
            }
        } else {
            // Without a PosicionColor table, the rank bands decide, returning _eq resources so row
            // backgrounds differ from the badge palette.
            colorResource = getColorEquipo(posicion, jugados, competicionGrupos.getPosicionesLider(),
                    competicionGrupos.getPosicionesExtra(), competicionGrupos.getPosicionesDescenso());
        }
        return ContextCompat.getColor(context, colorResource);
    }

    /**
     * Maps a one-based position to a color resource by bands checked in order: leader, then extra,
     * then descent, else default. Example with posLider 1, posExtra 4, posDescenso 3 and 20
     * entries: 1 is leader, 2 to 5 are extra, 18 to 20 are descent, and 6 to 17 are default.
     */
    private static int getColorPuesto(String posicion, int jugados, int posLider,
                                      int posExtra, int posDescenso) {
        int puesto = 0;

        // Empty or non-digit positions leave puesto at 0, which never satisfies the leader test. A
        // digit string beyond int range makes parseInt throw NumberFormatException, which this
        // method does not catch.
        if (!TextUtils.isEmpty(posicion) && TextUtils.isDigitsOnly(posicion)) {
            puesto = Integer.parseInt(posicion);
        }

        if (puesto >= 1 && puesto <= posLider) {
            return R.color.posicion_lider;
        }

        // The extra band starts right after the leaders, so its upper bound is the cumulative
        // count posLider + posExtra.
        if (puesto > posLider && puesto <= posLider + posExtra) {
            return R.color.posicion_extra;
        }

        // The descent band is counted up from the bottom using the group size. Because it is
        // checked last, an overlap in a small group keeps the upper color: with 4 entries,
        // posLider 1, posExtra 4 and posDescenso 3, position 2 gets the extra color, not descent.
        if (puesto > jugados - posDescenso && puesto <= jugados) {
            return R.color.posicion_descenso;
        }

        return R.color.clasificacion_default_puesto;
    }

    /**
     * Mirror of the rank-based badge helper with identical band rules and order, returning the
     * team-background (_eq) resources; changes to one should be made to both so badge and row
     * colors stay consistent.
     */
    private static int getColorEquipo(String posicion, int jugados, int posLider,
                                      int posExtra, int posDescenso) {
        int puesto = 0;

        // As in the badge helper, a non-numeric position stays 0 and normally falls through to the
        // neutral posicion_normal_eq color.
        if (!TextUtils.isEmpty(posicion) && TextUtils.isDigitsOnly(posicion)) {
            puesto = Integer.parseInt(posicion);
        }

        if (puesto >= 1 && puesto <= posLider) {
            return R.color.posicion_lider_eq;
        }

        if (puesto > posLider && puesto <= posLider + posExtra) {
            return R.color.posicion_extra_eq;
        }

        // The descent band uses the group size passed in as jugados. Example: 10 entries with
        // posDescenso 2 colors positions 9 and 10.
        if (puesto > jugados - posDescenso && puesto <= jugados) {
            return R.color.posicion_descenso_eq;
        }

        return R.color.posicion_normal_eq;
    }

}
