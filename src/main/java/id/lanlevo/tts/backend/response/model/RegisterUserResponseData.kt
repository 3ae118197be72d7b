/*
 * Gson target for registration results: the new user id and a claimPassKey string.
 */
package id.lanlevo.tts.backend.response.model

import com.google.gson.annotations.SerializedName

data class RegisterUserResponseData (
    @SerializedName("userId") val userId: String,
    @SerializedName("claimPassKey") val claimPassKey: String
)
