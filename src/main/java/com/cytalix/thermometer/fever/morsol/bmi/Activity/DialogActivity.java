/*
 * Shows a unit-choice dialog over an otherwise empty activity, with radios preset from the stored
 * weight and height unit flags. Pressing save is the only way out the code provides. It writes the
 * chosen flags, clears the first-launch flag, stores a one-entry default activity list, opens
 * MainActivityBmi and closes both this activity and its dialog.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.MainActivityBmi;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Activity_master;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DialogActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read later by the save listener and by addDefaultActivity, so neither
     * may run before onCreate.
     */
    Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_bmi);
        Dialog dialog;
        context =this;
          dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_setting_bmi);
        // Tapping outside does not close the dialog, so the user has to pass through save.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final Button btnsave = dialog.findViewById(R.id.btnsave);
        RadioButton radioButton_height_cm = dialog.findViewById(R.id.radio_height_cm);
        RadioButton radioButton_height_ft_in = dialog.findViewById(R.id.radio_height_ft_in);

        RadioButton radioButton_weight_kilogram = dialog.findViewById(R.id.radio_weight_kilogram);
        RadioButton radioButton_weight_pound = dialog.findViewById(R.id.radio_weight_pound);
         // Each pair is set from one flag and its negation, so exactly one radio per unit pair
         // starts checked.
         radioButton_height_cm.setChecked(PrefFile_calculation.iscmft_calculation());
         radioButton_height_ft_in.setChecked(!PrefFile_calculation.iscmft_calculation());
         radioButton_weight_kilogram.setChecked(PrefFile_calculation.isKglb_calculation());
         radioButton_weight_pound.setChecked(!PrefFile_calculation.isKglb_calculation());
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The flags are read from the radios' checked state at the moment of saving, not
                // tracked as they change.
                if(radioButton_weight_kilogram.isChecked())
                    PrefFile_calculation.setKglb_calculation(true);
                else
                    PrefFile_calculation.setKglb_calculation(false);
                if(radioButton_height_cm.isChecked())
                    PrefFile_calculation.setcmft_calculation(true);
                else
                    PrefFile_calculation.setcmft_calculation(false);
                PrefFile_calculation.setFirstLaunch(false);
                // The default list is written before MainActivityBmi is started.
                addDefaultActivity();
                startActivity(new Intent(context, MainActivityBmi.class));
                finish();
                dialog.dismiss();
            }
        });

        try
        {
            dialog.show();
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }
    /**
     * Builds a single jogging entry from a string resource and the values 30, 0L and 7.0, wraps it
     * in a list, serialises that list to JSON with Gson and passes the JSON to setActivityList.
     */
    public void addDefaultActivity()
    {
        Activity_master activity = new Activity_master(context.getResources().getString(R.string.exerciseType_jogging), 30, 0L,  7.0);
        Gson gson = new Gson();
        List<Activity_master> activityList = new ArrayList<>();
        activityList.add(activity);
        String json = gson.toJson(activityList);
        PrefFile_calculation.setActivityList(json);
    }
}
