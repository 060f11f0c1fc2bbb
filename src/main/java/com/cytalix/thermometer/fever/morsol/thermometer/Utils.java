package com.cytalix.thermometer.fever.morsol.thermometer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class Utils {

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Arabic locales format decimals with U+066B, which the callers turn back into a dot. */
    public static boolean isArabic() {
        return "ar".equals(Locale.getDefault().getLanguage());
    }
}
