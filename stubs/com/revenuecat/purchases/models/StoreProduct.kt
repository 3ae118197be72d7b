// Stand-in for RevenueCat's store product and price (not served): the product id and its price string, from
// purchases.properties (see Purchases.kt).
package com.revenuecat.purchases.models

class StoreProduct internal constructor(val id: String, val price: Price)

class Price internal constructor(val formatted: String)
