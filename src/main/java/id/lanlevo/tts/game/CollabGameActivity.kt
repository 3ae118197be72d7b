/*
 * Runs one crossword level as an Android screen, builds its grid and question map, and hands play
 * to a GameController, while this activity looks after the dialogs, coins, ads, sharing and links
 * the controller asks for. A level starts from intent extras, which getIntent writes and
 * loadContentData reads. On a fresh start, loadLevelAsync builds the cells off the main thread
 * from the level asset and the saved solved-question ids, then calls initializeGame on the main
 * thread. After a configuration change, onCreate rebuilds the same state from the Bundle that
 * onSaveInstanceState wrote. Coins come from CurrencyController: rewarded ads add
 * rewardedCoinCount, and either button of the finish dialog adds 5.
 */
package id.lanlevo.tts.game

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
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
import id.lanlevo.tts.global.contentmanager.ContentController
import id.lanlevo.tts.global.currency.CurrencyController
import id.lanlevo.tts.global.savegame.SaveGameController
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.io.model.Converter
import id.lanlevo.tts.io.model.LoaderFunction
import id.lanlevo.tts.io.model.XWordBoard
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URLEncoder

public class CollabGameActivity : AppCompatActivity(), GameControllerActivityFunction, AdsCallback {
    private lateinit var crosswordRecyclerView: RecyclerView

    private lateinit var adapter: CrosswordRecyclerViewAdapter

    /**
     * Null until initializeGame runs, so every lifecycle and dialog call goes through ?. and does
     * nothing while the level is still loading.
     */
    private var gameController: GameController? = null

    /**
     * Maps question id to a copy of that question; the LinkedHashMap keeps insertion order, and
     * the whole map is passed to the controller in initializeGame.
     */
    private var questionsHashMap: LinkedHashMap<Int, DomainQuestion> = linkedMapOf()

    private lateinit var levelId: String
    private lateinit var categoryId: String
    private var levelPath: String? = null
    private lateinit var categoryName: String

    private var boardWidth: Int = 0
    private lateinit var keyboard: KeyboardView
    private lateinit var clueView: ClueView
    private lateinit var loadingIndicator: ProgressBar

    private lateinit var titleTextView: TextView
    private lateinit var coinTextView: TextView

    private lateinit var contentController: ContentController
    private lateinit var saveGameController: SaveGameController
    private lateinit var currencyController: CurrencyController
    private lateinit var adsController: AdsController

    /**
     * Default used only until onCreate replaces it with the amount from the ads controller;
     * onRewardedCompleted adds this many coins.
     */
    private var rewardedCoinCount = 10

    private var winDialog: AlertDialog? = null
    /**
     * The running level load, kept so onDestroy can dispose it and its subscriber never reaches
     * views of a destroyed activity.
     */
    private var levelLoading: Disposable? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LoaderFunction.prepareLoader()
        setContentView(R.layout.activity_game)

        // Prepare general views
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        keyboard = findViewById(R.id.keyboard)
        clueView = findViewById(R.id.clue)
        loadingIndicator = findViewById(R.id.loadingIndicator)
        titleTextView = findViewById(R.id.title)

        // Prepare controllers
        contentController = GlobalController.getContentController(applicationContext)
        saveGameController = GlobalController.getSaveGameController(applicationContext)
        currencyController = GlobalController.getCurrencyController(applicationContext)
        adsController = GlobalController.getAdsController(applicationContext)
        // Read once here, so the reward amount stays fixed for the life of this activity.
        rewardedCoinCount = adsController.rewardedCoin


        // Prepare game views
        coinTextView = findViewById(R.id.coin_text_view)
        crosswordRecyclerView = findViewById(R.id.crossword_recycler_view)

        var cellData = ArrayList<LetterCell>()

        // Must come before either load path, because categoryId and levelId are lateinit and both
        // the restore path and loadLevelAsync read them.
        loadContentData()

        adapter = CrosswordRecyclerViewAdapter(this)

        // Restore from saved state if present
        var isContentLoaded = false
        // The letter-cell key is written only after the game exists, so a Bundle saved mid-load
        // skips this block and the level is loaded again from the asset.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_LETTER_CELLS_KEY)) {
            val saveStateLetterCells =
                savedInstanceState.getParcelableArrayList<LetterCell>(SAVE_STATE_LETTER_CELLS_KEY)
            if (saveStateLetterCells != null) {
                cellData.addAll(saveStateLetterCells)
            }

            val saveStateQuestions =
                savedInstanceState.getParcelableArrayList<DomainQuestion>(SAVE_STATE_QUESTIONS_KEY)
            if (saveStateQuestions != null) {
                loadHashMapFromList(saveStateQuestions)
            }

            val selectedQuestion: DomainQuestion? =
                savedInstanceState.getParcelable(SAVE_STATE_SELECTED_QUESTIONS_KEY)

            // Falls back to 0 if the width was never written, although onSaveInstanceState always
            // writes it.
            boardWidth = savedInstanceState.getInt(SAVE_STATE_BOARD_WIDTH_KEY, 0)

            adapter.setCellData(cellData)
            // Passing the saved selected question lets the controller restore the previous
            // selection; the fresh path passes null instead.
            initializeGame(boardWidth, cellData, selectedQuestion)

            isContentLoaded = true
        }

        if (!isContentLoaded) {
            loadLevelAsync()
        }
    }

    /**
     * Later entries with the same id replace earlier ones, so duplicates in the list leave one
     * question per id.
     */
    private fun loadHashMapFromList(domainQuestions: ArrayList<DomainQuestion>) {
        for (question in domainQuestions) {
            questionsHashMap[question.id] = question
        }
    }

    /**
     * Reads the controller's copy of the questions, not questionsHashMap, and returns an empty
     * list while gameController is still null.
     */
    private fun getQuestionsListFromHashMaps(): ArrayList<DomainQuestion> {
        val questionList = arrayListOf<DomainQuestion>()
        gameController?.questionHashMapToBeSaved?.let { map ->
            for (entry in map) {
                questionList.add(entry.value)
            }
        }

        return questionList
    }

    private fun loadLevelAsync() {

        // Display loader until data loading is done
        loadingIndicator.visibility = View.VISIBLE

        // fromCallable runs the asset read and cell building on a computation thread; that work
        // also fills questionsHashMap and boardWidth before the main-thread subscriber calls
        // initializeGame with the same data.
        levelLoading = Observable.fromCallable {
            LevelAnalytics.trackStartGame(applicationContext, categoryId, levelId)
            getGameLetterCells()
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                initializeGame(result.second, result.first, null)
                displayCollabOpeningMessageIfNeeded()
            }
    }

    private fun loadContentData() {
        levelPath = intent.getStringExtra(LEVEL_PATH)
        // The !! makes a missing category id, level id or category name throw during onCreate;
        // getIntent always writes all four extras.
        categoryId = intent.getStringExtra(CATEGORY_ID)!!
        levelId = intent.getStringExtra(LEVEL_ID)!!
        categoryName = intent.getStringExtra(CATEGORY_NAME)!!

        val title = "Level $levelId"
        titleTextView.text = title
        updateCoinDisplay()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Builds a width by width list of cells: every cell starts black, then each question writes a
     * letter cell at every position it covers, so a cell shared by two crossing questions is
     * rewritten once per question.
     */
    private fun getGameLetterCells(): Pair<List<LetterCell>, Int> {
        val data: XWordBoard? = LoaderFunction.GetDataFromAssets(applicationContext, levelPath!!)
        val xWordBoard = Converter.convertIOClassToDomainClass(data!!)

        // Get dimension of the model
        val width = xWordBoard.width
        boardWidth = width

        // Initialize all cells to be blank
        val cellData = generateLetterCellAllBlank(width)

        // Get solved questions
        val solvedQuestions: LinkedHashSet<Int> = saveGameController.getSolvedQuestionIds(
            categoryId,
            levelId
        )

        val solvedPositions: MutableSet<Int> = mutableSetOf()

        val totalQuestions = xWordBoard.domainQuestions.size
        // Counts only the board's questions that appear in the saved solved set, so stale ids in
        // that set cannot make the counts match.
        val solvedQuestionsCount = xWordBoard.domainQuestions.count { solvedQuestions.contains(it.id) }

        // Process the rest of the tiles based on playable questions
        for (xWordQuestion in xWordBoard.domainQuestions) {
            // Store a copy of the question
            questionsHashMap[xWordQuestion.id] = xWordQuestion.copy()

            var isSolved = solvedQuestions.contains(xWordQuestion.id)

            // A level saved with every question solved is played again from the start.
            if (solvedQuestionsCount == totalQuestions) {
                isSolved = false
            }

            questionsHashMap[xWordQuestion.id]?.isSolved = isSolved

            // i is the letter's index inside the question, and i == 0 marks the question's
            // starting cell.
            for ((i, p) in xWordQuestion.domainPositions.withIndex()) {
                // Turns the position into an index into the flat cell list for this width; the
                // grid from generateLetterCellAllBlank has exactly width times width entries.
                val pos = p.getListPosition(width)
                val parentTile = cellData[pos]

                // solvedPositions is shared by all questions, so once a solved question adds a
                // crossing cell, later unsolved questions through that cell still write it as
                // solved.
                if (isSolved) {
                    solvedPositions.add(pos)
                }

                val cellId = parentTile.cellId

                // The new cell keeps the question id of the direction it already had and replaces
                // only this question's direction; for example, a vertical question through a cell
                // of horizontal question 4 leaves horizontal parent 4 and sets itself as the
                // vertical parent.
                val horizontalParent =
                    if (xWordQuestion.isHorizontal) xWordQuestion.id else parentTile.parentWordIdHorizontal

                val verticalParent =
                    if (xWordQuestion.isHorizontal) parentTile.parentWordIdVertical else xWordQuestion.id

                // Only the first character of the position's string is used as the cell's answer
                // letter.
                val letter: Char = p.c[0]

                // Only a question's first letter adds a number. If the cell already has number1
                // from an earlier question starting there, that number is kept.
                val number1 =
                    if (i == 0) parentTile.number1 ?: xWordQuestion.number else parentTile.number1

                // When a second question starts on a cell that already has a number, its number
                // goes into number2; for example, across 3 and down 5 starting on the same cell
                // give number1 3 and number2 5.
                val number2 = if (i == 0 && parentTile.number1 != null)
                    xWordQuestion.number
                else parentTile.number2

                // The answer letter is written into the cell as already filled in only when that
                // position belongs to a solved question.
                val solvedLetter =
                    if (solvedPositions.contains(pos)) p.c[0] else null

                val isCellSolved = solvedPositions.contains(pos)

                cellData[pos] = LetterCell(
                    cellId,
                    horizontalParent,
                    verticalParent,
                    letter,
                    number1,
                    number2,
                    solvedLetter,
                    isCellSolved,
                    LetterCellUIState.NORMAL
                )
            }
        }

        return Pair(cellData, width)
    }

    /**
     * Cell ids count up from 1 across rows, so width 10 yields 100 black cells with ids 1 to 100.
     */
    private fun generateLetterCellAllBlank(width: Int): ArrayList<LetterCell> {
        val blankCellData: ArrayList<LetterCell> = arrayListOf()

        // Prefill with black cells, numbered from 1
        var currentIndex = 0
        for (i in 1..width) {
            for (j in 1..width) {
                currentIndex++
                val tile = LetterCell(
                    currentIndex,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    LetterCellUIState.BLACK
                )
                blankCellData.add(tile)
            }
        }

        return blankCellData
    }

    /**
     * Shared end point of the fresh-load and restore paths; it fixes the grid column count, builds
     * the controller over the same adapter, clue view and keyboard, and then feeds it cells, the
     * question map and the initial selection in that order.
     */
    fun initializeGame(
        width: Int,
        letterCell: List<LetterCell>,
        selectedDomainQuestion: DomainQuestion?
    ) {
        boardWidth = width

        // Prepare adapter and grid
        val gridManager = NoScrollGridManager(this, boardWidth)

        crosswordRecyclerView.apply {
            layoutManager = gridManager
            adapter = this@CollabGameActivity.adapter
        }

        // The activity is passed twice, once as context and once as the
        // GameControllerActivityFunction callbacks implemented below.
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

        // Cells go to the adapter before the controller receives the questions and selects the
        // first one.
        adapter.setCellData(letterCell)

        // Pass letter cell data
        gameController?.setQuestionHashMap(questionsHashMap)
        gameController?.selectInitialQuestions()
        gameController?.gameInitialized()

        // Hide loading progress bar
        loadingIndicator.visibility = View.INVISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Written even before loading finishes, in which case it may still be 0.
        outState.putInt(SAVE_STATE_BOARD_WIDTH_KEY, boardWidth)

        // Save all letter cells data
        // Before the level has loaded there is no board to restore, so onCreate loads it again.
        if (gameController != null) adapter.letterCellsToBeSaved.also {
            outState.putParcelableArrayList(SAVE_STATE_LETTER_CELLS_KEY, it)
        }

        // Save all questions
        outState.putParcelableArrayList(
            SAVE_STATE_QUESTIONS_KEY,
            getQuestionsListFromHashMaps()
        )

        // The selected question is stored only when the controller has one, and onCreate then
        // reads null for a missing key.
        gameController?.selectedQuestionToBeSaved?.let {
            outState.putParcelable(SAVE_STATE_SELECTED_QUESTIONS_KEY, it)
        }

        super.onSaveInstanceState(outState)
    }

    public override fun onStart() {
        super.onStart()
        gameController?.onStart()
    }

    public override fun onStop() {
        super.onStop()
        gameController?.onStop()
    }

    public override fun onDestroy() {
        // Disposing first stops a level load still running from calling initializeGame after the
        // activity is gone.
        levelLoading?.dispose()
        // Dismissing here keeps the finish dialog from outliving its activity window.
        winDialog?.dismiss()
        gameController?.onDestroyed()
        super.onDestroy()
    }

    override fun onPause() {
        // Progress is saved on every pause, so going to the background or to another screen keeps
        // the level state.
        gameController?.onPause()
        gameController?.saveGame()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_game, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The report menu item opens the collaboration message, showing either the promo or
            // the info dialog.
            R.id.action_report -> {
                displayCollabMessage()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Up navigation behaves like the back button and leaves this screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun sendTextToIntentChooser(textContent: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, textContent)
            type = "text/plain"
        }

        // A null title leaves the chooser's heading to the system.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    /**
     * Method to show modal bottom sheet from game controller
     */
    override fun showBottomSheetDialog(
        bottomSheetDialogFragment: BottomSheetDialogFragment,
        tag: String
    ) {
        supportFragmentManager.let {
            bottomSheetDialogFragment.show(it, tag)
        }
    }

    /**
     * The category name is URL-encoded as UTF-8 so spaces and symbols survive inside the query
     * string; the level id is appended as it is.
     */
    fun openReportUrl() {
        val encodedCategoryName = URLEncoder.encode(categoryName, "utf-8")
        val url =
            "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform" +
                    "?usp=pp_url" +
                    "&entry.1009426037=" +
                    "$encodedCategoryName" +
                    "&entry.296934902=" +
                    "$levelId"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    fun openCollabUrl() {
        // The open is recorded in analytics for the category before the link is launched.
        Analytics.trackOpenCollabUrl(categoryId)
        val url = "https://www.instagram.com/collab.partners"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    override fun showReportDialog() {
        AlertDialog.Builder(this)
            .setTitle("Laporkan TTS")
            .setMessage("Apakah kamu ingin melaporkan TTS Level $levelId, Kategori $categoryName")

            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton("Ya",
                DialogInterface.OnClickListener { dialog, which ->
                    openReportUrl()
                })

            // A null listener allows the button to dismiss the dialog and take no further action.
            .setNegativeButton("Tidak", null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    /**
     * The activity is both the host and the AdsCallback, so a completed reward comes back in
     * onRewardedCompleted.
     */
    override fun showRewardedAdsToGetCoin(): Boolean {
        return adsController.showRewarded(this, this)
    }

    override fun updateCoinDisplay() {
        val currentCoin = currencyController.currentGold.toString()
        coinTextView.text = currentCoin
    }

    /**
     * Adds the ad reward and refreshes the coin label before the toast, so the new balance is
     * already shown when it appears.
     */
    override fun onRewardedCompleted() {
        Log.d("adsCallback", "onRewardedCompleted on activity called")
        currencyController.addCurrentGoldBy(rewardedCoinCount)
        updateCoinDisplay()
        Toast.makeText(
            this,
            "Selamat Kamu mendapatkan " + rewardedCoinCount + " koin!",
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onInterstitialDismissed() {}

    /**
     * The dialog is shown first, then the finish is reported to both analytics trackers.
     */
    override fun displayGameFinishDialog() {
        displayWinDialog()
        Analytics.trackFinishGame(categoryId, levelId)
        LevelAnalytics.trackFinishGame(applicationContext, categoryId, levelId)
    }

    private fun displayWinDialog() {
        // Picks between the collaboration win text and the standard finish dialog for this level.
        val shouldDisplayCollabMessage =
            contentController.shouldCollabLevelDisplayPromoMessage(categoryId, levelId)

        if (shouldDisplayCollabMessage) {
            val winMessage = contentController.getCollabLevelWinMessage(categoryId, levelId)

            // Not cancelable, so the player must choose one of the two buttons, and each of them
            // adds 5 coins before leaving the screen.
            val dialogBuilder = MaterialAlertDialogBuilder(this)
                .setCancelable(false)

            winDialog = dialogBuilder.setTitle("$categoryName - Level $levelId")
                .setMessage(winMessage)
                // Add action buttons on the bottom right
                .setNegativeButton(
                    "Menu Utama",
                    DialogInterface.OnClickListener { dialog, which ->
                        onWinMainMenuClicked()
                    })

                // Add action buttons on the bottom right
                .setPositiveButton(
                    "Pilihan Level",
                    DialogInterface.OnClickListener { dialog, which ->
                        onWinLevelChoiceClicked()
                    })
                .show()

        } else {
            // Same two choices as the promo branch with the standard text, and the coins are added
            // inline instead of through the two click methods.
            winDialog = MaterialAlertDialogBuilder(this)
                .setCancelable(false)
                .setTitle("Selesai")
                .setMessage(
                    "Selamat anda berhasil menyelesaikan " +
                            "Level $levelId, Kategori $categoryName." +
                            "\n" +
                            "Hadiah 3 koin akan diberikan setelah memilih pilihan dibawah."
                )
                // Add action buttons on the bottom right
                .setNegativeButton(
                    "Menu Utama",
                    DialogInterface.OnClickListener { dialog, which ->
                        currencyController.addCurrentGoldBy(5)
                        backToHome()
                    })

                // Add action buttons on the bottom right
                .setPositiveButton(
                    "Pilihan Level",
                    DialogInterface.OnClickListener { dialog, which ->
                        currencyController.addCurrentGoldBy(5)
                        onBackPressed()
                    })
                .show()
        }
    }

    /**
     * Coins are added before navigating, so the balance changes even though this activity is then
     * left.
     */
    fun onWinMainMenuClicked() {
        currencyController.addCurrentGoldBy(5)
        backToHome()
    }

    fun onWinLevelChoiceClicked() {
        currencyController.addCurrentGoldBy(5)
        onBackPressed()
    }

    /**
     * Left empty, so the controller's next-level dialog buttons do nothing on this screen.
     */
    override fun nextDialogNextClicked() {
    }

    override fun nextDialogExitClicked() {
    }

    private fun backToHome() {
        val homeIntent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP finishes the activities above an existing HomeActivity in the task, including
        // this one, instead of stacking a second home screen.
        homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(homeIntent)
    }


    /**
     * Display the promo dialog if the level still shows a promo message, otherwise the
     * collaboration info dialog
     */
    private fun displayCollabMessage() {
        // Both branches show their dialog through gameController?., so nothing appears while the
        // level is still loading.
        if (!contentController.shouldCollabLevelDisplayPromoMessage(categoryId, levelId)) {
            displayCollabMessageIfAlreadyPassed()
        } else {
            val message = contentController.getCollabLevelPromoMessage(categoryId, levelId)

            // The trailing true and the two lambdas are passed to the controller's dialog; the
            // first lambda opens the collaboration link and the second does nothing.
            gameController?.displayGenericDialog(
                "TTS Berhadiah!",
                message,
                "Buka Instagram @collab.partner",
                "Lanjut",
                R.drawable.collab_puzzle_logo,
                true,
                { openCollabUrl() },
                {}
            )
        }
    }

    /**
     * Display the collaboration info dialog for a level that no longer shows the promo message
     */
    private fun displayCollabMessageIfAlreadyPassed() {
        val title = categoryName
        val message = "$categoryName di persembahkan oleh @collab.partner"

        gameController?.displayGenericDialog(
            title,
            message,
            "Buka Instagram @collab.partner",
            "Lanjut",
            null,
            true,
            { openCollabUrl() },
            {}
        )
    }

    /**
     * Display the promo dialog after loading a level that still shows a promo message
     */
    fun displayCollabOpeningMessageIfNeeded() {
        // Only called after initializeGame, so the controller exists and the promo dialog can be
        // shown when the level opens.
        if (!contentController.shouldCollabLevelDisplayPromoMessage(categoryId, levelId)) {
            return
        }

        displayCollabMessage()
    }

    companion object {
        /**
         * The four extra keys are private, so getIntent is the only way to build an intent that
         * loadContentData can read.
         */
        private const val LEVEL_ID = "LEVEL_ID"
        private const val CATEGORY_ID = "CATEGORY_ID"
        private const val LEVEL_PATH = "LEVEL_PATH"
        private const val CATEGORY_NAME = "CATEGORY_NAME"

        // For saving state
        private const val SAVE_STATE_LETTER_CELLS_KEY = "SAVE_STATE_LETTER_CELLS_KEY"
        private const val SAVE_STATE_QUESTIONS_KEY = "SAVE_STATE_QUESTIONS_KEY"
        private const val SAVE_STATE_SELECTED_QUESTIONS_KEY = "SAVE_STATE_SELECTED_QUESTIONS_KEY"
        private const val SAVE_STATE_BOARD_WIDTH_KEY = "SAVE_STATE_BOARD_WIDTH_KEY"

        /**
         * levelPath is non-null here, which getGameLetterCells needs, since it reads the path with
         * !! when loading the asset.
         */
        fun getIntent(
            context: Context,
            categoryId: String,
            levelId: String,
            levelPath: String,
            categoryName: String
        ): Intent {
            val intent = Intent(context, CollabGameActivity::class.java)
            intent.putExtra(CATEGORY_ID, categoryId)
            intent.putExtra(LEVEL_ID, levelId)
            intent.putExtra(LEVEL_PATH, levelPath)
            intent.putExtra(CATEGORY_NAME, categoryName)

            return intent
        }
    }
}
