// Stand-in for RevenueCat Purchases (not served). Billing answers unpaid: no store is asked, the offerings come
// from purchases.properties beside this file, and the customer info and a purchase's outcome come from
// `Purchases.source`, which is UnpaidSource (no active entitlement; a purchase ends in a PurchasesError, the store
// refuses). A new source tells the registered UpdatedCustomerInfoListener. Callbacks run on the main looper.
package com.revenuecat.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import java.util.Properties

class Purchases private constructor(private val appUserID: String) {
    private val main = Handler(Looper.getMainLooper())

    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
        set(value) {
            field = value
            // As the library does, a new listener is told the current customer info.
            value?.let(::tell)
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
        val transaction = source.purchase(appUserID, params.packageToPurchase.product)
        if (transaction != null) {
            val info = customerInfo()
            main.post { onSuccess(transaction, info) }
        } else {
            val error = PurchasesError(PurchasesErrorCode.StoreProblemError, "The store refused the purchase.")
            main.post { onError(error, false) }
        }
    }

    fun getCustomerInfo(fetchPolicy: CacheFetchPolicy, callback: ReceiveCustomerInfoCallback) {
        val info = customerInfo()
        main.post { callback.onReceived(info) }
    }

    private fun customerInfo() = source.customerInfo(appUserID)

    private fun tell(listener: UpdatedCustomerInfoListener) {
        val info = customerInfo()
        main.post { listener.onReceived(info) }
    }

    companion object {
        private var instance: Purchases? = null

        /** Where the customer info and purchase outcomes come from. */
        @JvmStatic
        var source: CustomerInfoSource = UnpaidSource
            set(value) {
                field = value
                instance?.run { updatedCustomerInfoListener?.let(::tell) }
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
