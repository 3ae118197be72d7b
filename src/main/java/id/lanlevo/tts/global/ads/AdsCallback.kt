/*
 * Reports a finished rewarded ad or a closed interstitial.
 */
package id.lanlevo.tts.global.ads

interface AdsCallback {
    fun onRewardedCompleted()
    fun onInterstitialDismissed()
}
