/*
 * Drives the home screen. onCreate wires the cards and chips to handlers. onStart and onResume
 * start work through HomeController, whose results come back to public consumer methods such as
 * onLastPlayedLoaded, onDailyRewardCallback and weeklyStatusCheckConsumer. Every asynchronous
 * subscription goes into compositeDisposable, which onDestroy disposes, so callbacks still pending
 * at teardown are cut off. One bottom sheet at a time is tracked in currentBottomSheet, and coin
 * rewards flow from rewarded ads and the daily reward, where dailyRewardCoinValue decides whether
 * the next completed ad pays the daily amount or the default one.
 */
package id.lanlevo.tts.home

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import id.lanlevo.tts.BuildConfig
import id.lanlevo.tts.MyApp
import id.lanlevo.tts.R
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.content.ContentSelectionActivity
import id.lanlevo.tts.game.DailyGameActivity
import id.lanlevo.tts.generic.dialog.YesNoBottomSheetDialog
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.ads.AdsCallback
import id.lanlevo.tts.global.ads.AdsController
import id.lanlevo.tts.global.ads.RvLoadCallback
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.contentmanager.ContentController
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper
import id.lanlevo.tts.global.savegame.LastPlayedModel
import id.lanlevo.tts.home.controller.HomeBannerReload
import id.lanlevo.tts.home.controller.HomeController
import id.lanlevo.tts.home.controller.HomeDailyChallengeData
import id.lanlevo.tts.home.controller.HomeWeeklyChallengeStatusCheckEnum
import id.lanlevo.tts.home.dialog.DailyRewardInterface
import id.lanlevo.tts.home.dialog.HomeAboutBottomSheetDialog
import id.lanlevo.tts.home.dialog.HomeDailyRewardBottomSheetDialog
import id.lanlevo.tts.home.dialog.HomeStoreBottomSheetDialog
import id.lanlevo.tts.weekly.main.TtsWeeklyActivity
import id.lanlevo.tts.weekly.user.TtsWeeklyRegisterActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.Pair
import kotlin.Unit

/**
 * Implements the store, ads, daily-reward, rewarded-load, migration, about-dialog and
 * banner-reload callbacks itself, so each dialog or controller it hands this instance to calls
 * straight back into it.
 */
class HomeActivity : AppCompatActivity(), HomeStoreBottomSheetDialog.OnStoreCallback, AdsCallback,
    DailyRewardInterface, RvLoadCallback, GlobalController.MigrationCallback,
    HomeAboutBottomSheetDialog.OnContactUsClicked, HomeBannerReload {
    companion object {
        const val APP_UPDATE_REQUEST_CODE = 9987

        const val DAYS_FOR_FLEXIBLE_UPDATE = 3

        /**
         * Only logs the received link, which is null when the intent carries none; nothing here
         * navigates on it.
         */
        @JvmStatic
        fun onDynamicLinkReceived(pendingDynamicLinkData: PendingDynamicLinkData?) {
            Log.d("FirebaseDeepLink", "getDynamicLink:onSuccess: ${pendingDynamicLinkData?.link}")
        }

        /**
         * Logs the failure at warning level, and the home screen carries on as usual.
         */
        @JvmStatic
        fun handleDynamicLinkFailure(e: Exception) {
            Log.w("FirebaseDeepLink", "getDynamicLink:onFailure", e)
        }
    }
    //region Properties
    private lateinit var adsManager: AdsController

    /**
     * Set once the optional update prompt has been shown, so checkUpdate, which runs on every
     * resume, shows that prompt at most once per activity instance; the forced update dialog
     * ignores this flag.
     */
    private var askUpdateDisplayed: Boolean = false

    /**
     * Becomes true on the first configured pass of setupIAP, so that later passes reload the
     * profile only while clientId is still null.
     */
    private var isPermissionLoaded: Boolean = false

    private lateinit var homeController: HomeController
    private lateinit var contentController: ContentController
    private var chipNightMode: Chip? = null
    /**
     * Holds every subscription returned by HomeController; disposed once in onDestroy, after which
     * RxJava disposes anything added to it right away.
     */
    private var compositeDisposable = CompositeDisposable()
    private lateinit var coinTextView: TextView
    /**
     * Saved and restored through the instance state bundle, so the install referrer is sent only
     * once across configuration recreation of this activity.
     */
    private var isReferrerSent: Boolean = false
    /**
     * Set from the fetchReferrerLink result through onShareLinkFetched; while it stays false,
     * every onStart asks again.
     */
    private var isShareLinkFetched: Boolean = false
    private var rewardButton: HomeCardButtonView? = null
    @Deprecated("Feature Removed")
    private lateinit var ttsWeeklyCard: HomeCardButtonView
    private lateinit var dailyChallengeCard: HomeCardButtonView
    /**
     * Assigned by onLastPlayedLoaded; continueGamePressed puts it in the intent, so a tap before
     * the first load sends null.
     */
    private var lastLevel: LastPlayedModel? = null
    /**
     * Guards setupBannerHome so a banner reload arriving through reloadHomeBanner after onDestroy
     * does not touch views or start Glide on a destroyed activity.
     */
    private var isDestroyed = false
    /**
     * Kept so a repeated forced-update check can dismiss the earlier dialog before building a new
     * one.
     */
    private var updateDialog: AlertDialog? = null
    private var imageSlider: ImageView? = null
    //endregion

    //region Debug
    private var debugClickCount = 0
    //endregion

    //region Reward Ads Related
    private var rewardedCoinCount: Int = 10
    /**
     * Non-zero only while a doubled daily reward ad is pending; onRewardedCompleted pays it
     * instead of rewardedCoinCount and resets it to 0. Example: a single value of 25 stores 50
     * here.
     */
    private var dailyRewardCoinValue: Int = 0
    //endregion

    //region IAP Related
    private var isRevCatHomeListenerSet: Boolean = false
    /**
     * migrationDone dismisses it, if present, before reloading the home data.
     */
    private var migrationDialog: ProgressDialog? = null
    /**
     * Set on stop and when a renewal cancel is recorded; the next setupIAP pass clears it and
     * requests a profile reload with true.
     */
    private var shouldReloadBanner: Boolean = false
    //endregion

    //region Helper Functions
    private fun setupBannerHome() {
        // Returns early after onDestroy, because this also runs from reloadHomeBanner.
        if (isDestroyed) return

        // Looked up lazily and cached so repeated banner reloads skip findViewById.
        if (imageSlider == null) {
            imageSlider = findViewById(R.id.homeBannerImageSlider)
        }

        // Until a price string is known the banner is left as it is; a later reloadHomeBanner call
        // fills it in.
        if (GlobalController.iapProductPriceString == null) {
            return
        }

        imageSlider?.let {
            // Image and tap action both follow isNoAdsActive: subscribers see the removed-ads
            // image and the status dialog, others the ad image and the purchase dialog.
            if (GlobalController.isNoAdsActive) {
                Glide.with(this).load(R.drawable.home_ad_removed_banner).into(it)
            } else {
                Glide.with(this).load(R.drawable.home_ad_banner).into(it)
            }

            it.setOnClickListener {
                // Read again at tap time, so a subscription change between setup and tap still
                // opens the matching dialog.
                if (GlobalController.isNoAdsActive) {
                    displayIapStatusDialog()
                } else {
                    displayIapDialog()
                }
            }
        }
    }

    /**
     * Retries itself every 10 seconds until isRevCatConfigured is true. Each retry is added to
     * compositeDisposable, so onDestroy cancels any pending retry.
     */
    fun setupIAP() {
        if (!GlobalController.isRevCatConfigured) {
            compositeDisposable.add(
                homeController.delay10secondsAndExecuteFunction { setupIAP() }
            )
            return
        }

        // onStop disables the listener but leaves this flag set; onStart reattaches the listener
        // itself once configuration is done.
        if (!isRevCatHomeListenerSet) {
            GlobalController.activateProfileListener()
            isRevCatHomeListenerSet = true
        }

        // The first configured pass reloads the profile and marks permissions as loaded.
        if (!isPermissionLoaded) {
            GlobalController.reloadProfile(false)
            isPermissionLoaded = true
        }

        // The product is requested only while it is still missing, so later resumes do not refetch
        // it.
        if (GlobalController.product == null) {
            GlobalController.retrieveProduct()
        }

        // This also runs on the first configured pass, right after the reload above, whenever
        // clientId is still null at that moment.
        if (isPermissionLoaded && GlobalController.clientId == null) {
            GlobalController.reloadProfile(false)
        }

        // Consumes the flag set by onStop or onIapCancelRenewal, so each such event triggers the
        // forced reload with true once.
        if (shouldReloadBanner) {
            shouldReloadBanner = false
            GlobalController.reloadProfile(true)
        }
    }

    /**
     * Maps a failed weekly status to an image and a message and shows them through
     * displayGenericDialog with a single OK and no-op callbacks.
     */
    private fun displayWeeklyFailedDialog(statusCheckEnum: HomeWeeklyChallengeStatusCheckEnum) {
        val title = "TTS Mingguan Berhadiah"
        val msg: String
        var image: Int = R.drawable.get_out
        val imageZone: Int = R.drawable.clear

        // MAINTENANCE and LIBUR keep the default image. Any other status, such as OK or
        // USER_NOT_CREATED, shows no dialog.
        when (statusCheckEnum) {
            HomeWeeklyChallengeStatusCheckEnum.TIME_IS_NOT_PROPERLY_CONFIGURED -> {
                image = R.drawable.clock
                msg =
                    "Maaf mode TTS Mingguan berhadiah membutuhkan waktu yang sesuai. Silahkan kembalikan pengaturan waktu anda kepada keadaan semula (atau dengan menyetel waktu secara otomatis) dan coba lagi beberapa saat kemudian."
            }
            HomeWeeklyChallengeStatusCheckEnum.NO_INTERNET -> {
                image = R.drawable.no_internet
                msg =
                    "Maaf mode TTS Mingguan berhadiah membutuhkah koneksi internet. Silahkan nyalakan koneksi internet dan coba lagi beberapa saat kemudian"
            }
            HomeWeeklyChallengeStatusCheckEnum.TRUE_TIME_NOT_INITIALIZED -> {
                image = imageZone
                msg =
                    "Maaf mode TTS Mingguan berhadiah membutuhkah koneksi internet. Silahkan tutup aplikasi, dan coba lagi beberapa saat kemudian"
            }
            HomeWeeklyChallengeStatusCheckEnum.UNKNOWN_ERROR -> {
                image = imageZone
                msg =
                    "Maaf terjadi kesalahan saat mengakses mode TTS Mingguan. Silahkan tutup aplikasi, dan coba lagi beberapa saat kemudian"
            }
            HomeWeeklyChallengeStatusCheckEnum.MAINTENANCE -> {
                msg =
                    "Maaf mode TTS Mingguan berhadiah saat ini sedang tidak bisa di akses. Silahkan coba lagi beberapa saat kemudian"
            }
            HomeWeeklyChallengeStatusCheckEnum.LIBUR -> {
                msg =
                    "Maaf mode TTS Mingguan berhadiah sedang libur dulu. Silahkan coba lagi minggu depan"
            }
            else -> return
        }

        displayGenericDialog(
            title,
            msg,
            "OK",
            "",
            image,
            true,
            {},
            {}
        )
    }

    /**
     * Called before setContentView in onCreate. The listeners are bound to this activity, so the
     * Tasks API removes them when it stops, and both of them only log.
     */
    private fun processDynamicLink() {
        val dynamicLinkTask = Firebase.dynamicLinks.getDynamicLink(intent)
        dynamicLinkTask.addOnSuccessListener(this) { pendingDynamicLinkData ->
            onDynamicLinkReceived(pendingDynamicLinkData)
        }.addOnFailureListener(this) { e -> handleDynamicLinkFailure(e) }
    }
    //endregion

    //region Activity Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset at creation because setupBannerHome checks it.
        isDestroyed = false
        processDynamicLink()
        setContentView(R.layout.activity_home)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Controllers are obtained from GlobalController with the application context, not the
        // activity.
        homeController = HomeController(
            GlobalController.getCurrencyController(applicationContext),
            GlobalController.getSaveGameController(applicationContext),
            GlobalController.getSettingsController(applicationContext)
        )
        contentController = GlobalController.getContentController(applicationContext)
        coinTextView = findViewById(R.id.textCoin)

        // The coin text is refreshed again on each resume; the banner only on creation and through
        // reloadHomeBanner.
        reloadCoin()
        setupBannerHome()

        // Tapping this view 30 times opens the ads debugger
        findViewById<ImageView>(R.id.homeDebugBtn).setOnClickListener {
            onDebugButtonClick()
        }

        findViewById<HomeCardButtonView>(R.id.homeContinueGameBtn).setOnClickListener {
            continueGamePressed()
        }

        findViewById<HomeCardButtonView>(R.id.homeChooseLevelBtn).setOnClickListener {
            openCategoryPage()
        }

        ttsWeeklyCard = findViewById(R.id.homeWeeklyButton)
        ttsWeeklyCard.setOnClickListener {
            weeklyTTSClicked()
        }

        dailyChallengeCard = findViewById(R.id.homeDailyChallengeBtn)
        dailyChallengeCard.setOnClickListener {
            startTTSHarian()
        }

        findViewById<Chip>(R.id.homeStoreButton).setOnClickListener {
            shopClicked()
        }

        rewardButton = findViewById(R.id.homeDailyRewardBtn)
        rewardButton?.setOnClickListener {
            dailyRewardClicked()
        }
        chipNightMode = findViewById(R.id.homeNightModeBtn)
        chipNightMode?.setOnClickListener {
            changeNightMode()
        }

        // rewardedCoinCount is read once from the ads controller here; its default of 10 applies
        // only until this line runs.
        adsManager = GlobalController.getAdsController(applicationContext)
        rewardedCoinCount = adsManager.rewardedCoin

        // Restores the flags saved in onSaveInstanceState, defaulting to false on a fresh start so
        // both referrer fetches run in onStart.
        isReferrerSent = savedInstanceState?.getBoolean("isReferrerSent") ?: false
        isShareLinkFetched = savedInstanceState?.getBoolean("isShareLinkFetched") ?: false
    }

    /**
     * The counter restarts after opening the debugger and on every onResume, so all taps must fall
     * within one resumed session.
     */
    fun onDebugButtonClick() {
        debugClickCount++
        if (debugClickCount == 30) {
            adsManager.showDebugger()
            debugClickCount = 0
        }
    }

    override fun onStart() {
        super.onStart()

        // Recomputed on every start from total memory and core count; see isHighPerformingDevice.
        GlobalController.setIsLowEndDevice(!isHighPerformingDevice())

        // Reattaches the profile listener that onStop disables, but only when configuration is
        // already done; otherwise setupIAP's retries attach it later.
        if (GlobalController.isRevCatConfigured) {
            GlobalController.activateProfileListener()
            isRevCatHomeListenerSet = true
        }

        // The flag is set before the request is made, so a failed or pending send is not repeated
        // by this instance; the callback ignores the result.
        if (!isReferrerSent) {
            isReferrerSent = true
            compositeDisposable.add(
                homeController.fetchAndSendInstallReferrer(
                    applicationContext
                ) { }
            )
        }

        // Repeated on each start until the callback reports true through onShareLinkFetched.
        if (!isShareLinkFetched) {
            compositeDisposable.add(
                homeController.fetchReferrerLink(
                    applicationContext
                ) {
                    onShareLinkFetched(it)
                }
            )
        }
    }

    fun onShareLinkFetched(it: Boolean) {
        isShareLinkFetched = it
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads level, coin and reward state, may show update and rating dialogs,
        // retries IAP setup and finally registers this activity for banner reloads.
        debugClickCount = 0
        fetchAndUpdateDataAfterResume()
        checkRating()
        setupIAP()

        GlobalController.setBannerReload(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before the super call; onCreate reads the same two keys back.
        outState.putBoolean("isReferrerSent", isReferrerSent)
        outState.putBoolean("isShareLinkFetched", isShareLinkFetched)
        super.onSaveInstanceState(outState)
    }

    /**
     * Replaces the default recreate with finish plus a restart of the same intent, both with fade
     * transitions. The new instance receives no saved bundle, so its referrer flags start false
     * again.
     */
    override fun recreate() {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onPause() {
        // Any open sheet is dismissed with state loss allowed, and the slot is cleared so a click
        // after resume can open a new one. The rewarded-load callback removed here is added back
        // in fetchAndUpdateDataAfterResume.
        currentBottomSheet?.dismissAllowingStateLoss()
        currentBottomSheet = null
        adsManager.removeRvLoadCallback()
        super.onPause()
    }

    override fun onStop() {
        // Marks the banner for a forced profile reload at the next setupIAP and stops profile
        // updates while hidden.
        shouldReloadBanner = true
        GlobalController.disableProfileListener()
        super.onStop()
    }

    override fun onDestroy() {
        // isDestroyed is set first so banner reloads during teardown stop early; disposing cancels
        // pending delayed setupIAP calls and fetches.
        isDestroyed = true
        homeController.onDestroyed()
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Only the about item is handled here; every other item goes to the superclass.
            R.id.action_about -> {
                aboutClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * showRewarded returning false means no ad was shown, and a toast says so. On success the
     * reward arrives later through onRewardedCompleted, which pays rewardedCoinCount unless a
     * doubled daily reward is still pending.
     */
    override fun onShowAdsClicked() {
        if (!adsManager.showRewarded(this, this)) {
            Toast.makeText(
                this,
                "Video Iklan tidak tersedia. Silahkan coba lagi setelah beberapa saat!",
                Toast.LENGTH_SHORT
            ).show()
        }

        // The slot is cleared whether or not the ad showed, so another sheet can open.
        currentBottomSheet = null
    }

    /**
     * The doubled value is stored before the ad is shown so onRewardedCompleted can pay it.
     * Example: 15 single coins store 30.
     */
    override fun doubleCoinSelected(singleCoinValue: Int) {
        dailyRewardCoinValue = singleCoinValue * 2

        if (!adsManager.showRewarded(this, this)) {
            // Not shown: a later ad pays the default amount again.
            dailyRewardCoinValue = 0
            Toast.makeText(
                this,
                "Video Iklan tidak tersedia. Silahkan coba lagi setelah beberapa saat!",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The daily sheet closes only when the ad actually shows; on failure it stays open so
            // the single amount can still be taken.
            currentBottomSheet?.dismiss()
            currentBottomSheet = null
        }
    }

    /**
     * Pays the coins straight away without an ad and records the real time as the claim time, then
     * refreshes the reward button visibility from that stored time.
     */
    override fun singleCoinSelected(singleCoinValue: Int) {
        Analytics.trackDailyReward(false)

        homeController.addCurrentGoldBy(singleCoinValue)
        Toast.makeText(
            this,
            "Selamat Kamu mendapatkan $singleCoinValue koin!",
            Toast.LENGTH_SHORT
        ).show()
        reloadCoin()
        homeController.saveLastDailyRewardCompleteTime(GlobalController.realTime)

        currentBottomSheet?.dismiss()
        updateDailyRewardVisibility()
    }
    //endregion

    //region Button On Click Events
    fun changeNightMode() {
        // Reads the current mode asynchronously; changeNightModeResult then saves and applies the
        // opposite.
        compositeDisposable.add(homeController.fetchIsNightMode { changeNightModeResult(it) })
    }

    fun changeNightModeResult(isNightMode: Boolean) {
        // The saved setting and the applied mode are both set to the inverse of the value that was
        // read.
        homeController.setNightModeEnabled(!isNightMode)
        nightMode(!isNightMode)
    }

    fun weeklyTTSClicked() {
        Analytics.trackCustomEvent("weekly_home_card_clicked")
        // weeklyStatusCheckConsumer turns the indicator off when the check returns.
        ttsWeeklyCard.setProgressIndicator(true)
        compositeDisposable.add(
            homeController.checkIfCanPlayWeeklyChallenge(
                applicationContext
            ) {
                weeklyStatusCheckConsumer(it)
            }
        )
    }

    private fun aboutClicked() {
        // Ignored while another sheet is open, like the store and daily reward handlers.
        if (currentBottomSheet != null) return

        // Falls back when clientId is not loaded yet, so the sheet can still open.
        val clientId = GlobalController.clientId ?: ""

        currentBottomSheet = HomeAboutBottomSheetDialog(
            this,
            clientId,
            LevelAnalytics.getUserIdOrCreateIfNotExist(),
            WeeklyGlobalController.getWeeklyLocalController(applicationContext).getUserId()
        )
        currentBottomSheet?.show(supportFragmentManager, "HomeAboutBottomSheetDialog")
    }

    fun shopClicked() {
        // Same single-sheet guard as aboutClicked.
        if (currentBottomSheet != null) return

        currentBottomSheet = HomeStoreBottomSheetDialog(this)
        currentBottomSheet?.show(supportFragmentManager, "HomeStoreBottomSheetDialog")
    }

    fun dailyRewardClicked() {
        // Same single-sheet guard; the sheet calls back into doubleCoinSelected or
        // singleCoinSelected.
        if (currentBottomSheet != null) return
        currentBottomSheet = HomeDailyRewardBottomSheetDialog(this)
        currentBottomSheet?.show(supportFragmentManager, "HomeDailyRewardBottomSheetDialog")
    }

    /**
     * Back never finishes the activity directly: only the exit dialog's yes action calls finish.
     * The super call is skipped, hence the lint suppression.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        displayExitDialog()
    }

    /**
     * Puts lastLevel in the intent extra and sets GlobalController.openGameFromHome before
     * starting ContentSelectionActivity; openCategoryPage starts the same screen without either.
     */
    fun continueGamePressed() {
        val intent = Intent(this, ContentSelectionActivity::class.java)
        intent.putExtra("PARCEL_FROM_HOME", lastLevel)
        GlobalController.openGameFromHome = true
        startActivity(intent)
    }

    fun openCategoryPage() {
        val intent = Intent(this, ContentSelectionActivity::class.java)
        startActivity(intent)
    }

    fun startTTSHarian() {
        // Loads the last daily play time, the current real time and the daily level;
        // dailyChallengeResultConsumer decides what happens next.
        compositeDisposable.addAll(
            homeController.fetchDailyChallengeData {
                dailyChallengeResultConsumer(it)
            }
        )
    }

    private fun displayIapDialog() {
        // Without a loaded price the dialog is not shown; the miss is tracked and a toast asks the
        // user to check connectivity.
        if (GlobalController.iapProductPriceString == null) {
            Analytics.trackIapDialogDisplayedButNoPrice()
            Toast.makeText(
                this.applicationContext,
                "Pastikan kamu memiliki akses internet dan coba lagi beberapa saat lagi",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        Analytics.trackIapDialogDisplayed()

        // The price string is inserted into the message twice; yes starts the purchase and no only
        // tracks the refusal.
        displayGenericDialog(
            "Berlangganan Bebas Iklan 1 Bulan",
            "Dengan berlangganan fitur bebas iklan seharga ${GlobalController.iapProductPriceString} / bulan, kamu akan mendapatkan:\n\n\u2705 30 hari Bebas dari iklan banner, app open dan interstitial\n\u2705 30 hari Bebas dari iklan rewarded (iklan untuk x2 koin dan mengambil koin) sehingga kamu bisa langsung mendapatkan hadiah koin tanpa harus menonton iklan\nDengan berlangganan Bebas iklan, kamu akan membayar ${GlobalController.iapProductPriceString} / bulan. Kamu dapat berhenti berlangganan dengan membatalkan langganan di Aplikasi Google Play. Kamu dapat memainkan TTS Dunia dengan baik dan benar tanpa harus berlangganan\n\nHubungi kami di https://support.example/iap",
            "Beli Sekarang",
            "Nanti Dulu",
            R.drawable.ic_noads_iap_dialog,
            true,
            {
                onIapBuyClicked()
            },
            {
                Analytics.trackIapDialogNoClicked()
            }
        )
    }

    fun onIapBuyClicked() {
        Analytics.trackIapDialogBuyClicked()
        // Starts the no-ads purchase flow with this activity as host.
        GlobalController.purchaseNoAdsIAP(this)
    }

    private fun displayIapStatusDialog() {
        Analytics.trackIapStatusDisplayed()
        // The second callback records a renewal cancel and marks the banner for reload at the next
        // setupIAP pass.
        displayGenericDialog(
            "Status Bebas Iklan",
            "Status Bebas Iklan Kamu:\n\n\u2705 Bebas dari iklan banner, app open dan interstitial\n\u2705 Bebas dari iklan rewarded (iklan untuk x2 koin dan mengambil koin) sehingga kamu bisa langsung mendapatkan hadiah koin tanpa harus menonton iklan\n\nBebas iklan berakhir pada: ${GlobalController.noAdsExpireDate}\n\n\u26a0\ufe0f Perpanjang Otomatis: non-aktif",
            "Tutup",
            "",
            R.drawable.ic_noads_iap_dialog,
            true,
            {
            },
            {
                onIapCancelRenewal()
            }
        )
    }

    fun onIapCancelRenewal() {
        Analytics.trackIapCancelSubscriptionRenewal()
        shouldReloadBanner = true
    }

    /**
     * All prompts here go through this helper. It replaces currentBottomSheet with the new sheet,
     * skipping the early-return guard used by the click handlers, and the sheet's dismiss callback
     * clears the slot again.
     */
    private fun displayGenericDialog(
        titleText: String,
        messageText: String,
        yesText: String,
        noText: String,
        imageResources: Int?,
        canDismiss: Boolean,
        yesOnClick: () -> Unit,
        noOnClick: () -> Unit
    ) {
        currentBottomSheet = YesNoBottomSheetDialog(
            titleText,
            messageText,
            yesText,
            noText,
            imageResources,
            canDismiss,
            yesOnClick,
            noOnClick
        ) {
            currentBottomSheet = null
        }
        currentBottomSheet?.show(supportFragmentManager, "HomeStoreBottomSheetDialog")
    }

    private fun displayExitDialog() {
        // Yes finishes the activity; no only closes the sheet.
        displayGenericDialog(
            "Keluar",
            "Apakah anda ingin keluar dari permainan?",
            "Ya",
            "Tidak",
            null,
            true,
            {
                finish()
            },
            {
            }
        )
    }

    /**
     * Compares the build number with two remote-config thresholds. Below the force threshold, a
     * non-cancelable dialog offers only update or close, and it is rebuilt on each resume. Below
     * only the ask threshold, the optional sheet shows once per instance. Example: build 50 with
     * force 48 and ask 52 skips the first branch and asks once.
     */
    private fun checkUpdate() {
        if (BuildConfig.VERSION_CODE < RemoteConfigWrapper.forceUpdateBuildNumber) {
            val version = RemoteConfigWrapper.forceUpdateBuildVersion

            // Dismisses the previous forced dialog so repeated resumes don't stack them.
            updateDialog?.dismiss()
            updateDialog = MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle("Segera Update")
                .setMessage("TTS Dunia versi $version telah tersedia di Google Play Store dan memiliki update penting. Harap segera update ke versi terbaru")
                .setNegativeButton("Tutup Aplikasi") { _, _ -> finish() }
                .setPositiveButton("Update") { _, _ -> openGooglePlay() }
                .show()
        } else if (BuildConfig.VERSION_CODE < RemoteConfigWrapper.askUpdateBuildNumber) {
            if (askUpdateDisplayed) return
            askUpdateDisplayed = true

            val version = RemoteConfigWrapper.askUpdateBuildVersion

            displayGenericDialog(
                "Update Tersedia",
                "TTS Dunia versi $version telah tersedia di Google Play Store",
                "Update Sekarang",
                "Nanti Dulu",
                R.drawable.ic_android_update,
                true,
                { openGooglePlay() },
                {})
        }
    }

    /**
     * The package name is fixed in code, and the https store link is opened with ACTION_VIEW by
     * whichever app handles it.
     */
    fun openGooglePlay() {
        val appPackageName = "id.lanlevo.tts"

        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
        )
    }
    //endregion

    //region Helper Functions
    private fun nightMode(enabled: Boolean) {
        (application as MyApp).switchNightMode(enabled)
    }

    /**
     * Counts as high-performing with at least 2 GB of total memory, in decimal units after integer
     * division, and at least 4 cores. Example: 3,800,000,000 bytes gives 3, which with 8 cores
     * returns true; 1,900,000,000 bytes gives 1 and returns false.
     */
    private fun isHighPerformingDevice(): Boolean {
        val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)

        val cpuCount = Runtime.getRuntime().availableProcessors()

        val totalMemory = memoryInfo.totalMem
        // Dividing by 10^9 truncates, so 1.99 GB counts as 1.
        val totalMemoryGB = totalMemory / 1000000000
        val totalMemoryInt = totalMemory / 1000000000

        return totalMemoryInt >= 2 && cpuCount >= 4 && totalMemoryGB >= 1
    }
    //endregion

    //region Supplier And Consumer
    private fun updateDailyRewardVisibility() {
        // Without an available rewarded ad the button is hidden even if the reward is due;
        // onRewardedLoaded calls back here once an ad loads.
        if (!adsManager.isRewardedAvailable) {
            rewardButton?.visibility = View.GONE
            return
        }
        // Otherwise onDailyRewardCallback decides from the stored claim time and the current time.
        compositeDisposable.add(
            homeController.fetchLastDailyRewardedCompleteTime {
                onDailyRewardCallback(it)
            }
        )
    }

    /**
     * OK opens the weekly screen with the stored weekly user id, USER_NOT_CREATED opens
     * registration, and every other status goes to displayWeeklyFailedDialog, which stays silent
     * for statuses it doesn't list.
     */
    fun weeklyStatusCheckConsumer(it: HomeWeeklyChallengeStatusCheckEnum) {
        ttsWeeklyCard.setProgressIndicator(false)

        if (it == HomeWeeklyChallengeStatusCheckEnum.OK) {
            val intent = Intent(this, TtsWeeklyActivity::class.java)
            val weeklyLocalCont = WeeklyGlobalController.getWeeklyLocalController(
                applicationContext
            )
            intent.putExtra("userId", weeklyLocalCont.getUserId())
            startActivity(intent)
        } else if (it == HomeWeeklyChallengeStatusCheckEnum.USER_NOT_CREATED) {
            startActivity(Intent(this, TtsWeeklyRegisterActivity::class.java))
        } else {
            displayWeeklyFailedDialog(it)
        }
    }

    /**
     * Shows an info sheet when the challenge was already played today; otherwise builds the daily
     * game intent for the saved level. Example: level 12 gives the id 12 and the file
     * daily/12.cxt.
     */
    fun dailyChallengeResultConsumer(it: HomeDailyChallengeData) {
        if (!canPlayDailyChallenge(it.lastDailyChallengeTime, it.currentRealTime)) {
            displayGenericDialog(
                "Tantangan Harian",
                "Kamu sudah memainkan Tantangan Harian hari ini. Mainkan lagi besok ya!",
                "Oke",
                "",
                R.drawable.hand_hold_large,
                true,
                {

                },
                {

                }
            )
        } else {
            val lastLevel = it.lastDailyChallengeLevel
            val intent = DailyGameActivity.getIntent(
                applicationContext,
                "daily",
                "$lastLevel",
                "daily/${lastLevel}.cxt",
                "TTS Harian"
            )

            // Tracked as a daily start, with 0 as the third argument.
            Analytics.trackStartGame("daily", "$lastLevel", 0)

            startActivity(intent)
        }
    }

    /**
     * Days are counted by integer division by 86,400,000 ms, so for epoch milliseconds the
     * boundary falls at UTC midnight, not local midnight. Example: 172,800,000 and 259,199,999 are
     * both day 2, so play is blocked; 259,200,000 is day 3 and is allowed.
     */
    private fun canPlayDailyChallenge(
        lastDailyChallengeCompleteTime: Long,
        currentTime: Long
    ): Boolean {
        val lastDailyCompleteDate = lastDailyChallengeCompleteTime / 86400000
        val currentDate = currentTime / 86400000

        return currentDate != lastDailyCompleteDate
    }

    /**
     * Runs on every resume; onRatingCheckResult shows the prompt only when the fetch returns true.
     */
    private fun checkRating() {
        compositeDisposable.add(
            homeController.fetchShouldShowRating {
                onRatingCheckResult(it)
            }
        )
    }

    fun onRatingCheckResult(it: Boolean) {
        if (it) {
            showRatingDialog()
        }
    }

    /**
     * canDismiss is false here, unlike the other prompts. Yes records the rating as shown and
     * opens the store; no records it as not shown.
     */
    private fun showRatingDialog() {
        Analytics.trackRatingSupposedlyShown()
        displayGenericDialog(
            "Review & Rating",
            "Apakah kamu mau memberikan Review, Rating atau saran untuk TTS Dunia? \n\nRating dan Review anda sangatlah berarti bagi kami!",
            "Berikan Rating",
            "Nanti Saja",
            R.drawable.rate_us,
            false,
            {
                onRatingYesClicked()
            },
            {
                Analytics.saveRatingShown(false)
            }
        )
    }

    fun onRatingYesClicked() {
        Analytics.saveRatingShown(true)
        Analytics.trackRatingYes()
        openGooglePlay()
    }

    /**
     * Same day arithmetic as canPlayDailyChallenge, applied to the last daily reward claim time.
     */
    private fun canGetDailyReward(
        lastDailyChallengeCompleteTime: Long,
        currentTime: Long
    ): Boolean {
        val lastDailyCompleteDate = lastDailyChallengeCompleteTime / 86400000
        val currentDate = currentTime / 86400000

        return currentDate != lastDailyCompleteDate
    }

    /**
     * first is passed as the last claim time and second as the current time, the order
     * canGetDailyReward expects.
     */
    fun onDailyRewardCallback(it: Pair<Long, Long>) {
        if (canGetDailyReward(it.first, it.second)) {
            rewardButton?.visibility = View.VISIBLE
        } else {
            rewardButton?.visibility = View.GONE
        }
    }

    /**
     * Prefers the global gold value and falls back to the controller's stored count when it is
     * null.
     */
    private fun reloadCoin() {
        val homeCoin = GlobalController.gold ?: homeController.getCurrentGold()

        coinTextView.text = "$homeCoin"
    }

    private fun fetchWeeklyVisibility() {
        if (ttsWeeklyCard.visibility == View.VISIBLE) return

        ttsWeeklyCard.visibility = View.GONE
        compositeDisposable.add(
            homeController.fetchIfShouldDisplayWeeklyButton {
                onWeeklyVisibilityResult(it)
            }
        )
    }

    fun onWeeklyVisibilityResult(it: Boolean) {
        if (it) {
            ttsWeeklyCard.visibility = View.GONE
        }
    }

    /**
     * Shared by onResume and migrationDone, so the level, coin and reward state are reloaded again
     * once a migration finishes.
     */
    private fun fetchAndUpdateDataAfterResume() {
        compositeDisposable.add(homeController.initializeAds(applicationContext) { })
        compositeDisposable.add(homeController.reloadDataAfterResume { levelData ->
            onLastPlayedLoaded(levelData)
        })

        reloadCoin()
        updateDailyRewardVisibility()
        // Re-registers for rewarded-load events, which onPause removes.
        adsManager.addRvLoadCallback(this)

        // The update check runs last, after the data reloads have been started.
        checkUpdate()
    }

    /**
     * Stores the level for continueGamePressed and labels the continue card with the level and the
     * category name.
     */
    fun onLastPlayedLoaded(levelData: LastPlayedModel) {
        lastLevel = levelData
        val continueButton = findViewById<HomeCardButtonView>(R.id.homeContinueGameBtn)
        // No saved progress yet: start from level 1 of the default category
        if (levelData.levelId.isEmpty()) {
            lastLevel = LastPlayedModel("1", contentController.getDefaultCategory())
            continueButton.setButtonTitle("Mulai")
        }
        continueButton.setDesc("Level ${lastLevel?.levelId}")
        // lastLevel is non-null here because this method has just assigned it.
        continueButton.setTitle(contentController.getCategoryName(lastLevel!!.categoryId))
    }
    //endregion

    //region Migration
    override fun migrationDone() {
        // runOnUiThread lets the caller invoke this from any thread; the progress dialog is
        // dismissed before the data reload.
        runOnUiThread {
            migrationDialog?.dismiss()
            migrationDialog = null
            fetchAndUpdateDataAfterResume()
        }
    }
    //endregion

    //region Dialog And Ads Callbacks
    private var currentBottomSheet: BottomSheetDialogFragment? = null

    /**
     * Clears the open-sheet slot when a sheet reports dismissal, so the click handlers can open
     * sheets again.
     */
    override fun onDismissed() {
        currentBottomSheet = null
    }

    /**
     * Pays rewardedCoinCount by default; while a doubled daily reward is pending it pays that
     * instead, stores the claim time, resets the value and refreshes the button. Example: default
     * 10 and pending 50 pays 50 once, and the next ad pays 10.
     */
    override fun onRewardedCompleted() {
        var adsCoin = rewardedCoinCount

        if (dailyRewardCoinValue > 0) {
            adsCoin = dailyRewardCoinValue
            homeController.saveLastDailyRewardCompleteTime(GlobalController.realTime)
            dailyRewardCoinValue = 0
            updateDailyRewardVisibility()
            Analytics.trackDailyReward(true)
        }
        homeController.addCurrentGoldBy(adsCoin)
        Toast.makeText(
            this,
            "Selamat Kamu mendapatkan $adsCoin koin!",
            Toast.LENGTH_SHORT
        ).show()
        reloadCoin()
    }

    /**
     * A newly loaded ad can make the daily reward button visible again.
     */
    override fun onRewardedLoaded() {
        updateDailyRewardVisibility()
    }
    //endregion

    //region Other Callbacks
    override fun onInterstitialDismissed() {
        // NO-OP
    }

    /**
     * Reached through the HomeBannerReload registration made in onResume.
     */
    override fun reloadHomeBanner() {
        setupBannerHome()
    }

    /**
     * Opens the support contact page with ACTION_VIEW.
     */
    override fun onContactUsClicked() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://support.example/contact")
            )
        )
    }
    //endregion
}
