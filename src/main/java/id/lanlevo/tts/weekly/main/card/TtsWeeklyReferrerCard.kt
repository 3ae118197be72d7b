/*
 * A Material card showing the user's referral totals and the referral vouchers earned this week.
 * It has the same loading and no-data overlays as the level card, and its reload button is
 * reported through its Listener.
 */
package id.lanlevo.tts.weekly.main.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import id.lanlevo.tts.backend.response.model.WeeklyReferralData
import id.lanlevo.tts.databinding.TtsWeeklyReferrerCardLayoutBinding

class TtsWeeklyReferrerCard(context: Context, attrs: AttributeSet) :
    MaterialCardView(context, attrs) {

    private val ui =
        TtsWeeklyReferrerCardLayoutBinding
            .inflate(LayoutInflater.from(context), this, true)

    /**
     * SUCCESS hides both overlays, LOADING shows only the progress blocker, and FAILED shows only
     * the no-data blocker.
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

    /**
     * Only the reload button has a handler; calling again replaces it.
     */
    fun setListener(listener: Listener) {
        ui.reloadButton.setOnClickListener {
            listener.onTtsWeeklyReloadClicked()
        }
    }

    /**
     * Fills all three labels from WeeklyReferralData without touching the overlays, so callers
     * switch state separately.
     */
    fun setReferralData(referralData: WeeklyReferralData) {
        ui.totalReferral.text =
            "Total Referral: ${referralData.totalReferral} Install"
        ui.weeklyReferral.text =
            "Referral Minggu Ini: ${referralData.totalReferralThisWeek} Install"
        ui.weeklyReferralVoucher.text =
            "Kode Undian Referral Minggu Ini: ${referralData.totalVoucherFromReferralThisWeek}"
    }

    interface Listener {
        fun onTtsWeeklyReloadClicked()
    }

}
