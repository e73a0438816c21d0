/*
 * Runs audio streaming as an Android foreground service that holds one ExoPlayer at a time.
 * Intents reaching onStartCommand pick an action that builds, toggles, seeks or releases the
 * player. Each action records the result in the shared AudioManagerRM state and broadcasts it to
 * the UI through BaseActivity. When the player reaches READY while LOADING, onPrepared runs its
 * one-time setup; a player error releases the player and schedules a retry with growing delays.
 * Headphone, connectivity and call events pause or resume playback through an interrupted flag,
 * and initForegroundService refreshes the ongoing notification.
 */
package com.ue.projects.radiomarca.audioplayer;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ue.projects.framework.uecoreeditorial.utils.ConnectionUtils;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.BaseActivity;
import com.ue.projects.radiomarca.receivers.PhoneStateServiceReceiver;

import java.util.Timer;

/**
 * Of the implemented listener interfaces, only onPlaybackStateChanged, onPlayerError and
 * onAudioFocusChange carry logic here; the other callbacks keep their defaults or are empty.
 */
public class AudioExoPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener,
        AudioRendererEventListener, Player.Listener {

    public static final String TAG = "AudioExoPlayer";
    /**
     * Intent extra read by handleUpdatePlayerAction as a seek position passed straight to
     * ExoPlayer.seekTo, so it is in milliseconds; -1 or an absent extra means no seek.
     */
    public static final String UPDATE_CURRENT_KEY = "updatecurrentkey";

    /**
     * Used both as the id of the channel created on Android O and later and as the channel set on
     * every notification builder.
     */
    private static final String CHANNEL_ID = "radio_marca_player_service";
    private ExoPlayer mExoPlayer;
    private boolean adsShowed;
    /**
     * The last requested stream and its texts, kept so that toggles, connectivity recovery and
     * error retries can restart the same stream without the original intent.
     */
    private String url, title, text, text2;
    /**
     * The three pending intents stay null until setIntents first runs, which happens in onPrepared
     * or in the offline branch of handleAlarmAction.
     */
    private PendingIntent pendingIntent;
    private PendingIntent pPlayIntent;
    private PendingIntent pCancelIntent;

    /**
     * Retry delays in seconds, stepped through by onPlayerError: 1, then 5, then 30, then 60, and
     * 60 again for every later error.
     */
    private static final int FIRST_RECONNECTION = 1;
    private static final int SECOND_RECONNECTION = 5;
    private static final int THIRD_RECONNECTION = 30;
    private static final int LAST_RECONNECTION = 60;

    /**
     * -1 means no retry sequence is running. A non-forced startMediaPlayer resets it, so a start
     * requested by the user begins again at 1 second, while forced retries keep it so that
     * consecutive failures climb the ladder.
     */
    private int nextReconnectionTime = -1;

    /**
     * Holds the delayed retry. It is cleared in onDestroy, in every non-forced start and before
     * each new retry is posted, and each of these removes all callbacks pending on it first.
     */
    private static Handler tryReconnect;

    /**
     * Scans the services reported by ActivityManager for this class name. A null context or a
     * missing ActivityManager gives false rather than an exception.
     */
    public static boolean isRunning(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AudioExoPlayerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Promotes the service with notification id 3000. Calling it again with the same id replaces
     * the notification, which is why state changes call it to swap the play and pause icon. The
     * notification counts as paused when there is no player or playWhenReady is false. The
     * media-playback type is passed only on R and later; 0 is used below that. Any exception is
     * swallowed, and only ForegroundServiceStartNotAllowedException on S and later is logged.
     */
    private void initForegroundService() {
        try {
            int foregroundServiceType = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                foregroundServiceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
            }

            ServiceCompat.startForeground(this, 3000,
                    getNotification(mExoPlayer == null || !mExoPlayer.getPlayWhenReady()), foregroundServiceType);
        } catch (Exception e) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if(e instanceof ForegroundServiceStartNotAllowedException) {
                    Log.e(TAG, "initForegroundService: ForegroundServiceStartNotAllowedException");
                }
            }
        }
    }

    /**
     * The service is only started through intents and is never bound, so no binder is returned.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * At this point no player exists and title and text are still null, so the first notification
     * shows the play icon with empty texts.
     */
    @Override
    public void onCreate() {
        initForegroundService();
        initNoisyReceiver();
        initPhoneState();
    }

    /**
     * On S and later, call-state changes arrive through PhoneStateServiceReceiver. Its callback
     * forwards the integer state into the same phoneStateListener used on older versions, with an
     * empty number. Below S nothing is registered here and the receiver field stays null;
     * onPrepared attaches the listener to TelephonyManager instead, and onDestroy picks its
     * cleanup branch by that null.
     */
    private void initPhoneState() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPhoneStateServiceReceiver = new PhoneStateServiceReceiver();
            mPhoneStateServiceReceiver.setCallback(new PhoneStateServiceReceiver.
                    CustomTelephonyCallback(integer -> {
                phoneStateListener.onCallStateChanged(integer, "");
                return null;
            }));
            IntentFilter phoneStateFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // The overload that takes flags exists from API 33; older versions use the
            // two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mPhoneStateServiceReceiver, phoneStateFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mPhoneStateServiceReceiver, phoneStateFilter);
            }
        }
    }

    private PhoneStateServiceReceiver mPhoneStateServiceReceiver;

    /**
     * Registered for the whole life of the service to catch ACTION_AUDIO_BECOMING_NOISY, such as
     * headphones being unplugged, and unregistered in onDestroy.
     */
    private void initNoisyReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        }
    }

    /**
     * Stores whether audio was playing as the interrupted flag, so the flag is cleared when
     * nothing was playing. When audio was playing, it pauses, records PAUSED and asks
     * AudioManagerRM to refresh its players. A later call-idle or connectivity event can read the
     * flag and resume.
     */
    private final BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPlaying = mExoPlayer != null && mExoPlayer.getPlayWhenReady();
            AudioManagerRM.Companion.getInstance().setInterrupted(isPlaying);
            if (isPlaying) {
                pause();
                AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PAUSED);
                AudioManagerRM.Companion.getInstance().updatePlayers(getApplicationContext());
            }
        }
    };

    /**
     * Any pending retry is cancelled first, so the player is not rebuilt after destruction. The
     * phone cleanup mirrors initPhoneState: the receiver is unregistered on S and later, and the
     * TelephonyManager listener is removed below S. Because the outer catch is empty, an exception
     * in one step skips every step after it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (tryReconnect != null) {
                tryReconnect.removeCallbacksAndMessages(null);
                tryReconnect = null;
            }
            unregisterReceiver(mNoisyReceiver);
            try {
                unregisterReceiver(connectivityChangeReceiver);
            } catch (IllegalArgumentException e) {
                // Only registered once playback has been prepared
            }
            if (mPhoneStateServiceReceiver != null) {
                unregisterReceiver(mPhoneStateServiceReceiver);
            }else {
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    if (mgr != null)
                        mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
            // Records STOPPED, broadcasts it and releases the player; stopSelf here has no further
            // effect because the service is already being destroyed.
            handleStopForeground();
        } catch (Exception e) {
        }
    }

    /**
     * A null intent or action does nothing, which is the case when START_STICKY makes the system
     * recreate the service after it was killed. In that case only onCreate's setup runs.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.ue.projects.radiomarca.action.startforeground":
                    handleStartForegroundAction(intent);
                    break;
                case "com.ue.projects.radiomarca.action.changeforeground":
                    // Stops the service and releases the player like the stop action, but records
                    // CHANGING instead of STOPPED.
                    handleStopForeground(AudioState.CHANGING);
                    break;
                case "com.ue.projects.radiomarca.action.stopforeground":
                    handleStopForeground(AudioState.STOPPED);
                    break;
                case "com.ue.projects.radiomarca.action.switchplaypausestate":
                    handleSwitchPlayPauseAction(intent);
                    break;
                case "com.ue.projects.radiomarca.action.alarm":
                    handleAlarmAction(intent);
                    break;
                case "com.ue.projects.radiomarca.action.handleSleep":
                    // The extra defaults to -1, which handleSleep treats as cancelling the sleep
                    // alarm.
                    int sleepTime = intent.getIntExtra(getString(R.string.sleep_time), -1);
                    handleSleep(sleepTime);
                    break;
                case "com.ue.projects.radiomarca.action.updateplayer":
                    handleUpdatePlayerAction(intent);
                    break;
            }
        }
        return START_STICKY;
    }

    /**
     * With a connection it takes audio focus, sets the music stream to its maximum volume and
     * starts the intent's url and title with empty texts. If AudioManager is null, nothing starts.
     * Without a connection it only builds the pending intents and refreshes the notification, and
     * no playback is attempted.
     */
    private void handleAlarmAction(Intent intent) {
        if (AudioManagerRM.isConnectOrConnecting(getApplicationContext())) {
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // Request audio focus for playback
                am.requestAudioFocus(AudioExoPlayerService.this, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        AudioManager.FLAG_ALLOW_RINGER_MODES | AudioManager.FLAG_PLAY_SOUND);
                startMediaPlayer(intent.getStringExtra(getString(R.string.player_url)),
                        intent.getStringExtra(getString(R.string.player_title)), "", "");
            }
        } else {
            setIntents();
            initForegroundService();
        }
    }

    /**
     * Stores section and the ads flag from the intent, then starts the stream with full metadata.
     * Because this start is not forced, it also resets the retry sequence.
     */
    private void handleStartForegroundAction(Intent intent) {
        section = intent.getStringExtra(getString(R.string.section));
        adsShowed = intent.getBooleanExtra(getString(R.string.player_show_ads), false);
        startMediaPlayer(intent.getStringExtra(getString(R.string.player_url)),
                intent.getStringExtra(getString(R.string.player_title)),
                intent.getStringExtra(getString(R.string.player_text)),
                intent.getStringExtra(getString(R.string.player_text_2)));

    }

    /**
     * Cancelled and cleared whenever handleStopForeground runs.
     */
    private Timer timer = null;

    private void handleStopForeground() {
        handleStopForeground(AudioState.STOPPED);
    }

    /**
     * Uses the given state and also stops the service.
     */
    private void handleStopForeground(AudioState state) {
        handleStopForeground(state, true);
    }

    /**
     * The timer is cancelled and the state recorded before the service stops. Null title and text
     * become empty strings so the final broadcast and notification never carry null. The player is
     * released last, after the stopped broadcast has been sent. With stopService false the
     * service stays alive, so a pending retry still runs in it.
     */
    private void handleStopForeground(AudioState state, boolean stopService) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        AudioManagerRM.Companion.getInstance().setCurrentState(state);
        if (title == null) {
            title = "";
        }
        if (text == null) {
            text = "";
        }
        // Removes the notification along with foreground status.
        stopForeground(true);
        // This runs while the player still exists, so the broadcast carries its real position and
        // duration.
        sendUpdatePlayerBroadcast(false);
        if (stopService) {
            stopSelf();
        }
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    /**
     * Read from start and toggle intents; getNotification replaces null with a fixed default.
     */
    private String section = null;

    /**
     * Without a network this does nothing, not even a broadcast. With a player, a playing stream
     * is paused. A stopped stream is restarted from the stored fields, a paused one resumes, and
     * other states such as LOADING are left as they are. The broadcast after the toggle reads
     * playWhenReady from whichever player now exists; after a restart that is the new, not yet
     * prepared player, so the broadcast reports false. Without a player, only a STOPPED state
     * restarts the stream. Any other state stops the service and sends the unknown-error snackbar.
     */
    private void handleSwitchPlayPauseAction(Intent intent) {
        Log.d(TAG, "handleSwitchPlayPauseAction() called with: intent = [" + intent + "]");
        section = intent.getStringExtra(getString(R.string.section));
        if (ConnectionUtils.Companion.isNetworkAvailable(getApplicationContext())) {
            if (mExoPlayer != null) {
                initForegroundService();

                if (mExoPlayer.getPlayWhenReady()) {
                    Log.d(TAG, "handleSwitchPlayPauseAction() setPlayWhenReady(false)");
                    pause();
                    AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PAUSED);
                } else {
                    AudioState state = AudioManagerRM.Companion.getInstance().getCurrentState();
                    if (state == AudioState.STOPPED) {
                        startMediaPlayer(url, title, text, text2);
                    } else if (state == AudioState.PAUSED) {
                        play();
                        AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PLAYING);
                    }
                }
                sendUpdatePlayerBroadcast(mExoPlayer.getPlayWhenReady());
            } else {
                if (AudioManagerRM.Companion.getInstance().getCurrentState() == AudioState.STOPPED) {
                    startMediaPlayer(url, title, text, text2);
                } else {
                    handleStopForeground();
                    sendSnackbarBroadcast(getString(R.string.player_error_unknown));
                }
            }
        }
    }

    /**
     * The broadcast PendingIntent for the sleep action always uses request code 0 and the same
     * action, so setting and cancelling address the same alarm. The delay is added to wall-clock
     * time with RTC_WAKEUP; for example, 1800000 fires 30 minutes from now. Both setting and
     * cancelling happen only below Q.
     */
    private void handleSleep(int sleepTime) {
        Log.d("RADIO_MARCA", String.format("handleSleep: %d", sleepTime));
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            Intent alarmIntent = new Intent("com.ue.projects.radiomarca.SLEEP_ACTION");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0,
                    alarmIntent, Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
                            PendingIntent.FLAG_CANCEL_CURRENT :
                            PendingIntent.FLAG_IMMUTABLE);

            if (sleepTime != -1) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + sleepTime, pendingIntent);
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    alarmManager.cancel(pendingIntent);
                }
            }
        }
    }

    /**
     * Seeks only when the extra is present and not -1, so position -1 cannot be requested. The
     * broadcast afterwards lets the UI resync position and duration. Without a player nothing is
     * sent.
     */
    private void handleUpdatePlayerAction(Intent intent) {
        if (mExoPlayer != null) {
            if (intent.getIntExtra(UPDATE_CURRENT_KEY, -1) != -1) {
                mExoPlayer.seekTo(intent.getIntExtra(UPDATE_CURRENT_KEY, -1));
            }
            sendUpdatePlayerBroadcast(mExoPlayer.getPlayWhenReady());
        }
    }

    /**
     * Only permanent focus loss is handled; transient losses and regaining focus are ignored, so
     * there is no automatic resume here. The interrupted flag set on loss is what lets a later
     * connectivity or call-idle event resume playback.
     */
    @Override
    public void onAudioFocusChange(int i) {
        if (i == AudioManager.AUDIOFOCUS_LOSS) {
            if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
                pause();
                AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PAUSED);
                AudioManagerRM.Companion.getInstance().setInterrupted(true);
                initForegroundService();
            }
        }
    }

    /**
     * Reached from onPlaybackStateChanged only while the state is LOADING. Setting PLAYING or
     * PAUSED here keeps later READY transitions, such as after rebuffering, from repeating this
     * setup. prepareNotStarted, set by the connectivity receiver, makes it keep the player paused
     * and is consumed here.
     */
    public void onPrepared() {
        Log.d(TAG, "onPrepared");
        if (!prepareNotStarted) {
            play();
            AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PLAYING);
        } else {
            AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PAUSED);
            prepareNotStarted = false;
        }

        setIntents();
        initForegroundService();

        // This is the only place the connectivity receiver is registered, which is why onDestroy
        // tolerates it being unregistered.
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(connectivityChangeReceiver, connectivityFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityChangeReceiver, connectivityFilter);
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Below S the call-state listener is attached here. A SecurityException from the telephony
        // service is logged and preparation continues.
        try {
            mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        sendUpdatePlayerBroadcast(true);
    }

    /**
     * Called when the stream reaches STATE_ENDED. The second broadcast runs after the player was
     * released, so it carries -1 for both position and duration.
     */
    public void onCompletion() {
        Log.d(TAG, "onCompletion");
        handleStopForeground(AudioState.STOPPED);
        sendUpdatePlayerBroadcast(false);
    }

    /**
     * A start that is not forced, meaning every caller except the retry handler.
     */
    private void startMediaPlayer(String url, String title, String text, String text2) {
        startMediaPlayer(url, title, text, text2, false);
    }

    /**
     * The old player is always stopped and released before a new one is built. The fields are
     * stored before the build, so every broadcast and notification that follows shows the new
     * stream. A null url builds a player without preparing it, but the state still becomes
     * LOADING. The caught exceptions are only logged, leaving the player and fields as far as they
     * got.
     */
    private void startMediaPlayer(String url, String title, String text, String text2, boolean forcePlay) {
        if(!forcePlay) {
            Log.d(TAG, "startMediaPlayer: " + url);
            nextReconnectionTime = -1;
            if (tryReconnect != null) {
                tryReconnect.removeCallbacksAndMessages(null);
            }
            tryReconnect = null;
        }else {
            Log.d(TAG, "startMediaPlayer: " + url);
            Log.d(TAG, "reconnecting after " + nextReconnectionTime + " seconds");
        }
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            mExoPlayer.release();
            mExoPlayer = null;
        }
        try {
            this.title = title;
            this.text = text;
            this.text2 = text2;
            this.url = url;
            if (mExoPlayer != null) {
                mExoPlayer.removeListener(this);
            }
            mExoPlayer = new ExoPlayer.Builder(this).build();
            mExoPlayer.addListener(this);

            if (this.url != null) {
                MediaSource mediaSource = buildMediaSource(Uri.parse(this.url));
                // Passing true resets the position, so a restarted stream begins from its start
                // instead of an old position.
                mExoPlayer.setMediaSource(mediaSource, true);
                mExoPlayer.prepare();
            }
            // LOADING is what makes the next READY callback run onPrepared.
            AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.LOADING);
            sendUpdatePlayerBroadcast(false);
        } catch (IllegalStateException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream is read as one progressive container through the default extractors, not as an
     * adaptive manifest. Requests go through DefaultDataSourceFactory with a user agent built from
     * the app name.
     */
    private MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(new MediaItem.Builder().setUri(uri).build());
        return mediaSource;
    }

    /**
     * Flags are 0 below S and FLAG_IMMUTABLE from S on, where mutability must be declared. The
     * play and cancel intents both use request code 0 but different actions, so they stay distinct
     * PendingIntents. They route back into onStartCommand as the toggle and stop actions.
     */
    private void setIntents() {
        int flags = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ?
                0 :
                PendingIntent.FLAG_IMMUTABLE;

        // PendingIntent fired when the notification is tapped
        Intent contentIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        contentIntent.setAction("com.ue.projects.radiomarca.action.main");
        // Clearing the task makes a tap on the notification open a fresh launcher activity instead
        // of stacking onto an existing task.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, flags);

        Intent playIntent = new Intent(this, AudioExoPlayerService.class);
        playIntent.setAction("com.ue.projects.radiomarca.action.switchplaypausestate");
        pPlayIntent = PendingIntent.getService(this, 0, playIntent, flags);

        Intent cancelIntent = new Intent(this, AudioExoPlayerService.class);
        cancelIntent.setAction("com.ue.projects.radiomarca.action.stopforeground");
        pCancelIntent = PendingIntent.getService(this, 0, cancelIntent, flags);
    }

    /**
     * isPaused selects the play icon, so the button offers to resume; otherwise it shows pause.
     * The custom layout shows title and text, the play button fires the toggle action and the
     * close button fires the stop action. The notification is ongoing and does not cancel on tap,
     * so it stays while the service is in the foreground.
     */
    private Notification getNotification(boolean isPaused) {
        String channelId = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = createNotificationChannel();
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        if (section == null) {
            section = "notificacion";
        }
        int icon = isPaused ? R.drawable.ic_play : R.drawable.ic_pause;

        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.notification);
        contentView.setTextViewText(R.id.title_not, title);
        contentView.setTextViewText(R.id.text_not, text);
        contentView.setViewVisibility(R.id.play_not, View.VISIBLE);
        contentView.setOnClickPendingIntent(R.id.play_not, pPlayIntent);
        contentView.setOnClickPendingIntent(R.id.close_not, pCancelIntent);
        contentView.setImageViewResource(R.id.play_not, icon);

        notificationBuilder
                .setTicker(getString(R.string.ticker))
                .setSmallIcon(R.drawable.ic_notificacion)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setOngoing(true)
                .setChannelId(CHANNEL_ID)
                .setContent(contentView)
                .build();
        return notificationBuilder.build();
    }

    /**
     * Called for every notification. Creating a channel that already exists does not reset the
     * user's settings for it. Private lock-screen visibility hides the content on a secure lock
     * screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String createNotificationChannel() {
        String NOTIFICATION_CHANNEL_ID = CHANNEL_ID;
        String channelName = "radio_marca_service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName,
                NotificationManager.IMPORTANCE_NONE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        chan.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.rm_blue));
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        if(manager != null) {
            manager.createNotificationChannel(chan);
        }
        return NOTIFICATION_CHANNEL_ID;
    }

    /**
     * A null shared state is reported as STOPPED. The state is sent as its ordinal, so receivers
     * depend on the order of the AudioState constants. Position and duration come from ExoPlayer
     * in milliseconds, cast to int, and are -1 when there is no player.
     */
    private void sendUpdatePlayerBroadcast(boolean isPlaying) {
        Log.d(TAG, "sendUpdatePlayerBroadcast() called with: playing = [" + isPlaying + "]");
        AudioState currentState = AudioManagerRM.Companion.getInstance().getCurrentState() != null ?
                AudioManagerRM.Companion.getInstance().getCurrentState() : AudioState.STOPPED;
        int current = -1;
        int duration = -1;
        if (mExoPlayer != null) {
            current = (int) mExoPlayer.getCurrentPosition();
            duration = (int) mExoPlayer.getDuration();
        }
        BaseActivity.sendUpdatePlayerSignal(getApplicationContext(), isPlaying, title, url,
                text, text2, currentState.ordinal(), current, duration);
    }

    private void sendSnackbarBroadcast(String message) {
        BaseActivity.sendSnackbarMessage(getApplicationContext(), message);
    }

    /**
     * Only flips playWhenReady and does nothing without a player. It does not touch the shared
     * state, so each caller records the AudioState itself.
     */
    private void play() {
        if (mExoPlayer != null) {
            Log.d(TAG, "play()");
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    private void pause() {
        if (mExoPlayer != null) {
            Log.d(TAG, "pause()");
            mExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * With the network back and the interrupted flag set, it clears the flag and resumes the
     * paused player, or rebuilds the stream if there is none. With the network back, no
     * interruption and no player, it sets prepareNotStarted before rebuilding and records PLAYING
     * after startMediaPlayer has recorded LOADING. When the network is lost while playing, it
     * marks the stream interrupted and pauses. Whenever a player exists afterwards, the UI and
     * notification are refreshed.
     */
    private final BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectionUtils.Companion.isNetworkAvailable(context)) {
                if (AudioManagerRM.Companion.getInstance().isInterrupted()) {
                    AudioManagerRM.Companion.getInstance().setInterrupted(false);
                    if (mExoPlayer != null && !mExoPlayer.getPlayWhenReady()) {
                        play();
                    } else if (mExoPlayer == null) {
                        startMediaPlayer(url, title, text, text2);
                    }
                } else {
                    if (mExoPlayer == null) {
                        prepareNotStarted = true;
                        startMediaPlayer(url, title, text, text2);
                        AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PLAYING);
                    }
                }
            } else {
                if (mExoPlayer != null && mExoPlayer.getPlayWhenReady()) {
                    AudioManagerRM.Companion.getInstance().setInterrupted(true);
                    pause();
                    AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PAUSED);
                }
            }
            if (mExoPlayer != null) {
                sendUpdatePlayerBroadcast(mExoPlayer.getPlayWhenReady());
                initForegroundService();
            }
        }
    };

    /**
     * Ringing and off-hook both store whether audio was playing as the interrupted flag and pause
     * if it was. Idle resumes only when a player exists and the flag is set, then clears it. For
     * example, a call ringing during playback pauses it, and the call ending without being
     * answered resumes it.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                boolean isPlaying = mExoPlayer != null && mExoPlayer.getPlayWhenReady();
                AudioManagerRM.Companion.getInstance().setInterrupted(isPlaying);
                if (isPlaying) {
                    pause();
                    AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PAUSED);
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (mExoPlayer != null) {
                    if (AudioManagerRM.Companion.getInstance().isInterrupted()) {
                        play();
                        AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PLAYING);
                        AudioManagerRM.Companion.getInstance().setInterrupted(false);
                    }
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                boolean isPlaying = mExoPlayer != null && mExoPlayer.getPlayWhenReady();
                AudioManagerRM.Companion.getInstance().setInterrupted(isPlaying);
                if (isPlaying) {
                    pause();
                    AudioManagerRM.Companion.getInstance().setCurrentState(AudioState.PAUSED);
                }
            }

            if (mExoPlayer != null) {
                sendUpdatePlayerBroadcast(mExoPlayer.getPlayWhenReady());
                initForegroundService();
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * Kept from onPrepared so that onDestroy can detach the listener below S.
     */
    private TelephonyManager mgr;
    /**
     * Set by the connectivity receiver before a rebuild and cleared by onPrepared once it has kept
     * the player paused.
     */
    private boolean prepareNotStarted = false;

    /**
     * READY can fire again after every rebuffer, so onPrepared runs only while the state is still
     * LOADING. BUFFERING and IDLE are ignored.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Log.d(TAG, "onPlayerStateChanged - playbackState: " + playbackState);
        if (playbackState == ExoPlayer.STATE_READY) {
            if (AudioManagerRM.Companion.getInstance().getCurrentState() == AudioState.LOADING) {
                onPrepared();
            }
        } else if (playbackState == ExoPlayer.STATE_ENDED) {
            onCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.d(TAG, "onPlayerError: " + error.getMessage());
        // This releases the player and broadcasts a stopped state before the retry is scheduled,
        // but keeps the service alive for the retry. The delayed retry therefore always starts
        // from a null player.
        handleStopForeground(AudioState.STOPPED, false);

        // Each error moves one step up the delay ladder: three failures in a row retry after 1, 5
        // and then 30 seconds, and from the fourth on every retry waits 60. The snackbar announces
        // the delay about to be used.
        if (tryReconnect != null) {
            tryReconnect.removeCallbacksAndMessages(null);
        }
        tryReconnect = null;
        if(nextReconnectionTime == -1) {
            nextReconnectionTime = FIRST_RECONNECTION;
        }else if(nextReconnectionTime == FIRST_RECONNECTION) {
            nextReconnectionTime = SECOND_RECONNECTION;
        }else if(nextReconnectionTime == SECOND_RECONNECTION) {
            nextReconnectionTime = THIRD_RECONNECTION;
        }else if(nextReconnectionTime == THIRD_RECONNECTION) {
            nextReconnectionTime = LAST_RECONNECTION;
        }
        sendSnackbarBroadcast(getString(R.string.player_error_unknown) + ". " + getString(R.string.player_retrying_connect, nextReconnectionTime));
        // A Handler made without a Looper posts to the current thread's Looper, so the retry runs
        // on the thread that delivered this callback. If a player was built in the meantime, the
        // retry does nothing; otherwise the forced start keeps the counter so that a further error
        // escalates.
        tryReconnect = new Handler();
        tryReconnect.postDelayed(() -> {
            if (mExoPlayer == null) {
                startMediaPlayer(url, title, text, text2, true);
            }
        }, nextReconnectionTime * 1000L);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }
}
