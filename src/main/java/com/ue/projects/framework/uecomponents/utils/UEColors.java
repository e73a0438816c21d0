/*
 * Maps a small integer code to one of nine palette colours, read from the app resources through
 * ActivityCompat.getColor.
 */
package com.ue.projects.framework.uecomponents.utils;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import com.ue.projects.framework.uecomponents.R;

public class UEColors {

    /**
     * The context supplies the resources; each call reads the default colour first and then at
     * most one more.
     */
    public static int getUEValueColor(Context context, int value) {

        int color = ActivityCompat.getColor(context, R.color.ue_basic);
        // Codes 0 to 8 each pick a colour. Any other value, negatives included, keeps the ue_basic
        // default set above, the same colour as code 2.
        switch (value) {
            case 0:
                color = ActivityCompat.getColor(context, R.color.ue_primary);
                break;
            case 1:
                color = ActivityCompat.getColor(context, R.color.ue_secondary);
                break;
            case 2:
                color = ActivityCompat.getColor(context, R.color.ue_basic);
                break;
            case 3:
                color = ActivityCompat.getColor(context, R.color.ue_basic_gray);
                break;
            case 4:
                color = ActivityCompat.getColor(context, R.color.ue_info);
                break;
            case 5:
                color = ActivityCompat.getColor(context, R.color.ue_positive);
                break;
            case 6:
                color = ActivityCompat.getColor(context, R.color.ue_error);
                break;
            case 7:
                color = ActivityCompat.getColor(context, R.color.ue_blanco);
                break;
            case 8:
                color = ActivityCompat.getColor(context, R.color.ue_negro);
                break;
        }

        return color;
    }
}
