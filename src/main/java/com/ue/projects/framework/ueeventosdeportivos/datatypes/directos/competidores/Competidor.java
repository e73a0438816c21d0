/*
 * Holds the data shared by every sporting competitor: id, full and short name, nationality,
 * several image, news, web, video and ad strings, and a jsonAPI string. It also carries that data
 * between Android components as a Parcelable. An instance is built empty, from an id and name, or
 * from a Parcel through CREATOR, and completaCompetidor can then fill fields from a parsed
 * key/value map. Subclasses write their own data after this class's block, so every Parcel in the
 * hierarchy starts with these eleven strings in the same order.
 */
package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.competidores;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class Competidor implements Parcelable {

    //variables de configuración

    public static final String ID = "id";
    /**
     * Keys for completaCompetidor, of which only NACIONALIDAD is read here. The team subclasses
     * declare their own NOMBRE ("name") or ID ("number"), which hide these names inside those
     * classes.
     */
    public static final String NOMBRE = "nombre";
    public static final String NACIONALIDAD = "nationality";
    public static final String URL = "url";
    public static final String NOMBRE_CORTO = "nombre_corto";
    public static final String URL_WEB = "url_web";
    public static final String VIDEOS = "videos";
    public static final String PUBLICIDAD = "id_publi";
    public static final String JSON_API = "jsonAPI";

    //Variables

    protected String id;
    protected String nombre;
    protected String nombreCorto;
    protected String nacionalidad;
    protected String imageUrl;
    protected String imageLogoUrl;
    protected String noticiasUrl;
    protected String urlWeb;
    protected String videosUrl;
    protected String idPubli;
    protected String jsonAPI;

    //Constructores
    public Competidor(String id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public Competidor() {
    }

    //Getters y Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Replaces the first word of nombre with its initial and a dot and keeps the other words. For
     * example, "Real Club Deportivo" becomes "R. Club Deportivo", and a one-word name comes back
     * unchanged. It needs a non-null nombre, and it does not read the nombreCorto field that
     * setShortName stores.
     */
    public String getShortName() {

        // Splitting on each single whitespace character turns a run of spaces into empty parts, so
        // "A  B" becomes "A.  B" with the double space kept. Only the trailing space added after
        // the last part is trimmed.
        String[] parts = this.nombre.split("\\s");
        StringBuilder shortNamebuilder = new StringBuilder();

        if (parts.length > 1) {

            parts[0] = String.format("%s.", parts[0].charAt(0));
            for (String s : parts) {
                shortNamebuilder.append(s).append(" ");
            }

        } else {
            shortNamebuilder.append(this.nombre);
        }

        return shortNamebuilder.toString().trim();
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNacionalidad() {
        return nacionalidad;
    }

    public void setNacionalidad(String nacionalidad) {
        this.nacionalidad = nacionalidad;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLogoUrl() {
        return imageLogoUrl;
    }

    public void setImageLogoUrl(String imageLogoUrl) {
        this.imageLogoUrl = imageLogoUrl;
    }

    public String getNoticiasUrl() {
        return noticiasUrl;
    }

    public void setNoticiasUrl(String noticiasUrl) {
        this.noticiasUrl = noticiasUrl;
    }

    /**
     * Stores into nombreCorto, which getShortName ignores; the value is only carried through the
     * Parcel.
     */
    public void setShortName(String shortName) {
        this.nombreCorto = shortName;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    public String getVideosUrl() {
        return videosUrl;
    }

    public void setVideosUrl(String videosUrl) {
        this.videosUrl = videosUrl;
    }

    public String getIdPubli() {
        return idPubli;
    }

    public void setIdPubli(String idPubli) {
        this.idPubli = idPubli;
    }

    public String getJsonAPI() {
        return jsonAPI;
    }

    public void setJsonAPI(String jsonAPI) {
        this.jsonAPI = jsonAPI;
    }

    //Rellenar los datos del competidor a partir de un hashmap
    public void completaCompetidor(HashMap<String, Object> data) {

        // A missing key leaves nacionalidad unchanged, and a value that is not a String makes the
        // cast throw ClassCastException.
        if (data.containsKey(NACIONALIDAD)) this.nacionalidad = (String) data.get(NACIONALIDAD);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel holds values without names, so this order must match the Parcel constructor
        // read for read. Subclasses call this first and then append their own fields.
        dest.writeString(this.id);
        dest.writeString(this.nombre);
        dest.writeString(this.nombreCorto);
        dest.writeString(this.nacionalidad);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageLogoUrl);
        dest.writeString(this.noticiasUrl);
        dest.writeString(this.urlWeb);
        dest.writeString(this.videosUrl);
        dest.writeString(this.idPubli);
        dest.writeString(this.jsonAPI);
    }

    /**
     * Protected so that subclass Parcel constructors can read this shared prefix through super(in)
     * before reading their own fields.
     */
    protected Competidor(Parcel in) {
        this.id = in.readString();
        this.nombre = in.readString();
        this.nombreCorto = in.readString();
        this.nacionalidad = in.readString();
        this.imageUrl = in.readString();
        this.imageLogoUrl = in.readString();
        this.noticiasUrl = in.readString();
        this.urlWeb = in.readString();
        this.videosUrl = in.readString();
        this.idPubli = in.readString();
        this.jsonAPI = in.readString();
    }

    /**
     * Android looks for a static CREATOR on a Parcelable to rebuild it. This one always builds the
     * base type, so each subclass declares its own CREATOR.
     */
    public static final Parcelable.Creator<Competidor> CREATOR = new Parcelable.Creator<Competidor>() {
        @Override
        public Competidor createFromParcel(Parcel source) {
            return new Competidor(source);
        }

        @Override
        public Competidor[] newArray(int size) {
            return new Competidor[size];
        }
    };
}
