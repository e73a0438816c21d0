/*
 * Drives the player from a real programme page under Robolectric and checks the shared
 * AudioManagerRM.instance state after each step. The @Before method reports Wi-Fi, opens the page
 * and presses play. It then waits for the start intent, builds AudioExoPlayerService from that
 * intent and waits until the state is PLAYING. Every test then works on the same activity, bar and
 * service fields. Service starts are read from the application shadow's queue, either through
 * started() or by draining the queue directly.
 */
package com.ue.projects.radiomarca.audioplayer;

import static com.ue.projects.radiomarca.activities.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.ProgramDetailActivity;
import com.ue.projects.radiomarca.activities.ProgramDetailActivityTest;
import com.ue.projects.radiomarca.activities.AppRun;
import com.ue.projects.radiomarca.fragments.SleepFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;

/**
 * On the programme page opened from the programme list, the player bar's play button plays the
 * default station (from the stations feed) through AudioManagerRM and the player service, and a call pauses it; the
 * bar's station spinner plays the one picked; the bar's sleep timer stops the player when its time is up.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Prefix of the player service actions; tests append "startforeground" or "stopforeground" and
     * match the whole action in started() or its suffix in the drain loops.
     */
    private static final String ACTION = "com.ue.projects.radiomarca.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ProgramDetailActivity activity;
    private View bar;
    /**
     * Under Robolectric, startService only queues the intent, so the service instance comes from
     * building it by hand with the captured start intent.
     */
    private AudioExoPlayerService service;

    @Before
    public void playDefaultStation() throws Exception {
        // The active network is reported as Wi-Fi before the page opens, so the player sees a
        // Wi-Fi connection when play is pressed.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        activity = ProgramDetailActivityTest.open();
        bar = activity.getPlayer();

        find(bar, R.id.play).performClick();
        Intent start = started(ACTION + "startforeground");
        assertTrue(start.getStringExtra(app.getString(R.string.player_url)).endsWith("/audio/directo/nacional.m3u8"));
        assertEquals("Nacional", start.getStringExtra(app.getString(R.string.player_title)));
        // Flags 0 and startId 1; the sleep-timer test later delivers its stop intent to this same
        // instance with startId 2.
        service = Robolectric.buildService(AudioExoPlayerService.class, start).create().startCommand(0, 1).get();
        // Polls for up to 6 000 ms; play is only confirmed once the manager reaches PLAYING, not
        // merely once the intent was sent.
        assertTrue(AppRun.runUntil(() -> AudioManagerRM.instance.getCurrentState() == AudioState.PLAYING, 6_000));
    }

    @Test
    public void playsAndPausesForACall() {
        // The play button's tag holds the drawable resource it shows, so the icon can be compared
        // without decoding bitmaps.
        assertEquals(R.drawable.ic_pause, activity.getPlayer().getPlay().getTag());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // RINGING must pause and turn the icon back to play; IDLE afterwards must resume, so both
        // directions of the call handling are checked.
        call(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(AudioState.PAUSED, AudioManagerRM.instance.getCurrentState());
        assertEquals(R.drawable.ic_play, activity.getPlayer().getPlay().getTag());
        call(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(AudioState.PLAYING, AudioManagerRM.instance.getCurrentState());
    }

    @Test
    public void sleepTimerStopsThePlayer() throws Exception {
        setSleepTimerOf15Minutes();

        // After 14 of the 15 minutes nothing may stop the player: the loop drains every queued
        // service start and fails on any stop action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        Intent stop;
        while ((stop = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(stop.getAction().endsWith("stopforeground"));
        }
        // The 15th minute elapses, and the stop intent that was queued is then delivered by hand,
        // since queued starts never reach the built service on their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        service.onStartCommand(started(ACTION + "stopforeground"), 0, 2);
        assertEquals(AudioState.STOPPED, AudioManagerRM.instance.getCurrentState());
        assertFalse(AudioManagerRM.instance.isSleepProgrammed());
    }

    /** A sleep timer set before another station is picked in the bar no longer stops the new station. */
    @Test
    public void stationPickedAfterASleepTimerKeepsPlaying() throws Exception {
        setSleepTimerOf15Minutes();

        // The ActivityManager shadow lists the player service as running while the other station
        // is picked in the spinner.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AudioExoPlayerService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        ((Spinner) find(bar, R.id.spinner_emisoras)).setSelection(1);
        // Waits for the new station's start before checking that picking it cleared the timer.
        started(ACTION + "startforeground");
        assertFalse(AudioManagerRM.instance.isSleepProgrammed());

        // Sixteen minutes passes the 15 the cleared timer would have needed; any stop queued in
        // that span fails the loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        Intent stop;
        while ((stop = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(stop.getAction().endsWith("stopforeground"));
        }
    }

    @Test
    public void stationPickedInTheBarPlays() throws Exception {
        ((Spinner) find(bar, R.id.spinner_emisoras)).setSelection(1);
        // Spinner position 1 is the feed's second station, whose stream path ends in madrid.m3u8.
        Intent start = started(ACTION + "startforeground");
        assertTrue(start.getStringExtra(app.getString(R.string.player_url)).endsWith("/audio/directo/madrid.m3u8"));
    }

    /**
     * Broadcasts a phone state change with the given EXTRA_STATE and runs the main looper, so the
     * receivers have acted before the caller asserts.
     */
    private void call(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next service start with that action (AudioManagerRM starts it after its format check, a HEAD request). */
    private static Intent started(String action) throws InterruptedException {
        // Waits up to 20 000 ms for a queued start whose action equals the given one; the
        // assertion message names the missing action.
        Intent intent = AppRun.startedService(started -> action.equals(started.getAction()), 20_000);
        assertNotNull("no service start " + action, intent);
        return intent;
    }

    /** The bar's sleep button, then 15 minutes in the sleep dialog. */
    private void setSleepTimerOf15Minutes() {
        // Taps the bar's sleep button and idles the main looper so the dialog fragment is attached
        // before the search below.
        find(bar, R.id.sleep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SleepFragment sleep = null;
        // Takes the last SleepFragment in the fragment manager; if none is attached, sleep stays
        // null and the click below throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SleepFragment) sleep = (SleepFragment) fragment;
        }
        sleep.getView().findViewById(R.id.radio15).performClick();
        // Idling after choosing 15 minutes lets the selection reach AudioManagerRM before
        // isSleepProgrammed is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioManagerRM.instance.isSleepProgrammed());
    }
}
