/*
 * Shows the sign-in step for a known email: the address is displayed read-only, the password field
 * can be hidden, and the legal texts carry links that open in-app dialogs instead of a browser.
 * The main button first offers the tap to an optional CondicionesLegalesListener. Only when there
 * is none does it ask the hosting RegistroActivity to log in with "on", the displayed email and
 * the typed password. Legal links are built by parsing HTML into URLSpans. makeTextViewLinckable
 * and makeLinkClickable then swap those spans for ClickableSpans that pick a dialog from the
 * link's href.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UEEditPasswordLayout;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

public class FragmentLoginPasswordCondiciones extends FragmentWithTitle {

    public static final String TAG = "FragmentLoginPasswordCondiciones";
    private UEEditPasswordLayout inputPasswordRegistroUnico;
    private CondicionesLegalesListener mCondicionesLegalesListener;
    /**
     * Defaults to true. When false, onCreateView sets the password field to GONE, but the field
     * still exists and getInputPasswordText can still read it.
     */
    private boolean mShowPass = true;

    public FragmentLoginPasswordCondiciones() {

    }

    /**
     * Shortcut that keeps the password visible and passes no listener, so the main button falls
     * back to the activity login call.
     */
    public static FragmentLoginPasswordCondiciones getInstance(String eMailUser) {
        return getInstance(eMailUser, true, null);
    }

    /**
     * Only the email goes into the arguments Bundle, under "mailUser". The listener and showPass
     * are written straight into instance fields.
     */
    public static FragmentLoginPasswordCondiciones getInstance(String eMailUser, boolean showPass, CondicionesLegalesListener condicionesListener) {

        FragmentLoginPasswordCondiciones fragment = new FragmentLoginPasswordCondiciones();
        Bundle args = new Bundle();
        args.putString("mailUser", eMailUser);

        fragment.setArguments(args);
        fragment.mCondicionesLegalesListener = condicionesListener;
        fragment.mShowPass = showPass;

        return fragment;
    }

    /**
     * Requires onCreateView to have run first, because the field is only assigned there and would
     * otherwise be null.
     */
    public String getInputPasswordText(){
        return inputPasswordRegistroUnico.getText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_password_condiciones, container, false);

        UERegistroManager.getInstance().getCodPortal();

        final UETextViewLayout textoEmailRegistroUnico = (UETextViewLayout) view.findViewById(R.id.texto_email_registro_unico);
        inputPasswordRegistroUnico = (UEEditPasswordLayout) view.findViewById(R.id.input_password_registro_unico);
        if (!mShowPass) {
            inputPasswordRegistroUnico.setVisibility(View.GONE);
        }
        Button buttonRecordar = (Button) view.findViewById(R.id.boton_recordar_password_registro_unico);
        Button buttonPrincipal = (Button) view.findViewById(R.id.boton_principal_registro_unico);
        UtilUERegistro.iluminarLogoPieFragment(view);

        // The email line keeps its layout text unless a "mailUser" argument is present.
        if (getArguments() != null && getArguments().containsKey("mailUser")) {
            textoEmailRegistroUnico.setText(getArguments().getString("mailUser"));
        }

        buttonPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                // A listener takes precedence. The activity login path runs only when no listener
                // was given.
                if (mCondicionesLegalesListener != null) {
                    mCondicionesLegalesListener.onAccepted();
                } else {
                    // instanceof is false for a null activity, so a tap after the fragment is
                    // detached does nothing.
                    if (getActivity() instanceof RegistroActivity) {
                        ((RegistroActivity) getActivity()).goLoginAction("on", textoEmailRegistroUnico.getText().toString(), inputPasswordRegistroUnico.getText());
                    }
                }
            }
        });

        buttonRecordar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg) {
                if (getActivity() instanceof RegistroActivity) {
                    ((RegistroActivity) getActivity()).irRecuperarPassword();
                }
            }
        });

        // This text keeps the content from the layout. Only the movement method is set, which is
        // what lets any links it contains respond to taps.
        TextView textViewLegal = view.findViewById(R.id.legal_text);
        textViewLegal.setMovementMethod(LinkMovementMethod.getInstance());

        TextView textViewLegal1b = view.findViewById(R.id.legal_text_1b);
        // Html.fromHtml turns each anchor into a URLSpan. The href values are never opened; they
        // serve only as keys for the switch in makeTextViewLinckable.
        makeTextViewLinckable(textViewLegal1b, Html.fromHtml("Tiene derecho a acceder, rectificar y suprimir los datos, así como a revocar su consentimiento y otros derechos, como se explica en la información adicional y detallada que puede consultar en la <a href='http://privacy'>Política de Privacidad</a>."));

        TextView textViewLegal2 = view.findViewById(R.id.legal_text_2);
        makeTextViewLinckable(textViewLegal2, Html.fromHtml("Al registrarte declaras aceptar los <a href='http://terms'>términos y condiciones de uso</a>, así como la <a href='http://privacy'>política de privacidad</a> y la <a href='http://cookies'>política de cookies</a>."));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // Runs on every resume, so the title is restored whenever this step returns to the
            // foreground, for example after back navigation.
            setFragmentTitle(getString(R.string.iniciar_sesi_n));
        }
    }

    /**
     * A null or empty message clears the error on the password field. Any other text is shown as
     * the error.
     */
    public void setErrorLogin(String errorMail) {
        if (!TextUtils.isEmpty(errorMail)) {
            inputPasswordRegistroUnico.setError(errorMail);
        } else {
            inputPasswordRegistroUnico.removeError();
        }
    }


    /**
     * Copies the parsed text into a mutable builder and replaces every URLSpan with a click
     * handler. It then sets the result together with LinkMovementMethod, without which the spans
     * would not receive taps. For example, the second legal text has three anchors and ends up
     * with three ClickableSpans.
     */
    public void makeTextViewLinckable(TextView textViewLegal2, CharSequence sequence) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        int end = sequence.length();
        // getSpans returns a new array, so the spans removed inside makeLinkClickable do not
        // disturb this loop.
        for (final URLSpan span : strBuilder.getSpans(0, end, URLSpan.class)) {
            makeLinkClickable(strBuilder, span, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The URL is read at tap time from the captured span object. That object still
                    // holds its URL even though it was removed from the text.
                    String url = span.getURL();
                    if (getActivity() != null && getActivity() instanceof RegistroActivity) {
                        // Any href other than the three listed does nothing, and nothing happens
                        // at all when the host is not a RegistroActivity.
                        switch (url) {
                            case "http://cookies":
                                UtilUERegistro.openCookiesDialog((RegistroActivity) getActivity());
                                break;
                            case "http://privacy":
                                UtilUERegistro.openPrivacyDialog((RegistroActivity) getActivity());
                                break;
                            case "http://terms":
                                UtilUERegistro.openTermYCondDialog((RegistroActivity) getActivity());
                                break;
                        }
                    }
                }
            });
        }
        textViewLegal2.setText(strBuilder);
        textViewLegal2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads start, end and flags before replacing, so the new span covers exactly the same
     * characters. Removing the URLSpan stops its own onClick from launching a view intent
     * alongside the dialog.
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
     * Lets a caller take over the main button. onAccepted replaces the activity login call
     * entirely.
     */
    public interface CondicionesLegalesListener {
        void onAccepted();
    }

}
