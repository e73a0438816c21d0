/*
 * Shows the new legal conditions a user must accept during login. It can also ask for a mobile
 * number before handing control back to RegistroActivity. Two arguments drive it: migracionPeriodo
 * sets how the "not now" button behaves, and pedirTelefono sets whether the phone field and its
 * explanation button are visible. Both exits first pop this screen off the back stack and then
 * call goLoginAction with "on" or "off" and the typed phone.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout;
import com.ue.projects.framework.uecomponents.view.UEEditMobileLayout;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

public class FragmentLoginNuevasCondiciones extends FragmentWithTitle {

    public static final String TAG = "FragmentLoginNuevasCondiciones";


    /* **************************************** Atributos privados *******************************************/
    // View
    private UEEditMobileLayout inputMovilRegistroUnico;
    private UEListCheckBoxLayout listCheckBoxRegistroUnico;

    /* *********************************** Contructor *****************************************/

    public static FragmentLoginNuevasCondiciones getInstance(String migracionPeriodo, boolean pedirTelefono) {
        FragmentLoginNuevasCondiciones fragmentLoginNuevasCondiciones = new FragmentLoginNuevasCondiciones();
        Bundle bundle = new Bundle();
        bundle.putString("migracionPeriodo", migracionPeriodo);
        bundle.putBoolean("pedirTelefono", pedirTelefono);
        fragmentLoginNuevasCondiciones.setArguments(bundle);
        return fragmentLoginNuevasCondiciones;
    }

    /* **************************************** Métodos ciclo de vida fragment *******************************************/

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            setFragmentTitle("Nuevas Condiciones");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_nuevas_condiciones, container, false);
        inputMovilRegistroUnico = view.findViewById(R.id.input_movil_registro_unico);
        listCheckBoxRegistroUnico = view.findViewById(R.id.list_checkbox_registro_unico);
        Button botonPorquePedimos = view.findViewById(R.id.boton_porque_pedimos_registro_unico);
        Button botonAhoraNo = view.findViewById(R.id.boton_ahora_no_registro_unico);
        Button botonPrincipal = view.findViewById(R.id.boton_principal_registro_unico);


        UtilUERegistro.iluminarLogoPieFragment(view);
        UtilUERegistro.configuraBotonesLegal((RegistroActivity) getActivity(), view);
        // The header names the current portal, read through UtilUERegistro at view creation.
        listCheckBoxRegistroUnico.setTextHead("Por favor, acepta las condiciones de " + UtilUERegistro.obtenerNombrePortal() + ":");

        // The phone field and its explanation button are hidden unless the argument is present and
        // true, so a missing bundle behaves like pedirTelefono false.
        if (getArguments() != null && getArguments().containsKey("pedirTelefono")) {
            if (getArguments().getBoolean("pedirTelefono")) {
                inputMovilRegistroUnico.setVisibility(View.VISIBLE);
                botonPorquePedimos.setVisibility(View.VISIBLE);
                botonPorquePedimos.setOnClickListener(v -> {
                    UEDialogModal uemodalCaracteres = new UEDialogModal(getActivity());
                    uemodalCaracteres.setTextTitle(getResources().getString(R.string.mensaje_titulo_porque_pedir_telefono));
                    uemodalCaracteres.setText(getResources().getString(R.string.menaje_porque_pedir_telefono));
                    uemodalCaracteres.show();
                });
            } else {
                inputMovilRegistroUnico.setVisibility(View.GONE);
                botonPorquePedimos.setVisibility(View.GONE);
            }
        } else {
            inputMovilRegistroUnico.setVisibility(View.GONE);
            botonPorquePedimos.setVisibility(View.GONE);
        }


        // Both buttons get their behaviour only inside this block. With period "A", "not now"
        // shows a notice and continues login with "off" once it is dismissed. With "B" the button
        // turns INVISIBLE, keeping its space in the layout. Any other value leaves it visible with
        // no listener.
        if (getArguments() != null && getArguments().containsKey("migracionPeriodo")) {
            String migracionPeriodo = getArguments().getString("migracionPeriodo");
            if ("A".equals(migracionPeriodo)) {
                botonAhoraNo.setOnClickListener(v -> {
                    UEDialogModal uemodalCaracteres = new UEDialogModal(getActivity());
                    uemodalCaracteres.setTextTitle("Aviso sobre las condiciones");
                    uemodalCaracteres.setText("Estamos actualizando nuestro registro. Recuerda confirmar las nuevas condiciones la próxima vez que inicies sesión");
                    uemodalCaracteres.setOnDismissListener(dialogInterface -> {

                        // The instanceof check runs when the dialog closes, not when the button is
                        // tapped, so a fragment detached by then does nothing.
                        if (getActivity() instanceof RegistroActivity) {
                            getActivity().getSupportFragmentManager().popBackStack();
                            ((RegistroActivity) getActivity()).goLoginAction("off", obtainMovilUser());
                        }
                    });
                    uemodalCaracteres.show();
                });
            } else if ("B".equals(migracionPeriodo)) {
                botonAhoraNo.setVisibility(View.INVISIBLE);
            }

            botonPrincipal.setOnClickListener(v -> {
                // Checks run in order and stop at the first failure: a required phone that is
                // empty, then any unticked condition, then the Spanish number format.
                if (TextUtils.isEmpty(inputMovilRegistroUnico.getText()) && inputMovilRegistroUnico.getVisibility() == View.VISIBLE) {
                    inputMovilRegistroUnico.setError("Por favor, introduce el teléfono móvil para continuar");
                } else if (!listCheckBoxRegistroUnico.fullOptionsChecked()) {
                    listCheckBoxRegistroUnico.setTextError("Por favor, acepta las nuevas bases legales");
                } else {
                    String telefono = obtainMovilUser();
                    // Only numbers with the "0034" prefix are checked: they must be 14 characters
                    // long and start with "0034-6" or "0034-7". For example "0034-612345678"
                    // passes, while "0034-812345678" or "0034-6123" fail; numbers without that
                    // prefix are accepted unchecked.
                    if (telefono.startsWith("0034") && (telefono.length() != 14 || (!telefono.startsWith("0034-6") && !telefono.startsWith("0034-7"))) ) {
                        inputMovilRegistroUnico.setError("El teléfono móvil no es correcto");
                    } else {
                        // Popping first removes this conditions screen before the activity resumes
                        // login with "on" and the phone.
                        getActivity().getSupportFragmentManager().popBackStack();
                        ((RegistroActivity) getActivity()).goLoginAction("on", obtainMovilUser());
                    }
                }
            });
        }
        return view;
    }

    /* **************************************** Métodos privados *******************************************/
    public String obtainMovilUser() {
        return inputMovilRegistroUnico.getText();
    }

}
