/*
 * Describes one analytics record for Gson, which reads and writes each property under the JSON key
 * in its @SerializedName, so renaming a Kotlin property keeps the wire format and editing an
 * annotation changes it. Every value is a non-null String, including counts, timestamps, flags and
 * revenue figures.
 */
package id.lanlevo.tts.global.analytics.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class it derives equals, hashCode, copy and toString from all listed properties, so
 * two records with identical strings compare equal.
 */
data class ZenModel(
    // Other Identifiers
    @SerializedName("Category")
    val category: String,
    @SerializedName("EventType")
    val eventType: String,
    @SerializedName("HintUseCount")
    val hintUseCount: String,
    @SerializedName("Level")
    val level: String,
    @SerializedName("SolvedQid")
    val solvedQid: String,
    @SerializedName("StartTimestamp")
    val startTimestamp: String,
    @SerializedName("Timestamp")
    val timestamp: String,
    @SerializedName("Uuid")
    val uuid: String,
    @SerializedName("AppVersion")
    val version: String,

    // Game KPI
    @SerializedName("InstallDate")
    val installDate: String,
    @SerializedName("Koin")
    val koin: String,
    @SerializedName("isInetOn")
    val isInetOn: String,
    @SerializedName("isDarkMode")
    val isDarkMode: String,

    // Iklan
    @SerializedName("fsCount")
    val fsCount: String,
    @SerializedName("rvCount")
    val rvCount: String,
    @SerializedName("fsDelay")
    val fsDelay: String,
    @SerializedName("fsRev")
    val fsRev: String,
    @SerializedName("rvRev")
    val rvRev: String,
    @SerializedName("bnrRev")
    val bnrRev: String,
    @SerializedName("totalRev")
    val totalRev: String
)
