// Stand-in for RevenueCat's customer info (not served): the user id and the entitlements by id, as the source of
// Purchases.kt gives them (UnpaidSource gives none).
package com.revenuecat.purchases

import java.util.Date

class CustomerInfo(
    val originalAppUserId: String,
    val entitlements: Map<String, EntitlementInfo>,
)

class EntitlementInfo(
    val isActive: Boolean,
    val willRenew: Boolean,
    val expirationDate: Date?,
)
