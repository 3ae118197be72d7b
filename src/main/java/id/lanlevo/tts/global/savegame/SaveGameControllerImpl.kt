/*
 * Stores save-game progress in a non-encrypted SharedPreferences file. It keeps solved question
 * ids and completion per level, solved flags and a pipe-delimited solved list per category, hint
 * counts, unlocked categories, last played ids, and daily challenge counters and timestamps.
 * initialize must run before any method that reads the cached prefs field. The last-played writes
 * and daily-level writes open the file again through getPrefs instead. Most keys are built by the
 * private helpers from the secret prefix plus category and level ids, while hint, unlock, tutorial
 * and daily keys are plain literals. All writes use apply, so they finish asynchronously.
 */
package id.lanlevo.tts.global.savegame

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import id.lanlevo.tts.global.analytics.LevelAnalytics
import id.lanlevo.tts.global.base.BaseController
import id.lanlevo.tts.global.base.SecretPrefsNames

class SaveGameControllerImpl(context: Context) : BaseController(context), SaveGameController {

    /**
     * Set only by initialize; any method reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Opens the migrated non-encrypted file on each call, using the file name property below.
     */
    private fun getPrefs(): SharedPreferences {
        return getNonEncryptedPrefs(sharedFileNameAfterMigrated)
    }
    private val saveGameKey = SecretPrefsNames.getInstance().SAVE_GAME_KEY_PREFIX
    private val sharedFileName = SecretPrefsNames.getInstance().SAVE_GAME_FILE_NAME
    private val sharedFileNameAfterMigrated =
        SecretPrefsNames.getInstance().NON_ENCRYPTED_SAVE_GAME_FILE_NAME

    /**
     * Duplicate ids collapse into one entry, e.g. [3, 3, 7] is stored as {"3", "7"}.
     */
    private fun convertArrayIntToStringSet(ids: List<Int>): Set<String> {
        val set = mutableSetOf<String>()
        ids.forEach { item ->
            set.add(item.toString())
        }
        return set
    }

    /**
     * Entries that are not integers are skipped after being reported to Crashlytics, so a corrupt
     * entry shrinks the result instead of failing the whole read.
     */
    private fun convertStringSetToLinkedHashSet(str: Set<String>): LinkedHashSet<Int> {
        val set = LinkedHashSet<Int>()

        str.forEach { item ->
            try {
                set.add(item.toInt())
            } catch (ex: NumberFormatException) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
        return set
    }

    /**
     * Key of the category's pipe-delimited solved level list, e.g. category C1 gives the prefix
     * followed by _C1_L_SOLVED_LIST.
     */
    private fun getCategoryLevelSolvedListKey(categoryId: String): String {
        return "${saveGameKey}_${categoryId}_L_SOLVED_LIST"
    }

    /**
     * Key of the count of distinct levels solved in the category, raised only by setLevelComplete.
     */
    private fun getCategoryProgressKey(categoryId: String): String {
        return "${saveGameKey}_${categoryId}_C_PROGRESS"
    }

    private fun getLevelProgressKey(categoryId: String, levelId: String): String {
        return "${saveGameKey}_${categoryId}_${levelId}_L_PROGRESS"
    }

    private fun getLevelSolvedKey(categoryId: String, levelId: String): String {
        return "${saveGameKey}_${categoryId}_${levelId}_L_SOLVED"
    }

    private fun getSolvedQuestionIdsKey(categoryId: String, levelId: String): String {
        return "${saveGameKey}_${categoryId}_${levelId}_Q_IDS"
    }

    /**
     * Replaces the whole stored set, so callers must pass every solved id, not only the newly
     * solved ones.
     */
    override fun saveSolvedQuestionIds(
        categoryId: String,
        levelId: String,
        solvedQuestionIds: List<Int>,
        percentageCompletion: Float
    ) {
        val prefEdit = prefs.edit()

        prefEdit.putStringSet(
            getSolvedQuestionIdsKey(categoryId, levelId),
            convertArrayIntToStringSet(solvedQuestionIds)
        )

        prefEdit.putFloat(getLevelProgressKey(categoryId, levelId), percentageCompletion)

        prefEdit.apply()
    }

    /**
     * A missing key reads as an empty set, so a level never saved returns no ids.
     */
    override fun getSolvedQuestionIds(categoryId: String, levelId: String): LinkedHashSet<Int> {
        return convertStringSetToLinkedHashSet(
            prefs.getStringSet(
                getSolvedQuestionIdsKey(categoryId, levelId),
                setOf()
            )!!
        )
    }

    override fun getCategoryProgress(categoryId: String): Int {
        return prefs.getInt(getCategoryProgressKey(categoryId), 0)
    }

    /**
     * Trace: with the stored list "|L1|" and levelId L2, "|L2|" is absent, so the count rises by
     * one and the list becomes "|L1||L2|". Calling again for L2 finds "|L2|" and leaves the count
     * alone, but still appends, giving "|L1||L2||L2|".
     */
    override fun setLevelComplete(categoryId: String, levelId: String) {
        val oldKey = getCategoryProgressKey(categoryId)
        val levelSolvedListKey = getCategoryLevelSolvedListKey(categoryId)
        var getOldLevelSolvedList = "|$levelId|"

        val solvedLevelIds = prefs.getString(levelSolvedListKey, "")!!
        // The check runs against the list before appending, which is what keeps the category count
        // from rising twice for the same level.
        val isLevelSolvedBefore = solvedLevelIds.contains(getOldLevelSolvedList)

        // if it is blank (i.e., this is the first level completed), then list is the form of |Level-Id|
        // else |levelId| is appended to the existing list

        getOldLevelSolvedList =
            if (solvedLevelIds.isNullOrEmpty()) "|$levelId|"
            else "$solvedLevelIds|$levelId|"

        val prefEdit = prefs.edit().apply {
            putInt(getLevelSolvedKey(categoryId, levelId), 1)
            if (!isLevelSolvedBefore) {
                putInt(oldKey, prefs.getInt(oldKey, 0).plus(1))
            }
            putString(
                levelSolvedListKey,
                getOldLevelSolvedList
            )
        }

        prefEdit.apply()
    }

    override fun isLevelSolved(categoryId: String, levelId: String): Boolean {
        // Only the exact stored value 1 counts as solved; a missing key reads as 0.
        return prefs.getInt(getLevelSolvedKey(categoryId, levelId), 0).equals(1)
    }

    override fun getSolvedLevelIds(categoryId: String): LinkedHashSet<String> {
        val solvedLevelIds = LinkedHashSet<String>()
        val solvedLevelIdsString = prefs.getString(getCategoryLevelSolvedListKey(categoryId), "")
        if (!solvedLevelIdsString.isNullOrEmpty()) {
            // Splitting "|L1||L2|" on | gives "", "L1", "", "L2", "", so the set holds an empty
            // string along with the ids, and any repeated id appears only once.
            val levels = solvedLevelIdsString.split("|")
            levels.forEach { levelId ->
                solvedLevelIds.add(levelId)
            }
        }
        return solvedLevelIds
    }

    /**
     * Hint keys use a plain literal prefix without the secret save-game prefix, and read as 0 when
     * never set.
     */
    override fun getUsedHint(categoryId: String, levelId: String): Int {
        return prefs.getInt("HINT_USAGE_${categoryId}_${levelId}", 0)
    }

    override fun setUsedHint(categoryId: String, levelId: String, hintUsedCount: Int) {
        prefs.edit().putInt("HINT_USAGE_${categoryId}_${levelId}", hintUsedCount).apply()
    }

    /**
     * Copies into a fresh HashSet, so callers and unlockCategory never modify the set instance
     * returned by preferences.
     */
    override fun getUnlockedCategory(): HashSet<String> {
        val hashSet = HashSet<String>()
        prefs.getStringSet("UNLOCKED_CATEGORY", null)?.let {
            hashSet.addAll(it)
        }
        return hashSet
    }

    /**
     * This is a read-modify-write; adding a category that is already unlocked stores the same set
     * again.
     */
    override fun unlockCategory(categoryId: String) {
        val hashSet = getUnlockedCategory()
        hashSet.add(categoryId)
        prefs.edit().putStringSet("UNLOCKED_CATEGORY", hashSet).apply()
    }

    override fun getLastPlayed(): LastPlayedModel? {
        val lastLevelId = prefs.getString(SecretPrefsNames.getInstance().LAST_PLAYED_LEVEL_ID, null)
        val lastCategoryId =
            prefs.getString(SecretPrefsNames.getInstance().LAST_PLAYED_CATEGORY_ID, null)

        // Both ids must be present; if only one is stored, the result is null.
        if (lastCategoryId == null || lastLevelId == null) {
            return null
        }

        return LastPlayedModel(lastLevelId, lastCategoryId)
    }

    override fun saveLastPlayed(lastLevelId: String, lastCategoryId: String) {
        // Calls for this one category id write nothing and leave the previous last-played entry in
        // place.
        if (lastCategoryId == "ETRE") {
            return
        }
        val prefsEdit = getPrefs().edit()
        prefsEdit.putString(
            SecretPrefsNames.getInstance().LAST_PLAYED_CATEGORY_ID,
            lastCategoryId
        )
        prefsEdit.putString(SecretPrefsNames.getInstance().LAST_PLAYED_LEVEL_ID, lastLevelId)
        prefsEdit.apply()
    }

    override fun getCurrentDailyChallengeLevel(): Int {
        // Defaults to 1. A stored value of 54 or more is reset to 1 in storage and returned as 1.
        var currentlevel = prefs.getInt("DL_LEVEL", 1)
        if (currentlevel >= 54) {
            getPrefs().edit().putInt("DL_LEVEL", 1).apply()
            currentlevel = 1
        }
        return currentlevel
    }

    override fun increaseCurrentDailyChallengeLevel() {
        // Trace: a stored 53 becomes 54 and is saved. The next read resets it to 1, so the
        // following increase stores 2.
        var currentlevel = getCurrentDailyChallengeLevel().plus(1)
        if (currentlevel > 54) {
            currentlevel = 1
        }
        getPrefs().edit().putInt("DL_LEVEL", currentlevel).apply()
    }

    override fun saveDailyChallengeStartTime(category: String, level: Int, timestamp: Long) {
        // There is no separator between the category and the literal, e.g. category A and level 3
        // give "ADL_START_TIME_3". The getter returns 0 for a missing key.
        prefs.edit().putLong("${category}DL_START_TIME_${level}", timestamp).apply()
    }

    override fun getDailyChallengeStartTime(category: String, level: Int): Long {
        return prefs.getLong("${category}DL_START_TIME_${level}", 0)
    }

    override fun getLastChallengeCompleteTime(category: String): Long {
        // Returns 0 when no completion time has been saved for the category.
        return prefs.getLong("${category}DL_COMPLETE_TIME", 0)
    }

    override fun saveLastChallengeCompleteTime(category: String, timestamp: Long) {
        prefs.edit().putLong("${category}DL_COMPLETE_TIME", timestamp).apply()
    }

    override fun getLastDailyRewardCompleteTime(): Long {
        return prefs.getLong("REWARD_COMPLETE_TIME", 0)
    }

    override fun saveLastDailyRewardCompleteTime(timestamp: Long) {
        prefs.edit().putLong("REWARD_COMPLETE_TIME", timestamp).apply()
    }

    /**
     * Clears the solved question ids, the hint usage and the analytics start time. The completion
     * float, the solved flag and the category solved list stay in place.
     */
    override fun deleteSavedData(categoryId: String, levelId: String) {
        val prefsEdit = prefs.edit()
        prefsEdit.remove(getSolvedQuestionIdsKey(categoryId, levelId))
        prefsEdit.remove("HINT_USAGE_${categoryId}_${levelId}")
        prefsEdit.apply()
        LevelAnalytics.deleteStartGameTime(categoryId, levelId)
    }

    /**
     * Goes through getPrefs rather than the cached field, so it does not depend on initialize
     * having run.
     */
    override fun deleteLastPlayed() {
        val prefsEdit = getPrefs().edit()
        prefsEdit.remove(SecretPrefsNames.getInstance().LAST_PLAYED_CATEGORY_ID)
        prefsEdit.remove(SecretPrefsNames.getInstance().LAST_PLAYED_LEVEL_ID)
        prefsEdit.apply()
    }

    override fun setGameTutorialShown(shown: Boolean) {
        prefs.edit().putBoolean("TUTORIAL_GAME_SHOWN", shown).apply()
    }

    override fun isGameTutorialShown(): Boolean {
        return prefs.getBoolean("TUTORIAL_GAME_SHOWN", false)
    }

    override fun isCollabDialogShown(): Boolean {
        return prefs.getBoolean("COLLAB_DIALOG", false)
    }

    /**
     * Only ever sets the flag to true; nothing in this class clears it.
     */
    override fun setCollabDialogShown() {
        prefs.edit().putBoolean("COLLAB_DIALOG", true).apply()
    }

    /**
     * Caches the preferences file; this must be called before any method that uses prefs.
     */
    override fun initialize(context: Context) {
        prefs = getPrefs()
    }
}
