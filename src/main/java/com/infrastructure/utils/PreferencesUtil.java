/*
 * Wraps one private SharedPreferences file for string reads and writes; each instance is bound to
 * the file named at construction.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in one named SharedPreferences file.
 */
public class PreferencesUtil {

    private final SharedPreferences mPreferences;

    public PreferencesUtil(Context context, String prefsName) {
        mPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getString right after sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * A missing key reads as null, so ApiProvider leaves an id that was never saved out of a
     * request.
     */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }
}
