package com.ue.projects.radiomarca.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import io.didomi.sdk.Didomi;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * For the job tests: the app with its master loaded from the content stand-in, as the start leaves it before a
 * user reaches a screen, started from its launcher; drawer rows tapped as a user does; and a main looper that keeps
 * pace with the wall clock.
 */
public final class SettingsRun {

    private SettingsRun() {
    }

    public static RadioMarcaApplication appWithMaster() throws Exception {
        StandIn.start();
        RadioMarcaApplication app = (RadioMarcaApplication) RuntimeEnvironment.getApplication();
        StandIn.pointAppAt(app);
        // Robolectric keeps static fields from test to test, where each test is a new process for the consent SDK
        ReflectionHelpers.setStaticField(Didomi.class, "instance", null);
        boolean[] done = {false};
        app.initMaster(app, Utils.getAppVersion(app), new UEMaster.MasterInterface() {
            @Override
            public void onMasterInitialized() {
                done[0] = true;
            }

            @Override
            public void onMasterError(String errorConn) {
                done[0] = true;
            }
        });
        if (!runUntil(() -> done[0]) || !UEMaster.isInitialized()) {
            throw new AssertionError("master not loaded from the stand-in");
        }
        return app;
    }

    /** The app started from its launcher, with the master loaded. */
    public static MainActivity start(RadioMarcaApplication app) {
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** Taps the drawer row of the menu item with this action once the menu has loaded, as a user does. */
    public static void tapDrawerRow(MainActivity main, String action) throws InterruptedException {
        ListView menu = main.findViewById(R.id.menu_listview);
        if (!runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0)) {
            throw new AssertionError("the drawer menu did not load");
        }
        ListAdapter rows = menu.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof MenuItem && action.equals(((MenuItem) rows.getItem(i)).getActionType())) {
                menu.performItemClick(menu.getChildAt(i - menu.getFirstVisiblePosition()), i, rows.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no drawer row for " + action);
    }

    /** Taps the drawer row of the menu item with this action and returns the screen it puts in the container. */
    public static Fragment open(MainActivity main, String action) throws InterruptedException {
        tapDrawerRow(main, action);
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the app has started a service with an intent like this (the intents started before it are passed). */
    public static boolean startedService(Predicate<Intent> wanted, long limitMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        return runUntil(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (wanted.test(started)) {
                    return true;
                }
            }
            return false;
        }, limitMs);
    }

    public static void idle() throws InterruptedException {
        runUntil(() -> false, 300);
    }

    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        return runUntil(condition, 15_000);
    }

    /** Runs the main looper, its clock keeping pace with the wall clock, while requests go to the stand-in. */
    public static boolean runUntil(BooleanSupplier condition, long limitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
