package id.lanlevo.tts.global.rmtconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import id.lanlevo.tts.BuildConfig
import id.lanlevo.tts.R
import id.lanlevo.tts.global.GlobalController
import kotlin.jvm.internal.Ref

object RemoteConfigWrapper {

    /**
     * Set once the first fetch completes, whether it succeeded or not. Nothing resets it.
     */
    var initialized = false
    // Constants for Remote Config parameter keys
    private const val IS_BANNER_ENABLED = "IS_BANNER_ENABLED"
    private const val INTER_ENABLED = "INTER_ENABLED"
    private const val AB_TEST_NEURO = "AB_TEST_NEURO"
    private const val IS_SHOW_WELCOME_DIALOG = "is_showing_welcome_dialog"
    private const val ADUNIT_BANNER = "ADUNIT_BANNER"
    private const val ADUNIT_INTER = "ADUNIT_INTER"
    private const val ADUNIT_RV = "ADUNIT_RV"
    private const val ASK_UPDATE_BUILD_NUMBER = "ASK_UPDATE_BUILD_NUMBER"
    private const val ASK_UPDATE_BUILD_VERSION = "ASK_UPDATE_BUILD_VERSION"
    private const val FORCE_UPDATE_BUILD_NUMBER = "FORCE_UPDATE_BUILD_NUMBER"
    private const val FORCE_UPDATE_BUILD_VERSION = "FORCE_UPDATE_BUILD_VERSION"
    private const val IAP_NO_ADS_PRODUCT_ID = "IAP_NO_ADS_PRODUCT_ID"
    private const val IAP_NO_ADS_PRODUCT_PRICE_STR = "IAP_NO_ADS_PRODUCT_PRICE_STR"
    private const val INTER_TIME_DELAY_AFTER_INTER = "INTER_TIME_DELAY_AFTER_INTER"
    private const val INTER_TIME_DELAY_AFTER_REWARD = "INTER_TIME_DELAY_AFTER_REWARD"
    private const val RATING_GAME_DAYS_DELAY = "RATING_GAME_DAYS_DELAY"
    private const val RATING_GAME_GAMEFINISH_DELAY = "RATING_GAME_GAMEFINISH_DELAY"
    private const val ADUNIT_OPEN_APP = "ADUNIT_OPEN_APP"
    private const val SHOW_INTER_AFTER_LEVEL = "SHOW_INTER_AFTER_LEVEL"
    private const val ENABLE_NON_DISTINCT_KEYBOARD = "ENABLE_NON_DISTINCT_KEYBOARD"

    private const val APP_OPEN_ADS_ENABLED = "APP_OPEN_ENABLED"
    private const val APP_OPEN_TIME_DELAY_MINUTE = "APP_OPEN_TIME_DELAY_MINUTE"

    // Firebase Remote Config instance
    private var remoteConfig: FirebaseRemoteConfig? = null

    // Callback function when remote config fetching is complete
    @JvmStatic
    fun onFetchComplete(task: Task<*>) {
        // Failures are only reported. The pushes below still run, so GlobalController then gets
        // defaults or earlier activated values.
        if (task.isSuccessful) {
            // Activate fetched data if it's updated
            if (task.result == true) remoteConfig?.activate()
        } else {
            // A failed task with no exception is ignored silently.
            task.exception?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
        // Set before the pushes below, so a reader checking this flag may briefly see
        // GlobalController values not yet updated.
        initialized = true
        GlobalController.appOpenTimeDelayMinute = appOpenTimeDelayMinute
        GlobalController.interDelayAfterInterShownInMinutes = interTimeDelayAfterInterInMinute
        GlobalController.interDelayAfterRvShownInMinutes = interTimeDelayAfterRewardInMinute
        GlobalController.isOpenAppAdsEnabled = appOpenEnabled
        GlobalController.isInterstitialEnabled = interstitialEnabled
        GlobalController.showInterAfterLevel = showInterAfterLevel()
        GlobalController.isBannerEnabled = isBannerEnabled
        GlobalController.openAppAdUnit = openAppAdsAdUnitId
        GlobalController.iapProductId = iapNoAdsProductId
    }

    // Function to apply the held minimum fetch interval to the settings builder
    private fun Ref.LongRef.applyMinimumFetchInterval(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.setMinimumFetchIntervalInSeconds(element)
    }

    // Function to initialize Firebase Remote Config
    fun initialize() {
        // 12 * 60 * 60 = 43200 seconds. Fetches within this window are served from the cache.
        val cacheExpiration = 12 * 60 * 60L
        val minimumFetchInterval = Ref.LongRef().apply { element = cacheExpiration }
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchInterval.applyMinimumFetchInterval(this)
        }
        // Settings and defaults are applied asynchronously and not awaited before the fetch below.
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.setDefaultsAsync(R.xml.all_remote_config_defaults)
        remoteConfig?.fetchAndActivate()?.addOnCompleteListener(::onFetchComplete)
    }

    // Function to check if banner is enabled
    @get:JvmName("getIsBannerEnabled")
    val isBannerEnabled: Boolean
        get() = remoteConfig?.getBoolean(IS_BANNER_ENABLED) ?: true

    /**
     * The ?: fallbacks in these getters apply only before initialize(). Afterwards Remote Config
     * returns the XML default or its own false, 0 or empty value instead.
     */
    val appOpenEnabled: Boolean
        get() = remoteConfig?.getBoolean(APP_OPEN_ADS_ENABLED) ?: true

    /**
     * The Long is narrowed with toInt(), so values outside the Int range wrap.
     */
    val appOpenTimeDelayMinute: Int
        get() = remoteConfig?.getLong(APP_OPEN_TIME_DELAY_MINUTE)?.toInt() ?: 0

    // Function to check if interstitial is enabled
    val interstitialEnabled: Boolean
        get() = remoteConfig?.getBoolean(INTER_ENABLED) ?: false

    /**
     * Read on every call, so the result changes once new values are activated.
     */
    fun showInterAfterLevel() = remoteConfig?.getLong(SHOW_INTER_AFTER_LEVEL)?.toInt() ?: 10

    // Function to check if A/B test NEURO is enabled
    @get:JvmName("getIsAbTestNeuro")
    val isAbTestNeuro: Boolean
        get() = remoteConfig?.getBoolean(AB_TEST_NEURO) ?: false

    // Function to get banner ad ID
    val bannerAdId: String
        get() = (remoteConfig?.getString(ADUNIT_BANNER) ?: "").ifEmpty { "YOUR_BANNER_AD_UNIT_ID" }

    // Function to get interstitial ad ID
    val interAdId: String
        get() = (remoteConfig?.getString(ADUNIT_INTER) ?: "").ifEmpty { "YOUR_INTERSTITIAL_AD_UNIT_ID" }

    // Function to get rewarded ad ID
    val rvAdId: String
        get() = (remoteConfig?.getString(ADUNIT_RV) ?: "").ifEmpty { "YOUR_OPEN_APP_AD_UNIT_ID" }

    /**
     * ifEmpty covers a key that is absent from both the server and the defaults, since getString
     * then returns an empty string.
     */
    val openAppAdsAdUnitId: String
        get() = (remoteConfig?.getString(ADUNIT_OPEN_APP) ?: "").ifEmpty { "YOUR_OPEN_APP_AD_UNIT_ID" }

    // Function to get the required app version for update
    val askUpdateBuildVersion: String
        get() = remoteConfig?.getString(ASK_UPDATE_BUILD_VERSION) ?: BuildConfig.VERSION_NAME

    /**
     * A build number of 0 is returned both before initialize() and when the key is unset.
     */
    val askUpdateBuildNumber: Int
        get() = remoteConfig?.getLong(ASK_UPDATE_BUILD_NUMBER)?.toInt() ?: 0

    // Function to get the required app version for forced update
    val forceUpdateBuildVersion: String
        get() = remoteConfig?.getString(FORCE_UPDATE_BUILD_VERSION) ?: BuildConfig.VERSION_NAME

    val forceUpdateBuildNumber: Int
        get() = remoteConfig?.getLong(FORCE_UPDATE_BUILD_NUMBER)?.toInt() ?: 0

    /**
     * There is no ifEmpty here, so an unset key yields an empty product ID after initialize(), not
     * this fallback.
     */
    val iapNoAdsProductId: String
        get() = remoteConfig?.getString(IAP_NO_ADS_PRODUCT_ID) ?: "android_ttsdunia_noads_monthly_0.3_0_0"

    // Function to get the interval for showing inter-after-rw
    val interTimeDelayAfterRewardInMinute: Int
        get() = remoteConfig?.getLong(INTER_TIME_DELAY_AFTER_REWARD)?.toInt() ?: 20

    // Function to get the interval for showing inter-after-inter
    val interTimeDelayAfterInterInMinute: Int
        get() = remoteConfig?.getLong(INTER_TIME_DELAY_AFTER_INTER)?.toInt() ?: 10

    // Function to get the days delay for rating
    val ratingDaysDelay: Int
        get() = remoteConfig?.getLong(RATING_GAME_DAYS_DELAY)?.toInt() ?: 2

    // Function to get the game finished delay for rating
    val ratingGameDelay: Int
        get() = remoteConfig?.getLong(RATING_GAME_GAMEFINISH_DELAY)?.toInt() ?: 5

    /**
     * Defaults to off until initialize() has run or the key is set.
     */
    val enableNonDistinctKeyboard: Boolean
        get() = remoteConfig?.getBoolean(ENABLE_NON_DISTINCT_KEYBOARD) ?: false
}
