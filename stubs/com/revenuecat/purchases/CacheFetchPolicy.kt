// Stand-in for RevenueCat's CacheFetchPolicy (not served): the stand-in keeps no cache, so every policy answers
// from its current state.
package com.revenuecat.purchases

enum class CacheFetchPolicy {
    CACHED_OR_FETCHED,
    FETCH_CURRENT;

    companion object {
        fun default() = CACHED_OR_FETCHED
    }
}
