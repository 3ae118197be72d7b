/*
 * Parcelable, Gson-mapped clue with its answer word, direction, number and covered cells. isSolved
 * and isReward are marked transient, so Gson skips them when reading or writing JSON, and they
 * start as false.
 */
package id.lanlevo.tts.crossword_data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class DomainQuestion(
    @SerializedName("clue")
    val clue: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("isHorizontal")
    val isHorizontal: Boolean,
    @SerializedName("number")
    val number: Int,
    @SerializedName("positions")
    val domainPositions: List<DomainPosition>,
    @SerializedName("word")
    val word: String,

    // Transient
    @Transient
    var isSolved: Boolean = false,
    @Transient
    var isReward: Boolean = false
) : Parcelable
