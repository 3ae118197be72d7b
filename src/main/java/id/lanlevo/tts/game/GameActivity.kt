/*
 * Runs one crossword level on screen. onCreate reads the level extras and then takes one of two
 * paths: it rebuilds the board from a saved instance state, or it loads the board from assets on a
 * background thread. In both cases initializeGame hands the cells, the question map and the views
 * to a GameController. getGameLetterCells turns the level's questions into a width-by-width list
 * of LetterCell, merging crossing words and the saved solved ids. When the game is finished,
 * displayGameFinishDialog sets isComplete, may show an interstitial and opens the win dialog,
 * whose gold a rewarded ad can double. The activity also drives the Spotlight tutorial, the banner
 * ad, and the next-level and report actions.
 */
package id.lanlevo.tts.game

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.Circle
import com.takusemba.spotlight.shape.Shape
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
import id.lanlevo.tts.global.ads.AdsControllerImpl
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.analytics.ImpressionAnalytics
import id.lanlevo.tts.global.analytics.ImpressionType
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.currency.CurrencyController
import id.lanlevo.tts.global.rmtconfig.RemoteConfigWrapper
import id.lanlevo.tts.global.savegame.SaveGameController
import id.lanlevo.tts.home.HomeActivity
import id.lanlevo.tts.io.model.Converter
import id.lanlevo.tts.io.model.LoaderFunction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.URLEncoder

/**
 * The three interfaces supply the override methods below: the game-side callbacks, the ad result
 * callbacks, and the banner listener callbacks, which are left empty.
 */
class GameActivity :
    AppCompatActivity(),
    GameControllerActivityFunction,
    AdsCallback,
    MaxAdViewAdListener {
    /**
     * Asset path of the level board. loadContentData reads it from the intent, and it is forced
     * non-null only when getGameLetterCells loads the board.
     */
    private var levelPath: String? = null
    private lateinit var categoryId: String
    private lateinit var levelId: String
    private lateinit var categoryName: String
    private var isImageCategory = false
    /**
     * Level state extra passed on to the start-game analytics; buildNextLevelIntent always starts
     * the next level with 0.
     */
    private var levelState = 0
    /**
     * Null until initializeGame builds it, so every lifecycle call uses a safe call and does
     * nothing before the board has loaded.
     */
    private var gameController: GameController? = null
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var titleTextView: TextView
    private lateinit var keyboard: KeyboardView
    private lateinit var clueView: ClueView
    private lateinit var crosswordRecyclerView: RecyclerView
    private var isComplete = false // false == level incomplete || true == level complete
    private lateinit var currencyController: CurrencyController
    lateinit var adsController: AdsController
    private lateinit var coinTextView: TextView
    private lateinit var bannerAdsContainer: FrameLayout
    private var bannerAdView: MaxAdView? = null
    private var isEndRewardedShown = false // flag for rewarded ad(s) that shown only one time each end of the level
    /**
     * generateWinMessageAndUpdateGoldAmount sets this to 3 plus the letter count of each reward
     * word; the doubled value is paid after a rewarded ad or once isEndRewardedShown is set.
     */
    private var gameCompleteGoldAmount = 0 // flag for how many gold get on game finished
    private var rewardedCoinCount = 10 // coins granted for a rewarded ad, taken from the ads controller
    private var spotlight: Spotlight? = null
    /**
     * Copied from remote config in onCreate and passed to both the keyboard and the finish
     * analytics.
     */
    private var isNonDistinctKeyboardEnabled = false
    private lateinit var saveGameController: SaveGameController
    /**
     * Questions keyed by id, in insertion order. It is filled either by getGameLetterCells or,
     * after recreation, by loadHashMapFromList, and initializeGame hands it to the controller.
     */
    private var questionsHashMap = LinkedHashMap<Int, DomainQuestion>()
    /**
     * Reward words found on this board. Their lengths add to the win gold, and
     * saveRewardWordsClaimed stores them when the win dialog opens.
     */
    private var rewardWordList: ArrayList<String> = ArrayList()
    /**
     * Holds the background save and next-level subscriptions, so onDestroy can dispose them
     * together.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Guards nextDialogNextClicked against starting the next level twice; it is reset only when
     * building the intent fails.
     */
    var isNextLevelStarted = false
    /**
     * displayGameFinishDialog reads this to decide on the interstitial; it is kept across
     * recreation under the "SHOW_FS" key.
     */
    var shouldShowInterstitial = false
    /**
     * Column count of the square board. It is used as the grid span count and saved in the
     * instance state.
     */
    private var boardWidth = 0

    /**
     * Set in onCreate and cleared in onDestroy; initializeGame returns early while it is null.
     */
    private var adapter: CrosswordRecyclerViewAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. The views and controllers are looked up before loadContentData,
        // which writes the title and coin count and fills categoryId and levelId, which
        // initializeGame needs.
        super.onCreate(savedInstanceState)
        // load library
        LoaderFunction.prepareLoader()
        setContentView(R.layout.activity_in_game)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        keyboard = findViewById(R.id.keyboard)
        clueView = findViewById(R.id.wordClue)
        loadingIndicator = findViewById(R.id.loading_indicator)
        bannerAdsContainer = findViewById(R.id.banner_ads_container)
        titleTextView = findViewById(R.id.textViewTitle)
        saveGameController = GlobalController.getSaveGameController(applicationContext)
        currencyController = GlobalController.getCurrencyController(applicationContext)
        adsController = GlobalController.getAdsController(applicationContext)
        // Coins per in-game rewarded ad come from the ads controller and replace the default of
        // 10.
        rewardedCoinCount = adsController.rewardedCoin
        coinTextView = findViewById(R.id.hint_coin)
        crosswordRecyclerView = findViewById(R.id.crossword_recycler_view)
        // make content
        var letterCellList: MutableList<LetterCell>
        var selectedDomainQuestion: DomainQuestion? = null
        letterCellList = ArrayList()
        // load content
        loadContentData()
        isNonDistinctKeyboardEnabled = RemoteConfigWrapper.enableNonDistinctKeyboard
        keyboard.setEnableNonDistinctKeyboard(isNonDistinctKeyboardEnabled)
        // prepare adapter
        adapter = CrosswordRecyclerViewAdapter(this)
        // The letter-cell key is written only once a GameController existed. Recreation before the
        // level loaded therefore falls through to loadLevelAsync and rebuilds the board from
        // assets.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_STATE_LETTER_CELLS_KEY)) {
            // restore the game from the saved instance state
            val returnedLetterCell = savedInstanceState.getParcelableArrayList<LetterCell>(
                SAVE_STATE_LETTER_CELLS_KEY,
            )
            if (returnedLetterCell != null) {
                letterCellList.addAll(returnedLetterCell)
            }

            // put the data back into questionHashMap
            val returnedQuestions =
                savedInstanceState.getParcelableArrayList<DomainQuestion>(
                    SAVE_STATE_QUESTIONS_KEY,
                )
            if (returnedQuestions != null) {
                // The question map must be refilled before initializeGame, which passes it to the
                // new controller.
                loadHashMapFromList(returnedQuestions)
            }

            // got the selectedDomainQuestion
            val returnedSelectedDomainQuestion =
                savedInstanceState.getParcelable<DomainQuestion>(
                    SAVE_STATE_SELECTED_QUESTIONS_KEY,
                )
            if (returnedSelectedDomainQuestion != null) {
                selectedDomainQuestion = returnedSelectedDomainQuestion
            }

            // hint usage
            val returnedHintUsage = savedInstanceState.getInt("HINT", 0)
            // A missing key gives width 0.
            boardWidth = savedInstanceState.getInt(SAVE_STATE_BOARD_WIDTH_KEY, 0)

            // start game
            adapter?.setCellData(letterCellList)
            // The hint count and completion flag are applied after initializeGame, so they
            // overwrite whatever the freshly built controller starts with.
            initializeGame(boardWidth, letterCellList, selectedDomainQuestion)
            gameController?.hintUsageCount = returnedHintUsage
            gameController?.isGameCompleted = savedInstanceState.getBoolean("IS_GAME_COMPLETE_CONTROLLER", false)

            // other auxiliary info
            val returnedRewardWords =
                savedInstanceState.getStringArrayList(
                    SAVE_STATE_REWARD_WORDS_KEY,
                )
            if (returnedRewardWords != null) {
                // The restored list replaces the field, so on this path reward words are not
                // looked up again from the special word manager.
                rewardWordList = returnedRewardWords
            }
            // Each of these flags is false when its key is absent.
            isComplete = savedInstanceState.getBoolean("COMPLETE")
            shouldShowInterstitial = savedInstanceState.getBoolean("SHOW_FS")
            isEndRewardedShown = savedInstanceState.getBoolean("IS_END_RV_SHOWN")
        } else {
            // load board from scratch
            loadLevelAsync()
        }
    }

    private fun loadHashMapFromList(domainQuestions: ArrayList<DomainQuestion>) {
        // A question with an id already present replaces the stored value; the LinkedHashMap keeps
        // that key's first position.
        for (domainQuestion in domainQuestions) {
            // put question into hashmap with the question id as the key
            questionsHashMap[domainQuestion.id] = domainQuestion
        }
    }

    private fun loadLevelAsync() {
        // Shows the spinner, then runs loadLevelInBackground (analytics plus board building) on
        // the computation scheduler. The cell list and width go to GameActivityConsumer on the
        // main thread; failures are only printed.
        loadingIndicator.visibility = View.VISIBLE
        Observable
            .fromCallable { loadLevelInBackground(this) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GameActivityConsumer(this, 1),
                { error -> error.printStackTrace() },
            )
    }

    // Set up the board and the game controller, then start the game
    fun initializeGame(
        boardWidth: Int,
        letterCellList: MutableList<LetterCell>,
        selectedDomainQuestion: DomainQuestion?
    ) {
        // A call that arrives after onDestroy has cleared the adapter builds nothing.
        if (adapter == null) {
            return
        }
        this.boardWidth = boardWidth
        // prepare the RV manager & set the adapter into the rv
        val gridLayoutManager = NoScrollGridManager(this, boardWidth)
        crosswordRecyclerView.layoutManager = gridLayoutManager
        crosswordRecyclerView.adapter = adapter
        // initialize all together in gameController
        gameController =
            GameController(
                this,
                this,
                adapter!!,
                clueView,
                keyboard,
                this.boardWidth,
                selectedDomainQuestion,
                categoryId,
                levelId,
            )

        // map the cell to RV
        adapter?.setCellData(letterCellList)
        // Pass the question hashmap into controllers
        gameController?.setQuestionHashMap(questionsHashMap)
        // select the initial questions
        gameController?.selectInitialQuestions()
        // start the game
        gameController?.gameInitialized()
        // hide the progress bar
        loadingIndicator.visibility = View.INVISIBLE
    }

    private fun asyncSaveRewardedWordsClaimed() {
        // Runs saveRewardWordsClaimed on the io scheduler. The subscription sits in
        // compositeDisposable, so onDestroy disposes it; errors are only printed.
        compositeDisposable
            .add(
                Observable
                    .fromCallable { saveRewardWordsClaimed() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        { },
                        { error -> error.printStackTrace() },
                    ),
            )
    }

    /**
     * Builds width × width black cells with ids counted from 1 in list order. For width 3 this
     * gives ids 1 to 9, with index i holding id i + 1. Later words overwrite only the cells they
     * cover, and the rest stay black.
     */
    private fun generateLetterCellAllBlank(width: Int): MutableList<LetterCell> {
        val letterCells: MutableList<LetterCell> = ArrayList()
        var number = 0
        for (column in 1..width) {
            for (row in 1..width) {
                number += 1
                letterCells.add(
                    LetterCell(
                        number,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        LetterCellUIState.BLACK,
                    ),
                )
            }
        }
        return letterCells
    }

    private fun getGameLetterCells(): Pair<MutableList<LetterCell>, Int> {
        // Runs on the computation thread through loadLevelInBackground. It reads the board from
        // assets and fills questionsHashMap and rewardWordList as side effects. It returns the
        // cells with the width, which is also stored in boardWidth.
        val board = LoaderFunction.GetDataFromAssets(applicationContext, levelPath!!)
        val domainBoard = Converter.convertIOClassToDomainClass(board!!)
        val width = domainBoard.width
        boardWidth = width

        // First all cell
        val boardLetterCells = generateLetterCellAllBlank(width)
        // second, the save
        val alreadySolvedQuestionsIds = saveGameController.getSolvedQuestionIds(categoryId, levelId)
        val specialWordManager = GlobalController.getSpecialWordManager(applicationContext)
        val rewardWords = specialWordManager.getRewardWords(categoryId, levelId)
        // third, the words
        val cellIsFilled = HashSet<Int>()

        val wordsSize: Int = domainBoard.domainQuestions.size
        // Counted before the loop, so the all-solved check below compares against the whole board.
        val solvedWords = domainBoard.domainQuestions.count { alreadySolvedQuestionsIds.contains(it.id) }
        for (domainQuestion in domainBoard.domainQuestions) {
            questionsHashMap[domainQuestion.id] = domainQuestion.copy()
            var isSolved = alreadySolvedQuestionsIds.contains(domainQuestion.id)
            // A level saved with every question solved is played again from the start.
            if (solvedWords == wordsSize) {
                isSolved = false
            }
            questionsHashMap[domainQuestion.id]?.isSolved = isSolved
            var isRewardWord = false
            if (rewardWords.contains(domainQuestion.word)) {
                // Each matching question adds its word, so the list has one entry per reward
                // question.
                rewardWordList.add(domainQuestion.word)
                questionsHashMap[domainQuestion.id]?.isReward = true
                isRewardWord = true
            }
            for ((letterIndex, letterPosition) in domainQuestion.domainPositions.withIndex()) {
                val listPosition = letterPosition.getListPosition(width)
                // This is the cell as earlier words left it, so crossing words merge their parent
                // ids, numbers and reward flag into one cell.
                val cellLetterCell = boardLetterCells[listPosition]
                // cellIsFilled spans all words. A crossing cell therefore shows its letter when
                // any word through it is solved, whichever word the loop handles first.
                if (isSolved) {
                    cellIsFilled.add(listPosition)
                }
                // Initiate the LetterCell
                val cellContainReward = boardLetterCells[listPosition].isRewardWord
                val cellId = cellLetterCell.cellId
                // A horizontal word sets the horizontal parent and keeps the vertical one from an
                // earlier word; a vertical word does the reverse.
                val cellHorizontalParentId: Int? =
                    if (domainQuestion.isHorizontal) domainQuestion.id else cellLetterCell.parentWordIdHorizontal
                val cellVerticalParentId: Int? =
                    if (domainQuestion.isHorizontal) cellLetterCell.parentWordIdVertical else domainQuestion.id
                val cellSolution = letterPosition.c[0]
                val cellNumber1: Int? =
                    if (letterIndex == 0) {
                        // Only the first letter of a word adds a number. If another word
                        // already numbered this cell, that number is kept in number1 and this
                        // word's number goes to number2. For example, across 4 and down 7 starting
                        // at the same cell give number1 = 4 and number2 = 7.
                        cellLetterCell.number1 ?: domainQuestion.number
                    } else {
                        cellLetterCell.number1
                    }
                val cellNumber2: Int? =
                    if (letterIndex == 0 && cellLetterCell.number1 != null) {
                        domainQuestion.number
                    } else {
                        cellLetterCell.number2
                    }
                val cellText: Char? = if (cellIsFilled.contains(listPosition)) letterPosition.c[0] else null
                val cellIsSolved = cellIsFilled.contains(listPosition)
                // Every cell covered by a word becomes NORMAL, leaving only uncovered cells black.
                val cellUIState = LetterCellUIState.NORMAL
                // Once any word through a cell is a reward word, the flag stays set when later
                // words rewrite the cell.
                val cellIsRewardWord = cellContainReward || isRewardWord
                boardLetterCells[listPosition] =
                    LetterCell(
                        cellId,
                        cellHorizontalParentId,
                        cellVerticalParentId,
                        cellSolution,
                        cellNumber1,
                        cellNumber2,
                        cellText,
                        cellIsSolved,
                        cellUIState,
                        cellIsRewardWord,
                    )
            }
        }
        return Pair(boardLetterCells, width)
    }

    private fun displayWinDialog() {
        // generate the string to display
        val winMessage = generateWinMessageAndUpdateGoldAmount()
        // show dialog depending on whether end rewarded video already shown
        if (isEndRewardedShown) {
            // user already watched rewarded video
            currencyController.addCurrentGoldBy(gameCompleteGoldAmount * 2)
            updateCoinDisplay()
            // back to menu
            onBackPressed()
        } else {
            // save the reward words received earlier, on background
            asyncSaveRewardedWordsClaimed()

            // The second button's text is empty when no rewarded ad is available. That button runs
            // showRewardedAdsAndTrack, while the first pays the plain amount through
            // claimWinGoldAndExit.
            gameController?.displayGenericDialog(
                "Level $levelId Selesai!",
                winMessage,
                "      Ambil $gameCompleteGoldAmount \uD83E\uDE99",
                if (adsController.isRewardedAvailable) {
                    "▶\uFE0F  Ambil $gameCompleteGoldAmount x 2 \uD83E\uDE99"
                } else {
                    ""
                },
                R.drawable.ic_level_complete,
                false,
                { claimWinGoldAndExit() },
                { showRewardedAdsAndTrack() },
            )
        }
    }

    // Dialog button to claim the Gold and move out from the game activity
    fun claimWinGoldAndExit() {
        // With the flag set, a later displayWinDialog takes its first branch instead of opening
        // the dialog again.
        isEndRewardedShown = true
        // add the reward from complete level
        currencyController.addCurrentGoldBy(gameCompleteGoldAmount)
        updateCoinDisplay()
        // back to menu
        onBackPressed()
    }

    // Whether an interstitial should be shown once the current game is finished
    fun shouldShowInterstitial(): Boolean = adsController.shouldShowInterAfterCurrentGameFinished()

    // Dialog button to display rewarded video dialog and including the analytics
    fun showRewardedAdsAndTrack() {
        // isEndRewardedShown takes the result of showRewarded; the doubling analytics are sent
        // whether or not it is true.
        isEndRewardedShown = showRewardedAdsToGetCoin()
        Analytics.trackFinishGameDouble(categoryId, levelId)
    }

    /**
     * Passes this activity for both arguments and returns the ads controller's result.
     */
    override fun showRewardedAdsToGetCoin(): Boolean = adsController.showRewarded(this, this)

    override fun onRewardedCompleted() {
        // The same callback serves both cases. During play it pays rewardedCoinCount and shows a
        // toast. After completion it pays twice gameCompleteGoldAmount and leaves: for example,
        // reward words of 4 and 3 letters give 3 + 4 + 3 = 10, so 20 coins are paid.
        if (!isComplete) {
            Log.d("adsCallback", "onRewardedCompleted on activity called")
            currencyController.addCurrentGoldBy(rewardedCoinCount)
            updateCoinDisplay()
            Toast
                .makeText(
                    this,
                    "Selamat Kamu mendapatkan $rewardedCoinCount koin!",
                    Toast.LENGTH_SHORT,
                ).show()
        } else {
            currencyController.addCurrentGoldBy(gameCompleteGoldAmount * 2)
            updateCoinDisplay()
            // back to menu
            onBackPressed()
        }
    }

    override fun onInterstitialDismissed() {
        // displayGameFinishDialog sets isComplete before showing its interstitial and opens the
        // win dialog itself, so a dismissal after the finish skips this branch.
        if (!isComplete) {
            displayWinDialog()
        }
    }

    // generating the win dialog message & updating the gold amount for gold adding
    private fun generateWinMessageAndUpdateGoldAmount(): String {
        // The base is 3 coins plus one coin per letter of each reward word: the words "RUMAH" and
        // "API" give 3 + 5 + 3 = 11.
        val builder =
            StringBuilder("Selamat kamu telah menyelesaikan $categoryName - Level $levelId")
        builder.append("\nUntuk penyelesaian level kamu mendapatkan 3 \uD83E\uDE99")
        var rewardPoints = 0
        if (rewardWordList.isNotEmpty()) {
            builder.append("\n\nKata bonus:")
            for (word in rewardWordList) {
                val wordValue = word.length
                builder.append("\n $word = $wordValue \uD83E\uDE99")
                rewardPoints += wordValue
            }
        }
        // Show the total reward word gained
        // 3 coins base + reward points gained from reward words
        gameCompleteGoldAmount = 3 + rewardPoints
        builder.append("\n\nTotal kamu mendapatkan $gameCompleteGoldAmount \uD83E\uDE99")
        if (adsController.isRewardedAvailable) {
            builder.append(" yang bisa kamu x 2 dengan menonton iklan")
        }
        return builder.toString()
    }

    // Decide in the background whether an interstitial is shown after this game
    private fun asyncLoadInterstitialAds() {
        // Asks the ads controller on the computation scheduler and hands the Boolean to
        // GameActivityConsumer on the main thread. Because onStart calls this, the answer is
        // fetched again each time the activity starts.
        Observable
            .fromCallable { shouldShowInterstitial() }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                GameActivityConsumer(this, 0),
                { error -> error.printStackTrace() },
            )
    }

    public override fun onSupportNavigateUp(): Boolean {
        // Up navigation runs the same leave handling as the back key, then the default handling.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Only an unfinished level saves hints and records a leave; a completed level goes
        // straight back.
        if (!isComplete) {
            // save the hint usage when leaving an unfinished level
            gameController?.saveHint()
            LevelAnalytics
                .trackLeaveGame(
                    applicationContext,
                    categoryId,
                    levelId,
                )
        }
        super.onBackPressed()
    }

    // Show the win dialog again when returning to a completed level
    override fun onResume() {
        super.onResume()
        // When a finished level comes back to the foreground, displayWinDialog runs again. It
        // either reopens the claim dialog or, once isEndRewardedShown is set, pays and exits.
        if (isComplete) {
            displayWinDialog()
        }
    }

    override fun onPause() {
        // The controller is paused before hints and the game are saved.
        gameController?.onPause()
        gameController?.saveHint()
        gameController?.saveGame()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        gameController?.onStart()
        // The interstitial decision is fetched again on every start.
        asyncLoadInterstitialAds()
    }

    override fun onStop() {
        gameController?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys are plain strings and must match the reads in onCreate.
        outState.putBoolean("IS_END_RV_SHOWN", isEndRewardedShown)
        outState.putInt("HINT", gameController?.hintUsageCount ?: 0)
        outState.putBoolean("COMPLETE", isComplete)
        outState.putBoolean("IS_GAME_COMPLETE_CONTROLLER", gameController?.isGameCompleted ?: false)
        outState.putBoolean("SHOW_FS", shouldShowInterstitial)
        outState.putInt(SAVE_STATE_BOARD_WIDTH_KEY, boardWidth)
        // Before the level has loaded there is no board to restore, so onCreate loads it again.
        if (gameController != null) outState.putParcelableArrayList(SAVE_STATE_LETTER_CELLS_KEY, adapter?.letterCellsToBeSaved)
        outState.putStringArrayList(SAVE_STATE_REWARD_WORDS_KEY, rewardWordList)
        // Questions come from the controller's map, so the list is empty when no controller exists
        // yet.
        outState.putParcelableArrayList(SAVE_STATE_QUESTIONS_KEY, getQuestionsListFromHashMaps())
        gameController?.selectedQuestionToBeSaved?.let {
            outState.putParcelable(SAVE_STATE_SELECTED_QUESTIONS_KEY, it)
        }
        super.onSaveInstanceState(outState)
    }

    // Release the game controller, subscriptions and the banner ad
    override fun onDestroy() {
        // Disposing compositeDisposable cancels a pending reward-word save or next-level lookup.
        // Once adapter is null, initializeGame builds nothing. The banner is destroyed and removed
        // from its container before the reference is dropped.
        gameController?.onDestroyed()
        compositeDisposable.dispose()
        adapter = null
        // also, the ads
        bannerAdView?.destroy()
        bannerAdsContainer.removeAllViews()
        bannerAdView = null
        super.onDestroy()
    }

    // onCreateOptionMenu for menu in-game
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu holds the tutorial action handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.game_menu, menu)
        return true
    }

    // OnOptionItemSelected for the menu action item
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_tutorial) {
            showGameTutorial()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showReportDialog() {
        // Asks for confirmation, naming the level and category, before openReportUrl runs; the
        // negative button only closes the dialog.
        AlertDialog.Builder(this).setTitle("Laporkan TTS").setMessage(
            "Apakah kamu ingin melaporkan TTS " +
                "Level $levelId, Kategori $categoryName",
        ).setPositiveButton("Ya") { _, _ -> openReportUrl() }.setNegativeButton(
            "Tidak",
            null,
        ).setIcon(android.R.drawable.ic_dialog_alert).show()
    }

    override fun displayGameFinishDialog() {
        // isComplete is set first, so onBackPressed stops saving hints, onResume reopens the win
        // dialog and onInterstitialDismissed does nothing.
        isComplete = true
        // if can show interstitial current rules
        if (GlobalController
                .isInterstitialEnabled && shouldShowInterstitial
        ) {
            adsController.showInterstitial(this, this)
        }
        // Track the user finishing a level
        // as well as where this particular level is
        LevelAnalytics
            .trackFinishGame(
                applicationContext,
                categoryId,
                levelId,
            )

        // Display the congratulations dialog
        // and Tracking
        displayWinDialog()
        Analytics.trackFinishGame(
            categoryId,
            levelId,
            isNonDistinctKeyboardEnabled,
        )
    }

    // Retrieve current coin and set count to text on screen
    override fun updateCoinDisplay() {
        coinTextView.text = currencyController.currentGold.toString()
    }

    override fun nextDialogExitClicked() {
        // Dismisses the bottom dialog before leaving, so it does not stay over the closing
        // activity.
        gameController?.dismissBottomDialog()
        onBackPressed()
    }

    override fun nextDialogNextClicked() {
        // Repeated taps are ignored while the intent is being built. The error branch clears the
        // flag, so Next can be tapped again after a failure.
        if (isNextLevelStarted) return
        isNextLevelStarted = true
        compositeDisposable
            .add(
                Observable
                    .fromCallable { buildNextLevelIntent(this) }
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { nextLevelIntent ->
                            if (nextLevelIntent.component == null) {
                                backToHome()
                            } else {
                                startActivity(nextLevelIntent)
                            }
                            finish()
                        },
                        { error ->
                            isNextLevelStarted = false
                            error.printStackTrace()
                        },
                    ),
            )
    }

    private fun showGameTutorial() {
        // container for the tutorial overlay
        val root = findViewById<FrameLayout>(R.id.game_container)
        // Target 1 for Crossword initiated
        val crosswordTarget =
            createTarget(
                anchorView = crosswordRecyclerView,
                anchorId = null,
                shape = Circle(radius = 250f),
                text = "Ketuk di salah satu kotak TTS untuk memilih soal & kotak yang akan di isi",
                textPosition = -1,
            )

        // Target 2 for Crossword locked
        val crosswordLockTarget =
            createTarget(
                anchorView = null,
                anchorId = null,
                shape = null,
                text = "Kotak terpilih akan di sorot berwarna hijau, -> jawaban yang sudah benar akan otomatis terkunci",
                textPosition = 0,
                R.layout.layout_word_locked,
            )

        // Target 3 for Clue
        val clueTarget =
            createTarget(
                anchorView = clueView,
                anchorId = null,
                shape = Circle(radius = 120f),
                text = "Petunjuk pengisian TTS akan tertulis di sini\n\n➡️= Mendatar\n\n⬇️= Menurun",
                textPosition = 0,
            )
        // Target 4 for previous word
        val prevWordTarget =
            createTarget(
                anchorView = null,
                anchorId = R.id.button_previous_word,
                shape = Circle(radius = 80f),
                text = "Kamu juga bisa menggunakan tombol di kanan dan kiri untuk mengganti soal",
                textPosition = 0,
            )

        // Target 5 Keyboards
        val keyboardsTarget =
            createTarget(
                anchorView = null,
                anchorId = R.id.key_1,
                shape = Circle(radius = 90f),
                text =
                    "Tekan huruf untuk mengisi kotak tts, huruf akan terisi di kotak yang tersorot yang berwarna hijau",
                textPosition = 0,
            )

        // Target 6 for KeyBACKSPACE
        val backspaceTarget =
            createTarget(
                anchorView = null,
                anchorId = R.id.key_del,
                shape = Circle(radius = 90f),
                text = "Gunakan \"Backspace\" untuk menghapus huruf di kotak yang tersorot",
                textPosition = 0,
            )

        // Target 7 for the question list
        val questionListTarget =
            createTarget(
                anchorView = null,
                anchorId = R.id.keyboard_option_question_layout,
                shape = Circle(radius = 90f),
                text = "Gunakan \"List Soal\" untuk melihat daftar soal secara keseluruhan",
                textPosition = 0,
            )

        // Target 8 for the help options
        val bottomSheetTarget =
            createTarget(
                anchorView = null,
                anchorId = R.id.keyboard_option_help_layout,
                shape = Circle(radius = 90f),
                text =
                    "Gunakan \"Bantuan\" untuk melihat daftar bantuan yang tersedia, \n" +
                        "kamu bisa minta bantuan teman,\n" +
                        "membuka kotak dengan koin, \n" +
                        "mendapatkan koin gratis dengan menonton video \n" +
                        "atau melaporkan soal TTS yang bermasalah",
                textPosition = 0,
            )

        // spotlight build for each target
        val spotlightBuilder =
            Spotlight
                .Builder(this)
                .setTargets(
                    crosswordTarget,
                    crosswordLockTarget,
                    clueTarget,
                    prevWordTarget,
                    keyboardsTarget,
                    backspaceTarget,
                    questionListTarget,
                    bottomSheetTarget,
                ).setBackgroundColorRes(R.color.spotlight_overlay_color)
                .setDuration(500L)
                .setAnimation(DecelerateInterpolator(1.0f))

        // The banner is hidden while the overlay runs. At the end it is loaded if none exists yet,
        // or otherwise shown again.
        spotlight =
            spotlightBuilder
                .setContainer(root)
                .setOnSpotlightListener(
                    object : OnSpotlightListener {
                        override fun onStarted() {
                            hideBanner()
                        }

                        override fun onEnded() {
                            // Clearing the reference makes the next and finish handlers do nothing
                            // after the tutorial has ended.
                            spotlight = null
                            if (bannerAdView == null) {
                                loadBannerAds()
                            } else {
                                showBannerIfLoaded()
                            }
                        }
                    },
                ).build()
        spotlight?.start()
    }

    fun onNextSpotlightClicked(view: View) {
        // A tap anywhere on an overlay moves to the next target; it does nothing when no tutorial
        // is running.
        spotlight?.next()
    }

    fun onFinishSpotlightClicked(view: View) {
        spotlight?.finish()
    }

    private fun createTarget(
        anchorView: View?,
        anchorId: Int?,
        shape: Shape?,
        text: String,
        textPosition: Int,
        layoutResourceId: Int? = null,
    ): Target {
        // inflate with a parent attaches the layout to that new FrameLayout and returns the
        // FrameLayout, which becomes the overlay and receives the tap listener. When no layout is
        // given, layout_next_dialog is used.
        val layout = layoutInflater.inflate(layoutResourceId ?: R.layout.layout_next_dialog, FrameLayout(this))
        val nextTextTop: TextView? = layout.findViewById(R.id.text_guide)
        val nextTextBottom: TextView? = layout.findViewById(R.id.text_guide_bottom)

        // A negative textPosition shows the text at the bottom and hides the top copy; zero or
        // more does the reverse. Only the grid target passes -1.
        nextTextBottom?.let {
            it.text = text

            if (textPosition < 0) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }
        }
        nextTextTop?.let {
            it.text = text

            if (textPosition < 0) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
            }
        }
        val nextButtonListener = { _: View -> onNextSpotlightClicked(layout) }
        val finishButtonListener = { _: View -> onFinishSpotlightClicked(layout) }
        layout.setOnClickListener(nextButtonListener)
        // findViewById returns a non-null View here, so every layout passed in needs a view with
        // the id button_skip.
        val finishButton: View = layout.findViewById(R.id.button_skip)
        finishButton.setOnClickListener(finishButtonListener)
        val builder = Target.Builder().setOverlay(layout)
        // An anchor view takes precedence over anchorId; with neither, the builder's default
        // anchor applies.
        anchorView?.let {
            builder.setAnchor(anchorView)
        }
        if (anchorView == null && anchorId != null) {
            val anchor = findViewById<View>(anchorId)
            builder.setAnchor(anchor)
        }
        // A null shape becomes a zero-radius circle, so that step highlights nothing, as for the
        // locked-word target.
        if (shape != null) {
            builder.setShape(shape)
        } else {
            builder.setShape(Circle(0f))
        }
        return builder.build()
    }

    private fun showBannerIfLoaded() {
        bannerAdView?.visibility = View.VISIBLE
    }

    private fun hideBanner() {
        // INVISIBLE keeps the banner's space, so the rest of the layout keeps its place.
        bannerAdView?.visibility = View.INVISIBLE
    }

    fun loadBannerAds() {
        // Does nothing until the global ads setup has finished.
        if (GlobalController.adsInitialized) {
            // initialize banner
            initializeBanner()
        }
    }

    private fun initializeBanner() {
        // At most one banner per activity, and none when banners are disabled.
        if (bannerAdView != null) return
        if (!GlobalController.isBannerEnabled) return
        bannerAdView = MaxAdView(adsController.getBannerAdsId(), this)
        bannerAdView?.setListener(this)
        // Each revenue event of the banner is reported to both impression analytics and Firebase.
        bannerAdView?.setRevenueListener { ad ->
            ImpressionAnalytics.impression(ImpressionType.Banner, ad.revenue)
            Analytics.trackImpressionToFirebase(AdsControllerImpl.toImpressionWrapper(ad))
        }

        // Stretch to the width of the screen for banners to be fully functional
        val height = resources.getDimensionPixelSize(R.dimen.admob_banner_height)
        bannerAdView?.layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height,
            )

        if (GlobalController.isDarkMode) {
            bannerAdView?.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.colorPrimaryDark))
        } else {
            bannerAdView?.setBackgroundColor(ContextCompat.getColor(applicationContext, R.color.colorAccent))
        }

        // Loading starts before the view is added to the container.
        bannerAdView?.loadAd()
        bannerAdsContainer.addView(bannerAdView)
    }

    // Other Necessary methods interface
    override fun onAdLoaded(ad: MaxAd) {}

    /**
     * Load failures, display, click and expand events of the banner are ignored.
     */
    override fun onAdLoadFailed(
        adUnitId: String,
        error: MaxError,
    ) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdDisplayFailed(
        ad: MaxAd,
        error: MaxError,
    ) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}

    override fun showBottomSheetDialog(
        bottomSheetDialogFragment: BottomSheetDialogFragment,
        tag: String,
    ) {
        // Shown on this activity's fragment manager under the caller's tag.
        bottomSheetDialogFragment.show(
            supportFragmentManager,
            tag,
        )
    }

    override fun sendTextToIntentChooser(textContent: String) {
        // Plain-text share through the system chooser, with no chooser title.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, textContent)
        sendIntent.type = "text/plain"
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    fun openReportUrl() {
        // The category name is form-encoded (spaces become +), while levelId is appended as it is;
        // the local val shadows the field.
        val categoryName = URLEncoder.encode(categoryName, "utf-8")
        val url =
            "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform" +
                "?usp=pp_url&entry.1009426037=" + categoryName + "&entry.296934902=" + levelId
        // Opens whichever app handles the form address.
        val reportIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(reportIntent)
    }

    // Store the claimed reward words in the SpecialWordManager
    fun saveRewardWordsClaimed() {
        // Save it
        if (rewardWordList.isNotEmpty()) {
            // Runs on an io thread from asyncSaveRewardedWordsClaimed; nothing is written for a
            // board without reward words.
            val specialWordManager = GlobalController.getSpecialWordManager(applicationContext)
            specialWordManager.claimRewardWords(rewardWordList)
        }
    }

    private fun backToHome() {
        // With only FLAG_ACTIVITY_CLEAR_TOP, an existing HomeActivity in the task has the
        // activities above it finished. The caller then finishes this one.
        val backIntent = Intent(this, HomeActivity::class.java)
        // Clearing all activities in the stack.
        backIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(backIntent)
    }

    // Load this data from the intent built by getIntent
    private fun loadContentData() {
        // Called from onCreate after the views exist. categoryId, levelId and categoryName are
        // required extras and throw if missing, while levelPath stays nullable until
        // getGameLetterCells.
        levelPath = intent.getStringExtra(LEVEL_PATH)
        categoryId = intent.getStringExtra(CATEGORY_ID)!!
        levelId = intent.getStringExtra(LEVEL_ID)!!
        categoryName = intent.getStringExtra(CATEGORY_NAME)!!
        // Defaults are level state 0 and not an image category.
        levelState = intent.getIntExtra(LEVEL_STATE, 0)
        isImageCategory = intent.getBooleanExtra(IS_IMAGE_CATEGORY, false)
        // update text views
        titleTextView.text = "Level $levelId"
        // update the coins
        updateCoinDisplay()
        // Enables the Up arrow, which onSupportNavigateUp handles.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Holds the intent extra keys and the instance-state keys; getIntent writes the extras that
     * loadContentData reads.
     */
    companion object {
        private const val LEVEL_PATH = "LEVEL_PATH"
        private const val CATEGORY_ID = "CATEGORY_ID"
        private const val LEVEL_ID = "LEVEL_ID"
        private const val CATEGORY_NAME = "CATEGORY_NAME"
        private const val IS_IMAGE_CATEGORY = "IS_IMAGE_CATEGORY"
        private const val LEVEL_STATE = "LEVEL_STATE"
        private const val SAVE_STATE_LETTER_CELLS_KEY = "SAVE_STATE_LETTER_CELLS_KEY"
        private const val SAVE_STATE_QUESTIONS_KEY = "SAVE_STATE_QUESTIONS_KEY"
        private const val SAVE_STATE_SELECTED_QUESTIONS_KEY = "SAVE_STATE_SELECTED_QUESTIONS_KEY"
        private const val SAVE_STATE_REWARD_WORDS_KEY = "SAVE_STATE_REWARD_WORDS_KEY"
        private const val SAVE_STATE_BOARD_WIDTH_KEY = "SAVE_STATE_BOARD_WIDTH_KEY"

        // builds the intent that starts a level
        fun getIntent(
            context: Context,
            categoryId: String,
            levelId: String,
            levelPath: String,
            categoryName: String,
            isImageCategory: Boolean,
            levelState: Int,
        ): Intent {
            // Sets every extra that loadContentData reads.
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra(CATEGORY_ID, categoryId)
            intent.putExtra(LEVEL_ID, levelId)
            intent.putExtra(LEVEL_PATH, levelPath)
            intent.putExtra(CATEGORY_NAME, categoryName)
            intent.putExtra(IS_IMAGE_CATEGORY, isImageCategory)
            intent.putExtra(LEVEL_STATE, levelState)
            return intent
        }

        // Tracks the game start and loads the level board, off the main thread
        fun loadLevelInBackground(gameActivity: GameActivity): Pair<MutableList<LetterCell>, Int> {
            // Both start-game trackers fire on the background thread before the board is built.
            Analytics.trackStartGame(
                gameActivity.categoryId,
                gameActivity.levelId,
                gameActivity.levelState,
            )
            LevelAnalytics
                .trackStartGame(
                    gameActivity.applicationContext,
                    gameActivity.categoryId,
                    gameActivity.levelId,
                )
            // getGameLetterCells also fills the activity's question map and reward list from this
            // thread.
            return gameActivity.getGameLetterCells()
        }

        // Builds the intent for the next level, or an empty intent when there is none
        fun buildNextLevelIntent(gameActivity: GameActivity): Intent {
            // Runs on the io scheduler, called from nextDialogNextClicked.
            val contentController =
                id.lanlevo.tts.global.GlobalController
                    .getContentController(
                        gameActivity.applicationContext,
                    )
            val nextLevel = contentController.getNextLevel(gameActivity.categoryId, gameActivity.levelId)
            // An empty Intent has no component, which nextDialogNextClicked reads as "no next
            // level".
            if (nextLevel == null) {
                return Intent()
            }
            // The next level keeps the category and image flag and starts with level state 0.
            return getIntent(
                gameActivity.applicationContext,
                gameActivity.categoryId,
                nextLevel,
                contentController.getLevelPath(gameActivity.categoryId, nextLevel),
                gameActivity.categoryName,
                gameActivity.isImageCategory,
                0,
            )
        }
    }

    // Collects the questions held by the game controller for saving the state
    private fun getQuestionsListFromHashMaps(): ArrayList<DomainQuestion> {
        // The order follows the controller map's iteration; the list is empty when no controller
        // exists.
        val returnedQuestions = ArrayList<DomainQuestion>()
        val hashMaps: MutableSet<MutableMap.MutableEntry<Int, DomainQuestion>>? =
            gameController?.questionHashMapToBeSaved?.entries
        if (hashMaps != null) {
            for ((_, value) in hashMaps) {
                returnedQuestions.add(value)
            }
        }
        return returnedQuestions
    }
}
