/*
 * Checks that a favourite can be listed and removed. The programme list sample is parsed and its
 * third programme is stored as a favourite before the screen opens, so the screen loads it from
 * Database. After the row appears, a long press and the delete action of the fragment's action
 * mode are run. Finally the test checks both the database and the empty view.
 */
package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.parser.ProgramasParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The favourites screen, opened from the drawer, lists the programmes kept as favourites; selecting one with a
 * long press and deleting it takes it out of the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritosFragmentTest {

    @Test
    public void listsFavouritesAndRemovesOne() throws Exception {
        MainActivity activity = AppRun.start(AppRun.appWithMaster());
        // Index 2 is the feed's third programme; on the fresh database one switchFavorito call
        // leaves it as the only favourite.
        Programa programa = ProgramasParser.parseProgramasList(new String(Files.readAllBytes(
                Paths.get("sample-data/apps.example/station/programas.json")), StandardCharsets.UTF_8))
                .getProgramas().get(2);
        Database db = new Database(activity);
        db.open();
        db.switchFavorito(programa);
        db.close();

        Fragment screen = AppRun.open(activity, "favoritos");
        assertTrue(screen instanceof FavoritosFragment);
        RecyclerView list = screen.getView().findViewById(R.id.programas_list_container);
        // Polls for up to 10 000 ms until the list has a bound row.
        assertTrue("the favourite is listed", AppRun.runUntil(() -> list.getChildCount() > 0, 10_000));
        // The adapter count, not just the bound children, must be exactly one.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Mediodía Deportivo", ((TextView) row.findViewById(R.id.programas_list_titulo)).getText().toString());

        // performLongClick returns true only when a listener handled the press, which here starts
        // the selection.
        assertTrue(row.performLongClick());
        // The action mode is read from the private field by name, so renaming that field breaks
        // this test.
        Field field = FavoritosFragment.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        ActionMode mode = (ActionMode) field.get(screen);
        // performIdentifierAction returns true when the delete item was handled.
        assertTrue(mode.getMenu().performIdentifierAction(R.id.menu_action_delete, 0));
        AppRun.idle();

        db.open();
        // The database is reopened to read the stored favourites after the delete.
        assertTrue(db.getProgramasFavoritos().isEmpty());
        db.close();
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.favoritos_empty).getVisibility());
    }
}
