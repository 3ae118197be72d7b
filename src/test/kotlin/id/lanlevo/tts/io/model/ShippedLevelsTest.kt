/*
 * Loads all 40 shipped level assets: seven categories of five levels each, three daily and two
 * etre. For each board it checks that the ids run 1..n in list order, and that every word is 2 to
 * 11 capital letters on consecutive cells that match the row-major cellData. It also checks that
 * any image clue names an asset that opens. Each assertion takes the path as its message, so a
 * failure names the level.
 */
package id.lanlevo.tts.io.model

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import id.lanlevo.tts.testing.HostTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(HostTestRunner::class)
class ShippedLevelsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun everyShippedLevelLoadsWithContiguousIdsAndWordsOnTheirCells() {
        LoaderFunction.prepareLoader()
        val paths = listOf("ind", "merk", "engb", "heroes", "tech", "geo", "mini").flatMap { dir -> (1..5).map { "$dir/$it.cxt" } } +
            (1..3).map { "daily/$it.cxt" } + (1..2).map { "etre/$it.cxt" }
        for (path in paths) {
            val board = LoaderFunction.GetDataFromAssets(context, path)!!
            assertEquals(path, (1..board.questions.size).toList(), board.questions.map { it.id })
            for (question in board.questions) {
                assertTrue(path, question.word.matches(Regex("[A-Z]{2,11}")))
                assertEquals(path, question.word, question.positions.map { it.c }.joinToString(""))
                question.positions.forEachIndexed { i, p ->
                    val first = question.positions[0]
                    // Letter i sits i cells right of the first letter for an across word and i
                    // cells down for a down word: an across word starting at (2,1) has its third
                    // letter at (4,1).
                    assertEquals(path, if (question.isHorizontal) first.x + i to first.y else first.x to first.y + i, p.x to p.y)
                    // cellData is row-major, so on a 7-wide board the cell (3,2) is index 2 * 7 +
                    // 3 = 17.
                    assertEquals(path, p.c.toString(), board.cellData[p.y * board.width + p.x])
                }
                // an image clue names a placeholder the app ships
                Regex("\\[IMG\\]file:///android_asset/(.*)\\[IMG\\]").find(question.clue)?.let { context.assets.open(it.groupValues[1]).close() }
            }
        }
    }
}
