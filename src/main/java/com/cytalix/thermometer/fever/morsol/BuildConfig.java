package com.cytalix.thermometer.fever.morsol;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.cytalix.thermometer.fever.temperature";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.21.002";
    // Field from default config.
    public static final int VERSION_CODE = 2;
}
