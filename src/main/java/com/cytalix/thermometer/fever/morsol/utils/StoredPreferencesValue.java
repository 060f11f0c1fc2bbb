/*
 * Every getter and setter opens the same package-named preference file, so values written on one
 * screen can be read on any other. Readings use fixed float keys with the normal values as
 * fallbacks. Bar positions use the caller's key plus "_index" and fall back to the positions
 * below. Writes use apply, so a value can be read at once in this process while the disk write
 * finishes in the background.
 */
package com.cytalix.thermometer.fever.morsol.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last readings of the add-entry screen. The values are the floats that HomeActivity resets in
 * the preference file named after the package; the bar indexes are ints kept under keys of their
 * own in the same file.
 */
public class StoredPreferencesValue {
    /**
     * Appended to the caller's key, so a key "x" is stored as "x_index".
     */
    private static final String INDEX_SUFFIX = "_index";

    // Index 40 is 37.0 °C and 98.6 °F, index 71 is a pulse of 72.
    private static final int DEFAULT_CELSIUS_INDEX = 40;
    private static final int DEFAULT_FAHRENHEIT_INDEX = 40;
    private static final int DEFAULT_PULSE_INDEX = 71;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static float getDefaultCelsiusValue(Context context) {
        return preferences(context).getFloat("celsius_temp", 37.0f);
    }

    public static float getDefaultFahrenheitValue(Context context) {
        return preferences(context).getFloat("fahrenheit_temp", 98.6f);
    }

    public static int getDefaultPulseValue(Context context) {
        // Stored as a float and truncated on read, e.g. a stored 72.9 reads back as 72.
        return (int) preferences(context).getFloat("pulse_rate", 72f);
    }

    public static void setDefaultCelsiusValue(float value, Context context) {
        preferences(context).edit().putFloat("celsius_temp", value).apply();
    }

    public static void setDefaultFahrenheitValue(float value, Context context) {
        preferences(context).edit().putFloat("fahrenheit_temp", value).apply();
    }

    public static void setDefaultPulseValue(int value, Context context) {
        // The int is widened so the entry stays a float; getFloat throws ClassCastException when
        // the stored value has another type.
        preferences(context).edit().putFloat("pulse_rate", value).apply();
    }

    public static int getDefaultCelsiusIndex(String key, Context context) {
        // The three index getters share one key scheme and differ only in their default, so each
        // bar needs its own key. One key shared by two bars would return the same stored int for
        // both.
        return preferences(context).getInt(key + INDEX_SUFFIX, DEFAULT_CELSIUS_INDEX);
    }

    public static int getDefaultFahrenheitIndex(String key, Context context) {
        return preferences(context).getInt(key + INDEX_SUFFIX, DEFAULT_FAHRENHEIT_INDEX);
    }

    public static int getDefaultPulseIndex(String key, Context context) {
        return preferences(context).getInt(key + INDEX_SUFFIX, DEFAULT_PULSE_INDEX);
    }

    public static void setDefaultCelsiusIndex(String key, int index, Context context) {
        preferences(context).edit().putInt(key + INDEX_SUFFIX, index).apply();
    }

    public static void setDefaultFahrenheitIndex(String key, int index, Context context) {
        preferences(context).edit().putInt(key + INDEX_SUFFIX, index).apply();
    }

    public static void setDefaultPulseIndex(String key, int index, Context context) {
        preferences(context).edit().putInt(key + INDEX_SUFFIX, index).apply();
    }
}
