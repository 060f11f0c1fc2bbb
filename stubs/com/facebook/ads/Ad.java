// Stand-in for the ad service's SDK (com.facebook.ads), which is not served here: not the real
// library. No ad is ever filled; every load reports a no-fill error to its listener.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    boolean isAdLoaded();

    void destroy();
}
