package com.ue.projects.radiomarca.activities;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.fragments.ConfiguracionEmisoraFragment;

/**
 * Settings screen for the default radio station.
 */
public class ConfiguracionEmisoraActivity extends ConfiguracionBaseActivity {

    @Override
    protected Fragment newFragment() {
        return new ConfiguracionEmisoraFragment();
    }
}
