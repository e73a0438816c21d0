package com.ue.projects.radiomarca;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * For the job tests of the menu screens: starts the app as its launcher does (on the content stand-in), waits for
 * the drawer menu and opens a screen by tapping its drawer row, as a user does.
 */
public final class Screens {

    private Screens() {
    }

    /** Points the app at the content stand-in. */
    public static Context prepare() throws Exception {
        StandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        StandIn.pointAppAt(app);
        return app;
    }

    /** Starts MainActivity with the package's launch intent and waits until the drawer menu has loaded. */
    public static MainActivity start() throws Exception {
        Context app = prepare();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue("the drawer menu loaded", runUntil(() -> menu(activity).getAdapter() != null
                && menu(activity).getAdapter().getCount() > 0, 60_000));
        return activity;
    }

    /** Taps the drawer row of the menu item with this action and returns the screen it puts in the container. */
    public static Fragment open(MainActivity activity, String action) throws InterruptedException {
        AdapterView<?> list = menu(activity);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            Object item = list.getAdapter().getItem(position);
            if (item instanceof MenuItem && action.equals(((MenuItem) item).getActionType())) {
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                        list.getAdapter().getItemId(position));
                runUntil(() -> false, 200);
                return activity.getSupportFragmentManager().findFragmentById(R.id.container);
            }
        }
        throw new AssertionError("no drawer row for " + action);
    }

    /** Runs the main looper (and lets background answers come in) until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long limitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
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

    private static AdapterView<?> menu(MainActivity activity) {
        return activity.findViewById(R.id.menu_listview);
    }
}
