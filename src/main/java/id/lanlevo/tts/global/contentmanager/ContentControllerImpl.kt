/*
 * Serves the puzzle catalogue for the app: the category list, each category's level list with
 * locked, solved and unsolved states, the asset path of each level file, and the texts for the
 * timed collab category. Category data lives in fixed tables inside the class, while progress,
 * solved level ids, paid unlocks and the shown-dialog flag come from the save game controller.
 * Most public methods first look up a fixed table (title, path, level count, price) and then merge
 * in the saved progress. Timed collab levels unlock by comparing the app's real time against
 * computed unlock timestamps instead of by progress.
 */
package id.lanlevo.tts.global.contentmanager

import android.content.Context

import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.base.BaseController
import id.lanlevo.tts.global.contentmanager.model.Category
import id.lanlevo.tts.global.contentmanager.model.LevelMaster
import id.lanlevo.tts.global.savegame.SaveGameController

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContentControllerImpl(context: Context) : BaseController(context), ContentController {
    companion object {
        const val ENG_BEG_CONTENT_CATEGORY = "ENG-1"
        const val ENG_BEG_CONTENT_PATH = "engb"
        const val GEOGRAFI_CONTENT_CATEGORY = "GEO"
        const val GEOGRAFI_CONTENT_PATH = "geo"
        const val IND_CONTENT_CATEGORY = "IND"
        const val IND_CONTENT_PATH = "ind"
        const val MERK_CONTENT_CATEGORY = "MERK"
        const val MERK_CONTENT_PATH = "merk"
        const val MINI_CONTENT_CATEGORY = "MINI"
        const val MINI_CONTENT_PATH = "mini"

        const val PAID_CATEGORY_HEROES = "HEROES"
        const val PAID_CATEGORY_HEROES_PATH = "heroes"

        const val PAID_CATEGORY_TECH = "TECH"
        const val PAID_CATEGORY_TECH_PATH = "tech"

        const val ETRE_CONTENT_CATEGORY = "ETRE"
        const val ETRE_CONTENT_PATH = "etre"
    }

    /**
     * Shared by every method that reads or writes progress, so each result reflects the save state
     * at the moment of the call.
     */
    private val saveGameController: SaveGameController =
        GlobalController.getSaveGameController(context)

    /**
     * Holds the categories that are listed and their titles. A linked map keeps insertion order,
     * so the list screen follows this order. ETRE is not a key here, so it never appears in the
     * list, in name lookups or in the highest-progress scan.
     */
    private fun getCategoryHashMap(): LinkedHashMap<String, String> {
        return linkedMapOf(
            IND_CONTENT_CATEGORY to "TTS Asyik Harian",
            MERK_CONTENT_CATEGORY to "TTS Tebak Logo",
            ENG_BEG_CONTENT_CATEGORY to "TTS Belajar Bhs Inggris",
            PAID_CATEGORY_HEROES to "TTS Superhero",
            PAID_CATEGORY_TECH to "TTS Teknologi",
            GEOGRAFI_CONTENT_CATEGORY to "TTS Geografi Dunia",
            MINI_CONTENT_CATEGORY to "TTS Asyik Mini",
        )
    }



    /**
     * Builds one Category per map entry by joining its title with saved progress, level count,
     * price and paid status. Because ETRE is not in the map, collab is false for every entry
     * returned.
     */
    override fun getCategoryList(): List<Category> {
        val categoryHashMap = getCategoryHashMap()
        val result = mutableListOf<Category>()
        val unlockedCategories = saveGameController.getUnlockedCategory()
        for (entry in categoryHashMap) {
            val progress = saveGameController.getCategoryProgress(entry.key)
            val category = Category(
                id = entry.key,
                title = entry.value,
                progressCurrent = progress,
                progressMax = getLevelMaxNumber(entry.key),
                collab = entry.key == ETRE_CONTENT_CATEGORY,
                price = getPaidCategoryPricing(entry.key),
                isAlreadyPaid = unlockedCategories.contains(entry.key),
            )
            result.add(category)
        }
        return result
    }

    /**
     * Returns an empty string for any id not in the map, ETRE included.
     */
    override fun getCategoryName(categoryId: String): String {
        return getCategoryHashMap()[categoryId].orEmpty()
    }

    /**
     * Maps a category code to its asset folder, and unknown codes to an empty string.
     */
    private fun getCategoryPath(categoryKode: String): String {
        return when (categoryKode) {
            MERK_CONTENT_CATEGORY -> MERK_CONTENT_PATH
            ENG_BEG_CONTENT_CATEGORY -> ENG_BEG_CONTENT_PATH
            IND_CONTENT_CATEGORY -> IND_CONTENT_PATH
            ETRE_CONTENT_CATEGORY -> ETRE_CONTENT_PATH

            PAID_CATEGORY_HEROES -> PAID_CATEGORY_HEROES_PATH
            PAID_CATEGORY_TECH -> PAID_CATEGORY_TECH_PATH

            GEOGRAFI_CONTENT_CATEGORY -> GEOGRAFI_CONTENT_PATH
            MINI_CONTENT_CATEGORY -> MINI_CONTENT_PATH
            else -> ""
        }
    }

    /**
     * Gives the level count per category, which bounds both the level list and the unsolved-level
     * search. Unknown codes give 0, which yields an empty level list and a null next level.
     */
    private fun getLevelMaxNumber(categoryKode: String): Int {
        return when (categoryKode) {
            MERK_CONTENT_CATEGORY -> 45
            ENG_BEG_CONTENT_CATEGORY -> 40
            IND_CONTENT_CATEGORY -> 370

            PAID_CATEGORY_HEROES -> 7
            PAID_CATEGORY_TECH -> 6

            GEOGRAFI_CONTENT_CATEGORY -> 10
            MINI_CONTENT_CATEGORY -> 20

            ETRE_CONTENT_CATEGORY -> 6 // hard coded

            else -> 0
        }
    }

    /**
     * Only HEROES and TECH carry a price; every other code, known or not, gives 0.
     */
    private fun getPaidCategoryPricing(categoryKode: String): Int {
        return when (categoryKode) {
            PAID_CATEGORY_HEROES -> 150
            PAID_CATEGORY_TECH -> 150

            ETRE_CONTENT_CATEGORY -> 0
            else -> 0
        }
    }

    /**
     * Builds levels 1 through the category's maximum, each with a path, a state and, for ETRE
     * only, an unlock timestamp.
     */
    override fun getLevelList(categoryId: String): List<LevelMaster> {
        val maxLevelCount = getLevelMaxNumber(categoryId)
        val returnValue = mutableListOf<LevelMaster>()

        val progress = saveGameController.getCategoryProgress(categoryId)
        val solved = saveGameController.getSolvedLevelIds(categoryId)

        // Levels open in blocks of five. For example, a progress of 7 gives 7/5+1 = 2, so levels 1
        // to 10 are open and level 11 onward is locked. A progress of 0 still opens levels 1 to 5.
        val availableAtOnceCount = progress / 5 + 1 // every 5 levels unlocks next

        val currentTime = GlobalController.realTime
        for (i in 1..maxLevelCount) {
            val levelId = "$i"

            val levelTitle = "Level $i"

            val levelPath = getLevelPath(categoryId, "$i")

            val isImageCategory = isImageCategory(categoryId)

            val isExpirationAvailable = categoryId == ETRE_CONTENT_CATEGORY

            var unlockTimestamp = 0L
            // 0 = not solved, 1 = solved, 2 = locked
            var levelState = 0

            // ETRE ignores the progress blocks. A level stays locked until the current time
            // reaches its unlock timestamp, and after that it is solved or unsolved.
            if (isExpirationAvailable) {
                unlockTimestamp = getUnlockTimestamp(categoryId, i)
                if (currentTime < unlockTimestamp) {
                    levelState = 2
                }
                else if (solved.contains("$i")) {
                    levelState = 1
                }
            } else {
                // Solved ids are compared as strings, so they must be stored as plain numbers such
                // as "3".
                levelState = if (i > availableAtOnceCount * 5) 2
                else if (solved.contains("$i")) 1
                else 0
            }

            returnValue.add(
                LevelMaster(
                    id = levelId,
                    categoryId = categoryId,
                    title = levelTitle,
                    path = levelPath,
                    state = levelState,
                    collab = isExpirationAvailable,
                    openAtTimestamp = unlockTimestamp,
                    isImagedCategory = isImageCategory
                )
            )
        }

        return returnValue


    }

    override fun isImageCategory(categoryId: String): Boolean {
        return categoryId == MERK_CONTENT_CATEGORY
    }

    /**
     * For example, IND level 3 gives "ind/3.cxt". An unknown category gives "/3.cxt".
     */
    override fun getLevelPath(categoryId: String, levelId: String): String {
        return "${getCategoryPath(categoryId)}/${levelId}.cxt"
    }

    /**
     * Starts from 0, so the result is never negative even if every saved progress is.
     */
    override fun getHighestCategoryProgress(): Int {
        val categoryHashMap = getCategoryHashMap()
        var highestProgress = 0
        for (entry in categoryHashMap) {
            val progress = saveGameController.getCategoryProgress(entry.key)
            if (highestProgress < progress) {
                highestProgress = progress
            }
        }
        return highestProgress
    }

    override fun getDefaultCategory(): String {
        return IND_CONTENT_CATEGORY
    }

    /**
     * Ignores levelId and returns the lowest unsolved level of the category, or null when all are
     * solved.
     */
    override fun getNextLevel(categoryId: String, levelId: String): String? {
        return getSmallestUnsolvedLevelFromCategory(categoryId)
    }

    private fun getSmallestUnsolvedLevelFromCategory(categoryKode: String): String? {
        val solvedLevelid = saveGameController.getSolvedLevelIds(categoryKode)
        val maxLevels = getLevelMaxNumber(categoryKode)
        for (i in 1..maxLevels) {
            if (!solvedLevelid.contains("$i")) {
                return "$i"
            }
        }
        return null
    }

    /**
     * Has a side effect: the first ETRE call marks the dialog as shown and returns true. Later
     * calls return false. Other categories never touch the flag.
     */
    override fun shouldShowCollabDialog(categoryId: String): Boolean {
        if (categoryId != ETRE_CONTENT_CATEGORY) return false
        val isShown = saveGameController.isCollabDialogShown()
        if (!isShown) saveGameController.setCollabDialogShown()
        return !isShown
    }

    override fun getCollabLevelWinMessage(
        categoryId: String,
        levelId: String
    ): String {

        // Unknown level ids give an empty reward name inside the message.
        val rewardMessage = hashMapOf(
            "1" to "Discovery set parfum Merek Contoh",
            "2" to "Voucher Traveloka senilai Rp 100.000",
            "3" to "200ml shower gel Roger & Gallet Paris",
            "4" to "Paint by Numbers Kit",
            "5" to "Voucher Google Play senilai Rp 100.000"
        )[levelId].orEmpty()

        return "Selamat! Kamu sudah menyelesaikan TTS Pengetahuan Parfum - Level $levelId " +
                "\n\nAyo, screenshot halaman ini dan upload ke instagram story kamu untuk mengikuti undian hadiah minggu ini." +
                "\nJangan lupa tag @merek.contoh dan @studio.contoh juga ya!" +
                "\n\nHadiah minggu ini adalah $rewardMessage untuk 3 pemenang." +
                "\nSemoga Beruntung!"
    }

    /**
     * Returns 0 for every category except ETRE. For example, ETRE level 3 gives the anchor plus 2
     * × 604800000 ms. Level 7 returns its own fixed value instead of anchor plus offset.
     */
    private fun getUnlockTimestamp(categoryKode: String, levelNumber: Int): Long {
        if (categoryKode != ETRE_CONTENT_CATEGORY) return 0L // hard coded val

        // hard coded
        val anchorDates = hashMapOf(
            ETRE_CONTENT_CATEGORY to 1661731200000L, // 2022-08-29 00:00 UTC
        )

        // hard coded
        val daysInbetween = hashMapOf(
            ETRE_CONTENT_CATEGORY to 604800000L, // 1 week
        )
        val offset = (levelNumber - 1).toLong()
        val anchorDate = anchorDates[categoryKode] ?: 0L
        val daysInbetweenVal = daysInbetween[categoryKode] ?: 0L
        val timeLeap = offset * daysInbetweenVal

        return if (levelNumber == 7) 1665912000000 else anchorDate + timeLeap
    }

    override fun getCollabLevelPromoMessage(categoryId: String, levelId: String): String {
        // Uses the next level's unlock time as the deadline shown to the player. levelId must
        // parse as an integer, or toInt throws.
        val unlockTimestamp = getUnlockTimestamp(categoryId, levelId.toInt() + 1)
        val pattern = "yyyy-MM-dd"
        // Formats the date in the device's default locale and time zone, so the printed day can
        // differ across time zones.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        val date = sdf.format(Date(unlockTimestamp))

        val rewardMessage = hashMapOf(
            "1" to "Discovery set parfum Merek Contoh",
            "2" to "Voucher Traveloka senilai Rp 100.000",
            "3" to "200ml shower gel Roger & Gallet Paris",
            "4" to "Paint by Numbers Kit",
            "5" to "Voucher Google Play senilai Rp 100.000"
        )[levelId].orEmpty()


        return "Studio Contoh berkolaborasi dengan Merek Contoh sedang mengadakan sayembara" +
                " TTS Pengetahuan Parfum loh!" +

                "\n\nCara ikutnya gampang banget nih, kamu cukup selesaikan TTS Pengetahuan " +
                "Parfum - Level $levelId ini sebelum tanggal $date" +
                " lalu screenshot dialog selesai TTS nya dan upload ke instagram story kamu." +

                "\n\nJangan lupa tag @merek.contoh dan @studio.contoh juga ya! Ada hadiah yang akan" +
                " di undi setiap minggu, loh!" +

                "\n\nHadiah minggu ini adalah $rewardMessage" +

                " untuk 3 pemenang beruntung!" +
                "\nSelamat bermain!"
    }

    override fun shouldCollabLevelDisplayPromoMessage(
        categoryId: String,
        levelId: String
    ): Boolean {
        // Levels 6 and 7 never show the promo, so the level-7 timestamp is only read as the
        // deadline for level 6 elsewhere.
        if (levelId == "6" || levelId == "7") return false
        val unlockTimestampThis = getUnlockTimestamp(categoryId, levelId.toInt())
        val unlockTimestampNext = getUnlockTimestamp(categoryId, levelId.toInt() + 1)
        val currentTime = GlobalController.realTime

        // True only while this level's unlock is strictly in the past and the next unlock is still
        // ahead. For non-ETRE categories both timestamps are 0, so the result is false.
        val whetherPuzzleUnlockIsInThePast = unlockTimestampThis + 1L <= currentTime
        val whetherTheNextUnlockIsFuture = currentTime < unlockTimestampNext

        return whetherPuzzleUnlockIsInThePast && whetherTheNextUnlockIsFuture
    }

    /**
     * Only forwards to the save game; no price check or refresh of the lists happens here.
     */
    override fun unlockCategory(categoryId: String) {
        saveGameController.unlockCategory(categoryId)
    }
}
