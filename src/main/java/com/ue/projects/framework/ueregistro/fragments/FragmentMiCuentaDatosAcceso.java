/*
 * Shows the account's access data: the stored email, plus entries to change the email or the
 * password, or a create-password path when the user has none. onCreateView reads isClaveCreada
 * once from UERegistroManager, and that value decides both which controls are visible and whether
 * the email and password buttons do anything. Every navigation from here goes through
 * goToFragment, which swaps the content of frameLayoutUERegistro and adds the transaction to the
 * back stack, so Back returns to this screen.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;

/**
 * FragmentMiCuentaDatosAcceso
 * <p>
 * Fragment para mi cuenta datos de acceso
 */
public class FragmentMiCuentaDatosAcceso extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaDatosAcceso";

    public FragmentMiCuentaDatosAcceso() {
    }

    public static FragmentMiCuentaDatosAcceso getInstance() {
        FragmentMiCuentaDatosAcceso fragment = new FragmentMiCuentaDatosAcceso();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mi_cuenta_datos_cuenta, container, false);
        UETextViewLayout textViewEmail =  view.findViewById(R.id.texto_email_registro_unico);
        Button datos_acceso_mail =  view.findViewById(R.id.opcion_datos_acceso_mail);
        Button datos_acceso_password =  view.findViewById(R.id.opcion_datos_acceso_password);
        View ue_layout_regitro_pass_container = view.findViewById(R.id.ue_layout_regitro_pass_container);
        TextView titlePass = view.findViewById(R.id.tv_regitro_crear_pass_title);
        Button buttonCreatePass = view.findViewById(R.id.boton_regitro_crear_pass);

        // Read once when the view is created. The click lambdas capture this value, so a change in
        // the password state is only picked up when the view is rebuilt.
        boolean isClaveCreada = UERegistroManager.getInstance().isClaveCreada(view.getContext());

        //Leer email del usuario
        String email = UERegistroManager.getInstance().getDatoPersonalUsuario(view.getContext(), "email");
        // A null or empty email leaves the field as the layout defines it.
        if(!TextUtils.isEmpty(email)) {
            textViewEmail.setText(email);
        }

        // Without a created password, this click and the password click below do nothing.
        datos_acceso_mail.setOnClickListener(v -> {
            if(isClaveCreada) {
                irMiCuentaDatosAccesoEmail();
            }
        });

        datos_acceso_password.setOnClickListener(v -> {
            if(isClaveCreada){
                irMiCuentaDatosAccesoPassword();
            }
        });

        //Si no tiene password le pintamos opcion de crear
        if (!isClaveCreada ) {
            ue_layout_regitro_pass_container.setVisibility(View.GONE);
                buttonCreatePass.setVisibility(View.VISIBLE);
                titlePass.setVisibility(View.VISIBLE);
            buttonCreatePass.setOnClickListener(v -> {

                // Whatever text the email field currently holds is passed to the reminder screen
                // as its email argument.
                String mail = textViewEmail.getText().toString();
                Fragment fragment = FragmentTabRemindPass.Companion.getInstance(mail);
                // Pushed under this fragment's TAG, which also names the back-stack entry.
                goToFragment(fragment,FragmentMiCuentaDatosAcceso.TAG);

            });

        }else{
            //Se oculta la opcion de crear clave
            ue_layout_regitro_pass_container.setVisibility(View.VISIBLE);
            buttonCreatePass.setVisibility(View.GONE);
            titlePass.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is refreshed on every resume, so it is restored after returning from the email
        // or password screens.
        if(getActivity()!=null){
            if(getContext()!=null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)){
                setFragmentTitleCustom(getString(R.string.ue_datos_acceso), R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            }else {
                setFragmentTitle(getString(R.string.ue_datos_acceso));

            }
        }
    }

    private void irMiCuentaDatosAccesoEmail() {
        Fragment fragment = FragmentMiCuentaDatosAccesoEmail.getInstance();
        goToFragment(fragment,FragmentMiCuentaDatosAccesoEmail.TAG);
    }

    private void irMiCuentaDatosAccesoPassword() {
        Fragment fragment = FragmentMiCuentaDatosAccesoPassword.getInstance();
        goToFragment(fragment,FragmentMiCuentaDatosAccesoPassword.TAG);
    }



    /**
     * Does nothing when the fragment is detached. Entering uses the library's slide animations,
     * and popping back uses the platform slide_in_left and slide_out_right.
     */
    private void goToFragment(Fragment fragment, String tag){
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.fragment_slide_right_in,
                            R.anim.fragment_slide_left_out,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .replace(R.id.frameLayoutUERegistro, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }


}
