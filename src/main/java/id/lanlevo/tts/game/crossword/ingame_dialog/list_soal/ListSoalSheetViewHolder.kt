/*
 * Shows a numbered clue with solved or ongoing icons and forwards clicks on unsolved rows after a
 * delay.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog.list_soal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R

class ListSoalSheetViewHolder(
    itemView: View,
    private val listener: OnIconClickListener
): RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.title)
    private val icon: ImageView = itemView.findViewById(R.id.iconDone)
    private val iconOngoing: ImageView = itemView.findViewById(R.id.iconOngoing)

    fun bind(data: DataHolderSheetItem, position: Int) {
        // A clue containing "[IMG]" is shown as "7. [Gambar]" for number 7 instead of its text.
        if (data.title.contains("[IMG]")) {
            title.text = String.format("%d. %s", data.number, "[Gambar]")
        } else {
            title.text = String.format("%d. %s", data.number, data.title)
        }

        // Exactly one icon shows: iconDone when solved, an enabled iconOngoing otherwise.
        icon.visibility = if (!data.isSolved) View.INVISIBLE else View.VISIBLE
        iconOngoing.visibility = if (data.isSolved) View.INVISIBLE else View.VISIBLE
        iconOngoing.isEnabled = !data.isSolved

        itemView.setOnClickListener {
            if (data.isSolved) return@setOnClickListener
            // The bind-time position is sent 150 ms later, so the receiver checks its bounds.
            it.postDelayed({ listener.onIconClicked(position) }, 150)
        }
    }
}
