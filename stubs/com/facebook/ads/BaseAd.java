// Stand-in for the ad service's SDK (com.facebook.ads): not the real library. There is no ad
// service behind it: a load never fills and reports AdError.NO_FILL on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class BaseAd<L extends AdListener> implements Ad {
    protected final Context context;
    private final String placementId;
    protected L listener;
    protected boolean loaded;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(BaseAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
