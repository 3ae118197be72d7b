/*
 * Gson reads the response envelope into this class; JSON key statusCode fills status, and data is
 * an untyped map that may be null.
 */
package id.lanlevo.tts.backend.response

import com.google.gson.annotations.SerializedName

data class ResponseWrapper(
        @SerializedName("statusCode") val status: Int,
        @SerializedName("message") val message: String,
        @SerializedName("data") val data: Map<String, Any>? = null
)
