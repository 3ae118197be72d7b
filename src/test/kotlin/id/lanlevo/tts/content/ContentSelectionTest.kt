/*
 * Walks the content-selection screen through the Play helpers. It covers the category list with
 * progress and lock prices, buying a locked category with coins, the level grid's solved, open and
 * locked cards, and the level states that the content controller computes. Progress is set up by
 * writing saves directly before the screens are built, so what each screen shows follows from
 * those saves.
 */
package id.lanlevo.tts.content

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.R
import id.lanlevo.tts.game.GameActivity
import id.lanlevo.tts.game.Play
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(HostTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ContentSelectionTest {
    /**
     * The visible texts of one row in the category list.
     */
    private fun categoryRow(content: ContentSelectionActivity, index: Int) =
        StandIns.visibleTexts(Play.row(content.findViewById(R.id.categoryRecyclerView), index))

    @Test
    fun categoryListShowsProgressAndPrice_aLockedOneIsBoughtOnlyWithEnoughCoins() {
        // One completed level makes the first category show 1/370.
        Play.saves.setLevelComplete("IND", "1")
        val content = Play.contentFromHome(Play.home())
        val texts = StandIns.visibleTexts(content.get().window.decorView)
        listOf("TTS Asyik Harian", "1/370", "TTS Tebak Logo", "0/45", "TTS Superhero", "Terkunci - 150 \uD83E\uDE99", "TTS Teknologi")
            .forEach { assertTrue("$it in $texts", it in texts) }

        // 20 coins (a new player's) are too few for 150
        Play.clickCategory(content, 3)
        val dialog = "HomeStoreBottomSheetDialog"
        assertEquals("Beli 150 \uD83E\uDE99", (Play.sheet(content.get(), dialog)!!.findViewById<TextView>(R.id.yes_button)).text.toString())
        // With too few coins the purchase only shows a toast, and both the coins and the lock stay
        // as they were.
        assertEquals("Koin anda tidak cukup", Play.toastAfter { Play.clickInSheet(content.get(), dialog, R.id.yes_button) })
        assertEquals(20, Play.coins.currentGold)
        assertEquals(listOf("TTS Superhero", "Terkunci - 150 \uD83E\uDE99"), categoryRow(content.get(), 3))

        Play.coins.currentGold = 160
        Play.clickCategory(content, 3)
        assertEquals("TTS Superhero telah terbuka", Play.toastAfter { Play.clickInSheet(content.get(), dialog, R.id.yes_button) })
        // 160 - 150 leaves 10 coins, and the row now shows progress 0/7 in place of the price.
        assertEquals(10, Play.coins.currentGold)
        assertEquals(listOf("TTS Superhero", "0/7"), categoryRow(content.get(), 3))
        // bought: it opens its levels
        Play.clickCategory(content, 3)
        // The bought category opens its seven levels, matching the 0/7 shown.
        assertEquals(7, content.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.levelRecyclerView).adapter!!.itemCount)
    }

    @Test
    fun levelGridShowsSolvedOpenAndLocked_aLockedLevelSaysWhy_aSolvedLevelStartsAfresh() {
        Play.saves.setLevelComplete("IND", "1")
        Play.saves.saveSolvedQuestionIds("IND", "1", listOf(1, 2, 3, 4, 5, 6), 100f)
        val content = Play.contentFromHome(Play.home())
        Play.clickCategory(content, 0)
        fun colour(level: Int) = (Play.levelCard(content, level) as MaterialCardView).cardBackgroundColor.defaultColor
        fun icon(level: Int) = Play.levelCard(content, level).findViewById<View>(R.id.card_level_image).visibility
        val app = Play.app
        // Only level 1 is complete, so levels 2 to 5 of the first block are open and level 6 is
        // locked.
        assertEquals(ContextCompat.getColor(app, R.color.level_selection_card_solved_color), colour(1))
        assertEquals(View.VISIBLE, icon(1))
        (2..5).forEach {
            assertEquals(ContextCompat.getColor(app, R.color.level_selection_card_normal_color), colour(it))
            assertEquals(View.INVISIBLE, icon(it))
        }
        assertEquals(ContextCompat.getColor(app, R.color.level_selection_card_locked_color), colour(6))
        assertEquals(View.VISIBLE, icon(6))

        // Clicking a locked card shows the reason in a snackbar and does not open the game.
        Play.levelCard(content, 6).performClick()
        Play.idle()
        val snackbar = content.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Level hanya bisa di akses setelah menyelesaikan semua level sebelumnya", snackbar.text.toString())

        // A solved level reopens from scratch: its saved ids are cleared and each of the 49 cells
        // is empty and unsolved.
        Play.levelCard(content, 1).performClick()
        val game = Play.next(content, GameActivity::class.java).get()
        assertTrue(Play.saves.getSolvedQuestionIds("IND", "1").isEmpty())
        assertEquals("Level 1", Play.text(game, R.id.textViewTitle))
        assertTrue((0 until 49).map { Play.cells(game).getCell(it) }.all { it.char == null && !it.isSolved })
    }

    @Test
    fun levelsOpenInBlocksOfFive() {
        val content = GlobalController.getContentController(Play.app)
        fun states() = content.getLevelList("GEO").map { it.state }
        // 1 follows a completed level and 2 marks the levels beyond the open block, so a fresh
        // category opens only its first five.
        assertEquals(listOf(0, 0, 0, 0, 0, 2, 2, 2, 2, 2), states())
        (1..4).forEach { Play.saves.setLevelComplete("GEO", "$it") }
        // With four of five done, level 5 stays open and 6 to 10 stay locked until the block is
        // complete.
        assertEquals(listOf(1, 1, 1, 1, 0, 2, 2, 2, 2, 2), states())
        // solving a level again counts once
        Play.saves.setLevelComplete("GEO", "4")
        // Progress counts distinct levels, so it stays at 4.
        assertEquals(4, Play.saves.getCategoryProgress("GEO"))
        Play.saves.setLevelComplete("GEO", "5")
        // Finishing level 5 completes the block and opens levels 6 to 10.
        assertEquals(listOf(1, 1, 1, 1, 1, 0, 0, 0, 0, 0), states())
        // The level after 5 is the first of the newly opened block.
        assertEquals("6", content.getNextLevel("GEO", "5"))
    }
}
