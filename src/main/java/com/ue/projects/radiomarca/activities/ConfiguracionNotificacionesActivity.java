package com.ue.projects.radiomarca.activities;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.fragments.NotificationConfigFragment;

/**
 * Settings screen for the push notification services the device is subscribed to.
 */
public class ConfiguracionNotificacionesActivity extends ConfiguracionBaseActivity {

    @Override
    protected int getMainLayout() {
        return R.layout.activity_servicios_notificaciones;
    }

    @Override
    protected Fragment newFragment() {
        return new NotificationConfigFragment();
    }
}
