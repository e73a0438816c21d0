package com.ue.projects.radiomarca.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.util.SparseArray;

import com.ue.projects.radiomarca.audiodownloader.db.DownloadDB;
import com.ue.projects.radiomarca.datatypes.alarms.Alarma;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.datatypes.emisoras.Channel;
import com.ue.projects.radiomarca.datatypes.emisoras.Emisora;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.datatypes.programacion.ProgramasList;
import com.ue.projects.radiomarca.parser.ChannelsParser;
import com.ue.projects.radiomarca.parser.EmisorasParser;
import com.ue.projects.radiomarca.parser.ProgramasParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J12, J14-J16: the schedule, the programme list and detail and the stations, parsed from the
 * sample feeds, come back through the parsers and the app's databases with what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgramacionDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String sample(String name) {
        InputStream in = getClass().getResourceAsStream("/data/" + name);
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    @Test
    public void scheduleAndProgrammesGoThroughParsersAndDatabase() {
        SparseArray<List<Emision>> parrilla = ProgramasParser.parseParrilla(sample("parrilla.json"));
        assertEquals(7, parrilla.size());
        Emision first = parrilla.get(0).get(0);
        assertEquals("Tertulia matinal", first.getPrograma().getTitulo());
        assertEquals("Ana Ruiz", first.getPrograma().getPresentador());
        assertEquals("La actualidad de primera hora", first.getPrograma().getDescripcionCorta());
        assertEquals("07:00", first.getInicioHora());
        assertEquals("10:00", first.getFinHora());
        assertEquals("Mañana", first.getPeriodoDia());
        assertEquals("Noche de fútbol", parrilla.get(6).get(1).getPrograma().getTitulo());

        Database db = new Database(context);
        db.open();
        // Alert on a broadcast, as the schedule row's bell does.
        Alerta alerta = Alerta.fromEmision(first);
        assertEquals(Database.DB_ADDED, db.switchAlerta(alerta));
        assertTrue(db.isAlerta(alerta));
        Alerta stored = db.getAlertas().get(0);
        assertEquals("Tertulia matinal", stored.getTitulo());
        assertEquals("07:00", stored.getHora());
        assertTrue(stored.calculateAlarm().getTimeInMillis() > System.currentTimeMillis());

        ProgramasList programas = ProgramasParser.parseProgramasList(sample("programas.json"));
        Programa programa = programas.getProgramas().get(0);
        assertFalse(programa.isComplete());
        assertEquals("Lunes de 07:00", programa.getHorarios().get(0).getInicio());
        assertEquals("Viernes de 07:00", programa.getHorarios().get(1).getInicio());
        assertEquals("10:00", programa.getHorarios().get(0).getFin());
        assertEquals(Database.DB_ADDED, db.switchFavorito(programa));
        Programa favorito = db.getProgramasFavoritos().get(0);
        assertEquals("tertulia-matinal", favorito.getIdPrograma());
        assertEquals("Actualidad deportiva de la mañana con tertulia y entrevistas.", favorito.getDescripcion());
        assertEquals("https://cdn.example/radio/img/tertulia.png", favorito.getFoto());
        assertTrue(db.isFavorito(programa));
        db.close();

        // The detail screen fills the programme in with its podcasts, newest day first.
        Programa completo = ProgramasParser.parsePrograma(sample("programa_1001.json"), programa);
        assertTrue(completo.isComplete());
        ArrayList<Podcast> podcasts = completo.getPodcasts();
        assertEquals("5002", podcasts.get(0).getId());
        assertEquals("Parte 1", podcasts.get(0).getParte());
        assertEquals("Pedro León", podcasts.get(0).getAutorPrograma());
        assertEquals("Parte 3", podcasts.get(2).getParte());
        assertEquals("Ana Ruiz", podcasts.get(2).getAutorPrograma());
        assertNull(podcasts.get(3).getParte());
        assertEquals("Viernes de 07:00", completo.getHorarios().get(1).getInicio());

        Parcel parcel = Parcel.obtain();
        completo.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Programa copia = Programa.CREATOR.createFromParcel(parcel);
        assertEquals("https://cdn.example/radio/audio/5002.mp3", copia.getPodcasts().get(0).getPodcastURL());
        assertEquals("Edición especial", copia.getHorarios().get(1).getDescripcion());
    }

    @Test
    public void stationsAlarmsAndDownloadsComeBack() {
        ArrayList<Emisora> emisoras = EmisorasParser.parseEmisoras(sample("emisoras.json"));
        assertEquals(2, emisoras.size());
        assertEquals("Madrid", emisoras.get(0).getNombre());
        assertEquals("https://cdn.example/radio/audio/directo-madrid.mp3", emisoras.get(0).getUrl());
        ArrayList<Channel> channels = ChannelsParser.INSTANCE.parseRadioStationList(sample("emisoras.json"));
        assertEquals("Barcelona - 89.1 FM", channels.get(1).getNameWitchDial());

        Database db = new Database(context);
        db.open();
        long id = db.insertAlarma(new Alarma("", true, "", 7, 30, 0));
        Alarma alarma = db.getAlarmas().get(0);
        assertEquals(String.valueOf(id), alarma.getId());
        alarma.getDaysOfWeek().set(0, true);
        alarma.setLabel("Despertar");
        assertEquals(1, db.updateAlarma(alarma));
        alarma = db.getAlarmas().get(0);
        assertEquals("Despertar", alarma.getLabel());
        assertEquals(30, alarma.getMinutos());
        assertTrue(alarma.isEnabled());
        assertNotNull(alarma.calculateAlarm());
        db.close();

        Parcel parcel = Parcel.obtain();
        alarma.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Alarma recibida = Alarma.CREATOR.createFromParcel(parcel);
        assertEquals(alarma.getTimeInMillis(), recibida.getTimeInMillis());
        assertTrue(recibida.getDaysOfWeek().isSet(0));

        Programa programa = ProgramasParser.parsePrograma(sample("programa_1001.json"));
        Podcast podcast = programa.getPodcasts().get(0);
        DownloadDB downloads = DownloadDB.getInstance(context);
        downloads.insertDownload(podcast.getId(), podcast.getNombre(), podcast.getPodcastURL(), podcast.getFecha(),
                podcast.getHora(), podcast.getSpeaker(), podcast.getDuracion());
        Downloadable download = downloads.getDownload(podcast.getId());
        assertEquals("init", download.getEstado());
        assertEquals("Tertulia matinal", download.getNombre());
        assertEquals("Pedro León", download.getSpeaker());
        assertEquals("60", download.getDuracion());
        assertEquals("2024-05-07", download.getFecha());
    }
}
