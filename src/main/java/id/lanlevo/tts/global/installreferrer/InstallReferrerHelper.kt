/*
 * Connects to the Play Install Referrer service, reads the referrer details and hands them to a
 * network-bound WorkManager job that posts them. fetchAndSendInstallReferrer starts the
 * connection, and the listener callback calls sendInstallReferrer with either the real details or
 * a marker string. The client stays in referrerClient between the callback and endConnection.
 */
package id.lanlevo.tts.global.installreferrer

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.BuildConfig
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.LevelAnalytics
import java.util.concurrent.TimeUnit

/**
 * Reads the Play install referrer and queues a worker to send it. A settings flag stops repeats
 * once the backend accepts it.
 */
class InstallReferrerHelper(val context: Context) {

    /**
     * Null before a fetch and after endConnection; the OK branch checks it, so a callback that
     * arrives after disconnecting does nothing.
     */
    var referrerClient: InstallReferrerClient? = null
    /**
     * Returns false without connecting when the referrer was already delivered; otherwise returns
     * true as soon as the connection is started, before any response arrives.
     */
    fun fetchAndSendInstallReferrer(): Boolean {
        if (GlobalController.getSettingsController(context).isInstallReferrerSentToBackend) {
            return false
        }

        referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient?.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Response codes other than these three match no branch, so nothing is recorded or
                // queued for them.
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        if (referrerClient == null) return

                        try {
                            val response: ReferrerDetails = referrerClient!!.installReferrer
                            response.installReferrer?.let {
                                // Set only when the referrer string is non-null; it is true when
                                // REFERRAL_IDENTIFIER appears anywhere in that string.
                                GlobalController.installReferrerContainReferral = (
                                    it.contains(REFERRAL_IDENTIFIER)
                                )
                            }

                            sendInstallReferrer(
                                response.installReferrer,
                                response.installBeginTimestampSeconds,
                                response.installBeginTimestampServerSeconds,
                                response.referrerClickTimestampSeconds,
                                response.referrerClickTimestampServerSeconds,
                            )
                        } catch (e: Exception) {
                            // A failure while reading the details is recorded and nothing is
                            // queued, so the sent flag stays unset and a later fetch can try
                            // again.
                            e.printStackTrace()
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }

                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        FirebaseCrashlytics.getInstance()
                            .recordException(Exception("InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED"))
                        // The work is still queued, with a marker string in place of the referrer
                        // and all four timestamps as 0.
                        sendInstallReferrer("install_refer=feature_not_supported", 0, 0, 0, 0)
                    }

                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        FirebaseCrashlytics.getInstance()
                            .recordException(Exception("InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE"))
                        sendInstallReferrer("install_refer=service_unavailable", 0, 0, 0, 0)
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                // nothing to do here

            }


        })

        return true

    }

    /**
     * The input data keys must match the names SendInstallReferrerWorker reads in
     * getInstallReferrerModel; the user id is taken here, at queue time.
     */
    fun sendInstallReferrer(
        installReferrer: String,
        installBeginTimestampSeconds: Long,
        installBeginTimestampServerSeconds: Long,
        referrerClickTimestampSeconds: Long,
        referrerClickTimestampServerSeconds: Long,
    ) {
        // Runs only with a network connection and waits 30 seconds before the first attempt. On
        // retry it backs off exponentially from 30 seconds, for example 30, 60, then 120 seconds.
        val sendInstallReferrerWorker = OneTimeWorkRequest.Builder(
            SendInstallReferrerWorker::class.java
        ).setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
            .setInputData(
                Data.Builder()
                    .putString("userId", LevelAnalytics.getUserIdOrCreateIfNotExist())
                    .putString("installReferrer", installReferrer)
                    .putLong("installBeginTimestamp", installBeginTimestampSeconds)
                    .putLong("installBeginTimestampServer", installBeginTimestampServerSeconds)
                    .putLong("referrerClickTimestamp", referrerClickTimestampSeconds)
                    .putLong("referrerClickTimestampServer", referrerClickTimestampServerSeconds)
                    .putString("installVersion", BuildConfig.VERSION_NAME)
                    .build()
            )
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                RETRY_SEND_REFERRER_DELAY, TimeUnit.SECONDS
            )
            .setInitialDelay(
                RETRY_SEND_REFERRER_DELAY,
                TimeUnit.SECONDS
            ).build()

        // With KEEP and the fixed WORKER_TAG name, a request made while an earlier one is still
        // pending or running is dropped, so repeated fetches queue at most one send at a time.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                WORKER_TAG,
                ExistingWorkPolicy.KEEP,
                sendInstallReferrerWorker
            )

    }

    companion object {
        const val WORKER_TAG = "sendInstallReferrerWorker"
        /**
         * In seconds; used as both the initial delay and the backoff base.
         */
        const val RETRY_SEND_REFERRER_DELAY = 30L
        const val REFERRAL_IDENTIFIER = "utm_source=ttsdunia&utm_medium=referral"
    }

    /**
     * End the connection to the Install Referrer service.
     */
    fun endConnection() {
        referrerClient?.endConnection()
        referrerClient = null
    }

}
