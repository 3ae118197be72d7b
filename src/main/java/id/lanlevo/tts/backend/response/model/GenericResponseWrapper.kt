/*
 * Typed response envelope whose data Gson parses as T, beside the message and status code.
 */
package id.lanlevo.tts.backend.response.model

import com.google.gson.annotations.SerializedName

data class GenericResponseWrapper<T>(
	@SerializedName("data") val data: T,
	@SerializedName("message") val message: String,
	@SerializedName("statusCode") val statusCode: Int
)
