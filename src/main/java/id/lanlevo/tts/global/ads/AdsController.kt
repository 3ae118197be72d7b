/*
 * Contract for the ad layer: setup, banner id and counters, interstitial loading and showing, and
 * rewarded showing. Results of show calls come back through AdsCallback, and rewarded loads
 * through RvLoadCallback.
 */
package id.lanlevo.tts.global.ads

import android.app.Activity

interface AdsController {
    // Initialize
    fun initializeAds()

    fun showDebugger()

    // Metadata
    fun getBannerAdsId(): String
    val rewardedCoin: Int
    fun getFsShowCount(): Int
    fun getRvShowCount(): Int

    // Interstitial Ad
    fun shouldShowInterAfterCurrentGameFinished(): Boolean
    fun loadInterstitialAds()
    fun showInterstitial(callback: AdsCallback, callerActivity: Activity)
    fun isInterstitialAvailable(): Boolean

    // Rewarded Ad
    fun showRewarded(callback: AdsCallback, callerActivity: Activity): Boolean
    fun addRvLoadCallback(callback: RvLoadCallback)
    fun removeRvLoadCallback()

    val isRewardedAvailable: Boolean
}
