// Stand-in for RevenueCat Purchases (not served). Billing answers unpaid: no store is asked, the offerings come
// from purchases.properties beside this file, a purchase always ends in a PurchasesError (the store refuses) and
// the customer info never holds an active entitlement. Callbacks run on the main looper.
//
// TEST CODE ONLY: `Purchases.paidEntitlementForTests` (set it to an entitlement id) makes the stand-in answer paid:
// the customer info then holds that entitlement, active, renewing, expiring 30 days after it was set, a purchase
// succeeds, and a registered UpdatedCustomerInfoListener is told. Main code never sets it.
package com.revenuecat.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import java.util.Date
import java.util.Properties
import java.util.concurrent.TimeUnit

class Purchases private constructor(private val appUserID: String) {
    private val main = Handler(Looper.getMainLooper())

    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
        set(value) {
            field = value
            // As the library does, a new listener is told the current customer info.
            value?.let { listener -> customerInfo().let { info -> main.post { listener.onReceived(info) } } }
        }

    fun removeUpdatedCustomerInfoListener() {
        updatedCustomerInfoListener = null
    }

    internal fun getOfferings(onSuccess: (Offerings) -> Unit) {
        val settings = Properties()
        Purchases::class.java.getResourceAsStream("purchases.properties").use { settings.load(it) }
        val offeringId = settings.getProperty("offering.id")
        val product = StoreProduct(settings.getProperty("product.id"), Price(settings.getProperty("price.formatted")))
        val offering = Offering(offeringId, listOf(Package(settings.getProperty("package.id"), product)))
        main.post { onSuccess(Offerings(mapOf(offeringId to offering))) }
    }

    internal fun purchase(
        params: PurchaseParams,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction, CustomerInfo) -> Unit,
    ) {
        if (paidEntitlementForTests != null) {
            val transaction = StoreTransaction(listOf(params.packageToPurchase.product.id))
            main.post { onSuccess(transaction, customerInfo()) }
        } else {
            val error = PurchasesError(PurchasesErrorCode.StoreProblemError, "The store refused the purchase.")
            main.post { onError(error, false) }
        }
    }

    fun getCustomerInfo(fetchPolicy: CacheFetchPolicy, callback: ReceiveCustomerInfoCallback) {
        val info = customerInfo()
        main.post { callback.onReceived(info) }
    }

    private fun customerInfo(): CustomerInfo {
        val entitlement = paidEntitlementForTests
            ?: return CustomerInfo(appUserID, emptyMap())
        val expiration = Date(paidSince + TimeUnit.DAYS.toMillis(30))
        return CustomerInfo(appUserID, mapOf(entitlement to EntitlementInfo(true, true, expiration)))
    }

    companion object {
        private var instance: Purchases? = null
        private var paidSince = 0L

        /** TEST CODE ONLY: the entitlement the stand-in answers as paid, or null (unpaid; the default). */
        @JvmStatic
        var paidEntitlementForTests: String? = null
            set(value) {
                field = value
                paidSince = System.currentTimeMillis()
                instance?.let { purchases ->
                    purchases.updatedCustomerInfoListener?.let { listener ->
                        val info = purchases.customerInfo()
                        purchases.main.post { listener.onReceived(info) }
                    }
                }
            }

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            val purchases = Purchases(configuration.appUserID ?: "\$RCAnonymousID:" + java.util.UUID.randomUUID())
            instance = purchases
            return purchases
        }
    }
}

class PurchasesConfiguration private constructor(val appUserID: String?) {
    class Builder(context: Context, apiKey: String) {
        private var appUserID: String? = null

        fun appUserID(appUserID: String?): Builder {
            this.appUserID = appUserID
            return this
        }

        fun build() = PurchasesConfiguration(appUserID)
    }
}
