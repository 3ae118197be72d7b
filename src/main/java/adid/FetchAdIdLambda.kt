package adid

/**
 * Suspends until the holder's manager returns the ad id; exceptions reach the caller.
 */
internal suspend fun fetchAdId(holder: AdIdHolder) = holder.manager.getAdId()
