/*
 * Runs the account-creation-by-email screen, from form checks to the server calls that create the
 * account. A click on the create button runs checkMail, which validates the form in a fixed order
 * and shows at most one consent or profile error. If every check passes, registerMail sends a GET
 * that checks the email. When that reply has status "OK", register POSTs the account as JSON,
 * saves the returned token and hands off to irRegistroConfirmacion, which goes back to the
 * previous screen. The mForzedCreaCuenta flag and the RETURN_APP and EMAIL_USER_RECIEN_GISTRADO
 * extras are shared with the host activity's intent, and mail and movil carry the typed values
 * across pause, resume and saved state.
 */
package com.ue.projects.framework.ueregistro.fragments.register;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.uecomponents.view.UEEditMailLayout;
import com.ue.projects.framework.uecomponents.view.UEEditMobileLayout;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmenSeleccionFecha;
import com.ue.projects.framework.ueregistro.dialog.UERegistroDialogFragment;
import com.ue.projects.framework.ueregistro.fragments.FragmentWithTitle;
import com.ue.projects.framework.ueregistro.listener.GoogleSignInInterface;
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen fragment whose title is set in onResume through FragmentWithTitle; the layout it inflates
 * must contain every view id looked up in onCreateView.
 */
public class FragmentRegistroMail extends FragmentWithTitle
{
    public static final String 					TAG = "FragmentRegistroMail";

    private UEEditMailLayout                    inputMailRegistroUnico;
    private UEEditMobileLayout                  inputMovilRegistroUnico;
    private UEEditPasswordLayout                inputPasswordRegistroUnico;
    private RadioGroup                          mRadioGroupDeAcuerdo;
    private View                                mDeAcuerdoErrorView;
    private CheckBox 							mCheckboxMayorEdad;
    private CheckBox							mCheckboxSuscrMarca;
    /**
     * Last known email and phone text, filled by onPause or restored state and pushed back into
     * the inputs in onResume; movil keeps only the part after the first "-".
     */
    private String                              mail;
    private String                              movil;
    private NestedScrollView					mScrollView;
    /**
     * Loading dialog created on first use and reused by every later showLoading and dismissLoading
     * call.
     */
    private UERegistroDialogFragment            dialogFragment;
    private LinearLayout                        ventaja_registro_layout;
    private TextView							mCheckboxesErrorView;
    private TextView							mFhNacErrorView;
    private TextView							mGeneroErrorView;
    private UETextViewLayout                    texto_fecha_registro_unico;
    /**
     * Placeholder shown in the birth date field until a date is picked; checkMail treats this
     * value like an empty field, meaning no date chosen.
     */
    public final static String 					FH_NAC_DEFAULT_VALUE = "-";
    private AppCompatRadioButton				input_sexo_hombre_registro_unico;
    private AppCompatRadioButton				input_sexo_mujer_registro_unico;
    /**
     * True when the host intent asked to open this screen directly; every exit path then writes
     * RETURN_APP back to false on the intent.
     */
    private boolean                             mForzedCreaCuenta;



    public static FragmentRegistroMail getInstance()
    {
        // No arguments are needed; the bundle is attached empty.
        Bundle args = new Bundle();
        FragmentRegistroMail fragment = new FragmentRegistroMail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_registro_email, container, false);

        View googleSignInButton = view.findViewById(R.id.customGoogleSignInBtn);
        View socialTitle = view.findViewById(R.id.txtRegistroSocialTitle);
        // The Google button may be missing from the layout; when it exists, it and its title are
        // shown or hidden together, depending on whether social login is enabled.
        if (googleSignInButton != null) {
            if (UERegistroManager.getInstance().isEnableSocialLogin(getContext())) {
                googleSignInButton.setVisibility(View.VISIBLE);
                socialTitle.setVisibility(View.VISIBLE);

                // The click only reaches the activity when it implements GoogleSignInInterface;
                // otherwise it does nothing.
                googleSignInButton.setOnClickListener((view1) -> {
                    if (getActivity() instanceof GoogleSignInInterface) {
                        ((GoogleSignInInterface) getActivity()).onSignInClicked();
                    }
                });
            } else {
                googleSignInButton.setVisibility(View.GONE);
                socialTitle.setVisibility(View.GONE);
            }
        }

        // Evento interface de creación de cuenta abierta
        final OnRegistroEventListener registroEventInterface = UERegistroManager.getInstance().getRegistroEventInterface();
        // The event listener is optional, so every event call on it is null-guarded.
        if(registroEventInterface!=null)
        {
            registroEventInterface.onEventCreateAccountOpened();
        }
        mScrollView = view.findViewById(R.id.scroll_view);
        ventaja_registro_layout = view.findViewById(R.id.ventajas_registro_layout);

        // The customization flag comes from a boolean resource, so the background change depends
        // on the build's resources.
        if (getContext() != null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
            ventaja_registro_layout.setBackgroundColor(getResources().getColor(R.color.mi_cuenta_activity_bg));
        }

        final CardView botonLinkedin 				= view.findViewById(R.id.boton_linkedin_registro_unico);
        inputMovilRegistroUnico 			= view.findViewById(R.id.input_movil_registro_unico);
        inputMailRegistroUnico 				= view.findViewById(R.id.input_mail_registro_unico);
        mCheckboxesErrorView = view.findViewById(R.id.checkboxes_error_text);
        mGeneroErrorView = view.findViewById(R.id.genero_error_text);
        mFhNacErrorView = view.findViewById(R.id.fh_nac_error_text);
        mRadioGroupDeAcuerdo = view.findViewById(R.id.radiogroup_deacuerdo);
        mDeAcuerdoErrorView = view.findViewById(R.id.deacuerdo_error_text);
        input_sexo_hombre_registro_unico = view.findViewById(R.id.input_sexo_hombre_registro_unico);
        input_sexo_mujer_registro_unico = view.findViewById(R.id.input_sexo_mujer_registro_unico);
        texto_fecha_registro_unico = view.findViewById(R.id.texto_fecha_registro_unico);

        // The GO_CREAR_CUENTA extra is consumed here: it is written back as false, so a later
        // onCreateView on the same intent reads false. RETURN_APP is set to true only for the
        // forced case.
        if (getActivity() != null && getActivity().getIntent() != null) {
            mForzedCreaCuenta = getActivity().getIntent().getBooleanExtra("GO_CREAR_CUENTA", false);
            if (mForzedCreaCuenta) {
                getActivity().getIntent().putExtra("RETURN_APP", true);
            }
            getActivity().getIntent().putExtra("GO_CREAR_CUENTA", false);
        }
        // Back to login: clears RETURN_APP for the forced case, fires the event, hides the
        // keyboard and pops this screen through onBackPressed; it does nothing unless the host is
        // a RegistroActivity.
        view.findViewById(R.id.iniciar_session_btn).setOnClickListener(view1 -> {

            if (getActivity() instanceof RegistroActivity) {
                if (mForzedCreaCuenta) {
                    getActivity().getIntent().putExtra("RETURN_APP", false);
                }
                if (registroEventInterface != null) {
                    registroEventInterface.onEventCreateAccountBackToLoginClicked();
                }
                ((RegistroActivity) getActivity()).hideKeyboard();
                getActivity().onBackPressed();
            }
        });

        inputPasswordRegistroUnico = view.findViewById(R.id.input_password_registro_unico);

        mCheckboxMayorEdad = view.findViewById(R.id.checkbox_mayor_edad);
        mCheckboxSuscrMarca = view.findViewById(R.id.checkbox_suscrip_marca);

        // A tap on the label toggles the checkbox through performClick, so the checkbox's own
        // click handling also runs.
        view.findViewById(R.id.text_mayor_edad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckboxMayorEdad.performClick();
            }
        });
        view.findViewById(R.id.text_suscrip_marca).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckboxSuscrMarca.performClick();
            }
        });

        TextView textLegal = (TextView) view.findViewById(R.id.legal_text);
        textLegal.setMovementMethod(LinkMovementMethod.getInstance());

        // The hrefs are placeholder keys; makeTextViewLinckable swaps each link for a span that
        // opens the matching in-app dialog instead of a browser.
        makeTextViewLinckable((TextView) view.findViewById(R.id.legal_text_1b), Html.fromHtml("Tiene derecho a acceder, rectificar y suprimir los datos," +
                " así como a revocar su consentimiento y otros derechos, como se explica en la información adicional y detallada " +
                "que puede consultar en la <a href='http://privacy'>Política de Privacidad</a>."));

        makeTextViewLinckable((TextView) view.findViewById(R.id.legal_text_2), Html.fromHtml("Al registrarte declaras aceptar los <a href='http://terms'>" +
                "términos y condiciones de uso</a>, así como la <a href='http://privacy'>política de privacidad</a> y la " +
                "<a href='http://cookies'>política de cookies</a>."));
        final Button boton_porque_pedir_telefono = view.findViewById(R.id.boton_porque_pedimos_registro_unico);
        final Button boton_crear_cuenta = view.findViewById(R.id.boton_principal_registro_unico);
        final Button boton_iniciar_sesion = view.findViewById(R.id.boton_iniciar_sesion_registro_unico);
        final Button boton_preferencias_pub = view.findViewById(R.id.boton_preferencias_publicidad_registro_unico);
        // The advertising preferences button is optional in the layout and is hidden whenever
        // present.
        if(boton_preferencias_pub != null)
        {
            boton_preferencias_pub.setVisibility(View.GONE);
        }
        UtilUERegistro.iluminarLogoPieFragment(view);
        UtilUERegistro.configuraBotonesLegal((RegistroActivity) getActivity(), view);

        // Only portal "2" shows the brand subscription checkbox; obtainAceptaSuscripcionMarca and
        // register test the same code, so the field is read and sent only there.
        if ("2".equals(UERegistroManager.getInstance().getCodPortal())) {
            view.findViewById(R.id.suscripcion_marca_checkbox_lay).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.suscripcion_marca_checkbox_lay).setVisibility(View.GONE);
        }
        // En el portal "2" se oculta el botón de LinkedIn
        String codPortal = UERegistroManager.getInstance().getCodPortal();
        if (!TextUtils.isEmpty(codPortal) && "2".equals(codPortal))
        {
            botonLinkedin.setVisibility(View.GONE);
        }

        // Shows a modal explaining why the phone number is requested; the text comes from string
        // resources.
        boton_porque_pedir_telefono.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                UEDialogModal dialog = new UEDialogModal(getActivity());
                dialog.setTextTitle(getResources().getString(R.string.mensaje_titulo_porque_pedir_telefono));
                dialog.setText(getResources().getString(R.string.menaje_porque_pedir_telefono));
                dialog.show();
            }
        });

        // Create account: fires the click event, runs the full validation and submit chain in
        // checkMail, then reapplies the resize soft input mode.
        boton_crear_cuenta.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(registroEventInterface!=null)
                {
                    registroEventInterface.onEventCreateAccountClicked();
                }
                checkMail();
                if (getActivity() != null) {
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        });

        // Same exit path as the iniciar_session_btn handler: clear RETURN_APP when forced, fire
        // the back-to-login event, hide the keyboard, go back.
        boton_iniciar_sesion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if ((getActivity()) instanceof RegistroActivity)
                {
                    if (mForzedCreaCuenta) {
                        getActivity().getIntent().putExtra("RETURN_APP", false);
                    }
                    if(registroEventInterface!=null)
                    {
                        registroEventInterface.onEventCreateAccountBackToLoginClicked();
                    }
                    ((RegistroActivity)getActivity()).hideKeyboard();
                    getActivity().onBackPressed();
                }
            }
        });



        // Restored values are only stored in the fields here; onResume writes them into the
        // inputs, and only when they are non-empty.
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("mailUser"))
            {
                mail = savedInstanceState.getString("mailUser");
            }
            if (savedInstanceState.containsKey("numeroUser"))
            {
                movil = savedInstanceState.getString("numeroUser");
            }
        }

        // Resize mode makes the keyboard shrink the window, so the scroll view can still bring
        // lower fields into view.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Gender and birth date are offered only when a data interface exists and returns a
        // non-empty additional-data service id. Hiding them also turns off their checks in
        // checkMail and their saving in guardarDatosAdicionales, because both test visibility.
        if (UERegistroManager.getInstance().getDataInterface() == null ||
                TextUtils.isEmpty(UERegistroManager.getInstance().getDataInterface().getIdServiceAditionalData())) {
            input_sexo_hombre_registro_unico.setVisibility(View.GONE);
            input_sexo_mujer_registro_unico.setVisibility(View.GONE);
            texto_fecha_registro_unico.setVisibility(View.GONE);
            view.findViewById(R.id.radiogroup_genero).setVisibility(View.GONE);
            view.findViewById(R.id.radiogroup_genero_label).setVisibility(View.GONE);
            view.findViewById(R.id.texto_fecha_registro_unico_label).setVisibility(View.GONE);
        } else {
            texto_fecha_registro_unico.setText(FH_NAC_DEFAULT_VALUE);
            texto_fecha_registro_unico.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_negro));
            // The picker opens seeded with the current field text, and the accepted date string
            // replaces it; the dialog is shown only while attached to an activity.
            texto_fecha_registro_unico.setOnClickListener((object) -> {
                UEDialogFragmenSeleccionFecha dialogFecha = new UEDialogFragmenSeleccionFecha(
                        texto_fecha_registro_unico.getText().toString());
                dialogFecha.setOnClickAceptarFecha((dateselected) -> {
                    texto_fecha_registro_unico.setText(dateselected);
                    if (getActivity() != null) {
                        texto_fecha_registro_unico.setTextColor(
                                ActivityCompat.getColor(getActivity(), R.color.ue_negro));
                    }
                });
                if (getActivity() != null) {
                    dialogFecha.show(getActivity().getSupportFragmentManager(), "Seleccionar fecha");
                }
            });
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The email is saved as typed, but the phone is saved as the part after the first "-", for
        // example "0034-612345678" becomes "612345678"; empty text is saved unchanged.
        final String usuarioMail = inputMailRegistroUnico.getText();
        outState.putString("mailUser",usuarioMail);

        final String usuarioNumero = inputMovilRegistroUnico.getText();
        outState.putString("numeroUser", !TextUtils.isEmpty(usuarioNumero) ? usuarioNumero.split("-")[1]: usuarioNumero);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume()
    {
        // Title is set only while attached, since getString needs a context; restored email and
        // phone then overwrite the inputs when non-empty.
        super.onResume();
        if(getActivity()!=null)
        {
            setFragmentTitle(getString(R.string.crear_cuenta));
        }
        if(!TextUtils.isEmpty(mail))
        {
            inputMailRegistroUnico.setText(mail);
        }
        if(!TextUtils.isEmpty(movil))
        {
            inputMovilRegistroUnico.setText(movil);
        }
    }

    @Override
    public void onPause()
    {
        // Captures the inputs so onResume can refill them; the phone is trimmed to the text after
        // the first "-", the same way as in onSaveInstanceState.
        super.onPause();
        mail = inputMailRegistroUnico.getText();
        movil = inputMovilRegistroUnico.getText();
        if(!TextUtils.isEmpty(movil))
            movil = movil.split("-")[1];
    }

    /**
     * Returns the raw input text; registerMail uses it to build the check-mail URL.
     */
    public String obtainMailUser()
    {
        return inputMailRegistroUnico.getText();
    }

    /**
     * Returns the full phone text, including any prefix before the "-".
     */
    public String obtainNumeroUser()
    {
        return inputMovilRegistroUnico.getText();
    }

    /**
     * Valid means the Android email pattern matches and the text is at most 60 characters, so a
     * well-formed 61-character address fails. On failure the field shows the error and is scrolled
     * into view.
     */
    private boolean isMailValido()
    {
        boolean valido;
        inputMailRegistroUnico.removeError();

        String mail = inputMailRegistroUnico.getText();
        //Comprobamos si el email es valido y con una longituid máxima de 60 caracteres
        valido = Patterns.EMAIL_ADDRESS.matcher(mail).matches() && mail.length()  <= 60;

        if(!valido)
        {
            inputMailRegistroUnico.setError("Por favor, introduce el email para continuar");
            scrollToView(inputMailRegistroUnico);
        }
        else
        {
            inputMailRegistroUnico.removeError();
        }
        return valido;
    }

    /**
     * Empty text and text shorter than 8 characters fail with the same message; for example
     * "abc1234" has 7 characters and fails. register calls this again before posting.
     */
    private boolean isValidPassword()
    {
        boolean valido;
        inputPasswordRegistroUnico.removeError();
        String contrasenia = inputPasswordRegistroUnico.getText();

        valido = !TextUtils.isEmpty(contrasenia);
        if(!valido)
        {
            inputPasswordRegistroUnico.setError("La contraseña debe tener al menos 8 caracteres");
            scrollToView(inputPasswordRegistroUnico);
        }
        else if(contrasenia.length() < 8)
        {
            valido = false;
            inputPasswordRegistroUnico.setError("La contraseña debe tener al menos 8 caracteres");
            scrollToView(inputPasswordRegistroUnico);
        }
        else
        {
            inputPasswordRegistroUnico.removeError();
        }
        return valido;
    }

    /**
     * Empty text fails first. Otherwise the text must match the Android phone pattern. A number
     * starting with "0034" must also be exactly 14 characters and continue with "-6" or "-7":
     * "0034-612345678" passes, while "0034-512345678" fails with a different message.
     */
    private boolean isNumeroValido()
    {
        inputMovilRegistroUnico.removeError();
        String numero = inputMovilRegistroUnico.getText();
        boolean isEmpty = TextUtils.isEmpty(numero);

        if(isEmpty)
        {
            inputMovilRegistroUnico.setError("Por favor, introduce el teléfono móvil para continuar");
            scrollToView(inputMovilRegistroUnico);
            return false;
        }
        else
        {
            boolean valido = Patterns.PHONE.matcher(numero).matches();

            if(!valido){
                inputMovilRegistroUnico.setError("Por favor, introduce el teléfono móvil para continuar");
                scrollToView(inputMovilRegistroUnico);
            } else if (numero.startsWith("0034")) {
                if ( !( numero.length()==14 && (numero.startsWith("0034-6") || numero.startsWith("0034-7")) ) ){
                    inputMovilRegistroUnico.setError("El teléfono móvil no es correcto");
                    scrollToView(inputMovilRegistroUnico);
                    return false;
                }
                inputMovilRegistroUnico.removeError();
            } else {
                inputMovilRegistroUnico.removeError();
            }
            return valido;
        }
    }

    /**
     * An empty or null message clears the email error instead of setting it; a non-empty one also
     * scrolls to the field.
     */
    private void setErrorMail(String errorMail)
    {
        if(!TextUtils.isEmpty(errorMail))
        {
            inputMailRegistroUnico.setError(errorMail);
            scrollToView(inputMailRegistroUnico);
        }
        else
        {
            inputMailRegistroUnico.removeError();
        }
    }

    /**
     * Clears every consent and profile error first, so only the error from this attempt is
     * visible. Email is checked before password, and && stops at the first failure. After that,
     * the age checkbox, birth date, gender and consent radio are tested in that order, and only
     * the first failure is shown; registerMail runs only when all of them pass.
     */
    private void checkMail()
    {
        mCheckboxesErrorView.setText("");
        mCheckboxesErrorView.setVisibility(View.GONE);
        if (mGeneroErrorView != null) {
            mGeneroErrorView.setVisibility(View.GONE);
        }
        if (mFhNacErrorView != null) {
            mFhNacErrorView.setVisibility(View.GONE);
        }
        mDeAcuerdoErrorView.setVisibility(View.GONE);
        if(  isMailValido() && isValidPassword())
        {
            if (!mCheckboxMayorEdad.isChecked()) {
                mCheckboxesErrorView.setText(getString(R.string.ue_registro_crear_cuenta_error_edad));
                mCheckboxesErrorView.setVisibility(View.VISIBLE);
                scrollToView(mCheckboxesErrorView);
            } else if (texto_fecha_registro_unico.getVisibility() == View.VISIBLE
                    && (TextUtils.isEmpty(texto_fecha_registro_unico.getText().toString()) ||
                    texto_fecha_registro_unico.getText().toString().equals(FH_NAC_DEFAULT_VALUE)) ) {
                if (mFhNacErrorView != null) {
                    mFhNacErrorView.setVisibility(View.VISIBLE);
                    scrollToView(mFhNacErrorView);
                }
            } else if (input_sexo_hombre_registro_unico.getVisibility() == View.VISIBLE
                    && !input_sexo_hombre_registro_unico.isChecked()
                    && !input_sexo_mujer_registro_unico.isChecked()) {
                if (mGeneroErrorView != null) {
                    mGeneroErrorView.setVisibility(View.VISIBLE);
                    scrollToView(mGeneroErrorView);
                }
            } else if (mRadioGroupDeAcuerdo.getCheckedRadioButtonId() == -1) {
                mDeAcuerdoErrorView.setVisibility(View.VISIBLE);
                scrollToView(mDeAcuerdoErrorView);
            } else
            {
                registerMail();
            }
        }
    }


    /**
     * First server step: a GET that checks the email for this portal, with the loading dialog
     * shown until a reply arrives. A reply with status "OK" moves on to register. Any other parsed
     * reply, or the fallback built when parsing returns null, goes to showErrorRegisterMail, and a
     * network error shows the generic error.
     */
    private void registerMail()
    {
        showLoading();

        final String email = obtainMailUser();
        final String numeroNoCodigo = obtainNumeroUser();
        final String codPortal = UERegistroManager.getInstance().getCodPortal();
        final String url = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_get_registro_check_mail, Uri.encode(email), codPortal);

        UERegistroManager.getInstance().getConnectionDataInterface().getStringRequest(url, true,
                new ConnectionsResponseStringInterface()
        {
            @Override
            public void onSuccess(String stringResponse)
            {
                dismissLoading();
                UEResponse response = UtilParser.getUeResponse(stringResponse);
                if(response==null)
                {
                    response = UtilUERegistro.getRespuestaIfNotExists(null, getContext());
                    showErrorRegisterMail(response);
                }
                else
                {
                    if("OK".equals(response.getStatus()))
                    {
                        register();
                    }
                    else
                    {
                        showErrorRegisterMail(response);
                    }
                }
            }

            @Override
            public void onError(String error)
            {
                dismissLoading();
                UtilUERegistro.showGenericError(getContext());
            }
        });
    }

    /**
     * Shows the shared loading dialog with the activity's fragment manager; it needs the fragment
     * to be attached.
     */
    private void showLoading()
    {
        if(dialogFragment==null)
        {
            dialogFragment = new UERegistroDialogFragment();
        }
        dialogFragment.show(getActivity().getSupportFragmentManager(), "dialogFragment");
    }

    private void dismissLoading()
    {
        if(dialogFragment!=null)
        {
            dialogFragment.dismiss();
        }
    }

    /**
     * Status "ERR" shows the generic error. Otherwise the server's "codigo" picks the message: 41
     * marks the email as invalid, 176 opens an "already has an account" dialog with the server's
     * description, and any other code, or a reply without one, shows a generic data error on the
     * email field.
     */
    private void showErrorRegisterMail(UEResponse response)
    {
        if(response!=null && "ERR".equals(response.getStatus()))
        {
            UtilUERegistro.showGenericError(getContext());
        }
        else
        {
            if(response!=null && response.getData()!=null && response.getData().has("codigo"))
            {
                int codigo = response.getData().optInt("codigo");
                final String descripcion = response.getData().optString("descripcion");

                switch (codigo)
                {
                    case 41:
                        setErrorMail("El correo electrónico no es válido. Si necesitas ayuda, contacta con Atención al cliente.");
                        break;
                    case 176:
                        if(getActivity()!=null) {
                            UtilUERegistro.showRegistroDialog(getActivity(), getString(R.string.title_ya_tiene_una_cuenta), descripcion,
                                    getString(R.string.iniciar_sesi_n),
                                    (view) -> {
                                        if (getActivity() != null && getActivity() instanceof RegistroActivity) {
                                            if (mForzedCreaCuenta) {
                                                getActivity().getIntent().putExtra("RETURN_APP", false);
                                            }
                                            getActivity().onBackPressed();
                                        }
                                    });
                        }
                    break;
                    default:
                        setErrorMail("Datos incorrectos. Por favor, revísalos.");
                }
            }
            else
            {
                setErrorMail("Datos incorrectos. Por favor, revísalos.");
            }
        }
    }

    /**
     * Second server step, reached only after the email check returns "OK". It checks the password
     * again, builds the JSON body and posts it with the loading dialog shown.
     */
    private void register()
    {
        if(!isValidPassword())
        {
            return;
        }

        showLoading();
        final String url = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_registro_usuario);
        final String eMailUser = inputMailRegistroUnico.getText();
        final String codPortal = UERegistroManager.getInstance().getCodPortal();
        final String codCSP = UERegistroManager.getInstance().getCodCSP();

        final JSONObject body = new JSONObject();

        JSONArray comComerciales = new JSONArray();

        // Any JSONException while building the body dismisses the loading dialog, shows the
        // generic error and stops before the POST.
        try
        {
            // Con la opción "si" se añade también la clave 11
            if(mRadioGroupDeAcuerdo.getCheckedRadioButtonId() == R.id.radiobtn_si)
            {
                // The "si" answer sends the ten keys "2","3","1","4" through "9" and "11"; the
                // other answer sends the same keys without "11", which is nine in all.
                for (String othersKey : new String[] {"2", "3", "1", "4", "5", "6", "7", "8", "9", "11"}) {
                    comComerciales.put(othersKey);
                }
            } else {
                for (String othersKey : new String[] {"2", "3", "1", "4", "5", "6", "7", "8", "9"}) {
                    comComerciales.put(othersKey);
                }
            }

            body.put("email", eMailUser);
            body.put("movil", inputMovilRegistroUnico.getText());
            body.put("pass", inputPasswordRegistroUnico.getText());
            body.put("portal",  codPortal);
            // Both acceptance flags are sent as true, which matches checkMail blocking submission
            // until the age checkbox is ticked.
            body.put("aceptaCondicionesLegales", true);
            body.put("aceptaEsMayorDeDieciseis", true);
            body.put("comunicacionesComerciales", comComerciales);

            if ( "2".equals(UERegistroManager.getInstance().getCodPortal()) ) {
                // Sent as the string "true" or "false", not as a JSON boolean, and only for portal
                // "2".
                body.put("aceptaSuscripcionMasMarca", Boolean.toString(obtainAceptaSuscripcionMarca()));
            }

            // The CSP code goes in as an integer only when one is configured; an empty code leaves
            // the key out.
            if(!TextUtils.isEmpty(codCSP))
            {
                body.put("csp",Integer.parseInt(codCSP));
            }
        }
        catch (JSONException e)
        {
            dismissLoading();
            e.printStackTrace();
            UtilUERegistro.showGenericError(getContext());
            return;
        }

        // A reply without a parsed token shows the generic error. Any token is saved before the
        // status is checked; then "OK" fires the registered event and confirms, and any other
        // status is shown by showErrorRegisterPassword.
        UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, body, true,
                new ConnectionsResponseJSONInterface() {
                    @Override
                    public void onSuccess(JSONObject jsonObjectResponse)
                    {
                        dismissLoading();
                        // De esta respuesta sacamos el token
                        final UEResponse response = UtilParser.getUeResponse(jsonObjectResponse.toString());
                        if(response==null || response.getToken()==null)
                        {
                            UtilUERegistro.showGenericError(getContext());
                            Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                        }
                        else
                        {
                            UERegistroManager.getInstance().saveToken(getContext(), response.getToken());
                            Log.v("UERegistro", "Token recibido");
                            if("OK".equals(response.getStatus()))
                            {
                                final OnRegistroEventListener registroEventInterface = UERegistroManager.getInstance().getRegistroEventInterface();
                                if(registroEventInterface!=null)
                                {
                                    registroEventInterface.onEventRegistered();
                                }
                                irRegistroConfirmacion(eMailUser);
                            } else {
                                showErrorRegisterPassword(response);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage)
                    {
                        dismissLoading();
                        UtilUERegistro.showGenericError(getContext());
                    }
                }
        );
    }

    /**
     * Indica si el usuario ha aceptado la suscripción a +Marca. Solo será cierto si el portal es "2" y ha aceptado suscripción
     */
    public boolean obtainAceptaSuscripcionMarca()
    {
        return "2".equals( UERegistroManager.getInstance().getCodPortal() ) && mCheckboxSuscrMarca.isChecked();
    }

    /**
     * Finishes a successful signup: stores optional profile data and shows the confirmation dialog
     * with the email. It then clears RETURN_APP for the forced case, leaves the new email in the
     * EMAIL_USER_RECIEN_GISTRADO extra for the previous screen, and goes back. It does nothing
     * while detached.
     */
    public void irRegistroConfirmacion(String eMailUser)
    {
        if((getActivity())!=null)
        {
            guardarDatosAdicionales();
            UtilUERegistro.showErrorDialog(getActivity(), getString(R.string.app_name),
                    getString(R.string.title_creada_cuenta) + ": \n\n" +eMailUser+"\n\n"+getString(R.string.title_confirmar_cuenta));

            if (mForzedCreaCuenta) {
                getActivity().getIntent().putExtra("RETURN_APP", false);
            }
            if (getActivity().getIntent() != null) {
                getActivity().getIntent().putExtra("EMAIL_USER_RECIEN_GISTRADO", eMailUser);
            }
            getActivity().onBackPressed();
        }
    }

    /**
     * Saves only when both the gender and date inputs are visible. FEC_NACIMIENTO gets the date
     * text and SEXO gets "H", "M" or null when neither is checked, each through its own apply on
     * the default SharedPreferences.
     */
    private void guardarDatosAdicionales() {
        if (getActivity() == null) return;
        if (input_sexo_hombre_registro_unico.getVisibility() == View.VISIBLE &&
                texto_fecha_registro_unico.getVisibility() == View.VISIBLE) {
            String FH_NAC = texto_fecha_registro_unico.getText().toString();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( getActivity() );
            preferences.edit().putString("FEC_NACIMIENTO", FH_NAC).apply();
            String SEXO = null;
            if (input_sexo_hombre_registro_unico.isChecked()) {
                SEXO = "H";
            } else if (input_sexo_mujer_registro_unico.isChecked()) {
                SEXO = "M";
            }
            preferences.edit().putString("SEXO", SEXO).apply();
        }
    }

    /**
     * Status "ERR" shows the generic error. Otherwise codes 1, 41 and 176 show the server
     * description, or a built-in fallback when it is missing. Any other code shows "Datos
     * incorrectos. " followed by the description or the number itself, for example code 99 without
     * a description gives "Datos incorrectos. 99". A reply without a code shows the generic error.
     */
    private void showErrorRegisterPassword(UEResponse response)
    {
        if(response!=null && "ERR".equals(response.getStatus()))
        {
            UtilUERegistro.showGenericError(getContext());
        }
        else
        {
            if (response != null && response.getData() != null && response.getData().has("codigo")) {
                int codigo = response.getData().optInt("codigo");
                switch (codigo) {
                    case 1:
                        String descripcion = response.getData().optString("descripcion", "Los datos de entrada no son correctos");
                        setErrorRegistro(descripcion);
                        break;
                    case 41:
                        setErrorRegistro(response.getData().optString("descripcion", "El usuario está dado de baja"));
                        break;
                    case 176:
                        setErrorRegistro(response.getData().optString("descripcion", "Ya existe un usuario con ese mail"));
                        break;
                    default:
                        setErrorRegistro("Datos incorrectos. " + response.getData().optString("descripcion",Integer.toString(codigo)));
                }
            } else {
                UtilUERegistro.showGenericError(getContext());
            }
        }
    }

    /**
     * Shows server registration errors on the password field without scrolling; empty or null text
     * clears the error.
     */
    public void setErrorRegistro(String errorMail)
    {
        if(!TextUtils.isEmpty(errorMail))
        {
            inputPasswordRegistroUnico.setError(errorMail);
        }
        else
        {
            inputPasswordRegistroUnico.removeError();
        }
    }

    /**
     * Copies the text into a spannable and replaces each URLSpan with a click handler. The handler
     * picks the terms, privacy or cookies dialog by the span's URL, and ignores any other URL and
     * any host that is not a RegistroActivity. The movement method is needed for the spans to
     * receive taps.
     */
    public void makeTextViewLinckable(TextView textView, CharSequence text) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        int length = text.length();

        URLSpan[] urls = strBuilder.getSpans(0, length, URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String url = span.getURL();
                    if (getActivity() != null && getActivity() instanceof RegistroActivity) {
                        switch (url) {
                            case "http://terms":
                                UtilUERegistro.openTermYCondDialog((RegistroActivity) getActivity());
                                break;
                            case "http://privacy":
                                UtilUERegistro.openPrivacyDialog((RegistroActivity) getActivity());
                                break;
                            case "http://cookies":
                                UtilUERegistro.openCookiesDialog((RegistroActivity) getActivity());
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The new span copies the original's start, end and flags, and the URLSpan is then removed, so
     * a tap runs only the listener and not the URLSpan's default action of opening its URL.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, ClickableSpan listener) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                listener.onClick(view);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }


    /**
     * Focuses the view and scrolls only when getLocalVisibleRect reports that no part of it is
     * visible. The scroll to the view's top is posted to a later main-thread message instead of
     * running immediately.
     */
    public void scrollToView(final View view)
    {
        view.requestFocus();
        Rect currentFocusedViewRect = new Rect();
        mScrollView.getHitRect(currentFocusedViewRect);
        if(!view.getLocalVisibleRect(currentFocusedViewRect))
        {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.smoothScrollTo(0, view.getTop());
                }
            });
        }
    }

}
