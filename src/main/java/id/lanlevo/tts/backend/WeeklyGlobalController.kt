/*
 * Keeps app-wide weekly state: the level data the backend last sent, played-level checks and the
 * list of finished weekly periods. Each played-level check goes to a WeeklyLocalControllerImpl
 * created fresh on each call. Weeks are counted in whole 604,800,000 ms steps from a fixed first
 * start, so level n covers the week beginning n-1 weeks after it.
 */
package id.lanlevo.tts.backend

import android.content.Context
import id.lanlevo.tts.backend.localdata.WeeklyLocalController
import id.lanlevo.tts.backend.localdata.WeeklyLocalControllerImpl
import id.lanlevo.tts.backend.response.model.WeeklyLevelData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WeeklyGlobalController  {
    private val FIRST_LEVEL_TIMESTAMP = 1681689600000 // Monday, 17 April 2023 00.00.00 UTC
    private val ONE_WEEK_TIMESTAMP = 604800000L // 1 week in millisecond

    /**
     * The week's level as the backend last sent it; null until this-week-level has answered.
     */
    var weeklyLevelData: WeeklyLevelData? = null
        private set

    fun setWeeklyLevelData(context: Context, data: WeeklyLevelData?) {
        weeklyLevelData = data
    }

    fun prefetchData(context: Context) {
        getWeeklyLocalController(context).prefetchData()
    }

    fun getWeeklyLocalController(context: Context): WeeklyLocalController = WeeklyLocalControllerImpl(context)

    fun getIsLevelPlayed(context: Context, level: Int): Boolean {
        return getIsLevelPlayed(context, level, false, false)
    }

    fun getIsAdsLevelPlayed(context: Context, level: Int): Boolean {
        return getIsLevelPlayed(context, level, true, false)
    }

    fun getIsGoldLevelPlayed(context: Context, level: Int): Boolean {
        return getIsLevelPlayed(context, level, false, true)
    }

    /**
     * The local controller returns the highest level reached for the chosen replay kind; a stored
     * 5 makes levels 1 to 5 count as played and 6 not.
     */
    private fun getIsLevelPlayed(context: Context, level: Int, isAdsReplayed: Boolean, isGoldReplayed: Boolean): Boolean {
        val levelPlayed = getWeeklyLocalController(context).getLevelPlayed(isAdsReplayed, isGoldReplayed)
        return levelPlayed >= level
    }

    /**
     * Example: if now is 2.5 weeks after the first start, weeks 1 and 2 have ended and week 3 has
     * not, giving [(2, ...), (1, ...)], newest first and at most ten entries.
     */
    fun getLevelPeriodList(): List<Pair<Int, String>> {
        val now = Date().time
        var endOfWeekTimestamp = FIRST_LEVEL_TIMESTAMP + ONE_WEEK_TIMESTAMP
        val levelInfoList: MutableList<Pair<Int, String>> = mutableListOf()
        var levelId = 1
        val locale = Locale("ID", "id")
        // Month names are Indonesian, and dates are rendered in the device's default time zone.
        val simpleDateFormat = SimpleDateFormat("dd MMMM yy", locale)
        // Only weeks that have already ended are listed
        while (endOfWeekTimestamp < now) {
            val startOfWeekTimestamp = FIRST_LEVEL_TIMESTAMP + ((levelId-1) * ONE_WEEK_TIMESTAMP)
            val startDateString = simpleDateFormat.format(Date(startOfWeekTimestamp))
            // Minus 1 ms so the end date is the last day of the week, not the next week's first
            // day.
            val endDateString = simpleDateFormat.format(Date(endOfWeekTimestamp -1))
            val periodString = "$startDateString - $endDateString"

            levelInfoList.add(Pair(levelId, periodString))
            levelId++
            endOfWeekTimestamp = FIRST_LEVEL_TIMESTAMP + (levelId * ONE_WEEK_TIMESTAMP)
        }
        return levelInfoList.takeLast(10).reversed()
    }

}
