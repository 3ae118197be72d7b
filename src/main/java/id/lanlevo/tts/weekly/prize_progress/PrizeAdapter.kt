/*
 * Feeds reward tiers to a SequenceLayout: getCount and getItem expose the list by position, and
 * bindView turns each tier into one step.
 */
package id.lanlevo.tts.weekly.prize_progress

import com.transferwise.sequencelayout.SequenceAdapter
import com.transferwise.sequencelayout.SequenceStep

class PrizeAdapter(private val items: List<RewardTier>, val currentParticipant:Int) :
    SequenceAdapter<RewardTier>() {
    override fun getCount(): Int {
        return items.size
    }
    override fun bindView(sequenceStep: SequenceStep, item: RewardTier) {

        // A step is marked active only when its tier has isCurrent set; a tier with prizeFor 3
        // gets the title "<reward> untuk 3 pemenang".
        sequenceStep.isActive = item.isCurrent

        sequenceStep.title = item.reward + " untuk " + item.prizeFor + " pemenang"
        sequenceStep.subtitle = "Terbuka saat total ${item.minParticipant} peserta"

    }

    override fun getItem(position: Int): RewardTier {
        return items[position]
    }
}
