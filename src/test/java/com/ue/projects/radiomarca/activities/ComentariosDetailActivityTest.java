/*
 * Robolectric tests that drive the comments screen of the derbi article the way a reader reaches
 * it. The open helper loads the article, scrolls its page to the end, waits for the comments cell
 * to show the count, taps the cell and returns the comments screen it started. The first test
 * reads, sorts, votes and reports on that screen. The second logs in through the registration
 * screen, hands the login's result back, posts through the captcha and pulls the list to refresh
 * it. Both use AppRun.runUntil to poll until the app's asynchronous work shows on screen.
 */
package com.ue.projects.radiomarca.activities;

import static com.ue.projects.radiomarca.activities.AppRun.findText;
import static com.ue.projects.radiomarca.activities.AppRun.idle;
import static com.ue.projects.radiomarca.activities.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ue.projects.framework.uecomponents.view.UEEditMailLayout;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.custom.UERegistroDialog;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.fragments.CMSPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The comments cell at the end of an article, once scrolled into view, shows the article's count of comments
 * and opens its comments: newest first; the sort spinner's "most voted"; a vote goes to the server and the row
 * shows the new counts; reporting asks a visitor to log in; a reader logged in there posts a comment. On a phone's
 * screen, as the launcher's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ComentariosDetailActivityTest {

    /**
     * Comment expected to stay in the list after sorting by most voted.
     */
    private static final String FIRST = "¡Qué ganas de derbi!";
    /**
     * Comment expected to drop out of the list once it is sorted by most voted.
     */
    private static final String LAST = "Coincido con el 2";
    /**
     * Text posted in the second test; it is later looked for in the refreshed list.
     */
    private static final String MINE = "Gran previa, el domingo a la radio";

    @Test
    public void readsSortsVotesAndReports() throws Exception {
        ComentariosDetailActivity activity = open();
        View list = activity.findViewById(R.id.comentarios_recycler_view);
        // Waiting for LAST waits for the list to load; FIRST must then be there as well.
        assertTrue(runUntil(() -> findText(list, LAST) != null));
        assertNotNull(findText(list, FIRST));

        Spinner sort = activity.findViewById(R.id.spinnerText);
        // Position 1 of the spinner is the "Más valorados" entry, as the next line checks.
        sort.setSelection(1);
        assertEquals("Más valorados", sort.getSelectedItem().toString());
        // The wait's result is not asserted, because the next assertion checks the outcome. The
        // list is found again by id on each poll.
        runUntil(() -> findText(activity.findViewById(R.id.comentarios_recycler_view), LAST) == null
                && findText(activity.findViewById(R.id.comentarios_recycler_view), FIRST) != null);
        View sorted = activity.findViewById(R.id.comentarios_recycler_view);
        assertNull("most voted only", findText(sorted, LAST));

        // Two steps up from the comment's text reach its row, which holds the vote and report
        // buttons.
        View row = (View) findText(sorted, FIRST).getParent().getParent();
        row.findViewById(R.id.imgPositive).performClick();
        TextView positives = row.findViewById(R.id.comentarios_detail_positivos);
        // A positive vote is expected to raise the row's count to 6 once the server answers, so
        // the test polls for it.
        runUntil(() -> "6".contentEquals(positives.getText()));
        assertEquals("6", positives.getText().toString());
        // The vote must have been posted to an address containing valorar.html.
        assertTrue(StandIn.get().getPosts().toString().contains("valorar.html"));

        row.findViewById(R.id.imgReport).performClick();
        // The report button is expected to have opened this dialog, the most recent one shown.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue("log-in dialog", login instanceof UERegistroDialog && login.isShowing());
        assertNotNull(findText(login.getWindow().getDecorView(), activity.getString(R.string.comments_no_sesion_report)));
    }

    /** A wrong captcha answer shows the captcha's error, the sample's code the success view; pulled, the list has it. */
    @Test
    public void postsACommentThroughTheCaptcha() throws Exception {
        ComentariosDetailActivity activity = open();
        activity.findViewById(R.id.registerButton).performClick();
        // The registration screen that the register button started.
        RegistroActivity login = AppRun.startedScreen(RegistroActivity.class);
        idle();
        ((UEEditMailLayout) login.findViewById(com.ue.projects.framework.library.R.id.ue_login__et__email)).setText("oyente@example.com");
        login.findViewById(com.ue.projects.framework.library.R.id.ue_login__btn__next).performClick();
        // The password field only appears after the email step's next button.
        assertTrue(runUntil(() -> login.findViewById(com.ue.projects.framework.library.R.id.ue_login__et__password) != null));
        ((UEEditPasswordLayout) login.findViewById(com.ue.projects.framework.library.R.id.ue_login__et__password)).setText("Oyente2024");
        login.findViewById(com.ue.projects.framework.library.R.id.ue_login__btn__login).performClick();
        // The login screen finishing marks a completed login.
        assertTrue(runUntil(login::isFinishing));
        // Robolectric does not deliver the result by itself, so the login's result code and intent
        // are passed to the comments screen, which then shows the comment form.
        shadowOf(activity).receiveResult(new Intent(activity, RegistroActivity.class), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        assertTrue(activity.findViewById(R.id.commentView).isShown());

        ((EditText) activity.findViewById(R.id.editComment)).setText(MINE);
        activity.findViewById(R.id.publishButton).performClick();
        assertTrue(runUntil(() -> activity.findViewById(R.id.captchaView).isShown()));
        EditText captcha = activity.findViewById(R.id.editCaptcha);
        // A wrong answer first, so the captcha's error view must show before the right code is
        // sent.
        captcha.setText("wrong");
        activity.findViewById(R.id.sendButton).performClick();
        assertTrue(runUntil(() -> activity.findViewById(R.id.captcha_error_view).isShown()));
        captcha.setText("K7M4P");
        activity.findViewById(R.id.sendButton).performClick();
        assertTrue(runUntil(() -> activity.findViewById(R.id.successView).isShown()));

        View swipe = activity.findViewById(R.id.content_comentarios_detail_swipe);
        // Each step is an action and a y position at x 100: down at 20, move to 120, up at 400, a
        // downward drag that refreshes the list.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_UP, 400}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
        }
        // After the refresh, the posted comment is in the list.
        assertTrue(runUntil(() -> findText(activity.findViewById(R.id.comentarios_recycler_view), MINE) != null));
    }

    /** The comments of the derbi article, opened from the comments cell at the article's end once scrolled to. */
    private static ComentariosDetailActivity open() throws Exception {
        CMSDetailActivity article = CMSDetailActivityTest.open(CMSDetailActivityTest.DERBI);
        CMSPagerFragment pager = CMSDetailActivityTest.pagerOf(article);
        // The page fragment, its view and the comments cell can appear at different times, so all
        // three are polled.
        assertTrue(runUntil(() -> CMSDetailActivityTest.page(pager, 0) != null
                && CMSDetailActivityTest.page(pager, 0).getView() != null
                && CMSDetailActivityTest.page(pager, 0).getView().findViewById(R.id.comments_cell__container) != null));
        View page = CMSDetailActivityTest.page(pager, 0).requireView();
        ScrollView scroll = page.findViewById(R.id.ue_cms_item_detail_scroll);
        // Scrolling by the content's height brings the article's end, and the comments cell, into
        // view.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        View cell = page.findViewById(R.id.comments_cell__container);
        TextView count = page.findViewById(R.id.comments_cell__label);
        // The label counts the article's three comments.
        assertTrue("the cell shows the count", runUntil(() -> "Ver 3 comentarios".contentEquals(count.getText())));
        // getGlobalVisibleRect is true only when part of the cell is on screen.
        assertTrue(cell.isShown() && cell.getGlobalVisibleRect(new Rect()));

        page.findViewById(R.id.comments_cell__container_btn).performClick();
        return AppRun.startedScreen(ComentariosDetailActivity.class);
    }
}
