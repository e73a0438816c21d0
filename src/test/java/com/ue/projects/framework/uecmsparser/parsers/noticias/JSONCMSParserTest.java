/*
 * Robolectric tests of UECMSParser. They parse a JSON article and a JSON album read from /cms/
 * test resources, and an inline RSS list. The tests check the fields and the ordered cells the
 * parser builds. The last test checks CMSList equality and hashing.
 */
package com.ue.projects.framework.uecmsparser.parsers.noticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAlbum;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** An article in the CMS JSON format (normalized text), or a feed item, parsed into the cells the news screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JSONCMSParserTest {

    @Test
    public void articleBecomesTitleFieldsAndCells() throws Exception {
        String json;
        // A missing resource gives a null stream, so the test fails with a NullPointerException
        // instead of an assertion.
        try (InputStream in = getClass().getResourceAsStream("/cms/noticia.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        // The cast below only holds if the article's JSON yields a NoticiaItem; otherwise the test
        // fails with a ClassCastException.
        CMSItem item = UECMSParser.getInstance(UECMSParser.TypeService.JSON, true, false).parseItem(json, null, null);

        NoticiaItem noticia = (NoticiaItem) item;
        assertEquals("El equipo gana la final", noticia.getTitulo());
        assertEquals("Ana Ruiz", noticia.getFirmas().get(0).getName());
        assertEquals("https://img.example/final.jpg", ((MultimediaImage) noticia.getFirstImagePrincipal()).getUrl());

        List<CMSCell> cells = noticia.getElementsArray();
        // The exact count pins the cell list, so any extra cell the parser produces fails here
        // before the per-cell checks.
        assertEquals(3, cells.size());
        assertEquals("El partido empezó con dominio local.", ((ElementTexto) cells.get(0)).getTexto());
        // The middle paragraph must become a subheading cell, not a text cell, while keeping its
        // order between the two texts.
        assertTrue(cells.get(1) instanceof ElementLadillo);
        assertEquals("Un final de infarto", ((ElementLadillo) cells.get(1)).getTexto());
        assertEquals("En el minuto 90 llegó el gol de la victoria.", ((ElementTexto) cells.get(2)).getTexto());
    }

    @Test
    public void verticalAlbumShowsEachImageOnce() throws Exception {
        String json;
        try (InputStream in = getClass().getResourceAsStream("/cms/album.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        AlbumItem album = (AlbumItem) UECMSParser.getInstance(UECMSParser.TypeService.JSON, true, false).parseItem(json, null, null);

        // The first gallery item has two paragraphs and one image: the image is one cell
        List<CMSCell> cells = album.getElementsArray();
        // The intro text and the two images make the three cells; the second paragraph of the
        // first gallery item adds none.
        assertEquals(3, cells.size());
        assertEquals("Las mejores imágenes de la noche.", ((ElementTexto) cells.get(0)).getTexto());
        assertEquals("https://img.example/celebracion.jpg", ((ElementAlbum) cells.get(1)).getMultimediaImagen().getUrl());
        // The position counts images only: this is cell 1 but image 0, and the next is cell 2 but
        // image 1.
        assertEquals(0, ((ElementAlbum) cells.get(1)).getPosition());
        assertEquals("https://img.example/trofeo.jpg", ((ElementAlbum) cells.get(2)).getMultimediaImagen().getUrl());
        assertEquals(1, ((ElementAlbum) cells.get(2)).getPosition());
    }

    /** The key points of a feed item's text, in an aside, become the key-points cell. */
    @Test
    public void asideKeyPointsBecomeTheirCell() {
        // The description's HTML sits in CDATA, so the parser must read it as text and then find
        // the aside inside it.
        String rss = "<rss><channel><item><title>Fichajes</title><description><![CDATA["
                + "<aside class=\"claves\"><ul><li><strong>Llega</strong> un central</li></ul></aside>"
                + "]]></description></item></channel></rss>";

        CMSList list = UECMSParser.getInstance(UECMSParser.TypeService.XML, false, false).parseList(rss, false, -1, null, null);

        ElementClaves claves = (ElementClaves) ((NoticiaItem) list.get(0)).getElementsArray().get(0);
        // Only the strong part, "Llega", becomes the subtitle; " un central" is not part of it.
        assertEquals("Llega", claves.getSubtitles().get(0));
    }

    /** Lists equal by id, section and items are one key in a set, whatever their titles. */
    @Test
    public void equalListsAreOneKey() {
        CMSList home = new CMSList("portada", "Portada", "1", new ArrayList<>(), null);
        // Same id, section and empty item list, with only the title changed from "Portada" to
        // "Inicio".
        CMSList renamed = new CMSList("portada", "Inicio", "1", new ArrayList<>(), null);

        assertEquals(home, renamed);
        // A HashSet finds the other list only if hashCode agrees with equals, so this line checks
        // hashCode as well.
        assertTrue(new HashSet<>(Collections.singletonList(home)).contains(renamed));
    }
}
