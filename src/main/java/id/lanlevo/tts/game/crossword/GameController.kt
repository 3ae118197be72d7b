/*
 * Runs one crossword level: it subscribes to GameStateEvents and routes each incoming GameEvent
 * through processEvent to handlers that type into the board adapter, move focus inside the
 * selected question, check answers, spend gold on hints, open bottom sheets and persist progress
 * through the save controller. The handlers share a small set of mutable state: the selected
 * question, the flat focus index, the id-keyed question map and the single open sheet. Typing and
 * hints feed the same fill-check routine, which marks words solved and then either ends the game
 * or jumps to the next unsolved clue. The host must call setQuestionHashMap before
 * selectInitialQuestions, and pair onStart with onStop so the event subscription is dropped and
 * restored with the screen.
 */
package id.lanlevo.tts.game.crossword

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.R
import id.lanlevo.tts.crossword_data.model.DomainQuestion
import id.lanlevo.tts.game.crossword.ingame_dialog.AssistanceBottomSheetDialog
import id.lanlevo.tts.game.crossword.ingame_dialog.EnlargeImageSheetDialog
import id.lanlevo.tts.game.crossword.ingame_dialog.StoreBottomSheetDialog
import id.lanlevo.tts.game.crossword.ingame_dialog.list_soal.ListSoalBottomSheetDialog
import id.lanlevo.tts.game.crossword.model.LetterCellUIState
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import id.lanlevo.tts.game.crossword.pubsub.GameStateEventsListener
import id.lanlevo.tts.game.crossword.recycler.CrosswordRecyclerViewAdapter
import id.lanlevo.tts.generic.dialog.YesNoBottomSheetDialog
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.analytics.Analytics
import id.lanlevo.tts.global.currency.CurrencyController
import id.lanlevo.tts.global.installreferrer.SharingLink
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds no board data itself; cell state lives in adapter, and selectedDomainQuestion may be
 * passed in so a restored game reopens on the same clue when selectInitialQuestions runs.
 */
class GameController(
    val context: Context,
    private var activityFunction: GameControllerActivityFunction?,
    @JvmField val adapter: CrosswordRecyclerViewAdapter,
    private val clueView: ClueView,
    private val keyboard: KeyboardView,
    private val boardWidth: Int,
    private var selectedDomainQuestion: DomainQuestion? = null,
    private val categoryId: String,
    private val levelId: String
) : GameStateEventsListener {

    /**
     * Acts as a one-sheet-at-a-time guard: hint, shop, question list and image enlarge return
     * early while it is set, and it is cleared on dismissal events, dismiss calls and onPause.
     */
    private var currentBottomSheet: BottomSheetDialogFragment? = null
    /**
     * Created in init, disposed in onStop and re-created in onStart only when already disposed, so
     * events are not handled while the screen is stopped.
     */
    private var gameEventListenerDisposable: Disposable
    /**
     * Keyed by question id; selectInitialQuestions and setNextAndPrevQuestionId walk the ids 1 to
     * size, so they expect the ids to run over that range.
     */
    private var questionsHashMap = LinkedHashMap<Int, DomainQuestion>()
    /**
     * Flat cell index into the adapter, the inverse of getXYPosition; -1 means no cell is focused,
     * and focusOn ignores -1.
     */
    private var focusPosition = -1

    /**
     * Set when cells were drawn before CellColorDrawable was ready, so createDrawable knows to
     * refresh the whole list once it finishes.
     */
    @JvmField
    var isCellNeedToBeRedrawn: Boolean = false

    /**
     * Cached neighbouring unsolved question ids, recomputed at the end of each selectWordWithId
     * and reset after each clue-arrow navigation.
     */
    private var nextQuestionId: Int? = null
    private var prevQuestionId: Int? = null
    /**
     * Ensures saveLastPlayed for this level runs at most once per game; gameInitialized resets it.
     */
    private var isLastPlayedLevelSaved: Boolean = false
    /**
     * Counts paid hints only; saveHint writes the total for this level.
     */
    var hintUsageCount = 0

    /**
     * Once true, processEvent forwards only the next-level dialog buttons and drops every other
     * event.
     */
    var isGameCompleted: Boolean = false

    private val currencyController: CurrencyController =
        GlobalController.getCurrencyController(context)
    private val saveGameController = GlobalController.getSaveGameController(context)
    private val contentController = GlobalController.getContentController(context)

    private var createDrawableDisposable: Disposable? = null

    /**
     * Subscription starts at construction, so events may arrive before setQuestionHashMap; the
     * drawable load runs in parallel with the first draw.
     */
    init {
        gameEventListenerDisposable = GameStateEvents.subscribe(this)
        createDrawable()
    }

    private fun askFriend() {
        // A clue carrying the [IMG] marker is an image clue, which cannot be shared as text, so
        // the user gets a toast and nothing is sent.
        if (!selectedDomainQuestion?.clue.isNullOrEmpty()) {
            if (selectedDomainQuestion?.clue.orEmpty().contains("[IMG]")) {
                Toast.makeText(
                    context,
                    "Maaf fitur tanya teman saat ini belum bisa digunakan pada pertanyaan bergambar.",
                    Toast.LENGTH_SHORT
                ).show()

                return
            }
        }

        val clueDirection = if (selectedDomainQuestion?.isHorizontal == true) {
            "MENDATAR"
        } else {
            "MENURUN"
        }

        val clueCategory = contentController.getCategoryName(categoryId)

        val clueWordLength = selectedDomainQuestion?.word?.length
        var clueTextWithPlaceholder = ""
        // Builds a letter pattern from the cells: unsolved cells print as "_ " and solved cells
        // print the position's c value, so a four-letter word with only the second cell solved as
        // K gives "_ K _ _ ".
        selectedDomainQuestion?.let { domainQuestion ->
            domainQuestion.domainPositions.forEach { domainPosition ->
                val listPosition = domainPosition.getListPosition(boardWidth)
                val isCellSolved = adapter.checkIfCellSolved(listPosition)
                if (isCellSolved == false) {
                    clueTextWithPlaceholder += "_ "
                } else {
                    val cellCharacter = domainPosition.c
                    clueTextWithPlaceholder += cellCharacter + " "
                }
            }
        }

        val clueNumber = selectedDomainQuestion?.number
        val clueText = selectedDomainQuestion?.clue
        val cleanUpNotes = "\n\nBisa bantu jawab Soal TTS ini? Yuk download sekarang di Google Play "

        // The shared text is category and level, the direction and numbered clue, the letter
        // count, the pattern, then an invite line and the referral link.
        var result = "$clueCategory - Level $levelId\n\n[$clueDirection] $clueNumber. $clueText\n\n"
        result += "Jumlah Huruf: $clueWordLength"
        result += "\n "
        result += clueTextWithPlaceholder


        result += cleanUpNotes + SharingLink.defaultReferrerLink

        // With no activity attached nothing is sent, yet the ask-friend event is still tracked.
        activityFunction?.sendTextToIntentChooser(result)

        Analytics.trackAskFriend()
    }

    /**
     * Clears the focused cell, then steps focus backwards through the selected question's unsolved
     * focusable cells; when none remain before it, -1 comes back and focus stays put.
     */
    private fun backspaceClicked() {

        // type null to empty the cell if it is able to be editted
        adapter.typeToCell(null, focusPosition)

        val positionToMove = getNextPositionToBeFocused(focusPosition, true)
        focusOn(positionToMove)
    }

    /**
     * Checks run in order: a focused cell, a cell that can still take a hint, then enough gold;
     * gold is taken and the coin display refreshed before the letter is revealed.
     */
    private fun checkAndUseHintIfPossible() {

        if (focusPosition == -1) {
            return
        }

        if (adapter.canUseHint(focusPosition) == false) {
            Toast.makeText(
                context,
                "Tidak dapat membuka pentunjuk pada kotak yang sudah terbuka",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // HINT_PRICE is 1, so a player with 3 gold ends at 2 and a player with 0 sees the
        // not-enough-coins toast.
        if (currencyController.currentGold >= HINT_PRICE) {
            hintUsageCount++
            val newGoldValue = currencyController.reduceCurrentGoldBy(HINT_PRICE)
            activityFunction?.updateCoinDisplay()
            useHintOnCurrentPosition()
            Analytics.trackHintUsed(categoryId, levelId, newGoldValue)
        } else {
            Toast
                .makeText(
                    context,
                    "Koin tidak cukup untuk membuka pentunjuk! Dibutuhkan $HINT_PRICE Koin",
                    Toast.LENGTH_SHORT
                )
                .show()
        }
    }

    /**
     * True when every entry is solved; at the first unsolved entry the loop stops and the
     * adapter's own isGameComplete decides instead. An empty map returns true.
     */
    private fun checkIfAllQuestionsSolved(): Boolean {
        var result = true
        for (entry in questionsHashMap.entries) {
            if (entry.value.isSolved == false) {
                result = result && adapter.isGameComplete
                break
            }
        }

        return result

    }

    /**
     * Called after each keystroke and each hint. When the selected word has no empty cell it is
     * checked with animation, and a correct answer ends here with haptics and either game
     * completion or a jump to the next unsolved clue.
     */
    private fun checkIfCellsAreFilledAndMoveToNextFocusedPosition() {
        if (quickCheckIfAllCellsAreFilled() == true) {
            val isCurrentQuestionCorrect = markIfSolved()
            markIfCrossingSolved()
            if (isCurrentQuestionCorrect == true) {
                performHaptic()

                if (checkIfAllQuestionsSolved()) {
                    gameComplete()
                } else {
                    clueSelectionChangeClicked(true)
                }

                return
            }
        }

        // Reached when the word is not full or was full but wrong; the crossing word at the
        // focused cell is still checked, since the typed letter may have completed it.
        markIfCrossingSolved()

        // Moves forward to the next unsolved focusable cell of the same word; at the end of the
        // word focus stays on the current cell.
        val positionToMove = getNextPositionToBeFocused(focusPosition)

        if (positionToMove == -1) {
            return
        }

        focusOn(positionToMove)

    }

    /**
     * The Boolean payload picks direction, true for next and false for previous; the cached
     * neighbour is computed only when missing, and selectWordWithId recomputes both for the new
     * question.
     */
    private fun clueSelectionChangeClicked(isNext: Boolean) {

        val currentQuestionId = selectedDomainQuestion?.id ?: return

        if (isNext) {
            if (nextQuestionId == null) {
                setNextAndPrevQuestionId(currentQuestionId)
            }
        } else {
            if (prevQuestionId == null) {
                setNextAndPrevQuestionId(currentQuestionId)
            }
        }

        val targetId: Int?

        if (isNext) {
            targetId = nextQuestionId
        } else {
            targetId = prevQuestionId
        }

        nextQuestionId = null
        prevQuestionId = null

        selectWordWithId(targetId, true)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun createDrawable() {

        // CellColorDrawable.initialize runs on the io scheduler and the result is delivered on the
        // main thread, which the adapter refresh requires.
        createDrawableDisposable = Observable.fromCallable {
            CellColorDrawable.initialize(context)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // redraw the cells that were drawn before the drawables were ready
                    if (isCellNeedToBeRedrawn) {
                        adapter.notifyDataSetChanged()
                    }
                },
                { error ->

                }
            )
    }

    private fun dismissCurrentSheet() {
        // dismissAllowingStateLoss avoids the exception plain dismiss throws once the host's state
        // is saved, which matters because this also runs from game completion.
        currentBottomSheet?.dismissAllowingStateLoss()
        currentBottomSheet = null
    }

    /**
     * An image URL arrives from the clue view; ignored while another sheet is open.
     */
    private fun displayImageEnlargeDialog(url: String) {

        if (currentBottomSheet != null) {
            return
        }

        val bottomSheet = EnlargeImageSheetDialog(imageUrl = url)
        showBottomDialog(bottomSheet, "EnlargeImageSheetDialog")
    }

    private fun focusCurrentIfPossibleOrNextIfImpossible(position: Int) {

        // Focuses the given cell only if it is focusable and unsolved; otherwise it looks for the
        // next open cell of the selected word, and -1 from that search leaves focus unchanged.
        val targetPositionToFocus = if (adapter.isFocusable(position) && !adapter.isCellSolved(position)) {
            position
        } else {
            getNextPositionToBeFocused(position)
        }

        focusOn(targetPositionToFocus, null, false)
    }

    /**
     * Moves keyboard focus to a flat cell index and repaints the cell that lost focus.
     */
    private fun focusOn(
        position: Int,
        currentCellUIState: LetterCellUIState? = null,
        shouldForcePreviousToSelectState: Boolean = true
    ) {

        if (position == -1) {
            return
        }

        var previousCellHorizontalParentId: Int? = null
        var previousCellVerticalParentId: Int? = null

        val previousFocusPosition = focusPosition
        // Parent ids of the old cell are read only when focus really moves, so refocusing the same
        // cell does not repaint it.
        if (previousFocusPosition != -1 && previousFocusPosition != position) {
            previousCellVerticalParentId =
                adapter.getCell(previousFocusPosition).parentWordIdVertical
            previousCellHorizontalParentId =
                adapter.getCell(previousFocusPosition).parentWordIdHorizontal
        }

        adapter.focusOnCell(position)
        focusPosition = position

        // When the previously focused cell belongs to the selected word, horizontally or
        // vertically, it is re-marked as selected so the word keeps its highlight after focus
        // leaves it.
        if (previousCellHorizontalParentId != null &&
            previousCellHorizontalParentId == selectedDomainQuestion?.id
        ) {
            adapter.selectLetterCell(previousFocusPosition)
            return
        }

        if (previousCellVerticalParentId == null) {
            return
        }

        if (previousCellVerticalParentId == selectedDomainQuestion?.id) {
            adapter.selectLetterCell(previousFocusPosition)
        }
    }

    /**
     * Ordering: saveGame runs first, so its one-time saveLastPlayed of this level is already done
     * before the last-played record is moved to the next level, or deleted when this was the final
     * level.
     */
    private fun gameComplete() {

        isGameCompleted = true

        // Passing true marks every question solved in the map, so the saved percentage is 100.
        saveGame(true)
        dismissCurrentSheet()

        saveGameController.setLevelComplete(categoryId, levelId)

        val nextLevel = contentController.getNextLevel(categoryId, levelId)

        if (nextLevel != null) {
            saveGameController.saveLastPlayed(nextLevel, categoryId)
        } else {
            saveGameController.deleteLastPlayed()
        }

        activityFunction?.displayGameFinishDialog()
    }

    /**
     * Finds the selected word's next open cell after or before the given flat index, returning its
     * flat index or -1 when none is left or nothing is selected.
     */
    private fun getNextPositionToBeFocused(
        currentPositionInt: Int,
        isPrevious: Boolean = false
    ): Int {

        // Example: with boardWidth 10, index 23 becomes x 3, y 2.
        val xY = getXYPosition(currentPositionInt, boardWidth)
        val domainQuestion = selectedDomainQuestion ?: return -1

        val positionList = domainQuestion.domainPositions
        val listSize = positionList.size

        // find the index of the given position
        var startIndex = positionList.indexOfFirst { it.x == xY.first && it.y == xY.second }

        // adjust the iterating order by checking the isPrevious param
        startIndex = if (isPrevious) {
            startIndex - 1
        } else {
            startIndex + 1
        }

        // iterate on the position list
        while (startIndex > -1 && startIndex < listSize) {
            val toBeCheckedPosition = positionList[startIndex]
            val converted = toBeCheckedPosition.getListPosition(boardWidth)

            val isCellSolved = adapter.isCellSolved(converted)
            // Solved and unfocusable cells are both stepped over in the search direction; the
            // first cell that is neither is the answer.
            if (isCellSolved) {
                if (!isPrevious) {
                    startIndex++
                } else {
                    startIndex--
                }
                continue
            }

            if (adapter.isFocusable(converted)) {
                return converted
            }

            if (!isPrevious) {
                startIndex++
            } else {
                startIndex--
            }

        }

        // fail to find anymore empty cell
        return -1
    }

    /**
     * Converts each board coordinate of a question into its flat adapter index; a null question
     * yields an empty list.
     */
    private fun getPositionListFromQuestion(domainQuestion: DomainQuestion?): List<Int> {

        val result = ArrayList<Int>()

        if (domainQuestion == null) {
            return result
        }

        for (x in domainQuestion.domainPositions) {
            result.add(x.getListPosition(boardWidth))
        }

        return result
    }

    /**
     * Column is the remainder and row the quotient, so index 23 on a width of 10 gives (3, 2).
     */
    private fun getXYPosition(pos: Int, width: Int): Pair<Int, Int> {
        val x = pos % width
        val y = pos / width
        return Pair(x, y)
    }

    private fun hintClicked() {

        if (currentBottomSheet != null) {
            return
        }

        val bottomSheet = AssistanceBottomSheetDialog()
        showBottomDialog(bottomSheet, "AssistanceBottomSheetDialog")
    }

    /**
     * The character is written to whatever cell is focused; adapter.typeToCell decides whether
     * that cell accepts input.
     */
    private fun keyboardButtonClicked(c: Char) {
        adapter.typeToCell(c, focusPosition)
        checkIfCellsAreFilledAndMoveToNextFocusedPosition()
    }

    /**
     * The crossing word is the other-direction parent of the focused cell: vertical when the
     * selected word is horizontal and the reverse. A selected question is required, since the !!
     * throws otherwise.
     */
    private fun markIfCrossingSolved() {

        val cell = adapter.getCell(focusPosition)
        val crossingQuestionId: Int?

        // determine the crossing question id
        if (selectedDomainQuestion!!.isHorizontal == true) {
            crossingQuestionId = cell.parentWordIdVertical
        } else {
            crossingQuestionId = cell.parentWordIdHorizontal
        }

        if (crossingQuestionId != null) {
            val question = questionsHashMap[crossingQuestionId]
            markIfQuestionSolved(question)
        }
    }

    /**
     * Compares the typed letters at the question's cells with its word through the adapter;
     * animation is requested only for the word being answered, so crossing words are checked
     * silently.
     */
    private fun markIfQuestionSolved(
        question: DomainQuestion?,
        shouldTriggerAnimation: Boolean = false
    ): Boolean {

        if (question == null) {
            return false
        }

        val listPositionList = ArrayList<Int>()
        for (position in question.domainPositions) {
            listPositionList.add(position.getListPosition(boardWidth))
        }

        val term = question.word

        val result = adapter.isSolved(term, listPositionList)

        if (result) {
            // correct

            // play the animation if requested
            if (shouldTriggerAnimation) {
                // The reward flag is read from the map entry; a missing entry falls back to false.
                val questionToBeSolved = questionsHashMap[question.id]
                adapter.triggerCellsCorrectAnswer(listPositionList, questionToBeSolved?.isReward ?: false)
            }

            // Marks the cells solved before the map flag, so later focus searches skip these cells
            // and saveGame counts this question.
            adapter.setCellsToSolved(listPositionList)

            // update the hash map object
            questionsHashMap[question.id]?.isSolved = true

        } else {
            // wrong answer

            // play the animation if requested
            if (shouldTriggerAnimation) {
                adapter.triggerCellsWrongAnswer(listPositionList)
            }
        }

        return result
    }

    /**
     * Checks the currently selected word with animation; false when nothing is selected.
     */
    private fun markIfSolved(): Boolean {

        val question = selectedDomainQuestion ?: return false

        return markIfQuestionSolved(question, true)
    }

    /**
     * The empty no-button text leaves reload as the only action; unlike the hint and shop
     * handlers, this dialog does not check the open-sheet guard first.
     */
    private fun noInternetReload() {

        displayGenericDialog(
            titleText = "Koneksi Internet Dibutuhkan",
            messageText = "${contentController.getCategoryName(categoryId)} membutuhkan koneksi internet untuk mengunduh gambar clue.\n\nSilahkan menyalakan internet anda dan tekan tombol reload untuk mengunduh ulang",
            yesText = "Reload",
            noText = "",
            imageResources = R.drawable.ic_refresh,
            canDismiss = true,
            yesOnClick = {
                reloadClueImage()
            },
            noOnClick = {})
    }

    /**
     * Needs a selected question; setting the same clue again makes the clue view load its image
     * anew.
     */
    fun reloadClueImage() {
        // set the clue again so the clue image is loaded again
        clueView.setClueText(selectedDomainQuestion!!.clue, selectedDomainQuestion!!.isHorizontal)
    }

    /**
     * Chooses which word a tapped cell selects and focuses the cell.
     */
    private fun onCellClick(position: Int) {

        // fetch info from the clicked cell
        val cell = adapter.getCell(position)

        // don't do anything if click on a black cell
        if (cell.uiState == LetterCellUIState.BLACK) {
            return
        }

        // continue if the current focused cell is the same position
        if (focusPosition == position) {
            // continue if the selected id is the same as the current cell horizontal id
            // and the cell has a vertical id
            if (selectedDomainQuestion?.id == cell.parentWordIdHorizontal && cell.parentWordIdVertical != null) {
                selectWordWithId(cell.parentWordIdVertical, false)
                // focus on the clicked position
                focusOn(position, cell.uiState)
                return
            }
        }

        // continue if the current focused cell is the same position
        if (focusPosition == position) {
            // continue if the selected id is the same as the current cell vertical id
            if (selectedDomainQuestion?.id == cell.parentWordIdVertical && cell.parentWordIdHorizontal != null) {
                selectWordWithId(cell.parentWordIdHorizontal, false)
                // focus on the clicked position
                focusOn(position, cell.uiState)
                return
            }
        }

        // -99999 replaces a missing parent id so the comparisons below fail for it without
        // separate null checks.
        val horizontalParentIdToSearchFor: Int = cell.parentWordIdHorizontal ?: -99999
        val verticalParentIdToSearchFor: Int = cell.parentWordIdVertical ?: -99999
        val currentQuestionId = selectedDomainQuestion?.id

        // Defaults to the horizontal word, but keeps the current word if the cell belongs to it.
        // Example: a cell in horizontal 3 and vertical 7 with 7 selected stays on 7; tapping it
        // again toggles to 3.
        var finalTargetParentId: Int? = cell.parentWordIdHorizontal ?: cell.parentWordIdVertical

        if (currentQuestionId != null && horizontalParentIdToSearchFor == currentQuestionId) {
            // user clicked on the same question field
            finalTargetParentId = horizontalParentIdToSearchFor
        } else if (currentQuestionId != null && verticalParentIdToSearchFor == currentQuestionId) {
            // user clicked on the same question field
            finalTargetParentId = verticalParentIdToSearchFor
        }

        // Passing false keeps focus on the tapped cell instead of jumping to the word's first open
        // cell.
        if (finalTargetParentId != null && finalTargetParentId != selectedDomainQuestion?.id) {
            selectWordWithId(finalTargetParentId, false)
        }

        // focus on the clicked position
        focusOn(position, cell.uiState)

    }

    private fun performHaptic() {
        // HapticFeedbackConstants.CONFIRM exists only from API 30, so older devices fall back to
        // CONTEXT_CLICK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            clueView.performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        } else {
            clueView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
        }
    }

    /**
     * The second value's type depends on the event: Int for QUESTIONS_GO_TO and CELL_CLICKED,
     * Boolean for clue change, Char for keyboard, String for clue image; a mismatch throws
     * ClassCastException.
     */
    private fun processEvent(event: Pair<GameEvent, Any?>) {

        if (isGameCompleted) {

            if (event.first == GameEvent.NEXT_LEVEL_DIALOG_EXIT) {
                activityFunction?.nextDialogExitClicked()
            } else if (event.first == GameEvent.NEXT_LEVEL_DIALOG_NEXT) {
                activityFunction?.nextDialogNextClicked()
            }

            return
        }

        when (event.first) {
            GameEvent.REPORT_QUESTION -> reportQuestion()
            GameEvent.REQUEST_FOR_REWARDED_ADS -> requestForRewardedAds()
            GameEvent.OPEN_SHOP_DIALOG -> shopClicked()
            GameEvent.TRIGGER_HINT -> checkAndUseHintIfPossible()
            GameEvent.QUESTIONS_GO_TO -> {
                // Selects the chosen question and focuses its first open cell, then closes the
                // question list sheet.
                selectWordWithId((event.second as Int), true)
                dismissCurrentSheet()
            }
            GameEvent.HINT_MAIN_MENU_CLICKED -> hintClicked()
            GameEvent.QUESTIONS_LIST_CLICKED -> questionsListClicked()
            GameEvent.CLUE_SELECTION_CHANGE_CLICKED -> clueSelectionChangeClicked((event.second as Boolean))
            GameEvent.KEYBOARD_CLICKED -> keyboardButtonClicked((event.second as Char))
            GameEvent.CELL_CLICKED -> onCellClick((event.second as Int))
            GameEvent.BACKSPACE_CLICKED -> backspaceClicked()
            GameEvent.CURRENT_SHEET_DISMISSED -> {
                // The sheet reports its own dismissal, which reopens the guard for hint, shop and
                // list sheets.
                currentBottomSheet = null
            }
            GameEvent.ASK_FRIEND -> askFriend()
            GameEvent.CELL_ARE_DRAWN_WHEN_CREATING_DRAWABLE -> {
                isCellNeedToBeRedrawn = true
            }
            GameEvent.CLUE_IMAGE_CLICKED -> {
                val url = event.second as String
                displayImageEnlargeDialog(url)
            }
            GameEvent.CLUE_IMAGE_RELOAD_REQUEST -> noInternetReload()
            else -> {

            }
        }
    }

    private fun questionsListClicked() {

        if (currentBottomSheet != null) {
            return
        }

        // Values come in the map's insertion order, which the list sheet shows as is.
        val questionList = questionsHashMap.values.toList()

        val bottomSheet = ListSoalBottomSheetDialog(
            domainQuestions = questionList,
        )
        showBottomDialog(bottomSheet, "ListSoalBottomSheetDialog")
    }

    /**
     * Only emptiness is checked, not correctness; false when no question is selected.
     */
    private fun quickCheckIfAllCellsAreFilled(): Boolean {

        val question = selectedDomainQuestion ?: return false

        for (position in question.domainPositions) {
            val listPosition = position.getListPosition(boardWidth)
            if (adapter.checkIfCellEmpty(listPosition) == true) {
                return false
            }
        }

        return true
    }

    private fun reportQuestion() {
        activityFunction?.showReportDialog()
    }

    /**
     * A toast is shown when there is no activity or the activity reports that no ad was shown.
     */
    private fun requestForRewardedAds() {

        var result = false
        if (null != activityFunction) {
            result = activityFunction!!.showRewardedAdsToGetCoin()
        }

        if (!result) {
            Toast.makeText(
                context,
                "Video Iklan tidak tersedia. Silahkan coba lagi setelah beberapa saat!",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Writes solved ids and a completion percentage for this level; with isComplete true it also
     * marks every map entry solved first.
     */
    fun saveGame(isComplete: Boolean = false) {

        if (!isLastPlayedLevelSaved) {
            saveGameController.saveLastPlayed(levelId, categoryId)
            isLastPlayedLevelSaved = true
        }

        val solvedArrayList = arrayListOf<Int>()
        var totalQuestion = 0
        var totalSolved = 0

        for (entry in questionsHashMap.values) {

            if (isComplete == true) {
                entry.isSolved = true
            }

            if (entry.isSolved == true) {
                totalSolved++
                solvedArrayList.add(entry.id)
            }

            totalQuestion++
        }

        // Example: 3 solved of 12 gives 25.0; an empty map divides 0.0 by 0 and gives NaN.
        val percent = (totalSolved.toDouble() / totalQuestion * 100.0).toFloat()

        saveGameController.saveSolvedQuestionIds(categoryId, levelId, solvedArrayList, percent)
    }

    fun saveHint() {
        saveGameController.setUsedHint(categoryId, levelId, hintUsageCount)
    }

    /**
     * Switches the selected word: unhighlights the old word's cells, highlights the new ones,
     * refills the keyboard and clue text, optionally focuses the first open cell, then refreshes
     * the neighbour ids.
     */
    private fun selectWordWithId(id: Int?, forceClickFirstPosition: Boolean = false) {
        if (id == null) {
            return
        }

        val targetQuestion = questionsHashMap.get(id)
        // Read before the selection changes and passed to the keyboard along with the uppercased
        // answer.
        val isTargetQuestionSolved = targetQuestion?.isSolved ?: false

        // unselect any previously selected cell
        selectedDomainQuestion?.let { previousQuestion ->
            // get the position list
            val questionPositionList = getPositionListFromQuestion(previousQuestion)

            // unselect the cells at the resulting positions
            adapter.unselectLetterCell(questionPositionList)
        }

        // set the newly selected domain question
        selectedDomainQuestion = questionsHashMap[id]

        // prepare the newly selected domain question
        // get the position list
        val positionList = getPositionListFromQuestion(selectedDomainQuestion)

        // select the cells at the resulting positions
        adapter.selectLetterCell(positionList)

        keyboard.fillKeyboardWithLetters(selectedDomainQuestion?.word?.uppercase(), isTargetQuestionSolved)

        // update the clue text
        clueView.setClueText(selectedDomainQuestion!!.clue, selectedDomainQuestion!!.isHorizontal)

        if (forceClickFirstPosition == true) {
            // first() needs at least one position; the helper then moves on if that cell is solved
            // or unfocusable.
            val firstPosition = positionList.first()
            focusCurrentIfPossibleOrNextIfImpossible(firstPosition)
        }

        setNextAndPrevQuestionId(id)

    }

    /**
     * Walks ids forwards and backwards with wraparound between 1 and the map size, skipping solved
     * questions; each walk stops at the first unsolved id, an id missing from the map, or on
     * returning to the current id.
     */
    private fun setNextAndPrevQuestionId(currentQuestionId: Int) {
        var tempIndex = currentQuestionId

        while (true) {
            tempIndex++
            if (tempIndex > questionsHashMap.size) {
                // Example: size 5, current 4, question 5 solved and 1 unsolved gives a next id of
                // 1; the backward walk from 1 wraps to 5.
                tempIndex = 1
            }

            val nextQuestion = questionsHashMap[tempIndex]

            if (nextQuestion == null) {
                break
            } else {

                if (nextQuestion.isSolved == true) {

                    // return to the start again
                    if (tempIndex == currentQuestionId) {
                        // If every other question is solved the walk comes back here, so the
                        // neighbour becomes the current id itself.
                        break
                    }

                    // it's solved
                    continue

                } else {
                    break
                }

            }
        }
        nextQuestionId = tempIndex

        // set previous question id
        tempIndex = currentQuestionId
        while (true) {
            tempIndex--
            if (tempIndex < 1) {
                tempIndex = questionsHashMap.size
            }

            val previousQuestion = questionsHashMap[tempIndex]

            if (previousQuestion == null) {
                break
            } else {

                if (previousQuestion.isSolved == true) {

                    // return to the start again
                    if (tempIndex == currentQuestionId) {
                        break
                    }

                    // it's solved
                    continue

                } else {
                    break
                }

            }
        }
        prevQuestionId = tempIndex
    }

    private fun shopClicked() {
        if (currentBottomSheet != null) {
            return
        }

        val bottomSheet = StoreBottomSheetDialog()
        showBottomDialog(bottomSheet, "AssistanceBottomSheetDialog")
    }

    /**
     * A revealed letter goes through the same fill check as typing, so a hint that completes a
     * word solves it and advances the game.
     */
    private fun useHintOnCurrentPosition(): Boolean {

        if (focusPosition == -1) {
            return false
        }

        val result = adapter.useHintOnPosition(focusPosition)
        if (result) {
            checkIfCellsAreFilledAndMoveToNextFocusedPosition()
            return true
        } else {
            return false
        }
    }

    /**
     * Replaces the reference; the getter below hands out this same live map for saving.
     */
    fun setQuestionHashMap(hashMap: LinkedHashMap<Int, DomainQuestion>) {
        questionsHashMap = hashMap
    }

    fun dismissBottomDialog() {
        // Uses plain dismiss, unlike onPause and dismissCurrentSheet, which allow dismissal after
        // state is saved.
        currentBottomSheet?.dismiss()
        currentBottomSheet = null
    }

    fun displayGenericDialog(
        titleText: String,
        messageText: String,
        yesText: String,
        noText: String,
        imageResources: Int?,
        canDismiss: Boolean,
        yesOnClick: () -> Unit,
        noOnClick: () -> Unit
    ) {

        val bottomSheet = YesNoBottomSheetDialog(
            titleText = titleText,
            messageText = messageText,
            yesButtonText = yesText,
            noButtonText = noText,
            imageResources = imageResources,
            yesOnClick = yesOnClick,
            noOnClick = noOnClick,
            executeOnDismissed = { onBottomSheetDismissed() },
            canDismiss = canDismiss
        )

        showBottomDialog(
            bottomSheetDialog = bottomSheet,
            tag = "HomeAboutBottomSheetDialog"
        )
    }

    fun onBottomSheetDismissed() {
        currentBottomSheet = null
    }

    fun gameInitialized() {
        // Lets the next saveGame record this level as last played again.
        isLastPlayedLevelSaved = false
    }

    val questionHashMapToBeSaved: LinkedHashMap<Int, DomainQuestion> get() {
        return questionsHashMap
    }

    val selectedQuestionToBeSaved: DomainQuestion? get() {
        return selectedDomainQuestion
    }

    val isShowingBottomSheet: Boolean get() {
        return currentBottomSheet != null
    }

    /**
     * Cancels only the drawable load; the event subscription is ended in onStop.
     */
    fun onDestroyed() {
        createDrawableDisposable?.dispose()
    }

    fun onPause() {
        // dismiss current bottom sheet
        currentBottomSheet?.dismissAllowingStateLoss()
        currentBottomSheet = null
    }

    fun onStart() {
        // register game event listener
        if (gameEventListenerDisposable.isDisposed) {
            gameEventListenerDisposable = GameStateEvents.subscribe(this)
        }
    }

    fun onStop() {

        gameEventListenerDisposable.dispose()
    }

    /**
     * One of the two arguments is expected to be non-null; errors are printed and sent to
     * Crashlytics, and if both are null the !! throws.
     */
    override fun receivedEvent(withData: Pair<GameEvent, Any?>?, withError: Throwable?) {
        if (withData != null) {
            processEvent(withData)
        } else {
            withError!!.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(withError)
        }
    }

    /**
     * Without a restored question, picks the lowest unsolved id from 1 to size, falling back to 1
     * when all are solved; a restored question is re-selected to rebuild its highlight and focus.
     */
    fun selectInitialQuestions() {

        var idToSelect = 1
        if (selectedDomainQuestion == null) {
            for (i in 1..questionsHashMap.size) {
                val question = questionsHashMap[i]

                if (question == null || question.isSolved) {
                    continue
                } else {
                    idToSelect = question.id
                    break
                }
            }

            selectWordWithId(idToSelect, true)

        } else {
            idToSelect = selectedDomainQuestion!!.id
            selectWordWithId(idToSelect, true)
        }
    }

    /**
     * Sets the guard before the activity shows the sheet, so repeated taps in the same frame
     * cannot open a second one.
     */
    fun showBottomDialog(bottomSheetDialog: BottomSheetDialogFragment, tag: String) {
        currentBottomSheet = bottomSheetDialog
        activityFunction?.showBottomSheetDialog(bottomSheetDialog, tag)
    }

    companion object {
        /**
         * Gold cost of one revealed letter.
         */
        private const val HINT_PRICE = 1
    }
}
