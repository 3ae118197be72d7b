/*
 * Declares a gold balance, a stored app-open-ad timestamp and a one-time restore flag, all set up
 * through initialize.
 */
package id.lanlevo.tts.global.currency

import android.content.Context

interface CurrencyController {
    fun initialize(context: Context)

    var currentGold: Int

    var lastShowAppOpenAds: Long

    fun addCurrentGoldBy(gold: Int)

    fun reduceCurrentGoldBy(gold: Int): Int

    fun isGetRestore(): Boolean

    fun setRestoreDone()
}
