/*
 * Keeps a local SQLite record of podcast downloads in one table, with one row per numeric id
 * holding name, URL, state text, size, date, time, speaker and duration. A single shared helper
 * comes from getInstance. insertDownload seeds a row in state "init", and updateDownload changes
 * only the fields it is given. The getters rebuild Downloadable objects by reading cursor columns
 * by position, while deletes go by id or, when the id is empty, by name. The schema comes from
 * DownloadDBConfiguration and the column names from DownloadDBConstants.
 */
package com.ue.projects.radiomarca.audiodownloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ue.projects.radiomarca.configurations.AppCodes;
import com.ue.projects.radiomarca.datatypes.programacion.Downloadable;

import java.util.LinkedList;
import java.util.List;

public class DownloadDB extends SQLiteOpenHelper {

    private static DownloadDB INSTANCE;

    /**
     * Builds the helper lazily and rechecks inside a lock on the class, so two threads racing on
     * the first call create only one; later calls return that helper and ignore the context they
     * pass.
     */
    public static DownloadDB getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DownloadDB.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadDB(context);
                }
            }
        }

        return INSTANCE;
    }

    private DownloadDB(Context context) {
        super(context, DownloadDBConfiguration.DATABASE_NAME, null,
                DownloadDBConfiguration.DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet and creates the table with every current
     * column, so a fresh install never goes through onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DownloadDBConfiguration.DOWNLOADS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each branch matches one exact stored-to-new version pair; added columns default to an
        // empty string, so rows written before the upgrade read back "" rather than null.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL("ALTER TABLE " + DownloadDBConstants.DOWNLOAD_TABLE + " ADD COLUMN "
                    + DownloadDBConstants.DOWNLOAD_KEY_SPEAKER + " text DEFAULT ''");
        }

        if (oldVersion == 2 && newVersion == 3) {
            db.execSQL("ALTER TABLE " + DownloadDBConstants.DOWNLOAD_TABLE + " ADD COLUMN "
                    + DownloadDBConstants.DOWNLOAD_KEY_DURATION + " text DEFAULT ''");
        }

        // Going from version 1 straight to 3 needs both columns, so this branch repeats the two
        // ALTER statements of the single-step branches.
        if (oldVersion == 1 && newVersion == 3) {
            db.execSQL("ALTER TABLE " + DownloadDBConstants.DOWNLOAD_TABLE + " ADD COLUMN "
                    + DownloadDBConstants.DOWNLOAD_KEY_SPEAKER + " text DEFAULT ''");
            db.execSQL("ALTER TABLE " + DownloadDBConstants.DOWNLOAD_TABLE + " ADD COLUMN "
                    + DownloadDBConstants.DOWNLOAD_KEY_DURATION + " text DEFAULT ''");
        }

    }

    /**
     * Adds a download or, if a row with this id already exists, resets that row instead of
     * inserting a duplicate key.
     */
    public void insertDownload(String id, String nombre, String url, String fecha, String hora, String speaker,
            String duration) {
        
        if (getDownload(id) == null) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            // The id is stored as an integer, so a non-numeric id makes Integer.valueOf throw
            // NumberFormatException before anything is written.
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_ID, Integer.valueOf(id));
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_NOMBRE, nombre);
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_URL, url);
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_ESTADO, "init");
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_TAM, Integer.valueOf(0));
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_FECHA, fecha);
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_HORA, hora);
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_SPEAKER, speaker);
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_DURATION, duration);
            db.insert(DownloadDBConstants.DOWNLOAD_TABLE, null, contentValues);
        } else {
            // Only name, URL and state are rewritten here; updateDownload skips the size 0 passed,
            // so a stored size survives, and date, time, speaker and duration keep their old
            // values.
            updateDownload(id, nombre, url, "init", 0);
        }
    }

    /**
     * Builds a partial update in which null or empty strings and a size of 0 leave their columns
     * untouched; for example updateDownload("12", null, "", "completed", 5400) changes only estado
     * and tam of row 12, and an unknown id updates no rows.
     */
    public void updateDownload(String id, String nombre, String url, String estado, int tam) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        if (nombre != null && !nombre.equals(AppCodes.EMPTY)) {
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_NOMBRE, nombre);
        }

        if (url != null && !url.equals(AppCodes.EMPTY)) {
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_URL, url);
        }

        if (estado != null && !estado.equals(AppCodes.EMPTY)) {
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_ESTADO, estado);
        }

        if (tam != 0) {
            contentValues.put(DownloadDBConstants.DOWNLOAD_KEY_TAM, tam);
        }

        db.update(DownloadDBConstants.DOWNLOAD_TABLE, contentValues,
                DownloadDBConstants.DOWNLOAD_KEY_ID + " = ?", new String[]{id});
    }

    /**
     * Returns the row for this id as a Downloadable, or null when no row matches or the cursor
     * throws IllegalStateException.
     */
    public Downloadable getDownload(String id) {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(DownloadDBConstants.DOWNLOAD_TABLE, DownloadDBConstants.COLUMNS,
                " " + DownloadDBConstants.DOWNLOAD_KEY_ID + " = ?", new String[]{id},
                null, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    Downloadable download = new Downloadable();
                    // Indexes 0 to 8 follow the order of COLUMNS passed to the query, and the
                    // integer id is turned back into a string.
                    download.setId(String.valueOf(cursor.getInt(0)));
                    download.setNombre(cursor.getString(1));
                    download.setPodcastURL(cursor.getString(2));
                    download.setEstado(cursor.getString(3));
                    download.setTam(cursor.getInt(4));
                    download.setFecha(cursor.getString(5));
                    download.setHora(cursor.getString(6));
                    download.setSpeaker(cursor.getString(7));
                    download.setDuracion(cursor.getString(8));
                    cursor.close();
                    return download;
                }
            } catch (IllegalStateException ignored) {

            }
        }

        return null;
    }

    /**
     * The id must not be null; when it is empty the row is chosen by name instead, and every row
     * with that name is removed.
     */
    public void deleteDownload(String id, String nombre) {

        SQLiteDatabase db = this.getWritableDatabase();

        if (!id.equals(AppCodes.EMPTY)) {
            db.delete(DownloadDBConstants.DOWNLOAD_TABLE, DownloadDBConstants.DOWNLOAD_KEY_ID + " = ?",
                    new String[]{id});
        } else {
            db.delete(DownloadDBConstants.DOWNLOAD_TABLE, DownloadDBConstants.DOWNLOAD_KEY_NOMBRE + " = ?",
                    new String[]{nombre});
        }
    }

    /**
     * Counts the rows whose state equals estado exactly, giving 0 when none match or the query
     * throws IllegalStateException.
     */
    public int getNumDownloadsByState(String estado) {

        int total = 0;

        Cursor cursor;

        try {

            SQLiteDatabase db = this.getWritableDatabase();

            cursor = db.query(DownloadDBConstants.DOWNLOAD_TABLE, DownloadDBConstants.COLUMNS,
                    " " + DownloadDBConstants.DOWNLOAD_KEY_ESTADO + " = ?",
                    new String[]{estado}, null, null, null, null);

            if (cursor != null) {
                total = cursor.getCount();
                cursor.close();
            }

        } catch (IllegalStateException ignored) {

        }

        return total;
    }

    /**
     * Lists rows whose state is anything but "completed", leaving speaker and duration unset on
     * each result.
     */
    public List<Downloadable> getInterrupted() {

        List<Downloadable> downloads = new LinkedList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // SQL "!=" is not true for NULL, so a row with no state is left out; rows made by
        // insertDownload always start as "init".
        Cursor cursor = db.query(DownloadDBConstants.DOWNLOAD_TABLE, DownloadDBConstants.COLUMNS,
                " " + DownloadDBConstants.DOWNLOAD_KEY_ESTADO + " != ?",
                new String[]{"completed"},
                null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                Downloadable download = new Downloadable();
                download.setId(cursor.getString(0));
                download.setNombre(cursor.getString(1));
                download.setPodcastURL(cursor.getString(2));
                download.setEstado(cursor.getString(3));
                // The size is read as text and parsed, so a non-numeric value throws
                // NumberFormatException.
                download.setTam(Integer.parseInt(cursor.getString(4)));
                download.setFecha(cursor.getString(5));
                download.setHora(cursor.getString(6));
                downloads.add(download);
            } while (cursor.moveToNext());
            cursor.close();
        }

        return downloads;
    }

    /**
     * Returns every row in the table, whatever its state, with all nine fields filled.
     */
    public List<Downloadable> getDownloaded() {

        List<Downloadable> downloadables = new LinkedList<>();

        // SELECT * yields columns in table order, which the positional reads below rely on to
        // match the order of COLUMNS.
        String selectQuery = "SELECT  * FROM " + DownloadDBConstants.DOWNLOAD_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Downloadable download = new Downloadable();
                download.setId(cursor.getString(0));
                download.setNombre(cursor.getString(1));
                download.setPodcastURL(cursor.getString(2));
                download.setEstado(cursor.getString(3));
                download.setTam(Integer.parseInt(cursor.getString(4)));
                download.setFecha(cursor.getString(5));
                download.setHora(cursor.getString(6));
                download.setSpeaker(cursor.getString(7));
                download.setDuracion(cursor.getString(8));
                downloadables.add(download);
            } while (cursor.moveToNext());
            cursor.close();
        }

        return downloadables;
    }
}
