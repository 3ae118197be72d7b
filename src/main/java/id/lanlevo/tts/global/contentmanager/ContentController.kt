/*
 * Contract for category and level content: listing and naming categories, unlocking them,
 * reporting highest progress, listing levels, finding the next level and a level's path, and
 * supplying collab promo, dialog and win messages.
 */
package id.lanlevo.tts.global.contentmanager

import id.lanlevo.tts.global.contentmanager.model.Category
import id.lanlevo.tts.global.contentmanager.model.LevelMaster

interface ContentController {

    fun getDefaultCategory(): String

    fun getCategoryName(categoryId: String): String

    fun isImageCategory(categoryId: String): Boolean

    fun getCategoryList(): List<Category>

    fun getHighestCategoryProgress(): Int

    fun unlockCategory(categoryId: String)

    fun getLevelList(categoryId: String): List<LevelMaster>

    /**
     * The result is nullable, so callers must handle a null value.
     */
    fun getNextLevel(categoryId: String,levelId: String): String?

    fun getLevelPath(categoryId: String,levelId : String): String

    fun shouldCollabLevelDisplayPromoMessage(categoryId: String,levelId: String) : Boolean

    fun getCollabLevelPromoMessage(categoryId: String,levelId: String) : String

    fun shouldShowCollabDialog(categoryId: String) : Boolean

    fun getCollabLevelWinMessage(categoryId: String,levelId: String) : String


}
