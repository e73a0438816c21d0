package com.ue.projects.radiomarca.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ue.projects.radiomarca.R;

import java.util.Calendar;

/**
 * Shows a one-time legal notice dialog and records the moment the user accepted it.
 */
public class UEGDPRCompliance {

    private static final UEGDPRCompliance ourInstance = new UEGDPRCompliance();
    private static final String USER_PREFS_GDPR_COMPLIANCE_KEY="UserPrefsGDPRComplianceKey";
    private String urlInfo ="";

    /**
     * Each call overwrites the shared instance's link target, so the last caller's URL is used by
     * init.
     */
    public static UEGDPRCompliance getInstance(String urlInfo){
        ourInstance.urlInfo=urlInfo;
        return ourInstance;
    }

    private UEGDPRCompliance() {
    }

    public void init(final Context context, final OnGDPRComplianceListener listener) {
        final SharedPreferences prefs = context.getSharedPreferences( "GDPR_PREFERENCES", Context.MODE_PRIVATE);
        //Obtenemos el momento en el que el usuario dio por buena la nota legal
        Long moment = prefs.getLong(USER_PREFS_GDPR_COMPLIANCE_KEY,0);
        //Si nunca lo ha hecho lo solicitamos
        if(moment==0) {
            //Para mostrar el cuadro de dialogo identificamos un view para introducir el texto para los redirects
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL); //1 is for vertical orientation
            linearLayout.setPadding(20, 10, 20, 10);
            final TextView textView = new TextView(context);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gdpr_info_text));
            textView.setLinkTextColor(ContextCompat.getColor(context, R.color.gdpr_info_link));
            textView.setLinksClickable(true);
            // The URL is concatenated into HTML, so it must not contain a single quote or the link
            // breaks.
            textView.setText(Html.fromHtml(context.getString(R.string.gdpr_info) + " <a href='"+urlInfo+"'>"+ context.getString(R.string.gdpr_mas_info) +"</a>"));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 10, 20, 10);
            linearLayout.addView(textView,params);
            //Construimos el dialog con la información
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.gdpr_title))
                    .setPositiveButton(R.string.gdpr_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //Informamos al usuario sobre el hecho de que nunca más se le va a informar de esto al pulsar el botón OK
                            //Registramos el momento exacto en que estuvo involucrado
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong(USER_PREFS_GDPR_COMPLIANCE_KEY, Calendar.getInstance().getTimeInMillis());
                            // apply writes asynchronously; the listener runs before the write
                            // reaches disk.
                            editor.apply();
                            listener.onGDPRConfirm();
                        }
                    })
                    .setView(linearLayout)
                    .setCancelable(false)
                    .create();
            alertDialog.show();
            // The button exists only after show(), hence the lookup and recolor come afterwards.
            final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.rm_red_dark));
            }
        }
    }

    /**
     * Gestor de eventos listeners
     */
    public interface OnGDPRComplianceListener {

        void onGDPRConfirm();

    }

}
