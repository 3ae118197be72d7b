// Stand-in for RevenueCat's customer info (not served): the user id and the entitlements by id. The stand-in
// answers unpaid, so no entitlement is in it unless a test set it paid (see Purchases.kt).
package com.revenuecat.purchases

import java.util.Date

class CustomerInfo internal constructor(
    val originalAppUserId: String,
    val entitlements: Map<String, EntitlementInfo>,
)

class EntitlementInfo internal constructor(
    val isActive: Boolean,
    val willRenew: Boolean,
    val expirationDate: Date?,
)
