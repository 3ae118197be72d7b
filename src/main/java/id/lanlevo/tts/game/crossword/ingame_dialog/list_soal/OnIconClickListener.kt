/*
 * Callback telling the adapter which row position was clicked.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog.list_soal

fun interface OnIconClickListener {
    fun onIconClicked(position: Int)
}
