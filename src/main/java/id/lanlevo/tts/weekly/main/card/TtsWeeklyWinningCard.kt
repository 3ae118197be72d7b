/*
 * A card that lets the user pick a level period from a dropdown and shows the weekly winning
 * results for it. Each period is a pair: its second value is shown in the dropdown, and its first
 * value is passed to the listener as the level id. selectedIndex tracks the chosen position and is
 * shared by the item handler, the reload button and getSelectedLevel. setData fills the reward,
 * the winner codes, the user's own codes and the winning messages from a WinningData, and
 * changeState places a progress or no-data blocker over the card.
 */
package id.lanlevo.tts.weekly.main.card

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.R
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.response.model.WinningData
import id.lanlevo.tts.databinding.TtsWeeklyWinningCardLayoutBinding

class TtsWeeklyWinningCard(context: Context, attrs: AttributeSet) :
    MaterialCardView(context, attrs) {

    interface Listener {
        fun onLevelPeriodSelected(levelId: Int)
    }

    /**
     * Optional, so a selection made before setListener still updates selectedIndex but notifies
     * nobody.
     */
    private var listener: Listener? = null

    /**
     * Starts at 0, so the first period is the default until the user picks another one.
     */
    private var selectedIndex = 0

    /**
     * Fetched once when the card is constructed; the adapter and every index lookup use this same
     * list.
     */
    private val levelPeriods = WeeklyGlobalController.getLevelPeriodList()

    private val ui = TtsWeeklyWinningCardLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {

        ui.autoCompleteTextView.setAdapter(
            ArrayAdapter(context,R.layout.text_view,levelPeriods.map { it.second })
        )


        // Picking the position that is already selected is ignored. For example, with
        // selectedIndex 0, picking 2 stores 2 and sends levelPeriods[2].first, but picking 2 again
        // sends nothing.
        ui.autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            if(position != selectedIndex) {
                selectedIndex = position
                listener?.onLevelPeriodSelected(levelPeriods[position].first)
            }
        }

        // Shows the first label with filtering off, so the dropdown still lists every period; this
        // needs a non-empty list.
        ui.autoCompleteTextView.setText(levelPeriods[0].second,false)

        // Re-sends the current selection even when it is unchanged, which the item handler never
        // does.
        ui.reloadButton.setOnClickListener {
            listener?.onLevelPeriodSelected(levelPeriods[selectedIndex].first)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun setData(weeklyWinningData: WinningData) {

        ui.reward.text = "Hadiah ${weeklyWinningData.reward}"
        // When the winner list is empty, a notice that the draw is still pending replaces the
        // codes.
        if(weeklyWinningData.winningVoucherList.isEmpty()) {
            ui.winners.text = "Kode Undian Pemenang: \n Proses pengundian pemenang akan dilakukan dalam max 4 x 24 jam setelah periode TTS mingguan berakhir."
        } else {
            ui.winners.text = "Kode Undian Pemenang: \n${weeklyWinningData.winningVoucherList.joinToString("\n")}"
        }

        // The user's codes are listed one per line.
        ui.voucherCodes.text = if(weeklyWinningData.myVoucherList.isEmpty() )
            "Kode Undian Kamu: \nKamu tidak memiliki kode undian"
        else "Kode Undian Kamu: \n${weeklyWinningData.myVoucherList.joinToString("\n")}"

        setWinning(weeklyWinningData.message)
    }

    private fun setWinning(winningMessages: List<String>) {
        // The icon, the messages and both dividers are hidden or shown together, and hidden
        // messages are also cleared.
        if(winningMessages.isEmpty()) {
            ui.winningIcon.visibility = View.GONE
            ui.winningMessages.visibility = View.GONE
            ui.winningDividerTop.visibility = View.GONE
            ui.winningDividerBottom.visibility = View.GONE

            ui.winningMessages.text = ""
        } else {
            ui.winningIcon.visibility = View.VISIBLE
            ui.winningMessages.visibility = View.VISIBLE
            ui.winningDividerTop.visibility = View.VISIBLE
            ui.winningDividerBottom.visibility = View.VISIBLE

            // Messages are separated by a blank line.
            ui.winningMessages.text = winningMessages.joinToString("\n\n")
        }
    }

    fun changeState(state: TtsWeeklyCardState) {
        when(state) {
            TtsWeeklyCardState.SUCCESS -> {
                ui.progressIndicatorBlocker.visibility = GONE
                ui.noDataBlocker.visibility = GONE
            }
            TtsWeeklyCardState.LOADING -> {
                ui.progressIndicatorBlocker.visibility = VISIBLE
                ui.noDataBlocker.visibility = GONE
            }
            else -> {
                // Any state other than SUCCESS or LOADING shows the no-data blocker.
                ui.progressIndicatorBlocker.visibility = GONE
                ui.noDataBlocker.visibility = VISIBLE
            }
        }
    }

    /**
     * Returns the level id of the current selection, not its position.
     */
    fun getSelectedLevel() = levelPeriods[selectedIndex].first
}
