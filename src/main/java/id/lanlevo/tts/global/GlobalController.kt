/*
 * Holds app-wide state as a single object: lazily created controllers, ad toggles and timing
 * values, cached device facts, and the ad-free subscription status kept in sync with RevenueCat.
 * Purchase results, profile reloads and listener updates all read the entitlement named by
 * Secrets().noAdsRevCatPermission, write isNoAdsActive, and pass it to configureNoAdsActive, which
 * switches every ad type on or off. configSubscriptionInfo then records renewal and expiry, and
 * asks the home banner to reload through a weak callback. Offerings fetched by retrieveProduct
 * supply the package that purchaseNoAdsIAP needs, so they must arrive before a purchase can start.
 */
package id.lanlevo.tts.global

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instacart.library.truetime.TrueTime
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith
import id.lanlevo.tts.global.ads.AdsController
import id.lanlevo.tts.global.ads.AdsControllerImpl
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.contentmanager.ContentController
import id.lanlevo.tts.global.contentmanager.ContentControllerImpl
import id.lanlevo.tts.global.currency.CurrencyController
import id.lanlevo.tts.global.currency.CurrencyControllerImpl
import id.lanlevo.tts.global.savegame.SaveGameController
import id.lanlevo.tts.global.savegame.SaveGameControllerImpl
import id.lanlevo.tts.global.settings.SettingsController
import id.lanlevo.tts.global.settings.SettingsControllerImpl
import id.lanlevo.tts.global.specialword.SpecialWordManager
import id.lanlevo.tts.global.specialword.SpecialWordManagerImpl
import id.lanlevo.tts.home.controller.HomeBannerReload
import id.lanlevo.tts.io.model.Secrets
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Registered with RevenueCat by activateProfileListener, so onReceived runs whenever the customer
 * info changes.
 */
object GlobalController : UpdatedCustomerInfoListener {
    var isRevCatConfigured: Boolean = false
    var clientId: String? = null
    var isNoAdsActive: Boolean = false
    var isNoAdsRenewalActive: Boolean = false
    /**
     * Empty when there is no active entitlement; otherwise the entitlement's expiration date as
     * text.
     */
    var noAdsExpireDate = ""
    /**
     * Set only by onReceiveOfferings; while null, purchaseNoAdsIAP cannot start a purchase.
     */
    var product: Package? = null
    var offerings: Offerings? = null
    var iapProductPriceString: String? = null

    /**
     * Weak, so the object that shows the home banner can still be collected; once it is gone,
     * reload requests are skipped.
     */
    private var bannerReloadCallback: WeakReference<HomeBannerReload>? = null

    var currencyController: CurrencyController? = null
        private set
    private var saveGameController: SaveGameController? = null
    var adsController: AdsController? = null
    private var settingsController: SettingsController? = null
    private var specialWordManager: SpecialWordManager? = null
    /**
     * Null until isAlwaysFinishActivitiesEnabled first reads the system setting; after that the
     * cached value is returned.
     */
    private var isDontKeepEnabled: Boolean? = null

    var appOpenTimeDelayMinute: Int = 10
    var isInterstitialEnabled: Boolean = true
    var isOpenAppAdsEnabled: Boolean = true
    var isBannerEnabled: Boolean = true
    var isRewardedEnabled: Boolean = true
    var adsInitialized: Boolean = false
    var appOpenAdsInitialized: Boolean = false
    var openGameFromHome = false

    var interDelayAfterInterShownInMinutes: Int = 10
    var interDelayAfterRvShownInMinutes: Int = 20
    var showInterAfterLevel: Int = 10
    /**
     * Null until fetchIsPassedLevel10 runs; true once the highest category progress is at least 1.
     */
    private var isPassedLevel10: Boolean? = null

    /**
     * Null until updateGold is called; gold exposes it without a setter.
     */
    private var goldAmount: Int? = null
    private var isLowEndDevice: Boolean? = null

    var openAppAdUnit = "ca-app-pub-0000000000000000/0000000000"
    var iapProductId = "android_ttsdunia_noads_monthly_0.5"

    var isInternetConnected: Boolean? = null
    var installReferrerContainReferral = false

    var isDarkMode = false

    var trueTimeInitialized = false

    val gold: Int?
        get() = goldAmount

    /**
     * Uses TrueTime's network-synced clock once trueTimeInitialized is set, and the device clock
     * before that. Both return epoch milliseconds, so callers see one unit either way.
     */
    val realTime: Long
        get() = if (trueTimeInitialized) TrueTime.now().time else Date().time

    fun updateGold(gold: Int) {
        goldAmount = gold
    }

    fun setIsLowEndDevice(isLowEnd: Boolean) {
        isLowEndDevice = isLowEnd
    }

    fun getIsLowEndDevice(): Boolean {
        return isLowEndDevice ?: false
    }

    /**
     * Created on the first call and reused afterwards, so the context passed to later calls is
     * ignored. The same pattern holds for the save game, settings, special word and ads
     * controllers.
     */
    fun getCurrencyController(context: Context): CurrencyController {
        if (currencyController == null) {
            currencyController = CurrencyControllerImpl(context).apply {
                this.initialize(context)
            }
        }
        return currencyController!!
    }

    fun getSaveGameController(context: Context): SaveGameController {
        if (saveGameController == null) {
            saveGameController = SaveGameControllerImpl(context).apply {
                this.initialize(context)
            }
        }
        return saveGameController!!
    }

    fun getSettingsController(context: Context): SettingsController {
        if (settingsController == null) {
            settingsController = SettingsControllerImpl(context)
        }
        return settingsController!!
    }

    fun fetchGold(context: Context) {
        getCurrencyController(context).currentGold
    }

    /**
     * Unlike the other getters, this one builds a new instance on every call.
     */
    fun getContentController(context: Context): ContentController {
        return ContentControllerImpl(context)
    }

    fun getSpecialWordManager(context: Context): SpecialWordManager {
        if (specialWordManager == null) {
            specialWordManager = SpecialWordManagerImpl(context).apply {
                initialize(context)
            }
        }
        return specialWordManager!!
    }

    fun fetchIsPassedLevel10(context: Context) {
        isPassedLevel10 = getContentController(context).getHighestCategoryProgress() >= 1
    }

    fun getAdsController(context: Context): AdsController {
        if (adsController == null) {
            adsController = AdsControllerImpl(context)
        }
        return adsController!!
    }

    fun initializeAds(context: Context) {
        getAdsController(context).initializeAds()
    }

    fun isAlwaysFinishActivitiesEnabled(context: Context): Boolean {
        if (isDontKeepEnabled != null) {
            return isDontKeepEnabled!!
        }
        // A missing setting defaults to 0, which counts as disabled.
        val alwaysFinishActivitiesInt: Int = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0
        )
        isDontKeepEnabled = alwaysFinishActivitiesInt != 0
        return isDontKeepEnabled!!
    }

    /**
     * Handles three cases in order. If the user already has ad-free access, only a toast is shown.
     * If a package is loaded, the RevenueCat purchase flow starts. Otherwise the failure is
     * tracked, a toast is shown and the offerings are fetched again, so a later tap can succeed.
     */
    fun purchaseNoAdsIAP(activity: Activity) {
        if (isNoAdsActive) {
            Toast.makeText(
                activity.applicationContext,
                "Kamu sudah memiliki fitur bebas iklan",
                Toast.LENGTH_SHORT
            ).show()
        } else if (product != null) {
            Purchases.sharedInstance.purchaseWith(
                PurchaseParams.Builder(activity, product!!).build(),
                onError = onPurchaseError@{ error, userCancelled ->
                    onPurchaseError(error, userCancelled)
                },
                onSuccess = onPurchaseTransaction@{ storeTransaction, customerInfo ->
                    onPurchaseCompleted(storeTransaction, customerInfo)
                }
            )
        } else {
            Analytics.trackIapDialogProductNull()
            Toast.makeText(
                activity.applicationContext,
                "Pembelian No Ads gagal. Silahkan nyalakan internet anda, restart aplikasi, tunggu beberapa detik dan coba lagi",
                Toast.LENGTH_SHORT
            ).show()
            retrieveProduct()
        }
    }

    /**
     * A cancel from the user is only tracked as a dismissal; any other error is also logged to
     * Crashlytics.
     */
    fun onPurchaseError(error: PurchasesError, userCancelled: Boolean) {
        if (userCancelled) {
            Analytics.trackIapDialogGooglePaymentDismissed()
        } else {
            Analytics.trackIapDialogGooglePaymentError()
            iapProcessError("Purchase error", error)
        }
    }

    /**
     * storeTransaction is not used; ad-free status comes only from the entitlement in
     * customerInfo.
     */
    fun onPurchaseCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
        val entitlements = customerInfo.entitlements
        val entitlementInfo = entitlements[Secrets().noAdsRevCatPermission]
        isNoAdsActive = entitlementInfo?.isActive ?: false
        configureNoAdsActive(isNoAdsActive)
        configSubscriptionInfo(customerInfo)
    }

    fun activateProfileListener() {
        // Registers only if no listener is set, so an existing listener is not replaced.
        if (Purchases.sharedInstance.updatedCustomerInfoListener == null) {
            Purchases.sharedInstance.updatedCustomerInfoListener = this
        }
    }

    fun disableProfileListener() {
        Purchases.sharedInstance.removeUpdatedCustomerInfoListener()
    }

    fun retrieveProduct() {
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                onOfferingsError(error)
            },
            onSuccess = { fetchedOfferings ->
                onReceiveOfferings(fetchedOfferings)
            }
        )
    }

    fun onOfferingsError(error: PurchasesError) {
        iapProcessError("Load products error", error)
    }

    /**
     * The offerings are always stored. When the offering keyed "no-ad-6" is missing, product keeps
     * any earlier value, so the null log fires only if no package was ever loaded. The banner
     * reload runs in every case, letting the home screen show the price.
     */
    fun onReceiveOfferings(fetchedOfferings: Offerings) {
        offerings = fetchedOfferings
        val currentOffering = fetchedOfferings["no-ad-6"]
        if (currentOffering != null) {
            product = currentOffering.availablePackages.first()
            // Read from the offering's monthly package, which may differ from the first package
            // taken above; the value is null if there is no monthly package.
            iapProductPriceString = currentOffering.monthly?.product?.price?.formatted
        }

        if (product == null) {
            FirebaseCrashlytics.getInstance().log("Product retrieved is null")
        }
        bannerReloadCallback?.get()?.reloadHomeBanner()
    }

    /**
     * A single switch for all four ad types. true turns them all off; false turns them all back
     * on, overwriting any value set elsewhere.
     */
    private fun configureNoAdsActive(isNoAdsActive: Boolean) {
        this.isNoAdsActive = isNoAdsActive
        isBannerEnabled = !isNoAdsActive
        isOpenAppAdsEnabled = !isNoAdsActive
        isInterstitialEnabled = !isNoAdsActive
        isRewardedEnabled = !isNoAdsActive
    }

    private fun iapProcessError(text: String, error: PurchasesError) {
        FirebaseCrashlytics.getInstance()
            .log("$text${error.code} - desc: ${error.message} - localizedMessage:${error.underlyingErrorMessage}")
    }

    /**
     * forceRenew true asks RevenueCat for current data instead of a possibly cached profile; false
     * uses the library's default policy.
     */
    fun reloadProfile(forceRenew: Boolean) {
        var cachePolicy = CacheFetchPolicy.default()
        if (forceRenew) {
            cachePolicy = CacheFetchPolicy.FETCH_CURRENT
        }
        Purchases.sharedInstance.getCustomerInfo(cachePolicy, object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) {
                iapProcessError("get profile failed", error)
            }

            // Same entitlement handling as onPurchaseCompleted, plus recording the original app
            // user id in clientId.
            override fun onReceived(customerInfo: CustomerInfo) {
                clientId = customerInfo.originalAppUserId
                val entitlements = customerInfo.entitlements
                val entitlementInfo = entitlements[Secrets().noAdsRevCatPermission]
                isNoAdsActive = entitlementInfo?.isActive ?: false
                configureNoAdsActive(isNoAdsActive)
                configSubscriptionInfo(customerInfo)
            }
        })
    }

    /**
     * Example: an active entitlement with willRenew false sets isNoAdsRenewalActive to false and
     * noAdsExpireDate to the expiry date's toString text, or "null" if the date is null. An
     * inactive or missing entitlement clears both fields.
     */
    fun configSubscriptionInfo(customerInfo: CustomerInfo) {
        val entitlements = customerInfo.entitlements
        val entitlementInfo = entitlements[Secrets().noAdsRevCatPermission]
        if (entitlementInfo?.isActive == true) {
            isNoAdsRenewalActive = entitlementInfo.willRenew
            noAdsExpireDate = "${entitlementInfo.expirationDate}"
        } else {
            isNoAdsRenewalActive = false
            noAdsExpireDate = ""
        }
        bannerReloadCallback?.get()?.reloadHomeBanner()
    }

    fun setBannerReload(reload: HomeBannerReload) {
        bannerReloadCallback = WeakReference(reload)
    }

    /**
     * The listener version of the profile update. The isActive check leaves isNoAdsActive true
     * only for an active entitlement and false otherwise, which matches the callback in
     * reloadProfile.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        clientId = customerInfo.originalAppUserId
        val entitlements = customerInfo.entitlements
        val entitlementInfo = entitlements[Secrets().noAdsRevCatPermission]
        if (entitlementInfo?.isActive == true) {
            isNoAdsActive = entitlementInfo.isActive
            configureNoAdsActive(isNoAdsActive)
        } else {
            isNoAdsActive = false
            configureNoAdsActive(false)
        }
        configSubscriptionInfo(customerInfo)
    }

    interface MigrationCallback {
        fun migrationDone()
    }
}
