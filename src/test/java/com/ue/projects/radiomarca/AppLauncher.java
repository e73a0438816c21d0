package com.ue.projects.radiomarca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ue.projects.radiomarca.notifications.MyFirebaseMessagingService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Starts the app as its host does and writes what it shows. Not a test of its own (the name keeps it out of
 * surefire's default run): `mvn -q test -Dtest=AppLauncher [-Dscreen=ACTION]`.
 * <p>
 * It starts the content stand-in, points the app's debug master URL at it, lets Robolectric create
 * RadioMarcaApplication from the manifest and starts the launcher activity with the package's launch intent. It runs
 * the main looper until the master and the drawer menu have loaded and the stand-in has had no request for a while,
 * then writes target/run/&lt;screen&gt;.png (the window) and target/run/&lt;screen&gt;.txt (the view tree: class, id,
 * visibility and text of each view). With -Dscreen=ACTION it first taps the drawer row whose menu item has that
 * action (screen name "start" without it). -Dintent-extra=KEY=VALUE (true/false become booleans) and
 * -Ddeeplink=URL (ACTION_VIEW with that data) go into the launch intent, as a notification, an alarm or a link would
 * hand them; -Dintent-action=ACTION sets its action.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppLauncher {

    /**
     * The limit in ms is set with -Dlauncher.timeout. The default is 60 s.
     */
    private static final long LOAD_LIMIT_MS = Long.getLong("launcher.timeout", 60_000L);
    /** The app counts as settled when the stand-in has had no request for this long. */
    private static final long QUIET_MS = 1500;
    /**
     * Each step advances the looper clock by this much and then sleeps as long, so the two clocks
     * stay together.
     */
    private static final long STEP_MS = 20;

    /**
     * This runs the launch without surefire. The exit code is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void startStandIn() throws IOException {
        StandIn.start();
    }

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This has to run before the activity is built, because the app reads the debug master URL
        // as it starts.
        StandIn.pointAppAt(app);
        // FCM hands an installed app its push token at first start; with no FCM here the launcher does, as the
        // notification settings test does.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("launcher-token");

        // The activity class comes from the manifest, so a new launcher activity needs no change
        // here.
        Activity activity = Robolectric.buildActivity(launcherActivity(app), launchIntent(app)).setup().get();
        String screen = System.getProperty("screen", "");
        String name = screen.isEmpty() ? "start" : screen;

        // Both conditions are needed: a loaded master does not yet mean the drawer has rows.
        boolean loaded = runUntil(() -> masterInitialized() && menuItemCount(activity) > 0, LOAD_LIMIT_MS);
        // It settles even after a timeout, so the output shows how far the app got.
        settle();
        // The consent notice is handled after settling, because it appears only once the master
        // has loaded.
        acceptConsent(activity);
        String problem = loaded ? null : "the master and the menu did not load within " + LOAD_LIMIT_MS + " ms";
        Activity shown = activity;
        Intent started = null;
        if (loaded && !screen.isEmpty()) {
            // Only drains the recorded starts, so the call after the tap returns just what the tap
            // started.
            lastStartedActivity(activity); // what the start itself launched is not the screen asked for
            if (openFromMenu(activity, screen)) {
                settle();
                started = lastStartedActivity(activity);
                // With no started activity, the tap changed the launcher's own content, which is
                // then the screen written.
                shown = started == null ? activity : startOwnActivity(started, activity);
            } else {
                problem = "no drawer row has the menu action " + screen;
            }
        }
        // The files are written before any failure is thrown, so a failed run still leaves its
        // .png and .txt.
        write(shown, started, name);
        if (problem != null) {
            throw new AssertionError(problem + " (see target/run/" + name + ".txt)");
        }
    }

    // <editor-fold desc="Start">

    private static Class<? extends Activity> launcherActivity(Context app) throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // getLaunchIntentForPackage gives null when no activity is MAIN/LAUNCHER.
        if (launch == null || launch.getComponent() == null) {
            throw new AssertionError("the manifest declares no MAIN/LAUNCHER activity");
        }
        return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static Intent launchIntent(Context app) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String action = System.getProperty("intent-action");
        if (action != null) {
            intent.setAction(action);
        }
        String deeplink = System.getProperty("deeplink");
        if (deeplink != null) {
            // This comes after -Dintent-action and overrides its action with ACTION_VIEW.
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(deeplink));
        }
        String extra = System.getProperty("intent-extra");
        // The split is at the first '=': "a=b=c" gives key "a" and value "b=c". A value with no
        // '=' adds nothing.
        if (extra != null && extra.contains("=")) {
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            // Only lowercase "true" and "false" become booleans; "True" stays a string.
            if ("true".equals(value) || "false".equals(value)) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    // </editor-fold>

    // <editor-fold desc="Looper">

    /** Runs the main looper (its clock keeping pace with the wall clock) until the condition holds. */
    private static boolean runUntil(BooleanSupplier condition, long limitMs) throws InterruptedException {
        // The limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + limitMs;
        while (System.currentTimeMillis() < end) {
            // Runs what comes due on the main looper. The sleep afterwards gives worker threads
            // time to answer requests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(STEP_MS);
        }
        return false;
    }

    /** Runs the main looper until the stand-in has been quiet for QUIET_MS (at most 30 s). */
    private static void settle() throws InterruptedException {
        ContentServer server = StandIn.get();
        long start = System.currentTimeMillis();
        // Quiet is counted from the later of this call and the last request. A request from before
        // the call therefore still needs 1.5 s after it. The result is ignored: after 30 s it
        // moves on regardless.
        runUntil(() -> System.currentTimeMillis() - Math.max(start, server.getLastRequestTime()) > QUIET_MS, 30_000L);
    }

    // </editor-fold>

    // <editor-fold desc="Menu">

    private static boolean masterInitialized() {
        try {
            // A missing class or method counts as not initialized instead of failing the run.
            return (Boolean) Class.forName("com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster")
                    .getMethod("isInitialized").invoke(null);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** The drawer's list (the menu fragment's menu_listview). */
    private static AdapterView<?> menuList(Activity activity) {
        // The view is found by its resource entry name anywhere in the window, not by an R id.
        View list = findByIdName(activity.getWindow().getDecorView(), "menu_listview");
        // Returns null when there is no such view or it is not an AdapterView.
        return list instanceof AdapterView ? (AdapterView<?>) list : null;
    }

    private static int menuItemCount(Activity activity) {
        AdapterView<?> list = menuList(activity);
        // Counts 0 while there is no list or it has no adapter yet.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Taps "Aceptar" on the consent notice of a first start, as a user does: it locks the drawer until then. */
    private static void acceptConsent(Activity activity) throws InterruptedException {
        View accept = findByIdName(activity.getWindow().getDecorView(), "didomi__btn__accept");
        // A button that is present but not shown counts as no notice.
        if (accept != null && accept.isShown()) {
            accept.performClick();
            settle();
        }
    }

    /** Taps the first drawer row whose menu item has this action, as a user does. */
    private static boolean openFromMenu(Activity activity, String action) {
        AdapterView<?> list = menuList(activity);
        // This is reached only after menuItemCount was above 0, so the list and its adapter exist.
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int position = 0; position < adapter.getCount(); position++) {
            Object item = adapter.getItem(position);
            if (item != null && action.equals(actionType(item))) {
                // Child indexes count from the first visible row. A row scrolled out gives null,
                // and the click still carries the position and id.
                View row = list.getChildAt(position - list.getFirstVisiblePosition());
                list.performItemClick(row, position, adapter.getItemId(position));
                return true;
            }
        }
        return false;
    }

    private static String actionType(Object menuItem) {
        try {
            // Items without getActionType give null and never match.
            return (String) menuItem.getClass().getMethod("getActionType").invoke(menuItem);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Intent lastStartedActivity(Activity launcher) {
        Intent last = null;
        // Drains the whole queue and returns the last intent, or null if there were none.
        for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /**
     * Starts the activity the tap asked for when it is one of the app's (Robolectric only records the request);
     * an intent for another app (a browser, the store) leaves the launcher activity in front.
     */
    private static Activity startOwnActivity(Intent intent, Activity launcher) throws InterruptedException {
        // An intent with no component, or one for another package, leaves the launcher in front.
        if (intent.getComponent() == null || !launcher.getPackageName().equals(intent.getComponent().getPackageName())) {
            return launcher;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return started;
        } catch (Exception | LinkageError e) {
            System.err.println("AppLauncher: could not start " + intent + ": " + e);
            return launcher;
        }
    }

    // </editor-fold>

    // <editor-fold desc="Output">

    private static void write(Activity activity, Intent started, String name) throws IOException {
        File dir = new File("target/run");
        dir.mkdirs();
        View decor = activity.getWindow().getDecorView();
        try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // Bitmap.createBitmap rejects a zero width or height, so an unlaid-out window still
            // gives a 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Areas the views leave transparent come out white in the PNG.
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), StandardCharsets.UTF_8.name())) {
            out.println(activity.getClass().getName());
            if (started != null) {
                out.println("started: " + started.toUri(0));
            }
            dump(decor, "", out);
        }
        System.out.println("AppLauncher: wrote " + new File(dir, name + ".png").getAbsolutePath() + " and " + name + ".txt");
    }

    private static void dump(View view, String indent, PrintWriter out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        line.append(view.getVisibility() == View.VISIBLE ? " V" : view.getVisibility() == View.INVISIBLE ? " I" : " G");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces, so each view stays on one line of the dump.
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static View findByIdName(View view, String name) {
        // The search is depth-first, parent before children; the first match wins.
        if (name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByIdName(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        // Views without an id have no name.
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            // Ids that are not resources throw Resources.NotFoundException, a RuntimeException,
            // and count as unnamed.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    // </editor-fold>
}
