/*
 * Background WorkManager job that fetches every URL from the special-word manager's download list
 * into Glide's cache, one at a time, resuming from an index kept in the settings controller. The
 * index is saved after each image, and a completion flag there makes later runs return at once.
 */
package id.lanlevo.tts.backgroundworker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.global.GlobalController

class ImageDownloadWorker(appContext: Context, workerParams: WorkerParameters):
    Worker(appContext, workerParams) {

    private fun getDownloadList(): List<String> {
        return GlobalController
            .getSpecialWordManager(applicationContext)
            .getDownloadList()
    }

    override fun doWork(): Result {
        val settingsController = GlobalController.getSettingsController(applicationContext)
        val isAllDownloaded = settingsController.isAllImageDownloaded

        if (isAllDownloaded) return Result.success()

        // This is the saved index of the next URL to fetch. For example, with 10 URLs and a
        // progress of 4, this run fetches indices 4 to 9.
        var downloadProgress = settingsController.imageDownloadProgress

        val list = getDownloadList()

        // This catches an empty list (0 >= 0) and a list shorter than the saved index, and both
        // are marked as done.
        if (downloadProgress >= list.size) {
            settingsController.setAllImageDownloaded()
            return Result.success()
        }

        try {
            for (i in downloadProgress until list.size) {
                val url = list[i]
                // Blocks until Glide has fetched the image into its cache
                val target = Glide.with(applicationContext).load(url).submit()
                target.get()
                // Cleared once fetched, so the decoded image goes back to Glide's pools
                Glide.with(applicationContext).clear(target)
                downloadProgress++
                settingsController.imageDownloadProgress = downloadProgress
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            // If index 7 fails, progress stays at 7, so the retried run starts there instead of at
            // 0.
            return Result.retry()
        }
        settingsController.setAllImageDownloaded()
        return Result.success()
    }
}
