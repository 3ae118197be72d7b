/*
 * Carries install-referrer details as a Gson-mapped data class. Each property is written under a
 * JSON key identical to its name, and because @SerializedName pins that key, renaming a property
 * keeps the wire format.
 */
package id.lanlevo.tts.backend.dto

import com.google.gson.annotations.SerializedName

/**
 * All nine fields are non-null and have no defaults, so callers must supply every value. The four
 * timestamps are Long, and the plain and Server-suffixed install-begin and referrer-click times
 * are kept as separate fields.
 */
data class SaveInstallReferrerDto(
    @SerializedName("userId")
    val userId:                             String,
    @SerializedName("appCheckToken")
    val appCheckToken:                      String,
    @SerializedName("installBeginTimestamp")
    val installBeginTimestamp:              Long,
    @SerializedName("installBeginTimestampServer")
    val installBeginTimestampServer:        Long,
    @SerializedName("installReferrer")
    val installReferrer:                    String,
    @SerializedName("installVersion")
    val installVersion:                     String,
    @SerializedName("referrerClickTimestamp")
    val referrerClickTimestamp:             Long,
    @SerializedName("referrerClickTimestampServer")
    val referrerClickTimestampServer:       Long,
    @SerializedName("validityCheckToken")
    val validityCheckToken:                 String
)
