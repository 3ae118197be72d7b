package id.lanlevo.tts.game.crossword.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The board's grid: spanCount columns, and the board itself never scrolls, so a drag on it is not
 * taken for a scroll.
 */
class NoScrollGridManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false

    override fun canScrollHorizontally(): Boolean = false
}
