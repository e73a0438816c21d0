/*
 * Both tests start MainActivity, poll with AppRun.runUntil until the fragment tagged
 * DidomiFragment has a view and its progress bar is gone, click that notice's setting button and
 * then look for an added CMPRejectedDialogFragment. The first test reads the result from the
 * drawer lock, PurchaseManager and the Didomi singleton's consent state. The second rebuilds the
 * activity through its controller and looks the two fragments up again on the new instance.
 */
package com.ue.projects.radiomarca.fragments.didomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils;
import com.ue.projects.radiomarca.purchase.PurchaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.didomi.sdk.Didomi;

/**
 * On a first start the consent notice covers the app; rejecting without a subscription (billing answers
 * unpaid) opens the "pay or accept" sheet, which does not let the user in without consent; accepting there records
 * consent for all, closes sheet and notice and frees the drawer. Notice and sheet show again when the device turns.
 */
@RunWith(RobolectricTestRunner.class)
public class DidomiFragmentTest {

    @Test
    public void rejectWithoutSubscriptionLeavesOnlyPayOrAccept() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);
        // notice(main) is called twice because the fragment can exist before its view does; the
        // boolean from runUntil is asserted, so a wait that runs out fails the test.
        assertTrue(AppRun.runUntil(() -> notice(main) != null && notice(main).getView() != null));
        View notice = notice(main).requireView();
        // The buttons are clicked only after the notice has hidden its progress bar.
        assertTrue(AppRun.runUntil(() -> notice.findViewById(R.id.didomi__progressbar).getVisibility() == View.GONE));
        assertTrue(main.getMenuFragment().isLocked());

        // In this test the setting button is the reject path: right after it, the rejected sheet
        // must be present.
        notice.findViewById(R.id.didomi__btn__setting).performClick();
        // idle runs the queued main-thread work, so the fragment transaction that adds the sheet
        // has run before the lookup.
        AppRun.idle();
        CMPRejectedDialogFragment sheet = rejectedSheet(main);
        assertNotNull(sheet);
        assertFalse(PurchaseManager.get(app).isSubscribed());
        // With no subscription, the sheet's offers container holds no rows.
        assertEquals(0, ((ViewGroup) sheet.requireView().findViewById(R.id.cmp_rej_offers_container)).getChildCount());
        assertTrue("no way in after the reject", main.getMenuFragment().isLocked());
        assertTrue(Didomi.getInstance().shouldConsentBeCollected());

        sheet.requireView().findViewById(R.id.didomi__btn__accept).performClick();
        AppRun.idle();
        assertNull(rejectedSheet(main));
        assertNull(notice(main));
        assertFalse(Didomi.getInstance().shouldConsentBeCollected());
        // An empty set of vendors with disabled consent means the accept left no vendor refused.
        assertTrue(Didomi.getInstance().getUserStatus().getVendors().getConsent().getDisabled().isEmpty());
        assertFalse(main.getMenuFragment().isLocked());
    }

    /**
     * The device turned while the notice and the "pay or accept" sheet show (here over the downloads screen that the
     * download notification opens): both show again.
     */
    @Test
    public void noticeAndSheetStayOnRotation() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        // The controller is kept because recreate is called on it later; the intent action opens
        // the downloads screen, and setup runs the activity up to resumed.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).setAction(DownloadsUtils.ACTION.MAIN_DOWNLOADER)).setup();
        MainActivity main = screen.get();
        assertTrue(AppRun.runUntil(() -> notice(main) != null && notice(main).getView() != null));
        View notice = notice(main).requireView();
        assertTrue(AppRun.runUntil(() -> notice.findViewById(R.id.didomi__progressbar).getVisibility() == View.GONE));
        notice.findViewById(R.id.didomi__btn__setting).performClick();
        AppRun.idle();
        assertNotNull(rejectedSheet(main));

        // recreate replaces the activity, so the checks below use screen.get() and not main.
        screen.recreate();
        AppRun.idle();
        MainActivity turned = screen.get();
        assertNotNull(notice(turned).getView());
        assertNotNull(rejectedSheet(turned).requireView().findViewById(R.id.didomi__btn__accept));
    }

    private static Fragment notice(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("DidomiFragment");
    }

    private static CMPRejectedDialogFragment rejectedSheet(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only an added sheet counts, so once the accept has dismissed it this gives null.
            if (f instanceof CMPRejectedDialogFragment && f.isAdded()) {
                return (CMPRejectedDialogFragment) f;
            }
        }
        return null;
    }
}
