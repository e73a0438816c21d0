package com.ue.projects.framework.ueregistro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.custom.UERegistroDialog;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmenPreferenciasPublicidad;
import com.ue.projects.framework.ueregistro.model.UEResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilUERegistro {
    private static final int SIZE_BUFFER = 1024;
    private static final String publication_id_elmundo = "elmundo.es";
    private static final String publication_id_expansion = "expansion.com";
    private static final String publication_id_marca = "marca.com";
    private static final String publication_id_telva = "telva.com";
    private static final String url_dominio_elmundo = "https://seguro.elmundo.es";
    private static final String url_dominio_marca = "https://seguro.marca.com";
    private static final String url_dominio_expansion = "https://seguro.expansion.com";
    private static final String url_dominio_expansion_com = "https://www.expansion.com";
    private static final String url_dominio_telva = "https://seguro.telva.com";
    private static final String url_dominio_orbit = "https://seguro.orbyt.es";
    private static final String url_dominio_elmundo_es = "https://www.elmundo.es";
    private static final String SYSTEMTHEME = "system_theme";

    /**
     * Constructor
     */
    private UtilUERegistro(){}

    /**
     * Obtenemos un String con el nombre del portal
     * @return String con el nombre del portal
     */
    public static String obtenerNombrePortal(){
        String nombrePortal = "";

        String codPortal = UERegistroManager.getInstance().getCodPortal();
        // Unlike the other lookups, a null portal code throws NullPointerException here. An
        // unknown code returns "".
        switch (codPortal) {
            case "8" :
                nombrePortal = "El Mundo";
                break;

            case "4" :
                nombrePortal = "Expansión";
                break;

            case "2" :
                nombrePortal = "Marca";
                break;

            case "1" :
                nombrePortal = "Telva";
                break;

            case "11" :
                nombrePortal = "Orbyt";
                break;

        }

        return nombrePortal;
    }

    /**
     * Obtiene el identificador de publicación del portal
     * @return String nombre del portal
     */
    public static String obtenerPublicationIdPortal(){
        String publicationIdPortal = "";

        String codPortal = UERegistroManager.getInstance().getCodPortal();
        // null code gives null, an unknown code gives "". Code "11" has no publication id and
        // returns "".
        if (codPortal != null)
        {
            switch (codPortal)
            {
                case "8":
                    publicationIdPortal = publication_id_elmundo;
                    break;

                case "4":
                    publicationIdPortal = publication_id_expansion;
                    break;

                case "2":
                    publicationIdPortal = publication_id_marca;
                    break;

                case "1":
                    publicationIdPortal = publication_id_telva;
                    break;

            }
        }
        else
        {
            publicationIdPortal = null;
        }

        return publicationIdPortal;
    }

    /**
     * Obtiene el dominio seguro del portal
     * @return String con el dominio, vacío si el portal no está soportado o null si no hay código de portal
     */
    public static String obtenerDominioPortal(){
        String dominioPortal = "";

        String codPortal = UERegistroManager.getInstance().getCodPortal();
        if (codPortal != null)
        {
            switch (codPortal)
            {
                case "8":
                    dominioPortal = url_dominio_elmundo;
                    break;

                case "4":
                    dominioPortal = url_dominio_expansion;
                    break;

                case "2":
                    dominioPortal = url_dominio_marca;
                    break;

                case "1":
                    dominioPortal = url_dominio_telva;
                    break;

                case "11":
                    dominioPortal = url_dominio_orbit;
                break;
            }
        }
        else
        {
            dominioPortal = null;
        }

        return dominioPortal;
    }

    /**
     * Obtiene la url de la web del portal en cuestion (cod(4): Expansión) o (cod(8): Elmundo); vacía para el resto
     */
    public static String obtenerUrlPortal(){
        String urlPortal = "";

        String codPortal = UERegistroManager.getInstance().getCodPortal();
        if (codPortal != null)
        {
            switch (codPortal)
            {
                case "4":
                    urlPortal = url_dominio_expansion_com;
                    break;

                case "8":
                    urlPortal = url_dominio_elmundo_es;
                    break;

                // Only Expansión (4) and El Mundo (8) have a public web url; every other code
                // returns "".
                default:
                    urlPortal = "";
                    break;
            }
        }
        else
        {
            urlPortal = null;
        }

        return urlPortal;
    }

    /**
     * Obtiene el valor de las provincias desde el archivo json
     * @return Json array con las provincias
     */
    public static JSONArray obtenerProvincias(Context context){
        // The raw file must hold a JSON object with a "provincias" array.
        return getJSONElementsFromRaw(context, "provincias", R.raw.provincias);
    }

    /**
     * Obtiene el valor de las paises desde el archivo json
     * @return Json array con los paises
     */
    public static JSONArray obtenerPaises(Context context){
        // The raw file must hold a JSON object with a "paises" array.
        return getJSONElementsFromRaw(context, "paises", R.raw.paises);
    }

    /**
     * Convierte un fichero raw a un JSONArray
     * @param jsonObjectName - nombre del objeto json dentro del fichero json
     * @param jsonFileResource - id del recurso del json
     * @return - Json array con los elementos seleccionados
     */
    private static JSONArray getJSONElementsFromRaw(Context context, String jsonObjectName, int jsonFileResource){
        // Stays empty when reading or parsing fails, so callers get an empty array instead of
        // null.
        JSONArray resultados = new JSONArray();

        try {
            Resources resources = context.getResources();
            InputStream inputStream = resources.openRawResource(jsonFileResource);

            Writer writer = new StringWriter();

            char[] buffer = new char[SIZE_BUFFER];
            // A read error is logged and reading stops there; the partial text is still parsed and
            // normally fails in the outer catch.
            try {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            }catch(Exception e) {
                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
            } finally {
                // Closes the raw stream even when reading fails; a failure when closing goes to
                // the outer catch.
                inputStream.close();
            }

            String jsonString = writer.toString();
            JSONObject jsonObject = new JSONObject(jsonString);

            // Throws, and so returns the empty array, if the top-level object has no array under
            // jsonObjectName.
            resultados = jsonObject.getJSONArray(jsonObjectName);
        } catch (Exception e){
            Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
        }

        return resultados;
    }

    /***
     * Configura los botones de preferencias de publicidad, polìtica de cookies, condiciones legales y privacidad.
     */
    public static void configuraBotonesLegal(final RegistroActivity actividad, View vista)
    {
        //Preferencias de publicidad
        if (vista.findViewById(R.id.boton_preferencias_publicidad_registro_unico) != null)
        {
            vista.findViewById(R.id.boton_preferencias_publicidad_registro_unico).setOnClickListener(view -> {
                UEDialogFragmenPreferenciasPublicidad dialog = new UEDialogFragmenPreferenciasPublicidad();
                dialog.setTitulo("Preferencias de publicidad");
                // The title also serves as the fragment tag.
                dialog.show(actividad.getSupportFragmentManager(), "Preferencias de publicidad");
            });
        }

        //Términos y condiciones
		if (vista.findViewById(R.id.boton_terminos_condiciones_registro_unico) != null)
        {
            vista.findViewById(R.id.boton_terminos_condiciones_registro_unico).setOnClickListener(view -> openTermYCondDialog(actividad));
        }

        //Polìtica de privacidad
		if (vista.findViewById(R.id.boton_polica_privacidad_registro_unico) != null)
        {
            vista.findViewById(R.id.boton_polica_privacidad_registro_unico).setOnClickListener(view -> openPrivacyDialog(actividad));
        }

        //Polìtica de cookies
		if (vista.findViewById(R.id.boton_políticas_cookies_registro_unico) != null)
        {
            vista.findViewById(R.id.boton_políticas_cookies_registro_unico).setOnClickListener(view -> openCookiesDialog(actividad));
        }
	}


	/***
     * Abre el dialogo para politica de cookies
     */
    public static void openCookiesDialog(Activity actividad)
    {
        String url = "";
        // getCodPortal() is used as a switch value with no null check; a null code throws
        // NullPointerException.
        switch (UERegistroManager.getInstance().getCodPortal())
        {
            case "1" :
                url = "https://www.telva.com/cookies.html";
                break;

            case "2" :
                url = "https://www.marca.com/cookies.html";
                break;

            case "4" :
                url = "https://www.expansion.com/cookies.html";
                break;

            case "8":
                url = "https://www.elmundo.es/cookies.html";
                break;

            case "11":
            url = "http://cookies.unidadeditorial.es/";
            break;

            // An unknown portal logs an error but still calls openLink with an empty url.
            default:
                Log.e("UERegistro","Portal para las cookies no soportado");
                break;
        }
        UERegistroManager.getInstance().getRegistroEventInterface().openLink(actividad, url);
    }

    /***
     * Abre el dialogo para las condiciones de privacidad
     */
    public static void openPrivacyDialog(Activity actividad)
    {
        String url = "";
        switch (UERegistroManager.getInstance().getCodPortal())
        {

            case "1" :
                url = "http://www.telva.com/estaticas/aviso_legal/protecciondatos.html";
                break;

            case "2" :
                url = "https://www.marca.com/corporativo/proteccion-datos.html";
                break;

            case "4" :
                url = "http://www.expansion.com/registro/registro-proteccion-datos.html";
                break;

            case "8":
                url = "https://www.elmundo.es/registro/privacidad.html";
                break;

            case "11":
                url = "http://www.orbyt.es/legal/protecciondedatos.html";
                break;

            default:
                Log.e("UERegistro","Portal para las politicas de privacidad no soportado");
                break;
        }
        UERegistroManager.getInstance().getRegistroEventInterface().openLink(actividad, url);
    }

    /**
     * Modificar el acceso a los clicks de los spans hipervinculados del label
     * @param label : Textview real del label al que se le añaden el span o spans
     * @param containerText : Texto con los spans hipervinculados que se asigna al label
     * @param container : Actividad desde la que se abren los enlaces
     */
    public static void addLegalLabelClick(final TextView label, CharSequence containerText, Activity container) {
        if (label != null) {
            if(container != null){
                // Works on a copy, so containerText is left as it is; the label only shows the
                // rewritten copy.
                SpannableStringBuilder newCs = new SpannableStringBuilder(containerText);
                // Only URLSpans are converted; other span types in the text are kept unchanged.
                URLSpan[] urls = newCs.getSpans(0, containerText.length(), URLSpan.class);

                for (final URLSpan span : urls) {
                    addLegalEventClick(newCs, span, new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            String s = span.getURL();
                            if (label.getContext() != null) {
                                switch (s) {
                                    case "http://terms":
                                        UtilUERegistro.openTermYCondDialog(container);
                                        break;

                                    case "http://privacy":
                                        UtilUERegistro.openPrivacyDialog(container);
                                        break;

                                    case "http://cookies":
                                        UtilUERegistro.openCookiesDialog(container);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Keeps the link colour from the base draw state but removes the
                            // underline.
                            ds.setUnderlineText(false);
                        }

                    });
                }
                label.setText(newCs);
                // Without LinkMovementMethod the TextView does not send taps to ClickableSpans, so
                // the links would not react.
                label.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * @see UtilUERegistro#addLegalLabelClick(TextView, CharSequence, Activity)
     */
    private static void addLegalEventClick(SpannableStringBuilder ssb, URLSpan span, final ClickableSpan onClick) {
        int spanStart = ssb.getSpanStart(span);
        int spanEnd = ssb.getSpanEnd(span);
        int spanFlags = ssb.getSpanFlags(span);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.onClick(widget);
            }

        };
        // The caller's ClickableSpan takes the URLSpan's exact start, end and flags, so the link
        // keeps its range and the same span behaviour when the text is edited.
        ssb.setSpan(onClick, spanStart, spanEnd, spanFlags);
        // The URLSpan is removed after copying its bounds; if it stayed, a tap would also trigger
        // its own URL handling alongside the custom click.
        ssb.removeSpan(span);
    }

    /**
     * Abre el dialogo para los terminos y condiciones
     */
    public static void openTermYCondDialog(Activity actividad)
    {
        String url = "";
        switch (UERegistroManager.getInstance().getCodPortal())
        {
            case "1" :
                url = "http://www.telva.com/estaticas/aviso_legal/index.html";
                break;

            case "2" :
                url = "https://www.marca.com/corporativo/aviso-legal.html";
                break;

            case "4" :
                url = "http://www.expansion.com/registro/registro-aviso-legal.html";
                break;

            case "8":
                url = "https://www.elmundo.es/registro/avisolegal.html";
                break;

            case "11":
                url = "http://www.orbyt.es/legal/terminosycondiciones.html";
                break;

            default:
                Log.e("UERegistro","Portal para las condiciones legales no soportado");
                break;
        }

        UERegistroManager.getInstance().getRegistroEventInterface().openLink(actividad, url);
    }

    /**
     * Returns respuesta as it is when not null. Otherwise builds an "ERR" response: code "-2" when
     * a network is active (server error), code "-3" when there is no connection.
     */
    public static UEResponse getRespuestaIfNotExists(UEResponse respuesta, Context context)
    {
        try {
            if (respuesta == null) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo() may return null when no network is active, so it is
                // checked before isConnectedOrConnecting().
                if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    respuesta = new UEResponse();
                    respuesta.setStatus("ERR");
                    respuesta.setData(new JSONObject());
                    respuesta.getData().put("codigo", "-2");
                    respuesta.getData().put("mensaje", "Se ha producido un error de servidor al insertar los datos adicionales");
                }else{
                    respuesta = new UEResponse();
                    respuesta.setStatus("ERR");
                    respuesta.setData(new JSONObject());
                    respuesta.getData().put("codigo", "-3");
                    respuesta.getData().put("mensaje", "Por favor, conecta tu dispositivo a Internet");
                }
            }
        } catch (Exception e) {
            Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
        }

        return respuesta;
    }

    /**
     * Response for invalid request parameters: status "NOK", code "-1". It is returned even if
     * filling data fails, so it may be partly built.
     */
    public static UEResponse getRespuestaErrorParametros(){
        UEResponse respuesta = null;

        try {
            respuesta = new UEResponse();
            respuesta.setStatus("NOK");
            respuesta.setData(new JSONObject());
            respuesta.getData().put("codigo", "-1");
            respuesta.getData().put("mensaje", "Los parámetros para hacer la petición no son los esperados");
        } catch (JSONException e) {
            Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
        }

        return respuesta;
    }

    /**
     * Comprueba si el correo es válido (como máximo 60 caracteres).
     */
    public static boolean isValidEmail(String email) {
        // The pattern is checked first; a null email still throws, because matcher() is called
        // before length().
        return Patterns.EMAIL_ADDRESS.matcher(email).matches() && email.length() <= 60;
    }

    /**
     * Mostrar dialogo de error generico
     * @param context - Actividad sobre la que se mostrara el dialogo
     */
    public static void showGenericError(Context context){
        if(context != null){
            UERegistroDialog dialog = new UERegistroDialog(context);
            dialog.setTextTitle(context.getString(R.string.mensaje_titulo_error_generico));
            dialog.setText(context.getString(R.string.mensaje_error_generico));
            dialog.show();
        }
    }

    /**
     * Mostrar dialogo de error con un titulo y un texto determinan
     * @param context - Actividad sobre la que se mostrara el dialogo
     * @param titulo - Titulo mostrado en el dialogo
     * @param texto - Texto mostrado en el dialogo
     */
    public static void showErrorDialog(Context context, String titulo, String texto){
        if(context != null){
            UERegistroDialog dialog = new UERegistroDialog(context);
            dialog.setTextTitle(titulo);
            dialog.setText(texto);
            dialog.show();
        }
    }

    /**
     * Muestra un modal con una función onClick en botón preparada
     * @param context - Actividad sobre la que se mostrara el dialogo
     * @param titulo - Titulo mostrado en el dialogo
     * @param texto - Texto mostrado en el dialogo
     * @param listener - Listener llamado al hacer click en el boton
     */
    public static void showRegistroDialog(Context context, String titulo, String texto, View.OnClickListener listener){
        if(context != null){
            UERegistroDialog dialog = new UERegistroDialog(context);
            dialog.setTextTitle(titulo);
            dialog.setText(texto);
            dialog.setmFirstButtonListener(listener);
            dialog.show();
        }
    }

    /**
     * Dialogo generico con un botón
     * @param context - Actividad sobre la que se mostrara el dialogo
     * @param titulo - Titulo mostrado en el dialogo
     * @param texto - Texto mostrado en el dialogo
     */
    public static void showRegistroDialog(Context context, String titulo, String texto, String botonDos, View.OnClickListener listener){
        if(context != null){
            // The listener goes to the constructor here, not to setmFirstButtonListener as in the
            // four-argument overload.
            UERegistroDialog dialog = new UERegistroDialog(context,listener);
            dialog.setTextTitle(titulo);
            dialog.setText(texto);
            dialog.setUeDialogModalBotonDos(botonDos);
            dialog.show();
        }
    }

    /**
     * Dialogo genérico con dos botones
     * @param context - Actividad sobre la que se mostrara el dialogo
     * @param titulo - Titulo mostrado en el dialogo
     * @param texto - Texto mostrado en el dialogo
     * @param botonUno - Texto del boton 1
     * @param botonDos - Texto del boton 2
     * @param listener - Listener pasado al dialogo
     */
    public static void showRegistroDialog(Context context, String titulo, String texto, String botonUno, String botonDos, View.OnClickListener listener){
        if(context != null){
            UERegistroDialog dialog = new UERegistroDialog(context, listener);
            dialog.setTextTitle(titulo);
            dialog.setText(texto);
            dialog.setUeDialogModalBotonUno(botonUno);
            dialog.setUeDialogModalBotonDos(botonDos);
            dialog.show();
        }
    }

    /**
     * Evitar multi click
     */
    public static void preventMultiClick(final View v)
    {
        // Exits if the view is already unclickable, so a second tap cannot queue another
        // re-enable.
        if (!v.isClickable())
            return;

        v.setClickable(false);
        // Clicks are turned off for 500 ms and then turned back on by a task posted on the view.
        v.postDelayed(() -> v.setClickable(true), 500);
    }

    public static boolean isDarkTheme(Context context){
        // Stored values: 0 follows the system setting, 1 forces dark; -1 (nothing saved) and any
        // other value mean light.
        int mode = UtilUERegistro.getAppTheme(context);
        switch (mode)
        {
            case 0:
                return UtilUERegistro.getSystemIsDarkTheme(context);
            case 1:
                return true;
        }
        return false;
    }

    public static int getAppTheme(Context context)
    {
        // Returns -1 when the preference was never written, which isDarkTheme treats as light.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SYSTEMTHEME, -1);
    }

    public static boolean getSystemIsDarkTheme(Context context)
    {
        // uiMode packs several fields; masking keeps only the night bits, so the comparison
        // ignores the UI mode type stored in the same int.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void saveForceTabLogin(Context context, boolean isForce)
    {
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            // The same key is read by isForceTabLogin; apply() writes in the background.
            editor.putBoolean("pref_force_tab_login", isForce);
            editor.apply();
        }
    }

    public static boolean isForceTabLogin(Context context)
    {
        // A null context reads as false, the default also used when the key was never saved.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            return prefs.getBoolean("pref_force_tab_login", false);
        }
        return false;
    }
}
