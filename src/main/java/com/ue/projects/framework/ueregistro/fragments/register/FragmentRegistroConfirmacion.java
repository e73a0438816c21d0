/*
 * Shows the email a newly registered user has to confirm and offers a button that moves on to the
 * mail login screen with that same email. getInstance puts the email into the arguments bundle
 * under "mailUser". onCreateView reads it back into mMailUser and the on-screen text, and the
 * click handler later passes that field to FragmentLoginMail.getInstance. The login screen
 * therefore receives whatever the bundle held, or null if it held nothing.
 */
package com.ue.projects.framework.ueregistro.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.fragments.FragmentLoginMail;
import com.ue.projects.framework.ueregistro.fragments.FragmentWithTitle;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

/**
 * Informa al usuario para confirmar el email
 */
public class FragmentRegistroConfirmacion extends FragmentWithTitle {
    public static final String TAG = "FragmentRegistroConfirmacion";

    /**
     * Filled only in onCreateView from the arguments; it stays null when the key is absent, and
     * that null is then passed to the login screen.
     */
    protected String mMailUser; // Email del usuario

    /**
     * Keeping the email in the arguments bundle lets it survive the system recreating the
     * fragment, because onCreateView reads it back from getArguments() each time.
     */
    public static FragmentRegistroConfirmacion getInstance(String mailUser) {
        FragmentRegistroConfirmacion fragmentRegistroConfirmacion = new FragmentRegistroConfirmacion();
        Bundle arguments = new Bundle();
        arguments.putString("mailUser", mailUser);
        fragmentRegistroConfirmacion.setArguments(arguments);

        return fragmentRegistroConfirmacion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registro_confirmacion_mail, container, false);

        UETextViewLayout textoEmailRegistroUnico = view.findViewById(R.id.texto_email_registro_unico);
        Button boton_principal_registro_unico = view.findViewById(R.id.boton_principal_registro_unico);

        UtilUERegistro.iluminarLogoPieFragment(view);

        if(getArguments() != null && getArguments().containsKey("mailUser")){
            mMailUser = getArguments().getString("mailUser");
            textoEmailRegistroUnico.setText(mMailUser);
        }

        // The transaction replaces the registration container and is added to the back stack, so
        // pressing back from the login screen returns to this confirmation screen.
        boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click can arrive after the fragment has detached, when getActivity() is null
                // and the fragment manager cannot be reached.
                if(getActivity() == null) {
                    return;
                }
                // Ir al login con el email del usuario
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(
                                R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out,
                                android.R.anim.slide_in_left, android.R.anim.slide_out_right
                        ).replace(
                        R.id.frameLayoutUERegistro ,
                        FragmentLoginMail.getInstance(mMailUser),
                        FragmentRegistroConfirmacion.TAG)
                        .addToBackStack(FragmentRegistroConfirmacion.TAG)
                        .commit();

            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            // The title is set on every resume, so it is applied again when this screen reappears
            // after popping the back stack.
            setFragmentTitle("Crear cuenta");
        }
    }
}
