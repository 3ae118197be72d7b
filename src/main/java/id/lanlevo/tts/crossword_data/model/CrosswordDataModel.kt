/*
 * Crossword puzzle parsed by Gson: the grid cell strings, the clue list read from the JSON key
 * "questions", and the grid width.
 */
package id.lanlevo.tts.crossword_data.model

import com.google.gson.annotations.SerializedName

data class CrosswordDataModel(
    @SerializedName("cellData")
    val cellData: List<String>,
    @SerializedName("questions")
    val domainQuestions: List<DomainQuestion>,
    @SerializedName("width")
    val width: Int
)
