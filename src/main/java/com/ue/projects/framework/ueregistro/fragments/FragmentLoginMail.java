/*
 * Runs the first step of e-mail login: the user types an address, the fragment asks the portal
 * server whether it is known, and the reply picks the next screen. onCreateView wires the buttons
 * and pre-fills the address from arguments or intent extras. It may also jump straight to account
 * creation or close the activity. checkMailLogin validates the address, shows a blocking dialog
 * and sends the request, then passes the parsed reply to FragmentLoginPassword or to
 * showErrorLoginMail. The loadingShown flag and the reused dialogFragment tie showLoading,
 * dismissLoading and the guard in checkMailLogin together.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface;
import com.ue.projects.framework.ueregistro.dialog.UERegistroDialogFragment;
import com.ue.projects.framework.ueregistro.fragments.register.FragmentRegistroMail;
import com.ue.projects.framework.ueregistro.listener.GoogleSignInInterface;
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import org.json.JSONException;

public class FragmentLoginMail extends FragmentWithTitle {

    /**
     * Created on the first showLoading call and reused for later checks, so dismissLoading always
     * targets the same dialog instance.
     */
    private UERegistroDialogFragment dialogFragment;
    /**
     * Set only after the dialog is actually shown and cleared first thing in dismissLoading;
     * checkMailLogin reads it to refuse a new request while one is pending.
     */
    private boolean loadingShown;


    public static final String TAG = "FragmentLoginMail";


    /* **************************************** Atributos privados *******************************************/
    private String codPortal;

    // Views
    private UEEditMailLayout inputMailRegistroUnico;
    private Button botonPrincipalRegistroUnico;

    /* **************************************** Constructor *******************************************/

    public static FragmentLoginMail getInstance() {
        Bundle bundle = new Bundle();
        FragmentLoginMail fragment = new FragmentLoginMail();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null email leaves the "mailUser" key out of the bundle, so onCreateView skips the pre-fill
     * and the field starts empty.
     */
    public static FragmentLoginMail getInstance(String email) {
        Bundle bundle = new Bundle();
        FragmentLoginMail fragment = new FragmentLoginMail();
        if (email != null) {
            bundle.putString("mailUser", email);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /* **************************************** Métodos ciclo de vida fragment *******************************************/

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_email, container, false);
        OnRegistroEventListener registroEventInterface = UERegistroManager.getInstance().getRegistroEventInterface();
        if (registroEventInterface != null) {
            registroEventInterface.onEventLoginOpened();
        }
        // Must be read before the click listeners can fire, because checkMailLogin builds its URL
        // from this value.
        codPortal = UERegistroManager.getInstance().getCodPortal();
        CardView cardViewLinkedin = view.findViewById(R.id.boton_linkedin_registro_unico);
        inputMailRegistroUnico = view.findViewById(R.id.input_mail_registro_unico);
        botonPrincipalRegistroUnico = view.findViewById(R.id.boton_principal_registro_unico);
        if (getArguments() != null && getArguments().containsKey("mailUser")) {
            String email = getArguments().getString("mailUser");
            inputMailRegistroUnico.setText(email);
        }


        // The custom background applies only inside RegistroActivity, and only when the
        // login_customized resource is true or the intent merely contains an "is_dark_theme" key;
        // the key's value is never read.
        if (getActivity() instanceof RegistroActivity && (getActivity().getResources().getBoolean(R.bool.login_customized) || (getActivity().getIntent().getExtras() != null && getActivity().getIntent().getExtras().containsKey("is_dark_theme"))))
            ((RegistroActivity) getActivity()).setBackgroundColor(getResources().getColor(R.color.login_activity_bg));


        Button botonCrearCuenta = view.findViewById(R.id.boton_crear_cuenta_registro_unico);
        UtilUERegistro.iluminarLogoPieFragment(view);
        // For portal code "2" the LinkedIn card is removed from the layout with GONE; every other
        // code, empty included, keeps it visible.
        if (!TextUtils.isEmpty(codPortal) && "2".equals(codPortal)) {
            cardViewLinkedin.setVisibility(View.GONE);
        }

        botonPrincipalRegistroUnico.setOnClickListener(v -> {
            if (registroEventInterface != null)
                registroEventInterface.onEventLoginNextClicked();
            checkMailLogin();
        });

        botonCrearCuenta.setOnClickListener(v -> {
            if (registroEventInterface != null)
                registroEventInterface.onEventLoginCreateAccountClicked();
            goToFragmentFromBottom(FragmentRegistroMail.getInstance(), "FragmentRegistroMail");
        });

        // Intent extras take precedence over the fragment argument: a non-empty just-registered
        // address overwrites the "mailUser" text set above.
        boolean goCrearCuenta = false;
        boolean returnApp = false;
        String mailRecienRegitrado = "";
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            goCrearCuenta = getActivity().getIntent().getExtras().getBoolean("GO_CREAR_CUENTA");
            returnApp = getActivity().getIntent().getExtras().getBoolean("RETURN_APP");
            mailRecienRegitrado = getActivity().getIntent().getExtras().getString("EMAIL_USER_RECIEN_GISTRADO");
            if (!TextUtils.isEmpty(mailRecienRegitrado))
                inputMailRegistroUnico.setText(mailRecienRegitrado);


        }
        // GO_CREAR_CUENTA wins over RETURN_APP. performClick runs the create-account listener, so
        // the analytics event fires and the registration screen slides in as if the user had
        // tapped it.
        if (goCrearCuenta) {
            botonCrearCuenta.performClick();
        } else if (returnApp) {
            // The extra is reset to false before finishing, so any later read of this same intent
            // no longer sees the request to return.
            getActivity().getIntent().putExtra("RETURN_APP", false);
            getActivity().finish();
        }

        // Configure Google Sign In
        View googleSignInButton = view.findViewById(R.id.customGoogleSignInBtn);
        View txtRegistroSocialTitle = view.findViewById(R.id.txtRegistroSocialTitle);
        // The Google button is optional in the layout; when it exists, its title view is shown or
        // hidden together with it. A tap is forwarded to the host activity only if it implements
        // GoogleSignInInterface, otherwise nothing happens.
        if (googleSignInButton != null) {
            if (UERegistroManager.getInstance().isEnableSocialLogin(getContext())) {
                googleSignInButton.setVisibility(View.VISIBLE);
                txtRegistroSocialTitle.setVisibility(View.VISIBLE);
                googleSignInButton.setOnClickListener(v -> {
                    if (getActivity() instanceof GoogleSignInInterface) {
                        GoogleSignInInterface listener = (GoogleSignInInterface) getActivity();
                        listener.onSignInClicked();
                    }
                });
            } else {
                googleSignInButton.setVisibility(View.GONE);
                txtRegistroSocialTitle.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Runs on every resume. Focus goes to the main button rather than the input, and a
            // non-empty just-registered address from the intent again replaces whatever the user
            // typed.
            setFragmentTitle("Iniciar sesión");
            botonPrincipalRegistroUnico.requestFocus();

            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
                String mailRecienRegitrado = getActivity().getIntent().getExtras().getString("EMAIL_USER_RECIEN_GISTRADO");
                if (mailRecienRegitrado != null && !mailRecienRegitrado.isEmpty())
                    inputMailRegistroUnico.setText(mailRecienRegitrado);
            }
        }
    }

    /* **************************************** Métodos de login *******************************************/

    private void checkMailLogin() {
        // A second tap while the check is running is ignored, so the loading dialog is not shown
        // twice.
        if (loadingShown)
            return;
        // Clears an earlier error message first, so a valid address never keeps a stale warning.
        removeInputErrors();
        String email = obtainMailUser();
        if (UtilUERegistro.isValidEmail(email)) {
            showLoading();
            String URL = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_get_check_mail_portal, Uri.encode(email), codPortal);
            UERegistroManager.getInstance().getConnectionDataInterface().getStringRequest(URL, true, new ConnectionsResponseStringInterface() {
                @Override
                public void onSuccess(String response) {
                    dismissLoading();
                    UEResponse ueResponse = UtilParser.getUeResponse(response);

                    // On an "OK" status the next screen is the password screen with an empty
                    // migration period. pedirTelefono is true only when data holds a
                    // "datosAdicionales" object whose "pedirTelefono" flag is true; any missing
                    // level yields false.
                    if (ueResponse != null && ueResponse.getStatus().equals("OK")) {
                        boolean pedirTelefono = ueResponse.getData() != null && ueResponse.getData().has("datosAdicionales") && ueResponse.getData().optJSONObject("datosAdicionales").has("pedirTelefono") ? ueResponse.getData().optJSONObject("datosAdicionales").optBoolean("pedirTelefono") : false;

                        FragmentLoginPassword fragmentLoginPassword = FragmentLoginPassword.getInstance(email, "", pedirTelefono);
                        goToFragment(fragmentLoginPassword, FragmentLoginPassword.TAG);
                    } else {
                        // A JSONException here, such as "codigo" not being an integer, is only
                        // printed; the dialog is already dismissed and the user stays on this
                        // screen with no message.
                        try {
                            showErrorLoginMail(ueResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    UtilUERegistro.showGenericError(getContext());
                }
            });
        } else {
            setErrorMail("Introduce un correo electr\u00f3nico v\u00e1lido");
        }
    }

    /* **************************************** Métodos auxiliar al login *******************************************/
    public void removeInputErrors() {
        inputMailRegistroUnico.removeError();
    }

    /**
     * If the fragment is detached the method returns before show, so loadingShown stays false and
     * a later tap can try again.
     */
    private void showLoading() {
        if (dialogFragment == null)
            dialogFragment = new UERegistroDialogFragment();
        if (getActivity() == null) {
            return;
        }
        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
        loadingShown = true;
    }

    /**
     * dismissAllowingStateLoss lets the network callback close the dialog even after the activity
     * has saved its state, where a plain dismiss would throw.
     */
    private void dismissLoading() {
        loadingShown = false;
        if (dialogFragment != null)
            dialogFragment.dismissAllowingStateLoss();
    }

    /* **************************************** Métodos privados *******************************************/

    private void showErrorLoginMail(UEResponse ueResponse) throws JSONException {
        // Maps the reply to an outcome. An "ERR" status gives the generic error, and a numeric
        // "codigo" selects the branch. Codes 187, 195 and 196 open other screens, with 195 passing
        // period "A" and 196 period "B", both with the same pedirTelefono rule as the success
        // path. 404, any other code, a null reply or a reply without "codigo" show the
        // incorrect-data message on the field.
        if (ueResponse != null && "ERR".equals(ueResponse.getStatus())) {
            UtilUERegistro.showGenericError(getContext());
        } else if (ueResponse != null && ueResponse.getData() != null && ueResponse.getData().has("codigo")) {
            int code = ueResponse.getData().getInt("codigo");
            // Unlike the success path, getJSONObject and getBoolean throw when "datosAdicionales"
            // or "pedirTelefono" has the wrong type; the exception reaches the catch in
            // checkMailLogin.
            boolean pedirTelefono = ueResponse.getData().has("datosAdicionales") && ueResponse.getData().getJSONObject("datosAdicionales").has("pedirTelefono") ? ueResponse.getData().getJSONObject("datosAdicionales").getBoolean("pedirTelefono") : false;
            switch (code) {
                case 404:
                    setErrorMail("Datos incorrectos. Por favor, rev\u00edsalos o crea una cuenta");
                    break;
                case 187:
                    goToFragment(FragmentLoginPasswordCondiciones.getInstance(obtainMailUser()), "FragmentLoginPasswordCondiciones");
                    break;
                case 195:
                    goToFragment(FragmentLoginPassword.getInstance(obtainMailUser(), "A", pedirTelefono), FragmentLoginPassword.TAG);
                    break;
                case 196:
                    goToFragment(FragmentLoginPassword.getInstance(obtainMailUser(), "B", pedirTelefono), FragmentLoginPassword.TAG);
                    break;
                default:
                    setErrorMail("Datos incorrectos. Por favor, rev\u00edsalos o crea una cuenta");
                    break;
            }
        } else {
            setErrorMail("Datos incorrectos. Por favor, rev\u00edsalos o crea una cuenta");
        }
    }

    /**
     * An empty or null message removes the field's error instead of showing a blank one.
     */
    private void setErrorMail(String error) {
        if (!TextUtils.isEmpty(error)) {
            inputMailRegistroUnico.setError(error);
        } else {
            inputMailRegistroUnico.removeError();
        }
    }

    /**
     * Uses commitAllowingStateLoss because it is called from the network callback, which may
     * arrive after the activity saved its state. Each screen is pushed on the back stack under its
     * tag, so Back returns here.
     */
    private void goToFragment(Fragment fragment, String tag) {
        if (getActivity() == null)
            return;
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.frameLayoutUERegistro, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Used by the create-account button and the GO_CREAR_CUENTA shortcut; it slides the screen up
     * from the bottom and uses a plain commit, which throws if state is already saved.
     */
    public void goToFragmentFromBottom(Fragment fragment, String tag) {
        if (getActivity() == null)
            return;
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up,
                        R.anim.slide_in_down, R.anim.slide_out_down)
                .replace(R.id.frameLayoutUERegistro, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    private String obtainMailUser() {
        return inputMailRegistroUnico.getText();
    }


}
