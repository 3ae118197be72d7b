// Stand-in for RevenueCat's Kotlin callback helpers (not served): getOfferingsWith and purchaseWith on the
// stand-in Purchases (see Purchases.kt: no store is asked; its source gives a purchase's outcome).
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreTransaction

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit,
) {
    getOfferings(onSuccess)
}

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (PurchasesError, Boolean) -> Unit = { _, _ -> },
    onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
) {
    purchase(purchaseParams, onError, onSuccess)
}
