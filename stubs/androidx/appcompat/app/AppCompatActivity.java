/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatActivity, a FragmentActivity whose
 * support action bar is the platform action bar (a Toolbar set with setSupportActionBar becomes the platform
 * action bar, so the theme must have no window action bar, as with the library), and which applies the
 * default night mode of AppCompatDelegate to its configuration. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private android.app.ActionBar mPlatformBar;
    private ActionBar mActionBar;

    public AppCompatActivity() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_YES || mode == AppCompatDelegate.MODE_NIGHT_NO) {
            Configuration override = new Configuration();
            override.uiMode = (newBase.getResources().getConfiguration().uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (mode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            applyOverrideConfiguration(override);
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (bar != mPlatformBar) {
            mPlatformBar = bar;
            mActionBar = new ActionBar(bar);
        }
        return mActionBar;
    }
}
