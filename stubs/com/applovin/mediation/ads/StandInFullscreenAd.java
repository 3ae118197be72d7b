// Part of the AppLovin MAX stand-in (not served): what its full-screen ads (app-open, interstitial, rewarded)
// share; see StandInAd for how they load and show.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public abstract class StandInFullscreenAd {
    final StandInAd ad;

    StandInFullscreenAd(String adUnitId, MaxAdFormat format) {
        ad = new StandInAd(adUnitId, format);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.revenueListener = listener;
    }

    public void loadAd() {
        ad.load();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        ad.show();
    }
}
