/*
 * Hub screen that loads a native ad and a native banner, then leads to the diary (MyDiaryActivity)
 * or, through Temperature, to HomeActivity. Both paths first ask TedPermission for
 * READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and WRITE_CALENDAR. Only after the permissions are
 * granted do they go through the shared LoadAds interstitial gate: show the ad and navigate when
 * it is dismissed, or navigate at once if no ad is loaded, then request a new ad. A denial is only
 * logged. The static start_activity holds the current instance while it lives.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class StartActivity extends AppCompatActivity  {
    /**
     * Holds the most recently created instance, since the field is static and set in SetView.
     * onDestroy clears it when that instance goes.
     */
    public static Activity start_activity;


    RelativeLayout measureLayout, diaryLayout, headerRelLayout;
    Animation pushAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetView();
    }

    private void SetView() {
        setContentView(R.layout.activity_start);
        // Set before the ads and views load, so the field refers to this instance for as long as
        // it exists.
        start_activity = this;

        // Both containers come from activity_start, so the two ad loads must run after
        // setContentView.
        loadFacebookNative();

        loadFacebookNativeBanner();

        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        measureLayout = findViewById(R.id.start_rel_measure);

        diaryLayout = findViewById(R.id.start_rel_diary);
        // The permission request runs on every tap, so the diary cannot open until all three
        // permissions are granted.
        diaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // check() starts the request; the listener below receives the result.
                TedPermission.with(StartActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Log.e("Permission:", "Permission Granted!");
                                // The same gate MainActivity uses: navigation either waits for the
                                // interstitial to close or happens at once.
                                if( LoadAds.getInstance(StartActivity.this).isFacebookInterstitialLoaded()) {
                                    LoadAds.getInstance(StartActivity.this).showFacebookInterstital();
                                    LoadAds.getInstance(StartActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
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

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {
                                            // The diary is opened first, then a new interstitial
                                            // is requested for the next navigation.
                                            MyDiaryScreen();
                                            LoadAds.getInstance(StartActivity.this).reloadfacebookInterstitial();
                                        }
                                    });
                                }else {
                                    MyDiaryScreen();
                                    LoadAds.getInstance(StartActivity.this).reloadfacebookInterstitial();
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                // Nothing else happens on denial: no navigation and no message to
                                // the user.
                                Log.e("Permission:", "Permission Denied!");
                            }
                        })
                        .check();
            }
        });

    }


    /**
     * The intent is started without calling finish, so Back from the diary returns to this screen.
     */
    public void MyDiaryScreen() {
        Intent intent = new Intent(StartActivity.this, MyDiaryActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the full-size native ad into native_ad_container on the shared LoadAds instance.
     */
    private void loadFacebookNative() {
        NativeAdLayout native_ad_container = findViewById(R.id.native_ad_container);
        LoadAds.getInstance(StartActivity.this).loadFacebookNative(this,native_ad_container);
    }

    /**
     * Loads the banner format into its own container, separate from the native ad above.
     */
    private void loadFacebookNativeBanner(){
        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(StartActivity.this).loadFacebookNativeBanner(this,native_banner_ad_container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when the field still points at this instance, so a newer StartActivity
        // keeps its reference.
        if (start_activity == this) start_activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Same permission request and ad gate as the diary click, but the destination is HomeActivity,
     * and a grant is not logged.
     */
    public void Temperature(View view) {
        TedPermission.with(StartActivity.this)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        // Once the permissions are granted, an ad that is already loaded is shown
                        // before HomeActivity opens.
                        if( LoadAds.getInstance(StartActivity.this).isFacebookInterstitialLoaded()) {
                            LoadAds.getInstance(StartActivity.this).showFacebookInterstital();
                            LoadAds.getInstance(StartActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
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

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    // HomeActivity starts only when the ad is dismissed, and the
                                    // reload is requested right after.
                                    startActivity(new Intent(StartActivity.this, HomeActivity.class));
                                    LoadAds.getInstance(StartActivity.this).reloadfacebookInterstitial();
                                }
                            });
                        }else {
                            // No ad was loaded, so HomeActivity opens at once and a new ad is
                            // still requested.
                            startActivity(new Intent(StartActivity.this, HomeActivity.class));
                            LoadAds.getInstance(StartActivity.this).reloadfacebookInterstitial();
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        // A denial only writes this log line; the user stays on this screen.
                        Log.e("Permission:", "Permission Denied!");
                    }
                })
                .check();
    }
}
