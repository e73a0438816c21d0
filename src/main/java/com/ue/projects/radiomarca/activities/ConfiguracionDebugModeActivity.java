package com.ue.projects.radiomarca.activities;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.fragments.DebugModeFragment;

/**
 * Settings screen of the debug mode: the master URL the app loads.
 */
public class ConfiguracionDebugModeActivity extends ConfiguracionBaseActivity {

    @Override
    protected Fragment newFragment() {
        return DebugModeFragment.newInstance();
    }
}
