package com.ue.projects.radiomarca.fragments;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.activities.ConfiguracionAparienciaActivity;
import com.ue.projects.radiomarca.activities.ConfiguracionEmisoraActivity;
import com.ue.projects.radiomarca.activities.ConfiguracionNotificacionesActivity;
import com.ue.projects.radiomarca.activities.WebViewActivity;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.datatypes.ajustes.Contacto;
import com.ue.projects.radiomarca.parser.ContactoParser;
import com.ue.projects.radiomarca.utils.Utils;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

//region Documentación Fragment
/**
 * La clase <code>ConfiguracionFragment</code> es un {@link BaseFragment} para mostrar los ajustes
 * de configuración generales.
 * <br />
 * Los elementos a configurar son:
 * <ul>
 *     <li>
 *          <b>Ajustes de apariencia</b>: Abre la pantalla de ajustes de apariencia.
 *     </li>
 *     <li>
 *         <b>Ajustes de emisora</b>: Abre la pantalla de ajustes de emisora.
 *     </li>
 *     <li>
 *         <b>Ajustes de notificaciones</b>: Abre la pantalla de ajustes de notificaciones.
 *     </li>
 *     <li>
 *         <b>Compartir</b>: Muestra el cuadro de diálogo para compartir la aplicación.
 *     </li>
 *     <li>
 *         <b>Contacta con nosotros</b>: Hace una petición para que el usuario pueda mandar un correo
 *         haciendo use de su gestor de correo.
 *     </li>
 *     <li>
 *         <b>Valorar</b>: Abre la ficha de la aplicación en la tienda.
 *     </li>
 *     <li>
 *         <b>Política de privacidad</b>: Muestra la política de privacidad.
 *     </li>
 *     <li>
 *         <b>Términos de uso</b>: Muestra los términos legales de uso de la aplicación.
 *     </li>
 *     <li>
 *         <b>Consentimiento</b>: Muestra las preferencias de consentimiento.
 *     </li>
 * </ul>
 * Esta clase notifica que el fragment a sido añadido gracias a la interfaz
 * {@link OnConfiguracionInteractionListener}
 *
 * @see BaseFragment
 */
//endregion
public class ConfiguracionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Atributo constante que indica el nombre del argumento del {@link MenuItem}
     */
    private static final String ARG_MENU_ITEM = "arg_menu_item";

    private MenuItem menuItem;

    private ProgressDialog dialog;
    private GetContactoTask mGetContactoTask;

    /**
     * Constructor propio de la clase {@link ConfiguracionFragment} que recibe un objeto de tipo
     * {@link MenuItem} y devuelve una nueva instancia de la clase
     *
     * @param menuItem Información del menú para el fragment.
     *
     * @return Devuelve una nueva instancia de la clase {@link ConfiguracionFragment}
     */
    public static ConfiguracionFragment newInstance(MenuItem menuItem) {
        ConfiguracionFragment fragment = new ConfiguracionFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_ITEM, menuItem);
        fragment.setArguments(args);

        return fragment;
    }

    // Metodos del ciclo de vida del fragment --

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configuracion, container, false);
        view.findViewById(R.id.ajustes_notificaciones).setOnClickListener(this);
        view.findViewById(R.id.ajustes_emisora).setOnClickListener(this);
        view.findViewById(R.id.ajustes_compartir).setOnClickListener(this);
        view.findViewById(R.id.ajustes_contacta).setOnClickListener(this);
        view.findViewById(R.id.ajustes_valorar).setOnClickListener(this);
        view.findViewById(R.id.ajustes_politica).setOnClickListener(this);
        view.findViewById(R.id.ajustes_terminos).setOnClickListener(this);
        view.findViewById(R.id.ajustes_consentimiento).setOnClickListener(this);
        view.findViewById(R.id.ajustes_apariencia).setOnClickListener(this);

        // The appearance setting is hidden on API levels below 28. Its listener was still attached
        // above.
        if(Build.VERSION.SDK_INT < 28)
            view.findViewById(R.id.ajustes_apariencia).setVisibility(View.GONE);
        else
            view.findViewById(R.id.ajustes_apariencia).setVisibility(View.VISIBLE);

        //region ajustes estáticos
        //texto entidad
        String textoEntidad = getResources().getString(R.string.ajustes_texto_entidad);
        TextView tvEntidad = view.findViewById(R.id.ajustes_texto_sublogo);
        tvEntidad.setText(Html.fromHtml(textoEntidad));

        //versión
        String versionNombre = Utils.getAppVersionName(view.getContext());
        String versionCodigo = String.valueOf(Utils.getAppVersion(view.getContext()));
        String textoVersion = getResources().getString(R.string.ajustes_texto_version,
                versionNombre, versionCodigo);
        TextView tvVersion = view.findViewById(R.id.ajustes_version);
        tvVersion.setText(textoVersion);
        //endregion

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populate();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ajustes_notificaciones:
                // Without a connection this only shows a toast and opens nothing.
                if (isActiveConetion()) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                    ActivityCompat.startActivity(getActivity(), new Intent(getContext(), ConfiguracionNotificacionesActivity.class), options.toBundle());
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.ajustes_conexion_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ajustes_emisora: {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                ActivityCompat.startActivity(getActivity(), new Intent(getContext(), ConfiguracionEmisoraActivity.class), options.toBundle());
                break;
            }
            case R.id.ajustes_compartir:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.ajustes_compartir_texto));
                startActivity(share);
                // Analytics is sent after the share chooser starts, regardless of what the user
                // picks.
                sendAnalytics(new String[]{"configuracion", "compartir"});
                break;
            case R.id.ajustes_contacta:
                sendAnalytics(new String[]{"configuracion", "contacta con nosotros"});
                requestContact();
                break;
            case R.id.ajustes_valorar:
                // Opens the store page through the market scheme using this app's package name.
                // getActivity() must be non-null here.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ajustes_politica:
                // Both the connection and an attached activity are required. If either is missing,
                // the toast is shown instead.
                if (isActiveConetion() && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                    intent.putExtra("arg_url", "https://www.deportes.example/corporativo/proteccion-datos.html");
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                    sendAnalytics(new String[]{"configuracion", "politicas de privacidad"});
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.ajustes_conexion_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ajustes_terminos:
                if (isActiveConetion() && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                    intent.putExtra("arg_url", "https://www.deportes.example/corporativo/aviso-legal.html");
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                    sendAnalytics(new String[]{"configuracion", "terminos de uso"});
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.ajustes_conexion_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ajustes_consentimiento:
                // Preferences open only when the consent SDK reports ready and the host is an
                // AppCompatActivity. Otherwise nothing is shown, but analytics below is still
                // sent.
                if(Didomi.getInstance().isReady() && getActivity() instanceof AppCompatActivity) {
                    try {
                        Didomi.getInstance().showPreferences((AppCompatActivity) getActivity());
                    } catch (DidomiNotReadyException e) {
                        e.printStackTrace();
                    }
                }

                sendAnalytics(new String[]{"configuracion", "Ajustes de consentimiento"});
                break;
            case R.id.ajustes_apariencia: {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                // Uses the view's context rather than getActivity(), unlike the other entries.
                ActivityCompat.startActivity(v.getContext(), new Intent(v.getContext(), ConfiguracionAparienciaActivity.class), options.toBundle());
                sendAnalytics(new String[]{"configuracion", "Ajustes de apariencia"});
                break;
            }
        }

    }

    //region Otros metodos

    private void requestContact() {
        // The progress dialog is created once and reused by later requests. It stays bound to the
        // activity that existed when it was first built.
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setIndeterminate(true);
            dialog.setMessage(getResources().getString(R.string.ajustes_contacta_obteniendo_contacto_dialog));
            dialog.setCancelable(true);
        }
        // Each tap starts a new task and replaces the reference to any earlier one.
        mGetContactoTask = new GetContactoTask();
        mGetContactoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void populate() {
        // Analytics is sent only while the fragment is attached.
        if (isAdded()) {
            analiticaStart();
        }
    }

    /**
     * Este metodo es el encargado de mandar la información a la API de Analitica.
     */
    public void analiticaStart() {
        sendAnalytics(new String[]{"configuracion"});
    }

    private void sendAnalytics(String[] subSection) {
        // Nothing is sent once the fragment has no context, for example after detaching.
        if(getContext() == null)
            return;

        String type = "especial";

        // Every page view from this screen is reported with type "especial". The string array
        // gives the section path, starting with "configuracion".
        Analitica.sendAnalyticPageView(getContext(), subSection, null, null, null, null, type, null, null, null, null, null, null, false);
    }
    //endregion

    //region Interfaces
    /**
     * Esta función es llamada cuando el fragment se adjunta a la actividad
     *
     * @param context Contexto de la aplicación
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnConfiguracionInteractionListener. Otherwise attaching
        // fails with a ClassCastException naming the context.
        try {
            OnConfiguracionInteractionListener listener = (OnConfiguracionInteractionListener) getActivity();
            if (getArguments() != null) {
                // onAttach runs before onCreate, so menuItem is read from the arguments here when
                // onCreate has not yet set it.
                if (menuItem == null) {
                    menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
                }
                // The host is notified only when arguments exist. The menuItem passed may be null
                // if the arguments lack it.
                listener.onConfiguracionFragmentAttached(menuItem);
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnConfiguracionInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Interfaz para implementar los metodos necesarios en la actividad y poder indicar que un
     * fragment para la hoja de Configuración a sido añadida.
     */
    public interface OnConfiguracionInteractionListener {
        void onConfiguracionFragmentAttached(MenuItem menuItem);
    }

    //endregion

    /**
     * Clase privada GetContactoTask para realizar una petición a la API para obtener un Contacto con
     * los tipos de datos <code>{@link Contacto}</code>
     */
    private class GetContactoTask extends AsyncTask<Void, Void, Contacto>{

        @Override
        protected void onPreExecute() {
            // Shows the reusable dialog on the main thread before the background request starts.
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected Contacto doInBackground(Void... params) {
            // The contact data is fetched off the main thread. A null result is handled in
            // onPostExecute as an error.
            Contacto contacto = ContactoParser.getContacto();
            // The body is built only while an activity is attached, because getString needs the
            // fragment's resources.
            if(contacto != null && getActivity() != null){
                String aplicacionInformacion =
                        "\n\nInformación técnica:" +
                        "\n------------------------------------------------------------------" +
                        "\nAplicación: " + getString(R.string.app_name) +
                        "\nModelo dispositivo y Versión Android: " + android.os.Build.MODEL + " - " + android.os.Build.VERSION.SDK_INT +
                        "\nVersión App: 3.0.13";
                // Overwrites any body that came with the contact with the technical information
                // block.
                contacto.setBody(aplicacionInformacion);
            }
            return contacto;
        }

        @Override
        protected void onPostExecute(Contacto result) {
            // A cancelled task only closes the dialog. mGetContactoTask keeps its reference in
            // that case.
            if(isCancelled()) {
                dialog.dismiss();
            } else {
                mGetContactoTask = null;
                // A non-null contact opens an email chooser with a mailto address, subject and
                // body. A null contact shows an error toast.
                if (result != null) {
                    //hay respuesta, preparamos el intent para mandar el email
                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", result.getTo(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, result.getSubject());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, result.getBody());
                    //lanzamos el intent
                    if (isAdded()) {
                        dialog.dismiss();
                        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.ajustes_contacta_elegir_email_app)));
                    }
                } else {
                    //hay error
                    if (isAdded()) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), getResources().getString(R.string.ajustes_contacta_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
