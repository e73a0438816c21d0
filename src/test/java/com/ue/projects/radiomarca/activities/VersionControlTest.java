package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * At the start the menu task checks the version rules; on a device that a rule blocks (the sample rules block
 * this version on one maker's devices) the app shows the rule's message, which cannot be dismissed, keeps the menu
 * back, and its button goes to the update and closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionControlTest {

    @Test
    public void blockedVersionOnlyLeadsToTheUpdate() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        // The manufacturer is set before the start so the sample rule matches this device.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "FabricanteAntiguo");
        MainActivity main = AppRun.start(app);

        // The rules are checked by the menu task in the background, so the dialog is polled for.
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Esta versión ya no funciona"));
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Actualizar", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // With the negative button hidden, the update is the only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        ListView menu = main.findViewById(R.id.menu_listview);
        // A blocked start never fills the menu: the adapter is absent or empty.
        assertTrue(menu.getAdapter() == null || menu.getAdapter().getCount() == 0);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // The update opens the app's store page by package name.
        assertEquals("market://details?id=com.ue.projects.radiomarca", update.getDataString());
        // Besides opening the store, the button closes the activity.
        assertTrue(main.isFinishing());
    }
}
