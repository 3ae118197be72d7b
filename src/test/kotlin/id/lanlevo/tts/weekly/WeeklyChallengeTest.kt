/*
 * Drives the weekly challenge through its screens: registering from the home card, the weekly
 * home's cards and period picker, the three finished games needed before play, and paid replays.
 * It also covers the timed game with its prize form, the secret mission and the prize tiers. Each
 * test runs in a fresh app process from HostTestRunner and talks to the BackendServer shared by
 * all tests. When a screen starts another activity, the test takes that intent with
 * WeeklyHost.nextStarted and opens it itself. Results go back through receiveResult, because
 * Robolectric does not switch activities by itself.
 */
package id.lanlevo.tts.weekly

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.transferwise.sequencelayout.SequenceStep
import id.lanlevo.tts.R
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.daily.Player
import id.lanlevo.tts.game.crossword.model.LetterCellUIState
import id.lanlevo.tts.game.crossword.recycler.CrosswordRecyclerViewAdapter
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.installreferrer.SharingLink
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.io.model.LoaderFunction
import id.lanlevo.tts.testing.HostTestRunner
import id.lanlevo.tts.testing.SigningCertificate
import id.lanlevo.tts.game.Play
import id.lanlevo.tts.testing.StandIns
import id.lanlevo.tts.tools.encodeLevel
import id.lanlevo.tts.weekly.WeeklyHost.app
import id.lanlevo.tts.weekly.WeeklyHost.sheetTexts
import id.lanlevo.tts.weekly.WeeklyHost.sheetView
import id.lanlevo.tts.weekly.WeeklyHost.texts
import id.lanlevo.tts.weekly.game.WeeklyGameActivity
import id.lanlevo.tts.weekly.main.TtsWeeklyActivity
import id.lanlevo.tts.weekly.mission.WeeklySecretMissionActivity
import id.lanlevo.tts.weekly.prize_progress.TtsWeeklyPrizeProgressActivity
import id.lanlevo.tts.weekly.user.TtsWeeklyRegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendServer
import java.time.Duration
import java.util.Date

@RunWith(HostTestRunner::class)
class WeeklyChallengeTest {
    // the week's level, as the backend counts it and the winning card lists the weeks before it
    private val thisWeek get() = WeeklyGlobalController.getLevelPeriodList().first().first + 1

    /**
     * The certificate is set on the package info of this test's own app, so it is installed again
     * for every test; each test runs in a new sandbox.
     */
    @Before
    fun host() {
        BackendServer.reset()
        SigningCertificate.install()
        WeeklyHost.syncTrueTime()
    }

    /**
     * Returns an empty list once the latest dialog is dismissed or when none was shown, so a test
     * can wait for a dialog to appear and can also assert that none did.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { StandIns.visibleTexts(it.window!!.decorView) }.orEmpty()

    @Test
    fun homeWeeklyCardLeadsToRegisterOrWeeklyHomeAndToTheFailureSheetWhenTheBackendIsDown() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        StandIns.settle()
        // With no stored user, the card starts the register screen.
        assertEquals(TtsWeeklyRegisterActivity::class.java.name, WeeklyHost.tapWeeklyCard(home)!!.component!!.className)

        val userId = WeeklyHost.register()
        val weekly = WeeklyHost.tapWeeklyCard(home)!!
        assertEquals(TtsWeeklyActivity::class.java.name, weekly.component!!.className)
        assertEquals(userId, weekly.getStringExtra("userId"))

        // The backend is shared by every test, so the finally block restarts it even when an
        // assertion fails; while the backend is down, the card starts nothing and a sheet asks for
        // an internet connection.
        BackendServer.stop()
        try {
            assertNull(WeeklyHost.tapWeeklyCard(home))
            assertTrue(sheetTexts(home).any { it.contains("Silahkan nyalakan koneksi internet") })
        } finally {
            BackendServer.start()
        }
    }

    @Test
    fun registerChecksTheFormStoresTheUserAndOpensTheWeeklyHome() {
        WeeklyHost.pushTokenFromEarlierRun()
        val register = Robolectric.buildActivity(TtsWeeklyRegisterActivity::class.java).setup().get()
        val agree = register.findViewById<Button>(R.id.weekly_register_tnc_agree_button)
        val boxes = listOf(R.id.weekly_register_tnc_check_box_1, R.id.weekly_register_tnc_check_box_2, R.id.weekly_register_tnc_check_box_3,
            R.id.weekly_register_tnc_check_box_4, R.id.weekly_register_tnc_check_box_5, R.id.weekly_register_tnc_check_box_6)
        // With five of the six boxes checked, the agree button stays disabled; only the sixth box
        // enables it.
        boxes.dropLast(1).forEach { id: Int -> register.findViewById<View>(id).performClick() }
        assertFalse(agree.isEnabled)
        register.findViewById<View>(boxes.last()).performClick()
        assertTrue(agree.isEnabled)

        val phone = register.findViewById<EditText>(R.id.weekly_register_phone_edit_text)
        val email = register.findViewById<EditText>(R.id.weekly_register_email_edit_text)
        val phoneError = { register.findViewById<TextInputLayout>(R.id.weekly_register_phone_layout).error?.toString() }
        val emailError = { register.findViewById<TextInputLayout>(R.id.weekly_register_email_layout).error?.toString() }
        // An empty phone field is the first error the form reports.
        agree.performClick()
        assertEquals("Masukkan nomor HP", phoneError())
        // at least 10 digits, starting with 08
        listOf("081234567", "0712345678", "08123-4567x").forEach { number: String ->
            phone.setText(number)
            agree.performClick()
            assertEquals(number, "Nomor HP tidak valid", phoneError())
        }
        phone.setText("0812345678")
        email.setText("pemain@contoh")
        agree.performClick()
        assertNull(phoneError())
        assertEquals("Email tidak valid", emailError())

        // With the backend down the request fails: a Gagal mendaftar dialog shows and no screen is
        // started.
        BackendServer.stop()
        try {
            email.setText("pemain@contoh.id")
            agree.performClick()
            WeeklyHost.settleUntil { dialogTexts().isNotEmpty() }
            assertTrue("Gagal mendaftar" in dialogTexts())
            assertNull(WeeklyHost.nextStarted(register))
        } finally {
            BackendServer.start()
        }
        // The failure dialog is dismissed, so the retry below begins with no dialog on screen.
        ShadowDialog.getLatestDialog().dismiss()
        WeeklyHost.pushTokenFromEarlierRun()
        agree.performClick()
        // Waits for the backend's answer, after which the register screen finishes and starts the
        // weekly home.
        WeeklyHost.settleUntil { register.isFinishing }

        val weekly = WeeklyHost.nextStarted(register)!!
        assertEquals(TtsWeeklyActivity::class.java.name, weekly.component!!.className)
        assertTrue(register.isFinishing)
        val local = WeeklyGlobalController.getWeeklyLocalController(app)
        assertEquals(weekly.getStringExtra("userId"), local.getUserId())
        // The claim pass key stored on registration has 16 characters, and the phone and email are
        // stored as typed.
        assertEquals(16, local.getClaimPassKey()!!.length)
        assertEquals("0812345678", local.getPhone())
        assertEquals("pemain@contoh.id", local.getEmail())
    }

    @Test
    fun registerLeftWhileItsRequestRunsShowsNothingOnTheClosedScreen() {
        WeeklyHost.pushTokenFromEarlierRun()
        val controller = Robolectric.buildActivity(TtsWeeklyRegisterActivity::class.java).setup()
        val register = controller.get()
        listOf(R.id.weekly_register_tnc_check_box_1, R.id.weekly_register_tnc_check_box_2, R.id.weekly_register_tnc_check_box_3,
            R.id.weekly_register_tnc_check_box_4, R.id.weekly_register_tnc_check_box_5, R.id.weekly_register_tnc_check_box_6)
            .forEach { id: Int -> register.findViewById<View>(id).performClick() }
        register.findViewById<EditText>(R.id.weekly_register_phone_edit_text).setText("0812345678")
        // With the backend stopped, the request can only fail, and the screen is closed and
        // destroyed before that failure arrives.
        BackendServer.stop()
        try {
            register.findViewById<View>(R.id.weekly_register_tnc_agree_button).performClick()
            // back, before the backend has answered
            register.findViewById<View>(R.id.weekly_register_tnc_reject_button).performClick()
            controller.pause().stop().destroy()
            // Gives a late failure dialog up to 3000 ms to appear; the assertion then requires
            // that none was shown for the destroyed screen.
            WeeklyHost.settleUntil(3000) { dialogTexts().isNotEmpty() }
            assertEquals(emptyList<String>(), dialogTexts())
        } finally {
            BackendServer.start()
        }
    }

    @Test
    fun weeklyHomeFillsItsCardsFromTheBackendThrottlesRefreshAndFetchesTheChosenPeriod() {
        val userId = WeeklyHost.register()
        // last week this user holds the only voucher, so the draw made when it ended picked it
        WeeklyHost.reportFinished(userId, thisWeek - 1)
        val weekly = WeeklyHost.openWeeklyHome().get()
        val shown = texts(weekly)
        // A voucher code is M, the week, a dash and a four-digit serial: with thisWeek at 12, last
        // week's only voucher is M11-0001.
        listOf("Undian Pulsa Rp10.000 untuk 1 Pemenang", "Total Peserta: 0", "Total Referral: 0 Install", "Lihat Misi",
            "Kode Undian Pemenang: \nM${thisWeek - 1}-0001", "Kode Undian Kamu: \nM${thisWeek - 1}-0001")
            .forEach { assertTrue("$it in $shown", it in shown) }
        assertTrue(shown.any { it.startsWith("Selamat! Kode undian M${thisWeek - 1}-0001 memenangkan Pulsa Rp10.000") })

        val periods = weekly.findViewById<AutoCompleteTextView>(R.id.auto_complete_text_view)
        periods.showDropDown()
        shadowOf(Looper.getMainLooper()).idle()
        // mPopup is AutoCompleteTextView's private drop-down, read by reflection so that its
        // second entry can be clicked the way a user would click it.
        val dropDown = (AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }
            .get(periods) as ListPopupWindow).listView!!
        dropDown.performItemClick(dropDown.getChildAt(1), 1, dropDown.adapter.getItemId(1))
        WeeklyHost.cardsLoaded(weekly)
        // This user holds no voucher for the period chosen from the second entry.
        assertTrue("Kode Undian Kamu: \nKamu tidak memiliki kode undian" in texts(weekly))

        // This week's finish is reported only after the cards have loaded, and the refresh that
        // follows is refused with a toast, so the participant count still shows 0.
        WeeklyHost.reportFinished(userId, thisWeek)
        weekly.onOptionsItemSelected(weekly.findViewById<Toolbar>(R.id.weekly_toolbar).menu.findItem(R.id.weeklyRefresh))
        StandIns.settle(500)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Kamu baru saja mengambil data dari server"))
        assertTrue("Total Peserta: 0" in texts(weekly))
    }

    @Test
    fun playNeedsTheWeeksMinimumOfFinishedGames() {
        WeeklyHost.register()
        // Two finished games are one short of the minimum of three that the sheet asks for.
        repeat(2) { Analytics.trackFinishGame("ind", "${it + 1}") }
        val controller = WeeklyHost.openWeeklyHome()
        val weekly = controller.get()
        weekly.findViewById<View>(R.id.play_button).performClick()
        StandIns.settle(300)
        assertTrue(sheetTexts(weekly).any { it.startsWith("Selesaikan minimal 3 di kategori") })
        assertNull(WeeklyHost.nextStarted(weekly))
        weekly.sheetView<View>(R.id.yes_button).performClick()

        Analytics.trackFinishGame("ind", "3")
        // Cycling the lifecycle through stop and restart makes the weekly home read the third
        // finish; with three finishes, play starts WeeklyGameActivity with this week's level id.
        controller.pause().stop().restart().start().resume()
        StandIns.settle(1000)
        weekly.findViewById<View>(R.id.play_button).performClick()
        val play = WeeklyHost.nextStarted(weekly)!!
        assertEquals(WeeklyGameActivity::class.java.name, play.component!!.className)
        assertEquals("$thisWeek", play.getStringExtra("LEVEL_ID"))
    }

    @Test
    fun aSheetOpenWhenTheWeeklyHomeTurnsClosesOnTheNewScreen() {
        WeeklyHost.register()
        val controller = WeeklyHost.openWeeklyHome()
        controller.get().findViewById<View>(R.id.play_button).performClick()
        StandIns.settle(300)
        assertTrue(sheetTexts(controller.get()).any { it.startsWith("Selesaikan minimal") })
        // recreate() rebuilds the activity as a rotation would; the sheet is not restored, so the
        // new screen holds no fragment.
        controller.recreate()
        StandIns.settle(300)
        assertTrue(controller.get().supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun playedWeekOffersAReplayThroughAnAdOrFor300Coins() {
        WeeklyHost.register()
        repeat(3) { Analytics.trackFinishGame("ind", "${it + 1}") }
        // Marking this week as played hides the play button and leaves the two replay buttons.
        WeeklyGlobalController.getWeeklyLocalController(app).setLevelPlayed(thisWeek, false, false)
        val weekly = WeeklyHost.openWeeklyHome().get()
        assertFalse(weekly.findViewById<View>(R.id.play_button).isShown)

        weekly.findViewById<View>(R.id.ads_replay_button).performClick()
        StandIns.settle(300)
        assertTrue(WeeklyHost.nextStarted(weekly)!!.getBooleanExtra("ADS_REPLAY", false))

        val coins = GlobalController.getCurrencyController(app)
        // Sets the balance to exactly 299, whatever it was before: one coin short of 300, so a
        // toast shows and nothing starts; one more coin makes 300, the replay starts and the
        // balance drops to 0.
        coins.addCurrentGoldBy(299 - coins.currentGold)
        weekly.findViewById<View>(R.id.gold_replay_button).performClick()
        assertEquals("Kamu membutuhkan 300 koin untuk memainkan TTS Mingguan 1x lagi", ShadowToast.getTextOfLatestToast())
        assertNull(WeeklyHost.nextStarted(weekly))
        coins.addCurrentGoldBy(1)
        weekly.findViewById<View>(R.id.gold_replay_button).performClick()
        assertTrue(WeeklyHost.nextStarted(weekly)!!.getBooleanExtra("GOLD_REPLAY", false))
        assertEquals(0, coins.currentGold)
    }

    /** Types, through the game's own keyboard, the answer's letter of the cell in focus until the submit sheet shows. */
    private fun solve(game: WeeklyGameActivity, content: String) {
        val board = LoaderFunction.GetDataFromBase64(content)!!
        // Maps each cell index, y * width + x, to its answer letter: on a 7-wide board the letter
        // at (1,3) sits under index 22.
        val letters = board.questions.flatMap { it.positions }.associate { it.y * board.width + it.x to "${it.c}" }
        val cells = game.findViewById<RecyclerView>(R.id.crossword_recycler_view).adapter as CrosswordRecyclerViewAdapter
        val keys = Play.keys(game)
        repeat(100) {
            // A fragment on the game means the submit sheet is up; at most 100 key presses are
            // tried before the method gives up.
            if (game.supportFragmentManager.fragments.isNotEmpty()) return
            // The focused cell is found by its UI state; first() throws when no cell is focused,
            // which fails the test.
            val focus = (0 until cells.itemCount).first { cells.getCellState(it) == LetterCellUIState.FOCUSED }
            // Presses the key that shows the focused cell's letter, then settles so the game can
            // move the focus on.
            keys.first { it.text.toString() == letters[focus] }.performClick()
            StandIns.settle(100)
        }
    }

    @Test
    fun weeklyGameCountsDownFromItsSavedStartAndSendsTheWinToTheBackend() {
        WeeklyHost.register()
        repeat(3) { Analytics.trackFinishGame("ind", "${it + 1}") }
        val weekly = WeeklyHost.openWeeklyHome().get()
        weekly.findViewById<View>(R.id.play_button).performClick()
        val play = WeeklyHost.nextStarted(weekly)!!
        val game = WeeklyHost.open(WeeklyGameActivity::class.java, play).get()
        val timeLeft = game.findViewById<TextView>(R.id.title_text_view)
        WeeklyHost.settleUntil { timeLeft.text.contains(":") }
        // Once started, the countdown shows mm:ss between 04:00 and 05:59.
        assertTrue(timeLeft.text.toString(), timeLeft.text.matches(Regex("0[45]:[0-5][0-9]")))

        // the five minutes run out; more time through an ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertTrue("Waktu Habis" in dialogTexts())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // After the ad's result arrives, the clock again shows a time between 04:00 and 05:59.
        StandIns.settle(500)
        assertTrue(timeLeft.text.toString(), timeLeft.text.matches(Regex("0[45]:[0-5][0-9]")))

        solve(game, play.getStringExtra("CONTENT")!!)
        val phone = game.sheetView<EditText>(R.id.phoneNumberField)
        // The prize sheet fills in the number given at registration; when that field is cleared,
        // the sheet refuses to send.
        assertEquals("0812345678", phone.text.toString())
        phone.setText("")
        game.sheetView<View>(R.id.homeButton).performClick()
        assertEquals("Nomor telepon tidak boleh kosong", game.sheetView<TextInputLayout>(R.id.phoneNumberLayout).error)
        phone.setText("0812345678")
        // With the phone restored and Dana chosen the form is sent, and the confirmation shows
        // this week's first voucher.
        game.sheetView<View>(R.id.radioDana).performClick()
        game.sheetView<View>(R.id.homeButton).performClick()
        WeeklyHost.settleUntil { game.sheetView<View>(R.id.dataSentConfirmationView).isShown }
        assertTrue(game.sheetView<View>(R.id.dataSentConfirmationView).isShown)
        assertEquals("Kode Undian Kamu: M$thisWeek-0001", game.sheetView<TextView>(R.id.voucher_remaining).text.toString())
        game.sheetView<View>(R.id.doneButton).performClick()
        assertTrue(game.isFinishing)

        // The game's result code is handed to the weekly home by hand; its cards then count one
        // participant and offer only the replays.
        shadowOf(weekly).receiveResult(play, shadowOf(game).resultCode, null)
        WeeklyHost.cardsLoaded(weekly)
        val shown = texts(weekly)
        listOf("Total Peserta: 1", "Kode Undian Kamu: M$thisWeek-0001").forEach { assertTrue("$it in $shown", it in shown) }
        assertFalse(weekly.findViewById<View>(R.id.play_button).isShown)
        assertTrue(weekly.findViewById<View>(R.id.ads_replay_button).isShown)
        assertTrue(weekly.findViewById<View>(R.id.gold_replay_button).isShown)
    }

    /** The weekly game's intent, as the weekly home's play button starts it. */
    private fun playIntent(): Intent {
        WeeklyHost.register()
        repeat(3) { Analytics.trackFinishGame("ind", "${it + 1}") }
        val weekly = WeeklyHost.openWeeklyHome().get()
        weekly.findViewById<View>(R.id.play_button).performClick()
        return WeeklyHost.nextStarted(weekly)!!
    }

    /**
     * The week's level (7 x 7): SAPI, UBAN, ATAP across from 0,0, 0,3, 0,5; SUSU, IKAN, BATU down
     * from 0,0, 3,0, 1,3. Listed across words first, SUSU comes after UBAN and passes its start.
     */
    @Test
    fun weeklyLevelListingItsAcrossWordsFirstKeepsEveryStartCellsNumber() {
        val play = playIntent()
        LoaderFunction.prepareLoader()
        val board = LoaderFunction.GetDataFromBase64(play.getStringExtra("CONTENT"))!!
        // sortedBy is stable, so across words keep their order and come before every down word;
        // encodeLevel writes the reordered board back into CONTENT.
        board.questions = ArrayList(board.questions.sortedBy { !it.isHorizontal })
        play.putExtra("CONTENT", encodeLevel(board))
        val game = WeeklyHost.open(WeeklyGameActivity::class.java, play).get()
        WeeklyHost.settleUntil { Play.grid(game).adapter != null }
        // Start cells in row order get numbers 1 to 5: (0,0), (3,0), (0,3), (1,3) and (0,5),
        // whatever the order of the word list.
        assertEquals(listOf(1, 2, 3, 4, 5), listOf(0 to 0, 3 to 0, 0 to 3, 1 to 3, 0 to 5).map { (x, y) -> Play.cell(game, x, y).number1 })
    }

    @Test
    fun weeklyGameRecreatedWhileItsLevelLoadsLoadsItAfresh() {
        val (_, game) = Play.turnedWhileLoading(WeeklyGameActivity::class.java, playIntent())
        // A 7 x 7 level gives the freshly loaded grid 49 cells.
        assertEquals(49, Play.cells(game).itemCount)
    }

    @Test
    fun weeklyGameRecreatedMidGameRunsOneCountdownThatPausesWithIt() {
        val controller = WeeklyHost.open(WeeklyGameActivity::class.java, playIntent())
        WeeklyHost.settleUntil { controller.get().findViewById<TextView>(R.id.title_text_view).text.contains(":") }
        controller.recreate()
        // the player switches away from the restored game for longer than its time
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertFalse("Waktu Habis" in dialogTexts())
        // back in the game, its countdown goes on and runs out once
        controller.resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        assertTrue("Waktu Habis" in dialogTexts())
        // leaving and coming back once the time has run out by the wall clock keeps that one dialog
        val level = controller.get().intent.getStringExtra("LEVEL_ID")!!.toInt()
        // Saves a start 601 000 ms before now, just over ten minutes, so by the wall clock the
        // time has run out; after pause and resume, exactly one alert must remain.
        GlobalController.getSaveGameController(app).saveDailyChallengeStartTime("weekly", level, Date().time - 601_000)
        controller.pause().resume()
        assertEquals(1, Player.alerts(controller.get()).size)
    }

    @Suppress("UNCHECKED_CAST")
    /** The uploads the backend keeps (read as JSON text: the server runs outside the app's process). */
    private fun missionUploadsOnTheBackend() =
        (BackendServer::class.java.getDeclaredField("missions").apply { isAccessible = true }.get(null) as Map<*, *>)
            .mapValues { JsonParser().parse(it.value.toString()).asJsonObject }

    @Test
    fun secretMissionSubmitsHandleAndPlatformThenOffersItsForms() {
        val userId = WeeklyHost.register()
        val weekly = WeeklyHost.openWeeklyHome().get()
        weekly.findViewById<View>(R.id.check_mission_button).performClick()
        val open = WeeklyHost.nextStarted(weekly)!!
        val mission = WeeklyHost.open(WeeklySecretMissionActivity::class.java, open).get()
        val submit = mission.findViewById<Button>(R.id.weekly_mission_submit)
        // Submit stays disabled until the terms box is checked.
        assertFalse(submit.isEnabled)
        mission.findViewById<View>(R.id.weekly_register_tnc_check_box_1).performClick()
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Without a platform a dialog asks for one; once a platform is chosen, an empty username
        // puts an error on its layout.
        assertTrue("Silahkan pilih platform media sosial yang digunakan" in dialogTexts())
        ShadowDialog.getLatestDialog().dismiss()
        mission.findViewById<View>(R.id.radio_ig_story).performClick()
        submit.performClick()
        assertEquals("Silahkan masukkan username media sosial",
            mission.findViewById<TextInputLayout>(R.id.weekly_mission_username_layout).error)
        mission.findViewById<EditText>(R.id.weekly_mission_username_edit_text).setText("pemain.tts")
        submit.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive dialog button starts the upload, and the test waits until the progress
        // blocker hides after the backend answers.
        WeeklyHost.settleUntil { !mission.findViewById<View>(R.id.progressIndicatorBlocker).isShown }

        // single() requires exactly one upload on the backend, which holds this user's handle and
        // chosen platform.
        val sent = missionUploadsOnTheBackend().values.single()
        assertEquals("pemain.tts", sent["socialMediaHandle"].asString)
        assertEquals("Instagram Story", sent["socialMediaType"].asString)
        assertFalse(submit.isShown)
        mission.findViewById<View>(R.id.weekly_mission_upload).performClick()
        // The upload and contact buttons open form links with the user id filled into a form
        // entry.
        assertTrue(WeeklyHost.nextStarted(mission)!!.dataString!!.contains("SCREENSHOT_FORM_ID/viewform?usp=pp_url&entry.1834451555=$userId"))
        mission.findViewById<View>(R.id.weekly_mission_contact).performClick()
        assertTrue(WeeklyHost.nextStarted(mission)!!.dataString!!.contains("CONTACT_FORM_ID/viewform?usp=pp_url&entry.1318018061=$userId"))
        mission.findViewById<View>(R.id.weekly_mission_copy_link_button).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(SharingLink.weeklyReferrerLink, clipboard.primaryClip!!.getItemAt(0).text)

        mission.findViewById<View>(R.id.weekly_mission_cancel).performClick()
        assertTrue(mission.isFinishing)
        // The mission's result is passed back after cancel, and the weekly home's mission card
        // then reads Upload Screenshot.
        shadowOf(weekly).receiveResult(open, shadowOf(mission).resultCode, null)
        WeeklyHost.settleUntil { "Upload Screenshot" in texts(weekly) }
        assertTrue("Upload Screenshot" in texts(weekly))
    }

    @Test
    fun secretMissionClosedWhileItsUploadRunsLeavesTheClosedScreenAlone() {
        WeeklyHost.register()
        val weekly = WeeklyHost.openWeeklyHome().get()
        weekly.findViewById<View>(R.id.check_mission_button).performClick()
        val controller = WeeklyHost.open(WeeklySecretMissionActivity::class.java, WeeklyHost.nextStarted(weekly)!!)
        val mission = controller.get()
        mission.findViewById<View>(R.id.weekly_register_tnc_check_box_1).performClick()
        mission.findViewById<View>(R.id.radio_ig_story).performClick()
        mission.findViewById<EditText>(R.id.weekly_mission_username_edit_text).setText("pemain.tts")
        val submit = mission.findViewById<Button>(R.id.weekly_mission_submit)
        submit.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // closed as soon as the answer has started the upload, while it is on its way
        val blocker = mission.findViewById<View>(R.id.progressIndicatorBlocker)
        // Runs at most ten main-looper tasks, one at a time and only while the blocker is hidden,
        // so the screen is destroyed as soon as the blocker shows and the upload is still in
        // flight.
        repeat(10) { if (!blocker.isShown) shadowOf(Looper.getMainLooper()).runOneTask() }
        controller.pause().stop().destroy()
        // Waits up to 3000 ms for the submit button to change; it must stay visible, so the
        // upload's answer left the destroyed screen as it was.
        WeeklyHost.settleUntil(3000) { submit.visibility != View.VISIBLE }
        assertEquals(View.VISIBLE, submit.visibility)
    }

    @Test
    fun prizeProgressShowsTheTiersWithTheReachedOneActive() {
        val userId = WeeklyHost.register()
        WeeklyHost.reportFinished(userId, thisWeek)
        WeeklyHost.reportFinished(WeeklyHost.registerAnotherPlayer(), thisWeek)
        val weekly = WeeklyHost.openWeeklyHome().get()
        weekly.findViewById<View>(R.id.check_reward_button).performClick()
        val prize = WeeklyHost.open(TtsWeeklyPrizeProgressActivity::class.java, WeeklyHost.nextStarted(weekly)!!).get()

        // Two players finished this week, so the four tiers show with only the second step active
        // and a count of 2 participants.
        val steps = prize.findViewById<ViewGroup>(R.id.sequence_layout).children.map { it as SequenceStep }.toList()
        assertEquals(listOf("Pulsa Rp10.000 untuk 1 pemenang", "Pulsa Rp25.000 untuk 2 pemenang",
            "Saldo e-wallet Rp50.000 untuk 3 pemenang", "Saldo e-wallet Rp100.000 untuk 5 pemenang"), steps.map { it.title.toString() })
        assertEquals(listOf(false, true, false, false), steps.map { it.isActive })
        assertTrue("Jumlah Peserta: 2 Orang" in texts(prize))

        prize.findViewById<View>(R.id.weekly_copy_link_button).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(SharingLink.weeklyReferrerLink, clipboard.primaryClip!!.getItemAt(0).text)
        prize.findViewById<View>(R.id.weekly_invite_button).performClick()
        // The invite button starts a chooser, and the share intent it wraps under EXTRA_INTENT
        // carries the referrer link in its text.
        val invite = WeeklyHost.nextStarted(prize)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT)!!.contains(SharingLink.weeklyReferrerLink))
    }
}
