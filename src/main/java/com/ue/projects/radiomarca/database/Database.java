/*
 * Wraps one SQLite file with three tables: programas for favourite programmes, alertas for
 * programme alerts and alarmas for wake-up alarms. A caller builds the object, calls open() to
 * obtain the shared db handle, runs queries and then calls close(); every query method uses that
 * handle directly. Each table has an existence check, an insert, a delete and a list read, and the
 * rowTo methods turn cursor rows back into objects. Favourites and alerts are toggled through
 * switch methods that check first and then insert or delete. Table creation and version upgrades
 * come from DatabaseConfiguration and DatabaseConstants through the nested helper.
 */
package com.ue.projects.radiomarca.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ue.projects.radiomarca.datatypes.alarms.Alarma;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;

import java.util.ArrayList;

public class Database {
    /**
     * Result codes of the switch methods: 1 when a row was inserted, 0 when an existing one was
     * deleted, -1 when the favourites cap blocks an insert and -2 when SQLite reports an insert
     * failure.
     */
    public static final int DB_ADDED = 1;
    private static final int DB_NOT_ADDED = 0;
    private static final int DB_UNKNOWN_ERROR = -2;
    private static final int FAV_MAX_ITEMS_IN_DATABASE_ERROR = -1;

    /**
     * Null until open() succeeds. Every query method dereferences it without a check, so open()
     * must run first.
     */
    private SQLiteDatabase db;
    private DBOpenHelper dbHelper;

    public Database(Context context) {
        // Version 1 is the schema version stored in the file. Raising it makes the helper run
        // onUpgrade on the next open, with the old and new numbers.
        dbHelper = new DBOpenHelper(context, "RadioMarca.db",
                null, 1);
    }

    public void open() {
        try {
            try {
                db = dbHelper.getWritableDatabase();
                // Foreign-key enforcement is a per-connection setting in SQLite, so it must be
                // issued each time a connection is opened.
                db.execSQL("PRAGMA foreign_keys=ON;"); // Habilitar soporte para FK
            } catch (SQLiteException ex) {
                db = dbHelper.getReadableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        // Throws NullPointerException if open() never assigned db.
        db.close();
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    // ---------------------------------------------------------------------------------------------
    //
    // Metodos para controlar la base de datos
    //
    // ---------------------------------------------------------------------------------------------


    /**
     * Añade a favoritos o quita un programa segun su estado
     *
     * @param programa Programa Seleccionado
     * @return int estado de guarda del programa
     */
    public int switchFavorito(Programa programa) {
        // Looks up idBack first. If the row is absent, it refuses at the cap or inserts; if
        // present, it deletes. Example: with 400 rows stored, a new programme returns -1 and
        // nothing is written; with 399, it is inserted and 1 is returned.
        if (!isFavorito(programa)) {
            if (getFavoritosCount() >= 400) {
                return FAV_MAX_ITEMS_IN_DATABASE_ERROR;
            } else {
                // SQLiteDatabase.insert returns -1 on failure, which is reported as
                // DB_UNKNOWN_ERROR; any other row id counts as added.
                return insertFavorito(programa) != -1 ? DB_ADDED : DB_UNKNOWN_ERROR;
            }
        } else {
            // Deletes every row with this idBack, not just one.
            deleteFavorito(programa);
            return DB_NOT_ADDED;
        }
    }

    /**
     * Introduce un programa en la base de datos
     *
     * @param programa Programa para introducir
     * @return long id de la fila insertada, -1 si falla
     */
    private long insertFavorito(Programa programa) {
        // Empty or null fields are stored as the empty string, so no column receives NULL. idBack
        // is the key that isFavorito, updateFavorito and deleteFavorito match on.
        ContentValues values = new ContentValues();
        // A null programa returns 0 rather than -1; on success, the SQLite row id replaces this
        // value.
        long id = DB_NOT_ADDED;

        if (programa == null) {
            return id;
        }

        // Rellamos los campos de la BD
        values.put("idBack", TextUtils.isEmpty(programa.getId()) ? "" :
                programa.getId());

        values.put("idPrograma", TextUtils.isEmpty(programa.getIdPrograma()) ? "" :
                programa.getIdPrograma());

        values.put("titulo", TextUtils.isEmpty(programa.getTitulo()) ? "" :
                programa.getTitulo());

        values.put("descripcion", TextUtils.isEmpty(programa.getDescripcion()) ? "" :
                programa.getDescripcion());

        values.put("foto", TextUtils.isEmpty(programa.getFoto()) ? "" :
                programa.getFoto());

        values.put("presentador", TextUtils.isEmpty(programa.getPresentador()) ? "" :
                programa.getPresentador());

        // A thrown SQLiteException is mapped to -1, the same value insert returns on failure, so
        // switchFavorito handles both cases alike.
        try {
            // Guardamos en la BD
            id = db.insert("programas", null, values);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            id = -1;
        }

        values.clear();

        return id;
    }

    /**
     * Borra un programa de la BD
     * seleccionado por su idBack
     *
     * @param programa Programa para eliminar
     * @return int estado del borrado
     */
    private int deleteFavorito(Programa programa) {
        int id = DB_NOT_ADDED;
        if (programa != null) {
            // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so an
            // id of a'b becomes 'a''b' and cannot end the literal early. The method returns the
            // count of deleted rows.
            id = db.delete("programas", "idBack=" +
                    DatabaseUtils.sqlEscapeString(String.valueOf(programa.getId())), null);
        }
        return id;
    }

    /**
     * Comprueba si el programa es favorito
     *
     * @param programa Programa Seleccionado
     * @return boolean true si es favorito, false si no lo es
     */
    public boolean isFavorito(Programa programa) {
        // True when at least one row has this idBack. A null programa or any exception during the
        // query gives false, and the cursor is closed in every case.
        boolean isFavorite = false;
        Cursor cursor = null;
        if (programa != null) {
            try {
                cursor = db.query("programas", null,
                        "idBack = " + DatabaseUtils.sqlEscapeString(String.valueOf(programa.getId())), null,
                        null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    isFavorite = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return isFavorite;
    }

    /**
     * Actualiza un programa de la Base de datos
     *
     * @param programa Programa para introducir en la database
     * @return boolean estado de la actualizacion
     */
    public boolean updateFavorito(Programa programa) {
        // Rewrites all six columns of the rows whose idBack matches. A null programa throws before
        // any database call.
        ContentValues values = new ContentValues();
        values.put("idBack", TextUtils.isEmpty(programa.getId()) ? "" :
                programa.getId());

        values.put("idPrograma", TextUtils.isEmpty(programa.getIdPrograma()) ? "" :
                programa.getIdPrograma());

        values.put("titulo", TextUtils.isEmpty(programa.getTitulo()) ? "" :
                programa.getTitulo());

        values.put("descripcion", TextUtils.isEmpty(programa.getDescripcion()) ? "" :
                programa.getDescripcion());

        values.put("foto", TextUtils.isEmpty(programa.getFoto()) ? "" :
                programa.getFoto());

        values.put("presentador", TextUtils.isEmpty(programa.getPresentador()) ? "" :
                programa.getPresentador());

        // The key uses the empty string for a missing id, the same value insertFavorito stores.
        // The result is true only if at least one row changed.
        return db.update("programas", values, "idBack = " +
                DatabaseUtils.sqlEscapeString(TextUtils.isEmpty(programa.getId()) ? "" : programa.getId()),
                null) > 0;
    }

    /**
     * Recupera todos los programas favoritos
     *
     * @return ArrayList<Programa> lista de programas
     */
    public ArrayList<Programa> getProgramasFavoritos() {
        ArrayList<Programa> programas = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("programas",
                    null, null, null, null, null,
                    "titulo ASC");

            // On an empty table the cursor reports isAfterLast at once, so the loop never runs and
            // an empty list is returned. Query errors reach the caller, though the finally block
            // still closes the cursor.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                programas.add(rowToPrograma(cursor));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return programas;
    }

    /**
     * Número total de programas guardados en la BD
     *
     * @return int total de items
     */
    private int getFavoritosCount() {
        Cursor cursor = null;
        int total = 0;
        try {
            // count(*) yields a single row, so the loop body runs once and total takes that value.
            cursor = db.query("programas", new String[]{"count(*)"},
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                total = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return total;
    }

    /**
     * Borra los favoritos de la base de datos
     *
     * @param programas Lista de favoritos para eliminar
     */
    public void deleteMultipleFavoritosItems(ArrayList<Programa> programas) {
        if (programas != null) {
            // Builds a comma-separated list of escaped ids for one IN clause. For example, ids a
            // and b give DELETE FROM programas WHERE idBack IN ('a','b'), which removes all
            // matching rows in one statement.
            StringBuilder queryIds = new StringBuilder();
            // Places a comma before each element except the first.
            boolean first = true;
            for (int i = 0, N = programas.size(); i < N; ++i) {
                if (first) {
                    first = false;
                } else {
                    queryIds.append(",");
                }
                Programa programa = programas.get(i);
                if (programa != null) {
                    queryIds.append(DatabaseUtils.sqlEscapeString(String.valueOf(programa.getId())));
                }
            }

            // execSQL returns nothing, so the caller gets no count of deleted rows.
            db.execSQL(String.format("DELETE FROM programas WHERE idBack IN (%s)", queryIds.toString()));
        }
    }

    // ---------------------------------------------------------------------------------------------
    //
    // Metodos para controlar los alertas
    //
    // ---------------------------------------------------------------------------------------------

    private long insertAlerta(Alerta alerta) {
        // Same storage rule as insertFavorito: the empty string stands in for missing text, and
        // the programme title goes into nombrePrograma.
        ContentValues values = new ContentValues();
        // A null alerta returns 0; a failure gives -1 and a success gives the new row id.
        long id = 0;

        if (alerta == null) {
            return id;
        }

        values.put("idBack", TextUtils.isEmpty(alerta.getId()) ? ""
                : alerta.getId());

        values.put("idPrograma", TextUtils.isEmpty(alerta.getIdPrograma()) ? ""
                : alerta.getIdPrograma());

        values.put("nombrePrograma", TextUtils.isEmpty(alerta.getTitulo()) ? ""
                : alerta.getTitulo());

        values.put("hora", TextUtils.isEmpty(alerta.getHora()) ? ""
                : alerta.getHora());

        // Days are stored as the coded value of getDaysOfWeek(), which must not be null.
        // rowToAlerta reads this column back with getInt.
        values.put("dias", alerta.getDaysOfWeek().getCoded());

        try {
            // Guardamos en la BD
            id = db.insert("alertas", null, values);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            id = -1;
        }

        values.clear();

        return id;
    }

    /**
     * Borra las alertas seleccionadas
     */
    private void deleteAlerta(Alerta alerta) {
        if (alerta != null) {
            // Matches on idBack, idPrograma, dias and hora together, so alerts for the same
            // programme at another time or on other days are kept. This clause must stay identical
            // to the one in isAlerta, or switchAlerta could find a row that it then does not
            // delete.
            String whereClause = "idBack=" +
                    DatabaseUtils.sqlEscapeString(String.valueOf(alerta.getId())) + " AND " +
                    "idPrograma=" +
                    DatabaseUtils.sqlEscapeString(String.valueOf(alerta.getIdPrograma())) + " AND " +
                    "dias='" +
                    alerta.getDaysOfWeek().getCoded() + "' AND " +
                    "hora=" +
                    DatabaseUtils.sqlEscapeString(String.valueOf(alerta.getHora()));

            db.delete("alertas", whereClause, null);
        }
    }

    /**
     * Añade o quita una alerta segun su estado
     *
     * @param alerta alertas seleccionadas
     * @return int estado de la alerta
     */
    public int switchAlerta(Alerta alerta) {
        // Unlike switchFavorito, there is no row cap: a missing alert goes straight to
        // insertAlerta.
        if (!isAlerta(alerta)) {
            return insertAlerta(alerta) != -1 ? DB_ADDED : DB_UNKNOWN_ERROR;
        } else {
            deleteAlerta(alerta);
            return DB_NOT_ADDED;
        }
    }

    /**
     * Comprueba si la alerta ha sido selccionada
     *
     * @param alerta alertas seleccionadas
     * @return boolean si es alerta o no
     */
    public boolean isAlerta(Alerta alerta) {
        boolean isFavorite = false;
        Cursor cursor = null;

        if (alerta != null) {
            try {
                // Same four-column match as deleteAlerta. A null alerta or any query exception
                // gives false.
                String whereClause = "idBack=" +
                        DatabaseUtils.sqlEscapeString(String.valueOf(alerta.getId())) + " AND " +
                        "idPrograma=" +
                        DatabaseUtils.sqlEscapeString(String.valueOf(alerta.getIdPrograma())) + " AND " +
                        "dias='" +
                        alerta.getDaysOfWeek().getCoded() + "' AND " +
                        "hora=" +
                        DatabaseUtils.sqlEscapeString(String.valueOf(alerta.getHora()));

                cursor = db.query("alertas", null, whereClause,
                        null, null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    isFavorite = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return isFavorite;
    }

    /**
     * Recupera las alertas que se han seleccionado
     *
     * @return ArrayList<Alerta> lista de alertas
     */
    public ArrayList<Alerta> getAlertas() {
        ArrayList<Alerta> alertas = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Returns every alert in ascending order of the hora column. An empty table yields an
            // empty list, and errors propagate after the cursor is closed.
            cursor = db.query("alertas", null, null, null,
                    null, null, "hora ASC");

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                alertas.add(rowToAlerta(cursor));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return alertas;
    }


    // ---------------------------------------------------------------------------------------------
    //
    // Metodos para controlar las alarmas de despertador
    //
    // ---------------------------------------------------------------------------------------------

    /**
     * Comprueba si la alarma ya había sido guardada en BD
     *
     * @param alarma alarma configurada
     * @return boolean
     */
    public boolean isAlarma(Alarma alarma) {
        boolean isAlarma = false;
        Cursor cursor = null;

        if (alarma != null) {
            try {
                // Existence is decided by id alone, with the id passed through String.valueOf and
                // quoted.
                String whereClause = "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(alarma.getId()));

                cursor = db.query("alarmas", null, whereClause,
                        null, null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    isAlarma = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return isAlarma;
    }

    /**
     * Actualiza la información de una alarma
     *
     * @param alarma alarma para introducir
     * @return int estado de la alarma
     */
    public int updateAlarma(Alarma alarma) {

        // A null alarma returns 0. Otherwise every column, including id itself, is rewritten on
        // the row whose id matches, and the count of changed rows is returned.
        ContentValues values = new ContentValues();

        if (alarma == null) {
            return 0;
        }

        values.put("id", TextUtils.isEmpty(alarma.getId()) ? ""
                : alarma.getId());

        values.put("label", TextUtils.isEmpty(alarma.getLabel()) ? ""
                : alarma.getLabel());

        values.put("hora", alarma.getHora());

        values.put("minutes", alarma.getMinutos());

        // The boolean is stored as 1 or 0, and rowToAlarma treats exactly 1 as enabled.
        values.put("enabled", alarma.isEnabled() ? 1 : 0);

        values.put("dias", alarma.getDaysOfWeek().getCoded());

        return db.update("alarmas", values,
                "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(alarma.getId())), null);
    }

    /**
     * Desactiva las alarmas sin repetición activas a la misma hora y minutos
     *
     * @param uniqueAlarm alarma de referencia
     * @return int numero de alarmas desactivadas
     */
    public int disableAlarmas(Alarma uniqueAlarm) {
        ContentValues values = new ContentValues();

        if (uniqueAlarm == null) {
            return 0;
        }

        values.put("enabled", 0);

        // Targets enabled alarms with dias = 0 at the same hour and minute. Example: a reference
        // alarm at hour 7, minute 30 gives dias = 0 AND hora = '7' AND minutes = '30' AND enabled
        // = 1. Every such row gets enabled = 0, and the return value is how many rows changed.
        String clause = "dias = 0 AND " +
                "hora = '" + uniqueAlarm.getHora() + "' AND " +
                "minutes = '" + uniqueAlarm.getMinutos() + "' AND " +
                "enabled = 1";

        return db.update("alarmas", values, clause, null);
    }

    /**
     * Guarda la alarma en la base de datos
     *
     * @param alarma alarma configurada
     * @return long estado de la guarda
     */
    public long insertAlarma(Alarma alarma) {
        // The id column is not written, so its value on insert comes from the table definition.
        // label falls back to the empty string, while hora, minutes, enabled and dias are stored
        // as given.
        ContentValues values = new ContentValues();
        long id = 0;

        if (alarma == null) {
            return id;
        }

        values.put("label", TextUtils.isEmpty(alarma.getLabel()) ? ""
                : alarma.getLabel());

        values.put("hora", alarma.getHora());

        values.put("minutes", alarma.getMinutos());

        values.put("enabled", alarma.isEnabled() ? 1 : 0);

        values.put("dias", alarma.getDaysOfWeek().getCoded());

        try {
            // A thrown SQLiteException becomes -1, matching insert's own failure return; a null
            // alarma returned 0 earlier.
            id = db.insert("alarmas", null, values);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            id = -1;
        }

        values.clear();

        return id;
    }

    /**
     * Borra una alarma seleccionada por su ID
     *
     * @param alarma alarma para borrar
     * @return int estado de borrado
     */
    public int deleteAlarma(Alarma alarma) {
        int id = 0;
        if (alarma != null) {
            // Deletes by id only and returns the number of rows removed, or 0 for a null alarma.
            String whereClause = "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(alarma.getId()));
            id = db.delete("alarmas", whereClause, null);
        }
        return id;
    }

    /**
     * Recupera todas las alarmas que estan guardadas
     *
     * @return ArrayList<Alarma> lista de alarmas
     */
    public ArrayList<Alarma> getAlarmas() {
        ArrayList<Alarma> alarmas = new ArrayList<>();
        Cursor cursor = null;
        try {
            // In "hora,minutes ASC" the ASC applies only to minutes, but SQL sorts ascending by
            // default, so rows come out by hour and then by minute.
            cursor = db.query("alarmas", null, null, null,
                    null, null, "hora,minutes ASC");

            // On an empty table isAfterLast is already true, so an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                alarmas.add(rowToAlarma(cursor));
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return alarmas;
    }


    // ---------------------------------------------------------------------------------------------
    //
    // Metodos para pasar de cursor->tipo de datos
    //
    // ---------------------------------------------------------------------------------------------
    /**
     * Pasa un cursor de BD a Programa
     *
     * @param cursor Cursor seleccionado para pasar a programa
     * @return Objeto de recurso con los datos recuperados de BD
     */
    private Programa rowToPrograma(Cursor cursor) {
        // getColumnIndex gives -1 for a column the query did not return, and the getters then
        // throw. The list queries select all columns, so each name here must exist in the table.
        Programa programa = new Programa(cursor.getString(cursor.getColumnIndex("idBack")),
                cursor.getString(cursor.getColumnIndex("idPrograma")),
                cursor.getString(cursor.getColumnIndex("titulo")),
                cursor.getString(cursor.getColumnIndex("descripcion")),
                cursor.getString(cursor.getColumnIndex("foto")),
                cursor.getString(cursor.getColumnIndex("presentador")));
        return programa;
    }

    private Alerta rowToAlerta(Cursor cursor) {
        // The dias integer goes back to the Alerta constructor, mirroring the getCoded() value
        // stored on insert.
        Alerta alerta = new Alerta(cursor.getString(cursor.getColumnIndex("idBack")),
                cursor.getString(cursor.getColumnIndex("idPrograma")),
                cursor.getString(cursor.getColumnIndex("nombrePrograma")),
                cursor.getString(cursor.getColumnIndex("hora")),
                cursor.getInt(cursor.getColumnIndex("dias")));
        return alerta;
    }

    private Alarma rowToAlarma(Cursor cursor) {
        Alarma alarma;
        // enabled becomes true only when the stored value is exactly 1. id is read as text, while
        // hora, minutes and dias are read as integers.
        alarma = new Alarma(cursor.getString(cursor.getColumnIndex("id")),
                cursor.getInt(cursor.getColumnIndex("enabled")) == 1,
                cursor.getString(cursor.getColumnIndex("label")),
                cursor.getInt(cursor.getColumnIndex("hora")),
                cursor.getInt(cursor.getColumnIndex("minutes")),
                cursor.getInt(cursor.getColumnIndex("dias")));
        return alarma;
    }

    /**
     * SQLiteOpenHelper subclass. The first getWritableDatabase or getReadableDatabase call runs
     * onCreate for a new file, or onUpgrade when the stored version is lower than the requested
     * one.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper {
        private DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs each create statement in array order on a new file.
            for (String create : DatabaseConfiguration.creates) {
                db.execSQL(create);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                // calculate needed upgrades
                int neededUpgrades = newVersion - oldVersion;
                int length = DatabaseConstants.DB_UPGRADES.length;
                int oldIndex = length - neededUpgrades;
                for (int index = oldIndex; index < length; index++) {
                    String[] DB_UPGRADE = DatabaseConstants.DB_UPGRADES[index];
                    for (String anUPGRADE : DB_UPGRADE) {
                        // Blank statements inside an upgrade step are skipped.
                        if (!TextUtils.isEmpty(anUPGRADE)) {
                            db.execSQL(anUPGRADE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure drops every table in DatabaseConstants.tables and recreates the
                // schema, discarding all stored favourites, alerts and alarms.
                dropTables(db);
                onCreate(db);
            }
        }

        static void dropTables(SQLiteDatabase db) throws SQLiteException {
            for (String table : DatabaseConstants.tables) {
                // IF EXISTS keeps the drop from failing for a table that was never created.
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }
    }
}
