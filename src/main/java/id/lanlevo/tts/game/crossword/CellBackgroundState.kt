/*
 * Background states for crossword cells; CellColorDrawable gives each its own themed tile.
 */
package id.lanlevo.tts.game.crossword

enum class CellBackgroundState {
    SOLVED, SELECTED, FOCUSED, BLANK, NORMAL
}
