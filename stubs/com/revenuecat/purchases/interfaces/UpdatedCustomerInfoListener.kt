// Stand-in for RevenueCat's UpdatedCustomerInfoListener (not served): told the customer info when it changes.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
