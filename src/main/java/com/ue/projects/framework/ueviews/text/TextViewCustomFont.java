package com.ue.projects.framework.ueviews.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ue.projects.framework.ueviews.R;

/**
 * TextView that takes its font from the typeFont attribute (the UE font type: 1 the primary font,
 * any other value the basic one) and can show its text in capitals (allCaps).
 */
public class TextViewCustomFont extends TextView {

    public TextViewCustomFont(Context context) {
        super(context);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont);
        try {
            if (a.hasValue(R.styleable.TextViewCustomFont_typeFont)) {
                Typeface typeface = Typefaces.getUETypeFace(context, a.getInt(R.styleable.TextViewCustomFont_typeFont, 0));
                // A font missing from the assets leaves the default one
                if (typeface != null) {
                    setTypeface(typeface);
                }
            }
            if (a.hasValue(R.styleable.TextViewCustomFont_allCaps)) {
                setAllCaps(a.getBoolean(R.styleable.TextViewCustomFont_allCaps, false));
            }
        } finally {
            a.recycle();
        }
    }
}
