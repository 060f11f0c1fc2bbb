/*
 * A settings screen that shows the current weight and height units, for example "Kilograms,
 * Centimeters", and lets the user change them in a dialog opened from the unit row. Radio clicks
 * in that dialog only update the pending cm and kg fields. Save compares those fields with the
 * stored flags, converts the stored height or weight only when its unit changed, and then stores
 * the new flags. The screen also loads two native ads through LoadAds into separate containers.
 */
package com.cytalix.thermometer.fever.morsol.bmi.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Model.Formula;
import com.cytalix.thermometer.fever.morsol.bmi.Utils.PrefFile_calculation;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.NativeAdLayout;

public class SettingActivity extends AppCompatActivity {

    /**
     * Pending unit choices. They are loaded from the stored flags at creation and each time the
     * dialog opens, and changed only by radio clicks. Save compares them with the stored flags to
     * decide whether to convert.
     */
    Boolean cm,kg;
    /**
     * Display labels joined into the result text. For example, kg true and cm false give
     * "Kilograms, Feet & Inches".
     */
    String kglb,cmft;
    Toolbar toolbar;
    TextView result_unit;
    LinearLayout linearunit;
    Context scontext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bmi);
        scontext =this;
        loadFacebookNative();
        NativeAdLayout fads=findViewById(R.id.native_banner_ad_container);
        // A second, banner-style native ad goes into its own container, after the one loaded by
        // loadFacebookNative.
        LoadAds.getInstance(SettingActivity.this).loadFacebookNativeBanner(SettingActivity.this,fads);
        toolbar = findViewById(R.id.toolbarsetting);
        result_unit =findViewById(R.id.result_unit);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        kglb  = PrefFile_calculation.isKglb_calculation() ?  "Kilograms" : "Pounds" ;
        cmft  = PrefFile_calculation.iscmft_calculation() ?  "Centimeters" : "Feet & Inches" ;
        result_unit.setText(String.valueOf(kglb+", "+cmft));
        linearunit=findViewById(R.id.linearunit);
        // These starting values are overwritten each time the dialog opens, so they matter only
        // before the first open.
        cm=PrefFile_calculation.iscmft_calculation();
        kg=PrefFile_calculation.isKglb_calculation();
        linearunit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap, so every listener below captures this
                // dialog's own radios and buttons.
                Dialog dialog = new Dialog(scontext);
                dialog.setContentView(R.layout.dialog_setting_bmi);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                final Button btnsave = dialog.findViewById(R.id.btnsave);
                final Button buttoncancel = dialog.findViewById(R.id.buttoncancel);
                // Only this screen makes the cancel button visible; DialogActivity uses the same
                // layout and never touches it.
                buttoncancel.setVisibility(View.VISIBLE);
                RadioButton radioButton_height_cm = dialog.findViewById(R.id.radio_height_cm);
                // Click listeners are used rather than a checked-change listener, so the
                // setChecked calls further down do not alter the pending values; only a user tap
                // does.
                radioButton_height_cm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cm=true;
                    }
                });
                RadioButton radioButton_height_ft_in = dialog.findViewById(R.id.radio_height_ft_in);
                radioButton_height_ft_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cm=false;
                    }
                });
                RadioGroup radioGroup_weight = dialog.findViewById(R.id.rediogrupkg);
                RadioGroup radioGroup_height = dialog.findViewById(R.id.rediogrupcm);

                RadioButton radioButton_weight_kilogram = dialog.findViewById(R.id.radio_weight_kilogram);
                radioButton_weight_kilogram.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kg=true;
                    }
                });
                RadioButton radioButton_weight_pound = dialog.findViewById(R.id.radio_weight_pound);
                radioButton_weight_pound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        kg=false;
                    }
                });

                // A choice left by a cancelled dialog is dropped, so save matches the radios shown.
                cm=PrefFile_calculation.iscmft_calculation();
                kg=PrefFile_calculation.isKglb_calculation();
                radioButton_height_cm.setChecked(PrefFile_calculation.iscmft_calculation());
                radioButton_height_ft_in.setChecked(!PrefFile_calculation.iscmft_calculation());
                radioButton_weight_kilogram.setChecked(PrefFile_calculation.isKglb_calculation());
                radioButton_weight_pound.setChecked(!PrefFile_calculation.isKglb_calculation());
                btnsave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // show the units just chosen, not the previously saved ones
                        kglb  = kg ?  "Kilograms" : "Pounds" ;
                        cmft  = cm ?  "Centimeters" : "Feet & Inches" ;
                        result_unit.setText(String.valueOf(kglb+", "+cmft));
                        // Conversion runs only when the unit really changes, so saving twice with
                        // the same choice never converts the stored numbers a second time. In
                        // centimetre mode height_calculation holds centimetres; in feet mode it
                        // holds whole feet and height_inch_calculation holds the inches.
                        if(cm!=PrefFile_calculation.iscmft_calculation())
                        {
                            if(cm)
                            {
                                // The feet and inch parts are converted separately and added, and
                                // the int cast drops any fraction, e.g. a sum of 170.18 is stored
                                // as 170.
                                PrefFile_calculation.setheight_calculation((int) (Formula.convertFootToCm(PrefFile_calculation.getheight_calculation())+(Formula.convertInchToCm(PrefFile_calculation.getheight_inch_calculation()))));
                            }
                            else
                            {
                                // The centimetre value becomes fractional feet. The whole part is
                                // kept as feet and the fractional part is turned into inches,
                                // rounded to zero places and cast. An inch value of 11.6 therefore
                                // becomes 12, which the check below carries into the feet.
                                double feet=Formula.convertCmToFoot(PrefFile_calculation.getheight_calculation());
                                int feet_floor =(int)feet;
                                double inch= Formula.convertFootToInch(feet-feet_floor);
                                int linch=(int)Formula.round(inch,0);
                                // A remainder that rounds up to 12 in is one more whole foot.
                                if(linch==12)
                                {
                                    feet_floor++;
                                    linch=0;
                                }
                                // After this, height_calculation holds feet rather than
                                // centimetres, matching the flag stored next.
                                PrefFile_calculation.setheight_calculation(feet_floor);
                                PrefFile_calculation.setheight_inch_calculation(linch);
                            }
                        }
                        // The flag must be stored only after the comparison above. Storing it
                        // first would make cm equal the stored flag and skip the conversion.
                        PrefFile_calculation.setcmft_calculation(cm);
                        if(kg!=PrefFile_calculation.isKglb_calculation())
                        {
                            // The direction follows the new unit: kg true means the stored number
                            // is still in pounds and is converted to kilograms, and the reverse
                            // for false.
                            double weight=kg ? Formula.convertLbToKg(PrefFile_calculation.getWeight_calculation()) : Formula.convertKgToLb(PrefFile_calculation.getWeight_calculation());
                            // The double is narrowed to float through its text form for storage.
                            PrefFile_calculation.setWeight_calculation(Float.parseFloat(String.valueOf(weight)));
                        }
                        // As with height, this is stored after the weight comparison so that the
                        // conversion sees the old unit.
                        PrefFile_calculation.setKglb_calculation(kg);
                        dialog.dismiss();
                    }
                });
                buttoncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is written; the pending values left behind are reset when the
                        // dialog next opens.
                        dialog.dismiss();
                    }
                });

                // A failure to show the dialog is only printed, and the screen stays as it was.
                try
                {
                    dialog.show();
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }
        });

    }

    /**
     * The toolbar's back icon also routes here, so both ways back end in finish after the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called at the start of onCreate, before the banner ad, to fill native_ad_container with a
     * full native ad.
     */
    private void loadFacebookNative() {
        NativeAdLayout nativeAdLayout=findViewById(R.id.native_ad_container);
        LoadAds.getInstance(this).loadFacebookNative(SettingActivity.this,nativeAdLayout);
    }
}
