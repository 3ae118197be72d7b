/*
 * Request body for report-level-finished, serialized by Gson under the SerializedName keys.
 * contentKey goes out as content, eWallet as ewallet, and the replay flags as isAdsReplay and
 * isGoldReplay. email and appCheckToken default to null, the replay flags to false.
 */
package id.lanlevo.tts.backend.dto

import com.google.gson.annotations.SerializedName

data class FinishLevelDto(
    @SerializedName("userId")
    val userId: String,

    @SerializedName("levelId")
    val levelId: String,

    @SerializedName("content")
    val contentKey: String,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("phone")
    val phone: String,

    @SerializedName("appVersion")
    val appVersion: String,

    @SerializedName("validityToken")
    val validityToken: String,

    @SerializedName("ewallet")
    val eWallet: String,

    @SerializedName("appCheckToken")
    val appCheckToken: String? = null,

    @SerializedName("isAdsReplay")
    val adsReplay: Boolean = false,

    @SerializedName("isGoldReplay")
    val goldReplay: Boolean = false,
)
