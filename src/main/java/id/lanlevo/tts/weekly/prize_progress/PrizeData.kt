/*
 * Parcelable bundle of the participant count, current prize and reward tiers, passed between
 * activities.
 */
package id.lanlevo.tts.weekly.prize_progress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrizeData (
    val currentParticipant:Int,
    val currentPrize:String,
    val currentPrizeFor:Int,
    val rewardTier: ArrayList<RewardTier>
): Parcelable
