package com.ue.projects.radiomarca.activities;

import static com.ue.projects.radiomarca.activities.CMSDetailActivityTest.findText;
import static com.ue.projects.radiomarca.activities.CMSDetailActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J9: the comments of an article, opened with the extras the article's comments cell gives: newest first; the
 * sort spinner's "most voted"; a vote goes to the server and the row shows the new counts; reporting asks a
 * visitor to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class ComentariosDetailActivityTest {

    private static final String FIRST = "¡Qué ganas de derbi!";
    private static final String LAST = "Coincido con el 2";

    @Test
    public void readsSortsVotesAndReports() throws Exception {
        Application app = CMSDetailActivityTest.startApp();
        Intent intent = new Intent(app, ComentariosDetailActivity.class);
        intent.putExtra("toolbar_subtitle_key", "La previa del derbi");
        intent.putExtra("comments_id_key", "N1001");
        intent.putExtra("published", "03/06/2024");
        intent.putExtra("ttlComments", 99999);
        ComentariosDetailActivity activity = Robolectric.buildActivity(ComentariosDetailActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.comentarios_recycler_view);
        waitFor(() -> findText(list, LAST) != null);
        assertNotNull(findText(list, FIRST));

        ((Spinner) activity.findViewById(R.id.spinnerText)).setSelection(1);
        waitFor(() -> findText(activity.findViewById(R.id.comentarios_recycler_view), LAST) == null
                && findText(activity.findViewById(R.id.comentarios_recycler_view), FIRST) != null);
        View sorted = activity.findViewById(R.id.comentarios_recycler_view);
        assertNull("most voted only", findText(sorted, LAST));

        View row = (View) findText(sorted, FIRST).getParent().getParent();
        row.findViewById(R.id.imgPositive).performClick();
        TextView positives = row.findViewById(R.id.comentarios_detail_positivos);
        waitFor(() -> "6".contentEquals(positives.getText()));
        assertEquals("6", positives.getText().toString());
        assertTrue(StandIn.get().getPosts().toString().contains("valorar.html"));

        row.findViewById(R.id.imgReport).performClick();
        assertNotNull("log-in dialog", ShadowAlertDialog.getLatestDialog());
    }
}
