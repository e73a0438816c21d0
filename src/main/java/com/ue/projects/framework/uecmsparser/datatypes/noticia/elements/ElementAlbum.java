/*
 * Holds one album image of a paragraph together with an integer position. Both values are stored
 * as given through the constructor and setters, with no checks on null or range.
 */
package com.ue.projects.framework.uecmsparser.datatypes.noticia.elements;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;

public class ElementAlbum extends ParagraphElement {

    private MultimediaImage mMultimediaImage;
    private int position;

    public ElementAlbum(MultimediaImage multimediaImagen, int position) {
        this.mMultimediaImage = multimediaImagen;
        this.position = position;
    }

    public MultimediaImage getMultimediaImagen() {
        return mMultimediaImage;
    }

    public void setMultimediaImagen(MultimediaImage multimediaImagen) {
        this.mMultimediaImage = multimediaImagen;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
