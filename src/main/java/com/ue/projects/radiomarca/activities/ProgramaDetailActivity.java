/*
 * Shows the detail screen for one programme. onCreate sets up the toolbar with an up button, reads
 * the programme and web address from the launching intent, and hosts a ProgramaDetailFragment in
 * the container. The fragment is looked up by tag first, so a recreated activity reuses the
 * instance the fragment manager kept instead of building a new one. Player state changes go to
 * that fragment, and the escuchaDirecto view is shown only while the player holds non-live audio,
 * letting the user switch to the default station.
 */
package com.ue.projects.radiomarca.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;
import com.ue.projects.radiomarca.datatypes.emisoras.Emisora;
import com.ue.projects.radiomarca.datatypes.emisoras.ListaEmisoras;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.fragments.ProgramaDetailFragment;
import com.ue.projects.radiomarca.interfaces.UEPlayerListener;

public class ProgramaDetailActivity extends BaseActivity implements UEPlayerListener{

    private static final String TAG_CONTENT_FRAGMENT = "tag_content_fragment";
    
    public static String ARG_PROGRAMA = "arg_programa";
    public static String ARG_URL_WEB = "arg_url_web";
    
    private ProgramaDetailFragment fragment = null;
    private String urlWeb;

    private View escuchaDirecto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        
        Programa programa = null;
        
        final Intent intent = getIntent();
        if (intent != null) {
            // If the intent lacks these extras, programa and urlWeb stay null and the fragment is
            // built with nulls.
            programa = intent.getParcelableExtra(ARG_PROGRAMA);
            urlWeb = intent.getStringExtra(ARG_URL_WEB);
        }
        
        // Non-null only when the fragment manager restored the fragment, such as after a rotation;
        // on a fresh start it is null and loadPrograma creates one.
        fragment = (ProgramaDetailFragment) getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        this.escuchaDirecto = findViewById(R.id.programa_detail_escucha_directo);
        
        loadPrograma(programa);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        player.setFragmentManager(getSupportFragmentManager(), getString(R.string.programas));
    }

    private void loadPrograma(Programa programa) {
        // Reuses a restored fragment, so its state is kept and the intent's programa is not
        // applied again.
        if (fragment == null) {
            fragment = ProgramaDetailFragment.newInstance(programa, urlWeb);
        }
        
        // Replacing under the same tag keeps the findFragmentByTag lookup in onCreate working
        // after recreation; commitAllowingStateLoss avoids an exception if state was already
        // saved, but the transaction can then be lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG_CONTENT_FRAGMENT)
                .commitAllowingStateLoss();
    }
    
    /**
     * Nothing to refresh on this screen.
     */
    @Override
    public void refreshData() {
        
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_programa_detail;
    }

    @Override
    public void onPlayStateChanges(boolean isStarting) {
        if (fragment != null) fragment.onPlayStateChanges(isStarting);
        
        // The view is hidden first so that it stays hidden when there is no player, nothing is
        // loaded, or live audio is playing; for example, a paused non-live clip shows it, while a
        // live stream hides it.
        if (escuchaDirecto != null) {
            escuchaDirecto.setVisibility(View.GONE);
            
            final AudioPlayerView player = getPlayer();
            if (player != null) {
                if (player.isPlayingOrPaused() && !player.isLive()) {
                    escuchaDirecto.setVisibility(View.VISIBLE);

                    // Setting the listener on every state change replaces the previous one, so a
                    // click triggers only one playback.
                    escuchaDirecto.setOnClickListener(v -> {
                        // Can be null if the station list is empty or not loaded yet, in which
                        // case nothing is played.
                        final Emisora emisora = ListaEmisoras.getInstance().getEmisoraDefault(ProgramaDetailActivity.this);
                        if (emisora != null) {
                            playElement(emisora.getUrl(), emisora.getNombreSinDial(), "", "programa", "");
                        }
                    });
                }
            }
        }
    }

}
