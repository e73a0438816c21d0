package com.ue.projects.radiomarca.fragments.didomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.MainActivity;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.purchase.PurchaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.didomi.sdk.Didomi;

/**
 * On a first start the consent notice covers the app; rejecting without a subscription (billing answers
 * unpaid) opens the "pay or accept" sheet, which does not let the user in without consent; accepting there records
 * consent for all, closes sheet and notice and frees the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class DidomiFragmentTest {

    /**
     * A first start shows the consent notice and keeps the drawer locked until the user consents.
     */
    @Test
    public void rejectWithoutSubscriptionLeavesOnlyPayOrAccept() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);
        assertTrue(AppRun.runUntil(() -> notice(main) != null && notice(main).getView() != null));
        View notice = notice(main).requireView();
        // The buttons are clicked only once the progress bar is gone, so the click lands on the
        // loaded notice.
        assertTrue(AppRun.runUntil(() -> notice.findViewById(R.id.didomi__progressbar).getVisibility() == View.GONE));
        assertTrue(main.getMenuFragment().isLocked());

        // This click is the reject of the test's name; it opens the "pay or accept" sheet.
        notice.findViewById(R.id.didomi__btn__setting).performClick();
        AppRun.idle();
        CMPRejectedDialogFragment sheet = rejectedSheet(main);
        assertNotNull(sheet);
        assertFalse(PurchaseManager.get(app).isSubscribed());
        // No offer rows: the user is not subscribed and no subscription is offered, so accepting
        // is the only way on.
        assertEquals(0, ((ViewGroup) sheet.requireView().findViewById(R.id.cmp_rej_offers_container)).getChildCount());
        assertTrue("no way in after the reject", main.getMenuFragment().isLocked());
        assertTrue(Didomi.getInstance().shouldConsentBeCollected());

        sheet.requireView().findViewById(R.id.didomi__btn__accept).performClick();
        AppRun.idle();
        assertNull(rejectedSheet(main));
        assertNull(notice(main));
        assertFalse(Didomi.getInstance().shouldConsentBeCollected());
        // An empty disabled list means no vendor was refused consent.
        assertTrue(Didomi.getInstance().getUserStatus().getVendors().getConsent().getDisabled().isEmpty());
        assertFalse(main.getMenuFragment().isLocked());
    }

    /**
     * The notice is found by its tag, so this is null once it has been removed.
     */
    private static Fragment notice(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("DidomiFragment");
    }

    /**
     * The sheet is found by type, not tag; only an added one counts, so a dismissed sheet gives
     * null.
     */
    private static CMPRejectedDialogFragment rejectedSheet(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CMPRejectedDialogFragment && f.isAdded()) {
                return (CMPRejectedDialogFragment) f;
            }
        }
        return null;
    }
}
