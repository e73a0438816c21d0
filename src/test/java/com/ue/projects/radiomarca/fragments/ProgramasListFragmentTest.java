/*
 * Robolectric test that starts the main activity on the app built with its master configuration,
 * opens the screen keyed "programas" and waits until that screen's RecyclerView shows rows. It
 * checks the first title, that six rows are laid out with the banner row at index 4, and the
 * programme after it. It then taps the row at index 1 and reads the started intent to check the
 * target activity and the programme passed to it.
 */
package com.ue.projects.radiomarca.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.ProgramDetailActivity;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The programme list, opened from the drawer, shows the station's programmes with the list's ad slot among them;
 * a tap opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramasListFragmentTest {

    @Test
    public void listsProgrammesAndOpensOne() throws Exception {
        MainActivity activity = AppRun.start(AppRun.appWithMaster());
        Fragment screen = AppRun.open(activity, "programas");
        assertTrue(screen instanceof ProgramasListFragment);

        RecyclerView list = screen.getView().findViewById(R.id.programas_list_container);
        // The adapter and rows arrive only after an asynchronous load, so the condition is retried
        // through runUntil within the 30_000 limit rather than asserted at once.
        assertTrue("the programmes are listed", AppRun.runUntil(() -> list.getAdapter() != null
                && list.getChildCount() > 0, 30_000));
        TextView title = list.getChildAt(0).findViewById(R.id.programas_list_titulo);
        assertEquals("Noche de Tertulia", title.getText().toString());
        // the ad slot of the list's ad model stands at its place, after the fourth programme (its banner unfilled)
        assertEquals(6, list.getChildCount());
        // Rows 0 to 3 are programmes and row 4 holds the banner, so the fifth programme sits at
        // index 5; getChildCount counts laid-out rows, not adapter items.
        assertNotNull(list.getChildAt(4).findViewById(R.id.bannerview));
        assertEquals("La Prórroga", ((TextView) list.getChildAt(5).findViewById(R.id.programas_list_titulo)).getText().toString());

        // Clearing first makes getNextStartedActivity return the intent from this tap, not one
        // queued while the activity was starting.
        shadowOf(activity).clearNextStartedActivities();
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgramDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole Programa as a Parcelable extra, and row 1 is the second
        // programme.
        Programa programa = detail.getParcelableExtra(ProgramDetailActivity.ARG_PROGRAM);
        assertEquals("primer-toque", programa.getIdPrograma());
    }
}
