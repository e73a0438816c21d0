package com.ue.projects.framework.ueregistro.model;

/**
 * Campo de registro que el servicio pide como dato adicional (teléfono, país, fecha de
 * nacimiento, sexo...): código, tipo, etiqueta, si es obligatorio, valor elegido y error devuelto.
 */
public class CampoRegistro {

    private String codCampo;
    private String codTipo;
    private String etiqueta;
    private boolean obligatorio;
    private String valor;
    private String[] valoresPosibles;
    private String error;

    public String getCodCampo() {
        return codCampo;
    }

    public void setCodCampo(String codCampo) {
        this.codCampo = codCampo;
    }

    public String getCodTipo() {
        return codTipo;
    }

    public void setCodTipo(String codTipo) {
        this.codTipo = codTipo;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public boolean isObligatorio() {
        return obligatorio;
    }

    public void setObligatorio(boolean obligatorio) {
        this.obligatorio = obligatorio;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    /**
     * Códigos que puede tomar el campo, en el mismo orden que las opciones mostradas.
     */
    public String[] getValoresPosibles() {
        // valoresPosibles[i] is the code for the option shown at position i; null until set.
        return valoresPosibles;
    }

    /**
     * The array is stored, not copied, so later changes to it change the field.
     */
    public void setValoresPosibles(String[] valoresPosibles) {
        this.valoresPosibles = valoresPosibles;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
