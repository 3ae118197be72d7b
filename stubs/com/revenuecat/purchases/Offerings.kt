// Stand-in for RevenueCat's offerings (not served): Offerings by id, an Offering's packages (its monthly one is the
// package with id "$rc_monthly"), a Package's store product. Filled from purchases.properties (see Purchases.kt).
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Offerings internal constructor(private val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]
}

class Offering internal constructor(val identifier: String, val availablePackages: List<Package>) {
    val monthly: Package?
        get() = availablePackages.firstOrNull { it.identifier == "\$rc_monthly" }
}

class Package internal constructor(val identifier: String, val product: StoreProduct)
