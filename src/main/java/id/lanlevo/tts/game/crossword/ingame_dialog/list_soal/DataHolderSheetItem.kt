/*
 * Immutable row model holding one question's id, clue, number and solved flag.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog.list_soal

data class DataHolderSheetItem(
    val id: Int,
    val title: String,
    val number: Int,
    val isSolved: Boolean
)
