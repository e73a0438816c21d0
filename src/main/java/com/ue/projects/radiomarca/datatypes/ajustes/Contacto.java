package com.ue.projects.radiomarca.datatypes.ajustes;

/**
 * The contact e-mail of the settings screen: address, subject and body text.
 */
public class Contacto {

    private String to;
    private String subject;
    private String body;

    public Contacto(String to, String subject, String body) {
        this.to = to;
        this.subject = subject;
        this.body = body;
    }

    public String getTo() {
        return to;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    /**
     * Only the body can change after construction; to and subject stay as given.
     */
    public void setBody(String body) {
        this.body = body;
    }
}
