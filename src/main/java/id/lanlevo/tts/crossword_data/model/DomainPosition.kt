/*
 * Parcelable, Gson-mapped grid cell holding a character string and its x, y coordinates.
 */
package id.lanlevo.tts.crossword_data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class DomainPosition(
    @SerializedName("c")
    val c: String,
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y: Int
) : Parcelable {
    /**
     * Converts to a row-major list index, for example x=3, y=2, width 5 gives 13.
     */
    fun getListPosition(width: Int): Int {
        return (y * width + x)
    }
}
