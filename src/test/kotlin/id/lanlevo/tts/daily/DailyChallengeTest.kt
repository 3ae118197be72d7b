/*
 * Robolectric tests for the daily challenge: opening it from the home card, its countdown, both
 * reward claims, the lose dialog with extra time, leaving by back, the once-per-UTC-day gate and
 * the cycling level number. Screens opens activities as a user would, Player solves boards and
 * presses dialog or sheet buttons, and the save-game and currency controllers are read before and
 * after to check what changed. Countdown checks move the main looper's clock with idle(seconds),
 * while the saved start time is compared against the wall clock, which one test rewinds by hand.
 * Every intent loads the same board file, so levels differ only in their number.
 */
package id.lanlevo.tts.daily

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import id.lanlevo.tts.R
import id.lanlevo.tts.game.DailyGameActivity
import id.lanlevo.tts.game.Play
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.home.HomeCardButtonView
import id.lanlevo.tts.home.controller.HomeDailyChallengeData
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Date

@RunWith(HostTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DailyChallengeTest {
    companion object {
        /**
         * Sheet text expected on the home screen when the daily card is tapped again on a day
         * already played.
         */
        private const val ALREADY_PLAYED = "Kamu sudah memainkan Tantangan Harian hari ini. Mainkan lagi besok ya!"
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val saveGame get() = GlobalController.getSaveGameController(app)
    private val coins get() = GlobalController.getCurrencyController(app).currentGold

    @get:Rule
    val screens = Screens()

    private fun home() = screens.open(HomeActivity::class.java)

    private fun daily(intent: Intent) = screens.open(DailyGameActivity::class.java, intent)

    /**
     * Only the level id varies; every level loads daily/1.cxt, so tests of different levels differ
     * only in what the level number controls, such as the countdown length.
     */
    private fun intent(level: Int) = DailyGameActivity.getIntent(app, "daily", "$level", "daily/1.cxt", "TTS Harian")

    private fun daily(level: Int) = daily(intent(level))

    /**
     * Unlike daily(), this returns the controller, so a test can pause and resume the screen.
     */
    private fun dailyScreen(level: Int) = Robolectric.buildActivity(DailyGameActivity::class.java, intent(level)).setup().also { StandIns.settle() }

    private fun title(game: Activity) = game.findViewById<TextView>(R.id.title_text).text.toString()

    /**
     * Advances the main looper's clock by that many seconds so the countdown's scheduled ticks
     * run.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun tapDailyCard(home: HomeActivity) {
        home.findViewById<HomeCardButtonView>(R.id.homeDailyChallengeBtn).materialCardView.performClick()
        StandIns.settle(500)
    }

    @Test
    fun dailyCardOpensTodaysLevelWhichCountsDownAndPaysOnSolvingThenTheSameDayShowsAlreadyPlayed() {
        val home = home()
        // Read before the tap, since solving moves the saved level on by one.
        val level = saveGame.getCurrentDailyChallengeLevel()
        tapDailyCard(home)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(DailyGameActivity::class.java.name, intent.component!!.className)
        assertEquals("daily/$level.cxt", intent.getStringExtra("LEVEL_PATH"))
        val game = daily(intent)
        // Ten idle seconds into the fresh level's five minutes; the prefix accepts any reading
        // from 04:40 to 04:49.
        idle(10)
        assertTrue(title(game), title(game).startsWith("04:4"))
        val before = coins
        Player.solve(game)
        Player.press(game, DialogInterface.BUTTON_NEGATIVE) // "Ambil 1x"
        // The single claim pays 25 coins.
        assertEquals(before + 25, coins)
        assertEquals(level + 1, saveGame.getCurrentDailyChallengeLevel())
        assertTrue(game.isFinishing)

        // A second tap on the same day starts no game, and the home screen shows the
        // already-played sheet instead.
        tapDailyCard(home)
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(ALREADY_PLAYED in Player.sheetTexts(home))
    }

    @Test
    fun theDoubleRewardThroughAnAdPays50AndMovesTheDailyLevelOn() {
        home()
        val level = saveGame.getCurrentDailyChallengeLevel()
        val game = daily(level)
        val before = coins
        Player.solve(game)
        Player.press(game, DialogInterface.BUTTON_POSITIVE) // "Ambil 2x"
        // settle(500) gives the ad flow time to finish before the coins are read; the double claim
        // pays 50 against the single claim's 25.
        StandIns.settle(500)
        assertEquals(before + 50, coins)
        assertEquals(level + 1, saveGame.getCurrentDailyChallengeLevel())
        assertTrue(game.isFinishing)
    }

    @Test
    fun timeOutShowsTheLoseDialogWhereExtraTimeThroughAnAdRestartsTheCountdownAndExitLeaves() {
        home()
        val game = daily(1)
        // Level 1 has five minutes, so 300 idle seconds run the clock out and bring up the lose
        // dialog.
        idle(300)
        assertEquals("00:00", title(game))
        Player.press(game, DialogInterface.BUTTON_POSITIVE) // "Tambah Waktu"
        StandIns.settle(500)
        // Extra time restarts the countdown from five minutes: one second later it reads 04:5x.
        idle(1)
        assertTrue(title(game), title(game).startsWith("04:5"))
        // 290 seconds after the restart the clock is still running; ten more, 301 in all, run it
        // out again.
        idle(290)
        assertNull(Player.alert(game))
        idle(10)
        Player.press(game, DialogInterface.BUTTON_NEGATIVE) // "Keluar"
        assertTrue(game.isFinishing)
    }

    @Test
    fun aWonGameCountsNoFurtherAfterLeavingAndComingBack_andARunOutClockKeepsOneLoseDialog() {
        home()
        // A won screen: pausing, resuming and 300 idle seconds must not stack a lose dialog over
        // the win dialog.
        val won = dailyScreen(1)
        Player.solve(won.get())
        won.pause().resume()
        idle(300)
        assertEquals(1, Player.alerts(won.get()).size) // the win dialog, no lose dialog over it
        Player.press(won.get(), DialogInterface.BUTTON_NEGATIVE) // "Ambil 1x"

        val lost = dailyScreen(2)
        idle(300)
        // the countdown reads the start time against the wall clock, which the looper's idling leaves alone
        saveGame.saveDailyChallengeStartTime("daily", 2, Date().time - 301_000)
        // Resuming with a start time 301 seconds in the past makes the countdown find its time
        // already gone; exactly one lose dialog must show, not two.
        lost.pause().resume()
        assertEquals(1, Player.alerts(lost.get()).size)
        Player.press(lost.get(), DialogInterface.BUTTON_POSITIVE) // "Tambah Waktu"
        StandIns.settle(500)
        assertNull(Player.alert(lost.get()))
    }

    @Test
    fun turningTheScreenWhileTheLevelLoadsGivesTheNewScreenTheWholeBoard() {
        val (_, game) = Play.turnedWhileLoading(DailyGameActivity::class.java, intent(1))
        assertEquals(64, Play.cells(game).itemCount)
    }

    @Test
    fun backAsksToLeaveAndYesLeaves() {
        val game = daily(1)
        // Back is sent as a key down and a key up; the screen asks first instead of finishing.
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        game.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(game.isFinishing)
        assertTrue(Player.sheetTexts(game).toString(), "Apakah kamu ingin keluar dari Tantangan Harian?\n\nJika kamu keluar maka kamu harus mengulang dari awal" in Player.sheetTexts(game))
        Player.answerSheet(game, yes = true)
        assertTrue(game.isFinishing)
    }

    @Test
    fun countdownIsFiveMinutesOutsideLevels8To24AndTenWithin() {
        // Both edges of the ten-minute range: levels 7 and 25 get five minutes, levels 8 and 24
        // get ten; after two idle seconds the title reads 04:5x or 09:5x.
        for ((level, minutesLeft) in listOf(7 to "04", 8 to "09", 24 to "09", 25 to "04")) {
            val game = daily(level)
            idle(2)
            assertTrue("$level: ${title(game)}", title(game).startsWith("$minutesLeft:5"))
        }
    }

    @Test
    fun dailyCardOpensOncePerUtcDay() {
        val home = home()
        val day = 86_400_000L
        // Times are in ms: day − 1 and day fall on either side of the UTC midnight at 86,400,000,
        // so a new day has begun and the game opens.
        home.dailyChallengeResultConsumer(HomeDailyChallengeData(day - 1, 1, day)) // next UTC day, 1 ms later
        assertNotNull(shadowOf(home).nextStartedActivity)
        // day and 2 × day − 1 are the first and last ms of one UTC day, so the card refuses.
        home.dailyChallengeResultConsumer(HomeDailyChallengeData(day, 1, 2 * day - 1)) // same UTC day
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(ALREADY_PLAYED in Player.sheetTexts(home))
    }

    @Test
    fun theDailyLevelCyclesThroughLevels1To53() {
        assertEquals(1, saveGame.getCurrentDailyChallengeLevel())
        // (2..53) + 1 is 2, 3, …, 53 and then 1: fifty-three increments, the last one wrapping
        // from 53 back to 1.
        for (next in (2..53) + 1) {
            saveGame.increaseCurrentDailyChallengeLevel()
            assertEquals(next, saveGame.getCurrentDailyChallengeLevel())
        }
    }
}
