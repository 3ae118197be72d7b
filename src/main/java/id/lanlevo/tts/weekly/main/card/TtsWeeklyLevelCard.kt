/*
 * A Material card showing one weekly level: its period, current and maximum prize, participant
 * count, voucher codes, and play or replay buttons. setWeeklyData fills everything from a
 * WeeklyLevelData and reads per-level played flags through WeeklyGlobalController. changeState
 * toggles the loading and no-data overlays. Clicks go to a Listener registered with setListener.
 */
package id.lanlevo.tts.weekly.main.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.backend.WeeklyGlobalController
import id.lanlevo.tts.backend.response.model.LevelReward
import id.lanlevo.tts.backend.response.model.WeeklyLevelData
import id.lanlevo.tts.databinding.TtsWeeklyLevelCardLayoutBinding

class TtsWeeklyLevelCard(context: Context, attrs: AttributeSet) :
    MaterialCardView(context, attrs) {

    /**
     * Inflated with attach set to true, so the layout becomes this card's child at construction.
     */
    private val ui =
        TtsWeeklyLevelCardLayoutBinding
            .inflate(LayoutInflater.from(context), this, true)

    /**
     * Last value passed to setIsPlayed; the play button's click handler reads it to ignore taps
     * once the level is played.
     */
    private var isPlayed = false

    /**
     * Shows at most one overlay: SUCCESS clears both, LOADING shows the progress blocker, and
     * FAILED shows the no-data blocker.
     */
    fun changeState(state: TtsWeeklyCardState) = when (state) {
        TtsWeeklyCardState.SUCCESS -> {
            ui.progressIndicatorBlocker.isVisible = false
            ui.noDataBlocker.isVisible = false
        }
        TtsWeeklyCardState.LOADING -> {
            ui.progressIndicatorBlocker.isVisible = true
            ui.noDataBlocker.isVisible = false
        }
        else -> {
            ui.noDataBlocker.isVisible = true
            ui.progressIndicatorBlocker.isVisible = false
        }
    }

    fun setIsPlayed(isPlayed: Boolean, isAdsReplayed: Boolean, isGoldReplayed: Boolean) {
        this.isPlayed = isPlayed
        // Once played, play is hidden and each replay option stays visible only while unused, e.g.
        // played with ads replay used but gold unused shows only the gold replay text and button.
        if (isPlayed) {
            ui.playButton.isVisible = false
            if (!isAdsReplayed) {
                ui.adsReplayText.isVisible = true
                ui.adsReplayButton.isVisible = true
            } else {
                ui.adsReplayText.isVisible = false
                ui.adsReplayButton.isVisible = false
            }
            if (!isGoldReplayed) {
                ui.goldReplayText.isVisible = true
                ui.goldReplayButton.isVisible = true
            } else {
                ui.goldReplayText.isVisible = false
                ui.goldReplayButton.isVisible = false
            }
        } else {
            // Not played yet: only the play button shows, with no replay options.
            ui.playButton.isVisible = true
            ui.adsReplayText.isVisible = false
            ui.adsReplayButton.isVisible = false
            ui.goldReplayText.isVisible = false
            ui.goldReplayButton.isVisible = false
        }
    }

    /**
     * Each call replaces the click handlers on all five buttons; the check-reward button reports
     * onTtsWeeklyInviteClicked.
     */
    fun setListener(listener: Listener) {
        ui.reloadButton.setOnClickListener {
            listener.onTtsWeeklyReloadClicked()
        }
        ui.playButton.setOnClickListener {
            if (!isPlayed)
                listener.onTtsWeeklyPlayClicked()
        }
        ui.checkRewardButton.setOnClickListener {
            listener.onTtsWeeklyInviteClicked()
        }
        ui.adsReplayButton.setOnClickListener {
            listener.onTtsWeeklyAdsReplayClicked()
        }
        ui.goldReplayButton.setOnClickListener {
            listener.onTtsWeeklyGoldReplayClicked()
        }
    }

    fun setMaxPrize(maxLevelReward: LevelReward) {
        ui.maxPrize.text = "Makin banyak peserta, makin tinggi hadiahnya.\n Max Hadiah: " +
                " ${maxLevelReward.rewardTitle}" +
                " untuk ${maxLevelReward.rewardedPersonCount} Pemenang"
    }

    fun setParticipant(participant: String) {
        ui.participantCount.text = participant
    }

    fun setPeriode(periode: String) {
        ui.periode.text = periode
    }

    fun setPrize(prize: String) {
        ui.currentPrize.text = prize
    }

    fun setWeeklyData(data: WeeklyLevelData, vouchers: String? = null) {
        setPeriode(data.periode)
        // Destructures currentPrize into title and winner count, e.g. title X with 5 gives the
        // text Undian X untuk 5 Pemenang.
        var (rewardTitle, rewardedPerson) = data.currentPrize
        setPrize("Undian ${rewardTitle} untuk ${rewardedPerson} Pemenang")
        setParticipant("Total Peserta: ${data.currentFinishedCount}")
        setIsPlayed(
            WeeklyGlobalController.getIsLevelPlayed(context, data.level),
            WeeklyGlobalController.getIsAdsLevelPlayed(context, data.level),
            WeeklyGlobalController.getIsGoldLevelPlayed(context, data.level),
        )
        // A null vouchers argument hides the voucher line; otherwise it shows the codes after a
        // fixed prefix.
        vouchers?.let {
            ui.voucherCodes.text = "Kode Undian Kamu: $it"
            ui.voucherCodes.isVisible = true
        } ?: run {
            ui.voucherCodes.isVisible = false
        }
        setMaxPrize(data.maxPrize)
    }

    interface Listener {
        fun onTtsWeeklyReloadClicked()
        fun onTtsWeeklyPlayClicked()
        fun onTtsWeeklyInviteClicked()
        fun onTtsWeeklyAdsReplayClicked()
        fun onTtsWeeklyGoldReplayClicked()
    }

}
