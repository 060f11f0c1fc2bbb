package com.cytalix.thermometer.fever.morsol.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages shown after a save, an update, an export or a failure.
 */
public class EUGeneralClass {

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
