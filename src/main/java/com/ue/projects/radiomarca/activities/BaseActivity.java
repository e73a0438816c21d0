package com.ue.projects.radiomarca.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.Snackbar;
import com.ue.projects.framework.uecoreeditorial.UEBaseActivity;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audioplayer.AudioManagerRM;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;
import com.ue.projects.radiomarca.audioplayer.AudioType;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;
import com.ue.projects.radiomarca.datatypes.programacion.Podcast;
import com.ue.projects.radiomarca.purchase.MainPurchaseManager;
import com.ue.projects.radiomarca.purchase.PurchaseManager;

/**
 * Base of the app's activities: it lays out getMainLayout(), owns the player bar (AudioPlayerView)
 * and plays what the screens ask for. The player service reports its state and its messages with
 * the broadcasts sent by sendUpdatePlayerSignal and sendSnackbarMessage; the activity in front
 * relays them to its player bar and shows them in a snackbar.
 */
public abstract class BaseActivity extends UEBaseActivity {

    private static final String ACTION_UPDATE_PLAYER = "com.ue.projects.radiomarca.action.UPDATE_PLAYER_VIEW";
    private static final String ACTION_SNACKBAR = "com.ue.projects.radiomarca.action.SNACKBAR_MESSAGE";
    private static final String EXTRA_PLAYING = "playing";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TEXT = "text";
    private static final String EXTRA_TEXT_2 = "text2";
    private static final String EXTRA_STATE = "state";
    private static final String EXTRA_CURRENT = "current";
    private static final String EXTRA_DURATION = "duration";
    private static final String EXTRA_MESSAGE = "message";

    protected AudioPlayerView player;

    private final BroadcastReceiver mPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_SNACKBAR.equals(intent.getAction())) {
                showSnackbarMessage(intent.getStringExtra(EXTRA_MESSAGE));
            } else {
                String url = intent.getStringExtra(EXTRA_URL);
                AudioPlayerView.updatePlayer(player, intent.getBooleanExtra(EXTRA_PLAYING, false), url,
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_TEXT),
                        intent.getStringExtra(EXTRA_TEXT_2), getAudioOrigin(url),
                        intent.getIntExtra(EXTRA_CURRENT, -1), intent.getIntExtra(EXTRA_DURATION, -1),
                        intent.getIntExtra(EXTRA_STATE, 0));
            }
        }
    };

    protected abstract int getMainLayout();

    public abstract void refreshData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainLayout());
        player = findViewById(R.id.audio_player);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ACTION_UPDATE_PLAYER);
        filter.addAction(ACTION_SNACKBAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mPlayerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mPlayerReceiver, filter);
        }
        if (player != null) {
            player.setFragmentManager(getSupportFragmentManager(), String.valueOf(getTitle()));
        }
        // A running service answers with its current state, so the bar shows what plays.
        AudioManagerRM.Companion.getInstance().updatePlayers(this);
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mPlayerReceiver);
        super.onPause();
    }

    /**
     * The toolbar's home button goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public AudioPlayerView getPlayer() {
        return player;
    }

    public void playElement(String url, String title, String subtitle, String programa, String presentador) {
        AudioManagerRM.Companion.getInstance().play(this, url != null ? url : "", title != null ? title : "",
                subtitle != null ? subtitle : "", presentador != null ? presentador : "",
                programa != null ? programa : "", true);
    }

    public void playElement(Podcast podcast) {
        AudioManagerRM.Companion.getInstance().play(this, podcast, true);
    }

    public void playElement(Downloadable downloadable) {
        AudioManagerRM.Companion.getInstance().play(this, downloadable, false);
    }

    /**
     * A billing client whose purchases are acknowledged, registered and kept as the subscription
     * and consent state.
     */
    public BillingClient newBilling() {
        final MainPurchaseManager manager = PurchaseManager.get(this);
        final BillingClient[] client = new BillingClient[1];
        client[0] = BillingClient.newBuilder(this).setListener((billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    manager.confirmPurchase(client[0], purchase);
                    if (!purchase.getProducts().isEmpty()) {
                        MainPurchaseManager.registerPurchase(this, purchase.getProducts().get(0), purchase.getPurchaseToken());
                    }
                }
                manager.isSubscribed(this, purchases);
                manager.updateConsentLessState(this, purchases);
            }
        }).enablePendingPurchases().build();
        client[0].startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        return client[0];
    }

    protected void showSnackbarMessage(String message) {
        View view = findViewById(android.R.id.content);
        if (view != null && message != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }

    private String getAudioOrigin(String url) {
        AudioType type = AudioManagerRM.audioTypeFromUrl(url);
        if (type == AudioType.DIRECTO) {
            return getString(R.string.audio_origin_online);
        } else if (type == AudioType.STREAM) {
            return getString(R.string.audio_origin_streaming);
        }
        return getString(R.string.audio_origin_local);
    }

    public static void sendUpdatePlayerSignal(Context context, boolean isPlaying, String title, String url,
                                              String text, String text2, int state, int current, int duration) {
        Intent intent = new Intent(ACTION_UPDATE_PLAYER);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PLAYING, isPlaying);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_TEXT_2, text2);
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_CURRENT, current);
        intent.putExtra(EXTRA_DURATION, duration);
        context.sendBroadcast(intent);
    }

    public static void sendSnackbarMessage(Context context, String message) {
        Intent intent = new Intent(ACTION_SNACKBAR);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
