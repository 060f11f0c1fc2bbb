package com.cytalix.thermometer.fever.morsol.thermometer;

/** The weather service gives wind speed in m/s; value() is the factor to this unit. */
public enum DistanceType {
    KILOMETERS(3.6, " km/h"), MILES(2.236936, " mph");

    private final double factor;
    private final String sign;

    DistanceType(double factor, String sign) {
        this.factor = factor;
        this.sign = sign;
    }

    public double value() {
        return factor;
    }

    public String sign() {
        return sign;
    }
}
