/** Stand-in for androidx.fragment:fragment (not on Maven Central): FragmentContainerView, a FrameLayout that
 * holds fragments. Inflated with android:name it creates that fragment and adds it to the hosting
 * activity's FragmentManager, as the library does. */
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
        if (name == null) return;
        Context c = context;
        while (!(c instanceof FragmentActivity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        if (!(c instanceof FragmentActivity) || getId() == NO_ID) return;
        FragmentManager fm = ((FragmentActivity) c).getSupportFragmentManager();
        if (fm.findFragmentById(getId()) != null) return;
        String tag = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
        try {
            Fragment fragment = (Fragment) c.getClassLoader().loadClass(name).getConstructor().newInstance();
            fragment.onInflate(context, attrs, null);
            fm.beginTransaction().add(getId(), fragment, tag).commitNowAllowingStateLoss();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + name, e);
        }
    }
}
