/*
 * Runs one timed daily crossword challenge. It reads the level from the launching intent and
 * builds the board on a background thread, or restores the board from saved state, then hands the
 * cells and questions to a GameController that drives play through the adapter, clue view and
 * keyboard. The countdown is measured from a start time kept by SaveGameController, so it keeps
 * running across pause and recreation. When time runs out, a lose dialog offers extra time for a
 * rewarded ad. When the controller reports the puzzle finished, a win dialog offers a single or a
 * doubled coin reward. callRewardedMode records why an ad was requested, so onRewardedCompleted
 * knows which of the three outcomes to apply.
 */
package id.lanlevo.tts.game

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.game.callbacks.ActionDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.R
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
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper
import id.lanlevo.tts.global.savegame.SaveGameController
import id.lanlevo.tts.io.model.Converter
import id.lanlevo.tts.io.model.LoaderFunction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Date
import id.lanlevo.tts.crossword_data.model.DomainPosition
import id.lanlevo.tts.crossword_data.model.DomainQuestion

/**
 * Implements both the GameController host interface and the ads callback. The controller and the
 * ads controller call back into this activity for dialogs, coin display, sharing and reward
 * results.
 */
class DailyGameActivity : AppCompatActivity(), GameControllerActivityFunction, AdsCallback {

    private lateinit var keyboard: KeyboardView
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var titleTextView: TextView
    private lateinit var crosswordRecyclerView: RecyclerView
    private lateinit var clueView: ClueView
    private lateinit var saveGameController: SaveGameController
    private lateinit var currencyController: CurrencyController
    private lateinit var adsController: AdsController
    /**
     * Null means no rewarded ad is pending. A Bundle cannot hold a null Int, so
     * onSaveInstanceState stores -1 in its place and onCreate turns -1 back into null.
     */
    private var callRewardedMode: Int? = null // 0 = coin reward, 1 = double win reward, 2 = extra time
    /**
     * Holds 10 only until onCreate replaces it with the ads controller's value. It is the coin
     * amount granted in mode 0.
     */
    private var rewardedCoinCount = 10
    private lateinit var coinTextView: TextView
    private lateinit var adapter: CrosswordRecyclerViewAdapter
    /**
     * Stays null until initializeGame runs. Every use goes through ?., so lifecycle calls and back
     * presses before the level loads reach no controller.
     */
    private var gameController: GameController? = null
    /**
     * Number of cells per side; the board holds boardWidth × boardWidth cells. It is set while
     * parsing the level or restored from the bundle.
     */
    private var boardWidth = 0
    /**
     * Becomes true only at the end of initializeGame. onResume and onSaveInstanceState check it so
     * they don't touch a board that doesn't exist yet.
     */
    private var isGameInitialized = false
    private lateinit var categoryId: String
    private var levelPath: String? = null
    lateinit var levelId: String
    private lateinit var categoryName: String
    /**
     * Holds the last lose or win dialog shown. startChallengeGameTimer checks it so it doesn't
     * open a second lose dialog on top of one that is already showing.
     */
    private var gameStateDialog: AlertDialog? = null
    private var challengeTimer: CountDownTimer? = null
    /**
     * The subscription for the background level load. onDestroy disposes it so a result that
     * arrives late is not delivered to a destroyed activity.
     */
    private var levelLoading: Disposable? = null
    private var isNonDistinctKeyboardEnabled = false
    /**
     * Questions keyed by question id, in insertion order. It is filled either by the level parser
     * or from the bundle before initializeGame passes it to the controller.
     */
    private var questionsHashMap: LinkedHashMap<Int, DomainQuestion> = LinkedHashMap()
    private val dailyChallengeWinReward = 25

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoaderFunction.prepareLoader()
        setContentView(R.layout.activity_daily_game)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        keyboard = findViewById(R.id.game_keyboard_view)
        clueView = findViewById(R.id.clue_view)
        loadingIndicator = findViewById(R.id.loading_indicator)
        titleTextView = findViewById(R.id.title_text)
        saveGameController = GlobalController.getSaveGameController(applicationContext)
        currencyController = GlobalController.getCurrencyController(applicationContext)
        adsController = GlobalController.getAdsController(applicationContext)
        rewardedCoinCount = adsController.rewardedCoin
        coinTextView = findViewById(R.id.coin_text)
        crosswordRecyclerView = findViewById(R.id.crossword_recycler_view)
        val letterCells: ArrayList<LetterCell> = ArrayList()
        // This call needs titleTextView and coinTextView to be found first, because it sets the
        // title and refreshes the coin count.
        loadContentData()
        isNonDistinctKeyboardEnabled = RemoteConfigWrapper.enableNonDistinctKeyboard
        keyboard.setEnableNonDistinctKeyboard(isNonDistinctKeyboardEnabled)
        adapter = CrosswordRecyclerViewAdapter(this)
        // onSaveInstanceState always writes this key, so a restored bundle carries either a real
        // mode or the -1 marker.
        callRewardedMode = if (savedInstanceState != null) savedInstanceState.getInt(CALL_REWARD_KEY) else null
        if (callRewardedMode != null && callRewardedMode == -1) {
            callRewardedMode = null
        }
        // The cells key is present only if the game was initialized before saving. Otherwise the
        // else branch parses the level again.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_LETTER_CELLS_KEY)) {
            val savedLetterCells = savedInstanceState.getParcelableArrayList<LetterCell>(SAVE_STATE_LETTER_CELLS_KEY)
            if (savedLetterCells != null) {
                letterCells.addAll(savedLetterCells)
            }
            val questionsList = savedInstanceState.getParcelableArrayList<DomainQuestion>(SAVE_STATE_QUESTIONS_KEY)
            if (questionsList != null) {
                // The question map must be filled before initializeGame, which hands
                // questionsHashMap to the new controller.
                loadHashMapFromList(questionsList)
            }
            val savedSelectedQuestion = savedInstanceState.getParcelable<DomainQuestion?>(SAVE_STATE_SELECTED_QUESTIONS_KEY)
            boardWidth = savedInstanceState.getInt(SAVE_STATE_BOARD_WIDTH_KEY)
            adapter.setCellData(letterCells)
            // Restoring skips the asset parse entirely: the saved cells, board width and selected
            // question rebuild the game directly.
            initializeGame(boardWidth, letterCells, savedSelectedQuestion)
        } else {
            loadLevelAsync()
        }
    }

    /**
     * Builds boardWidth² cells in row-major order, with ids starting at 1. A width of 3 gives nine
     * cells with ids 1 to 9. Every cell starts BLACK with no letter, and only cells that some
     * question covers are replaced later.
     */
    private fun generateLetterCellAllBlank(boardWidth: Int): MutableList<LetterCell> {
        var currId = 0
        val result: MutableList<LetterCell> = ArrayList()
        for (i in 0 until boardWidth) {
            for (j in 0 until boardWidth) {
                currId++
                result.add(LetterCell(
                        currId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        LetterCellUIState.BLACK
                ))
            }
        }
        return result
    }

    /**
     * Disposing first stops a pending load from calling back while the controller is being torn
     * down.
     */
    override fun onDestroy() {
        levelLoading?.dispose()
        gameController?.onDestroyed()
        super.onDestroy()
    }

    /**
     * Runs on the computation scheduler from loadLevelAsync. It parses the level asset into the
     * domain model and, as a side effect, sets this.boardWidth and fills questionsHashMap. It then
     * overlays every question's positions onto the blank grid and returns the cells with the
     * width.
     */
    private fun getGameLetterCells(): Pair<List<LetterCell>, Int> {
        val board = LoaderFunction.GetDataFromAssets(applicationContext, levelPath!!)
        val domainPuzzleModel = Converter.convertIOClassToDomainClass(board!!)
        val boardWidth = domainPuzzleModel.width
        this.boardWidth = boardWidth
        val letterCells = generateLetterCellAllBlank(boardWidth)
        val solvedQuestionIds: MutableSet<Int> = HashSet()
        val solvedPositions: MutableSet<Int> = HashSet()
        val questionsSize = domainPuzzleModel.domainQuestions.size
        var counter = 0
        for (question in domainPuzzleModel.domainQuestions) {
            // Stores a copy, so setting isSolved on the map entry leaves the converted model's
            // question unchanged.
            questionsHashMap[question.id] = question.copy()
            var isSolved: Boolean = solvedQuestionIds.contains(question.id)
            if (isSolved) {
                ++counter
            }
            if (counter == questionsSize) {
                isSolved = false
            }
            questionsHashMap[question.id]?.isSolved = isSolved
            for (i in question.domainPositions.indices) {
                val position: DomainPosition = question.domainPositions.get(i)
                // getListPosition turns the question's grid position into an index in the flat
                // cell list, using the board width.
                val listPosition = position.getListPosition(boardWidth)
                val letterCell = letterCells.get(listPosition)
                if (isSolved) {
                    solvedPositions.add(listPosition)
                }
                val id = letterCell.cellId
                // Each cell keeps one parent word per direction. A horizontal question sets only
                // the horizontal id and carries over the vertical id already stored in the cell,
                // so a crossing cell ends up linked to both words whichever question is processed
                // first.
                val parentWordIdHorizontal = if (question.isHorizontal) question.id else letterCell.parentWordIdHorizontal
                val parentWordIdVertical = if (question.isHorizontal) letterCell.parentWordIdVertical else question.id
                // The expected letter is the first character of the position's c string; value is
                // what the player has entered so far.
                val originalValue = question.domainPositions.get(i).c[0]
                // On a word's first cell, an existing number from a word that already starts there
                // stays in number1, and this question's number goes into number2. For example, if
                // horizontal 3 is processed before vertical 5 at the same cell, the result is
                // number1 = 3 and number2 = 5. Other cells keep the numbers they have.
                val number1 = if (i == 0) (if (letterCell.number1 != null) letterCell.number1 else question.number) else letterCell.number1
                val number2 = if (i == 0 && letterCell.number1 != null) question.number else letterCell.number2
                // Only cells in solvedPositions start filled and counted as correct. The set
                // grows across questions, so a crossing cell that was revealed earlier stays
                // revealed.
                val value = if (solvedPositions.contains(listPosition)) question.domainPositions.get(
                        i).c[0] else null
                val isCorrect = solvedPositions.contains(listPosition)
                // Marks every covered cell as NORMAL, which separates playable cells from the
                // BLACK cells left over from generateLetterCellAllBlank.
                val uiState: LetterCellUIState = LetterCellUIState.NORMAL
                // The cell is replaced rather than mutated. A later question reading this index
                // therefore sees the parent ids and numbers written here.
                letterCells[listPosition] = LetterCell(
                        id,
                        parentWordIdHorizontal,
                        parentWordIdVertical,
                        originalValue,
                        number1,
                        number2,
                        value,
                        isCorrect,
                        uiState
                )
            }
        }
        return Pair(letterCells, boardWidth)
    }

    /**
     * Reads the controller's map to be saved, not questionsHashMap, so the bundle captures the
     * questions as the controller currently holds them. It returns an empty list while
     * gameController is null.
     */
    private fun getQuestionsListFromHashMaps(): ArrayList<DomainQuestion> {
        var questionHashMap: Set<MutableMap.MutableEntry<Int, DomainQuestion>>?
        val list: ArrayList<DomainQuestion> = ArrayList()
        questionHashMap = gameController?.questionHashMapToBeSaved?.entries
        if (questionHashMap != null) {
            for (entry in questionHashMap) {
                val (_, value) = entry
                list.add(value)
            }
        }
        return list
    }

    /**
     * Wires up the board and starts play. The grid layout gets width columns, the controller is
     * created with its views and ids, then cells and questions are set before
     * selectInitialQuestions and gameInitialized run. The loading spinner is hidden, the timer
     * starts and the challenge start is tracked.
     */
    fun initializeGame(width: Int, letterCell: List<LetterCell>, selectedDomainQuestion: DomainQuestion?) {
        boardWidth = width
        val layoutManager = NoScrollGridManager(this, width)
        crosswordRecyclerView.layoutManager = layoutManager
        crosswordRecyclerView.adapter = adapter
        gameController = GameController(
                this,
                this,
                adapter,
                clueView,
                keyboard,
                boardWidth,
                selectedDomainQuestion,
                categoryId,
                levelId
        )
        // Cells are set on the adapter here as well as in the restore path, so both the fresh load
        // and the restore reach the controller with the adapter filled.
        adapter.setCellData(letterCell)
        gameController?.setQuestionHashMap(questionsHashMap)
        gameController?.selectInitialQuestions()
        gameController?.gameInitialized()
        loadingIndicator.visibility = View.INVISIBLE
        isGameInitialized = true
        // On the first setup the timer starts here. Later restarts after a pause come from
        // onResume.
        startChallengeGameTimer();
        Analytics.trackDailyChallengeStart()
    }

    /**
     * Three extras are read with !!, so a launch without CATEGORY_ID, LEVEL_ID or CATEGORY_NAME
     * throws here. LEVEL_PATH may be null and is only dereferenced when the level is parsed.
     */
    private fun loadContentData() {
        levelPath = intent.getStringExtra(LEVEL_PATH)
        categoryId = intent.getStringExtra(CATEGORY_ID)!!
        levelId = intent.getStringExtra(LEVEL_ID)!!
        categoryName = intent.getStringExtra(CATEGORY_NAME)!!
        // This fixed title lasts only until the first timer tick, when setTitleTextWithTime
        // replaces it with the remaining time.
        titleTextView.text = "TTS Harian"
        updateCoinDisplay()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Entries with a repeated id overwrite earlier ones, so the last question with a given id
     * wins.
     */
    private fun loadHashMapFromList(questionsList: ArrayList<DomainQuestion>) {
        for (domainQuestion in questionsList) {
            questionsHashMap[domainQuestion.id] = domainQuestion
        }
    }

    /**
     * Shows the spinner, then runs start tracking and getGameLetterCells on the computation
     * scheduler. The resulting Pair is delivered on the main thread to an ActionDispatcher created
     * for the daily kind.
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
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionDispatcher(this, ActionDispatcher.KIND_DAILY))
    }

    @Deprecated("Remember this needs to be updated in next release")
    override fun onBackPressed() {
        // Asks for confirmation before leaving, since leaving means the challenge starts over.
        // Only the positive button calls finish(). While the level is still loading,
        // gameController is null and the back press does nothing.
        gameController?.displayGenericDialog(
                "Keluar",
                "Apakah kamu ingin keluar dari Tantangan Harian?\n\nJika kamu keluar maka kamu harus mengulang dari awal",
                "Ya",
                "Tidak",
                null,
                false,
                { finish() },
                {}
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.crossword_game_activity_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the help item is handled here; any other item falls through to the default
        // handling.
        return if (id == R.id.menu_help) {
            showGameTutorial()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun showGameTutorial() {
        // The dialog text includes dailyChallengeWinReward, so it stays in step with the coins
        // actually granted on a win.
        gameController?.displayGenericDialog(
                "Petunjuk",
                "Selesaikan permainan sebelum waktu habis dan dapatkan " + dailyChallengeWinReward + " Koin.",
                "Mengerti",
                "",
                null,
                true,
                {},
                {}
        )
    }

    fun openReportUrl() {
        // Only the category name is URL-encoded as UTF-8. The level id goes into the form query as
        // it is.
        val encodedName = URLEncoder.encode(categoryName, "utf-8")
        val googleFormUrl = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=pp_url&entry.1009426037=%s&entry.296934902=%s".format(
                encodedName,
                levelId
        )
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(googleFormUrl))
        startActivity(browserIntent)
    }

    /**
     * Skips showing when the builder is null or the activity is gone, finishing or destroyed. Any
     * exception thrown by show() is printed and recorded with Crashlytics instead of propagating.
     * The shown dialog is kept in gameStateDialog.
     */
    private fun safeShow(weakActivity: WeakReference<Activity>, dialog: MaterialAlertDialogBuilder?) {
        val activity = weakActivity.get()
        if (dialog == null || activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        try {
            gameStateDialog = dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    /**
     * Confirming opens the report form in a browser through openReportUrl; declining simply closes
     * the dialog.
     */
    override fun showReportDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
                .setTitle("Laporkan TTS")
        dialogBuilder.setMessage("Apakah kamu ingin melaporkan TTS Level " + levelId + ", Kategori " + categoryName)
                .setPositiveButton(
                        "Ya"
                ) { _: DialogInterface?, _: Int -> openReportUrl() }
                .setNegativeButton("Tidak", null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
    }

    /**
     * Integer division truncates, so 2,999 ms since oldTime counts as 2 seconds.
     */
    private fun secondsCountSince(oldTime: Long): Long {
        return (Date().time - oldTime) / 1000
    }


    /**
     * Formats seconds as zero-padded mm:ss, so 125 becomes "02:05". Minutes of 100 or more print
     * with three digits.
     */
    private fun setTitleTextWithTime(totalSeconds: Int) {
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        val minDisplay = if (minutes < 10) "0$minutes" else minutes.toString()
        val secDisplay = if (seconds < 10) "0$seconds" else seconds.toString()
        val displayedText: String = minDisplay + ":" + secDisplay
        titleTextView.text = displayedText
    }

    /**
     * Sets the title to 00:00 and shows a non-cancelable dialog, so the player must choose either
     * to exit or to watch an ad for more time.
     */
    private fun showGameLoseDialog() {
        setTitleTextWithTime(0)
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle("Waktu Habis")
                .setMessage(
                        "Waktu telah habis dan kamu masih belum menyelesaikan Tantangan Harian.\n\nAtau kamu bisa mendapatkan tambahan waktu dengan menonton Iklan"
                )
                .setNegativeButton("Keluar") { _: DialogInterface, _: Int ->
                    onLoseExitClicked()
                }
                .setPositiveButton("Tambah Waktu") { _: DialogInterface, _: Int ->
                    onExtraTimeClicked()
                }
        safeShow(WeakReference(this), builder)
    }

    fun onLoseExitClicked() {
        Analytics.trackDailyChallengeLose(false)
        finish()
    }

    /**
     * The mode is set before the ad is requested so onRewardedCompleted knows to extend the time.
     * The button press has already closed the lose dialog, so when no ad is available it is shown
     * again.
     */
    fun onExtraTimeClicked() {
        callRewardedMode = 2
        val adsShowed = adsController.showRewarded(this, this)
        if (!adsShowed) {
            Toast.makeText(
                    applicationContext,
                    "Maaf, tidak ada iklan tersedia. Silahkan coba lagi beberapa saat kemudian.",
                    Toast.LENGTH_SHORT
            ).show()
            showGameLoseDialog()
        }
    }

    /**
     * Time remaining is the level's duration minus the seconds since the saved start time. Levels
     * below 8 and from 25 up get 300 seconds; levels 8 to 24 get 600. For level 10 started 120
     * seconds ago, 600 − 120 = 480, so the timer runs 480,000 ms.
     */
    private fun startChallengeGameTimer() {
        // Cancels any running countdown first so two timers never update the title or fire
        // onFinish together.
        challengeTimer?.cancel()
        var challengeDurationInSeconds = 0L
        // The start time comes from storage, so the countdown continues correctly after a pause or
        // recreation.
        val startTime: Long = saveGameController.getDailyChallengeStartTime("daily", levelId.toInt())
        val elapsedSeconds = secondsCountSince(startTime)
        if (levelId.toInt() < 8) {
            challengeDurationInSeconds = FIXED_DURATION_CHALLENGE_IN_SECONDS_EASY.toLong()
        } else if (levelId.toInt() < 25) {
            challengeDurationInSeconds = FIXED_DURATION_CHALLENGE_IN_SECONDS.toLong()
        } else {
            challengeDurationInSeconds = FIXED_DURATION_CHALLENGE_IN_SECONDS_EASY.toLong()
        }
        val remainingSeconds = challengeDurationInSeconds - elapsedSeconds
        if (remainingSeconds <= 0) {
            // Waktu sudah habis; a lose dialog that is still open stays the only one.
            if (gameStateDialog?.isShowing != true) showGameLoseDialog()
            return
        }
        // Timer akan berjalan dalam detik (1000 milidetik = 1 detik)
        val timerIntervalMillis = remainingSeconds * 1000
        challengeTimer = object : CountDownTimer(timerIntervalMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounding instead of truncating keeps the display steady, so 479,600 ms shows as
                // 480 seconds.
                val secondsLeft = Math.round(millisUntilFinished / 1000.0).toInt()
                setTitleTextWithTime(secondsLeft)
            }

            override fun onFinish() {
                showGameLoseDialog()
            }
        }
        challengeTimer?.start()
    }

    /**
     * Stops the countdown so it can't raise a lose dialog over the win. It saves the completion
     * time with the global real time and tracks the finish in both analytics systems before
     * showing the reward choice.
     */
    private fun showGameWinDialog() {
        if (challengeTimer != null) {
            challengeTimer!!.cancel()
        }
        val now = GlobalController.realTime
        saveGameController.saveLastChallengeCompleteTime("daily", now)
        Analytics.trackFinishGame(categoryId, levelId, isNonDistinctKeyboardEnabled)
        LevelAnalytics.trackFinishGame(
                applicationContext,
                categoryId,
                levelId
        )
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle("Selamat!!")
        val message = (("Kamu mendapatkan hadiah Tantangan Harian sebesar "
                + dailyChallengeWinReward) + " Koin."
                + "\n\nKamu bisa menggandakan hadiah " + dailyChallengeWinReward + " menjadi "
                + dailyChallengeWinReward * 2) + " dengan menonton iklan."
        // Shown directly instead of through safeShow, and stored in gameStateDialog like the lose
        // dialog.
        gameStateDialog = builder.setMessage(message)
                .setNegativeButton("Ambil 1x") { _: DialogInterface, _: Int ->
                    onTakeSingleRewardClicked()
                }
                .setPositiveButton("Ambil 2x") { _: DialogInterface, _: Int ->
                    onTakeDoubleRewardClicked()
                }
                .show()
    }

    /**
     * Grants the single reward, advances the daily challenge level and closes the screen.
     */
    fun onTakeSingleRewardClicked() {
        Analytics.trackDailyChallengeWin(false)
        currencyController.addCurrentGoldBy(dailyChallengeWinReward)
        saveGameController.increaseCurrentDailyChallengeLevel()
        finish()
    }

    /**
     * Mode 1 tells onRewardedCompleted to grant double coins. When no ad can be shown, the win
     * dialog is shown again so the player can still take a reward.
     */
    fun onTakeDoubleRewardClicked() {
        callRewardedMode = 1
        val adsShowed = adsController.showRewarded(this, this)
        if (!adsShowed) {
            Toast.makeText(
                    applicationContext,
                    "Maaf, tidak ada iklan tersedia. Silahkan coba lagi beberapa saat kemudian.",
                    Toast.LENGTH_SHORT
            )
                    .show()
            showGameWinDialog()
        }
    }

    override fun onInterstitialDismissed() {
        //no-op
    }

    /**
     * Applies the outcome recorded in callRewardedMode. Mode 1 grants twice the win reward and
     * finishes. Mode 2 saves now as the new start time, so startChallengeGameTimer gives a full
     * duration again. Mode 0 grants rewardedCoinCount and refreshes the display. A null or unknown
     * mode does nothing.
     */
    override fun onRewardedCompleted() {
        when(callRewardedMode) {
            1 -> {
                Analytics.trackDailyChallengeWin(true)
                currencyController.addCurrentGoldBy(dailyChallengeWinReward * 2)
                saveGameController.increaseCurrentDailyChallengeLevel()
                finish()
            }
            2 -> {
                Analytics.trackDailyChallengeLose(true)
                val now = Date().time
                saveGameController.saveDailyChallengeStartTime("daily", levelId.toInt(), now)
                startChallengeGameTimer()
            }
            0 -> {
                Log.d("adsCallback", "onRewardedCompleted on activity called")
                currencyController.addCurrentGoldBy(rewardedCoinCount)
                updateCoinDisplay()
                Toast.makeText(this, "Selamat Kamu mendapatkan " + rewardedCoinCount + " koin!", Toast.LENGTH_SHORT).show()
            }
        }
        // Cleared after every completion so a later ad callback can't repeat an earlier reward.
        callRewardedMode = null
    }

    override fun nextDialogNextClicked() {
        // no op
    }

    override fun nextDialogExitClicked() {
        // no op
    }

    /**
     * Cancels the countdown without touching the stored start time, so time keeps passing while
     * the screen is away. onResume then computes what is left.
     */
    override fun onPause() {
        gameController?.onPause()
        challengeTimer?.cancel()
        challengeTimer = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Before loading finishes, initializeGame starts the timer itself; a won game has none.
        if (isGameInitialized && gameController?.isGameCompleted != true) {
            startChallengeGameTimer()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SAVE_STATE_BOARD_WIDTH_KEY, boardWidth)
        // -1 stands in for null, since putInt cannot store a missing value.
        outState.putInt(CALL_REWARD_KEY, if (callRewardedMode != null) callRewardedMode!! else -1)
        // Before the level has loaded there is no board to restore, so onCreate loads it again.
        if (isGameInitialized) outState.putParcelableArrayList(SAVE_STATE_LETTER_CELLS_KEY, adapter.letterCellsToBeSaved)
        // Questions are saved even before initialization; getQuestionsListFromHashMaps then
        // returns an empty list.
        outState.putParcelableArrayList(SAVE_STATE_QUESTIONS_KEY, getQuestionsListFromHashMaps())
        val selectedQuestion = gameController?.selectedQuestionToBeSaved
        if (selectedQuestion != null) {
            outState.putParcelable(SAVE_STATE_SELECTED_QUESTIONS_KEY, selectedQuestion)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Sets mode 0 before requesting the ad and returns whether an ad was shown, so the caller can
     * react when none is available.
     */
    override fun showRewardedAdsToGetCoin(): Boolean {
        callRewardedMode = 0
        return adsController.showRewarded(this, this)
    }

    /**
     * Sends the text as plain-text ACTION_SEND through a system chooser with no title.
     */
    override fun sendTextToIntentChooser(textContent: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, textContent)
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, null))
    }

    /**
     * Lifecycle calls are forwarded to the controller once it exists.
     */
    override fun onStart() {
        super.onStart()
        gameController?.onStart()
    }

    override fun onStop() {
        super.onStop()
        gameController?.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same exit confirmation as the back button.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Shows the fragment on this activity's support fragment manager under the given tag.
     */
    override fun showBottomSheetDialog(bottomSheetDialogFragment: BottomSheetDialogFragment, tag: String) {
        bottomSheetDialogFragment.show(supportFragmentManager, tag)
    }

    /**
     * The controller calls this when the puzzle is complete, which opens the win and reward flow.
     */
    override fun displayGameFinishDialog() {
        showGameWinDialog()
    }

    /**
     * Called after any coin change made here, and through the interface by the controller.
     */
    override fun updateCoinDisplay() {
        val currentGold = currencyController.currentGold
        coinTextView.text = "" + currentGold
    }

    companion object {
        /**
         * Bundle keys for state saved in onSaveInstanceState and read back in onCreate.
         */
        private const val SAVE_STATE_LETTER_CELLS_KEY = "SAVE_STATE_LETTER_CELLS_KEY"
        private const val SAVE_STATE_QUESTIONS_KEY = "SAVE_STATE_QUESTIONS_KEY"
        private const val SAVE_STATE_SELECTED_QUESTIONS_KEY =
                "SAVE_STATE_SELECTED_QUESTIONS_KEY"
        private const val SAVE_STATE_BOARD_WIDTH_KEY = "SAVE_STATE_BOARD_WIDTH_KEY"
        private const val CALL_REWARD_KEY = "CALL_REWARD_KEY"
        /**
         * Intent extra keys, written by getIntent and read by loadContentData.
         */
        private const val LEVEL_ID = "LEVEL_ID"
        private const val CATEGORY_ID = "CATEGORY_ID"
        private const val CATEGORY_NAME = "CATEGORY_NAME"
        private const val LEVEL_PATH = "LEVEL_PATH"

        private const val FIXED_DURATION_CHALLENGE_IN_SECONDS = 600 // 10 menit

        private const val FIXED_DURATION_CHALLENGE_IN_SECONDS_EASY = 300 // 5 menit

        /**
         * Builds the launch intent with all four extras. loadContentData requires the category id,
         * level id and category name, and the level path is needed whenever the level is parsed
         * rather than restored.
         */
        fun getIntent(
                context: Context, categoryId: String, levelId: String, levelPath: String,
                categoryName: String
        ): Intent {
            val intent = Intent(context, DailyGameActivity::class.java)
            intent.putExtra(CATEGORY_ID, categoryId)
            intent.putExtra(LEVEL_ID, levelId)
            intent.putExtra(LEVEL_PATH, levelPath)
            intent.putExtra(CATEGORY_NAME, categoryName)
            return intent
        }
    }
}
