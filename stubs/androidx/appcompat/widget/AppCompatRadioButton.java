/** Stand-in for androidx.appcompat:appcompat (not on Maven Central): AppCompatRadioButton, the platform RadioButton here. */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * app:buttonTint is ignored here; the library's AppCompatRadioButton applies it.
 */
public class AppCompatRadioButton extends android.widget.RadioButton {
    public AppCompatRadioButton(Context context) {
        super(context);
    }

    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
