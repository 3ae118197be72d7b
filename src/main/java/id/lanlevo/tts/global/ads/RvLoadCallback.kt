/*
 * Notified when a rewarded ad has finished loading.
 */
package id.lanlevo.tts.global.ads

interface RvLoadCallback {
    fun onRewardedLoaded()
}
