/*
 * Shows the user's current avatar from stored personal data, lets them pick a new image and, when
 * they accept, hands the picked Uri to the hosting RegistroActivity for editing. onCreateView
 * builds the screen and the listeners. onActivityResult stores the picked Uri in a field, and the
 * accept listener reads that field, so accepting does nothing until a pick has succeeded. While
 * the stored "pendienteModeracion" value is "true", the accept button is disabled and labelled as
 * in moderation. onResume sets the toolbar title, using custom colours when the
 * mi_cuenta_customized resource flag is set.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.listener.OnImageLoaded;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

public class FragmentMiCuentaDatosPerfilAvatar extends FragmentWithTitle {
    public static final String TAG = "FragmentMiCuentaDatosPerfilAvatar";
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the chooser's result.
     */
    public static final int REQUEST_FOTO_AVATAR = 1000;
    private ImageView imagen_avatar_registro_unico;
    private Button boton_principal_registro_unico;
    /**
     * Stays null until a pick succeeds; onActivityResult writes it and the accept button's
     * listener reads it.
     */
    private Uri imagenSeleccionada;

    public static FragmentMiCuentaDatosPerfilAvatar getInstance() {
        return new FragmentMiCuentaDatosPerfilAvatar();
    }

    //*********************
    //Ciclo de vida
    //*********************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_mi_cuenta_datos_perfil_avatar, container, false);
        UETextViewLayout texto_nombre_cabecera = layout.findViewById(R.id.texto_nombre_cabecera);
        imagen_avatar_registro_unico = layout.findViewById(R.id.imagen_avatar_registro_unico);
        Button boton_seleccionar_avatar_registro_unico = layout.findViewById(R.id.boton_seleccionar_avatar_registro_unico);
        boton_principal_registro_unico = layout.findViewById(R.id.boton_principal_registro_unico);

        //Ponemos el nombre del portal en el "titulo" de la actividad
        texto_nombre_cabecera.setText(UtilUERegistro.obtenerNombrePortal());

        //Mostramos el avatar actual
        String datoPersonalUsuario = UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "urlAvatar");
        // Both callbacks are empty, so if loading fails the view keeps whatever the layout shows.
        UERegistroManager.getInstance().loadImage(datoPersonalUsuario, imagen_avatar_registro_unico, new OnImageLoaded() {
            @Override
            public void onSuccess() {
                //Se ha cargado correctamente, no hacemos nada
            }

            @Override
            public void onError() {
                //No se ha cargado correctamente la imagen, no hacemos nada
            }
        });

        boton_seleccionar_avatar_registro_unico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);

                getIntent.setType("image/*");

                // The chooser is built around GET_CONTENT, and this gallery pick on external
                // images is added as an extra initial option, so both sources appear in one list.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");

                Intent chooserIntent = Intent.createChooser(getIntent, "Imagen para tu avatar");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

                // Starting from the fragment rather than the activity sends the result back to
                // this fragment's onActivityResult.
                startActivityForResult(chooserIntent, REQUEST_FOTO_AVATAR);
            }

        });

        // Only the exact string "true" counts as pending moderation; null or any other value
        // leaves the button usable.
        if(!"true".equals(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "pendienteModeracion"))) {
            boton_principal_registro_unico.setEnabled(true);
            boton_principal_registro_unico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before any image has been picked is ignored without feedback, and
                    // nothing happens if the host is not a RegistroActivity.
                    if(imagenSeleccionada != null) {
                        if(getActivity() instanceof RegistroActivity) ((RegistroActivity) getActivity()).irMiCuentaDatosPerfilAvatarEditar(imagenSeleccionada);
                    }
                }
            });
            boton_principal_registro_unico.setText("Aceptar");
        }else{
            boton_principal_registro_unico.setText("En moderación");
            boton_principal_registro_unico.setEnabled(false);
        }
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FOTO_AVATAR && resultCode == Activity.RESULT_OK) {
            // A cancelled or empty result returns early and keeps any earlier selection.
            if (null == data) return;
            try {
                 imagenSeleccionada = data.getData();
                 // Shows the picked image straight from its Uri, replacing the avatar loaded in
                 // onCreateView.
                 imagen_avatar_registro_unico.setImageURI(imagenSeleccionada);
                 imagen_avatar_registro_unico.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Re-reads the moderation flag so the button state matches the stored status at
                // the time of the pick.
                if(!"true".equals(UERegistroManager.getInstance().getDatoPersonalUsuario(getContext(), "pendienteModeracion"))) {
                    boton_principal_registro_unico.setEnabled(true);
                }else{
                    boton_principal_registro_unico.setEnabled(false);
                }

            } catch (Exception e) {
                // Any failure while applying the pick is only logged, and the screen stays as it
                // was.
                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against running after the fragment has been detached, when there is no activity
        // or context to style the toolbar.
        if(getActivity()!=null) {
            if (getContext() != null && getContext().getResources().getBoolean(R.bool.mi_cuenta_customized)) {
                setFragmentTitleCustom("Editar avatar", R.color.mi_cuenta_toolbar_bg, R.color.mi_cuenta_toolbar_text, R.color.mi_cuenta_toolbar_back_button);
            } else {
                setFragmentTitle("Editar avatar");
            }
        }
    }
}
