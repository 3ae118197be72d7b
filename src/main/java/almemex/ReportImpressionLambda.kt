package almemex

import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest

/**
 * Throws NullPointerException when the holder has no manager; nothing is caught here.
 */
internal suspend fun reportImpression(owner: AlmeMexHolder, request: ReportImpressionRequest) =
        owner.manager!!.reportImpression(request)
