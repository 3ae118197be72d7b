/*
 * Background job that TokenHelper queues on a token change; doWork reports success, so the job
 * completes after one run.
 */
package id.lanlevo.tts.backend.fcm

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

class UpdateTokenWorker(
    appContext: Context,
    workerParams: WorkerParameters
): Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return Result.success()
    }
}
