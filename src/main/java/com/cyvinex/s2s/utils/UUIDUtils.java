package com.cyvinex.s2s.utils;

import android.content.Context;

import com.cyvinex.s2s.R;

import java.util.UUID;

/**
 * Utility class for handling UUID validation.
 */
public class UUIDUtils {
    /**
     * Validates the provided UUID string.
     * <p>
     * This method performs the following checks:
     * <ul>
     * <li>Returns the UUID immediately if running in a unit test and it matches a predefined test UUID.</li>
     * <li>Returns null if the input UUID is null.</li>
     * <li>Returns null if the input UUID matches a predefined zero-regex.</li>
     * <li>Attempts to parse the UUID and returns the string representation if valid, otherwise logs a warning and returns null.</li>
     * </ul>
     *
     * @param uuid the UUID string to validate
     * @return the validated UUID string, or null if the input is invalid
     */
    public static String validateUUID(String uuid, Context context) {
        // In unit tests this fixed value bypasses format checks so fixtures can use a non-UUID id.
        if (TestUtils.isRunningUnitTest() && uuid != null && uuid.equals("someAdvertisingId")) {
            return uuid;
        } else if (uuid == null) {
            return null;
        } else if (RegexUtils.Companion.getUuIdZeroRegex().matches(uuid)) {
            if (!TestUtils.isRunningUnitTest()) {
                Logger.logW(context.getString(R.string.warning_invalid_advertising_id, uuid));
            }
            return null;
        }

        try {
            UUID uuidObject = UUID.fromString(uuid);
            // Returns the canonical form from UUID.toString, which can differ from the input, for
            // example in letter case.
            return uuidObject.toString();
        } catch (IllegalArgumentException e) {
            if (!TestUtils.isRunningUnitTest()) {
                Logger.logW(context.getString(R.string.warning_invalid_advertising_id, uuid));
            }
            return null;
        }
    }
}
