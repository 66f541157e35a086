/*
 * Wraps the preferences file named PREFS_NAME, opened through FruitMania_NewSdk.athis, which must
 * be set before getInstance is called; each call returns a new wrapper.
 */
package com.galrotix.fruitmanialine;

import android.content.Context;
import android.content.SharedPreferences;

// Small settings, kept in the running activity's SharedPreferences.
public class SpUtil {
    public static final String PREFS_NAME = "SpUtil";
    private final SharedPreferences mPrefs;

    private SpUtil(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public static SpUtil getInstance() {
        return new SpUtil(FruitMania_NewSdk.athis.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    public void putBoolean(String key, boolean value) {
        // commit writes before it returns, so a read right after sees the value.
        mPrefs.edit().putBoolean(key, value).commit();
    }
}
