/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatCheckBox, the platform CheckBox here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:buttonTint is ignored here; the library's AppCompatCheckBox applies it.
 */
public class AppCompatCheckBox extends android.widget.CheckBox {
    public AppCompatCheckBox(Context context) {
        super(context);
    }

    public AppCompatCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
