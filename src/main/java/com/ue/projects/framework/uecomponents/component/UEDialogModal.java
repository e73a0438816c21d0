/*
 * Provides a modal dialog with a title, a text and an accept button that cancels it. init sets the
 * content layout, widens the window to full width with wrapped height and a transparent
 * background, and wires the button. The setters then fill in the title and text, either from
 * strings or from string resource ids.
 */
package com.ue.projects.framework.uecomponents.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ue.projects.framework.uecomponents.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;

/**
 * Diálogo modal con título, texto y un botón de aceptar que lo cierra.
 * <p/>
 */
public class UEDialogModal extends Dialog {

    private UETextViewLayout ueDialogModalTitulo;

    private UETextViewLayout ueDialogModalTexto;

    private Button ueDialogModalBotonAceptar;

    public UEDialogModal(Context context) {
        // Always uses the library dialog theme.
        super(context, R.style.UEAppTheme_DialogTheme);
        init(context);
    }

    public UEDialogModal(Context context, int theme) {
        super(context, R.style.UEAppTheme_DialogTheme);
        init(context);
    }

    /**
     * Resolves the string resource and delegates to the String overload, so the empty-title rule
     * also applies here.
     */
    public void setTextTitle(int idText) {
        String stringPassword = getContext().getResources().getString(idText);
        setTextTitle(stringPassword);
    }

    public void setTextTitle(String text) {
        if(ueDialogModalTitulo != null) {
            // Null or empty text hides the title view instead of showing an empty line.
            if(TextUtils.isEmpty(text)) {
                ueDialogModalTitulo.setVisibility(View.GONE);
            } else {
                ueDialogModalTitulo.setVisibility(View.VISIBLE);
                ueDialogModalTitulo.setText(text);
            }
        }
    }

    public void setText(int idText) {
        String stringPassword = getContext().getResources().getString(idText);
        setText(stringPassword);
    }

    public void setText(String text) {
        if(ueDialogModalTexto != null) {
            ueDialogModalTexto.setText(text);
        }
    }

    private void init(Context context) {

        // The content view must be set before the findViewById calls below, because they search
        // this layout.
        setContentView(R.layout.ue_component_dialog_modal);

        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied so that only its width and height change.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ueDialogModalTitulo = (UETextViewLayout)findViewById(R.id.ue_dialog_modal_titulo);

        ueDialogModalTexto = (UETextViewLayout)findViewById(R.id.ue_dialog_modal_texto);

        ueDialogModalBotonAceptar = (Button)findViewById(R.id.ue_dialog_modal_boton_aceptar);
        ueDialogModalBotonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping accept cancels the dialog, which also dismisses it.
                cancel();
            }
        });
    }

}
