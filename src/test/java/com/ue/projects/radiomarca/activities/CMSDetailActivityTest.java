package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecoreeditorial.application.UECoreApplication;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.fragments.AlbumDetailFragment;
import com.ue.projects.radiomarca.fragments.CMSPagerFragment;
import com.ue.projects.radiomarca.fragments.FontSizeDialogFragment;
import com.ue.projects.radiomarca.fragments.NoticiaDetailFragment;
import com.ue.projects.radiomarca.parser.parser.PortadillasParser;
import com.ue.projects.radiomarca.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * J5: a tapped item of a news list opens the article pager at that item; the article loads from its JSON and
 * shows its text; the list in the drawer moves the pager to the item tapped there.
 */
@RunWith(RobolectricTestRunner.class)
public class CMSDetailActivityTest {

    private static final String BODY = "El derbi de este domingo decide la segunda plaza";

    private Application app;
    private CMSList list;

    @Before
    public void setUp() throws Exception {
        app = startApp();
        try (InputStream in = new URL(StandIn.get().getBaseUrl() + "/cdn.example/radio/noticias.json").openStream()) {
            list = PortadillasParser.getInstance(UECMSParser.TypeService.JSON)
                    .parseList(new String(in.readAllBytes(), StandardCharsets.UTF_8), false, null, null);
        }
    }

    /** The app as its launcher leaves it: pointed at the content stand-in, with the master and parser rules loaded. */
    static Application startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.start();
        StandIn.pointAppAt(app);
        boolean[] master = new boolean[1];
        ((UECoreApplication) app).initMaster(app, Utils.getAppVersion(app), new UEMaster.MasterInterface() {
            @Override public void onMasterInitialized() { master[0] = true; }
            @Override public void onMasterError(String e) { master[0] = true; }
        });
        // the parser rules for the article text are fetched once the master is there
        waitFor(() -> master[0] && !RadioMarcaApplication.getNewsJsonRules(app, false).isEmpty());
        return app;
    }

    @Test
    public void opensArticleOfTappedItemAndMovesWithTheDrawerList() throws Exception {
        CMSDetailActivity activity = open(1);
        CMSPagerFragment pager = pagerOf(activity);
        waitFor(() -> page(pager, 1) != null && findText(page(pager, 1).getView(), BODY) != null);
        assertTrue(page(pager, 1) instanceof NoticiaDetailFragment);
        assertNotNull("article text shown", findText(page(pager, 1).getView(), BODY));

        View drawer = activity.findViewById(R.id.navigation_noticias_detail_drawer);
        rowOf(findText(drawer, "El valor de la cantera")).performClick();
        waitFor(() -> page(pager, 2) != null && findText(page(pager, 2).getView(), "marcan la diferencia") != null);
        assertEquals(2, pager.getPositionSelected());
    }

    /** J10: the toolbar's "Aa" sets the text size: the pages shown take it and it is kept for the next articles. */
    @Test
    public void textSizeFromToolbarAppliesToArticle() throws Exception {
        CMSDetailActivity activity = open(1);
        CMSPagerFragment pager = pagerOf(activity);
        waitFor(() -> page(pager, 1) != null && findText(page(pager, 1).getView(), BODY) != null);
        float before = findText(page(pager, 1).getView(), BODY).getTextSize();

        shadowOf(activity).clickMenuItem(android.view.Menu.FIRST);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ((FontSizeDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("font_size")).getDialog();
        dialog.findViewById(R.id.font_increment).performClick();
        dialog.findViewById(R.id.font_increment).performClick();
        dialog.findViewById(R.id.button_fontsize).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt(FontSizeDialogFragment.SHARED_FONT_SIZE, 0));
        assertTrue("larger text", findText(page(pager, 1).getView(), BODY).getTextSize() > before);
    }

    /** J7: an album page shows its photos; sharing one saves it and opens it through the app's file provider. */
    @Test
    public void albumShowsPhotosAndSharesOne() throws Exception {
        CMSDetailActivity activity = open(3);
        CMSPagerFragment pager = pagerOf(activity);
        waitFor(() -> page(pager, 3) != null && findText(page(pager, 3).getView(), "El remate de cabeza") != null);
        assertTrue(page(pager, 3) instanceof AlbumDetailFragment);
        View share = ((View) findText(page(pager, 3).getView(), "El remate de cabeza").getParent().getParent())
                .findViewById(R.id.ue_album_share);
        share.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        android.content.Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getPackageName() + ".provider", view.getData().getAuthority());
    }

    /** The pager screen opened as a news list opens it, at the item tapped. */
    private CMSDetailActivity open(int position) {
        return Robolectric.buildActivity(CMSDetailActivity.class,
                CMSDetailActivity.newIntent(app, list, position, new MenuItem())).setup().get();
    }

    private static CMSPagerFragment pagerOf(CMSDetailActivity activity) {
        return (CMSPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.noticias_detail_activity_content);
    }

    private static Fragment page(CMSPagerFragment pager, int position) {
        return pager.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /** The row of a list that holds the view: the child of the RecyclerView. */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
