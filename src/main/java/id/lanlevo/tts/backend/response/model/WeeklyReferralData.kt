/*
 * Gson-mapped referral totals, both overall and for this week, plus the vouchers earned from this
 * week's referrals.
 */
package id.lanlevo.tts.backend.response.model

import com.google.gson.annotations.SerializedName

data class WeeklyReferralData(
    @SerializedName("totalReferral")
    val totalReferral: Int,
    @SerializedName("totalVoucherFromReferralThisWeek")
    val totalVoucherFromReferralThisWeek: Int,
    @SerializedName("totalReferralThisWeek")
    val totalReferralThisWeek: Int
)
