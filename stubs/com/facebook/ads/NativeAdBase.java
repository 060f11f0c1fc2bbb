// Stand-in for the ad service's SDK (com.facebook.ads): not the real library.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase extends BaseAd<NativeAdListener> {

    NativeAdBase(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdHeadline() {
        return "";
    }
}
