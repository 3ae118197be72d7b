/*
 * Carries one install-referrer record whose properties Gson maps to JSON keys spelled exactly like
 * the property names.
 */
package id.lanlevo.tts.global.installreferrer.model

import com.google.gson.annotations.SerializedName

/**
 * Only the referrer string and the four timestamps are declared nullable; the user id, install
 * version and both tokens are non-null strings.
 */
data class InstallReferrerModel(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("installReferrer")
    val installReferrer: String?,
    @SerializedName("referrerClickTimestamp")
    val referrerClickTimestamp: Long?,
    @SerializedName("installBeginTimestamp")
    val installBeginTimestamp: Long?,
    @SerializedName("referrerClickTimestampServer")
    val referrerClickTimestampServer: Long?,
    @SerializedName("installBeginTimestampServer")
    val installBeginTimestampServer: Long?,
    @SerializedName("installVersion")
    val installVersion: String,
    @SerializedName("appCheckToken")
    val appCheckToken: String,
    @SerializedName("validityCheckToken")
    val validityCheckToken: String
)
