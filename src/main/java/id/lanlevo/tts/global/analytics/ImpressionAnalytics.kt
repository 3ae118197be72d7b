/*
 * Accumulates ad revenue per ImpressionType in AnalyticsPrefs, keeping one float total per type
 * key.
 */
package id.lanlevo.tts.global.analytics

import android.content.Context

object ImpressionAnalytics {

    /**
     * Stays null until initPreferences runs; before that getRevenue returns 0 and impression
     * stores nothing. Each initPreferences call replaces it and drops the old memory cache.
     */
    private var analyticsPrefs: AnalyticsPrefs? = null

    fun getRevenue(type: ImpressionType) = analyticsPrefs?.getFloat(type.string, 0F) ?: 0F

    fun getTotalRevenue(): Float {
        return getRevenue(ImpressionType.Banner) +
                getRevenue(ImpressionType.Interstitial) +
                getRevenue(ImpressionType.Rewarded) +
                getRevenue(ImpressionType.OpenAppAds)
    }

    fun impression(type: ImpressionType, value: Double) {
        // Zero or negative amounts are dropped; otherwise the amount adds onto the stored total,
        // so 0.5 stored plus 0.25 gives 0.75.
        if (value <= 0.0) return
        val data: Float = value.toFloat()
        val lastRevenue = getRevenue(type)
        analyticsPrefs?.putFloat(
            type.string,
            lastRevenue + data
        )
    }

    /**
     * These strings equal the ImpressionType keys, so initPreferences preloads exactly the totals
     * getRevenue reads.
     */
    private const val REV_RV = "REV_RV"
    private const val REV_FS = "REV_FS"
    private const val REV_BANNER = "REV_BANNER"
    private const val REV_OPEN_APP = "REV_OPEN_APP"

    fun initPreferences(context: Context) {
        val prefs = AnalyticsPrefs()
            .also { analyticsPrefs = it }
        prefs.initializeFloat(
            context = context, listOf(REV_RV, REV_FS, REV_BANNER, REV_OPEN_APP)
        )
    }
}
