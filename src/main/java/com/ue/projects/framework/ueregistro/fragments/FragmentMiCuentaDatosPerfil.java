/*
 * Shows the profile section: the user's nick followed by the portal name, the avatar image, and
 * entries to edit the nick or avatar, or a create-password button when the user has no password.
 * isClaveCreada, read once from UERegistroManager, decides which button is visible and whether the
 * nick and avatar entries navigate. All navigation goes through RegistroActivity methods. The
 * avatar is loaded in onCreateView and again on every onResume, so a changed urlAvatar shows when
 * the user returns to this screen.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.listener.OnImageLoaded;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

/**
 * FragmentMiCuentaDatosPerfil
 * <p>
 * Fragment para mi cuenta datos del perfil
 */
public class FragmentMiCuentaDatosPerfil extends FragmentWithTitle {

    public static final String TAG = "FragmentMiCuentaDatosPerfil";

    /**
     * Kept as a field so onResume can reload the avatar into the same view after the view has been
     * created.
     */
    private ImageView imagen_avatar_registro_unico;


    public FragmentMiCuentaDatosPerfil() {
    }

    public static FragmentMiCuentaDatosPerfil getInstance() {
        FragmentMiCuentaDatosPerfil fragment = new FragmentMiCuentaDatosPerfil();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mi_cuenta_datos_perfil, container, false);
        // Without a context, the inflated layout is returned bare: no data is bound and no
        // listeners are set.
        if(getContext() == null)  {
            return view;
        }

        UETextViewLayout textViewAlias =  view.findViewById(R.id.texto_alias_registro_unico);
        imagen_avatar_registro_unico = view.findViewById(R.id.imagen_avatar_registro_unico);

        Button datos_perfil_alias =  view.findViewById(R.id.opcion_datos_acceso_alias);
        Button datos_perfil_avatar =  view.findViewById(R.id.opcion_datos_acceso_avatar);
        TextView titlePass = view.findViewById(R.id.tv_regitro_crear_pass_title);
        Button buttonCreatePass = view.findViewById(R.id.boton_regitro_crear_pass);

        // Read once; the lambdas below capture it, so the password state is only refreshed when
        // the view is rebuilt.
        boolean isClaveCreada = UERegistroManager.getInstance().isClaveCreada(view.getContext());
        if (!isClaveCreada) {
            buttonCreatePass.setVisibility(View.VISIBLE);
            titlePass.setVisibility(View.VISIBLE);
            //En caso no tenga contraseña, el botón lleva a crear una contraseña
            buttonCreatePass.setOnClickListener(v -> {
                // The create-password button works only under RegistroActivity, which handles it
                // through irRecuperarPassword.
                if(getActivity() instanceof RegistroActivity)   {
                    ((RegistroActivity)getActivity()).irRecuperarPassword();
                }
            });
        } else {
            buttonCreatePass.setVisibility(View.GONE);
            titlePass.setVisibility(View.GONE);
        }

        datos_perfil_alias.setOnClickListener(v -> {
            // Nothing happens without a created password or outside RegistroActivity.
            if(!isClaveCreada || !(getActivity() instanceof RegistroActivity)) return;
            ((RegistroActivity) getActivity()).irMiCuentaDatosPerfilNick();
        });

        datos_perfil_avatar.setOnClickListener(v -> {
            if(!isClaveCreada || !(getActivity() instanceof RegistroActivity)) return;
                ((RegistroActivity) getActivity()).irMiCuentaDatosPerfilAvatar();
        });

        // The avatar entry is hidden after its listener is attached, whatever the password state.
        datos_perfil_avatar.setVisibility(View.GONE);

        //Miramos si hay personalizacion de la activity desde recursos
        if (getActivity() instanceof RegistroActivity && getActivity().getResources().getBoolean(R.bool.mi_perfil_customized)) {
            //Cambiamos el color de fondo
            RegistroActivity registroAct = (RegistroActivity) getActivity();
            // The background colour is changed only when mi_perfil_customized is true and the host
            // is RegistroActivity.
            registroAct.setBackgroundColor(getResources().getColor(R.color.mi_perfil_activity_bg));
        }
        String nick = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(),"nick");
        if(!TextUtils.isEmpty(nick)){
            // The nick is shown followed by the portal name in parentheses. A null or empty nick
            // leaves the field as the layout defines it.
            textViewAlias.setText(nick + " (" + UtilUERegistro.obtenerNombrePortal() + ")");
        }

        UETextViewLayout textTituloAvatar =  view.findViewById(R.id.texto_titulo_avatar_registro_unico);
        // The avatar title always gets the portal name, even when no nick or avatar exists.
        textTituloAvatar.setText("Foto del perfil (" + UtilUERegistro.obtenerNombrePortal() + ")");

        String urlAvatar = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(),"urlAvatar");
        // The image view is made visible only on success. On error it keeps whatever visibility it
        // already had.
        UERegistroManager.getInstance().loadImage(urlAvatar, imagen_avatar_registro_unico, new OnImageLoaded() {
            @Override
            public void onSuccess() {
                imagen_avatar_registro_unico.setVisibility(View.VISIBLE);
            }
            @Override
            public void onError() {}

        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {

            if(getContext()!=null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom(getString(R.string.profile_data), R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle(getString(R.string.profile_data));
            }

            // Loaded again on resume, so an avatar changed on the avatar screen appears after
            // returning here.
            String urlAvatar = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(),"urlAvatar");
            UERegistroManager.getInstance().loadImage(urlAvatar, imagen_avatar_registro_unico, new OnImageLoaded() {
                @Override
                public void onSuccess() {
                    imagen_avatar_registro_unico.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
            });

        }
    }

}
