/*
 * Background job that posts the queued install referrer to the backend. doWork checks the sent
 * flag and makes sure TrueTime has an NTP-based clock. It then gets a Firebase App Check token,
 * either cached in settings or a fallback from Secrets. It builds a validity token from the user
 * id and real time, and sends the DTO through hitApi. A missing prerequisite returns retry so
 * WorkManager reschedules with the backoff set at enqueue; only a successful call sets the flag
 * that stops later runs.
 */
package id.lanlevo.tts.global.installreferrer

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.FirebaseException
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.instacart.library.truetime.TrueTime
import id.lanlevo.tts.backend.BackendApiProvider
import id.lanlevo.tts.backend.dto.SaveInstallReferrerDto
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.backend.ValidityGenerator
import id.lanlevo.tts.io.model.Secrets
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import java.io.IOException

class SendInstallReferrerWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * Supplies the fallback tokens used when App Check fails.
     */
    var secrets: Secrets = Secrets()


    private fun hitApi(saveInstallReferrerDto: SaveInstallReferrerDto): Result {
        try {
            val retrofitResponse =
                BackendApiProvider.getBackendApi().saveInstallReferrer(saveInstallReferrerDto)
                    .execute()
            // Any 2xx code counts as delivered.
            if (retrofitResponse.code() / 100 == 2 || retrofitResponse.code() == 201) {
                return Result.success()
            } else {
                FirebaseCrashlytics.getInstance().recordException(
                    Exception(
                        "SendInstallReferrerWorker.hitApi() response code: ${retrofitResponse.code()} ${retrofitResponse.message()} ${
                            retrofitResponse.errorBody()?.string()
                        }"
                    )
                )
                // client errors are not retried
                if (retrofitResponse.code() / 100 == 4) {
                    // A 4xx ends the work for good without setting the sent flag; 5xx and other
                    // codes retry.
                    return Result.failure()
                }
                return Result.retry()

            }
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            // Network errors from execute lead to a retry; other exception types are not caught
            // here.
            return Result.retry()
        }
    }

    private fun getAppCheckToken(): String? {
        var appCheckToken = GlobalController.getSettingsController(applicationContext)
            .firebaseAppCheckToken
        val appCheckTokenTimestamp =
            GlobalController.getSettingsController(applicationContext)
                .firebaseAppCheckTokenTimestamp

        // reuse the saved appCheckToken while it is still valid for more than an hour
        if (appCheckToken.isNotEmpty() && appCheckTokenTimestamp > 0 && appCheckTokenTimestamp > System.currentTimeMillis() + (60 * 60 * 1000)) {
            return appCheckToken
        }

        try {

            // Blocks the worker thread until the Firebase task completes; a task failure surfaces
            // as the exception caught below.
            var appCheckTokenFromFirebase = runBlocking {
                FirebaseAppCheck.getInstance()
                    .getAppCheckToken(false)
                    .await()
            }
            // refresh the appCheckToken if expire in 1 hour
            if (appCheckTokenFromFirebase.expireTimeMillis < System.currentTimeMillis() + (60 * 60 * 1000)) {
                // Example: an expiry 30 minutes away is under the one-hour margin, so the token is
                // fetched again with forceRefresh set to true.
                appCheckTokenFromFirebase = runBlocking {
                    FirebaseAppCheck.getInstance()
                        .getAppCheckToken(true)
                        .await()
                }
            }
            // The token and its expiry in milliseconds are stored so later runs can pass the
            // cached-token check above.
            GlobalController.getSettingsController(applicationContext)
                .saveFirebaseAppCheckToken(appCheckTokenFromFirebase.token)
            GlobalController.getSettingsController(applicationContext)
                .saveFirebaseAppCheckTokenTimestamp(
                    appCheckTokenFromFirebase.expireTimeMillis
                )
            FirebaseCrashlytics.getInstance()
                .log("SendInstallReferrerWorker.getAppCheckToken() success")
            appCheckToken = appCheckTokenFromFirebase.token

        } catch (e: Exception) {
            // on attestation failure, fall back to the token from secrets
            if (e is FirebaseException && e.message == "Error returned from API. code: 403 body: App attestation failed.") {
                // Both failure paths return a token from Secrets rather than null, so doWork goes
                // on to send the request instead of retrying.
                appCheckToken =
                    secrets.getAttestationFailed()
            } else {
                FirebaseCrashlytics.getInstance()
                    .log("SendInstallReferrerWorker.getAppCheckToken() failed")
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
                appCheckToken =
                    secrets.getAttestationError()
            }
        }
        return appCheckToken
    }

    /**
     * Returns 0 when TrueTime could not be initialized; doWork treats 0 as a reason to retry.
     */
    private fun getRealTime(): Long {
        var currentTime: Long = 0
        if (initializeRealTime()) {
            currentTime = TrueTime.now().time
        }

        return currentTime
    }

    /*
    Initialize trueTime to get the current real time
     */
    private fun initializeRealTime(): Boolean {

        if (!TrueTime.isInitialized()) {
            try {
                // Blocking NTP query; any failure is only printed, and the caller learns the
                // outcome through isInitialized.
                TrueTime.build()
                    .withNtpHost("time.google.com")
                    .initialize()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return TrueTime.isInitialized()
    }

    /**
     * Absent input keys become empty strings or 0 rather than failing the work.
     */
    private fun getInstallReferrerModel(
        appCheckToken: String,
        validityToken: String
    ): SaveInstallReferrerDto {
        return SaveInstallReferrerDto(
            userId = inputData.getString("userId") ?: "",
            appCheckToken = appCheckToken,
            installBeginTimestamp = inputData.getLong("installBeginTimestamp", 0),
            installBeginTimestampServer = inputData.getLong("installBeginTimestampServer", 0),
            installReferrer = inputData.getString("installReferrer") ?: "",
            installVersion = inputData.getString("installVersion") ?: "",
            referrerClickTimestamp = inputData.getLong("referrerClickTimestamp", 0),
            referrerClickTimestampServer = inputData.getLong("referrerClickTimestampServer", 0),
            validityCheckToken = validityToken
        )
    }

    override fun doWork(): Result {
        if (GlobalController.getSettingsController(applicationContext)
                .isInstallReferrerSentToBackend
        ) {
            // Returns success at once if an earlier run already delivered the data.
            return Result.success()
        }

        FirebaseCrashlytics.getInstance().log("SendInstallReferrerWorker.doWork() start")

        // Checked first, so a run without a clock retries before any App Check call is made.
        if (!initializeRealTime()) {
            return Result.retry()
        }

        val appCheckToken: String? =
            getAppCheckToken()

        if (appCheckToken == null) {
            FirebaseCrashlytics.getInstance()
                .log("SendInstallReferrerWorker.doWork() appCheckToken is null")
            return Result.retry()
        }


        val realTime = getRealTime()
        if (realTime == 0L) {
            return Result.retry()
        }


        // The validity string from ValidityGenerator has newlines trimmed from both ends before it
        // goes into the DTO.
        val result = hitApi(
            getInstallReferrerModel(
                appCheckToken, ValidityGenerator.generateValidity(
                    applicationContext,
                    LevelAnalytics.getUserIdOrCreateIfNotExist(),
                    realTime
                ).trim('\n')
            )
        )

        // Only a success from hitApi marks the referrer as sent, which later stops both this
        // worker and fetchAndSendInstallReferrer.
        if (result == Result.success()) {
            GlobalController.getSettingsController(applicationContext)
                .setInstallReferrerSentToBackend()
        }

        return result
    }
}
