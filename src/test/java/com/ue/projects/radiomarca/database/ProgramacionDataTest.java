package com.ue.projects.radiomarca.database;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.parser.ProgramasParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A programme page, parsed from its feed, comes back whole from a Parcel, as the programme screens hand it on in
 * their intents and arguments and the system keeps it when it re-creates them (no job test marshals it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgramacionDataTest {

    @Test
    public void programmeWithPodcastsAndTimesComesBackFromAParcel() throws Exception {
        Programa programa = ProgramasParser.parsePrograma(new String(Files.readAllBytes(
                Paths.get("sample-data/apps-cdn.example/radio/programas/primer-toque.json")), StandardCharsets.UTF_8));

        Parcel parcel = Parcel.obtain();
        programa.writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end of the data, so it is rewound to 0 before
        // the copy reads it back.
        parcel.setDataPosition(0);
        Programa copia = Programa.CREATOR.createFromParcel(parcel);
        assertEquals("primer-toque", copia.getIdPrograma());
        // Index 1 checks the second podcast, so a list cut to its first entry on the way through
        // the Parcel fails here.
        assertEquals("https://cdn.example/audio/podcasts/primer-toque-202.mp3", copia.getPodcasts().get(1).getPodcastURL());
        assertEquals("De lunes a viernes", copia.getHorarios().get(0).getDescripcion());
    }

    @Test
    public void programmeWithATimeThatHasNoStartStillParses() {
        Programa programa = ProgramasParser.parsePrograma("{\"id\": \"4\", \"idPrograma\": \"area-grande\","
                + " \"titulo\": \"Área Grande\", \"horarios\": [{\"fin\": \"0:20:00\", \"descripcion\": \"De lunes a viernes\"}]}");
        assertEquals("area-grande", programa.getIdPrograma());
        // The time "0:20:00" with no start still parses, and its end comes back without the
        // leading "0:" as "20:00".
        assertEquals("20:00", programa.getHorarios().get(0).getFin());
    }
}
