/*
 * Exit mirrors enter. Opening slides the new screen in from the right, and leaving uses the
 * platform animations to slide the screen back out to the right, so the two helpers are meant as a
 * pair.
 */
package com.cytalix.thermometer.fever.morsol.utils;

import android.app.Activity;

import com.cytalix.thermometer.fever.morsol.R;

/**
 * Names shared by the body temperature screens: the database, the fever bands and the screen
 * transitions.
 */
public class GeneralHelper {
    public static final String BODY_TEMP_DB_NAME = "BodyTemperature.db";

    public static final String NORMAL = "Normal";
    public static final String FEVER = "Fever";
    public static final String HIGH_FEVER = "High Fever";
    public static final String HYPOTHERMIA = "Hypothermia";

    /**
     * overridePendingTransition only affects the transition just requested, so this call belongs
     * right after startActivity, and the exit helper right after finish.
     */
    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
