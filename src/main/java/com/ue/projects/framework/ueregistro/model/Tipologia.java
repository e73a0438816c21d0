package com.ue.projects.framework.ueregistro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tipología de datos adicionales o de gustos y preferencias: código, tipo, estilo de
 * presentación ("1" lista desplegable, "2" casillas, "3" texto), texto, opciones, valor elegido
 * y error devuelto por el servicio.
 */
public class Tipologia {

    private String codigo;
    private String codTipo;
    private String estilo;
    private String texto;
    private boolean obligatorio;
    private String valor;
    private String error;
    /**
     * Final and never null: options are added to this list, which is never replaced.
     */
    private final List<TipologiaValor> valores = new ArrayList<>();

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodTipo() {
        return codTipo;
    }

    public void setCodTipo(String codTipo) {
        this.codTipo = codTipo;
    }

    public String getEstilo() {
        return estilo;
    }

    public void setEstilo(String estilo) {
        this.estilo = estilo;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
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

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Opciones de la tipología en el orden en que llegan; el parser las añade a esta lista.
     */
    public List<TipologiaValor> getValores() {
        // The live list is returned, so adding to it changes this tipología.
        return valores;
    }

    /**
     * Textos de las opciones, en el mismo orden que {@link #getValores()}.
     */
    public List<String> getValoresTexto() {
        // A new list on each call; editing it does not touch valores.
        List<String> textos = new ArrayList<>();
        for (TipologiaValor valor : valores) {
            // An option with null text gives null at its position, keeping positions aligned with
            // valores.
            textos.add(valor.getValor());
        }
        return textos;
    }
}
