/*
 * Stores app settings, referral links, a consent flag, token values and one-way completion flags
 * as key/value entries in the non-encrypted "settings" preferences obtained from BaseController.
 * Every getter and setter goes through prefs, which looks the preferences up again on each access,
 * so the object itself holds no cached values. Writes go through an editor and apply(), except the
 * install-referrer flag, which is committed synchronously. Missing keys fall back to false, 0 or
 * an empty string, and the "set…Done"-style methods only ever write true, so those flags cannot be
 * cleared through this class.
 */
package id.lanlevo.tts.global.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import id.lanlevo.tts.global.base.BaseController

/**
 * Implementation of settings controller.
 *
 */
class SettingsControllerImpl(context: Context) : BaseController(context), SettingsController {

    /**
     * A custom getter with no backing field, so getNonEncryptedPrefs is called again on every read
     * or write below.
     */
    private val prefs: SharedPreferences
        get() = getNonEncryptedPrefs(SHARED_PREFS_SETTINGS)


    /**
     * The prefix is prepended to the key, so each prefix gets its own slot: prefix "a" reads
     * "aREFERRAL_LINK", and the default empty prefix reads the plain key. A null result from
     * getString becomes "".
     */
    override fun getReferralLink(prefix: String) = prefs.getString(prefix + KEY_REFERRAL_LINK, "") ?: ""

    override var darkMode: Boolean
        get() = prefs.getBoolean(KEY_NIGHT_MODE, false)
        set(enabled) {
            prefs.edit().putBoolean(KEY_NIGHT_MODE, enabled).apply()
        }

    override val migration: Boolean
        get() = prefs.getBoolean(KEY_MIGRATION, false)

    override var imageDownloadProgress: Int
        get() = prefs.getInt(KEY_IMAGE_DL_PROGRESS, 0)
        set(progress) {
            prefs.edit().putInt(KEY_IMAGE_DL_PROGRESS, progress).apply()
        }

    override var subscriptionProductId: String
        get() = prefs.getString(KEY_SUBSCRIPTION_PRODUCT_ID, "") ?: ""
        set(string) {
            prefs.edit().putString(KEY_SUBSCRIPTION_PRODUCT_ID, string).apply()
        }


    override fun setReferralLink(string: String, prefix: String) {
        prefs.edit().putString(prefix + KEY_REFERRAL_LINK, string).apply()
    }

    override fun setMigrationDone() {
        prefs.edit().putBoolean(KEY_MIGRATION, true).apply()
    }

    override val isAllImageDownloaded: Boolean
        get() = prefs.getBoolean(KEY_ALL_IMAGE_DOWNLOAD, false)


    override fun setAllImageDownloaded() {
        prefs.edit().putBoolean(KEY_ALL_IMAGE_DOWNLOAD, true).apply()
    }

    /**
     * commit() writes synchronously instead of queueing like apply(); the lint suppression covers
     * that call, and its boolean result is discarded.
     */
    @SuppressLint("ApplySharedPref")
    override fun setInstallReferrerSentToBackend() {
        prefs.edit().putBoolean(KEY_INSTALL_REFERRER_SEND, true).commit()
    }

    override val isInstallReferrerSentToBackend: Boolean
        get() = prefs.getBoolean(KEY_INSTALL_REFERRER_SEND, false)

    /**
     * Three states: null while the key has never been written, found through contains(), otherwise
     * the stored value, so the false default is never actually returned.
     */
    override val isEuUser: Boolean?
        get() = if (!prefs.contains(KEY_IS_EU)) null else prefs.getBoolean(KEY_IS_EU, false)

    override fun setIsEuUser(isEu: Boolean) {
        prefs.edit().putBoolean(KEY_IS_EU, isEu).apply()
    }

    override val restoreDone: Boolean
        get() {
            return prefs.getBoolean(KEY_RESTORE_DONE, false)
        }

    override fun setRestoreDone() {
        prefs.edit().putBoolean(KEY_RESTORE_DONE, true).apply()
    }

    override fun saveFirebaseAppCheckToken(string: String) {
        prefs.edit().putString(KEY_FIREBASE_APP_CHECK_TOKEN, string).apply()
    }

    override var notificationToken: String
        get() = prefs.getString(KEY_NOTIFICATION_TOKEN, "") ?: ""
        set(token) {
            // apply() returns Unit, so this return behaves the same as the other setters.
            return prefs.edit().putString(KEY_NOTIFICATION_TOKEN, token).apply()
        }

    override val firebaseAppCheckToken: String
        get() = prefs.getString(KEY_FIREBASE_APP_CHECK_TOKEN, "") ?: ""

    override fun saveFirebaseAppCheckTokenTimestamp(timestamp: Long) {
        prefs.edit().putLong(KEY_FIREBASE_APP_CHECK_TOKEN_TIMESTAMP, timestamp).apply()
    }

    /**
     * Returns 0 until a timestamp has been saved.
     */
    override val firebaseAppCheckTokenTimestamp: Long
        get() = prefs.getLong(KEY_FIREBASE_APP_CHECK_TOKEN_TIMESTAMP, 0)

    companion object {
        const val SHARED_PREFS_SETTINGS = "settings"
        private const val KEY_ALL_IMAGE_DOWNLOAD = "ALL_IMAGE_DOWLOADED_2"
        private const val KEY_NIGHT_MODE = "NIGHT_MODE"
        private const val KEY_REFERRAL_LINK = "REFERRAL_LINK"
        private const val KEY_MIGRATION = "MIGRATION"
        private const val KEY_INSTALL_REFERRER_SEND = "INSTALL_REFERRER_SENT"
        private const val KEY_IS_EU = "IS_EU"
        private const val KEY_RESTORE_DONE = "RESTORE_DONE"
        private const val KEY_IMAGE_DL_PROGRESS = "IMAGE_DL_PROGRESS"
        private const val KEY_SUBSCRIPTION_PRODUCT_ID = "SUBSCRIPTION_PRODUCT_ID"
        private const val KEY_FIREBASE_APP_CHECK_TOKEN = "FIREBASE_APP_CHECK_TOKEN"
        private const val KEY_NOTIFICATION_TOKEN = "NOTIFICATION_TOKEN"
        private const val KEY_FIREBASE_APP_CHECK_TOKEN_TIMESTAMP = "FIREBASE_APP_CHECK_TOKEN_TIMESTAMP"
    }
}
