/*
 * Parcelable category record whose progress, collab, price and paid fields stay mutable; the
 * defaults describe a free, unpaid, non-collab category.
 */
package id.lanlevo.tts.global.contentmanager.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    val id: String,
    val title: String,
    var progressCurrent: Int,
    var progressMax: Int,
    var collab: Boolean = false,
    var price: Int = 0,
    var isAlreadyPaid: Boolean = false
) : Parcelable
