/*
 * Wraps one private SharedPreferences file named "JsonInfo" for storing strings and booleans,
 * including cached JSON under the two keys declared here. Each method opens the file by name on
 * every call. Writes use apply, so they are queued rather than committed before returning. A null
 * context makes writes and remove do nothing, getString return null, and the boolean checks return
 * false.
 */
package com.ue.projects.radiomarca.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * App SharedPreferences Keys
 */
public class PersistentData {
    // Keys
    public static final String DFP_JSON = "DFP_JSON";
    public static final String MENU_JSON = "MENU_JSON";

    // Persistencia de datos
    public static void setString( Context context, String key, String content ) {
        // Null content is ignored rather than written, so it cannot clear an existing value;
        // remove does that.
        if ( content == null ) return;
        if ( context == null ) return;
        SharedPreferences.Editor prefs = context.getSharedPreferences("JsonInfo",
                Activity.MODE_PRIVATE).edit();
        prefs.putString( key, content );
        prefs.apply();
    }
    public static String getString( Context context, String key ) {
        if ( context == null ) return null;
        SharedPreferences prefs = context.getSharedPreferences("JsonInfo",
                Activity.MODE_PRIVATE );
        // A missing key yields an empty string, whereas a null context yields null.
        return prefs.getString( key,"" );
    }
    public static void setBool( Context context, String key, Boolean value ) {
        // A null Boolean is skipped, because putBoolean takes a primitive and unboxing null would
        // throw.
        if ( value == null ) return;
        if ( context == null ) return;
        SharedPreferences.Editor prefs = context.getSharedPreferences("JsonInfo",
                Activity.MODE_PRIVATE).edit();
        prefs.putBoolean( key, value );
        prefs.apply();
    }
    public static boolean getBool( Context context, String key ) {
        return getBool( context, key, false );
    }
    public static boolean getBool( Context context, String key, Boolean devuelveValorPort ) {
        // A null context returns false even when the caller's default is true.
        if ( context == null ) return false;
        SharedPreferences prefs = context.getSharedPreferences("JsonInfo",
                Activity.MODE_PRIVATE);
        // devuelveValorPort is unboxed here, so passing null with a non-null context throws
        // NullPointerException.
        return prefs.getBoolean( key, devuelveValorPort );
    }
    public static boolean containsKey( Context context, String key ) {
        if ( context == null ) return false;
        SharedPreferences prefs = context.getSharedPreferences("JsonInfo",
                Activity.MODE_PRIVATE );
        // True for a stored key of any value type.
        return prefs.contains( key );
    }
    public static void remove( Context context, String key ) {
        if ( context == null ) return;
        SharedPreferences.Editor prefs = context.getSharedPreferences("JsonInfo",
                Activity.MODE_PRIVATE).edit();
        prefs.remove( key );
        prefs.apply();
    }
}
