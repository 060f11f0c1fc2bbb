// Stand-in for the ad service's SDK (com.facebook.ads): not the real library.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
