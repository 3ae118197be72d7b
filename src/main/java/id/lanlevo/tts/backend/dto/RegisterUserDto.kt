/*
 * Holds the registration payload as a Gson-mapped data class whose JSON keys equal the property
 * names.
 */
package id.lanlevo.tts.backend.dto

import com.google.gson.annotations.SerializedName

/**
 * Only phone and email are nullable and default to null, and Gson leaves null fields out of its
 * output by default.
 */
data class RegisterUserDto(
    @SerializedName("installId")
    val installId: String,
    @SerializedName("firebasePushToken")
    val firebasePushToken: String,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("validityToken")
    val validityToken: String
)
