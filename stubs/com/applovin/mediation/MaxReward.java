// Stand-in for AppLovin MAX's MaxReward (not served): the reward handed to onUserRewarded once a rewarded ad was
// watched. The app reads nothing of it (it gives its own coins), so it carries nothing.
package com.applovin.mediation;

public final class MaxReward {
}
