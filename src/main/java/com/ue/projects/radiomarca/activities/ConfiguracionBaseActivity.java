package com.ue.projects.radiomarca.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ue.projects.radiomarca.R;

/**
 * Base of the settings screens opened from the settings hub: a toolbar with the way back and the
 * screen's fragment in the container.
 */
public abstract class ConfiguracionBaseActivity extends BaseActivity {

    private static final String TAG_CONTENT_FRAGMENT = "tag_content_fragment";

    protected abstract Fragment newFragment();

    @Override
    protected int getMainLayout() {
        return R.layout.activity_configurar_emisora;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a recreation the fragment manager brings the fragment back by itself.
        if (getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, newFragment(), TAG_CONTENT_FRAGMENT)
                    .commit();
        }
    }

    @Override
    public void refreshData() {
    }
}
