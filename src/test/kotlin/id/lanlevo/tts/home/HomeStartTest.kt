package id.lanlevo.tts.home

import android.app.Activity
import android.widget.TextView
import id.lanlevo.tts.R
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(HostTestRunner::class)
class HomeStartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startServers() = StandIns.start()

        @AfterClass @JvmStatic
        fun stopServers() = StandIns.stop()
    }

    @Test
    fun launcherIntentOpensHomeWithItsCardsAndCoins() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        StandIns.settle()

        assertTrue(activity is HomeActivity)
        // a fresh install starts with 20 coins
        assertEquals("20", activity.findViewById<TextView>(R.id.textCoin).text.toString())
        val texts = StandIns.visibleTexts(activity.window.decorView)
        listOf("Pilih Level", "TTS Harian", "TTS Mingguan").forEach { assertTrue("$it in $texts", it in texts) }
    }
}
