package com.ue.projects.radiomarca.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.ue.projects.radiomarca.R;

/**
 * One day of an alarm's week: its letter, which a tap switches on or off; a day that is on is
 * drawn in the app's colour.
 */
public class AlertDayButton extends CompoundButton {

    public AlertDayButton(Context context) {
        super(context);
    }

    public AlertDayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Runs on every setChecked, including a tap, since CompoundButton toggles through
        // setChecked; the colour always matches the checked state.
        setTextColor(ContextCompat.getColor(getContext(), checked ? R.color.rm_red : R.color.ue_basic_gray));
    }
}
