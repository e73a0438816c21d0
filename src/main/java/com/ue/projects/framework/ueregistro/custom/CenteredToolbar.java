/*
 * Adds its own single-line, end-ellipsized TextView, centred and styled like a Material toolbar
 * title. The title setters and the getter go to that view once it exists, and to the base Toolbar
 * before then.
 */
package com.ue.projects.framework.ueregistro.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar del registro con el título centrado
 */
public class CenteredToolbar extends Toolbar {

    /**
     * Stays null until the constructor body runs. The overrides below test it to choose between
     * the base toolbar and the centred view.
     */
    private TextView titulo;

    public CenteredToolbar(Context context) {
        this(context, null);
    }

    public CenteredToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titulo = new TextView(context);
        titulo.setSingleLine();
        titulo.setEllipsize(TextUtils.TruncateAt.END);
        titulo.setTextAppearance(android.R.style.TextAppearance_Material_Widget_Toolbar_Title);
        addView(titulo, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setTitle(CharSequence title) {
        // La toolbar base puede poner el título desde su constructor, antes de crear el centrado
        if (titulo == null) {
            super.setTitle(title);
        } else {
            titulo.setText(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        // Reads from the same place setTitle wrote to, so callers get back the title they set.
        return titulo == null ? super.getTitle() : titulo.getText();
    }

    @Override
    public void setTitleTextColor(int color) {
        if (titulo == null) {
            super.setTitleTextColor(color);
        } else {
            titulo.setTextColor(color);
        }
    }
}
