/*
 * Holds the database file name, schema version 3 and the create statement that DownloadDB runs on
 * first creation.
 */
package com.ue.projects.radiomarca.audiodownloader.db;

public class DownloadDBConfiguration {

    public static final String DATABASE_NAME = "RadioMarcaPodcasts";
    /**
     * Raising this makes the helper call onUpgrade with the stored and the new version.
     */
    public static final int DATABASE_VERSION = 3;

    public static final String DOWNLOADS = "create table descargas(id integer primary key, nombre text, url text, estado text, tam integer, fecha text, hora text, speaker text,duration text);";
}
