/*
 * Holds one crossword grid cell: its fixed answer and word links, plus the mutable entry, solved
 * flag and UI state, parcelable for bundles.
 */
package id.lanlevo.tts.game.crossword.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LetterCell(
    val cellId: Int,
    val parentWordIdHorizontal: Int?,
    val parentWordIdVertical: Int?,
    val charAns: Char?,
    val number1: Int?,
    val number2: Int?,
    var char: Char?,
    var isSolved: Boolean,
    var uiState: LetterCellUIState,
    var isRewardWord: Boolean = false
) : Parcelable
