package com.cytalix.thermometer.fever.morsol.bmi;

import android.app.Application;
import android.content.Context;

/**
 * Application class named in the manifest. It keeps the application context so that the BMI
 * screens and their preference file can reach it from anywhere.
 */
public class Myapplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
