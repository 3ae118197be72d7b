/*
 * Gson-mapped result of a winning check, holding a reward label, the winning voucher codes, the
 * own voucher codes and the message lines.
 */
package id.lanlevo.tts.backend.response.model

import com.google.gson.annotations.SerializedName

data class WinningData(
    @SerializedName("reward")
    val reward: String,
    @SerializedName("winningVoucherList")
    val winningVoucherList: List<String>,
    @SerializedName("myVoucherList")
    val myVoucherList: List<String>,
    @SerializedName("message")
    val message: List<String>
)
