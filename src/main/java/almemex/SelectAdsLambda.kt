package almemex

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionConfig

/**
 * Throws NullPointerException when the holder has no manager; nothing is caught here.
 */
internal suspend fun selectAds(owner: AlmeMexHolder, config: AdSelectionConfig) =
        owner.manager!!.selectAds(config)
