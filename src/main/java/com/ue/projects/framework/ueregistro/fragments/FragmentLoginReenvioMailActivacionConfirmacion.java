/*
 * Confirms that the activation email was resent. It shows the address received under the "email"
 * argument and sets the screen title each time the fragment resumes.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

public class FragmentLoginReenvioMailActivacionConfirmacion extends FragmentWithTitle {

    public static final String TAG = "FragmentLoginReenvioMailActivacionConfirmacion";

    public FragmentLoginReenvioMailActivacionConfirmacion() {

    }

    /**
     * The key "email" must match the key read back in onCreateView.
     */
    public static FragmentLoginReenvioMailActivacionConfirmacion getInstance(String eMailUser) {
        FragmentLoginReenvioMailActivacionConfirmacion fragment = new FragmentLoginReenvioMailActivacionConfirmacion();
        Bundle args = new Bundle();
        args.putString("email", eMailUser);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_reenvio_mail_activacion_confirmacion, container, false);

        TextView textoEmail = (TextView) view.findViewById(R.id.texto_email_registro_unico);

        if (getArguments() != null && getArguments().containsKey("email")) {
            // The " - " fallback applies only when the key is present with a null value, for
            // example after getInstance(null). A missing key leaves the layout text unchanged.
            textoEmail.setText(this.getArguments().getString("email", " - "));
        }

        UtilUERegistro.iluminarLogoPieFragment(view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // Same fixed title as the resend form, reapplied on every resume.
            setFragmentTitle("Recuperar contraseña");
        }
    }

}
