/*
 * Loads the first ind level from its .cxt asset and converts it with Converter into the board the
 * game plays. It then checks the board's width, its words and numbers, and the last word's clue,
 * direction and cells. A second test shows that a path without the .cxt suffix loads nothing. Each
 * test calls LoaderFunction.prepareLoader() before it reads an asset.
 */
package id.lanlevo.tts.io.model

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import id.lanlevo.tts.testing.HostTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(HostTestRunner::class)
class LoaderFunctionTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun shippedLevelLoadsIntoItsBoard() {
        LoaderFunction.prepareLoader()
        val board = Converter.convertIOClassToDomainClass(LoaderFunction.GetDataFromAssets(context, "ind/1.cxt")!!)

        assertEquals(7, board.width)
        assertEquals(listOf("KUCING", "KAKI", "CUCU", "GIGI", "IBU", "BAJU"), board.domainQuestions.map { it.word })
        // KUCING and KAKI both carry number 1 because numbers belong to start cells, so an across
        // word and a down word that begin on the same cell share one.
        assertEquals(listOf(1, 1, 2, 3, 4, 5), board.domainQuestions.map { it.number })
        val baju = board.domainQuestions.last()
        assertEquals("Pakaian penutup badan", baju.clue)
        assertEquals(false, baju.isHorizontal)
        assertEquals(listOf("B" to (1 to 3), "A" to (1 to 4), "J" to (1 to 5), "U" to (1 to 6)),
            baju.domainPositions.map { it.c to (it.x to it.y) })
    }

    @Test
    fun nameWithoutTheLevelSuffixGivesNull() {
        LoaderFunction.prepareLoader()
        assertNull(LoaderFunction.GetDataFromAssets(context, "ind/1.txt"))
    }
}
