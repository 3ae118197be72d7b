/*
 * One reward tier parsed by Gson, holding a reward title, a minimum joined-user count and a
 * rewarded person count.
 */
package id.lanlevo.tts.backend.response.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class LevelReward(
	@SerializedName("minimumUserJoined") val minimumUserJoined: Int,
	@SerializedName("rewardTitle") val rewardTitle: String,
	@SerializedName("rewardedPersonCount") val rewardedPersonCount: Int
): Parcelable
