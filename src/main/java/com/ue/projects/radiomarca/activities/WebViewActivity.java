/*
 * Web view screen that loads the URL passed in the ARG_URL intent extra inside the
 * activity_webview layout.
 */
package com.ue.projects.radiomarca.activities;

import com.ue.projects.framework.uecoreeditorial.activities.UEWebViewActivity;
import com.ue.projects.radiomarca.R;

public class WebViewActivity extends UEWebViewActivity {

    public static final String ARG_URL = "arg_url";

    @Override
    protected String getLoadUrl() {
        // Returns an empty string when there is no intent or no extras; a missing key yields null
        // from getString.
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().getString(ARG_URL);
        }
        return "";
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_webview;
    }
}
