// Stand-in for Google Mobile Ads' entry point (not served): initialize only notes in the log that it was called;
// the app's ads come from the AppLovin MAX stand-in.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize");
    }
}
