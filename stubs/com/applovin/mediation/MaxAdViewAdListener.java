// Stand-in for AppLovin MAX's MaxAdViewAdListener (not served): MaxAdListener plus a banner's expand / collapse.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
