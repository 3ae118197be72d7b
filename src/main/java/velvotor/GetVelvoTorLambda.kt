package velvotor

/**
 * Suspends until the manager returns the app set id; exceptions reach the caller.
 */
internal suspend fun getVelvoTor(holder: VelvoTorHolder) = holder.manager.getVelvoTor()
