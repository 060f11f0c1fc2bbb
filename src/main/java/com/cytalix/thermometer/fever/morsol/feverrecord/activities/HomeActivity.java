/*
 * Home menu with three tiles that open the simulator, statistics and analysis screens. Each tile
 * click checks for a loaded interstitial ad. If one is loaded it shows the ad and navigates once
 * the ad is dismissed, otherwise it navigates at once, and either way a new interstitial is then
 * requested. Two native ad containers are filled when the view is built. Before the simulator
 * opens, default readings are written to SharedPreferences. Back finishes the activity with the
 * exit transition.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

public class HomeActivity extends AppCompatActivity
{
    RelativeLayout spareLayout;
    RelativeLayout simulator_relativeLAyout;
    RelativeLayout statistics_relativelayout;
    RelativeLayout analyze_layout;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    private void SetView()
    {
        setContentView(R.layout.activity_home);
        // The ad containers are filled before the tile views are looked up and given listeners.
        loadFacebookNativeBanner();
        loadFacebookNative();
        simulator_relativeLAyout = findViewById(R.id.home_rel_simulator);
        statistics_relativelayout = findViewById(R.id.home_rel_statistics);
        analyze_layout = findViewById(R.id.home_rel_analyze);

        simulator_relativeLAyout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The interstitial check and the delay-until-dismissed pattern are repeated for
                // all three tiles, differing only in the screen method they call.
                if (LoadAds.getInstance(HomeActivity.this).isFacebookInterstitialLoaded()) {
                    LoadAds.getInstance(HomeActivity.this).showFacebookInterstital();

                    // The listener is registered after showInterstital is called. Navigation
                    // happens only in onInterstitialDismissed, and the other callbacks do nothing.
                    LoadAds.getInstance(HomeActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            SimulatorScreen();
                            LoadAds.getInstance(HomeActivity.this).reloadfacebookInterstitial();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }
                    });



                } else {
                    SimulatorScreen();
                    LoadAds.getInstance(HomeActivity.this).reloadfacebookInterstitial();
                }
            }
        });
        statistics_relativelayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same ad-then-navigate sequence as the simulator tile, ending in
                // StatisticsScreen.
                if (LoadAds.getInstance(HomeActivity.this).isFacebookInterstitialLoaded()) {
                    LoadAds.getInstance(HomeActivity.this).showFacebookInterstital();

                    LoadAds.getInstance(HomeActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            StatisticsScreen();
                            LoadAds.getInstance(HomeActivity.this).reloadfacebookInterstitial();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }
                    });



                } else {
                    StatisticsScreen();
                    LoadAds.getInstance(HomeActivity.this).reloadfacebookInterstitial();
                }
            }
        });
        analyze_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same ad-then-navigate sequence, ending in AnalyzeScreen.
                if (LoadAds.getInstance(HomeActivity.this).isFacebookInterstitialLoaded()) {
                    LoadAds.getInstance(HomeActivity.this).showFacebookInterstital();

                    LoadAds.getInstance(HomeActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            AnalyzeScreen();
                            LoadAds.getInstance(HomeActivity.this).reloadfacebookInterstitial();

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }
                    });



                } else {
                    AnalyzeScreen();
                    LoadAds.getInstance(HomeActivity.this).reloadfacebookInterstitial();
                }
            }
        });
    }



    //////////////////////////////////////////////////////////   O P T I O N  M E N U  ////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        // blank_menu is inflated, and the only item this activity handles is the home button
        // below.
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Routes the up button through onBackPressed, so it finishes with the exit transition.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }




    @Override
    public void onResume(){
        super.onResume();
    }
    private void loadFacebookNative() {
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);

        LoadAds.getInstance(HomeActivity.this).loadFacebookNative(HomeActivity.this, nativeAdLayout);
    }

    private void loadFacebookNativeBanner() {

        NativeAdLayout adLayout = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(HomeActivity.this)
                .loadFacebookNativeBanner(HomeActivity.this, adLayout);
    }
    @Override
    public void onBackPressed()
    {
        BackScreen();
    }

    /**
     * The exit transition is applied after finish so that it affects this activity's closing
     * animation.
     */
    private void BackScreen()
    {
        finish();
        GeneralHelper.overridePendingTransitionExit(this);
    }

    public void SimulatorScreen()
    {
        // Uses a private preferences file named after the app package, so any screen reading that
        // same file sees these keys.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The two defaults match each other: 37.0 °C × 9/5 + 32 = 98.6 °F. The pulse default is
        // 72.
        float celsiusTemp = 37.0f;
        // Each value goes through its own editor and apply. apply updates the in-memory
        // preferences at once and writes to disk asynchronously, so the values are visible before
        // startActivity below.
        sharedPreferences.edit().putFloat("celsius_temp", celsiusTemp).apply();
        float fere_temp = 98.6f;
        sharedPreferences.edit().putFloat("fahrenheit_temp", fere_temp).apply();
        float pulseRate = 72f;
        sharedPreferences.edit().putFloat("pulse_rate", pulseRate).apply();

        // The simulator always opens with these defaults, because they are rewritten on every tile
        // click.
        Intent i = new Intent(HomeActivity.this, BodyTemperatureActivity.class);
        startActivity(i);
    }

    public void StatisticsScreen()
    {
        Intent i = new Intent(HomeActivity.this, StatisticsActivity.class);
        startActivity(i);
    }

    public void AnalyzeScreen()
    {
        // This tile opens AnalyzeActivity.
        Intent i = new Intent(HomeActivity.this, AnalyzeActivity.class);
        startActivity(i);
    }


}
