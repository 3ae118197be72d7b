/*
 * Display states a grid cell can take, stored in LetterCell.uiState.
 */
package id.lanlevo.tts.game.crossword.model

enum class LetterCellUIState {
    BLACK, NORMAL, SELECTED, FOCUSED
}
