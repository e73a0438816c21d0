/*
 * Holds the SQLite schema for the app's local database: its file name, its version number and one
 * CREATE TABLE statement per table, gathered into a list so they can be run in order.
 */
package com.ue.projects.radiomarca.database;

import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseConfiguration {

	static final String DATABASE_NAME = "RadioMarca.db";
	static final int DATABASE_VERSION = 1;

	static final String PROGRAMAS = "create table programas(id integer primary key, idBack text unique, idPrograma text, titulo text, descripcion text, foto text, presentador text);";
	/**
	 * A second alert row with the same idPrograma, hora and dias violates the composite UNIQUE
	 * constraint.
	 */
	static final String ALERTAS = "create table alertas(id integer primary key, idBack text, idPrograma text, nombrePrograma text, hora text, dias integer, UNIQUE (idPrograma,hora,dias));";
	static final String ALARMAS = "create table alarmas(id integer primary key, label text, enabled integer, hora integer, minutes integer, dias integer);";

	static ArrayList<String> creates = new ArrayList<String>(Arrays.asList(PROGRAMAS,ALERTAS,ALARMAS));

}
