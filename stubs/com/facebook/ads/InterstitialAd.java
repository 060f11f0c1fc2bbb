// Stand-in for the ad service's SDK (com.facebook.ads): not the real library. It never loads, so
// show() has nothing to display.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean show() {
        return false;
    }
}
