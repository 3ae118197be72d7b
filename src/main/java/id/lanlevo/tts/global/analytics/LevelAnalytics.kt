/*
 * Stores a persistent random user id and per-level start times in a private SharedPreferences
 * file. initPreferences must run first and opens the file only once; before that the id comes back
 * empty and start times are not saved.
 */
package id.lanlevo.tts.global.analytics

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

object LevelAnalytics {

    const val LEVEL_PREFS_NAME = "level_analytics"

    private var prefs: SharedPreferences? = null

    fun initPreferences(context: Context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(LEVEL_PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    private var id: String? = null
    const val USER_ID = "USER_ID"

    fun getUserIdOrCreateIfNotExist(): String {
        // Cached in memory after the first non-empty result; an empty result is retried on the
        // next call.
        if (id.isNullOrEmpty()) {
            id = getOrCreateUserId()
        }
        return id ?: ""
    }

    private fun getOrCreateUserId(): String {
        // Only an explicit false creates a UUID; when prefs is null the check yields null, and the
        // empty-string fallback is returned instead.
        return if (prefs?.contains(USER_ID) == false) {
            val randomId = UUID.randomUUID().toString()
            prefs?.edit()?.putString(USER_ID, randomId)?.apply()
            randomId
        } else prefs?.getString(USER_ID, "") ?: ""
    }

    fun trackStartGame(context: Context, category: String, level: String) {
    }

    fun trackFinishGame(context: Context, category: String, level: String) {
    }

    fun trackLeaveGame(context: Context, category: String, level: String) {
    }

    private fun trackGame(
        context: Context,
        category: String,
        level: String,
        eventName: String,
    ) {
    }

    fun deleteStartGameTime(category: String, level: String) {
        val startTime = "STARTTIME_${category}_${level}"
        prefs?.edit()?.remove(startTime)?.apply()
    }

    /**
     * The first call for a category and level stores the given time under a key such as
     * STARTTIME_A_3. Later calls return that stored time until deleteStartGameTime removes it.
     */
    fun getStartGameTime(category: String, level: String, currentTimeMillis: Long): Long {
        val startTime = "STARTTIME_${category}_${level}"
        if (prefs?.contains(startTime) == false) {
            prefs?.edit()?.putLong(startTime, currentTimeMillis)?.apply()
            return currentTimeMillis
        }
        return prefs?.getLong(startTime, currentTimeMillis) ?: currentTimeMillis
    }

}
