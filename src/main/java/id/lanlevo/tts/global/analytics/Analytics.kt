/*
 * Sends app usage events and user properties to Firebase Analytics, and keeps timestamps and
 * counters in AnalyticsPrefs so it can work out install age, rating timing, time spent on a level,
 * and game start and finish counts. initPreferences has to run before any method that reads or
 * writes stored values, and setFirebaseAnalytics before any event is sent. Until then the safe
 * calls skip the work without any error. Times are stored as whole Unix seconds, and day counts
 * come from integer division by 86400. A level's start time is stored under a key built from its
 * category and level, so trackFinishGame can find the matching start recorded by trackStartGame.
 */
package id.lanlevo.tts.global.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import id.lanlevo.tts.global.ads.AdsControllerImpl
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper

object Analytics {

    /**
     * Null until setFirebaseAnalytics is called, so events sent before that are dropped by the
     * safe calls.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Null until initPreferences runs, and while it is null every read falls through to its
     * default or null branch.
     */
    private var analyticsPrefs: AnalyticsPrefs? = null

    private const val TIME_INSTALL = "TIME_INSTALL"
    private const val TIME_OPEN_APP = "TIME_OPEN_APP"
    /**
     * Usually holds a time in the future rather than a past moment, because saveRatingShown stores
     * now plus an offset.
     */
    private const val TIME_RATING_SHOWN = "TIME_RATING_SHOWN_REPLACE"
    private const val GAME_FINISH_COUNT = "GAME_FINISH_COUNT"
    private const val GAME_START_COUNT = "GAME_START_COUNT"

    private const val MIGRATION_PERFORMED = "MIGRATION_PERFORMED"

    /**
     * Joined as "$TIME_KEY_PREFIX-$category-$level", so category "Animals" and level "3" give the
     * key "TIME_KEY_-Animals-3".
     */
    private const val TIME_KEY_PREFIX = "TIME_KEY_"

    /**
     * Sets up LevelAnalytics first, then passes the two timestamp keys and the two counter keys to
     * AnalyticsPrefs as separate lists.
     */
    fun initPreferences(context: Context) {
        LevelAnalytics.initPreferences(context)
        analyticsPrefs = AnalyticsPrefs().apply {
            initialize(
                context,
                listOf(TIME_INSTALL, TIME_OPEN_APP),
                listOf(GAME_FINISH_COUNT, GAME_START_COUNT)
            )
        }
    }

    fun setFirebaseAnalytics(firebaseAnalytics: FirebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics
    }

    /**
     * A first open is detected by TIME_INSTALL reading 0, the default for a missing key. If the
     * preferences are not initialized, the read yields null, so the else branch runs.
     */
    fun trackAppOpen() {
        // special event if it's first open
        if (analyticsPrefs?.getLong(TIME_INSTALL, 0L) == 0L) {
            firebaseAnalytics?.logEvent("installed_game", Bundle.EMPTY)
            // we also track "open_game" as this will be counted as first open
            firebaseAnalytics?.logEvent("open_game", Bundle.EMPTY)
            // init install
            val timeInstall = getCurrentTimeInSeconds()
            // Whole days since the Unix epoch, truncated. For example, 1,700,000,000 seconds gives
            // 19675.
            val dayUnixInstall = timeInstall / 86400 // this indicates whole days
            // Install time and last open time are written together, so on the first open they are
            // equal.
            analyticsPrefs?.putAll(linkedMapOf(TIME_INSTALL to timeInstall, TIME_OPEN_APP to timeInstall))
            // user property with the install day
            firebaseAnalytics?.setUserProperty("install_day_unix", dayUnixInstall.toString())
        } else {
            val timeInstall = analyticsPrefs?.getLong(TIME_INSTALL)
            firebaseAnalytics?.logEvent("open_game", Bundle.EMPTY)
            analyticsPrefs?.putLong(TIME_OPEN_APP, getCurrentTimeInSeconds())
        }
        // Set on every open in both branches, and holds the inverse of the remote config flag.
        firebaseAnalytics?.setUserProperty(
            "is_distinct_keyboard",
            (!RemoteConfigWrapper.enableNonDistinctKeyboard).toString()
        )
    }

    fun getInstallDate(context: Context) {
    }

    /**
     * Before any rating has been recorded this counts from install. Afterwards it counts from the
     * stored rating time, which can make the result negative.
     */
    fun getCurrentRatingDays(): Long {
        return if (analyticsPrefs?.contains(TIME_RATING_SHOWN) == false) {
            getDaysPassedSinceInstall()
        } else {
            getDaysPassedSinceKey(TIME_RATING_SHOWN)
        }
    }


    fun getGameFinishedCount(): Int {
        return analyticsPrefs?.getInt(GAME_FINISH_COUNT, 0) ?: 0
    }


    /**
     * The stored time is 30 days ahead after a yes and 2 days ahead otherwise. Straight after a
     * decline, getCurrentRatingDays returns -2, and it climbs to 0 as that point arrives.
     */
    fun saveRatingShown(saidYes: Boolean) {
        val timeRatingShown = if (saidYes) {
            getCurrentTimeInSeconds() + (30 * 86400)
        } else {
            getCurrentTimeInSeconds() + (2 * 86400)
        }
        analyticsPrefs?.putLong(TIME_RATING_SHOWN, timeRatingShown)
    }

    // return how many days has passed since first install,
    // counted in whole 24-hour periods
    private fun getDaysPassedSinceInstall(): Long {
        return getDaysPassedSinceKey(TIME_INSTALL)
    }

    // return how many days has passed since certain key existed
    private fun getDaysPassedSinceKey(key: String): Long {
        // A missing key reads as 0, and the result is then the number of days since the Unix
        // epoch.
        val timeInstalled = analyticsPrefs?.getLong(key, 0L) ?: 0L
        // Integer division truncates toward zero, so 90000 seconds gives 1 day and -43200 seconds
        // gives 0.
        return (getCurrentTimeInSeconds() - timeInstalled) / (86400)
    }

    private fun getCurrentTimeInSeconds(): Long {
        return System.currentTimeMillis() / 1000L
    }


    fun trackStartGame(category: String, level: String, levelState: Int) {
        // The new count is computed before logging so both events carry it, and it is stored only
        // after logging.
        val startCount = (analyticsPrefs?.getInt(GAME_START_COUNT, 0) ?: 0) + 1
        val params = Bundle().apply {
            putString("category", category)
            putString("level", level)
            putString("level_state", levelState.toString())
            putInt("game_start_count", startCount)
        }
        firebaseAnalytics?.logEvent("start_game", params)
        // A second event is named per category, lowercased with hyphens turned into underscores,
        // so "Word-Play" becomes "start_game_word_play".
        firebaseAnalytics?.logEvent(
            "start_game_" + category.lowercase().replace("-", "_"),
            params
        )
        // Only the first start of a level writes its start time, because replays leave the key in
        // place. time_to_complete is therefore measured from the first start.
        if (analyticsPrefs?.contains("$TIME_KEY_PREFIX-$category-$level") == false) {
            analyticsPrefs?.putAll(
                linkedMapOf(
                    "$TIME_KEY_PREFIX-$category-$level" to getCurrentTimeInSeconds(),
                    GAME_START_COUNT to startCount
                )
            )
        } else {
            analyticsPrefs?.putInt(GAME_START_COUNT, startCount)
        }
    }

    /**
     * The name goes straight to Firebase, with no parameters attached.
     */
    fun trackCustomEvent(eventName: String) {
        firebaseAnalytics?.logEvent(eventName, Bundle.EMPTY)
    }

    fun trackHintUsed(category: String, level: String, gold: Int) {
        val params = Bundle().apply {
            putString("category", category)
            putString("level", level)
            putInt("gold", gold)
        }
        firebaseAnalytics?.logEvent("hint_used", params)
    }

    fun trackFinishGameDouble(category: String, level: String) {
        val params = Bundle().apply {
            putString("category", category)
            putString("level", level)
        }
        firebaseAnalytics?.logEvent("finish_game_and_doubled_reward", params)
    }

    /**
     * The event carries the elapsed seconds since the level's recorded start, the updated finish
     * count and the non-distinct flag.
     */
    fun trackFinishGame(
        category: String,
        level: String,
        isNonDistinctEnabled: Boolean = false
    ) {
        val timeFinished = getCurrentTimeInSeconds()
        val finishCount = (analyticsPrefs?.getInt(GAME_FINISH_COUNT, 0) ?: 0) + 1
        // If no start time exists for this category and level, the elapsed time is reported as 0.
        val timeStartingTotal =
            if (analyticsPrefs?.contains("$TIME_KEY_PREFIX-$category-$level") == true) {
                // For example, a start stored at T and a finish at T+245 give 245 seconds.
                timeFinished - analyticsPrefs?.getLong("$TIME_KEY_PREFIX-$category-$level", 0L)!!
            } else {
                0L
            }
        val params = Bundle().apply {
            putString("category", category)
            putString("level", level)
            putLong("time_to_complete", timeStartingTotal)
            putInt("game_finish_count", finishCount)
            putBoolean("is_non_distinct", isNonDistinctEnabled)
        }
        firebaseAnalytics?.logEvent("finish_game", params)
        firebaseAnalytics?.logEvent(
            "finish_game_" + category.lowercase().replace("-", "_"),
            params
        )
        // Written after both events are logged, and getGameFinishedCount reads it back.
        analyticsPrefs?.putInt(GAME_FINISH_COUNT, finishCount)
        trackGameFinishedRealCount(category)
    }

    private fun trackGameFinishedRealCount(category: String) {
    }

    fun trackDailyChallengeLose(isContinue: Boolean) {
        // daily_lose is logged on every call, and the continue event is logged in addition to it.
        firebaseAnalytics?.logEvent("daily_lose",Bundle.EMPTY)
        if (isContinue) {
            firebaseAnalytics?.logEvent("daily_lose_and_continue", Bundle.EMPTY)
        }
    }

    fun trackDailyChallengeStart() {
        firebaseAnalytics?.logEvent("daily_start",Bundle.EMPTY)
    }

    /**
     * A doubled win logs two events, daily_win and daily_win_and_double.
     */
    fun trackDailyChallengeWin(isDouble: Boolean) {
        firebaseAnalytics?.logEvent("daily_win",Bundle.EMPTY)
        if (isDouble) {
            firebaseAnalytics?.logEvent("daily_win_and_double",Bundle.EMPTY)
        }
    }

    fun trackStartWeeklyGame() {
        firebaseAnalytics?.logEvent("start_weekly_game",Bundle.EMPTY)
    }



    /**
     * A doubled reward also logs get_daily_reward first, so the doubled event counts a subset of
     * the plain one.
     */
    fun trackDailyReward(isDouble: Boolean) {
        firebaseAnalytics?.logEvent("get_daily_reward",Bundle.EMPTY)
        if (isDouble) {
            firebaseAnalytics?.logEvent("get_daily_reward_double",Bundle.EMPTY)
        }
    }


    fun trackImpressionToFirebase(
        impressionData: AdsControllerImpl.ImpressionWrapper
    ) {
        // Impressions whose network name contains "admob", in any letter case, return before
        // anything is logged.
        if (impressionData.networkName.lowercase().contains("admob", ignoreCase = true)) {
            // AdMob impressions are not forwarded
            return
        }
        // The parameters are built with ParametersBuilder, with fixed platform and currency
        // strings, and its bundle is logged as ad_impression.
        firebaseAnalytics?.let {
            with(ParametersBuilder()) {
                param("ad_platform", "AppLovin")
                param("ad_unit_name", impressionData.adUnit)
                param("ad_format", impressionData.label)
                param("ad_source", impressionData.networkName)
                param("value", impressionData.value)
                param("currency", "USD")
                it.logEvent("ad_impression", this.bundle)
            }
        }
    }

    fun trackAskFriend() {
        firebaseAnalytics?.logEvent("ask_a_friend", Bundle.EMPTY)
    }

    fun trackClickShowRewarded() {
        firebaseAnalytics?.logEvent("show_rewarded", Bundle.EMPTY)
    }

    fun trackClickShowRewardedFailed() {
        firebaseAnalytics?.logEvent("show_rewarded_failed", Bundle.EMPTY)
    }

    fun trackDataMigrationDone() {
        firebaseAnalytics?.logEvent("migration_performed", Bundle.EMPTY)
        // The user property keeps the latest migration result on the user, alongside the one-off
        // event.
        firebaseAnalytics?.setUserProperty("migration", "done")
    }

    fun trackDataMigrationFailed() {
        // This overwrites the same "migration" property with "failed".
        firebaseAnalytics?.logEvent("migration_failed", Bundle.EMPTY)
        firebaseAnalytics?.setUserProperty("migration", "failed")
    }

    fun trackOpenCollabUrl(category: String) {
        // The category goes in as the only parameter.
        firebaseAnalytics?.logEvent("open_collab_url", Bundle().apply { putString("category", category) })
    }

    // iap analytics
    fun trackIapStatusDisplayed() {
        firebaseAnalytics?.logEvent("iap_status_shown", Bundle.EMPTY)
    }

    fun trackIapRestore() {
        firebaseAnalytics?.logEvent("iap_restore", Bundle.EMPTY)
    }

    fun trackIapCancelSubscriptionRenewal() {
        firebaseAnalytics?.logEvent("iap_cancel_renewal", Bundle.EMPTY)
    }

    fun trackIapDialogDisplayed() {
        firebaseAnalytics?.logEvent("iap_dialog_shown", Bundle.EMPTY)
    }

    fun trackIapDialogDisplayedButNoPrice() {
        firebaseAnalytics?.logEvent("iap_dialog_shown_no_price", Bundle.EMPTY)
    }

    fun trackIapDialogProductNull() {
        firebaseAnalytics?.logEvent("iap_dialog_product_null", Bundle.EMPTY)
    }

    fun trackIapDialogBuyClicked() {
        firebaseAnalytics?.logEvent("iap_dialog_buy_clicked", Bundle.EMPTY)
    }

    fun trackIapDialogNoClicked() {
        firebaseAnalytics?.logEvent("iap_dialog_no_clicked", Bundle.EMPTY)
    }

    fun trackIapDialogGooglePaymentDismissed() {
        firebaseAnalytics?.logEvent("iap_dialog_product_payment_dismiss", Bundle.EMPTY)
    }

    fun trackIapDialogGooglePaymentSuccess() {
        firebaseAnalytics?.logEvent("iap_dialog_product_payment_success", Bundle.EMPTY)
    }

    fun trackIapDialogGooglePaymentError() {
        firebaseAnalytics?.logEvent("iap_dialog_product_payment_error", Bundle.EMPTY)
    }


    // rating
    fun trackRatingSupposedlyShown() {
        // Stores the current time, so getCurrentRatingDays counts from this moment until
        // saveRatingShown replaces the value with a future time.
        firebaseAnalytics?.logEvent("rating_shown", Bundle.EMPTY)
        analyticsPrefs?.putLong(TIME_RATING_SHOWN, getCurrentTimeInSeconds())
    }

    fun trackRatingYes() {
        firebaseAnalytics?.logEvent("rating_yes", Bundle.EMPTY)
    }

    private fun getCategoryFinishCount(categoryName: String): Int {
        // Per-category counts live under "FINISH_COUNT_" followed by the category name. If the
        // preferences are not initialized, this gives 0.
        return analyticsPrefs?.getInt("FINISH_COUNT_$categoryName") ?: 0
    }

    private fun increaseCategoryFinishCountAndReturn(categoryName: String): Int {
        // Reads the count, adds one, stores it and returns the new value, so a stored 4 becomes 5.
        val categoryCount = getCategoryFinishCount(categoryName) + 1
        analyticsPrefs?.putInt("FINISH_COUNT_$categoryName", categoryCount)
        return categoryCount
    }
}
