/*
 * Robolectric tests for the collaboration category's levels, run through CollabGameActivity
 * screens that the Screens rule opens and the Player helpers solve and answer. Each win test reads
 * the coin balance before and after to measure the payout. It also checks that the win dialog's
 * main-menu button starts HomeActivity with CLEAR_TOP. The promo test replaces the machine's time
 * responder with a small in-process NTP server on the same port and resyncs the app's clock
 * against it. A finally block then closes that server, restarts the usual responder and resyncs
 * again, so later tests see the normal clock.
 */
package id.lanlevo.tts.daily

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import id.lanlevo.tts.MyApp
import id.lanlevo.tts.R
import id.lanlevo.tts.game.CollabGameActivity
import id.lanlevo.tts.game.Play
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SntpResponder
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.concurrent.thread

@RunWith(HostTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CollabLevelTest {
    companion object {
        /**
         * Category name passed in every intent and expected in the win messages and the
         * collaboration info sheet.
         */
        private const val NAME = "TTS Pengetahuan Parfum"

        /** 2022-09-08 00:00 UTC: level 2 opened on 2022-09-05, level 3 opens on 2022-09-12. */
        private const val IN_LEVEL_2_PROMO_WEEK = 1_662_595_200_000L

        /**
         * A network time server on the app's NTP port whose clock reads [time]; the machine's own
         * responder steps aside while it runs.
         */
        private fun networkClockAt(time: Long): DatagramSocket {
            // Starting the shared responder only to read back its port, then stopping it, leaves
            // that port free for the socket bound next.
            val port = SntpResponder.start().also { SntpResponder.stop() }
            // Binds on the loopback address only, through retrying, since the stopped responder
            // may not have released the port yet.
            val socket = retrying { DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), port)) }
            // A daemon thread, so it never keeps the test JVM alive; the loop ends when close() on
            // the socket makes receive throw.
            thread(isDaemon = true) {
                val request = DatagramPacket(ByteArray(48), 48)
                while (runCatching { socket.receive(request) }.isSuccess) {
                    // Example: for the promo-week constant, 1_662_595_200_000 / 1000 +
                    // 2_208_988_800 = 3_871_584_000 seconds, which still fits the unsigned 32 bits
                    // of the packet field.
                    val seconds = time / 1000 + 2_208_988_800L // NTP counts from 1900
                    val answer = ByteArray(48).also { it[0] = 0x1C; it[1] = 1 } // NTP v3 server, stratum 1
                    request.data.copyInto(answer, 24, 40, 48) // originate: the client's transmit time
                    // Writes the seconds big-endian (shifts 24, 16, 8, 0) into the receive and
                    // transmit timestamps at bytes 32 and 40; their fraction bytes stay zero, so
                    // the server reports whole seconds.
                    for (at in intArrayOf(32, 40)) for (i in 0..3) answer[at + i] = (seconds shr (24 - 8 * i)).toByte()
                    socket.send(DatagramPacket(answer, 48, request.socketAddress))
                }
            }
            // The caller owns the socket: closing it is what stops the server thread.
            return socket
        }

        /** A closed UDP port is free again once the thread blocked on it has let go. */
        private fun <T> retrying(bind: () -> T): T = (1..50).firstNotNullOf { runCatching(bind).getOrElse { Thread.sleep(100); null } }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns the current balance and a before/after difference measures
     * one payout.
     */
    private val coins get() = GlobalController.getCurrencyController(app).currentGold

    @get:Rule
    val screens = Screens()

    /**
     * Category id ETRE, with the level number used as both id and path; for example, level 2 loads
     * etre/2.cxt.
     */
    private fun intent(level: Int) = CollabGameActivity.getIntent(app, "ETRE", "$level", "etre/$level.cxt", NAME)

    private fun collab(level: Int) = screens.open(CollabGameActivity::class.java, intent(level))

    /** The app syncs its clock with the network time server again, as on a fresh start. */
    private fun syncAppClock() {
        // The flag is cleared before initializeTrueTime runs so the call syncs again against
        // whatever server holds the port; settle() then waits before any screen reads the clock.
        GlobalController.trueTimeInitialized = false
        (app as MyApp).initializeTrueTime()
        StandIns.settle()
    }

    /** Wins [game] and goes to the main menu from the win dialog; gives the dialog's message and the coins it paid. */
    private fun winAndGoHome(game: CollabGameActivity): Pair<String, Int> {
        val before = coins
        Player.solve(game)
        val message = Player.alert(game)!!.findViewById<TextView>(android.R.id.message)!!.text.toString()
        Player.press(game, DialogInterface.BUTTON_NEGATIVE) // "Menu Utama"
        // The negative button must start the home screen; the flags are masked so that only
        // CLEAR_TOP is checked, whatever other flags the intent carries.
        val home = shadowOf(game).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Coins are read again after the press; for example, 20 before and 25 after gives a payout
        // of 5.
        return message to coins - before
    }

    @Test
    fun collabLevelLoadsShowsTheCollaborationInfoFromItsMenuAndPaysOnWinningThenMainMenuGoesHome() {
        val game = collab(1)
        assertEquals("Level 1", game.findViewById<TextView>(R.id.title).text.toString())
        assertNull(Player.sheet(game)) // its promo week is long past
        // Here the report menu item brings up the collaboration info; idling the main looper lets
        // the sheet show before its texts are read.
        val item = game.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_report)
        assertTrue(game.onOptionsItemSelected(item))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("$NAME di persembahkan oleh @collab.partner" in Player.sheetTexts(game))
        Player.answerSheet(game, yes = false) // "Lanjut"
        val (message, paid) = winAndGoHome(game)
        assertTrue(message, message.startsWith("Selamat anda berhasil menyelesaikan Level 1, Kategori $NAME."))
        // The plain level 1 win and the promo level 2 win both pay 5 coins.
        assertEquals(5, paid)
    }

    @Test
    fun turningTheScreenWhileTheLevelLoadsGivesTheNewScreenTheWholeBoardAndLeavesTheOldOneAlone() {
        // Play.turnedWhileLoading gives back the screen before the turn and the one after it; the
        // new one must hold all 64 cells, while the old one's grid never gets an adapter.
        val (before, after) = Play.turnedWhileLoading(CollabGameActivity::class.java, intent(1))
        assertEquals(64, Play.cells(after).itemCount)
        assertNull(Play.grid(before).adapter)
    }

    @Test
    fun inItsPromoWeekByTheAppsClockTheLevelOpensWithThePromoAndWinsWithThePrizeMessage() {
        // The fake server starts before syncAppClock, so the app's clock is already in level 2's
        // promo week when the level opens.
        val clock = networkClockAt(IN_LEVEL_2_PROMO_WEEK)
        try {
            syncAppClock()
            val game = collab(2)
            val texts = Player.sheetTexts(game)
            assertTrue(texts.toString(), "TTS Berhadiah!" in texts)
            assertTrue(texts.toString(), texts.any { it.startsWith("Studio Contoh berkolaborasi dengan Merek Contoh") })
            Player.answerSheet(game, yes = false) // "Lanjut"
            val (message, paid) = winAndGoHome(game)
            assertTrue(message, message.startsWith("Selamat! Kamu sudah menyelesaikan TTS Pengetahuan Parfum - Level 2"))
            assertEquals(5, paid)
        } finally {
            // Teardown order matters: the fake server's port is freed first, then the machine's
            // responder restarts on it (retrying until the bind works), then the app resyncs.
            clock.close()
            retrying { SntpResponder.start() }
            syncAppClock()
        }
    }
}
