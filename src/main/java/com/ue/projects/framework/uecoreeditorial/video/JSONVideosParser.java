/*
 * Turns a JSON string into either a MultimediaVideo or a MigratedVideo. The MultimediaVideo gets
 * an id, title, author, provider, comma-joined categories and tags, and an advertising flag. The
 * MigratedVideo holds a public and a private string. Both methods return null for null or empty
 * input and for any exception raised while parsing, after printing its stack trace, so callers
 * must handle a null result rather than catch errors.
 */
package com.ue.projects.framework.uecoreeditorial.video;

import android.text.TextUtils;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONVideosParser extends VideosParser {

    /**
     * Keys of the JSON object read by parseVideoData; IDKALTURA supplies the video id and TITULAR
     * the title.
     */
    private static final String AUTOR = "autor";
    private static final String CATEGORIAS = "categorias";
    private static final String IDKALTURA = "idKaltura";
    private static final String PROVEEDOR = "proveedor";
    private static final String PUBLICIDAD = "publicidad";
    private static final String VIDEOTAGS = "videoTags";
    private static final String TITULAR = "titular";

    @Override
    public MultimediaVideo parseVideoData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            MultimediaVideo video = new MultimediaVideo();

            video.setId(Utils.optString(jsonObject, IDKALTURA));
            video.setTitle(Utils.optString(jsonObject, TITULAR));
            video.setAuthor(Utils.optString(jsonObject, AUTOR));
            video.setProvider(Utils.optString(jsonObject, PROVEEDOR));

            //Categorias
            StringBuilder stringBuilderCategorias = new StringBuilder();
            JSONArray jsonCategorias = jsonObject.optJSONArray(CATEGORIAS);
            // A missing or non-array value makes optJSONArray return null, which ends the loop at
            // once and leaves an empty string; a comma goes before every element but the first, so
            // ["a","b"] becomes "a,b" with no trailing comma.
            for (int i = 0; jsonCategorias != null && i < jsonCategorias.length(); i++) {
                if (i != 0)
                    stringBuilderCategorias.append(",");
                stringBuilderCategorias.append(jsonCategorias.optString(i));
            }
            video.setCategoria(stringBuilderCategorias.toString());

            //Terminos de video
            StringBuilder stringBuilderTags = new StringBuilder();
            // Tags are joined exactly the same way as categories, giving an empty string when the
            // key is absent.
            JSONArray jsonVideoTags = jsonObject.optJSONArray(VIDEOTAGS);
            for (int i = 0; jsonVideoTags != null && i < jsonVideoTags.length(); i++) {
                if (i != 0)
                    stringBuilderTags.append(",");
                stringBuilderTags.append(jsonVideoTags.optString(i));
            }
            video.setVideoTags(stringBuilderTags.toString());

            // When the key is absent the video is treated as carrying advertising.
            video.setPublicidad(jsonObject.optBoolean(PUBLICIDAD, true));


            return video;

        } catch (Exception e) {
            // Reached on malformed JSON or any other failure, which then falls through to the null
            // return below.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public MigratedVideo parseVideoMigrated(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);

            MigratedVideo migratedVideo = new MigratedVideo();
            migratedVideo.setPublic(Utils.optString(jsonObject, "public"));
            migratedVideo.setPrivate(Utils.optString(jsonObject, "private"));

            return migratedVideo;
        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }
}
