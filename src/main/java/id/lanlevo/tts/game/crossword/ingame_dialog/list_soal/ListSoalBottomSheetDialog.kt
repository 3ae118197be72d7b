/*
 * Bottom sheet that lists crossword clues for one direction at a time, picked by a toggle group.
 * On view creation it builds the adapter and attaches it to the RecyclerView. It then registers a
 * toggle listener and does a first load. Each toggle change reloads the adapter from the question
 * list given to the constructor. Dismissing the sheet empties the adapter.
 */
package id.lanlevo.tts.game.crossword.ingame_dialog.list_soal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButtonToggleGroup
import id.lanlevo.tts.R
import id.lanlevo.tts.crossword_data.model.DomainQuestion
import id.lanlevo.tts.game.crossword.ingame_dialog.BaseRoundedBottomSheetDialog

class ListSoalBottomSheetDialog(
    private val domainQuestions: List<DomainQuestion>
) : BaseRoundedBottomSheetDialog() {

    companion object {
        const val TAG = "ListSoalBottomSheetDialog"
    }

    private lateinit var listSoalSheetAdapter: ListSoalSheetAdapter
    lateinit var recyclerView: RecyclerView
    private lateinit var toggleGroup: MaterialButtonToggleGroup

    /**
     * Scrolls back to the top so a new direction starts at its first clue. It passes true when
     * button_mendatar is checked and false for any other id, including none checked.
     */
    private fun loadQuestionsToRecyclerView() {
        recyclerView.scrollToPosition(0)

        listSoalSheetAdapter.setQuestions(
            domainQuestions,
            toggleGroup.checkedButtonId == R.id.button_mendatar
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.sheet_list_soal,
            container,
            false
        ).apply {
            recyclerView = findViewById(R.id.recyclerView)
            toggleGroup = findViewById(R.id.toggleGroup2)

            // 1st start the adapter
            listSoalSheetAdapter = ListSoalSheetAdapter(requireContext())

            recyclerView.apply {
                // 2nd attach adapter to recycler view
                adapter = listSoalSheetAdapter

                // 3rd give it a layout manager
                layoutManager = LinearLayoutManager(requireContext())
            }

            // The listener fires on both check and uncheck, so one switch can reload the same list
            // more than once.
            toggleGroup.addOnButtonCheckedListener { _, _, _ ->
                loadQuestionsToRecyclerView()
            }

            loadQuestionsToRecyclerView()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Items are cleared without a change notification; the next view creation reloads them.
        listSoalSheetAdapter.onDismissed()
    }
}
