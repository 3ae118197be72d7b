/*
 * Describes an upload payload as a Gson-mapped data class keyed by its property names.
 */
package id.lanlevo.tts.backend.dto

import com.google.gson.annotations.SerializedName

/**
 * All six fields are required and non-null, and level is the only numeric one, written as a JSON
 * number.
 */
data class UploadSecretDto(
    @SerializedName("installId")
    val installId : String,
    @SerializedName("userId")
    val userId : String,
    @SerializedName("level")
	val level: Int,
    @SerializedName("urlUpload")
	val urlUpload: String,
    @SerializedName("socialMediaHandle")
	val socialMediaHandle: String,
    @SerializedName("socialMediaType")
    val socialMediaType: String
)
