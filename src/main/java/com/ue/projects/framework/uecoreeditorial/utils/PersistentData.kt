/*
 * Stores typed values in the app's private SharedPreferences file, which is named after the
 * package, and moves keys over from an older file called "JsonInfo" the first time they are read.
 * Every setter writes only to the current file. Each getter, containsKey and remove go through
 * getSharedPreferences, which picks the file to use for the key. Typed getters copy a key from the
 * old file and delete it there, while untyped calls read or edit the old file in place. Every
 * public method returns a default (empty string, false or zero), or does nothing, when the context
 * is null.
 */
package com.ue.projects.framework.uecoreeditorial.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class PersistentData {

    /**
     * Tells moveParam which getter and putter to use when copying a key; the integer values are
     * not read by the code here.
     */
    enum class Type(val value: Int) {
        STRING(1),
        BOOLEAN(2),
        INTEGER(3),
        LONG(4)
    }

    companion object {

        /**
         * Name of the older preferences file, consulted only when the current file lacks the key.
         */
        private val OLD_NAME = "JsonInfo"

        /**
         * Builds the current file name, so a package "com.app" gives "com.app_preferences".
         */
        private fun getSharedPreferencesName(context: Context): String {
            return context.packageName + "_preferences"
        }

        /**
         * Returns the current file unless that file lacks the key and the old file has it. With a
         * type, the value is moved into the current file and the current file is returned; apply
         * updates the in-memory map at once, so the read that follows sees the moved value. With
         * no type, the old file itself is returned, so containsKey and remove act on it without
         * moving anything.
         */
        private fun getSharedPreferences(c: Context, key: String, type: Type?=null): SharedPreferences {
            var preferences = c.getSharedPreferences(getSharedPreferencesName(c), Context.MODE_PRIVATE)

            if(!preferences.contains(key)){
                val preferencesAlternative = c.getSharedPreferences(OLD_NAME, Context.MODE_PRIVATE)
                /*Transfer*/
                if (preferencesAlternative.contains(key)){
                    type?.let {
                        moveParam(key, preferences, preferencesAlternative, type)
                    } ?: run{
                        preferences = preferencesAlternative
                    }
                }
            }

            return preferences
        }

        /**
         * Null values and null contexts are ignored, so passing null does not clear a key; remove
         * does that. Writes go straight to the current file without the migration check.
         */
        fun setString(c: Context?, key: String?, `val`: String?) {
            if (`val` == null) {
                return
            }
            if (c == null) return
            val sharedPreferences = c.getSharedPreferences(getSharedPreferencesName(c), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString(key, `val`)
            editor.apply()
        }

        /**
         * When the key is absent from both files, def is returned, or "" when def is null.
         */
        fun getString(c: Context?, key: String, def: String?): String {
            if (c == null) return ""
            val sharedPreferences = getSharedPreferences(c, key, Type.STRING)
            var stringVal = ""
            try {
                val resultVal = sharedPreferences.getString(key, def)
                if (resultVal != null) {
                    stringVal = resultVal
                }
            } catch (e: ClassCastException) {
                val boolVal = sharedPreferences.getBoolean(key, false)
                stringVal = if (boolVal) "1" else "0"
                sharedPreferences.edit().remove(key).apply()
                sharedPreferences.edit().putString(key, stringVal).apply()
            }

            return stringVal
        }

        /**
         * Behaves like the three-argument getString with "" as the default.
         */
        fun getString(c: Context?, key: String): String {
            if (c == null) return ""
            val sharedPreferences = getSharedPreferences(c, key, Type.STRING)
            var stringVal = ""
            try {
                val resultVal = sharedPreferences.getString(key, "")
                if (resultVal != null) {
                    stringVal = resultVal
                }
            } catch (e: ClassCastException) {
                val boolVal = sharedPreferences.getBoolean(key, false)
                stringVal = if (boolVal) "1" else "0"
                sharedPreferences.edit().remove(key).apply()
                sharedPreferences.edit().putString(key, stringVal).apply()
            }

            return stringVal
        }

        fun setBool(c: Context?, key: String, `val`: Boolean?) {
            if (`val` == null) {
                return
            }
            if (c == null) return
            val sharedPreferences = c.getSharedPreferences(getSharedPreferencesName(c), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean(key, `val`)
            editor.apply()
        }

        fun getBool(c: Context?, key: String): Boolean {
            if (c == null) return false
            val sharedPreferences = getSharedPreferences(c, key, Type.BOOLEAN)
            return sharedPreferences.getBoolean(key, false)
        }

        /**
         * def is returned when the key is absent from both files; the two-argument getBool uses
         * false instead.
         */
        fun getBool(c: Context?, key: String, def: Boolean?): Boolean {
            if (c == null) return false
            val sharedPreferences = getSharedPreferences(c, key, Type.BOOLEAN)
            return sharedPreferences.getBoolean(key, def!!)
        }

        fun setInt(c: Context?, key: String?, `val`: Int?) {
            if (`val` == null) {
                return
            }
            if (c == null) return
            val sharedPreferences = c.getSharedPreferences(getSharedPreferencesName(c), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putInt(key, `val`)
            editor.apply()
        }

        /**
         * An absent key gives 0.
         */
        fun getInt(c: Context?, key: String): Int {
            if (c == null) return 0
            val sharedPreferences = getSharedPreferences(c, key, Type.INTEGER)
            return sharedPreferences.getInt(key, 0)
        }

        fun setLong(c: Context?, key: String?, `val`: Long?) {
            if (`val` == null) {
                return
            }
            if (c == null) return
            val sharedPreferences = c.getSharedPreferences(getSharedPreferencesName(c), Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putLong(key, `val`)
            editor.apply()
        }

        /**
         * An absent key gives 0.
         */
        fun getLong(c: Context?, key: String): Long {
            if (c == null) return 0
            val sharedPreferences = getSharedPreferences(c, key, Type.LONG)
            return sharedPreferences.getLong(key, 0)
        }

        /**
         * Calls getSharedPreferences without a type, so a key held only in the old file is
         * reported as present and stays there.
         */
        fun containsKey(c: Context?, key: String): Boolean {
            if (c == null) return false
            val sharedPreferences = getSharedPreferences(c, key)
            return sharedPreferences.contains(key)
        }

        /**
         * Removes the key from the one file getSharedPreferences picks: the current file if it has
         * the key, otherwise the old file if that has it.
         */
        fun remove(c: Context?, key: String) {
            if (c == null) return
            val sharedPreferences = getSharedPreferences(c, key)
            val editor = sharedPreferences.edit()
            editor.remove(key)
            editor.apply()
        }

        /**
         * Copies the key's value with the getter for the given type, then deletes the key from the
         * old file. If the stored value has another type, the getter throws ClassCastException,
         * which is logged. The key then stays in the old file, and the caller reads the current
         * file and gets its default.
         */
        private fun moveParam(key: String, preferences: SharedPreferences, preferencesAlternative: SharedPreferences, type: Type){
            try {
                if(type == Type.STRING) {
                    val resultVal = preferencesAlternative.getString(key, null)
                    if (resultVal != null) {
                        preferences.edit().putString(key, resultVal).apply()
                    }
                }else if(type == Type.BOOLEAN){
                    preferences.edit().putBoolean(key, preferencesAlternative.getBoolean(key, false)).apply()
                }else if(type == Type.INTEGER){
                    preferences.edit().putInt(key, preferencesAlternative.getInt(key, 0)).apply()
                }else if(type == Type.LONG){
                    preferences.edit().putLong(key, preferencesAlternative.getLong(key, 0)).apply()
                }
                // Runs only after the copy succeeded, so a failed copy leaves the value where it
                // was.
                preferencesAlternative.edit().remove(key).apply()
            }catch (e: ClassCastException){
                Log.d("preferences move", "moveParam: $e")
            }
        }
    }
}
