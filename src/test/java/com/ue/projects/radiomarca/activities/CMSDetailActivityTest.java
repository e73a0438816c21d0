package com.ue.projects.radiomarca.activities;

import static com.ue.projects.radiomarca.activities.AppRun.findText;
import static com.ue.projects.radiomarca.activities.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.fragments.AlbumDetailFragment;
import com.ue.projects.radiomarca.fragments.CMSPagerFragment;
import com.ue.projects.radiomarca.fragments.FontSizeDialogFragment;
import com.ue.projects.radiomarca.fragments.NoticiaDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tapped item of the home page's news list opens the article pager at that item; the article loads from its
 * JSON and shows its text; the list in the drawer moves the pager to the item tapped there. On a phone's screen, as
 * the launcher's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class CMSDetailActivityTest {

    /**
     * Package-visible, so ComentariosDetailActivityTest opens this same article.
     */
    static final String DERBI = "La previa del derbi";
    private static final String BODY = "El derbi de este domingo decide la segunda plaza";

    @Test
    public void opensArticleOfTappedItemAndMovesWithTheDrawerList() throws Exception {
        CMSDetailActivity activity = open(DERBI);
        CMSPagerFragment pager = pagerOf(activity);
        // Wait for both the page fragment and its text. The page is attached before its JSON has
        // loaded.
        assertTrue(runUntil(() -> page(pager, 0) != null && findText(page(pager, 0).getView(), BODY) != null));
        assertTrue(page(pager, 0) instanceof NoticiaDetailFragment);
        // A zero height would mean the page was laid out with no room; the phone-size qualifier
        // gives it a real screen.
        assertTrue("the article has room on screen", page(pager, 0).requireView().getHeight() > 0);

        View drawer = activity.findViewById(R.id.navigation_noticias_detail_drawer);
        // This row is the second article, so the tap should move the pager to position 1.
        AppRun.newsRow(drawer, "El valor de la cantera").performClick();
        assertTrue(runUntil(() -> page(pager, 1) != null && findText(page(pager, 1).getView(), "marcan la diferencia") != null));
        assertEquals(1, pager.getPositionSelected());
    }

    /** An article's list shows its items one under the other. */
    @Test
    public void articleListStandsItemsOneUnderAnother() throws Exception {
        CMSDetailActivity activity = open("El equipo de casa remonta");
        CMSPagerFragment pager = pagerOf(activity);
        assertTrue(runUntil(() -> page(pager, 2) != null && findText(page(pager, 2).getView(), "Rebotes") != null));
        View first = findText(page(pager, 2).getView(), "Máximo anotador");
        View second = findText(page(pager, 2).getView(), "Rebotes");
        // Index 1 of getLocationOnScreen is the y coordinate.
        int[] top = new int[2], below = new int[2];
        first.getLocationOnScreen(top);
        second.getLocationOnScreen(below);
        // The second item's top must be at or below the first's bottom. Items side by side or
        // overlapping both fail.
        assertTrue("the second item starts below the first", below[1] >= top[1] + first.getHeight());
    }

    /** The toolbar's "Aa" sets the text size: the pages shown take it and it is kept for the next articles. */
    @Test
    public void textSizeFromToolbarAppliesToArticle() throws Exception {
        CMSDetailActivity activity = open(DERBI);
        CMSPagerFragment pager = pagerOf(activity);
        assertTrue(runUntil(() -> page(pager, 0) != null && findText(page(pager, 0).getView(), BODY) != null));
        // Text size in pixels before the change, the baseline for the comparison below.
        float before = findText(page(pager, 0).getView(), BODY).getTextSize();

        // The text-size item is chosen by its id, Menu.FIRST. This shows the dialog under the tag
        // "font_size", looked up next.
        shadowOf(activity).clickMenuItem(android.view.Menu.FIRST);
        AppRun.idle();
        android.app.Dialog dialog = ((FontSizeDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("font_size")).getDialog();
        // Two increments take the size to 2, the value checked in the preferences below. The
        // confirm button applies and keeps it.
        dialog.findViewById(R.id.font_increment).performClick();
        dialog.findViewById(R.id.font_increment).performClick();
        dialog.findViewById(R.id.button_fontsize).performClick();
        AppRun.idle();

        // 0 is only the fallback for a missing key; it is not what the dialog writes.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt(FontSizeDialogFragment.SHARED_FONT_SIZE, 0));
        assertTrue("larger text", findText(page(pager, 0).getView(), BODY).getTextSize() > before);
    }

    /** An album page shows its photos; sharing one saves it and opens it through the app's file provider. */
    @Test
    public void albumShowsPhotosAndSharesOne() throws Exception {
        CMSDetailActivity activity = open("Las imágenes de la jornada");
        CMSPagerFragment pager = pagerOf(activity);
        assertTrue(runUntil(() -> page(pager, 3) != null && findText(page(pager, 3).getView(), "El remate de cabeza") != null));
        assertTrue(page(pager, 3) instanceof AlbumDetailFragment);
        View share = ((View) findText(page(pager, 3).getView(), "El remate de cabeza").getParent().getParent())
                .findViewById(R.id.ue_album_share);
        share.performClick();
        // Sharing first saves the photo, so the started intent comes later. Peek leaves the intent
        // for the next call.
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is handed over through a content URI whose authority is the package name plus
        // ".provider".
        assertEquals(activity.getPackageName() + ".provider", view.getData().getAuthority());
    }

    /** A second tap on a photo's share button shares it again. */
    @Test
    public void albumSharesPhotoAgainOnSecondTap() throws Exception {
        CMSDetailActivity activity = open("Las imágenes de la jornada");
        CMSPagerFragment pager = pagerOf(activity);
        assertTrue(runUntil(() -> page(pager, 3) != null && findText(page(pager, 3).getView(), "El remate de cabeza") != null));
        View share = ((View) findText(page(pager, 3).getView(), "El remate de cabeza").getParent().getParent())
                .findViewById(R.id.ue_album_share);
        share.performClick();
        // The first share's intent is taken off here, so the peek after the second tap can only
        // see a new one.
        assertTrue(runUntil(() -> shadowOf(activity).getNextStartedActivity() != null));
        AppRun.idle();

        share.performClick();
        assertTrue("shared again", runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * The app started as its launcher starts it; once the consent notice is accepted, a tap on the home page's news
     * row with this title, and the pager screen the app asks for then.
     */
    static CMSDetailActivity open(String title) throws Exception {
        // Every call starts a fresh app with the master data.
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        View home = main.findViewById(R.id.container);
        assertTrue("the home page's news", runUntil(() -> findText(home, title) != null));
        AppRun.acceptConsent(main);
        AppRun.newsRow(home, title).performClick();
        return AppRun.startedScreen(CMSDetailActivity.class);
    }

    static CMSPagerFragment pagerOf(CMSDetailActivity activity) {
        return (CMSPagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.noticias_detail_activity_content);
    }

    static Fragment page(CMSPagerFragment pager, int position) {
        // "f" + position is the tag FragmentStateAdapter gives a page whose item id equals its
        // position. The lookup is null until that page is created.
        return pager.getChildFragmentManager().findFragmentByTag("f" + position);
    }
}
