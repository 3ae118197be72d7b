/*
 * Parcelable, Gson-mapped weekly level record whose derived properties pick the reward tier that
 * currentFinishedCount has reached, return the final tier, and format the open-to-close period as
 * text.
 */
package id.lanlevo.tts.backend.response.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WeeklyLevelData(
    @SerializedName("closeDateTimestamp")
    val closeDateTimestamp: Long,
    @SerializedName("content")
    val content: String,
    @SerializedName("currentFinishedCount")
    val currentFinishedCount: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("level")
    val level: Int,
    @SerializedName("levelRewardMasterRewardSchemaId")
    val levelRewardMasterRewardSchemaId: Int,
    @SerializedName("openDateTimestamp")
    val openDateTimestamp: Long,
    @SerializedName("Rewards")
    val rewards: Rewards,
    @SerializedName("minGamesPlayed")
    val minGamesPlayed: Int
): Parcelable {

    val currentPrize: Pair<String, Int> get() {
        var pair: Pair<String, Int> = Pair("", 0)
        rewards.levelReward.forEach {
            // Later matching tiers overwrite earlier ones, so the last satisfying entry in list
            // order wins, and no match leaves ("", 0); for example, thresholds 10 and 50 with a
            // count of 30 give the 10 tier.
            if (it.minimumUserJoined <= currentFinishedCount) {
                pair = Pair(it.rewardTitle, it.rewardedPersonCount)
            }
        }
        return pair
    }

    /**
     * Throws NoSuchElementException when levelReward is empty.
     */
    val maxPrize: LevelReward get() = rewards.levelReward.last()

    val periode: String get() {
        val sdf = SimpleDateFormat("dd MMMM yy", Locale("ID", "id"))
        // Timestamps are treated as seconds and multiplied by 1000 into milliseconds for Date.
        return sdf.format(Date(openDateTimestamp * 1000)) + " - " + sdf.format(
            Date(closeDateTimestamp * 1000))
    }
}
