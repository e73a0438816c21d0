/*
 * Shows a contextual notification box with an optional bold title and a text, both colored by a
 * status. The constructors inflate the layout into the view itself, and init reads the title,
 * description and status from XML attributes, falling back to the info status.
 * setEstadoNotificacionContextual maps the status to a color resource. It applies that color at
 * full strength to both texts and a lightened version of it to the background.
 */
package com.ue.projects.framework.uecomponents.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.ue.projects.framework.uecomponents.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;

/**
 * Componente para mostrar notificaciones contextuales en la aplicación.
 * <p/>
 */
public class UEContextualNotificacionLayout extends LinearLayout {
    /**
     * Status values accepted by setEstadoNotificacionContextual and by the ue_status XML
     * attribute.
     */
    public static final int ESTADO_WARNING = 0;
    public static final int ESTADO_EXITO = 1;
    public static final int ESTADO_ERROR = -1;
    public static final int ESTADO_INFO = 2;

    private UETextViewLayout ueCompNotifTitulo;
    private UETextViewLayout ueCompNotifTexto;


    public UEContextualNotificacionLayout(Context context) {
        super(context);
        init(context, null);
    }

    public UEContextualNotificacionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UEContextualNotificacionLayout(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 8 dp of padding on every side, converted to pixels with the screen density.
        int margenPadding = (int) (getResources().getDisplayMetrics().density * 8);
        this.setPadding(margenPadding, margenPadding, margenPadding, margenPadding);
        this.setOrientation(LinearLayout.VERTICAL);

        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below can find them.
        this.inflate(this.getContext(),
                com.ue.projects.framework.uecomponents.R.layout.ue_component_contextual_notificacion, this);

        ueCompNotifTitulo = (UETextViewLayout)findViewById(R.id.ue_comp_notif_titulo);
        ueCompNotifTexto = (UETextViewLayout)findViewById(R.id.ue_comp_notif_texto);

        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UEContextualNotificacionLayout);

            String textTitulo = typedArray.getString(R.styleable.UEContextualNotificacionLayout_ue_text_title);
            this.setTitle(textTitulo);

            String textText = typedArray.getString(R.styleable.UEContextualNotificacionLayout_ue_text_description);
            this.setText(textText);

            // If the attribute is missing, the status falls back to info.
            this.setEstadoNotificacionContextual(typedArray.getInt(R.styleable.UEContextualNotificacionLayout_ue_status, ESTADO_INFO));

            typedArray.recycle();
        } else {
            this.setEstadoNotificacionContextual(ESTADO_INFO);
        }
    }

    /**
     * Text principal de la notificación
     * @param text texto Principal
     */
    private void setText(String text) {
        // Null and empty text both end up as an empty string.
        if(ueCompNotifTexto != null) {
            if(!TextUtils.isEmpty(text)) {
                ueCompNotifTexto.setText(text);
            } else {
                ueCompNotifTexto.setText("");
            }
        }
    }

    /**
     * Titulo de la notificación
     * @param title Titulo
     */
    private void setTitle(String title) {
        // An empty title hides the title view entirely (GONE), so it takes no space; a non-empty
        // title is shown in bold.
        if(ueCompNotifTitulo != null) {
            if(!TextUtils.isEmpty(title)) {
                ueCompNotifTitulo.setVisibility(View.VISIBLE);
                ueCompNotifTitulo.setText(title);
                ueCompNotifTitulo.setTypeface(null, Typeface.BOLD);
            } else {
                ueCompNotifTitulo.setVisibility(View.GONE);
                ueCompNotifTitulo.setText("");
            }
        }
    }

    // ------------------------------------------------------
    // ------------------------------------------------------
    // Explicit members to UEContextualNotificacion.
    // ------------------------------------------------------
    // ------------------------------------------------------

    /**
     * Estado de la notificación contextual, que define sus colores.
     *
     * @param estado
     *            : parametro int definido en las constantes ESTADO_* de esta clase.
     */
    public void setEstadoNotificacionContextual(int estado) {
        int idColor = R.color.ue_primary;
        // Any value that is not error, warning or success, including ESTADO_INFO, uses ue_primary.
        switch (estado) {
            case ESTADO_ERROR:
                idColor = R.color.ue_error;
                break;
            case ESTADO_WARNING:
                idColor = R.color.ue_warning;
                break;
            case ESTADO_EXITO:
                idColor = R.color.ue_positive;
                break;
            default:
                idColor = R.color.ue_primary;
                break;
        }

        float valor = 8;
        float[] outerR = new float[]{valor, valor, valor, valor, valor, valor, valor, valor};

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(lighter(ActivityCompat.getColor(getContext(), idColor), 0.7f));
        drawable.getPaint().setStyle(Paint.Style.FILL);

        // Example: a channel of 100 lightened by 0.7 becomes 208, so the background is a pale tint
        // of the color the texts use.
        this.setBackgroundColor(lighter(ActivityCompat.getColor(getContext(), idColor), 0.7f));

        ueCompNotifTitulo.setTextColor(ActivityCompat.getColor(getContext(), idColor));
        ueCompNotifTexto.setTextColor(ActivityCompat.getColor(getContext(), idColor));

    }

    /**
     * Blends each RGB channel toward 255 by factor, as channel*(1-factor)+255*factor truncated to
     * an int: factor 0 keeps the color, factor 1 gives white. Alpha is kept unchanged.
     */
    private int lighter(int color, float factor) {
        int red = (int) ((Color.red(color) * (1 - factor) / 255 + factor) * 255);
        int green = (int) ((Color.green(color) * (1 - factor) / 255 + factor) * 255);
        int blue = (int) ((Color.blue(color) * (1 - factor) / 255 + factor) * 255);
        return Color.argb(Color.alpha(color), red, green, blue);
    }

}
