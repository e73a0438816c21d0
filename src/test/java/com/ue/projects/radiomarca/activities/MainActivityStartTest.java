package com.ue.projects.radiomarca.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the launcher (MainActivity) loads the master and the menu from the content stand-in
 * and shows the first menu item's screen, with the drawer menu and the player bar. The launcher is
 * taken from the manifest, so the test compiles while the shell is still left out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void showsFirstMenuItemScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        StandIn.start();
        StandIn.pointAppAt(RuntimeEnvironment.getApplication());

        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        long end = System.currentTimeMillis() + 60_000;
        while (activity.getSupportFragmentManager().findFragmentById(R.id.container) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull("no screen in the container", screen);
        assertNotNull(screen.getView());
        AdapterView<?> menu = activity.findViewById(R.id.menu_listview);
        assertTrue("the drawer menu is empty", menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
        assertNotNull(activity.findViewById(R.id.audio_player));
    }
}
