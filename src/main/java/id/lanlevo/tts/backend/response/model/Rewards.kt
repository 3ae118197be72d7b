/*
 * Reward schema parsed by Gson; its tier list comes from the capitalised JSON key LevelReward, and
 * @Parcelize lets it pass through a Bundle.
 */
package id.lanlevo.tts.backend.response.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Rewards(
	@SerializedName("createdAt") val createdAt: String,
	@SerializedName("LevelReward") val levelReward: List<LevelReward>,
	@SerializedName("rewardSchemaId") val rewardSchemaId: Int
): Parcelable
