package com.ue.projects.framework.ueregistro.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ue.projects.framework.library.R;

/**
 * Adapter de los spinners de país y nacionalidad con los nombres de los paises
 */
public class CountryAdapter extends ArrayAdapter<String> {

    public CountryAdapter(Context context, String[] paises) {
        super(context, R.layout.spinner_item, paises);
        // The open list uses its own row layout, separate from spinner_item for the closed
        // spinner.
        setDropDownViewResource(R.layout.spinner_dropdown_item);
    }
}
