/*
 * Holds one analytics record as an immutable data class; Gson maps each property to the JSON key
 * given in its @SerializedName, so those strings, not the property names, fix the serialized
 * format.
 */
package id.lanlevo.tts.global.analytics.model

import com.google.gson.annotations.SerializedName

data class NewLevelAnalyticsModel(
    @SerializedName("category"           ) val category           : String,
    @SerializedName("eventType"          ) val eventType          : String,
    @SerializedName("hintUseCount"       ) val hintUseCount       : Int,
    @SerializedName("level"              ) val level              : Int,
    @SerializedName("solvedQid"          ) val solvedQid          : String,
    @SerializedName("startTimestamp"     ) val startTimestamp     : Int,
    @SerializedName("timestamp"          ) val timestamp          : Int,
    @SerializedName("installId"          ) val installId          : String,
    @SerializedName("userId"             ) val userId             : String?,
    @SerializedName("appVersion"         ) val version            : String,
    @SerializedName("installDate"        ) val installDate        : String,
    @SerializedName("koin"               ) val koin               : Int,
    @SerializedName("isInetOn"           ) val isInetOn           : Boolean,
    @SerializedName("isDarkMode"         ) val isDarkMode         : Boolean,
    @SerializedName("fsCount"            ) val fsCount            : Int,
    @SerializedName("rvCount"            ) val rvCount            : Int,
    @SerializedName("fsDelay"            ) val fsDelay            : Int,
    @SerializedName("fsRev"              ) val fsRev              : Float,
    @SerializedName("rvRev"              ) val rvRev              : Float,
    @SerializedName("bnrRev"             ) val bnrRev             : Float,
    @SerializedName("openAppRev"         ) val openAppRev         : Float,
    @SerializedName("totalRev"           ) val totalRev           : Float
)
