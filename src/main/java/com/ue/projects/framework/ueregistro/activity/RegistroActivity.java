/*
 * Hosts the whole login, registration and account-management flow: it picks the first screen from
 * the launching intent or a deep link, swaps fragments in the frameLayoutUERegistro container, and
 * ends with a result code for the caller. Fragments call its public methods, which either navigate
 * (goToFragment and the irMiCuenta* helpers) or start a background task or JSON request through
 * UERegistroManager's connection interface. Results come back as callbacks into this activity
 * (showErrorLoginPassword, getPersonalDataUser, openAdditionalDataFragment), which update the
 * visible fragment or finish. The fields codPortal and codCSP, the single loading dialog, and one
 * field per task are shared by all these paths. The portal code is mirrored into UERegistroManager
 * in onCreate or the deep-link handler, before any task reads it.
 */
package com.ue.projects.framework.ueregistro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalException;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.UERegistroSocialManager;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosAdicionalesEnvio;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosAdicionalesLegalesEnvio;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosSuscripcionesObtener;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioCuentaBaja;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioCuentaDesactivarPerfil;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesAvatar;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesComunicaciones;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesComunicacionesObtener;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesDireccion;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesGustosPreferencias;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesGustosPreferenciasObtener;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesNewsletter;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesNewslettersObtener;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesNick;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesObtener;
import com.ue.projects.framework.ueregistro.conectividad.TareaDatosUsuarioPersonalesPassword;
import com.ue.projects.framework.ueregistro.conectividad.TareaRecuperarPasswordCheck;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseJSONInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.ConnectionsResponseStringInterface;
import com.ue.projects.framework.ueregistro.conectividad.interfaces.SubscriptionInterface;
import com.ue.projects.framework.ueregistro.dialog.UERegisterLoadingDialogFragment;
import com.ue.projects.framework.ueregistro.fragments.FragmentAdditionalData;
import com.ue.projects.framework.ueregistro.fragments.FragmentLoginNewsConditions;
import com.ue.projects.framework.ueregistro.fragments.FragmentLoginNuevaPassword;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuenta;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaBajaDesactivacion;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaBajaDesactivacionPortal;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaBajaDesactivacionUnidadEditorial;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaDatosPerfilAvatar;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaDatosPerfilNick;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaDatosPersonales;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaGustosPreferencias;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiCuentaSuscripcion;
import com.ue.projects.framework.ueregistro.fragments.FragmentMiPerfil;
import com.ue.projects.framework.ueregistro.fragments.FragmentRegisterCreationConfirm;
import com.ue.projects.framework.ueregistro.fragments.FragmentTabLogin;
import com.ue.projects.framework.ueregistro.fragments.FragmentTabLoginPassword;
import com.ue.projects.framework.ueregistro.fragments.FragmentTabLoginPasswordConditions;
import com.ue.projects.framework.ueregistro.fragments.FragmentTabRemindPass;
import com.ue.projects.framework.ueregistro.fragments.FragmentTabsRegister;
import com.ue.projects.framework.ueregistro.listener.GoogleSignInInterface;
import com.ue.projects.framework.ueregistro.listener.MicrosoftSignInInterface;
import com.ue.projects.framework.ueregistro.listener.OnRegistroEventListener;
import com.ue.projects.framework.ueregistro.listener.RegistroDataInterface;
import com.ue.projects.framework.ueregistro.listener.UERegisterViewInterface;
import com.ue.projects.framework.ueregistro.model.CampoRegistro;
import com.ue.projects.framework.ueregistro.model.Tipologia;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity principal para las operaciones de autenticación y registro del usuario
 */
public class RegistroActivity extends AppCompatActivity implements UERegisterViewInterface, GoogleSignInInterface, MicrosoftSignInInterface {
    /**
     * Boolean intent extra. When it is true and the user is already logged in, onCreate opens the
     * newsletters screen ahead of any other first screen.
     */
    public static final String KEY_OPEN_NEWSLETTER = "GO_NEWSLETTER";
    public static final String KEY_GO_TO_CREAR_CUENTA = "GO_CREAR_CUENTA";
    public static final String KEY_EMAIL_REGISTRADO = "EMAIL_USER_RECIEN_GISTRADO";
    /**
     * Boolean intent extra. When the user is logged in and neither the newsletter flag nor a
     * "datosAdicionales" JSON is present, onCreate asks the manager for pending additional data
     * before it shows anything.
     */
    public static final String KEY_CHECK_DATOS_ADICIONALES = "GO_DATOS_ADICIONALES";
    /**
     * Intent extra copied into isLoginForce. It hides the close button and makes back on the
     * register tabs return CLOSE_APP_CODE while no user is logged in.
     */
    public static final String KEY_IS_LOGIN_FORCE = "isLoginForce";
    public static final String KEY_IS_FROM_OFFER = "isFromOffer";
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent.
     * onActivityResult matches on it to route the returned data to handleGoogleSignInResult.
     */
    public static final int RC_SIGN_IN = 9001;
    /**
     * JSON keys read from the JWT payload after an email login. Their values are copied into the
     * "UERegistroPreferences" store under different names.
     */
    public static final String GENDER = "gender";
    public static final String BIRTH_DATE = "birth_date";
    public static final String HID = "hid";
    public static final String NAME = "given_name";
    public static final String APELLIDO = "family_name";
    /**
     * Result code set, with no intent, after the logout request is answered with a token.
     */
    public static final int LOGOUT_RESULT_CODE = 1060;
    public static final String KEY_RETURN_TO_APP = "RETURN_APP";

    public static final int REQUEST_CODE = 1000;
    /**
     * Result code set by onBackPressed when the register tabs are closed while login is forced and
     * no user is logged in.
     */
    public static final int CLOSE_APP_CODE = 1;
    /**
     * Values sent in the login body for "permanecerConectado" and "aceptaUltimoLegal". ON passed
     * as newsLegal also makes userLoged show the "Condiciones aceptadas" dialog before finishing.
     */
    public static final String ON = "on";
    public static final String OFF = "off";
    /**
     * Result code set by onBackPressed when the user leaves the additional-data form while it
     * still reports required fields.
     */
    public static final int ADDITIONAL_DATA_MANDATORY_CLOSED_RESULT_CODE = 40017;
    /**
     * Read from extras only when the user is logged out, and kept across recreation by
     * onSaveInstanceState. loginUser sends it as an integer "csp" when it is all digits, and a
     * successful logout clears it.
     */
    private String codCSP;
    /**
     * Portal code passed as the first parameter to every account task and in the login and logout
     * bodies. It is set from extras, from the deep link's codSite, or from the manager after
     * recreation.
     */
    private String codPortal;
    /**
     * Read from the "param_update_edition" extra and echoed back in the result intent by
     * setResultAndFinish, on its direct-finish path only.
     */
    private boolean updateEdition = false;
    private boolean isLoginForce = false;
    /**
     * Loading dialog shared by every request. showLoading() reuses the existing instance,
     * showLoading(email) replaces it, and dismissLoading dismisses whichever instance the field
     * holds at that moment.
     */
    private UERegisterLoadingDialogFragment dialogFragment;
    protected Toolbar toolbarUERegistro;
    private View mBannerUERegistro;
    private CoordinatorLayout containerRegister;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Assigned asynchronously by the callback given to loadMicrosoftSignClient in onCreate. Until
     * that callback runs it stays null, so both onMicrosoftSignInClicked and onMicrosoftSingOut do
     * nothing.
     */
    private ISingleAccountPublicClientApplication mMicrosoftSignInClient;
    private ImageView btnCloseLogin;
    private boolean openNewsletter = false;


    /**
     * Task para obtener los datos del usuario
     */
    private TareaDatosUsuarioPersonalesObtener tareaDatosUsuarioPersonalesObtener;
    /**
     * Task para enviar el código del nick del usuario
     */
    private TareaDatosUsuarioPersonalesNick tareaDatosUsuarioPersonalesNick;
    /**
     * Task para enviar el avatar del usuario
     */
    private TareaDatosUsuarioPersonalesAvatar tareaDatosUsuarioPersonalesAvatar;
    /**
     * Task para enviar los datos personales de un usuario
     */
    private TareaDatosUsuarioPersonalesDireccion tareaDatosUsuarioPersonalesDireccion;
    /**
     * Task para obtener los intereses del usuario
     */
    private TareaDatosUsuarioPersonalesGustosPreferenciasObtener
            tareaDatosUsuarioPersonalesGustosPreferenciasObtener;
    /**
     * Task para enviar las selecciones de los gustos y preferencias
     */
    private TareaDatosUsuarioPersonalesGustosPreferencias
            tareaDatosUsuarioPersonalesGustosPreferencias;
    /**
     * Task para obtener las suscripciones
     */
    private TareaDatosSuscripcionesObtener
            tareaDatosSuscripcionesObtener;
    /**
     * Task para obtener las comunicaciones comerciales
     */
    private TareaDatosUsuarioPersonalesComunicacionesObtener
            tareaDatosUsuarioPersonalesComunicacionesObtener;
    /**
     * Task para enviar las comunicaciones comerciales
     */
    private TareaDatosUsuarioPersonalesComunicaciones
            tareaDatosUsuarioPersonalesComunicaciones;
    /**
     * Task para obtener la lista de newsletter de un usuario
     */
    private TareaDatosUsuarioPersonalesNewslettersObtener
            tareaDatosUsuarioPersonalesNewslettersObtener;
    /**
     * Task para suscribir o desuscribir un newsletter
     */
    private TareaDatosUsuarioPersonalesNewsletter
            tareaDatosUsuarioPersonalesNewsletter;
    /**
     * Task para cambiar la password de un usuario
     */
    private TareaDatosUsuarioPersonalesPassword
            tareaDatosUsuarioPersonalesPassword;
    /**
     * Task para eliminar un perfil del portal del usuario
     */
    private TareaDatosUsuarioCuentaDesactivarPerfil
            tareaDatosUsuarioCuentaDesactivarPerfil;
    /**
     * Task para eliminar un usuario del portal
     */
    private TareaDatosUsuarioCuentaBaja
            tareaDatosUsuarioCuentaBaja;
    /**
     * Task para el envío de datos adicionales
     */
    private TareaDatosAdicionalesEnvio tareaDatosAdicionalesEnvio;
    /**
     * Task para el envío de datos adicionales legales
     */
    private TareaDatosAdicionalesLegalesEnvio tareaDatosAdicionalesLegalesEnvio;

    /**
     * Task para el recuperar password
     */
    private TareaRecuperarPasswordCheck tareaCheckRecuperarPassword;

    /**
     * Handles a view intent whose data URI carries "token" and "codSite" query parameters. It
     * first makes sure the register tabs fragment exists with an empty back stack. It then
     * branches on the URI's last path segment: a registration confirmation is posted to the
     * server, a password-recovery link starts TareaRecuperarPasswordCheck, and anything else only
     * shows a toast.
     */
    private void tratamientoDeepLinking() {
        // Without a data URI there are no query parameters to read, so codPortal and the fragments
        // are left as they are.
        if (getIntent().getData() == null) {
            return;
        }
        String token = getIntent().getData().getQueryParameter("token");
        String codPortalDeeplink = getIntent().getData().getQueryParameter("codSite");
        Log.v("UERegistro", "TOKEN recibido");
        Log.v("UERegistro", "COD PORTAL: " + codPortalDeeplink);
        // The portal code from the link replaces any value from extras, in both the field and the
        // manager. If the link has no codSite, getQueryParameter returns null and null is stored
        // in both places.
        codPortal = codPortalDeeplink;
        UERegistroManager.getInstance().setCodPortal(codPortal);
        // Se guardan los cambios en el manager de UERegistro
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This lookup only finds register fragments added by this method under this tag. onCreate
        // adds the same fragment type under "FragmentTabsRegister" instead.
        Fragment fragment = fragmentManager.findFragmentByTag("FragmentTabLoginMail");
        if (fragment == null) { // si no hay previo hay que crearlo nuevo
            fragmentManager.beginTransaction()
                    .add(R.id.frameLayoutUERegistro, FragmentTabsRegister.Companion.newInstance(), "FragmentTabLoginMail")
                    .commit();
        } else { // si existe previo habrá que borrar el historial del back stack
            // popBackStack only queues each pop asynchronously, so the count in the loop condition
            // does not shrink while looping. One pop is queued per entry, which clears the whole
            // stack. Example: with 3 entries, 3 pops are queued.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
        // A registration confirmation link. Its token and codSite are posted to the portal's
        // confirmation endpoint, and the answer decides between the confirmation screen and an
        // error dialog.
        if ("registro.html".equals(getIntent().getData().getLastPathSegment())) {

            // The loading dialog is shown before the body is built. Every exit path below,
            // including the JSON failure and both callbacks, dismisses it again.
            showLoading();
            String post = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_registro_usuario_confirmar);
            JSONObject jsonObject = new JSONObject();
            try {
                // The body is {"token": <token from link>, "codSite": <codSite from link>}. A null
                // token or codSite makes JSONObject.put remove that key instead of failing.
                jsonObject.put("token", token);
                jsonObject.put("codSite", codPortalDeeplink);
            } catch (JSONException e) {
                dismissLoading();
                UEResponse errorParametros = UtilUERegistro.getRespuestaErrorParametros();
                showErrorConfirmRegister(errorParametros);
                e.printStackTrace();
                return;
            }
            UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(post, jsonObject, true, new ConnectionsResponseJSONInterface() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    dismissLoading();
                    UEResponse ueResponse = UtilParser.getUeResponse(jsonObject.toString());
                    // A null parse result means the reply could not be read as a UEResponse. It is
                    // replaced by UtilUERegistro's fallback response, so the error dialog still
                    // has something to show.
                    if (ueResponse == null) {
                        UEResponse errorParametros = UtilUERegistro.getRespuestaIfNotExists(null, RegistroActivity.this);
                        showErrorConfirmRegister(errorParametros);
                        return;
                    }
                    // Only the exact status "OK" pushes the confirmation fragment, on the back
                    // stack as "FragmentRegConfirm". Any other status, such as "ERR", shows the
                    // dialog with that response's "descripcion".
                    if ("OK".equals(ueResponse.getStatus())) {
                        FragmentRegisterCreationConfirm instance = FragmentRegisterCreationConfirm.Companion.getInstance();
                        goToFragment(instance, "FragmentRegConfirm");
                    } else {
                        showErrorConfirmRegister(ueResponse);
                    }
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    UtilUERegistro.showGenericError(RegistroActivity.this);
                }
            });
        } else {
            // A password-recovery link. The "old" query parameter is passed to the check task
            // together with the token.
            if ("recupera-password.html".equals(getIntent().getData().getLastPathSegment())) {
                String old = getIntent().getData().getQueryParameter("old");
                // Any previous check is cancelled and dropped first, so only the newest link's
                // task can deliver a result to this activity.
                if (tareaCheckRecuperarPassword != null) {
                    tareaCheckRecuperarPassword.cancel(true);
                    tareaCheckRecuperarPassword = null;
                }
                tareaCheckRecuperarPassword = new TareaRecuperarPasswordCheck(this);
                tareaCheckRecuperarPassword.executeOnExecutor(TareaRecuperarPasswordCheck.THREAD_POOL_EXECUTOR, token, old);
            } else {
                // Any other path segment is not handled. The register fragment set up above stays
                // visible.
                Toast.makeText(this, "La accion no está soportada en esta version del Registro de UE", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The activity can receive new intents while it is running. The scheme chooses between opening
     * one of the legal dialogs and handling a deep link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the stored one, because tratamientoDeepLinking reads
        // everything through getIntent(). Without this line it would reprocess the intent that
        // first started the activity.
        setIntent(intent);
        String scheme = intent.getScheme();
        // A switch on a null String throws NullPointerException, so a missing scheme is mapped to
        // "" and falls into the default branch.
        if (scheme == null) {
            scheme = "";
        }
        switch (scheme) {
            case "cookies":
                UtilUERegistro.openCookiesDialog(this);
                break;
            case "privacy":
                UtilUERegistro.openPrivacyDialog(this);
                break;
            case "terms":
                UtilUERegistro.openTermYCondDialog(this);
                break;

            default:
                Log.v("UERegistro", "se llama a la accion");
                // Only an intent with a non-empty action is treated as a deep link. Any other new
                // intent is logged and otherwise ignored.
                if (!TextUtils.isEmpty(intent.getAction())) {
                    tratamientoDeepLinking();
                }
                break;

        }
    }

    /**
     * Builds the screen and decides where to start. Orientation, launch flags, sign-in clients and
     * toolbar are set up first. A deep-link action then takes over completely. Otherwise the
     * portal extra selects the first fragment from the user's login state and the other extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ue_registro);
        // Tablets follow the sensor freely, and every other device is locked to portrait.
        if (getResources().getBoolean(R.bool.device_is_tablet)) {
            // Orientacion libre segun el sensor si es tablet
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // Forzamos la orientacion o vertical si es smartphone
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        updateEdition = getIntent().getBooleanExtra("param_update_edition", false);
        isLoginForce = getIntent().getBooleanExtra(KEY_IS_LOGIN_FORCE, false);
        openNewsletter = getIntent().getBooleanExtra(KEY_OPEN_NEWSLETTER, false);
        // The Google client is obtained synchronously here. The Microsoft client arrives later
        // through the callback, so mMicrosoftSignInClient can still be null when the first screen
        // is shown.
        mGoogleSignInClient = UERegistroManager.getInstance().getGoogleSignClient(this);
        UERegistroManager.getInstance().loadMicrosoftSignClient(this,
                getMicrosoftAuthConfigSingleAccount(),
                client -> mMicrosoftSignInClient = client);
        toolbarUERegistro = findViewById(R.id.banner_login__c_toolbar);
        containerRegister = findViewById(R.id.registro_layout);
        btnCloseLogin = findViewById(R.id.banner_login__img__close);
        changeStatusBarContrastStyle();
        containerRegister.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_cuenta_activity_bg));
        // When the layout has no toolbar, the toolbar, the action bar and the banner lookup are
        // all skipped.
        if (null != toolbarUERegistro) {
            // Toolbar navigation ends the activity with RESULT_CANCELED directly, without passing
            // through onBackPressed and its result codes.
            toolbarUERegistro.setNavigationOnClickListener(v -> {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            });
            setSupportActionBar(toolbarUERegistro);
            // The toolbar is only made visible for a logged-in user. Otherwise it keeps whatever
            // visibility the layout gives it.
            if (UERegistroManager.getInstance().isUsuarioLogado(this)) {
                toolbarUERegistro.setVisibility(View.VISIBLE);
            }
            mBannerUERegistro = findViewById(R.id.bannerUERegistro);
            if (null != mBannerUERegistro) {
                // The banner is the reverse of the toolbar: shown while logged out and removed
                // once logged in.
                if (!UERegistroManager.getInstance().isUsuarioLogado(this)) {
                    mBannerUERegistro.setVisibility(View.VISIBLE);
                } else {
                    mBannerUERegistro.setVisibility(View.GONE);
                }
            }
        }
        // Recreation restores the commercial preferences into the manager here, at the start of
        // onCreate. onRestoreInstanceState later restores them again from the same bundle.
        if (null != savedInstanceState && savedInstanceState.containsKey("preferenciasComerciales")) {
            ArrayList comercialesArrayList = savedInstanceState.getParcelableArrayList("preferenciasComerciales");
            UERegistroManager.getInstance().setPreferenciasComercialesRegistro(comercialesArrayList);
        }
        // A non-empty action means the activity was opened from a link, and in that case none of
        // the extras below are read.
        if (null != getIntent() && !TextUtils.isEmpty(getIntent().getAction())) {
            tratamientoDeepLinking();
        } else {

            if (null != getIntent() && null != getIntent().getExtras()) {
                // Every branch that chooses a first screen needs the portal code extra. Without it
                // no fragment is added here, although the subscription lists below are still read.
                if (getIntent().getExtras().containsKey("extra_registro_codigo_portal")) {
                    codPortal = getIntent().getExtras().getString("extra_registro_codigo_portal");
                    UERegistroManager.getInstance().setCodPortal(codPortal);

                    if (getIntent().getExtras().containsKey("extra_show_genero_fh")) {
                        boolean showDialog = getIntent().getExtras().getBoolean("extra_show_genero_fh");
                        UERegistroManager.getInstance().setShowGeneroFecha(showDialog);
                    }

                    // The CSP code is only taken for a logged-out user, so a logged-in user never
                    // sends it in a later login from this activity.
                    if (getIntent().getExtras().containsKey("extra_registro_csp")
                            && !UERegistroManager.getInstance().isUsuarioLogado(this)) {
                        codCSP = getIntent().getExtras().getString("extra_registro_csp");
                        UERegistroManager.getInstance().setCodCSP(codCSP);
                    }

                    boolean openDatosAdicAfterLogin = getIntent().getExtras().getBoolean(KEY_CHECK_DATOS_ADICIONALES, false);
                    String dataJson = getIntent().getExtras().getString("datosAdicionales", null);

                    // Si el usuario ya esta logado puede volver directamente a editar o a revisar los datos adicionales
                    if (UERegistroManager.getInstance().isUsuarioLogado(this)) {
                        if (openNewsletter) {
                            irMiCuentaNewsletters(true);
                        } else if (!TextUtils.isEmpty(dataJson)) {
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.frameLayoutUERegistro, FragmentAdditionalData.getInstance(dataJson), "FragmentDatosAdicionales")
                                    .commit();
                            View bannerUERegistro = findViewById(R.id.bannerUERegistro);
                            if (bannerUERegistro != null)
                                bannerUERegistro.setVisibility(View.VISIBLE);
                        } else if (openDatosAdicAfterLogin) {
                            // The loading dialog stays up until
                            // comprobarDatosAdicionalesPendientes calls
                            // openAdditionalDataFragment. That callback either shows the form or
                            // finishes the activity.
                            toolbarUERegistro.setTitle(getString(R.string.ue_reg_additional_data_title));
                            showLoading();
                            UERegistroManager.getInstance().comprobarDatosAdicionalesPendientes(this, codPortal, this::openAdditionalDataFragment);
                        } else if (getSupportFragmentManager().findFragmentByTag("FragmentMiCuenta") == null) { // Vamos a mostrar la página de "Mi perfil" si no estaba ya abierta
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.frameLayoutUERegistro, FragmentMiPerfil.getInstance(), "FragmentMiCuenta")
                                    .commit();
                        }
                    } else { // El usuario no está logado
                        // Logged out: the register tabs are added only if the fragment manager has
                        // not already restored them, for example after a rotation.
                        if (getSupportFragmentManager().findFragmentByTag("FragmentTabsRegister") == null) {
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.frameLayoutUERegistro, FragmentTabsRegister.Companion.newInstance(), "FragmentTabsRegister")
                                    .commit();
                        }
                    }
                }

                // Obteniendo (opcional) lista de suscripcionesWeb premium
                if (getIntent().getExtras().containsKey("extra_premium_suscripcion_web")) {
                    // Optional lists of web subscription ids handed to the manager. They are read
                    // whenever extras exist, whether or not the portal code was given.
                    ArrayList<String> idsSuscripcionWebPremium = getIntent().getExtras().getStringArrayList("extra_premium_suscripcion_web");
                    UERegistroManager.getInstance().setIdsSubscripcionesPremiumWeb(idsSuscripcionWebPremium);
                }
                // Obteniendo (opcional) lista de suscripcionesWeb consentless
                if (getIntent().getExtras().containsKey("extra_consentless_suscripcion_web")) {
                    ArrayList<String> idsSuscripcionWebYaSuscriburl = getIntent().getExtras().getStringArrayList("extra_consentless_suscripcion_web");
                    UERegistroManager.getInstance().setIdsSubscripcionesConsentlessWeb(idsSuscripcionWebYaSuscriburl);
                }
            } else {
                // Reached when the intent has no extras at all. No fragment is added, so the
                // container stays empty.
                Toast.makeText(this, "No se ha proporcionado el código del portal para el registro", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Raw resource holding the MSAL single-account configuration used by loadMicrosoftSignClient.
     * It is public and not final, so a subclass can return a different resource.
     */
    public int getMicrosoftAuthConfigSingleAccount() {
        return R.raw.auth_config_single_account;
    }

    /**
     * Shows the close button only when login is optional and the register tabs fill the container.
     * getFragmentShowed returns a blank Fragment for an empty container, so the button is hidden
     * then. The click listener is set again on every call.
     */
    public void updateVisibilityBtnCloseLogin() {
        if (btnCloseLogin != null) {
            // Mostrar solo si es una opción opcional de inicio de sesión
            btnCloseLogin.setVisibility(isLoginForce || !(getFragmentShowed() instanceof FragmentTabsRegister) ? View.GONE : View.VISIBLE);
            btnCloseLogin.setOnClickListener(v -> {
                onBackPressed();
            });
        }
    }

    /**
     * Sets the status bar colour and the status bar icon contrast from the current night-mode
     * setting in the configuration.
     */
    public void changeStatusBarContrastStyle() {
        View decorView = getWindow().getDecorView();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ue_registro_statusbar_color));
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            // -8193 is the bitwise complement of 0x2000, the value of
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. The AND clears only that bit, giving light icons in
            // night mode, while the else branch sets the same bit.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193); // Unset the contrast flag
        } else {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // Set the contrast flag
        }
    }

    /**
     * Callback for comprobarDatosAdicionalesPendientes. A non-empty JSON replaces the container
     * with the additional-data form. A null or empty JSON means nothing is pending, so the
     * activity finishes with whatever result was set, RESULT_CANCELED if none was.
     */
    private void openAdditionalDataFragment(String datosAdicionales) {
        if (!TextUtils.isEmpty(datosAdicionales)) {
            dismissLoading();
            // The callback can arrive after the activity has saved its state, which is why
            // commitAllowingStateLoss is used rather than commit.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayoutUERegistro, FragmentAdditionalData.getInstance(datosAdicionales), "FragmentDatosAdicionales")
                    .commitAllowingStateLoss();
            View bannerUERegistro = findViewById(R.id.bannerUERegistro);
            if (bannerUERegistro != null)
                bannerUERegistro.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces onCreateOptionsMenu to run again, so the session menu is hidden or shown for the
        // login state at each resume.
        invalidateOptionsMenu();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The portal code is saved from the manager, not the field, so a value changed there
        // through setCodPortal is the one kept.
        outState.putString("extra_registro_codigo_portal", UERegistroManager.getInstance().getCodPortal());
        outState.putString("extra_registro_csp", codCSP);

        // Añadiendo las preferencias comerciales
        ArrayList preferenciasComercialesArrayList = UERegistroManager.getInstance().getPreferenciasComercialesRegistro();
        outState.putParcelableArrayList("preferenciasComerciales", preferenciasComercialesArrayList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the CSP code and puts the saved portal code back into the manager. The
        // codPortal field itself is not reassigned here.
        codCSP = savedInstanceState.getString("extra_registro_csp", null);

        // Obteniendo el código de portal guardado
        String savedCodPortal = savedInstanceState.getString("extra_registro_codigo_portal", null);
        UERegistroManager.getInstance().setCodPortal(savedCodPortal);

        // Recuperando las preferencias comerciales
        ArrayList preferenciasComercialesArrayList = savedInstanceState.getParcelableArrayList("preferenciasComerciales");
        UERegistroManager.getInstance().setPreferenciasComercialesRegistro(preferenciasComercialesArrayList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All items of the session menu are hidden while no user is logged in. Because onResume
        // invalidates the menu, it tracks login and logout.
        getMenuInflater().inflate(R.menu.menu_sesion, menu);
        if (!UERegistroManager.getInstance().isUsuarioLogado(this)) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button first sets RESULT_CANCELED. onBackPressed can then overwrite that with
        // ADDITIONAL_DATA_MANDATORY_CLOSED_RESULT_CODE or CLOSE_APP_CODE, depending on the visible
        // fragment.
        if (android.R.id.home == menuItem.getItemId()) {
            setResult(RESULT_CANCELED, new Intent());
            hideKeyboard();
            onBackPressed();
        } else if (R.id.cerrar_sesion == menuItem.getItemId()) {
            logoutUser();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * containerRegister is assigned in onCreate, so this must not be called before the activity is
     * created.
     */
    public void setBackgroundColor(int colorInt) {
        containerRegister.setBackgroundColor(colorInt);
    }

    public Toolbar getToolbarUERegistro() {
        return toolbarUERegistro;
    }

    public void hideBannerUERegistro() {
        if (null != mBannerUERegistro) {
            mBannerUERegistro.setVisibility(View.GONE);
        }
    }

    /**
     * Navega al fragment indicado con animación lateral y lo añade al back stack
     *
     * @param fragment  fragment a visualizar
     * @param typeEvent etiqueta del fragment y de la entrada del back stack
     */
    public void goToFragment(Fragment fragment, String typeEvent) {
        // Uses replace rather than add, so the previous fragment's view is removed and restored on
        // back. The tag doubles as the back-stack name, which is what findFragmentByTag lookups
        // elsewhere in the class rely on.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.frameLayoutUERegistro, fragment, typeEvent)
                .addToBackStack(typeEvent)
                .commit();
    }

    /**
     * Navega al fragment indicado con animación desde abajo y lo añade al back stack
     *
     * @param fragment  fragment a visualizar
     * @param typeEvent etiqueta del fragment y de la entrada del back stack
     */
    public void goToFragmentFromBottom(Fragment fragment, String typeEvent) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up,
                        R.anim.slide_in_down, R.anim.slide_out_down)
                .replace(R.id.frameLayoutUERegistro, fragment, typeEvent)
                .addToBackStack(typeEvent)
                .commit();
    }

    /**
     * Muestra el dialogo de carga
     */
    private void showLoading() {
        // The no-argument form reuses the dialog created earlier, including one created by
        // showLoading(email), and shows it again under the same tag.
        if (dialogFragment == null) {
            dialogFragment = UERegisterLoadingDialogFragment.getInstance();
        }
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * Muestra el dialogo de carga
     */
    private void showLoading(String email) {
        // Always builds a new dialog for the given email and stores it in the field, so the next
        // dismissLoading targets this one.
        dialogFragment = UERegisterLoadingDialogFragment.getInstance(email);
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * Abre el fragment donde introducir una nueva password tras haber usado el recordar contraseña
     *
     * @param ueResponse respuesta de recordar password de UE registro
     */
    public void irEstablecerNuevaPassword(UEResponse ueResponse) {
        // Reads "nil", "token" and "usuarioAntiguo" from the response data. Null data or any
        // missing key throws, ending in the catch block with a generic error and no navigation.
        // commitAllowingStateLoss is used because this runs from a task result.
        try {
            String nil = ueResponse.getData().getString("nil");
            String token = ueResponse.getData().getString("token");
            boolean isUsuarioAntiguo = ueResponse.getData().getBoolean("usuarioAntiguo");
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.frameLayoutUERegistro, FragmentLoginNuevaPassword.getInstance(nil, token, isUsuarioAntiguo), "FragmentLoginNuevaPassword")
                    .addToBackStack("FragmentLoginNuevaPassword")
                    .commitAllowingStateLoss();
        } catch (Exception exception) {
            Log.e("UERegistro", exception.getMessage() + "\n" + exception.getLocalizedMessage());
            UtilUERegistro.showGenericError(this);
        }
    }

    /**
     * Muestra los errores de logado del usuario tras introducir los datos de login
     *
     * @param ueResponse respuesta de UE registro con el status y el (posible) código del error
     */
    @Override
    public void showErrorLoginPassword(UEResponse ueResponse, String email, String pass) {
        // If more than one FragmentTabLogin is attached, the loop keeps the last one found.
        FragmentTabLogin fragmentTabLogin = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentTabLogin) {
                fragmentTabLogin = (FragmentTabLogin) fragment;
            }
        }
        // First case: the login tab hosts the password child fragment, and errors go to that
        // fragment's setErrorLogin with the code. Otherwise the error goes to the conditions
        // fragment, if that one is present.
        if (null != fragmentTabLogin && null != fragmentTabLogin.getChildFragmentManager().findFragmentByTag("FragmentTabLoginPassword")) {
            FragmentTabLoginPassword fragmentLoginPassword = (FragmentTabLoginPassword) fragmentTabLogin.getChildFragmentManager().findFragmentByTag("FragmentTabLoginPassword");
            // A response with status "ERR", including a null response, always ends in the generic
            // error, whatever its data holds.
            if (null != ueResponse && "ERR".equals(ueResponse.getStatus())) {
                UtilUERegistro.showGenericError(this);
            } else {
                try {
                    // Without data or a "codigo" key there is no code to branch on, so the generic
                    // error is shown instead.
                    if (null != ueResponse && null != ueResponse.getData() && ueResponse.getData().has("codigo")) {
                        int codError = ueResponse.getData().getInt("codigo");
                        String descripcion = null;
                        if (ueResponse.getData().has("descripcion")) {
                            descripcion = ueResponse.getData().getString("descripcion");
                        }
                        // True only when "datosAdicionales" exists and holds "pedirTelefono" set
                        // to true. Each has() check comes before the matching get, so a missing
                        // key gives false rather than a JSONException.
                        boolean pedirTelefono = ueResponse.getData().has("datosAdicionales") && ueResponse.getData().getJSONObject("datosAdicionales").has("pedirTelefono") && ueResponse.getData().getJSONObject("datosAdicionales").getBoolean("pedirTelefono");

                        // -1 is handled apart from every other code, in the else branch below.
                        if (codError != -1) { // Si hemos obtenido un error de tipo conocido
                            switch (codError) {
                                case 17:
                                    if (null != fragmentLoginPassword) {
                                        fragmentLoginPassword.setErrorLogin(getString(R.string.please_verify_pass), codError);
                                    }
                                    break;
                                // Codes 19 and 28 do not show an error. They store the commercial
                                // preferences parsed from this response and open the
                                // new-conditions screen with "B" and the entered credentials.
                                case 19:
                                case 28:
                                    // Se redirige al usuario a las nuevas condiciones
                                    UERegistroManager.getInstance().setPreferenciasComercialesRegistro(UtilParser.parserPreferenciasComerciales(ueResponse));
                                    irNuevasCondicionesLogin("B", pedirTelefono, email, pass);
                                    break;
                                case 20:
                                    Log.d(getClass().getSimpleName(), "mostrarErrorLoginPassword: Datos incorrectos. Error: " + codError);
                                    if (null != fragmentLoginPassword) {
                                        fragmentLoginPassword.setErrorLogin(getString(R.string.pass_error), codError);
                                    }
                                    break;
                                // Code 41 uses a modal dialog rather than the password field's
                                // error text.
                                case 41:
                                    UEDialogModal dialog = new UEDialogModal(this);
                                    dialog.setTextTitle(getString(R.string.warning));
                                    dialog.setText(getString(R.string.user_account_unavailable));
                                    dialog.show();
                                    break;
                                // Falls through into default, so setErrorLogin is called twice.
                                // Example: descripcion "X" passes "X" both times. An empty
                                // descripcion is passed first, then replaced by the
                                // profile_disable string.
                                case 228:
                                    if (null != fragmentLoginPassword) {
                                        fragmentLoginPassword.setErrorLogin(descripcion, codError);
                                    }
                                    // continúa con el tratamiento por defecto
                                default:
                                    Log.d(getClass().getSimpleName(), "mostrarErrorLoginPassword: Datos incorrectos. Error: " + codError);
                                    // Any other code shows the server's description, or the
                                    // profile_disable string when none came back.
                                    if (TextUtils.isEmpty(descripcion)) {
                                        descripcion = getString(R.string.profile_disable);
                                    }
                                    if (null != fragmentLoginPassword) {
                                        fragmentLoginPassword.setErrorLogin(descripcion, codError);
                                    }
                                    break;
                            } // Switch de codError
                        } else {
                            // For -1 the message depends on the input: an empty password field
                            // gets pass_error, anything else gets "Datos incorrectos. Error: -1".
                            String errorMsg = "Datos incorrectos. Error: " + codError;
                            Log.d(getClass().getSimpleName(), "mostrarErrorLoginPassword: " + errorMsg);
                            if (null != fragmentLoginPassword) {
                                if (TextUtils.isEmpty(fragmentLoginPassword.getInputPasswordText())) {
                                    fragmentLoginPassword.setErrorLogin(getString(R.string.pass_error), codError);
                                } else {
                                    fragmentLoginPassword.setErrorLogin(errorMsg, codError);
                                }
                            }
                        }
                    } else {
                        UtilUERegistro.showGenericError(this);
                    }
                } catch (JSONException jsonException) {
                    Log.e("UERegistro", jsonException.getMessage() + "\n" + jsonException.getLocalizedMessage());
                    UtilUERegistro.showGenericError(this);
                }
            }
        } else if (null != getSupportFragmentManager().findFragmentByTag("FragmentLoginConditions")) {
            FragmentTabLoginPasswordConditions fragmentNewLoginConditions = (FragmentTabLoginPasswordConditions) getSupportFragmentManager().findFragmentByTag("FragmentLoginConditions");
            if ("ERR".equals(ueResponse.getStatus())) {
                UtilUERegistro.showGenericError(this);
            } else {
                try {
                    if (null != ueResponse.getData() && ueResponse.getData().has("codigo")) {
                        int codError = ueResponse.getData().getInt("codigo");
                        if (codError != -1) { // Si hemos obtenido un error de tipo conocido
                            switch (codError) {
                                case 17:
                                    if (null != fragmentNewLoginConditions) {
                                        fragmentNewLoginConditions.setErrorLogin(getString(R.string.please_confirm_email_and_link_click));
                                    }
                                    break;
                                case 20:
                                    Log.d(getClass().getSimpleName(), "mostrarErrorLoginPassword: Datos incorrectos. Error: " + codError);
                                    if (null != fragmentNewLoginConditions) {
                                        fragmentNewLoginConditions.setErrorLogin(getString(R.string.pass_error));
                                    }
                                    break;
                                default:
                                    if (null != fragmentNewLoginConditions) {
                                        fragmentNewLoginConditions.setErrorLogin("Datos incorrectos. Error: " + codError);
                                    }
                                    break;
                            } // Switch de codError
                        } else {
                            String errorMsg = "Datos incorrectos. Error: " + codError;
                            Log.d(getClass().getSimpleName(), "mostrarErrorLoginPassword: " + errorMsg);
                            if (null != fragmentNewLoginConditions) {
                                if (TextUtils.isEmpty(fragmentNewLoginConditions.getInputPasswordText())) {
                                    fragmentNewLoginConditions.setErrorLogin(getString(R.string.pass_error));
                                } else {
                                    fragmentNewLoginConditions.setErrorLogin(errorMsg);
                                }
                            }
                        }
                    } else {
                        UtilUERegistro.showGenericError(this);
                    }
                } catch (JSONException jsonException) {
                    Log.e("UERegistro", jsonException.getMessage() + "\n" + jsonException.getLocalizedMessage());
                    UtilUERegistro.showGenericError(this);
                }
            }
        }
    }

    /**
     * Muestra los errores del envío de datos adicionales
     *
     * @param ueResponse respuesta de UE registro con el status y el (posible) código del error
     */
    public void mostrarErrorDatosAdicionalesEnvio(UEResponse ueResponse) {
        // Turns the server's field-level errors into CampoRegistro and Tipologia lists for the
        // additional-data form. Each error entry must have string "codigo", "tipo" and "error"
        // values. One missing key throws, aborts the whole parse, and is only logged, so the form
        // shows no errors.
        if (null != getSupportFragmentManager().findFragmentByTag("FragmentDatosAdicionales")) {
            FragmentAdditionalData fragmentAdditionalData = (FragmentAdditionalData) getSupportFragmentManager().findFragmentByTag("FragmentDatosAdicionales");
            try {
                if ("ERR".equals(ueResponse.getStatus())) {
                    UtilUERegistro.showGenericError(this);
                } else {
                    // Without a non-null "datosAdicionales" object nothing is shown. With the
                    // object but no error arrays, both lists are passed empty.
                    if (null != ueResponse.getData() && ueResponse.getData().has("datosAdicionales") && !ueResponse.getData().isNull("datosAdicionales")) {
                        JSONObject datosAdicionalesJO = ueResponse.getData().getJSONObject("datosAdicionales");
                        ArrayList<CampoRegistro> campoRegistroArrayList = new ArrayList<>();
                        ArrayList<Tipologia> tipologiaError = new ArrayList<>();
                        if (datosAdicionalesJO.has("erroresCamposRegistro")) {
                            JSONArray arrayErrores = datosAdicionalesJO.getJSONArray("erroresCamposRegistro");
                            int size = arrayErrores.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject jsonObject = arrayErrores.getJSONObject(i);
                                CampoRegistro campoRegistro = new CampoRegistro();
                                campoRegistro.setCodCampo(jsonObject.getString("codigo"));
                                campoRegistro.setCodTipo(jsonObject.getString("tipo"));
                                campoRegistro.setError(jsonObject.getString("error"));
                                campoRegistroArrayList.add(campoRegistro);
                            }
                        }
                        if (datosAdicionalesJO.has("erroresTipologias")) {
                            JSONArray arrayErroresTipologia = datosAdicionalesJO.getJSONArray("erroresTipologias");
                            int sizeTipologia = arrayErroresTipologia.length();
                            for (int i = 0; i < sizeTipologia; i++) {
                                JSONObject jsonObject = arrayErroresTipologia.getJSONObject(i);
                                Tipologia tipologia = new Tipologia();
                                tipologia.setCodigo(jsonObject.getString("codigo"));
                                tipologia.setCodTipo(jsonObject.getString("tipo"));
                                tipologia.setError(jsonObject.getString("error"));
                                tipologiaError.add(tipologia);
                            }
                        }
                        if (null != fragmentAdditionalData) {
                            fragmentAdditionalData.setErrorAdditionalData(campoRegistroArrayList, tipologiaError);
                        }
                    }
                }
            } catch (Exception exception) {
                Log.e("UERegistro", exception.getMessage() + "\n" + exception.getLocalizedMessage());
            }
        }
    }

    /**
     * Uses the account_confirm string as the dialog title.
     */
    public void showErrorConfirmRegister(UEResponse respuesta) {
        showErrorConfirmRegister(respuesta, getString(R.string.account_confirm));
    }

    /**
     * Shows the response's "descripcion" when there is one. A null response, or data without that
     * key, falls back to the generic error text.
     */
    public void showErrorConfirmRegister(UEResponse respuesta, String title) {
        String errorText = getResources().getString(R.string.mensaje_error_generico);
        if (respuesta != null) {
            JSONObject data = respuesta.getData();
            errorText = data.optString("descripcion", errorText);
        }
        UEDialogModal dialog = new UEDialogModal(this);
        dialog.setTextTitle(title);
        dialog.setText(errorText);
        dialog.show();
    }

    /**
     * Envía al usuario a la pantalla principal de "Mi cuenta"
     */
    public void irMiCuenta() {
        // Each irMiCuenta* helper below that takes no data only pushes its fragment with the side
        // animation. The class name is used as the tag.
        goToFragment(FragmentMiCuenta.getInstance(), "FragmentMiCuenta");
    }

    /**
     * Envía al usuario a la pantalla de avatar de "Datos del perfil"
     */
    public void irMiCuentaDatosPerfilAvatar() {
        goToFragment(FragmentMiCuentaDatosPerfilAvatar.getInstance(), "FragmentMiCuentaDatosPerfilAvatar");
    }

    /**
     * Envía al usuario a la pantalla de nick de "Datos del perfil"
     */
    public void irMiCuentaDatosPerfilNick() {
        goToFragment(FragmentMiCuentaDatosPerfilNick.getInstance(), "FragmentMiCuentaDatosPerfilNick");
    }

    /**
     * Envía al usuario a la página de "Mi cuenta -> borrar/desactivar cuenta"
     */
    public void irMiCuentaBajaDesactivacion() {
        goToFragment(FragmentMiCuentaBajaDesactivacion.getInstance(), "FragmentMiCuentaBajaDesactivacion");
    }

    /**
     * Envía al usuario a la opción de "Mi cuenta -> borrar/desactivar cuenta" para desactivar su
     * perfil en el portal seleccionado
     */
    public void irMiCuentaBajaDesactivacionPortal() {
        goToFragment(FragmentMiCuentaBajaDesactivacionPortal.getInstance(), "FragmentMiCuentaBajaDesactivacionPortal");
    }

    /**
     * Envía al usuario a la opción de "Mi cuenta -> borrar/desactivar cuenta" para dar de baja
     * su cuenta de usuario en la unidad editorial
     */
    public void irMiCuentaBajaDesactivacionUnidadEditorial() {
        goToFragment(FragmentMiCuentaBajaDesactivacionUnidadEditorial.getInstance(), "FragmentMiCuentaBajaDesactivacionUnidadEditorial");
    }

    /**
     * Dirige al usuario al fragment de login de "nuevas condiciones del usuario"
     *
     * @param aceptaUltimoLegal valor de si acepta o no el último legal
     * @param email             email del usuario a enviar a la página de newPass
     */
    public void irNuevasCondicionesLogin(String aceptaUltimoLegal, boolean pedirTelefono, String email, String password) {
        // The four values are passed to the new-conditions fragment as given. Callers in this
        // class pass the credentials the user just typed.
        goToFragment(FragmentLoginNewsConditions.getInstance(aceptaUltimoLegal, pedirTelefono, email, password), "FragmentLoginNuevasCondiciones");
    }

    /**
     * Abre el {@link FragmentTabRemindPass} desde el login por email
     */
    public void irRecuperarPassword() {
        // Opens the password-reminder screen with an empty email.
        goToFragment(FragmentTabRemindPass.Companion.getInstance(""), "FragmentTabLoginRemindPass");
    }

    /**
     * Dirige al usuario al contenido principal de "Mis suscripciones"
     */
    public void irMiCuentaDatosSuscripciones() {
        // Borrando la anterior si existiera
        if (null != tareaDatosSuscripcionesObtener) {
            // Any pending parse task is cancelled and dropped, so only the latest request can push
            // the subscriptions screen.
            tareaDatosSuscripcionesObtener.cancel(true);
            tareaDatosSuscripcionesObtener = null;
        }
        // When the manager returns no URL, the method does nothing and shows no feedback.
        String urlGetSubscriptions = UERegistroManager.getInstance().getSuscripcionesURL(this);
        if (urlGetSubscriptions != null) {
            // The GET carries the cookie header from getCookiesMap. The raw response is parsed in
            // TareaDatosSuscripcionesObtener, whose callback pushes FragmentMiCuentaSuscripcion on
            // the back stack. commitAllowingStateLoss is used because this runs after an
            // asynchronous call.
            UERegistroManager.getInstance().getConnectionDataInterface().getStringRequest(urlGetSubscriptions, true, getCookiesMap(), new ConnectionsResponseStringInterface() {
                @Override
                public void onSuccess(String response) {
                    // Ir a la página de "Mis Suscripciones"
                    tareaDatosSuscripcionesObtener = new TareaDatosSuscripcionesObtener(suscripciones -> getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                                    android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                            .replace(R.id.frameLayoutUERegistro, FragmentMiCuentaSuscripcion.getInstance(suscripciones), "FragmentMiCuentaSuscripcion")
                            .addToBackStack("FragmentMiCuentaSuscripcion")
                            .commitAllowingStateLoss());
                    tareaDatosSuscripcionesObtener.executeOnExecutor(TareaDatosSuscripcionesObtener.THREAD_POOL_EXECUTOR, response);
                }

                // A failed request only shows a generic error dialog and stays on the current
                // screen.
                @Override
                public void onError(String error) {
                    // Mostrar que ha habido algún error intentando obtener las suscripciones
                    UEDialogModal dialog = new UEDialogModal(RegistroActivity.this);
                    dialog.setTextTitle(getResources().getString(R.string.mensaje_titulo_error_generico));
                    dialog.setText(getResources().getString(R.string.mensaje_error_generico));
                    dialog.show();
                }
            });
        }
    }

    /**
     * Builds the single "Cookie" header for the subscriptions request. Cookies supplied by the
     * host's data interface take priority. Otherwise a header is built from the stored login
     * token.
     */
    private Map<String, String> getCookiesMap() {
        Map<String, String> cookiesMap = new LinkedHashMap();
        // Añadiendo Cookies
        String cookies = null;
        RegistroDataInterface dataInterface = UERegistroManager.getInstance().getDataInterface();
        if (dataInterface != null) {
            cookies = dataInterface.getCookies();
        }
        if (!TextUtils.isEmpty(cookies)) {
            cookiesMap.put("Cookie", cookies);
        } else {
            // Example: token "abc" gives "REGMUNDO=abc; path=/;" followed by a domain attribute.
            // With no stored token, the value contains "null" in place of the token.
            cookiesMap.put("Cookie", "REGMUNDO=" + UERegistroManager.getInstance().getTokenLogin(this) + "; path=/; domain=.portal.example;");
        }
        return cookiesMap;
    }

    /**
     * Dirige al usuario al contenido principal de "Datos de acceso"
     */
    public void irMiCuentaDatosAcceso() {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesObtener) {
            // Cancel-then-recreate pattern shared by the account methods: at most one task per
            // field is active, and a stale one cannot deliver its result.
            tareaDatosUsuarioPersonalesObtener.cancel(true);
            tareaDatosUsuarioPersonalesObtener = null;
        }
        tareaDatosUsuarioPersonalesObtener = new TareaDatosUsuarioPersonalesObtener(this);
        // The second parameter selects what the task fetches. Here it is "1".
        // irMiCuentaDatosPerfil and getPersonalDataUser pass "2", and irMiCuentaDatosPersonales
        // passes "3".
        tareaDatosUsuarioPersonalesObtener.executeOnExecutor(TareaDatosUsuarioPersonalesObtener.THREAD_POOL_EXECUTOR, codPortal, "1");
    }

    /**
     * Envía al usuario a la página de "Datos de acceso -> Editar la contraseña"
     *
     * @param passwordAnterior valor de la contraseña actual
     * @param passwordNueva    nuevo password que se va a usar
     */
    public void irMiCuentaDatosAccesoPasswordEditar(String passwordAnterior, String passwordNueva) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesPassword) {
            tareaDatosUsuarioPersonalesPassword.cancel(true);
            tareaDatosUsuarioPersonalesPassword = null;
        }
        tareaDatosUsuarioPersonalesPassword = new TareaDatosUsuarioPersonalesPassword(this);
        // Sends the current and new password with the portal code. The result is handled by the
        // task through its reference to this activity.
        tareaDatosUsuarioPersonalesPassword.executeOnExecutor(TareaDatosUsuarioPersonalesPassword.THREAD_POOL_EXECUTOR, codPortal, passwordAnterior, passwordNueva);
    }

    /**
     * Envía al usuario la página de "Datos del perfil"
     */
    public void irMiCuentaDatosPerfil() {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesObtener) {
            tareaDatosUsuarioPersonalesObtener.cancel(true);
            tareaDatosUsuarioPersonalesObtener = null;
        }
        tareaDatosUsuarioPersonalesObtener = new TareaDatosUsuarioPersonalesObtener(this);
        tareaDatosUsuarioPersonalesObtener.executeOnExecutor(TareaDatosUsuarioPersonalesObtener.THREAD_POOL_EXECUTOR, codPortal, "2");
    }

    /**
     * Envía al usuario la página de "Datos del perfil -> Editar el nick del usuario"
     *
     * @param nick     nuevo nick a asignar
     * @param password password
     */
    public void irMiCuentaDatosPerfilNickEditar(String nick, String password) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesNick) {
            tareaDatosUsuarioPersonalesNick.cancel(true);
            tareaDatosUsuarioPersonalesNick = null;
        }
        tareaDatosUsuarioPersonalesNick = new TareaDatosUsuarioPersonalesNick(this);
        // The nick is sent together with the password under the current portal code.
        tareaDatosUsuarioPersonalesNick.executeOnExecutor(TareaDatosUsuarioPersonalesNick.THREAD_POOL_EXECUTOR, codPortal, nick, password);
    }

    /**
     * Envía al usuario la página de "Datos del perfil -> Editar la foto del usuario"
     */
    public void irMiCuentaDatosPerfilAvatarEditar(Uri uri) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesAvatar) {
            tareaDatosUsuarioPersonalesAvatar.cancel(true);
            tareaDatosUsuarioPersonalesAvatar = null;
        }
        tareaDatosUsuarioPersonalesAvatar = new TareaDatosUsuarioPersonalesAvatar(this);
        // uri must not be null, because toString() is called on it before the task starts.
        tareaDatosUsuarioPersonalesAvatar.executeOnExecutor(TareaDatosUsuarioPersonalesAvatar.THREAD_POOL_EXECUTOR, codPortal, uri.toString());
    }

    /**
     * Envía al usuario a la página de "Datos de direcciones"
     */
    public void irMiCuentaDatosPersonales() {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesObtener) {
            tareaDatosUsuarioPersonalesObtener.cancel(true);
            tareaDatosUsuarioPersonalesObtener = null;
        }
        tareaDatosUsuarioPersonalesObtener = new TareaDatosUsuarioPersonalesObtener(this);
        tareaDatosUsuarioPersonalesObtener.executeOnExecutor(TareaDatosUsuarioPersonalesObtener.THREAD_POOL_EXECUTOR, codPortal, "3");
    }

    /**
     * Envía al usuario a la página editar los datos personales de un usuario
     */
    public void irMiCuentaDatosPersonalesEditar(JSONObject datosAEnviar) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesDireccion) {
            tareaDatosUsuarioPersonalesDireccion.cancel(true);
            tareaDatosUsuarioPersonalesDireccion = null;
        }
        tareaDatosUsuarioPersonalesDireccion = new TareaDatosUsuarioPersonalesDireccion(this);
        // The JSON to send is set on the task before execution, and only the portal code travels
        // as a parameter.
        tareaDatosUsuarioPersonalesDireccion.setDatosPersonales(datosAEnviar);
        tareaDatosUsuarioPersonalesDireccion.executeOnExecutor(TareaDatosUsuarioPersonalesObtener.THREAD_POOL_EXECUTOR, codPortal);
    }

    /**
     * Muestra los errores al enviar un formulario de datos personales
     *
     * @param ueResponse respuesta de UE registro con el status y el (posible) código del error
     */
    public void irMiCuentaDatosPersonalesErrores(UEResponse ueResponse) {
        // Errors are forwarded only while the personal-data form is attached, and otherwise
        // dropped.
        if (null != getSupportFragmentManager().findFragmentByTag("FragmentMiCuentaDatosPersonales")) {
            FragmentMiCuentaDatosPersonales fragmentMiCuentaDatosPersonales =
                    (FragmentMiCuentaDatosPersonales) getSupportFragmentManager().findFragmentByTag("FragmentMiCuentaDatosPersonales");
            if (null != fragmentMiCuentaDatosPersonales) {
                fragmentMiCuentaDatosPersonales.setErrores(ueResponse);
            }
        }
    }

    /**
     * Envía al usuario a la página de "Mis gustos y preferencias"
     */
    public void irMiCuentaGustosPreferencias() {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesGustosPreferenciasObtener) {
            tareaDatosUsuarioPersonalesGustosPreferenciasObtener.cancel(true);
            tareaDatosUsuarioPersonalesGustosPreferenciasObtener = null;
        }
        tareaDatosUsuarioPersonalesGustosPreferenciasObtener =
                new TareaDatosUsuarioPersonalesGustosPreferenciasObtener(this);
        tareaDatosUsuarioPersonalesGustosPreferenciasObtener.executeOnExecutor(
                TareaDatosUsuarioPersonalesGustosPreferenciasObtener.THREAD_POOL_EXECUTOR, codPortal);
    }

    /**
     * Envía al usuario a la página de "Mis gustos y preferencias" a editar los datos
     */
    public void irMiCuentaGustosPreferenciasEditar() {
        // Does nothing unless the preferences fragment is attached. It sends the values of that
        // fragment's map. When the map is null, a modal explains there is nothing to send and
        // finishes the activity when dismissed.
        if (null != getSupportFragmentManager().findFragmentByTag("FragmentMiCuentaGustosPreferencias")) {
            FragmentMiCuentaGustosPreferencias fragmentMiCuentaGustosPreferencias =
                    (FragmentMiCuentaGustosPreferencias) getSupportFragmentManager()
                            .findFragmentByTag("FragmentMiCuentaGustosPreferencias");
            // Borrando la anterior si existiera
            if (null != tareaDatosUsuarioPersonalesGustosPreferencias) {
                tareaDatosUsuarioPersonalesGustosPreferencias.cancel(true);
                tareaDatosUsuarioPersonalesGustosPreferencias = null;
            }
            if (null != fragmentMiCuentaGustosPreferencias && null != fragmentMiCuentaGustosPreferencias.getGustosPreferencias()) {
                tareaDatosUsuarioPersonalesGustosPreferencias =
                        new TareaDatosUsuarioPersonalesGustosPreferencias(this, fragmentMiCuentaGustosPreferencias.getGustosPreferencias().values());
                tareaDatosUsuarioPersonalesGustosPreferencias.executeOnExecutor(
                        TareaDatosUsuarioPersonalesGustosPreferencias.THREAD_POOL_EXECUTOR,
                        codPortal);
            } else {
                UEDialogModal modal = new UEDialogModal(this);
                modal.setText(getString(R.string.no_additional_data_for_send));
                modal.setOnDismissListener(dialog -> finish());
                modal.show();
            }
        }
    }

    /**
     * Envía al usuario a la página de "Comunicaciones comerciales"
     */
    public void irMiCuentaComunicacionesComerciales() {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesComunicacionesObtener) {
            tareaDatosUsuarioPersonalesComunicacionesObtener.cancel(true);
            tareaDatosUsuarioPersonalesComunicacionesObtener = null;
        }
        tareaDatosUsuarioPersonalesComunicacionesObtener =
                new TareaDatosUsuarioPersonalesComunicacionesObtener(this);
        tareaDatosUsuarioPersonalesComunicacionesObtener.executeOnExecutor(
                TareaDatosUsuarioPersonalesComunicacionesObtener.THREAD_POOL_EXECUTOR, codPortal);
    }

    /**
     * Envía al usuario a la página de "Comunicaciones comerciales" a editar los datos
     */
    public void irMiCuentaComunicacionesComercialesEditar() {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesComunicaciones) {
            tareaDatosUsuarioPersonalesComunicaciones.cancel(true);
            tareaDatosUsuarioPersonalesComunicaciones = null;
        }
        tareaDatosUsuarioPersonalesComunicaciones =
                new TareaDatosUsuarioPersonalesComunicaciones(this);
        tareaDatosUsuarioPersonalesComunicaciones.executeOnExecutor(
                TareaDatosUsuarioPersonalesComunicaciones.THREAD_POOL_EXECUTOR,
                codPortal);
    }

    /**
     * Envía al usuario a la página de "Newsletters"
     */
    public void irMiCuentaNewsletters(boolean isFromMenu) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesNewslettersObtener) {
            tareaDatosUsuarioPersonalesNewslettersObtener.cancel(true);
            tareaDatosUsuarioPersonalesNewslettersObtener = null;
        }
        tareaDatosUsuarioPersonalesNewslettersObtener =
                new TareaDatosUsuarioPersonalesNewslettersObtener(this);
        // The menu flag must be set before execution so the task can read it when its result
        // arrives.
        tareaDatosUsuarioPersonalesNewslettersObtener.isFromMenu(isFromMenu);
        tareaDatosUsuarioPersonalesNewslettersObtener.executeOnExecutor(
                TareaDatosUsuarioPersonalesNewslettersObtener.THREAD_POOL_EXECUTOR, codPortal);
    }

    /**
     * Envía al usuario a la página de "Newsletters" a editar la suscripción del código de
     * newsletter
     *
     * @param codigoNewsletter código de la newsletter
     */
    public void irMiCuentaNewslettersEditar(String codigoNewsletter) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioPersonalesNewsletter) {
            tareaDatosUsuarioPersonalesNewsletter.cancel(true);
            tareaDatosUsuarioPersonalesNewsletter = null;
        }
        tareaDatosUsuarioPersonalesNewsletter =
                new TareaDatosUsuarioPersonalesNewsletter(this);
        // Sends the portal code and the newsletter code to be toggled.
        tareaDatosUsuarioPersonalesNewsletter.executeOnExecutor(
                TareaDatosUsuarioPersonalesNewsletter.THREAD_POOL_EXECUTOR,
                codPortal, codigoNewsletter);
    }

    /**
     * Envía al usuario a la página de "Mi cuenta -> borrar desactivar cuenta" para desactivar
     * el usuario en el portal seleccionado
     *
     * @param motivo motivo de baja
     */
    public void irMiCuentaBajaDesactivacionPortalAccion(String motivo) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioCuentaDesactivarPerfil) {
            tareaDatosUsuarioCuentaDesactivarPerfil.cancel(true);
            tareaDatosUsuarioCuentaDesactivarPerfil = null;
        }
        tareaDatosUsuarioCuentaDesactivarPerfil = new TareaDatosUsuarioCuentaDesactivarPerfil(this);
        // Deactivates the profile only in the current portal, sending the reason given.
        tareaDatosUsuarioCuentaDesactivarPerfil.executeOnExecutor(
                TareaDatosUsuarioCuentaDesactivarPerfil.THREAD_POOL_EXECUTOR,
                codPortal, motivo);
    }

    /**
     * Envía al usuario a la página de "Mi cuenta -> borrar/desactivar cuenta" para dar de baja
     * el usuario de la unidad editorial
     *
     * @param motivo de baja
     */
    public void irMiCuentaBajaDesactivacionUnidadEditorialAccion(String motivo) {
        // Borrando la anterior si existiera
        if (null != tareaDatosUsuarioCuentaBaja) {
            tareaDatosUsuarioCuentaBaja.cancel(true);
            tareaDatosUsuarioCuentaBaja = null;
        }
        tareaDatosUsuarioCuentaBaja = new TareaDatosUsuarioCuentaBaja(this);
        // Closes the whole account, sending the current portal code and the reason.
        tareaDatosUsuarioCuentaBaja.executeOnExecutor(
                TareaDatosUsuarioCuentaBaja.THREAD_POOL_EXECUTOR,
                codPortal, motivo);
    }

    /**
     * Método para asignar el token al logado del usuario y poder manejar los servicios con
     * usuario logado
     *
     * @param aceptaUltimoLegal valor de si acepta o no el último legal
     */
    public void goLoginAction(String aceptaUltimoLegal, String email, String password) {
        // Same as the four-argument form with no phone number, so no "movil" key is sent.
        goLoginAction(aceptaUltimoLegal, email, password, null);
    }

    /**
     * Método para asignar el token al logado del usuario y poder manejar los servicios con
     * usuario logado
     *
     * @param aceptaUltimoLegal valor de si acepta o no el último legal
     * @param movil             telefono del usuario
     */
    public void goLoginAction(String aceptaUltimoLegal, String email, String password, String movil) {
        // An empty email or password never reaches the server. The parameter-error response is
        // shown through the usual error handler.
        if ((TextUtils.isEmpty(password) || TextUtils.isEmpty(email))) {
            showErrorLoginPassword(UtilUERegistro.getRespuestaErrorParametros(), email, password);
            return;
        }
        loginUser(email, password, movil, aceptaUltimoLegal);
    }

    /**
     * Realiza el login mediante email y password con los datos necesarios
     *
     * @param emailUsuario email del usuario
     * @param movil        telefono del usuario
     * @param newsLegal    valor de si acepta o no el último legal
     */
    private void loginUser(String emailUsuario, String passwordUsuario, String movil, String newsLegal) {
        // Posts the email login. A response with a token saves it, stores the JWT claims and
        // "nil", then continues to getPersonalDataUser when the status is "OK". A missing token, a
        // parse failure or a network error ends with the loading dialog dismissed and an error
        // shown.
        showLoading();
        // Valor a enviar en el login
        final String permanecerConectado = ON;
        JSONObject jsonObject = new JSONObject();
        try {
            // Añadiendo preferencias comerciales
            JSONArray preferencias = new JSONArray();
            // Commercial preference codes chosen during registration are sent as a JSON array. The
            // array is empty when there are none.
            ArrayList<String> preferenciasUsuario = UERegistroManager.getInstance().getPreferenciasPublicidadUsuarioNoEmpty();
            if (null != preferenciasUsuario && !preferenciasUsuario.isEmpty()) {
                for (String cod : preferenciasUsuario) {
                    preferencias.put(cod);
                }
            }
            jsonObject.put("email", emailUsuario);
            jsonObject.put("pass", passwordUsuario);
            jsonObject.put("portal", codPortal);
            // An empty newsLegal is sent as "off", otherwise the caller's value is sent as given.
            if (TextUtils.isEmpty(newsLegal)) {
                jsonObject.put("aceptaUltimoLegal", OFF);
            } else {
                jsonObject.put("aceptaUltimoLegal", newsLegal);
            }
            jsonObject.put("permanecerConectado", permanecerConectado);
            jsonObject.put("comunicacionesComerciales", preferencias);
            // Si usuario está intentando loguearse con la url que contiene el csp, se envía el código
            if (null != codCSP && TextUtils.isDigitsOnly(codCSP)) {
                // Example: codCSP "123" is sent as the number 123. A value such as "12a" fails
                // isDigitsOnly and "csp" is omitted.
                int codigoCSP = Integer.parseInt(codCSP);
                jsonObject.put("csp", codigoCSP);
            }
            // A null phone number makes JSONObject.put remove the "movil" key, so the key is
            // absent rather than null.
            jsonObject.put("movil", movil);
        } catch (JSONException e) {
            e.printStackTrace();
            dismissLoading();
            showErrorLoginPassword(UtilUERegistro.getRespuestaErrorParametros(), emailUsuario, passwordUsuario);
            return;
        }
        String url = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_login);
        UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(url, jsonObject, true, new ConnectionsResponseJSONInterface() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                UEResponse ueResponse = UtilParser.getUeResponse(jsonObject.toString());
                if (ueResponse == null) {
                    dismissLoading();
                    UEResponse errorParametros = UtilUERegistro.getRespuestaIfNotExists(null, RegistroActivity.this);
                    showErrorLoginPassword(errorParametros, emailUsuario, passwordUsuario);
                    return;
                }
                // Having a token is what decides this branch. The token, email and password are
                // stored even when the status later turns out not to be "OK".
                if (null != ueResponse.getToken()) {
                    UERegistroManager.getInstance().saveToken(RegistroActivity.this, ueResponse.getToken());
                    String token = ueResponse.getToken();
                    Log.v("UERegistro", "Token recibido");

                    if (!TextUtils.isEmpty(token)) {
                        SharedPreferences prefs = getSharedPreferences("UERegistroPreferences", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("pref_registro_token", token);
                        editor.putString("email", emailUsuario);
                        editor.putString("pass", passwordUsuario);
                        editor.apply();
                    }

                    if (!TextUtils.isEmpty(ueResponse.getJwt())) {
                        // java.util.Base64 exists only from API 26, so older devices skip reading
                        // the JWT claims entirely.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The payload is the second dot-separated part. A token with fewer
                            // than two parts throws on split[1], and the outer catch swallows it.
                            String[] split = ueResponse.getJwt().split("\\.");

                            try {
                                // El payload del JWT va codificado en base64url
                                String jwtData = new String(Base64.getUrlDecoder().decode(split[1]));

                                try {
                                    JSONObject jsonJwt = new JSONObject(jwtData);
                                    String birth_date = jsonJwt.optString(BIRTH_DATE);
                                    // A missing gender claim defaults to "M", which the mapping
                                    // below stores as "H".
                                    String gender = jsonJwt.optString(GENDER, "M");
                                    String hid = jsonJwt.optString(HID);
                                    String nombre = jsonJwt.optString(NAME, "");
                                    String apellido = jsonJwt.optString(APELLIDO, "");

                                    SharedPreferences prefsUE = getSharedPreferences("UERegistroPreferences", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefsUE.edit();
                                    editor.putString("fecNacimiento", birth_date);
                                    // Only "F" is stored as "M", and every other value is stored
                                    // as "H". Example: "F" becomes "M", "M" becomes "H".
                                    editor.putString("sexo", TextUtils.equals(gender, "F") ? "M" : "H");
                                    editor.putString("hid", hid);

                                    editor.putString("nombre", nombre);
                                    // Only the first space-separated word of the family name is
                                    // kept. Example: "A B" stores "A", and an empty claim stores
                                    // "".
                                    String[] apellidos = apellido.split(" ");
                                    editor.putString("apellido1", apellidos[0]);
                                    editor.apply();

                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    JSONObject datosAdicionales = ueResponse.getDatosAdicionales();
                    // "nil" is stored only when datosAdicionales has a non-null value for it.
                    if (datosAdicionales != null && !datosAdicionales.isNull("nil")) {
                        String nil = datosAdicionales.optString("nil");
                        SharedPreferences prefs = getSharedPreferences("UERegistroPreferences", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("pref_registro_nil", nil);
                        editor.apply();
                        Log.v("UERegistro", "NIL recibido: " + nil);
                    }
                    // Only an "OK" status moves on to fetching personal data. The loading dialog
                    // stays up until that chain calls userLoged.
                    if ("OK".equals(ueResponse.getStatus())) {
                        getPersonalDataUser(ueResponse, newsLegal, null);
                    } else {
                        dismissLoading();
                        showErrorLoginPassword(ueResponse, emailUsuario, passwordUsuario);
                    }
                } else {
                    // A reply without a token is forced to "ERR", so showErrorLoginPassword shows
                    // the generic error whatever the data says.
                    dismissLoading();
                    ueResponse.setStatus("ERR");
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                    showErrorLoginPassword(ueResponse, emailUsuario, passwordUsuario);
                }
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                UtilUERegistro.showGenericError(RegistroActivity.this);
            }
        });
    }

    /**
     * obtiene los datos personales del usuario
     *
     * @param ueResponse    respuesta de UE Registro
     * @param newsLegal     valor del newsLegal
     */
    @Override
    public void getPersonalDataUser(UEResponse ueResponse, String newsLegal, String social) {
        // Fetches profile data ("2") with the extra false flag. Its callback then loads
        // subscriptions when the subscription interface is enabled. Success and error both dismiss
        // the loading dialog and call userLoged, so a subscription failure never blocks login. The
        // task field is overwritten without cancelling a previous task.
        tareaDatosUsuarioPersonalesObtener = new TareaDatosUsuarioPersonalesObtener(this, false, () -> {
            SubscriptionInterface subscriptionInterface = UERegistroManager.getInstance().getSubscriptionInterface();
            if (subscriptionInterface != null && subscriptionInterface.isSubscriptionsEnabled()) {
                UERegistroManager.getInstance().loadSubscriptions(this, new ConnectionsResponseStringInterface() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        userLoged(ueResponse, newsLegal, social);
                    }

                    @Override
                    public void onError(String error) {
                        dismissLoading();
                        userLoged(ueResponse, newsLegal, social);
                    }
                });
            } else {
                dismissLoading();
                userLoged(ueResponse, newsLegal, social);
            }
        });
        tareaDatosUsuarioPersonalesObtener.executeOnExecutor(TareaDatosUsuarioPersonalesObtener.THREAD_POOL_EXECUTOR, codPortal, "2");
    }

    /**
     * Notifies the host's listener, if one is registered, with the social origin, which is null
     * for email login.
     */
    private static void notifyUserLoged(String social) {
        OnRegistroEventListener onRegistroEventListener = UERegistroManager.getInstance().getRegistroEventInterface();
        if (onRegistroEventListener != null) {
            onRegistroEventListener.onEventLoged(social);
        }
    }

    /**
     * Sends birth date and sex saved in the default preferences during registration as additional
     * data, with type "3". It copies them into "UERegistroPreferences" and then deletes them.
     * Returns true when at least one was sent. Example: only "SEXO"="M" stored gives one field
     * sent and true.
     */
    private boolean enviarDatosAdicionalesGuardadosRegistro() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        List<CampoRegistro> campoRegistroList = new ArrayList<>();
        ArrayList<Tipologia> tipologiaList = new ArrayList<>();

        if (prefs.contains("FEC_NACIMIENTO")) {
            CampoRegistro campoRegistro = new CampoRegistro();
            campoRegistro.setCodCampo("FEC_NACIMIENTO");
            campoRegistro.setCodTipo("3");
            String fech_nac = prefs.getString("FEC_NACIMIENTO", "");
            campoRegistro.setValor(fech_nac);
            campoRegistroList.add(campoRegistro);
            SharedPreferences pf = getSharedPreferences("UERegistroPreferences", MODE_PRIVATE);
            pf.edit().putString("fecNacimiento", fech_nac).apply();
        }

        if (prefs.contains("SEXO")) {
            CampoRegistro campoRegistro = new CampoRegistro();
            campoRegistro.setCodCampo("SEXO");
            campoRegistro.setCodTipo("3");
            String sexoSeleccionado = prefs.getString("SEXO", "H");
            campoRegistro.setValor(sexoSeleccionado);
            campoRegistroList.add(campoRegistro);
            SharedPreferences pf = getSharedPreferences("UERegistroPreferences", MODE_PRIVATE);
            pf.edit().putString("sexo", sexoSeleccionado).apply();
        }

        if (!campoRegistroList.isEmpty()) {
            // finishOnDismiss is false, so the task's dialog does not end the activity while the
            // login result is still being prepared.
            enviarDatosAdicionales(campoRegistroList, tipologiaList, false);
        }

        // The keys are removed right after the send is started, without waiting for the task's
        // result.
        if (prefs.contains("FEC_NACIMIENTO")) {
            prefs.edit().remove("FEC_NACIMIENTO").apply();
        }

        if (prefs.contains("SEXO")) {
            prefs.edit().remove("SEXO").apply();
        }
        return !campoRegistroList.isEmpty();
    }

    /**
     * Muestra los mensajes necesarios y continua en base al usuario al realizar el logado del usuario
     *
     * @param ueResponse    respuesta de UE Registro
     * @param newsLegal     valor del newsLegal
     * @param social        origen social del login (puede ser null)
     */
    private void userLoged(UEResponse ueResponse, String newsLegal, String social) {
        // Called at the end of every successful login. It notifies the listener, sends any saved
        // registration data, and builds the result intent. With newsLegal "on", a confirmation
        // dialog is shown first and the result is only set when it is dismissed.
        notifyUserLoged(social);

        // Aqui enviamos los datos adicionales propios del login directo
        boolean datosGuardados = enviarDatosAdicionalesGuardadosRegistro();

        // The response data must be non-null here, and datosAdc is null when there is no
        // "datosAdicionales" object.
        JSONObject datosAdc = ueResponse.getData().optJSONObject("datosAdicionales");

        if (TextUtils.equals(ON, newsLegal)) {
            final UEDialogModal dialog = new UEDialogModal(this);
            dialog.setTextTitle("Condiciones aceptadas");
            dialog.setText("¡Gracias! Puedes revisar los datos de tu cuenta en \"Mi perfil\"");
            dialog.setOnDismissListener(dialogInterface -> {
                Intent intent = new Intent();
                try {
                    intent.putExtra("extra_registro_codigo_portal", codPortal);

                    // Code 193 together with a CSP code adds the CSP and any additional-data JSON
                    // to the result. Example: codigo 193 and codCSP "5" put
                    // "extra_registro_csp"="5".
                    if (null != codCSP && null != ueResponse.getData() && ueResponse.getData().optInt("codigo") == 193) { // Se le acaba de asociar el csp a un usuario existente
                        intent.putExtra("extra_registro_csp", codCSP);
                        // Enviando los datos adicionales guardados
                        if (null != datosAdc && !TextUtils.isEmpty(datosAdc.toString())) {
                            intent.putExtra("datosAdicionales", datosAdc.toString());
                        }
                        setResultAndFinish(datosGuardados, datosAdc, intent);
                    } else {
                        setResultAndFinish(datosGuardados, null, intent);
                    }
                } catch (Exception e) {
                    Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
                    setResultAndFinish(datosGuardados, null, intent);
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("extra_registro_codigo_portal", codPortal);
            if (null != codCSP && null != ueResponse.getData() && ueResponse.getData().optInt("codigo") == 193) { // Se le acaba de asociar el csp a un usuario existente
                intent.putExtra("extra_registro_csp", codCSP);
                // Enviando los datos adicionales guardados
                if (null != datosAdc && !TextUtils.isEmpty(datosAdc.toString())) {
                    intent.putExtra("datosAdicionales", datosAdc.toString());
                }
                setResultAndFinish(datosGuardados, datosAdc, intent);
            } else {
                setResultAndFinish(datosGuardados, null, intent);
            }
        }
    }

    /**
     * With nothing saved and no additional data, if the host defines an additional-data service
     * and the manager wants gender and date, pending data is fetched first. That asynchronous path
     * finishes with RESULT_OK but without "param_update_edition". Every other path adds the flag
     * and finishes immediately.
     */
    private void setResultAndFinish(boolean datosGuardados, JSONObject datosAdc, Intent intent) {
        if (!datosGuardados && (datosAdc == null || TextUtils.isEmpty(datosAdc.toString()))) {
            RegistroDataInterface dataInterface = UERegistroManager.getInstance().getDataInterface();
            if (dataInterface != null && !TextUtils.isEmpty(dataInterface.getIdServiceAditionalData())) {
                if (UERegistroManager.getInstance().hasToShowGeneroFecha()) {
                    UERegistroManager.getInstance().comprobarDatosAdicionalesPendientes(this, codPortal, dataJson -> {
                        if (!TextUtils.isEmpty(dataJson)) {
                            intent.putExtra("datosAdicionales", dataJson);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                    return;
                }
            }
        }
        intent.putExtra("param_update_edition", updateEdition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Método para realizar el logout del usuario
     */
    public void logout() {
        // Public entry point that starts the same logout flow as the session menu item.
        logoutUser();
    }

    /**
     * Cierra la sesión del usuario logado y finaliza la activity
     */
    private void logoutUser() {
        // Posts token and portal to the logout endpoint. Only a response carrying a token counts
        // as success. It then clears local session data, signs out of Google, and finishes with
        // LOGOUT_RESULT_CODE.
        showLoading();
        final String URL = UtilUERegistro.obtenerDominioPortal() + getString(R.string.url_post_logout);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", UERegistroManager.getInstance().getTokenLogin(this));
            jsonObject.put("portal", codPortal);
        } catch (JSONException e) {
            e.printStackTrace();
            UtilUERegistro.showGenericError(this);
            return;
        }
        UERegistroManager.getInstance().getConnectionDataInterface().postJSONRequest(URL, jsonObject, true, new ConnectionsResponseJSONInterface() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissLoading();
                // The CSP code is cleared as soon as any reply arrives, before the response is
                // checked.
                codCSP = null; // Eliminamos el codCSP tras desloguearse
                UEResponse ueResponse = UtilParser.getUeResponse(data.toString());
                if (null != ueResponse && null != ueResponse.getToken()) {
                    Log.v("UERegistro", "Token recibido");
                    UERegistroManager.getInstance().logoutUsuario(RegistroActivity.this);
                    googleSingOut();
                    setResult(LOGOUT_RESULT_CODE);
                    finish();
                } else {
                    Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
                    UtilUERegistro.showGenericError(RegistroActivity.this);
                }
            }

            @Override
            public void onError(String error) {
                dismissLoading();
                UtilUERegistro.showGenericError(RegistroActivity.this);
            }
        });
    }

    /**
     * Método para enviar los datos adicionales
     *
     * @param campoRegistroList lista de los (posibles) campos de registro
     * @param tipologiaList     lista de los (posibles) tipologías
     */
    public void enviarDatosAdicionales(Collection<CampoRegistro> campoRegistroList, Collection<Tipologia> tipologiaList) {
        // Sends with finishOnDismiss true, so the task's closing dialog ends the activity.
        enviarDatosAdicionales(campoRegistroList, tipologiaList, true);
    }

    /**
     * Método para enviar los datos adicionales
     *
     * @param campoRegistroList lista de los (posibles) campos de registro
     * @param tipologiaList     lista de los (posibles) tipologías
     */
    public void enviarDatosAdicionales(Collection<CampoRegistro> campoRegistroList, Collection<Tipologia> tipologiaList, boolean finishOnDismiss) {
        // A send still pending is cancelled, so only the latest data is submitted.
        if (tareaDatosAdicionalesEnvio != null) {
            tareaDatosAdicionalesEnvio.cancel(true);
            tareaDatosAdicionalesEnvio = null;
        }
        // A null collection shows the "nothing to send" modal. Empty collections are still passed
        // to the task.
        if (null != campoRegistroList & null != tipologiaList) {
            tareaDatosAdicionalesEnvio = new TareaDatosAdicionalesEnvio(this, campoRegistroList, tipologiaList, finishOnDismiss);
            tareaDatosAdicionalesEnvio.executeOnExecutor(TareaDatosAdicionalesEnvio.THREAD_POOL_EXECUTOR);
        } else {
            UEDialogModal modal = new UEDialogModal(this);
            modal.setText(getString(R.string.no_additional_data_for_send));
            modal.setOnDismissListener(dialog -> {
                if (finishOnDismiss)
                    finish();
            });
            modal.show();
        }
    }

    /**
     * Método para enviar los datos adicionales (pero únicamente los legales)
     */
    public void irEnvioDatosAdicionalesLegalEnvio() {
        // Legal-only submission reads its data from the attached additional-data form. Without
        // that form the method does nothing.
        if (null != getSupportFragmentManager().findFragmentByTag("FragmentDatosAdicionales")) {
            FragmentAdditionalData fragmentAdditionalData = (FragmentAdditionalData) getSupportFragmentManager().findFragmentByTag("FragmentDatosAdicionales");
            if (tareaDatosAdicionalesLegalesEnvio != null) {
                tareaDatosAdicionalesLegalesEnvio.cancel(true);
                tareaDatosAdicionalesLegalesEnvio = null;
            }
            tareaDatosAdicionalesLegalesEnvio = new TareaDatosAdicionalesLegalesEnvio(this, fragmentAdditionalData);
            tareaDatosAdicionalesLegalesEnvio.executeOnExecutor(TareaDatosAdicionalesEnvio.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Método para esconder el teclado completamente
     */
    public void hideKeyboard() {
        // Uses the focused view's window token. When nothing has focus, a new unattached View
        // stands in for it.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = this.getCurrentFocus();
        if (null == currentFocusedView) {
            currentFocusedView = new View(this);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Método para finalizar toda el registro con error al completar los datos adicionales con
     * campos obligatorios
     */
    @Override
    public void onBackPressed() {
        // The result code depends on the visible fragment. Leaving a form with required fields, or
        // the forced login tabs while logged out, sets a special code. super.onBackPressed then
        // pops the back stack or finishes as usual.
        Fragment fragment = getFragmentShowed();
        if (fragment instanceof FragmentAdditionalData) {
            if (((FragmentAdditionalData) fragment).haveRequiredFields()) {
                setResult(ADDITIONAL_DATA_MANDATORY_CLOSED_RESULT_CODE);
            }
        } else if (fragment instanceof FragmentTabsRegister) {
            if (!UERegistroManager.getInstance().isUsuarioLogado(this) && isLoginForce) {
                setResult(CLOSE_APP_CODE);
            }
        }
        super.onBackPressed();
    }

    /**
     * Never returns null: an empty container yields a new blank Fragment, so the instanceof checks
     * simply fail.
     */
    private Fragment getFragmentShowed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutUERegistro);
        if(fragment == null)
            fragment = new Fragment();
        return fragment;
    }

    /**
     * Cambia la página visible del ViewPager del registro
     *
     * @param value posición de la página a mostrar
     */
    public void goToViewPagerElement(int value) {
        // The pager belongs to the register tabs layout. When it is not in the view hierarchy, the
        // call does nothing.
        ViewPager2 viewPager = findViewById(R.id.register__viewpager);
        if (viewPager != null) {
            viewPager.setCurrentItem(value);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request code is handled here, and other results are left to the
        // superclass.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> complete) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. The status code
            // is only logged, and the user sees no message.
            GoogleSignInAccount account = complete.getResult(ApiException.class);
            if (account != null) {
                googleSignInSuccessfully(account);
            } else {
                Log.d("RegistroActivity", "signInResult: account return null");
            }
        } catch (ApiException apiException) {
            Log.d("RegistroActivity", "signInResult:failed code=" + apiException.getStatusCode());
        }
    }

    private void googleSignInSuccessfully(GoogleSignInAccount account) {
        Log.d("RegistroActivity", "googleSignInSuccessfully: " + account.getEmail());
        showLoading();
        // The social manager checks the Google account against the registration service. The
        // loading dialog is shown first and stays up until dismissLoading is called back.
        UERegistroSocialManager.Companion.getInstance(this, this, this)
                .comprobarAppLoginSocial(account);
    }

    @Override
    public void onGoogleSignInClicked() {
        // Does nothing while the Google client is unavailable.
        if (mGoogleSignInClient != null) {
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    @Override
    public void googleSingOut() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (mGoogleSignInClient != null && account != null) {
            // Google sign-out is called only when a client exists and an account is signed in. The
            // social manager's entitlements are cleared in every case.
            mGoogleSignInClient.signOut();
        }
        UERegistroSocialManager.Companion.getInstance().clearSwGEntitlements(this);
    }

    @Override
    public void onMicrosoftSignInClicked() {
        // Does nothing until the asynchronous client load in onCreate has finished.
        if (mMicrosoftSignInClient != null) {
            SignInParameters.SignInParametersBuilder parameters = SignInParameters.builder();
            parameters
                    .withActivity(this)
                    .withScope("user.read")
                    .withCallback(new AuthenticationCallback() {
                        @Override
                        public void onCancel() {
                            Log.d("RegistroActivity", "MicrosoftAuth login canceled");
                        }

                        @Override
                        public void onSuccess(IAuthenticationResult authenticationResult) {
                            Log.d("RegistroActivity", "MicrosoftAuth login success");
                            microsoftSignInSuccessfully(authenticationResult);
                        }

                        @Override
                        public void onError(MsalException exception) {
                            Log.d("RegistroActivity", "MicrosoftAuth login error: " + exception);
                            // An error whose text mentions an existing sign-in triggers a
                            // sign-out, so the next tap can sign in again. The current attempt is
                            // not retried.
                            if (exception.toString().contains("already signed")) {
                                onMicrosoftSingOut();
                            }
                        }
                    });
            mMicrosoftSignInClient.signIn(parameters.build());
        }
    }

    /**
     * Passes the MSAL account to the same social check used for Google. The loading dialog is
     * shown before the null check.
     */
    private void microsoftSignInSuccessfully(IAuthenticationResult authenticationResult) {
        showLoading();
        if (authenticationResult != null) {
            UERegistroSocialManager.Companion.getInstance(this, this, this)
                    .comprobarAppLoginSocial(authenticationResult.getAccount());
        }
    }

    @Override
    public void onMicrosoftSingOut() {
        if (mMicrosoftSignInClient == null) {
            return;
        }
        // The no-argument signOut declares InterruptedException and blocks, so it runs on a
        // separate thread. Failures are only printed.
        new Thread(() -> {
            try {
                mMicrosoftSignInClient.signOut();
                return;
            } catch (MsalException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void dismissLoading() {
        // Dismisses whichever dialog instance the field holds. State loss is allowed because
        // callbacks may arrive after the activity has saved its state.
        if (dialogFragment != null)
            dialogFragment.dismissAllowingStateLoss();
    }

    @Override
    public void showLegalFragment(String email, FragmentTabLoginPasswordConditions.ConditionsListener listener){
        // The conditions fragment is created with the given email, false and the listener, under
        // the "FragmentLoginConditions" tag that showErrorLoginPassword looks up.
        goToFragment(FragmentTabLoginPasswordConditions.Companion.getInstance(email, false, listener), "FragmentLoginConditions");
    }

    @Override
    public Context getContext() {
        return this;
    }


}
