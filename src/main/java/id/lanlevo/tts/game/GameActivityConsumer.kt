/*
 * Handles values delivered to a GameActivity, with the kind choosing the action: 0 stores the
 * interstitial flag, 1 starts the game from a cell list and a number, 2 opens the next level or
 * leaves, and any other kind treats the value as an error.
 */
package id.lanlevo.tts.game

import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.game.crossword.model.LetterCell
import id.lanlevo.tts.global.GlobalController
import io.reactivex.rxjava3.functions.Consumer

class GameActivityConsumer(
    val activity: GameActivity,
    val kind: Int
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        when(kind) {
            0 -> {
                activity.shouldShowInterstitial = o as Boolean
                // Interstitial ads load only when both the global switch and the received flag are
                // true.
                if(GlobalController.isInterstitialEnabled && activity.shouldShowInterstitial)
                    activity.adsController.loadInterstitialAds()
            }
            1 -> {
                // Pair.first must be the cell list and Pair.second a Number passed as the first
                // argument; any other shape throws ClassCastException.
                val gameInfo = o as Pair<*,*>
                activity.initializeGame(
                    (gameInfo.second as Number).toInt(),
                    gameInfo.first as MutableList<LetterCell>,
                    null
                )
                activity.loadBannerAds()
            }
            2 -> {
                val intent = o as Intent
                // also runs before not(): with LEVEL_ID the intent replaces the task and this
                // activity finishes, and without it the exit path runs instead.
                if((intent.hasExtra("LEVEL_ID")).also {
                   if (it) {
                       intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                       activity.startActivity(intent)
                       activity.finish()
                   }
                }.not()) activity.nextDialogExitClicked()
            }
            else -> {
                // Clears the next-level flag and records the error, then takes the same exit path
                // as an intent without LEVEL_ID.
                activity.isNextLevelStarted = false
                FirebaseCrashlytics.getInstance().recordException(o as Throwable)
                o.printStackTrace()
                activity.nextDialogExitClicked()
            }
        }
    }
}
