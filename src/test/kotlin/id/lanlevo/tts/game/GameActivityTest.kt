/*
 * Robolectric tests of the main crossword screen on the IND and MERK level 1 boards. They use the
 * Play helpers to open home, walk to a level, tap cells, type on the app's keyboard and find
 * sheets by their tags. The word and solved helpers read cells by (x, y) coordinates, so
 * assertions show a word as letters with '_' for each empty cell. Several tests write saved
 * progress to Play.saves before home opens, then read coins and saves after a win to check payouts
 * and what was stored. Expected coin counts start from 20, the value the hint counter shows on a
 * fresh level.
 */
package id.lanlevo.tts.game

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R
import id.lanlevo.tts.content.ContentSelectionActivity
import id.lanlevo.tts.game.Play.cell
import id.lanlevo.tts.game.Play.clue
import id.lanlevo.tts.game.Play.type
import id.lanlevo.tts.game.crossword.ClueView
import id.lanlevo.tts.game.crossword.model.LetterCellUIState
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * IND level 1 (7 x 7): KUCING across from 0,0; KAKI, CUCU, GIGI down from 0,0, 2,0, 5,0; IBU
 * across from 0,3 (its letters are KAKI's, BAJU's and CUCU's); BAJU down from 1,3.
 */
@RunWith(HostTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameActivityTest {
    companion object {
        /**
         * Clue texts as shown on screen, each led by an arrow for across or down.
         */
        const val KUCING = "➡️ Hewan peliharaan yang suka mengeong"
        const val KAKI = "⬇️ Anggota tubuh untuk berjalan"
        const val CUCU = "⬇️ Anak dari anak kita"
        const val GIGI = "⬇️ Dipakai untuk mengunyah makanan"
        const val BAJU = "⬇️ Pakaian penutup badan"
        /**
         * Tags that Play.sheet finds sheets by; the WIN tag also finds the prompt to reload an
         * image that failed to load.
         */
        const val WIN = "HomeAboutBottomSheetDialog"
        const val HELP = "AssistanceBottomSheetDialog"
    }

    /**
     * Joins the letters at the given (x, y) cells, with '_' for an empty one; with KUC typed into
     * KUCING it reads KUC___.
     */
    private fun word(game: GameActivity, vararg xy: Pair<Int, Int>) = xy.joinToString("") { (cell(game, it.first, it.second).char ?: '_').toString() }
    private fun solved(game: GameActivity, vararg xy: Pair<Int, Int>) = xy.all { cell(game, it.first, it.second).isSolved }
    /**
     * KUCING runs along row 0 (x from 0 to 5), KAKI down column 0, and IBU along row 3.
     */
    private val kucing = (0..5).map { it to 0 }.toTypedArray()
    private val kaki = (0..3).map { 0 to it }.toTypedArray()
    private val ibu = (0..2).map { it to 3 }.toTypedArray()

    @Test
    fun levelShowsGridClueAndKeyboard_tapsToggleDirection_keysTypeAndDelete_cluesStep() {
        val (_, controller) = Play.game(Play.home(), 0, 1)
        val game = controller.get()
        assertEquals("Level 1", Play.text(game, R.id.textViewTitle))
        // The hint counter shows the coin balance, 20 on a fresh start.
        assertEquals("20", Play.text(game, R.id.hint_coin))
        // A 7 × 7 board gives 49 cells; 6,6 is a black one.
        assertEquals(49, Play.grid(game).adapter!!.itemCount)
        assertEquals(LetterCellUIState.BLACK, cell(game, 6, 6).uiState)
        // the start cell of 1 across and 1 down carries both numbers
        assertEquals(1 to 1, cell(game, 0, 0).number1 to cell(game, 0, 0).number2)
        assertEquals(KUCING, clue(game))
        val keys = Play.keys(game).map { it.text.toString() }
        assertTrue("$keys", keys.containsAll(listOf("K", "U", "C", "I", "N", "G")))
        // Focus starts on KUCING's first cell, and the rest of that word is marked selected.
        assertEquals(LetterCellUIState.FOCUSED, cell(game, 0, 0).uiState)
        assertEquals(LetterCellUIState.SELECTED, cell(game, 1, 0).uiState)
        assertEquals(listOf("Iklan"), StandIns.visibleTexts(game.findViewById(R.id.banner_ads_container)))

        // tapping the focused cell again switches to the word the other way
        Play.tap(game, 0, 0)
        assertEquals(KAKI, clue(game))
        Play.tap(game, 0, 0)
        assertEquals(KUCING, clue(game))
        Play.tap(game, 2, 2)
        assertEquals(CUCU, clue(game))
        assertEquals(LetterCellUIState.FOCUSED, cell(game, 2, 2).uiState)

        Play.tap(game, 0, 0)
        // Each typed letter moves focus on one cell: after KUC it sits on the empty 3,0.
        type(game, "KUC")
        assertEquals("KUC___", word(game, *kucing))
        assertEquals(LetterCellUIState.FOCUSED, cell(game, 3, 0).uiState)
        // Starting from the empty 3,0, two presses remove one letter, the C, and move focus two
        // cells back to 1,0.
        Play.click(game, R.id.backspace_button)
        Play.click(game, R.id.backspace_button)
        assertEquals("KU____", word(game, *kucing))
        assertEquals(LetterCellUIState.FOCUSED, cell(game, 1, 0).uiState)

        // Next and previous step through the clues in order: KUCING, KAKI, CUCU.
        Play.click(game, R.id.next_button)
        assertEquals(KAKI, clue(game))
        Play.click(game, R.id.next_button)
        assertEquals(CUCU, clue(game))
        Play.click(game, R.id.previous_button)
        assertEquals(KAKI, clue(game))
    }

    @Test
    fun wordsAreChecked_crossingWordsToo_theWinGivesTheBonusWords_andTheLevelCountsAsSolved() {
        val home = Play.home()
        // a device that animates (home counts cores and memory; this machine may have few)
        GlobalController.setIsLowEndDevice(false)
        val (content, controller) = Play.game(home, 0, 1)
        val game = controller.get()
        type(game, "KUCING")
        assertTrue(solved(game, *kucing))
        // right: locked, and on to the next word's first open cell
        assertEquals(KAKI, clue(game))
        // 0,0 already holds KUCING's locked K, so KAKI's first open cell is 0,1.
        assertEquals(LetterCellUIState.FOCUSED, cell(game, 0, 1).uiState)
        type(game, "AAA")
        // wrong: the word's cells shake and stay open
        assertEquals("KAAA", word(game, *kaki))
        assertFalse(solved(game, 0 to 1))
        (1..3).forEach { assertTrue(shadowOf(Play.cellView(game, 0, it)).animations.isNotEmpty()) }
        assertEquals(KAKI, clue(game))
        // Three backspaces clear the wrong letters but leave the locked K.
        repeat(3) { Play.click(game, R.id.backspace_button) }
        assertEquals("K___", word(game, *kaki))
        type(game, "AKI")
        assertTrue(solved(game, *kaki))
        assertEquals(CUCU, clue(game))

        // 1,3 is in IBU (across) and BAJU (down)
        Play.tap(game, 1, 3)
        Play.tap(game, 1, 3)
        assertEquals(BAJU, clue(game))
        type(game, "BAJU")
        // After BAJU the clue goes back to CUCU, the first word in clue order that is still open.
        assertEquals(CUCU, clue(game))
        // CUCU's last letter completes IBU, which is checked though not selected
        type(game, "UCU")
        assertEquals("IBU", word(game, *ibu))
        assertTrue(solved(game, *ibu))
        assertEquals(GIGI, clue(game))
        // GIGI's G at 5,0 comes from KUCING, so only IGI is typed; this last word finishes the
        // board, and the test awaits the win sheet.
        type(game, "IGI")
        Play.await { Play.sheet(game, WIN) != null }

        val win = Play.sheet(game, WIN)!!
        assertEquals("Level 1 Selesai!", win.findViewById<TextView>(R.id.title_text_view).text.toString())
        val message = win.findViewById<TextView>(R.id.message_text_view).text.toString()
        // KUCING was a bonus word worth 6 coins, and the level pays 9 in all; the no button offers
        // double, 18.
        listOf("Kata bonus:", "KUCING = 6 \uD83E\uDE99", "Total kamu mendapatkan 9 \uD83E\uDE99").forEach { assertTrue(message, it in message) }
        assertEquals("▶\uFE0F  Ambil 9 x 2 \uD83E\uDE99", win.findViewById<TextView>(R.id.no_button).text.toString())
        // The yes button takes the single 9: 20 + 9 = 29.
        Play.clickInSheet(game, WIN, R.id.yes_button)
        assertTrue(game.isFinishing)
        assertEquals(29, Play.coins.currentGold)
        assertTrue(Play.saves.isLevelSolved("IND", "1"))
        // the bonus word is given once
        val rewardWords = GlobalController.getSpecialWordManager(Play.app)
        Play.await { "KUCING" !in rewardWords.getRewardWords("IND", "1") }
        assertFalse("KUCING" in rewardWords.getRewardWords("IND", "1"))

        // Walking back: the level card shows its solved image, the category row counts 1/370, and
        // the home screen's continue card moves on to Level 2.
        Play.back(controller, content)
        val solvedIcon = { Play.levelCard(content, 1).findViewById<View>(R.id.card_level_image).visibility }
        Play.await { solvedIcon() == View.VISIBLE }
        assertEquals(View.VISIBLE, solvedIcon())
        content.get().onBackPressed()
        Play.await { content.get().findViewById<TextView>(R.id.card_category_progress)?.text?.toString() == "1/370" }
        assertEquals(listOf("TTS Asyik Harian", "1/370"), StandIns.visibleTexts(Play.row(content.get().findViewById(R.id.categoryRecyclerView), 0)))
        content.get().onBackPressed()
        Play.back(content, home)
        // "continue" now names the next level
        val continueDesc = { Play.homeCard(home, R.id.homeContinueGameBtn).descTextView.text.toString() }
        Play.await { continueDesc() == "Level 2" }
        assertEquals("Level 2", continueDesc())
    }

    @Test
    fun continueRestoresTheSavedWords_theLastWordWins_theDoubleClaimPaysThroughAnAd_thenTheNextLevel() {
        // Five of the six words are saved as solved, leaving only BAJU open; the 83f is stored as
        // given.
        Play.saves.saveSolvedQuestionIds("IND", "1", listOf(1, 2, 3, 4, 5), 83f)
        Play.saves.saveLastPlayed("1", "IND")
        val home = Play.home()
        // the interstitial is due after this game
        GlobalController.showInterAfterLevel = 0
        Play.homeCard(home, R.id.homeContinueGameBtn).materialCardView.performClick()
        val content = Play.next(home, ContentSelectionActivity::class.java)
        val controller = Play.next(content, GameActivity::class.java)
        val game = controller.get()
        assertEquals("KUCING", word(game, *kucing))
        assertTrue(solved(game, *kucing) && solved(game, *kaki) && solved(game, *ibu))
        assertEquals(BAJU, clue(game))
        // BAJU's B at 1,3 belongs to IBU and is already locked, so focus starts at 1,4.
        assertEquals(LetterCellUIState.FOCUSED, cell(game, 1, 4).uiState)

        type(game, "AJU")
        Play.await { Play.sheet(game, WIN) != null }
        // The interstitial shows once, by the time the win sheet comes up.
        assertEquals(1, GlobalController.getAdsController(Play.app).getFsShowCount())
        // The no button claims double through an ad: 20 + 2 × 9 = 38.
        Play.clickInSheet(game, WIN, R.id.no_button)
        Play.await { game.isFinishing }
        assertEquals(38, Play.coins.currentGold)

        Play.back(controller, content)
        content.get().onBackPressed()
        content.get().onBackPressed()
        Play.back(content, home)
        Play.await { Play.homeCard(home, R.id.homeContinueGameBtn).descTextView.text.toString() == "Level 2" }
        Play.homeCard(home, R.id.homeContinueGameBtn).materialCardView.performClick()
        val next = Play.next(Play.next(home, ContentSelectionActivity::class.java), GameActivity::class.java).get()
        assertEquals("Level 2", Play.text(next, R.id.textViewTitle))
    }

    @Test
    fun progressIsSavedOnPauseAndBack_andRestoredAfterRecreationAndOnContinue() {
        val home = Play.home()
        val (content, controller) = Play.game(home, 0, 1)
        // KUCING solves and moves focus to KAKI, so the extra A lands, unsolved, at 0,1.
        type(controller.get(), "KUCINGA")
        // Pausing saves only the solved word's id, 1, and the last played level.
        controller.pause()
        assertEquals(setOf(1), Play.saves.getSolvedQuestionIds("IND", "1"))
        assertEquals("1" to "IND", Play.saves.getLastPlayed()!!.let { it.levelId to it.categoryId })
        controller.resume()

        // recreated (e.g. turned): typed letters stay too
        val game = controller.recreate().get()
        assertTrue(solved(game, *kucing))
        assertEquals("KA__", word(game, *kaki))
        assertEquals(KAKI, clue(game))

        // After leaving and coming back through continue, only solved words return: KAKI's typed A
        // is gone.
        game.onBackPressed()
        Play.back(controller, content)
        content.get().onBackPressed()
        content.get().onBackPressed()
        Play.back(content, home)
        assertEquals("Level 1", Play.homeCard(home, R.id.homeContinueGameBtn).descTextView.text.toString())
        Play.homeCard(home, R.id.homeContinueGameBtn).materialCardView.performClick()
        val again = Play.next(Play.next(home, ContentSelectionActivity::class.java), GameActivity::class.java).get()
        assertTrue(solved(again, *kucing))
        assertEquals("K___", word(again, *kaki))
        assertEquals(KAKI, clue(again))
    }

    @Test
    fun continuingALevelSavedWithEveryWordSolvedPlaysItAgainFromTheStart() {
        // All six words are saved as solved, so continue starts the level over on an empty board.
        Play.saves.saveSolvedQuestionIds("IND", "1", (1..6).toList(), 100f)
        Play.saves.saveLastPlayed("1", "IND")
        val home = Play.home()
        Play.homeCard(home, R.id.homeContinueGameBtn).materialCardView.performClick()
        val game = Play.next(Play.next(home, ContentSelectionActivity::class.java), GameActivity::class.java).get()
        assertEquals("______", word(game, *kucing))
        assertFalse(solved(game, *kucing) || solved(game, *kaki) || solved(game, *ibu))
    }

    @Test
    fun turningTheScreenWhileTheLevelLoadsGivesTheNewScreenTheWholeBoard() {
        // The intent is built by hand, with the level path from the content controller, instead of
        // walking from home.
        val intent = GameActivity.getIntent(Play.app, "IND", "1", GlobalController.getContentController(Play.app).getLevelPath("IND", "1"), "TTS Asyik Harian", false, 0)
        val (_, game) = Play.turnedWhileLoading(GameActivity::class.java, intent)
        assertEquals(49, Play.cells(game).itemCount)
        assertEquals(KUCING, clue(game))
    }

    @Test
    fun helpSheet_hintCostsACoin_tooFewCoinsRefuse_askAFriendShares_theStoreAdPays_reportOpensTheForm() {
        val (_, controller) = Play.game(Play.home(), 0, 1)
        val game = controller.get()
        // A hint costs one coin: the balance goes from 20 to 19, K appears locked at 0,0, and
        // focus moves to 1,0.
        Play.click(game, R.id.hint_button)
        Play.clickInSheet(game, HELP, R.id.hint)
        assertEquals(19, Play.coins.currentGold)
        assertEquals("19", Play.text(game, R.id.hint_coin))
        assertEquals('K', cell(game, 0, 0).char)
        assertTrue(cell(game, 0, 0).isSolved)
        assertEquals(LetterCellUIState.FOCUSED, cell(game, 1, 0).uiState)

        // With no coins the hint is refused with a toast, no letter appears, and the balance stays
        // 0.
        Play.coins.currentGold = 0
        Play.click(game, R.id.hint_button)
        assertEquals("Koin tidak cukup untuk membuka pentunjuk! Dibutuhkan 1 Koin", Play.toastAfter { Play.clickInSheet(game, HELP, R.id.hint) })
        assertNull(cell(game, 1, 0).char)
        assertEquals(0, Play.coins.currentGold)

        // Ask a friend opens a share chooser whose text carries the category, the level, the
        // across clue, the letter count and the pattern with the revealed K.
        Play.click(game, R.id.hint_button)
        Play.clickInSheet(game, HELP, R.id.ask_friend)
        val share = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        listOf("TTS Asyik Harian - Level 1", "[MENDATAR] 1. Hewan peliharaan yang suka mengeong", "Jumlah Huruf: 6", "K _ _ _ _ _ ")
            .forEach { assertTrue(text, it in text) }
        // the chooser covers the game
        controller.pause().resume()

        // The store's rewarded ad pays 10 coins, taking the balance from 0 to 10.
        Play.click(game, R.id.hint_button)
        Play.clickInSheet(game, HELP, R.id.open_shop)
        assertEquals("Selamat Kamu mendapatkan 10 koin!", Play.toastAfter { Play.clickInSheet(game, HELP, R.id.rewarded_ads_button) })
        assertEquals(10, Play.coins.currentGold)

        // Report asks first in a dialog; its positive button opens a form address carrying the
        // category name and the level id.
        Play.click(game, R.id.hint_button)
        Play.clickInSheet(game, HELP, R.id.report)
        val report = ShadowDialog.getLatestDialog() as AlertDialog
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Play.idle()
        assertEquals(
            "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=pp_url&entry.1009426037=TTS+Asyik+Harian&entry.296934902=1",
            shadowOf(game).nextStartedActivity.dataString,
        )
    }

    /** MERK level 1: LOGO (1 across), LABEL (1 down), MERAH (2 down, an image), ... */
    @Test
    fun clueListGoesToAClue_imageCluesShowEnlargeAndReload() {
        // Opens MERK level 1, some of whose clues are images.
        val (_, controller) = Play.game(Play.home(), 1, 1)
        val game = controller.get()
        assertEquals("➡️ Gambar atau tanda pengenal sebuah merek", clue(game))
        Play.click(game, R.id.que_list_button)
        val list = "ListSoalBottomSheetDialog"
        // Reads the first visible text of each row, in adapter order.
        fun rows() = Play.sheet(game, list)!!.findViewById<RecyclerView>(R.id.recyclerView).let { r -> (0 until r.adapter!!.itemCount).map { StandIns.visibleTexts(Play.row(r, it)).first() } }
        assertEquals(listOf("1. Gambar atau tanda pengenal sebuah merek", "4. [Gambar]", "5. Tempat orang berjualan barang", "6. [Gambar]"), rows())
        // button_menurun switches the list to the down clues.
        Play.clickInSheet(game, list, R.id.button_menurun)
        assertEquals(listOf("1. Kertas kecil bertuliskan nama atau harga barang", "2. [Gambar]", "3. Gambar tempel yang sering dibagikan sebagai promosi"), rows())
        // Row 1 is "2. [Gambar]": picking it closes the list and shows that clue's image in place
        // of its text.
        Play.row(Play.sheet(game, list)!!.findViewById(R.id.recyclerView), 1).performClick()
        Play.await { Play.sheet(game, list) == null }
        assertNull(Play.sheet(game, list))
        val image = game.findViewById<ImageView>(R.id.clue_image)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(View.INVISIBLE, game.findViewById<View>(R.id.clue_text).visibility)

        // a tap on the image opens it large once it has loaded
        val enlarge = "EnlargeImageSheetDialog"
        // The click is repeated inside await because the image only opens large once it has
        // loaded.
        Play.await { image.performClick(); Play.sheet(game, enlarge) != null }
        val large = { Play.sheet(game, enlarge)!!.findViewById<ImageView>(R.id.image_view).drawable }
        Play.await { large() != null }
        assertNotNull(large())
        Play.clickInSheet(game, enlarge, R.id.close_button)

        // an image that does not load asks for a reload, which loads the clue's image again
        game.findViewById<ClueView>(R.id.wordClue).setClueText("[IMG]file:///android_asset/logo/none.png[IMG]", false)
        Play.await { image.performClick(); Play.sheet(game, WIN) != null }
        assertEquals("Reload", Play.sheet(game, WIN)!!.findViewById<TextView>(R.id.yes_button).text.toString())
        // After the reload, tapping the image opens it large once more.
        Play.clickInSheet(game, WIN, R.id.yes_button)
        Play.await { image.performClick(); Play.sheet(game, enlarge) != null }
        assertNotNull(Play.sheet(game, enlarge))
    }

    @Test
    fun tutorialFromTheMenuStepsThroughItsTargets() {
        val (_, controller) = Play.game(Play.home(), 0, 1)
        val game = controller.get()
        // Main-looper work is run before and after selecting the menu item, so the tutorial
        // overlay is in place before its children are read.
        Play.idle()
        val item = game.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_tutorial)
        assertTrue(game.onOptionsItemSelected(item))
        Play.idle()
        val container = game.findViewById<ViewGroup>(R.id.game_container)
        // The tutorial overlay is the last child of game_container; its first visible text is the
        // current guide.
        val overlay = container.getChildAt(container.childCount - 1) as ViewGroup
        fun guide() = StandIns.visibleTexts(overlay).first()
        assertEquals("Ketuk di salah satu kotak TTS untuk memilih soal & kotak yang akan di isi", guide())
        // The banner's first child is hidden while the tutorial shows.
        assertEquals(View.INVISIBLE, game.findViewById<ViewGroup>(R.id.banner_ads_container).getChildAt(0).visibility)
        // Tapping the overlay's first child steps on to the next target.
        overlay.getChildAt(0).performClick()
        assertTrue(guide(), guide().startsWith("Kotak terpilih akan di sorot"))
        // Skip removes the overlay, leaving one child in game_container, and the banner shows
        // again.
        overlay.getChildAt(0).findViewById<View>(R.id.button_skip).performClick()
        Play.idle()
        assertEquals(1, container.childCount)
        assertEquals(View.VISIBLE, game.findViewById<ViewGroup>(R.id.banner_ads_container).getChildAt(0).visibility)
    }
}
