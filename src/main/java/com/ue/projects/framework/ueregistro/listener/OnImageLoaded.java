package com.ue.projects.framework.ueregistro.listener;

/**
 * Interface para notificar la carga de una imagen
 */
public interface OnImageLoaded {
    /**
     * Exactly one of these two is expected for each image load.
     */
    void onSuccess();
    void onError();
}
