package com.ue.projects.framework.ueregistro.dialog;

/**
 * Dialogo de carga de los fragments de login y registro por email; el mismo que
 * {@link UERegisterLoadingDialogFragment}.
 */
public class UERegistroDialogFragment extends UERegisterLoadingDialogFragment {
}
