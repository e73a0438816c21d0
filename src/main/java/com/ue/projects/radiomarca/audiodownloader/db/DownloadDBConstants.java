/*
 * Names the downloads table and its nine columns for queries and content values.
 */
package com.ue.projects.radiomarca.audiodownloader.db;

public class DownloadDBConstants {

    public static final String DOWNLOAD_TABLE = "descargas";

    public static final String DOWNLOAD_KEY_ID = "id";
    public static final String DOWNLOAD_KEY_NOMBRE = "nombre";
    public static final String DOWNLOAD_KEY_URL = "url";
    public static final String DOWNLOAD_KEY_ESTADO = "estado";
    public static final String DOWNLOAD_KEY_TAM = "tam";
    public static final String DOWNLOAD_KEY_FECHA = "fecha";
    public static final String DOWNLOAD_KEY_HORA = "hora";
    public static final String DOWNLOAD_KEY_SPEAKER = "speaker";
    public static final String DOWNLOAD_KEY_DURATION = "duration";

    /**
     * Order matters: DownloadDB reads cursor indexes 0 to 8 in this sequence, so reordering
     * entries changes which value each setter receives.
     */
    public static final String[] COLUMNS = {DOWNLOAD_KEY_ID, DOWNLOAD_KEY_NOMBRE, DOWNLOAD_KEY_URL, DOWNLOAD_KEY_ESTADO,
            DOWNLOAD_KEY_TAM, DOWNLOAD_KEY_FECHA, DOWNLOAD_KEY_HORA, DOWNLOAD_KEY_SPEAKER, DOWNLOAD_KEY_DURATION};
}
