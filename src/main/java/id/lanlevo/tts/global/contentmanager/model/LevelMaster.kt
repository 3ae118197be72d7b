/*
 * Immutable Parcelable record for one level, tied to its category through categoryId, carrying a
 * path, a state code and an opening timestamp.
 */
package id.lanlevo.tts.global.contentmanager.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LevelMaster(
    val id: String,
    val categoryId: String,
    val title: String,
    val path: String,
    val state: Int,
    val collab: Boolean,
    val openAtTimestamp: Long,

    val isImagedCategory: Boolean = false
) : Parcelable
