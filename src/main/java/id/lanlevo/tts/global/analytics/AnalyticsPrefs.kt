/*
 * Keeps analytics numbers in a HashMap in front of a private SharedPreferences file, so reads hit
 * memory first and fall back to disk. initialize or initializeFloat must run first to open the
 * file and preload the listed keys; until then reads and writes touch only the map. Getters copy a
 * stored value into the map on first read. The put methods update the map and then queue an
 * asynchronous disk write with apply.
 */
package id.lanlevo.tts.global.analytics

import android.content.Context
import android.content.SharedPreferences

class AnalyticsPrefs {

    private var prefs: SharedPreferences? = null
    /**
     * Boxed values keyed like the preferences file; an entry here shadows whatever is on disk for
     * that key, and getters cast on read, so a key must always be written with one type.
     */
    private val analyticsOnMemoryPrefs = HashMap<String, Any>()

    fun contains(key: String): Boolean {
        return if (analyticsOnMemoryPrefs.containsKey(key)) {
            true
        } else {
            prefs?.contains(key) ?: false
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return if (analyticsOnMemoryPrefs.containsKey(key)) {
            analyticsOnMemoryPrefs.get(key) as Boolean
        } else {
            val fetch = prefs?.getBoolean(key, defaultValue)
            analyticsOnMemoryPrefs.put(key, fetch!!)
            analyticsOnMemoryPrefs.get(key) as Boolean
        }
    }

    fun getFloat(key: String, defaultValue: Float? = null): Float {
        return if (analyticsOnMemoryPrefs.containsKey(key)) {
            analyticsOnMemoryPrefs.get(key) as Float
        } else {
            // -857489 marks a value missing from the stored preferences
            val fetch = prefs?.getFloat(key, -857489f)
            // A missing key returns the caller's default, or 0 when none was given, and is not
            // cached, so the disk is asked again on the next call.
            if (fetch == -857489f) {
                defaultValue ?: 0f
            } else {
                analyticsOnMemoryPrefs.put(key, fetch!!)
                analyticsOnMemoryPrefs.get(key) as Float
            }
        }
    }

    fun getInt(key: String, defaultValue: Int? = null): Int {
        return if (analyticsOnMemoryPrefs.containsKey(key)) {
            analyticsOnMemoryPrefs.get(key) as Int
        } else {
            val fetch = prefs?.getInt(key, -857489)
            // Same sentinel check as getFloat: a missing int falls back to the default and stays
            // uncached.
            if (fetch == -857489) {
                defaultValue ?: 0
            } else {
                analyticsOnMemoryPrefs.put(key, fetch!!)
                analyticsOnMemoryPrefs.get(key) as Int
            }
        }
    }

    fun getLong(key: String, defaultValue: Long? = null): Long {
        return if (analyticsOnMemoryPrefs.containsKey(key)) {
            analyticsOnMemoryPrefs.get(key) as Long
        } else {
            val fetch = prefs?.getLong(key, -857489L)
            if (fetch == -857489L) {
                defaultValue ?: 0L
            } else {
                analyticsOnMemoryPrefs.put(key, fetch!!)
                analyticsOnMemoryPrefs.get(key) as Long
            }
        }
    }

    fun initialize(
        context: Context,
        fetchLong: List<String>,
        fetchInt: List<String>
    ) {
        prefs = context.getSharedPreferences("analytics_prefs", Context.MODE_PRIVATE)
        // Preloading caches 0 for absent keys, so a later getLong or getInt on them returns 0
        // rather than the caller's default; getInt(key, 5) gives 0 for a key never written.
        for (it in fetchLong) {
            val preference = prefs?.getLong(it, 0L) ?: 0L
            analyticsOnMemoryPrefs[it] = preference
        }
        for (it in fetchInt) {
            val preference = prefs?.getInt(it, 0) ?: 0
            analyticsOnMemoryPrefs[it] = preference
        }
    }

    fun initializeFloat(
        context: Context,
        fetchFloat: List<String>
    ) {
        prefs = context.getSharedPreferences("analytics_prefs", Context.MODE_PRIVATE)
        for (it in fetchFloat) {
            val preference = prefs?.getFloat(it, 0f) ?: 0f
            analyticsOnMemoryPrefs[it] = preference
        }
    }

    /**
     * Batches every entry into one editor and a single apply; values that are not Long, Int or
     * Float are skipped, neither cached nor stored.
     */
    fun putAll(map: Map<String, Any>) {
        val editor = prefs?.edit()
        for (item in map) {
            when (item.value) {
                is Long -> {
                    analyticsOnMemoryPrefs[item.key] = item.value
                    editor?.putLong(item.key, item.value as Long)
                }

                is Int -> {
                    analyticsOnMemoryPrefs[item.key] = item.value
                    editor?.putInt(item.key, item.value as Int)
                }

                is Float -> {
                    analyticsOnMemoryPrefs[item.key] = item.value
                    editor?.putFloat(item.key, item.value as Float)
                }

                else -> {}
            }
        }
        editor?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        // The map changes before the write is queued, so a read right after sees the new value
        // even before the disk catches up.
        analyticsOnMemoryPrefs[key] = value
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putFloat(key: String, value: Float) {
        analyticsOnMemoryPrefs[key] = value
        prefs?.edit()?.putFloat(key, value)?.apply()
    }

    fun putInt(key: String, value: Int) {
        analyticsOnMemoryPrefs[key] = value
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun putLong(key: String, value: Long) {
        analyticsOnMemoryPrefs[key] = value
        prefs?.edit()?.putLong(key, value)?.apply()
    }

}
