/*
 * Same shape as SecretMissionStatus: a Gson-parsed list of voucherCode strings.
 */
package id.lanlevo.tts.backend.response.model

import com.google.gson.annotations.SerializedName

data class VoucherData(
    @SerializedName("voucherCode") val voucherCode: List<String>
)
