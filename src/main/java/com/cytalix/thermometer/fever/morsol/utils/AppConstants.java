/*
 * Celsius and Fahrenheit conversions and one-decimal text, e.g. 37 °C converts to 98.6 °F.
 */
package com.cytalix.thermometer.fever.morsol.utils;

/**
 * Temperature conversions and the one-decimal text the database stores.
 */
public class AppConstants {

    public static float convertCelsiusToFahrenheit(float celsius) {
        return (celsius * 1.8f) + 32;
    }

    public static float convertFahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32) / 1.8f;
    }

    /**
     * Rounds the tenths to a whole int, so 36.66 gives "36.7" and 37 gives "37.0" with a trailing
     * zero.
     */
    public static String roundToOneDigit(float value) {
        return String.valueOf(Math.round(value * 10) / 10f);
    }
}
