/*
 * Sets up process-wide services when the application is created. Backend context, the lifecycle
 * observer, ad managers, night mode and remote config are set up synchronously. Purchases,
 * Firebase, global state, the connectivity check and the NTP clock sync then run on Rx background
 * schedulers, and their results and errors go to shared ResultConsumer instances. A
 * default-network callback keeps GlobalController.isInternetConnected current and retries the
 * TrueTime sync after reconnects. A WorkManager job downloads images once a network is present.
 */
package id.lanlevo.tts

import android.annotation.SuppressLint
import android.app.Application
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.instacart.library.truetime.TrueTime
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import id.lanlevo.tts.backend.BackendApiProvider
import id.lanlevo.tts.backgroundworker.ImageDownloadWorker
import id.lanlevo.tts.global.AppOpenAdsManager
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.ads.AdsActivityWatcher
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.ImpressionAnalytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper
import id.lanlevo.tts.io.model.Secrets
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable

@SuppressLint("CheckResult")
class MyApp : Application() {
  private lateinit var appLifecycle: AppLifecycleListener
  private lateinit var connectivityManager: ConnectivityManager

  override fun onCreate() {
    super.onCreate()
    BackendApiProvider.setApplicationContext(applicationContext)
    BackendApiProvider.getBackendApi()
    appLifecycle = AppLifecycleListener()
    ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycle)
    // Stored in companion fields so other code can reach the instances made here; both stay null
    // until onCreate runs.
    appOpenManager = AppOpenAdsManager(this)
    adsActivityWatcher = AdsActivityWatcher(this)
    connectivityManager = getSystemService(ConnectivityManager::class.java)
    MobileAds.initialize(this)
    // Applies the saved dark-mode setting in Application.onCreate, before any activity is created,
    // so the first screen already uses it.
    switchNightMode(GlobalController.getSettingsController(applicationContext).darkMode)
    RemoteConfigWrapper.initialize()

    // Analytics, purchases and Firebase setup
    createObservableNonMainThread(
      Callable {
        // Runs on an io thread. On failure, retryErrorHandler logs the error in doOnError, and
        // startupErrorHandler then records it again.
        configurePurchasesAndAnalytics(this)
      }
    )
      .subscribe(ResultConsumer.noOpUnitHandler, ResultConsumer.startupErrorHandler)

    // IAP initialization
    initializeIAP()

    // Global states
    createObservable(
      Callable {
        // Runs on the computation scheduler, and its Boolean result is delivered on the main
        // thread.
        prepareGlobalState(this)
      }
    )
      .subscribe(ResultConsumer.globalStateHandler, ResultConsumer.globalStateErrorHandler)

    // Check the internet here
    createObservable(
      Callable {
        // The Unit result goes to internetCheckHandler, which ignores it.
        checkInternetConnection(this)
      }
    )
      .subscribe(ResultConsumer.internetCheckHandler, ResultConsumer.internetCheckErrorHandler)

    // From here on this callback also writes GlobalController.isInternetConnected as networks
    // appear and are lost.
    registerNetworkCapability()

    // time initialization
    initializeTrueTime()

    // on app start download images
    startImageDownloadOperation()
  }

  /**
   * The callable runs on the computation scheduler, and its result comes back on the main thread.
   * doOnError logs any error before the subscriber's own error consumer receives it.
   */
  private fun <T> createObservable(callable: Callable<T>): Observable<T> {
    return Observable.fromCallable(callable)
      .subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread()) // to be called on the main Thread
      .doOnError(ResultConsumer.defaultErrorHandler)
  }

  /**
   * The callable runs on the io scheduler, and results arrive on a new thread rather than the main
   * thread, so subscribers must not touch views.
   */
  private fun <T> createObservableNonMainThread(callable: Callable<T>): Observable<T> {
    return Observable.fromCallable(callable)
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.newThread())
      .doOnError(ResultConsumer.retryErrorHandler)
  }

  /**
   * An exception from either call is recorded and swallowed so onCreate continues. If
   * retrieveProduct throws, activateProfileListener is skipped.
   */
  private fun initializeIAP() {
    try {
      GlobalController.retrieveProduct()
      GlobalController.activateProfileListener()
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  private val isInternetConnected: Boolean
    get() {
      val connectivityManager =
        applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
      // Connected here means an active network exists and reports capabilities; no particular
      // capability such as internet access is checked.
      return connectivityManager.activeNetwork != null &&
              connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
    }

  private fun registerNetworkCapability() {
    // Register the network monitoring
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // Below API 24 no callback is registered, so only the startup check sets
      // isInternetConnected.
      connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
        // Network is available for use
        override fun onAvailable(network: Network) {
          // Each time a default network becomes available, the NTP sync is tried again unless an
          // earlier one left the flag true.
          initializeTrueTime()
          GlobalController.isInternetConnected = true
        }

        // Lost network connection
        override fun onLost(network: Network) {
          GlobalController.isInternetConnected = false
        }
      })
    }
  }

  private fun startImageDownloadOperation() {
    // The worker waits for any connected network and starts after 5 seconds. If it asks to retry,
    // it waits 2 minutes, then doubles the wait on each later attempt.
    val downloadRequestBuilder = OneTimeWorkRequest.Builder(
      ImageDownloadWorker::class.java
    )
      .setConstraints(
        Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .build()
      )
    downloadRequestBuilder.setBackoffCriteria(
      BackoffPolicy.EXPONENTIAL,
      2,
      java.util.concurrent.TimeUnit.MINUTES
    )
    downloadRequestBuilder.setInitialDelay(5, java.util.concurrent.TimeUnit.SECONDS)
    // A new, non-unique request is enqueued on every onCreate.
    WorkManager.getInstance(applicationContext).enqueue(downloadRequestBuilder.build())
  }

  /**
   * Syncs TrueTime with an NTP server off the main thread, unless it is already initialized.
   */
  fun initializeTrueTime() {
    // ResultConsumer writes this flag from TrueTime.isInitialized after each sync attempt succeeds
    // or fails.
    if (GlobalController.trueTimeInitialized) return
    createObservableNonMainThread(
      Callable {
        initializeTrueTimeNtp()
      }
    )
      .subscribe(
        ResultConsumer.trueTimeReadyHandler, ResultConsumer.trueTimeFailureHandler
      )
  }

  // define change in theme and night mode
  fun switchNightMode(darkModeEnabled: Boolean) {
    if (darkModeEnabled) {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
    } else {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
    GlobalController.isDarkMode = darkModeEnabled
  }

  companion object {
    // Ads manager
    @SuppressLint("StaticFieldLeak")
    var adsActivityWatcher: AdsActivityWatcher? = null

    // Ads manager
    @SuppressLint("StaticFieldLeak")
    var appOpenManager: AppOpenAdsManager? = null

    /**
     * The Boolean result reaches globalStateHandler, which casts it, so it must stay Boolean.
     */
    @JvmStatic
    fun prepareGlobalState(app: MyApp): Boolean {
      // gold retrieval
      GlobalController.fetchGold(app.applicationContext)
      // check first 10
      GlobalController.fetchIsPassedLevel10(app.applicationContext)
      // always finish check
      return GlobalController.isAlwaysFinishActivitiesEnabled(app.applicationContext)
    }

    /**
     * Returns Unit rather than null, because Observable.fromCallable treats a null result as an
     * error.
     */
    @JvmStatic
    fun checkInternetConnection(app: MyApp) {
      GlobalController.isInternetConnected = app.isInternetConnected
    }

    /**
     * Sets up analytics, RevenueCat purchases, Firebase and Crashlytics.
     * @param app instance of the android calling app
     */
    @JvmStatic
    fun configurePurchasesAndAnalytics(app: MyApp) {
      Analytics.initPreferences(app.applicationContext)
      // isRevCatConfigured is set only after configure returns, so code that checks it sees
      // RevenueCat already configured.
      Purchases.configure(
        PurchasesConfiguration.Builder(app, Secrets().revCatGoogKey)
          .appUserID(LevelAnalytics.getUserIdOrCreateIfNotExist())
          .build()
      )
      GlobalController.isRevCatConfigured = true
      ImpressionAnalytics.initPreferences(app.applicationContext)
      // The default Firebase app has to exist before FirebaseAppCheck.getInstance and
      // Firebase.analytics are used below.
      FirebaseApp.initializeApp(app.applicationContext)
      FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
        PlayIntegrityAppCheckProviderFactory.getInstance()
      )
      Analytics.setFirebaseAnalytics(Firebase.analytics)
      Analytics.trackAppOpen()

      //Crashlytics tracking user
      FirebaseCrashlytics.getInstance().setUserId(LevelAnalytics.getUserIdOrCreateIfNotExist())
      // The same getter supplies the RevenueCat user, the Crashlytics user and this installId key.
      FirebaseCrashlytics.getInstance().setCustomKey(
        "installId", LevelAnalytics.getUserIdOrCreateIfNotExist()
      )
    }

    private fun initializeTrueTimeNtp() {
      // Blocks the io thread until the NTP request finishes. If it throws, the error reaches
      // trueTimeFailureHandler.
      TrueTime.build().withNtpHost("time.google.com").initialize()
    }
  }
}
