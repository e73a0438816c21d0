package com.ue.projects.framework.uecoreeditorial.datatype.noticias;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Instagram post as the oEmbed service describes it (title, author, thumbnail), with the url it
 * was requested with and the url of the post. A cell built from a message only is an error cell:
 * the message takes the place of the author.
 */
public class InstagramCell {

    private String title;
    private String author;
    private String urlImage;
    private String url;
    private String originalUrl;

    /**
     * Error cell: url, originalUrl and urlImage stay null.
     */
    public InstagramCell(String message) {
        this.title = "";
        this.author = message;
    }

    public InstagramCell(String json, String url, String originalUrl) {
        // Set before parsing, so both urls survive a JSON failure.
        this.url = url;
        this.originalUrl = originalUrl;
        try {
            JSONObject object = new JSONObject(json);
            // optString gives an empty string for a missing key, never null.
            this.title = object.optString("title");
            this.author = object.optString("author_name");
            this.urlImage = object.optString("thumbnail_url");
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable json leaves urlImage null and the texts empty.
            this.title = "";
            this.author = "";
        }
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
