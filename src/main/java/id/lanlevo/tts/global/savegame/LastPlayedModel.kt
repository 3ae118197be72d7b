/*
 * Holds the last played level and category ids as a Parcelable value.
 */
package id.lanlevo.tts.global.savegame

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LastPlayedModel(val levelId: String, val categoryId: String) : Parcelable
