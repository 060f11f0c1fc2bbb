package com.cytalix.thermometer.fever.morsol.utils;

/**
 * Font names and asset paths used by the body temperature screens.
 */
public class EUGeneralHelper {
    public static final String arial_bold_font_path = "sans-serif";
    public static final String roboto_font_path = "fonts/roboto_regular.ttf";
    public static final String quick_bold_font_path = "fonts/quicksand_bold.ttf";
}
