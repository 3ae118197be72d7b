// Stand-in for RevenueCat's PurchasesError and its codes (not served): what a refused purchase reports.
package com.revenuecat.purchases

class PurchasesError internal constructor(
    val code: PurchasesErrorCode,
    val underlyingErrorMessage: String? = null,
) {
    val message: String
        get() = code.description
}

enum class PurchasesErrorCode(val description: String) {
    StoreProblemError("There was a problem with the store."),
}
