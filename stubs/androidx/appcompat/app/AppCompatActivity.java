/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatActivity, a FragmentActivity whose
 * support action bar is the platform action bar (a Toolbar set with setSupportActionBar becomes the platform
 * action bar, so the theme must have no window action bar, as with the library), and which applies the
 * default night mode of AppCompatDelegate to its configuration, and is recreated when a changed mode asks for another
 * night than it has. */
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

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
                    | night(newBase);
            applyOverrideConfiguration(override);
        }
    }

    /** The night bits of uiMode that the default night mode asks for; the system's (those of base) to follow it. */
    private static int night(Context base) {
        switch (AppCompatDelegate.getDefaultNightMode()) {
            case AppCompatDelegate.MODE_NIGHT_YES:
                return Configuration.UI_MODE_NIGHT_YES;
            case AppCompatDelegate.MODE_NIGHT_NO:
                return Configuration.UI_MODE_NIGHT_NO;
            default:
                return base.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.sActiveActivities.add(new WeakReference<>(this));
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.sActiveActivities.removeIf(active -> active.get() == null || active.get() == this);
        super.onDestroy();
    }

    /** Recreates the activity when the default night mode asks for another night than its configuration has. */
    void applyDayNight() {
        // Always recreates here, even for an activity that handles uiMode changes itself; the
        // library updates its configuration instead.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != night(getBaseContext())) {
            recreate();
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
