/*
 * The two temperature units, each carrying the unit sign shown after a value.
 */
package com.cytalix.thermometer.fever.morsol.thermometer;

public enum TemperatureType {
    CELCIUS("°C"), FAHRENAYT("°F");

    private final String sign;

    TemperatureType(String sign) {
        this.sign = sign;
    }

    public String sign() {
        return sign;
    }
}
