/*
 * Loads weekly-event data for the screen as RxJava chains, returning each Disposable so the caller
 * can cancel it. Signed backend calls first compute a validity value from the user id and the
 * TrueTime clock inside fromCallable, so any failure there reaches onError. Network work is
 * subscribed on the io scheduler and results are delivered on the Android main thread.
 * ResponseMapper unwraps payloads, and ErrorLogger handles errors where the caller gives no
 * callback.
 */
package id.lanlevo.tts.weekly.main

import android.content.Context
import com.instacart.library.truetime.TrueTime
import id.lanlevo.tts.backend.BackendApiProvider
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.response.model.WeeklyLevelData
import id.lanlevo.tts.backend.response.model.WeeklyReferralData
import id.lanlevo.tts.backend.response.model.WinningData
import id.lanlevo.tts.base.BaseViewController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.backend.ValidityGenerator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TtsWeeklyController : BaseViewController() {

    /**
     * A null stored phone makes !! throw, and that error goes to PrimaryErrorLogger instead of the
     * caller.
     */
    fun fetchPhoneNumber(context: Context, subscribe: (String) -> Unit): Disposable =
        createObservable {
            WeeklyGlobalController.getWeeklyLocalController(context).getPhone()!!
        }
            .subscribe(
                subscribe,
                ErrorLogger.PrimaryErrorLogger
            )

    fun fetchSecretMissionData(
        context: Context,
        userId: String,
        subscribe: (Map<String, Any>) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable =
        Observable
            .fromCallable {
                // Runs on the io thread because subscribeOn below applies to the whole upstream,
                // including this callable.
                ValidityGenerator.generateValidity(context, userId, TrueTime.now().time)
            }
            .flatMap { validity ->
                BackendApiProvider.getBackendApi().getSecretMission(userId, validity)
            }
            .subscribeOn(Schedulers.io())
            .map(ResponseMapper.ResponseDataMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                subscribe, onError
            )

    fun fetchThisWeekData(
        context: Context,
        subscribe: (WeeklyLevelData?) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable =
        BackendApiProvider
            .getBackendApi()
            .getThisWeekLevel()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                val weeklyData = response?.data
                // This map sits after observeOn, so the level data is saved through
                // WeeklyGlobalController on the main thread before subscribe receives it.
                WeeklyGlobalController.setWeeklyLevelData(context, weeklyData)
                weeklyData
            }
            .subscribe(
                subscribe, onError
            )

    /**
     * Unlike the secret-mission fetch, the mapper here runs after observeOn, on the main thread.
     */
    fun fetchThisWeekReferralData(
        context: Context,
        userId: String,
        installId: String,
        subscribe: (WeeklyReferralData) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable =
        BackendApiProvider
            .getBackendApi()
            .getWeeklyReferralData(userId, installId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseMapper.ReferralDataMapper)
            .subscribe(
                subscribe, onError
            )

    fun fetchTotalPlayedGame(
        subscribe: (Int) -> Unit
    ): Disposable =
        createObservable {
            // Read through createObservable; failures go to SecondaryErrorLogger, not to the
            // caller.
            Analytics.getGameFinishedCount()
        }
            .subscribe(
                subscribe, ErrorLogger.SecondaryErrorLogger
            )

    fun fetchWeeklyWinningData(
        context: Context,
        userId: String,
        levelId: Int,
        subscribe: (WinningData) -> Unit,
        onError: (Throwable) -> Unit
    ): Disposable =
        Observable
            .fromCallable {
                // The validity is seeded with user and level joined by a pipe, e.g. user abc and
                // level 3 give abc|3, and its result becomes the token for WinningDataFetcher.
                ValidityGenerator
                    .generateValidity(
                        context,
                        "$userId|$levelId",
                        TrueTime.now().time
                    )
            }
            .flatMap(WinningDataFetcher(userId, levelId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ResponseMapper.WinningDataMapper)
            .subscribe(
                subscribe, onError
            )

}
