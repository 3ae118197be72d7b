/*
 * Provides the on-screen keyboard of eleven letter keys plus backspace, hint and questions-list
 * keys, and forwards every press as a GameStateEvents event instead of editing cells itself.
 * fillKeyboardWithLetters lays out a word's letters, padded with random letters and shuffled,
 * across the letter keys, using a distinct-letters or a repeat-keeping builder chosen by
 * setEnableNonDistinctKeyboard, and disables every key once the word is solved. The flag is read
 * on each fill, so it must be set before the fill it should affect.
 */
package id.lanlevo.tts.game.crossword

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import id.lanlevo.tts.R
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents
import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.RandomStringUtils

class KeyboardView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {
    private var enableNonDistinctKeyboard = false
    fun setEnableNonDistinctKeyboard(enabled: Boolean) { enableNonDistinctKeyboard = enabled }
    private val listOfKeyboardButtons = mutableListOf<MaterialButton>()
    private val listOfFunctionKeysButton = mutableListOf<MaterialButton>()
    /**
     * Eleven ids, matching the eleven characters each keyboard builder returns; the fill loop
     * indexes that string by key position.
     */
    private val arrayOfButtonIds = arrayOf(
        R.id.letter_button_row1col1,
        R.id.letter_button_row1col2,
        R.id.letter_button_row1col3,
        R.id.letter_button_row1col4,
        R.id.letter_button_row1col5,
        R.id.letter_button_row1col6,
        R.id.letter_button_row1col7,
        R.id.letter_button_row1col8,
        R.id.letter_button_row1col9,
        R.id.letter_button_row2col1,
        R.id.letter_button_row2col2,
    )

    companion object {
        fun onBackspaceClicked(view: View) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            GameStateEvents.pushEvent(GameEvent.BACKSPACE_CLICKED)
        }

        fun onHintMenuClicked(view: View) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            GameStateEvents.pushEvent(GameEvent.HINT_MAIN_MENU_CLICKED)
        }

        fun onQuestionsListClicked(view: View) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            GameStateEvents.pushEvent(GameEvent.QUESTIONS_LIST_CLICKED)
        }

        private fun onKeyboardButtonClicked(view: KeyboardView, v: View) {
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            view.keyboardButtonClicked((v as Button).text)
        }
    }

    init {
        View.inflate(context, R.layout.keyboard_layout, this)
        val backspace: MaterialButton = findViewById(R.id.backspace_button)
        val hint: MaterialButton = findViewById(R.id.hint_button)
        val questionsList: MaterialButton = findViewById(R.id.que_list_button)
        backspace.apply {
            isHapticFeedbackEnabled = true
            setOnClickListener { onBackspaceClicked(it) }
        }
        hint.setOnClickListener { onHintMenuClicked(it) }
        questionsList.setOnClickListener { onQuestionsListClicked(it) }

        listOfFunctionKeysButton.add(backspace)
        listOfFunctionKeysButton.add(questionsList)
        listOfFunctionKeysButton.add(hint)

        for (buttonId in arrayOfButtonIds) {
            val button = findViewById<MaterialButton>(buttonId)
            button.isHapticFeedbackEnabled = true
            button.setOnClickListener { onKeyboardButtonClicked(this@KeyboardView, it) }
            listOfKeyboardButtons.add(button)
        }
    }

    /**
     * Keeps each distinct letter once, in first-seen order, then adds uppercase random letters
     * until there are at least eleven. Example: KATA gives K, A, T, so random letters are added
     * until eleven or more are present. Only the first eleven are kept, so a word with more than
     * eleven distinct letters loses its later ones, and the eleven are then shuffled.
     */
    private fun getKeyboardSequence(sequence: CharSequence): String {
        val lettersToDisplay = sequence.toSet().toMutableSet()
        while (lettersToDisplay.size < 11)
            lettersToDisplay.addAll(
                RandomStringUtils.randomAlphabetic(12).uppercase().toSet()
            )

        val arrays = lettersToDisplay.take(11).toTypedArray()
        ArrayUtils.shuffle(arrays)
        return CharArray(11) { arrays[it] }
            .let { String(it) }
            .uppercase()
    }

    /**
     * Keeps repeated letters, so KATA supplies four keys and random uppercase letters fill the
     * rest; those extras are distinct among themselves but may repeat a word letter. Characters
     * beyond eleven are dropped before shuffling.
     */
    private fun getKeyboardSequenceNonDistinct(sequence: CharSequence): String {
        val lettersToDisplay = sequence.toMutableList()
        val extraChar = mutableSetOf<Char>()
        while (lettersToDisplay.size + extraChar.size < 11)
            extraChar.addAll(
                RandomStringUtils.randomAlphabetic(12).uppercase().toSet()
            )

        lettersToDisplay.addAll(extraChar)
        val arrays = lettersToDisplay.take(11).toTypedArray()
        ArrayUtils.shuffle(arrays)
        return CharArray(11) { arrays[it] }
            .let { String(it) }
            .uppercase()
    }

    /**
     * Sends only the first character of the key label; an empty label would throw
     * NoSuchElementException.
     */
    private fun keyboardButtonClicked(charSequence: CharSequence) {
        GameStateEvents.pushEvent(GameEvent.KEYBOARD_CLICKED, charSequence.first())
    }

    //region public interface functions
    fun fillKeyboardWithLetters(sequence: CharSequence?, isSolved: Boolean) {
        // A null word leaves the keys unchanged.
        sequence ?: return
        val fromSequence = if (enableNonDistinctKeyboard)
            getKeyboardSequenceNonDistinct(sequence)
        else getKeyboardSequence(sequence)
        listOfKeyboardButtons.forEachIndexed { i, button ->
            button.text = fromSequence[i].toString()
            // Solved words disable letter and function keys alike, and unsolved ones enable them
            // again.
            button.isEnabled = isSolved.not()
        }
        listOfFunctionKeysButton.forEach { button ->
            button.isEnabled = isSolved.not()
        }
    }
    //endregion
}
