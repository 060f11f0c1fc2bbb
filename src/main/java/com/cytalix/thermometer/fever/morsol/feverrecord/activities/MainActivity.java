/*
 * Home screen with four cards, each wired to a click handler in onCreate. Three cards (body
 * temperature, BMI, thermometer) go through the same gate on the shared LoadAds instance: if an
 * interstitial is loaded, it is shown and a listener starts the target screen once the ad is
 * dismissed; otherwise the target starts at once. Either way, reloadfacebookInterstitial is called
 * right after the start, so a later click may find a fresh ad. The fourth card opens the privacy
 * policy URI, and Back swaps this screen for ExitActivity.
 */
package com.cytalix.thermometer.fever.morsol.feverrecord.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.cytalix.thermometer.fever.morsol.R;
import com.cytalix.thermometer.fever.morsol.bmi.Activity.DisclosurActivity1;
import com.cytalix.thermometer.fever.morsol.bmi.MainActivityBmi;
import com.cytalix.thermometer.fever.morsol.thermometer.ThermometerActivity;
import com.cytalix.thermometer.fever.morsol.utils.LoadAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

public class MainActivity extends AppCompatActivity {
    /**
     * Bound in onCreate after setContentView; findViewById before the layout is set would return
     * null and the setOnClickListener calls would throw.
     */
    CardView body_temperture_cardview,bmi_card_view,thermometer_careview,privacy_cardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The banner container comes from activity_main, so this has to follow setContentView.
        NativeAdLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        LoadAds.getInstance(MainActivity.this).loadFacebookNativeBanner(this,native_banner_ad_container);


        body_temperture_cardview = findViewById(R.id.body_temperture_cardview);
        bmi_card_view = findViewById(R.id.bmi_card_view);
        thermometer_careview = findViewById(R.id.thermometer_careview);
        privacy_cardview = findViewById(R.id.privacy_cardview);

        // Each listener only forwards to a private handler, so the gate and destination for a card
        // are changed in that handler and not here.
        body_temperture_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BodyTemperture(v);
            }
        });
        bmi_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BmiCalculator(v);
            }
        });
        thermometer_careview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Thermometer(v);
            }
        });

        privacy_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with the static strPrivacyUri lets whatever app handles that URI
                // show the policy; this screen renders nothing itself.
                Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DisclosurActivity1.strPrivacyUri));
                try {
                    startActivity(privacyPolicyIntent);
                } catch (ActivityNotFoundException e) {
                    // The system chooser always resolves and tells the user no app can open it.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(DisclosurActivity1.strPrivacyUri)), null));
                }
            }
        });

    }

    /**
     * Opens ThermometerActivity, waiting for the interstitial to be closed first when one is
     * ready.
     */
    private void Thermometer(View v) {
        if( LoadAds.getInstance(MainActivity.this).isFacebookInterstitialLoaded()) {
            LoadAds.getInstance(MainActivity.this).showFacebookInterstital();
            // Only onInterstitialDismissed has a body, so navigation happens only when the user
            // closes the ad.
            LoadAds.getInstance(MainActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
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
                    // Starting before reloading means the user reaches the screen even if the
                    // reload call is slow.
                    startActivity(new Intent(MainActivity.this, ThermometerActivity.class));
                    LoadAds.getInstance(MainActivity.this).reloadfacebookInterstitial();
                }
            });
        }else {
            // No ad was ready, so navigate now and still request one for the next click.
            startActivity(new Intent(MainActivity.this, ThermometerActivity.class));
            LoadAds.getInstance(MainActivity.this).reloadfacebookInterstitial();
        }
    }

    /**
     * Same gate as Thermometer, but the destination is MainActivityBmi.
     */
    private void BmiCalculator(View v) {
        if( LoadAds.getInstance(MainActivity.this).isFacebookInterstitialLoaded()) {
            LoadAds.getInstance(MainActivity.this).showFacebookInterstital();
            LoadAds.getInstance(MainActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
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
                    startActivity(new Intent(MainActivity.this, MainActivityBmi.class));
                    LoadAds.getInstance(MainActivity.this).reloadfacebookInterstitial();
                }
            });
        }else {
            startActivity(new Intent(MainActivity.this, MainActivityBmi.class));
            LoadAds.getInstance(MainActivity.this).reloadfacebookInterstitial();
        }
    }

    /**
     * Same gate again, leading to StartActivity; it is public, unlike the other two handlers.
     */
    public void BodyTemperture(View view) {
        if( LoadAds.getInstance(MainActivity.this).isFacebookInterstitialLoaded()) {
            LoadAds.getInstance(MainActivity.this).showFacebookInterstital();
            LoadAds.getInstance(MainActivity.this).setOnFacebookInterstitialAdclosedListner(new InterstitialAdListener() {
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
                    startActivity(new Intent(MainActivity.this, StartActivity.class));
                    LoadAds.getInstance(MainActivity.this).reloadfacebookInterstitial();
                }
            });
        }else {
            startActivity(new Intent(MainActivity.this, StartActivity.class));
            LoadAds.getInstance(MainActivity.this).reloadfacebookInterstitial();
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs before the new start, so MainActivity leaves the back stack and pressing
        // Back on ExitActivity cannot return here.
        finish();
        startActivity(new Intent(MainActivity.this, ExitActivity.class));
    }
}
