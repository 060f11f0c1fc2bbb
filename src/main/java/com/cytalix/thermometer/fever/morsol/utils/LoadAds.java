/*
 * Wraps the Facebook Audience Network SDK in one lazily created instance. The constructor already
 * starts loading an interstitial, and each reloadfacebookInterstitial call destroys the current ad
 * and loads a new one. A single internal listener forwards every interstitial event to whichever
 * listener is registered when the event arrives, so the latest registration wins. Native ads are
 * created afresh on each call and render into the given slot, which also carries their visibility.
 */
package com.cytalix.thermometer.fever.morsol.utils;

import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;

/**
 * One place for the app's ads: a shared interstitial that the screens show before they navigate,
 * and native ads rendered into the NativeAdLayout slots of the layouts. A slot whose ad fails to
 * load is hidden.
 */
public class LoadAds {
    private static final String INTERSTITIAL_PLACEMENT = "interstitial";
    private static final String NATIVE_PLACEMENT = "native";
    private static final String NATIVE_BANNER_PLACEMENT = "native_banner";

    /**
     * Created on the first getInstance call; later calls ignore their context argument.
     */
    private static LoadAds instance;

    private final Context context;
    private InterstitialAd interstitialAd;
    /**
     * When null, events are dropped. It is kept across reloads, so it also receives the new ad's
     * events.
     */
    private InterstitialAdListener closedListener;

    private LoadAds(Context context) {
        this.context = context;
        reloadfacebookInterstitial();
    }

    public static LoadAds getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the shared instance never holds on to an
            // activity.
            instance = new LoadAds(context.getApplicationContext());
        }
        return instance;
    }

    public void reloadfacebookInterstitial() {
        // The previous ad is destroyed before it is replaced, so its resources are released.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context, INTERSTITIAL_PLACEMENT);
        // Forwarding through closedListener, instead of handing the screen's listener to the ad,
        // lets screens swap listeners while an ad is loading or showing.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                if (closedListener != null) closedListener.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (closedListener != null) closedListener.onInterstitialDismissed(ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (closedListener != null) closedListener.onError(ad, adError);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (closedListener != null) closedListener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (closedListener != null) closedListener.onAdClicked(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (closedListener != null) closedListener.onLoggingImpression(ad);
            }
        });
        // Loading is asynchronous; isFacebookInterstitialLoaded stays false until the SDK reports
        // the ad loaded.
        interstitialAd.loadAd();
    }

    public boolean isFacebookInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public void showFacebookInterstital() {
        // With no loaded ad, nothing is shown and no dismissed event follows, so a screen that
        // waits for dismissal must check isFacebookInterstitialLoaded first.
        if (isFacebookInterstitialLoaded()) {
            interstitialAd.show();
        }
    }

    public void setOnFacebookInterstitialAdclosedListner(InterstitialAdListener listener) {
        closedListener = listener;
    }

    /**
     * Each call makes a new ad with the caller's context, which render later uses to build the
     * ad's views.
     */
    public void loadFacebookNative(Context context, NativeAdLayout nativeAdLayout) {
        loadNative(new NativeAd(context, NATIVE_PLACEMENT), context, nativeAdLayout);
    }

    public void loadFacebookNativeBanner(Context context, NativeAdLayout nativeAdLayout) {
        loadNative(new NativeBannerAd(context, NATIVE_BANNER_PLACEMENT), context, nativeAdLayout);
    }

    private void loadNative(final NativeAdBase nativeAd, final Context context, final NativeAdLayout nativeAdLayout) {
        // Without a slot nothing is loaded, and the new ad object is dropped.
        if (nativeAdLayout == null) {
            return;
        }
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed slot is hidden so that the layout leaves no empty gap.
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first keeps a second load into the same slot from stacking two ad
                // views.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(NativeAdView.render(context, nativeAd));
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
