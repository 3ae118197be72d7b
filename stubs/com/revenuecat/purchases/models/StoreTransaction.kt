// Stand-in for RevenueCat's StoreTransaction (not served): the products a purchase bought. Only made when a test
// set the stand-in paid (see Purchases.kt); unpaid, every purchase is refused.
package com.revenuecat.purchases.models

class StoreTransaction internal constructor(val productIds: List<String>)
