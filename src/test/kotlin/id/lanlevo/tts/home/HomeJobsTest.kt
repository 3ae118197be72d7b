/*
 * Drives HomeActivity under Robolectric, one job per test: each test gets a fresh home screen from
 * openHome, acts on it by clicking views, dialogs and menu items, and then checks the coin
 * counter, view visibility, dialog texts, toasts, logs and the flags on GlobalController.
 * Background work and ad callbacks come back only while StandIns.settle waits, so nearly every
 * action is followed by a settle before anything is asserted. Private helpers pick daily-reward
 * coins, feed remote-config values, write analytics preferences and wait for the store price.
 * Several tests change GlobalController fields (ad switches, delays, the interstitial flag) or
 * Purchases.source before acting, and later steps depend on those changes.
 */
package id.lanlevo.tts.home

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.CustomerInfoSource
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import id.lanlevo.tts.MyApp
import id.lanlevo.tts.R
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.game.GameActivity
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.ads.AdsCallback
import id.lanlevo.tts.global.ads.AdsControllerImpl
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.io.model.Secrets
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** The home screen's jobs (coins, daily reward, store, night mode, no-ads, About, exit, prompts, debugger) and the ads. */
@RunWith(HostTestRunner::class)
class HomeJobsTest {
    companion object {
        /**
         * One UTC day in milliseconds (24 × 60 × 60 × 1000); adding or subtracting it moves a time
         * stamp into the next or previous day.
         */
        private const val DAY_MS = 86_400_000L
        /**
         * Toast text expected when the store's ad button is tapped before a rewarded ad has loaded
         * again.
         */
        private const val NOT_READY = "Video Iklan tidak tersedia. Silahkan coba lagi setelah beberapa saat!"
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var home: ActivityController<HomeActivity>
    /**
     * Read from home on every access, so it always names the activity the current controller
     * holds.
     */
    private val activity get() = home.get()

    @Before
    fun openHome() {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        StandIns.settle()
    }

    /**
     * Parses the coin counter shown on screen, so the checks follow what the player sees rather
     * than the stored balance.
     */
    private fun coins() = activity.findViewById<TextView>(R.id.textCoin).text.toString().toInt()

    private fun click(view: View, settle: Long = 300) {
        // performClick returns true only when a click listener was run, so this also proves the
        // view is wired up.
        assertTrue(view.performClick())
        StandIns.settle(settle)
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun texts(dialog: Dialog) = StandIns.visibleTexts(dialog.window!!.decorView)

    private fun resume(millis: Long = 500) {
        home.pause().resume()
        StandIns.settle(millis)
    }

    /**
     * Takes and removes the next started intent, so each call checks only the link opened by the
     * action just before it.
     */
    private fun openedLink() = shadowOf(activity).nextStartedActivity.let { it.action to it.dataString }

    /** A value as the remote-config server would send it (the stand-in answers its defaults, kept in this map). */
    private fun remoteConfig(key: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val values = FirebaseRemoteConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
            .get(Firebase.remoteConfig) as MutableMap<String, String>
        // The map belongs to the Firebase.remoteConfig instance, so the next resume of home reads
        // the new value.
        values[key] = value
    }

    /** Stores analytics values as the app keeps them and lets Analytics read them again. */
    private fun analytics(finished: Int? = null, vararg times: Pair<String, Long>) {
        val editor = app.getSharedPreferences("analytics_prefs", 0).edit()
        finished?.let { editor.putInt("GAME_FINISH_COUNT", it) }
        times.forEach { editor.putLong(it.first, it.second) }
        // commit writes synchronously, so initPreferences right after it reads the new values; a
        // null finished leaves the stored game count as it was.
        editor.commit()
        Analytics.initPreferences(app)
    }

    private fun analyticsTime(key: String) = app.getSharedPreferences("analytics_prefs", 0).getLong(key, 0)

    private fun pickCoin(card: HomeCardButtonView): Int {
        click(card.materialCardView)
        val sheet = latestDialog()
        val slots = listOf(R.id.coinButton4, R.id.coinButton5, R.id.coinButton6, R.id.coinButton7)
            .map { sheet.findViewById<ImageView>(it) }
        click(slots[2])
        // every slot now shows its value: four different coins
        assertEquals(4, slots.map { (it.drawable as GradientDrawable).color!!.defaultColor }.toSet().size)
        val single = sheet.findViewById<TextView>(R.id.singleCoinButton).text.toString()
        // Takes the first run of digits in the single button's label as the picked amount; the
        // double button must then offer twice that, e.g. 15 picked gives "Ambil 30 Koin".
        val n = Regex("\\d+").find(single)!!.value.toInt()
        assertTrue(n in listOf(5, 10, 15, 20))
        assertEquals("Ambil ${2 * n} Koin", sheet.findViewById<TextView>(R.id.doubleCoinButton).text.toString())
        return n
    }

    @Test
    fun dailyRewardPaysThePickedCoinsOrTwiceThroughAnAdOncePerUtcDay() {
        val card = activity.findViewById<HomeCardButtonView>(R.id.homeDailyRewardBtn)
        assertEquals(View.VISIBLE, card.visibility)
        val start = coins()

        val single = pickCoin(card)
        click(latestDialog().findViewById(R.id.singleCoinButton))
        assertEquals(start + single, coins())
        assertEquals(View.GONE, card.visibility)
        resume()
        assertEquals(View.GONE, card.visibility)

        // the next UTC day
        GlobalController.getSaveGameController(app).saveLastDailyRewardCompleteTime(GlobalController.realTime - DAY_MS)
        resume()
        assertEquals(View.VISIBLE, card.visibility)
        val n = pickCoin(card)
        // The longer wait gives the rewarded ad time to show and report its reward before the
        // coins are checked.
        click(latestDialog().findViewById(R.id.doubleCoinButton), 800)
        assertEquals(start + single + 2 * n, coins())
        assertEquals("Selamat Kamu mendapatkan ${2 * n} koin!", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun dailyRewardCardFollowsTheUtcDay() {
        // Integer division drops the part of the day that has passed, giving the start of the
        // current UTC day; e.g. realTime 90,000,000 gives 90,000,000 / 86,400,000 = 1, so midnight
        // is 86,400,000.
        val midnight = GlobalController.realTime / DAY_MS * DAY_MS
        val card = activity.findViewById<HomeCardButtonView>(R.id.homeDailyRewardBtn)
        // Both times lie in the same UTC day, so the card stays hidden.
        activity.onDailyRewardCallback(Pair(midnight, midnight + DAY_MS - 1))
        assertEquals(View.GONE, card.visibility)
        // The two times are one millisecond apart but sit on either side of midnight, so the card
        // shows.
        activity.onDailyRewardCallback(Pair(midnight - 1, midnight))
        assertEquals(View.VISIBLE, card.visibility)
    }

    @Test
    fun storeChipAdPaysTheRewardedCoinsAndAnAdNotBackYetGivesTheToast() {
        val start = coins()
        click(activity.findViewById(R.id.homeStoreButton))
        // No settle after this tap: the ad starts, and the rewarded slot has no new ad loaded yet.
        latestDialog().findViewById<View>(R.id.buttonShowAds).performClick()
        // tapped again before the next ad has loaded
        activity.findViewById<View>(R.id.homeStoreButton).performClick()
        // Attaches the newly opened store sheet right away, so latestDialog finds it rather than
        // the previous one.
        activity.supportFragmentManager.executePendingTransactions()
        latestDialog().findViewById<View>(R.id.buttonShowAds).performClick()
        assertEquals(NOT_READY, ShadowToast.getTextOfLatestToast())

        // Only now does the first ad's reward arrive: 10 coins, and a second watch adds 10 more.
        StandIns.settle(800)
        assertEquals(start + 10, coins())
        click(activity.findViewById(R.id.homeStoreButton))
        click(latestDialog().findViewById(R.id.buttonShowAds), 800)
        assertEquals(start + 20, coins())
        assertEquals("Selamat Kamu mendapatkan 10 koin!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nightModeChipStoresTheModeAndRecreatesHomeInIt() {
        var screen = activity
        for (night in listOf(true, false)) {
            click(screen.findViewById(R.id.homeNightModeBtn))
            assertEquals(night, GlobalController.getSettingsController(app).darkMode)
            // AppCompatDelegate keeps the mode process-wide, so the checks read it rather than the
            // activity.
            assertEquals(if (night) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
            assertTrue(screen.isFinishing)
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(HomeActivity::class.java.name, next.component!!.className)
            // Starts the new home from the intent the old one launched, as the system would after
            // the old one finishes.
            screen = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
            StandIns.settle(300)
            // Masking leaves only the night bits of uiMode, which the recreated screen must
            // report.
            val uiMode = screen.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            assertEquals(if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO, uiMode)
        }
    }

    /** A subscriber's store: [entitlement] active and renewing for 30 days, and every purchase bought. */
    private class PaidSource(private val entitlement: String) : CustomerInfoSource {
        /**
         * Fixed once when the source is built, so every customerInfo answer carries the same end
         * date.
         */
        private val expiration = Date(System.currentTimeMillis() + 30 * DAY_MS)

        override fun customerInfo(appUserID: String) =
            CustomerInfo(appUserID, mapOf(entitlement to EntitlementInfo(true, true, expiration)))

        /**
         * Any purchase succeeds with a transaction for the bought product's id.
         */
        override fun purchase(appUserID: String, product: StoreProduct) = StoreTransaction(listOf(product.id))
    }

    private fun awaitPrice(): ImageView {
        val end = System.currentTimeMillis() + 15_000
        // Polls every half second, up to fifteen seconds, until the store price has arrived; the
        // banner offer shows that price.
        while (GlobalController.iapProductPriceString == null && System.currentTimeMillis() < end) StandIns.settle(500)
        StandIns.settle(300)
        return activity.findViewById(R.id.homeBannerImageSlider)
    }

    @Test
    fun noAdsBannerOffersTheSubscriptionAndBuyingEndsUnpaidWithTheAdsOn() {
        val banner = awaitPrice()
        assertEquals("Rp15.000", GlobalController.iapProductPriceString)
        click(banner)
        val offer = latestDialog()
        assertTrue(texts(offer).contains("Berlangganan Bebas Iklan 1 Bulan"))
        assertTrue(texts(offer).any { "seharga Rp15.000 / bulan" in it })
        // Cleared so that the log check below sees only what this purchase attempt wrote.
        ShadowLog.clear()
        click(offer.findViewById(R.id.yes_button), 500)

        // With the default customer source the purchase fails; the app logs the error and keeps
        // every ad switch on.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").any { it.msg.startsWith("Purchase error") })
        assertFalse(GlobalController.isNoAdsActive)
        assertTrue(GlobalController.isBannerEnabled && GlobalController.isOpenAppAdsEnabled && GlobalController.isRewardedEnabled)
        // the banner still offers the subscription
        click(banner)
        assertTrue(texts(latestDialog()).contains("Berlangganan Bebas Iklan 1 Bulan"))
    }

    @Test
    fun aSubscriberSeesTheStatusDialogAndNoAds() {
        val banner = awaitPrice()
        // Swaps in a customer who holds the no-ads entitlement; the flag checks after the settle
        // expect home to have picked this up.
        Purchases.source = PaidSource(Secrets().noAdsRevCatPermission)
        StandIns.settle(500)

        assertTrue(GlobalController.isNoAdsActive)
        assertFalse(GlobalController.isBannerEnabled || GlobalController.isOpenAppAdsEnabled || GlobalController.isInterstitialEnabled ||
            GlobalController.isRewardedEnabled)
        click(banner)
        val status = latestDialog()
        assertTrue(texts(status).contains("Status Bebas Iklan"))
        // The end date must follow the colon; a label ending in ": " would mean no date was filled
        // in.
        assertTrue(texts(status).any { "Bebas iklan berakhir pada: " in it && !it.endsWith(": ") })
        // coins from the store without an ad
        val start = coins()
        click(status.findViewById(R.id.yes_button))
        click(activity.findViewById(R.id.homeStoreButton))
        click(latestDialog().findViewById(R.id.buttonShowAds))
        // A subscriber gets the same 10 coins from the store's ad button, with no ad in between.
        assertEquals(start + 10, coins())
    }

    @Test
    fun aboutFromTheMenuShowsTheIdsAndItsContactOpensTheLink() {
        fun about(): List<String> {
            // Calls the menu handler directly with the toolbar's About item; it must report the
            // item as handled.
            assertTrue(activity.onOptionsItemSelected(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_about)))
            StandIns.settle(300)
            return texts(latestDialog())
        }
        val installId = "Install ID: ${LevelAnalytics.getUserIdOrCreateIfNotExist()}"
        val without = about()
        // The About dialog starts with the install id and then the purchase client id, which shows
        // empty while clientId is null.
        assertEquals(listOf(installId, "IAP Client ID: ${GlobalController.clientId ?: ""}"), without.take(2))
        assertFalse(without.any { it.startsWith("User ID") })
        click(latestDialog().findViewById(R.id.buttonAboutContactUs))
        assertEquals(Intent.ACTION_VIEW to "https://support.example/contact", openedLink())
        latestDialog().dismiss()
        StandIns.settle(300)

        WeeklyGlobalController.getWeeklyLocalController(app).setUserId("weekly-7")
        // A stored weekly user id adds a User ID line to the same dialog.
        assertTrue(about().contains("User ID: weekly-7"))
    }

    @Test
    fun backAsksBeforeLeavingAndYaFinishes() {
        // Back shows a confirmation dialog instead of finishing; No keeps the screen open and Yes
        // finishes it.
        activity.onBackPressed()
        StandIns.settle(300)
        assertTrue(texts(latestDialog()).contains("Apakah anda ingin keluar dari permainan?"))
        click(latestDialog().findViewById(R.id.no_button))
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        StandIns.settle(300)
        click(latestDialog().findViewById(R.id.yes_button))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thirtyTapsOnTheLogoWithinOneResumeOpenTheAdDebugger() {
        val logo = activity.findViewById<View>(R.id.homeDebugBtn)
        // 29 taps and then a resume: the resume resets the count, so the 30th tap opens nothing.
        repeat(29) { logo.performClick() }
        resume(300)
        logo.performClick()
        StandIns.settle(300)
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        // 1 tap after the resume plus these 29 makes 30 taps within one resume, which opens the
        // mediation debugger.
        repeat(29) { logo.performClick() }
        StandIns.settle(300)
        assertEquals("Mediation Debugger", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun updatePromptsOnlyForABuildAboveTheApps() {
        val before = ShadowDialog.getLatestDialog()
        // A build number equal to these values counts as not above the app's build, so the resume
        // leaves the latest dialog unchanged.
        remoteConfig("FORCE_UPDATE_BUILD_NUMBER", "20504")
        remoteConfig("ASK_UPDATE_BUILD_NUMBER", "20504")
        resume()
        assertSame(before, ShadowDialog.getLatestDialog())

        // A higher ask-update build shows an optional prompt naming the given version; Yes opens
        // the store page.
        remoteConfig("ASK_UPDATE_BUILD_NUMBER", "20505")
        remoteConfig("ASK_UPDATE_BUILD_VERSION", "2.5.5")
        resume()
        val optional = latestDialog()
        assertTrue(texts(optional).contains("TTS Dunia versi 2.5.5 telah tersedia di Google Play Store"))
        click(optional.findViewById(R.id.yes_button))
        assertEquals(Intent.ACTION_VIEW to "https://play.google.com/store/apps/details?id=id.lanlevo.tts", openedLink())

        // A higher force-update build shows a dialog that cannot be cancelled, and its negative
        // button finishes home.
        remoteConfig("FORCE_UPDATE_BUILD_NUMBER", "20505")
        resume()
        val forced = latestDialog() as AlertDialog
        assertTrue(forced.isShowing)
        assertFalse(shadowOf(forced).isCancelable)
        click(forced.getButton(AlertDialog.BUTTON_NEGATIVE))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ratingAsksAfterTheDaysAndFinishedGamesAndItsButtonsSetTheNextTime() {
        val now = analyticsTime("TIME_INSTALL")
        fun shown(): Dialog? {
            val before = ShadowDialog.getLatestDialog()
            resume(2000)
            // A dialog counts only if it is new since before the resume and is the rating prompt;
            // the two-second wait lets the resume's checks finish.
            return ShadowDialog.getLatestDialog().takeIf { it !== before && "Review & Rating" in texts(it) }
        }
        // Five finished games with a fresh install time: no prompt yet.
        analytics(5)
        assertEquals(null, shown())
        // An install two days old but only four finished games: still no prompt.
        analytics(4, "TIME_INSTALL" to now - 2 * 86_400)
        assertEquals(null, shown())

        analytics(5)
        // With both met the prompt shows; No moves the next prompt time two days ahead (86,400 s
        // per day, a minute's leeway).
        click(shown()!!.findViewById(R.id.no_button))
        assertEquals(now + 2 * 86_400.0, analyticsTime("TIME_RATING_SHOWN_REPLACE").toDouble(), 60.0)
        assertEquals(null, shown())

        // Moving the next prompt time into the past brings the prompt back; Yes moves it 30 days
        // ahead and opens the store page.
        analytics(null, "TIME_RATING_SHOWN_REPLACE" to now - 2 * 86_400)
        click(shown()!!.findViewById(R.id.yes_button))
        assertEquals(now + 30 * 86_400.0, analyticsTime("TIME_RATING_SHOWN_REPLACE").toDouble(), 60.0)
        assertEquals(Intent.ACTION_VIEW to "https://play.google.com/store/apps/details?id=id.lanlevo.tts", openedLink())
    }

    @Test
    fun interstitialAfterALevelByTheCountAndCoolDownAndTheBannerInGame() {
        // Turned on for this test; finished count 10 meets the level count the interstitial needs.
        GlobalController.isInterstitialEnabled = true
        analytics(10)
        val ads = GlobalController.getAdsController(app)
        // from home into a level, the screens' callbacks in the platform's order; the game's background work
        // (the interstitial decision, the level) comes back after home has stopped
        home.pause()
        val path = GlobalController.getContentController(app).getLevelPath("IND", "1")
        val game = Robolectric.buildActivity(GameActivity::class.java, GameActivity.getIntent(app, "IND", "1", path, "Indonesia", false, 0))
            .create().start().postCreate(null).resume()
        home.stop()
        game.visible()
        StandIns.settle()

        val banner = game.get().findViewById<FrameLayout>(R.id.banner_ads_container).getChildAt(0) as MaxAdView
        assertEquals(listOf("Iklan"), StandIns.visibleTexts(banner))
        ShadowLog.clear()
        game.get().displayGameFinishDialog()
        StandIns.settle(500)
        // Exactly one interstitial was shown when the level ended, taken from the MaxAds log lines
        // containing "shown".
        assertEquals(listOf("INTER YOUR_INTERSTITIAL_AD_UNIT_ID shown"), ShadowLog.getLogsForTag("MaxAds").map { it.msg }.filter { "shown" in it })
        game.pause().stop().destroy()
        home.restart().resume()
        StandIns.settle()

        // the cool-down after an interstitial, then the level count
        assertFalse(ads.shouldShowInterAfterCurrentGameFinished())
        // With no cool-down, an interstitial is loaded and shown here; the count of 10 then allows
        // one, and 9 does not.
        GlobalController.interDelayAfterInterShownInMinutes = 0
        ads.loadInterstitialAds()
        StandIns.settle(300)
        ads.showInterstitial(activity, activity)
        StandIns.settle(300)
        assertTrue(ads.shouldShowInterAfterCurrentGameFinished())
        analytics(9)
        assertFalse(ads.shouldShowInterAfterCurrentGameFinished())
        // a rewarded ad pushes the next interstitial back by its own delay
        analytics(10)
        click(activity.findViewById(R.id.homeStoreButton))
        click(latestDialog().findViewById(R.id.buttonShowAds), 800)
        // A rewarded ad starts its own delay before the next interstitial; setting that delay to
        // zero allows the interstitial again.
        assertFalse(ads.shouldShowInterAfterCurrentGameFinished())
        GlobalController.interDelayAfterRvShownInMinutes = 0
        click(activity.findViewById(R.id.homeStoreButton))
        click(latestDialog().findViewById(R.id.buttonShowAds), 800)
        assertTrue(ads.shouldShowInterAfterCurrentGameFinished())
    }

    @Test
    fun anInterstitialThatCannotShowLeavesTheRewardedAdsWorking() {
        GlobalController.isInterstitialEnabled = true
        val ads = GlobalController.getAdsController(app)
        val callback = object : AdsCallback {
            override fun onRewardedCompleted() {}
            override fun onInterstitialDismissed() {}
        }
        // no screen in front: no ad is made, nothing to show
        home.pause()
        ads.showInterstitial(callback, activity)
        resume()
        // none loaded: nothing to show
        ads.showInterstitial(callback, activity)
        StandIns.settle(300)

        val start = coins()
        click(activity.findViewById(R.id.homeStoreButton))
        click(latestDialog().findViewById(R.id.buttonShowAds), 800)
        assertEquals(start + 10, coins())
    }

    @Test
    fun aRewardedAdClosedBeforeItsRewardLeavesTheNextAdsWorking() {
        // The cast reaches adsRewarded, the rewarded ad and its listener.
        val ads = GlobalController.getAdsController(app) as AdsControllerImpl
        // the user closes the ad early: it hides without the reward
        ads.adsRewarded!!.setListener(object : MaxRewardedAdListener by ads {
            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
        })
        val start = coins()
        click(activity.findViewById(R.id.homeStoreButton))
        click(latestDialog().findViewById(R.id.buttonShowAds), 800)
        assertEquals(start, coins())

        // The controller becomes the listener again, so the next ad pays its 10 coins.
        ads.adsRewarded!!.setListener(ads)
        click(activity.findViewById(R.id.homeStoreButton))
        click(latestDialog().findViewById(R.id.buttonShowAds), 800)
        assertEquals(start + 10, coins())
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesToTheForegroundWithItsCoolDown() {
        // Ten minutes must pass between two app-open ads.
        GlobalController.appOpenTimeDelayMinute = 10
        val currency = GlobalController.getCurrencyController(app)
        // Sends the app to the background and back, then reports whether the last app-open time
        // changed, meaning an ad was shown.
        fun foreground(): Boolean {
            val shownBefore = currency.lastShowAppOpenAds
            home.pause().stop()
            StandIns.settle(1000)
            home.restart().resume()
            StandIns.settle(500)
            return currency.lastShowAppOpenAds != shownBefore
        }
        assertTrue(MyApp.appOpenManager!!.isAdAvailable)
        assertTrue(foreground())
        assertEquals("Menampilkan iklan.", ShadowToast.getTextOfLatestToast())
        // The stored show time must lie within five seconds of now.
        assertEquals(Date().time.toDouble(), currency.lastShowAppOpenAds.toDouble(), 5_000.0)
        // the next ad is fetched after this one hides, but the cool-down holds it back
        assertTrue(MyApp.appOpenManager!!.isAdAvailable)
        assertFalse(foreground())
        // Eleven minutes back is past the ten-minute cool-down, so the next return to the
        // foreground shows an ad again.
        currency.lastShowAppOpenAds = Date().time - 11 * 60_000
        assertTrue(foreground())
    }
}
