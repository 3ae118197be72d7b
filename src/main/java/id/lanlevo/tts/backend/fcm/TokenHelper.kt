/*
 * Keeps the device's push token in memory and in the settings controller, and, when a user id is
 * stored locally, queues a unique background job that carries that user id and the new token.
 * updateToken is driven by new-token callbacks and goes through setToken before queueing. getToken
 * reads the in-memory value, then saved settings, and asks Firebase when those are empty or a
 * refresh applies. Firebase lookups block the calling thread through runBlocking.
 */
package id.lanlevo.tts.backend.fcm

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessaging

import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.global.GlobalController

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await

object TokenHelper {
    /**
     * Returned instead of a null or blank token, so getToken always gives a non-null string.
     */
    private const val MISSING_NOTIF_TOKEN = "NOTIF_TOKEN_MISSING"
    /**
     * In-memory copy, null until setToken or getToken fills it.
     */
    var token: String? = null
    fun updateToken(context: Context, token: String) {
        setToken(context, token)
        val dataController = WeeklyGlobalController.getWeeklyLocalController(context)
        val userId = dataController.getUserId()
        // Without a stored user id the token is only saved locally and no work is queued.
        if (userId != null) {
            // The job waits for a network connection; a retry backs off exponentially, starting at
            // 2 minutes.
            val request = OneTimeWorkRequestBuilder<UpdateTokenWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(
                    Data.Builder()
                        .putString("userId", userId)
                        .putString("pushToken", token)
                        .build()
                )
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    2L,
                    TimeUnit.MINUTES
                )
                .build()
            // REPLACE cancels an already pending request, so this token, not an older one, is
            // what runs.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "updatePushTokenWorker",
                    ExistingWorkPolicy.REPLACE,
                    request
                )
        }
    }

    /**
     * Writing both memory and settings lets later getToken calls, including after a restart, find
     * the token without Firebase.
     */
    private fun setToken(context: Context, updatedToken: String) {
        token = updatedToken
        GlobalController.getSettingsController(context).notificationToken = updatedToken
    }

    fun getToken(context: Context, forceGet: Boolean = false): String {

        // Only a call with token still null and forceGet false tries saved settings first. Any
        // call where token is already set takes the else branch and fetches from Firebase again,
        // even with forceGet false.
        if (token == null && !forceGet) {
            token = GlobalController.getSettingsController(context).notificationToken
            if (token == null || token!!.isBlank()) {
                // runBlocking holds the calling thread until the Firebase task completes, and
                // await throws if that task fails.
                token = runBlocking {
                    FirebaseMessaging.getInstance().token.await()
                }
                GlobalController.getSettingsController(context).notificationToken = token!!
            }
        } else {
            token = runBlocking {
                FirebaseMessaging.getInstance().token.await()
            }
            GlobalController.getSettingsController(context).notificationToken = token!!
        }

        return if (token == null || token!!.isBlank()) MISSING_NOTIF_TOKEN else token!!
    }
}
