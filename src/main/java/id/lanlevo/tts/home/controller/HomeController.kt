/*
 * Home-screen logic that reads gold, save data and settings and runs small background tasks for
 * the UI. Most fetch methods hand a companion helper plus the caller's callback to
 * BaseViewController's createObservable and return the Disposable, which the caller keeps and
 * disposes. The helpers live in the companion and receive the controller explicitly to reach its
 * injected controllers. fetchAndSendInstallReferrer stores an InstallReferrerHelper that
 * sendInstallReferrer later reads and onDestroyed ends. checkIfCanPlayWeeklyChallenge merges four
 * independent checks into one status.
 */
package id.lanlevo.tts.home.controller

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.instacart.library.truetime.TrueTime
import id.lanlevo.tts.backend.BackendApiProvider
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.base.BaseViewController
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.currency.CurrencyController
import id.lanlevo.tts.global.installreferrer.InstallReferrerHelper
import id.lanlevo.tts.global.installreferrer.SharingLink
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper
import id.lanlevo.tts.global.savegame.LastPlayedModel
import id.lanlevo.tts.global.savegame.SaveGameController
import id.lanlevo.tts.global.settings.SettingsController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import okhttp3.OkHttpClient
import okhttp3.Request

class HomeController(
    val currencyManager: CurrencyController,
    val saveGameController: SaveGameController,
    val settingsController: SettingsController
) : BaseViewController() {

    /**
     * Set only by fetchAndSendInstallReferrer and cleared by onDestroyed; while it is null,
     * sendInstallReferrer reports false.
     */
    private var installReferrerHelper: InstallReferrerHelper? = null

    fun getCurrentGold(): Int {
        return currencyManager.currentGold
    }

    fun addCurrentGoldBy(coin: Int) {
        currencyManager.addCurrentGoldBy(coin)
    }

    fun setRestoreDone() {
        currencyManager.setRestoreDone()
    }

    fun reloadDataAfterResume(subscribe: (LastPlayedModel) -> Unit): Disposable {
        // The helper gets this controller passed in because companion functions reach instance
        // fields only through a reference.
        return createObservable(subscribe) { loadLastPlayed(this) }
    }

    fun fetchShouldShowRating(subscribe: (Boolean) -> Unit): Disposable {
        // The delay value goes straight to createObservableWithDelay, which decides its unit.
        return createObservableWithDelay(subscribe, 1L) { shouldShowRating() }
    }

    fun initializeAds(applicationContext: Context, subscribe: (Boolean) -> Unit): Disposable {
        return createObservable(subscribe) { initAds(applicationContext) }
    }

    fun fetchDailyChallengeData(subscribe: (HomeDailyChallengeData) -> Unit): Disposable {
        return createObservable(subscribe) { loadDailyChallengeData(this) }
    }

    fun fetchReferrerLink(context: Context, subscribe: (Boolean) -> Unit): Disposable {
        return createObservable(subscribe) { linkReferrer(context) }
    }

    fun fetchIfShouldDisplayWeeklyButton(subscribe: (Boolean) -> Unit): Disposable {
        return createObservable(subscribe) { shouldDisplayWeeklyButton(this) }
    }

    fun fetchIsNightMode(subscribe: (Boolean) -> Unit): Disposable {
        return createObservable(subscribe) { nightModeEnabled(this) }
    }

    fun setNightModeEnabled(night: Boolean) {
        settingsController.darkMode = night
    }

    fun fetchLastDailyRewardedCompleteTime(subscribe: (Pair<Long, Long>) -> Unit): Disposable {
        return createObservable(subscribe) { lastDailyRewardTimes(this) }
    }

    fun saveLastDailyRewardCompleteTime(time: Long) {
        saveGameController.saveLastDailyRewardCompleteTime(time)
    }

    fun fetchAndSendInstallReferrer(context: Context, subscribe: (Boolean) -> Unit): Disposable {
        // Created before the observable so that sendInstallReferrer finds it when the task runs.
        installReferrerHelper = InstallReferrerHelper(context)
        return createObservable(subscribe) { sendInstallReferrer(this) }
    }

    fun onDestroyed() {
        // Ends the helper's connection and drops the reference, so a later sendInstallReferrer
        // returns false.
        installReferrerHelper?.endConnection()
        installReferrerHelper = null
    }

    fun checkIfEuOrNot(subscribe: (Boolean) -> Unit): Disposable {
        return createObservable(subscribe) { checkEuStatus(this) }
    }

    fun delay10secondsAndExecuteFunction(subscribe: (Unit) -> Unit): Disposable {
        // delayTenSecondsTask does nothing, so the callback fires with Unit purely as a delayed
        // trigger.
        return createObservableWithDelay(subscribe, 10L) { delayTenSecondsTask() }
    }

    fun checkIfCanPlayWeeklyChallenge(
        context: Context,
        subscribe: (HomeWeeklyChallengeStatusCheckEnum) -> Unit
    ): Disposable {
        // Zip waits for all four sources and emits once, keeping list order time, internet, API,
        // user; for example OK, NO_INTERNET, OK, USER_NOT_CREATED yields NO_INTERNET. An error
        // from any source skips the callback and only prints the stack trace.
        return Observable.zip(
            listOf(
                createObservable { timeStatus() },
                createObservable { internetStatus() },
                getApiIsAvailable(),
                createObservable { weeklyUserStatus(context) }
            )
        ) { results: Array<Any> ->
            // the first failed check decides the result
            results.map { it as HomeWeeklyChallengeStatusCheckEnum }
                .firstOrNull { it != HomeWeeklyChallengeStatusCheckEnum.OK }
                ?: HomeWeeklyChallengeStatusCheckEnum.OK
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ subscribe(it) }, { it.printStackTrace() })
    }

    /**
     * A failed isActive call becomes NO_INTERNET instead of an error, so a backend outage still
     * produces a status rather than ending the zip.
     */
    private fun getApiIsAvailable(): Observable<HomeWeeklyChallengeStatusCheckEnum> {
        return BackendApiProvider.getBackendApi().isActive()
            .map { HomeWeeklyChallengeStatusCheckEnum.OK }
            .onErrorReturn { HomeWeeklyChallengeStatusCheckEnum.NO_INTERNET }

    }

    companion object {
        /**
         * Uses the answer cached in settings and makes a network call only when none is stored;
         * the result, including false for an unsuccessful response, is saved so later calls skip
         * the request.
         */
        private fun checkEuStatus(controller: HomeController): Boolean {
            var isEuUser = controller.settingsController.isEuUser
            if (isEuUser == null) {
                val request: Request = Request.Builder()
                    .url("https://adservice.google.com/getconfig/pubvendors")
                    .build()
                // execute blocks until the response arrives, and Android rejects such network
                // calls on the main thread.
                val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
                // Any body text containing "true" counts as an EU user; a missing body becomes an
                // empty string and so yields false.
                isEuUser = if (response.isSuccessful && response.code() == 200) {
                    (response.body()?.string() ?: "").contains("true")
                } else {
                    false
                }
                // Closing the response releases its connection and body.
                response.close()
                controller.settingsController.setIsEuUser(isEuUser)
            }
            return isEuUser
        }

        private fun loadLastPlayed(controller: HomeController): LastPlayedModel {
            // Falls back to an empty model so the subscriber never receives null.
            return controller.saveGameController.getLastPlayed() ?: LastPlayedModel("", "")
        }

        private fun initAds(context: Context): Boolean {
            GlobalController.initializeAds(context)
            return true
        }

        private fun linkReferrer(context: Context): Boolean {
            SharingLink.fetchDefaultReferrerLink(context)
            SharingLink.fetchWeeklyReferrerLink(context)
            return true
        }

        private fun sendInstallReferrer(controller: HomeController): Boolean {
            // Comparing with true turns a missing helper, which gives null, into false.
            return controller.installReferrerHelper?.fetchAndSendInstallReferrer() == true
        }

        private fun loadDailyChallengeData(controller: HomeController): HomeDailyChallengeData {
            // Bundles the stored "daily" completion time, the current level and
            // GlobalController.realTime, so the screen compares them against one clock.
            return HomeDailyChallengeData(
                controller.saveGameController.getLastChallengeCompleteTime("daily"),
                controller.saveGameController.getCurrentDailyChallengeLevel(),
                GlobalController.realTime
            )
        }

        private fun lastDailyRewardTimes(controller: HomeController): Pair<Long, Long> {
            // First is the stored reward completion time, second the current real time.
            return Pair(
                controller.saveGameController.getLastDailyRewardCompleteTime(),
                GlobalController.realTime
            )
        }

        private fun delayTenSecondsTask() {
        }

        private fun shouldShowRating(): Boolean {
            val gameFinishedCount = Analytics.getGameFinishedCount()
            val ratingDays = Analytics.getCurrentRatingDays()
            val currentDayDelay = RemoteConfigWrapper.ratingDaysDelay
            val currentGameDelay = RemoteConfigWrapper.ratingGameDelay

            // Both thresholds must be met: with 3 rating days against a delay of 2 but 4 finished
            // games against a game delay of 5, the result is false.
            return ratingDays >= currentDayDelay && gameFinishedCount >= currentGameDelay
        }

        private fun shouldDisplayWeeklyButton(controller: HomeController): Boolean {
            // Shows the button once the referrer has reached the backend, or when the install
            // referrer had no referral; a referral that is present but not yet sent gives false.
            return controller.settingsController.isInstallReferrerSentToBackend
                    || !GlobalController.installReferrerContainReferral
        }

        private fun nightModeEnabled(controller: HomeController): Boolean {
            return controller.settingsController.darkMode
        }

        // device time must agree with TrueTime within 100-second buckets
        private val timeStatus: () -> HomeWeeklyChallengeStatusCheckEnum = {
            if (!GlobalController.trueTimeInitialized) {
                HomeWeeklyChallengeStatusCheckEnum.TRUE_TIME_NOT_INITIALIZED
            } else {
                // Division by 100000 turns milliseconds into 100-second buckets; for example
                // 1,234,567,890 ms becomes 12345.
                var currentSystemTime = (Date().time / 100000)
                // The two sleeps bracket the TrueTime read with device samples, so crossing a
                // bucket boundary still passes: device 12345 then 12346 with TrueTime 12346 is OK,
                // while a device clock at 12348 against TrueTime 12345 fails.
                Thread.sleep(200)
                val currentRealTime = TrueTime.now().time / 100000
                Thread.sleep(200)
                val currentSystemTimeAgain = Date().time / 100000

                if (
                    currentSystemTime == currentRealTime || currentSystemTimeAgain == currentRealTime ||
                    currentSystemTime <= currentRealTime && currentRealTime <= currentSystemTimeAgain
                ) {
                    HomeWeeklyChallengeStatusCheckEnum.OK
                } else {
                    HomeWeeklyChallengeStatusCheckEnum.TIME_IS_NOT_PROPERLY_CONFIGURED
                }
            }
        }
        /**
         * Comparing with true treats an unknown (null) connection state as NO_INTERNET.
         */
        private val internetStatus: () -> HomeWeeklyChallengeStatusCheckEnum = {
            if (GlobalController.isInternetConnected == true) {
                HomeWeeklyChallengeStatusCheckEnum.OK
            } else {
                HomeWeeklyChallengeStatusCheckEnum.NO_INTERNET
            }
        }
        /**
         * The weekly user counts as created once the local weekly controller holds a user id.
         */
        private val weeklyUserStatus: (context: Context) -> HomeWeeklyChallengeStatusCheckEnum =
            { context ->
                if (WeeklyGlobalController.getWeeklyLocalController(context).getUserId() == null) {
                    HomeWeeklyChallengeStatusCheckEnum.USER_NOT_CREATED
                } else {
                    HomeWeeklyChallengeStatusCheckEnum.OK
                }
            }
    }
}
