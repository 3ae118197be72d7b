/*
 * Gson target holding the list of voucher codes under the key voucherCode.
 */
package id.lanlevo.tts.backend.response.model

import com.google.gson.annotations.SerializedName

data class SecretMissionStatus(
    @SerializedName("voucherCode") val voucherCode: List<String>
)
