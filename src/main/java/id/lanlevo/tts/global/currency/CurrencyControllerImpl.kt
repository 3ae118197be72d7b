/*
 * Keeps the gold balance, an app-open-ad timestamp and a restore flag in a non-encrypted
 * SharedPreferences file, with GlobalController holding an in-memory copy of the gold. initialize
 * must run first because it assigns prefs, and every accessor except the gold getter reads prefs
 * directly. The gold getter fills the memory copy from prefs on first use. Each gold write goes to
 * memory and prefs together, so later reads come from memory.
 */
package id.lanlevo.tts.global.currency

import android.content.Context
import android.content.SharedPreferences
import id.lanlevo.tts.global.GlobalController
import id.lanlevo.tts.global.base.BaseController
import id.lanlevo.tts.global.base.SecretPrefsNames

class CurrencyControllerImpl(context: Context) : BaseController(context), CurrencyController {
    private lateinit var prefs: SharedPreferences
    private val sharedFileName =
        SecretPrefsNames.getInstance().CURRENCY_FILE_NAME
    private val sharedFileNameAfterMigrated =
        SecretPrefsNames.getInstance().NON_ENCRYPTED_CURRENCY_FILE_NAME
    private val currencyKey = SecretPrefsNames.getInstance().CURRENCY_KEY
    private val restoreKey = SecretPrefsNames.getInstance().RESTORE_KEY

    /**
     * Balance given on the first read when the prefs file has no gold entry yet.
     */
    private val defaultGoldStarting = 20

    private fun getPrefs(): SharedPreferences {
        return getNonEncryptedPrefs(sharedFileNameAfterMigrated)
    }

    override fun addCurrentGoldBy(gold: Int) {
        currentGold += gold
    }

    override var currentGold: Int
        get() {
            // A non-null value in GlobalController wins, so prefs is read only until the in-memory
            // copy has been filled.
            val currentGoldInMemory: Int? = GlobalController.gold
            if (currentGoldInMemory == null) {
                if (!this::prefs.isInitialized) return 0

                if (!prefs.contains(currencyKey)) {
                    // Goes through the setter, so the starting 20 is written to both memory and
                    // prefs.
                    currentGold = defaultGoldStarting
                } else {
                    GlobalController.updateGold(
                        prefs.getInt(
                            currencyKey,
                            defaultGoldStarting
                        )
                    )
                }
                return GlobalController.gold!!
            }
            return currentGoldInMemory
        }
        set(gold) {

            GlobalController.updateGold(gold)

            val editor = prefs.edit()
            editor.putInt(currencyKey, gold)
            // apply updates the in-memory prefs at once and writes to disk in the background.
            editor.apply()
        }

    override var lastShowAppOpenAds: Long
        get() {
            return prefs.getLong("LAST_SHOWN_APP_OPEN_TIME", 0)
        }
        set(value) {
            var editor = prefs.edit()
            editor.putLong("LAST_SHOWN_APP_OPEN_TIME", value)
            editor.apply()
        }

    override fun initialize(context: Context) {
        prefs =
            getPrefs()
    }

    override fun isGetRestore(): Boolean {
        return prefs.getBoolean(restoreKey, false)
    }

    override fun reduceCurrentGoldBy(gold: Int): Int {
        // Example: a balance of 20 reduced by 5 stores and returns 15.
        val newGold = currentGold - gold
        currentGold = newGold
        return newGold
    }

    override fun setRestoreDone() {
        val editor = prefs.edit()
        editor.putBoolean(restoreKey, true)
        editor.apply()
    }


}
