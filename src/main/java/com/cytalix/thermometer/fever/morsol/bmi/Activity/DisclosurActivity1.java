package com.cytalix.thermometer.fever.morsol.bmi.Activity;

/**
 * Holds the address of the privacy policy that the home screen's privacy card opens.
 */
public class DisclosurActivity1 {
    public static String strPrivacyUri = "https://www.example.com/privacy-policy";
}
