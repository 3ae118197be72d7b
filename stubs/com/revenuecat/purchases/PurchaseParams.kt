// Stand-in for RevenueCat's PurchaseParams (not served): which package a purchase is for.
package com.revenuecat.purchases

import android.app.Activity

class PurchaseParams private constructor(val packageToPurchase: Package) {
    class Builder(activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(packageToPurchase)
    }
}
