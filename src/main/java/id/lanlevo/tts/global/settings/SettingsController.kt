package id.lanlevo.tts.global.settings

/**
 * Settings controller manage various settings related data.
 *
 *
 * The data is stored in shared preferences
 */
interface SettingsController {

    val isInstallReferrerSentToBackend: Boolean
    val isAllImageDownloaded: Boolean
    /**
     * Get the referral link stored under the given prefix.
     *
     * @return link
     */

    fun getReferralLink(prefix: String = ""): String

    var darkMode: Boolean

    val migration: Boolean

    var imageDownloadProgress: Int

    /**
     *
     * @param string referral link to store under the given prefix
     */
    fun setReferralLink(string: String, prefix: String = "")
    fun setAllImageDownloaded()

    fun setInstallReferrerSentToBackend()

    /**
     * Null means no value has been stored yet; a stored false is returned as false.
     */
    val isEuUser: Boolean?

    fun setIsEuUser(isEu: Boolean)

    val restoreDone: Boolean
    fun setRestoreDone()
    var subscriptionProductId: String

    fun setMigrationDone()
    fun saveFirebaseAppCheckToken(string: String)
    val firebaseAppCheckToken: String
    var notificationToken: String
    fun saveFirebaseAppCheckTokenTimestamp(timestamp: Long)
    val firebaseAppCheckTokenTimestamp: Long
}
