/*
 * Handles a failed secret-mission submit by recording the error in Crashlytics and showing a
 * retry-later dialog. It then hides the activity's progress blocker.
 */
package app.game.callbacks

import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.firebase.crashlytics.FirebaseCrashlytics

import id.lanlevo.tts.weekly.mission.WeeklySecretMissionActivity

import io.reactivex.rxjava3.functions.Consumer

class SubmitErrorConsumer(private val activity: WeeklySecretMissionActivity) : Consumer<Throwable> {

    override fun accept(e: Throwable) {

        FirebaseCrashlytics.getInstance().recordException(e)

        AlertDialog.Builder(activity)
            .setTitle("Submit Gagal")
            .setMessage("Submit gagal, silahkan coba lagi beberapa saat kemudian")
            .setPositiveButton("OK", DialogDismissListener(2))
            .show()

        // show() returns at once, so the blocker is hidden while the dialog is still open.
        activity.ui.progressIndicatorBlocker.visibility = View.INVISIBLE

    }
}
