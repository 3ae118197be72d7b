/*
 * Runs one timed weekly crossword round. It reads the level, user and replay flags from its launch
 * intent, decodes the base64 board into a grid of letter cells on a background thread, and passes
 * cells and questions to a GameController created in initializeGame, which drives play. A
 * countdown measured against a stored start time ends in a lose dialog, where a rewarded ad resets
 * the start time and restarts the clock. Finishing the board stops the timer, records completion
 * and opens a submit bottom sheet whose success returns WEEKLY_PLAY_SENT_TO_SERVER. Board cells,
 * questions, the selected question, the pending reward mode and the App Check token survive
 * recreation through the saved-instance bundle.
 */
package id.lanlevo.tts.weekly.game

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import app.game.callbacks.ActionDispatcher

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseException
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.crashlytics.FirebaseCrashlytics

import id.lanlevo.tts.R
import id.lanlevo.tts.crossword_data.model.DomainQuestion
import id.lanlevo.tts.game.crossword.ClueView
import id.lanlevo.tts.game.crossword.GameController
import id.lanlevo.tts.game.crossword.GameControllerActivityFunction
import id.lanlevo.tts.game.crossword.KeyboardView
import id.lanlevo.tts.game.crossword.model.LetterCell
import id.lanlevo.tts.game.crossword.model.LetterCellUIState
import id.lanlevo.tts.game.crossword.recycler.CrosswordRecyclerViewAdapter
import id.lanlevo.tts.game.crossword.recycler.NoScrollGridManager
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.ads.AdsCallback
import id.lanlevo.tts.global.ads.AdsController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.currency.CurrencyController
import id.lanlevo.tts.global.installreferrer.SharingLink
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper
import id.lanlevo.tts.global.savegame.SaveGameController
import id.lanlevo.tts.io.model.Converter
import id.lanlevo.tts.io.model.LoaderFunction
import id.lanlevo.tts.io.model.Secrets
import id.lanlevo.tts.weekly.game.bottomdialog.SubmitGameBottomSheetDialog

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Date

import kotlin.math.roundToInt

/**
 * Hosts the GameController through GameControllerActivityFunction, receives ad results through
 * AdsCallback and submit results through OnSendDataClicked, so most overrides here are entry
 * points called by those objects rather than by this class.
 */
class WeeklyGameActivity : AppCompatActivity(), GameControllerActivityFunction, AdsCallback,
    SubmitGameBottomSheetDialog.OnSendDataClicked {

    private var isNonDistinctKeyboardEnabled: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Coins granted per rewarded ad; onCreate replaces it with adsController.rewardedCoin, so 10
     * applies only until then.
     */
    private var rewardedCoinCount: Int = 10

    private lateinit var saveGameController: SaveGameController
    private lateinit var userId: String
    private lateinit var phone: String
    /**
     * Replay flags read from the intent and handed unchanged to the submit sheet.
     */
    private var adsReplay: Boolean = false
    private var goldReplay: Boolean = false
    /**
     * Null until the App Check request finishes or a saved bundle restores it; whatever it holds
     * when the game is won goes to the submit sheet, null included.
     */
    private var appCheckToken: String?= null
    /**
     * Encoded board from the intent; decoded only in getGameLetterCells and not read when a saved
     * board is restored.
     */
    private var content: String? = null

    @Deprecated("Remember this needs to be updated in next release")
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        gameController?.displayGenericDialog(
            "Keluar",
            "Apakah kamu ingin keluar dari TTS Mingguan Berhadiah?\n\nJika kamu keluar maka kamu harus mengulang dari awal",
            "Ya",
            "Tidak",
            null,
            false,
            { finish() },
            {}
        )
    }

    /**
     * Flattens the controller's question map for the bundle; while no controller exists, for
     * example during level loading, the list is empty.
     */
    private fun getQuestionsListFromHashMaps(): ArrayList<DomainQuestion> {
        val result = ArrayList<DomainQuestion>()
        gameController?.questionHashMapToBeSaved?.let { questionHashMap ->
            for (entry in questionHashMap) {
                result.add(entry.value)
            }
        }
        return result
    }

    /**
     * Rebuilds questionsHashMap from a saved list keyed by id; if an id repeats, the later
     * question wins.
     */
    private fun loadHashMapFromList(questions: ArrayList<DomainQuestion>) {
        for (question in questions) {
            questionsHashMap[question.id] = question
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.weekly_game_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_action_info -> {
                showGameTutorial()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Needs both currencyController and coinTextView, so it must not run before onCreate has
     * assigned them.
     */
    override fun updateCoinDisplay() {
        coinTextView.text = currencyController.currentGold.toString()
    }

    /**
     * Whole seconds from a stored epoch-millisecond time to now, truncated by integer division: a
     * start 1_999 ms ago gives 1.
     */
    private fun secondsCountSince(timeInMillis: Long): Long {
        val currentTime = Date().time
        return (currentTime - timeInMillis) / 1000
    }

    private lateinit var crosswordRecyclerView: RecyclerView
    private lateinit var keyboard: KeyboardView
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var clueView: ClueView
    private lateinit var titleTextView: TextView
    private lateinit var adsController : AdsController

    private var progressDialog: ProgressDialog? = null
        set(value) {
            field = value
        }
    /**
     * Side length of the square board, set from the decoded level or from the bundle, where a
     * missing key gives 0.
     */
    private var boardWidth: Int = 0
    lateinit var levelId: String
    private lateinit var categoryId: String
    private lateinit var categoryName: String
    /**
     * Last dialog shown through safeShow; startChallengeGameTimer checks it so an expired clock
     * does not stack a second lose dialog.
     */
    private var gameStateDialog: AlertDialog? = null

    /**
     * The only countdown kept; onPause cancels it and sets it to null.
     */
    private var challengeTimer: CountDownTimer? = null
        private set(value) {
            field = value
        }

    // Game controller which will handle all of connection and action one
    // between view, object, and array of objects in the game
    private var gameController: GameController? = null

    // Adapter which will hold the data and provided to the crosswordRecyclerView
    private lateinit var adapter: CrosswordRecyclerViewAdapter

    // Questions holder, which will hold the mapping from the questions
    // If no state saved, it will initialized and load the question and assign it
    private var questionsHashMap: LinkedHashMap<Int, DomainQuestion> = LinkedHashMap()

    /**
     * Shares the text as plain text through the system chooser, with no chooser title.
     */
    override fun sendTextToIntentChooser(textContent: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, textContent)
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    override fun nextDialogNextClicked() {
    }

    override fun nextDialogExitClicked() {
    }

    /**
     * Builds width × width placeholder cells numbered from 1 in list order, all empty and BLACK;
     * width 3 gives ids 1 to 9. Cells no question touches stay like this.
     */
    private fun generateLetterCellAllBlank(width: Int): MutableList<LetterCell> {
        val list: MutableList<LetterCell> = ArrayList()
        var count = 0
        repeat(width) {
            repeat(width) {
                count++
                list.add(
                    LetterCell(
                        count,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        LetterCellUIState.BLACK
                    )
                )
            }
        }
        return list
    }

    /**
     * Runs off the main thread from loadLevelAsync. Besides returning cells and width, it fills
     * questionsHashMap with copies and sets boardWidth. A null decode makes the !! throw, which
     * the Rx chain delivers as an error instead of crashing the caller.
     */
    private fun getGameLetterCells(): Pair<List<LetterCell>, Int> {
        // Decoding the game board from the base64 content
        val decompressed = LoaderFunction.GetDataFromBase64(content)

        // Converting the board into the domain model
        val ioCrossword = Converter.convertIOClassToDomainClass(decompressed!!)

        boardWidth = ioCrossword.width

        // Game space will hold blank cell letter cells.
        // This is to make sure no null object in the list
        val allBlankLetterCells = generateLetterCellAllBlank(boardWidth)

        // Every question fills in the cells of its positions.
        // Each letter cell may belong to one or two questions,
        // a horizontal and a vertical one.
        val solvedQuestionSet: HashSet<Int> = HashSet()
        val filledCellPositionSet: HashSet<Int> = HashSet()
        val questionSize = ioCrossword.domainQuestions.size
        var solvedQuestionCount = 0

        for (question in ioCrossword.domainQuestions) {
            // A copy of each question is kept so that it can be modified
            // outside of this function
            questionsHashMap[question.id] = question.copy()

            // A question counts as solved only when its id is in solvedQuestionSet, and solved
            // ones are tallied; once the tally equals the question count, the flag is forced back
            // to false.
            var solved = solvedQuestionSet.contains(question.id)

            if (solved){
                solvedQuestionCount++
            }

            if (solvedQuestionCount == questionSize){
                solved = false
            }

            questionsHashMap[question.id]?.isSolved = solved

            // Each position maps to a list index via the board width; a solved question records
            // its cells in filledCellPositionSet, which later questions through the same cell also
            // see.
            for ((index, position) in question.domainPositions.withIndex()) {
                val cellIndex = position.getListPosition(boardWidth)
                val letterCell = allBlankLetterCells[cellIndex]
                if (solved){
                    filledCellPositionSet.add(cellIndex)
                }
                val cellId = letterCell.cellId
                // A horizontal question claims the horizontal parent and keeps the cell's existing
                // vertical parent, and a vertical one the reverse, so a crossing cell ends up with
                // both ids.
                val parentVertical: Int? =
                    if (question.isHorizontal) letterCell.parentWordIdVertical else question.id
                val parentHorizontal: Int? =
                    if (question.isHorizontal) question.id else letterCell.parentWordIdHorizontal
                // Only the first character of the position text becomes the cell letter.
                val letter = position.c[0]
                // Numbers are placed only on a word's first cell. Trace: question 4 starts on an
                // untouched cell, so number1 is null, rowAnswerVertical becomes 4 and
                // rowAnswerHorizontal null; question 5 later starting there finds number1 set,
                // keeps that value and puts 5 in rowAnswerHorizontal. Other cells keep number1 and
                // number2.
                var rowAnswerVertical: Int? =
                    if (index == 0) letterCell.number1 ?: question.number else letterCell.number1
                var rowAnswerHorizontal: Int? =
                    if (index == 0) {
                        if (letterCell.number1 != null) question.number else null
                    }else letterCell.number2
                // Only cells in filledCellPositionSet get an answer value and isFilled; all
                // touched cells get NORMAL state, which turns a BLACK placeholder into a playable
                // cell.
                var letterCellValueOfAnswer = if (filledCellPositionSet.contains(cellIndex)) position.c[0] else null
                val isFilled = filledCellPositionSet.contains(cellIndex)
                var uiState = LetterCellUIState.NORMAL
                // The cell is rebuilt in place. A later question through the same position
                // overwrites letter and state; its numbers and the other direction's parent stay.
                allBlankLetterCells[cellIndex] = LetterCell(
                    cellId,
                    parentHorizontal,
                    parentVertical,
                    letter,
                    rowAnswerVertical,
                    rowAnswerHorizontal,
                    letterCellValueOfAnswer,
                    isFilled,
                    uiState
                )
            }
        }

        return Pair(allBlankLetterCells, ioCrossword.width)
    }

    /**
     * Sets up the grid layout and adapter, creates the GameController with this activity as host,
     * feeds it cells and questionsHashMap, selects the first question, then marks the game
     * initialized and starts the timer. On the restore path the adapter already got the same cells
     * in onCreate.
     */
    fun initializeGame(
        boardWidth: Int,
        allLetterCells: List<LetterCell>,
        savedSelectedQuestion: DomainQuestion?
    ) {
        this.boardWidth = boardWidth
        val layoutManager = NoScrollGridManager(this, boardWidth)
        crosswordRecyclerView.layoutManager = layoutManager
        crosswordRecyclerView.adapter = adapter

        gameController = GameController(
            this,
            this,
            adapter,
            clueView,
            keyboard,
            this.boardWidth,
            savedSelectedQuestion,
            categoryId,
            levelId
        )

        // Tell the adapter list of letter cells to display
        adapter.setCellData(allLetterCells)

        // questionsHashMap must already be filled here, by getGameLetterCells or
        // loadHashMapFromList, since this map is what the controller is given.
        gameController?.setQuestionHashMap(questionsHashMap)

        // Select the initial question
        gameController?.selectInitialQuestions()

        // Tell game controller game is initialized
        gameController?.gameInitialized()

        // Change loading indicator visibility
        loadingIndicator.visibility = View.INVISIBLE

        // Set just before the timer starts; onResume and onSaveInstanceState both check it, so
        // before this point the board is neither timed nor saved.
        isGameInitialized = true

        startChallengeGameTimer()

        Analytics.trackDailyChallengeStart()
    }

    /**
     * Shows the dialog only while the activity is neither finishing nor destroyed, since Android
     * cannot attach a window to such an activity; any other exception is sent to Crashlytics
     * instead of crashing. The weak reference lets the check run without holding the activity.
     */
    private fun safeShow(
        activityWeakReference: WeakReference<Activity>,
        builder: MaterialAlertDialogBuilder?
    ) {
        val activity = activityWeakReference.get()
        if (builder != null && activity != null && !activity.isFinishing && !activity.isDestroyed) {
            try {
                gameStateDialog = builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Reached from displayGameFinishDialog, onInterstitialDismissed and onResume, so it may run
     * several times for one win. Marking finished and cancelling the timer come before the guard,
     * so every call stops the clock; the remaining steps run only while the controller reports no
     * bottom sheet showing.
     */
    private fun showGameWinDialog() {

        Analytics.trackCustomEvent("weekly_win_dialog")
        isGameFinished = true
        challengeTimer?.cancel()
        if (gameController?.isShowingBottomSheet == true) {
            return
        }
        saveGameController.saveLastChallengeCompleteTime("weekly", GlobalController.realTime)

        Analytics.trackFinishGame(categoryId, levelId, isNonDistinctKeyboardEnabled)
        LevelAnalytics.trackFinishGame(applicationContext, categoryId, levelId)
        gameController?.showBottomDialog(
            SubmitGameBottomSheetDialog(
                this,
                applicationContext,
                userId,
                levelId,
                phone,
                appCheckToken,
                adsReplay,
                goldReplay
            ), SubmitGameBottomSheetDialog.TAG
        )
    }

    /**
     * Help dialog from the info menu; its second callback shares a referral message containing
     * SharingLink.weeklyReferrerLink through a titled chooser.
     */
    private fun showGameTutorial() {
        gameController?.displayGenericDialog(
            "Petunjuk",
            "Selesaikan permainan sebelum waktu habis dan dapatkan kupon undian berhadiah. " +
                    "\n\nSemakin banyak peserta, semakin bagus juga hadiahnya. " +
                    "\n\nAjak teman kamu untuk bermain dan dapatkan hadiah undian untukmu juga bila teman kamu memenangkan hadiah undian",
            "Mengerti",
            "Ajak Teman",
            null,
            true,
            {},
            {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "TTS Mingguan Berhadiah")
                    putExtra(Intent.EXTRA_TEXT, "Yuk main kuis TTS Mingguan Berhadiah di ${SharingLink.weeklyReferrerLink} dan ikuti undiah dengan berbagai hadiah menarik setiap minggunya")
                }

                startActivity(Intent.createChooser(intent, "Ajak Teman Bermain TTS Mingguan Berhadiah"))
            })
    }

    /**
     * Called when the interstitial requested in displayGameFinishDialog closes; the sheet guard in
     * showGameWinDialog decides whether anything new appears.
     */
    override fun onInterstitialDismissed() {
        showGameWinDialog()
    }

    /**
     * Formats seconds as zero-padded mm:ss in the title: 125 gives 02:05 and 600 gives 10:00.
     * Minutes are not capped, so 6000 gives 100:00.
     */
    private fun setTitleTextWithTime(timeLimitInSecond: Int) {
        val minutes = timeLimitInSecond / 60
        val seconds = timeLimitInSecond % 60
        var minutesString =
            if (minutes < 10) "0$minutes" else minutes.toString()
        var secondsString =
            if (seconds < 10) "0$seconds" else seconds.toString()
        val timeString = "$minutesString:$secondsString"
        titleTextView.text = timeString
    }

    /**
     * Not cancelable, so only its buttons close it. Exit returns RESULT_CANCELED; the extra-time
     * button stores mode 2 before requesting a rewarded ad so onRewardedCompleted knows to restart
     * the clock.
     */
    private fun showGameLoseDialog(){
        setTitleTextWithTime(0)
        val builder = MaterialAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle("Waktu Habis")
            .setMessage(
                "Waktu telah habis dan kamu masih belum menyelesaikan Tantangan Harian." +
                        "\n\n" +
                        "Atau kamu bisa mendapatkan tambahan waktu dengan menonton Iklan"
            )
            .setNegativeButton("Keluar") { _, _ ->
                Analytics.trackDailyChallengeLose(false)
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            .setPositiveButton("Tambah Waktu") { _, _ ->
                callRewardedMode = 2
                val adsShown = adsController.showRewarded(this, this)
                if (!adsShown){
                    Toast.makeText(
                        applicationContext,
                        "Maaf, tidak ada iklan tersedia. Silahkan coba lagi beberapa saat kemudian.",
                        Toast.LENGTH_SHORT
                    ).show()
                    // A button press dismisses the dialog, so with no ad available it is shown
                    // again and the player is not left on an expired board with nothing to press.
                    showGameLoseDialog()
                }
            }
        safeShow(WeakReference(this), builder)
    }

    private var isGameInitialized: Boolean = false
        private set(value) {
            field = value
        }

    private var isGameFinished: Boolean = false
        private set(value) {
            field = value
        }

    /**
     * Elapsed time is measured against the saved start time, not from this call, so time spent
     * paused or in the background still counts.
     */
    private fun startChallengeGameTimer(){
        // A restored game starts a timer in initializeGame and again in onResume; the running one
        // is cancelled first, so only one counts down.
        challengeTimer?.cancel()
        val elapsedSeconds = secondsCountSince(
                saveGameController.getDailyChallengeStartTime("weekly", levelId.toInt())
        )
        // Levels 8 to 24 get 600 seconds and every other level 300: level 10 gives 600, levels 5
        // and 30 give 300. A non-numeric levelId makes toInt throw.
        val challengeDurationInSeconds =
            if (levelId.toInt() >= 8){
                if (levelId.toInt() < 25){
                    FIXED_DURATION_CHALLENGE_IN_SECONDS
                }else{
                    FIXED_DURATION_CHALLENGE_IN_SECONDS_EASY
                }
            }else{
                FIXED_DURATION_CHALLENGE_IN_SECONDS_EASY
            }
        // Both values are whole seconds; they are only turned into milliseconds
        // for the timer. For level 10 started 120 s ago this gives 600 - 120 = 480 s, so a 480_000
        // ms countdown.
        val remainingSeconds = challengeDurationInSeconds -  elapsedSeconds
        // If the deadline already passed (for example while the activity was in the background),
        // this goes straight to the lose dialog without starting a timer; one still open stays the
        // only one.
        if (remainingSeconds <= 0){
            if (gameStateDialog?.isShowing != true) showGameLoseDialog()
            return
        }
        challengeTimer = object: CountDownTimer(
                remainingSeconds * 1_000L,
                1000L) {
            override fun onFinish() {
                showGameLoseDialog()
            }

            // Ticks once a second; remaining milliseconds are rounded to seconds, so 479_400 ms
            // shows 07:59.
            override fun onTick(millisUntilFinished: Long) {
                setTitleTextWithTime((millisUntilFinished / 1000.0).roundToInt())
            }
        }
        challengeTimer?.start()
    }

    /**
     * Opens a prefilled report form in the browser with the category name and level id as query
     * parameters; the name is form-encoded as UTF-8, so spaces become plus signs, while levelId is
     * inserted as it is.
     */
    private fun openReportUrl() {
        val urlTemplate = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=pp_url" +
                "&entry.1009426037=${URLEncoder.encode(categoryName, "utf-8")}" +
                "&entry.296934902=${levelId}"

        val activityIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(urlTemplate)
        )

        startActivity(activityIntent)
    }

    /**
     * Requests the interstitial and opens the win flow at once without waiting for the ad;
     * onInterstitialDismissed runs the win flow again when the ad closes.
     */
    override fun displayGameFinishDialog() {
        adsController.showInterstitial(this, this)
        showGameWinDialog()
    }

    override fun showBottomSheetDialog(
        bottomSheetDialogFragment: BottomSheetDialogFragment,
        tag: String
    ) {
        // Shows the controller's sheet on this activity's fragment manager under the given tag.
        bottomSheetDialogFragment.show(supportFragmentManager, tag)
    }

    /**
     * Confirmation before opening the report form; the message names the level and category, and
     * declining only closes the dialog.
     */
    override fun showReportDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("Laporkan TTS")
        dialog.setMessage(
            StringBuilder()
                .append("Apakah kamu ingin melaporkan")
                .append(" ")
                .append("TTS Mingguan")
                .append(" ")
                .append("Level")
                .append(" ")
                .append(levelId)
                .append(",")
                .append(" ")
                .append("Kategori")
                .append(" ")
                .append(categoryName).toString()
        )
            .setPositiveButton("Ya") { _, _ ->
                openReportUrl()
            }
            .setNegativeButton(
                "Tidak",
                null
            )
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    // Show rewarded ads to get coin
    // Return if there is any rewarded ads to be shown
    override fun showRewardedAdsToGetCoin(): Boolean {
        // Mode 0 marks the pending reward as coins, so onRewardedCompleted adds rewardedCoinCount.
        callRewardedMode = 0
        return adsController.showRewarded(this, this)
    }

    /**
     * Branches on the mode stored before the ad: 0 adds coins and refreshes the display, 2 grants
     * more time, and any other value, null included, does nothing. The mode is cleared afterwards
     * so a repeated callback cannot pay twice.
     */
    override fun onRewardedCompleted() {
        when(callRewardedMode){
            0 -> {
                Log.d("adsCallback", "onRewardedCompleted on activity called")
                currencyController.addCurrentGoldBy(rewardedCoinCount)
                updateCoinDisplay()
                Toast.makeText(
                    this,
                    "Selamat Kamu mendapatkan $rewardedCoinCount koin!",
                    Toast.LENGTH_SHORT
                ).show()
            }
            2 -> {
                Analytics.trackCustomEvent("weekly_continue_rv")
                Analytics.trackDailyChallengeLose(true)
                // Saving now as the start time resets elapsed time to zero, so the restarted timer
                // runs the full duration again, 600 s for level 10.
                saveGameController.saveDailyChallengeStartTime("weekly", levelId.toInt(), Date().time)

                startChallengeGameTimer()
            }
        }
        callRewardedMode = null
    }

    /**
     * Pending reward kind: null for none, 0 for coins, 2 for extra time. Saved as -1 when null
     * because a Bundle int cannot hold null.
     */
    private var callRewardedMode: Int? = null

    private lateinit var currencyController: CurrencyController

    /**
     * Order matters: views and controllers are bound before loadContentData, which writes
     * titleTextView and calls updateCoinDisplay, and the adapter exists before either setup path
     * uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoaderFunction.prepareLoader()
        setContentView(R.layout.activity_weekly_game)

        // Setting support action bar view
        setSupportActionBar(findViewById(R.id.daily_challenge_toolbar))

        keyboard = findViewById(R.id.keyboard_view)

        clueView = findViewById(R.id.clue_view)

        // Loading indicator show spinner when real content is getting loaded
        loadingIndicator = findViewById(R.id.loading_indicator)

        // Title shows the remaining challenge time
        titleTextView = findViewById(R.id.title_text_view)

        saveGameController = GlobalController.getSaveGameController(applicationContext)
        currencyController = GlobalController.getCurrencyController(applicationContext)
        adsController = GlobalController.getAdsController(applicationContext)
        rewardedCoinCount = adsController.rewardedCoin

        coinTextView = findViewById(R.id.coin_text_view)

        // onSaveInstanceState always writes this key, so a restored bundle yields the saved mode
        // or -1, which is mapped back to null; a fresh start leaves it null.
        callRewardedMode = savedInstanceState?.getInt(CALL_REWARD_KEY)
        if (savedInstanceState != null && savedInstanceState.containsKey("APP_CHECK_TOKEN")){
            appCheckToken = savedInstanceState.getString("APP_CHECK_TOKEN")
        }
        if (callRewardedMode == -1) {
            callRewardedMode = null
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("IS_GAME_FINISHED")) {
            isGameFinished = savedInstanceState.getBoolean("IS_GAME_FINISHED", false)
        }

        crosswordRecyclerView = findViewById(R.id.crossword_recycler_view)

        // Letter cells restored from the saved state
        val letterCellsList = ArrayList<LetterCell>()

        // Get data from intent and assign it to appropriate data holder
        loadContentData()

        isNonDistinctKeyboardEnabled = RemoteConfigWrapper.enableNonDistinctKeyboard
        keyboard.setEnableNonDistinctKeyboard(isNonDistinctKeyboardEnabled)

        // Initialize recycler adapter to handle set of binded data
        adapter = CrosswordRecyclerViewAdapter(this)

        // A saved board skips decoding and starts the game at once from the bundle; otherwise the
        // level is built from the intent content in the background.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_LETTER_CELLS_KEY)) {
            val savedLetterCells: ArrayList<LetterCell>? =
                savedInstanceState.getParcelableArrayList(SAVE_STATE_LETTER_CELLS_KEY)
            savedLetterCells?.let { letterCellsList.addAll(it) }
            val savedQuestionToBeSaved: ArrayList<DomainQuestion>? =
                savedInstanceState.getParcelableArrayList(SAVE_STATE_QUESTIONS_KEY)
            savedQuestionToBeSaved?.let { loadHashMapFromList(it) }
            val savedSelectedQuestion : DomainQuestion? =
                savedInstanceState.getParcelable(SAVE_STATE_SELECTED_QUESTIONS_KEY)
            boardWidth = savedInstanceState.getInt(SAVE_STATE_BOARD_WIDTH_KEY, 0)

            // Passing the saved letter cells to adapter
            adapter.setCellData(letterCellsList)
            initializeGame(boardWidth, letterCellsList, savedSelectedQuestion)
        } else {
            loadLevelAsync()
        }

        // A new token is requested only when none was restored from the bundle.
        if (appCheckToken == null){
            fetchAppCheckTokenAsync()
        }

    }

    /**
     * Writes every value the restore path in onCreate reads. Questions and the selected question
     * come from the controller, so before it exists the list is empty and the selected question is
     * left out.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("IS_GAME_FINISHED", isGameFinished)
        outState.putString("APP_CHECK_TOKEN", appCheckToken)
        outState.putInt(SAVE_STATE_BOARD_WIDTH_KEY, boardWidth)
        outState.putInt(CALL_REWARD_KEY, callRewardedMode ?: -1)
        // Without a loaded board the key stays out, so the restore path loads the level afresh.
        if (isGameInitialized) outState.putParcelableArrayList(SAVE_STATE_LETTER_CELLS_KEY, adapter.letterCellsToBeSaved)
        outState.putParcelableArrayList(SAVE_STATE_QUESTIONS_KEY, getQuestionsListFromHashMaps())
        gameController?.selectedQuestionToBeSaved?.let {
            outState.putParcelable(SAVE_STATE_SELECTED_QUESTIONS_KEY, it)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Requests an App Check token with a forced refresh. On failure the token becomes one of two
     * fallback values from Secrets: one when the message equals the attestation-failed text
     * exactly, the other for every other error. The outer catch only sees errors thrown while
     * starting the request; the listeners run later.
     */
    private fun fetchAppCheckTokenAsync() {
        try {
            val secrets = Secrets()
            FirebaseAppCheck.getInstance()
                .getAppCheckToken(true)
                .addOnSuccessListener { token ->
                    appCheckToken = token.token
                }
                .addOnFailureListener { exception ->
                    Log.e("FirebaseAppCheck", "Error fetching app check token", exception)
                    if (exception is FirebaseException && exception.message == "Error returned from API. code: 403 body: App attestation failed."){
                        appCheckToken = secrets.attestationFailed
                    } else {
                        appCheckToken = secrets.attestationError
                    }
                    val errorMessage = "WeeklyGameActivity.fetchAppCheckTokenAsync() failed"
                    FirebaseCrashlytics.getInstance().log(errorMessage)
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    exception.printStackTrace()
                }
        } catch (error: Exception) {
            val errorMessage = "WeeklyGameActivity.fetchAppCheckTokenAsync() failed"
            FirebaseCrashlytics.getInstance().log(errorMessage)
            FirebaseCrashlytics.getInstance().recordException(error)
            error.printStackTrace()
        }
    }

    private lateinit var coinTextView: TextView

    private fun loadInterstitialAds(){
        adsController.loadInterstitialAds()
    }

    /**
     * Required extras use !!, so a launch without them throws; getIntent in the companion writes
     * all of them. Content alone may be null here.
     */
    private fun loadContentData() {
        userId = intent.getStringExtra(USER_ID)!!
        phone = intent.getStringExtra(PHONE_NO)!!
        adsReplay = intent.getBooleanExtra(ADS_REPLAY, false)
        goldReplay = intent.getBooleanExtra(GOLD_REPLAY, false)
        content = intent.getStringExtra(CONTENT)
        categoryId = intent.getStringExtra(CATEGORY_ID)!!
        levelId = intent.getStringExtra(LEVEL_ID)!!
        categoryName = intent.getStringExtra(CATEGORY_NAME)!!
        titleTextView.text  = "TTS Mingguan"

        updateCoinDisplay()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Up navigation goes through the same exit confirmation as back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onStart() {
        super.onStart()
        gameController?.onStart()
        loadInterstitialAds()
    }

    override fun onStop() {
        super.onStop()
        gameController?.onStop()
    }

    /**
     * The timer is dropped rather than paused; onResume rebuilds it from the stored start time.
     */
    override fun onPause() {
        gameController?.onPause()
        challengeTimer?.cancel()
        challengeTimer = null
        super.onPause()
    }

    /**
     * A running game restarts its timer; a finished one reopens the win flow, subject to the sheet
     * guard in showGameWinDialog.
     */
    override fun onResume() {
        super.onResume()
        if (isGameInitialized && !isGameFinished){
            startChallengeGameTimer()
        }

        if (isGameFinished){
            showGameWinDialog()
        }
    }

    /**
     * Submit sheet success: returns WEEKLY_PLAY_SENT_TO_SERVER to the caller and closes.
     */
    override fun onDataSentSuccessfully() {
        setResult(WEEKLY_PLAY_SENT_TO_SERVER)
        finish()
    }

    /**
     * Disposing the level load keeps its result from reaching the dispatcher after the activity is
     * gone.
     */
    override fun onDestroy() {
        levelLoading?.dispose()
        gameController?.onDestroyed()
        super.onDestroy()
    }

    private var levelLoading: Disposable? = null

    /**
     * Tracks the level start and builds the cells on the computation scheduler, then delivers the
     * cells-and-width pair on the main thread to an ActionDispatcher of KIND_WEEKLY. The spinner
     * shown here is hidden in initializeGame.
     */
    private fun loadLevelAsync() {
        loadingIndicator.visibility = View.VISIBLE
        levelLoading = Observable.fromCallable {
                LevelAnalytics.trackStartGame(
                    applicationContext,
                    categoryId,
                    levelId
                )
                getGameLetterCells()
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(ActionDispatcher(this, ActionDispatcher.KIND_WEEKLY))
    }

    /**
     * Keys shared by the launch intent and the saved-state bundle, plus the two round lengths in
     * seconds.
     */
    companion object {
        private const val SAVE_STATE_LETTER_CELLS_KEY = "SAVE_STATE_LETTER_CELLS_KEY"
        private const val SAVE_STATE_QUESTIONS_KEY = "SAVE_STATE_QUESTIONS_KEY"
        private const val SAVE_STATE_SELECTED_QUESTIONS_KEY = "SAVE_STATE_SELECTED_QUESTIONS_KEY"
        private const val SAVE_STATE_BOARD_WIDTH_KEY = "SAVE_STATE_BOARD_WIDTH_KEY"
        private const val USER_ID = "USER_ID"
        private const val PHONE_NO = "PHONE_NO"
        private const val ADS_REPLAY = "ADS_REPLAY"
        private const val GOLD_REPLAY = "GOLD_REPLAY"
        private const val CONTENT = "CONTENT"
        private const val CATEGORY_ID = "CATEGORY_ID"
        private const val LEVEL_ID = "LEVEL_ID"
        /**
         * Result code set after a successful submission.
         */
        const val WEEKLY_PLAY_SENT_TO_SERVER = 200
        private const val CATEGORY_NAME = "CATEGORY_NAME"
        private const val CALL_REWARD_KEY = "CALL_REWARD_KEY"
        private const val FIXED_DURATION_CHALLENGE_IN_SECONDS_EASY = 300
        private const val FIXED_DURATION_CHALLENGE_IN_SECONDS = 600
        /**
         * Builds the launch intent with every extra that loadContentData requires.
         */
        fun getIntent(
            context: Context,
            categoryId: String,
            levelId: String,
            content: String,
            categoryName: String,
            userId: String,
            phoneNo: String,
            isAdsReplay: Boolean,
            isGoldReplay: Boolean,
        ): Intent {
            return Intent(context, WeeklyGameActivity::class.java)
                .apply {
                    putExtra(CATEGORY_ID, categoryId)
                    putExtra(LEVEL_ID, levelId)
                    putExtra(CONTENT, content)
                    putExtra(CATEGORY_NAME, categoryName)
                    putExtra(USER_ID, userId)
                    putExtra(PHONE_NO, phoneNo)
                    putExtra(ADS_REPLAY, isAdsReplay)
                    putExtra(GOLD_REPLAY, isGoldReplay)
                }
        }
    }
}
