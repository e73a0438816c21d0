package com.ue.projects.radiomarca.activities;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.fragments.ConfiguracionAparienciaFragment;

/**
 * Settings screen for the app's appearance: light, dark or the system's theme.
 */
public class ConfiguracionAparienciaActivity extends ConfiguracionBaseActivity {

    @Override
    protected Fragment newFragment() {
        return new ConfiguracionAparienciaFragment();
    }
}
