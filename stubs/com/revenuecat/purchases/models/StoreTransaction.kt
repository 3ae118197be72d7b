// Stand-in for RevenueCat's StoreTransaction (not served): the products a purchase bought. UnpaidSource refuses
// every purchase, so the stand-in itself makes none (see Purchases.kt).
package com.revenuecat.purchases.models

class StoreTransaction(val productIds: List<String>)
