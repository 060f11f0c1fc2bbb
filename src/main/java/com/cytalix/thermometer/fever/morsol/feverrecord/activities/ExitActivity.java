/*
 * Asks the user to confirm leaving the app, with two ad views on screen. Yes closes the app's task
 * stack, and No returns to MainActivity.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.NativeAdLayout;

public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {        super.onCreate(savedInstanceState);        setContentView(R.layout. exit_layout);

        // Two separate containers are filled: a full native ad and a native banner.
        loadFacebookNative();

        NativeAdLayout facebooknativebanner = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(ExitActivity.this).loadFacebookNativeBanner(ExitActivity.this, facebooknativebanner);

        // finishAffinity finishes this activity and every activity below it in the current task
        // that shares its affinity.
        findViewById(R. id.app_exit_btn_yes).setOnClickListener( new View.OnClickListener() {            @Override
        public void onClick(View v) {                finishAffinity();           }        });

        // No starts MainActivity again, since it finished on back, and closes this screen.
        findViewById(R. id.app_exit_btn_no).setOnClickListener( new View.OnClickListener() {            @Override
        public void onClick(View v) {                Intent intent = new Intent(ExitActivity.this, MainActivity.class);                startActivity(intent);                finish();            }        });
    }
    private void loadFacebookNative() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);

        LoadAds.getInstance(ExitActivity.this)
                .loadFacebookNative(ExitActivity.this, nativeAdLayout);
    }
}
