// Stand-in for AppLovin MAX's MaxAd (not served): what the app reads of a loaded ad.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();

    MaxAdFormat getFormat();

    String getNetworkName();

    /** The revenue of the ad's impression, in USD. */
    double getRevenue();
}
