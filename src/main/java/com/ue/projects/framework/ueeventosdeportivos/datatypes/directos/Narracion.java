/*
 * Gathers a live event's editorial content: reader-comment and preview/report JSON URLs, writer
 * and referee names, writer photo, a list of commentators, scorers and a comment list of mixed
 * element types. EventoDeportivo fills it key by key through the setters, using the constants
 * declared here. copyValue merges another instance into this one, filling only what is missing or
 * shorter. Equality covers the URLs, writer name and photo, writers list and comments; hashing
 * covers those fields except the writer name. The parcel form carries every field in a fixed
 * order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase que reúne toda la información para el contenido editorial de un directo.
 */

public class Narracion implements Parcelable {

    /**
     * Map keys; EventoDeportivo.completaEvento reads seven of these eight.
     */
    public static final String COMENTARIOS = "comentarios";
    public static final String COMENTARIO_LECTORES = "comentariosLectores";
    public static final String PREVIA_JSON_URL = "infoNoticiaOrigenPrevia";
    public static final String CRONICA_JSON_URL = "infoNoticiaOrigenCronica";
    public static final String COMENTARIO = "comentario";
    public static final String ARBITRO = "arbitro";
    public static final String REDACTOR_NOMBRE = "nombreRedactor";
    public static final String REDACTOR_FOTO = "fotoRedactor";

    /**
     * Elements may be of any type, but writeList can only parcel types that Parcel.writeValue
     * supports.
     */
    private ArrayList<Object> comentarios;
    private String urlComentariosLectores;
    /**
     * These two start as "" rather than null; TextUtils.isEmpty treats both as empty, so copyValue
     * still fills them.
     */
    private String urlPreviaJson = "";
    private String urlCronicaJson = "";
    private String nombreRedactor;
    private String urlFotoRedactor;
    private String nombreArbitro;
    private List<Comentarista> redactoresList;
    private ArrayList<Goleador> goleadores;

    public Narracion() {
    }

    public String getUrlComentariosLectores() {
        return urlComentariosLectores;
    }

    public void setUrlComentariosLectores(String urlComentariosLectores) {
        this.urlComentariosLectores = urlComentariosLectores;
    }

    public String getUrlCronicaJson() {
        return urlCronicaJson;
    }

    public void setUrlCronicaJson(String urlCronicaJson) {
        this.urlCronicaJson = urlCronicaJson;
    }

    public String getUrlPreviaJson() {
        return urlPreviaJson;
    }

    public void setUrlPreviaJson(String urlPreviaJson) {
        this.urlPreviaJson = urlPreviaJson;
    }

    public String getNombreArbitro() {
        return nombreArbitro;
    }

    public void setNombreArbitro(String arbitro) {
        this.nombreArbitro = arbitro;
    }

    public String getNombreRedactor() {
        return nombreRedactor;
    }

    public void setNombreRedactor(String redactor) {
        // Html.fromHtml parses the markup and toString keeps only the text, so "<b>text</b>" is
        // stored as "text" and entities such as "&amp;" become "&".
        this.nombreRedactor = Html.fromHtml(redactor).toString();
    }

    public List<Comentarista> getRedactoresList() {
        return redactoresList;
    }

    public void setRedactoresList(List<Comentarista> redactoresList) {
        this.redactoresList = redactoresList;
    }

    public String getUrlFotoRedactor() {
        return urlFotoRedactor;
    }

    public void setUrlFotoRedactor(String urlFotoRedactor) {
        this.urlFotoRedactor = urlFotoRedactor;
    }

    public ArrayList<Object> getComentarios() {
        return comentarios;
    }

    public void setComentarios(ArrayList<Object> comentarios) {
        this.comentarios = comentarios;
    }

    public ArrayList<Goleador> getGoleadores() {
        return goleadores;
    }

    public void setGoleadores(ArrayList<Goleador> goleadores) {
        this.goleadores = goleadores;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Narracion) {
            if (TextUtils.equals(this.urlComentariosLectores, ((Narracion) obj).getUrlComentariosLectores()) &&
                    TextUtils.equals(this.urlFotoRedactor, ((Narracion) obj).getUrlFotoRedactor()) &&
                    TextUtils.equals(this.nombreRedactor, ((Narracion) obj).getNombreRedactor()) &&
                    (getRedactoresList() == null ? ((Narracion) obj).getRedactoresList() == null
                            : getRedactoresList().equals(((Narracion) obj).getRedactoresList())) &&
                    TextUtils.equals(this.urlPreviaJson, ((Narracion) obj).getUrlPreviaJson()) &&
                    TextUtils.equals(this.urlCronicaJson, ((Narracion) obj).getUrlCronicaJson())) {

                // Comments follow the same null rule as the writers list, with ArrayList.equals
                // comparing the elements in order.
                if (!(this.comentarios == null && ((Narracion) obj).getComentarios() == null) &&
                        !(this.comentarios != null && this.comentarios.equals(((Narracion) obj).getComentarios()))) {
                    return false;
                }

                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes fields with the usual multiplier of 31, with 0 for null. Every hashed field is
        // also compared in equals, so equal narrations always get equal hashes.
        int result = urlComentariosLectores != null ? urlComentariosLectores.hashCode() : 0;
        result = 31 * result + (urlPreviaJson != null ? urlPreviaJson.hashCode() : 0);
        result = 31 * result + (urlCronicaJson != null ? urlCronicaJson.hashCode() : 0);
        result = 31 * result + (redactoresList != null ? redactoresList.hashCode() : 0);
        result = 31 * result + (urlFotoRedactor != null ? urlFotoRedactor.hashCode() : 0);
        result = 31 * result + (comentarios != null ? comentarios.hashCode() : 0);
        return result;
    }

    /**
     * Fills this narration from n without overwriting what it already has: a URL is taken only
     * when its own value is null or "". A list is taken when its own is null, empty or shorter
     * than n's. Referee name, writer name and scorers are not merged. A null n leaves everything
     * unchanged. Returns this for chaining.
     */
    public Narracion copyValue(Narracion n) {
        if(n != null) {

            if (TextUtils.isEmpty(urlComentariosLectores)) urlComentariosLectores = n.urlComentariosLectores;
            if (TextUtils.isEmpty(urlPreviaJson)) urlPreviaJson = n.urlPreviaJson;
            if (TextUtils.isEmpty(urlCronicaJson)) urlCronicaJson = n.urlCronicaJson;
            // For example, with 2 writers here and 3 in n, n's list is taken; with 3 here and 2 in
            // n, this list stays. The list object is assigned, so both narrations then share it.
            if (redactoresList == null || redactoresList.isEmpty() || (n.redactoresList != null && redactoresList.size() < n.redactoresList.size())) redactoresList = n.redactoresList;
            if (TextUtils.isEmpty(urlFotoRedactor)) urlFotoRedactor = n.urlFotoRedactor;
            if (comentarios == null || comentarios.isEmpty() || (n.comentarios != null && comentarios.size() < n.comentarios.size())) comentarios = n.comentarios;
        }

        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The URLs, referee, writers list, photo, scorers, writer name and comments are parcelled, and
     * the constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must be read at the same position in the Parcel constructor.
        dest.writeString(this.urlComentariosLectores);
        dest.writeString(this.urlPreviaJson);
        dest.writeString(this.urlCronicaJson);
        dest.writeString(this.nombreArbitro);
        dest.writeTypedList(this.redactoresList);
        dest.writeString(this.urlFotoRedactor);
        dest.writeTypedList(this.goleadores);
        dest.writeString(this.nombreRedactor);
        // writeList writes each element together with its type, which is why readArrayList can
        // rebuild a list of mixed objects.
        dest.writeList(this.comentarios);
    }

    /**
     * The writer name is assigned directly here, without passing through setNombreRedactor's HTML
     * stripping.
     */
    protected Narracion(Parcel in) {
        this.urlComentariosLectores = in.readString();
        this.urlPreviaJson = in.readString();
        this.urlCronicaJson = in.readString();
        this.nombreArbitro = in.readString();
        this.redactoresList = in.createTypedArrayList(Comentarista.CREATOR);
        this.urlFotoRedactor = in.readString();
        this.goleadores = in.createTypedArrayList(Goleador.CREATOR);
        this.nombreRedactor = in.readString();
        // Narracion's class loader is used to load the classes of any Parcelable elements in the
        // comment list.
        this.comentarios = in.readArrayList(Narracion.class.getClassLoader());
    }

    /**
     * Android looks up this creator by name when EventoDeportivo reads its narration through
     * readParcelable.
     */
    public static final Creator<Narracion> CREATOR = new Creator<Narracion>() {
        @Override
        public Narracion createFromParcel(Parcel source) {
            return new Narracion(source);
        }

        @Override
        public Narracion[] newArray(int size) {
            return new Narracion[size];
        }
    };
}
