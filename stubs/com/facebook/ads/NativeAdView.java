// Stand-in for the ad service's SDK (com.facebook.ads): not the real library. It renders a loaded
// native ad as a line of text; since the stand-in never fills, it is never reached in practice.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {

    public static View render(Context context, NativeAdBase nativeAd) {
        TextView view = new TextView(context);
        view.setText(nativeAd.getAdHeadline());
        return view;
    }
}
