package com.ue.projects.radiomarca.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.StandIn;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.notifications.MyFirebaseMessagingService;
import com.ue.projects.radiomarca.utils.DidomiUtils;
import com.ue.projects.radiomarca.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import io.didomi.sdk.Didomi;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * For the job tests: the app with its master and article rules loaded from the content stand-in, as the start leaves
 * it before a user reaches a screen, started from its launcher; the consent notice accepted, drawer rows tapped and
 * pushes handed over and tapped as a user does, and the screen the app then asks for; a main looper that keeps pace
 * with the wall clock; and the views a test looks for on screen.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Each step waits at most 15 s and throws AssertionError if the master or the article rules do
     * not arrive.
     */
    public static RadioMarcaApplication appWithMaster() throws Exception {
        StandIn.start();
        RadioMarcaApplication app = (RadioMarcaApplication) RuntimeEnvironment.getApplication();
        StandIn.pointAppAt(app);
        // Robolectric keeps static fields from test to test, where each test is a new process for the consent SDK
        ReflectionHelpers.setStaticField(Didomi.class, "instance", null);
        // and the player's state lives in a singleton
        AudioManagerRM.instance.setCurrentState(null);
        // and the screens that the tests before left are not started in this one
        ReflectionHelpers.<List<?>>getStaticField(AppCompatDelegate.class, "sActiveActivities").clear();
        // This is an array so the callback can set it.
        boolean[] done = {false};
        app.initMaster(app, Utils.getAppVersion(app), new UEMaster.MasterInterface() {
            @Override
            public void onMasterInitialized() {
                done[0] = true;
            }

            @Override
            public void onMasterError(String errorConn) {
                // An error also ends the wait. The isInitialized check afterwards tells the two
                // outcomes apart.
                done[0] = true;
            }
        });
        if (!runUntil(() -> done[0]) || !UEMaster.isInitialized()) {
            throw new AssertionError("master not loaded from the stand-in");
        }
        // the article parser's rules are fetched once the master is there
        if (!runUntil(() -> !RadioMarcaApplication.getNewsJsonRules(app, false).isEmpty())) {
            throw new AssertionError("article rules not loaded from the stand-in");
        }
        return app;
    }

    /** The app started from its launcher, with the master loaded. */
    public static MainActivity start(RadioMarcaApplication app) {
        // The launch intent is the one a tap on the app icon sends.
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /**
     * Taps "Aceptar" on the consent notice of a first start, as a user does: the start shows it once its master has
     * loaded, and till it is accepted it covers the app and locks the drawer.
     */
    public static void acceptConsent(MainActivity main) throws InterruptedException {
        // The wait ends either when no notice is needed, and then nothing is tapped, or when its
        // button can be tapped.
        if (!runUntil(() -> !DidomiUtils.Companion.shouldConsentBeShowed(main) || consentAccept(main) != null)) {
            throw new AssertionError("the consent notice did not show");
        }
        View accept = consentAccept(main);
        if (accept != null) {
            accept.performClick();
            idle();
        }
    }

    private static View consentAccept(MainActivity main) {
        View accept = main.findViewById(R.id.didomi__btn__accept);
        // The button counts only once it has a listener; a tap before that would do nothing.
        return accept != null && accept.isShown() && accept.hasOnClickListeners() ? accept : null;
    }

    /** Taps the drawer row of the menu item with this action once the menu has loaded, as a user does. */
    public static void tapDrawerRow(MainActivity main, String action) throws InterruptedException {
        ListView menu = loadedMenu(main);
        ListAdapter rows = menu.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows that are not MenuItem, such as the header, are skipped.
            if (rows.getItem(i) instanceof MenuItem && action.equals(((MenuItem) rows.getItem(i)).getActionType())) {
                tapRow(menu, i);
                return;
            }
        }
        throw new AssertionError("no drawer row for " + action);
    }

    /** Taps the drawer's login header, its first row, once the menu has loaded, as a user does. */
    public static void tapLoginRow(MainActivity main) throws InterruptedException {
        // Position 0 is the login header.
        tapRow(loadedMenu(main), 0);
    }

    /** The drawer's list once the menu has loaded, with the consent notice that locks the drawer accepted. */
    private static ListView loadedMenu(MainActivity main) throws InterruptedException {
        ListView menu = main.findViewById(R.id.menu_listview);
        if (!runUntil(() -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0)) {
            throw new AssertionError("the drawer menu did not load");
        }
        // The notice locks the drawer, so it is accepted before any row is tapped.
        acceptConsent(main);
        return menu;
    }

    private static void tapRow(ListView menu, int position) throws InterruptedException {
        // Child indexes count from the first visible row.
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position,
                menu.getAdapter().getItemId(position));
        idle();
    }

    /** Taps the drawer row of the menu item with this action and returns the screen it puts in the container. */
    public static Fragment open(MainActivity main, String action) throws InterruptedException {
        tapDrawerRow(main, action);
        // This is null when the tap started an activity instead of a fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The screen the app asked to start last (on the tap before), started as the platform starts it; it must be of
     * this class.
     */
    public static <T extends Activity> T startedScreen(Class<T> screen) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The wait's result is ignored. With nothing started, last stays null and the check below
        // fails.
        runUntil(() -> app.peekNextStartedActivity() != null);
        Intent last = null;
        // Earlier starts are drained; only the last one counts.
        for (Intent started; (started = app.getNextStartedActivity()) != null; ) {
            last = started;
        }
        if (last == null || last.getComponent() == null
                || !screen.getName().equals(last.getComponent().getClassName())) {
            throw new AssertionError("the app did not start " + screen.getSimpleName() + ": " + last);
        }
        // setup runs the screen through create, start and resume.
        return Robolectric.buildActivity(screen, last).setup().get();
    }

    /** A push as FCM hands it to the app's messaging service: the message's data as the intent's extras. */
    public static Intent push(Context app) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, MyFirebaseMessagingService.class)
                .putExtra("from", "4711");
    }

    /** Hands the app a push with this text and link, as FCM does, and taps the notification it shows. */
    public static void tapPush(String text, String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand is called with flags 0 and start id 1, as the platform would.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                push(app).putExtra("mensaje", text).putExtra("u", link)).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification[] shown = {null};
        runUntil(() -> {
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                // TextUtils.equals accepts null. If several notifications match, the last one
                // wins.
                if (TextUtils.equals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT))) {
                    shown[0] = notification;
                }
            }
            return shown[0] != null;
        });
        if (shown[0] == null) {
            throw new AssertionError("no notification for the push " + text);
        }
        // Sending the content intent does what a tap on the notification does. What it starts is
        // left to the caller.
        shown[0].contentIntent.send();
    }

    /**
     * Waits until the app has started a service with an intent like this (the intents started before it are passed),
     * and returns that intent; null if none came in time.
     */
    public static Intent startedService(Predicate<Intent> wanted, long limitMs) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = {null};
        runUntil(() -> {
            // Started intents that don't match are consumed here and are not seen again.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (wanted.test(started)) {
                    found[0] = started;
                    return true;
                }
            }
            return false;
        }, limitMs);
        return found[0];
    }

    public static void idle() throws InterruptedException {
        // Always runs the full 300 ms, since the condition never holds.
        runUntil(() -> false, 300);
    }

    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // The default limit is 15 s.
        return runUntil(condition, 15_000);
    }

    /** Runs the main looper, its clock keeping pace with the wall clock, while requests go to the stand-in. */
    public static boolean runUntil(BooleanSupplier condition, long limitMs) throws InterruptedException {
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            // The looper advances 20 ms per step, then the thread sleeps 20 ms, so the two clocks
            // keep pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The first view on screen with this id, in or under root. */
    public static View find(View root, int id) {
        // isShown also requires every ancestor to be visible.
        return first(root, view -> view.getId() == id && view.isShown());
    }

    /** The first text view in or under root whose text contains this. */
    public static TextView findText(View root, String text) {
        // Unlike find, this ignores visibility. It returns null when no text matches.
        return (TextView) first(root, view -> view instanceof TextView && ((TextView) view).getText().toString().contains(text));
    }

    private static View first(View root, Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the views in or under this one, one after another. */
    public static String text(View view) {
        if (view instanceof TextView) {
            // The trailing space separates texts: "A" and "B" give "A B ".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** The row of the home list's news item with this title, not that of a block from the menu naming it too. */
    public static View newsRow(View root, String title) {
        // Only list titles match, and the first one in tree order is taken.
        return rowOf(first(root, view -> view.getId() == R.id.ue_cms_list_item_title
                && ((TextView) view).getText().toString().contains(title)));
    }

    /** The row of a list that holds the view: the child of the RecyclerView. */
    public static View rowOf(View view) {
        // The view must sit inside a RecyclerView; the walk goes up one parent at a time until it
        // reaches the direct child.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
