/*
 * Routes one RxJava Consumer callback to one of several screen actions, chosen by the integer kind
 * fixed at construction. In accept, target is cast to the type that kind expects. The
 * submit-success kind updates the secret-mission form, and the cell-renderer kind refreshes the
 * crossword grid. The daily, weekly and collab kinds read a Pair from value and start a game.
 * Target and kind must agree, or the cast throws ClassCastException.
 */
package app.game.callbacks

import android.view.View

import id.lanlevo.tts.game.CollabGameActivity
import id.lanlevo.tts.game.DailyGameActivity
import id.lanlevo.tts.game.crossword.GameController
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.weekly.game.WeeklyGameActivity
import id.lanlevo.tts.weekly.mission.WeeklySecretMissionActivity

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

import java.util.Date

import kotlin.Pair

class ActionDispatcher(private val target: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        // Any kind other than the five constants, such as 5 or -1, falls to the else branch, which
        // runs target as an RxJava Action and ignores value.
        when (kind) {
            KIND_SUBMIT_SUCCESS -> {
                Analytics.trackCustomEvent("weekly_secret_mission_submit_success")

                (target as WeeklySecretMissionActivity).let {
                    it.isSubmitted = true
                    // The blocker is hidden and the submit button is swapped for the upload
                    // button; the username, social-media and terms controls are removed from the
                    // layout.
                    it.ui.progressIndicatorBlocker.visibility = View.INVISIBLE
                    it.ui.weeklyMissionSubmit.visibility = View.GONE
                    it.ui.weeklyMissionUpload.visibility = View.VISIBLE
                    it.ui.weeklyMissionUsernameLayout.visibility = View.GONE
                    it.ui.socialMediaRadioGroup.visibility = View.GONE
                    it.ui.weeklyRegisterTncCheckBox1.visibility = View.GONE
                    it.ui.weeklyMissionSocialMediaText.text =
                        "\n\nData Misi Rahasia sudah di submit. \n" +
                                "Silahkan upload screenshot ke google form dengan klik tombol dibawah"

                }
            }
            KIND_CELL_RENDERER -> (target as GameController).let {
                // notifyDataSetChanged rebinds every visible cell, so it runs only when the
                // controller's flag asks for it.
                if (it.isCellNeedToBeRedrawn) {
                    it.adapter.notifyDataSetChanged()
                }
            }
            KIND_DAILY -> (target as DailyGameActivity).let {
                // The start time is stored under the key "daily" with the activity's own levelId,
                // not the level id carried in value, and it is saved before the game is
                // initialized.
                GlobalController.getSaveGameController(it.applicationContext)
                    .saveDailyChallengeStartTime(
                        "daily",
                        it.levelId.toInt(),
                        Date().time
                    )
                // value must be a kotlin.Pair of (exclusion list, Number); for example Pair(list,
                // 7L) leads to initializeGame(7, list, null), and toInt truncates a Long.
                val (toExcludeCompletedCrossword, levelId) = value as Pair<*, *>
                it.initializeGame(
                    (levelId as Number).toInt(), toExcludeCompletedCrossword as List<Nothing>,
                    null
                )
            }
            KIND_WEEKLY -> (target as WeeklyGameActivity).let {
                // This is the same as the daily branch except that the key is "weekly".
                GlobalController.getSaveGameController(it.applicationContext)
                    .saveDailyChallengeStartTime(
                        "weekly",
                        it.levelId.toInt(),
                        Date().time
                    )
                val (toExcludeCompletedCrossword, levelId) = value as Pair<*, *>
                it.initializeGame(
                    (levelId as Number).toInt(), toExcludeCompletedCrossword as List<Nothing>,
                    null
                )
            }
            KIND_COLLAB -> (target as CollabGameActivity).let {

                // Collab records no start time; the opening message is checked only after the game
                // is initialized.
                val (toExcludeCompletedCrossword, levelId) = value as Pair<*, *>
                it.initializeGame(
                    (levelId as Number).toInt(), toExcludeCompletedCrossword as List<Nothing>,
                    null
                )
                it.displayCollabOpeningMessageIfNeeded()
            }
            else -> (target as Action).run()
        }
    }

    /**
     * Only the daily, weekly and collab kinds are public; the other two are private to this class.
     */
    companion object {

        const val KIND_DAILY = 2

        const val KIND_WEEKLY = 4

        const val KIND_COLLAB = 1

        private const val KIND_CELL_RENDERER = 3

        private const val KIND_SUBMIT_SUCCESS = 0
    }
}
