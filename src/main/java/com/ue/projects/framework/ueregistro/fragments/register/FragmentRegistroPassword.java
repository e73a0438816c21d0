/*
 * Collects the password and legal consents for a new account, posts the registration and, on
 * success, stores the returned token and moves to the email confirmation screen. getInstance
 * passes the email and phone through the arguments bundle, and onCreateView shows the email, keeps
 * the phone and wires the buttons. The main button checks the password and the first two
 * checkboxes, then register() validates again, builds the JSON body, shows a loading dialog and
 * posts it. Both callbacks dismiss the dialog before reacting. Server error codes are turned into
 * messages under the password field by showErrorRegisterPassword and setErrorRegistro.
 */
package com.ue.projects.framework.ueregistro.fragments.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.dialog.UERegistroDialogFragment;
import com.ue.projects.framework.ueregistro.fragments.FragmentWithTitle;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crear nueva contraseña (registro)
 */
public class FragmentRegistroPassword extends FragmentWithTitle {

    public static final String TAG = "FragmentRegistroPassword";

    /**
     * register() reads the email back from this view's text, not from the arguments, so the
     * request sends whatever onCreateView displayed.
     */
    private UETextViewLayout textoEmailRegistroUnico;
    private UEEditPasswordLayout inputPasswordRegistroUnico;
    private UEListCheckBoxLayout listCheckBoxRegistroUnico;

    /**
     * Created lazily on the first showLoading and reused for later requests; until then it is
     * null, which dismissLoading tolerates.
     */
    private UERegistroDialogFragment dialogFragment; // Dialog de carga

    /**
     * Taken from the arguments; if the key is absent it stays null, and JSONObject.put with a null
     * value then leaves "movil" out of the body.
     */
    private String telefono;


    /**
     * Both values travel under "mailUser" and "telefono", the same keys onCreateView checks, so
     * they survive recreation of the fragment.
     */
    public static FragmentRegistroPassword getInstance(String mailUser, String telefono) {
        FragmentRegistroPassword loginMail = new FragmentRegistroPassword();
        Bundle arguments = new Bundle();

        arguments.putString("mailUser", mailUser);
        arguments.putString("telefono", telefono);
        loginMail.setArguments(arguments);
        return loginMail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registro_password, container, false);

        textoEmailRegistroUnico = view.findViewById(R.id.texto_email_registro_unico);
        inputPasswordRegistroUnico = view.findViewById(R.id.input_password_registro_unico);
        listCheckBoxRegistroUnico = view.findViewById(R.id.list_checkbox_registro_unico);
        Button boton_principal_registro_unico = view.findViewById(R.id.boton_principal_registro_unico);
        Button boton_atras_registro_unico = view.findViewById(R.id.boton_atras_registro_unico);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        Button boton_preferencias_publicidad_registro_unico = view.findViewById(R.id.boton_preferencias_publicidad_registro_unico);


        // The advertising preferences button is hidden here, yet the preferences already stored in
        // UERegistroManager are still sent in the request.
        boton_preferencias_publicidad_registro_unico.setVisibility(View.GONE);
        ((RegistroActivity)getActivity()).setSupportActionBar(toolbar);


        if(getArguments() != null && getArguments().containsKey("mailUser")){
            String mailUser = getArguments().getString("mailUser");
            textoEmailRegistroUnico.setText(mailUser);
        }

        if (getArguments() != null && getArguments().containsKey("telefono")) {
            telefono = getArguments().getString("telefono");
        }

        UtilUERegistro.iluminarLogoPieFragment(view);
        UtilUERegistro.configuraBotonesLegal((RegistroActivity) getActivity(), view);

        // Definir el texto del encabezado del CheckList
        listCheckBoxRegistroUnico.setTextHead("Por favor, acepta las condiciones de "+ UtilUERegistro.obtenerNombrePortal()+":");


        // Mostrar el checkbox de suscripción de Marca si el portal es Marca
        if ("2".equals(UERegistroManager.getInstance().getCodPortal())) {
            // For portal code "2" the checklist uses another resource array;
            // obtainAceptaSuscripcionMarca reads index 2 only for that portal, so it relies on
            // this array having a third option.
            listCheckBoxRegistroUnico.setListOptions(R.array.ue_registro_password_checklist_marca);
        }


        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isValidPassword()){

                    // The order decides which message shows: option 0 is checked before option 1,
                    // so with both unticked only the age message appears; the empty string clears
                    // the error once both are ticked.
                    if (!listCheckBoxRegistroUnico.isOptionChecked(0)) {
                        listCheckBoxRegistroUnico.setTextError("Por favor, confirma que eres mayor de 16 a\u00f1os");
                    } else if (!listCheckBoxRegistroUnico.isOptionChecked(1)){
                        listCheckBoxRegistroUnico.setTextError("Por favor, acepta las condiciones para continuar");
                    } else {
                        listCheckBoxRegistroUnico.setTextError("");

                        // register principal (post)
                        register();
                    }
                }
            }
        });

        boton_atras_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns to the previous screen by popping the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            setFragmentTitle( getString(R.string.crear_cuenta) );
        }
    }

    /**
     * Returns false and shows the length message for a null or empty password and for one under 8
     * characters; for example "abc1234" (7 characters) fails, while "abc12345" passes and clears
     * the error. The first removeError makes each call start from a clean field.
     */
    private boolean isValidPassword(){
        boolean result = true;
        String password;

        // reset
        inputPasswordRegistroUnico.removeError();

        // get data
        password = inputPasswordRegistroUnico.getText();

        // check if still valid
        result = ! TextUtils.isEmpty(password);
        if (! result){
            inputPasswordRegistroUnico.setError("La contrase\u00f1a debe tener al menos 8 caracteres");
        } else if(password.length() < 8){
            inputPasswordRegistroUnico.setError("La contrase\u00f1a debe tener al menos 8 caracteres");
            result = false;
        } else {
            inputPasswordRegistroUnico.removeError();
        }

        return result;
    }

    /**
     *
     * @return booleano que indica si el usuario ha aceptado o no la suscripcion a la news de Marca
     */
    public boolean obtainAceptaSuscripcionMarca() {
        // Defaults to false for every portal other than code "2", so the checkbox at index 2 is
        // only read where that option is listed.
        boolean aceptaSuscripcionMasMarca = false;
        if ("2".equals(UERegistroManager.getInstance().getCodPortal())) { // Si estamos en marca, comprobar si el usuario acepta la suscripcion
            aceptaSuscripcionMasMarca = listCheckBoxRegistroUnico.isOptionChecked(2);
        }
        return aceptaSuscripcionMasMarca;
    }

    /**
     * A null or empty message clears the field's error instead of showing a blank one;
     * showErrorRegisterPassword uses this to put server descriptions under the password field.
     */
    public void setErrorRegistro(String error){

        if(!TextUtils.isEmpty(error)){
            inputPasswordRegistroUnico.setError(error);
        }else {
            inputPasswordRegistroUnico.removeError();
        }
    }

    /**
     * The password is validated again before any network work, so the request is never built for a
     * password that fails isValidPassword.
     */
    private void register() {

        if(isValidPassword()){

            // Empezamos a llamar a post. Visualizar loading
            showLoading();

            // The endpoint is the portal domain followed by the registration path from resources.
            String dominioPortalURL = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_registro_usuario);
            String emailUser = textoEmailRegistroUnico.getText().toString();
            String portal = UERegistroManager.getInstance().getCodPortal();
            String codCSP = UERegistroManager.getInstance().getCodCSP();
            JSONObject jsonBody = new JSONObject();

            // If building the body throws JSONException, the loading dialog already on screen is
            // closed, a generic error is shown and the method returns without sending anything.
            try {
                JSONArray arrayCC = new JSONArray();

                // Obtener el array con las comunicaciones comerciales marcadas por el usuario
                ArrayList<String> listaComunicacionesComerciales = UERegistroManager.getInstance().getPreferenciasPublicidadUsuario();

                // A null or empty preference list yields an empty JSON array, so
                // "comunicacionesComerciales" is always present in the body.
                if (listaComunicacionesComerciales != null && !listaComunicacionesComerciales.isEmpty()) {
                    for (String comunicacionComercial : listaComunicacionesComerciales) {
                        arrayCC.put(comunicacionComercial);
                    }
                }

                // Preparar el request para la petición.
                jsonBody.put("email", emailUser);
                jsonBody.put("movil", telefono);
                jsonBody.put("pass", inputPasswordRegistroUnico.getText());
                jsonBody.put("portal", portal);
                // Both consents are sent as true unconditionally because the click handler only
                // calls register() after options 0 and 1 are ticked.
                jsonBody.put("aceptaCondicionesLegales", true);
                jsonBody.put("aceptaEsMayorDeDieciseis", true);
                jsonBody.put("comunicacionesComerciales", arrayCC);
                // Sent as the string "true" or "false" through Boolean.toString, not as a JSON
                // boolean like the two consent fields above.
                jsonBody.put("aceptaSuscripcionMasMarca", Boolean.toString(obtainAceptaSuscripcionMarca()));
                // The "csp" key is added only when the stored code is non-empty, and it is sent as
                // an integer parsed from that code.
                if (!TextUtils.isEmpty(codCSP)){
                    jsonBody.put("csp", Integer.parseInt(codCSP));
                }
            }catch (JSONException e) {
                // Ha habido algun problema, no podemos seguir. Dismiss Loading y enseñar mensaje error
                dismissLoading();
                e.printStackTrace();
                UtilUERegistro.showGenericError(getContext());
                return;
            }

            // Both callbacks dismiss the loading dialog first, so it closes whatever the outcome.
            UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(dominioPortalURL, jsonBody, true, new ConnectionsResponseJSONInterface() {
                @Override
                public void onSuccess(JSONObject response) {
                    dismissLoading();

                    UEResponse ueResponse = UtilParser.getUeResponse(response.toString());

                    // A missing response or token counts as failure even if the status is OK. The
                    // token is saved before the status is checked, so a response with a token but
                    // a non-OK status still stores it and then shows the mapped error.
                    if(ueResponse == null || ueResponse.getToken() == null){
                        UtilUERegistro.showGenericError(getContext());
                        Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                    } else {
                        // guardamos token recibido para el usuario que se acaba de registrar y estariamos logados ya
                        UERegistroManager.getInstance().saveToken(getContext(), ueResponse.getToken());
                        Log.v("UERegistro", "Token recibido");

                        // se registro correctamente el usuario y estamos ya logados
                        if("OK".equals(ueResponse.getStatus())){
                            // ir al fragmento registro confirmacion email
                            irRegistroConfirmacion(emailUser);

                        } else{
                            // mostrar error al registrar el usuario
                            showErrorRegisterPassword(ueResponse);
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    UtilUERegistro.showGenericError(getContext());
                }
            });
        }
    }

    /**
     * commitAllowingStateLoss lets the transaction run when the network callback arrives after the
     * activity has saved its state, where commit() would throw; the screen goes on the back stack,
     * so back returns here.
     */
    public void irRegistroConfirmacion(String email) {

        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right
                ).replace(
                R.id.frameLayoutUERegistro ,
                FragmentRegistroConfirmacion.getInstance(email),
                FragmentRegistroConfirmacion.TAG)
                .addToBackStack(FragmentRegistroConfirmacion.TAG)
                .commitAllowingStateLoss();

    }

    /**
     * Status "ERR" always gives the generic error, as does any other response lacking data or a
     * "codigo". Codes 176, 1 and 41 show the server "descripcion" or a fixed fallback. Any other
     * code gets "Datos incorrectos. " plus the description or, when absent, the code itself; for
     * example codigo 99 with no description shows "Datos incorrectos. 99".
     */
    private void showErrorRegisterPassword(UEResponse ueResponse){

        if(ueResponse != null && "ERR".equals(ueResponse.getStatus())){
            UtilUERegistro.showGenericError(getContext());
        }else{
            if(ueResponse == null || ueResponse.getData() == null || !ueResponse.getData().has("codigo")) {
                UtilUERegistro.showGenericError(getContext());

            }else{
                // optInt yields 0 when "codigo" is present but not numeric; that falls to the
                // default branch, and with no description the message ends in "0".
                switch (ueResponse.getData().optInt("codigo")) {

                    case 176:
                        // Usuario existente
                        // Obtener descripción del usuario, o utilizar descripción genérica
                        String descripcion = ueResponse.getData().optString("descripcion", "Ya existe un usuario con ese mail");
                        setErrorRegistro(descripcion);
                        break;
                    case 1:
                        // error datos
                        // Obtener descripción del usuario, o utilizar descripción genérica
                        String descripcion1 = ueResponse.getData().optString("descripcion", "Los datos de entrada no son correctos");

                        // DEFINIR ERROR TEXTO COMENTARIO INPUT
                        setErrorRegistro(descripcion1);
                        break;
                    case 41:
                        // usuario dado de baja
                        // Obtener descripción del usuario, o utilizar descripción genérica
                        String descripcionB = ueResponse.getData().optString("descripcion", "El usuario est\u00E1 dado de baja");
                        setErrorRegistro(descripcionB);
                        break;
                    default:
                        // Obtener descripción del usuario, o utilizar el código si ésta no existe
                        String descripcionD = "Datos incorrectos. " + ueResponse.getData().optString("descripcion", Integer.toString(ueResponse.getData().optInt("codigo")));
                        setErrorRegistro(descripcionD);
                        break;
                }
            }
        }
    }

    /**
     * Metodos para mostrar y ocultar el dialog de carga
     */
    private void showLoading(){

        // One dialog instance is kept and shown again on later requests rather than created per
        // request.
        if (dialogFragment == null) {
            dialogFragment= new UERegistroDialogFragment();
        }

        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");

    }

    /**
     * dismissAllowingStateLoss lets the network callbacks close the dialog even after the activity
     * has saved its state; it does nothing if showLoading never ran.
     */
    private void dismissLoading(){

        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }
}
