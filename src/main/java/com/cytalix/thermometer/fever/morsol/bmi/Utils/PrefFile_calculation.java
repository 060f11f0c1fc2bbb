/*
 * Persists the app's calculation settings and a few app-wide flags as key/value pairs in one
 * private SharedPreferences file named by MyPref. Each getter and setter is a standalone static
 * call that opens the file again through Myapplication.getContext(), so that context must be
 * available before any call. The two terms accessors instead use the Context passed in, and reach
 * the same file through its application context. Setters write with commit(), which blocks the
 * calling thread until the value is saved, so a getter called right after sees it. Getters fall
 * back to fixed defaults when a key was never written.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytalix.thermometer.fever.morsol.bmi.Myapplication;

public class PrefFile_calculation {


    /**
     * File name shared by every accessor, including the terms accessors; changing it opens a
     * different, empty store and all saved values stop being read.
     */
    static final String MyPref = "pref";
    /**
     * These key strings are exactly what is stored, spelling included, so changing any value here
     * makes previously saved entries unreachable under the new key.
     */
    static final String IS_FIRST_LUNCH="IS_FIRST_LUNCH";
    static final String ACTIVITY_LIST="ACTIVITY_LIST";

    static final String IS_MALE_calculation="IS_MALE_calculation";
    static final String WEIGHT_calculation="WEIGHT_calculation";
    static final String HEIGHT_INCH_calculation="HEIGHT_INCH_calculation";
    static final String HEIGHT_calculation="HEIGHT_calculation";
    static final String AGE_calculation="AGE_calculation";

    static final String IS_KG_calculation="IS_KG_calculation";
    static final String IS_cm_ft_calculation="IS_cm_ft_calculation";
    static final String is_bmical="is_bmical";


    static final String IS_CAL_GOAL_calculation="IS_CAL_GOAL_calculation";
    static final String IS_ACTIVITY_GOAL_calculation="IS_ACTIVITY_GOAL_calculation";

    static final String IS_TERMS_ACCEPT="IS_TERMS_ACCEPT";


    /**
     * Stores the given text verbatim, without parsing or checking it as JSON; getActivityList
     * hands back the same string.
     */
    public static void setActivityList(String json) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ACTIVITY_LIST, json);
        // commit() writes synchronously on the calling thread; every setter in this class follows
        // this same edit, put, commit sequence.
        editor.commit();
    }
    public static String getActivityList() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);

        // Returns null until setActivityList has been called at least once, so callers have to
        // handle a missing list.
        return settings.getString(ACTIVITY_LIST, null);
    }
    public static boolean isFirstLaunch() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Defaults to true, so the app counts as on its first launch until setFirstLaunch(false)
        // has been committed.
        return settings.getBoolean(IS_FIRST_LUNCH, true);
    }

    public static void setFirstLaunch(boolean mode) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_FIRST_LUNCH, mode);
        editor.commit();
    }

    public static boolean isMale_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Defaults to true when the choice was never saved.
        return settings.getBoolean(IS_MALE_calculation, true);
    }

    public static void setMale_calculation(boolean mode) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_MALE_calculation, mode);
        editor.commit();
    }

    public static float getWeight_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Returns 0.0f before any weight has been saved; weight is the only stored value kept as a
        // float.
        return settings.getFloat(WEIGHT_calculation, 0.0f);
    }

    public static void setWeight_calculation(float weight) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(WEIGHT_calculation, weight);
        editor.commit();
    }

    public static int getheight_inch_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Kept as an int under its own key, apart from HEIGHT_calculation; returns 0 when unset,
        // and a fractional value cannot be stored here.
        return settings.getInt(HEIGHT_INCH_calculation, 0);
    }

    public static void setheight_inch_calculation(int inch) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(HEIGHT_INCH_calculation, inch);
        editor.commit();
    }


    public static int getheight_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Returns 0 when no height has been saved.
        return settings.getInt(HEIGHT_calculation, 0);
    }

    public static void setheight_calculation(int height) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(HEIGHT_calculation, height);
        editor.commit();
    }



    public static int getAge_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Returns 0 when no age has been saved.
        return settings.getInt(AGE_calculation, 0);
    }

    public static void setAge_calculation(int age) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(AGE_calculation, age);
        editor.commit();
    }



    public static boolean isKglb_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Defaults to true when the unit choice was never saved.
        return settings.getBoolean(IS_KG_calculation, true);
    }

    public static void setKglb_calculation(boolean mode) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_KG_calculation, mode);
        editor.commit();
    }


    public static boolean iscmft_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Defaults to true when this unit choice was never saved.
        return settings.getBoolean(IS_cm_ft_calculation, true);
    }

    public static void setcmft_calculation(boolean mode) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_cm_ft_calculation, mode);
        editor.commit();
    }

    public static boolean is_bmical() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Defaults to true when never set.
        return settings.getBoolean(is_bmical, true);
    }

    public static void setbmical(boolean mode) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(is_bmical, mode);
        editor.commit();
    }


    public static int getCal_Goal_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Defaults to 1 when never set; what each integer value means is decided by the callers
        // that write it.
        return settings.getInt(IS_CAL_GOAL_calculation, 1);
    }

    public static void setCal_Goal_calculation(int mode) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(IS_CAL_GOAL_calculation, mode);
        editor.commit();
    }

    public static int getActivityGoal_calculation() {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        // Defaults to 2 when never set.
        return settings.getInt(IS_ACTIVITY_GOAL_calculation, 2);
    }

    public static void setActivityGoal_calculation(int mode) {
        SharedPreferences settings = Myapplication.getContext().getSharedPreferences(MyPref,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(IS_ACTIVITY_GOAL_calculation, mode);
        editor.commit();
    }


    /**
     * Uses the caller's Context rather than the application singleton, but its application context
     * opens the same file, so these values agree with the other accessors. Defaults to false, so
     * terms count as not accepted until setIsTermsAccept(context, true) has been committed.
     */
    public static boolean IsTermsAccept(Context context) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        return settings.getBoolean(IS_TERMS_ACCEPT, false);
    }

    public static void setIsTermsAccept(Context context, boolean mode) {
        SharedPreferences settings = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_TERMS_ACCEPT, mode);
        editor.commit();
    }





}
