/*
 * Shows summary statistics of stored body-temperature readings. On creation it builds the layout,
 * the toolbar and two native ad slots, opens the database, and then fills the Celsius, Fahrenheit
 * and pulse progress bars and labels from a statistics array, or shows a no-data label when that
 * array is empty. Tapping any of the three stat panels opens AnalyzeDataActivity directly, while
 * the data button first shows an interstitial ad if one is loaded and opens that screen only after
 * the ad is dismissed. The toolbar arrow and the back key both leave through the same exit
 * transition.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.feverrecord.sqlite.SQLiteBodyTemp;
import com.cytalix.thermometer.fever.morsol.utils.GeneralHelper;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

public class AnalyzeActivity extends AppCompatActivity {

    /**
     * Created and opened for writing in SetView; the statistics themselves come from a static call
     * on the class.
     */
    SQLiteBodyTemp tempDatabase;

    RelativeLayout celsiusStatLayout;
    RelativeLayout fahrenheitStatLayout;
    RelativeLayout pulseStatLayout;
    ProgressBar celsiusProgress;
    ProgressBar fahrenheitProgress;
    ProgressBar pulseProgress;
    TextView celsiusText;
    TextView fahrenheitText;
    TextView pulseText;
    TextView noDataLabel;
    RelativeLayout unusedStatLayout;
    Button dataButton;
    Animation pushAnimation;

    /**
     * Set to the most recently created instance in SetView, and cleared when it is destroyed.
     */
    public static Activity analyze_activity;

    //--------------------------
    // PUBLIC METHODS
    //--------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate so that the entry transition applies to this activity's
        // appearance.
        GeneralHelper.overridePendingTransitionEnter(this);

        SetView();
    }


    //--------------------------
    // PRIVATE METHODS
    //--------------------------

    /**
     * Sets the view when you enter the screen.
     */
    private void SetView () {
        setContentView(R.layout.activity_analyze);
        analyze_activity = this;


        setUpActionBar();
        // Two separate ad slots are filled: a native ad in native_ad_container and a native banner
        // in native_banner_ad_container.
        loadFacebookNative();
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(this).loadFacebookNativeBanner(this,nativeAdLayout);

        // Load animation
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);


        // Create our database object
        tempDatabase = new SQLiteBodyTemp(this);
        tempDatabase.openToWrite();

        // No data label
        noDataLabel = findViewById(R.id.lbl_no_data);
        // Hidden at first; AnalyzeProcess shows it again only when there is nothing to display.
        noDataLabel.setVisibility(View.GONE);

        // Gets the stats layout
        celsiusStatLayout = findViewById(R.id.analyze_rel_stat_celsius);
        fahrenheitStatLayout = findViewById(R.id.analyze_rel_stat_fahrenheit);
        pulseStatLayout = findViewById(R.id.analyze_rel_stat_pulse);

        // Gets the progress bars
        celsiusProgress = findViewById(R.id.stat_celsius_progress);
        fahrenheitProgress = findViewById(R.id.stat_fahrenheit_progress);
        pulseProgress = findViewById(R.id.stat_pulse_progress);

        // Gets the stats text
        celsiusText = findViewById(R.id.txt_stat_celsius_text);
        fahrenheitText = findViewById(R.id.txt_stat_fahrenheit_text);
        pulseText = findViewById(R.id.txt_stat_pulse_text);

        // Gets the data button
        dataButton = findViewById(R.id.analyze_btn_data);


        // ------
        // Read data from the database and apply it
        // ------
        AnalyzeProcess();
        // All three stat panels lead to the same detail screen, with no ad shown first.
        celsiusStatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyzeDataScreen();
            }
        });

        fahrenheitStatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyzeDataScreen();
            }
        });

        pulseStatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyzeDataScreen();
            }
        });

        dataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an interstitial is ready, it is shown and navigation waits for the dismiss
                // callback; otherwise the detail screen opens at once and a new ad is requested
                // for the next tap.
                if(LoadAds.getInstance(AnalyzeActivity.this).isFacebookInterstitialLoaded()){
                    LoadAds.getInstance(AnalyzeActivity.this).showFacebookInterstital();

                    // The listener is attached after show is called; of its callbacks, only
                    // onInterstitialDismissed does any work.
                    LoadAds.getInstance(AnalyzeActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            AnalyzeDataScreen();
                            // Requests a new interstitial once this one is closed, so a later tap
                            // can show one again.
                            LoadAds.getInstance(AnalyzeActivity.this).reloadfacebookInterstitial();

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
                    });
                }else {
                    AnalyzeDataScreen();

                    LoadAds.getInstance(AnalyzeActivity.this).reloadfacebookInterstitial();
                }
            }
        });
    }


    public void AnalyzeDataScreen(){
        Intent i=new Intent(AnalyzeActivity.this, AnalyzeDataActivity.class);
        startActivity(i);
    }




    /**
     * Reads data from the database and makes the analysis out.
     */
    public void AnalyzeProcess(){
        // Index 0 holds the Celsius value, 1 the Fahrenheit value and 2 the pulse, as read below;
        // an empty array means there is no data.
        float [] tempStatistics = SQLiteBodyTemp.GetTempStatisticsData();

        // Data available?
        if (tempStatistics.length > 0) {
            noDataLabel.setVisibility(View.GONE);

            // If the array has fewer than three entries, the out-of-range read throws and is
            // swallowed, leaving the views set before it unchanged.
            try {
                // Set progress
                celsiusProgress.setProgress((int)tempStatistics[0]);
                // Rounds to one decimal place: 37.46 becomes 374.6, rounds to 375, and is divided
                // back to 37.5.
                celsiusText.setText( String.valueOf ((Math.round(tempStatistics[0]*10))/10.0f));

                fahrenheitProgress.setProgress((int)tempStatistics[1]);
                fahrenheitText.setText( String.valueOf ((Math.round(tempStatistics[1]*10))/10.0f));;

                pulseProgress.setProgress((int)tempStatistics[2]);
                // Pulse is shown as a whole number by truncation, so 72.8 displays as 72.
                pulseText.setText( String.valueOf ((int)tempStatistics[2]));
            } catch (Exception e) {
            }
        } else {
            noDataLabel.setVisibility(View.VISIBLE);
        }
    }


    //--------------------------
    // ACTIONBAR METHODS
    //--------------------------


    /**
     * Sets up the actionbar.
     */
    private void setUpActionBar() {

        // Set actionbar
        Toolbar myToolbar = findViewById(R.id.toolbar_actionbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Data");
        ((TextView) findViewById(R.id.toolbar_title_1)).setText("Analyzer");
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The default title is hidden because the two custom toolbar TextViews set above carry the
        // title text.
        actionBar.setDisplayShowTitleEnabled(false);
        // Add back button
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar arrow through onBackPressed so it leaves with the same exit transition
        // as the back key.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadFacebookNative(){
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);

        LoadAds.getInstance(this).loadFacebookNative(this,nativeAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this instance, so a newer
        // instance's reference is not wiped.
        if (analyze_activity == this) analyze_activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that leaving always goes through BackScreen and
        // its exit transition.
        BackScreen();
    }

    private void BackScreen () {

        finish();
        // Called right after finish() so that the exit animation replaces the default one for this
        // close.
        GeneralHelper.overridePendingTransitionExit(this);

    }
}
