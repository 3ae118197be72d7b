/*
 * Adapter that turns questions of one direction into rows and reports taps as game events.
 * setQuestions rebuilds the list and refreshes every row. Each view holder gets this adapter as
 * its click listener. onIconClicked maps a position to its question id and pushes QUESTIONS_GO_TO
 * through GameStateEvents.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog.list_soal

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.lanlevo.tts.R
import id.lanlevo.tts.crossword_data.model.DomainQuestion
import id.lanlevo.tts.game.crossword.pubsub.GameEvent
import id.lanlevo.tts.game.crossword.pubsub.GameStateEvents

class ListSoalSheetAdapter(
    context: Context
) : RecyclerView.Adapter<ListSoalSheetViewHolder>(), OnIconClickListener {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val dataItems = ArrayList<DataHolderSheetItem>()

    override fun getItemCount(): Int = dataItems.size

    fun onDismissed() {
        dataItems.clear()
    }

    override fun onIconClicked(position: Int) {
        // A delayed click can arrive after onDismissed or setQuestions shrank the list, so stale
        // positions are dropped.
        if (position < dataItems.size && position >= 0) {
            GameStateEvents.pushEvent(GameEvent.QUESTIONS_GO_TO, dataItems[position].id)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setQuestions(domainQuestions: List<DomainQuestion>, isHorizontal: Boolean) {
        // Domain order is kept: questions A (horizontal), B (vertical) and C (horizontal) with
        // isHorizontal true become A at 0 and C at 1.
        dataItems.clear()
        domainQuestions.forEach { question ->
            if (question.isHorizontal == isHorizontal) {
                dataItems.add(
                    DataHolderSheetItem(
                        id = question.id,
                        title = question.clue,
                        number = question.number,
                        isSolved = question.isSolved
                    )
                )
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ListSoalSheetViewHolder, position: Int) {
        holder.bind(data = dataItems[position], position = position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListSoalSheetViewHolder {
        val itemView = inflater.inflate(R.layout.item_question, parent, false)
        return ListSoalSheetViewHolder(itemView, this)
    }
}
