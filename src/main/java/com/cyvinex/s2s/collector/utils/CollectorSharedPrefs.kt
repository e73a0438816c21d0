/*
 * Reads and lazily creates values in the private "Settings" preferences file. One value is an
 * identifier that is generated once and then reused. The other is a stored string that is returned
 * as-is, or null when absent.
 */
package com.cyvinex.s2s.collector.utils

import android.content.Context
import android.content.SharedPreferences
import com.cyvinex.s2s.utils.IDGen

class CollectorSharedPrefs {
    companion object {
        const val SHARED_PREFS_FILE = "Settings"

        private const val ID = "sui_ac_id"
        private const val SUI_ID = "suiId"

        fun getCachedIDOrCreateNew(context: Context): String {
            val preferences: SharedPreferences =
                context.getSharedPreferences(
                    SHARED_PREFS_FILE,
                    Context.MODE_PRIVATE
                )

            var cachedID = preferences.getString(ID, "")

            // Null and empty both count as missing, so a stored empty string is also replaced by a
            // newly generated ID.
            if (cachedID.isNullOrEmpty()) {
                cachedID = IDGen.generateID()
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously, so later reads in this process see the new ID.
                preferences.edit().putString(ID, cachedID).apply()
            }

            return cachedID
        }

        fun getCachedOldSuiJson(context: Context): String? {
            val preferences: SharedPreferences =
                context.getSharedPreferences(
                    SHARED_PREFS_FILE,
                    Context.MODE_PRIVATE
                )
            return preferences.getString(SUI_ID, null)
        }

    }
}
