/*
 * Turns parsed match data into view objects for results screens, and flattens a
 * sport-to-competition tree into one row per competition. The list entry point sorts the matches,
 * then sends each one through the overload chain. That chain fixes the source time zone to
 * "Europe/Madrid" and ends in the four-argument method that does the work. That method reads the
 * date string in the source zone and writes the day and hour in the device's default zone. If that
 * fails, the raw date string and a "-" hour are kept.
 */
package com.ue.projects.framework.ueeventosdeportivos.mapper;

import android.content.Context;
import android.text.TextUtils;

import com.ue.projects.framework.ueeventosdeportivos.datatypes.competiciones.Competicion;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.Deporte;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.encuentros.Encuentro;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.CompeticionVista;
import com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.vistas.EncuentroVista;
import com.ue.projects.framework.ueeventosdeportivos.utils.CalendarUtils;
import com.ue.projects.framework.ueeventosdeportivos.utils.SimpleDateFormatCaps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ResultadosMapper {

    public ResultadosMapper() {
    }

    /**
     * Sorts the caller's list in place, so the caller also sees the new order, and an unmodifiable
     * list makes Collections.sort throw UnsupportedOperationException. The locale is resolved once
     * and shared by every match.
     */
    public static List<EncuentroVista> encuentroToEncuentroVista(Context context, List<Encuentro> encuentros, int totalSets) {
        List<EncuentroVista> encuentrosVista = new ArrayList<>();
        int size = encuentros.size();
        Locale locale = CalendarUtils.getLocaleFromLanguage(context);

        Collections.sort(encuentros);

        for (int i = 0; i < size; i++) {
            EncuentroVista encuentroVista = encuentroToEncuentroVista(totalSets, locale, encuentros.get(i));
            encuentrosVista.add(encuentroVista);
        }

        return encuentrosVista;
    }

    /**
     * Variant with no set count: the view gets 0 parts.
     */
    public static EncuentroVista encuentroToEncuentroVista(Locale localeFromLanguage, Encuentro encuentro, String timezone) {
        return encuentroToEncuentroVista(0, localeFromLanguage, encuentro, timezone);
    }

    /**
     * Variant that takes a set count and assumes source dates are in Madrid time.
     */
    public static EncuentroVista encuentroToEncuentroVista(int setNumber, Locale localeFromLanguage, Encuentro encuentro) {
        return encuentroToEncuentroVista(setNumber, localeFromLanguage, encuentro, "Europe/Madrid");
    }

    /**
     * fecha starts as the raw string and time as "-". Both keep these values if parsing or
     * formatting throws, because the catch below only logs.
     */
    public static EncuentroVista encuentroToEncuentroVista(int setNumber, Locale localeFromLanguage, Encuentro encuentro, String timezone) {
        EncuentroVista encuentroVista = new EncuentroVista();

        String time = "-";
        String fecha = encuentro.getFecha();
        String id = encuentro.getId();

        // The source pattern is chosen by CalendarUtils from the date string itself, and the
        // string is read in the given zone.
        String dateFormat = CalendarUtils.getDateFormat(encuentro.getFecha());
        SimpleDateFormatCaps simpleDateFormat = CalendarUtils.getFormat(dateFormat, localeFromLanguage);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
        try {
            SimpleDateFormatCaps outFormatDay;
            // Basketball-style source dates get the OUTPUT_DATE_FORMAT_MI_EQUIPO day pattern. All
            // other sources use the scoreboard day pattern.
            if (TextUtils.equals(dateFormat, CalendarUtils.SOURCE_DATE_FORMAT_BALONCESTO)){
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
                outFormatDay = new SimpleDateFormatCaps(CalendarUtils.OUTPUT_DATE_FORMAT_MI_EQUIPO, localeFromLanguage);
            } else {
                outFormatDay = new SimpleDateFormatCaps(CalendarUtils.OUTPUT_DATE_FORMAT_MARCADORES, localeFromLanguage);
            }

            // Output uses the device zone. For example, 21:00 parsed as Europe/Madrid shows as
            // 20:00 on a device set to Europe/London.
            outFormatDay.setTimeZone(TimeZone.getDefault());
            Date date = simpleDateFormat.parse(encuentro.getFecha());

            SimpleDateFormatCaps outFormatHour = new SimpleDateFormatCaps(CalendarUtils.OUTPUT_HOUR_FORMAT_MARCADORES, localeFromLanguage);
            outFormatHour.setTimeZone(TimeZone.getDefault());
            time = outFormatHour.format(date);
            fecha = outFormatDay.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        encuentroVista.setEventoIdApi(encuentro.getEventoIdApi());
        encuentroVista.setEncuentroId(id);
        encuentroVista.setNombre(encuentro.getNombre());
        encuentroVista.setLocal(encuentro.getLocal());
        encuentroVista.setVisitante(encuentro.getVisitante());
        encuentroVista.setResultadoLocal(encuentro.getResultadoLocal());
        encuentroVista.setSubResultadoLocal(encuentro.getSubResultadoLocal());
        encuentroVista.setResultadoVisitante(encuentro.getResultadoVisitante());
        encuentroVista.setSubResultadoVisitante(encuentro.getSubResultadoVisitante());
        encuentroVista.setFecha(fecha);
        encuentroVista.setHora(time);
        encuentroVista.setCanalTv(encuentro.getCanalTv());
        encuentroVista.setPeriodo(encuentro.getPeriodo());
        // getEstado() must not return null: it is dereferenced outside the try and would throw
        // NullPointerException.
        encuentroVista.setEstadoId(encuentro.getEstado().getId());
        encuentroVista.setEstadoName(encuentro.getEstado().getNombre());
        encuentroVista.setNumPartes(setNumber);
        encuentroVista.setUrl(encuentro.getUrlWeb());
        encuentroVista.setUrlCronica(encuentro.getEditorialInfoUrlCronica());
        encuentroVista.setUrlPrevia(encuentro.getEditorialInfoUrlPrevia());
        encuentroVista.setUrlDirecto(encuentro.getEditorialInfoUrlDirecto());
        encuentroVista.setCuotaLocal(encuentro.getCuotaLocal());
        encuentroVista.setCuotaEmpate(encuentro.getCuotaEmpate());
        encuentroVista.setCuotaVisitante(encuentro.getCuotaVisitante());
        encuentroVista.setCuotasLink(encuentro.getCuotasLink());
        encuentroVista.setCodigoDeporteUnificado(encuentro.getCodigoDeporteUnificado());

        return encuentroVista;
    }

    /**
     * Returns null for null input and an empty list for an empty one. Each competition of each
     * sport becomes one row, with the sport's name and type copied onto every row of that sport.
     */
    public static ArrayList<CompeticionVista> deporteToCompeticiones(ArrayList<Deporte> deportes) {

        if (deportes == null) {
            return null;
        }

        ArrayList<CompeticionVista> competicionViews = new ArrayList<>();

        int size = deportes.size();
        for (int i = 0; i < size; i++) {

            Deporte deporte = deportes.get(i);
            int size1 = deportes.get(i).getCompeticiones().size();
            for (int j = 0; j < size1; j++) {

                Competicion competicion = deporte.getCompeticiones().get(j);
                CompeticionVista competicionView = new CompeticionVista();

                competicionView.setIdDeporte(competicion.getId());
                competicionView.setDeporteNombre(deporte.getNombre());
                competicionView.setCompeticionNombre(competicion.getNombre());
                competicionView.setUrlDescripcion(competicion.getUrlDescripcion());
                competicionView.setTipoDeporte(deporte.getTipo());
                competicionView.setIdAnalitica(competicion.getIdAnalitica());
                competicionView.setIdParent(competicion.getIdParent());
                competicionView.setModeloDfp(competicion.getModeloDfp());

                competicionViews.add(competicionView);
            }

        }

        return competicionViews;
    }

}
