package id.lanlevo.tts.global.savegame

import android.content.Context

/**
 * Category and level ids are joined into storage keys, so an id should not contain the separators
 * used there ('_' in keys, '|' in the solved list).
 */
interface SaveGameController {
    fun setGameTutorialShown(shown: Boolean)
    fun isGameTutorialShown(): Boolean

    /**
     * Replaces the whole stored id set for the level, and saves the completion value alongside it.
     */
    fun saveSolvedQuestionIds(
        categoryId: String,
        levelId: String,
        solvedQuestionIds: List<Int>,
        percentageCompletion: Float
    )

    fun getSolvedQuestionIds(categoryId: String, levelId: String): LinkedHashSet<Int>

    /**
     * @param categoryId
     * @return the progress in terms of total solved levels
     */
    fun getCategoryProgress(categoryId: String): Int

    /**
     * Counts toward getCategoryProgress only the first time a level is completed.
     */
    fun setLevelComplete(categoryId: String, levelId: String)

    fun isLevelSolved(categoryId: String, levelId: String): Boolean

    /**
     * @param categoryId
     * @return a list of solved level(s) in one category - example of the string |L1|L2|L3|
     * split on the | delimiter with all the levelIds put into a LinkedHashSet
     */
    fun getSolvedLevelIds(categoryId: String): LinkedHashSet<String>

    fun getUsedHint(categoryId: String, levelId: String): Int

    //level based hint usage
    fun setUsedHint(categoryId: String, levelId: String, hintUsedCount: Int)

    fun getUnlockedCategory(): HashSet<String>

    fun unlockCategory(categoryId: String)

    /**
     * Null unless both a level id and a category id have been saved.
     */
    fun getLastPlayed(): LastPlayedModel?

    fun saveLastPlayed(lastLevelId: String, lastCategoryId: String)

    /**
     * Always in 1..53; a stored value of 54 or more reads back as 1.
     */
    fun getCurrentDailyChallengeLevel(): Int

    fun increaseCurrentDailyChallengeLevel()

    fun saveDailyChallengeStartTime(category: String, level: Int, timestamp: Long)

    fun getDailyChallengeStartTime(category: String, level: Int): Long

    fun getLastChallengeCompleteTime(category: String): Long

    fun saveLastChallengeCompleteTime(category: String, timestamp: Long)

    fun getLastDailyRewardCompleteTime(): Long

    fun saveLastDailyRewardCompleteTime(timestamp: Long)
    fun deleteSavedData(categoryId: String, levelId: String)
    fun deleteLastPlayed()
    fun isCollabDialogShown(): Boolean
    fun setCollabDialogShown()
    /**
     * Must run before any method that reads the stored state.
     */
    fun initialize(context: Context)
}
