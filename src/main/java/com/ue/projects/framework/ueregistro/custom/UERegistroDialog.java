/*
 * Shows a full-width modal dialog with a title, body text and two buttons, built from a library
 * layout on a transparent window. Every constructor runs init. init inflates the layout, sizes the
 * window, finds the views, hides the second button and attaches click handlers. Each handler first
 * dismisses the dialog and then calls that button's stored listener, if there is one. The second
 * listener comes from a constructor and the first from setmFirstButtonListener; because the
 * handlers read these fields at click time, listeners set after construction still take effect.
 */
package com.ue.projects.framework.ueregistro.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ue.projects.framework.uecomponents.R;

/**
 * Dialogo modal de comportamiento general para los dialogos del registro, que disponga de un titulo, un contenido de texto y dos botones de accion
 */
public class UERegistroDialog extends Dialog {

    /**
     * The title view is hidden whenever an empty title is set.
     */
    private TextView ueDialogModalTitulo;
    private TextView ueDialogModalTexto;
    private Button ueDialogModalBotonAceptar;
    private Button ueDialogModalBotonDos;
    /**
     * Read only when the button is clicked, so it can be set or replaced after init.
     */
    private View.OnClickListener mFirstButtonListener;
    private View.OnClickListener mSecondButtonListener;

    /**
     * Without a second-button listener, that button only dismisses the dialog.
     */
    public UERegistroDialog(Context context) {
        super(context, R.style.UEAppTheme_DialogTheme);

        init();
    }

    public UERegistroDialog(Context context, View.OnClickListener secondButtonListener) {
        super(context, R.style.UEAppTheme_DialogTheme);

        mSecondButtonListener = secondButtonListener;

        init();
    }
    
    public UERegistroDialog(Context context, View.OnClickListener secondButtonListener, int tipo) {
        super(context, R.style.UEAppTheme_DialogTheme);

        mSecondButtonListener = secondButtonListener;

        init();
    }
 
    /**
     * Resolves the string resource and delegates, so the rule that an empty title hides the view
     * still applies.
     */
    public void setTextTitle(int idRec) {

        setTextTitle(getContext().getResources().getString(idRec));
    }


    public void setTextTitle(String titulo) {

        if (ueDialogModalTitulo != null) {

            // A null or empty title sets GONE, so the view also stops taking layout space.
            if (TextUtils.isEmpty(titulo)) {

                ueDialogModalTitulo.setVisibility(View.GONE);

            } else {

                ueDialogModalTitulo.setVisibility(View.VISIBLE);
                ueDialogModalTitulo.setText(titulo);
            }
        }
    }


    public void setText(int idRec) {

        setText(getContext().getResources().getString(idRec));
    }


    /**
     * Unlike the title, an empty text leaves the view visible.
     */
    public void setText(String texto) {

        if (ueDialogModalTexto != null) {

            ueDialogModalTexto.setText(texto);
        }
    }


    /**
     * The first button shows only for a non-empty label; null or "" hides it with GONE.
     */
    public void setUeDialogModalBotonUno(String texto) {

        ueDialogModalBotonAceptar.setText(texto);
        ueDialogModalBotonAceptar.setVisibility(!TextUtils.isEmpty(texto) ? View.VISIBLE : View.GONE);
    }


    /**
     * Makes the second button visible for any label, even an empty one, undoing the GONE set in
     * init.
     */
    public void setUeDialogModalBotonDos(String texto) {

        ueDialogModalBotonDos.setText(texto);
        ueDialogModalBotonDos.setVisibility(View.VISIBLE);
    }


    public void setmFirstButtonListener(View.OnClickListener onClickListener) {

        mFirstButtonListener = onClickListener;
    }


    private void init() {

        // Must come before the findViewById calls below, which can only find views once the layout
        // is set.
        setContentView(com.ue.projects.framework.library.R.layout.ue_component_dialog_modal_dos);

        Window window = this.getWindow();
        // Copies the current window attributes and overrides only the width and height, so the
        // other window settings are kept.
        WindowManager.LayoutParams wLP = new WindowManager.LayoutParams();
        wLP.copyFrom(window.getAttributes());
        wLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        wLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wLP);

        // A transparent window background leaves only the layout's own views visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The title and text ids come from the components R class, while the layout and button ids
        // come from the library R class.
        ueDialogModalTitulo = findViewById(R.id.ue_dialog_modal_titulo);
        ueDialogModalTexto = findViewById(R.id.ue_dialog_modal_texto);
        ueDialogModalBotonAceptar = findViewById(com.ue.projects.framework.library.R.id.ue_dialog_modal_boton_aceptar);
        ueDialogModalBotonDos = findViewById(com.ue.projects.framework.library.R.id.ue_dialog_modal_boton_accion_dos);
        // Stays hidden until setUeDialogModalBotonDos is called.
        ueDialogModalBotonDos.setVisibility(View.GONE);

        ueDialogModalBotonAceptar.setOnClickListener(v -> {

            // The dialog is dismissed before the listener runs, so any dialog the listener opens
            // appears after this one starts closing.
            dismiss();

            if (mFirstButtonListener != null) {
                mFirstButtonListener.onClick(v);
            }
        });

        ueDialogModalBotonDos.setOnClickListener(v -> {

            dismiss();

            if (mSecondButtonListener != null) {
                mSecondButtonListener.onClick(v);
            }
        });
    }
}
