// Stand-in for the store behind RevenueCat (not served): where the stand-in Purchases gets the customer info and
// a purchase's outcome. UnpaidSource, the only one here, answers unpaid.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

interface CustomerInfoSource {
    fun customerInfo(appUserID: String): CustomerInfo

    /** The transaction that bought [product], or null when the store refuses it. */
    fun purchase(appUserID: String, product: StoreProduct): StoreTransaction?
}

/** No entitlement is active and every purchase is refused. */
object UnpaidSource : CustomerInfoSource {
    override fun customerInfo(appUserID: String) = CustomerInfo(appUserID, emptyMap())

    override fun purchase(appUserID: String, product: StoreProduct): StoreTransaction? = null
}
