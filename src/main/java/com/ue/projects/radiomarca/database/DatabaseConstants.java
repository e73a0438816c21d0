/*
 * Names the tables and columns of the schema in DatabaseConfiguration, so queries can refer to
 * columns through constants instead of literals. Each value must match the column text in the
 * matching CREATE statement, or a query will target a column that does not exist.
 */
package com.ue.projects.radiomarca.database;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseConstants {

	static final String PROGRAMAS_TABLE = "programas";
	public static final String PROGRAMAS_KEY_ID = "id";
	public static final String PROGRAMAS_KEY_ID_BACK = "idBack";
	public static final String PROGRAMAS_KEY_ID_PROGRAMA = "idPrograma";
	public static final String PROGRAMAS_KEY_TITULO = "titulo";
	public static final String PROGRAMAS_KEY_DESCRIPCION = "descripcion";
	public static final String PROGRAMAS_KEY_FOTO = "foto";
	public static final String PROGRAMAS_KEY_PRESENTADOR = "presentador";

	static final String ALERTAS_TABLE = "alertas";
	public static final String ALERTAS_KEY_ID = "id";
	public static final String ALERTAS_KEY_ID_BACK = "idBack";
	public static final String ALERTAS_KEY_ID_PROGRAMA = "idPrograma";
	public static final String ALERTAS_KEY_NOMBRE_PROGRAMA = "nombrePrograma";
	public static final String ALERTAS_KEY_HORA = "hora";
	public static final String ALERTAS_KEY_DIAS = "dias";

	static final String ALARMAS_TABLE = "alarmas";
	public static final String ALARMAS_KEY_ID = "id";
	public static final String ALARMAS_KEY_LABEL = "label";
	public static final String ALARMAS_KEY_ENABLED = "enabled";
	public static final String ALARMAS_KEY_HORA = "hora";
	/**
	 * The column is named minutes in the alarmas schema, so the constant keeps that spelling.
	 */
	public static final String ALARMAS_KEY_MINUTOS = "minutes";
	public static final String ALARMAS_KEY_DIAS = "dias";

	/**
	 * Lists the tables in the same order as DatabaseConfiguration.creates.
	 */
	static ArrayList<String> tables = new ArrayList<String>(Arrays.asList(PROGRAMAS_TABLE, ALERTAS_TABLE, ALARMAS_TABLE));

	public static final int MAX_FAV_DATABASE_RECORS = 400;

	public static final String[][] DB_UPGRADES = new String[][] {};

}
