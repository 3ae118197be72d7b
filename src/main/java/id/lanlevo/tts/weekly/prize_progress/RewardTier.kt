/*
 * Parcelable reward tier; isCurrent is mutable and decides which step is highlighted.
 */
package id.lanlevo.tts.weekly.prize_progress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardTier(
    val reward:String,
    val prizeFor:Int,
    val minParticipant:Int,
    var isCurrent:Boolean
): Parcelable
