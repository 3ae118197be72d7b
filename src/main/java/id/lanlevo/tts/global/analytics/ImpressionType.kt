/*
 * Ad formats, each holding the preference key for its running revenue total.
 */
package id.lanlevo.tts.global.analytics

enum class ImpressionType(val string: String) {
    Rewarded("REV_RV"), Interstitial("REV_FS"), Banner("REV_BANNER"), OpenAppAds("REV_OPEN_APP"),
}
