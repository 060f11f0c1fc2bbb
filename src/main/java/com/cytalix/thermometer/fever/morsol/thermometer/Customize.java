/*
 * Keeps the thermometer screen's background choice in its own preference file. A stored IMAGE_PATH
 * entry means a picture background, and no entry means the classic gradient. showDialog only
 * starts the permission request for the Picture button. The chosen path is written later through
 * saveImagePath, and checkCustomizeStatus and getCustomizedPath read it back. The Classic button
 * changes the theme, clears the entry and closes the dialog, in that order.
 */
package com.cytalix.thermometer.fever.morsol.thermometer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.cytalix.thermometer.fever.morsol.R;

/**
 * Background chooser: Picture asks for storage permission with the activity's request code 2000
 * (the activity then opens the gallery and stores the picked path), Classic goes back to the
 * temperature gradient and forgets the stored path.
 */
public class Customize {
    private static final String PREFS = "thermometer_customize";
    private static final String IMAGE_PATH_KEY = "IMAGE_PATH";
    /**
     * The permission answer goes to the activity, not to this class, so the activity has to
     * recognize this same code.
     */
    private static final int PERMISSION_REQUEST_CODE_2 = 2000;
    private final ThermometerActivity activity;
    /**
     * Last dialog shown; it stays null until showDialog runs, so dismissDialog does nothing before
     * then.
     */
    private AlertDialog dialog;

    public Customize(ThermometerActivity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.customize_chooser, null);
        dialog = new AlertDialog.Builder(activity, 3).setTitle(R.string.thermo_customize).setView(view)
                .setNegativeButton(R.string.calibration_dialog_cancel, null).show();
        // From API 33, gallery images need READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        view.findViewById(R.id.btn_picture).setOnClickListener(v -> ActivityCompat.requestPermissions(activity,
                new String[]{Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE_2));
        view.findViewById(R.id.btn_classic).setOnClickListener(v -> {
            activity.setClassicThemes();
            // Removing the key, rather than storing an empty path, is what makes
            // checkCustomizeStatus report false afterwards.
            prefs().edit().remove(IMAGE_PATH_KEY).apply();
            dismissDialog();
        });
    }

    public boolean checkCustomizeStatus() {
        // True whenever a path was saved; the file behind the path is not checked.
        return prefs().contains(IMAGE_PATH_KEY);
    }

    public String getCustomizedPath() {
        return prefs().getString(IMAGE_PATH_KEY, null);
    }

    public void saveImagePath(String path) {
        prefs().edit().putString(IMAGE_PATH_KEY, path).apply();
    }

    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, 0);
    }
}
