/*
 * Runs AppLovin MAX interstitial and rewarded ads for the app: it starts the SDK, builds ad
 * objects against the current foreground activity, loads, shows and reloads them, and reports each
 * paid impression to analytics. The class is the listener for both formats, so load, display, hide
 * and reward events all arrive in the same callbacks, which tell the formats apart by ad format or
 * ad unit id. initializeAds must run first, because loads are skipped until the SDK callback sets
 * the initialized flag. A single adsCallback field holds the request for whichever ad is on
 * screen. A timestamp in shared preferences spaces out interstitials after each interstitial or
 * rewarded view.
 */
package id.lanlevo.tts.global.ads

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

import id.lanlevo.tts.MyApp
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.ImpressionAnalytics
import id.lanlevo.tts.global.analytics.ImpressionType

import java.lang.ref.WeakReference
import java.util.EnumMap
import java.util.concurrent.TimeUnit

import kotlin.math.min
import kotlin.math.pow

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

class AdsControllerImpl(val context: Context) : AdsController, MaxRewardedAdListener {
    companion object {
        @JvmStatic
        fun trackInterstitialImpression(ad: MaxAd) {
            ImpressionAnalytics.impression(ImpressionType.Interstitial, ad.revenue)
            Analytics.trackImpressionToFirebase(toImpressionWrapper(ad))
        }

        @JvmStatic
        fun trackRewardedImpression(ad: MaxAd) {
            ImpressionAnalytics.impression(ImpressionType.Rewarded, ad.revenue)
            Analytics.trackImpressionToFirebase(toImpressionWrapper(ad))
        }

        /**
         * Copies unit id, format label, network name and revenue out of the MaxAd, so analytics
         * code receives plain values.
         */
        fun toImpressionWrapper(maxAd: MaxAd): ImpressionWrapper {
            return ImpressionWrapper(
                maxAd.adUnitId, maxAd.format.label, maxAd.networkName, maxAd.revenue
            )
        }
    }

    data class ImpressionWrapper(
        val adUnit: String,
        val label: String,
        val networkName: String,
        val value: Double
    )

    private var adsInterstitial: MaxInterstitialAd? = null

    var adsRewarded: MaxRewardedAd? = null
    private var adsCallback: AdsCallback? = null
    private var isLoadingInterstitialAds = false
    private var isLoadingRewardedAds = false
    private var isAdsControllerInitialized = false
    var initializing = false
    private var sharedPrefs: SharedPreferences? = null
    /**
     * Opens the "Controller" preferences file on first access and reuses it afterward; it holds
     * only the interstitial timing stamp.
     */
    private val prefs: SharedPreferences
        get() {
            if (sharedPrefs == null) {
                sharedPrefs = context.getSharedPreferences("Controller", Context.MODE_PRIVATE)
            }
            return sharedPrefs!!
        }

    enum class AdsLoadingQueueEnum {
        REWARDED
    }

    private var job: Job? = null
    private val scope = MainScope()

    override fun getFsShowCount(): Int {
        return fsShowCount
    }

    override fun getRvShowCount(): Int {
        return rvShowCount
    }

    private var fsShowCount: Int = 0

    private var rvShowCount: Int = 0

    private var loadingJobsDelay: Long = 10 * 1000L
    private val queue = ArrayDeque<QueueItem>()
    data class QueueItem(
        val adType: AdsLoadingQueueEnum,
        val waitingTimeInMillis: Long
    )

    private var lastLoadedAdsMap = EnumMap<AdsLoadingQueueEnum, Long>(AdsLoadingQueueEnum::class.java)

    /**
     * Uses the same clock as GlobalController.realTime; the default 0 means an interstitial is
     * allowed as soon as the other checks in shouldShowInterAfterCurrentGameFinished pass.
     */
    private fun getFsShouldShowTime(): Long {
        return prefs.getLong("FS_SHOULD_SHOW_TIME", 0L)
    }

    private fun setFsShouldShowTime(value: Long) {
        prefs.edit().putLong("FS_SHOULD_SHOW_TIME", value).apply()
    }

    private val interstitialAdsId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private val rewardedAdsId = "YOUR_REWARDED_AD_UNIT_ID"
    override fun getBannerAdsId(): String =
        "YOUR_BANNER_AD_UNIT_ID"

    /**
     * With no foreground activity it returns and leaves adsInterstitial null, so the next load or
     * show call tries creation again.
     */
    fun createInterstitialAd() {
        if (MyApp.adsActivityWatcher?.currentActivity == null) return
        adsInterstitial = MaxInterstitialAd(interstitialAdsId, MyApp.adsActivityWatcher?.currentActivity)
        adsInterstitial!!.setListener(this)
        adsInterstitial?.setRevenueListener { ad -> trackInterstitialImpression(ad) }
    }

    fun createRewardedAd() {
        if (MyApp.adsActivityWatcher?.currentActivity == null) return
        adsRewarded = MaxRewardedAd.getInstance(rewardedAdsId, MyApp.adsActivityWatcher?.currentActivity)
        adsRewarded?.setListener(this)
        adsRewarded?.setRevenueListener { ad -> trackRewardedImpression(ad) }
    }

    /**
     * Guards against a second start while the global flag is set or an SDK start is pending;
     * initializing is cleared again in initializeAdsCallback.
     */
    override fun initializeAds() {
        if (GlobalController.adsInitialized) return
        if (initializing) return

        lastLoadedAdsMap[AdsLoadingQueueEnum.REWARDED] = 0

        val sdk = AppLovinSdk.getInstance(context)
        sdk.mediationProvider = "max"
        sdk.initializeSdk { configuration -> initializeAdsCallback(configuration) }
        initializing = true
    }

    /**
     * Only when the SDK reports itself initialized does this mark the controller ready, start the
     * first rewarded load and fetch the app-open ad; interstitials load later, on demand. If the
     * SDK is not initialized, clearing initializing lets a later initializeAds try again.
     */
    private fun initializeAdsCallback(configuration: AppLovinSdkConfiguration) {
        if (AppLovinSdk.getInstance(context).isInitialized) {
            GlobalController.adsInitialized = true
            isAdsControllerInitialized = true

            loadRewardedAds()

            initializeOpenAppAds()
        }
        initializing = false
    }

    fun initializeOpenAppAds() {
        GlobalController.appOpenAdsInitialized = true

        MyApp.appOpenManager?.fetchAd()
    }

    override fun showDebugger() {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }

    override fun isInterstitialAvailable(): Boolean {
        return adsInterstitial != null && adsInterstitial!!.isReady
    }

    /**
     * Reports true when rewarded ads are disabled, matching showRewarded, which grants the reward
     * directly in that case.
     */
    override val isRewardedAvailable: Boolean get() {
        if (!GlobalController.isRewardedEnabled) return true
        return adsRewarded != null && adsRewarded!!.isReady
    }

    override fun loadInterstitialAds() {
        if (!GlobalController.isInterstitialEnabled) return
        if (!isAdsControllerInitialized) return
        if (adsInterstitial == null) createInterstitialAd()

        // A ready ad needs no load; the loading flag is cleared here in case it was left set.
        if (adsInterstitial != null && adsInterstitial!!.isReady) {
            isLoadingInterstitialAds = false
            return
        }

        if (isLoadingInterstitialAds) return
        isLoadingInterstitialAds = true

        adsInterstitial?.loadAd()
    }

    fun loadRewardedAds() {
        if (!GlobalController.isRewardedEnabled) return
        if (!isAdsControllerInitialized) return
        if (adsRewarded == null) createRewardedAd()
        // Unlike the interstitial path, an in-flight load returns before the ready check.
        if (isLoadingRewardedAds) return
        if (adsRewarded != null && adsRewarded!!.isReady) {
            isLoadingRewardedAds = false
            return
        }
        isLoadingRewardedAds = true
        adsRewarded?.loadAd()
    }

    /**
     * Example: with showInterAfterLevel 3 and 2 finished games this returns false; from the third
     * game on it is true only once realTime reaches the stored stamp.
     */
    override fun shouldShowInterAfterCurrentGameFinished(): Boolean {
        if (!GlobalController.isInterstitialEnabled) return false;
        if (!GlobalController.adsInitialized) return false;
        if (Analytics.getGameFinishedCount() < GlobalController.showInterAfterLevel) return false
        return GlobalController.realTime >= getFsShouldShowTime()
    }

    override fun showInterstitial(callback: AdsCallback, callerActivity: Activity) {
        if (!GlobalController.isInterstitialEnabled) return
        if (adsInterstitial == null) {
            createInterstitialAd()
        }

        // Only one ad may have a pending callback at a time. A second request, or one with no ad
        // made (no activity in front), is dropped without calling its callback.
        if (adsCallback != null || adsInterstitial == null) return
        adsCallback = callback

        // Counts show requests, not confirmed displays; it rises before showAd runs.
        fsShowCount++

        adsInterstitial?.showAd()
    }

    /**
     * Returns true when the ad was shown or the reward was granted directly; each false return
     * first records trackClickShowRewardedFailed so the failed tap is counted.
     */
    override fun showRewarded(callback: AdsCallback, callerActivity: Activity): Boolean {
        if (!GlobalController.isRewardedEnabled) {
            callback.onRewardedCompleted()
            return true
        }

        Analytics.trackClickShowRewarded()

        // Even when creation succeeds, the fresh ad is not loaded yet, so the caller gets false
        // and must try again after a load.
        if (adsRewarded == null) {
            createRewardedAd()

            if (!isLoadingRewardedAds) {
                loadRewardedAds()
            }
            Analytics.trackClickShowRewardedFailed()
            return false
        }
        if (!adsRewarded!!.isReady) {
            if (!isLoadingRewardedAds) {
                loadRewardedAds()
            }
            Analytics.trackClickShowRewardedFailed()
            return false
        }

        // Another ad still owns adsCallback, so this request is refused rather than replacing it.
        if (adsCallback != null) {
            Analytics.trackClickShowRewardedFailed()
            return false
        }
        adsCallback = callback
        rvShowCount++
        adsRewarded?.showAd()
        return true
    }

    override val rewardedCoin = 10

    /**
     * A successful load resets that format's backoff counter and loading flag; for rewarded ads it
     * also tells the registered listener, if it is still alive.
     */
    override fun onAdLoaded(ad: MaxAd) {
        if (ad.format == MaxAdFormat.INTERSTITIAL) {
            isLoadingInterstitialAds = false
            interstitialRetryAttempt = 0
        } else if (ad.format == MaxAdFormat.REWARDED) {
            rvRetryAttempt = 0
            isLoadingRewardedAds = false
            rvLoadCallback?.get()?.onRewardedLoaded()
        }
    }

    private var interstitialRetryAttempt = 0
    private var rvRetryAttempt = 0

    // Retries loading with exponential backoff
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Failures carry only the unit id, so formats are told apart by it. Example: the third
        // rewarded failure waits 2^3 = 8 seconds; waits stop growing at 2^8 = 256 seconds for
        // rewarded and 2^6 = 64 seconds for interstitial.
        if (adUnitId == rewardedAdsId) {
            isLoadingRewardedAds = false
            rvRetryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(8, rvRetryAttempt)).toLong())

            // A Handler built with no arguments posts to the looper of the thread that received
            // the failure.
            Handler().postDelayed({ loadRewardedAds() }, delayMillis)
        } else if (adUnitId == interstitialAdsId) {
            isLoadingInterstitialAds = false
            interstitialRetryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6, interstitialRetryAttempt)).toLong())

            Handler().postDelayed({ loadInterstitialAds() }, delayMillis)
        }
    }

    /**
     * The next-interstitial stamp is pushed forward only when an interstitial actually appears.
     */
    override fun onAdDisplayed(ad: MaxAd) {
        if (ad.format == MaxAdFormat.INTERSTITIAL) {
            increaseFsShownTime()
        }
    }

    override fun onAdHidden(ad: MaxAd) {
        if (ad.format == MaxAdFormat.INTERSTITIAL) {
            // The caller hears of the dismissal before the slot is freed for the next show
            // request.
            adsCallback?.onInterstitialDismissed()
            adsCallback = null

        } else if (ad.format == MaxAdFormat.REWARDED) {
            // Closing a rewarded ad starts loading the next one.
            // Its request ends here too when it closed before the reward.
            adsCallback = null
            loadRewardedAds()
        }
    }

    override fun onAdClicked(ad: MaxAd) {}

    /**
     * The pending callback is dropped without being called, then the same format is reloaded.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        adsCallback = null
        if (ad.format == MaxAdFormat.REWARDED) {
            loadRewardedAds()
        } else {
            loadInterstitialAds()
        }
    }

    /**
     * Example: with interDelayAfterInterShownInMinutes at 2, addMore is 2 * 60 * 1000 = 120000 ms,
     * so no interstitial is due until realTime plus two minutes.
     */
    private fun increaseFsShownTime(isFromRv: Boolean = false) {
        val addMore = if (isFromRv) {
            GlobalController.interDelayAfterRvShownInMinutes * 60 * 1000L
        } else {
            GlobalController.interDelayAfterInterShownInMinutes * 60 * 1000L
        }
        setFsShouldShowTime(GlobalController.realTime + addMore)
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        if (ad.format == MaxAdFormat.REWARDED) {
            // The field is cleared before the callback runs, so the callback can start a new
            // showRewarded. The later onAdHidden then finds nothing left to clear.
            val tempCallback = adsCallback
            adsCallback = null
            tempCallback?.onRewardedCompleted()
            // A rewarded view also delays the next interstitial, using the rewarded-specific
            // delay.
            increaseFsShownTime(true)
        }
    }

    /**
     * Held weakly so a registered screen can still be collected; only one listener is kept, and
     * each add replaces the previous one.
     */
    private var rvLoadCallback: WeakReference<RvLoadCallback>? = null
    override fun addRvLoadCallback(callback: RvLoadCallback) {
        rvLoadCallback = WeakReference(callback)
    }

    override fun removeRvLoadCallback() {
        rvLoadCallback?.clear()
        rvLoadCallback = null
    }

    /**
     * Kept empty; these events are not used.
     */
    @Deprecated("From max ads deprecated")
    override fun onRewardedVideoCompleted(ad: MaxAd) {
    }

    @Deprecated("From max ads deprecated")
    override fun onRewardedVideoStarted(ad: MaxAd) {
    }
}
