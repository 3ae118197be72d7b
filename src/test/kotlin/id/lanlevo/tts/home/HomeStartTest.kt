/*
 * Launches the app from its launcher intent and checks that home comes up with the starting coins
 * and the three main cards visible.
 */
package id.lanlevo.tts.home

import android.widget.TextView
import id.lanlevo.tts.R
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(HostTestRunner::class)
class HomeStartTest {
    @Test
    fun launcherIntentOpensHomeWithItsCardsAndCoins() {
        // The activity the launcher intent starts, as returned by StandIns.launch.
        val activity = StandIns.launch()

        assertTrue(activity is HomeActivity)
        // a fresh install starts with 20 coins
        assertEquals("20", activity.findViewById<TextView>(R.id.textCoin).text.toString())
        val texts = StandIns.visibleTexts(activity.window.decorView)
        // The message names the missing label and all visible texts.
        listOf("Pilih Level", "TTS Harian", "TTS Mingguan").forEach { assertTrue("$it in $texts", it in texts) }
    }
}
