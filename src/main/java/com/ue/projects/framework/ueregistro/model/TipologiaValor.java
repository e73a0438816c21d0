package com.ue.projects.framework.ueregistro.model;

/**
 * Una de las opciones de una {@link Tipologia}: código, texto y si el usuario la tiene elegida.
 */
public class TipologiaValor {

    private String codigo;
    /**
     * valor is the option's text, not its code; getValoresTexto in Tipologia reads this field.
     */
    private String valor;
    private boolean seleccionado;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }
}
