package com.ue.projects.radiomarca.notifications;

/**
 * What a push message carries: its id, the text, the url of the content it opens and an image.
 */
public class DatosAdjuntosNotification {

    private String id;
    private String mensaje;
    private String url;
    private String imagen;

    /**
     * The values are stored as given and never changed, since there are no setters; the getters
     * return them as they were passed, null included.
     */
    public DatosAdjuntosNotification(String id, String mensaje, String url, String imagen) {
        this.id = id;
        this.mensaje = mensaje;
        this.url = url;
        this.imagen = imagen;
    }

    public String getId() {
        return id;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getUrl() {
        return url;
    }

    public String getImagen() {
        return imagen;
    }
}
